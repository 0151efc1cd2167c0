/*
 * Logs a user in with a mobile number and a one-time code sent by text or voice. Every click goes
 * through onClick. Each branch that talks to the server first checks the number with isMobile,
 * which shows its own toast and returns false on bad input. A text-code send that succeeds starts
 * a countdown on the send view; a voice-code send does not. A successful login stores the token
 * and mobile in SdkGlobalVars, saves the user info as JSON and the logged-in flag in SPManager,
 * then returns RESULT_OK to the caller and finishes.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.common.base.BaseActivity;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.ServiceResult;
import com.lanrilia.gxqcdc.net.Api;
import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.utils.RxKeyboardTool;
import com.lanrilia.gxqcdc.utils.RxRegTool;
import com.lanrilia.gxqcdc.utils.RxTool;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title_tv)
    TextView title_tv;

    @Bind(R.id.tv_count_down)
    TextView tv_count_down;

    @Bind(R.id.et_user_mobile)
    EditText et_user_mobile;

    @Bind(R.id.et_identify_code)
    EditText et_identify_code;

    @Bind(R.id.tv_voice_code)
    TextView tv_voice_code;

    @Bind(R.id.btn_login)
    Button btn_login;

    @Bind(R.id.tv_usercar_protocol)
    TextView tv_usercar_protocol;


    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.login));
        // Prefills the number kept in SdkGlobalVars, which a successful login sets.
        et_user_mobile.setText(SdkGlobalVars.getInstance().getMobile());
        // Puts the cursor after the prefilled number so typing appends to it.
        et_user_mobile.setSelection(et_user_mobile.getText().toString().length());

    }

    @Override
    protected void initListeners() {
        tv_voice_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_count_down.setOnClickListener(this);
        tv_usercar_protocol.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_count_down:
                String userMobile=et_user_mobile.getText().toString().trim();
                // isMobile has already shown the reason on failure, so no request is sent and
                // nothing else happens.
                if(isMobile(userMobile)){
                    RxKeyboardTool.hideSoftInput(this);
                    Api.sendIdentifyCode(mContext, userMobile, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            if(rspData.getCode()==0){
                                // The countdown starts only after the server accepts the send
                                // (code 0). A rejected or failed send leaves the view as it was,
                                // so the user can tap again.
                                RxTool.countDown(mContext,tv_count_down, 60000,1000,getString(R.string.get_identify_code));
                                toast("发送成功");
                            }else{
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    },ServiceResult.class);
                }
                break;
            case R.id.tv_voice_code:
                String userMobile2=et_user_mobile.getText().toString().trim();
                if(isMobile(userMobile2)){
                    RxKeyboardTool.hideSoftInput(this);
                    // Unlike the text code, a voice-code send starts no countdown on any view.
                    Api.sendVoiceIdentifyCode(mContext, userMobile2, new NetUtils.NetCallBack<ServiceResult>() {

                        @Override
                        public void success(ServiceResult rspData) {
                            if(rspData.getCode()==0){
                                toast("发送成功");
                            }else{
                                toast(rspData.getMessage());
                            }
                        }

                        @Override
                        public void failed(String msg) {
                            toast(msg);
                        }
                    },ServiceResult.class);
                }
                break;
            case R.id.btn_login:
                String userMobile3=et_user_mobile.getText().toString().trim();
                if(isMobile(userMobile3)){
                    final String indentifyCode=et_identify_code.getText().toString().trim();
                    if(TextUtils.isEmpty(indentifyCode)){
                        toast("请输入验证码");
                        // Returning here has the same effect as the break: no request is sent.
                        return;
                    }
                    RxKeyboardTool.hideSoftInput(this);
                    Api.login(mContext, userMobile3, indentifyCode, new NetUtils.NetCallBack<ServiceResult>() {
                        @Override
                        public void success(ServiceResult rspData) {
                            if(rspData.getCode()==0){
                                //登录成功正常登录
                                LoginEntity loginEntity=(LoginEntity) rspData;
                                // Takes the first element of the reply's entity list. Only this
                                // entry's token, mobile and JSON form are kept.
                                LoginEntity.EntityEntity entityEntity=loginEntity.getEntity().get(0);
                                SdkGlobalVars.getInstance().setToken(entityEntity.getToken());
                                SdkGlobalVars.getInstance().setMobile(entityEntity.getMobile());
                                // The whole entity is saved as JSON under SP_USERINFO next to the
                                // logged-in flag, so both are written together on each successful
                                // login.
                                SPManager.instance().setString(SPKeyManager.SP_USERINFO, new Gson().toJson(entityEntity));
                                SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN,true);
                                setResult(RESULT_OK);
                                finish();
                            }
                            // This toast runs after the success branch as well as for error codes,
                            // so the server message is shown in both cases.
                            toast(rspData.getMessage());
                        }


                        @Override
                        public void failed(String msg) {
                            toast(msg);
                            // Only a failed request clears the logged-in flag. A reply with a
                            // non-zero code leaves the flag as it was.
                            SPManager.instance().setBoolean(SPKeyManager.SP_ISLOGIN,false);
                        }
                    },LoginEntity.class);
                }
                break;
            case R.id.tv_usercar_protocol:
                RxKeyboardTool.hideSoftInput(this);
                // Opening the protocol page needs no number check; only the keyboard is hidden
                // first.
                jumpActivity(CarProtocolActivity.class);
                break;
        }
    }

    /**
     * Returns true only for a non-empty number that passes RxRegTool.isMobileSimple. Otherwise it
     * shows the matching toast and returns false, so callers need no message of their own.
     */
    private boolean isMobile(String userMobile) {
        boolean isMobileTrue=false;
        if(TextUtils.isEmpty(userMobile)){
            toast("请输入手机号");
        }else if(!RxRegTool.isMobileSimple(userMobile)){
            toast("请输入正确的手机号");
        }else{
            isMobileTrue=true;
        }
        return isMobileTrue;
    }
}
