/*
 * Tests the bookings list, opened from the user centre: its status tabs, paging, empty view,
 * detail and cancel. Rows are read back as text lists after scrolling to the end, where the footer
 * row tells whether paging has ended ("没有更多数据") or the list is empty ("暂无数据，点击刷新"). Item counts
 * include that footer. NetUtils log lines show which pages were asked for and what came back. The
 * static helpers here are shared with JournalTest, so changing them changes both tests.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Data;

import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.ui.activity.BookDetailActivity;
import com.lanrilia.gxqcdc.ui.activity.CenterActivity;
import com.lanrilia.gxqcdc.ui.activity.MyBookActivity;
import com.lanrilia.gxqcdc.ui.widget.RxDialogSureCancel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * My bookings from the user centre, its status tabs, paging, empty view, detail and cancel.
 */
@RunWith(AppTestRunner.class)
public class MyBookTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    /** The texts of each row on screen after scrolling to the end (the footer is a row too). */
    static List<List<String>> rowsAtEnd(RecyclerView list) {
        // Scrolling to the last item lays out the footer; only laid-out children are collected, so
        // rows scrolled off the top are missing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idleFor(100);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Screens.texts(list.getChildAt(i)));
        }
        return rows;
    }

    static boolean lastRowIs(RecyclerView list, String text, int count) {
        List<List<String>> rows = rowsAtEnd(list);
        // True only when the adapter holds exactly count items and the last visible row contains
        // text; it assumes at least one row is on screen.
        return list.getAdapter().getItemCount() == count && rows.get(rows.size() - 1).contains(text);
    }

    /**
     * The screen's second page is refused (a token the stand-in doesn't know) until the user's own
     * is back: the list asks again and ends with every row.
     */
    static void aRefusedPageIsAskedForAgain(Class<? extends Activity> screen, int listId, int count) {
        TestBackend.logIn("13800000001");
        String token = SdkGlobalVars.getInstance().getToken();
        RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(listId);
        // The first page has already gone out with the real token, so only page 2 is refused. The
        // wait looks for a NetUtils line for pageIndex=2 answered with code -1.
        SdkGlobalVars.getInstance().setToken("unknown"); // the first page is asked for already
        assertTrue(Screens.waitFor(() -> !rowsAtEnd(list).isEmpty() && ShadowLog.getLogsForTag("NetUtils").stream()
                .anyMatch(log -> log.msg.contains("pageIndex=2") && log.msg.contains("\"code\":-1")), 8000));
        // With the real token back, the list's retry succeeds and ends with all count items.
        SdkGlobalVars.getInstance().setToken(token);
        assertTrue(Screens.waitFor(() -> lastRowIs(list, "没有更多数据", count), 8000));
    }

    @Test
    public void cancelNotConfirmedBookingFromCentre() {
        TestBackend.logIn("13800000006");
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().get();
        centre.findViewById(R.id.layout_my_book).performClick();
        MyBookActivity myBook = (MyBookActivity) Screens.openNext(centre);
        RecyclerView list = myBook.findViewById(R.id.recycler_book);
        TabLayout tabs = myBook.findViewById(R.id.tabs);
        // This user's bookings fill 4 items: 3 rows plus the footer.
        assertTrue(Screens.waitFor(() -> lastRowIs(list, "没有更多数据", 4), 5000));

        tabs.getTabAt(1).select();
        // Tab 1 holds one 待受理 booking plus the footer.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && rowsAtEnd(list).get(0).contains("待受理"), 5000));
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detailIntent = shadowOf(myBook).getNextStartedActivityForResult();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent.intent).setup().get();
        // The detail's texts in screen order; a booking not yet accepted ends with the cancel
        // button.
        assertEquals(List.of("预约详情", "联系人", "钱进", "状态", "待受理", "手机号", "13800000006", "地址", "上海市上海市静安区南京西路600号",
                "备注", "请准时送达", "等待安排工作人员，手机请保持畅通，送车人将与你联系。", "取消预约"),
                Screens.texts(detail.findViewById(android.R.id.content)));

        detail.findViewById(R.id.btn_cancel_book).performClick();
        ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getSureView().performClick();
        assertTrue(Screens.waitFor(detail::isFinishing, 5000));
        Data.Booking booking = TestBackend.server().bookings("13800000006").get(0);
        assertEquals("22 CLOSED", booking.id + " " + booking.status);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(myBook).receiveResult(detailIntent.intent, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && rowsAtEnd(list).get(0).contains("暂无数据，点击刷新"), 5000));

        // Tab 5 lists closed bookings: 2 rows plus the footer, with the cancelled one first. Its
        // detail hides the cancel layout.
        tabs.getTabAt(5).select();
        assertTrue(Screens.waitFor(() -> lastRowIs(list, "没有更多数据", 3) && rowsAtEnd(list).get(0).contains("钱进"), 5000));
        assertTrue(rowsAtEnd(list).get(0).contains("已关闭"));
        list.getChildAt(0).performClick();
        Intent closed = shadowOf(myBook).getNextStartedActivityForResult().intent;
        detail = Robolectric.buildActivity(BookDetailActivity.class, closed).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.layout_cancel_book).getVisibility());
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() {
        aRefusedPageIsAskedForAgain(MyBookActivity.class, R.id.recycler_book, 22);
    }

    @Test
    public void aTabTakesNoAnswerOfTheTabBefore() {
        TestBackend.logIn("13800000006");
        MyBookActivity myBook = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        RecyclerView list = myBook.findViewById(R.id.recycler_book);
        assertTrue(Screens.waitFor(() -> lastRowIs(list, "没有更多数据", 4), 5000));
        TabLayout tabs = myBook.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Tab 5 is chosen while tab 1's answer is still pending. Once all three requests are
        // logged (first load, tab 1, tab 5), the list must show only tab 5's single row plus the
        // footer.
        tabs.getTabAt(5).select(); // 待受理's answer is still on its way
        // both answers in: 已关闭's one row and the footer
        assertTrue(Screens.waitFor(() -> ShadowLog.getLogsForTag("NetUtils").size() == 3 && lastRowIs(list, "没有更多数据", 2), 5000));
        assertTrue(rowsAtEnd(list).get(0).contains("已关闭"));
    }

    @Test
    public void pagingEndsAfterLastPageAndEmptyViewReloads() {
        TestBackend.logIn("13800000001");
        RecyclerView list = Robolectric.buildActivity(MyBookActivity.class).setup().get().findViewById(R.id.recycler_book);
        // 22 items is every booking of 13800000001 plus the footer. A further second with no
        // pageIndex=3 logged shows that paging stops after the last page.
        assertTrue(Screens.waitFor(() -> lastRowIs(list, "没有更多数据", 22), 5000));
        Screens.idleFor(1000);
        assertEquals(22, list.getAdapter().getItemCount());
        assertTrue(ShadowLog.getLogsForTag("NetUtils").stream().noneMatch(log -> log.msg.contains("pageIndex=3")));

        TestBackend.logIn("13800000006");
        MyBookActivity myBook = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        RecyclerView other = myBook.findViewById(R.id.recycler_book);
        assertTrue(Screens.waitFor(() -> lastRowIs(other, "没有更多数据", 4), 5000));
        ((TabLayout) myBook.findViewById(R.id.tabs)).getTabAt(3).select();
        assertTrue(Screens.waitFor(() -> other.getAdapter().getItemCount() == 1 && rowsAtEnd(other).get(0).contains("暂无数据，点击刷新"), 5000));
        Data.Booking finished = TestBackend.server().bookings("13800000006").get(1);
        finished.status = "REFUNDING";
        finished.statusStr = "退款中";
        ((android.view.ViewGroup) other.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(Screens.waitFor(() -> lastRowIs(other, "没有更多数据", 2) && rowsAtEnd(other).get(0).contains("退款中"), 5000));
    }
}
