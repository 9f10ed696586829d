package com.landevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landevex.business.about.AboutFragment;
import com.landevex.business.about.FeedbackActivity;
import com.landevex.business.accounts.AccountFragment;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.map.MapFragment;
import com.landevex.business.order.RentParkingListFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.rentout.MyRentOutListFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.manager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest
{
	@Test
	public void pagesNeedALoginAndLogoutBringsTheMapBack() throws Exception
	{
		String phone = TestSupport.newUser("secret8");
		MainActivity main = TestSupport.start();
		int[] items = { R.id.rent, R.id.rentout, R.id.balance };
		Class<?>[] pages = { RentParkingListFragment.class, MyRentOutListFragment.class, AccountFragment.class };
		for (int item : items)
		{
			main.findViewById(item).performClick();
			assertTrue(content(open(main)) instanceof LoginFragment);
		}
		assertTrue(content(main) instanceof MapFragment);
		TestSupport.login(phone, "secret8");
		for (int i = 0; i < items.length; i++)
		{
			main.findViewById(items[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(pages[i].isInstance(content(main)));
		}
		main.findViewById(R.id.logout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof MapFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.loginLayout).getVisibility());
	}

	@Test
	public void backClosesTheDrawerReturnsToTheMapAndTwiceLeaves() throws Exception
	{
		String phone = TestSupport.newUser("secret8");
		MainActivity main = TestSupport.start();
		TestSupport.login(phone, "secret8");
		View drawer = main.findViewById(R.id.drawer);
		DrawerLayout layout = (DrawerLayout) drawer.getParent();
		frames(main, 2000);
		assertFalse(layout.isDrawerOpen(drawer));
		main.findViewById(R.id.abs_up_layout).performClick();
		frames(main, 1000);
		assertTrue(layout.isDrawerOpen(drawer));
		int toasts = ShadowToast.shownToastCount();
		main.onBackPressed();
		frames(main, 1000);
		assertFalse(layout.isDrawerOpen(drawer));
		assertTrue(content(main) instanceof MapFragment);
		assertEquals(toasts, ShadowToast.shownToastCount());

		main.findViewById(R.id.balance).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof AccountFragment);
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content(main) instanceof MapFragment);
		main.onBackPressed();
		assertEquals("再按一次后退键退出应用程序", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// Leaving ended the application (onTerminate); the test host ends it once more after the test.
		UserManager.init();
	}

	@Test
	public void feedbackKeepsWhatTheUserWrites() throws Exception
	{
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.feedback).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		assertEquals(main.getString(R.string.umeng_fb_title), feedback.getTitle().toString());
		View page = feedback.findViewById(R.id.content_frame);
		((EditText) find(page, EditText.class)).setText("车位描述不清楚");
		find(page, Button.class).performClick();
		feedback.finish();

		Activity again = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		ListView list = (ListView) find(again.findViewById(R.id.content_frame), ListView.class);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("车位描述不清楚", list.getAdapter().getItem(0));
	}

	@Test
	public void aboutTurnsOnBatchReleaseOnce() throws Exception
	{
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.about).performClick();
		Activity about = open(main);
		assertTrue(content(about) instanceof AboutFragment);
		assertEquals("关于" + main.getString(R.string.app_name), ((TextView) about.findViewById(R.id.abs_title)).getText().toString());
		about.findViewById(R.id.imageView).performClick();
		assertEquals("已开启车位批量发布功能", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertTrue(PreferenceManager.getBoolean("parking_add_with_bitch", false));
		int shown = ShadowToast.shownToastCount();
		about.findViewById(R.id.imageView).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertTrue(PreferenceManager.getBoolean("parking_add_with_bitch", false));
	}

	/** Runs the clock in frames and draws each, as the screen does, so that the drawer slides. */
	static void frames(Activity a, long millis)
	{
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += 16)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			a.getWindow().getDecorView().draw(canvas);
		}
	}

	static Activity open(Activity from)
	{
		return Robolectric.buildActivity(SharedFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static Fragment content(Activity a)
	{
		return a.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The first view of this kind, depth first. */
	static View find(View v, Class<?> kind)
	{
		if (kind.isInstance(v))
		{
			return v;
		}
		if (v instanceof android.view.ViewGroup)
		{
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
			{
				View found = find(((android.view.ViewGroup) v).getChildAt(i), kind);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
