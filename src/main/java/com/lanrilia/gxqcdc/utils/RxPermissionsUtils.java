/*
 * Checks one runtime permission and either reports it granted through the listener or starts the
 * system request. The user's answer arrives later in the activity's onRequestPermissionsResult,
 * under REQUEST_CAMERA or REQUEST_READ_EXTERNAL_STORAGE.
 */
package com.lanrilia.gxqcdc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * With the permission granted, onRequestLater runs at once; without it, the system is asked for it
 * and onRequestBefore runs.
 */
public class RxPermissionsUtils {

    public static final int REQUEST_CAMERA = 6001;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 6002;

    public static void requestCamera(Context context, onRequestPermissionsListener listener) {
        request(context, Manifest.permission.CAMERA, REQUEST_CAMERA, listener);
    }

    public static void requestReadExternalStorage(Context context, onRequestPermissionsListener listener) {
        request(context, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE, listener);
    }

    private static void request(Context context, String permission, int requestCode,
            onRequestPermissionsListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onRequestLater();
        } else {
            // The context must be an Activity for this cast; onRequestBefore runs right after
            // asking, before the user has answered.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
            listener.onRequestBefore();
        }
    }
}
