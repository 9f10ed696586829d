/*
 * Receives a WheelTimePicker's begin and end hour and minute on confirm, or a cancel notice.
 */
package com.landevex.support.widget.wheel;

public interface WheelTimePickListener {
	void setTimeFinished(WheelTimePicker wheelPicker, int beginHour,
						 int endHour,int beginMinute,int endMinute);

	void setTimeCanceled(WheelTimePicker wheelPicker);
}
