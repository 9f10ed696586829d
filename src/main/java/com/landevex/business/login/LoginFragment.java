/*
 * Drives the phone-and-password login screen and sends the user on to registration or password
 * reset. Login runs through UserManager: actionLogin validates the input and calls login, and
 * results come back through the UserListener callbacks. Those callbacks show or dismiss the
 * progress dialog and, on success, close the activity with RESULT_OK. The fragment registers
 * itself as a listener while it sets up its view and unregisters when the view is destroyed.
 */
package com.landevex.business.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.owner.user.UserListener;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.owner.user.UserPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment implements UserListener {


    @InjectView(R.id.tv_accout)
    EditText tvAccout;
    @InjectView(R.id.tv_password)
    EditText tvPassword;
    @InjectView(R.id.button_login)
    Button btnLogin;

    @InjectView(R.id.button_regist)
    Button btnRegist;
    @InjectView(R.id.button_logout)
    Button btnLogout;

    @InjectView(R.id.button_forget)
    Button btnForget;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_login);
    }

    @Override
    public void initViewProperty() {
        getActivity().setTitle("登录");
        ((BaseActivity) getActivity()).setActionButtonText("注册");
        ((BaseActivity) getActivity()).setActionButtonImage(0);
        ((BaseActivity) getActivity()).setOnActionButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedFragmentActivity.startFragmentActivity(getActivity(), RegisterFragment.class, null);
            }
        });


        // Paired with unregisterUserListener in onDestroyView; the login callbacks below depend on
        // this registration.
        UserManager.getInstance().registerUserListener(this);
        btnRegist.setVisibility(View.GONE);
        btnLogout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_register, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_regist:
                SharedFragmentActivity.startFragmentActivity(getActivity(), RegisterFragment.class, null);
                break;
        }
        // Every item still passes to the superclass, including menu_regist after it has started
        // the register screen.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserManager.getInstance().unregisterUserListener(this);
    }

    @OnClick(R.id.button_login)
    void actionLogin() {
        String telNum = tvAccout.getText().toString();
        String password = tvPassword.getText().toString().trim();

        // The network is checked first, so an offline user sees that message even when the number
        // is also invalid.
        if (!checkNetEnable()) {
            return;
        }

        if (!checkTelNum(telNum)) {
            return;
        }

        if (password.equals("")) {
            showToast("请输入密码");
            return;
        }

        // Sends the trimmed password as typed. The account is not trimmed, so a padded number has
        // already been rejected by checkTelNum above.
        UserManager.getInstance().login(telNum, password, false);
    }

    @OnClick(R.id.button_logout)
    void actionLogout() {
        UserManager.getInstance().logout();
    }


    private boolean checkTelNum(String telNum) {
        Pattern pattern = Pattern.compile("^1[3|4|5|8][0-9]\\d{8}$");
        Matcher matcher = pattern.matcher(telNum);
        boolean b = matcher.matches();
        if (!b) {
            showToast("手机号格式不正确");
            return false;
        }
        return true;
    }


    @OnClick(R.id.button_regist)
    void actionFowardRegistPage() {
        SharedFragmentActivity.startFragmentActivity(getActivity(), RegisterFragment.class, null);
    }

    @OnClick(R.id.button_forget)
    void actionFowardForgetPass() {
        Bundle b = new Bundle();
        // The number is trimmed before it goes to ForgetPasswordFragment under "telphone", which
        // that screen reads into its phone field.
        b.putString("telphone", tvAccout.getText().toString().trim());
        SharedFragmentActivity.startFragmentActivity(getActivity(), ForgetPasswordFragment.class, b);
    }


    @Override
    public void onUserLoginInProgress() {
        showDialog("正在登录...");
    }

    @Override
    public void onUserLogin(UserPo.UserInfo user) {
        dismissDialog();

        showToast("登录成功");
        // Guards against a login result that arrives when getActivity returns null, so setResult
        // and finish run only while an activity is attached.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    @Override
    public void onUserLoginFailed(int errorCode, String msg) {
        // The message from UserManager is shown as given, and then the progress dialog is closed.
        showToast(msg);
        dismissDialog();
    }

    @Override
    public void onUserLogout() {
    }
}
