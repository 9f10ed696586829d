/*
 * Binds the four TextViews of an account record row. inject looks up title, time, amount and
 * detail in the source by id and assigns them to the row's fields, and it fails with the field
 * name in its message if any id is missing. reset sets all four back to null.
 */
package com.landevex.business.accounts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class AccountDetailHView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AccountDetailHView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail, "field 'detail'");
    target.detail = (TextView) view;
  }

  public static void reset(AccountDetailHView target) {
    target.title = null;
    target.time = null;
    target.amount = null;
    target.detail = null;
  }
}
