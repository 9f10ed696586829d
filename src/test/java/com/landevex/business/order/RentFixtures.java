/*
 * Shared steps for the rental tests. They build a carport, release it to the server under a fresh
 * user, log a buyer in, submit and pay orders through the API, and drive the screens as a user
 * would. The screen helpers rely on Robolectric's record of started activities: next takes the
 * next start, drops every other pending one and launches it, so each step sees only what it
 * started itself. The server helpers poll the live server in real time and act on whatever session
 * buyer or TestSupport.session produced. Apart from the shared Gson, nothing here holds state.
 */
package com.landevex.business.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.BaseFragment;
import com.landevex.support.util.DateUtils;
import com.landevex.support.widget.calendar.CalendarCellView;
import com.pingplusplus.android.PaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** Carports released by another user, and the steps a renter takes on the screens. */
class RentFixtures
{
	/**
	 * One Gson serves both directions, so a carport sent as JSON reads back into the same
	 * ParkingPo fields.
	 */
	static final Gson GSON = new Gson();

	/** A carport at the default fix, offered from tomorrow for 120 days; dayOfWeek only for type 0. */
	static ParkingPo carport(int type, float price, float priceMonth, List<Integer> dayOfWeek)
	{
		ParkingPo p = new ParkingPo();
		p.type = type;
		// The System.nanoTime suffix varies the name between carports made in one run, so a test
		// can find its own carport's row by name.
		p.name = "桃园小区" + System.nanoTime() % 10000;
		p.address = "南山区桃园路1号";
		p.location = new ParkingPo.Location();
		p.location.type = "Point";
		// GeoJSON order: longitude first, then latitude.
		p.location.coordinates = new ArrayList<Double>(Arrays.asList(113.95600, 22.54420));
		p.price = price;
		p.priceMonth = priceMonth;
		p.dayOfWeek = dayOfWeek;
		// Only type 0 gets daily hours; other types are left without them.
		if (type == 0)
		{
			p.startTime = "08:30";
			p.endTime = "18:00";
		}
		// Offered from tomorrow, which is why the order page's start shows tomorrow in the tests.
		// The offer runs until 120 days on.
		p.startDate = DateUtils.getCertainDate(1);
		p.endDate = DateUtils.getCertainDate(120);
		return p;
	}

	/** A new user releases the carport as ReleaseHelper sends it; returns it as the server now holds it. */
	static ParkingPo release(ParkingPo carport) throws Exception
	{
		// TestSupport.release answers a list. Its first element is the stored carport, carrying
		// the server-given _id that orders need.
		return GSON.fromJson(TestSupport.release(GSON.toJson(carport)).get(0), ParkingPo.class);
	}

	static ParkingPo release(String seller, ParkingPo carport) throws Exception
	{
		// Same as above, but released under the given seller's session, so the seller's phone and
		// orders can be checked later.
		return GSON.fromJson(TestSupport.release(seller, GSON.toJson(carport)).get(0), ParkingPo.class);
	}

	/** A new user, logged in to the app; returns the phone. */
	static String buyer() throws Exception
	{
		// Every call makes a fresh user, so each test's buyer starts with no orders of its own.
		String phone = TestSupport.newUser("secret1");
		TestSupport.login(phone, "secret1");
		return phone;
	}

	static String mySession()
	{
		// The session of whoever logged in last, so it follows buyer() or any later
		// TestSupport.login.
		return UserManager.getInstance().getSessionID();
	}

	/** Orders by the day as ParkingOrderFragment submits it; returns the new order as the server holds it. */
	static JsonObject submit(String session, ParkingPo carport, String start, String end, float amount) throws Exception
	{
		// rent_type=1 marks the by-day form. The amount goes out as given, so callers pass price
		// times days, e.g. 10 × 2 = 20.
		TestSupport.api("POST", "/order/submit", session, "parking=" + carport._id + "&startDate=" + start + "&endDate=" + end
				+ "&amount_need_pay=" + amount + "&rent_type=1");
		// The first order the session lists is taken as the one just made.
		return TestSupport.orders(session).get(0).getAsJsonObject();
	}

	static JsonObject order(String session, String id) throws Exception
	{
		// Scans the session's orders for the id and returns null when none has it, for example
		// after a delete.
		for (JsonElement o : TestSupport.orders(session))
		{
			if (o.getAsJsonObject().get("_id").getAsString().equals(id))
			{
				return o.getAsJsonObject();
			}
		}
		return null;
	}

	/** Waits, in real time, for the server's automatic review to pass the order. */
	static void awaitReview(String session, String id) throws Exception
	{
		JsonObject[] o = new JsonObject[1];
		// -3 is the unreviewed state seen right after a submit. The lambda stores each fetched
		// order, so the outcome can still be read after polling stops, which is at most 30 s.
		TestSupport.waitFor(() -> (o[0] = order(session, id)).get("orderState").getAsInt() != -3, 30000);
		// Only -1 counts as passed. Any other state fails with the server's own description, such
		// as the refusal for a carport already booked.
		if (o[0].get("orderState").getAsInt() != -1)
		{
			throw new AssertionError(o[0].get("orderStateDesc").getAsString());
		}
	}

