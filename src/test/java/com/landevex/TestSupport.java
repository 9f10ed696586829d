/*
 * Helpers that drive the app in Robolectric against a separately running server. waitFor is the
 * core: it keeps running the main looper while polling in real time. That way, both posted UI work
 * and network answers arriving on other threads get handled. start, login, nextStarted, rows and
 * waitForToast all build on it. The server-side helpers call the same endpoints the app uses, so a
 * test can create users, carports and orders before driving the screens.
 */
package com.landevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import com.landevex.business.owner.user.UserManager;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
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
			// Idling before each check lets pending work run first, and the condition is always
			// checked at least once, even with millis 0.
			idle();
			if (cond.call())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				// An AssertionError makes the test fail instead of hanging.
				throw new AssertionError("timed out");
			}
			// Sleeps in real time so that answers from other threads can arrive between polls.
			Thread.sleep(50);
		}
	}

	/** Lets answers arrive for a while, running the main looper. */
	public static void settle(long millis) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		// The extra second of timeout means the wait always ends by its own condition, never by
		// timing out.
		waitFor(() -> System.currentTimeMillis() > end, millis + 1000);
	}

	public static void waitForServer() throws Exception
	{
		waitFor(() -> {
			// Opening and closing a TCP connection to local port 443 is the readiness test. Any
			// failure counts as not ready yet and is retried for up to 30 s.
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
		// Waits up to 10 s for the splash to start its successor; the splash must also have
		// finished itself.
		Intent next = nextStarted(welcome);
		if (!welcome.isFinishing() || !MainActivity.class.getName().equals(next.getComponent().getClassName()))
		{
			throw new AssertionError("the splash did not hand over to the main screen");
		}
		// MainActivity gets the splash's own intent, extras included, and runs through its full
		// lifecycle.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The texts a user sees, in screen order; in a view that no window holds (a list row), the visible ones. */
	public static List<String> texts(View v)
	{
		List<String> out = new ArrayList<String>();
		// A view in a window counts only if it and all its ancestors are visible (isShown). A
		// detached view, such as an adapter row, checks only its own visibility, since isShown is
		// false without a window. Texts come in pre-order, with the parent before its children.
		if (v.getRootView().getParent() != null ? v.isShown() : v.getVisibility() == View.VISIBLE)
		{
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			{
				out.add(((TextView) v).getText().toString());
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			{
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** A phone number that no earlier test of this run used. */
	public static String newPhone()
	{
		// "13" followed by a number from 100000000 to 999999999, giving 11 digits in all.
		return "13" + (100000000 + new Random().nextInt(900000000));
	}

	/** The last SMS code the server sent to this phone, from the inbox file. */
	public static String smsCode(String phone) throws Exception
	{
		// The inbox path comes from the stub.inbox system property, with lines of the form "phone
		// code".
		Path inbox = Paths.get(System.getProperty("stub.inbox"));
		String code = null;
		for (String line : Files.readAllLines(inbox))
		{
			// Matching on the phone plus a space keeps one number from matching a longer one; the
			// last matching line wins, and the result is null if none matches.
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
			// A body starting with "{" is sent as JSON; anything else is sent as a URL-encoded
			// form.
			conn.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = conn.getResponseCode();
		// For statuses from 400 up, the error stream carries the body, so a refusal's message
		// includes the server's explanation.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		if (code != 200)
		{
			// The message format "method path: status body" is what refusal returns.
			throw new AssertionError(method + " " + path + ": " + code + " " + body.toString("UTF-8"));
		}
		return body.toString("UTF-8");
	}

	/** Registers a new user through the server, as the register screen does; returns the phone. */
	public static String newUser(String password) throws Exception
	{
		waitForServer();
		String phone = newPhone();
		// The SMS code must be requested first, because register reads it back from the inbox. The
		// password is sent after passing through PhoneUtil.getMD5Str.
		api("POST", "/user/getSMSAuthCode", null, "phoneNumber=" + phone + "&reset=false");
		api("PUT", "/user/register", null, "phoneNumber=" + phone + "&password=" + PhoneUtil.getMD5Str(password)
				+ "&smsAuthCode=" + smsCode(phone));
		return phone;
	}

	/** Logs the app in as this user, as the login screen does. */
	public static void login(String phone, String password) throws Exception
	{
		UserManager.getInstance().login(phone, password, false);
		// The login answer arrives asynchronously, so the looper keeps running for up to 10 s
		// until UserManager reports a login.
		waitFor(() -> UserManager.getInstance().isLogin(), 10000);
	}

	/** Runs what the main looper holds for now. */
	public static void idle()
	{
		// Runs only tasks that are due now; posts that are delayed stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's clock on by millis (no real time passes). */
	public static void idleFor(long millis)
	{
		// Moving the clock on is what lets delayed posts, such as animation steps, run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the clock on by millis in steps, drawing the screen after each as a device does, so that the drawer slides. */
	public static void frames(Activity a, long millis, long step)
	{
		// Each step draws the window into an offscreen 480 by 800 canvas. For example, frames(a,
		// 1000, 16) takes 63 steps.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += step)
		{
			idleFor(step);
			a.getWindow().getDecorView().draw(canvas);
		}
	}

	/** The intent of the next activity that this screen starts, waited for. */
	public static Intent nextStarted(Activity from) throws Exception
	{
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is captured in the array for the
		// lambda to hand back.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
		return next[0];
	}

	/** Runs the page (a SharedFragmentActivity) that this screen has started. */
	public static SharedFragmentActivity next(Activity from)
	{
		// Takes the started intent without waiting, so this is called after the click that started
		// the page has run.
		return Robolectric.buildActivity(SharedFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Starts a page the way the app does, in its own SharedFragmentActivity, and runs it. */
	public static SharedFragmentActivity openPage(Class<? extends BaseFragment> page, Bundle args)
	{
		SharedFragmentActivity.startFragmentActivity(RuntimeEnvironment.getApplication(), page, args);
		// The page is started with the application context, so its intent is read from the
		// application's shadow.
		return Robolectric.buildActivity(SharedFragmentActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** The page that the screen shows in its content frame. */
	public static Fragment content(Activity a)
	{
		// The fragment in R.id.content_frame, or null when there is none.
		return a.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The text of the view with this id. */
	public static String text(Activity a, int id)
	{
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of the view with this id inside v (a row, a dialog). */
	public static String text(View v, int id)
	{
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Types the text into the field with this id. */
	public static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The row that the list's adapter makes for this position. */
	public static View row(ListView list, int position)
	{
		// Builds a fresh row with no convertView; the row belongs to no window, which texts takes
		// into account.
		return list.getAdapter().getView(position, null, list);
	}

	/** The list with this id, once it shows count rows. */
	public static ListView rows(Activity a, int id, int count) throws Exception
	{
		// Waits until the list exists, has an adapter and shows exactly count rows, for up to 10
		// s.
		waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter() != null
				&& ((ListView) a.findViewById(id)).getAdapter().getCount() == count, 10000);
		return (ListView) a.findViewById(id);
	}

	/** The first view that matches, depth first, or null. */
	public static View find(View v, Predicate<View> match)
	{
		if (match.test(v))
		{
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** The text of the latest toast (ToastUtil shows its own view), or null. */
	public static String toast()
	{
		Toast t = ShadowToast.getLatestToast();
		// The cast relies on the toast's view being a TextView.
		return t == null ? null : ((TextView) t.getView()).getText().toString();
	}

	/** Runs the main looper until the latest toast says text. */
	public static void waitForToast(String text) throws Exception
	{
		waitFor(() -> text.equals(toast()), 10000);
	}

	/** A JSON object from a server answer. */
	public static JsonObject json(String body)
	{
		return JsonParser.parseString(body).getAsJsonObject();
	}

	/** Logs in through the server as the app does; returns the session. */
	public static String session(String phone, String password) throws Exception
	{
		// POST /session answers with the sessionID that api then sends as a cookie.
		return json(api("POST", "/session", null, "phoneNumber=" + phone + "&password=" + PhoneUtil.getMD5Str(password))).get("sessionID").getAsString();
	}

	/** The server's refusal ("method path: status body"), or null when it answers 200. */
	public static String refusal(String method, String path, String session, String form) throws Exception
	{
		try
		{
			api(method, path, session, form);
			return null;
		}
		catch (AssertionError e)
		{
			return e.getMessage();
		}
	}

	/** A new user releases a carport (the JSON that ReleaseHelper sends); returns that user's carports on the server. */
	public static JsonArray release(String carport) throws Exception
	{
		return release(session(newUser("seller1"), "seller1"), carport);
	}

	/** The user of this session releases a carport (the JSON that ReleaseHelper sends); returns that user's carports on the server. */
	public static JsonArray release(String session, String carport) throws Exception
	{
		// Posts the carport JSON, then reads back all of this user's carports.
		api("POST", "/parking", session, carport);
		return json(api("GET", "/user/parking", session, null)).getAsJsonArray("parkings");
	}

	/** The user's orders, newest first. */
	public static JsonArray orders(String session) throws Exception
	{
		return json(api("GET", "/order/query/orderList", session, null)).getAsJsonArray("orderList");
	}

	/** Pays a reviewed order through the server, as the payment screen and the billing service do; returns the server's answer to the payment. */
	public static JsonObject pay(String session, String id) throws Exception
	{
		// The server's answer carries the charge as a JSON string in pay_record; that charge is
		// marked paid below.
		JsonObject answer = json(api("POST", "/order/pay", session, "channel=alipay&id=" + id));
		chargePaid(answer.get("pay_record").getAsString());
		return answer;
	}

	/** The billing service tells the server that the charge was paid. */
	public static void chargePaid(String charge) throws Exception
	{
		// Wraps the charge, with paid set to true, as {"type": "charge.succeeded", "data":
		// {"object": charge}} and posts it to the webhook without a session.
		JsonObject paid = json(charge);
		paid.addProperty("paid", true);
		JsonObject data = new JsonObject();
		data.add("object", paid);
		JsonObject event = new JsonObject();
		event.addProperty("type", "charge.succeeded");
		event.add("data", data);
		api("POST", "/pingpp/webhook", null, event.toString());
	}
}
