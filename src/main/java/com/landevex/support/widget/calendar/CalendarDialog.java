/*
 * Shows a dialog built around a CalendarPickerView, limited to a date range and an optional
 * disableWeeks list, and reports the picked date to a caller-supplied listener. Callers use
 * newInstance or the setters, which only store values. onCreate then inflates the layout. initView
 * turns the stored date strings into Calendar bounds and an initial selection, and initData
 * applies the title and button texts. Picking a date forwards it to dateSelectedListener and
 * closes the dialog, while the OK and cancel buttons run their own listener and then dismiss.
 */
package com.landevex.support.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landevex.R;
import com.landevex.support.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义的月历选择器.
 */
public class CalendarDialog extends Dialog implements View.OnClickListener {

    private CharSequence mTitleText;
    public TextView titleTv;
    private CalendarPickerView calendarPickerView;
    public Button positiveBtn;
    public Button negativeBtn;

    private String minDate;
    private String maxDate;
    private String selectedDate;
    private List<String> disableWeeks;
    private CharSequence mPositiveBtnText;
    private DialogInterface.OnClickListener mPositiveListener;
    private CharSequence mNegativeBtnText;
    private DialogInterface.OnClickListener mNegativeListener;

    private View rootView;

    private CalendarPickerView.OnDateSelectedListener dateSelectedListener;

    /**
     * Closes the dialog; onClick runs it after any caller listener for both buttons.
     */
    private DialogInterface.OnClickListener mDefaultClickListener = new DialogInterface
            .OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * The theme argument is not used; the dialog always gets common_dialog_style.
     */
    public CalendarDialog(Context context, int theme) {
        super(context, com.landevex.R.style.common_dialog_style);
    }

    public CalendarDialog(Context context) {
        this(context, 0);
    }

