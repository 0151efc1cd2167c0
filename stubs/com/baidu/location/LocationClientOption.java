// Stand-in for the Baidu location SDK (a device, not served): the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	boolean openGps;
	String coorType;
	int scanSpan;
	int priority = GpsFirst;
	boolean isNeedAddress;

	/** Whether the GPS provider's fix is read too, not only the network provider's. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Kept only: fixes are reported in the device's own coordinates, as the map stand-in uses. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between two reports; 0 or less reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Which provider wins when both fixes are equally new. */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Whether each fix gets province, city and district from the Geocoder. */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
