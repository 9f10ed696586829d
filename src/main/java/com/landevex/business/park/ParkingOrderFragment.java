/*
 * Builds a parking-space rental order: it works out the earliest start date, lets the user rent by
 * day or by month, computes the total and posts the order. initViewProperty reads the price and
 * space details from the fragment arguments and then calls setupRentModeUI to pick the mode.
 * By-day totals come from the end-date picker in actionSelectEndTime, and by-month totals come
 * from isRentTimeCorrect on every edit of the month count. Both paths write rentEndDate,
 * totalMoney and the end-date label, which actionPay reads. A label still showing a prompt string
 * is how actionPay knows no end date was chosen.
 */
package com.landevex.business.park;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.WebViewActivity;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.ActivityManager;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.data.DataTask;
import com.landevex.support.manager.PreferenceManager;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.UrlConstants;
import com.landevex.support.util.ViewUtil;
import com.landevex.support.widget.calendar.CalendarDialog;
import com.landevex.support.widget.calendar.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParkingOrderFragment extends BaseFragment {

    /**
     * Per-day price from the arguments, multiplied by rentDays for by-day totals.
     */
    private float price;
    private String rentStartDate;
    private String rentEndDate;
    /**
     * Earliest date the end-date picker allows. It is the start date, or start plus leastDays-1
     * when a minimum stay is set.
     */
    private String minDate;
    private float totalMoney;
    private ParkingPo parkingInfo;
    private int rentDays;
    /**
     * Preference flag; once it is true the guide overlay is never shown again.
     */
    private final String SP_KEY_GUIDE_IS_SHOWED = "rentin_guide_is_showed";

    @InjectView(R.id.rent_by_month)
    RadioButton rentByMonth;
    @InjectView(R.id.select_rent_month_edittext)
    EditText rentMonthsEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,
                R.layout.fragment_park_order);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the removeActivity call in onDestroy so ActivityManager only tracks this
        // activity while the fragment lives.
        ActivityManager.getActivityManager().putActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(getActivity());
    }

    @Override
    public void initViewProperty() {
        setTitle("创建订单");
        // The flag is saved as soon as the guide appears, not when OK is pressed. So leaving
        // before OK still stops it from showing again.
        if (!PreferenceManager.getBoolean(SP_KEY_GUIDE_IS_SHOWED, false)){
            guide.setVisibility(View.VISIBLE);
            PreferenceManager.setBoolean(SP_KEY_GUIDE_IS_SHOWED,true);
        }
        // Both argument keys must be present; a missing detail makes parkingInfo null, and the
        // next line throws.
        price = getArguments().getFloat("intent_key_parking_rent_price");
        parkingInfo = (ParkingPo) getArguments().getSerializable("intent_key_parking_detail");
        // For type 1 the weekday list is dropped, so ParkDateHelper later receives null instead of
        // the list.
        if(parkingInfo.type == 1){
            parkingInfo.dayOfWeek = null;
        }
        textCommunity.setText(parkingInfo.name);
        textAddress.setText(parkingInfo.address);

        // The start date begins at the date part of soldToDate.
        String soldToDate = parkingInfo.soldToDate;
        String tomorrowDay = DateUtils.getCertainDate(1);
        String orderStartDate = CalendarUtil
            .getYYYYMMDDFromISODate(soldToDate);
        // The sold-to day counts as taken when it differs from the space's start date or orders
        // already exist, so the start moves one day later.
        if (!CalendarUtil.getYYYYMMDDFromISODate(soldToDate).equals(
            CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.startDate))
            || parkingInfo.orderCount > 0) {
            orderStartDate = DateUtils.getCertainDate(orderStartDate, 1);
        }
        // Clamps the start to no earlier than tomorrow. Example: if the space is sold up to three
        // days ago, the day after that is still past, so the start becomes tomorrow.
        if (DateUtils.selectDateDiff(orderStartDate, tomorrowDay) <= 0) {
            orderStartDate = tomorrowDay;
        }
        rentStartDate = rentEndDate = orderStartDate;
        tvRentMoney
            .setText(String.format(getString(R.string.parking_rent_money),
                String.valueOf(price)));

        // Example: leastDays 3 gives end = start + 2, which is three inclusive days and becomes
        // minDate.
        if (parkingInfo.leastDays > 0) {
            rentEndDate = DateUtils.getCertainDate(rentStartDate,
                parkingInfo.leastDays-1);
        }
        tvStartTime.setText(rentStartDate);
        // The prompt text is what actionPay compares against to detect that no end date was
        // picked.
        tvEndTime.setText(getString(R.string.parking_select_end_date));
        minDate = rentEndDate;
        // Replaces the price text set just above, so the total reads 0 until a period is chosen.
        tvRentMoney
            .setText(String.format(getString(R.string.parking_rent_money),
                String.valueOf(0)));
        ViewUtil.makeCheckboxCompatible(this.checkLicense);
        this.checkLicense
            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Pay is enabled only while the license box is checked.
                    btnRentPay.setEnabled(isChecked);
                }
            });
        linkLicense.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 根据停车位类型，隐藏显示月租模式
        setupRentModeUI();
    }

    private void setupRentModeUI() {
        if (parkingInfo == null) {
            return;
        }
        // Both prices non-zero offers a choice, defaulting to by-day. Otherwise a zero day price
        // forces by-month, and any other case forces by-day.
        if (parkingInfo.price != 0 && parkingInfo.priceMonth != 0) {
            selectRentModeGroup.setVisibility(View.VISIBLE);
            selectRentMondeDivider.setVisibility(View.VISIBLE);
            // The listener is set before check() so that the check fires it and runs rentByDay.
            selectRentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rent_by_day:
                            rentByDay();
                            break;
                        case R.id.rent_by_month:
                            rentByMonth();
                            break;
                    }
                }
            });
            selectRentModeGroup.check(R.id.rent_by_day);
        } else {
            if (parkingInfo.price == 0) {
                selectRentModeGroup.setVisibility(View.GONE);
                selectRentMondeDivider.setVisibility(View.GONE);
                rentByMonth();
            } else {
                selectRentModeGroup.setVisibility(View.GONE);
                selectRentMondeDivider.setVisibility(View.GONE);
                rentByDay();
            }
        }
        // Attached in every mode; each edit re-runs the month validation, which rewrites the end
        // label and total.
        rentMonthsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isRentTimeCorrect();
            }
        });
    }

    /**
     * 1 means by-day and 2 means by-month; it is sent as rent_type when paying.
     */
    private int rentMode;
    /**
     * -1 means no valid month count has been entered.
     */
    private int rentMonths;

    /**
     * Resets the end label to the day prompt so an end date from month mode no longer satisfies
     * actionPay. rentEndDate and totalMoney keep their previous values until a new date is picked.
     */
    private void rentByDay() {
        rentMode = 1;
        setRentMonthsContainerView.setVisibility(View.GONE);
        tvStartTime.setClickable(true);
        tvEndTime.setClickable(true);
        tvEndTime.setText(R.string.parking_select_end_date);
        viewRentPeriod.setVisibility(View.VISIBLE);
    }

    /**
     * Start and end labels become unclickable because the end date is derived from the month
     * count. The label shows the month prompt until a valid count is entered.
     */
    private void rentByMonth() {
        rentMode = 2;
        setRentMonthsContainerView.setVisibility(View.VISIBLE);
        tvStartTime.setClickable(false);
        tvEndTime.setClickable(false);
        tvEndTime.setText(R.string.parking_input_rent_months);
        viewRentPeriod.setVisibility(View.GONE);
    }

    @OnClick(R.id.link_license)
    void showLicense() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_title",
            "租赁协议");
        intent.putExtra("request_web_url",
            "http://parking-app.example/rule.html");
        getActivity().startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.text_start_time)
    void actionSelectStartTime() {
    }

    @OnClick(R.id.text_end_time)
    void actionSelectEndTime() {
        // Weekdays missing from dayOfWeek become disabled dates, and the picker is bounded by
        // minDate and the space's end date.
        List<String> invalidateDate = ParkDateHelper
            .getDisableWeeks(parkingInfo.dayOfWeek);
        CalendarDialog calendarDialog = CalendarDialog.newInstance(
            getActivity(), new CalendarPickerView.OnDateSelectedListener() {

                @Override
                public void onDateUnselected(Date date) {

                }

                @Override
                public void onDateSelected(Date date) {

                    String time = DateUtils.getStringFromDate(date,
                        "yyyy-MM-dd");
                    // diffDate is the day count from start to the picked date, and a negative
                    // value means the date is before the start.
                    int diffDate = DateUtils.selectDateDiff(time, ParkingOrderFragment.this.rentStartDate);
                    if(diffDate >= 0){
                        tvEndTime.setText(time);
                        rentEndDate = time;
                        int exceptDays = ParkDateHelper.getExceptDays(
                            rentStartDate, rentEndDate, parkingInfo.dayOfWeek);
                        // Counts inclusive days minus excluded weekdays. Example: an end six days
                        // after the start gives diff 6; with 2 excluded days that is 5 days, and a
                        // price of 10 gives 50.
                        rentDays = diffDate - exceptDays + 1;
                        totalMoney = price * rentDays;
                        tvRentMoney.setText(String.format(
                            getString(R.string.parking_rent_money),
                            String.valueOf(totalMoney)));
                        // The tip appears only when some days in the range were filtered out.
                        if (exceptDays > 0) {
                            showTipDialog();
                        }
                        textRentPeriod.setText(rentDays+"天");
                    }else{
                        showToast("结束日期不能小于开始日期");
                    }

                }
            }, minDate, CalendarUtil.getYYYYMMDDFromISODate(parkingInfo
            .endDate), invalidateDate);
        calendarDialog.show();
    }

    protected void showTipDialog() {
        StringBuilder sb = new StringBuilder();
        // Walks weekdays 1 to 7 and collects the names of those not in dayOfWeek. The toast itself
        // shows fixed text.
        for(int i = 1; i <= 7; i++){
            if(!parkingInfo.dayOfWeek.contains(i)){
                String week = DateUtils.getChineseDayWeek2(i);
                sb.append(week).append("、");
            }
        }

        showToast("已过滤不可选日期");
    }

    @InjectView(R.id.button_pay_rent)
    Button btnRentPay;
    @InjectView(R.id.text_start_time)
    TextView tvStartTime;
    @InjectView(R.id.text_end_time)
    TextView tvEndTime;
    @InjectView(R.id.text_rent_money)
    TextView tvRentMoney;
    @InjectView(R.id.check_license)
    CheckBox checkLicense;
    @InjectView(R.id.link_license)
    TextView linkLicense;
    @InjectView(R.id.guide)
    RelativeLayout guide;
    @InjectView(R.id.select_rent_mode)
    RadioGroup selectRentModeGroup;
    @InjectView(R.id.select_rent_mode_divider)
    ImageView selectRentMondeDivider;
    @InjectView(R.id.rent_by_day)
    RadioButton rentByDay;
    @InjectView(R.id.set_rent_months_container)
    View setRentMonthsContainerView;
    @InjectView(R.id.text_community)
    TextView textCommunity;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.view_rent_period)
    View viewRentPeriod;
    @InjectView(R.id.text_rent_period)
    TextView textRentPeriod;

    @OnClick(R.id.button_pay_rent)
    void actionPay() {
        // An end label still equal to either prompt means no valid end date, for both rent modes.
        String endTimeString = tvEndTime.getText().toString().trim();
        if (endTimeString.equals(getString(R.string.parking_select_end_date)) || endTimeString
            .equals(getString(R.string.parking_input_rent_months))) {
            showToast(getString(R.string.parking_select_end_date));
            return;
        }
        if (!checkLicense.isChecked()) {
            showToast(getString(R.string.parking_check_license));
            return;
        }

        // onPreExecute reads the fields when the task runs, so it posts whatever dates, total and
        // mode are current then.
        newDataTask(new DataTask.DataTaskListener() {

            @Override
            public void onPreExecute(DataTask dataTask) {
                dataTask.addHeader("Content-Type",
                    "application/x-www-form-urlencoded");
                dataTask.setUrl(UrlConstants.getRequestUrl("/order/submit"));
                dataTask.setMethodPost(true);
                dataTask.addParam("parking", parkingInfo._id);
                dataTask.addParam("startDate", rentStartDate);
                dataTask.addParam("endDate", rentEndDate);
                dataTask.addParam("amount_need_pay", String.valueOf(totalMoney));
                dataTask.addParam("rent_type", Integer.toString(rentMode));
            }

            @Override
            public void onPostExecute(int responseCode, String json,
                                      DataTask task) {
                // Only 200 counts as success; it opens MainActivity on the rent page. Any other
                // code shows the raw code and body.
                if (responseCode == 200) {
                    ToastUtil
                        .showToast(
                            getActivity(),
                            "客服正在确认订单，确认后可支付，请注意短信通知");
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("specified_page_key", "specified_page_rent");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(),
                        "responseCode:" + responseCode + " json=" + json,
                        Toast.LENGTH_LONG).show();
                }
            }
        }).execute();
    }

    /**
     * Returns true only when every check passes. The reset at the start means a failed check
     * leaves rentMonths at -1 and the prompt label, so actionPay refuses. rentEndDate and
     * totalMoney keep earlier values.
     */
    private boolean isRentTimeCorrect() {
        boolean correct = false;

        rentMonths = -1;
        // Until the count is valid no end date stands, so pay asks for one.
        tvEndTime.setText(R.string.parking_input_rent_months);
        String rentMonthsString = rentMonthsEditText.getText().toString();
        if (TextUtils.isEmpty(rentMonthsString)) {
            showToast(getString(R.string.parking_input_rent_months));
        } else {
            // Upper bound: whole months from the start date to the space's end date.
            int totalRentMonths = DateUtils.getPreciseMonthDiff(rentStartDate,
                CalendarUtil.getYYYYMMDDFromISODate(parkingInfo.endDate));
            try {
                // Non-numeric text leaves rentMonths at -1, which reports the same message as zero
                // or negative input.
                rentMonths = Integer.parseInt(rentMonthsString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (rentMonths <= 0) {
                ToastUtil.showToast(getActivity(),
                    R.string.parking_correct_rent_months);
            } else if (rentMonths > totalRentMonths) {
                ToastUtil.showToast(getActivity(),
                    R.string.parking_correct_rent_months_too_long);
            } else if (parkingInfo.leastDaysMonth != 0
                && rentMonths < parkingInfo.leastDaysMonth) {
                ToastUtil.showToast(getActivity(),
                    R.string.parking_correct_rent_months_too_short);
            } else if (parkingInfo.leastDays != 0
                && DateUtils.selectDateDiffAbs(rentStartDate,
                DateUtils.getCertainDate(rentStartDate,
                    rentMonths, Calendar.MONTH)) < parkingInfo.leastDays) {
                ToastUtil.showToast(getActivity(),
                    R.string.parking_correct_rent_months_too_short);
            } else {
                correct = true;
                rentEndDate = DateUtils.getCertainDate(rentStartDate,
                    rentMonths, Calendar.MONTH);
                tvEndTime.setText(rentEndDate);
                // Example: 3 months at a monthly price of 500 gives 1500.
                totalMoney = parkingInfo.priceMonth * rentMonths;
                tvRentMoney.setText(String.format(
                    getString(R.string.parking_rent_money),
                    String.valueOf(totalMoney)));
            }
        }

        return correct;
    }

    @OnClick(R.id.ok)
    void onGuideOK() {
        // Hides the guide; whether it is shown again depends only on the preference flag already
        // set.
        guide.setVisibility(View.GONE);
    }
}
