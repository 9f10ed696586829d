/*
 * Binds the four TextViews that a ParkingInfoHView's bindData writes to, looking each up by id in
 * the source, and reset nulls them again. inject has to run before any bind, and findRequiredView
 * fails for an absent id with the field's description in its message.
 */
package com.landevex.business.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class ParkingInfoHView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ParkingInfoHView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.carport_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.carport_address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.carport_rent_and_mode, "field 'rentAndMode'");
        target.rentAndMode = (TextView) view;
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = (TextView) view;
    }

    public static void reset(ParkingInfoHView target) {
        target.title = null;
        target.address = null;
        target.rentAndMode = null;
        target.distance = null;
    }
}
