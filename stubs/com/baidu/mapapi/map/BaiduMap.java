// Stand-in for the Baidu map SDK (a renderer, not served): the state of one MapView, its status
// (centre, zoom), markers and location dot, and the listeners it tells. A status set by code is
// applied at once; the status listener hears of it (start, change, finish) in a message posted on
// the main looper, after the caller's code has run.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	/** reason: 1 for a drag on the map, 2 for a status set by code. */
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeStart(MapStatus status, int reason);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private static final int REASON_GESTURE = 1;
	private static final int REASON_API = 2;

	private final MapView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	final List<Marker> markers = new ArrayList<>();
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMarkerClickListener markerClickListener;
	OnMapLongClickListener mapLongClickListener;
	private OnMapStatusChangeListener mStatusListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mView.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		mView.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		applyStatus(update.status);
	}

	/** The stand-in does not animate: the same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update) {
		applyStatus(update.status);
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
		mView.invalidate();
	}

	public void addOverlays(List<OverlayOptions> options) {
		for (OverlayOptions option : options) {
			if (option instanceof MarkerOptions) {
				markers.add(new Marker((MarkerOptions) option));
			}
		}
		mView.invalidate();
	}

	private void applyStatus(MapStatus update) {
		final MapStatus next = new MapStatus(update.target != null ? update.target : status.target,
				Float.isNaN(update.zoom) ? status.zoom : update.zoom);
		status = next;
		mView.invalidate();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mStatusListener != null) {
					mStatusListener.onMapStatusChangeStart(next);
					mStatusListener.onMapStatusChangeStart(next, REASON_API);
					mStatusListener.onMapStatusChange(next);
					mStatusListener.onMapStatusChangeFinish(next);
				}
			}
		});
	}

	void dragStart() {
		if (mStatusListener != null) {
			mStatusListener.onMapStatusChangeStart(status);
			mStatusListener.onMapStatusChangeStart(status, REASON_GESTURE);
		}
	}

	void dragTo(LatLng target) {
		status = new MapStatus(target, status.zoom);
		mView.invalidate();
		if (mStatusListener != null) {
			mStatusListener.onMapStatusChange(status);
		}
	}

	void dragEnd() {
		if (mStatusListener != null) {
			mStatusListener.onMapStatusChangeFinish(status);
		}
	}
}
