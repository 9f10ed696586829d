/*
 * Binds MyRentOutListFragment's single list view by id through findRequiredView, which fails with
 * the quoted description if the view is missing. reset clears the field again once the fragment's
 * view is torn down.
 */
package com.landevex.business.rentout;

import android.view.View;

import butterknife.ButterKnife;

import com.landevex.R;

public class MyRentOutListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.rentout.MyRentOutListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(com.landevex.business.rentout.MyRentOutListFragment target) {
    target.listView = null;
  }
}
