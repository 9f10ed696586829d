/*
 * Wraps the location client, geocoder, suggestion, POI and offline-map searches of the mapping
 * library behind one lazily built instance, and merges a reverse geocode with keyword POI searches
 * into a single nearby list. startLocate stores the first valid fix as curLocation and CUR_CITY,
 * which the suggestion and offline-map calls then read. getNearbyPoiList resets the shared request
 * state, then starts one reverse geocode and one POI search per keyword. Each callback is ignored
 * unless its point still equals currentPoint, and whichever half ends while the other is no longer
 * Doing calls composeNearbyPoiList, which puts the current address first and then groups and
 * orders the POIs.
 */
package com.landevex.business.map;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.landevex.MyApplication;
import com.landevex.business.map.baidulbs.GetNearbyPoiListListener;
import com.landevex.business.map.baidulbs.MyPoiSearchResultListener;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.releasecarport.ReleaseHelper;
import com.landevex.framework.logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LbsManager {    
	/**
	 * Tracks each half of a nearby-list request; composeNearbyPoiList is reached only from a
	 * callback that finds the other half no longer Doing.
	 */
	public enum LbsRequestStatus{Doing, Failed, Success};
	public static String CUR_CITY = "北京";//只要能有个初始值就好了，如果不是正确值，定位成功后会赋成新的
	/**
	 * A name's first four characters, or the whole name if shorter, become its group key in
	 * composeNearbyPoiList.
	 */
	private static final int KEY_CHAR_COUNT = 4;//用4个字做key,地址类的前4个基本上是一样的，这样基本能涵括全部
	/**
	 * Starting prefix for grouping, so the first sorted name opens a new group unless it happens
	 * to begin with this text.
	 */
	private static final String DEFAULT_KEY = "不可能叫这个名字";
	private Logger logger = Logger.getLogger(LbsManager.class);
	
	private static LbsManager lbsMgr;
	/**
	 * Created on the first call and kept afterwards, so every field below acts as app-wide state
	 * shared by all callers.
	 */
	public static LbsManager getInstance() {
		if (lbsMgr == null)
			lbsMgr = new LbsManager();
		
		return lbsMgr;
	}
	
	private LbsManager(){}
	
	/* 地理位置联想*/
	private SuggestionSearch baiduSuggestionSearch;
	/**
	 * With an empty keyword or city no request is made and the listener is never called. Each call
	 * replaces the listener set by the previous one on the shared search object.
	 */
	public void getLbsSuggestions(String keyword, OnGetSuggestionResultListener listener) {
		if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(LbsManager.CUR_CITY)) {
			getBaiduSuggestionSearch().setOnGetSuggestionResultListener(listener);
			getBaiduSuggestionSearch().requestSuggestion((new SuggestionSearchOption())
					.keyword(keyword).city(LbsManager.CUR_CITY));
		}		
	}
	
	/**
	 * The next getLbsSuggestions builds a fresh search object through getBaiduSuggestionSearch.
	 */
	public void destroySuggestionSearch() {
		if (baiduSuggestionSearch != null) {
			baiduSuggestionSearch.destroy();
			baiduSuggestionSearch = null;
		}
	}
	
	private SuggestionSearch getBaiduSuggestionSearch() {
		if (baiduSuggestionSearch == null) {
			baiduSuggestionSearch = SuggestionSearch.newInstance();
		}
		
		return baiduSuggestionSearch;
	}
	
