/*
 * Shows the personal centre screen: it loads the signed-in user's avatar and masked phone number
 * from the server, opens the wallet, booking, score and audit screens, and runs the logout flow.
 * initView sets the title and requests the user info, and initListeners routes the five clickable
 * views to onClick, which dispatches on the view id. Logout first checks a stored flag for an
 * unfinished order and refuses with a dialog when it is set. Otherwise it asks for confirmation
 * and calls the logout API; on code 0 or a failed request it clears the token and login flag and
 * finishes with RESULT_OK.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.common.imageloader.GlideCircleTransform;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;
import com.lanrilia.gxqcdc.utils.RxDataUtils;

/**
 * 个人中心
 */
public class CenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by CenterActivity$$ViewBinder from the layout ids and stay null
     * until that binder has run, so any code that touches them needs binding done first.
     */
    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.iv_headicon)
    ImageView iv_headicon;
    @Bind(R.id.tv_phonenumber)
    TextView tv_phonenumber;
    @Bind(R.id.layout_my_wallet)
    LinearLayout layout_my_wallet;
    @Bind(R.id.layout_my_book)
    LinearLayout layout_my_book;
    @Bind(R.id.layout_my_score)
    LinearLayout layout_my_score;
    @Bind(R.id.layout_audit_manage)
    LinearLayout layout_audit_manage;
    @Bind(R.id.btn_logout)
    Button btn_logout;


    @Override
    protected int getContentView() {
        return R.layout.activity_center;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.personal_center));
        // The user info request runs asynchronously. Until it succeeds with code 0, the avatar and
        // number keep whatever the layout shows.
        Api.getUserInfo(mContext, new NetUtils.NetCallBack<ServiceResult>() {
            @Override
            public void success(ServiceResult rspData) {
                if (rspData.getCode() == 0) {
                    // Only the first entity of the list is read, so a code-0 reply is expected to
                    // carry at least one. The cast relies on the reply having been parsed into the
                    // LoginEntity.class passed as the last argument.
                    LoginEntity.EntityEntity entity = ((LoginEntity) rspData).getEntity().get(0);
                    // 加载头像信息
                    Glide.with(mContext).load(NetUtils.IMAGE_URL + entity.getPortraitPath()).placeholder(R.drawable.ic_default_headicon).error(R.drawable.ic_default_headicon).centerCrop().bitmapTransform(new GlideCircleTransform(mContext)).crossFade(1000).into(iv_headicon);
                    // 手机号码脱敏
                    tv_phonenumber.setText(RxDataUtils.hideMobilePhone4(entity.getMobile()));
                }
            }

            // A failed request shows no toast and starts no retry, so the screen keeps its default
            // avatar and number.
            @Override
            public void failed(String msg) {

            }
        }, LoginEntity.class);
    }

    @Override
    protected void initListeners() {
        layout_audit_manage.setOnClickListener(this);
        layout_my_wallet.setOnClickListener(this);
        layout_my_book.setOnClickListener(this);
        layout_my_score.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the five views registered in initListeners; any other id passes
        // through the switch with no action.
        switch (v.getId()) {
            case R.id.layout_audit_manage:
                jumpActivity(AuditManageActivity.class);
                break;
            case R.id.layout_my_wallet:
                jumpActivity(MyWalletActivity.class);
                break;
            case R.id.layout_my_book:
                jumpActivity(MyBookActivity.class);
                break;
            case R.id.layout_my_score:
                jumpActivity(MyScoreActivity.class);
                break;
            case R.id.btn_logout:
                // 获取当前是否有未完成订单，如果有则无法退出
                if (SPManager.instance().getBoolean(SPKeyManager.SP_ISHasUnFinishOrder)) {
                    // The refusal dialog only informs the user: its sure button just closes it,
                    // and nothing is logged out while the unfinished-order flag is true.
                    RxDialogSure rxDialogSure = new RxDialogSure(mContext);
                    rxDialogSure.setContent("还有未完成订单，无法退出");
                    rxDialogSure.setCanceledOnTouchOutside(false);
                    rxDialogSure.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSure.cancel();
                        }
                    });
                    rxDialogSure.show();
                    break;
                // 退出当前账号
                } else {
                    // Confirming closes the dialog before the logout request starts. Cancelling
                    // only closes it and leaves the token and login flag intact.
                    RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(mContext);
                    rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                            // The reply is parsed as a plain ServiceResult, since only its code
                            // and message are read.
                            Api.logout(mContext, new NetUtils.NetCallBack<ServiceResult>() {
                                @Override
                                public void success(ServiceResult rspData) {
                                    // Code 0 clears the token, sets the result and finishes; other
                                    // codes keep the login. The server message is shown for every
                                    // code, including after finish() has been called.
                                    if (rspData.getCode() == 0) {
                                        // 清空TOKEN
                                        SdkGlobalVars.getInstance().setToken("");
                                        // 标记为未登录
                                        SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN, false);
                                        // 返回结果并关闭当前页面
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    toast(rspData.getMessage());
                                }

                                @Override
                                public void failed(String msg) {
                                    // When the request itself fails, the app still logs out
                                    // here, as on code 0.
                                    SdkGlobalVars.getInstance().setToken("");
                                    SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN, false);
                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that the account was logged out, the same signal the
                                    // code-0 path sends.
                                    setResult(RESULT_OK);
                                    finish();
                                    toast(msg);
                                }
                            }, ServiceResult.class);
                        }
                    });
                    rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rxDialogSureCancel.cancel();
                        }
                    });
                    rxDialogSureCancel.show();
                }
                break;
        }
    }

}
