/*
 * Binds the views of a PayRentFragment and clears them again. inject looks up each layout id in
 * the source, casts the view and stores it in the matching field of the target. reset sets all
 * seven of those fields back to null.
 */
package com.landevex.business.park;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class PayRentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayRentFragment target, Object source) {
    View view;
    // findRequiredView takes a text naming the field, so a missing view can be reported against
    // the field it was meant for.
    view = finder.findRequiredView(source, R.id.button_pay, "field 'btnRentPay'");
    target.btnRentPay = (Button) view;
    
    view = finder.findRequiredView(source, R.id.text_community, "field 'tvCommunity'");
    target.tvCommunity = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.text_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.text_rent_period, "field 'tvRentPeriod'");
    target.tvRentPeriod = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.text_rent_frame, "field 'tvRentFrame'");
    target.tvRentFrame = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.text_rent_money, "field 'tvRentMoney'");
    target.tvRentMoney = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.listView_pay, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  /**
   * Nulling these fields drops the fragment's references to its views.
   */
  public static void reset(PayRentFragment target) {
    target.btnRentPay = null;
    target.tvCommunity = null;
    target.tvAddress = null;
    target.tvRentPeriod = null;
    target.tvRentFrame = null;
    target.tvRentMoney = null;
    target.mListView = null;
  }
}
