/*
 * Shows one parking spot on a map with its price, rent terms, dates and address. It runs in one of
 * two modes, picked from the fragment arguments: a spot that is passed in or fetched by id, or an
 * order record whose spot is shown with order texts. onCreateView picks the layout,
 * initViewProperty sets up the map and resolves parkId, and initData fetches /parking/{id} and
 * fills the views through updateViews or updateOrderViews. The main button either dials the seller
 * for an order, or checks dates and login before opening the order form. For an editable spot the
 * owner instead gets an action button for edit, offline/online and delete requests.
 */
package com.landevex.business.park;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.landevex.R;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.map.LbsManager;
import com.landevex.business.map.MapHelper;
import com.landevex.business.owner.user.UserListener;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.business.park.nav.NavigationHelper;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingDetailPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.releasecarport.ReleaseCarportActivity;
import com.landevex.framework.ActivityManager;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.event.EventBus;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.UrlConstants;

public class ParkDetailFragment extends BaseFragment implements UserListener, View.OnTouchListener {
	// 传递进来的车位信息
	private ParkingPo parkingInfo;
	// 标示数据是否来自网络，传地址进来没有自己的所以定为true
	private boolean parkingDataFromWeb = true;
	// 该订单跳转来的，为null则为普通车位，不为null则为订单
	private OrderRecordListPo.OrderRecordPo orderRecord;
	// 车位ID
	private String parkId;

