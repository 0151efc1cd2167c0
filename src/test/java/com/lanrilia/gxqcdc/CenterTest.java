/*
 * Opens CenterActivity as home's user button starts it, building it from the very intent home
 * started, for users seeded in TestBackend. One test checks the masked phone, the avatar load,
 * each row's target screen, and logout clearing the token on the backend, in SdkGlobalVars and in
 * preferences, and then home's buttons once the result is handed back. The other checks that
 * logout is refused while the user has an unfinished order. home is held in a field so tearDown
 * destroys it after each test.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.ui.activity.CenterActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user centre opened from home's user button.
 */
@RunWith(AppTestRunner.class)
public class CenterTest {

    /**
     * Set by openCenter and destroyed in tearDown.
     */
    private ActivityController<HomeMainActivity> home;

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    @After
    public void tearDown() {
        Screens.destroyHome(home);
    }

    private CenterActivity openCenter(String mobile) {
        TestBackend.logIn(mobile);
        home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        home.get().findViewById(R.id.im_btn_userinfo).performClick();
        // Home's intent must name CenterActivity and is then reused, so the centre gets whatever
        // extras home sends.
        Intent intent = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
        assertEquals(CenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
    }

    @Test
    public void centreShowsUserOpensRowsAndLogsOut() {
        // With a portrait path set, the centre loads an avatar through Glide, which loaded() then
        // detects.
        TestBackend.server().user("13800000001").portraitPath = "car.png";
        CenterActivity center = openCenter("13800000001");
        TextView phone = center.findViewById(R.id.tv_phonenumber);
        ImageView avatar = center.findViewById(R.id.iv_headicon);
        assertTrue(Screens.waitFor(() -> phone.getText().length() > 0 && loaded(avatar.getDrawable()), 10000));
        assertEquals("138****0001", phone.getText().toString());

        // Rows and screen names pair by index; getNextStartedActivity removes each intent, so
        // every click's own intent is the one checked.
        int[] rows = {R.id.layout_audit_manage, R.id.layout_my_wallet, R.id.layout_my_book, R.id.layout_my_score};
        String[] screens = {"AuditManageActivity", "MyWalletActivity", "MyBookActivity", "MyScoreActivity"};
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            assertTrue(shadowOf(center).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }

        center.findViewById(R.id.btn_logout).performClick();
        // Confirming the dialog logs out, and the centre finishes once that is done.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(Screens.waitFor(center::isFinishing, 10000));
        assertNull(TestBackend.server().user("13800000001").token);
        assertEquals("", SdkGlobalVars.getInstance().getToken());
        assertFalse(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));

        // The intent taken here is home's queued CenterActivity intent; the result makes home show
        // the login button and hide the user button.
        shadowOf(home.get()).receiveResult(shadowOf(home.get()).getNextStartedActivity(),
                shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.im_btn_regist_login).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.im_btn_userinfo).getVisibility());
    }

    @Test
    public void logoutIsRefusedWhileARideIsInProgress() {
        // 13800000003 has a ride in progress, and the wait makes sure the centre has stored the
        // unfinished-order flag before logout is tried.
        CenterActivity center = openCenter("13800000003");
        assertTrue(Screens.waitFor(() -> SPManager.instance().getBoolean(SPKeyManager.SP_ISHasUnFinishOrder), 10000));
        center.findViewById(R.id.btn_logout).performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还有未完成订单，无法退出"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The half-second idle lets any logout work run; the screen, the backend token and the
        // login flag must all remain.
        Screens.idleFor(500);
        assertFalse(center.isFinishing());
        assertNotNull(TestBackend.server().user("13800000003").token);
        assertTrue(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));
    }

    /** Whether Glide has put a loaded picture in (a placeholder is a plain BitmapDrawable). */
    static boolean loaded(Drawable drawable) {
        // When Glide wraps the loaded picture in a TransitionDrawable, the picture is its second
        // layer, so that layer is the one checked.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideDrawable;
    }
}
