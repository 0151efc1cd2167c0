// Stand-in for the Baidu location SDK (a device, not served): hears LocationClient's fixes.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
