// Stand-in for the Baidu map SDK (a renderer, not served): the device position the map shows as a
// dot with a ring as wide as its accuracy in metres (the heading is not drawn).
package com.baidu.mapapi.map;

public class MyLocationData {

	final double latitude;
	final double longitude;
	final float accuracy;

	MyLocationData(Builder builder) {
		latitude = builder.latitude;
		longitude = builder.longitude;
		accuracy = builder.accuracy;
	}

	public static class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(this);
		}
	}
}