	/**
	 * These ten fields are filled by ParkDetailFragment$$ViewInjector.inject, which requires every
	 * id to be present in the view it searches.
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
	@InjectView(R.id.zoom_in_ctrl)
	ImageView zoomInCtrl;
	@InjectView(R.id.zoom_out_ctrl)
	ImageView zoomOutCtrl;
	@InjectView(R.id.text_tip)
	TextView tvTip;
	@InjectView(R.id.iv_navigation)
	ImageView ivNavigation;
	/**
	 * Kept so updateViews can look up views that have no injected field, such as the minimum-days,
	 * address and community texts.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both arguments are optional. A passed spot means its data came from the caller, so
		// loadData later skips its loading dialog.
		parkingInfo = (ParkingPo) this.getArguments().getSerializable("intent_key_parking_detail");
		orderRecord = (OrderRecordListPo.OrderRecordPo) this.getArguments().getSerializable("intent_key_parking_order_info");
		if (parkingInfo != null) {
			parkingDataFromWeb = false;
		}
		// 说明是从订单界面跳转过来的
		if (orderRecord != null) {
			// In order mode the spot comes from the order itself and replaces any passed spot.
			// parkingDataFromWeb keeps whatever value was set just above.
			parkingInfo = orderRecord.parking;
			rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_park_detail);
			// The order layout takes touches on its root, and the spot layout on its scroll view,
			// so onTouch sees swipes in both modes.
			rootView.setOnTouchListener(this);
		} else {
			rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_parking_locotion_detail);
			rootView.findViewById(R.id.scrollView).setOnTouchListener(this);
		}
		setForbidFinishActivityGesture(true);
		return rootView;

	}

	@Override
	public void initViewProperty() {
		setForbidFinishActivityGesture(true);
		setTitle("车位详情");
		setupMap();
		// Registers for login events only while logged out, so a login started from the rent
		// prompt resumes through onUserLogin.
		if (parkingInfo != null) {
			if (!UserManager.getInstance().isLogin()) {
				UserManager.getInstance().registerUserListener(this);
			}
			parkId = parkingInfo._id;
		} else {
			// Without a spot the id must come from the arguments. If neither source gives one, an
			// error toast is shown and the activity is finished.
			parkId = this.getArguments().getString("intent_key_parking_id");
		}
		if (parkId == null) {
			showToast("查看车位详情出错");
			this.getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters under the same spot check as registration, with no check of login state.
		if (parkingInfo != null) {
			UserManager.getInstance().unregisterUserListener(this);
		}
	}

	@Override
	public void onDestroy() {
		// 必须调用
		super.onDestroy();
		ActivityManager.getActivityManager().removeActivity(this.getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with removeActivity in onDestroy, so ActivityManager holds this activity only
		// while the fragment lives.
		ActivityManager.getActivityManager().putActivity(getActivity());
		// 说明是从前一界面直接带车位信息跳转进来的
		if (parkingInfo != null && orderRecord == null) {
			updateViews(parkingInfo);
		}
	}

	@OnClick(R.id.button_rent)
	void actionForwadRent() {
		// 订单界面
		if (orderRecord != null) {
			// ACTION_DIAL opens the dialer with the seller's number filled in, rather than placing
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderRecord.seller.phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			// 可出租天数需大于0且车位未过期
			int canSelectDay = DateUtils.selectDateDiff(CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.endDate),
					CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.soldToDate));
			// Both checks must pass, or the spot is reported as expired. There must be days left
			// between soldToDate and endDate, and the one-argument count to endDate must be at
			// least 1.
			if (canSelectDay > 0 && DateUtils.selectDateDiff(parkingInfo.endDate) >= 1) {
				if (parkingInfo.leastDays > 0) {
					// 依照该车位计算出的订单最短结束日期
					String orderStartDate = CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.soldToDate);
					// The minimum term is passed as leastDays - 1 further days from the start
					// date, together with the allowed weekdays. For example, leastDays 3 passes 2.
					String endDate = ParkDateHelper.calEndDate(orderStartDate, parkingInfo.dayOfWeek, parkingInfo.leastDays - 1);
					// 和该车位允许的结束日期比较，如果最短的结束日期大于该日期，则不可以租用
					if (DateUtils.selectDateDiff(CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.endDate), endDate) < 0) {
						showToast("当前车位可用租期不足， 不能租用");
						return;
					}
				}
				// A logged-out user is sent to login, and onUserLogin then calls this method again
				// if the listener was registered.
				if (UserManager.getInstance().getmUser() != null) {
					Bundle b = new Bundle();
					b.putString("intent_key_parking_id", parkId);
					b.putFloat("intent_key_parking_rent_price", parkingInfo.price);
					b.putInt("intent_key_parking_rent_type", parkingInfo.type);
					b.putString("intent_key_parking_address", parkingInfo.address);
					b.putSerializable("intent_key_parking_detail", parkingInfo);
					SharedFragmentActivity.startFragmentActivityNewTask(getActivity(), ParkingOrderFragment.class, b);
				} else {
					showToast("请先登录后在完成租用");
					SharedFragmentActivity.startFragmentActivity(getActivity(), LoginFragment.class, null);
				}
			} else {
				showToast("当前车位已过期");
			}
		}
	}

	@OnClick(R.id.zoom_in_ctrl)
	void zoomIn() {
		zoomMap(true);
	}

	@OnClick(R.id.zoom_out_ctrl)
	void zoomOut() {
		zoomMap(false);
	}

	@OnClick(R.id.iv_navigation)
	void actionNavigation() {
		// Navigation needs exactly two coordinates. The list holds longitude first and latitude
		// second, as addMapOverLay reads it.
		if (parkingInfo != null && parkingInfo.location != null && parkingInfo.location.coordinates.size() == 2) {
			NavigationHelper.showNaviAlertView(getActivity(), parkingInfo);
		} else {
			showToast("未获取到车位坐标信息");
		}
	}

	private void zoomMap(boolean zoomIn) {
		// mapView is null after the injector's reset, so a late zoom click then does nothing.
		if (mapView != null) {
			mapView.getMap().animateMapStatus(zoomIn ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
		}
	}

	private void setupMap() {
		// Called from initViewProperty and dereferences mapView without a check, so the views must
		// already be bound.
		BaiduMap map = mapView.getMap();
		map.getUiSettings().setCompassEnabled(false);
		map.getUiSettings().setOverlookingGesturesEnabled(false);
		map.getUiSettings().setRotateGesturesEnabled(false);
		// Zoom is limited to levels 10 through 19 and starts at 17. The built-in zoom and scale
		// controls are hidden, and the custom zoom buttons animate within that range.
		map.setMaxAndMinZoomLevel(19, 10);

		map.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
	}

	/**
	 * Fetches fresh spot data in both modes; order views are filled at once from the order record
	 * and keep their texts when the spot arrives.
	 */
	@Override
	public void initData() {
		loadData();
		if (orderRecord != null) {
			updateOrderViews();
		} else if (parkingInfo != null) {
		}
	}

