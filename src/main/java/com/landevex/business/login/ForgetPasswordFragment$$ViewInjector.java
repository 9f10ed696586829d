/*
 * Binds the views of ForgetPasswordFragment's layout to its fields and wires two click handlers,
 * so the fragment can use its phone, code and password fields and its buttons directly. inject
 * looks up each id in the source through the ButterKnife finder and casts the result to the
 * field's widget type. For the code and submit buttons it also installs listeners that call
 * loadVertifyCode and registAction. reset clears exactly the fields that inject set.
 */
package com.landevex.business.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.landevex.R;

public class ForgetPasswordFragment$$ViewInjector {
  /**
   * Every lookup is required, so each id must exist in the inflated layout, and the view found
   * must be of the widget type declared on the matching field.
   */
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.login.ForgetPasswordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_text_telnum, "field 'etTelNum'");
    target.etTelNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_activation_code, "field 'etCheckCode'");
    target.etCheckCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_active_code, "field 'buttonLoadCode' and method 'loadVertifyCode'");
    target.buttonLoadCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.loadVertifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.register_active_code_timer, "field 'buttonTimer'");
    target.buttonTimer = (Button) view;
    view = finder.findRequiredView(source, R.id.text_password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_button_login, "field 'buttonNext' and method 'registAction'");
    target.buttonNext = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.registAction();
        }
      });
  }

  public static void reset(com.landevex.business.login.ForgetPasswordFragment target) {
    target.etTelNum = null;
    target.etCheckCode = null;
    target.buttonLoadCode = null;
    target.buttonTimer = null;
    target.etPassword = null;
    target.buttonNext = null;
  }
}