//Self API,并进一步组合baidu API	
	private LatLng currentPoint;//当前POI的中心点
	private BDLocation curLocation;
	//定位的
	public void startLocate(final BDLocationListener listener) {
		// The caller is held weakly, so if it is collected before the fix arrives the fix is still
		// stored but nobody is told.
		final WeakReference<BDLocationListener> weakListener = new WeakReference<BDLocationListener>(listener);		
		LocationClient locater = getBaiduLocationClient();
		// Each call registers one more listener on the shared client. A listener handles only its
		// own first fix, then unregisters itself.
		locater.registerLocationListener(new BDLocationListener() {
			boolean isFirstLoc = true;
			@Override
			public void onReceiveLocation(BDLocation location) {
				int locType = location.getLocType();
				logger.e("getLocType=" + locType);
				if (isFirstLoc) { // 首次定位
					isFirstLoc = false;									
					// A failed fix keeps the last good location and city.
					if (isLocationValid(locType))
						setLocation(location);
					// Stopping after the first fix makes each call one-shot even though the client
					// is set to scan every 1000 ms.
					stopLocate();
					// Unregistering stops this listener from firing again when a later startLocate
					// restarts the client.
					getBaiduLocationClient().unRegisterLocationListener(this);
					if (weakListener.get() != null)
						weakListener.get().onReceiveLocation(location);
				}						
			}});
		
		locater.start();
	}
	
	private void stopLocate() {
		LocationClient locater = getBaiduLocationClient();
		if (locater != null && locater.isStarted())
			locater.stop();
	}
	
	private LocationClient baiduLocationClient;
	/**
	 * Built once and reused; the address option is what lets setLocation read a city from the fix.
	 */
	private LocationClient getBaiduLocationClient() {
		if (baiduLocationClient == null) {
			baiduLocationClient = new LocationClient(MyApplication.context);     //声明LocationClient类
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
			option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
			option.setIsNeedAddress(true); 
			option.setOpenGps(true);//打开gps
			option.setScanSpan(1000);   
			option.setIsNeedAddress(true); 
			baiduLocationClient.setLocOption(option);
		}
		
		return baiduLocationClient;
	}
	
	/**
	 * Every code except the four listed ones counts as valid, e.g. 62 gives false and any other
	 * value gives true.
	 */
	public boolean isLocationValid(int locationResultCode) {
		// 62、63、0、167 为定位失败的结果码
		if (locationResultCode != 62 && 
		   	locationResultCode != 63 &&
		   	locationResultCode != 0 && 
		   	locationResultCode != 167)
			return true;
		
		return false;
	}
	
	/* 地理位置搜索 */
	private GeoCoder geoCoder; 
	private GeoCoder getGeoCoder() {
		if (geoCoder == null) {
		 	geoCoder = GeoCoder.newInstance();
		}
		
		return geoCoder;
	}
	
	/**
	 * The geocoder is shared with reverseGeoCode, and each call replaces its listener, so results
	 * go to whichever listener was set last.
	 */
	public void geoCode(String city, String address, OnGetGeoCoderResultListener listener) {
		GeoCoder geoCoder = getGeoCoder();
		geoCoder.setOnGetGeoCodeResultListener(listener);		
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}
	
	/**
	 * Null until the first valid fix; builds a new LatLng on each call.
	 */
	public LatLng getLocationLatLng() {
		return curLocation == null ? null : 
			new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
	}
	
	public BDLocation getLocation() {
		return curLocation;
	}
	
	/**
	 * The located city replaces the fallback. If it is null, getLbsSuggestions and
	 * updateOfflineMap then do nothing. Only valid fixes get here.
	 */
	private void setLocation(BDLocation location) {
		LbsManager.CUR_CITY = location.getCity();
		this.curLocation = location;
	}
	
	private void reverseGeoCode(LatLng ll, OnGetGeoCoderResultListener listener) {
		GeoCoder geoCoder = getGeoCoder();
		geoCoder.setOnGetGeoCodeResultListener(listener);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}
	
	/* 周边POI搜索 */
	private void getPoi(LatLng point, String keyword, int radius, int num, OnGetPoiSearchResultListener listener) {
		// A new search object per call lets the parallel keyword searches each keep their own
		// listener; only the first page, of up to num results within radius meters, is asked for.
		PoiSearch poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(listener);
		poiSearch.searchNearby(new PoiNearbySearchOption().location(point).keyword(keyword).radius(radius)
				.pageCapacity(num).pageNum(0));
	}
		
	/**
	 * Only stored and returned here; no method in this class reads it.
	 */
	private GeoCodeResult geoCodeResult;
	public GeoCodeResult getGeoCodeResult() {
		return geoCodeResult;
	}

	public void setGeoCodeResult(GeoCodeResult geoCodeResult) {
		this.geoCodeResult = geoCodeResult;
	}

	/**
	 * Returns [name, address], each the first non-empty candidate in order. Example: an empty
	 * street with city "A" and district "B" gives the name "AB"; if every earlier candidate is
	 * empty, a label with the logged-in user's phone number, or a generic label, is used.
	 */
	public String[] getNameAndAddr(ReverseGeoCodeResult reverseGeoCodeResult) {
		String[] nameAndAddr = new String[2];
		ReverseGeoCodeResult.AddressComponent addr = reverseGeoCodeResult.getAddressDetail();
		nameAndAddr[0] = firstNotEmptyString(addr == null ? null : addr.street, 
				addr == null ? null : (addr.city + addr.district), reverseGeoCodeResult.getBusinessCircle(),
				UserManager.getInstance().isLogin() ? (UserManager.getInstance().getmUser().phoneNumber +  "的车位"): "您的车位");

		nameAndAddr[1] = firstNotEmptyString(reverseGeoCodeResult.getAddress(),
				addr == null ? null : addr.city + addr.district + addr.street + addr.streetNumber, reverseGeoCodeResult.getBusinessCircle(),			
				UserManager.getInstance().isLogin() ? (UserManager.getInstance().getmUser().phoneNumber +  "发布的车位"):"您的车位");
		
		return nameAndAddr;
	}

	/**
	 * Returns "" when every argument is empty or none is given.
	 */
	private String firstNotEmptyString(String ...strings) {
		for (int i = 0; i < strings.length; i++)
			if (!TextUtils.isEmpty(strings[i]))
				return strings[i];
		
		return "";
	}

	// 离线地图功能
	private MKOfflineMap offlineMap = null;
	/**
	 * Takes the point of the first entry in the offline update list; null if that list is null,
	 * empty, or starts with null.
	 */
	public LatLng getLatLngFromOfflineMap() {
		LatLng ll = null;
		MKOfflineMap offlineMap = getOfflineMap();
		ArrayList<MKOLUpdateElement> updateElements = offlineMap.getAllUpdateInfo();
		if (updateElements != null && updateElements.size() > 0) {
			MKOLUpdateElement update = updateElements.get(0);
			if (update != null) {
		        ll = update.geoPt;
			}
		}
		
		return ll;
	}
	
	/**
	 * Starts downloading the first city record matching CUR_CITY; with no city or no match nothing
	 * happens.
	 */
	public void updateOfflineMap() {
		if (CUR_CITY != null) {
			ArrayList<MKOLSearchRecord> searchRec = getOfflineMap().searchCity(CUR_CITY);
			if (searchRec != null && searchRec.size() >= 1) {
				MKOLSearchRecord curRec = searchRec.get(0);
				if (curRec != null)
					getOfflineMap().start(curRec.cityID);
			}
		}
	}
	
	/**
	 * Synchronized so the offline map and its progress-logging listener are created only once.
	 */
	private synchronized MKOfflineMap getOfflineMap() {
		if (offlineMap == null) {
			offlineMap = new MKOfflineMap();
			offlineMap.init(new MKOfflineMapListener() {				
				@Override
				public void onGetOfflineMapState(int type, int state) {
					switch(type) {
						case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
							// For download updates state is passed to getUpdateInfo to look up the
							// element whose progress is logged.
							MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
							// 处理下载进度更新提示
							if (update != null) {
								logger.d("landevex", "download rate: " + update.cityName +", " + update.ratio + "%");
							}
							break;
						}
						case MKOfflineMap.TYPE_NEW_OFFLINE:
							// For new offline maps state is logged as a count.
							logger.d("landevex", String.format("新增离线地图 num:%d", state));
							break;
					}	
				}
			});
		}
		
		return offlineMap;
	}
	