	/**
	 * Does nothing without network. On 200 the parsed spot replaces the shown one (in order mode,
	 * only the stored one). Otherwise the
	 * server message is shown, or a generic retry text if the body did not parse.
	 */
	private void loadData() {
		if (checkNetEnable()) {
			newDataTask(new DataTask.DataTaskListener() {

				@Override
				public void onPreExecute(DataTask dataTask) {
					// The dialog is skipped only when a spot came in the arguments. Order mode
					// opened without one still shows it.
					if (parkingDataFromWeb) {
						showDialog("正在加载...");
					}
					dataTask.setUrl(UrlConstants.getRequestUrl("/parking/" + parkId));
				}

				@Override
				public void onPostExecute(int resultCode, String result, DataTask dataTask) {
					dismissDialog();
					// The body is parsed before the status check, so an error response can still
					// supply its server message.
					ParkingDetailPo parkingPo = dataTask.loadFromJson(ParkingDetailPo.class);
					if (resultCode == 200) {
						// An order keeps its own texts; only the spot behind it is refreshed.
						if (orderRecord == null) {
							updateViews(parkingPo.parking);
						} else {
							parkingInfo = parkingPo.parking;
						}
					} else {
						if (parkingPo != null) {
							showToast(parkingPo.message);
						} else {
							showToast("获取失败， 请重试");
						}
					}
				}

			}).execute();
		}
	}

	@SuppressLint("UseValueOf")
	private void updateOrderViews() {
		// Fills the order layout from orderRecord alone. The price view is hidden, and the type,
		// time and address views are reused for the order number, creation time and days
		// remaining.
		setTitle("订单详情");
		tvMoney.setVisibility(View.GONE);
		// 订单号、下单日期
		tvRentType.setText("订单号：" + orderRecord.order_no);
		tvRentType.setVisibility(View.VISIBLE);
		// pay_create_time is in seconds. It goes through its string form into a Long and is
		// multiplied by 1000, so 1500000000 becomes 1500000000000 ms.
		long order_created_time = new Long(String.valueOf(orderRecord.pay_create_time)) * 1000;
		tvRentTime.setText("下单时间：" + DateUtils.MillsConvertDateStr(order_created_time));
		// 距离结束有多少天等信息
		tvAddress.setText("订单状态：订单结束还有" + DateUtils.selectDateDiff(orderRecord.endDate) + "天");

		// 地图中显示车位
		if (orderRecord.parking != null && orderRecord.parking.location != null
				&& orderRecord.parking.location.coordinates.size() == 2) {
			double lont = orderRecord.parking.location.coordinates.get(0);
			double lati = orderRecord.parking.location.coordinates.get(1);
			addMapOverLay(lont, lati);
		}

		// The button is re-enabled and restyled for calling the seller, which actionForwadRent
		// does in order mode.
		tvTip.setVisibility(View.VISIBLE);
		btnRent.setBackgroundResource(R.drawable.button_blue_selector);
		btnRent.setEnabled(true);
		btnRent.setText("致电车位发布者");
	}

