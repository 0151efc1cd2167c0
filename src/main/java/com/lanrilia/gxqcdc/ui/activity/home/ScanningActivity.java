/*
 * Extends the QR capture screen so that a decoded string becomes a bike or car unlock request.
 * toDealWithResut accepts only text containing "&OYE", takes the second '&'-separated field as the
 * lock number and picks the request by the "&OYEBIKE" or "&OYECAR" marker. The right title-bar
 * button lets the user pick an image to decode instead. Code 0 shows a brief confirmation and then
 * finishes; any other code shows a tip dialog whose button may open a recharge, deposit or
 * verification screen before finishing. Rejected text and failed requests show a toast and call
 * restartPreviewAfterDelay(1500) so scanning continues.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.entity.BikeEntity;
import com.lanrilia.gxqcdc.entity.CarEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.activity.DirverLicenseAuditActivity;
import com.lanrilia.gxqcdc.ui.activity.IdcardAuditActivity;
import com.lanrilia.gxqcdc.ui.activity.RechargeAmountActivity;
import com.lanrilia.gxqcdc.ui.activity.zxing.CaptureActivity;
import com.lanrilia.gxqcdc.ui.interfaceListen.CallBackNext;
import com.lanrilia.gxqcdc.ui.widget.RxDialogScanTip;
import com.lanrilia.gxqcdc.ui.widget.RxTipLoadDialog;
import com.lanrilia.gxqcdc.utils.ScreenUtils;
import com.lanrilia.gxqcdc.utils.ToastUtil;
import com.lanrilia.gxqcdc.utils.ValueResUtil;

/**
 * 二维码扫描
 *
 */

