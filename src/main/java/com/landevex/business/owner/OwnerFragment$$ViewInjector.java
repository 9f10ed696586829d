/*
 * Binds OwnerFragment's buttons from a source view. inject looks up the login and parking buttons
 * by id, stores the login button in the fragment's field, and sends clicks on each to the matching
 * fragment method. reset drops the stored button reference.
 */
package com.landevex.business.owner;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.landevex.R;

public class OwnerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.owner.OwnerFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the text names the field and method that
    // needed it, for that failure message.
    view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'actionForwadLogin'");
    target.buttonLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.actionForwadLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.button_parking, "method 'actionForwadParking'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.actionForwadParking();
        }
      });
  }

  /**
   * Only the login button is kept in a field, so only it is cleared; the click listeners stay on
   * the views.
   */
  public static void reset(com.landevex.business.owner.OwnerFragment target) {
    target.buttonLogin = null;
  }
}