	/** An order, once reviewed, paid through the server as the payment screen and billing service would. */
	static void pay(String session, String id) throws Exception
	{
		// Paying needs a reviewed order, so the review is awaited first.
		awaitReview(session, id);
		TestSupport.pay(session, id);
	}

	static <T> T parse(JsonElement json, Class<T> cls)
	{
		return GSON.fromJson(json, cls);
	}

	/** Taps a row of a list as a user does. */
	static void tapRow(ListView list, int position) throws Exception
	{
		// Passes the row's own view, with its position as the id too, then lets the click's work
		// run for 50 ms.
		list.performItemClick(TestSupport.row(list, position), position, position);
		TestSupport.settle(50);
	}

	/** The drawer's 'rent' item: my rentals, once its list has come. */
	static ListView openRentals(MainActivity main, int rows) throws Exception
	{
		// Opens the drawer's rent page. rows then waits until the list holds the given number of
		// rows.
		main.findViewById(R.id.rent).performClick();
		TestSupport.settle(100);
		return TestSupport.rows(main, R.id.list, rows);
	}

	/** Opens a page the way the app does, in its own SharedFragmentActivity. */
	static Activity open(Class<? extends BaseFragment> page, String key, Serializable value) throws Exception
	{
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		// Single-value form of the Bundle overload below.
		return open(page, b);
	}

	static Activity open(Class<? extends BaseFragment> page, Bundle b) throws Exception
	{
		Activity a = TestSupport.openPage(page, b);
		// settle lets the page's loading and layout run before the caller touches its views.
		TestSupport.settle(100);
		return a;
	}

	/** The screen that this one started next, launched. */
	static Activity next(Activity from) throws Exception
	{
		// Read before forgetStarted drains the queue, or this start would be lost with the rest.
		Intent next = TestSupport.nextStarted(from);
		forgetStarted(from);
		return launch(next);
	}

	/** Drops the starts that no step took, so that the next one is seen. */
	static void forgetStarted(Activity a)
	{
		// Each getNext call removes one recorded start, so the empty loop runs until both the
		// plain queue and the for-result queue are empty.
		while (shadowOf(a).getNextStartedActivity() != null || shadowOf(a).getNextStartedActivityForResult() != null)
		{
		}
	}

	static Activity launch(Intent intent) throws Exception
	{
		String name = intent.getComponent().getClassName();
		// A start whose class ends in .wxapi.WXPayEntryActivity is run as PaymentActivity instead.
		// Any other class is loaded by name and must be an Activity, or asSubclass throws.
		Class<? extends Activity> cls = name.endsWith(".wxapi.WXPayEntryActivity") ? PaymentActivity.class
				: Class.forName(name).asSubclass(Activity.class);
		// setup runs create, start and resume, so the activity's views exist on return.
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		TestSupport.settle(100);
		return a;
	}

	/** The payment screen that the page started for its result. */
	static ShadowActivity.IntentForResult awaitPayment(Activity from) throws Exception
	{
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// peek leaves the start queued while polling for up to 10 s. Only a for-result start of
		// the pay entry ends the wait.
		TestSupport.waitFor(() -> (started[0] = shadowOf(from).peekNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 10000);
		// One for-result start and one plain start are then taken off, so a later next sees
		// neither.
		shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		return started[0];
	}

	/** Runs the payment screen and hands its answer back to the page that asked. */
	static void finishPayment(Activity from, ShadowActivity.IntentForResult started) throws Exception
	{
		Activity payment = launch(started.intent);
		// Hands the payment screen's result code and data to the page, matched to the intent it
		// started.
		shadowOf(from).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		TestSupport.settle(50);
	}

	/** Taps the day in the calendar dialog that is showing, scrolling to its month. */
	static void pickDate(String day) throws Exception
	{
		// The calendar is the latest dialog. A cell matches when the Date in its tag equals the
		// day and the cell is visible.
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Date date = DateUtils.getCalendar(day).getTime();
		ListView months = (ListView) root.findViewById(R.id.calendar_view);
		Predicate<View> cell = v -> v instanceof CalendarCellView && date.equals(v.getTag()) && v.getVisibility() == View.VISIBLE;
		TestSupport.settle(50);
		View found = TestSupport.find(root, cell);
		// If the cell is not on screen, the months are selected one by one from the first,
		// settling each time so the list lays out its rows.
		for (int i = 0; found == null && i < months.getCount(); i++)
		{
			months.setSelection(i);
			TestSupport.settle(50);
			found = TestSupport.find(root, cell);
		}
		if (found == null)
		{
			// A day the calendar never shows fails here instead of quietly tapping nothing.
			throw new AssertionError("no cell for " + day);
		}
		found.performClick();
		TestSupport.settle(50);
	}
}
