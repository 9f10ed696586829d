/*
 * Robolectric tests for the map screens: markers and search on the main map, the carport detail,
 * place search with its history, handing a carport to a navigation app, and locating on the
 * welcome screen. Carports are created through TestSupport.release, then found on the map by their
 * exact coordinates. The map's state (markers, target, zoom) is read from private fields by
 * reflection, and taps are sent as raw touch events at a marker's bounds. The welcome test changes
 * the location fix and restores the default FIX at the end, because the other tests expect that
 * fix.
 */
package com.landevex.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.WelcomeActivity;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest
{
	/**
	 * The point the location fix reports by default. The main map centres on it and puts a
	 * location marker there.
	 */
	static final LatLng FIX = new LatLng(22.54420, 113.95600);

	/** Releases a carport as another user, in the JSON that ReleaseHelper sends. */
	static void release(String name, double lat, double lng) throws Exception
	{
		ParkingPo po = new ParkingPo();
		// These values drive what the detail test expects: 12 per day, 300 per month, at least 2
		// days, the weekdays 1, 3 and 5, and 08:00 to 18:00.
		po.type = 0;
		po.name = name;
		po.address = "科苑路8号";
		po.desc = "地下二层";
		po.price = 12;
		po.priceMonth = 300;
		po.leastDays = 2;
		po.dayOfWeek = Arrays.asList(1, 3, 5);
		po.startTime = "08:00";
		po.endTime = "18:00";
		// Available from tomorrow to 30 days on, as computed by DateUtils.getCertainDate.
		po.startDate = DateUtils.getCertainDate(1);
		po.endDate = DateUtils.getCertainDate(30);
		po.location = new ParkingPo.Location();
		po.location.type = "Point";
		// The location is GeoJSON-style, so the coordinates go in longitude, latitude order.
		po.location.coordinates = Arrays.asList(lng, lat);
		TestSupport.release(new Gson().toJson(po));
	}

	static Object field(Object o, String name) throws Exception
	{
		// getDeclaredField sees only fields declared on the object's own class, not on its
		// superclasses, and it throws if the name is absent.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The marker the map shows at this point, or null. */
	static Marker marker(MapView map, LatLng at) throws Exception
	{
		// Loops over a copy of the map's marker list, so markers added or removed meanwhile do not
		// disturb the loop. It matches only on an exactly equal LatLng.
		for (Marker m : new ArrayList<Marker>((List<Marker>) field(map.getMap(), "markers")))
		{
			if (at.equals(m.getPosition()))
			{
				return m;
			}
		}
		return null;
	}

	static void touch(View v, int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Sends one event whose down time and event time are both now, with no modifier keys.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the middle of the marker's icon, as a finger does. */
	static void tap(MapView map, Marker m) throws Exception
	{
		// MapView's private bounds method gives the marker icon's rectangle on screen. A down
		// followed by an up at its centre makes a tap.
		Method bounds = MapView.class.getDeclaredMethod("bounds", Marker.class);
		bounds.setAccessible(true);
		RectF r = (RectF) bounds.invoke(map, m);
		touch(map, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(map, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
	}

	/** Back closes the drawer that the main screen opens with; it slides away as the screen is drawn. */
	static void closeDrawer(MainActivity main)
	{
		main.onBackPressed();
		View drawer = main.findViewById(R.id.drawer);
		// Frames are run at most 40 times, 50 at a time, until the drawer reports closed. The
		// assert catches a drawer that is still open after that.
		for (int i = 0; i < 40 && ((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer); i++)
		{
			TestSupport.frames(main, 50, 50);
		}
		assertFalse(((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer));
	}

	/** The carport detail that this screen has started, once its answers have come. */
	static SharedFragmentActivity detail(Activity from) throws Exception
	{
		// peekNextStartedActivity does not consume the intent, so next can still start it. The
		// fragment_class extra must name ParkDetailFragment.
		assertEquals(ParkDetailFragment.class.getName(), shadowOf(from).peekNextStartedActivity().getStringExtra("fragment_class"));
		SharedFragmentActivity detail = TestSupport.next(from);
		// Gives the detail's requests a second to be answered before it is read.
		TestSupport.settle(1000);
		return detail;
	}

	/** Starts the app and taps the carport's marker on the map: its detail. */
	static SharedFragmentActivity detailFromMap(LatLng at) throws Exception
	{
		MainActivity main = TestSupport.start();
		closeDrawer(main);
		MapView map = (MapView) main.findViewById(R.id.baidu_map_view);
		TestSupport.waitFor(() -> marker(map, at) != null, 10000);
		tap(map, marker(map, at));
		return detail(main);
	}

	@Test
	public void mapShowsMyLocationAndNearbyCarportsAndSearchesAgainWhenMoved() throws Exception
	{
		LatLng at = new LatLng(22.54513, 113.95671);
		release("地图车位" + TestSupport.newPhone(), at.latitude, at.longitude);
		MainActivity main = TestSupport.start();
		closeDrawer(main);
		MapView map = (MapView) main.findViewById(R.id.baidu_map_view);
		TestSupport.waitFor(() -> marker(map, at) != null, 10000);
		assertNotNull(marker(map, FIX));
		// The map's target is its centre, which starts at the fix.
		assertEquals(FIX, field(map.getMap(), "target"));

		float zoom = (Float) field(map.getMap(), "zoom");
		main.findViewById(R.id.zoom_in_ctrl).performClick();
		// Zooming in once adds 1; zooming out twice then leaves 1 below the start.
		assertEquals(zoom + 1, (Float) field(map.getMap(), "zoom"), 0);
		main.findViewById(R.id.zoom_out_ctrl).performClick();
		main.findViewById(R.id.zoom_out_ctrl).performClick();
		assertEquals(zoom - 1, (Float) field(map.getMap(), "zoom"), 0);

		// a finger drags the map (it listens half a second after the fix); the new centre is searched
		TestSupport.idleFor(600);
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 100, 160);
		// The finger moves 200 px down, so the centre moves north and its latitude rises above the
		// fix.
		touch(map, MotionEvent.ACTION_MOVE, 100, 300);
		touch(map, MotionEvent.ACTION_UP, 100, 300);
		LatLng moved = (LatLng) field(map.getMap(), "target");
		assertTrue(moved.latitude > FIX.latitude);
		// MapHelper.getCarports gives the point of the last carport search, so this waits until
		// the search has moved to the new centre.
		TestSupport.waitFor(() -> MapHelper.getCarports().latitude == moved.latitude, 10000);
		assertEquals(moved.longitude, MapHelper.getCarports().longitude, 0);
		// The location marker stays at the fix after the move.
		assertNotNull(marker(map, FIX));

		// 'my location' goes back to the fix
		main.findViewById(R.id.locate_ctrl).performClick();
		// Both the centre and the search point must come back to the fix.
		TestSupport.waitFor(() -> FIX.equals(field(map.getMap(), "target")) && MapHelper.getCarports().latitude == FIX.latitude, 10000);
	}

	@Test
	public void tappingACarportOpensItsDetail() throws Exception
	{
		String name = "详情车位" + TestSupport.newPhone();
		LatLng at = new LatLng(22.54480, 113.95400);
		release(name, at.latitude, at.longitude);
		SharedFragmentActivity detail = detailFromMap(at);
		// The detail screen has its own map and zoom controls, separate from the main map.
		BaiduMap map = ((MapView) detail.findViewById(R.id.baidu_map_view)).getMap();
		float zoom = (Float) field(map, "zoom");
		detail.findViewById(R.id.zoom_in_ctrl).performClick();
		assertEquals(zoom + 1, (Float) field(map, "zoom"), 0);
		List<String> texts = TestSupport.texts(detail.getWindow().getDecorView());
		// The date range, as getChineseTwoDate formats it, followed by the weekdays from dayOfWeek
		// 1, 3 and 5 and the daily hours.
		String from = DateUtils.getChineseTwoDate(DateUtils.getCertainDate(1));
		String to = DateUtils.getChineseTwoDate(DateUtils.getCertainDate(30));
		for (String t : new String[] { "车位详情", name, "科苑路8号", "12.0元/天, 300.0元/月", "(2天起租)", "出租方式：错时", "地下二层",
				from + "至" + to + "\n周一、周三、周五\n每天 08:00 到 18:00" })
		{
			assertTrue(t + " in " + texts, texts.contains(t));
		}
	}

	@Test
	public void searchingAPlaceMovesTheMapKeepsHistoryAndListsCarports() throws Exception
	{
		String name = "搜索车位" + TestSupport.newPhone();
		release(name, 22.54712, 113.95463);
		MainActivity main = TestSupport.start();
		closeDrawer(main);
		MapView map = (MapView) main.findViewById(R.id.baidu_map_view);
		EditText input = (EditText) main.findViewById(R.id.search_input);
		ListView list = (ListView) main.findViewById(R.id.suggestion_or_search_result_list);

		// Typing fills the shared list with suggestions. The wait allows up to 5 s.
		input.setText("科兴");
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
		assertEquals("科兴科学园 深圳市南山区", text(list, 0));
		// Choosing the first suggestion centres the map on that place, searches carports there and
		// hides the list.
		list.performItemClick(null, 0, 0);
		LatLng place = new LatLng(22.54690, 113.95480);
		TestSupport.waitFor(() -> place.equals(field(map.getMap(), "target")) && MapHelper.getCarports() != null
				&& MapHelper.getCarports().latitude == place.latitude, 10000);
		assertFalse(list.isShown());

		// the box emptied, then focused: the history shows; an entry can be removed
		main.findViewById(R.id.delete).performClick();
		// With the box empty, the list shows the search history: the one place chosen above.
		TestSupport.waitFor(() -> list.isShown() && list.getAdapter().getCount() == 1, 5000);
		assertEquals("科兴科学园 深圳市南山区", text(list, 0));
		// Removing the entry empties the list at once. Tapping the box after settling still shows
		// nothing, so the removal lasts.
		TestSupport.row(list, 0).findViewById(R.id.search_history_clear).performClick();
		assertEquals(0, list.getAdapter().getCount());
		TestSupport.settle(300);
		input.performClick();
		TestSupport.settle(500);
		assertEquals(0, list.getAdapter().getCount());
		// a tap on the overlay below the list closes it; back closes it too
		main.findViewById(R.id.suggestion_or_search_result_list_container).performClick();
		assertFalse(list.isShown());
		input.performClick();
		assertTrue(list.isShown());

		// the carports near the place, as a list; one opens its detail
		main.onBackPressed();
		assertFalse(list.isShown());
		main.findViewById(R.id.show_list_ctrl).performClick();
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			// Finds this test's carport by name; if the name appears twice, the last matching row
			// is used.
			if (name.equals(((CarportPo) list.getAdapter().getItem(i)).obj.name))
			{
				row = i;
			}
		}
		assertTrue(row >= 0);
		list.performItemClick(null, row, row);
		SharedFragmentActivity detail = detail(main);
		assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains(name));
	}

	static String text(ListView list, int i)
	{
		// The row's suggestion_title text, used for both suggestion rows and history rows.
		return TestSupport.text(TestSupport.row(list, i), R.id.suggestion_title);
	}

	@Test
	public void navigationHandsTheCarportToAnInstalledMapApp() throws Exception
	{
		LatLng at = new LatLng(22.54280, 113.95650);
		release("导航车位" + TestSupport.newPhone(), at.latitude, at.longitude);
		SharedFragmentActivity detail = detailFromMap(at);
		Context app = RuntimeEnvironment.getApplication();

		detail.findViewById(R.id.iv_navigation).performClick();
		// With no map app installed, the tap ends in this toast instead of a chooser.
		assertEquals("您还没有安装地图导航软件， 请安装后重试", TestSupport.toast());

		for (String pkg : new String[] { "com.autonavi.minimap", "com.google.android.apps.maps" })
		{
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			// Each package gets an activity that handles VIEW intents with the geo scheme in the
			// default category, so both can answer a geo intent.
			shadowOf(app.getPackageManager()).installPackage(info);
			ComponentName c = new ComponentName(pkg, pkg + ".MapActivity");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("geo");
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
		}
		detail.findViewById(R.id.iv_navigation).performClick(); // Google's is left out of the chooser
		// The chooser is the latest dialog, and its first ListView holds one row per offered app.
		ListView apps = (ListView) TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class::isInstance);
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(null, 0, 0);
		// The started intent names the chosen package. Its data is a geo URI holding the
		// server-converted latitude and longitude, with the encoded address in parentheses.
		Intent map = TestSupport.nextStarted(detail);
		assertEquals("com.autonavi.minimap", map.getComponent().getPackageName());
		// The endpoint path takes the longitude first, then the latitude.
		JsonObject gcj = TestSupport.json(TestSupport.api("GET", "/tools/transCoord/113.9565/22.5428", null, null));
		assertEquals(Uri.parse("geo:0,0?q=" + gcj.get("latitude").getAsDouble() + "," + gcj.get("longitude").getAsDouble() + "(" + Uri.encode("科苑路8号") + ")"),
				map.getData());
	}

	@Test
	public void welcomeLocatesAndUpdatesTheOfflineMapOnWifi() throws Exception
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, so that isWifiNetWork is true for the welcome screen.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The next fix is expected at this property's coordinates, as the checks below show.
		System.setProperty("baidu.location", "39.98420,116.32100");
		try
		{
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertTrue(NetUtil.isWifiNetWork(welcome)); // so the fix also asks for the city's offline map
			// The city is set from the fix, so this waits up to 5 s for it to change.
			TestSupport.waitFor(() -> "北京市".equals(LbsManager.CUR_CITY), 5000);
			assertEquals(new LatLng(39.98420, 116.32100), LbsManager.getInstance().getLocationLatLng());

			// a fix that fails keeps the last good place and city, so suggestions still have a city
			System.setProperty("baidu.location", "none");
			boolean[] failed = new boolean[1];
			// The listener records whether isLocationValid rejected the fix's locType.
			BDLocationListener listener = location -> failed[0] = !LbsManager.getInstance().isLocationValid(location.getLocType());
			LbsManager.getInstance().startLocate(listener);
			TestSupport.waitFor(() -> failed[0], 5000);
			// After the failed fix, both the city and the location still hold the last good
			// values.
			assertEquals("北京市", LbsManager.CUR_CITY);
			assertEquals(new LatLng(39.98420, 116.32100), LbsManager.getInstance().getLocationLatLng());
		}
		finally
		{
			// back to the default fix for the tests that follow
			System.clearProperty("baidu.location");
			// With the property cleared, locating again brings back the default fix. The wait
			// makes sure it has arrived before the next test starts.
			LbsManager.getInstance().startLocate(location -> {});
			TestSupport.waitFor(() -> FIX.equals(LbsManager.getInstance().getLocationLatLng()), 5000);
		}
	}
}
