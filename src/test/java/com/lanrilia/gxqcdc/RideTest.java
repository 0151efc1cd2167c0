/*
 * Drives rides through the home screen's ride panel and through OrderStatusActivity against the
 * test backend, checking both the texts on screen and the server's state after each step. Most
 * tests log in as a user whose backend data already holds a ride. They answer the panel's dialogs
 * with confirm and open RxDialogPayTip with pay. storePromotions first runs SplashActivity so that
 * SdkGlobalVars holds the promotion regions, which decide whether the discount label shows. payTip
 * builds the tip directly from JSON entities, so the choice between paying at once and asking for
 * a recharge can be tested for any balance without a server order.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;
import backend.Data;

import com.google.gson.Gson;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.entity.LoginEntity;
import com.lanrilia.gxqcdc.entity.UnfishedOrderEntity;
import com.lanrilia.gxqcdc.ui.activity.SplashActivity;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;
import com.lanrilia.gxqcdc.ui.activity.home.OrderStatusActivity;
import com.lanrilia.gxqcdc.ui.interfaceListen.CallBackNext;
import com.lanrilia.gxqcdc.ui.widget.RxDialogPayTip;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ride panel on home (pause and resume, fee explanation, 还车) and settling the ride on
 * OrderStatusActivity; the pay tip's choice by balance and fee, and by the tab's vehicle.
 */
@RunWith(AppTestRunner.class)
public class RideTest {

