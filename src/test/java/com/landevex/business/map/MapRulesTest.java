/*
 * Checks rules of the map and search code under Robolectric: how nearby carports are ordered and
 * grouped, how distances are formatted in two separate lists, how the search history is trimmed
 * and deduplicated, and one BD-09 to GCJ-02 conversion. The carport test feeds JSON through Gson
 * into MapHelper's static state and reads it straight back. The history test goes through
 * SearchHelper and the Sprinkles loader, which answer asynchronously, so its checks poll with
 * TestSupport.waitFor instead of asserting at once.
 */
package com.landevex.business.map;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.Gson;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.map.po.CarportNearbyPo;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.order.ParkingInfoHView;
import com.landevex.business.park.nav.LocationConverter;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.search.SearchHelper;
import com.landevex.business.search.SearchHistoryModel;
import com.landevex.business.search.SearchResultsListAdapter;
import com.landevex.framework.view.HolderViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.sprinkles.Query;

@RunWith(RobolectricTestRunner.class)
public class MapRulesTest
{
	/**
	 * Collects each carport's obj._id in list order, so an ordering or a grouping can be compared
	 * as a plain list of ids.
	 */
	static List<String> ids(List<CarportPo> carports)
	{
		List<String> ids = new ArrayList<String>();
		for (CarportPo c : carports)
		{
			ids.add(c.obj._id);
		}
		return ids;
	}

	@Test
	public void nearbyCarportsAreSortedByDistanceAndGroupedUnderTheNearestWithinThreeTenThousandthsOfADegree()
	{
		// The distances are 50, 20 and 30, and each coordinates pair is [longitude, latitude]. a
		// lies 0.0002 from b on both axes, inside the grouping span. c lies 0.0008 east of b,
		// outside it.
		MapHelper.setCarports(new Gson().fromJson("{longitude:113.956,latitude:22.5442,parkings:["
				+ "{dis:50,obj:{_id:'a',location:{coordinates:[113.9560,22.5442]}}},"
				+ "{dis:20,obj:{_id:'b',location:{coordinates:[113.9562,22.5444]}}},"
				+ "{dis:30,obj:{_id:'c',location:{coordinates:[113.9570,22.5442]}}}]}", CarportNearbyPo.class));
		// Sorted by dis, smallest first: b (20), c (30), a (50).
		assertEquals(Arrays.asList("b", "c", "a"), ids(MapHelper.getCarports().parkings));
		assertEquals(2, MapHelper.getGroupedCarports().size());
		// A group is keyed by its nearest member's position as LatLng(latitude, longitude). b's
		// group takes a after it, nearest first.
		assertEquals(Arrays.asList("b", "a"), ids(MapHelper.getGroupedCarports().get(new LatLng(22.5444, 113.9562))));
		assertEquals(Arrays.asList("c"), ids(MapHelper.getGroupedCarports().get(new LatLng(22.5442, 113.9570))));
	}

	/** Below a kilometre a distance shows in whole metres, from there on in kilometres: in the map's results and in a request's matches. */
	@Test
	public void distancesFromAKilometreOnShowInKilometres()
	{
		// A real Activity is needed to inflate the rows that both adapters build.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CarportNearbyPo found = new Gson().fromJson("{parkings:[{dis:850.7,obj:{name:'a'}},{dis:1500,obj:{name:'b'}}]}", CarportNearbyPo.class);
		SearchResultsListAdapter results = new SearchResultsListAdapter(activity, found.parkings);
		ListView list = new ListView(activity);
		// 850.7 shows as 850, so the fraction of a metre is dropped rather than rounded up to 851.
		assertEquals("850米", TestSupport.text(results.getView(0, null, list), R.id.distance));
		// From 1000 m on the value is divided by 1000 and shown with two decimals: 1500 gives
		// 1.50.
		assertEquals("1.50公里", TestSupport.text(results.getView(1, null, list), R.id.distance));
		ParkingPo match = new ParkingPo();
		match.distance = 1500;
		// The request's matches take ParkingPo.distance through the generic HolderViewAdapter with
		// ParkingInfoHView rows. This path is separate from the search adapter's but must format
		// the same way.
		View row = new HolderViewAdapter(activity, Arrays.asList(match), ParkingInfoHView.class).getView(0, null, list);
		assertEquals("1.50公里", TestSupport.text(row, R.id.distance));
	}

	/**
	 * City, district and position are the same on every call, so only the key tells the saved
	 * entries apart.
	 */
	static void save(String key) throws Exception
	{
		SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
		info.key = key;
		info.city = "深圳市";
		info.district = "南山区";
		SearchHelper.saveSearchHistory(info, new LatLng(22.5442, 113.956));
		// The pause keeps successive saves a few milliseconds apart, so newest-first order among
		// them is not a tie.
		Thread.sleep(5);
	}

	@Test
	public void searchHistoryKeepsTheFiveNewestPlacesNewestFirst() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Seven places, then 地点2 again, make eight saves of seven keys. Keeping the five newest
		// leaves 2, 7, 6, 5, 4, so 1 and 3 drop out.
		for (int i = 1; i <= 7; i++)
		{
			save("地点" + i);
		}
		save("地点2"); // the same place again is one entry, now the newest
		List<String> shown = new ArrayList<String>();
		// Each delivery replaces what was shown, so only the latest result is compared.
		SearchHelper.querySearchHistory(activity.getLoaderManager(), results -> {
			shown.clear();
			for (SuggestionResult.SuggestionInfo info : results)
			{
				shown.add(info.key);
			}
		});
		List<String> newest = Arrays.asList("地点2", "地点7", "地点6", "地点5", "地点4");
		// Polls for up to 5000 ms until the latest delivery matches this exact order.
		TestSupport.waitFor(() -> newest.equals(shown), 5000);
		// the older ones are gone from the table
		int[] rows = new int[1];
		// Reads the table directly to count the stored rows. The one-element array lets the lambda
		// pass the count out, since a captured local cannot be reassigned.
		Query.all(SearchHistoryModel.class).getAsync(activity.getLoaderManager(), list -> {
			rows[0] = list.size();
			return true;
		});
		// Five rows remain, so trimming removes stored rows and does not only hide them from the
		// query.
		TestSupport.waitFor(() -> rows[0] == 5, 5000);
	}

	@Test
	public void locationConverterTurnsBaiduCoordinatesIntoGcj02()
	{
		// Baidu coordinates (39.915, 116.404) must come out near (39.908657, 116.397627), each
		// within 1e-6 degrees.
		LocationConverter.LatLng gcj = LocationConverter.bd09ToGcj02(new LocationConverter.LatLng(39.915, 116.404));
		assertEquals(39.908657, gcj.getLatitude(), 1e-6);
		assertEquals(116.397627, gcj.getLongitude(), 1e-6);
	}
}
