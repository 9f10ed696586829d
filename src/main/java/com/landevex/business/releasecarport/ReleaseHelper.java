/*
 * Keeps the parking spot being released as one static ParkingPo that the release screens share.
 * getCarportInfoPo creates it lazily, and submitCarportInfo sends it to the server as JSON through
 * DataTask. isCarportLocationInfoCorrect reads the field directly, so it returns false rather than
 * creating an empty draft when none exists.
 */
package com.landevex.business.releasecarport;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.data.DataTask;

/**
 * 发布车位帮助类
 * 
 */
public class ReleaseHelper {
	
	
	private static ParkingPo carportInfoPo;
	
	public static ParkingPo getCarportInfoPo() {
		if(carportInfoPo==null)
			carportInfoPo = new ParkingPo();
		return carportInfoPo;
	}

	public static void setCarportInfoPo(ParkingPo carportInfoPo) {
		ReleaseHelper.carportInfoPo = carportInfoPo;
	}
	
	/**
	 * @param listener
	 */
	public static void submitCarportInfo(final ReleaseCarportResultListener listener, final boolean isUpdate) {
		new DataTask(new DataTask.DataTaskListener() {

			@Override
			public void onPreExecute(DataTask task) {
				// For an update, the spot's _id is appended to the path and the method becomes
				// PUT. Otherwise DataTask's default method is kept. Either way the whole draft is
				// serialized with Gson as the body.
				task.setUrl("http://parking-api.example/api/v1.4/parking" + (isUpdate ? ("/" + getCarportInfoPo()._id) : ""));
				task.setContentTypeJSON();
				task.setPostParams(new Gson().toJson(getCarportInfoPo()));
				if(isUpdate) {
					task.setRequestMethod("PUT");
				}
			}
			
			@Override
			public void onPostExecute(int statusCode, String rspnsJSON, DataTask task) {
				// Only status 200 counts as success. Any other code, including other 2xx codes,
				// calls releaseFailed.
				if (statusCode == 200) {
					listener.releaseSuccess();
				}
				else {
					listener.releaseFailed();
				}
			}
		}).execute();
	}
	
	/**检测carport位置信息是否完整
	 */
	public static boolean isCarportLocationInfoCorrect() {
		// At least two coordinates are required because getCarportLocation reads indexes 0 and 1.
		return carportInfoPo != null && !TextUtils.isEmpty(carportInfoPo.name) && !TextUtils.isEmpty(carportInfoPo.address)
				&& carportInfoPo.location != null && carportInfoPo.location.coordinates != null && carportInfoPo.location.coordinates.size() >= 2;
	}
	
	
	public static LatLng getCarportLocation() {
		LatLng latLng = null;
		try {
			// Index 1 is the latitude and index 0 the longitude. Any exception, such as from a
			// missing location or a short list, is swallowed and null is returned.
			latLng = new LatLng(ReleaseHelper.getCarportInfoPo().location.coordinates.get(1), 
					ReleaseHelper.getCarportInfoPo().location.coordinates.get(0));
		} catch (Exception e) {
		}
		return latLng;
	}
	
	public static LatLng getCarportLocation(ParkingPo carportInfo) {
		LatLng latLng = null;
		try {
			// Works the same way for any given spot, and a null carportInfo also yields null.
			latLng = new LatLng(carportInfo.location.coordinates.get(1), 
					carportInfo.location.coordinates.get(0));
		} catch (Exception e) {
		}
		return latLng;
	}
	
}
