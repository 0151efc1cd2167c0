// Stand-in for the Baidu map SDK (a renderer, not served): nothing native to load; it keeps the
// application context, from which BitmapDescriptorFactory decodes marker icons.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		if (sContext == null) {
			throw new IllegalStateException("SDKInitializer.initialize was not called");
		}
		return sContext;
	}
}
