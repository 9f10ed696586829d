/*
 * Matches the whole trimmed string against one regex, then builds a strict GregorianCalendar in
 * the parsed zone or the default zone and returns its instant. Every failure, including null
 * input, becomes a ParseException.
 */
package com.landevex.support.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ISO 8601 日期解析: yyyy-MM-dd, yyyy-MM-dd'T'HH:mm[:ss[.SSS]] (也接受空格分隔),
 * 时区为 Z / ±hh:mm / ±hhmm / ±hh; 无时区时按本地时间.
 */
public class ISO8601DateParser {

	/**
	 * Groups are: 1-3 date, 4-5 hour and minute, 6 seconds, 7 fraction, 8 zone. The time parts
	 * nest, so seconds need minutes and a fraction needs seconds.
	 */
	private static final Pattern ISO = Pattern.compile(
			"(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

	public static Date parse(String input) throws ParseException {
		if (input == null) {
			throw new ParseException("null date", 0);
		}
		Matcher m = ISO.matcher(input.trim());
		if (!m.matches()) {
			throw new ParseException("Unparseable date: " + input, 0);
		}
		TimeZone zone = TimeZone.getDefault();
		String z = m.group(8);
		if (z != null) {
			// Z maps to GMT, and an offset is appended as a custom GMT ID, e.g. +08:00 gives
			// GMT+08:00.
			zone = TimeZone.getTimeZone(z.equals("Z") ? "GMT" : "GMT" + z);
		}
		Calendar cal = new GregorianCalendar(zone);
		// clear() zeroes every field first, so missing time parts and milliseconds are 0 rather
		// than the current time.
		cal.clear();
		cal.setLenient(false);
		cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				num(m.group(4)), num(m.group(5)), num(m.group(6)));
		String frac = m.group(7);
		if (frac != null) {
			// Pads and then cuts to three digits: "5" gives 500 ms, and "123456" gives 123 ms.
			cal.set(Calendar.MILLISECOND, Integer.parseInt((frac + "00").substring(0, 3)));
		}
		try {
			// With leniency off, getTime throws for out-of-range fields such as month 13 or day 30
			// of February.
			return cal.getTime();
		} catch (IllegalArgumentException e) {
			throw new ParseException("Invalid date: " + input, 0);
		}
	}

	private static int num(String s) {
		return s == null ? 0 : Integer.parseInt(s);
	}
}
