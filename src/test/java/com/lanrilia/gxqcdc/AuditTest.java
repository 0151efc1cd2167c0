/*
 * Drives the audit-management screen and the ID-card audit screen under Robolectric against
 * TestBackend, which is reset before each test so every user starts in its seeded audit state.
 * openAuditManage logs a mobile in and waits for the rows to fill. openFromRow clicks a row and
 * checks the request code the child was started with. returnResult feeds the child's result back
 * so the parent reloads. The tests cover each seeded user's row texts and enablement, the ID-card
 * form's checks and submission as the backend records it, and the ID-number and phone-masking
 * helpers.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilia.gxqcdc.ui.activity.AuditManageActivity;
import com.lanrilia.gxqcdc.ui.activity.IdcardAuditActivity;
import com.lanrilia.gxqcdc.utils.RxDataUtils;
import com.lanrilia.gxqcdc.utils.RxRegTool;

import backend.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Audit management and the ID-card audit, with the rules they rest on.
 */
@RunWith(AppTestRunner.class)
public class AuditTest {

    @Before
    public void setUp() {
        // Resetting here keeps a submission made by one test, such as the ID-card audit below, out
        // of the next test's seeded audit states.
        TestBackend.fresh();
    }

    /** Audit management as the user centre's row opens it, once its rows show the user's states. */
    static AuditManageActivity openAuditManage(String mobile) {
        // The login must come first because the screen loads the user's audit states as soon as it
        // is set up.
        TestBackend.logIn(mobile);
        AuditManageActivity audit = Robolectric.buildActivity(AuditManageActivity.class).setup().get();
        TextView status = audit.findViewById(R.id.tv_dirverlicense_status);
        // Only the driver-licence status is polled because both rows come from the same load; the
        // assertion fails if no text appears within 10 seconds.
        assertTrue(Screens.waitFor(() -> status.getText().length() > 0, 10000));
        return audit;
    }

    /** Opens the screen that the row started for a result, checking the request code. */
    static Activity openFromRow(Activity from, int row, int requestCode) {
        from.findViewById(row).performClick();
        // Peeking leaves the started intent queued, so Screens.openNext can still build the child
        // screen from it.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Screens.openNext(from);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        // The child must already have called finish; its own intent is passed as the one that
        // started it, together with its result code and data.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void rowsFollowEachAuditStatus() {
        // Each case holds the mobile and then the expected texts in the order of ids below
        // (ID-card status, title, reason, then licence status, title, reason), so c[i + 1] pairs
        // with ids[i].
        String[][] cases = {
                {"13800000002", "平台需通过实名认证才可使用", "立即去实名认证", "", "使用汽车需通过驾照认证才可使用", "立即去认证", ""},
                {"13800000007", "待审核", "工作人员正在审核信息，请耐心等待", "", "待审核", "工作人员正在审核信息，请耐心等待", ""},
                {"13800000001", "审核通过", "实名认证通过", "", "审核通过", "驾照认证通过", ""},
                {"13800000006", "审核失败", "实名认证失败（点击重新提交资料）", "原因：身份证照片模糊",
                        "审核失败", "驾照认证失败（点击重新提交资料）", "原因：驾照已过期"}};
        int[] ids = {R.id.tv_idcard_status, R.id.tv_idcard_title, R.id.tv_idcard_failed_reason,
                R.id.tv_dirverlicense_status, R.id.tv_dirverlicense_title, R.id.tv_dirverlicense_failed_reason};
        for (String[] c : cases) {
            AuditManageActivity audit = openAuditManage(c[0]);
            for (int i = 0; i < ids.length; i++) {
                assertEquals(c[0], c[i + 1], Screens.text(audit, ids[i]));
            }
            // A row should be clickable only when the user has not started (title begins with 立即)
            // or was refused; for example 13800000007's title starts with 工作人员 and its status is
            // 待审核, so open is false.
            boolean open = c[2].startsWith("立即") || c[1].equals("审核失败");
            assertEquals(open, audit.findViewById(R.id.layout_idcard_failed).isEnabled());
            assertEquals(open, audit.findViewById(R.id.layout_dirverlicense_failed).isEnabled());
            if (open) {
                // Each enabled row must start its own audit screen with its own request code.
                assertTrue(openFromRow(audit, R.id.layout_idcard_failed, AuditManageActivity.EXTRA_REQUEST_IDCARD)
                        .getClass().getSimpleName().equals("IdcardAuditActivity"));
                assertTrue(openFromRow(audit, R.id.layout_dirverlicense_failed, AuditManageActivity.EXTRA_REQUEST_DIRVER)
                        .getClass().getSimpleName().equals("DirverLicenseAuditActivity"));
            }
        }
    }

