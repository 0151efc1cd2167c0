/*
 * Settles an unfinished ride in a dialog 60% of the screen wide. setStatusMode must run after
 * show, since it uses views bound in onCreate; it asks isCanPay whether the balance beats the fee
 * of the vehicle chosen by the stored SP_CUR_VENCHICLE preference. If it does, the paying panel
 * appears and finishBikeCar sends the matching finish request; if not, the second panel lists
 * balance, fee and shortfall. The next button passes its current label to the caller's callback,
 * while a settlement error dismisses the dialog and passes the message instead.
 */
package com.lanrilia.gxqcdc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.entity.BikeEntity;
import com.lanrilia.gxqcdc.entity.CarEntity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.entity.UnfishedOrderEntity;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.interfaceListen.CallBackNext;
import com.lanrilia.gxqcdc.utils.ScreenUtils;
import com.lanrilia.gxqcdc.utils.ToastUtil;

public class RxDialogPayTip extends Dialog {
  private Context mContext;
  private LinearLayout ll_statuspay1, ll_statuspay2;
  private TextView tv_tip1, tv_tip2, tv_tip3, tv_tip4, tv_tip5;
  private TextView tv_btn_next;
  /**
   * The caller's callback, set by setStatusMode: it receives the next button's label on a tap, or
   * an error message when settling fails.
   */
  CallBackNext callBackNext;

