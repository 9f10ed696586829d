/*
 * Pins down the rules of the release screen: the message for each missing or wrong input of the
 * three steps, the day range and weekday limits of the calendar dialog, how the time wheels wrap
 * and keep the end after the start, and how back leads from step to step. It reuses the
 * ReleaseJobsTest helpers, and releaseScreen builds the release activity alone, with no main
 * screen or login, where only its own widgets matter. The last test covers the day and month
 * counts of DateUtils.
 */
package com.landevex.business.releasecarport;

import static com.landevex.TestSupport.idle;
import static com.landevex.TestSupport.texts;
import static com.landevex.TestSupport.toast;
import static com.landevex.TestSupport.type;
import static com.landevex.business.releasecarport.ReleaseJobsTest.actionButton;
import static com.landevex.business.releasecarport.ReleaseJobsTest.open;
import static com.landevex.business.releasecarport.ReleaseJobsTest.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.park.ParkDateHelper;
import com.landevex.support.util.DateUtils;
import com.landevex.support.widget.calendar.CalendarDialog;
import com.landevex.support.widget.calendar.CalendarPickerView;
import com.landevex.support.widget.wheel.WheelTimePickListener;
import com.landevex.support.widget.wheel.WheelTimePicker;
import com.landevex.support.widget.wheel.WheelView;
import com.landevex.support.widget.wheel.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The rules that releasing a carport rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRulesTest
{
	static ReleaseCarportActivity releaseScreen()
	{
		// Nothing starts this activity from main, so onBackPressed and the up button act on it
		// alone and isFinishing can be checked directly.
		ReleaseCarportActivity a = Robolectric.buildActivity(ReleaseCarportActivity.class).setup().get();
		idle();
		return a;
	}

	@Test
	public void releaseMistakesEndInTheirOwnMessages() throws Exception
	{
		MainActivity main = ReleaseJobsTest.mainLoggedIn();
		actionButton(main);
		ReleaseCarportActivity a = open(main, ReleaseCarportActivity.class);
		EditText dayPrice = (EditText) a.findViewById(R.id.rent_per_day);
		// Each Next below comes after fixing one more input of step one, and each one shows the
		// message for the first input that is still wrong.
		actionButton(a);
		assertEquals("请选择出租方式", toast());
		((ListView) a.findViewById(R.id.rent_mode_list)).getChildAt(0).performClick();
		actionButton(a);
		assertEquals("请输入租金", toast());
		dayPrice.setText("1.25");
		actionButton(a);
		assertEquals("租金格式不正确（最多一位小数）", toast());
		dayPrice.setText("12");
		actionButton(a);
		assertEquals("请先阅读并同意租赁协议", toast());
		a.findViewById(R.id.check_license).performClick();
		actionButton(a);
		// Step two can go on without picking a nearby row once ReleaseHelper holds complete
		// location info.
		TestSupport.waitFor(() -> ReleaseHelper.isCarportLocationInfoCorrect(), 10000);
		actionButton(a);

		a.findViewById(R.id.submit_carport).performClick();
		assertEquals("请选择起止日期", toast());
		// 先选结束日期 (今天), 开始日期从明天起: 结束早于开始
		a.findViewById(R.id.release_carport_end_date).performClick();
		assertTrue(pickDay(DateUtils.getDate()));
		a.findViewById(R.id.release_carport_begin_date).performClick();
		assertTrue(pickDay(DateUtils.getCertainDate(2)));
		a.findViewById(R.id.submit_carport).performClick();
		assertEquals("请选择出租的星期", toast());
		for (int day : new int[] { R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday })
		{
			if (a.findViewById(day).isEnabled())
			{
				a.findViewById(day).performClick();
			}
		}
		EditText least = (EditText) a.findViewById(R.id.least_rent_time);
		least.setText("30");
		a.findViewById(R.id.submit_carport).performClick();
		assertEquals("最短租期不能大于总出租时长", toast());
		// The 3 matches the days from today to two days ahead counted at both ends, 2 + 1, so a
		// minimum term of 30 is refused.
		assertEquals("3", least.getText().toString());
		a.findViewById(R.id.submit_carport).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		// This submit, with the end before the begin, ends in the failure toast, and the screen
		// stays open.
		TestSupport.waitForToast("车位发布失败，请重试");
		assertFalse(a.isFinishing());

		// 开始日期定下后, 结束日期不能早于它
		a.findViewById(R.id.release_carport_end_date).performClick();
		// With the begin two days ahead, the end calendar refuses one day ahead and stays open,
		// then takes three days ahead.
		assertFalse(pickDay(DateUtils.getCertainDate(1)));
		assertTrue(pickDay(DateUtils.getCertainDate(3)));
	}

	@Test
	public void theCalendarPicksOnlyDaysInItsRangeOffExcludedWeekdays()
	{
		ReleaseCarportActivity a = releaseScreen();
		List<Date> picked = new ArrayList<Date>();
		String min = DateUtils.getCertainDate(3), max = DateUtils.getCertainDate(17);
		CalendarPickerView.OnDateSelectedListener listener = new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date)
			{
				picked.add(date);
			}

			@Override
			public void onDateUnselected(Date date)
			{
			}
		};
		// 只租周六、周日
		CalendarDialog.newInstance(a, listener, min, max, ParkDateHelper.getDisableWeeks(Arrays.asList(6, 7))).show();
		idle();
		String saturday = min;
		while (!DateUtils.getChineseDayOfWeek(saturday).equals("星期六"))
		{
			saturday = DateUtils.getCertainDate(saturday, 1);
		}
		String monday = DateUtils.getCertainDate(saturday, 2);
		// One day before min, one day after max and a Monday are all refused, and the listener
		// hears of none of them.
		assertFalse(pickDay(DateUtils.getCertainDate(min, -1)));
		assertFalse(pickDay(DateUtils.getCertainDate(max, 1)));
		assertFalse(pickDay(monday));
		assertTrue(picked.isEmpty());
		assertTrue(pickDay(saturday));
		assertEquals(List.of(DateUtils.getCalendar(saturday).getTime()), picked);

		// 最大日期早于最小日期时, 可选到最小日期后 7 天; 无排除的星期
		CalendarDialog.newInstance(a, listener, min, DateUtils.getDate(), null).show();
		idle();
		assertFalse(pickDay(DateUtils.getCertainDate(min, 8)));
		assertTrue(pickDay(DateUtils.getCertainDate(min, 7)));
		assertEquals(2, picked.size());
	}

	@Test
	public void theWheelsGiveTheirValues()
	{
		ReleaseCarportActivity a = releaseScreen();
		// Items 0 to 23 formatted with %2d, so there are 24 of them and single digits get a
		// leading space.
		NumericWheelAdapter hours = new NumericWheelAdapter(a, 0, 23, "%2d");
		hours.setItemResource(R.layout.wheel_text_item);
		hours.setItemTextResource(R.id.wheel_text);
		assertEquals(24, hours.getItemsCount());
		assertEquals(" 5", ((TextView) hours.getItem(5, null, null)).getText().toString());

		int[] set = new int[4];
		WheelTimePicker.showDialog(a.getFragmentManager(), new WheelTimePickListener() {
			@Override
			public void setTimeFinished(WheelTimePicker picker, int beginHour, int endHour, int beginMinute, int endMinute)
			{
				// The callback gives begin hour, end hour, begin minute, end minute, and set
				// reorders them into begin hour and minute, then end hour and minute.
				set[0] = beginHour;
				set[1] = beginMinute;
				set[2] = endHour;
				set[3] = endMinute;
			}

			@Override
			public void setTimeCanceled(WheelTimePicker picker)
			{
			}
		}, 8, 30, 18, 0);
		idle();
		View v = ((WheelTimePicker) a.getFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
		// The dialog opened at 8:30 to 18:00, so turning the begin hour to 20 moves the end past
		// it; the end minute 31 in the result comes from that move, since nothing below changes
		// minutes.
		WheelView beginHour = (WheelView) v.findViewById(R.id.begin_hours);
		// 开始时间越过结束时间, 结束时间随之后移
		beginHour.setCurrentItem(20, true);
		// 循环: -1 即 23, 向下一格的轻点再前进一格 (23 -> 0)
		WheelView endHour = (WheelView) v.findViewById(R.id.end_hours);
		endHour.setCurrentItem(-1);
		View item = LayoutInflater.from(a).inflate(R.layout.wheel_text_item, null);
		item.measure(0, 0);
		// One item height below the wheel's centre, so the tap lands on the row after the current
		// one.
		float y = endHour.getHeight() / 2f + item.getMeasuredHeight();
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same spot make a tap, which the wheel takes as a
		// single step on.
		endHour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		endHour.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		v.findViewById(R.id.set_time).performClick();
		assertEquals("[20, 30, 0, 31]", Arrays.toString(set));
	}

	@Test
	public void eachStepGoesBackToTheOneBefore() throws Exception
	{
		ReleaseCarportActivity a = releaseScreen();
		((ListView) a.findViewById(R.id.rent_mode_list)).getChildAt(1).performClick();
		type(a, R.id.rent_per_month, "300");
		a.findViewById(R.id.check_license).performClick();
		actionButton(a);
		TestSupport.waitFor(() -> ReleaseHelper.isCarportLocationInfoCorrect(), 10000);
		actionButton(a);
		assertTrue(texts(a.getWindow().getDecorView()).contains("出租时间"));
		assertFalse(a.findViewById(R.id.abs_action_layout).isShown());
		// 月租: 结束日期至少在开始日期一个月后, 最短租期以月计
		assertEquals("月", TestSupport.text(a, R.id.least_rent_time_unit));

		// Back goes one step at a time, from three to two to one, and step one keeps its price and
		// ticked box.
		a.onBackPressed();
		idle();
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("车位位置", "下一步")));
		a.onBackPressed();
		idle();
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("发布车位", "下一步", "300")));
		assertTrue(((CheckBox) a.findViewById(R.id.check_license)).isChecked());
		// The up button asks first whether to give up; in this dialog it is the cancel button that
		// closes the screen.
		a.findViewById(R.id.abs_up_layout).performClick();
		idle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否放弃车位编辑?"));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void dayAndMonthCountsOfTheTerm()
	{
		// 总天数含两端
		assertEquals(1, DateUtils.selectDateDiffAbs("2027-02-27", "2027-02-27") + 1);
		assertEquals(4, DateUtils.selectDateDiffAbs("2027-03-02", "2027-02-27") + 1);
		// 整月数: 不足一个月为 0, 月末对齐
		assertEquals(0, DateUtils.getMonthDiff("2027-01-15", "2027-02-14"));
		assertEquals(1, DateUtils.getPreciseMonthDiff("2027-01-31", "2027-02-28"));
		assertEquals(3, DateUtils.getPreciseMonthDiff("2027-01-15", "2027-04-15"));
		// 月租的开始日期最晚在结束日期前一个月
		assertEquals("2027-02-28", DateUtils.getCertainDate("2027-03-31", -1, Calendar.MONTH));
		assertEquals("2027-03-01", DateUtils.getCertainDate("2027-02-28", 1));
	}
}
