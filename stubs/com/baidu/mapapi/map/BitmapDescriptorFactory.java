// Stand-in for the Baidu map SDK (a renderer, not served): makes marker icons from drawables.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	/** The drawable's bitmap; a drawable that is not a bitmap is drawn into one. */
	public static BitmapDescriptor fromResource(int resId) {
		Context context = SDKInitializer.getContext();
		Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
		if (drawable instanceof BitmapDrawable) {
			return new BitmapDescriptor(((BitmapDrawable) drawable).getBitmap());
		}
		int size = (int) (32 * context.getResources().getDisplayMetrics().density);
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}
}
