/*
 * Shows the user's trade journal as a paged list that can be filtered by type. initView sets up
 * the RecyclerView with OrderAdapter, wires load-more and item clicks, and calls refreshData.
 * refreshData clears the list and resets paging, then getData fetches one page through
 * Api.getTradeJournal. Each accepted answer appends its entries, advances pageNO and stores the
 * server's page count, so load-more stops once pageNO passes totalpage. Tapping the type label
 * opens a popup of items_order_type_name; picking one stores its label and index and reloads from
 * page one.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.PayTypeEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.TradeJournalEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.MyPopupWindow;
import com.lanrilia.gxqcdc.utils.RxDataUtils;
import com.lanrilia.gxqcdc.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TradingOrderListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_order_type)
    TextView tv_order_type;
    /**
     * Index into items_order_type_name of the current filter; 0 is the first entry. Reordering
     * the array changes which filter each label requests.
     */
    private int position = 0;
    @Bind(R.id.recycler_order)
    RecyclerView recycler_order;
    private OrderAdapter mAdapter;
    private View notDataView;
    /**
     * Next page to request, counting from 1. It is advanced only when a page arrives with code 0.
     */
    private int pageNO = 1;
    private int pageSize = 20;
    /**
     * Starts at Integer.MAX_VALUE so the pageNO > totalpage check in getData cannot stop the first
     * request before the server has sent a real count.
     */
    private int totalpage = Integer.MAX_VALUE;
    /**
     * Must equal one entry of items_order_type_name exactly, trailing spaces included, because
     * OrderTypeAdapter highlights the row whose name equals this value.
     */
    private String order_type_name = "全部流水    ";
    private String[] items_order_type_name = new String[]{
            "全部流水    ",
            "支付宝充值",
            "保证金付款",
            "押金付款    ",
            "预约金付款",
            "支付订单    ",
            "余额调整    ",
            "保证金退款",
            "押金退款    ",
            "预约金退款"};

    @Override
    protected int getContentView() {
        return R.layout.activity_trading_orders;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.trading_orders));
        tv_order_type.setText(order_type_name);
        recycler_order.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderAdapter();
        // Runs when the list is scrolled to its end; getData either requests pageNO or marks the
        // end of loading.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recycler_order);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry goes to the detail screen under the key "entity", which that
                // screen has to read.
                TradeJournalEntity.EntityEntity entityEntity = (TradeJournalEntity.EntityEntity) adapter.getItem(position);
                Intent intent = new Intent(TradingOrderListActivity.this, TradingOrderDetailActivity.class);
                intent.putExtra("entity", entityEntity);
                startActivity(intent);
            }
        });
        recycler_order.setAdapter(mAdapter);

        // Inflated against the RecyclerView's parent without attaching it. It becomes the empty
        // view only after an answer arrives, and tapping it reloads from page one.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recycler_order.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        refreshData();
    }

    @Override
    protected void initListeners() {
        tv_order_type.setOnClickListener(this);
    }

    public void refreshData() {
        // Clearing the data and resetting pageNO means an answer still pending for an older page
        // finds pageNO changed, and getData drops it.
        mAdapter.setNewData(null);
        pageNO = 1;
        totalpage = Integer.MAX_VALUE;
        getData();
    }

    private void getData() {
        // Example: with totalpage 3, three accepted pages leave pageNO at 4, so the next load-more
        // ends the list without a request.
        if (pageNO > totalpage) {
            mAdapter.loadMoreEnd();
            return;
        }
        // The filter and page asked for: an answer that comes after the filter changed or the list
        // was reloaded is not for this list and is dropped.
        final int reqPosition = position;
        final int reqPageNO = pageNO;
        Api.getTradeJournal(mContext, position, pageSize, pageNO, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (reqPosition != position || reqPageNO != pageNO) {
                    return;
                }
                if (rspData.getCode() == 0) {
                    // The empty view is attached on the first page, so an empty first result shows
                    // it.
                    if (pageNO == 1) {
                        mAdapter.setEmptyView(notDataView);
                    }
                    // The cast relies on the response having been parsed as
                    // TradeJournalEntity.class, the last argument of this call.
                    TradeJournalEntity entity = (TradeJournalEntity) rspData;
                    pageNO++;
                    List<TradeJournalEntity.EntityEntity> list = entity.getEntity();
                    // Taken from every accepted answer, so the stop point follows the server's
                    // latest count.
                    totalpage = entity.getTotalPage();
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                } else {
                    // A non-zero code shows the empty view and leaves pageNO and totalpage as they
                    // were, so the next load-more asks for the same page again.
                    mAdapter.loadMoreComplete();
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void failed(String msg) {
                // A failed request leaves pageNO and totalpage unchanged, so a retry asks for the
                // same page.
                mAdapter.loadMoreComplete();
                mAdapter.setEmptyView(notDataView);
            }
        }, TradeJournalEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_type:
                //订单类型筛选
                MyPopupWindow.LayoutGravity layoutGravity =
                        new MyPopupWindow.LayoutGravity(MyPopupWindow.LayoutGravity.CENTER_HORI | MyPopupWindow.LayoutGravity.TO_BOTTOM);
                // A new popup, 90 dp wide and as tall as its content, is built on every tap. It is
                // kept in window so the row listener can dismiss it.
                window = new MyPopupWindow(this, R.layout.layout_popup_window
                        , Utils.getDipLength(mContext, 90), WindowManager.LayoutParams.WRAP_CONTENT) {

                    @Override
                    protected void initView() {
                        ListView list_order_type = (ListView) getContentView().findViewById(R.id.list_order_type);
                        OrderTypeAdapter adapter = new OrderTypeAdapter(mContext);
                        list_order_type.setAdapter(adapter);
                        list_order_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The label, the index and the reload are all set before the popup
                                // is dismissed, so refreshData's first request already uses the
                                // new filter.
                                order_type_name = items_order_type_name[position];
                                tv_order_type.setText(order_type_name);
                                // Qualified with the activity so the field is set, not the
                                // listener's own position parameter.
                                TradingOrderListActivity.this.position = position;
                                refreshData();
                                window.getPopupWindow().dismiss();
                            }
                        });

                        // Builds one row per label in array order, using PayTypeEntity as the row
                        // model. The row index therefore matches the index into
                        // items_order_type_name.
                        List<PayTypeEntity> datas = new ArrayList<>();
                        for (int i = 0; i < items_order_type_name.length; i++) {
                            PayTypeEntity entity = new PayTypeEntity();
                            entity.setPayTypeName(items_order_type_name[i]);
                            datas.add(entity);
                        }
                        adapter.setData(datas);
                    }

                    @Override
                    protected void initEvent() {
                    }
                };
                window.showBashOfAnchor(tv_order_type, layoutGravity, 0, 0);
                break;

        }
    }

    private MyPopupWindow window = null;

    /**
     * Holds a row's TextView in the row view's tag, so a recycled row skips findViewById.
     */
    public final class HolderView {
        public TextView tv_order_type_item;
    }

    /**
     * Backs the filter popup's ListView. getView highlights the row whose label equals
     * order_type_name.
     */
    public class OrderTypeAdapter extends BaseAdapter {
        List<PayTypeEntity> datas = new ArrayList<>();
        private Context context;

        public OrderTypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return datas.size();
        }

        @Override
        public final Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Keeps the caller's list itself rather than a copy, then redraws.
         */
        public void setData(List<PayTypeEntity> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            PayTypeEntity data = datas.get(position);
            HolderView holder;
            if (convertView == null) {
                holder = new HolderView();
                // Inflated with a null parent, so the root's layout_ attributes from the XML are
                // not applied.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_order_type_item, null);
                holder.tv_order_type_item = (TextView) convertView.findViewById(R.id.tv_order_type_item);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            String payTypeName = data.getPayTypeName();
            holder.tv_order_type_item.setText(payTypeName);
            // The selected filter is drawn as white text on the accent colour; every other row is
            // drawn as dark text on white.
            if (order_type_name.equals(payTypeName)) {
                holder.tv_order_type_item.setTextColor(getResources().getColor(R.color.white));
                holder.tv_order_type_item.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else {
                holder.tv_order_type_item.setTextColor(getResources().getColor(R.color.text_black_color));
                holder.tv_order_type_item.setBackgroundColor(getResources().getColor(R.color.white));
            }

            return convertView;

        }
    }

    /**
     * Starts with no data; rows come only from addData in getData.
     */
    public class OrderAdapter extends BaseQuickAdapter<TradeJournalEntity.EntityEntity, BaseViewHolder> {

        public OrderAdapter() {
            super(R.layout.layout_order_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradeJournalEntity.EntityEntity item) {
            // The trade and pay type codes are turned into names by Utils, the fee is formatted
            // with the amount string, and a fixed suffix is added to the pay type name.
            helper.setText(R.id.tv_takeback_status, Utils.getTradeTypeName(item.getTradeType()));
            helper.setText(R.id.tv_balance, getResources().getString(R.string.amount, RxDataUtils.getMoneyFormat(item.getFee())));
            helper.setText(R.id.tv_date, item.getLastModifiedDateStr());
            helper.setText(R.id.tv_pay_type, Utils.getPayTypeName(item.getPayType()) + "支付");
        }
    }

}
