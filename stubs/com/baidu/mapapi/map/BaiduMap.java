// Stand-in for the Baidu map controller: keeps the markers, the map status and the app's listeners; MapView draws them.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	final List<Marker> markers = new ArrayList<Marker>();
	LatLng target = new LatLng(39.915, 116.404); // 默认中心：北京
	float zoom = 12;
	private float minZoom = 3, maxZoom = 21;
	MyLocationData myLocation;
	boolean myLocationEnabled;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoom = max;
		minZoom = min;
		zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
		view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update);
	}

	/** Moves at once (no animation); the status listener hears of it later, on the main looper. */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			target = update.target;
		zoom = Math.max(minZoom, Math.min(maxZoom, Float.isNaN(update.zoom) ? zoom + update.zoomBy : update.zoom));
		view.invalidate();
		final MapStatus status = new MapStatus(target);
		handler.post(() -> {
			OnMapStatusChangeListener l = statusListener;
			if (l != null) {
				l.onMapStatusChangeStart(status);
				l.onMapStatusChange(status);
				l.onMapStatusChangeFinish(status);
			}
		});
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	/**
	 * Returns the Marker itself, where the SDK's addOverlay is typed to return the Overlay
	 * supertype; only markers can be added here, as every OverlayOptions builds a Marker.
	 */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.create();
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	/** The dot is always drawn the default way (NORMAL, no custom icon), the only one the app asks for. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	// A finger drag on MapView
	void dragStarted() {
		if (statusListener != null)
			statusListener.onMapStatusChangeStart(new MapStatus(target));
	}

	void dragged(LatLng newTarget) {
		target = newTarget;
		view.invalidate();
		if (statusListener != null)
			statusListener.onMapStatusChange(new MapStatus(target));
	}

	void dragEnded() {
		if (statusListener != null)
			statusListener.onMapStatusChangeFinish(new MapStatus(target));
	}
}
