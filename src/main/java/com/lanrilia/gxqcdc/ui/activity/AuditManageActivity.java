/*
 * Shows the review state of two submissions, an identity card and a driver's licence, and lets the
 * user open the matching submission screen when the row is enabled. initView sets the title and
 * calls initData, which fetches the user record and turns each status string into a status text, a
 * colour, a reason line and an enabled flag for its row. Clicks on either row start a screen for
 * result with its own request code. onActivityResult fetches again when either screen returns
 * RESULT_OK, so the rows show the new state. An error code or a failed request shows a toast and
 * closes this screen.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;

public class AuditManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each code is passed to jumpActivityForResult in onClick and checked again in
     * onActivityResult to decide whether to fetch again.
     */
    public static final int EXTRA_REQUEST_IDCARD = 1122;
    public static final int EXTRA_REQUEST_DIRVER = 1123;

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_idcard_status)
    TextView tv_idcard_status;
    @Bind(R.id.layout_idcard_failed)
    LinearLayout layout_idcard_failed;
    @Bind(R.id.tv_idcard_title)
    TextView tv_idcard_title;
    @Bind(R.id.tv_idcard_failed_reason)
    TextView tv_idcard_failed_reason;
    @Bind(R.id.tv_dirverlicense_status)
    TextView tv_dirverlicense_status;
    @Bind(R.id.layout_dirverlicense_failed)
    LinearLayout layout_dirverlicense_failed;
    @Bind(R.id.tv_dirverlicense_title)
    TextView tv_dirverlicense_title;
    @Bind(R.id.tv_dirverlicense_failed_reason)
    TextView tv_dirverlicense_failed_reason;

    @Override
    protected int getContentView() {
        return R.layout.activity_audit_manage;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.audit_manage));
        // The fetch starts only after the title is set, so the bound views already exist when the
        // callback writes to them.
        initData();
    }

    @Override
    protected void initListeners() {
        // Both rows share this activity as their listener; a click does nothing while initData
        // keeps the row disabled.
        layout_idcard_failed.setOnClickListener(this);
        layout_dirverlicense_failed.setOnClickListener(this);
    }

    private void initData() {
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                // A code of 0 means success; the cast assumes the result is a LoginEntity, the
                // class passed as the last argument of getUserInfo.
                if (rspData.getCode() == 0) {
                    LoginEntity entity = (LoginEntity) rspData;
                    // Only the first entry is read; an empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    LoginEntity.EntityEntity item = entity.getEntity().get(0);

                    // equals is called on the status itself, so a null status throws; a value
                    // other than the four below leaves the row as it was.
                    String idcardAuditStatus = item.getIdcardAuditStatus();
                    // NONE: nothing submitted yet, so the row stays enabled and a click opens the
                    // submission screen.
                    if (idcardAuditStatus.equals("NONE")) {
                        tv_idcard_status.setText("平台需通过实名认证才可使用");
                        tv_idcard_status.setTextColor(getResources().getColor(R.color.text_black_color));
                        tv_idcard_title.setText("立即去实名认证");
                        tv_idcard_failed_reason.setVisibility(View.GONE);
                        layout_idcard_failed.setEnabled(true);
                    } else if (idcardAuditStatus.equals("NOT_START")) {
                        tv_idcard_status.setText("待审核");
                        tv_idcard_status.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_idcard_title.setText("工作人员正在审核信息，请耐心等待");
                        tv_idcard_failed_reason.setVisibility(View.GONE);
                        layout_idcard_failed.setEnabled(false);
                    } else if (idcardAuditStatus.equals("PASSED")) {
                        tv_idcard_status.setText("审核通过");
                        tv_idcard_status.setTextColor(getResources().getColor(R.color.light_green));
                        tv_idcard_title.setText("实名认证通过");
                        tv_idcard_failed_reason.setVisibility(View.GONE);
                        layout_idcard_failed.setEnabled(false);
                    } else if (idcardAuditStatus.equals("FAILED")) {
                        tv_idcard_status.setText("审核失败");
                        tv_idcard_status.setTextColor(getResources().getColor(R.color.red));
                        tv_idcard_title.setText("实名认证失败（点击重新提交资料）");
                        tv_idcard_failed_reason.setText(getString(R.string.reason, item.getIdcardAuditFailMsg()));
                        tv_idcard_failed_reason.setVisibility(View.VISIBLE);
                        layout_idcard_failed.setEnabled(true);
                    }

                    // Handles the licence status with the same four branches as the card status,
                    // applied to the licence views.
                    String dirverLicenseAuditStatus = item.getDirverLicenseAuditStatus();
                    if (dirverLicenseAuditStatus.equals("NONE")) {
                        tv_dirverlicense_status.setText("使用汽车需通过驾照认证才可使用");
                        tv_dirverlicense_status.setTextColor(getResources().getColor(R.color.text_black_color));
                        tv_dirverlicense_title.setText("立即去认证");
                        tv_dirverlicense_failed_reason.setVisibility(View.GONE);
                        layout_dirverlicense_failed.setEnabled(true);
                    } else if (dirverLicenseAuditStatus.equals("NOT_START")) {
                        tv_dirverlicense_status.setText("待审核");
                        tv_dirverlicense_status.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_dirverlicense_title.setText("工作人员正在审核信息，请耐心等待");
                        tv_dirverlicense_failed_reason.setVisibility(View.GONE);
                        layout_dirverlicense_failed.setEnabled(false);
                    } else if (dirverLicenseAuditStatus.equals("PASSED")) {
                        tv_dirverlicense_status.setText("审核通过");
                        tv_dirverlicense_status.setTextColor(getResources().getColor(R.color.light_green));
                        tv_dirverlicense_title.setText("驾照认证通过");
                        tv_dirverlicense_failed_reason.setVisibility(View.GONE);
                        layout_dirverlicense_failed.setEnabled(false);
                    } else if (dirverLicenseAuditStatus.equals("FAILED")) {
                        tv_dirverlicense_status.setText("审核失败");
                        tv_dirverlicense_status.setTextColor(getResources().getColor(R.color.red));
                        tv_dirverlicense_title.setText("驾照认证失败（点击重新提交资料）");
                        tv_dirverlicense_failed_reason.setText(getString(R.string.reason, item.getDirverLicenseAuditFailMsg()));
                        tv_dirverlicense_failed_reason.setVisibility(View.VISIBLE);
                        layout_dirverlicense_failed.setEnabled(true);
                    }

                } else {
                    // A non-zero code shows the server message and closes the screen instead of
                    // leaving stale rows.
                    toast(rspData.getMessage());
                    finish();
                }
            }

            @Override
            public void failed(String msg) {
                // A request failure is handled the same way as an error code: toast, then close.
                toast(msg);
                finish();
            }
        }, LoginEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from any other request code are ignored, and a result other than RESULT_OK, such
        // as a cancelled screen, leaves the current rows unchanged.
        if ((requestCode == EXTRA_REQUEST_IDCARD || requestCode == EXTRA_REQUEST_DIRVER) && resultCode == RESULT_OK) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The ids match the two rows registered in initListeners.
        switch (v.getId()) {
            case R.id.layout_idcard_failed://身份认证
                jumpActivityForResult(EXTRA_REQUEST_IDCARD, IdcardAuditActivity.class);
                break;
            case R.id.layout_dirverlicense_failed://驾照认证
                jumpActivityForResult(EXTRA_REQUEST_DIRVER, DirverLicenseAuditActivity.class);
                break;
        }
    }
}
