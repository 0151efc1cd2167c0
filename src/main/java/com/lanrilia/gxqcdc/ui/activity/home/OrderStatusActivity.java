/*
 * Shows the fee for the user's unfinished order and drives its payment. initView requests the
 * order. On success, the first entity fills either the bike section (fee, number, use time,
 * promotion label) or the car section (fee, picture, brand, plate), chosen by the vehicle type
 * saved in SPManager. Tapping the pay button reloads the user info and then opens RxDialogPayTip
 * with the user and the order. The dialog's answer either closes the activity with RESULT_OK,
 * opens RechargeAmountActivity, or shows the answer text in a retry dialog.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.common.imageloader.ImageManager;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.RegionPromotion;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.UnfishedOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.activity.RechargeAmountActivity;
import com.lanrilia.gxqcdc.ui.interfaceListen.CallBackNext;
import com.lanrilia.gxqcdc.ui.widget.RxDialogPayTip;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;
import com.lanrilia.gxqcdc.utils.DateUtil;

import java.util.List;

public class OrderStatusActivity extends BaseActivity {
    @Bind(R.id.ll_bike_info)
    LinearLayout ll_bike_info;
    @Bind(R.id.rl_car_info)
    RelativeLayout rl_car_info;
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_feedetail)
    TextView tv_feedetail;
    @Bind(R.id.tv_userfee)
    TextView tv_userfee;
    @Bind(R.id.tv_youhui)
    TextView tv_youhui;
    @Bind(R.id.tv_jine)
    TextView tv_jine;
    @Bind(R.id.tv_bike_bianhao)
    TextView tv_bike_bianhao;
    @Bind(R.id.tv_bike_usetime)
    TextView tv_bike_usetime;
    @Bind(R.id.tv_btn_pay)
    TextView tv_btn_pay;
    @Bind(R.id.im_car)
    ImageView im_car;
    @Bind(R.id.tv_carname)
    TextView tv_carname;
    @Bind(R.id.tv_car_paizhao)
    TextView tv_car_paizhao;
    /**
     * Set only by a code-0 getUnfishedOrder reply; while it is null, the pay button just shows a
     * toast.
     */
    UnfishedOrderEntity unfishedOrderEntity;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void initView() {
        title_tv.setText("订单结束");
        // The pay dialog is created once here and reused on every tap, so the pay button listener
        // depends on initView having run.
        rxDialogPayTip = new RxDialogPayTip(mContext);
        getUnfishedOrder();
    }

    @Override
    protected void initListeners() {
        tv_feedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity(FeeExplainActivity.class);
            }
        });
        tv_btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment requires the order to have loaded; the user info is fetched again on
                // every tap.
                if (unfishedOrderEntity != null) {
                    getUserInfo(new CallBackNext() {
                        @Override
                        public void callnext(Object obj) {
                            if (loginEntity != null) {
                                // Keeps a second pay dialog from stacking on top when the button
                                // is tapped while one is already open.
                                if (!rxDialogPayTip.isShowing()) {
                                    rxDialogPayTip.show();
                                    rxDialogPayTip.setStatusMode(loginEntity, unfishedOrderEntity, new CallBackNext() {
                                        @Override
                                        public void callnext(Object obj) {
                                            // The dialog reports its outcome as a string: "确认"
                                            // finishes with RESULT_OK, "立即支付" leads to
                                            // RechargeAmountActivity with tradetype CHARGE, and
                                            // any other text is shown to the user as a message.
                                            if (obj.toString().equals("确认")) {
                                                rxDialogPayTip.dismiss();
                                                setResult(RESULT_OK);
                                                finish();
                                            } else if (obj.toString().equals("立即支付")) {
                                                rxDialogPayTip.dismiss();
                                                // finish only marks the activity to close, so the
                                                // jumpActivity call below still starts
                                                // RechargeAmountActivity from it.
                                                finish();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("tradetype", "CHARGE");
                                                jumpActivity(RechargeAmountActivity.class, bundle);
                                            } else {
                                                rxDialogPayTip.dismiss();
                                                final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                                                rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        rxDialogSureCancel.cancel();
                                                        // Confirming re-runs the whole pay flow through the
                                                        // button, including a fresh getUserInfo request.
                                                        tv_btn_pay.performClick();
                                                    }
                                                });
                                                rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        rxDialogSureCancel.cancel();
                                                    }
                                                });
                                                rxDialogSureCancel.show();
                                                rxDialogSureCancel.setTitle("提示");
                                                rxDialogSureCancel.setContent(obj.toString());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    toast("获取单车信息失败");
                }


            }
        });
    }

    private void getUnfishedOrder() {
        Api.getUnfishedOrder(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                // A code of 0 means the order loaded; the cast relies on UnfishedOrderEntity.class
                // being the response type passed below.
                if (rspData.getCode() == 0) {
                    unfishedOrderEntity = (UnfishedOrderEntity) rspData;
                    inituUnfishedOrderView();
                } else {
                    // A non-zero code keeps the activity open with its views unfilled, whereas a
                    // request failure closes it.
                    toast(rspData.getMessage());
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
                finish();
            }
        }, UnfishedOrderEntity.class);
    }

    private void inituUnfishedOrderView() {
        // Nothing is filled when there is no order, and only the first entity of the list is ever
        // shown.
        if (unfishedOrderEntity == null || unfishedOrderEntity.getCount() <= 0) {
            return;
        }
        // Any saved value other than key_bike goes to the car branch; if the chosen sub-entity is
        // null, the views stay as laid out.
        if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
            if (unfishedOrderEntity.getEntity().get(0).getBike() != null) {
                ll_bike_info.setVisibility(View.VISIBLE);
                rl_car_info.setVisibility(View.GONE);
                UnfishedOrderEntity.EntityEntity.BikeEntity bikeEntity = unfishedOrderEntity.getEntity().get(0).getBike();
                tv_userfee.setText(String.format("单车使用费%s元", bikeEntity.getFee()));
                // Concatenating with an empty string turns the fee into its default text form.
                tv_jine.setText("" + bikeEntity.getFee());
                tv_bike_bianhao.setText(String.format("单车编号：%s", bikeEntity.getBikeNo()));
                tv_bike_usetime.setText(String.format("使用时间：%s", DateUtil.getStrByMin(bikeEntity.getUseMin())));
                // The promotion label shows only when the bike's position lies inside a promotion
                // region.
                if (isYouhuiQuyu(bikeEntity.getLatitude(), bikeEntity.getLongitude())) {
                    tv_youhui.setVisibility(View.VISIBLE);
                } else {
                    tv_youhui.setVisibility(View.GONE);
                }

            }
        } else {
            if (unfishedOrderEntity.getEntity().get(0).getCar() != null) {
                ll_bike_info.setVisibility(View.GONE);
                // Car orders always hide the promotion label.
                tv_youhui.setVisibility(View.GONE);
                rl_car_info.setVisibility(View.VISIBLE);
                UnfishedOrderEntity.EntityEntity.CarEntity carEntity = unfishedOrderEntity.getEntity().get(0).getCar();
                tv_userfee.setText(String.format("汽车使用费%s元", carEntity.getFee()));
                tv_jine.setText("" + carEntity.getFee());
                ImageManager.instance().loadImage(im_car, ImageManager.instance().getPicPath(carEntity.getPic()));
                tv_carname.setText(carEntity.getCarBrandName());
                tv_car_paizhao.setText(carEntity.getPlateNo());

            }
        }


    }


    /**
     * Filled by getUserInfo on a code-0 reply; the pay callback reads this field instead of the
     * callback's argument.
     */
    LoginEntity loginEntity;

    private void getUserInfo(final CallBackNext callBackNext) {
        // callBackNext runs only on a code-0 reply; a non-zero code neither calls back nor shows a
        // message, and a failed request only shows a toast.
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    loginEntity = (LoginEntity) rspData;
                    if (callBackNext != null) {
                        callBackNext.callnext(loginEntity);
                    }
                }
            }

            @Override
            public void failed(String msg) {
                toast(msg);
            }
        }, LoginEntity.class);
    }

    RxDialogPayTip rxDialogPayTip;

    /**
     * Tests the point against each promotion rectangle with inclusive bounds and stops at the
     * first match. For example, a region with latitude 30.0–30.5 and longitude 120.0–120.5 accepts
     * (30.2, 120.5) because the edge counts. Without loaded promotion data the result is false.
     */
    private boolean isYouhuiQuyu(double latitude, double longitude) {
        RegionPromotion regionPromotion = SdkGlobalVars.getInstance().getRegionPromotion();
        if (regionPromotion != null) {
            List<RegionPromotion.EntityBean> entityBeanList = regionPromotion.getEntity();
            for (int i = 0; i < entityBeanList.size(); i++) {
                if (latitude >= entityBeanList.get(i).getMinLatitude() && latitude <= entityBeanList.get(i).getMaxLatitude()
                        && longitude >= entityBeanList.get(i).getMinLongitude() && longitude <= entityBeanList.get(i).getMaxLongitude()) {
                    return true;
                }
            }

        }
        return false;
    }
}