public class ScanningActivity
        extends CaptureActivity {

    /**
     * Shared loading dialog for both unlock requests: shown before the request and dismissed when
     * a response or a failure arrives.
     */
    RxTipLoadDialog rxTipLoadDialog;
    /**
     * The loading dialog is built once here, before any scan can arrive, so startUseBike and
     * startUseCar can rely on the field; tv_btn_bar_right is inherited from CaptureActivity.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        rxTipLoadDialog = new RxTipLoadDialog(this);
        tv_btn_bar_right.setVisibility(View.VISIBLE);
        tv_btn_bar_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a picker for any image type; the result comes back under request code
                // REQUEST_PICK_IMAGE, which CaptureActivity's result handling decodes.
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, REQUEST_PICK_IMAGE);
            }
        });
    }

    /**
     * 骑行
     */
    private void startUseBike(String lockNo) {
        // show() must come before setStatusMode because RxTipLoadDialog binds its views on first
        // show, and setStatusMode does nothing while they are null; the isShowing check keeps a
        // second scan from showing it again.
        if(rxTipLoadDialog!=null&&!rxTipLoadDialog.isShowing()){
            rxTipLoadDialog.show();
            rxTipLoadDialog.setStatusMode(1,"");
        }
        Api.startUseBike(this, lockNo, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if(rxTipLoadDialog!=null&&rxTipLoadDialog.isShowing()){
                    rxTipLoadDialog.dismiss();
                }
                // Every non-zero code goes to the error tip, including the codes that
                // tipErrorDialog maps to a follow-up screen.
                if(rspData.getCode()==0){
                    tipSucessDialog(rspData);
                }else{
                    tipErrorDialog(rspData);
                }
            }

            @Override
            public void failed(String msg) {
                if(rxTipLoadDialog!=null&&rxTipLoadDialog.isShowing()){
                    rxTipLoadDialog.dismiss();
                }
                // A failed request leaves the activity open and restarts the preview, so the user
                // can scan again after the toast.
                ToastUtil.toast(msg);
                restartPreviewAfterDelay(1500);
            }
        }, BikeEntity.class);
    }

    /**
     * Same flow as startUseBike, but it goes through Api.startUseCar with CarEntity.class, and a
     * non-zero code is also written to the error log.
     */
    private void startUseCar(String lockNo) {
        if(rxTipLoadDialog!=null&&!rxTipLoadDialog.isShowing()){
            rxTipLoadDialog.show();
            rxTipLoadDialog.setStatusMode(1,"");
        }
        Api.startUseCar(this, lockNo, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if(rxTipLoadDialog!=null&&rxTipLoadDialog.isShowing()){
                    rxTipLoadDialog.dismiss();
                }
                if(rspData.getCode()==0){
                    tipSucessDialog(rspData);
                }else{
                    Log.e("startUseCar", "success: "+rspData.getCode()  );
                    tipErrorDialog(rspData);
                }
            }

            @Override
            public void failed(String msg) {
                if(rxTipLoadDialog!=null&&rxTipLoadDialog.isShowing()){
                    rxTipLoadDialog.dismiss();
                }
                ToastUtil.toast(msg);
                restartPreviewAfterDelay(1500);
            }
        }, CarEntity.class);
    }

    /**
     * Uses a new dialog rather than the loading one. Mode 2 shows the icon with "已扫描", the dialog
     * closes itself after 2000 ms, and the activity finishes only then; if the dialog was already
     * closed, no finish happens here.
     */
    private void tipSucessDialog(ServiceResult rspData) {
        RxTipLoadDialog mRxTipLoadDialog = new RxTipLoadDialog(this);
        mRxTipLoadDialog.show();
        mRxTipLoadDialog.setStatusMode(2, "已扫描",2000, new CallBackNext(){
            @Override
            public void callnext(Object obj) {
                finish();
            }
        });

    }

    /**
     * Error codes fall into four groups, and the button label below and the click navigation must
     * keep the same grouping. -116/-128 go to recharge with tradetype CHARGE, -115/-124 to ID
     * verification, -127 to deposit with tradetype BAOZHENGJIN, and -125/-126 to driver's licence
     * verification; any other code only closes.
     */
    private void tipErrorDialog(ServiceResult rspData) {
        final RxDialogScanTip rxDialogScanTip = new RxDialogScanTip(this);
        rxDialogScanTip.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogScanTip.dismiss();

                        if (rspData.getCode() == -116 || rspData.getCode() == -128){
                            //未充值
                            Bundle bundle = new Bundle();
                            bundle.putString("tradetype", "CHARGE");
                            startActivity(new Intent(ScanningActivity.this,
                                    RechargeAmountActivity.class).putExtras(bundle));
                            ScanningActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        }else if (rspData.getCode() == -115 || rspData.getCode() == -124){
                            //未认证
                            startActivity(new Intent(ScanningActivity.this,
                                    IdcardAuditActivity.class));
                            ScanningActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }else if (rspData.getCode() == -127){
                            //未缴纳保证金
                            Bundle bundle = new Bundle();
                            bundle.putString("tradetype", "BAOZHENGJIN");
                            startActivity(new Intent(ScanningActivity.this,
                                    RechargeAmountActivity.class).putExtras(bundle));
                            ScanningActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }else if (rspData.getCode() == -125 || rspData.getCode() == -126){
                            startActivity(new Intent(ScanningActivity.this,
                                    DirverLicenseAuditActivity.class));
                            ScanningActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                // Runs after every branch, so the scanner closes whether or not a follow-up screen
                // was started.
                finish();
            }
        });

        rxDialogScanTip.show();
        rxDialogScanTip.setDialogWidth(ScreenUtils.dp2px(this, 200), 0, 0);
        // Title and content come from the same lookup, keyed by the code as a string with the
        // server message passed along: the pair's first element is the title and its second the
        // content.
        rxDialogScanTip.setTitle(ValueResUtil.getErrorMsgFromCodeMap(rspData.getCode()+"", rspData.getMessage()).first.toString()
        );
        rxDialogScanTip.setContent(ValueResUtil.getErrorMsgFromCodeMap(rspData.getCode()+"", rspData.getMessage()).second.toString());

        // For example, -127 gets "前往缴纳", while a code outside all four groups, such as -1, gets
        // "知道了", and its click only finishes.
        if (rspData.getCode() == -116 || rspData.getCode() == -128) {
            rxDialogScanTip.setSure("前往充值");
        } else if (rspData.getCode() == -115 || rspData.getCode() == -124) {
            rxDialogScanTip.setSure("前往认证");
        } else if (rspData.getCode() == -127) {
            rxDialogScanTip.setSure("前往缴纳");
        } else if (rspData.getCode() == -125 || rspData.getCode() == -126) {
            rxDialogScanTip.setSure("前往认证");
        } else
            rxDialogScanTip.setSure("知道了");

    }


    /**
     * Example: "x&12345&OYEBIKE" contains "&OYE" and "&OYEBIKE", so the split gives ["x", "12345",
     * "OYEBIKE"] and startUseBike("12345") runs. The bike marker is tested first, so text holding
     * both markers unlocks a bike. Text with "&OYE" but neither marker is rejected like any other
     * text.
     */
    @Override
    public void toDealWithResut(String rawResultStr) {
        super.toDealWithResut(rawResultStr);
        if (rawResultStr != null && rawResultStr.contains("&OYE")) {
            String[] strings = rawResultStr.split("&");
            if (strings != null && rawResultStr.contains("&OYEBIKE")) {
                startUseBike(strings[1]);
            } else if (strings != null && rawResultStr.contains("&OYECAR")) {
                startUseCar(strings[1]);
            } else {
                restartPreviewAfterDelay(1500);
                ToastUtil.toast("二维码不符合要求");
            }
        } else {
            restartPreviewAfterDelay(1500);
            ToastUtil.toast("二维码不符合要求");
        }

    }


    /**
     * Closes the scanner; the public (View) signature fits an android:onClick handler declared in
     * a layout.
     */
    public void backfinish(View view) {

        this.finish();
    }

}
