/*
 * Formats the date and time fields of one Calendar as zero-padded strings, or in a Chinese form
 * without padding. An instance wraps either a given Calendar or one built by parsing an ISO 8601
 * string, and every getter reads the shared cal field. The static helpers parse and format in one
 * call.
 */
package com.landevex.support.util;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 日历帮助类
 *
 */
public class CalendarUtil {

    public Calendar cal;

    public CalendarUtil(Calendar pCal) {
        this.cal = pCal;
    }

    public CalendarUtil(String pDateISO8601) {
        // When parsing fails, cal is null, so a later getter call throws NullPointerException.
        this.cal = getYYYY_MM_DDFromISODate(pDateISO8601);
    }


    /**
     * YYYY
     *
     * @return YYYY
     */
    public String getYYYY() {
        return "" + cal.get(Calendar.YEAR);
    }

    /**
     * MM-DD
     *
     * @return MM-DD
     */
    public String getMM_DD() {
        // Calendar.MONTH counts from zero, so January reads 0 and becomes 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Values under 10 get a leading zero, so month 3 and day 5 give 03-05.
        return (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    public String getMM_DD_Chinese() {
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Nothing is padded here, so month 3 and day 5 give 3月5日.
        return month + "月" + day + "日";
    }

    public String getYYYY_MM_DD() {
        return getYYYY() + "-" + getMM_DD();
    }

    public String getYYYY_MM_DD_Chinese() {
        return getYYYY() + "年" + getMM_DD_Chinese();
    }

    public Calendar getYYYY_MM_DDFromISODate(String pDateISO8601) {

        try {
            Calendar instance = Calendar.getInstance();
            // ISO8601DateParser does the parsing and throws ParseException on malformed input,
            // which is caught below.
            instance.setTime(ISO8601DateParser.parse(pDateISO8601));
            return instance;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getYYYYMMDDFromISODate(String pDateISO8601) {
        return new CalendarUtil(pDateISO8601).getYYYY_MM_DD();
    }

    public static String getYYYYMMDDHHMMSSFromISODate(String pDateISO8601) {
        return new CalendarUtil(pDateISO8601).getYYYY_MM_DD_HHMMSS();
    }


    public String getYYYY_MM_DD_HHMMSS() {
        return getYYYY() + "-" + getMM_DD() + " " + getHHMMSS();
    }


    public String getHHMMSS() {

        // HOUR_OF_DAY runs from 0 to 23, so the result is 24-hour time, and hour 9, minute 7,
        // second 2 give 09:07:02.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int ss = cal.get(Calendar.SECOND);

        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (ss < 10 ? "0" + ss : ss);
    }

}
