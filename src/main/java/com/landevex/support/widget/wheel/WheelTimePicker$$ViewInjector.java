/*
 * Connects WheelTimePicker to its layout. inject looks up the four wheel views by id through the
 * ButterKnife finder, casts them into the picker's fields and routes clicks on set_time to
 * setTime. reset sets the four wheel fields back to null.
 */
package com.landevex.support.widget.wheel;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

// Generated code from Butter Knife. Do not modify!
public class WheelTimePicker$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WheelTimePicker target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.begin_hours, "field 'beginHourWheelView'");
    target.beginHourWheelView = (WheelView) view;
    view = finder.findRequiredView(source, R.id.begin_mins, "field 'beginMinWheelView'");
    target.beginMinWheelView = (WheelView) view;
    view = finder.findRequiredView(source, R.id.end_hours, "field 'endHourWheelView'");
    target.endHourWheelView = (WheelView) view;
    view = finder.findRequiredView(source, R.id.end_mins, "field 'endMinWheelView'");
    target.endMinWheelView = (WheelView) view;
    view = finder.findRequiredView(source, R.id.set_time, "method 'setTime'");
    // The listener captures target, so each click calls setTime on the picker passed to inject.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setTime();
        }
      });
  }
  /**
   * Clears only the wheel fields; the set_time click listener stays attached.
   */
  public static void reset(WheelTimePicker target) {
    target.beginHourWheelView = null;
    target.beginMinWheelView = null;
    target.endHourWheelView = null;
    target.endMinWheelView = null;
  }
}
