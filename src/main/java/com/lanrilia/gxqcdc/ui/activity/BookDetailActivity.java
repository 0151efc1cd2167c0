/*
 * Shows one booking passed in through the intent and lets the user cancel it while it is still
 * waiting for confirmation. initView reads the serialized entry stored under EXTRA_ENTITY, fills
 * the text views and uses the status to decide whether the cancel area and reason line are shown.
 * The cancel button opens a confirmation dialog. Confirming sends cancelBookOrder with the entry's
 * id; on code 0 the screen returns RESULT_OK to its caller and closes. The server message is shown
 * as a toast in either case.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.BookOrderEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The intent key under which the caller must put a serializable booking entry.
     */
    public static final String EXTRA_ENTITY = "entity";

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_phonenumber)
    TextView tv_phonenumber;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.layout_cancel_book)
    RelativeLayout layout_cancel_book;
    @Bind(R.id.btn_cancel_book)
    Button btn_cancel_book;

    /**
     * Set once in initView and read later by the confirm handler to get the booking id.
     */
    private BookOrderEntity.EntityEntity item;

    @Override
    protected int getContentView() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.book_detail));
        // With no extra this is null and the setText calls below throw.
        item = (BookOrderEntity.EntityEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);

        tv_name.setText(item.getContactName());
        tv_status.setText(item.getStatusStr());
        tv_phonenumber.setText(item.getUserMobile());
        // The parts are joined with no separator; for example, parts "A", "B", "C", "D" show as
        // "ABCD", and a null part shows as the text "null".
        tv_address.setText(item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
        tv_remark.setText(item.getRemark());

        String status = item.getStatus();
        // The literal is compared against the status, so a null status matches no branch and the
        // layout's default visibility stays. Only NOT_CONFIRMED shows the cancel area.
        if ("NOT_CONFIRMED".equals(status)) {//待受理
            layout_cancel_book.setVisibility(View.VISIBLE);
            tv_reason.setText("等待安排工作人员，手机请保持畅通，送车人将与你联系。");
        } else if ("NOT_ARRIVED".equals(status)) {//待收车
            layout_cancel_book.setVisibility(View.GONE);
        } else if ("REFUNDING".equals(status)) {//退款中
            layout_cancel_book.setVisibility(View.GONE);
        } else if ("FINISHED".equals(status)) {//已完成
            layout_cancel_book.setVisibility(View.GONE);
        } else if ("CLOSED".equals(status)) {//已关闭
            layout_cancel_book.setVisibility(View.GONE);
            // CLOSED is the only status that also hides the reason line.
            tv_reason.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        btn_cancel_book.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_book:
                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                rxDialogSureCancel.setContent("确认取消用车，取消用车无法退款，\n您是否继续？");
                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request, so it can't be confirmed twice.
                        rxDialogSureCancel.cancel();
                        int id = item.getId();
                        Api.cancelBookOrder(mContext, id, new NetUtils.NetCallBack<ServiceResult>() {
                            @Override
                            public void success(ServiceResult rspData) {
                                if (rspData.getCode() == 0) {
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                // The toast runs for both success and error codes; on failure the
                                // screen stays open.
                                toast(rspData.getMessage());
                            }

                            @Override
                            public void failed(String msg) {
                                toast(msg);
                            }
                        }, ServiceResult.class);
                    }
                });
                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling only closes the dialog; no request is sent.
                        rxDialogSureCancel.cancel();
                    }
                });
                rxDialogSureCancel.show();
                break;
        }
    }


}
