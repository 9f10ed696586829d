/*
 * A TextView day cell whose drawable state gains two custom flags, so a background or color
 * selector can style selectable days and today apart from ordinary and selected days.
 */
package com.landevex.support.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landevex.R;

/**
 * One day of the month grid; adds state_selectable and state_today to its drawable state
 * (selection itself is the View's selected state).
 */
public class CalendarCellView extends TextView {
	private static final int[] STATE_SELECTABLE = {R.attr.state_selectable};
	private static final int[] STATE_TODAY = {R.attr.state_today};

	private boolean selectable;
	private boolean today;

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		// refreshDrawableState makes onCreateDrawableState run again, so the background and text
		// color lists pick up the change.
		refreshDrawableState();
	}

	public void setToday(boolean today) {
		this.today = today;
		refreshDrawableState();
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for two extra slots, one for each custom state; mergeDrawableStates writes into
		// that reserved space.
		int[] state = super.onCreateDrawableState(extraSpace + 2);
		if (selectable) {
			mergeDrawableStates(state, STATE_SELECTABLE);
		}
		if (today) {
			mergeDrawableStates(state, STATE_TODAY);
		}
		return state;
	}
}
