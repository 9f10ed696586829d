package com.landevex.support.widget.wheel;

public interface WheelTimePickListener {
	/**
	 * The order is begin hour, end hour, then begin and end minute.
	 */
	void setTimeFinished(WheelTimePicker wheelPicker, int beginTime,
						 int endTime,int beginMinute,int endMinute);

	void setTimeCanceled(WheelTimePicker wheelPicker);
}
