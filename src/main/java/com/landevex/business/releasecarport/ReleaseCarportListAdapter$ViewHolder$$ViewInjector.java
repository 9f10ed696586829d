/*
 * Binds the four views of a ReleaseCarportListAdapter row to its ViewHolder fields for
 * ButterKnife. inject looks up each id in source and casts the view to the field's type, and
 * findRequiredView fails with the quoted field name when an id is absent. reset clears the same
 * four fields.
 */
package com.landevex.business.releasecarport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class ReleaseCarportListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ReleaseCarportListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.release_carport_list_primary_title, "field 'primaryTitle'");
    target.primaryTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.release_carport_list_secondary_title, "field 'secondaryTitle'");
    target.secondaryTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.release_carport_radiobutton, "field 'radioButton'");
    target.radioButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.list_header_logo, "field 'headerLogo'");
    target.headerLogo = (ImageView) view;
  }

  /**
   * Nulls each field that inject set, so the holder no longer references the row's views.
   */
  public static void reset(ReleaseCarportListAdapter.ViewHolder target) {
    target.primaryTitle = null;
    target.secondaryTitle = null;
    target.radioButton = null;
    target.headerLogo = null;
  }
}
