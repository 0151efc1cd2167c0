/*
 * Checks that the score screen's right bar button and home's 司机证签 button each open BrowserActivity
 * with the expected title and with the WebView asked to load the page address; under Robolectric
 * the WebView only records that address. The score screen must first show the score it loads from
 * TestBackend.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrilia.gxqcdc.ui.activity.BrowserActivity;
import com.lanrilia.gxqcdc.ui.activity.CenterActivity;
import com.lanrilia.gxqcdc.ui.activity.MyScoreActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * My score and the 积分商城 page, and home's 司机证签 page: BrowserActivity is handed the
 * title and the page address (Robolectric's WebView fetches nothing).
 */
@RunWith(AppTestRunner.class)
public class BrowserPagesTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
        TestBackend.logIn("13800000001");
    }

    private static void assertPage(Activity browser, String title) {
        assertTrue(browser instanceof BrowserActivity);
        assertEquals(title, ((TextView) browser.findViewById(R.id.title_tv)).getText().toString());
        // Both pages load the same address, so only the title tells them apart.
        assertEquals("http://203.0.113.10:8080/#/", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void scoreFromCentreOpensScoreShop() {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.layout_my_score).performClick();
        MyScoreActivity score = (MyScoreActivity) Screens.openNext(centre);
        TextView shown = score.findViewById(R.id.tv_my_score);
        // 120 is the score the backend returns for the logged-in user.
        assertTrue(Screens.waitFor(() -> shown.getText().toString().equals("当前积分：120"), 5000));
        score.findViewById(R.id.tv_btn_bar_right).performClick();
        assertPage(Screens.openNext(score), "积分商城");
    }

    @Test
    public void homeOpensDriverVisaPage() {
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        home.get().findViewById(R.id.view_btn_sijizq).performClick();
        assertPage(Screens.openNext(home.get()), "司机证签");
        // Home is built in this test, so it is torn down here.
        Screens.destroyHome(home);
    }
}
