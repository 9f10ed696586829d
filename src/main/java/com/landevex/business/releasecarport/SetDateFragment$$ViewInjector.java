/*
 * Binds a SetDateFragment to its layout. inject takes a ButterKnife Finder and a source to search.
 * It looks up each required view by resource id, casts it into the matching field of the target,
 * and attaches click listeners that forward to the fragment's submitConfirm and onWeekDayClick
 * methods. reset clears the same fields so the fragment no longer holds the views. inject must run
 * once the layout exists and before the fragment touches its view fields; reset belongs after
 * those views are torn down.
 */
package com.landevex.business.releasecarport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class SetDateFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error naming its description string when the id is
   * absent from the source, so one missing view stops injection partway and leaves the later
   * fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.releasecarport.SetDateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_carport_begin_date, "field 'beginDateTextView'");
    target.beginDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.release_carport_end_date, "field 'endDateTextView'");
    target.endDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.begin_time, "field 'beginTime'");
    target.beginTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_day_container, "field 'setDayContainer'");
    // The four container and title views are kept as plain View with no cast, so any widget type
    // in the layout fits; the fragment only toggles their visibility.
    target.setDayContainer = view;
    view = finder.findRequiredView(source, R.id.set_time_container, "field 'setTimeContainer'");
    target.setTimeContainer = view;
    view = finder.findRequiredView(source, R.id.set_time_title, "field 'setTimeTitle'");
    target.setTimeTitle = view;
    view = finder.findRequiredView(source, R.id.set_day_title, "field 'setDayTitle'");
    target.setDayTitle = view;
    view = finder.findRequiredView(source, R.id.submit_carport, "field 'submitButton' and method 'submitConfirm'");
    target.submitButton = (Button) view;
    // The anonymous listener reads target, which is why the parameter is declared final; a tap on
    // the submit view calls submitConfirm with no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submitConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.least_rent_time, "field 'leastRentTimeEditText'");
    target.leastRentTimeEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.least_rent_time_unit, "field 'leastRentTimeUnit'");
    target.leastRentTimeUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.parkingCountLayout, "field 'parkingCountLayout'");
    target.parkingCountLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.parkingCountEditText, "field 'parkingCountEditText'");
    target.parkingCountEditText = (EditText) view;
    // All seven weekday views share one handler and pass the tapped view itself, so onWeekDayClick
    // tells the days apart by its id.
    view = finder.findRequiredView(source, R.id.monday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tuesday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.wednesday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.thursday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.friday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.saturday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sunday, "method 'onWeekDayClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWeekDayClick(p0
          );
        }
      });
    // The same seven weekday ids are looked up again and cast to CheckBox to fill the array in
    // Monday-to-Sunday order. The fragment relies on that order and indexes the array with a
    // weekday number minus one, so index 0 is Monday and index 6 is Sunday.
    target.weekdaysCheckBoxs = ButterKnife.Finder.arrayOf(new CheckBox[]{(CheckBox) finder.findRequiredView(source, R.id.monday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.tuesday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.wednesday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.thursday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.friday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.saturday, "weekdaysCheckBoxs"), (CheckBox) finder.findRequiredView(source, R.id.sunday, "weekdaysCheckBoxs")});
  }

  /**
   * Sets every injected field to null, including the weekday array; the click listeners attached
   * in inject stay on the views themselves.
   */
  public static void reset(com.landevex.business.releasecarport.SetDateFragment target) {
    target.beginDateTextView = null;
    target.endDateTextView = null;
    target.beginTime = null;
    target.endTime = null;
    target.setDayContainer = null;
    target.setTimeContainer = null;
    target.setTimeTitle = null;
    target.setDayTitle = null;
    target.submitButton = null;
    target.leastRentTimeEditText = null;
    target.leastRentTimeUnit = null;
    target.parkingCountLayout = null;
    target.parkingCountEditText = null;
    target.weekdaysCheckBoxs = null;
  }
}
