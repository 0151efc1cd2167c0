/*
 * Tests ScanningActivity's scan-to-unlock paths: a QR picture returned by the picker, preview
 * frames pushed through the shadow camera, and the refusal dialog RxDialogScanTip shown for each
 * error code. QR content is made with ZXing's QRCodeWriter and written either to a PNG (qrPicture)
 * or into an NV21 frame (frame), so the activity decodes real images; native graphics mode makes
 * Bitmap pixels and PNG encoding real. QR texts have three parts joined by "&", with the lock
 * number in the middle. Outcomes are checked on screen and in BackendServer's vehicles and rides.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import backend.BackendServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanrilia.gxqcdc.ui.activity.home.HomeMainActivity;
import com.lanrilia.gxqcdc.ui.activity.home.ScanningActivity;
import com.lanrilia.gxqcdc.ui.widget.RxDialogScanTip;
import com.lanrilia.gxqcdc.utils.ValueResUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scan to unlock, from a picture picked with 相册 and from camera frames; the refusal dialog's
 * routing by code.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Checked for vehicle status and rides after each scan.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.fresh();
    }

    @Test
    public void pickedQrPictureUnlocksTheBikeAndHomeShowsTheRide() throws Exception {
        TestBackend.logIn("13800000001");
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class).setup();
        // The scan button starts ScanningActivity for a result; the request is kept so that home
        // can be given the result later.
        home.get().findViewById(R.id.ll_btn_saomajiesuo).performClick();
        Intent scanRequest = shadowOf(home.get()).peekNextStartedActivityForResult().intent;
        ScanningActivity scan = (ScanningActivity) Screens.openNext(home.get());

        // The right bar button opens the picture picker.
        scan.findViewById(R.id.tv_btn_bar_right).performClick();
        IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker result must come back under this request code for the activity to decode the
        // picture.
        assertEquals(0x1001, pick.requestCode);
        // The returned data is the file URI of a PNG holding the QR code; its middle part, L1002,
        // is the lock of bike B1002.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(qrPicture("x&L1002&OYEBIKE")));

        assertTrue(Screens.waitFor(() -> "已扫描".equals(Screens.dialogText(R.id.load_text_tv)), 10000));
        assertEquals("IN_USE", server.vehicleStatus("B1002"));
        assertTrue(server.rides().stream().anyMatch(r -> r.mobile.equals("13800000001") && r.no.equals("B1002")));
        // The activity finishes a short while after the unlock, so simulated time is advanced
        // before checking.
        Screens.idleFor(2000);
        assertTrue(scan.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Home refreshes its panel only when it receives the scan screen's result, and then shows
        // the new ride.
        shadowOf(home.get()).receiveResult(scanRequest, Activity.RESULT_OK, null);
        assertTrue(Screens.waitFor(() -> Screens.texts(home.get().findViewById(R.id.ll_user_detail))
                .contains("单车编号：B1002"), 10000));
        Screens.destroyHome(home);
    }

    @Test
    public void cameraFramesAreDecodedAndAnUnfitCodeOrAnUnlockWithNoNetworkRestartsAfterOneAndAHalfSeconds() throws Exception {
        TestBackend.logIn("13800000001");
        // Without this permission the activity would not open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
        ScanningActivity scan = controller.get();
        // No real surface exists, so the callback is called by hand; it opens the camera that the
        // next line reads.
        scan.surfaceCreated(null);
        Camera camera = ReflectionHelpers.getField(scan, "camera");

        // "hello" lacks the "&"-separated parts, so it is refused with a toast.
        frame(camera, "hello");
        assertTrue(Screens.waitFor(() -> "二维码不符合要求".equals(ShadowToast.getTextOfLatestToast()), 10000));
        frame(camera, "x&L2001&OYECAR"); // not looked at: the preview waits 1.5 s
        // Lets 500 ms pass; the condition is always false, and the result is ignored on purpose.
        Screens.waitFor(() -> false, 500);
        // The car code sent during the 1.5 s pause was not acted on, so C2001 stays AVAIL.
        assertEquals("AVAIL", server.vehicleStatus("C2001"));
        Screens.idleFor(1500);
        // with no network each unlock fails: the loading closes and the preview restarts
        Dialog loading = ReflectionHelpers.getField(scan, "rxTipLoadDialog");
        // The previous network is saved and restored before the last unlock.
        NetworkInfo network = Screens.network(null);
        for (String code : new String[] {"x&L1002&OYEBIKE", "x&L2001&OYECAR"}) {
            // Counting toasts detects a new toast even when its text equals the previous one.
            int toasts = ShadowToast.shownToastCount();
            frame(camera, code);
            assertTrue(code, Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10000));
            assertEquals(scan.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
            assertFalse(code, loading.isShowing());
            // Waits out the 1.5 s pause, so that the next frame is looked at.
            Screens.idleFor(1500);
        }
        Screens.network(network);
        // With the network back, the car code unlocks C2001, and the activity shows its scanned
        // text.
        frame(camera, "x&L2001&OYECAR");
        assertTrue(Screens.waitFor(() -> "IN_USE".equals(server.vehicleStatus("C2001")), 10000));
        assertTrue(Screens.waitFor(() -> "已扫描".equals(Screens.dialogText(R.id.load_text_tv)), 10000));
        controller.destroy();
    }

    @Test
    public void refusalsShowTheCodesTextAndButtonAndLeadOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // one code of each group: mobile, QR text, code, button, next screen (null: none), its tradetype
        Object[][] rows = {
                {"13800000010", "x&L1001&OYEBIKE", -116, "前往充值", "RechargeAmountActivity", "CHARGE"},
                {"13800000002", "x&L2001&OYECAR", -124, "前往认证", "IdcardAuditActivity", null},
                {"13800000008", "x&L2001&OYECAR", -127, "前往缴纳", "RechargeAmountActivity", "BAOZHENGJIN"},
                {"13800000003", "x&L2001&OYECAR", -125, "前往认证", "DirverLicenseAuditActivity", null},
                {"13800000009", "x&L2001&OYECAR", -1210, "知道了", null, null},
                // the lock is the text's second part: L1005 (not available), not L1001
                {"13800000001", "L1001&L1005&OYEBIKE", -113, "知道了", null, null},
        };
        // Each row logs in its user, opens a fresh scan screen and hands the QR text to
        // toDealWithResut, bypassing the camera.
        for (Object[] row : rows) {
            TestBackend.logIn((String) row[0]);
            ActivityController<ScanningActivity> controller = Robolectric.buildActivity(ScanningActivity.class).setup();
            ScanningActivity scan = controller.get();
            scan.toDealWithResut((String) row[1]);
            assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogScanTip
                    && ShadowDialog.getLatestDialog().isShowing(), 10000));
            Dialog tip = ShadowDialog.getLatestDialog();
            // The expected title and content are looked up from the app's own code map, keyed by
            // the code.
            android.util.Pair<?, ?> text = ValueResUtil.getErrorMsgFromCodeMap(row[2].toString(), "");
            String label = row[0] + " " + row[1];
            assertEquals(label, text.first, ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(label, text.second, ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
            assertEquals(label, row[3], ((TextView) tip.findViewById(R.id.tv_sure)).getText().toString());

            // Tapping the button finishes the scan screen and starts the row's next screen, if
            // any.
            tip.findViewById(R.id.tv_sure).performClick();
            assertTrue(scan.isFinishing());
            Intent next = shadowOf(scan).getNextStartedActivity();
            if (row[4] == null) {
                assertNull(label, next);
            } else {
                assertTrue(label, next.getComponent().getClassName().endsWith("." + row[4]));
                // The tradetype extra tells the recharge screen what is being paid; rows leading
                // to an audit screen expect none.
                assertEquals(label, row[5], next.getStringExtra("tradetype"));
            }
            controller.destroy();
        }
        // None of the refusals started a ride on the vehicles named in the rows.
        assertFalse(server.rides().stream().anyMatch(r -> r.no.equals("B1001") || r.no.equals("C2001")));
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // The matrix is size × size, with the code scaled to fill it.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** A PNG of the QR code in the cache folder, as the picker hands it back. */
    private static Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = qr(text, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Each module is mapped to opaque black or white, so the decoder sees full
                // contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI, the form the activity then reads the picture from.
        return Uri.fromFile(file);
    }

    /** One preview frame (NV21: the luminance plane, then grey chroma) showing the QR code. */
    private static void frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The square code is as large as the shorter side allows, so that it fits in the frame.
        BitMatrix matrix = qr(text, Math.min(size.width, size.height));
        // An NV21 frame holds w×h luminance bytes followed by w×h/2 chroma bytes. For example,
        // 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // 0x80 is neutral chroma; the luminance plane is overwritten in the loop below.
        Arrays.fill(data, (byte) 0x80);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Pixels outside the code's square stay white.
                boolean dark = x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
                data[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Delivers the frame to the activity's preview callback, as the camera would.
        shadowOf(camera).invokePreviewCallback(data);
        camera.setOneShotPreviewCallback(null); // used up, as on a device
    }
}