  public RxDialogPayTip(Context context) {
    super(context, R.style.CommonDialogStyle);
    mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setCanceledOnTouchOutside(false);
    this.setContentView(R.layout.view_dialog_pay_tip);
    Window dialogWindow = this.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // For a screen 1080 px wide this gives (int)(1080 * 0.6) = 648 px.
    int width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.6);
    lp.width = width;
    dialogWindow.setAttributes(lp);
    ll_statuspay1 = (LinearLayout) findViewById(R.id.ll_statuspay1);
    ll_statuspay2 = (LinearLayout) findViewById(R.id.ll_statuspay2);
    tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
    tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
    tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
    tv_tip4 = (TextView) findViewById(R.id.tv_tip4);
    tv_tip5 = (TextView) findViewById(R.id.tv_tip5);
    tv_btn_next = (TextView) findViewById(R.id.tv_btn_next);
    // The label tells the caller the state: "正在计算" while the finish request runs, "确认" after it
    // succeeded, and "立即支付" when the balance is short.
    tv_btn_next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (callBackNext != null) {
          callBackNext.callnext(tv_btn_next.getText().toString());
        }
      }
    });


  }


  /**
   * Both entities must hold at least one element, since index 0 is read without a size check.
   */
  public void setStatusMode(LoginEntity loginEntity, UnfishedOrderEntity unfishedOrderEntity, CallBackNext callBackNext) {
    this.callBackNext = callBackNext;
    if (isCanPay(loginEntity, unfishedOrderEntity)) {
      ll_statuspay1.setVisibility(View.VISIBLE);
      ll_statuspay2.setVisibility(View.GONE);
      tv_tip5.setText("正在支付中...");
      tv_btn_next.setText("正在计算");
      // On success the dialog is not dismissed here; it stays open with new texts until the caller
      // reacts to the tap that sends "确认".
      finishBikeCar(unfishedOrderEntity, new CallBackNext() {
        @Override
        public void callnext(Object obj) {
          // "sucess" must match the literal that finishBikeCar sends; any other value is a server
          // or network message.
          if (obj.equals("sucess")) {
            tv_tip5.setText("支付成功");
            tv_btn_next.setText("确认");
          } else {
            // On a server error or a failed request the dialog closes and the message is
            // forwarded, but only when the caller supplied a callback.
            if (RxDialogPayTip.this.callBackNext != null) {
              RxDialogPayTip.this.dismiss();
              RxDialogPayTip.this.callBackNext.callnext(obj);
            }
          }
        }
      });
    } else {
      ll_statuspay1.setVisibility(View.GONE);
      ll_statuspay2.setVisibility(View.VISIBLE);
      tv_btn_next.setText("立即支付");
      UnfishedOrderEntity.EntityEntity.BikeEntity bikeEntity = unfishedOrderEntity.getEntity().get(0).getBike();
      UnfishedOrderEntity.EntityEntity.CarEntity carEntity = unfishedOrderEntity.getEntity().get(0).getCar();
      // The figures are those of the vehicle that the stored preference selects, as in finishBikeCar.
      boolean isBike = SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike);
      if (isBike && bikeEntity != null && tv_tip1 != null) {
        tv_tip1.setText("余额不足");
        tv_tip2.setText(String.format("账户余额：%s元", loginEntity.getEntity().get(0).getBalance()));
        tv_tip3.setText(String.format("订单金额：%s元", bikeEntity.getFee()));
        // Example: a fee of 8 and a balance of 3 show 5 to recharge.
        tv_tip4.setText(String.format("您需充值：%s元", bikeEntity.getFee() - loginEntity.getEntity().get(0).getBalance()));
      }
      if (!isBike && carEntity != null && tv_tip1 != null) {
        tv_tip1.setText("余额不足");
        tv_tip2.setText(String.format("账户余额：%s元", loginEntity.getEntity().get(0).getBalance()));
        tv_tip3.setText(String.format("订单金额：%s元", carEntity.getFee()));
        tv_tip4.setText(String.format("您需充值：%s元", carEntity.getFee()- loginEntity.getEntity().get(0).getBalance()));
      }
    }
  }

  /**
   * Payable only if the account is valid, the balance is above 0 and the balance is strictly
   * greater than the fee. A balance of 5 against a fee of 5 is not payable. The fee is that of the
   * vehicle that the stored preference selects, the one finishBikeCar settles.
   */
  private boolean isCanPay(LoginEntity loginEntity, UnfishedOrderEntity unfishedOrderEntity) {
    boolean isCanpay = false;
    LoginEntity.EntityEntity userEntity = loginEntity.getEntity().get(0);
    UnfishedOrderEntity.EntityEntity orderEntity = unfishedOrderEntity.getEntity().get(0);
    if (userEntity.isValid() && userEntity.getBalance() > 0) {
      // Any stored value other than key_bike selects the car fee below.
      if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
        if (orderEntity.getBike() != null && userEntity.getBalance() > orderEntity.getBike().getFee()) {
          isCanpay = true;
        }
      } else {
        if (orderEntity.getCar() != null) {
          if (userEntity.getBalance() > orderEntity.getCar().getFee()) {
            isCanpay = true;
          }
        }
      }
    }
    return isCanpay;
  }


  /**
   * 结单
   */
  private void finishBikeCar(UnfishedOrderEntity unfishedOrderEntity, CallBackNext callBackNext1) {
    // If the selected vehicle's entity is null, no request is sent and callBackNext1 is never
    // called, so the dialog keeps showing "正在计算".
    UnfishedOrderEntity.EntityEntity.BikeEntity bikeEntity = unfishedOrderEntity.getEntity().get(0).getBike();
    UnfishedOrderEntity.EntityEntity.CarEntity carEntity = unfishedOrderEntity.getEntity().get(0).getCar();
    if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
      if (bikeEntity != null) {
        Api.finishBike(mContext, new NetUtils.NetCallBack<ServiceResult>() {
          @Override
          public void success(ServiceResult rspData) {
            // Code 0 becomes the literal "sucess" that setStatusMode checks; any other code passes
            // on the server message.
            if (rspData.getCode() == 0) {
              if (callBackNext1 != null)
                callBackNext1.callnext("sucess");
            } else {
              callBackNext1.callnext(rspData.getMessage());
            }
          }

          @Override
          public void failed(String msg) {
            // The message is shown as a toast and also forwarded, so setStatusMode's callback
            // dismisses the dialog and hands the message to the caller when one was given.
            ToastUtil.toast(msg);
            callBackNext1.callnext(msg);
          }
        }, BikeEntity.class);
      }

    } else {
      if (carEntity != null) {
        Api.finishCar(mContext, new NetUtils.NetCallBack<ServiceResult>() {
          @Override
          public void success(ServiceResult rspData) {
            if (rspData.getCode() == 0) {
              if (callBackNext1 != null)
                callBackNext1.callnext("sucess");
            } else {
              callBackNext1.callnext(rspData.getMessage());
            }
          }

          @Override
          public void failed(String msg) {
            ToastUtil.toast(msg);
            callBackNext1.callnext(msg);
          }
        }, CarEntity.class);
      }


    }


  }

}
