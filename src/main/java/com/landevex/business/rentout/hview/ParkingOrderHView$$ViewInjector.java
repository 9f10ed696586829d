/*
 * Wires the six views of a ParkingOrderHView row: five TextViews for year, month-day, order
 * number, amount and date range, and the ImageView line. inject fills them in a fixed order, and
 * reset nulls them again.
 */
package com.landevex.business.rentout.hview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class ParkingOrderHView$$ViewInjector {
    /**
     * findRequiredView fails if an id is missing from the inflated layout, so every id listed here
     * must exist in item_parking_order.
     */
    public static void inject(ButterKnife.Finder finder, final com.landevex.business.rentout.hview.ParkingOrderHView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = (TextView) view;
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) view;
        view = finder.findRequiredView(source, R.id.orderID, "field 'orderID'");
        target.orderID = (TextView) view;
        view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.amount = (TextView) view;
        view = finder.findRequiredView(source, R.id.orderDate, "field 'orderDate'");
        target.orderDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = (ImageView) view;
    }

    /**
     * Clearing the fields lets a later inject start from empty references and releases the old
     * views.
     */
    public static void reset(com.landevex.business.rentout.hview.ParkingOrderHView target) {
        target.year = null;
        target.date = null;
        target.orderID = null;
        target.amount = null;
        target.orderDate = null;
        target.line = null;
    }
}
