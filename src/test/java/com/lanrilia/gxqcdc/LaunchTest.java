package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanrilia.gxqcdc.ui.activity.SplashActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * J1: the launcher activity, logged out, opens home after its two seconds.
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
        Screens.idleFor(2000);
        assertTrue(splash.isFinishing());

        HomeMainActivity home = (HomeMainActivity) Screens.openNext(splash);
        assertEquals("共享单车汽车", ((TextView) home.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.im_btn_regist_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_btn_saomajiesuo).getVisibility());
    }
}
