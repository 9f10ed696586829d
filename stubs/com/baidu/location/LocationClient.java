// Stand-in for the Baidu location client: a device reporting the fix set by -Dbaidu.location=lat,lng (else the first place of baidu-places.txt; an unreadable value means no fix), on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** Reports to every listener (a copy: they may stop the client), then again every scan span of 1 s or more. */
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation fix = fix();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(fix);
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	/**
	 * The context is ignored in this stub, while the Baidu client uses it to reach its location
	 * service.
	 */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation fix() {
		BDLocation fix = new BDLocation();
		// Positions come from this property or the first known place, never from the device as
		// with the Baidu client.
		String setting = System.getProperty("baidu.location");
		LatLng ll;
		try {
			String[] parts = setting == null ? null : setting.split(",");
			ll = parts == null ? Place.all().get(0).location
					: new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			fix.locType = 62; // 定位失败
			return fix;
		}
		fix.locType = 161; // 网络定位成功
		fix.latitude = ll.latitude;
		fix.longitude = ll.longitude;
		if (option.needAddress) {
			Place city = Place.nearest(ll, 50000), near = Place.nearest(ll, 2000);
			fix.city = city == null ? null : city.city;
			fix.addrStr = near != null ? near.fullAddress() : fix.city;
		}
		return fix;
	}
}
