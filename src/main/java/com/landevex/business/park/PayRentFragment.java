/*
 * Shows a rent order for a parking spot and lets the user pay for it. initViewProperty reads the
 * parking record, rent mode and dates from the arguments, works out the rent length and total,
 * fills the labels and builds the list of payment channels. A pay click posts the order id and
 * chosen channel to /order/pay, keeps the returned order record and opens the payment activity
 * with its pay record. onActivityResult turns the outcome into a message or, on success, the order
 * detail screen.
 */
package com.landevex.business.park;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.landevex.R;
import com.landevex.business.order.OrderDetailFragment;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.ActivityManager;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.UrlConstants;

import java.util.ArrayList;
import java.util.List;

public class PayRentFragment extends BaseFragment {

	@InjectView(R.id.button_pay)
	Button btnRentPay;
	@InjectView(R.id.text_community)
	TextView tvCommunity;
	@InjectView(R.id.text_address)
	TextView tvAddress;
	@InjectView(R.id.text_rent_period)
	TextView tvRentPeriod;
	@InjectView(R.id.text_rent_frame)
	TextView tvRentFrame;
	@InjectView(R.id.text_rent_money)
	TextView tvRentMoney;// 租金总额
	@InjectView(R.id.listView_pay)
	ListView mListView;
	/**
	 * Row labels for the payment list; position 0 is sent as channel alipay and any other position
	 * as wx.
	 */
	private List<String> payMethods = new ArrayList<String>();
	private int payMethodIndex = 0;
	/**
	 * Channel index of the last successful /order/pay request; it stays -1 until one succeeds.
	 */
	private int tempPayMethodIndex = -1;

	private ParkingPo parkingInfo;
	private OrderRecordListPo.OrderRecordPo orderRecord; // 返回的订单记录，用于发起支付

	private String orderId;// 待支付订单id, 主要是用于点后支付按钮，发起请求

	private int rentMode;

	private String rentStartDate;
	private String rentEndDate;

	private int rentDays;
	private int rentMonths;
	/**
	 * Days times the daily price in mode 1, otherwise months times the monthly price.
	 */
	private float totalPay;
	private int rentType; // 与 parkingInfo.type 相同

	public static final int REQUEST_CODE_PAYMENT = 1;

