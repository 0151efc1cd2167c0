/*
 * Tests login through LoginActivity, checking the sent code against the server object that
 * TestBackend.fresh() returns. The main test opens login from home and checks the agreement page
 * and the voice-code request. It then runs the 60-second countdown on Robolectric's clock and
 * tries empty, wrong and right codes, then delivers the result to home, which closes and starts
 * account status. The other tests check input that is refused before any request, and the mobile
 * pattern that RxRegTool.isMobileSimple applies.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.ui.activity.LoginActivity;
import com.lanrilia.gxqcdc.ui.activity.home.AccountStatusActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;
import com.lanrilia.gxqcdc.utils.RxRegTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login from home with the stand-in's SMS code, its checks, and the 用车协议 page.
 */
@RunWith(AppTestRunner.class)
public class LoginTest {

    private static final String MOBILE = "13800000003";
    /**
     * Kept from setUp so each test can read the code last sent to a mobile.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.fresh();
    }

    @Test
    public void loginWithTheSmsCodeOpensAccountStatus() {
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        home.get().findViewById(R.id.im_btn_regist_login).performClick();
        // The intent is kept so that login's result can later be delivered to home as Android
        // would deliver it.
        Intent request = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) Screens.openNext(home.get());
        EditText mobile = login.findViewById(R.id.et_user_mobile);
        EditText code = login.findViewById(R.id.et_identify_code);
        TextView countDown = login.findViewById(R.id.tv_count_down);

        // 用车协议
        login.findViewById(R.id.tv_usercar_protocol).performClick();
        Activity protocol = Screens.openNext(login);
        assertEquals("用车协议", ((TextView) protocol.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(((TextView) protocol.findViewById(R.id.tv_text)).getText().toString().startsWith("欢迎使用"));

        // the voice code reaches the stand-in
        mobile.setText("13800000004");
        login.findViewById(R.id.tv_voice_code).performClick();
        // The voice code reaches the server as a code recorded for 13800000004, followed by a
        // success toast.
        assertTrue(Screens.waitFor(() -> server.lastCode("13800000004") != null, 10000));
        assertTrue(Screens.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // the SMS code, and the 60 s countdown
        mobile.setText(MOBILE);
        countDown.performClick();
        // The countdown starts only once a code is recorded, disabling the button at 60秒.
        assertTrue(Screens.waitFor(() -> server.lastCode(MOBILE) != null && !countDown.isEnabled(), 10000));
        assertEquals("60秒", countDown.getText().toString());
        // After 30 s the button reads 30秒; another 30 s ends the countdown, enabling the button
        // again with its first label.
        Screens.idleFor(30000);
        assertEquals("30秒", countDown.getText().toString());
        Screens.idleFor(30000);
        assertTrue(countDown.isEnabled());
        assertEquals("获取验证码", countDown.getText().toString());

        // empty code, wrong code, right code
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String sent = server.lastCode(MOBILE);
        // Picks a code sure to differ from the sent one: 1111 when 0000 was sent, otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));
        code.setText(sent);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.waitFor(login::isFinishing, 10000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A right code stores the server's token, the mobile, the user JSON and the login flag.
        assertEquals(server.user(MOBILE).token, SdkGlobalVars.getInstance().getToken());
        assertEquals(MOBILE, SdkGlobalVars.getInstance().getMobile());
        assertTrue(SPManager.instance().getString(SPKeyManager.SP_USERINFO).contains("\"mobile\":\"" + MOBILE + "\""));
        assertTrue(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));

        // home closes and account status opens
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Delivering login's RESULT_OK to home makes home finish and start AccountStatusActivity.
        shadowOf(home.get()).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(home.get().isFinishing());
        assertEquals(AccountStatusActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        Screens.destroyHome(home);
    }

    @Test
    public void emptyOrMalformedMobileIsRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.et_user_mobile);
        // An empty mobile is refused at the countdown. A 10-digit one is refused at login and
        // again at the voice code.
        mobile.setText("");
        login.findViewById(R.id.tv_count_down).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("1380000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_voice_code).performClick();
        // waitFor with a never-true condition just lets 300 ms pass, time for a request to reach
        // the server if one were sent.
        Screens.waitFor(() -> false, 300);
        assertNull(server.lastCode("1380000000"));
        assertTrue(login.findViewById(R.id.tv_count_down).isEnabled());
    }

    @Test
    public void mobileSimpleIsAOneAndTenMoreDigits() {
        // Only exactly 11 digits starting with 1 pass; 10 or 12 digits, a leading 2, a letter, a
        // leading space and null all fail.
        assertTrue(RxRegTool.isMobileSimple("13800000001"));
        assertTrue(RxRegTool.isMobileSimple("19912345678"));
        assertFalse(RxRegTool.isMobileSimple("1380000000"));
        assertFalse(RxRegTool.isMobileSimple("138000000012"));
        assertFalse(RxRegTool.isMobileSimple("23800000001"));
        assertFalse(RxRegTool.isMobileSimple("1380000000a"));
        assertFalse(RxRegTool.isMobileSimple(" 13800000001"));
        assertFalse(RxRegTool.isMobileSimple(null));
    }
}
