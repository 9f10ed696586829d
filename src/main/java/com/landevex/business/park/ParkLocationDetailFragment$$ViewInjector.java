/*
 * Binds the fragment's widget fields to views looked up by id in the given source, and routes
 * clicks on the rent button to the fragment's actionForwadRent method; reset clears the same six
 * fields.
 */
package com.landevex.business.park;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.landevex.R;

public class ParkLocationDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParkLocationDetailFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field for that
    // error; each cast that follows assumes the layout declares that widget type.
    view = finder.findRequiredView(source, R.id.baidu_map_view, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.button_rent, "field 'btnRent' and method 'actionForwadRent'");
    target.btnRent = (Button) view;
    // The listener captures the final target, so clicks keep calling the fragment it was bound to.
    view.setOnClickListener(new View.OnClickListener() {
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
  }

  public static void reset(ParkLocationDetailFragment target) {
    // Nulling mapView lets the location callback's null check notice that the view is gone.
    target.mapView = null;
    target.btnRent = null;
    target.tvMoney = null;
    target.tvRentType = null;
    target.tvRentTime = null;
    target.tvAddress = null;
  }
}