	/**
	 * Stores the spot, then sets owner controls, price, terms, address, dates and the map marker.
	 * loadData also calls this, so it runs again each time a fresh copy arrives.
	 */
	protected void updateViews(ParkingPo parkingInfo) {
		this.parkingInfo = parkingInfo;
		UserPo.UserInfo curUser = UserManager.getInstance().getmUser();
		// Owner controls appear only for the spot's owner, and only when the state is not 2, 3 or
		// -1. State -2 gets a delete button; any other such state gets an edit button that opens
		// the more menu.
		if (curUser != null && curUser._id.equals(parkingInfo.user) && parkingInfo.state != 2
				&& parkingInfo.state != 3 && parkingInfo.state != -1) {
			if (parkingInfo.state == -2) {
				((BaseActivity) getActivity()).setActionButtonText("删除");
			} else {
				((BaseActivity) getActivity()).setActionButtonText("编辑");
			}
			((BaseActivity) getActivity()).setActionButtonImage(0);
			// The popup is anchored to the action bar layout, found through the activity rather
			// than rootView.
			final View popParentView = getActivity().findViewById(R.id.abs_action_layout);
			((BaseActivity) getActivity()).setOnActionButtonClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the field, not the parameter, so a click acts on whichever spot the
					// latest update stored.
					if (ParkDetailFragment.this.parkingInfo.state == -2) {
						deleteParking();
					} else {
						int arrayResId = R.array.parking_more;
						// State 0 uses a different menu array. Positions must still match
						// itemSelectedListener.
						if (ParkDetailFragment.this.parkingInfo.state == 0) {
							arrayResId = R.array.parking_more_two;
						}
						MorePopWindow pop = new MorePopWindow(getActivity(), popParentView, arrayResId, itemSelectedListener);
						pop.show();
					}
				}
			});
			// An owner with these controls gets no rent button.
			btnRent.setVisibility(View.GONE);
		}
		TextView tvRentMinDay = (TextView) rootView.findViewById(R.id.text_rent_min_day);
		String priceString = "";
		// The price text joins whichever of the daily and monthly prices is positive. price is a
		// float, so a daily price of 10 shows as 10.0元/天. If neither price is positive the text is
		// empty.
		if (parkingInfo.price > 0) {
			priceString += parkingInfo.price + "元/天";
		}
		if (parkingInfo.priceMonth > 0) {
			if (!TextUtils.isEmpty(priceString)) {
				priceString += ", ";
			}
			priceString += parkingInfo.priceMonth + "元/月";
		}
		tvMoney.setText(priceString);
		String desc = parkingInfo.desc;
		if (desc == null || desc.equals("")) {
			desc = "无";
		}
		tvAddress.setText(desc);
		tvRentType.setText("出租方式：" + ParkingPo.getParkingType(parkingInfo.type));

		// The daily minimum takes priority over the monthly one. If neither is positive, the view
		// keeps its visibility from the layout.
		if (parkingInfo.leastDays > 0) {
			tvRentMinDay.setVisibility(View.VISIBLE);
			tvRentMinDay.setText("(" + parkingInfo.leastDays + "天起租)");
		} else if (parkingInfo.leastDaysMonth > 0) {
			tvRentMinDay.setVisibility(View.VISIBLE);
			tvRentMinDay.setText("(" + parkingInfo.leastDaysMonth + "个月起租)");
		}

		TextView tvAdd = (TextView) rootView.findViewById(R.id.text_address_1);
		TextView tvCommunity = (TextView) rootView.findViewById(R.id.text_community);
		tvCommunity.setText(parkingInfo.name);
		tvAdd.setText(parkingInfo.address);
		String orderStartDate = CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.soldToDate);
		// The shown start date is soldToDate itself when startDate ends with soldToDate and
		// orderCount is 0. Otherwise it is getCertainDate with offset 1 from soldToDate.
		String sellDate = DateUtils.getCertainDate(orderStartDate, parkingInfo.startDate.endsWith(parkingInfo.soldToDate) && parkingInfo.orderCount == 0 ? 0 : 1);
		String startDateStr = DateUtils.getChineseTwoDate(sellDate) + "至" + DateUtils.getChineseTwoDate(parkingInfo.endDate);
		StringBuilder sb = new StringBuilder(startDateStr);
		// For type 0 the first weekday leads the list, and any later entry equal to it is skipped.
		// For example, [1,3,5] gives three names joined by 、, followed by a line with the daily
		// start and end times.
		if (parkingInfo.type == 0 && parkingInfo.dayOfWeek.size() > 0) {
			int startWeek = parkingInfo.dayOfWeek.get(0);
			sb.append("\n").append(DateUtils.getChineseDayWeek2(startWeek));
			for (int i = 0; i < parkingInfo.dayOfWeek.size(); i++) {
				int dayOfWeek = parkingInfo.dayOfWeek.get(i);
				if (startWeek != dayOfWeek) {
					sb.append("、").append(DateUtils.getChineseDayWeek2(dayOfWeek));
				}
			}
			sb.append("\n每天 ").append(parkingInfo.startTime).append(" 到 ").append(parkingInfo.endTime);
		}
		tvRentTime.setText(sb.toString());
		if (parkingInfo.location != null && parkingInfo.location.coordinates.size() == 2) {
			double lont = parkingInfo.location.coordinates.get(0);
			double lati = parkingInfo.location.coordinates.get(1);
			addMapOverLay(lont, lati);
		}

		// 说明被预订了，暂时不可以租用
		if (parkingInfo.state == -1 && parkingInfo.updateTime != null) {
			btnRent.setEnabled(false);
			// occupyStartTime is updateTime shifted by getCertainDateByFormatDateTime with offset
			// 1. getDiffMiao then formats the gap between the current datetime and that time into
			// the disabled button's text.
			String updateTime = CalendarUtil.getYYYYMMDDHHMMSSFromISODate(parkingInfo.updateTime);
			String occupyStartTime = DateUtils.getCertainDateByFormatDateTime(updateTime, 1);
			String timeStr = DateUtils.getDiffMiao(DateUtils.getDatetime(), occupyStartTime);
			btnRent.setText(String.format("车位已被预定，请%s后再试", timeStr));
			btnRent.setTextColor(getActivity().getResources().getColor(R.color.color_808080_black_drak));
			btnRent.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d1d1d1_gray_dark));
		}
	}

	private void addMapOverLay(double lont, double lati) {
		// Clears earlier overlays first, since updateViews can run more than once, and then
		// centres the map on the spot with an animation.
		mapView.getMap().clear();
		// 当前车位
		LatLng cenpt = new LatLng(lati, lont);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(cenpt);
		mapView.getMap().animateMapStatus(u);

		// 标注车位点
		Bitmap bp = MapHelper.addNumToPoint(mapView.getContext(), R.drawable.position_with_carport, 0);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bp);
		OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
		mapView.getMap().addOverlay(option);
		// The user's own marker is added only when LbsManager already has a location.
		BDLocation curLoc = LbsManager.getInstance().getLocation();
		if (curLoc != null) {
			LatLng locll = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
			MapHelper.addOverLayOnPoint(mapView, locll, MapHelper.POINT_TYPE.POINT_LOCATION, 0, -1);
		}
		// The my-location data is set to the spot's coordinates, not to the device location read
		// above.
		MyLocationData locData = new MyLocationData.Builder().latitude(lati).longitude(lont).build();
		mapView.getMap().setMyLocationData(locData);
	}

	/**
	 * Positions 0, 1 and 2 map to edit, offline/online and delete; any other position does
	 * nothing.
	 */
	MorePopWindow.OnItemSelectedLintener itemSelectedListener = new MorePopWindow.OnItemSelectedLintener() {

		@Override
		public void onItemSelected(int position) {
			switch (position) {
				case 0:
					ReleaseCarportActivity.editCarport(getActivity(), parkingInfo);
					break;
				case 1:
					actionDownLine();
					break;
				case 2:
					actionDelete();
					break;
			}
		}
	};

	protected void actionDownLine() {
		// State 0 posts state 1 at once, without confirmation. Any other state asks first and then
		// posts state 0.
		if (parkingInfo.state == 0) {
			downLineParking(1);
		} else {
			DialogUtil.createAlertDialog(getActivity(), "", "确定要下线当前车位吗？", "取消", null, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downLineParking(0);
				}
			}).show();
		}
	}

	private void actionDelete() {
		DialogUtil.createAlertDialog(getActivity(), "", "确定要删除当前车位吗？", "取消", null, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteParking();
			}
		}).show();
	}

	private void downLineParking(final int state) {
		newDataTask(new DataTask.DataTaskListener() {

			@Override
			public void onPreExecute(DataTask dataTask) {
				if (state == 0) {
					showDialog("正在努力下线中...");
				} else {
					showDialog("正在努力上线中...");
				}
				// The request is flagged as a body request and then given PUT as its method, with
				// state as its only parameter. The dialog and toast texts follow the same value.
				dataTask.setMethodPost(true);
				dataTask.setRequestMethod("PUT");
				dataTask.setUrl(UrlConstants.getRequestUrl("/parking/state/" + parkId));
				dataTask.addParam("state", String.valueOf(state));
			}

			@Override
			public void onPostExecute(int resultCode, String result, DataTask dataTask) {
				dismissDialog();
				if (resultCode == 200) {
					if (state == 0) {
						showToast("下线成功");
					} else {
						showToast("上线成功");
					}

					// Other screens are told to refresh through event_refresh before this screen
					// closes.
					EventBus.post("event_refresh");
					getActivity().finish();
				} else {
					// On failure the message comes from the parsed body, or is empty if the body
					// did not parse.
					BasePo bp = dataTask.loadFromJson(BasePo.class);
					showToast("操作失败:" + (bp != null ? bp.message : ""));
				}
			}

		}).execute();
	}

	private void deleteParking() {
		newDataTask(new DataTask.DataTaskListener() {

			@Override
			public void onPreExecute(DataTask dataTask) {
				showDialog("正在努力删除中...");
				dataTask.setRequestMethod("DELETE");
				// Sends DELETE to the same path that loadData reads.
				dataTask.setUrl(UrlConstants.getRequestUrl("/parking/" + parkId));
			}

			@Override
			public void onPostExecute(int resultCode, String result, DataTask dataTask) {
				dismissDialog();
				if (resultCode == 200) {
					showToast("删除成功");
					EventBus.post("event_refresh");
					getActivity().finish();
				} else {
					// On failure the raw response text is appended to the toast, unlike the other
					// requests, which parse the body first.
					showToast("删除失败" + result);
				}
			}

		}).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads the spot, whatever the requestCode.
		if (resultCode == Activity.RESULT_OK) {
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUserLoginInProgress() {
	}

	@Override
	public void onUserLogin(UserPo.UserInfo user) {
		// Resumes the rent flow after a login. This listener is registered only when the user was
		// logged out at setup.
		actionForwadRent();
	}

	@Override
	public void onUserLoginFailed(int errorCode, String errorMessage) {
	}

	@Override
	public void onUserLogout() {
	}

	/**
	 * Touch start position from the last ACTION_DOWN, used to measure the swipe on ACTION_UP.
	 */
	private int startX = 0;
	private int startY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startX = (int) event.getX();
			startY = (int) event.getY();
		}
		// 向右滑动返回
		if (event.getAction() == MotionEvent.ACTION_UP && (event.getX() - startX) > 100 && (Math.abs(event.getY() - startY)) < 200) {
			// A swipe counts when the finger moved more than 100 px right and less than 200 px
			// vertically. For example, down at (10,50) and up at (150,90) goes back.
			getActivity().onBackPressed();
			return false;
		} else {
			// In order mode the root view consumes the rest of the gesture by returning true,
			// while in spot mode the scroll view still receives it.
			if (orderRecord != null) {
				return true;
			} else {
				return false;
			}
		}

	}
}
