/*
 * Looks up the seven views of a RentHView row by id in the source and stores them in its fields,
 * and reset clears all seven back to null. inject must complete before bindData or
 * changeButtonState run, because both write to these fields without null checks. A missing id
 * makes findRequiredView fail with the field's description in its message.
 */
package com.landevex.business.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class RentHView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RentHView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
        target.arrow = (ImageView) view;
        view = finder.findRequiredView(source, R.id.stateBlue, "field 'stateBlue'");
        target.stateBlue = (TextView) view;
        view = finder.findRequiredView(source, R.id.stateGreen, "field 'stateGreen'");
        target.stateGreen = (TextView) view;
        view = finder.findRequiredView(source, R.id.stateWrite, "field 'stateWrite'");
        target.stateWrite = (TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.begRentInfo, "field 'begRentInfo'");
        target.begRentInfo = (TextView) view;
    }

    /**
     * After reset the holder's fields stay null until inject runs again.
     */
    public static void reset(RentHView target) {
        target.address = null;
        target.arrow = null;
        target.stateBlue = null;
        target.stateGreen = null;
        target.stateWrite = null;
        target.time = null;
        target.begRentInfo = null;
    }
}
