/*
 * Describes one parking spot with its location, prices, availability window and state. Static
 * lookup tables turn integer type and state codes into display text, drawable resources and color
 * resources. The tables are filled once, in the static initializer, when the class loads. The four
 * static getters read them, and three of those getters fall back to a default for unknown codes.
 * Location is the nested coordinate holder used here and by other types.
 */
package com.landevex.business.po;

import android.annotation.SuppressLint;

import com.landevex.R;
import com.landevex.framework.data.BasePo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseValueOf") public class ParkingPo extends BasePo implements Serializable {

	/**
	 * -1 is not a key in PARKING_TYPE, so getParkingType(type) returns null until a real type is
	 * assigned.
	 */
	public int type = -1;

	public String _id;
	
	public Location location;
	
	public Location location_gcj02;
	
	public double distance;
	
	
	public String desc;
	
	public String address;
	
	public String user;
	
	public String updateTime;
	
	public String name;
	
	public float price;
	
	public float priceMonth;
	
	public float priceYear;
	
	public int parkingCount = 1;
	
	/**
	 * Defaults to 1, a code present in all three state tables.
	 */
	public int state = 1;
	
	public List<Integer> dayOfWeek;
	
	public String endTime;
	
	public String startTime;
	
    public int radius = 500;
	
	public int leastDays;
	
	public int leastDaysMonth;
	
	public String startDate;
	
	public String endDate;
	
	public String soldToDate;
	
	public int orderCount;
	
	public static Map<Integer, String> PARKING_TYPE = new HashMap<Integer, String>();
	
	public static Map<Integer, String> PARKING_STATE = new HashMap<Integer, String>();
	
	public static Map<Integer, Integer> PARKING_STATE_IMAGE = new HashMap<Integer, Integer>();
	
	public static Map<Integer, Integer> PARKING_STATE_COLOR = new HashMap<Integer, Integer>();
	
	public String createTime;
	
	static {
		// 0 and 1 are the only keys in PARKING_TYPE.
		PARKING_TYPE.put(new Integer(0), "错时");
		PARKING_TYPE.put(new Integer(1), "整租");
		
		// Each state code from -3 to 3 gets an entry in all three state tables, so the getters'
		// fallbacks apply only to codes outside that range.
		PARKING_STATE.put(new Integer(0), "已下架");
		PARKING_STATE.put(new Integer(1), "已发布");
		PARKING_STATE.put(new Integer(2), "已租出");
		PARKING_STATE.put(new Integer(3), "已结束");
		PARKING_STATE.put(new Integer(-3), "审核中");
		PARKING_STATE.put(new Integer(-2),"车位审核失败");
		PARKING_STATE.put(new Integer(-1),"车位被预定");
		
		PARKING_STATE_IMAGE.put(new Integer(0), R.drawable.parking_state_takeoff);
		PARKING_STATE_IMAGE.put(new Integer(1), R.drawable.parking_state_publish);
		PARKING_STATE_IMAGE.put(new Integer(2), R.drawable.parking_state_rentout);
		PARKING_STATE_IMAGE.put(new Integer(3), R.drawable.check_box_checked);
		PARKING_STATE_IMAGE.put(new Integer(-3), R.drawable.parking_state_publish);
		PARKING_STATE_IMAGE.put(new Integer(-2), R.drawable.parking_state_takeoff);
		PARKING_STATE_IMAGE.put(new Integer(-1), R.drawable.parking_state_publish);
		
		PARKING_STATE_COLOR.put(new Integer(0), R.color.color_bf0000_red_dark);
		PARKING_STATE_COLOR.put(new Integer(1), R.color.orange);
		PARKING_STATE_COLOR.put(new Integer(2), R.color.color_008aff_blue);
		PARKING_STATE_COLOR.put(new Integer(3), R.color.color_76d80d_green);
		PARKING_STATE_COLOR.put(new Integer(-3), R.color.color_ff9600);
		PARKING_STATE_COLOR.put(new Integer(-2), R.color.color_bf0000_red_dark);
		PARKING_STATE_COLOR.put(new Integer(-1), R.color.color_ff9600);
	}
	
	/**
	 * coordinates is used as longitude at index 0 and latitude at index 1 by
	 * ReleaseHelper.getCarportLocation and by ReleaseCarportListAdapter.saveCheckedItem.
	 */
	public static class Location extends BasePo implements Serializable {

		public String type;

		public List<Double> coordinates;

	}

	public static String getParkingType(int type) {
		// The int argument autoboxes, and Integer keys compare by value, so get(0) finds the entry
		// stored with new Integer(0). There is no fallback: an unknown code, such as the default
		// -1, returns null.
		return PARKING_TYPE.get(type);
	}
	
	public static String getParkingState(int state) {
		// An unknown code falls back to the same text as code 0, so getParkingState(7) equals
		// getParkingState(0).
		return PARKING_STATE.containsKey(state) ? PARKING_STATE.get(state) : "已下架";
	}
	
	public static int getParkingStateImage(int state) {
		// An unknown code uses the drawable that is also mapped to codes 1, -3 and -1.
		return PARKING_STATE_IMAGE.containsKey(state) ? PARKING_STATE_IMAGE.get(state) : R.drawable.parking_state_publish;
	}
	
	public static int getParkingStateColor(int state) {
		// An unknown code uses the color that is also mapped to codes -3 and -1.
		return PARKING_STATE_COLOR.containsKey(state) ? PARKING_STATE_COLOR.get(state) : R.color.color_ff9600;
	}
}
