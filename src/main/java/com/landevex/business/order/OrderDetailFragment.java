/*
 * Shows one parking rental order taken from the fragment arguments and offers the actions its
 * state allows. initData reads the order and calls updateView. updateView fills the labels and
 * picks visible buttons by orderState, then overrides that choice with seller actions when the
 * logged-in user is the seller. A waiting-for-payment order posts a Timerunnable on uiHandler that
 * rewrites orderDesc every second until the deadline passes or the state changes. The click
 * handlers open the dialer, the park detail screen, navigation, a delete request or the payment
 * activity. A successful payment result changes orderRecordPo's state in memory and reruns
 * updateView, which also stops the countdown.
 */
package com.landevex.business.order;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.accounts.AccountsPo;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.park.PayRentFragment;
import com.landevex.business.park.nav.NavigationHelper;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.rentout.hview.IncomeRecordHView;
import com.landevex.framework.ActivityManager;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.framework.data.DataTask;
import com.landevex.framework.view.HolderViewAdapter;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.DensityUtil;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.StringEx;
import com.landevex.support.util.SystemUtil;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;

import java.util.Date;

public class OrderDetailFragment extends BaseFragment {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment. The countdown runs there and touches views.
     */
    protected Handler uiHandler = new Handler();
    @InjectView(R.id.orderDesc)
    protected TextView orderDesc;
    @InjectView(R.id.id)
    protected TextView id;
    @InjectView(R.id.addressName)
    protected TextView addressName;
    @InjectView(R.id.address)
    protected TextView address;
    @InjectView(R.id.timeLength)
    protected TextView timeLength;
    @InjectView(R.id.timeDiv)
    protected View timeDiv;
    @InjectView(R.id.time)
    protected TextView time;
    @InjectView(R.id.createTime)
    protected TextView createTime;
    @InjectView(R.id.price)
    protected TextView price;
    @InjectView(R.id.connectSeller)
    protected Button connectSeller;
    @InjectView(R.id.detailParking)
    protected Button detailParking;
    @InjectView(R.id.deleteOrder)
    protected Button deleteOrder;
    @InjectView(R.id.continuePay)
    protected Button continuePay;
    @InjectView(R.id.incomeTips)
    protected TextView incomeTips;
    @InjectView(R.id.incomeRecord)
    protected Button incomeRecord;
    @InjectView(R.id.text_tip)
    protected TextView orderTips;

