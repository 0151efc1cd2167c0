// Stand-in for the Baidu location SDK (a device, not served): one fix reported by LocationClient;
// province, city and district are null when the Geocoder gave no address (or none was asked for).
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;

	BDLocation(double latitude, double longitude, String province, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
