/*
 * Decides, right after start, whether the user goes straight to home or stays on a status screen.
 * With a stored login it fetches the user. An invalid user sees the account-error panel, and a
 * valid one triggers a lookup of unfinished orders. No order, or an order with neither bike nor
 * car, clears the order flag and moves to home; otherwise the order panel is shown, the flag is
 * set and the order is kept for the enter button, which passes it to home as JSON. Failures toast
 * and close, except a rejected user lookup, which also clears the login flag and opens home.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.UnfishedOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;

/**
 * 帐户状态页
 **/

public class AccountStatusActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView title_tv;
    //账号信息有误
    @Bind(R.id.ll_account_error)
    LinearLayout ll_account_error;
    //订单待匹配
    @Bind(R.id.ll_order_wait)
    LinearLayout ll_order_wait;
    //进入首页
    @Bind(R.id.tv_btn_enter)
    TextView tv_btn_enter;
    @Bind(R.id.tv_tip_order)
    TextView tv_tip_order;

    /**
     * Set whenever the order lookup returns code 0, even with a count of 0; it is read by the
     * enter button.
     */
    UnfishedOrderEntity unfishedOrderEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_status;
    }

    /**
     * Only a stored login leads to the user lookup. Otherwise the screen closes and goes straight
     * to home.
     */
    @Override
    protected void initView() {
        title_tv.setText("共享单车汽车");
        if (SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN, false)) {
            getUserInfo();
        } else {
            //说明没登录
            SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN, false);
            jumpActivity(HomeMainActivity.class);
            noAnimFinish();
        }
    }

    @Override
    protected void initListeners() {
        tv_btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The JSON travels under the key "unfishedOrderEntityJson", which the home screen
                // has to read.
                noAnimFinish();
                //传递订单数据给首页
                if (unfishedOrderEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unfishedOrderEntityJson", new Gson().toJson(unfishedOrderEntity));
                    jumpActivity(HomeMainActivity.class, bundle);
                } else {
                    jumpActivity(HomeMainActivity.class);
                }
            }
        });
    }


    private void getUserInfo() {
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    LoginEntity entity = (LoginEntity) rspData;
                    // Only the first user entry is read, so the answer is expected to hold at
                    // least one.
                    LoginEntity.EntityEntity userEntity = entity.getEntity().get(0);
                    //判断用户状态是否为有效用户，无效时不匹配订单弹出提示
                    if (userEntity.isValid()) {
                        ll_account_error.setVisibility(View.GONE);//账户正常
                        // Nested in the user callback, so the order lookup starts only after a
                        // valid user is confirmed.
                        Api.getUnfishedOrder(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                            @Override
                            public void success(ServiceResult rspData) {
                                if (rspData.getCode() == 0) {
                                    unfishedOrderEntity = (UnfishedOrderEntity) rspData;
                                    if (rspData.getCount() > 0) {
                                        //判断是否存在车辆
                                        if (unfishedOrderEntity.getEntity().get(0).getBike() == null && unfishedOrderEntity.getEntity().get(0).getCar() == null) {
                                            SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, false);
                                            jumpActivity(HomeMainActivity.class);
                                            noAnimFinish();
                                        } else {//有订单
                                            ll_order_wait.setVisibility(View.VISIBLE);
                                            tv_tip_order.setText("检测到你还有一个订单正在进行");
                                            // When both a bike and a car are present, the tip
                                            // switches to the two-order text; with only one, the
                                            // text set just above stays.
                                            if (unfishedOrderEntity.getEntity().get(0).getBike() != null && unfishedOrderEntity.getEntity().get(0).getCar() != null) {
                                                tv_tip_order.setText("检测到你还有二个订单正在进行");
                                            }
                                            SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, true);
                                        }
                                    } else {//没有未完订单则跳转到首页
                                        SPManager.instance().setBoolean(SPKeyManager.SP_ISHasUnFinishOrder, false);
                                        jumpActivity(HomeMainActivity.class);
                                        noAnimFinish();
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
                        }, UnfishedOrderEntity.class);
                    } else {
                        ll_account_error.setVisibility(View.VISIBLE);//账户状态有问题
                        ll_order_wait.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing the stored login makes the next start skip the user lookup and go
                    // home directly.
                    SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN, false);
                    jumpActivity(HomeMainActivity.class);
                    toast(rspData.getMessage());
                    noAnimFinish();
                }
            }

            @Override
            public void failed(String msg) {
                // A network failure closes the screen but keeps the stored login, so the next
                // start tries the lookup again.
                toast(msg);
                finish();
            }
        }, LoginEntity.class);
    }
}
