/*
 * Starts the camera or the gallery to get a picture, and the caller's onActivityResult receives
 * the outcome. A camera shot is written to the file behind imageUriFromCamera, so the caller reads
 * it from there.
 */
package com.lanrilia.gxqcdc.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Camera (request GET_IMAGE_BY_CAMERA) and gallery (request GET_IMAGE_FROM_PHONE) pictures.
 */
public class RxPhotoUtils {

    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;

    /**
     * Where the camera writes the last photo it was asked for.
     */
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        // The app's own external pictures folder; mkdirs makes sure it exists before the camera
        // writes into it.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // A FileProvider content Uri under the authority packageName + ".fileprovider", which the
        // manifest must declare, lets the camera app write the photo file.
        imageUriFromCamera = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }
}
