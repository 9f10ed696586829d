/*
 * Binds the record list fragment's single ListView from the layout on inject and nulls it on
 * reset. A missing listView id makes findRequiredView throw.
 */
package com.landevex.business.withdraw;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.landevex.R;

public class WithdrawRecordListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.withdraw.WithdrawRecordListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.landevex.business.withdraw.WithdrawRecordListFragment target) {
    target.listView = null;
  }
}