//POI & geocode的组合	
	private ReverseGeoCodeResult reverseGeoCodeResult;
	/**
	 * These fields belong to the latest getNearbyPoiList call and are reset at its start;
	 * callbacks for older points leave them untouched.
	 */
	private LbsRequestStatus reverseGeoCodeStatus;
	private LbsRequestStatus getPoiStatus;
	/**
	 * Counts every POI callback for the current point, failed ones included, so a failed keyword
	 * cannot stall the request.
	 */
	private int finishedPoiReqCount;
	private List<PoiInfo> searchPoiResults = new ArrayList<PoiInfo>();
	private GetNearbyPoiListListener getNearbyPoiListListener;
	public void getNearbyPoiList(final LatLng centerPoint, final MapHelper.POINT_TYPE type, GetNearbyPoiListListener listener) {
		// Setting currentPoint first makes callbacks still pending from an earlier center compare
		// unequal and be dropped.
		currentPoint = centerPoint;
		this.getNearbyPoiListListener = listener;
		this.finishedPoiReqCount = 0; 
		searchPoiResults.clear();
		reverseGeoCodeResult = null;
		
		switch (type) {
		case POINT_RELEASE_CENTER:
			// When the stored carport location is correct no reverse geocode is made; the status
			// is Success with a null result, so composeNearbyPoiList uses the stored carport as
			// the current address.
			if (ReleaseHelper.isCarportLocationInfoCorrect())
				reverseGeoCodeStatus = LbsRequestStatus.Success;
			else { // 描点
				reverseGeoCodeStatus = LbsRequestStatus.Doing;
				reverseGeoCode(centerPoint, getGeoCoderListener(centerPoint));
			}
			break;				
		default:
			reverseGeoCodeStatus = LbsRequestStatus.Doing;
			reverseGeoCode(centerPoint, getGeoCoderListener(centerPoint));
			break;
		}
		
		// Set before any search starts, so a reverse geocode answering early waits for the POI
		// half.
		getPoiStatus = LbsRequestStatus.Doing;
		// With two keywords, two searches run, each for up to POI_MAX_NUM results within
		// POI_SEARCH_RADIUS.
		for (String poiKeyword : MapConstants.POI_SEARCH_KEYWORDS)
			getPoi(centerPoint, poiKeyword, MapConstants.POI_SEARCH_RADIUS, MapConstants.POI_MAX_NUM, getPoiSearchResultListener(centerPoint, type));			
	}
	
	/**
	 * Exact double equality; false if either point is null.
	 */
	public static boolean isEqual(LatLng point1, LatLng point2) {
		return point1 != null && point2 != null && point1.latitude == point2.latitude &&
				point1.longitude == point2.longitude;
	}
	
	private OnGetGeoCoderResultListener getGeoCoderListener(LatLng centerPoint) {
		MyGeoCodeResultListener listener = new MyGeoCodeResultListener() {			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {				
				if (LbsManager.isEqual(pointLatLng, currentPoint)) {//正在搜索当前中心点周围的POI
					if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
						reverseGeoCodeResult = result;
						reverseGeoCodeStatus = LbsRequestStatus.Success;
						//NOTE:保证最后一个POI请求都完成后再返回解析出来的列表						 
						if (getPoiStatus != LbsRequestStatus.Doing)
							composeNearbyPoiList(MapHelper.POINT_TYPE.POINT_UNKONWN);// 此处无效   
					} else {
						reverseGeoCodeResult = null;
						reverseGeoCodeStatus = LbsRequestStatus.Failed;
						//同上
						if (getPoiStatus != LbsRequestStatus.Doing)
							composeNearbyPoiList(MapHelper.POINT_TYPE.POINT_UNKONWN); // 此处无效
						Log.e("landevex", "GeoCode error: " + (result == null ? "reverseGeoCodeResult=null" : result.error));
					}
				}
				
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {}
			
		};
		
		listener.pointLatLng = centerPoint;
		return listener;
	}
	
	private OnGetPoiSearchResultListener getPoiSearchResultListener(LatLng center, final MapHelper.POINT_TYPE type) {
		MyPoiSearchResultListener listener = new MyPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (isEqual(centerPoint, currentPoint)) {//正在搜索当前中心点周围的POI
					// The last callback decides the POI status, but composeNearbyPoiList tests the
					// collected list rather than the status. Example: keyword one succeeds and
					// keyword two fails, so the status is Failed, yet the first keyword's POIs are
					// still used.
					finishedPoiReqCount++;
					if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
						searchPoiResults.addAll(result.getAllPoi());
						if (finishedPoiReqCount == MapConstants.POI_SEARCH_KEYWORDS.length) {//例如：搜索小区和写字楼
							getPoiStatus = LbsRequestStatus.Success;
							//NOTE:保证最后一个POI请求都完成后再返回解析出来的列表去update哦...
							if (reverseGeoCodeStatus != LbsRequestStatus.Doing)
								composeNearbyPoiList(centerPointType);	
						}
					} else {
						if (finishedPoiReqCount == MapConstants.POI_SEARCH_KEYWORDS.length) {
							getPoiStatus = LbsRequestStatus.Failed;
							//同上
							if (reverseGeoCodeStatus != LbsRequestStatus.Doing)
								composeNearbyPoiList(centerPointType);
						}
					}
				}	
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {}						
		};
		
		// The listener keeps its own center and type so a late callback can be matched against
		// currentPoint.
		listener.centerPoint = center;
		listener.centerPointType = type;
		
		return listener;
	}
	
	private void composeNearbyPoiList(final MapHelper.POINT_TYPE type) {
		if (getNearbyPoiListListener != null) {
			boolean reverseGeoSuccess = reverseGeoCodeStatus == LbsRequestStatus.Success;		
			// Success here means at least one POI arrived, whatever getPoiStatus says.
			boolean getPoiSuccess = searchPoiResults != null && searchPoiResults.size() > 0;				
			//列表：当前位置[当前街道（当前位置+重点描述）]、附近小区和写字楼
			PoiInfo curAddrPoiInfo = null;
			if (!reverseGeoSuccess && !getPoiSuccess)
				getNearbyPoiListListener.onGetNearbyPoiList(false, null, null, null);
			else {
				// Room for every POI the searches can return, 2 × 50, plus the current address.
				List<String> title = new ArrayList<String>(MapConstants.POI_SEARCH_KEYWORDS.length * MapConstants.POI_MAX_NUM + 1);
				List<String> snippet = new ArrayList<String>(MapConstants.POI_SEARCH_KEYWORDS.length * MapConstants.POI_MAX_NUM + 1);
				List<PoiInfo> searchPois = new ArrayList<PoiInfo>(MapConstants.POI_SEARCH_KEYWORDS.length * MapConstants.POI_MAX_NUM + 1);			
				if (reverseGeoSuccess) {
					// The stored carport stands for the current address only where no reverse
					// geocode was made; a fresh one is used whatever the type.
					switch(reverseGeoCodeResult == null ? type : MapHelper.POINT_TYPE.POINT_UNKONWN) {
					case POINT_RELEASE_CENTER:
						curAddrPoiInfo = new PoiInfo();
						curAddrPoiInfo.name = ReleaseHelper.getCarportInfoPo().name;
						curAddrPoiInfo.address = ReleaseHelper.getCarportInfoPo().address;
						curAddrPoiInfo.location = ReleaseHelper.getCarportLocation();
						break;
					default:
						String[] nameAndAddr = LbsManager.getInstance().getNameAndAddr(reverseGeoCodeResult);
						curAddrPoiInfo = new PoiInfo();
						curAddrPoiInfo.name = nameAndAddr[0];
						curAddrPoiInfo.address = nameAndAddr[1];
						curAddrPoiInfo.location = reverseGeoCodeResult.getLocation();
						break;
					}
				}
				
				if (getPoiSuccess) {
					int searchPoiCount = searchPoiResults.size();
					// At most keywords × POI_MAX_NUM entries are taken, in arrival order.
					for (int i = 0; i < searchPoiCount && i < MapConstants.POI_SEARCH_KEYWORDS.length * MapConstants.POI_MAX_NUM; i++) {
						PoiInfo info = searchPoiResults.get(i);
						// Skipping entries without name, address or location lets the comparators
						// below use them without null checks.
						if (info != null && !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.address) && info.location != null) {
						//POI中包含一条当前位置的信息 ,check当前位置的PoiInfo是否存在，如果存在就不用加到列表里了
							if (curAddrPoiInfo == null || !info.name.equals(curAddrPoiInfo.name) || !info.address.equals(curAddrPoiInfo.address)) {
								searchPois.add(info);
							}
						}
					}
				}
				
				int count = searchPois.size();
				if (count > 0) {
					//先排个序
					Collections.sort(searchPois, new Comparator<PoiInfo>() { // 按名字字典序排序
						@Override						
						public int compare(PoiInfo p1, PoiInfo p2) {
							return p1.name.compareTo(p2.name);
						}
					});

					final HashMap<String, ArrayList<PoiInfo>> groupedPois = new HashMap<String, ArrayList<PoiInfo>>();
					String curName = DEFAULT_KEY;
					for (int i = 0; i < count; i++) {
						PoiInfo curInfo = searchPois.get(i);
						String key = curInfo.name;
						// Names are sorted, so one that starts with the current prefix joins that
						// group; otherwise its first four characters open a new one. Example:
						// "ABCDE1", "ABCDE2", "ABX" give group "ABCD" with two entries and group
						// "ABX" with one.
						if (key.startsWith(curName)) {
							if (groupedPois.containsKey(curName)) {
								ArrayList<PoiInfo> addedPois = groupedPois.get(curName);
								if (addedPois == null)
									addedPois = new ArrayList<PoiInfo>();
								
								addedPois.add(curInfo);
							} else {
								ArrayList<PoiInfo> addedPois = new ArrayList<PoiInfo>();
								addedPois.add(curInfo);
								groupedPois.put(curName, addedPois);
							}
						} else {							
							curName = key.substring(0, key.length() > KEY_CHAR_COUNT ?  KEY_CHAR_COUNT : key.length());
							ArrayList<PoiInfo> addedPois = new ArrayList<PoiInfo>();
							addedPois.add(curInfo);
							groupedPois.put(curName, addedPois);
						}
					}			
					//对名字一样的又按距离排个序
					List<String> keyList = new ArrayList<String>(groupedPois.keySet());
					// The mean is recomputed on every comparison. Example: a group at 100 m and
					// 300 m averages 200 m and sorts before a single POI at 250 m.
					Collections.sort(keyList, new Comparator<String>() {//按重复名字的平均距离升序排列
						@Override
						public int compare(String key1, String key2) {
							double avgDistance1 = 0f;
							for (PoiInfo poiInfo : groupedPois.get(key1))
								avgDistance1 += DistanceUtil.getDistance(currentPoint, poiInfo.location);						
							double avgDistance2 = 0f;
							for (PoiInfo poiInfo : groupedPois.get(key2))
								avgDistance2 += DistanceUtil.getDistance(currentPoint, poiInfo.location);
		
							avgDistance1 = avgDistance1 / groupedPois.get(key1).size();
							avgDistance2 = avgDistance2 / groupedPois.get(key2).size();
							return (avgDistance1 - avgDistance2) > 0 ? 1 : (avgDistance1 == avgDistance2 ? 0 : -1);					
						}
					});
					
					//结合POI_NUM的判断
					searchPois.clear();
					title.clear();
					snippet.clear();	
					// The current address, when there is one, is always the first entry.
					if (curAddrPoiInfo != null) {
						searchPois.add(curAddrPoiInfo);
						title.add(curAddrPoiInfo.name);
						snippet.add(curAddrPoiInfo.address);
					}
					
					for (String curKey : keyList) {
						for (PoiInfo poiInfo : groupedPois.get(curKey)) {
							searchPois.add(poiInfo);
							title.add(poiInfo.name);
							snippet.add(poiInfo.address);
						}
						
						// The cap is checked only after a whole group is added, so 48 entries
						// followed by a group of 5 yield 53.
						if (searchPois.size() >= MapConstants.POI_MAX_NUM)
							break;
					}				
					
					// title, snippet and searchPois are parallel: index i in each refers to the
					// same place.
					getNearbyPoiListListener.onGetNearbyPoiList(true, title, snippet, searchPois);						
				} else {// 只返回当前位置
					// All POIs were filtered out or none arrived, so only the current address can
					// be reported.
					if (curAddrPoiInfo != null) {
						searchPois.add(curAddrPoiInfo);
						title.add(curAddrPoiInfo.name);
						snippet.add(curAddrPoiInfo.address);
						getNearbyPoiListListener.onGetNearbyPoiList(true, title, snippet, searchPois);	
					} else
						getNearbyPoiListListener.onGetNearbyPoiList(false, null, null, null);
				}					
			}			
		}
	}		
}
