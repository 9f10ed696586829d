/*
 * Single-method hook that receives a CalendarCellView together with a Date.
 */
package com.landevex.support.widget.calendar;

import java.util.Date;

public interface CalendarCellDecorator {
  void decorate(CalendarCellView cellView, Date date);
}
