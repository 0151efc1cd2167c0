/*
 * Runs the wallet screen: it shows the balance, the deposit and the guarantee amount, and it lets
 * the user recharge, open the order list, ask for the deposit back or pay either fee. initView
 * loads the service configuration into entity, which supplies the fee amounts later used by pay,
 * and only then calls initData. initData fetches user info and sets the texts and button states,
 * and onClick uses those button states to choose an action. Payment chains three server calls and
 * then the AliPayTools payment. A successful refund, a successful payment or a recharge screen
 * that returns RESULT_OK all call initData again to refresh the numbers.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.GenerateOrderEntity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.PayAccountEntity;
import com.lanrilia.gxqcdc.entity.ReqSignAlipayOrderEntity;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.SignAlipayOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;
import com.lanrilia.gxqcdc.utils.RxDataUtils;
import com.lanrilia.gxqcdc.utils.alipay.AliPayTools;
import com.lanrilia.gxqcdc.utils.alipay.onRequestListener;

import java.util.Map;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the recharge amount screen. onActivityResult refreshes the data only for
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_CHARGE = 3211;

    /**
     * Bundle key carrying the trade type to RechargeAmountActivity; btn_commit sends "CHARGE"
     * under it.
     */
    public static final String EXTRA_TRADETYPE = "tradetype";

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_trading_orders)
    TextView tv_trading_orders;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_balance_title)
    TextView tv_balance_title;
    @Bind(R.id.btn_commit)
    Button btn_commit;
    @Bind(R.id.tv_amount_bike)
    TextView tv_amount_bike;
    @Bind(R.id.btn_recharge_bike)
    Button btn_recharge_bike;
    @Bind(R.id.tv_recharge_bike)
    TextView tv_recharge_bike;
    @Bind(R.id.tv_amount_car)
    TextView tv_amount_car;
    @Bind(R.id.btn_recharge_car)
    Button btn_recharge_car;
    @Bind(R.id.tv_recharge_car)
    TextView tv_recharge_car;

    /**
     * Service configuration entry, whose getYaJin and getBaoZhengJin give the amounts charged by
     * pay. It is assigned only in initView, and the screen finishes there instead of loading data
     * when it can't be obtained.
     */
    private ServiceConfigEntity.EntityEntity entity;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.my_wallet));
        try {
            // A thrown exception or a null result closes the screen without calling initData.
            entity = SdkGlobalVars.getInstance().deSerializationServiceConfig(SdkGlobalVars.getInstance().getServiceConfig());
            if (entity == null) {
                toast("初始信息未获取");
                finish();
                return;
            }
        } catch (Exception e) {
            toast("初始信息未获取");
            finish();
            return;
        }
        // Reached only after entity holds a non-null configuration.
        initData();
    }

    @Override
    protected void initListeners() {
        tv_trading_orders.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_recharge_bike.setOnClickListener(this);
        btn_recharge_car.setOnClickListener(this);
    }

    private void initData() {
        // Fetches user info and redraws every amount and button. It is called on start, after a
        // successful recharge, twice after a successful refund request and after a successful
        // payment. A non-zero code or a failed request closes the screen.
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    // The cast relies on LoginEntity.class being passed as the last argument, and
                    // only the first entry of the list is used.
                    LoginEntity loginEntity = (LoginEntity) rspData;
                    LoginEntity.EntityEntity userEntity = loginEntity.getEntity().get(0);
                    double balance = userEntity.getBalance();
                    double yajiin = userEntity.getYaJin();
                    double baozhengjin = userEntity.getBaoZhengJin();
                    // All three amounts go through RxDataUtils.getMoneyFormat before display.
                    tv_balance.setText(RxDataUtils.getMoneyFormat(balance));
                    tv_amount_bike.setText(RxDataUtils.getMoneyFormat(yajiin));
                    tv_amount_car.setText(RxDataUtils.getMoneyFormat(baozhengjin));
                    // With a deposit held, the refund status picks what is shown. NONE or REJECTED
                    // shows the button labelled take_back, NOT_START shows a "refund requested"
                    // text, and ACCEPTEDT shows a "refunded, arriving later" text. Any other
                    // status leaves the views as they were. The status is compared by calling
                    // equals on it, so it must be non-null whenever isHasYaJin is true.
                    if(userEntity.isHasYaJin()){
                        if(userEntity.getTakeBackStatus().equals("NONE")){
                            btn_recharge_bike.setVisibility(View.VISIBLE);
                            btn_recharge_bike.setText(getString(R.string.take_back));
                            tv_recharge_bike.setVisibility(View.GONE);
                        }else if(userEntity.getTakeBackStatus().equals("NOT_START")){
                            btn_recharge_bike.setVisibility(View.GONE);
                            tv_recharge_bike.setVisibility(View.VISIBLE);
                            tv_recharge_bike.setText("已提交退款申请");
                        }else if(userEntity.getTakeBackStatus().equals("ACCEPTEDT")){
                            btn_recharge_bike.setVisibility(View.GONE);
                            tv_recharge_bike.setVisibility(View.VISIBLE);
                            tv_recharge_bike.setText("系统已退款，稍后到账");
                        }else if(userEntity.getTakeBackStatus().equals("REJECTED")){
                            btn_recharge_bike.setVisibility(View.VISIBLE);
                            btn_recharge_bike.setText(getString(R.string.take_back));
                            tv_recharge_bike.setVisibility(View.GONE);
                        }
                    }else{
                        btn_recharge_bike.setVisibility(View.VISIBLE);
                        btn_recharge_bike.setText(getString(R.string.recharge));
                        tv_recharge_bike.setVisibility(View.GONE);
                    }
                    // With a guarantee held, the pay button is hidden and the
                    // take_back_baozhengjin text is filled with the remaining days as an int.
                    // Without one, only the pay button shows.
                    if(userEntity.isHasBaoZhengJin()){
                        btn_recharge_car.setVisibility(View.GONE);
                        tv_recharge_car.setVisibility(View.VISIBLE);
                        int daysToakebackBaoZhengJin = userEntity.getDaysToakebackBaoZhengJin();
                        tv_recharge_car.setText(getString(R.string.take_back_baozhengjin,daysToakebackBaoZhengJin));
                    }else{
                        btn_recharge_car.setVisibility(View.VISIBLE);
                        tv_recharge_car.setVisibility(View.GONE);
                    }
                } else {
                    toast(rspData.getMessage());
                    finish();
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
                finish();
            }
        }, LoginEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only when the recharge screen reports success; any other request code or
        // result is passed on unchanged to super.
        if(requestCode == REQUEST_CHARGE && resultCode == RESULT_OK){
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Each branch keys on the clicked view's id, and the four ids here match the views
        // registered in initListeners.
        switch (view.getId()) {
            case R.id.btn_commit:
                bundle = new Bundle();
                bundle.putString(EXTRA_TRADETYPE,"CHARGE");
                // Started for a result so that onActivityResult can reload the balance when
                // recharging succeeds.
                jumpActivityForResult(REQUEST_CHARGE, RechargeAmountActivity.class,bundle);
                break;
            case R.id.tv_trading_orders:
                jumpActivity(TradingOrderListActivity.class);
                break;
            case R.id.btn_recharge_bike:
                String btntext = btn_recharge_bike.getText().toString();
                // The label that initData last set decides the action. take_back starts the refund
                // dialog, and any other label pays the configured deposit amount.
                if(btntext.equals(getString(R.string.take_back))){
                    final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.setContent("提交申请押金退款后，您将无法使用共享单车，是否确认退款？");
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirmation dialog is closed before the request is sent, so a
                            // slow reply leaves no dialog open.
                            rxDialogSureCancel.cancel();
                            Api.takeBackDepodit(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    if(rspData.getCode() == 0){
                                        //refresh ui;
                                        initData();
                                        final RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                                        rxDialogSure.setContent("退款处理时间为1-3工作日，请您耐心等待。");
                                        rxDialogSure.setSure(getString(R.string.know_it));
                                        // Touching outside won't close this notice, so the user
                                        // has to tap the sure button.
                                        rxDialogSure.setCanceledOnTouchOutside(false);
                                        rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                rxDialogSure.cancel();
                                            }
                                        });
                                        // Whichever way the notice closes, the data loads again,
                                        // giving a second refresh after the one started just
                                        // above.
                                        rxDialogSure.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                initData();
                                            }
                                        });
                                        rxDialogSure.show();
                                    } else {
                                        // A rejected or failed refund only shows the message, and
                                        // the screen stays open with its current state.
                                        toast(rspData.getMessage());
                                    }
                                }

                                @Override
                                public void failed(String msg) {
                                    toast(msg);
                                }
                            },ServiceResult.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                }else{
                    //充值
                    pay("YAJIN", entity.getYaJin());
                }
                break;
            case R.id.btn_recharge_car:
                // Pays the guarantee at the amount from the loaded configuration, under trade type
                // BAOZHENGJIN.
                pay("BAOZHENGJIN", entity.getBaoZhengJin());
                break;
        }
    }

    /**
     * Runs a chain in which each step starts inside the previous step's success: get an order
     * number, then get the pay account, then have the server sign the order string, then start
     * AliPayTools.payV2. A non-zero code or a failed request at any step shows a message and stops
     * the chain without closing the screen. tradeType and amount are final so the nested callbacks
     * can read them.
     */
    private void pay(final String tradeType, final double amount) {
        Api.generateOrderNo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    GenerateOrderEntity generateOrderEntity = (GenerateOrderEntity) rspData;
                    GenerateOrderEntity.EntityEntity orderEntity = generateOrderEntity.getEntity().get(0);
                    // Kept final because the two inner callbacks still need it.
                    final String orderNo = orderEntity.getOrderNo();
                    Api.getPayAccount(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            if (rspData.getCode() == 0) {
                                PayAccountEntity payAccountEntity = (PayAccountEntity) rspData;
                                PayAccountEntity.EntityEntity alipayAccountEntity = payAccountEntity.getEntity().get(0);
                                //请求服务器获取签名
                                final ReqSignAlipayOrderEntity reqSignAlipayOrderEntity = new ReqSignAlipayOrderEntity();
                                // The sign request carries the order number, the amount and the
                                // trade type alongside the order string.
                                reqSignAlipayOrderEntity.setOrderNo(orderNo);
                                reqSignAlipayOrderEntity.setAmount(amount);
                                reqSignAlipayOrderEntity.setTradeType(tradeType);
                                // The amount goes in as Double.toString, so a configured 199
                                // becomes "199.0".
                                Map<String, String> params = AliPayTools.buildOrderParamMap(alipayAccountEntity.getApp_id(),
                                        Double.toString(amount), orderNo, alipayAccountEntity.getNotify_url());
                                // The same parameters are rendered twice. The plain form is sent
                                // to the server to be signed, and the encoded form goes to payV2
                                // together with that signature.
                                String orderParam = AliPayTools.buildOrderParam(params, false);
                                String orderParamEncoder = AliPayTools.buildOrderParam(params, true);
                                reqSignAlipayOrderEntity.setOrderInfo(orderParam);
                                Api.signAlipayOrder(mContext, reqSignAlipayOrderEntity, new NetUtils.NetCallBack<ServiceResult>() {
                                    @Override
                                    public void success(ServiceResult rspData) {
                                        if (rspData.getCode() == 0) {
                                            SignAlipayOrderEntity gignAlipayOrderEntity = (SignAlipayOrderEntity) rspData;
                                            SignAlipayOrderEntity.EntityEntity signAlipayOrderEntity = gignAlipayOrderEntity.getEntity().get(0);
                                            // payV2 receives this activity, the encoded order
                                            // string and the server's signature. Only its
                                            // onSuccess refreshes the data, while onError just
                                            // shows a failure toast.
                                            AliPayTools.payV2(MyWalletActivity.this, orderParamEncoder, signAlipayOrderEntity.getSign(), new onRequestListener() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    toast("支付成功");
                                                    initData();
                                                }

                                                @Override
                                                public void onError(String message) {
                                                    toast("支付失败");
                                                }
                                            });
                                        } else {
                                            toast(rspData.getMessage());
                                        }
                                    }

                                    @Override
                                    public void failed(String msg) {
                                        toast(msg);
                                    }
                                }, SignAlipayOrderEntity.class);
                            } else {
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    }, PayAccountEntity.class);
                } else {
                    toast(rspData.getMessage());
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
            }
        }, GenerateOrderEntity.class);
    }
}
