/*
 * Binds the withdraw form's views from a layout source onto WithdrawFragment's fields, and sends
 * clicks on the submit, change-account and check-all views to the fragment's handler methods.
 * inject must run once the layout exists. reset clears the same fields when the views go away.
 */
package com.landevex.business.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.landevex.R;

public class WithdrawFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.withdraw.WithdrawFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, putting the quoted description in its
    // message, so every id here must be in the fragment's layout.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (EditText) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSubmit();
        }
      });
    target.nameLayout = (RelativeLayout) finder.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.changeAccount, "field 'changeAccount' and method 'onChanegAccount'");
    target.changeAccount = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onChanegAccount();
        }
      });
    // checkAll is looked up only to attach its listener. No field holds it, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.checkAll, "method 'onCheckAll'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onCheckAll();
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners stay attached to the old views.
   */
  public static void reset(com.landevex.business.withdraw.WithdrawFragment target) {
    target.name = null;
    target.account = null;
    target.amount = null;
    target.submit = null;
    target.nameLayout = null;
    target.changeAccount = null;
  }
}
