/*
 * Binds SetRentFragment's views to its fields once the layout is inflated, wires two click
 * handlers, and clears those fields again on reset. Each lookup uses ButterKnife's
 * findRequiredView, which fails with the quoted description when the id is absent. Each result is
 * then cast to the field's widget type.
 */
package com.landevex.business.releasecarport;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

public class SetRentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.releasecarport.SetRentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rent_mode_list, "field 'rentModeList'");
    target.rentModeList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.rent_per_day, "field 'rentPerDay'");
    target.rentPerDay = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.rent_per_month, "field 'rentPerMonth'");
    target.rentPerMonth = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.carport_description, "field 'carportDescription'");
    target.carportDescription = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.guide, "field 'guide'");
    target.guide = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.check_license, "field 'checkLicense'");
    target.checkLicense = (android.widget.CheckBox) view;
    // This view is both stored in linkLicense and given a listener, so showLicense must be
    // callable from this class; that is why it is package-private.
    view = finder.findRequiredView(source, R.id.link_license, "field 'linkLicense' and method 'showLicense'");
    target.linkLicense = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showLicense();
        }
      });
    // The OK button has no field; only its click is bound, and onGuideOK hides the guide.
    view = finder.findRequiredView(source, R.id.ok, "method 'onGuideOK'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onGuideOK();
        }
      });
  }

  /**
   * Nulls every injected field so the fragment holds no view references once its view is gone.
   */
  public static void reset(com.landevex.business.releasecarport.SetRentFragment target) {
    target.rentModeList = null;
    target.rentPerDay = null;
    target.rentPerMonth = null;
    target.carportDescription = null;
    target.guide = null;
    target.checkLicense = null;
    target.linkLicense = null;
  }
}