	public PayRentFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_pay_rent);
	}

	@Override
	public void initViewProperty() {
		setTitle("支付订单");

		// The arguments must carry a ParkingPo under this key, because its fields are read
		// directly below.
		parkingInfo = (ParkingPo) getArguments().getSerializable(
				"intent_key_parking_detail");
		orderId = getArguments().getString("intent_key_order_id");

		rentMode = getArguments().getInt("intent_key_parking_rent_mode", 1);
		rentStartDate = getArguments()
				.getString("intent_key_parking_rent_start_time");
		rentEndDate = getArguments().getString(
				"intent_key_parking_rent_end_time");
		rentStartDate = CalendarUtil.getYYYYMMDDFromISODate(rentStartDate);
		rentEndDate = CalendarUtil.getYYYYMMDDFromISODate(rentEndDate);
		rentType = parkingInfo.type;

		tvCommunity.setText(parkingInfo.name);
		tvAddress.setText(parkingInfo.address);

		// For type 1 the weekday list is cleared first, so countRentDay gets null as its weekday
		// list.
		if (parkingInfo.type == 1) {
			parkingInfo.dayOfWeek = null;
		}
		
		if (rentMode == 1) {
			rentDays = DateUtils.countRentDay(rentStartDate, rentEndDate,
					parkingInfo.dayOfWeek);
			// For example, 5 counted days at a price of 20 give a totalPay of 100, shown as 100.0
			// because totalPay is a float.
			totalPay = rentDays * parkingInfo.price;

			tvRentPeriod.setText(rentDays + "天");
			tvRentMoney.setText(parkingInfo.price + "元/天, " + "共" + totalPay
					+ "元");
		} else {
			rentMonths = DateUtils.getPreciseMonthDiff(rentStartDate,
					rentEndDate);
			totalPay = rentMonths * parkingInfo.priceMonth;
			tvRentPeriod.setText(rentMonths + "个月");
			tvRentMoney.setText(parkingInfo.priceMonth + "元/月， 共" + totalPay
					+ "元");
		}

		String rentFrame = "";
		rentFrame = DateUtils.getChineseTwoDate(rentStartDate) + " 至 "
				+ DateUtils.getChineseTwoDate(rentEndDate);

		StringBuilder sb = new StringBuilder(rentFrame);
		// Only type 0 adds a weekday line and a daily time window, and its weekday list must be
		// non-null at this point.
		if (parkingInfo.type == 0 && parkingInfo.dayOfWeek.size()>0) {
			int tempWeek = parkingInfo.dayOfWeek.get(0);
			sb.append("\n").append(DateUtils.getChineseDayWeek(tempWeek));
			// The first weekday is already printed, so entries equal to it are skipped; for [1, 3,
			// 5] the line is the label for 1, followed by 3 and 5, each after a 、 separator.
			for (int j = 0; j < parkingInfo.dayOfWeek.size(); j++) {
				int item = parkingInfo.dayOfWeek.get(j);
				if (tempWeek != item) {
					sb.append("、").append(
							DateUtils.getChineseDayWeek2(item));
				}
			}

			sb.append("\n每天").append(parkingInfo.startTime).append(" 到 ")
					.append(parkingInfo.endTime);
		}
		tvRentFrame.setText(sb.toString());

		// The channel labels include totalPay, so the list can only be built after the branches
		// above.
		setupPayMethods();
		btnRentPay.setOnClickListener(payClickListener);

	}

	private void setupPayMethods() {
		payMethods.add("支付宝支付(" + totalPay + "元)");
		payMethods.add("微信支付(" + totalPay + "元)");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.layout_paytype_item, payMethods);
		// In single choice mode only one row stays checked, and the tapped row becomes
		// payMethodIndex.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mListView.setItemChecked(position, true);
				payMethodIndex = position;
			}
		});
		// Checks the default row, index 0, before any tap.
		mListView.setItemChecked(payMethodIndex, true);
	}

	@Override
	public void initData() {

	}

	View.OnClickListener payClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A new charge is requested when there is none yet or the channel differs from the one
			// the stored record was made for; otherwise the stored record is reused.
			if (orderRecord == null
					|| tempPayMethodIndex != payMethodIndex) {
                // Removing the listener blocks repeat taps while the request runs; both response
                // branches put it back.
                btnRentPay.setOnClickListener(null);
				newDataTask(new DataTask.DataTaskListener() {
					@Override
					public void onPreExecute(DataTask dataTask) {
						dataTask.addHeader("Content-Type",
								"application/x-www-form-urlencoded");
						dataTask.setUrl(UrlConstants
								.getRequestUrl("/order/pay"));
						dataTask.setMethodPost(true);
						dataTask.addParam("channel", (payMethodIndex == 0 ? "alipay" : "wx"));
						dataTask.addParam("id", orderId);
					}

					@Override
					public void onPostExecute(int responseCode,
							String responseBody, DataTask dataTask) {
						if (responseCode == 200) {
							orderRecord = dataTask
									.loadFromJson(OrderRecordListPo.OrderRecordPo.class);
							startPayActivity();
							// Recorded only on success, so a later click with the same channel
							// skips the request.
							tempPayMethodIndex = payMethodIndex;
						} else {
							// On any non-200 code the status and raw body are shown, and
							// orderRecord keeps its previous value.
							Toast.makeText(
									getActivity(),
									"responseCode:" + responseCode + " json="
											+ responseBody, Toast.LENGTH_LONG)
									.show();
						}
                        btnRentPay.setOnClickListener(payClickListener);
					}
				}).execute();
			} else {
				startPayActivity();
			}
		}
	};

	/**
	 * start the Pay Activity
	 */
	private void startPayActivity() {
		Intent intent = new Intent();
		String packageName = getActivity().getPackageName();
		// The activity is named explicitly inside this app's own package, and the record's
		// pay_record goes under the charge extra key.
		ComponentName componentName = new ComponentName(packageName, packageName+".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderRecord.pay_record);

		startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}

	/**
	 * onActivityResult 获得支付结果
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// A pay_result string is read only for RESULT_OK; a value other than the four below
			// shows nothing.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值: "success", "fail", "cancel", "invalid" */
				if (result.equals("success")) {
					showToast("支付成功");
					// The order is marked paid and given its parking record before it goes into
					// the bundle, then the detail screen opens and this activity finishes.
					ActivityManager.getActivityManager().clearActivities();
					orderRecord.orderState = OrderRecordListPo.OrderState.paySucess.getValue();
					Bundle bundle = new Bundle();
					orderRecord.parking = parkingInfo;
					bundle.putSerializable("intent_key_parking_order_info",
							orderRecord);
					SharedFragmentActivity.startFragmentActivity(getActivity(),
							OrderDetailFragment.class, bundle);

					getActivity().finish();
				} else if (result.equals("fail")) {
					showToast("支付失败");
				} else if (result.equals("cancel")) {
					showToast("支付取消");
				} else if (result.equals("invalid")) {
					showToast("支付无效");
				}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				// showMsg drops the empty message parts, so the dialog shows only this title text.
				showMsg("User canceled", "", "");
			}
		}
	}

	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		// Each non-empty part goes on its own line after the title.
		if (msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

}
