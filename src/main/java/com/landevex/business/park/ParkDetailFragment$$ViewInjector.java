/*
 * Binds the spot detail screen's ten views to the fragment's fields, and routes clicks on four of
 * them (rent, zoom in, zoom out, navigation) to the fragment's handler methods. reset sets the
 * same ten fields back to null.
 */
package com.landevex.business.park;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.landevex.R;

public class ParkDetailFragment$$ViewInjector {
  /**
   * Each lookup goes through finder against source, and the description string names the field and
   * method the id serves. Each view is cast straight to the field's type, so an id bound to a
   * different widget class fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ParkDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baidu_map_view, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.button_rent, "field 'btnRent' and method 'actionForwadRent'");
    target.btnRent = (Button) view;
    // The listener ignores the clicked view and calls back through the captured target, which is
    // why target is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionForwadRent();
        }
      });
    view = finder.findRequiredView(source, R.id.text_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_rent_type, "field 'tvRentType'");
    target.tvRentType = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'tvRentTime'");
    target.tvRentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.zoom_in_ctrl, "field 'zoomInCtrl' and method 'zoomIn'");
    target.zoomInCtrl = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.zoomIn();
        }
      });
    view = finder.findRequiredView(source, R.id.zoom_out_ctrl, "field 'zoomOutCtrl' and method 'zoomOut'");
    target.zoomOutCtrl = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.zoomOut();
        }
      });
    view = finder.findRequiredView(source, R.id.text_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation' and method 'actionNavigation'");
    target.ivNavigation = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionNavigation();
        }
      });
  }

  /**
   * Clears only the field references; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(ParkDetailFragment target) {
    target.mapView = null;
    target.btnRent = null;
    target.tvMoney = null;
    target.tvRentType = null;
    target.tvRentTime = null;
    target.tvAddress = null;
    target.zoomInCtrl = null;
    target.zoomOutCtrl = null;
    target.tvTip = null;
    target.ivNavigation = null;
  }
}
