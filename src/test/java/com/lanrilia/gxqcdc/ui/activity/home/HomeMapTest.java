/*
 * Runs the home map of user 13800000001 against the test backend. setUp resets the backend and
 * logs in, and tearDown calls Screens.destroyHome so the order-poll thread stops before the next
 * test. The tests reach straight into the activity's fields and use reflection for private ones:
 * the geocoder inside the location client, the map status target, and each overlay option's
 * position. Fixes go through the shadow LocationManager, and the main looper's clock is advanced
 * with Screens.idleFor so the map's delayed steps run in order. The last test checks the bounding
 * box from LatLonUtil.getAround.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanrilia.gxqcdc.AppTestRunner;
import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.Screens;
import com.lanrilia.gxqcdc.TestBackend;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.utils.LatLonUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home map of a logged-in user, the location fix, the vehicle markers, the order poll and
 * the double back press; and LatLonUtil's box.
 */
@RunWith(AppTestRunner.class)
public class HomeMapTest {

    /**
     * This fix is the map test's location and the centre of the box test.
     */
    private static final double LAT = 31.2304, LNG = 121.4737;

    /**
     * The controller is kept so that tearDown can destroy the activity through it.
     */
    private ActivityController<HomeMainActivity> controller;
    private HomeMainActivity home;

    @Before
    public void setUp() {
        TestBackend.fresh();
        TestBackend.logIn("13800000001");
        controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        Screens.destroyHome(controller);
    }

