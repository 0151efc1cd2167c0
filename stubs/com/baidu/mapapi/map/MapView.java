// Stand-in for the Baidu map SDK (a renderer, not served): a plain view in place of the map. It
// draws a plain background, each marker's icon (bottom centre on its point) and the location dot
// at their offset from the centre (256-dp tiles: at zoom z one degree of longitude is
// 256 * 2^z / 360 dp), moves the centre on a drag, and passes taps on a marker and long presses on
// to BaiduMap's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	private final BaiduMap mMap = new BaiduMap(this);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector mGestures;
	private boolean mDragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This stub handles drags, taps and long presses only; a pinch or double tap leaves the
		// zoom unchanged, unlike the Baidu map, where both gestures zoom.
		setBackgroundColor(Color.rgb(0xEE, 0xF0, 0xE6));
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!mDragging) {
					mDragging = true;
					mMap.dragStart();
				}
				mMap.dragTo(toLatLng(getWidth() / 2f + dx, getHeight() / 2f + dy));
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = mMap.markers.size() - 1; i >= 0; i--) {
					Marker marker = mMap.markers.get(i);
					PointF p = toScreen(marker.position);
					Bitmap icon = marker.icon == null ? null : marker.icon.bitmap;
					float halfWidth = icon == null ? dp(8) : icon.getWidth() / 2f;
					float height = icon == null ? dp(16) : icon.getHeight();
					if (Math.abs(e.getX() - p.x) <= halfWidth && e.getY() <= p.y && e.getY() >= p.y - height) {
						if (mMap.markerClickListener != null) {
							mMap.markerClickListener.onMarkerClick(marker);
						}
						return true;
					}
				}
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mMap.mapLongClickListener != null) {
					mMap.mapLongClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
				}
			}
		});
	}

	public BaiduMap getMap() {
		return mMap;
	}

	/**
	 * This does nothing in this stub, while the Baidu MapView uses onResume and onPause to carry
	 * the activity's lifecycle to the map's rendering.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * This only drops the markers. The view stays usable afterwards, unlike the Baidu MapView,
	 * whose onDestroy releases the map.
	 */
	public void onDestroy() {
		mMap.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestures.onTouchEvent(event);
		int action = event.getActionMasked();
		if (mDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			mDragging = false;
			mMap.dragEnd();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker marker : mMap.markers) {
			PointF p = toScreen(marker.position);
			if (marker.icon != null) {
				Bitmap icon = marker.icon.bitmap;
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
			} else {
				mPaint.setColor(Color.RED);
				canvas.drawCircle(p.x, p.y - dp(8), dp(8), mPaint);
			}
		}
		MyLocationData location = mMap.myLocationData;
		if (mMap.myLocationEnabled && location != null) {
			PointF p = toScreen(new LatLng(location.latitude, location.longitude));
			float ring = (float) (location.accuracy * pixelsPerDegree() / (111320 * Math.cos(Math.toRadians(location.latitude))));
			mPaint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
			canvas.drawCircle(p.x, p.y, ring, mPaint);
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(p.x, p.y, dp(8), mPaint);
			mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
			canvas.drawCircle(p.x, p.y, dp(6), mPaint);
		}
	}

	/** Pixels per degree of longitude at the current zoom. */
	private double pixelsPerDegree() {
		return dp(256) * Math.pow(2, mMap.status.zoom) / 360;
	}

	private PointF toScreen(LatLng point) {
		LatLng centre = mMap.status.target;
		double k = pixelsPerDegree();
		double x = getWidth() / 2.0 + (point.longitude - centre.longitude) * k;
		double y = getHeight() / 2.0 - (point.latitude - centre.latitude) * k / Math.cos(Math.toRadians(centre.latitude));
		return new PointF((float) x, (float) y);
	}

	private LatLng toLatLng(float x, float y) {
		LatLng centre = mMap.status.target;
		double k = pixelsPerDegree();
		return new LatLng(centre.latitude - (y - getHeight() / 2.0) * Math.cos(Math.toRadians(centre.latitude)) / k,
				centre.longitude + (x - getWidth() / 2.0) / k);
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}
}
