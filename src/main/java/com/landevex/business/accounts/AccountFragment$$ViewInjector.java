/*
 * Binds AccountFragment's views and click handlers. inject stores the two balance labels and the
 * withdraw and detail buttons in the fragment's fields, and each button's click listener calls the
 * fragment method of the same name through the captured final target. reset clears the four fields
 * but leaves the listeners on the views.
 */
package com.landevex.business.accounts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class AccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.totalAccounts, "field 'totalAccounts'");
    target.totalAccounts = (TextView) view;
    view = finder.findRequiredView(source, R.id.hintAccounts, "field 'hintAccounts'");
    target.hintAccounts = (TextView) view;
    // The description names both a field and a method because this one view is stored in a field
    // and also wired for clicks.
    view = finder.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'withDraw'");
    target.withDraw = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.withDraw(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.accountDetail, "field 'accountDetail' and method 'accountDetail'");
    target.accountDetail = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.accountDetail(p0);
        }
      });
  }

  public static void reset(AccountFragment target) {
    target.totalAccounts = null;
    target.hintAccounts = null;
    target.withDraw = null;
    target.accountDetail = null;
  }
}
