/*
 * Binds the seven views of a RentOutHView row by id and nulls them on reset. parkingDetail and
 * ordersDetail are cast to RelativeLayout, orderButton to Button, stateImage to ImageView, and
 * address, state and orderCount to TextView.
 */
package com.landevex.business.rentout.hview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class RentOutHView$$ViewInjector {
    /**
     * Each cast must match the view type declared in item_rentout_list, or inject throws
     * ClassCastException. findRequiredView also fails if the id is absent.
     */
    public static void inject(ButterKnife.Finder finder, final com.landevex.business.rentout.hview.RentOutHView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parkingDetail, "field 'parkingDetail'");
        target.parkingDetail = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = (TextView) view;
        view = finder.findRequiredView(source, R.id.stateImage, "field 'stateImage'");
        target.stateImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = (TextView) view;
        view = finder.findRequiredView(source, R.id.orderCount, "field 'orderCount'");
        target.orderCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.orderButton, "field 'orderButton'");
        target.orderButton = (Button) view;
        view = finder.findRequiredView(source, R.id.ordersDetail, "field 'ordersDetail'");
        target.ordersDetail = (RelativeLayout) view;
    }

    /**
     * reset nulls the same seven fields that inject sets.
     */
    public static void reset(com.landevex.business.rentout.hview.RentOutHView target) {
        target.parkingDetail = null;
        target.address = null;
        target.stateImage = null;
        target.state = null;
        target.orderCount = null;
        target.orderButton = null;
        target.ordersDetail = null;
    }
}
