// Stand-in for the Baidu map's location dot data.
package com.baidu.mapapi.map;

/**
 * Keeps only the coordinates; unlike Baidu's builder, offers no accuracy, direction or speed.
 */
public class MyLocationData {
	final double latitude, longitude;

	private MyLocationData(Builder b) {
		latitude = b.latitude;
		longitude = b.longitude;
	}

	public static class Builder {
		private double latitude, longitude;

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
