/*
 * Converts a point by a fixed shift plus small sine and cosine corrections applied in polar form;
 * LatLng is the immutable latitude/longitude pair used for both input and output.
 */
package com.landevex.business.park.nav;

/**
 * 坐标系转换: 百度 BD-09 转国测局 GCJ-02.
 */
public class LocationConverter {

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static class LatLng {
		private final double latitude;
		private final double longitude;

		public LatLng(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}

	public static LatLng bd09ToGcj02(LatLng bd09) {
		double x = bd09.getLongitude() - 0.0065;
		double y = bd09.getLatitude() - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		// theta is measured from the longitude axis, so cosine gives the new longitude and sine
		// the new latitude, passed latitude first.
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}
}
