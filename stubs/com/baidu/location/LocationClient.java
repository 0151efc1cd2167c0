// Stand-in for the Baidu location SDK (a device, not served): while started it reports, on the
// main looper, the newest of LocationManager's last known fixes (GPS when openGps, and network)
// at once and then every scanSpan ms; a tick without any fix reports nothing. With isNeedAddress
// the Geocoder names the province (admin area), city (locality) and district (sub-locality).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context mContext;
	/** One Geocoder for the client's life (a test can reach it to set its answers). */
	private final Geocoder mGeocoder;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			if (mOption.scanSpan > 0) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
			BDLocation location = locate();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		}
	};

	public LocationClient(Context context) {
		mContext = context.getApplicationContext();
		mGeocoder = new Geocoder(mContext);
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mTick);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mTick);
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location gps = mOption.openGps ? lastKnown(manager, LocationManager.GPS_PROVIDER) : null;
		Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
		Location fix;
		if (gps == null || network == null) {
			fix = gps != null ? gps : network;
		} else if (gps.getTime() != network.getTime()) {
			fix = gps.getTime() > network.getTime() ? gps : network;
		} else {
			fix = mOption.priority == LocationClientOption.NetWorkFirst ? network : gps;
		}
		if (fix == null) {
			return null;
		}
		Address address = mOption.isNeedAddress ? address(fix) : null;
		return new BDLocation(fix.getLatitude(), fix.getLongitude(),
				address == null ? null : address.getAdminArea(),
				address == null ? null : address.getLocality(),
				address == null ? null : address.getSubLocality());
	}

	private static Location lastKnown(LocationManager manager, String provider) {
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private Address address(Location fix) {
		try {
			List<Address> addresses = mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
