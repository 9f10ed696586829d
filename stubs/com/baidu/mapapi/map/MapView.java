// Stand-in for the Baidu map view: a plain view that draws the markers and the location dot on a blank background (no map tiles); dragging pans, tapping hits markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		setBackgroundColor(0xFFF2EFE9);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** No zoom buttons or scale bar are drawn. */
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	/**
	 * These lifecycle calls do nothing, since there is no rendering surface to pause, resume or
	 * free; the SDK's MapView needs them forwarded from the activity.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	// Web Mercator with 256 dp tiles: a point's share of the world, times the world's size in px
	private double worldSize() {
		return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
	}

	private static double mercX(double lng) {
		return (lng + 180) / 360;
	}

	private static double mercY(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	private float screenX(LatLng ll) {
		return (float) ((mercX(ll.longitude) - mercX(map.target.longitude)) * worldSize()) + getWidth() / 2f;
	}

	private float screenY(LatLng ll) {
		return (float) ((mercY(ll.latitude) - mercY(map.target.latitude)) * worldSize()) + getHeight() / 2f;
	}

	private LatLng toLatLng(float x, float y) {
		double mx = mercX(map.target.longitude) + (x - getWidth() / 2f) / worldSize();
		double my = mercY(map.target.latitude) + (y - getHeight() / 2f) / worldSize();
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
	}

	/** Where the marker's icon lies on screen, or null when it has no icon to show. */
	private RectF bounds(Marker m) {
		Bitmap b = m.icon == null ? null : m.icon.bitmap(getResources());
		if (b == null)
			return null;
		float left = screenX(m.position) - m.anchorX * b.getWidth(), top = screenY(m.position) - m.anchorY * b.getHeight();
		return new RectF(left, top, left + b.getWidth(), top + b.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker m : map.markers) {
			RectF r = bounds(m);
			if (r != null)
				canvas.drawBitmap(m.icon.bitmap(getResources()), r.left, r.top, null);
		}
		if (map.myLocationEnabled && map.myLocation != null) {
			LatLng ll = new LatLng(map.myLocation.latitude, map.myLocation.longitude);
			float dp = getResources().getDisplayMetrics().density;
			paint.setColor(Color.WHITE);
			canvas.drawCircle(screenX(ll), screenY(ll), 8 * dp, paint);
			paint.setColor(0xFF3385FF);
			canvas.drawCircle(screenX(ll), screenY(ll), 6 * dp, paint);
		}
	}

	/**
	 * Only one finger is read: a move past the touch slop pans, anything shorter taps. Unlike the
	 * SDK map, there is no pinch, double-tap or rotate gesture, so zoom changes only through
	 * setMapStatus or animateMapStatus.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = x;
				downY = lastY = y;
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					dragging = true;
					map.dragStarted();
				}
				if (dragging) {
					map.dragged(toLatLng(getWidth() / 2f + lastX - x, getHeight() / 2f + lastY - y));
					lastX = x;
					lastY = y;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging)
					map.dragEnded();
				else if (e.getActionMasked() == MotionEvent.ACTION_UP)
					tap(x, y);
				return true;
		}
		return super.onTouchEvent(e);
	}

	// The topmost marker under the finger gets the tap; elsewhere the map does.
	private void tap(float x, float y) {
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			RectF r = bounds(map.markers.get(i));
			if (r != null && r.contains(x, y)) {
				if (map.markerClickListener != null)
					map.markerClickListener.onMarkerClick(map.markers.get(i));
				return;
			}
		}
		if (map.mapClickListener != null)
			map.mapClickListener.onMapClick(toLatLng(x, y));
	}
}
