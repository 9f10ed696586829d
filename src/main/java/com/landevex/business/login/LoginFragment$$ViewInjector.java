/*
 * Binds LoginFragment's account and password fields and its four buttons, and routes clicks on the
 * buttons to the fragment's login, register, logout and forgot-password actions. inject resolves
 * each id through the ButterKnife finder, casts it to the field's declared widget type and
 * attaches one listener per button. reset nulls the same six fields, so the fragment keeps no view
 * references once it is called.
 */
package com.landevex.business.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.landevex.R;

public class LoginFragment$$ViewInjector {
  /**
   * Every view is required, so the layout must contain all six ids, including the register and
   * logout buttons that LoginFragment hides once its view is set up.
   */
  public static void inject(ButterKnife.Finder finder, final com.landevex.business.login.LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_accout, "field 'tvAccout'");
    target.tvAccout = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.tvPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.button_login, "field 'btnLogin' and method 'actionLogin'");
    target.btnLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.button_regist, "field 'btnRegist' and method 'actionFowardRegistPage'");
    target.btnRegist = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionFowardRegistPage();
        }
      });
    view = finder.findRequiredView(source, R.id.button_logout, "field 'btnLogout' and method 'actionLogout'");
    target.btnLogout = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.button_forget, "field 'btnForget' and method 'actionFowardForgetPass'");
    target.btnForget = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.actionFowardForgetPass();
        }
      });
  }

  /**
   * Mirrors inject field for field; any field bound there needs a matching null here.
   */
  public static void reset(com.landevex.business.login.LoginFragment target) {
    target.tvAccout = null;
    target.tvPassword = null;
    target.btnLogin = null;
    target.btnRegist = null;
    target.btnLogout = null;
    target.btnForget = null;
  }
}
