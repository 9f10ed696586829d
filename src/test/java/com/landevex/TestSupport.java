package com.landevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import com.landevex.business.owner.user.UserManager;
import com.landevex.support.util.PhoneUtil;

/** Runs the app as a user meets it: the server that the build started, the main looper, the screens. */
public class TestSupport
{
	/** Runs the main looper until cond holds. */
	public static void waitFor(Callable<Boolean> cond, long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/** Lets answers arrive for a while, running the main looper. */
	public static void settle(long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
	}

	public static void waitForServer() throws Exception
	{
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", 443))
			{
				return true;
			}
			catch (Exception e)
			{
				return false;
			}
		}, 30000);
	}

	/** Starts the app at its launcher, lets the splash hand over, and returns the main screen. */
	public static MainActivity start() throws Exception
	{
		waitForServer();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null, 10000);
		if (!welcome.isFinishing() || !MainActivity.class.getName().equals(next[0].getComponent().getClassName()))
		{
			throw new AssertionError("the splash did not hand over to the main screen");
		}
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** The texts a user sees, in screen order. */
	public static void shownTexts(View v, List<String> out)
	{
		if (!v.isShown())
		{
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
		{
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				shownTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** A phone number that no earlier test of this run used. */
	public static String newPhone()
	{
		return "13" + (100000000 + new Random().nextInt(900000000));
	}

	/** The last SMS code the server sent to this phone, from the inbox file. */
	public static String smsCode(String phone) throws Exception
	{
		Path inbox = Paths.get(System.getProperty("stub.inbox"));
		String code = null;
		for (String line : Files.readAllLines(inbox))
		{
			if (line.startsWith(phone + " "))
			{
				code = line.substring(phone.length() + 1).trim();
			}
		}
		return code;
	}

	/** Calls the server as the app does, off the main thread; returns the body of a 200 answer. */
	public static String api(String method, String path, String session, String form) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL("https://parking-service.example/api/v1.4" + path).openConnection();
		conn.setRequestMethod(method);
		if (session != null)
		{
			conn.setRequestProperty("Cookie", "sessionID=" + session);
		}
		if (form != null)
		{
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = conn.getResponseCode();
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		if (code != 200)
		{
			throw new AssertionError(method + " " + path + ": " + code + " " + body.toString("UTF-8"));
		}
		return body.toString("UTF-8");
	}

	/** Registers a new user through the server, as the register screen does; returns the phone. */
	public static String newUser(String password) throws Exception
	{
		waitForServer();
		String phone = newPhone();
		api("POST", "/user/getSMSAuthCode", null, "phoneNumber=" + phone + "&reset=false");
		api("PUT", "/user/register", null, "phoneNumber=" + phone + "&password=" + PhoneUtil.getMD5Str(password)
				+ "&smsAuthCode=" + smsCode(phone));
		return phone;
	}

	/** Logs the app in as this user, as the login screen does. */
	public static void login(String phone, String password) throws Exception
	{
		UserManager.getInstance().login(phone, password, false);
		waitFor(() -> UserManager.getInstance().isLogin(), 10000);
	}
}
