/*
 * Date arithmetic for rentals limited to certain weekdays, numbered 1 to 7 and matched through the
 * Chinese weekday names from DateUtils. calEndDate walks forward from the start until the
 * requested number of allowed days is counted. getExceptDays counts the disallowed days in a
 * range: it handles whole weeks in bulk and checks the partial weeks at each end day by day.
 * getDisableWeeks builds the names of the disallowed weekdays. A null or empty weekday list means
 * every day is allowed.
 */
package com.landevex.business.park;

import com.landevex.support.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ParkDateHelper {
	public static String calEndDate(String mStartDate,
			List<Integer> rentWeekDays, int days) {
		String endDate;

		// With no restriction the end date is simply the start plus days, e.g. start plus 3 for
		// days 3.
		if (rentWeekDays == null || rentWeekDays.size() == 0) {
			endDate = DateUtils.getCertainDate(mStartDate, days);
		} else {

			int countedDays = 0;
			// Counts the given number of available days after the start, as the branch above
			// adds them.
			String tempStartDate = mStartDate;
			endDate = tempStartDate;
			List<String> exceptWeeks = new ArrayList<String>();
			for (int i = 1; i <= 7; i++) {
				if (!rentWeekDays.contains(i)) {
					String week = DateUtils.getChineseDayWeek(i);
					exceptWeeks.add(week);
				}
			}
			// The start date itself is never counted: each step moves one day forward and counts
			// it only if its weekday is allowed. E.g. with days 2 and a disallowed weekday falling
			// on the day after the start, it takes three steps and ends three days later. With
			// days 0 the end date stays the start.
			while (countedDays < days) {
				endDate = DateUtils.getCertainDate(tempStartDate, 1);
				String week = DateUtils.getChineseDayOfWeek(endDate);
				if (!exceptWeeks.contains(week)) {
					countedDays++;
				}
				tempStartDate = endDate;
			}
		}
		return endDate;
	}

	public static int getExceptDays(String mStartDate, String endDate,
			List<Integer> rentWeekDays) {
		int exceptDays = 0;
		int startWeeksExceptDay = 0;
		
		if (rentWeekDays != null && rentWeekDays.size() != 0) {
			// Keeps the first 10 characters, so any text after the date part is dropped before the
			// week lookups.
			if(mStartDate.length()>10){
				mStartDate=mStartDate.substring(0, 10);
			}
			if(endDate.length()>10){
				endDate=endDate.substring(0, 10);
			}
			List<String> exceptWeeks = getDisableWeeks(rentWeekDays);
			String startFirstWeekDate = DateUtils
					.getFirstDateOfWeek(mStartDate);
			String endLastWeekDate = DateUtils.getLastDateOfWeek(endDate);
			int temp = DateUtils.selectDateDiff(mStartDate, startFirstWeekDate);
			int temp2 =  DateUtils.selectDateDiff(endDate, endLastWeekDate);

			// temp is the gap between the start and the first date of its week; when it is
			// positive, bulk week counting starts at the first date of the following week.
			if (temp > 0) {
				// 开始日期当周还没到周一，从下周一开始计算
				startFirstWeekDate = DateUtils.getCertainDate(startFirstWeekDate, 7);
			} else {
				startFirstWeekDate = mStartDate;
			}
			
			String weekEndDate;
			if(temp2 < 0){
				weekEndDate = DateUtils.getLastWeekSunday(endLastWeekDate);
			}else{
				weekEndDate = endDate;
			}

			// Checks each day from the start up to, but not including, that next week's first
			// date, counting the disallowed ones.
			if (temp != 0) {
				temp = DateUtils.selectDateDiff(startFirstWeekDate, mStartDate);
				for (int i = 0; i < temp; i++) {
					String tempdate = DateUtils.getCertainDate(mStartDate, i);
					String week = DateUtils.getChineseDayOfWeek(tempdate);
					if (exceptWeeks.contains(week)) {
						exceptDays++;
					}
				}
			}
			
			// temp2 is recomputed as the gap from weekEndDate to endDate, and each day after
			// weekEndDate up to that gap is checked one by one.
			if (temp2 != 0) {
				temp2 = DateUtils.selectDateDiff(weekEndDate, endDate);
				for (int i = 1; i <= Math.abs(temp2); i++) {
					String tempdate = DateUtils.getCertainDate(weekEndDate, i);
					String week = DateUtils.getChineseDayOfWeek(tempdate);
					if (exceptWeeks.contains(week)) {
						exceptDays++;
					}
				}
			}
			
			// Counts whole weeks, with both ends included: a span whose diff is 13 gives (13 + 1)
			// / 7 = 2 weeks, and each week adds every disallowed weekday.
			int weeksNum = (DateUtils.selectDateDiff(weekEndDate, startFirstWeekDate)+1)/7;
			startWeeksExceptDay = weeksNum*exceptWeeks.size();
		}
		return exceptDays+startWeeksExceptDay;
	}

	/**
	 * Returns null rather than an empty list when nothing is restricted; getExceptDays calls it
	 * only after checking that the list is non-empty.
	 */
	public static List<String> getDisableWeeks(List<Integer> rentWeekDays) {
		List<String> weeks = null;
		if (rentWeekDays == null || rentWeekDays.size() == 0) {
			return weeks;
		}
		weeks = new ArrayList<String>();
		for (int i = 1; i <= 7; i++) {
			if (!rentWeekDays.contains(i)) {
				String week = DateUtils.getChineseDayWeek(i);
				weeks.add(week);
			}
		}

		return weeks;
	}
}
