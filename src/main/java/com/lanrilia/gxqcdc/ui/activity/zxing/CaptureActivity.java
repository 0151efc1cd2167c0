/*
 * Runs a QR scanner on a live camera preview or on a picked gallery picture. The lifecycle
 * callbacks open the camera only once a preview surface exists and camera permission is held, and
 * they close it on every pause. Each preview frame or picked bitmap becomes a ZXing luminance
 * source and goes to decode. decode runs the shared reader on a background HandlerThread and posts
 * the outcome back to the main-thread handler. Camera frames are requested one at a time, so a
 * failed frame asks for the next one, while a success stops the loop.
 */
package com.lanrilia.gxqcdc.ui.activity.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanrilia.gxqcdc.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描: decodes QR codes from the camera preview, or from a picture picked under request
 * 0x1001, and hands the text to toDealWithResut; a decoded text makes the screen's result
 * RESULT_OK. After a result no frame is decoded until restartPreviewAfterDelay.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    protected static final int REQUEST_PICK_IMAGE = 0x1001;
    private static final int REQUEST_CAMERA_PERMISSION = 0x1002;

    protected TextView tv_btn_bar_right;
    private SurfaceView capture_preview;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the camera can only be attached to a live
     * surface, so onResume and the permission callback check this first.
     */
    private boolean hasSurface;

    /**
     * Built on the main thread, so decode results and delayed restarts run there, where the
     * camera, views and toasts are used.
     */
    private final Handler handler = new Handler();
    private HandlerThread decodeThread;
    /**
     * Every decode task is posted to this single decode looper, so attempts run one after another
     * and the one shared reader is never used by two tasks at once.
     */
    private Handler decodeHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_capture);
        tv_btn_bar_right = (TextView) findViewById(R.id.tv_btn_bar_right);
        capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is asynchronous; openCamera below checks the permission again and returns if
        // it is still missing, and onRequestPermissionsResult tries again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
        // A surface that survived the pause can take the camera at once; otherwise surfaceCreated
        // opens it later.
        if (hasSurface) {
            openCamera(capture_preview.getHolder());
        } else {
            capture_preview.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // The callback stays registered while a surface exists, so that surfaceDestroyed still
        // runs and clears hasSurface.
        if (!hasSurface) {
            capture_preview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for a granted and a denied answer alike; on a denial, openCamera's own permission
        // check makes the call do nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && hasSurface) {
            openCamera(capture_preview.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early while a camera is held or permission is missing, so the several callers
        // may call it repeatedly without harm.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns the on-screen preview 90 degrees for portrait; the bytes handed to the preview
            // callback keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestPreviewFrame();
        } catch (Exception e) {
            // Any failure, such as a busy or absent camera, releases whatever was opened, so
            // camera stays null and a later openCamera can try again.
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Decodes the next preview frame; an unreadable frame asks for the one after it.
     */
    private void requestPreviewFrame() {
        if (camera == null) {
            return;
        }
        // A one-shot callback fires for a single frame only and must be set again; decode does
        // this after a failed frame, and restartPreviewAfterDelay after a result.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Preview frames come in the default NV21 layout, whose first width*height bytes
                // are the luminance plane that this source reads; for example 1280x720 gives
                // 921600 bytes, and the whole frame is scanned.
                Camera.Size size = camera.getParameters().getPreviewSize();
                decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width,
                        size.height, false), true);
            }
        });
    }

    /**
     * Decodes off the main thread and answers on it.
     */
    private void decode(final LuminanceSource source, final boolean fromCamera) {
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception e) {
                    // no QR code in this picture
                } finally {
                    multiFormatReader.reset();
                }
                final String text = result == null ? null : result.getText();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            // RESULT_OK is set before toDealWithResut runs, so a subclass that
                            // finishes the activity there still returns OK.
                            setResult(RESULT_OK);
                            toDealWithResut(text);
                        } else if (fromCamera) {
                            requestPreviewFrame();
                        } else {
                            Toast.makeText(CaptureActivity.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = decodePicture(data.getData());
            if (bitmap == null) {
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                return;
            }
            // RGBLuminanceSource reads ARGB pixels row by row; because decodePicture caps both
            // sides at 1024, this array holds at most 1024*1024 ints.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels), false);
        }
    }

    /**
     * The picked picture, scaled down to at most 1024 px on its longer side.
     */
    private Bitmap decodePicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // The sample size doubles until the longer side fits: 4000x3000 goes 4000, 2000, 1000,
            // so inSampleSize is 4 and the result is about 1000x750. If reading the bounds fails,
            // the sizes are -1, the loop does not run and the second decode returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any open or decode error comes back as null, which onActivityResult reports as no QR
            // code found.
            return null;
        }
    }

    /**
     * Receives each decoded text. Subclasses act on it and call restartPreviewAfterDelay to scan
     * again.
     */
    public void toDealWithResut(String rawResultStr) {
    }

    /**
     * Sets up frame capture again after delayMS on the main thread; if the camera has been closed
     * by then, requestPreviewFrame returns without doing anything.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPreviewFrame();
            }
        }, delayMS);
    }
}
