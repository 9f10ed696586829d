/*
 * Binds the fragment's list view by id and clears it again: inject looks up the view and casts it
 * into the field, and reset sets the field back to null.
 */
package com.landevex.business.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class BegRentResultFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BegRentResultFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description when no view with this id exists.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(BegRentResultFragment target) {
    target.mListView = null;
  }
}
