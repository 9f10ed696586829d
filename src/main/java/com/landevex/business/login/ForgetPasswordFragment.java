/*
 * Implements a password-reset screen that checks a phone number by SMS code before it submits a
 * new password. The user first taps the code button: loadVertifyCode validates the number, asks
 * the server to send a code and, on success, hides that button and starts a once-per-second
 * countdown on buttonTimer through uiHandler and runnable. registAction then checks the network,
 * number, code and password and sends them to the reset endpoint, closing the activity on HTTP
 * 200. timerSeconds is shared between the countdown and both request callbacks, which reset or
 * stop it.
 */
package com.landevex.business.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.landevex.R;
import com.landevex.business.owner.user.UserListener;
import com.landevex.business.owner.user.UserPo;
import com.landevex.framework.BaseActivity;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.data.BasePo;
import com.landevex.framework.data.DataTask;
import com.landevex.support.util.NetUtil;
import com.landevex.support.util.PhoneUtil;
import com.landevex.support.util.UrlConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordFragment extends BaseFragment implements UserListener {

    @InjectView(R.id.register_text_telnum)
    EditText etTelNum;
    @InjectView(R.id.text_activation_code)
    EditText etCheckCode;

    @InjectView(R.id.register_active_code)
    Button buttonLoadCode;
    @InjectView(R.id.register_active_code_timer)
    Button buttonTimer;
    /**
     * Countdown length in seconds; loadVertifyCode sets timerSeconds back to this value before
     * each new countdown.
     */
    private static final int TIMER_TIME = 60;
    private int timerSeconds = TIMER_TIME;

    @InjectView(R.id.text_password)
    EditText etPassword;
    @InjectView(R.id.register_button_login)
    Button buttonNext;


    private String telNum;
    private String password;
    protected Handler uiHandler = new Handler();
    // Counts down once per second until the verification code can be requested again
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The counter drops before it is shown. The first tick, one second after the code
                // is sent, shows 59; the sixtieth tick shows 0, brings the code button back and
                // stops rescheduling.
                timerSeconds--;
                buttonTimer.setText(timerSeconds + "");
                buttonTimer.setEnabled(true);
                if (timerSeconds <= 0) {
                    buttonLoadCode.setVisibility(View.VISIBLE);
                    buttonTimer.setVisibility(View.GONE);
                    uiHandler.removeCallbacks(this);
                } else {
                    // Each run posts at most one next run, so only one tick is pending at a time.
                    uiHandler.postDelayed(this, 1000);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_register);
    }

    @Override
    public void initViewProperty() {
        setTitle("重置密码");
        getActivity().setTitle("重置密码");
        ((BaseActivity) getActivity()).setActionButtonText("");
        ((BaseActivity) getActivity()).setActionButtonImage(0);
        buttonNext.setText("提交");

        // Expects a bundle holding the number under "telphone", as
        // LoginFragment.actionFowardForgetPass supplies, so the field starts pre-filled.
        String tel = getArguments().getString("telphone");
        etTelNum.setText(tel);

    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.register_button_login)
    void registAction() {
        // Unlike the code and password, the number is not trimmed, so leading or trailing spaces
        // make checkTelNum reject it.
        telNum = etTelNum.getText().toString();
        password = etPassword.getText().toString().trim();
        final String vertifyCode = etCheckCode.getText().toString().trim();

        // The checks run in order, and each failure shows its own toast and returns, so only the
        // first problem is reported.
        if (!NetUtil.checkNetworkAvailable(getActivity())) {
            showToast("网络不给力， 请检查下网络吧");
            return;
        }

        if (!checkTelNum(telNum)) {
            return;
        }

        if (vertifyCode.equals("")) {
            showToast("请输入验证码");
            return;
        }

        if (password.equals("")) {
            showToast("请输入密码");
            return;
        }

        newDataTask(new DataTask.DataTaskListener() {
            @Override
            public void onPreExecute(DataTask dataTask) {
                showDialog("正在提交...");

                // Sent as a PUT with the phone number as the last path segment; only the password,
                // passed through PhoneUtil.getMD5Str, and the SMS code travel as parameters.
                dataTask.setRequestMethod("PUT");
                dataTask.setMethodPost(true);
                dataTask.setUrl(UrlConstants.getRequestUrl("/user/resetPassword") + "/" + telNum);
                dataTask.addParam("password", PhoneUtil.getMD5Str(password));
                dataTask.addParam("smsAuthCode", vertifyCode);
            }

            @Override
            public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                dismissDialog();
                // The body is parsed before the status check so that a failed response can supply
                // a server message; when parsing yields null, a fixed toast is shown instead.
                UserPo po = dataTask.loadFromJson(UserPo.class);
                if (responseCode == 200) {
                    showToast("修改成功");
                    // Zeroing the counter and removing the pending tick keep the countdown from
                    // touching the buttons after the activity finishes.
                    timerSeconds = 0;
                    uiHandler.removeCallbacks(runnable);
                    getActivity().finish();

                } else {
                    if (po != null) {
                        showToast(po.message);
                    } else {
                        showToast("修改失败， 请重试");
                    }
                }

            }
        }).execute();

    }


    private boolean checkTelNum(String telNum) {
        // Accepts exactly 11 characters that start with 1. For example, "13812345678" is 1, then 3
        // from the class, then 8 from [0-9], then eight digits. A 10-digit or space-padded value
        // fails.
        Pattern pattern = Pattern.compile("^1[3|4|5|8][0-9]\\d{8}$");
        Matcher matcher = pattern.matcher(telNum);
        boolean b = matcher.matches();
        if (!b) {
            showToast("手机号格式不正确");
            return false;
        }
        return true;
    }

    @OnClick(R.id.register_active_code)
    void loadVertifyCode() {
        final String tel = etTelNum.getText().toString();
        if (!checkTelNum(tel)) {
            return;
        }

        if (!checkNetEnable()) {
            return;
        }

        newDataTask(new DataTask.DataTaskListener() {
            @Override
            public void onPreExecute(DataTask dataTask) {
                showDialog("正在获取验证码...");
                dataTask.setMethodPost(true);
                // The reset flag goes out with the number on the SMS request. The countdown starts
                // only after a 200 reply, so a failed request leaves the code button available for
                // another try.
                dataTask.setUrl(UrlConstants.getRequestUrl("/user/getSMSAuthCode"));
                dataTask.addParam("phoneNumber", tel);
                dataTask.addParam("reset", "true");
            }

            @Override
            public void onPostExecute(int responseCode, String json, DataTask dataTask) {
                dismissDialog();
                BasePo po = dataTask.loadFromJson(BasePo.class);
                if (responseCode == 200) {
                    showToast("已发送，请稍后查下您的手机填写验证码");

                    buttonLoadCode.setVisibility(View.GONE);
                    buttonTimer.setVisibility(View.VISIBLE);
                    buttonTimer.setText("" + TIMER_TIME);
                    // Reset before posting, so a countdown after an earlier one starts again from
                    // 60 rather than from 0.
                    timerSeconds = TIMER_TIME;
                    uiHandler.postDelayed(runnable, 1000);
                } else {
                    if (po != null) {
                        showToast(po.message);
                    } else {
                        showToast("获取失败， 请重试");
                    }
                }

            }
        }).execute();

    }

    @Override
    public void onUserLoginInProgress() {

    }

    @Override
    public void onUserLogin(UserPo.UserInfo user) {
        getActivity().finish();
    }

    @Override
    public void onUserLoginFailed(int errorCode, String msg) {
        showToast("登录失败");
    }

    @Override
    public void onUserLogout() {

    }
}
