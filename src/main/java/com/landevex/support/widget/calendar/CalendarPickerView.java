/*
 * A ListView in which each row is one month grid, built by MonthAdapter and MonthHolder from the
 * range set in init. init fixes the first month from the minimum date and counts months up to the
 * last instant before the exclusive maximum. isSelectable then decides for each day from that
 * range and the disabled weekdays. A cell click goes through the interceptor, then the range
 * check, then stores selectedDate and rebinds the visible months before telling the listener.
 * Styling attributes are read once in the constructor and applied as holders are created.
 */
package com.landevex.support.widget.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevex.R;
import com.landevex.support.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历选择器: 一个月一行的列表, 从最小日期所在月到最大日期(不含)所在月, 单选.
 * 周一为每周第一天.
 */
public class CalendarPickerView extends ListView {

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);

		void onDateUnselected(Date date);
	}

	/** Returns true to consume the click. */
	public interface CellClickInterceptor {
		boolean onCellClicked(Date date);
	}

	/**
	 * Six week rows cover any month: a 31-day month starting on a Sunday spans six Monday-first
	 * weeks.
	 */
	private static final int WEEKS = 6;

	private final MonthAdapter adapter = new MonthAdapter();
	/**
	 * Always held at midnight of the minimum day; it is also the base for month positions in the
	 * list.
	 */
	private final Calendar minCal = Calendar.getInstance();
	private Date maxDate;
	/**
	 * Midnight of the day init ran, compared by equality with each cell's midnight Date.
	 */
	private Date today;
	private int monthCount;
	/**
	 * A midnight Date, or null; only one day is selected at a time.
	 */
	private Date selectedDate;
	private List<String> disableWeeks;
	private OnDateSelectedListener listener;
	private CellClickInterceptor interceptor;

	private final int dividerColor;
	private final int dayBackground;
	private final ColorStateList dayTextColor;
	private final int titleTextColor;
	private final boolean displayHeader;
	private final int headerTextColor;
	private final SimpleDateFormat titleFormat;
	private final SimpleDateFormat dayNameFormat;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPickerView);
		// A background set in XML is kept; otherwise calendar_bg is used.
		if (!a.hasValue(R.styleable.CalendarPickerView_android_background)) {
			setBackgroundResource(R.color.calendar_bg);
		}
		dividerColor = a.getColor(R.styleable.CalendarPickerView_dividerColor, res.getColor(R.color.calendar_divider));
		dayBackground = a.getResourceId(R.styleable.CalendarPickerView_dayBackground, R.drawable.calendar_bg_selector);
		ColorStateList textColor = a.getColorStateList(R.styleable.CalendarPickerView_dayTextColor);
		dayTextColor = textColor != null ? textColor : res.getColorStateList(R.color.calendar_text_selector);
		titleTextColor = a.getColor(R.styleable.CalendarPickerView_titleTextColor, res.getColor(R.color.calendar_text_active));
		displayHeader = a.getBoolean(R.styleable.CalendarPickerView_displayHeader, true);
		headerTextColor = a.getColor(R.styleable.CalendarPickerView_headerTextColor, res.getColor(R.color.calendar_text_active));
		a.recycle();
		titleFormat = new SimpleDateFormat(context.getString(R.string.month_name_format));
		dayNameFormat = new SimpleDateFormat(context.getString(R.string.day_name_format));
		// The list's own dividers are removed; row and cell lines come from divider() instead.
		setDivider(null);
		setDividerHeight(0);
		setAdapter(adapter);
	}

	/** Weekday names (DateUtils.getChineseDayWeek form) that cannot be picked; null = none. */
	public void setDisableWeeks(List<String> disableWeeks) {
		// Read only when cells are bound or clicked, so a change takes effect at the next bind.
		this.disableWeeks = disableWeeks;
	}

	/** minDate's day is the first selectable day, maxDate is excluded. */
	public FluentInitializer init(Date minDate, Date maxDate) {
		minCal.setTime(minDate);
		setMidnight(minCal);
		this.maxDate = maxDate;
		today = midnight(new Date());
		// Each init clears the selection; withSelectedDate can set one afterwards.
		selectedDate = null;
		Calendar last = Calendar.getInstance();
		last.setTime(maxDate);
		// One millisecond is taken off so that a maximum exactly at the start of a month does not
		// add that month. Example: a minimum in March and a maximum at midnight on the 1st of May
		// give last in April, so 0*12 + 3 - 2 + 1 = 2 months.
		last.add(Calendar.MILLISECOND, -1);
		monthCount = (last.get(Calendar.YEAR) - minCal.get(Calendar.YEAR)) * 12
				+ last.get(Calendar.MONTH) - minCal.get(Calendar.MONTH) + 1;
		adapter.notifyDataSetChanged();
		return new FluentInitializer();
	}

	public class FluentInitializer {
		/** Selects and shows the date without telling the listener; an unselectable date is ignored. */
		public FluentInitializer withSelectedDate(Date date) {
			// Normalized to midnight so it equals the cell Dates built in bind.
			Date day = midnight(date);
			if (isSelectable(day)) {
				selectedDate = day;
				adapter.notifyDataSetChanged();
				Calendar c = Calendar.getInstance();
				c.setTime(day);
				// The list position is the month offset from minCal, the same index bind uses: a
				// date two months after the minimum's month scrolls to row 2.
				setSelection((c.get(Calendar.YEAR) - minCal.get(Calendar.YEAR)) * 12
						+ c.get(Calendar.MONTH) - minCal.get(Calendar.MONTH));
			}
			return this;
		}
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public void setCellClickInterceptor(CellClickInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	private boolean isSelectable(Date day) {
		// maxDate is not normalized, so a day counts only when its midnight is strictly before
		// maxDate.
		if (day.before(minCal.getTime()) || !day.before(maxDate)) {
			return false;
		}
		if (disableWeeks == null) {
			return true;
		}
		// The weekday is compared as its name from getChineseDayWeek; Monday (2) gives (2+5)%7+1 =
		// 1, which is 星期一.
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		// Calendar.SUNDAY=1 .. SATURDAY=7 -> 1=周一 .. 7=周日
		return !disableWeeks.contains(DateUtils.getChineseDayWeek((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
	}

	private static void setMidnight(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	private static Date midnight(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		setMidnight(c);
		return c.getTime();
	}

	private final OnClickListener cellClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Date date = (Date) v.getTag();
			// An interceptor returning true stops the click before any range check or change to
			// the selection.
			if (interceptor != null && interceptor.onCellClicked(date)) {
				return;
			}
			if (!isSelectable(date)) {
				return;
			}
			Date old = selectedDate;
			selectedDate = date;
			// Rebinds every visible month so the previous cell loses the selected state and the
			// new cell gains it.
			adapter.notifyDataSetChanged();
			if (listener != null) {
				// Clicking the day that is already selected sends onDateSelected again without
				// onDateUnselected; the first selection has no old date.
				if (old != null && !old.equals(date)) {
					listener.onDateUnselected(old);
				}
				listener.onDateSelected(date);
			}
		}
	};

	/** 1px divider drawn between rows and between cells. */
	private GradientDrawable divider() {
		// A new drawable on each call, so each LinearLayout owns its own divider.
		GradientDrawable d = new GradientDrawable();
		d.setColor(dividerColor);
		// The 1x1 intrinsic size gives a 1 px line in both horizontal and vertical layouts.
		d.setSize(1, 1);
		return d;
	}

	/** Views of one month: title, optional day-name row, six week rows. */
	private class MonthHolder {
		final TextView title;
		final LinearLayout[] rows = new LinearLayout[WEEKS];
		final CalendarCellView[][] cells = new CalendarCellView[WEEKS][7];

		MonthHolder(View root) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			title = (TextView) root.findViewById(R.id.title);
			title.setTextColor(titleTextColor);
			LinearLayout grid = (LinearLayout) root.findViewById(R.id.calendar_grid);
			grid.setDividerDrawable(divider());
			grid.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			if (displayHeader) {
				// The header reuses the week row layout, whose seven children must be TextViews.
				LinearLayout header = (LinearLayout) inflater.inflate(R.layout.calendar_week, grid, false);
				Calendar c = Calendar.getInstance();
				// Moves to a Monday and then steps one day at a time, so the names run Monday to
				// Sunday whatever the locale's first weekday.
				c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				for (int i = 0; i < 7; i++) {
					TextView cell = (TextView) header.getChildAt(i);
					cell.setText(dayNameFormat.format(c.getTime()));
					cell.setTextColor(headerTextColor);
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
				grid.addView(header);
			}
			for (int r = 0; r < WEEKS; r++) {
				rows[r] = (LinearLayout) inflater.inflate(R.layout.calendar_week, grid, false);
				rows[r].setDividerDrawable(divider());
				rows[r].setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
				for (int i = 0; i < 7; i++) {
					// Each week row must have seven CalendarCellView children.
					CalendarCellView cell = (CalendarCellView) rows[r].getChildAt(i);
					cell.setBackgroundResource(dayBackground);
					cell.setTextColor(dayTextColor);
					cell.setOnClickListener(cellClickListener);
					cells[r][i] = cell;
				}
				grid.addView(rows[r]);
			}
		}

		void bind(int position) {
			// Starts from day 1 of minCal's month and then moves position months ahead to this
			// row's month.
			Calendar c = (Calendar) minCal.clone();
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, position);
			title.setText(titleFormat.format(c.getTime()));
			int month = c.get(Calendar.MONTH);
			// Steps back to the Monday on or before the 1st: a 1st on Sunday (1) goes back (1+5)%7
			// = 6 days, and a 1st on Monday (2) goes back 0.
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
			for (int r = 0; r < WEEKS; r++) {
				// c is the row's Monday here: the first row always shows, and a later row shows
				// only if its Monday is still in this month, which hides trailing rows.
				rows[r].setVisibility(r == 0 || c.get(Calendar.MONTH) == month ? VISIBLE : GONE);
				for (int i = 0; i < 7; i++) {
					CalendarCellView cell = cells[r][i];
					Date day = c.getTime();
					// Days of neighbouring months are INVISIBLE rather than GONE, so they keep
					// their space and the columns stay aligned.
					cell.setVisibility(c.get(Calendar.MONTH) == month ? VISIBLE : INVISIBLE);
					cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
					cell.setTag(day);
					cell.setSelectable(isSelectable(day));
					cell.setToday(day.equals(today));
					// equals with a null selectedDate is false, so no cell shows as selected
					// before a choice is made.
					cell.setSelected(day.equals(selectedDate));
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
	}

	private class MonthAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Zero until init runs, so a picker that has not been initialised shows no rows.
			return monthCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is built once per recycled row view and kept in its tag; bind then
			// refreshes every cell for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_month, parent, false);
				convertView.setTag(new MonthHolder(convertView));
			}
			((MonthHolder) convertView.getTag()).bind(position);
			return convertView;
		}
	}
}
