/*
 * Robolectric tests of the main screen's drawer menu, run against the server that TestSupport
 * waits for. They check that menu pages open the login page until a user logs in. They check that
 * back closes the drawer before returning to the map, and that two more presses are needed to
 * leave. They also check that feedback written once is listed again later, and that the about page
 * turns its preference on only once.
 */
package com.landevex;

import static com.landevex.TestSupport.content;
import static com.landevex.TestSupport.find;
import static com.landevex.TestSupport.frames;
import static com.landevex.TestSupport.idle;
import static com.landevex.TestSupport.next;
import static com.landevex.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.landevex.business.about.AboutFragment;
import com.landevex.business.about.FeedbackActivity;
import com.landevex.business.accounts.AccountFragment;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.map.MapFragment;
import com.landevex.business.order.RentParkingListFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.rentout.MyRentOutListFragment;
import com.landevex.support.manager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest
{
	@Test
	public void pagesNeedALoginAndLogoutBringsTheMapBack() throws Exception
	{
		// Registers a fresh user on the server, so the later login succeeds with the same
		// password.
		String phone = TestSupport.newUser("secret8");
		MainActivity main = TestSupport.start();
		int[] items = { R.id.rent, R.id.rentout, R.id.balance };
		Class<?>[] pages = { RentParkingListFragment.class, MyRentOutListFragment.class, AccountFragment.class };
		for (int item : items)
		{
			main.findViewById(item).performClick();
			// While logged out, each item opens the login page in a new page activity and the main
			// screen stays on the map.
			assertTrue(content(next(main)) instanceof LoginFragment);
		}
		assertTrue(content(main) instanceof MapFragment);
		TestSupport.login(phone, "secret8");
		for (int i = 0; i < items.length; i++)
		{
			main.findViewById(items[i]).performClick();
			// Runs the main looper so that the page switch is committed before the content is
			// read.
			idle();
			assertTrue(pages[i].isInstance(content(main)));
		}
		main.findViewById(R.id.logout).performClick();
		idle();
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
		// Advances the clock in 16 ms frames so that drawer animations finish before the drawer's
		// state is read.
		frames(main, 2000, 16);
		assertFalse(layout.isDrawerOpen(drawer));
		main.findViewById(R.id.abs_up_layout).performClick();
		frames(main, 1000, 16);
		assertTrue(layout.isDrawerOpen(drawer));
		// Closing the drawer with back must show no toast, so the count is compared afterwards.
		int toasts = ShadowToast.shownToastCount();
		main.onBackPressed();
		frames(main, 1000, 16);
		assertFalse(layout.isDrawerOpen(drawer));
		assertTrue(content(main) instanceof MapFragment);
		assertEquals(toasts, ShadowToast.shownToastCount());

		main.findViewById(R.id.balance).performClick();
		idle();
		assertTrue(content(main) instanceof AccountFragment);
		// Back from another page returns to the map; only after that does back warn with a toast,
		// and one further press finishes the screen.
		main.onBackPressed();
		idle();
		assertTrue(content(main) instanceof MapFragment);
		main.onBackPressed();
		assertEquals("再按一次后退键退出应用程序", toast());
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
		// The click starts the feedback screen; its intent is reused below to open that screen
		// twice.
		Intent intent = shadowOf(main).getNextStartedActivity();
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		assertEquals(main.getString(R.string.umeng_fb_title), feedback.getTitle().toString());
		View page = feedback.findViewById(R.id.content_frame);
		((EditText) find(page, EditText.class::isInstance)).setText("车位描述不清楚");
		// The first button on the page sends the text.
		find(page, Button.class::isInstance).performClick();
		feedback.finish();

		// opened again, recreated (as on a rotation), then handed a new intent: it refreshes
		ActivityController<FeedbackActivity> again = Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
		again.recreate();
		again.newIntent(intent);
		ListView list = (ListView) find(again.get().findViewById(R.id.content_frame), ListView.class::isInstance);
		// Exactly one entry, so the message was kept and not added again by the recreate or by the
		// new intent.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("车位描述不清楚", list.getAdapter().getItem(0));
	}

	@Test
	public void aboutTurnsOnBatchReleaseOnce() throws Exception
	{
		MainActivity main = TestSupport.start();
		main.findViewById(R.id.about).performClick();
		Activity about = next(main);
		assertTrue(content(about) instanceof AboutFragment);
		assertEquals("关于" + main.getString(R.string.app_name), TestSupport.text(about, R.id.abs_title));
		// The first tap turns the preference on and says so in a toast; the second tap must show
		// no toast and must leave the preference on.
		about.findViewById(R.id.imageView).performClick();
		assertEquals("已开启车位批量发布功能", toast());
		assertTrue(PreferenceManager.getBoolean("parking_add_with_bitch", false));
		int shown = ShadowToast.shownToastCount();
		about.findViewById(R.id.imageView).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertTrue(PreferenceManager.getBoolean("parking_add_with_bitch", false));
	}
}
