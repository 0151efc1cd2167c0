/*
 * Exercises BookActivity, the booking form, against TestBackend, with a user logged in and the
 * backend's service config stored before each test. Helpers catch the picker dialog a row opens,
 * set its NumberPicker wheels by index, and rewrite shown dates into the form the backend
 * receives. One test books from home's third tab through the pickers, the price popup and an SMS
 * code, ending in a backend booking and an unpaid Alipay trade. The others check the field checks
 * with PaidAliPay making payment succeed, the screen closing when no config is read, and the
 * amounts for bike, car and 不计免赔.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Data;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.entity.ServiceConfigEntity;
import com.lanrilia.gxqcdc.ui.activity.BookActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.utils.alipay.AliPayTools;
import com.lanrilia.gxqcdc.utils.alipay.onRequestListener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking a vehicle from home's 预约用车 tab, its checks and amounts.
 */
@RunWith(AppTestRunner.class)
public class BookTest {
    /**
     * This seeded user is logged in for every test, and the SMS codes are sent to this number.
     */
    private static final String USER = "13800000001";

    /**
     * Alipay answering paid: only these tests may make a payment paid. Robolectric cannot
     * instrument the SDK's PayTask (its bytecode breaks ASM's frame computation), so the app's own
     * AliPayTools.payV2 answers success here, on the main thread as it does.
     */
    @Implements(AliPayTools.class)
    public static class PaidAliPay {
        /**
         * The whole of payV2 is replaced, so no order string or sign reaches PayTask; the listener
         * still runs later on the main looper, not inside the click.
         */
        @Implementation
        protected static void payV2(Activity activity, String orderParam, String sign, final onRequestListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess("{}"));
        }
    }

    /** The stand-in's service config stored as SplashActivity stores it. */
    static void storeServiceConfig() throws Exception {
        // Fetches the config from the backend's wechat/getServiceConfig over HTTP, parses it with
        // Gson and stores its first entity serialized; get(0) throws if the entity list is empty.
        try (InputStream in = new URL(TestBackend.server().baseUrl() + "wechat/getServiceConfig").openStream()) {
            ServiceConfigEntity config = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), ServiceConfigEntity.class);
            SdkGlobalVars.getInstance().setServiceConfig(SdkGlobalVars.getInstance().serializeServiceConfig(config.getEntity().get(0)));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Reset, login and config run in this order for every test, so each test starts logged in
        // with a stored config.
        TestBackend.fresh();
        TestBackend.logIn(USER);
        storeServiceConfig();
    }

    private static Dialog pickerAfterClick(View row) {
        // The dialog shown before the click is kept so the wait compares by identity and only
        // accepts a newly opened picker, for at most 5 seconds.
        Dialog before = ShadowDialog.getLatestDialog();
        row.performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before, 5000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The walk is depth-first and collects every NumberPicker in view-tree order, which is the
     * order of the wheel indexes given to pick.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * The arguments are index and value pairs; for example 3, 9, 4, 30 sets wheel 3 to 9 and wheel
     * 4 to 30, and an odd trailing value is ignored. android.R.id.button1 is the dialog's positive
     * button, which confirms the choice.
     */
    private static void pick(Dialog picker, int... wheelValues) {
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        for (int i = 0; i + 1 < wheelValues.length; i += 2) {
            wheels.get(wheelValues[i]).setValue(wheelValues[i + 1]);
        }
        picker.findViewById(android.R.id.button1).performClick();
    }

    private static String text(BookActivity book, int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    /**
     * Each 年, 月 and 日 becomes a hyphen and 时 a colon, while 分 is dropped; the digits are kept
     * exactly as shown, leading zeros included.
     */
    private static String asSent(String shown) {
        return shown.replaceAll("(\\d+)年(\\d+)月(\\d+)日 (\\d+)时(\\d+)分", "$1-$2-$3 $4:$5");
    }

    @Test
    public void bookFromHomeTabEndsInUnpaidAlipay() {
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        ((RadioGroup) home.get().findViewById(R.id.radiogroup_list)).getChildAt(2).performClick();
        // The third child of home's tab group is the booking tab, and clicking it starts
        // BookActivity.
        BookActivity book = (BookActivity) Screens.openNext(home.get());

        // Wheel 0 set to 3 selects the region that the next line checks.
        pick(pickerAfterClick(book.findViewById(R.id.layout_address)), 0, 3);
        assertEquals("浙江省杭州市西湖区", text(book, R.id.tv_province) + text(book, R.id.tv_city) + text(book, R.id.tv_county));
        // The expected endings show that wheels 3 and 4 hold the hour and minute. For the return
        // date wheel 0 is also set to 1, and its first five characters (the year and 年) must then
        // differ from the use date's.
        pick(pickerAfterClick(book.findViewById(R.id.layout_use_date)), 3, 9, 4, 30);
        pick(pickerAfterClick(book.findViewById(R.id.layout_return_date)), 0, 1, 3, 18, 4, 5);
        String useDate = text(book, R.id.tv_use_date), returnDate = text(book, R.id.tv_return_date);
        assertTrue(useDate, useDate.endsWith(" 09时30分"));
        assertTrue(returnDate, returnDate.endsWith(" 18时05分") && !returnDate.startsWith(useDate.substring(0, 5)));

        book.findViewById(R.id.tv_car_gaoduan).performClick();
        // Clicking the 高端 car row opens a popup window whose list holds six prices; item 3 sets
        // the row to 600.
        ListView prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_order_type);
        assertEquals(6, prices.getAdapter().getCount());
        prices.performItemClick(null, 3, 3);
        assertEquals("600", text(book, R.id.tv_car_gaoduan));
        // Choosing a price must leave no car-type radio button checked.
        assertEquals(View.NO_ID, ((RadioGroup) book.findViewById(R.id.rp_car_type)).getCheckedRadioButtonId());
        book.findViewById(R.id.chk_bujimianpei).performClick();
        ((EditText) book.findViewById(R.id.et_contact)).setText("李雷");
        ((EditText) book.findViewById(R.id.et_address)).setText("文三路1号");
        ((EditText) book.findViewById(R.id.et_remark)).setText("上午送到");

        book.findViewById(R.id.tv_count_down).performClick();
        // The wait needs the backend to have recorded a code for the user and the button to show a
        // countdown ending in 秒.
        assertTrue(Screens.waitFor(() -> TestBackend.server().lastCode(USER) != null && text(book, R.id.tv_count_down).endsWith("秒"), 5000));
        ((EditText) book.findViewById(R.id.et_identify_code)).setText(TestBackend.server().lastCode(USER));
        // The Robolectric clock is moved ten seconds ahead before the commit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        book.findViewById(R.id.btn_commit).performClick();
        // Without the PaidAliPay shadow the payment ends in the 支付失败 dialog, yet the booking and
        // its trade are already on the backend.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSure, 15000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));

        List<Data.Booking> bookings = TestBackend.server().bookings(USER);
        // The user's latest booking is the one just made. All its fields are compared as one
        // string so that a mismatch shows them together; 250.0 is the car's 200 plus 50 for 不计免赔,
        // as the amount test below shows.
        Data.Booking booking = bookings.get(bookings.size() - 1);
        assertEquals("李雷 " + USER + " 浙江省杭州市西湖区文三路1号 true 600元/天 true 上午送到 250.0 待受理",
                booking.contactName + " " + booking.contactMobile + " " + booking.province + booking.city + booking.county
                        + booking.address + " " + booking.car + " " + booking.carType + " " + booking.buJiMianPei + " "
                        + booking.remark + " " + booking.amount + " " + booking.statusStr);
        assertEquals(asSent(useDate), booking.useDate);
        assertEquals(asSent(returnDate), booking.returnDate);
        // The backend must hold an unpaid trade for this booking's order number with a fee of 250.
        assertTrue(TestBackend.server().pendingTrades().stream().anyMatch(t -> t.orderNo.equals(booking.orderNo) && t.fee == 250));
        Screens.destroyHome(home);
    }

    @Test
    @Config(shadows = PaidAliPay.class)
    public void commitChecksEachFieldThenPaidClosesScreen() {
        // The form is built directly here, not from home's tab.
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        View commit = book.findViewById(R.id.btn_commit);
        EditText mobile = book.findViewById(R.id.et_user_mobile);
        // The checks run in order (contact, address, mobile present, mobile format, code), and
        // each click stops at the first one that fails.
        commit.performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.et_contact)).setText("李雷");
        commit.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.et_address)).setText("南京东路1号");
        mobile.setText("");
        commit.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("1380000");
        commit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No dialog may appear while a field check fails, so no order number is asked for.
        assertNull("no order number is asked for", ShadowDialog.getLatestDialog());
        mobile.setText(USER);
        commit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        book.findViewById(R.id.tv_count_down).performClick();
        assertTrue(Screens.waitFor(() -> TestBackend.server().lastCode(USER) != null, 5000));
        ((EditText) book.findViewById(R.id.et_identify_code)).setText(TestBackend.server().lastCode(USER));
        // With PaidAliPay the listener reports success and the dialog reads 支付成功; the screen stays
        // open until that dialog's sure button is clicked.
        commit.performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSure, 15000));
        Dialog paid = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(paid.getWindow().getDecorView()).contains("支付成功"));
        assertFalse(book.isFinishing());
        paid.findViewById(R.id.tv_sure).performClick();
        // The wait's result is ignored; the next line makes the assertion.
        Screens.waitFor(book::isFinishing, 2000);
        assertTrue(book.isFinishing());
    }

    @Test
    public void aStoredConfigThatReadsAsNoneClosesTheScreen() throws Exception {
        // Whatever serializeServiceConfig makes of null is stored, so BookActivity reads no
        // config, shows 初始信息未获取 and finishes.
        SdkGlobalVars.getInstance().setServiceConfig(SdkGlobalVars.getInstance().serializeServiceConfig(null));
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        assertEquals("初始信息未获取", ShadowToast.getTextOfLatestToast());
        assertTrue(book.isFinishing());
    }

    @Test
    public void amountFollowsBikeCarAndBuJiMianPei() {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        View carRows = book.findViewById(R.id.layout_car_type);
        // The form starts as a car at 200.00元. Bike hides the car rows and costs 20.00元; back to
        // car, checking 不计免赔 adds 50.00元 for 250.00元, and switching to bike then gives 20.00元
        // again, so 不计免赔 adds nothing to a bike.
        assertEquals("200.00元", text(book, R.id.tv_total_amount));
        book.findViewById(R.id.rb_bike).performClick();
        assertEquals(View.GONE, carRows.getVisibility());
        assertEquals("20.00元 20.00元", text(book, R.id.tv_amount) + " " + text(book, R.id.tv_total_amount));
        book.findViewById(R.id.rb_car).performClick();
        assertEquals(View.VISIBLE, carRows.getVisibility());
        book.findViewById(R.id.chk_bujimianpei).performClick();
        assertEquals("200.00元 50.00元 250.00元", text(book, R.id.tv_amount) + " " + text(book, R.id.tv_bujimianpei)
                + " " + text(book, R.id.tv_total_amount));
        book.findViewById(R.id.rb_bike).performClick();
        assertEquals("20.00元", text(book, R.id.tv_total_amount));
    }
}
