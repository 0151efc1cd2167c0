/*
 * Shows the user's booking orders, filtered by status tabs and loaded page by page into a
 * RecyclerView. Choosing a tab sets status and calls refreshData. refreshData clears the list and
 * resets paging, then getData fetches the next page. The adapter's load-more callback also calls
 * getData until pageNO passes the total page count from the server. Tapping an order opens its
 * detail page for a result; an OK result reloads from page one.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.BookOrderEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;

import java.util.List;

public class MyBookActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView title_tv;

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    @Bind(R.id.recycler_book)
    RecyclerView recycler_book;
    private BookAdapter mAdapter;

    /**
     * These strings are sent as the status filter. They are set by tab position in onTabSelected.
     */
    private final String STATUS_NOT_CONFIRMED="NOT_CONFIRMED";
    private final String STATUS_NOT_ARRIVED="NOT_ARRIVED";
    private final String STATUS_REFUNDING="REFUNDING";
    private final String STATUS_FINISHED="FINISHED";
    private final String STATUS_CLOSED="CLOSED";

    /**
     * An empty status is what the first tab sets, and it is the value of the first request.
     */
    private String status="";
    private View notDataView;
    /**
     * pageNO is the next page to request and starts from 1. getData raises it only after a
     * successful page.
     */
    private int pageNO=1;
    private int pageSize=20;
    /**
     * Integer.MAX_VALUE lets the first request through before the server has reported how many
     * pages there are.
     */
    private int totalpage=Integer.MAX_VALUE;

    public static final int REQUEST_BOOK_DETAIL=2211;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_book;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.my_book));

        // The six tabs are added in the order that onTabSelected's positions 0 to 5 rely on;
        // reordering them breaks the status mapping.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_all)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_not_confirmed)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_not_arrived)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_refunding)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_finished)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.status_closed)));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        status = "";
                        break;
                    case 1:
                        status = STATUS_NOT_CONFIRMED;
                        break;
                    case 2:
                        status = STATUS_NOT_ARRIVED;
                        break;
                    case 3:
                        status = STATUS_REFUNDING;
                        break;
                    case 4:
                        status = STATUS_FINISHED;
                        break;
                    case 5:
                        status = STATUS_CLOSED;
                        break;
                }
                // onTabReselected does nothing, so tapping the current tab does not reload.
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recycler_book.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new BookAdapter();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more goes through getData, which ends loading once pageNO is past
                // totalpage.
                getData();
            }
        },recycler_book);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is the order entity at that adapter position, passed whole to
                // BookDetailActivity under the key entity.
                BookOrderEntity.EntityEntity entity= (BookOrderEntity.EntityEntity) adapter.getItem(position);
                Intent intent=new Intent(MyBookActivity.this,BookDetailActivity.class);
                intent.putExtra("entity",entity);
                startActivityForResult(intent,REQUEST_BOOK_DETAIL);
            }
        });
        recycler_book.setAdapter(mAdapter);
        // The empty view is inflated against the RecyclerView's parent for layout params but not
        // attached. It is only shown later through setEmptyView, and tapping it reloads.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recycler_book.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // The tab listener is added after the tabs, so the first tab's automatic selection loads
        // nothing; this call does the first load.
        refreshData();
    }

    @Override
    protected void initListeners() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the detail page reloads from page one under the current tab.
        if(requestCode==REQUEST_BOOK_DETAIL && resultCode==RESULT_OK){
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void refreshData(){
        // Clearing the data and resetting both paging fields here makes the stale-reply check in
        // getData drop any reply still on its way.
        mAdapter.setNewData(null);
        pageNO=1;
        totalpage=Integer.MAX_VALUE;
        getData();
    }

    private void getData() {
        // Example: if the server reports 3 pages, three successful loads raise pageNO to 4. The
        // next load-more then only calls loadMoreEnd.
        if(pageNO>totalpage){
            mAdapter.loadMoreEnd();//没有更多加载
            return;
        }
        // The tab and page asked for: an answer that comes after the tab changed or the list was
        // reloaded is not for this list and is dropped.
        final String reqStatus=status;
        final int reqPageNO=pageNO;
        Api.getBookOrders(mContext, status, pageSize, pageNO, new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult rspData) {
                        if(!reqStatus.equals(status)||reqPageNO!=pageNO){
                            return;
                        }
                        if(rspData.getCode()==0){
                            // The empty view is set on the first page only, so the list shows no
                            // empty view until the first reply is back.
                            if(pageNO==1){
                                mAdapter.setEmptyView(notDataView);
                            }
                            BookOrderEntity bookOrderEntity=(BookOrderEntity) rspData;
                            // pageNO goes up before the page's data is added, so a failed later
                            // request does not skip a page.
                            pageNO++;

                            List<BookOrderEntity.EntityEntity> entityList=bookOrderEntity.getEntity();
                            // totalpage is read again from every reply, so the latest count from
                            // the server is the one used.
                            totalpage=bookOrderEntity.getTotalPage();
                            mAdapter.addData(entityList);
                            mAdapter.loadMoreComplete();
                        }else{
                            // On an error code, pageNO stays the same, so the next load-more asks
                            // for the same page again.
                            mAdapter.loadMoreComplete();
                            mAdapter.setEmptyView(notDataView);
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        // A failed request is handled like an error code: loading stops, and the
                        // empty view is shown if the list is empty.
                        mAdapter.loadMoreComplete();
                        mAdapter.setEmptyView(notDataView);
                    }
                },
                BookOrderEntity.class);
    }

    /**
     * The adapter starts with no data and fills each row from one order entity using
     * layout_book_item.
     */
    public class BookAdapter extends BaseQuickAdapter<BookOrderEntity.EntityEntity,BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.layout_book_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookOrderEntity.EntityEntity item) {
            helper.setText(R.id.tv_contact_name,item.getContactName());
            helper.setText(R.id.tv_status,item.getStatusStr());
            helper.setText(R.id.tv_user_mobile,item.getUserMobile());
            //是否汽车
            helper.setText(R.id.tv_car_type,(item.isCar()?"汽车":"单车"));
            // Province, city, county and address are joined with no separator into one line.
            helper.setText(R.id.tv_address,item.getProvince()+item.getCity()+item.getCounty()+item.getAddress());
        }
    }
}
