/*
 * Holds the parking request being composed in one static ParkingPo and posts it as JSON.
 * submitCarportInfo checks that the request has a name, an address and at least two coordinates
 * before sending. It reports success only for HTTP 200. The getCarportLocation methods turn the
 * stored coordinate list into a Baidu LatLng, or null when that fails.
 */
package com.landevex.business.requestcarport;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.releasecarport.ReleaseCarportResultListener;
import com.landevex.framework.data.DataTask;

public class RequestHelper {
	
	/**
	 * Process-wide state shared by every caller of this helper; setCarportInfoPo replaces it,
	 * including with null.
	 */
	private static ParkingPo carportInfoPo;

	/**
	 * Creates an empty ParkingPo on first access, so callers always get a non-null object to fill
	 * in.
	 */
	public static ParkingPo getCarportInfoPo() {
		if(carportInfoPo == null)
			carportInfoPo = new ParkingPo();
		return carportInfoPo;
	}

	public static void setCarportInfoPo(ParkingPo carportInfoPo) {
		RequestHelper.carportInfoPo = carportInfoPo;
	}
	
	public static void submitCarportInfo(final ReleaseCarportResultListener listener){
		// The listener is notified synchronously and nothing is sent when validation fails.
		if(!isCarportLocationInfoCorrect()){
			listener.releaseFailed();
			return;
		}
		DataTask dataTask = new DataTask(new DataTask.DataTaskListener() {
			
			@Override
			public void onPreExecute(final DataTask dataTask) {
				dataTask.setUrl("https://api.example/api/v1.4/parking/begrent/add");
				dataTask.setContentTypeJSON();
				// The body is built in onPreExecute, so it reflects the shared ParkingPo as it is
				// when the task starts, not when it was created.
				dataTask.setPostParams(new Gson().toJson(getCarportInfoPo()));
			}
			
			@Override
			public void onPostExecute(int responseCode, String json, final DataTask dataTask) {
				// Only 200 counts as success; any other code, such as 201, reports failure.
				if(responseCode == 200){
					listener.releaseSuccess();
				}
				else {
					listener.releaseFailed();
				}
			}
		});
		dataTask.execute();
	}
	
	/**
	 * Reads the field directly rather than through the lazy getter, so it returns false when
	 * nothing has been set yet.
	 */
	public static boolean isCarportLocationInfoCorrect(){
		return carportInfoPo != null 
				&& !TextUtils.isEmpty(carportInfoPo.name) 
				&& !TextUtils.isEmpty(carportInfoPo.address)
				&& carportInfoPo.location != null
				&& carportInfoPo.location.coordinates != null
				&& carportInfoPo.location.coordinates.size() >= 2;
	}
	
	public static LatLng getCarportLocation(){
		LatLng ll = null;
		try{
			// The list is read as longitude at index 0 and latitude at index 1, swapped into
			// LatLng's latitude-first order. For example, [116.4, 39.9] gives latitude 39.9 and
			// longitude 116.4.
			ll = new LatLng(getCarportInfoPo().location.coordinates.get(1), getCarportInfoPo().location.coordinates.get(0));
		}catch (Exception e) {
			// A missing location, a null list, or fewer than two entries lands here and yields
			// null.
			return null;
		}
		return ll;
	}
	
	public static LatLng getCarportLocation(ParkingPo carportInfo){
		LatLng ll = null;
		try{
			// Uses the same index order on the given ParkingPo; a null argument also yields null.
			ll = new LatLng(carportInfo.location.coordinates.get(1), carportInfo.location.coordinates.get(0));
		}catch (Exception e) {
			return null;
		}
		return ll;
	}
}