    public void setDateSelectedListener(CalendarPickerView.OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    /**
     * Needs calendarPickerView, which is only assigned in initView during onCreate, so call this
     * after the dialog has been created.
     */
    public void setCellClickInterceptor(CalendarPickerView.CellClickInterceptor cellClickInterceptor) {
        calendarPickerView.setCellClickInterceptor(cellClickInterceptor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(com.landevex.R.layout.calendar_dialog_layout, null);
        setContentView(rootView);
        // initView must run before initData, because initData reads the title and button views
        // that initView looks up.
        initView(rootView);
        initData();
    }

    /**
     * Delegates with a null selectedDate, so the picker starts with the minimum date selected.
     */
    public static CalendarDialog newInstance(Context context, CalendarPickerView.OnDateSelectedListener onDateSetListener, String minDate, String maxDate, List<String> disableWeeks) {
        return newInstance(context, onDateSetListener, minDate, maxDate, null, disableWeeks);
    }

    public static CalendarDialog newInstance(Context context, CalendarPickerView.OnDateSelectedListener onDateSetListener, String minDate, String maxDate, String selectedDate, List<String> disableWeeks) {
        CalendarDialog datePickerDialog = new CalendarDialog(context);
        datePickerDialog.setDateSelectedListener(onDateSetListener);
        datePickerDialog.setMinDate(minDate);
        datePickerDialog.setMaxDate(maxDate);
        datePickerDialog.setSelectedDate(selectedDate);
        // An empty list is not stored, which leaves disableWeeks null when initView hands it to
        // the picker.
        if (disableWeeks != null && disableWeeks.size() > 0) {
            datePickerDialog.setDisableWeeks(disableWeeks);
        }
        return datePickerDialog;
    }

    private void initView(View rootView) {
        titleTv = (TextView) rootView.findViewById(R.id.common_dialog_title_tv);
        calendarPickerView = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        positiveBtn = (Button) rootView.findViewById(R.id.common_dialog_btn_ok);
        negativeBtn = (Button) rootView.findViewById(R.id.common_dialog_btn_cancel);
        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);

        calendarPickerView.setDisableWeeks(disableWeeks);

        //允许点击的范围
        Calendar minCal = Calendar.getInstance();
        // A null or empty minDate keeps minCal at the current moment. Otherwise minCal is parsed
        // from minDate first. When selectDateDiff reports a negative value, only the minDate
        // string is replaced by DateUtils.getDate(), so the replacement feeds the maxDate check
        // below but not minCal.
        if (minDate != null && !minDate.equals("")) {
            minCal = DateUtils.getCalendar(minDate);
            if (DateUtils.selectDateDiff(minDate) < 0) {
                minDate = DateUtils.getDate();
            }
        }

        Calendar maxCal;
        if (maxDate != null && !maxDate.equals("")) {
            // If selectDateDiff places maxDate before minDate, maxDate is replaced by
            // getCertainDate(minDate, 7).
            if (DateUtils.selectDateDiff(maxDate, minDate) < 0) {
                maxDate = DateUtils.getCertainDate(minDate, 7);
            }
            maxCal = DateUtils.getCalendar(maxDate);
            // One day is added, so the upper bound given to init lies a day after maxDate.
            maxCal.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Without a maxDate, the range ends two years after the current moment.
            maxCal = Calendar.getInstance();
            maxCal.add(Calendar.YEAR, 2);
        }

        // With no selectedDate, the initial selection is minCal's time, which is the start of the
        // range.
        calendarPickerView.init(minCal.getTime(), maxCal.getTime()).withSelectedDate(TextUtils.isEmpty(selectedDate) ? minCal.getTime() : DateUtils.getCalendar(selectedDate).getTime());
        // dateSelectedListener is not null-checked, so it must be set before a date can be picked.
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateUnselected(Date date) {
                Log.e("test", DateUtils.getStringFromDate(date, "yyyy-MM-dd"));
                dateSelectedListener.onDateUnselected(date);
            }

            @Override
            public void onDateSelected(Date date) {
                dateSelectedListener.onDateSelected(date);
                // A pick both reports the date and closes the dialog, so the OK button is not
                // needed to confirm it.
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initData() {

        // The title and each button are shown only when their text is non-empty. This runs once
        // per onCreate, so texts set afterwards never reach the views.
        if (TextUtils.isEmpty(mTitleText)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mTitleText);
        }
        if (TextUtils.isEmpty(mPositiveBtnText)) {
            positiveBtn.setVisibility(View.GONE);
        } else {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setText(mPositiveBtnText);
        }
        if (TextUtils.isEmpty(mNegativeBtnText)) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setText(mNegativeBtnText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_dialog_btn_ok:
                if (mPositiveListener != null) {
                    // The caller's listener runs first and the default listener then dismisses, so
                    // a listener cannot keep the dialog open.
                    mPositiveListener.onClick(this,
                            DialogInterface.BUTTON_POSITIVE);
                }
                mDefaultClickListener.onClick(this,
                        DialogInterface.BUTTON_POSITIVE);
                break;
            case R.id.common_dialog_btn_cancel:
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(this,
                            DialogInterface.BUTTON_NEGATIVE);
                }
                mDefaultClickListener.onClick(this,
                        DialogInterface.BUTTON_NEGATIVE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the text without calling Dialog.setTitle; initData applies it, so it must be
        // set before the dialog is created.
        mTitleText = title;
    }

    /**
     * 设置最小可选取日期.
     */
    public void setMinDate(String minDate) {
        // Must be a string DateUtils.getCalendar accepts; the value is read only in initView.
        this.minDate = minDate;
    }

    /**
     * 设置最大可选取日期.
     */
    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * 设置不可选取的星期.
     */
    public void setDisableWeeks(List<String> disableWeeks) {
        this.disableWeeks = disableWeeks;
    }

    public Button getButton(int which) {
        // Any value other than BUTTON_POSITIVE or BUTTON_NEGATIVE returns the positive button;
        // both buttons are null before onCreate.
        Button btn = positiveBtn;
        switch (which) {
            case BUTTON_POSITIVE:
                btn = positiveBtn;
                break;
            case BUTTON_NEGATIVE:
                btn = negativeBtn;
                break;
            default:
                break;
        }
        return btn;
    }
}
