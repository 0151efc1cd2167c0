/*
 * Lets the user pick a recharge amount from two radio groups that behave as one choice. On commit
 * it chains three server calls (order number, payment account, order signature) and then hands the
 * signed order to AliPayTools.payV2. The selected amount and the tradeType read from the launching
 * intent are fields shared by the selection listener and pay(). Each step starts only inside the
 * previous step's success callback when the result code is 0. A nonzero code or a failure shows a
 * toast and ends the chain.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.GenerateOrderEntity;
import com.lanrilia.gxqcdc.entity.PayAccountEntity;
import com.lanrilia.gxqcdc.entity.ReqSignAlipayOrderEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.SignAlipayOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.utils.alipay.AliPayTools;
import com.lanrilia.gxqcdc.utils.alipay.onRequestListener;

import java.util.Map;

public class RechargeAmountActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.title_tv)    TextView title_tv;
    @Bind(R.id.tv_recharge_protocol)    TextView tv_recharge_protocol;
    @Bind(R.id.btn_commit)    Button btn_commit;
    @Bind(R.id.rp_amount1)    RadioGroup rp_amount1;
    @Bind(R.id.rp_amount2)    RadioGroup rp_amount2;
    /**
     * Set only while one group clears the other, so any callback raised by that clear skips the
     * mirroring and the amount update.
     */
    private boolean changeGroup = false;
    /**
     * Only 100, 50, 20 and 10 are ever assigned; if no button is ever checked, pay() sends the
     * default 100.
     */
    private int amount = 100;
    private String tradeType;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge_amount;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.recharge_amount));
        rp_amount1.setOnCheckedChangeListener(this);
        rp_amount2.setOnCheckedChangeListener(this);
        // Read once here and passed unchanged into the sign request; it stays null when the intent
        // carries no "tradetype" extra.
        tradeType=getIntent().getStringExtra("tradetype");
    }

    @Override
    protected void initListeners() {
        tv_recharge_protocol.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.clearCheck reports checkedId -1, so this test stops a group that was just
        // emptied from changing amount.
        if (group != null && checkedId > -1) {
            if (!changeGroup) {
                // Clearing the other group keeps a single amount checked across both groups. For
                // example, picking 20 in rp_amount2 after 100 in rp_amount1 clears rp_amount1 and
                // leaves amount at 20.
                if (group == rp_amount1) {
                    changeGroup = true;
                    rp_amount2.clearCheck();
                    changeGroup = false;
                } else if (group == rp_amount2) {
                    changeGroup = true;
                    rp_amount1.clearCheck();
                    changeGroup = false;
                }

                // An id outside these four cases leaves amount at its previous value.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_amount_100:
                        amount = 100;
                        break;
                    case R.id.rb_amount_50:
                        amount = 50;
                        break;
                    case R.id.rb_amount_20:
                        amount = 20;
                        break;
                    case R.id.rb_amount_10:
                        amount = 10;
                        break;
                }
            }
        }
    }

    /**
     * Runs the three requests strictly in sequence, because the signature request needs both the
     * order number and the account data. Values that later callbacks use are captured as final
     * locals.
     */
    private  void pay(){
        //生成订单号
        Api.generateOrderNo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                // A code of 0 means success at every step; any other code shows the server's
                // message and the chain goes no further.
                if(rspData.getCode()==0){
                    // Uses the order number of the first entity in the response.
                    final String orderNo=((GenerateOrderEntity)rspData).getEntity().get(0).getOrderNo();
                    //获取支付宝账户信息
                    Api.getPayAccount(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            if(rspData.getCode()==0) {
                                // The first account entry supplies the app_id and notify_url for
                                // the order parameters.
                                final PayAccountEntity.EntityEntity alipayAccountEntity=((PayAccountEntity)rspData).getEntity().get(0);
                                //请求签名订单
                                final ReqSignAlipayOrderEntity reqSignAlipayOrderEntity=new ReqSignAlipayOrderEntity();
                                reqSignAlipayOrderEntity.setOrderNo(orderNo);
                                reqSignAlipayOrderEntity.setAmount(amount);
                                reqSignAlipayOrderEntity.setTradeType(tradeType);
                                // Double.toString formats the int amount with a decimal part, so
                                // 100 becomes "100.0".
                                Map<String, String> params= AliPayTools.buildOrderParamMap(alipayAccountEntity.getApp_id(),
                                        Double.toString(amount),orderNo,alipayAccountEntity.getNotify_url());
                                // The same parameters are built twice. The string built with false
                                // is sent to the server to be signed, and the one built with true
                                // is kept for payV2 together with the returned sign.
                                String orderParam =AliPayTools.buildOrderParam(params, false);
                                final String orderParamEncoder=AliPayTools.buildOrderParam(params, true);
                                reqSignAlipayOrderEntity.setOrderInfo(orderParam);
                                //生成签名
                                Api.signAlipayOrder(mContext, reqSignAlipayOrderEntity, new NetUtils.NetCallBack<ServiceResult>() {
                                    @Override
                                    public void success(ServiceResult rspData) {
                                        if(rspData.getCode()==0){
                                            //获得签名订单
                                            SignAlipayOrderEntity.EntityEntity signAlipayOrderEntity=((SignAlipayOrderEntity)rspData).getEntity().get(0);
                                            //跳转到支付宝支付
                                            AliPayTools.payV2(RechargeAmountActivity.this,orderParamEncoder, signAlipayOrderEntity.getSign(), new onRequestListener() {
                                                @Override
                                                public void onSuccess(String data) {
                                                    toast("支付成功");
                                                    // RESULT_OK tells the launching screen that the
                                                    // recharge went through before this screen closes.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(String msg) {
                                                    // On payment failure the screen stays open with the
                                                    // same selection, so commit can be pressed again.
                                                    toast("支付失败");
                                                }
                                            });
                                        }else{
                                            toast(rspData.getMessage());
                                        }
                                    }

                                    @Override
                                    public void failed(String msg) {
                                        toast(msg);
                                    }
                                },SignAlipayOrderEntity.class);

                            }else{
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    },PayAccountEntity.class);
                }else{
                    toast(rspData.getMessage());
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
            }
        },GenerateOrderEntity.class);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
               // Each tap starts a new request chain with the amount selected at that moment.
               pay();
                break;
            case R.id.tv_recharge_protocol:
                // Opening the protocol screen leaves the current selection unchanged.
                startActivity(new Intent(this,RechargeProtocolActivity.class));
                break;

        }
    }
}
