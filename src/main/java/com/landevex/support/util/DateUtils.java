/*
 * Parses date strings through ISO8601DateParser into local Calendars, shifts them, and formats
 * them back as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss in the default time zone. Most methods go through
 * getCalendar, which cuts the time to local midnight, so day arithmetic and differences work on
 * whole days. Unparseable input surfaces as an unchecked IllegalArgumentException, not a
 * ParseException.
 */
package com.landevex.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具. 日期串为 yyyy-MM-dd, 也接受服务器的 ISO 8601 串 (取本地日期).
 * 星期用 1=周一 ... 7=周日, 一周从周一开始.
 */
public class DateUtils {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	private static final String[] WEEK2 = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/** 该日期本地零点的 Calendar. */
	public static Calendar getCalendar(String date) {
		// A string carrying a time or zone is first turned into the local instant and only then
		// truncated, so the result is the local calendar day.
		Calendar cal = parse(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	private static Calendar parse(String dateTime) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(ISO8601DateParser.parse(dateTime));
			return cal;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getStringFromDate(Date date, String pattern) {
		// A new SimpleDateFormat is built on each call, so no formatter state is shared between
		// callers; it uses the default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static String format(Calendar cal) {
		return getStringFromDate(cal.getTime(), DATE);
	}

	public static String MillsConvertDateStr(long millis) {
		return getStringFromDate(new Date(millis), DATETIME);
	}

	public static String getDate() {
		return getStringFromDate(new Date(), DATE);
	}

	public static String getDatetime() {
		return getStringFromDate(new Date(), DATETIME);
	}

	public static String getCertainDate(int days) {
		return getCertainDate(getDate(), days);
	}

	public static String getCertainDate(String date, int days) {
		return getCertainDate(date, days, Calendar.DAY_OF_MONTH);
	}

	/** calendarField 为 Calendar 的字段, 如 Calendar.MONTH. */
	public static String getCertainDate(String date, int amount, int calendarField) {
		Calendar cal = getCalendar(date);
		// Adding months clamps to the last day of the target month, e.g. the 31st plus one month
		// in a 30-day month gives the 30th.
		cal.add(calendarField, amount);
		return format(cal);
	}

	/** yyyy-MM-dd HH:mm:ss 加 amount 天. */
	public static String getCertainDateByFormatDateTime(String dateTime, int amount) {
		// Unlike getCertainDate, the time of day is kept, not reset to midnight.
		Calendar cal = parse(dateTime);
		cal.add(Calendar.DAY_OF_MONTH, amount);
		return getStringFromDate(cal.getTime(), DATETIME);
	}

	/** from 到 to 还剩的时间, 如 "1小时2分钟5秒". */
	public static String getDiffMiao(String from, String to) {
		// Negative spans are clamped to 0 seconds. Example: 3725 s gives hour 1, min 2, sec 5, so
		// "1小时2分钟5秒"; 3600 s gives only "1小时"; 0 s gives "0秒".
		long seconds = Math.max(0, (parse(to).getTimeInMillis() - parse(from).getTimeInMillis()) / 1000);
		long hour = seconds / 3600;
		long min = seconds / 60 % 60;
		long sec = seconds % 60;
		String s = "";
		if (hour > 0) {
			s += hour + "小时";
		}
		if (min > 0) {
			s += min + "分钟";
		}
		if (sec > 0 || s.length() == 0) {
			s += sec + "秒";
		}
		return s;
	}

	/** date − 今天, 单位天. */
	public static int selectDateDiff(String date) {
		return selectDateDiff(date, getDate());
	}

	/** a − b, 单位天. */
	public static int selectDateDiff(String a, String b) {
		// Rounding instead of truncating absorbs days that are 23 or 25 hours long across a
		// daylight-saving change: 23 h / 24 h = 0.96, which rounds to 1.
		return (int) Math.round((getCalendar(a).getTimeInMillis() - getCalendar(b).getTimeInMillis()) / (double) DAY_MILLIS);
	}

	public static int selectDateDiffAbs(String a, String b) {
		return Math.abs(selectDateDiff(a, b));
	}

	/** 相差的整月数, 同 getPreciseMonthDiff (不足一个月为 0). */
	public static int getMonthDiff(String begin, String end) {
		return getPreciseMonthDiff(begin, end);
	}

	/** 满足 begin + n 个月 <= end 的最大 n. */
	public static int getPreciseMonthDiff(String begin, String end) {
		Calendar endCal = getCalendar(end);
		int n = 0;
		while (true) {
			// Each step adds n+1 months to a fresh copy of begin, not one more month to the last
			// result, so clamping at a short month does not drift. Example: begin on the 31st of
			// January and end on the 30th of March gives +1 month = end of February (not after,
			// n=1), then +2 months = 31st of March (after), so the result is 1. An end before
			// begin gives 0.
			Calendar cal = getCalendar(begin);
			cal.add(Calendar.MONTH, n + 1);
			if (cal.after(endCal)) {
				return n;
			}
			n++;
		}
	}

	/** start 到 end (含两端) 中星期属于 dayOfWeek 的天数; dayOfWeek 为空则每天都算. */
	public static int countRentDay(String start, String end, List<Integer> dayOfWeek) {
		Calendar cal = getCalendar(start);
		Calendar endCal = getCalendar(end);
		int count = 0;
		// Both ends are inclusive, and a start after end returns 0. The loop runs once per day in
		// the range.
		while (!cal.after(endCal)) {
			// dayOfWeek holds the 1=Monday..7=Sunday numbers from weekday; the int is boxed, so
			// contains compares by value.
			if (dayOfWeek == null || dayOfWeek.isEmpty() || dayOfWeek.contains(weekday(cal))) {
				count++;
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		return count;
	}

	/** 1=周一 ... 7=周日. */
	private static int weekday(Calendar cal) {
		int d = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7, so Monday 2 becomes 1 and Sunday 1 becomes
		// 7.
		return d == Calendar.SUNDAY ? 7 : d - 1;
	}

	public static String getChineseTwoDate(String date) {
		Calendar cal = getCalendar(date);
		return cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
	}

	public static String getChineseTwoDateWith_(String date) {
		return getChineseTwoDate(date);
	}

	/** "星期一" ... "星期日". */
	public static String getChineseDayWeek(int weekday) {
		// weekday must be 1 to 7; any other value falls outside the array.
		return WEEK[weekday - 1];
	}

	/** "周一" ... "周日". */
	public static String getChineseDayWeek2(int weekday) {
		return WEEK2[weekday - 1];
	}

	public static String getChineseDayOfWeek(String date) {
		return getChineseDayWeek(weekday(getCalendar(date)));
	}

	/** 所在周的周一. */
	public static String getFirstDateOfWeek(String date) {
		Calendar cal = getCalendar(date);
		// Steps back weekday-1 days: a Wednesday (3) moves back 2 to Monday, and a Sunday (7)
		// moves back 6.
		cal.add(Calendar.DAY_OF_MONTH, 1 - weekday(cal));
		return format(cal);
	}

	/** 所在周的周日. */
	public static String getLastDateOfWeek(String date) {
		Calendar cal = getCalendar(date);
		// Steps forward 7-weekday days: a Wednesday moves 4 to Sunday, and a Sunday stays.
		cal.add(Calendar.DAY_OF_MONTH, 7 - weekday(cal));
		return format(cal);
	}

	/** 上一周的周日. */
	public static String getLastWeekSunday(String date) {
		return getCertainDate(getLastDateOfWeek(date), -7);
	}
}
