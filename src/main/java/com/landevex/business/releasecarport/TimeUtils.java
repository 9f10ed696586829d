/*
 * Converts between hour and minute integers and "HH:mm" strings: getTimeString(9, 5) gives "09:05"
 * and parseTimeString("09:05") gives {9, 5}.
 */
package com.landevex.business.releasecarport;

import java.util.Locale;

public final class TimeUtils {
    
    public static final String TIME_PATTERN = "%02d:%02d";
    public static final String TIME_SPLITER = ":";
    
    public static String getTimeString(int hour,int minute){
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, TIME_PATTERN, hour, minute);
    }
    
    public static int[] parseTimeString(String time){
        // A string without ":" makes the second index throw, non-numeric parts throw
        // NumberFormatException, and any parts after the second are ignored.
        String[] splited = time.split(TIME_SPLITER);
        return new int[]{Integer.parseInt(splited[0]),Integer.parseInt(splited[1])};
    }
}