    /**
     * Used to check the backend directly (vehicle status, balances, trades) after actions taken on
     * screen.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.fresh();
    }

    @Test
    public void bikePanelPausesResumesExplainsAndSettlesThenHomeShowsNoRide() {
        // Must run before home is built, so that the regions are present when the order's fee is
        // shown.
        storePromotions();
        TestBackend.logIn("13800000003");
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        View panel = home.get().findViewById(R.id.ll_user_detail);
        // The panel fills asynchronously once the ride is loaded, so the test waits for the bike
        // number before reading the panel.
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("单车编号：B1004"), 10000));
        List<String> texts = Screens.texts(panel);
        assertTrue(texts.toString(), texts.contains("正在使用...") && texts.contains("暂停使用"));
        // The usage time is computed from the ride's start time in the backend data; for this ride
        // it reads 25 minutes.
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("使用时间：") && t.contains("25分钟")));

        confirm(panel, R.id.tv_btn_right, "暂停使用车车辆将持续计费哦");
        assertTrue(Screens.waitFor(() -> "暂停使用成功".equals(Screens.dialogText(R.id.load_text_tv)), 10000));
        // After a pause the right button reads "继续使用" and the server marks the bike SUSPEND.
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("继续使用"), 10000));
        assertEquals("SUSPEND", server.vehicleStatus("B1004"));
        assertTrue(Screens.texts(panel).contains("暂停使用"));
        // The same right button now resumes, and its dialog asks a different question.
        confirm(panel, R.id.tv_btn_right, "继续使用单车？");
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("暂停使用"), 10000));
        assertEquals("IN_USE", server.vehicleStatus("B1004"));

        // The fee-detail link opens a fee-standard screen whose text depends on the vehicle: a
        // bike's starts with "单车收费标准".
        panel.findViewById(R.id.tv_feedetail).performClick();
        Activity fees = Screens.openNext(home.get());
        assertTrue(Screens.texts(fees.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("单车收费标准")));

        // 还车 → the order's fee, with the promotion label (B1004 stands in the region)
        confirm(panel, R.id.tv_btn_left, "确认还车？");
        // The request is kept because Robolectric does not deliver results by itself; it is fed
        // back to home later. Peeking leaves the intent in place for openNext.
        Intent request = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
        assertEquals(HomeMainActivity.REQUEST_STATUS, shadowOf(home.get()).peekNextStartedActivityForResult().requestCode);
        OrderStatusActivity status = (OrderStatusActivity) Screens.openNext(home.get());
        TextView fee = status.findViewById(R.id.tv_userfee);
        // The fee text is filled in asynchronously; this bike's ride costs 1.5.
        assertTrue(Screens.waitFor(() -> "单车使用费1.5元".equals(fee.getText().toString()), 10000));
        assertEquals("1.5", ((TextView) status.findViewById(R.id.tv_jine)).getText().toString());
        // Visible because promotions were stored and B1004 lies in a region. The refusal test
        // shows the same label GONE outside any region.
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_youhui).getVisibility());

        // The balance is above 1.5, so the tip offers "确认" and pays at once.
        Dialog pay = pay(status, "确认");
        assertEquals("支付成功", Screens.text(pay, R.id.tv_tip5));
        pay.findViewById(R.id.tv_btn_next).performClick();
        assertTrue(status.isFinishing());
        // The balance ends at 87.0 after the 1.5 fee. The bike returns to AVAIL, and a BALANCE_PAY
        // trade of 1.5 is recorded.
        assertEquals(87.0, server.user("13800000003").balance, 0);
        assertEquals("AVAIL", server.vehicleStatus("B1004"));
        assertTrue(server.trades("13800000003").stream().anyMatch(t -> t.tradeType.equals("BALANCE_PAY") && t.fee == 1.5));

        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        // Delivering OrderStatusActivity's RESULT_OK under the saved request makes home reload.
        // With no ride left, the panel shows the QR-code hint instead.
        shadowOf(home.get()).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("如网络环境差建议拍照开锁二维码至有网络地区开锁后取车"), 10000));
        Screens.destroyHome(home);
    }

    @Test
    public void carPanelShowsBrandPlateAndPictureAndASettlementShortOfBalanceLeadsToRecharge() {
        TestBackend.logIn("13800000004");
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        View panel = home.get().findViewById(R.id.ll_user_detail);
        // A car panel shows the brand and the plate, and loads the car's picture asynchronously.
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("别克英朗"), 10000));
        assertTrue(Screens.texts(panel).contains("沪C34567"));
        ImageView picture = panel.findViewById(R.id.im_car);
        // The drawable stays null until the picture has been fetched.
        assertTrue(Screens.waitFor(() -> picture.getDrawable() != null, 10000));
        panel.findViewById(R.id.tv_feedetail).performClick();
        Activity fees = Screens.openNext(home.get());
        assertTrue(Screens.texts(fees.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("汽车收费标准")));

        confirm(panel, R.id.tv_btn_left, "确认还车？");
        OrderStatusActivity status = (OrderStatusActivity) Screens.openNext(home.get());
        TextView fee = status.findViewById(R.id.tv_userfee);
        // This car ride costs 90.0, against a balance of 35.0.
        assertTrue(Screens.waitFor(() -> "汽车使用费90.0元".equals(fee.getText().toString()), 10000));
        Dialog pay = pay(status, "立即支付");
        // The shortfall is fee minus balance: 90.0 − 35.0 = 55.0.
        assertEquals("您需充值：55.0元", Screens.text(pay, R.id.tv_tip4));
        // With a shortfall, the button closes the order screen and opens recharge with tradetype
        // CHARGE, leaving the balance untouched at 35.0.
        pay.findViewById(R.id.tv_btn_next).performClick();
        assertTrue(status.isFinishing());
        Intent recharge = shadowOf(status).getNextStartedActivity();
        assertTrue(recharge.getComponent().getClassName().endsWith(".RechargeAmountActivity"));
        assertEquals("CHARGE", recharge.getStringExtra("tradetype"));
        assertEquals(35.0, server.user("13800000004").balance, 0);
        Screens.destroyHome(home);
    }

    @Test
    public void withABikeAndACarTheTabsVehicleIsTheOneThePayTipWeighsAndSettles() throws Exception {
        TestBackend.logIn("13800000004"); // balance 35.0, riding car C2003
        // Unlocking lock L1001 starts a bike ride (B1001, as the panel shows below) while the car
        // ride continues, so the user holds two rides at once.
        TestBackend.call("wechat/startUseBike/L1001");
        long now = System.currentTimeMillis();
        // The rides in the server's list are edited in place, so the next fee request sees the new
        // start times. The car gets 30 minutes; the bike gets 20×60−1 = 1199 minutes.
        for (Data.Ride ride : server.rides()) {
            // the bike 20 h (60.0, above the balance), the car 30 min (30.0, below it)
            ride.startTime = now - (ride.car ? 30 : 20 * 60 - 1) * 60_000L;
        }
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        View panel = home.get().findViewById(R.id.ll_user_detail);
        RadioGroup tabs = home.get().findViewById(R.id.radiogroup_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("别克英朗"), 10000));

        // The first tab selects the bike ride, and the panel switches to B1001.
        tabs.getChildAt(0).performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("单车编号：B1001"), 10000));
        confirm(panel, R.id.tv_btn_left, "确认还车？");
        OrderStatusActivity status = (OrderStatusActivity) Screens.openNext(home.get());
        assertTrue(Screens.waitFor(() -> Screens.text(status, R.id.tv_userfee).equals("单车使用费60.0元"), 10000));
        Dialog pay = pay(status, "立即支付");
        assertEquals("订单金额：60.0元", Screens.text(pay, R.id.tv_tip3));
        // The tip weighs the bike's 60.0 against the 35.0 balance, so the user must recharge 25.0.
        assertEquals("您需充值：25.0元", Screens.text(pay, R.id.tv_tip4));
        // Dismissed without paying, so the car settlement below still starts from 35.0.
        pay.dismiss();

        // The second tab selects the car, and 还车 now settles C2003 rather than the bike.
        tabs.getChildAt(1).performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(panel).contains("别克英朗"), 10000));
        confirm(panel, R.id.tv_btn_left, "确认还车？");
        OrderStatusActivity carStatus = (OrderStatusActivity) Screens.openNext(home.get());
        assertTrue(Screens.waitFor(() -> Screens.text(carStatus, R.id.tv_userfee).equals("汽车使用费30.0元"), 10000));
        // 30.0 is below 35.0, so the tip pays at once, leaving 35.0 − 30.0 = 5.0.
        assertEquals("支付成功", Screens.text(pay(carStatus, "确认"), R.id.tv_tip5));
        assertEquals(5.0, server.user("13800000004").balance, 0);
        assertEquals("AVAIL", server.vehicleStatus("C2003"));
        // The bike is still IN_USE: the tip settled only the selected tab's vehicle.
        assertEquals("IN_USE", server.vehicleStatus("B1001"));
        Screens.destroyHome(home);
    }

    @Test
    public void aRefusedSettlementShowsTheMessageAndTriesAgainOutsideAPromotionRegion() throws Exception {
        storePromotions();
        TestBackend.logIn("13800000001");
        TestBackend.call("wechat/startUseBike/L1007"); // 31.265, 121.505: outside the promotion region
        // With no home screen involved, the stored vehicle key tells OrderStatusActivity to load
        // the bike order.
        SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_bike);
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        TextView fee = status.findViewById(R.id.tv_userfee);
        assertTrue(Screens.waitFor(() -> "单车使用费1.5元".equals(fee.getText().toString()), 10000));
        // Promotions are stored, but the ride is outside every region, so the discount label is
        // hidden.
        assertEquals(View.GONE, status.findViewById(R.id.tv_youhui).getVisibility());

        TestBackend.call("wechat/finishBike"); // settled elsewhere meanwhile: the stand-in refuses the next one
        status.findViewById(R.id.tv_btn_pay).performClick();
        // The server's refusal message is shown in a dialog.
        assertTrue(Screens.waitFor(() -> "您没有正在使用的单车".equals(Screens.dialogText(R.id.tv_content)), 10000));
        Dialog refusal = ShadowDialog.getLatestDialog();
        // Confirming the refusal retries the settlement. The server still finds no ride, so a new
        // dialog with the same text appears.
        refusal.findViewById(R.id.tv_sure).performClick();
        // The first check makes sure the wait matches the new dialog and not the one already on
        // screen.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != refusal
                && "您没有正在使用的单车".equals(Screens.dialogText(R.id.tv_content)), 10000));
    }

    @Test
    public void payTipPaysOnlyWithABalanceAboveTheFee() {
        SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, SPKeyManager.key_bike);
        Activity activity = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        // The order is built directly from JSON: a bike with fee 1.5, with no ride on the server.
        UnfishedOrderEntity order = new Gson().fromJson(
                "{\"code\":0,\"count\":1,\"entity\":[{\"bike\":{\"bikeNo\":\"B1\",\"status\":\"IN_USE\",\"fee\":1.5}}]}",
                UnfishedOrderEntity.class);
        String[] answer = new String[1];
        // above the fee: pays at once (finishBike; without a login the stand-in refuses)
        Dialog tip = payTip(activity, 2.0, order, obj -> answer[0] = obj.toString());
        // Above the fee, the tip starts paying at once and shows its paying text before the server
        // answers.
        assertEquals("正在支付中...", Screens.text(tip, R.id.tv_tip5));
        // The callback receives the server's answer text; without a login, that is the login
        // refusal.
        assertTrue(Screens.waitFor(() -> "请先登录".equals(answer[0]), 10000));
        // equal to and below the fee: the shortfall
        tip = payTip(activity, 1.5, order, null);
        assertEquals("余额不足", Screens.text(tip, R.id.tv_tip1));
        // A balance equal to the fee counts as not enough: the tip asks for a recharge, with a
        // shortfall of 1.5 − 1.5 = 0.0.
        assertEquals("您需充值：0.0元", Screens.text(tip, R.id.tv_tip4));
        tip = payTip(activity, 1.0, order, null);
        assertEquals("账户余额：1.0元", Screens.text(tip, R.id.tv_tip2));
        assertEquals("订单金额：1.5元", Screens.text(tip, R.id.tv_tip3));
        // A balance of 1.0 against a fee of 1.5 leaves 0.5 to recharge, and the button becomes
        // "立即支付".
        assertEquals("您需充值：0.5元", Screens.text(tip, R.id.tv_tip4));
        assertEquals("立即支付", Screens.text(tip, R.id.tv_btn_next));
    }

    @Test
    public void aSettlementWithNoNetworkClosesThePayTipWithTheReason() {
        Activity activity = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        // Removes the active network; the previous one is not needed again in this test.
        Screens.network(null);
        // Both the bike and the car paths are checked. The vehicle key doubles as the order JSON's
        // field name, so each order matches the stored vehicle.
        for (String vehicle : new String[] {SPKeyManager.key_bike, SPKeyManager.key_car}) {
            SPManager.instance().setString(SPKeyManager.SP_CUR_VENCHICLE, vehicle);
            UnfishedOrderEntity order = new Gson().fromJson(
                    "{\"code\":0,\"count\":1,\"entity\":[{\"" + vehicle + "\":{\"fee\":1.5}}]}", UnfishedOrderEntity.class);
            String[] answer = new String[1];
            // A balance of 2.0 is above the 1.5 fee, so the tip tries to pay at once.
            Dialog tip = payTip(activity, 2.0, order, obj -> answer[0] = obj.toString());
            // Checked without waiting: with no network the callback gets the network-error string
            // at once, and the tip has already closed.
            assertEquals(vehicle, activity.getString(R.string.networkerror), answer[0]);
            assertFalse(vehicle, tip.isShowing());
        }
    }

    /**
     * Builds the tip from a logged-in user with the given balance, for example "balance":2.0, and
     * an order. It shows the tip first, then sets its mode. next may be null when the test only
     * reads texts.
     */
    private static Dialog payTip(Activity activity, double balance, UnfishedOrderEntity order,
            CallBackNext next) {
        LoginEntity user = new Gson().fromJson("{\"code\":0,\"entity\":[{\"valid\":true,\"balance\":" + balance + "}]}",
                LoginEntity.class);
        RxDialogPayTip tip = new RxDialogPayTip(activity);
        tip.show();
        tip.setStatusMode(user, order, next);
        return tip;
    }

    /** Taps 支付 and waits for the pay tip to offer the button. */
    private static Dialog pay(OrderStatusActivity status, String button) {
        status.findViewById(R.id.tv_btn_pay).performClick();
        // The tip is a private field of the activity, read by reflection after the click has
        // created it.
        Dialog pay = ReflectionHelpers.getField(status, "rxDialogPayTip");
        // The button label appears only after the tip has weighed the balance against the fee, so
        // the test waits for it.
        assertTrue(Screens.waitFor(() -> button.equals(Screens.text(pay, R.id.tv_btn_next)), 10000));
        return pay;
    }

    /** Confirms the panel button's dialog, checking its question. */
    private static void confirm(View panel, int button, String question) {
        panel.findViewById(button).performClick();
        // Checks the question of the latest dialog before confirming, so a wrong dialog fails here
        // rather than later.
        assertEquals(question, Screens.dialogText(R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    /** The promotion regions, stored as the splash stores them. */
    private static void storePromotions() {
        // The splash fetches the promotion regions into the SdkGlobalVars singleton. The singleton
        // keeps them after the splash is destroyed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Screens.waitFor(() -> SdkGlobalVars.getInstance().getRegionPromotion() != null, 10000));
        splash.destroy();
    }
}
