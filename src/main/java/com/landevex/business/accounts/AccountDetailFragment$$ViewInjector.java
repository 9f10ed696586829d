/*
 * Binds AccountDetailFragment's list: inject looks up the required R.id.list view and stores it in
 * mListView, and reset sets that field back to null.
 */
package com.landevex.business.accounts;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class AccountDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AccountDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(AccountDetailFragment target) {
    target.mListView = null;
  }
}
