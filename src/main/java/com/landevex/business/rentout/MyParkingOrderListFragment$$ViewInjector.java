/*
 * Assigns MyParkingOrderListFragment's list view and order count view from the inflated layout
 * through ButterKnife's findRequiredView, which fails with the quoted field description if an id
 * is missing. reset nulls both fields so no view reference outlives the fragment's view.
 */
package com.landevex.business.rentout;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

public class MyParkingOrderListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.rentout.MyParkingOrderListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.orderCount, "field 'orderCount'");
    target.orderCount = (android.widget.TextView) view;
  }

  public static void reset(com.landevex.business.rentout.MyParkingOrderListFragment target) {
    target.listView = null;
    target.orderCount = null;
  }
}
