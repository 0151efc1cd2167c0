/*
 * Drives the wallet and recharge screens against the test backend, and each test starts from that
 * backend's reset data through TestBackend.fresh() in setUp. wallet() logs a user in, builds
 * MyWalletActivity and waits until rows() reaches an expected string, so each user's data in the
 * backend decides what the rows show. unpaid() checks a payment attempt on two sides: the latest
 * toast must be the failure text, and the backend must hold a pending trade of that type carrying
 * the amount. Most pay tests move the shadow system clock 10 s forward before clicking a pay
 * button.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import backend.Data;

import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.ui.activity.CenterActivity;
import com.lanrilia.gxqcdc.ui.activity.MyWalletActivity;
import com.lanrilia.gxqcdc.ui.activity.RechargeAmountActivity;
import com.lanrilia.gxqcdc.ui.activity.RechargeProtocolActivity;
import com.lanrilia.gxqcdc.ui.activity.TradingOrderListActivity;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSure;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;
import com.lanrilia.gxqcdc.utils.RxDataUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet and recharge: rows from the stand-in, YaJin take-back, deposit and recharge
 * payments through the Alipay chain (unpaid here).
 */
@RunWith(AppTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.fresh();
        BookTest.storeServiceConfig();
    }

    /** Balance, YaJin and BaoZhengJin, then the bike row and car row (button or text). */
    private static String rows(Activity wallet) {
        // Each row joins its button text and its text view with no space between them, because
        // Screens.text gives "" for a view that is not VISIBLE and the expected strings carry only
        // one of the two, e.g. "10.00 0.00 缴纳 0.00 缴纳".
        return Screens.text(wallet, R.id.tv_balance) + " " + Screens.text(wallet, R.id.tv_amount_bike) + " " + Screens.text(wallet, R.id.btn_recharge_bike)
                + Screens.text(wallet, R.id.tv_recharge_bike) + " " + Screens.text(wallet, R.id.tv_amount_car) + " "
                + Screens.text(wallet, R.id.btn_recharge_car) + Screens.text(wallet, R.id.tv_recharge_car);
    }

    private static MyWalletActivity wallet(String user, String shows) {
        TestBackend.logIn(user);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The waitFor result is ignored here; on a timeout the assertEquals below fails and
        // reports the rows actually shown.
        Screens.waitFor(() -> rows(wallet).equals(shows), 5000);
        assertEquals(shows, rows(wallet));
        return wallet;
    }

    /**
     * amount is a double, so an int argument such as 99 compares as 99.0 against t.fee and is
     * written as "99.0" in the total_amount text that orderInfo must contain.
     */
    private static boolean unpaid(String tradeType, double amount) {
        return "支付失败".equals(ShadowToast.getTextOfLatestToast()) && TestBackend.server().pendingTrades().stream()
                .anyMatch(t -> t.tradeType.equals(tradeType) && t.fee == amount && t.orderInfo.contains("\"total_amount\":\"" + amount + "\""));
    }

    @Test
    public void walletFromCentreTakesBackYaJin() {
        TestBackend.logIn("13800000001");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.layout_my_wallet).performClick();
        MyWalletActivity wallet = (MyWalletActivity) Screens.openNext(centre);
        // For user 13800000001 the backend data gives a balance of 100.00, a YaJin of 99.00 with
        // its refund button, and a BaoZhengJin of 1000.00 that is still locked for 12 days.
        assertTrue(Screens.waitFor(() -> rows(wallet).equals("100.00 99.00 申请退款 1000.00 12天后可退还"), 5000));

        wallet.findViewById(R.id.btn_recharge_bike).performClick();
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSure, 5000));
        RxDialogSure notice = (RxDialogSure) ShadowDialog.getLatestDialog();
        assertEquals(List.of("提示", "退款处理时间为1-3工作日，请您耐心等待。", "我知道了"), Screens.texts(notice.getWindow().getDecorView()));
        // The take-back record and the user both stay NOT_START while the notice is open.
        Data.TakeBack record = TestBackend.server().takeBacks("13800000001").get(0);
        assertEquals("NOT_START NOT_START", record.takeBackStatus + " " + TestBackend.server().user("13800000001").takeBackStatus);
        notice.getSureView().performClick();
        assertTrue(Screens.waitFor(() -> rows(wallet).equals("100.00 99.00 已提交退款申请 1000.00 12天后可退还"), 5000));

        // The recharge is started for a result, so the test fakes the whole payment. It raises the
        // balance in the backend directly and then hands RESULT_OK back, which should make the
        // wallet reload and show 150.00.
        wallet.findViewById(R.id.btn_commit).performClick();
        ShadowActivity.IntentForResult charge = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals("CHARGE", charge.intent.getStringExtra("tradetype"));
        TestBackend.server().user("13800000001").balance = 150;
        shadowOf(wallet).receiveResult(charge.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> Screens.text(wallet, R.id.tv_balance).equals("150.00"), 5000));

        wallet.findViewById(R.id.tv_trading_orders).performClick();
        assertEquals(TradingOrderListActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void depositsArePaidThroughAlipayUnpaid() {
        MyWalletActivity wallet = wallet("13800000002", "10.00 0.00 缴纳 0.00 缴纳");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        wallet.findViewById(R.id.btn_recharge_bike).performClick();
        assertTrue(Screens.waitFor(() -> unpaid("YAJIN", 99), 15000));
        // The toast is cleared so that the second unpaid() check cannot pass on the failure toast
        // left by the first payment.
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        wallet.findViewById(R.id.btn_recharge_car).performClick();
        assertTrue(Screens.waitFor(() -> unpaid("BAOZHENGJIN", 1000), 15000));
        // Both payments failed, so the rows must be unchanged.
        assertEquals("10.00 0.00 缴纳 0.00 缴纳", rows(wallet));
    }

    @Test
    public void bikeRowFollowsYaJinAndTakeBackStatus() {
        // Each call logs in another user and opens a fresh wallet, so the bike row is checked
        // against four take-back states and one plain balance.
        wallet("13800000006", "30.00 99.00 申请退款 0.00 缴纳");
        wallet("13800000007", "25.00 99.00 已提交退款申请 0.00 缴纳");
        wallet("13800000008", "60.00 99.00 系统已退款，稍后到账 0.00 缴纳");
        wallet("13800000009", "80.00 0.00 缴纳 1000.00 5天后可退还");
        wallet("13800000003", "88.50 99.00 申请退款 0.00 缴纳");
        // This expects two decimals rounded half up for 1.005 and 12.345, and no digit grouping
        // for 1234567.8.
        assertEquals("0.00 1.01 12.35 1234567.80", RxDataUtils.getMoneyFormat(0) + " " + RxDataUtils.getMoneyFormat(1.005) + " "
                + RxDataUtils.getMoneyFormat(12.345) + " " + RxDataUtils.getMoneyFormat(1234567.8));
    }

    @Test
    public void rechargeFromWalletPaysTheChosenAmountUnpaid() {
        MyWalletActivity wallet = wallet("13800000002", "10.00 0.00 缴纳 0.00 缴纳");
        wallet.findViewById(R.id.btn_commit).performClick();
        RechargeAmountActivity recharge = (RechargeAmountActivity) Screens.openNext(wallet);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        recharge.findViewById(R.id.btn_commit).performClick();
        // With no amount clicked, the recharge screen pays 100.
        assertTrue(Screens.waitFor(() -> unpaid("CHARGE", 100), 15000));
        // A failed payment must leave the recharge screen open.
        assertTrue(!recharge.isFinishing());

        recharge.findViewById(R.id.tv_recharge_protocol).performClick();
        Activity protocol = Screens.openNext(recharge);
        assertTrue(protocol instanceof RechargeProtocolActivity);
        assertEquals("充值协议", Screens.text(protocol, R.id.title_tv));
        assertTrue(Screens.text(protocol, R.id.tv_text).contains("可选择10元；20元；50元；100元；的额度进行充值"));
    }

    @Test
    public void oneAmountCheckedAcrossBothGroups() {
        // The screen is opened directly with a YaJin tradetype instead of from the wallet.
        Intent intent = new Intent().putExtra("tradetype", "YAJIN");
        TestBackend.logIn("13800000002");
        RechargeAmountActivity recharge = Robolectric.buildActivity(RechargeAmountActivity.class, intent).setup().get();
        int[] amounts = {R.id.rb_amount_100, R.id.rb_amount_50, R.id.rb_amount_20, R.id.rb_amount_10};
        // The four amounts sit in two groups, and after each click only the clicked button may be
        // checked, including when the click moves the choice across groups.
        for (int click : new int[] {R.id.rb_amount_20, R.id.rb_amount_50, R.id.rb_amount_10}) {
            recharge.findViewById(click).performClick();
            for (int id : amounts) {
                assertEquals(id == click, ((RadioButton) recharge.findViewById(id)).isChecked());
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        recharge.findViewById(R.id.btn_commit).performClick();
        // The last amount clicked, 10, is the one paid.
        assertTrue(Screens.waitFor(() -> unpaid("YAJIN", 10), 15000));
    }

    @Test
    public void aStoredConfigThatReadsAsNoneClosesTheWallet() throws Exception {
        // A null config is serialized and stored, so a value exists but reads back as none.
        // Opening the wallet must then show the toast and finish it, with no login needed.
        SdkGlobalVars.getInstance().setServiceConfig(SdkGlobalVars.getInstance().serializeServiceConfig(null));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals("初始信息未获取", ShadowToast.getTextOfLatestToast());
        assertTrue(wallet.isFinishing());
    }
}