    @Test
    public void idcardAuditChecksSubmitsAndReloadsAuditManage() {
        // 13800000002 starts unaudited, so its ID-card row is enabled.
        AuditManageActivity audit = openAuditManage("13800000002");
        IdcardAuditActivity idcard = (IdcardAuditActivity) openFromRow(audit, R.id.layout_idcard_failed,
                AuditManageActivity.EXTRA_REQUEST_IDCARD);
        EditText name = idcard.findViewById(R.id.et_name);
        EditText number = idcard.findViewById(R.id.et_idcard_no);
        View commit = idcard.findViewById(R.id.btn_commit);
        // With an empty form the name is checked first, then the presence of the number, then its
        // format, and each click shows exactly one of these toasts.
        commit.performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        commit.performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // This number differs from the accepted one below only in its last character, and it must
        // be refused.
        number.setText("110105194912310021");
        commit.performClick();
        assertEquals("身份证格式不正确！", ShadowToast.getTextOfLatestToast());
        // Idling half a second lets any stray request land before the backend is checked for the
        // unchanged NONE status.
        Screens.idleFor(500);
        assertEquals("NONE", TestBackend.server().user("13800000002").idcardAuditStatus);

        number.setText("11010519491231002X");
        commit.performClick();
        // A successful submit shows the confirmation dialog; after it, the backend holds the name,
        // the number and the status NOT_START.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("提交成功，工作人员将在1-3个工作日内审核"), 10000));
        Data.User user = TestBackend.server().user("13800000002");
        assertEquals("张三", user.realName);
        assertEquals("11010519491231002X", user.idCardNo);
        assertEquals("NOT_START", user.idcardAuditStatus);

        // Once the dialog is confirmed the screen must report RESULT_OK; feeding that back makes
        // audit management reload, show 待审核 and disable the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.idleFor(100);
        assertEquals(Activity.RESULT_OK, shadowOf(idcard).getResultCode());
        returnResult(audit, idcard);
        assertTrue(Screens.waitFor(() -> Screens.text(audit, R.id.tv_idcard_status).equals("待审核"), 10000));
        assertFalse(audit.findViewById(R.id.layout_idcard_failed).isEnabled());
    }

    @Test
    public void idCardNumbersAndMaskedMobiles() {
        // Valid 18-character numbers pass with a final X in either case, while a wrong last digit,
        // 17 or 19 characters, or a final letter other than X fail.
        assertTrue(RxRegTool.isIDCard("310101199003070019"));
        assertTrue(RxRegTool.isIDCard("11010519491231002X"));
        assertTrue(RxRegTool.isIDCard("11010519491231002x"));
        assertFalse(RxRegTool.isIDCard("310101199003070018"));
        assertFalse(RxRegTool.isIDCard("31010119900307001"));
        assertFalse(RxRegTool.isIDCard("3101011990030700190"));
        assertFalse(RxRegTool.isIDCard("31010119900307001A"));
        // The first three and last four digits are kept and the middle four are masked with
        // asterisks.
        assertEquals("138****0001", RxDataUtils.hideMobilePhone4("13800000001"));
    }
}
