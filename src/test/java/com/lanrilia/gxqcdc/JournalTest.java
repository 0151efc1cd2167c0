/*
 * Drives the trade journal (TradingOrderListActivity) and checks its rows against the backend's
 * own trade records. Rows are compared as text lists. expected() builds the name, fee with 元, date
 * and payment name a row should show, and newest() picks the trade with the highest id, which must
 * be the first row. The type filter is a popup that openFilter reads back, marking the selected
 * row by its accent background. TYPES maps each popup position to the trade type it asks for. The
 * paging retry case reuses MyBookTest's helper.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Data;

import com.lanrilia.gxqcdc.ui.activity.TradingOrderDetailActivity;
import com.lanrilia.gxqcdc.ui.activity.TradingOrderListActivity;
import com.lanrilia.gxqcdc.utils.RxDataUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade journal, its type filter, paging, empty view and detail.
 */
@RunWith(AppTestRunner.class)
public class JournalTest {
    /**
     * Maps the backend's payType codes to the payment names that rows and the detail show; a
     * payType missing here gives null and fails the comparison.
     */
    private static final Map<String, String> PAY_NAMES = Map.of("ALIPAY", "支付宝支付", "BALANCE", "余额支付");
    /**
     * Popup position i filters on TYPES[i]; the empty string at 0 means no filter, and newest("")
     * likewise matches any type.
     */
    private static final String[] TYPES = {"", "CHARGE", "BAOZHENGJIN", "YAJIN", "BOOK", "BALANCE_PAY", "BALANCE_ADJUST",
            "REFUND_BAOZHENGJIN", "REFUND_YAJIN", "REFUND_BOOK"};

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    /** Opens the type popup; its rows' labels, trimmed, the marked one with " *". */
    private static List<String> openFilter(TradingOrderListActivity journal, ListView[] popup) {
        journal.findViewById(R.id.tv_order_type).performClick();
        // popup is an out-parameter: the caller gets the ListView back so it can click an item
        // after the labels are read.
        popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_order_type);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < popup[0].getAdapter().getCount(); i++) {
            TextView row = popup[0].getAdapter().getView(i, null, popup[0]).findViewById(R.id.tv_order_type_item);
            // Only the background colour marks the selected row: the row whose colour equals
            // colorAccent gets " *".
            int colour = ((ColorDrawable) row.getBackground()).getColor();
            labels.add(row.getText().toString().trim() + (colour == journal.getResources().getColor(R.color.colorAccent) ? " *" : ""));
        }
        return labels;
    }

    private static List<String> row(RecyclerView list, int i) {
        return Screens.texts(list.getChildAt(i));
    }

    private static Data.Trade newest(String tradeType) {
        // get() throws when the user has no trade of that type, so callers only ask for types the
        // user has.
        return TestBackend.server().trades("13800000001").stream().filter(t -> tradeType.isEmpty() || t.tradeType.equals(tradeType))
                .max(Comparator.comparingInt(t -> t.id)).get();
    }

    private static String expected(Data.Trade trade, String name) {
        return List.of(name, RxDataUtils.getMoneyFormat(trade.fee) + "元", trade.lastModifiedDateStr, PAY_NAMES.get(trade.payType)).toString();
    }

    @Test
    public void journalPagesFiltersAndOpensDetail() {
        TestBackend.logIn("13800000001");
        TradingOrderListActivity journal = Robolectric.buildActivity(TradingOrderListActivity.class).setup().get();
        RecyclerView list = journal.findViewById(R.id.recycler_order);
        // The 23 items include the footer row, which must be last once paging ends.
        assertTrue(Screens.waitFor(() -> MyBookTest.lastRowIs(list, "没有更多数据", 23), 8000));
        ListView[] popup = new ListView[1];
        List<String> labels = openFilter(journal, popup);
        assertEquals(List.of("全部流水 *", "支付宝充值", "保证金付款", "押金付款", "预约金付款", "支付订单", "余额调整", "保证金退款", "押金退款",
                "预约金退款"), labels);
        // Scrolls back up because lastRowIs left the list at its end. Row 0 must be the newest
        // trade, named by the popup label at its type's index in TYPES.
        list.scrollToPosition(0);
        Screens.idleFor(100);
        Data.Trade newest = newest("");
        assertEquals(expected(newest, labels.get(List.of(TYPES).indexOf(newest.tradeType))), row(list, 0).toString());
        // Position 8 is REFUND_YAJIN. The list then holds 2 items, one refund row plus the footer,
        // and both the header text and the marked popup row follow the choice.
        popup[0].performItemClick(null, 8, 8);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 0).contains("押金退款"), 5000));
        assertEquals("押金退款", ((TextView) journal.findViewById(R.id.tv_order_type)).getText().toString().trim());
        assertEquals("押金退款 *", openFilter(journal, popup).get(8));

        list.getChildAt(0).performClick();
        // The detail is built from the intent the row click started, since Robolectric does not
        // launch it by itself.
        TradingOrderDetailActivity detail = Robolectric.buildActivity(
                TradingOrderDetailActivity.class, shadowOf(journal).getNextStartedActivity()).setup().get();
        Data.Trade refund = newest("REFUND_YAJIN");
        // The detail shows the fee through Double.toString, not the list's money format.
        assertEquals(List.of("交易详情", "交易状态", "已退款", "交易金额", Double.toString(refund.fee), "交易时间", refund.lastModifiedDateStr,
                "支付方式", PAY_NAMES.get(refund.payType)), Screens.texts(detail.findViewById(android.R.id.content)));
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() {
        // Same refused-page check as for bookings, with this user's 23 journal items.
        MyBookTest.aRefusedPageIsAskedForAgain(TradingOrderListActivity.class, R.id.recycler_order, 23);
    }

    @Test
    public void eachTypeFilterAsksForItsTradesAndNamesThem() {
        TestBackend.logIn("13800000001");
        TradingOrderListActivity journal = Robolectric.buildActivity(TradingOrderListActivity.class).setup().get();
        RecyclerView list = journal.findViewById(R.id.recycler_order);
        // 21 items: the test goes on as soon as the first load is in, without waiting for further
        // pages.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 21, 5000));
        ListView[] popup = new ListView[1];
        // Each label is read before its click so it can name the expected row. The list must then
        // hold that type's trade count plus the footer, with that type's newest trade first.
        for (int type = 1; type < TYPES.length; type++) {
            String label = openFilter(journal, popup).get(type);
            popup[0].performItemClick(null, type, type);
            String tradeType = TYPES[type];
            long count = TestBackend.server().trades("13800000001").stream().filter(t -> t.tradeType.equals(tradeType)).count();
            assertTrue(label, Screens.waitFor(() -> list.getAdapter().getItemCount() == count + 1
                    && row(list, 0).toString().equals(expected(newest(tradeType), label)), 5000));
        }

        // 13800000002 has no trades, so the only item is the empty view's row.
        TestBackend.logIn("13800000002");
        RecyclerView empty = Robolectric.buildActivity(TradingOrderListActivity.class).setup().get().findViewById(R.id.recycler_order);
        assertTrue(Screens.waitFor(() -> empty.getAdapter().getItemCount() == 1 && row(empty, 0).contains("暂无数据，点击刷新"), 5000));
    }
}
