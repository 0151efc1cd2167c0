/*
 * Helpers for network and storage checks, dp conversion, display names for trade and pay type
 * codes, and picture files. getPath turns a picked picture's Uri into a file path, and that path
 * suits compressImage. compressImage shrinks the file in place, and getExtensionName decides
 * whether it is written back as PNG or JPEG.
 */
package com.lanrilia.gxqcdc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 外部存储是否可用
     */
    public static boolean sdacrdExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getDipLength(Context context, float dip) {
        return ScreenUtils.dp2px(context, dip);
    }

    /**
     * The text after the last dot, "" when there is none.
     */
    public static String getExtensionName(String filename) {
        // Example: "a.b.jpg" gives "jpg"; "photo." and null both give "".
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot + 1);
    }

    /**
     * 交易类型名称，与交易明细筛选项一致
     */
    public static String getTradeTypeName(String tradeType) {
        // Codes match exactly and case-sensitively; null and unknown codes give an empty name.
        if ("CHARGE".equals(tradeType)) {
            return "支付宝充值";
        } else if ("BAOZHENGJIN".equals(tradeType)) {
            return "保证金付款";
        } else if ("YAJIN".equals(tradeType)) {
            return "押金付款";
        } else if ("BOOK".equals(tradeType)) {
            return "预约金付款";
        } else if ("BALANCE_PAY".equals(tradeType)) {
            return "支付订单";
        } else if ("BALANCE_ADJUST".equals(tradeType)) {
            return "余额调整";
        } else if ("REFUND_BAOZHENGJIN".equals(tradeType)) {
            return "保证金退款";
        } else if ("REFUND_YAJIN".equals(tradeType)) {
            return "押金退款";
        } else if ("REFUND_BOOK".equals(tradeType)) {
            return "预约金退款";
        }
        return "";
    }

    /**
     * 支付方式名称
     */
    public static String getPayTypeName(String payType) {
        if ("ALIPAY".equals(payType)) {
            return "支付宝";
        } else if ("BALANCE".equals(payType)) {
            return "余额";
        }
        return "";
    }

    /**
     * The file behind a picture's Uri: a file Uri gives its path, a content Uri the media store's
     * file, or else a copy of its content in the cache folder.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the provider for the media store's DATA column; a missing row, column or value
        // falls through to copying the stream.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // the provider has no file column: copy its content below
        }
        // The MIME type picks the copy's extension, so compressImage later writes image/png back
        // as PNG and anything else as JPEG.
        String type = context.getContentResolver().getType(uri);
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis()
                + ("image/png".equals(type) ? ".png" : ".jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy; it cannot return 0
            // here because the buffer is not empty.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed open or copy, including a null stream, makes the whole lookup return null.
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * Shrinks a JPEG or PNG in place: at most 1280 px on its longer side, JPEG at quality 80.
     */
    public static void compressImage(String filepath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: 4000x3000 gives sample size 4 (4000, 2000, 1000), so the decode is about
        // 1000x750.
        while (longer / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        // A missing or undecodable file is left untouched.
        if (bitmap == null) {
            return;
        }
        // The extension, not the content, picks the output format; for PNG the quality 80 is
        // ignored.
        boolean png = getExtensionName(filepath).equalsIgnoreCase("png");
        try (OutputStream out = new FileOutputStream(filepath)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Frees the bitmap's pixel memory at once, without waiting for garbage collection.
        bitmap.recycle();
    }
}
