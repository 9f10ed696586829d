/*
 * Shared string keys. The EVENT_ values name application events, and the INTENT_KEY_ values name
 * Intent extras that carry parking, rental and order data. Sender and receiver must use the same
 * constant, because lookups match only on the string value.
 */
package com.landevex.support.util;

public class Constants {

    /**
	 * EVENT 
	 */
	public static final String EVENT_REFRESH = "event_refresh";
	public static final String EVENT_CREATE_ORDER_SUCCESS = "create_order_success";
	public static final String EVENT_RELEASE__PARKING_SUCCESS = "release_parking_success";

    /**INTENT KEY 列表**/
	public static final String INTENT_KEY_PARKING_ID = "intent_key_parking_id";
	public static final String INTENT_KEY_PARKING_DETAIL = "intent_key_parking_detail";
    public static final String INTENT_KEY_PARKING_ADDRESS = "intent_key_parking_address";
	public static final String INTENT_KEY_PARKING_RENT_MODE = "intent_key_parking_rent_mode";//长租 短租
	public static final String INTENT_KEY_PARKING_RENT_TYPE = "intent_key_parking_rent_type";//整租 分租
	public static final String INTENT_KEY_PARKING_RENT_START_TIME = "intent_key_parking_rent_start_time";
	public static final String INTENT_KEY_PARKING_RENT_END_TIME = "intent_key_parking_rent_end_time";
	public static final String INTENT_KEY_PARKING_RENT_MONTHS = "intent_key_parking_rent_months";
	public static final String INTENT_KEY_PARKING_RENT_PRICE = "intent_key_parking_rent_price";
	public static final String INTENT_KEY_PARKING_ORDERINFO = "intent_key_parking_order_info";
	public static final String INTENT_KEY_BEG_RENT_INFO = "intent_key_beg_rentr_info";
	/**
	 * Each value must stay unique within this class, or two extras would share a key and overwrite
	 * each other.
	 */
	public static final String INTENT_KEY_ORDER_ID = "intent_key_order_id";
}