    /**
     * Set once in initData. Read by every handler and by the countdown, and mutated by
     * onActivityResult on successful payment.
     */
    private OrderRecordListPo.OrderRecordPo orderRecordPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_order_detail);
    }

    @Override
    public void initViewProperty() {
        getActivity().setTitle("订单详情");
    }

    /**
     * A null label is ignored. An empty or null string hides the label instead of clearing it.
     * Nothing here sets it visible again, so a label hidden once stays hidden on later updateView
     * calls.
     */
    private void updateLabelView(String displayString, TextView label) {
        if (label != null) {
            if (!StringEx.isNullOrEmpty(displayString)) {
                label.setText(displayString);
            } else {
                label.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // The argument must hold a serialized OrderRecordPo. updateView reads parking and seller
        // from it without null checks.
        orderRecordPo = (OrderRecordListPo.OrderRecordPo) getArguments().getSerializable("intent_key_parking_order_info");
        updateView();
    }

    /**
     * Builds the whole screen from orderRecordPo. It is safe to call again, as onActivityResult
     * does, but each waitPay call posts another Timerunnable.
     */
    private void updateView() {
        long startDateLong = new CalendarUtil(orderRecordPo.startDate).cal.getTimeInMillis();
        long currentDateLong = new Date().getTime();

        int days = DateUtils.countRentDay(orderRecordPo.startDate, orderRecordPo.endDate, orderRecordPo.parking.dayOfWeek);
        // countRentDay counts both ends, so today is already one of the days left.
        int restDays = DateUtils.countRentDay(DateUtils.getDate(), orderRecordPo.endDate, orderRecordPo.parking.dayOfWeek);

        // Picks the status line. Each branch sets orderDesc directly, delegates it to the
        // countdown, or hides it through updateLabelView when its text is empty.
        if (orderRecordPo.orderState == OrderRecordListPo.OrderState.orderwaitCheck.value) { // 待确认
            updateLabelView("客服正在确认订单信息，确认后可支付", orderDesc);
        } else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.waitPay.value) { //待支付
            uiHandler.post(new Timerunnable());
        }else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.payTimeOut.value){ // 订单取消
            updateLabelView("未在规定范围内支付,订单已取消", orderDesc);
        }else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.paySucess.value) { // 订单完成
            // If the rental has already started, it shows the days left from today. Otherwise it
            // shows the full rented day count between startDate and endDate.
            String html = String.format("距离租期结束还有: <font color='#ff5a00' >%s</font> 天", startDateLong <= currentDateLong? restDays : days);
            orderDesc.setText(Html.fromHtml(html));
        } else {
            orderDesc.setText(orderRecordPo.orderStateDesc);
        }

        // A missing or empty order number still shows the label, with a placeholder instead of
        // hiding it.
        if (orderRecordPo.order_no != null && orderRecordPo.order_no.length() > 0) {
            updateLabelView(String.format("订单编号: %s", orderRecordPo.order_no), id);
        } else {
            updateLabelView(String.format("订单编号: %s", "暂无"), id);
        }

        // Orders still awaiting or failing the check show the ISO createTime. Others show
        // pay_create_time, which is in seconds. Multiplying by 1000L makes the product a long, so
        // a seconds value near 1.7e9 does not overflow int when converted to milliseconds.
        if (orderRecordPo.orderState == OrderRecordListPo.OrderState.orderwaitCheck.value || orderRecordPo.orderState == OrderRecordListPo.OrderState.orderCheckFail.value) {
            updateLabelView(String.format("下单时间: %s",CalendarUtil.getYYYYMMDDHHMMSSFromISODate(orderRecordPo.createTime)), createTime);
        } else {
            updateLabelView(String.format("下单时间: %s",DateUtils.MillsConvertDateStr(orderRecordPo.pay_create_time * 1000L)), createTime);
        }

        updateLabelView(orderRecordPo.parking.name, addressName);

        String dateStr = DateUtils.getChineseTwoDateWith_(orderRecordPo.startDate) + " 至 " + DateUtils.getChineseTwoDateWith_(orderRecordPo.endDate);

        StringBuilder sb = new StringBuilder();
        // Only type-0 parkings with at least one weekday get a time-slot line; the rest hide both
        // the line and its divider. The first weekday is written once, and every later entry equal
        // to it is skipped. For [1, 3, 5] that gives the first name, then two more joined by the
        // separator, followed by the daily start and end time.
        if (orderRecordPo.parking.type == 0 && orderRecordPo.parking.dayOfWeek.size() > 0) {
            int startWeek = orderRecordPo.parking.dayOfWeek.get(0);
            sb.append(DateUtils.getChineseDayWeek2(startWeek));
            for (int index = 0; index < orderRecordPo.parking.dayOfWeek.size(); index++) {
                int week = orderRecordPo.parking.dayOfWeek.get(index);
                if (startWeek != week) {
                    sb.append("、").append(DateUtils.getChineseDayWeek2(week));
                }
            }
            sb.append("\n          每天 ").append(orderRecordPo.parking.startTime).append(" 到 ").append(orderRecordPo.parking.endTime);
            updateLabelView(String.format("时段: %s", sb.toString()), time);
        } else {
            time.setVisibility(View.GONE);
            timeDiv.setVisibility(View.GONE);
        }

        updateLabelView(String.format("租期: %s", dateStr), timeLength);
        updateLabelView(orderRecordPo.parking.address, address);

        // Uses priceMonth with a per-month unit when rent_type is byMonth, and price per day
        // otherwise. amount_need_pay is shown as the highlighted total.
        String html = String.format("租金: %.1f元/" + (orderRecordPo.rent_type == OrderRecordListPo.RentType.byMonth.value ? "月" : "天") + ",共 <font color='#ff5a00' >%.1f</font> 元", orderRecordPo.rent_type == OrderRecordListPo.RentType.byMonth.value ? orderRecordPo.parking.priceMonth : orderRecordPo.parking.price, orderRecordPo.amount_need_pay);
        price.setText(Html.fromHtml(html));
        // Button visibility by state. Unconfirmed, check-failed and timed-out orders can only be
        // deleted. Waiting orders can only be paid. Paid orders and any other state offer
        // contacting the seller, the park detail and the tips.
        if (orderRecordPo.orderState == OrderRecordListPo.OrderState.orderwaitCheck.value || orderRecordPo.orderState == OrderRecordListPo.OrderState.orderCheckFail.value) { //待确认或审核失败
            connectSeller.setVisibility(View.GONE);
            detailParking.setVisibility(View.GONE);
            deleteOrder.setVisibility(View.VISIBLE);
            continuePay.setVisibility(View.GONE);
            orderTips.setVisibility(View.GONE);
        }else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.paySucess.value) { //交易成功
            connectSeller.setVisibility(View.VISIBLE);
            detailParking.setVisibility(View.VISIBLE);
            deleteOrder.setVisibility(View.GONE);
            continuePay.setVisibility(View.GONE);
            orderTips.setVisibility(View.VISIBLE);
        }else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.waitPay.value) { //待支付
            connectSeller.setVisibility(View.GONE);
            detailParking.setVisibility(View.GONE);
            deleteOrder.setVisibility(View.GONE);
            continuePay.setVisibility(View.VISIBLE);
            orderTips.setVisibility(View.GONE);
        }else if (orderRecordPo.orderState == OrderRecordListPo.OrderState.payTimeOut.value) { // 订单取消
            connectSeller.setVisibility(View.GONE);
            detailParking.setVisibility(View.GONE);
            deleteOrder.setVisibility(View.VISIBLE);
            continuePay.setVisibility(View.GONE);
            orderTips.setVisibility(View.GONE);
        }else{
            connectSeller.setVisibility(View.VISIBLE);
            detailParking.setVisibility(View.VISIBLE);
            deleteOrder.setVisibility(View.GONE);
            continuePay.setVisibility(View.GONE);
            orderTips.setVisibility(View.VISIBLE);
        }

        // Stores the seller number on the button's tag. connectSeller() itself reads the number
        // from orderRecordPo, not from this tag.
        connectSeller.setTag(orderRecordPo.seller.phoneNumber);

        // Runs after the state-based block and overrides it, so for the seller the income views
        // show and most buyer actions hide, whatever the state.
        if (orderRecordPo.seller._id.equals(UserManager.getInstance().getmUser()._id)){
            incomeRecord.setVisibility(View.VISIBLE);
            incomeTips.setVisibility(View.VISIBLE);
            detailParking.setVisibility(View.GONE);
            deleteOrder.setVisibility(View.VISIBLE);
            continuePay.setVisibility(View.GONE);
            connectSeller.setVisibility(View.GONE);
            orderTips.setVisibility(View.GONE);

            // The delete button is reused as a contact-buyer button. This setOnClickListener
            // replaces the injector's deleteOrder binding, so pressing it dials the buyer instead
            // of deleting the order.
            deleteOrder.setText("联系买家");
            deleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + orderRecordPo.buyer.phoneNumber));
                    startActivity(intent);
                }
            });

            incomeRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches this order's income records by _id and shows them in a dialog list,
                    // or a toast when the response parses to nothing or holds no records.
                    newDataTask(new DataTask.DataTaskListener() {
                        @Override
                        public void onPreExecute(DataTask dataTask) {
                            String url = UrlConstants.getRequestUrl("/user/accounts/order/%s");
                            dataTask.setUrl(String.format(url, orderRecordPo._id));
                        }

                        @Override
                        public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                            AccountsPo data = dataTask.loadFromJson(AccountsPo.class);
                            if (data != null && data.records != null && data.records.size() != 0) {
                                //这里自定义一个ListVew来显示
                                ListView listView = new ListView(getActivity());
                                listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dddddd_line)));
                                listView.setDividerHeight(DensityUtil.dip2px(getActivity(),1));
                                listView.setAdapter(new HolderViewAdapter(getActivity(), data.records, IncomeRecordHView.class));

                                //动态设置收入列表的大小
                                DisplayMetrics dis = SystemUtil.getScreenSize();
                                int sh = dis.heightPixels;
                                int sw = dis.widthPixels;
                                // The list height is capped at the screen height minus a 5% margin
                                // at top and bottom, two 60 dp paddings and the status bar. On a
                                // 1920 px screen, if 60 dp is 180 px and the status bar is 72 px,
                                // that gives 1920 - 192 - 360 - 72 = 1296. At 132 px per 44 dp
                                // row, 10 records (1320 px) get the fixed height with a permanent
                                // scrollbar, while 9 rows keep the default size.
                                int margin = (int) (dis.heightPixels * 0.05f) * 2;
                                int padding = DensityUtil.dip2px(getActivity(),60) * 2;
                                int maxHeight = dis.heightPixels - margin - padding - ViewUtil.getStatusBarHeight(getActivity());
                                int rowHeightPx = DensityUtil.dip2px(getActivity(), 44);
                                if (data.records.size() * rowHeightPx > maxHeight) {
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                                    listView.setLayoutParams(params);
                                    listView.setScrollbarFadingEnabled(false);
                                }

                                DialogUtil.createCustomViewDialog(getActivity(), "租金支付记录", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, null, null, listView).show();
                            } else {
                                ToastUtil.showToast(getActivity(), "暂无收款记录");
                            }
                        }
                    }).execute();
                }
            });
        }
    }

    /**
     * Takes millisecond values and counts both ends. A span of exactly two days, 172800000 ms,
     * gives 2 + 1 = 3, and a span under one day gives 1.
     */
    public long getRestDay(long sourceISODate, long desISODate) {
        long restDay;
        try {
            restDay = (desISODate - sourceISODate) / (1000 * 60 * 60 * 24) + 1;
        } catch (Exception e) {
            e.printStackTrace();
            restDay = 0;
        }
        return restDay;
    }

    /**
     * A one-second countdown to the payment deadline. It reschedules itself only while time
     * remains, the order is still waitPay and the activity is alive. Any of these failing ends the
     * chain.
     */
    class Timerunnable implements Runnable {
        /**
         * Copied when the runnable is constructed, so the deadline used is the one in
         * orderRecordPo at that moment.
         */
        int createTime = orderRecordPo.pay_create_time;
        int expireTime = orderRecordPo.pay_time_expire;

        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // 订单已不再待支付时停止倒计时
            if (orderRecordPo.orderState != OrderRecordListPo.OrderState.waitPay.value) {
                return;
            }

            try {
                // Both times are in epoch seconds. With createTime = T, expireTime = T + 1800 and
                // now = T + 100, timeLength is 1800 - 100 = 1700, shown as 28 minutes 20 seconds.
                // A value of 3725 gives 1 hour 2 minutes 5 seconds, with zero parts omitted.
                int currDiff = (int) ((System.currentTimeMillis()) / 1000) - createTime;
                int timeLength = expireTime - createTime - currDiff;
                if (timeLength > 0) {
                    String remainingText;
                    if (timeLength / 60 / 60 > 0) {
                        int hour = timeLength / 60 / 60;
                        int min = (timeLength / 60) % 60;
                        int second = timeLength % 60;
                        remainingText = hour + "小时";
                        if (min != 0) {
                            remainingText += min + "分钟";
                        }
                        if (second != 0) {
                            remainingText += second + "秒";
                        }
                    } else if (timeLength / 60 > 0) {
                        int second = timeLength % 60;
                        remainingText = (timeLength / 60) + "分钟";
                        if (second != 0) {
                            remainingText += second + "秒";
                        }
                    } else {
                        remainingText = timeLength + "秒";
                    }

                    String html = String.format("请在: <font color='#ff5a00' >%s</font> 内完成支付", remainingText);
                    orderDesc.setText(Html.fromHtml(html));
                    uiHandler.postDelayed(this, 1000);
                } else {
                    // At or past the deadline, it shows the cancelled text and stops rescheduling.
                    // Only the label changes; orderState and the buttons stay as they were.
                    updateLabelView("未在规定范围内支付,订单已取消", orderDesc);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears what ActivityManager holds when this view goes away, including the activity that
        // detailParking registered before opening the park screen.
        ActivityManager.getActivityManager().clearActivities();
    }

    @OnClick(R.id.detailParking)
    public void detailParking() {
        ActivityManager.getActivityManager().putActivity(getActivity());
        Bundle b = new Bundle();
        // Only the parking _id is passed; ParkDetailFragment is started in a
        // SharedFragmentActivity with that bundle.
        b.putSerializable("intent_key_parking_id", orderRecordPo.parking._id);
        SharedFragmentActivity.startFragmentActivity(getActivity(), ParkDetailFragment.class, b);
    }

    @OnClick(R.id.connectSeller)
    public void connectSeller() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + orderRecordPo.seller.phoneNumber));
        startActivity(intent);
    }

    @OnClick({R.id.iv_navigation, R.id.address})
    public void goToNavigationP() {
        // Does nothing when the parking or its location is missing. Otherwise it hands the whole
        // parking to the navigation helper.
        if (orderRecordPo.parking != null && orderRecordPo.parking.location != null) {
            ParkingPo.Location parkLocation = orderRecordPo.parking.location;
            NavigationHelper.showNaviAlertView(getActivity(), orderRecordPo.parking);
        }
    }

    @OnClick(R.id.deleteOrder)
    public void deleteOrder() {
        newDataTask(new DataTask.DataTaskListener() {

            @Override
            public void onPreExecute(DataTask dataTask) {
                dataTask.setUrl(UrlConstants.getRequestUrl("/order/delete"));
                dataTask.setMethodPost(true);
                // Unconfirmed and check-failed orders are deleted by id; all others are deleted by
                // order_no. A 200 response finishes the hosting activity, while any other code
                // shows a toast that includes the raw response body.
                if (orderRecordPo.orderState == OrderRecordListPo.OrderState.orderwaitCheck.value || orderRecordPo.orderState == OrderRecordListPo.OrderState.orderCheckFail.value) {
                    dataTask.addParam("id", orderRecordPo.id);
                } else {
                    dataTask.addParam("order_no", orderRecordPo.order_no);
                }
            }

            @Override
            public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                if (responseCode == 200) {
                    showToast("删除订单成功");
                    getActivity().finish();
                } else {
                    showToast("删除订单失败" + json);
                }
            }
        }).execute();
    }

    @OnClick(R.id.continuePay)
    public void continuePay() {
        Intent intent = new Intent();
        String packageName = getActivity().getPackageName();
        // Targets an activity by class name inside this app's own package, passing pay_record
        // under the charge extra key. The result comes back to onActivityResult under
        // REQUEST_CODE_PAYMENT.
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", orderRecordPo.pay_record);
        startActivityForResult(intent, PayRentFragment.REQUEST_CODE_PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads pay_result from the extras on RESULT_OK. Only "success" changes anything: it marks
        // the order paid and rebuilds the screen, which also makes a running countdown stop at its
        // next tick. The other known results only show a toast, and unrecognized values do
        // nothing.
        if (requestCode == PayRentFragment.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    showToast("支付成功");
                    orderRecordPo.orderState = OrderRecordListPo.OrderState.paySucess.value;
                    updateView();
                } else if (result.equals("fail")) {
                    showToast("支付失败");
                } else if (result.equals("cancel")) {
                    showToast("支付取消");
                } else if (result.equals("invalid")) {
                    showToast("支付无效");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showToast("您已取消支付");
            }
        }
    }
}
