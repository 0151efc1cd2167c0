/*
 * Walks the driving-licence audit screen, opened for 13800000002 from the audit manager, through
 * its three pictures and their submission. Native graphics let the images really decode and scale.
 * Each picture is picked through the source dialog (choose), which starts a camera or gallery
 * request. The test answers that request itself, writing a generated bitmap where the app expects
 * it and feeding the result back. Submitting sets the user's status to NOT_START on the backend,
 * and size() then measures the stored files. A confirm dialog ends the screen with RESULT_OK,
 * which the audit manager turns into its pending status.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lanrilia.gxqcdc.net.NetUtils;
import com.lanrilia.gxqcdc.ui.activity.AuditManageActivity;
import com.lanrilia.gxqcdc.ui.activity.DirverLicenseAuditActivity;
import com.lanrilia.gxqcdc.utils.RxPermissionsUtils;
import com.lanrilia.gxqcdc.utils.RxPhotoUtils;

import backend.Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The driving-licence audit's three pictures, by camera and gallery, uploaded and submitted.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceAuditTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    @Test
    public void threePicturesUploadedThenSubmitted() throws Exception {
        AuditManageActivity audit = AuditTest.openAuditManage("13800000002");
        DirverLicenseAuditActivity licence = (DirverLicenseAuditActivity) AuditTest.openFromRow(audit,
                R.id.layout_dirverlicense_failed, AuditManageActivity.EXTRA_REQUEST_DIRVER);
        // Submitting with no pictures is refused, naming the hand-held picture first.
        licence.findViewById(R.id.btn_commit).performClick();
        assertEquals("请提交手持驾照", ShadowToast.getTextOfLatestToast());

        // camera, first without the permission
        ImageView hand = licence.findViewById(R.id.iv_hand_dirverlicense);
        // Without CAMERA granted, choosing the camera only toasts and starts a permission request
        // with REQUEST_CAMERA.
        choose(licence, hand, 0);
        assertEquals("请先获取相机权限", ShadowToast.getTextOfLatestToast());
        // the system is asked for the permission, no camera opens
        assertEquals(RxPermissionsUtils.REQUEST_CAMERA, shadowOf(licence).getNextStartedActivityForResult().requestCode);
        // Both the camera and storage permissions are granted before the camera is tried again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(licence, hand, 0);
        ShadowActivity.IntentForResult camera = shadowOf(licence).getNextStartedActivityForResult();
        assertEquals(RxPhotoUtils.GET_IMAGE_BY_CAMERA, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names its output Uri in EXTRA_OUTPUT. Writing a 2000x1500 blue JPEG there and
        // returning RESULT_OK with no data plays the camera app's part.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = licence.getContentResolver().openOutputStream(photo)) {
            picture(2000, 1500, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(licence).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits until the picture has been loaded into the view.
        assertTrue(Screens.waitFor(() -> CenterTest.loaded(hand.getDrawable()), 15000));

        // the gallery, a PNG and a JPEG file
        int[] views = {R.id.iv_dirverlicense_positive, R.id.iv_dirverlicense_back};
        String[] names = {"front.png", "back.jpg"};
        for (int i = 0; i < 2; i++) {
            ImageView view = licence.findViewById(views[i]);
            choose(licence, view, 1);
            ShadowActivity.IntentForResult gallery = shadowOf(licence).getNextStartedActivityForResult();
            assertEquals(RxPhotoUtils.GET_IMAGE_FROM_PHONE, gallery.requestCode);
            File file = new File(licence.getExternalFilesDir(null), names[i]);
            try (OutputStream out = new FileOutputStream(file)) {
                // The front is a PNG and the back a JPEG, so that the stored names can be checked
                // for the format they keep.
                picture(1600, 2400, Color.GREEN).compress(i == 0 ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG, 95, out);
            }
            // A gallery answer carries the picked file's Uri as its data.
            shadowOf(licence).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertTrue(Screens.waitFor(() -> CenterTest.loaded(view.getDrawable()), 15000));
        }

        licence.findViewById(R.id.btn_commit).performClick();
        assertTrue(Screens.waitFor(() -> "NOT_START".equals(
                TestBackend.server().user("13800000002").dirverLicenseAuditStatus), 10000));
        Data.User user = TestBackend.server().user("13800000002");
        // The JPEG hand picture is stored as .jpg, and the PNG front as .png.
        assertEquals(".jpg", user.dirverLicenseByHand.substring(user.dirverLicenseByHand.length() - 4));
        assertEquals(".png", user.dirverLicenseFrontSheet.substring(user.dirverLicenseFrontSheet.length() - 4));
        // Each stored picture is half its written size in both dimensions: 2000x1500 becomes
        // 1000x750 and 1600x2400 becomes 800x1200.
        assertEquals("1000x750", size(user.dirverLicenseByHand));
        assertEquals("800x1200", size(user.dirverLicenseFrontSheet));
        assertEquals("800x1200", size(user.dirverLicenseSecondSheet));

        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // tv_sure closes the screen with RESULT_OK; returnResult hands that result to the audit
        // manager, which then shows 待审核.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.idleFor(100);
        assertEquals(Activity.RESULT_OK, shadowOf(licence).getResultCode());
        AuditTest.returnResult(audit, licence);
        assertTrue(Screens.waitFor(() -> Screens.text(audit, R.id.tv_dirverlicense_status).equals("待审核"), 10000));
    }

    /** Taps the picture, then item which (0 拍照, 1 从相册选择) of the source dialog. */
    private static void choose(Activity activity, ImageView view, int which) {
        // The click opens an AlertDialog listing the sources; 10 ms of idle lets the chosen item
        // start its activity.
        view.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        Screens.idleFor(10);
    }

    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The size of the picture the stand-in serves under that name. */
    private static String size(String name) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds decodes only the width and height, so decodeStream allocates no
        // pixels and the bounds land in options.
        options.inJustDecodeBounds = true;
        try (InputStream in = new URL(NetUtils.IMAGE_URL + name).openStream()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options.outWidth + "x" + options.outHeight;
    }
}
