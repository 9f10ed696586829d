/*
 * Robolectric tests for registration, login, logout, automatic login on a later start, and
 * password reset. They combine taps on the app's screens with direct server calls made through
 * TestSupport. SMS codes are read back with TestSupport.smsCode, so each flow can be finished
 * without a phone. Several tests destroy a screen while work it started may still be running, to
 * check that later callbacks do nothing to it. The drawer's phone field is the shared sign of who
 * is logged in; waitForDrawer polls it.
 */
package com.landevex.business.login;

import static com.landevex.TestSupport.next;
import static com.landevex.TestSupport.refusal;
import static com.landevex.TestSupport.toast;
import static com.landevex.TestSupport.type;
import static com.landevex.TestSupport.waitFor;
import static com.landevex.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.owner.user.UserManager;
import com.landevex.support.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
	/**
	 * The toast shown once the server has accepted a request for an SMS code.
	 */
	private static final String CODE_SENT = "已发送，请稍后查下您的手机填写验证码";

	private static TextView drawerPhone(MainActivity main)
	{
		return (TextView) main.findViewById(R.id.phoneNumber);
	}

	private static void waitForDrawer(MainActivity main, String text) throws Exception
	{
		// The field must be visible and hold exactly this text; the wait gives up after 10 s.
		waitFor(() -> drawerPhone(main).isShown() && text.equals(drawerPhone(main).getText().toString()), 10000);
	}

	/** Resets the password elsewhere (another phone), with a new SMS code. */
	private static void resetElsewhere(String phone, String password) throws Exception
	{
		// Asks for a reset code with reset=true, then uses that code to set the new password. The
		// password is sent as PhoneUtil's MD5 string.
		TestSupport.api("POST", "/user/getSMSAuthCode", null, "phoneNumber=" + phone + "&reset=true");
		TestSupport.api("PUT", "/user/resetPassword/" + phone, null, "password=" + PhoneUtil.getMD5Str(password)
				+ "&smsAuthCode=" + TestSupport.smsCode(phone));
	}

	@Test
	public void registerMakesTheAccountAndLogsIn() throws Exception
	{
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.register).performClick();
		Activity left = next(main);
		String phone = TestSupport.newPhone();
		type(left, R.id.register_text_telnum, phone);
		left.findViewById(R.id.register_active_code).performClick();
		// The code request has been accepted, so the screen's countdown is now running.
		waitForToast(CODE_SENT);
		// the user leaves during the code's countdown: its next tick must not crash the app
		left.finish();
		// finish alone does not run the destroy step here, so performDestroy is called by
		// reflection. idleFor then lets a countdown tick fire on the destroyed screen.
		ReflectionHelpers.callInstanceMethod(Activity.class, left, "performDestroy");
		TestSupport.idleFor(1000);

		// A new register screen; the code sent earlier still holds for this phone.
		main.findViewById(R.id.register).performClick();
		Activity screen = next(main);
		type(screen, R.id.register_text_telnum, phone);
		type(screen, R.id.text_activation_code, TestSupport.smsCode(phone));
		type(screen, R.id.text_password, "secret1");
		screen.findViewById(R.id.register_button_login).performClick();
		waitForDrawer(main, phone);
		// Registering both finishes the screen and logs in, and the drawer now shows the phone.
		assertTrue(screen.isFinishing());
		assertTrue(main.findViewById(R.id.logout).isShown());
	}

	@Test
	public void loginThenLogoutFromTheDrawer() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.login).performClick();
		Activity screen = next(main);
		type(screen, R.id.tv_accout, phone);
		type(screen, R.id.tv_password, "secret1");
		screen.findViewById(R.id.button_login).performClick();
		waitForDrawer(main, phone);
		assertEquals("登录成功", toast());
		assertTrue(screen.isFinishing());
		String session = UserManager.getInstance().getSessionID();
		// refusal returns null when the request succeeds, so the new session is live on the
		// server.
		assertNull(refusal("GET", "/user", session, null));

		main.findViewById(R.id.logout).performClick();
		waitFor(() -> main.findViewById(R.id.loginLayout).isShown(), 5000);
		assertFalse(drawerPhone(main).isShown());
		assertFalse(main.findViewById(R.id.logout).isShown());
		// the server has ended the session too
		waitFor(() -> refusal("GET", "/user", session, null) != null, 5000);
		// A refusal message begins with the method, the path and the status, so this shows a 401
		// for the ended session.
		assertTrue(refusal("GET", "/user", session, null).startsWith("GET /user: 401"));

		// the main screen goes (as on a rotation): a later login no longer reaches its drawer
		main.finish();
		// The main screen is destroyed, so the login that follows must not reach its drawer, whose
		// phone field stays GONE.
		ReflectionHelpers.callInstanceMethod(Activity.class, main, "performDestroy");
		TestSupport.login(phone, "secret1");
		assertEquals(View.GONE, drawerPhone(main).getVisibility());
	}

	@Test
	public void theNextStartLogsInWithTheSavedAccount() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		MainActivity main = TestSupport.start();
		TestSupport.login(phone, "secret1");
		// Ending the application, then starting a new main screen, shows that the saved account is
		// used to log in again by itself.
		main.getApplication().onTerminate(); // the app ends, as on a double back
		waitForDrawer(TestSupport.start(), phone);
	}

	@Test
	public void aFailedAutoLoginIsRetriedByATap() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		MainActivity main = TestSupport.start();
		TestSupport.login(phone, "secret1");
		main.getApplication().onTerminate();
		// The password is changed behind the app's back, so the saved password fails and the
		// drawer shows the retry text. Setting it back and tapping that text logs in.
		resetElsewhere(phone, "secret2");
		MainActivity next = TestSupport.start();
		waitForDrawer(next, "登录失败，点击重试");
		resetElsewhere(phone, "secret1");
		drawerPhone(next).performClick();
		waitForDrawer(next, phone);
	}

	@Test
	public void resetAForgottenPasswordFromTheLoginScreen() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.login).performClick();
		Activity login = next(main);
		type(login, R.id.tv_accout, phone);
		login.findViewById(R.id.button_forget).performClick();
		Activity reset = next(login);
		assertEquals(phone, TestSupport.text(reset, R.id.register_text_telnum));
		reset.findViewById(R.id.register_active_code).performClick();
		waitForToast(CODE_SENT);
		type(reset, R.id.text_activation_code, TestSupport.smsCode(phone));
		type(reset, R.id.text_password, "secret2");
		reset.findViewById(R.id.register_button_login).performClick();
		waitForToast("修改成功");
		assertTrue(reset.isFinishing());

		// The login screen under the reset screen is still open. The old password is now refused
		// and the new one works.
		type(login, R.id.tv_password, "secret1");
		login.findViewById(R.id.button_login).performClick();
		waitForToast("密码错误");
		type(login, R.id.tv_password, "secret2");
		login.findViewById(R.id.button_login).performClick();
		waitForDrawer(main, phone);
	}

	@Test
	public void mistakesEndInTheAppsOwnMessage() throws Exception
	{
		String user = TestSupport.newUser("secret1");
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.register).performClick();
		Activity register = next(main);
		type(register, R.id.register_text_telnum, "1234567890");
		// Ten digits fail the format check before any request is made, so the toast is read at
		// once rather than waited for.
		register.findViewById(R.id.register_active_code).performClick();
		assertEquals("手机号格式不正确", toast());
		String phone = TestSupport.newPhone();
		type(register, R.id.register_text_telnum, phone);
		register.findViewById(R.id.register_active_code).performClick();
		waitForToast(CODE_SENT);
		// A wrong code made from the real one plus 1, wrapped at 1000000 and padded to six digits.
		// For example, 123456 gives 123457 and 999999 gives 000000.
		String wrong = String.format("%06d", (Integer.parseInt(TestSupport.smsCode(phone)) + 1) % 1000000);
		type(register, R.id.text_activation_code, wrong);
		type(register, R.id.text_password, "secret1");
		register.findViewById(R.id.register_button_login).performClick();
		waitForToast("验证码错误");
		type(register, R.id.text_activation_code, "");
		// An empty code is caught on the screen itself, so its toast is already there.
		register.findViewById(R.id.register_button_login).performClick();
		assertEquals("请输入手机验证码", toast());
		// the user leaves the register screen, which then stops listening for logins (it toasts each failed one)
		register.finish();
		ReflectionHelpers.callInstanceMethod(Activity.class, register, "performDestroy");

		main.findViewById(R.id.login).performClick();
		Activity login = next(main);
		type(login, R.id.tv_accout, user);
		login.findViewById(R.id.button_login).performClick();
		// An empty password is caught before any request, just as the empty code was.
		assertEquals("请输入密码", toast());
		type(login, R.id.tv_password, "secret9");
		login.findViewById(R.id.button_login).performClick();
		waitForToast("密码错误");
		// After the wrong password, nobody is logged in.
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void anSmsCodeServesOnceAndOnlyItsOwnPhone() throws Exception
	{
		String a = TestSupport.newUser("secret1");
		String b = TestSupport.newUser("secret1");
		TestSupport.api("POST", "/user/getSMSAuthCode", null, "phoneNumber=" + a + "&reset=true");
		TestSupport.api("POST", "/user/getSMSAuthCode", null, "phoneNumber=" + b + "&reset=true");
		// The form carries the code sent to a. Sent for b it is refused; sent for a it works once;
		// sent again it is refused.
		String form = "password=" + PhoneUtil.getMD5Str("secret2") + "&smsAuthCode=" + TestSupport.smsCode(a);
		assertTrue(refusal("PUT", "/user/resetPassword/" + b, null, form).contains("验证码错误"));
		assertNull(refusal("PUT", "/user/resetPassword/" + a, null, form));
		assertTrue(refusal("PUT", "/user/resetPassword/" + a, null, form).contains("验证码错误"));
	}
}
