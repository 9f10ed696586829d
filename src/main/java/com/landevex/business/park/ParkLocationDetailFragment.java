/*
 * Shows a rented parking spot on a Baidu map with its price, rent type, time window and address.
 * initViewProperty sets the title, makes the action button open a popup menu, starts map setup and
 * reads the order record from the arguments. setupMap needs the injected mapView already bound. It
 * lazily builds one location client and one listener; the first fix draws the user's position,
 * centers the map and stops the client. updateViews fills the texts from a ParkingPo and, given
 * two coordinates, centers on the spot and adds a marker. onDestroyView unregisters the listener
 * and stops the client.
 */
package com.landevex.business.park;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.business.map.MapHelper;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.support.util.DateUtils;

/**
 * 已出租车位的位置信息显示
 */
public class ParkLocationDetailFragment extends BaseFragment {

	/**
	 * These package-private fields are filled by the generated injector and nulled by its reset.
	 */
	@InjectView(R.id.baidu_map_view)
	MapView mapView;
	@InjectView(R.id.button_rent)
	Button btnRent;
	@InjectView(R.id.text_money)
	TextView tvMoney;
	@InjectView(R.id.text_rent_type)
	TextView tvRentType;
	@InjectView(R.id.text_time)
	TextView tvRentTime;
	@InjectView(R.id.text_address)
	TextView tvAddress;

	private ParkingPo parkingInfo;
	private OrderRecordListPo.OrderRecordPo orderRecord;
	/**
	 * Built on first use by getBaiduLocationClient, and shared by setupMap, the listener, which
	 * stops it, and onDestroyView.
	 */
	private LocationClient baiduLocationClient;
	private BDLocationListener bdLocationListener;
	private String parkId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_parking_locotion_detail);
	}

	@Override
	public void initViewProperty() {
		setForbidFinishActivityGesture(true);
		setTitle("车位地点");
		setupMap();

		((BaseActivity) getActivity()).setActionButtonText("更多");
		((BaseActivity) getActivity()).setActionButtonImage(0);
		// Looked up once and captured by the click listener, so every popup anchors to the same
		// action-bar layout.
		final View popParentView = ((BaseActivity) getActivity())
				.findViewById(R.id.abs_action_layout);
		((BaseActivity) getActivity())
				.setOnActionButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MorePopWindow pop = new MorePopWindow(
								ParkLocationDetailFragment.this.getActivity(),
								popParentView, R.array.parking_more, null);
						pop.show();
					}
				});

		// getArguments must be non-null, and the value under this key must be an OrderRecordPo, or
		// the cast throws.
		orderRecord = (OrderRecordListPo.OrderRecordPo) getArguments()
				.getSerializable("intent_key_parking_order_info");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@OnClick(R.id.button_rent)
	void actionForwadRent() {

	}

	private void setupMap() {
		BaiduMap map = mapView.getMap();

		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		// Without this layer enabled, the setMyLocationData call in the listener draws nothing.
		map.setMyLocationEnabled(true);
		map.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, null));

		// The listener is registered before start, so the first fix reaches it.
		LocationClient mLocClient = getBaiduLocationClient();
		mLocClient.registerLocationListener(getBdLocationListener());
		mLocClient.start();
	}

	private LocationClient getBaiduLocationClient() {
		// Only the first call builds and configures the client; later calls return the same
		// instance.
		if (baiduLocationClient == null) {
			baiduLocationClient = new LocationClient(MyApplication.context);

			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// Fixes come in Baidu's bd09ll latitude and longitude, the coordinates the map draws
			// in.
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			// While running, the client reports about every 1000 ms, but the listener stops it
			// after the first fix.
			option.setScanSpan(1000); // 刷新频率
			option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
			baiduLocationClient.setLocOption(option);
		}
		return baiduLocationClient;
	}

	private BDLocationListener getBdLocationListener() {
		if (bdLocationListener == null) {
			bdLocationListener = new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation location) {
					// map view 销毁后不在处理新接收的位置
					if (location == null || mapView == null)
						return;
					MyLocationData locData = new MyLocationData.Builder()
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mapView.getMap().setMyLocationData(locData);
					// 移动到当前点
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mapView.getMap().animateMapStatus(u);
					// Stopping here means the map centers on the user once, instead of jumping
					// back every second.
					baiduLocationClient.stop();
				}
			};
		}
		return bdLocationListener;
	}

	@Override
	public void initData() {
	}

	/**
	 * setupMap started the client with this screen's listener; both end with the view, whether or
	 * not the first fix has come.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		baiduLocationClient.unRegisterLocationListener(bdLocationListener);
		baiduLocationClient.stop();
	}

	protected void updateViews(ParkingPo parking) {
		this.parkingInfo = parking;

		// For example, a price of 20 shows as "20元/天".
		tvMoney.setText(parking.price + "元/天");
		tvAddress.setText(parking.address);
		tvRentType.setText("出租方式：" + ParkingPo.getParkingType(parking.type));
		String dateStr = DateUtils.getChineseTwoDate(parking.startDate) + "至"
				+ DateUtils.getChineseTwoDate(parking.endDate);

		StringBuilder sb = new StringBuilder(dateStr);
		// Only the first and last weekdays are shown, as a range. For [1, 2, 3, 4, 5] the text is
		// day 1 至 day 5 plus the times. A single entry shows only that day, and an empty list
		// leaves just the date range with no times.
		if (parking.dayOfWeek.size() > 0) {

			int startWeek = parking.dayOfWeek.get(0);
			sb.append("\n").append(DateUtils.getChineseDayWeek(startWeek));

			if (parking.dayOfWeek.size() > 1) {
				int endWeek = parking.dayOfWeek.get(parking.dayOfWeek.size() - 1);
				sb.append(" 至 ").append(DateUtils.getChineseDayWeek(endWeek));
			}

			sb.append(" ").append(parking.startTime).append(" 到 ")
					.append(parking.endTime);
		}
		tvRentTime.setText(sb.toString());

		// The coordinates are read as [longitude, latitude]; for example [116.4, 39.9] gives
		// longitude 116.4 and latitude 39.9.
		if (parking.location != null && parking.location.coordinates.size() == 2) {
			double longitude = parking.location.coordinates.get(0);
			double latitude = parking.location.coordinates.get(1);
			addMapOverLay(longitude, latitude);
		}
	}

	/**
	 * 显示出租车位的位置和信息
	 */
	private void addMapOverLay(double longitude, double latitude) {
		// 移动到当前点
		LatLng ll = new LatLng(latitude, longitude);
		// LatLng takes latitude first, the reverse of this method's parameter order.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mapView.getMap().animateMapStatus(u);

		// The marker icon is a bitmap that MapHelper builds from the carport drawable.
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromBitmap(MapHelper.addNumToPoint(mapView.getContext(),
						R.drawable.position_with_carport, 0));

		// 在地图上添加Marker，并显示
		OverlayOptions option = new MarkerOptions().position(ll)
				.icon(bitmap);
		// Nothing clears earlier overlays, so each call to updateViews adds another marker.
		mapView.getMap().addOverlay(option);
	}
}
