/*
 * Shows a dialog fragment with four cyclic wheels for a begin time and an end time (hours 0–23,
 * minutes 0–59) and returns the four values to a WheelTimePickListener. showDialog creates the
 * fragment, stores the callback and any preset values, and shows it. onCreateView binds the wheels
 * through ButterKnife, and setupTimePicker fills them. As the user scrolls, onChanged records each
 * wheel's value in the matching field and moves the end wheels forward when the end would fall
 * before the begin. The set_time button reports the fields and dismisses; cancelling calls
 * setTimeCanceled instead.
 */
package com.landevex.support.widget.wheel;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.support.widget.wheel.adapters.NumericWheelAdapter;

public class WheelTimePicker extends DialogFragment implements OnWheelChangedListener{
    /**
     * Assigned directly by showDialog; both places that use it check it for null.
     */
    WheelTimePickListener callback;

    @InjectView(R.id.begin_hours)
    WheelView beginHourWheelView;
    @InjectView(R.id.begin_mins)
    WheelView beginMinWheelView;
    @InjectView(R.id.end_hours)
    WheelView endHourWheelView;
    @InjectView(R.id.end_mins)
    WheelView endMinWheelView;

    /**
     * Hold the last value onChanged received for each wheel. They start at 0 and are preset only
     * by showDialog.
     */
    private int beginHour, beginMinute,endHour,endMinute;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.release_time_picker, container, false);
        // Binding must happen before setupTimePicker, which uses the four injected wheels.
        ButterKnife.inject(this,view);
        setupTimePicker();
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Notifies the callback before the default cancel handling runs.
        if (callback != null) callback.setTimeCanceled(this);
        super.onCancel(dialog);
    }

    @OnClick(R.id.set_time)
    public void setTime() {
        // Sends the stored fields in the order begin hour, end hour, begin minute, end minute,
        // then closes the dialog.
        if (callback != null) callback.setTimeFinished(this,beginHour,endHour,beginMinute,endMinute);
        dismiss();
    }


    /**
     * init the time picker container (hour and minute)
     */
    private void setupTimePicker() {
        // hH
        final NumericWheelAdapter hourAdapter =
                new NumericWheelAdapter(getActivity(), 0, 23, "%2d");
        hourAdapter.setItemResource(R.layout.wheel_text_item);
        hourAdapter.setItemTextResource(R.id.wheel_text);
        // A single adapter instance is shared by both hour wheels. Its %2d format pads with a
        // space, so 5 shows as " 5".
        beginHourWheelView.setViewAdapter(hourAdapter);
        beginHourWheelView.setCyclic(true);


        endHourWheelView.setViewAdapter(hourAdapter);
        endHourWheelView.setCyclic(true);

        // mm
        final NumericWheelAdapter minAdapter = new NumericWheelAdapter(getActivity(), 0, 59, "%02d");
        minAdapter.setItemResource(R.layout.wheel_text_item);
        minAdapter.setItemTextResource(R.id.wheel_text);
        beginMinWheelView.setViewAdapter(minAdapter);
        beginMinWheelView.setCyclic(true);

        endMinWheelView.setViewAdapter(minAdapter);
        endMinWheelView.setCyclic(true);

        // Each range starts at 0, so a field value is also its item index; for example, beginHour
        // 14 selects item 14.
        if(beginHour>=0&&beginMinute>=0&&endHour>=0&&endMinute>=0){
            beginHourWheelView.setCurrentItem(beginHour);
            beginMinWheelView.setCurrentItem(beginMinute);
            endHourWheelView.setCurrentItem(endHour);
            endMinWheelView.setCurrentItem(endMinute);
        }
        // Listeners are added after the initial positions are set, so those positions are not
        // reported to onChanged.
        beginHourWheelView.addChangingListener(this);
        endHourWheelView.addChangingListener(this);

        beginMinWheelView.addChangingListener(this);
        endMinWheelView.addChangingListener(this);
    }

    @Override
    public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
        // Wheels are told apart by view id.
        switch (wheel.getId()){
            case R.id.begin_hours:
                beginHour = newValue;

                // If the end hour is not after the new begin hour, the end hour wheel moves to it.
                // When the end minute is also earlier, the end minute wheel moves to one past the
                // begin minute, capped at 59. Example: with beginMinute 30, endHour 9 and
                // endMinute 15, scrolling the begin hour to 10 moves the end wheels to 10 and 31.
                // endHour and endMinute are written only in the end_hours and end_mins cases.
                if(endHour<=beginHour) {
                    endHourWheelView.setCurrentItem(beginHour, true);
                    if(endMinute<beginMinute){
                        endMinWheelView.setCurrentItem(beginMinute<59?beginMinute+1:beginMinute,true);
                    }
                }


                break;
            case R.id.end_hours:
                endHour = newValue;

                break;
            case R.id.begin_mins:
                beginMinute =newValue;
                // The end minute is bumped only while the end hour is not later than the begin
                // hour.
                if(endHour<=beginHour && endMinute<beginMinute){
                    // With beginMinute 59, the cap keeps the end minute at 59 instead of 60.
                    endMinWheelView.setCurrentItem(beginMinute<59?beginMinute+1:beginMinute,true);
                }

                break;
            case R.id.end_mins:
                endMinute = newValue;
                break;
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
    }

    @Override
    public int show(final FragmentTransaction transaction, final String tag) {
        return super.show(transaction, tag);
    }



    public static void showDialog(FragmentManager fragmentManager, WheelTimePickListener wheelTimePickListener){
        // The -1 presets fail the non-negative check, so the fields stay 0 and all four wheels
        // open at item 0.
        showDialog(fragmentManager,wheelTimePickListener,-1,-1,-1,-1);
    }

    public static void showDialog(FragmentManager fragmentManager, WheelTimePickListener wheelTimePickListener,int beginhour,int beginminute,int endhour,int endminute){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any fragment already tagged "dialog" is removed in the same transaction, so a repeated
        // call replaces the earlier picker instead of stacking another one.
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        final WheelTimePicker newFragment = new WheelTimePicker();
        newFragment.callback = wheelTimePickListener;
        // Presets are copied only when all four are non-negative; a single negative value discards
        // all four.
        if(beginhour>=0&&beginminute>=0&&endhour>=0&&endminute>=0) {
            newFragment.beginHour = beginhour;
            newFragment.beginMinute = beginminute;
            newFragment.endHour = endhour;
            newFragment.endMinute = endminute;
        }
        newFragment.show(ft, "dialog");
    }

}
