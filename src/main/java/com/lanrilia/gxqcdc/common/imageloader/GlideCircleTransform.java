/*
 * Glide transformation that turns any bitmap into a square holding a circle cut from the source's
 * middle. The square's side is the shorter source side. A pooled bitmap of that size is reused
 * when Glide has one, and the source is painted through a shifted shader.
 */
package com.lanrilia.gxqcdc.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the picture to the largest centred circle; the corners outside it stay transparent.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap can still hold an earlier picture, so it is cleared first; the corners
        // outside the circle then stay transparent.
        result.eraseColor(Color.TRANSPARENT);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Moves the source's centre onto the square's centre. For a 200x100 picture, size is 100
        // and the shift is (-50, 0), so 50 pixels are dropped on each side.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id is the class name alone, since every instance crops the same way.
        return getClass().getName();
    }
}