    @Test
    public void mapLocatesSearchesShowsMarkersAndPollsTheOrder() throws Exception {
        // before any fix, the order lookup picks the tab, which searches around 0,0; its answer
        // must come before the fix's search, or it would clear the markers
        assertTrue(Screens.waitFor(() -> home.options != null, 10000));
        // Before any fix, no markers are shown.
        assertEquals(Set.of(), markers());
        // the device's fix, with the address the geocoder gives for it
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("黄浦区");
        // The geocoder held by the location client is given one address, so the fix resolves to
        // 上海市 and 黄浦区.
        Geocoder geocoder = ReflectionHelpers.getField(home.mLocClient, "mGeocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        fix(LAT, LNG);
        Screens.idleFor(1000);
        // The fix is stored as "lat,lng", here "31.2304,121.4737".
        assertEquals(LAT + "," + LNG, SPManager.instance().getString(SPKeyManager.SP_LOCATION_GPS));
        assertEquals("上海市", SPManager.instance().getString(SPKeyManager.SP_LoctionProvince));
        assertEquals("黄浦区", SPManager.instance().getString(SPKeyManager.SP_LoctionCounty));
        // A delta of 0 requires the map to be centred exactly on the fix.
        assertEquals(LAT, centre().latitude, 0);

        // the map settles, and 2 s later the cars of the selected tab are searched
        Screens.idleFor(2000);
        assertTrue(Screens.waitFor(() -> markers().size() == 2, 10000));
        assertEquals(Set.of("31.233,121.472", "31.227,121.479"), markers());
        // The car tab is the one selected on start, so key_car is stored as the current vehicle.
        assertEquals(SPKeyManager.key_car, SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE));
        // Checking the bike tab starts a new search for that vehicle type.
        tab("单车").setChecked(true);
        assertTrue(Screens.waitFor(() -> markers().size() == 4, 10000));
        // B1001-B1003 and B1006; not B1004 (in use), B1005 (not available) nor B1007 (4.8 km away)
        assertEquals(Set.of("31.232,121.475", "31.2285,121.471", "31.235,121.48", "31.238,121.465"), markers());

        // 刷新 searches again
        home.options.clear();
        home.findViewById(R.id.im_btn_refresh).performClick();
        assertTrue(Screens.waitFor(() -> markers().size() == 4, 10000));

        // relocate: after a pan, the next fix centres the map again (a tick first takes up a
        // relocation the 9 s order poll may have asked for)
        Screens.idleFor(1000);
        home.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.25, 121.5)).build()));
        Screens.idleFor(1000);
        // The pan has taken effect, so the locate button below must move the centre back to the
        // fix.
        assertEquals(31.25, centre().latitude, 0);
        home.findViewById(R.id.im_btn_loction).performClick();
        Screens.idleFor(1000);
        assertEquals(LAT, centre().latitude, 0);

        // a ride started elsewhere reaches the panel with the 9 s order poll
        TestBackend.call("wechat/startUseBike/L1002");
        assertTrue(Screens.waitFor(() -> Screens.texts(home.findViewById(R.id.ll_user_detail))
                .contains("单车编号：B1002"), 15000));
    }

    @Test
    public void twoBackPressesWithinTwoSecondsCloseEveryScreen() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.im_btn_userinfo).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.im_btn_regist_login).getVisibility());
        home.findViewById(R.id.im_btn_userinfo).performClick();
        // The centre screen is opened so the test can check that exiting finishes it as well.
        Activity centre = Screens.openNextController(home).get();

        back();
        assertEquals(home.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
        // exitTime is moved 2.5 s back, past the 2 s window, so this press only re-arms the exit.
        // The next shift of 1.5 s is inside the window, so the third press closes both screens.
        home.exitTime -= 2500; // the app's clock is the wall clock
        back();
        assertFalse(home.isFinishing());
        home.exitTime -= 1500;
        back();
        assertTrue(home.isFinishing());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void anOrderPollWithNoNetworkKeepsHomeOpen() {
        // With no active network, the poll tick must show the network error and keep home open.
        Screens.network(null);
        home.mHandler.sendEmptyMessage(4101); // the 9 s poll's tick
        Screens.idleFor(100);
        assertEquals(home.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aroundBoxIsMinLatMinLngMaxLatMaxLngOfTheRadius() {
        double[] box = LatLonUtil.getAround(LAT, LNG, 2000);
        // This works out metres per degree from a radius of 6378137 m: about 111,319.5 m for
        // latitude and, times cos 31.2304° ≈ 0.855, about 95,180 m for longitude.
        double latMetres = 6378137 * Math.PI / 180, lngMetres = latMetres * Math.cos(Math.toRadians(LAT));
        // 1.5 km away lies inside, 2.5 km outside, on each side
        assertTrue(box[0] < LAT - 1500 / latMetres && box[0] > LAT - 2500 / latMetres);
        assertTrue(box[1] < LNG - 1500 / lngMetres && box[1] > LNG - 2500 / lngMetres);
        assertTrue(box[2] > LAT + 1500 / latMetres && box[2] < LAT + 2500 / latMetres);
        assertTrue(box[3] > LNG + 1500 / lngMetres && box[3] < LNG + 2500 / lngMetres);
    }

    private void back() {
        // onKeyDown is called directly, without dispatching the event through the window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The location carries the current wall time and is handed to the shadow LocationManager.
     */
    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    private LatLng centre() {
        // The map centre is read from the map's private status field.
        MapStatus status = ReflectionHelpers.getField(home.mBaiduMap, "status");
        return status.target;
    }

    /**
     * Each position becomes a "lat,lng" string, e.g. "31.233,121.472". A null options list yields
     * an empty set.
     */
    private Set<String> markers() {
        Set<String> points = new HashSet<>();
        if (home.options != null) {
            for (OverlayOptions option : home.options) {
                LatLng point = ReflectionHelpers.getField(option, "position");
                points.add(point.latitude + "," + point.longitude);
            }
        }
        return points;
    }

    /**
     * The tab is found by its label, and an AssertionError names the label when no tab matches.
     */
    private RadioButton tab(String text) {
        RadioGroup group = home.findViewById(R.id.radiogroup_list);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((RadioButton) group.getChildAt(i)).getText().toString())) {
                return (RadioButton) group.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }
}
