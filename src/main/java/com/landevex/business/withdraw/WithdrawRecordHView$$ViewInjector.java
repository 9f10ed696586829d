/*
 * Copies the four views of one withdraw-record row from the inflated item layout into
 * WithdrawRecordHView's fields, and reset sets them back to null. Each lookup uses
 * findRequiredView, so the row layout must contain every id or injection throws with the quoted
 * field name.
 */
package com.landevex.business.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landevex.R;

public class WithdrawRecordHView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.withdraw.WithdrawRecordHView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.requestTime, "field 'requestTime'");
    target.requestTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.stateImage, "field 'stateImage'");
    target.stateImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = (TextView) view;
  }

  public static void reset(com.landevex.business.withdraw.WithdrawRecordHView target) {
    target.amount = null;
    target.requestTime = null;
    target.stateImage = null;
    target.state = null;
  }
}
