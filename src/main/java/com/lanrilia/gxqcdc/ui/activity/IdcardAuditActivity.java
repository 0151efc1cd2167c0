/*
 * Collects a real name and an ID-card number, checks them on the device, and sends them to the
 * server for audit. initListeners routes the commit button to onClick. onClick runs its checks in
 * order and stops at the first failure with a toast. A reply with code 0 opens a confirmation
 * dialog with the check-time note, and closing that dialog ends the page with RESULT_OK. Any other
 * code, or a failed request, only shows a toast, so the user can correct the fields and submit
 * again.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.utils.RxKeyboardTool;
import com.lanrilia.gxqcdc.utils.RxRegTool;

/**
 * 身份证认证页面
 */
public class IdcardAuditActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_tv)
    TextView title_tv;

    @Bind(R.id.et_name)
    EditText et_name;

    @Bind(R.id.et_idcard_no)
    EditText et_idcard_no;

    @Bind(R.id.btn_commit)
    Button btn_commit;

    @Override
    protected int getContentView() {
        return R.layout.activity_idcard_audit;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.idcard_audit));
    }

    @Override
    protected void initListeners() {
        btn_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                // Both fields are trimmed, so input made only of spaces counts as empty and gets
                // the hint toast.
                String realame=et_name.getText().toString().trim();
                if(TextUtils.isEmpty(realame)){
                    toast(getString(R.string.hint_name));
                    return;
                }
                String idCardNo=et_idcard_no.getText().toString().trim();
                if(TextUtils.isEmpty(idCardNo)){
                    toast(getString(R.string.hint_idcard_no));
                    return;
                }
                // The format check runs only after both fields are non-empty, so an empty number
                // shows the hint rather than the format error.
                if(!RxRegTool.isIDCard(idCardNo)){
                    toast("身份证格式不正确！");
                    return;
                }
                // The keyboard is hidden only once all checks pass, right before the request goes
                // out.
                RxKeyboardTool.hideSoftInput(this);
                Api.idcardAudit(mContext, realame, idCardNo, new NetUtils.NetCallBack<ServiceResult>() {
                    @Override
                    public void success(ServiceResult rspData) {
                        // Only code 0 counts as accepted; for any other code the server's own
                        // message is shown and the page stays open.
                        if(rspData.getCode()==0){
                            final RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                            rxDialogSure.setContent(getString(R.string.check_time));
                            rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancelling a dialog also dismisses it, so this button leads
                                    // to the dismiss listener below.
                                    rxDialogSure.cancel();
                                }
                            });
                            rxDialogSure.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The dismiss listener runs on every way the dialog can close,
                                    // including the back key. Once the audit is accepted, the
                                    // caller always gets RESULT_OK and this page closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            rxDialogSure.show();
                        }else{
                            toast(rspData.getMessage());
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        // On a failed request, the message from the callback is shown as it is and
                        // nothing else changes.
                        toast(msg);
                    }
                },LoginEntity.class);
                break;
        }
    }
}
