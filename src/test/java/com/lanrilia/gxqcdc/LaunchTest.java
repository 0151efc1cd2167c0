/*
 * Covers app launch and the account status screen against the test backend. After a short delay
 * SplashActivity finishes and hands off. A logged-out start goes to HomeMainActivity. A logged-in
 * start first stores the service config and region promotion, then goes to AccountStatusActivity.
 * The status screen then shows an error panel, offers an ongoing ride, or goes straight home,
 * depending on the account, and a token the backend refuses clears the login flag. Tests that open
 * home end with Screens.destroyHome.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.entity.RegionPromotion;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;
import com.lanrilia.gxqcdc.ui.activity.SplashActivity;
import com.lanrilia.gxqcdc.ui.activity.home.AccountStatusActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch (splash → config stored → home or account status) and account status.
 */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    @Test
    public void splashOpensHomeWhenLoggedOut() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Letting 2 s pass on the looper clock is enough for the splash to finish and start the
        // next screen.
        Screens.idleFor(2000);
        assertTrue(splash.isFinishing());

        // Logged out, home shows the register/login button and hides ll_btn_saomajiesuo.
        ActivityController<HomeMainActivity> home = Screens.openNextController(splash);
        assertEquals("共享单车汽车", ((TextView) home.get().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.im_btn_regist_login).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_btn_saomajiesuo).getVisibility());
        Screens.destroyHome(home);
    }

    @Test
    public void splashStoresConfigAndOpensAccountStatusWhenLoggedIn() throws Exception {
        TestBackend.logIn("13800000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until both answers are stored: the service config in SdkGlobalVars and the region
        // promotion in shared preferences.
        assertTrue(Screens.waitFor(() -> !SdkGlobalVars.getInstance().getServiceConfig().isEmpty()
                && !SPManager.instance().getString(SPKeyManager.SP_RegionPromotion).isEmpty(), 10000));

        // read back as BookActivity and MyWalletActivity do
        ServiceConfigEntity.EntityEntity config = SdkGlobalVars.getInstance()
                .deSerializationServiceConfig(SdkGlobalVars.getInstance().getServiceConfig());
        // A delta of 0 demands the exact values the backend serves.
        assertEquals(1.5, config.getBikePrice30Min(), 0);
        assertEquals(99.0, config.getYaJin(), 0);
        assertEquals(1000.0, config.getBaoZhengJin(), 0);
        RegionPromotion.EntityBean region = SdkGlobalVars.getInstance().getRegionPromotion().getEntity().get(0);
        assertEquals(31.225, region.getMinLatitude(), 0);
        assertEquals(121.485, region.getMaxLongitude(), 0);

        Screens.idleFor(2000);
        assertTrue(splash.isFinishing());
        // peek leaves the started intent in place; only its target class is checked.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(AccountStatusActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountStatusOfAnInvalidUserShowsTheErrorPanel() {
        // The backend reports this account as invalid. The error panel shows and the order panel
        // stays hidden; the screen neither closes nor starts another.
        TestBackend.logIn("13800000005");
        AccountStatusActivity status = Robolectric.buildActivity(AccountStatusActivity.class).setup().get();
        View error = status.findViewById(R.id.ll_account_error);
        assertTrue(Screens.waitFor(() -> error.getVisibility() == View.VISIBLE, 10000));
        // The extra 500 ms checks that nothing further happens after the panel appears.
        Screens.idleFor(500);
        assertEquals(View.GONE, status.findViewById(R.id.ll_order_wait).getVisibility());
        assertFalse(status.isFinishing());
        assertNull(shadowOf(status).peekNextStartedActivity());
    }

    @Test
    public void accountStatusWithARideHandsTheOrderToHome() {
        // This user has a ride under way (bike B1004). The order panel appears, and tv_btn_enter
        // passes the order's JSON to home in "unfishedOrderEntityJson", which home then shows.
        TestBackend.logIn("13800000003");
        AccountStatusActivity status = Robolectric.buildActivity(AccountStatusActivity.class).setup().get();
        View order = status.findViewById(R.id.ll_order_wait);
        assertTrue(Screens.waitFor(() -> order.getVisibility() == View.VISIBLE, 10000));
        assertEquals("检测到你还有一个订单正在进行",
                ((TextView) status.findViewById(R.id.tv_tip_order)).getText().toString());

        status.findViewById(R.id.tv_btn_enter).performClick();
        assertTrue(status.isFinishing());
        ActivityController<HomeMainActivity> home = Screens.openNextController(status);
        assertTrue(home.get().getIntent().getStringExtra("unfishedOrderEntityJson").contains("B1004"));
        assertTrue(Screens.waitFor(() -> Screens.texts(home.get().getWindow().getDecorView())
                .contains("单车编号：B1004"), 10000));
        Screens.destroyHome(home);
    }

    @Test
    public void accountStatusGoesHomeWithoutARideAndDropsARefusedLogin() {
        TestBackend.logIn("13800000001");
        AccountStatusActivity status = Robolectric.buildActivity(AccountStatusActivity.class).setup().get();
        // With no ride, the screen closes by itself, starts home and keeps the login flag set.
        assertTrue(Screens.waitFor(() -> status.isFinishing(), 10000));
        assertEquals(HomeMainActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));

        // A token the backend does not know gets the status call refused. The screen then clears
        // SP_ISLOGIN, toasts and still goes home.
        SdkGlobalVars.getInstance().setToken("unknown");
        AccountStatusActivity refused = Robolectric.buildActivity(AccountStatusActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> refused.isFinishing(), 10000));
        assertFalse(SPManager.instance().getBoolean(SPKeyManager.SP_ISLOGIN));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeMainActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // with no login flag now, the screen goes home and closes
        AccountStatusActivity loggedOut = Robolectric.buildActivity(AccountStatusActivity.class).setup().get();
        // No wait is needed: with the flag cleared, setup alone finishes the screen.
        assertTrue(loggedOut.isFinishing());
        assertEquals(HomeMainActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }
}
