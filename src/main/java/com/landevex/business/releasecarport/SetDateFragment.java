/*
 * Drives the rent-date step of releasing or editing a carport. It reads and writes the shared
 * ParkingPo returned by ReleaseHelper.getCarportInfoPo(), keeping the on-screen dates, weekday
 * boxes, daily times, minimum rent term and parking count in step with that record.
 * initViewProperty sets up the injected views and, in edit mode, first fills them from the record
 * through fillField. Date pickers, time pickers and weekday taps write straight into the record,
 * and each date change disables the weekdays the range cannot reach. submitConfirm validates
 * through isInfoCorrect and asks for confirmation, and submit then sends the record and closes the
 * activity on success.
 */
package com.landevex.business.releasecarport;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.landevex.MyApplication;
import com.landevex.R;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.event.EventBus;
import com.landevex.support.manager.PreferenceManager;
import com.landevex.support.util.CalendarUtil;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.DialogUtil;
import com.landevex.support.util.StringEx;
import com.landevex.support.util.ToastUtil;
import com.landevex.support.util.ViewUtil;
import com.landevex.support.widget.calendar.CalendarDialog;
import com.landevex.support.widget.calendar.CalendarPickerView;
import com.landevex.support.widget.wheel.WheelTimePickListener;
import com.landevex.support.widget.wheel.WheelTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SetDateFragment extends ReleaseStepFragment implements View.OnClickListener{
	/**
	 * Maps weekday numbers to checkbox ids by list position. The Integer.MIN_VALUE placeholder
	 * takes index 0, so indexOf(R.id.monday) gives 1 and indexOf(R.id.sunday) gives 7, the same
	 * 1-based numbering stored in dayOfWeek.
	 */
	private static ArrayList<Integer> weekDays = new ArrayList<Integer>(){
		{
			add(Integer.MIN_VALUE);
			add(R.id.monday);
			add(R.id.tuesday);
			add(R.id.wednesday);
			add(R.id.thursday);
			add(R.id.friday);
			add(R.id.saturday);
			add(R.id.sunday);
		}
		private static final long serialVersionUID = -7964477835370729746L;
	};
	
	/**
	 * Dates as yyyy-MM-dd strings, kept alongside the record for picker arguments, range checks
	 * and weekday disabling; they stay null until fillField or a picker sets them.
	 */
	private String beginDate;
	private String endDate;
	
	@InjectView(R.id.release_carport_begin_date)
    TextView beginDateTextView;
    @InjectView(R.id.release_carport_end_date)
    TextView endDateTextView;
    
    @InjectView(R.id.begin_time)
    TextView beginTime;
    @InjectView(R.id.end_time)
    TextView endTime;
	
	@InjectViews(value={
		R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday
	})
	CheckBox[] weekdaysCheckBoxs;
	
	@InjectView(R.id.set_day_container)
	View setDayContainer;
	@InjectView(R.id.set_time_container)
	View setTimeContainer;
	@InjectView(R.id.set_time_title)
	View setTimeTitle;
	@InjectView(R.id.set_day_title)
	View setDayTitle;
	
	/**
	 * The current daily window handed to the time picker; -1 marks a window not yet chosen or
	 * parsed.
	 */
	private int beginHour = -1, endHour = -1, beginMinute = -1, endMinute = -1;
	
	@InjectView(R.id.submit_carport)
	Button submitButton;
	
	@InjectView(R.id.least_rent_time)
	EditText leastRentTimeEditText;
	@InjectView(R.id.least_rent_time_unit)
	TextView leastRentTimeUnit;
	
	@InjectView(R.id.parkingCountLayout)
	ViewGroup parkingCountLayout;
	
	@InjectView(R.id.parkingCountEditText)
	EditText parkingCountEditText;
	
	private boolean isEditCarportInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.rent_date);
		setForbidFinishActivityGesture(true);
		getActivity().invalidateOptionsMenu();
		// The extra defaults to true, so an intent without it is treated as a new release; only an
		// explicit false switches to edit mode.
		isEditCarportInfo = !getActivity().getIntent().getBooleanExtra("new_CARPORT_INFO_KEY", true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.release_carport_set_date_fragment);
	}
	
	@Override
	public void initViewProperty() {
		ViewUtil.disableActionbarShadow(getActivity(), false);
		for(CheckBox chBox : weekdaysCheckBoxs){
			ViewUtil.makeCheckboxCompatible(chBox);
		}
		beginDateTextView.setOnClickListener(this);
		endDateTextView.setOnClickListener(this);
		
		// Type 1 records hide the weekday and daily-time sections entirely and never get listeners
		// on the time views; every other type keeps them active.
		if(ReleaseHelper.getCarportInfoPo().type == 1){
			setTimeContainer.setVisibility(View.GONE);
			setTimeTitle.setVisibility(View.GONE);
			setDayContainer.setVisibility(View.GONE);
			setDayTitle.setVisibility(View.GONE);
		}else{
			beginTime.setOnClickListener(this);
			endTime.setOnClickListener(this);
		}
		
		// Price 0 is the monthly mode throughout this class: the least-rent field is then counted
		// in months, and otherwise in days.
		leastRentTimeUnit.setText(ReleaseHelper.getCarportInfoPo().price == 0 ? "月" : "天");
		leastRentTimeEditText.setHint(ReleaseHelper.getCarportInfoPo().price == 0 ? R.string.least_rent_time_hint_month : R.string.least_rent_time_hint_day);
		
		if(isEditCarportInfo){
			submitButton.setText("完成编辑");
			fillField();
			parkingCountLayout.setVisibility(View.GONE);
		}else{
			// A new type 0 record starts with an 08:30–18:00 window, which is written to the
			// record and parsed into the hour and minute fields so the picker opens on it.
			if(ReleaseHelper.getCarportInfoPo().type == 0){
				ReleaseHelper.getCarportInfoPo().startTime = "08:30";
				ReleaseHelper.getCarportInfoPo().endTime = "18:00";
				beginTime.setText(ReleaseHelper.getCarportInfoPo().startTime);
				endTime.setText(ReleaseHelper.getCarportInfoPo().endTime);
				parseTime(ReleaseHelper.getCarportInfoPo().startTime, ReleaseHelper.getCarportInfoPo().endTime);
			}
			
			// The parking count input is shown only for a new release with the preference set; in
			// edit mode it is always hidden.
			if(PreferenceManager.getBoolean("parking_add_with_bitch",false)){
				parkingCountLayout.setVisibility(View.VISIBLE);
			}else{
				parkingCountLayout.setVisibility(View.GONE);
			}
		}
		
		setTimeContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker();
			}
		});
	}
	
	@Override
	protected void fillField() {
		ParkingPo parkingPo = ReleaseHelper.getCarportInfoPo();
		// Both dates arrive in ISO form and are cut to yyyy-MM-dd, so they match what the pickers
		// produce and what DateUtils compares.
		beginDate = CalendarUtil.getYYYYMMDDFromISODate(parkingPo.startDate);
		endDate = CalendarUtil.getYYYYMMDDFromISODate(parkingPo.endDate);
		beginDateTextView.setText(beginDate);
		if(parkingPo.price == 0){
			//月租金额车位endDate 在beginDate+1个月 ~ 新的endDate
			if(DateUtils.getMonthDiff(beginDate, endDate) <= 0){
				endDateTextView.setText("请选择结束日期");
				ToastUtil.showToast(getActivity(), "租期应至少大于一个月，请重新选择结束日期");
			}else{
				endDateTextView.setText(endDate);
			}
		}else{
			endDateTextView.setText(endDate);
		}
		
		// For type 0, returning early when no weekdays are stored, or when either time is null,
		// also skips filling the least-rent field below.
		if(parkingPo.type == 0){
			List<Integer> dayOfWeek = parkingPo.dayOfWeek;
			if(dayOfWeek == null || dayOfWeek.size() < 1){
				return;
			}
			
			for(int weekDayIndex : dayOfWeek){
				// Stored weekdays run from 1 (Monday) to 7 (Sunday), so a stored 3 checks the box
				// at index 2, Wednesday.
				weekdaysCheckBoxs[weekDayIndex - 1].setChecked(true);
			}
			beginTime.setText(parkingPo.startTime);
			endTime.setText(parkingPo.endTime);
			
			if(parkingPo.startTime == null || parkingPo.endTime == null){
				return;
			}
			parseTime(parkingPo.startTime, parkingPo.endTime);
		}
		
		// Only the unit matching the current mode is kept. In monthly mode leastDaysMonth is shown
		// when leastDays is 0, and a nonzero leastDays is cleared with the field left blank. In
		// day mode a zero leastDays clears leastDaysMonth and leaves the field blank.
		if(parkingPo.price  == 0){
			if(parkingPo.leastDays == 0){
				leastRentTimeEditText.setText(Integer.toString(parkingPo.leastDaysMonth));
			}else{
				parkingPo.leastDays = 0;
				leastRentTimeEditText.setText("");
			}
		}else{
			if(parkingPo.leastDays == 0){
				parkingPo.leastDaysMonth = 0;
				leastRentTimeEditText.setText("");
			}else{
				leastRentTimeEditText.setText(Integer.toString(parkingPo.leastDays));
			}
		}
		
	}

	private void parseTime(String startTimeString, String endTimeString) {
		// Indexing [0] and [1] requires each parsed array to hold at least an hour and then a
		// minute.
		int[] beginTime = TimeUtils.parseTimeString(startTimeString);
		int[] endTime = TimeUtils.parseTimeString(endTimeString);
		beginHour = beginTime[0];
		beginMinute = beginTime[1];
		endHour = endTime[0];
		endMinute = endTime[1];
	}
	
	@Override
	public void initData() {
		
	}

	@Override
	public void nextStep() {
		if(isInfoCorrect()){
			replaceFragment(SetDateFragment.class, null);
		}
	}
	
	/**
	 * Checks run in order and stop at the first problem with a toast: dates first, then the
	 * weekdays and times for type 0, then the least-rent term, then the parking count. The
	 * record's least-rent and parking fields are written only as their checks pass.
	 */
	private boolean isInfoCorrect(){
		boolean correct = false;
		if(TextUtils.isEmpty(ReleaseHelper.getCarportInfoPo().startDate) || TextUtils.isEmpty(ReleaseHelper.getCarportInfoPo().endDate)){
			ToastUtil.showToast(getActivity(), R.string.pls_correct_begin_end_date);
			return correct;
		}
		
		if(ReleaseHelper.getCarportInfoPo().type == 0){
			if(ReleaseHelper.getCarportInfoPo().dayOfWeek == null || ReleaseHelper.getCarportInfoPo().dayOfWeek.size() <= 0){
				ToastUtil.showToast(getActivity(), R.string.pls_confirm_rent_weekday);
				return correct;
			}
			
			// Sorts the stored weekdays ascending in place, so taps in any order, such as 5 then
			// 1, leave the record as 1, 5; subtraction cannot overflow for values 1 to 7.
			Collections.sort(ReleaseHelper.getCarportInfoPo().dayOfWeek, new Comparator<Integer>() {
				@Override
				public int compare(Integer o1, Integer o2) {
					return o1 - o2;
				}
			});
			
			if(TextUtils.isEmpty(ReleaseHelper.getCarportInfoPo().startTime) || TextUtils.isEmpty(ReleaseHelper.getCarportInfoPo().endTime)){
				ToastUtil.showToast(getActivity(), R.string.pls_correct_begin_end_time);
				return correct;
			}
		}
		
		String leastRentTimeString = leastRentTimeEditText.getText().toString();
		// An empty term defaults to one month in monthly mode or one day otherwise, and the other
		// unit is zeroed.
		if(TextUtils.isEmpty(leastRentTimeString)){
			if(ReleaseHelper.getCarportInfoPo().price == 0){
				ReleaseHelper.getCarportInfoPo().leastDays = 0;
				ReleaseHelper.getCarportInfoPo().leastDaysMonth = 1;
			}else{
				ReleaseHelper.getCarportInfoPo().leastDays = 1;   //默认1天
				ReleaseHelper.getCarportInfoPo().leastDaysMonth = 0;
			}
		}else{
			int leastRentTime = -1;
			// The day count is inclusive, so the same begin and end date gives 1 day rather than
			// 0.
			int totalRentDays = DateUtils.selectDateDiffAbs(beginDate, endDate) + 1;
			int totalRentMonths = DateUtils.getPreciseMonthDiff(beginDate, endDate);
			try{
				leastRentTime = Integer.parseInt(leastRentTimeString);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			// A value that fails to parse keeps -1 and is refused here, just like 0 or a negative
			// number.
			if(leastRentTime <= 0){
				ToastUtil.showToast(getActivity(), R.string.pls_correct_least_days);
				return correct;
			}
			// The limit is counted in months in monthly mode and in days otherwise. For a 10-day
			// range an entry of 12 is refused and the field is rewritten to 10, so a second submit
			// passes.
			if(leastRentTime > (ReleaseHelper.getCarportInfoPo().price == 0 ? totalRentMonths : totalRentDays )){
				ToastUtil.showToast(getActivity(), R.string.pls_correct_least_days_donot_greater_than_total_rent_day);
				leastRentTimeEditText.setText(Integer.toString(ReleaseHelper.getCarportInfoPo().price == 0 ? totalRentMonths : totalRentDays));
				return correct;
			}else{
				if(ReleaseHelper.getCarportInfoPo().price == 0){
					ReleaseHelper.getCarportInfoPo().leastDays = 0;
					ReleaseHelper.getCarportInfoPo().leastDaysMonth = leastRentTime; 
				}else{
					ReleaseHelper.getCarportInfoPo().leastDays = leastRentTime;
					ReleaseHelper.getCarportInfoPo().leastDaysMonth = 0;
				}
			}
		}
		String parkingCountString = parkingCountEditText.getText().toString();
		int count;
		// A blank or non-positive parking count becomes 1; one too long for a number is refused.
		if(StringEx.isNullOrEmpty(parkingCountString)) {
			count = 1;
		}else{
			try{
				count = Integer.parseInt(parkingCountString);
			}catch(NumberFormatException e){
				ToastUtil.showToast(getActivity(), "请输入正确的车位数量");
				return correct;
			}
		}
		//车位数目至少为1
		if(count <= 0) {
			count = 1;
		}
		ReleaseHelper.getCarportInfoPo().parkingCount = count;
		correct = true;
		return correct;
	}
	
	@OnClick(R.id.submit_carport)
	public void submitConfirm(){
		if(isInfoCorrect()){
			DialogUtil.createAlertDialog(getActivity(), null, "1、请确认您所发布车位信息的真实准确性\n2、如果车位信息发生变化，需及时在app内更新\n3、如果车位租出，会有短信提醒，请您留意\n4、为保证双方利益，租金会按月支付到您的平台账号", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "确认发布", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					submit();
				}
			}, Gravity.LEFT).show();
		}
	}
	public void submit(){
		// The progress dialog stays up until one of the listener callbacks dismisses it.
		showDialog(isEditCarportInfo ? "正在编辑车位..." : "正在发布车位...");
		ReleaseHelper.submitCarportInfo(new ReleaseCarportResultListener() {
			@Override
			public void releaseSuccess() {
				dismissDialog();
				ToastUtil.showToast(MyApplication.context, isEditCarportInfo ? R.string.edit_carport_success : R.string.release_carport_success);
				// RESULT_OK tells the calling activity the record was saved; the success event is
				// posted only for new releases, not for edits.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
				if(!isEditCarportInfo) {
					EventBus.post("release_parking_success");
				}
			}
			
			@Override
			public void releaseFailed() {
				dismissDialog();
				ToastUtil.showToast(MyApplication.context, isEditCarportInfo ? R.string.edit_carport_failed : R.string.release_carport_failed);
			}
		}, isEditCarportInfo);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_carport_begin_date:
                // Once a record being edited has orders, its start date cannot change; the end
                // date stays editable.
                if(isEditCarportInfo && ReleaseHelper.getCarportInfoPo().orderCount > 0){
                	ToastUtil.showToast(getActivity(), "已有订单产生，不可修改起租日期");
                	break;
                }
                // The second date argument is empty when no end date is set, one month before the
                // end date in monthly mode, and the end date itself otherwise; the current
                // beginDate is passed as well.
                CalendarDialog beginDatePickerDialog = CalendarDialog.newInstance(getActivity(),
                        new CalendarPickerView.OnDateSelectedListener() {
							@Override
							public void onDateUnselected(Date date) {
							}
							@Override
							public void onDateSelected(Date date) {
								// A picked begin date updates the label, the local field and the
								// record together, then re-evaluates which weekdays the range can
								// reach.
								String resultString = DateUtils.getStringFromDate(date, "yyyy-MM-dd");
								beginDateTextView.setText(resultString);
								beginDate = resultString;
								ReleaseHelper.getCarportInfoPo().startDate = resultString;
								disableSomeWeekdayCheckbox();
							}
                }, 
                DateUtils.getCertainDate(1),
                		TextUtils.isEmpty(endDate) ? "" : (ReleaseHelper.getCarportInfoPo().price == 0 ? DateUtils.getCertainDate(endDate, -1, Calendar.MONTH) : endDate),
                beginDate, null);
                beginDatePickerDialog.show();
                break;
            case R.id.release_carport_end_date:
            	// When priceMonth is nonzero, the first date argument is one month after
            	// beginDate, or one month after DateUtils.getCertainDate(1) when no begin date is
            	// set; otherwise beginDate is passed as is.
            	CalendarDialog endDatePickerDialog = CalendarDialog.newInstance(getActivity(),new CalendarPickerView.OnDateSelectedListener() {
					@Override
					public void onDateUnselected(Date date) {
					}
					@Override
					public void onDateSelected(Date date) {
						String resultString = DateUtils.getStringFromDate(date, "yyyy-MM-dd");
						endDateTextView.setText(resultString);
						endDate = resultString;
						ReleaseHelper.getCarportInfoPo().endDate = resultString;
						disableSomeWeekdayCheckbox();
					}
            	}, ReleaseHelper.getCarportInfoPo().priceMonth != 0 ? DateUtils.getCertainDate((TextUtils.isEmpty(beginDate) ? DateUtils.getCertainDate(1) : beginDate), 1, Calendar.MONTH) : beginDate, "", endDate, null);
            	endDatePickerDialog.show();
            	break;
            case R.id.begin_time:
            case R.id.end_time:
            	showTimePicker();
            	break;
        }
    }
	
	private void showTimePicker(){
		WheelTimePicker.showDialog(getFragmentManager(), new WheelTimePickListener(){
			@Override
			public void setTimeFinished(WheelTimePicker picker, int beginHour, int endHour,int beginMinute, int endMinute) {
				// Times are compared as hour*100 + minute, so 08:30 is 830 and 18:00 is 1800. An
				// end earlier than the begin is refused and nothing is saved, while equal times
				// are accepted.
				if(endHour * 100 + endMinute < beginHour * 100 + beginMinute){
					ToastUtil.showToast(getActivity(),"结束时间应晚于开始时间, 请重新设置");
					return;
				}
				String begintimeString = TimeUtils.getTimeString(beginHour, beginMinute);
				String endtimeString = TimeUtils.getTimeString(endHour, endMinute);
				SetDateFragment.this.beginTime.setText(begintimeString);
				SetDateFragment.this.endTime.setText(endtimeString);
				ReleaseHelper.getCarportInfoPo().startTime = begintimeString;
				ReleaseHelper.getCarportInfoPo().endTime = endtimeString;
				// The picked values are copied back so the next opening of the picker starts from
				// this window.
				SetDateFragment.this.beginHour = beginHour;
				SetDateFragment.this.endHour = endHour;
				SetDateFragment.this.beginMinute = beginMinute;
				SetDateFragment.this.endMinute = endMinute;
			}

			@Override
			public void setTimeCanceled(WheelTimePicker picker) {
				
			}
		}, beginHour, beginMinute, endHour, endMinute);
	}
	
	@OnClick({R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday})
	public void onWeekDayClick(View v){
		// Disabled boxes are skipped, so days outside a short range cannot be added.
		if(v.isEnabled()){
			if(ReleaseHelper.getCarportInfoPo().dayOfWeek == null){
				ReleaseHelper.getCarportInfoPo().dayOfWeek = new ArrayList<Integer>(7);
			}
			
			CheckBox weekDayCheckBox = (CheckBox)v;
			boolean checked = weekDayCheckBox.isChecked();
			// The tapped id's position in weekDays is the stored weekday number; for example,
			// R.id.thursday gives 4.
			int weekDay = weekDays.indexOf(v.getId());
			if(checked){
				ReleaseHelper.getCarportInfoPo().dayOfWeek.add(weekDay);
			}else{
				// The cast makes remove take an object, so it drops the value 4 rather than the
				// element at index 4.
				ReleaseHelper.getCarportInfoPo().dayOfWeek.remove((Integer)weekDay);
			}
		}
	}
	
	private void disableSomeWeekdayCheckbox(){
		// Does nothing until both dates are set. All seven boxes are re-enabled first, so a
		// widened range releases days that an earlier, shorter range disabled.
		if(TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)){
			return;
		}
		for(CheckBox box : weekdaysCheckBoxs){
			box.setEnabled(true);
		}
		int totalRentDays = DateUtils.selectDateDiffAbs(beginDate, endDate) + 1;
		if(totalRentDays < 7){
			Calendar calendar = DateUtils.getCalendar(endDate);
			int endDateWeekday = calendar.get(Calendar.DAY_OF_WEEK);
			// Calendar counts Sunday as 1 and Saturday as 7; this shifts the value to Monday 1
			// through Sunday 7 to match the box order.
			if((endDateWeekday - 1) == 0){
				endDateWeekday = 7;
			}else{
				endDateWeekday = endDateWeekday - 1;
			}
			// A range shorter than a week covers totalRentDays weekdays ending on the end date.
			// The other 7 - totalRentDays days start at the day after the end date, which is box
			// index endDateWeekday, and wrap past Sunday. For a 2-day range ending Saturday (6),
			// indexes 6, 0, 1, 2 and 3 are disabled, leaving Friday and Saturday.
			for(int i = 1; i <= 7 - totalRentDays; i++){
				int checkboxIndex = endDateWeekday + i - 1;
				while(checkboxIndex >=7){
					checkboxIndex = checkboxIndex - 7;
				}
				CheckBox weekdayBox = weekdaysCheckBoxs[checkboxIndex];
				
				// Each disabled day is also removed from the stored list, so the record never
				// keeps a day the range cannot include.
				if(ReleaseHelper.getCarportInfoPo().dayOfWeek != null){
					int weekDay = weekDays.indexOf(weekdayBox.getId());
					ReleaseHelper.getCarportInfoPo().dayOfWeek.remove((Integer)weekDay);
				}
				
				weekdayBox.setChecked(false);
				weekdayBox.setEnabled(false);
			}
		}
	}
}
