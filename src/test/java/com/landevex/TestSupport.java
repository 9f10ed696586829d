package com.landevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;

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
}
