package com.landevex.business.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.po.ParkingPo;
import com.landevex.framework.BaseFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.DateUtils;
import com.landevex.support.util.PhoneUtil;
import com.landevex.support.widget.calendar.CalendarCellView;
import com.pingplusplus.android.PaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Carports released by another user, and the steps a renter takes on the screens. */
class RentFixtures
{
	static final Gson GSON = new Gson();

	/** A carport at the default fix, offered from tomorrow for 120 days; dayOfWeek only for type 0. */
	static ParkingPo carport(int type, float price, float priceMonth, List<Integer> dayOfWeek)
	{
		ParkingPo p = new ParkingPo();
		p.type = type;
		p.name = "桃园小区" + System.nanoTime() % 10000;
		p.address = "南山区桃园路1号";
		p.location = new ParkingPo.Location();
		p.location.type = "Point";
		p.location.coordinates = new ArrayList<Double>(Arrays.asList(113.95600, 22.54420));
		p.price = price;
		p.priceMonth = priceMonth;
		p.dayOfWeek = dayOfWeek;
		if (type == 0)
		{
			p.startTime = "08:30";
			p.endTime = "18:00";
		}
		p.startDate = DateUtils.getCertainDate(1);
		p.endDate = DateUtils.getCertainDate(120);
		return p;
	}

	/** Logs in through the server as the app does; returns the session. */
	static String session(String phone, String password) throws Exception
	{
		String json = TestSupport.api("POST", "/session", null, "phoneNumber=" + phone + "&password=" + PhoneUtil.getMD5Str(password));
		return GSON.fromJson(json, JsonObject.class).get("sessionID").getAsString();
	}

	/** A new user releases the carport as ReleaseHelper sends it; returns it as the server now holds it. */
	static ParkingPo release(ParkingPo carport) throws Exception
	{
		return release(session(TestSupport.newUser("seller1"), "seller1"), carport);
	}

	static ParkingPo release(String seller, ParkingPo carport) throws Exception
	{
		TestSupport.api("POST", "/parking", seller, GSON.toJson(carport));
		JsonObject mine = GSON.fromJson(TestSupport.api("GET", "/user/parking", seller, null), JsonObject.class);
		return GSON.fromJson(mine.getAsJsonArray("parkings").get(0), ParkingPo.class);
	}

	/** A new user, logged in to the app; returns the phone. */
	static String buyer() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		TestSupport.login(phone, "secret1");
		return phone;
	}

	static String mySession()
	{
		return UserManager.getInstance().getSessionID();
	}

	/** Orders by the day as ParkingOrderFragment submits it; returns the new order as the server holds it. */
	static JsonObject submit(String session, ParkingPo carport, String start, String end, float amount) throws Exception
	{
		TestSupport.api("POST", "/order/submit", session, "parking=" + carport._id + "&startDate=" + start + "&endDate=" + end
				+ "&amount_need_pay=" + amount + "&rent_type=1");
		return orders(session).get(0).getAsJsonObject();
	}

	/** The renter's orders, newest first. */
	static JsonArray orders(String session) throws Exception
	{
		return GSON.fromJson(TestSupport.api("GET", "/order/query/orderList", session, null), JsonObject.class).getAsJsonArray("orderList");
	}

	static JsonObject order(String session, String id) throws Exception
	{
		for (JsonElement o : orders(session))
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
		TestSupport.waitFor(() -> (o[0] = order(session, id)).get("orderState").getAsInt() != -3, 30000);
		if (o[0].get("orderState").getAsInt() != -1)
		{
			throw new AssertionError(o[0].get("orderStateDesc").getAsString());
		}
	}

	/** The billing service tells the server that the charge was paid. */
	static void chargePaid(String payRecord) throws Exception
	{
		JsonObject charge = GSON.fromJson(payRecord, JsonObject.class);
		charge.addProperty("paid", true);
		JsonObject data = new JsonObject();
		data.add("object", charge);
		JsonObject event = new JsonObject();
		event.addProperty("type", "charge.succeeded");
		event.add("data", data);
		TestSupport.api("POST", "/pingpp/webhook", null, event.toString());
	}

	/** A reviewed order, paid through the server as the payment screen and billing service would. */
	static void pay(String session, String id) throws Exception
	{
		awaitReview(session, id);
		String answer = TestSupport.api("POST", "/order/pay", session, "channel=alipay&id=" + id);
		chargePaid(GSON.fromJson(answer, JsonObject.class).get("pay_record").getAsString());
	}

	static <T> T parse(JsonElement json, Class<T> cls)
	{
		return GSON.fromJson(json, cls);
	}

	/** Taps a row of a list as a user does. */
	static void tapRow(ListView list, int position) throws Exception
	{
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		TestSupport.settle(50);
	}

	static void awaitRows(ListView list, int count) throws Exception
	{
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000);
	}

	/** The texts of a view and its visible children, attached to a window or not (a list row). */
	static List<String> texts(View v)
	{
		List<String> texts = new ArrayList<String>();
		if (v.getVisibility() == View.VISIBLE)
		{
			if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			{
				texts.add(((TextView) v).getText().toString());
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			{
				texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The drawer's 'rent' item: my rentals, once its list has come. */
	static ListView openRentals(MainActivity main, int rows) throws Exception
	{
		main.findViewById(R.id.rent).performClick();
		TestSupport.settle(100);
		ListView list = (ListView) main.findViewById(R.id.list);
		awaitRows(list, rows);
		return list;
	}

	/**
	 * Lets the clock run on for the drawer, opened at start, to close, drawing the frames that
	 * its slide runs in (Robolectric draws none by itself).
	 */
	static void drawerClosed(Activity main)
	{
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 10; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			main.getWindow().getDecorView().draw(new Canvas(frame));
		}
	}

	/** Opens a page the way the app does, in its own SharedFragmentActivity. */
	static Activity open(Class<? extends BaseFragment> page, String key, Serializable value) throws Exception
	{
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		return open(page, b);
	}

	static Activity open(Class<? extends BaseFragment> page, Bundle b) throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		SharedFragmentActivity.startFragmentActivity(app, page, b);
		return launch(shadowOf(app).getNextStartedActivity());
	}

	/** The screen that this one started next, launched. */
	static Activity next(Activity from) throws Exception
	{
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
		forgetStarted(from);
		return launch(next[0]);
	}

	/** Drops the starts that no step took, so that the next one is seen. */
	static void forgetStarted(Activity a)
	{
		while (shadowOf(a).getNextStartedActivity() != null || shadowOf(a).getNextStartedActivityForResult() != null)
		{
		}
	}

	static Activity launch(Intent intent) throws Exception
	{
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> cls = name.endsWith(".wxapi.WXPayEntryActivity") ? PaymentActivity.class
				: Class.forName(name).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		TestSupport.settle(100);
		return a;
	}

	/** The payment screen that the page started for its result. */
	static ShadowActivity.IntentForResult awaitPayment(Activity from) throws Exception
	{
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		TestSupport.waitFor(() -> (started[0] = shadowOf(from).peekNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 10000);
		shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		return started[0];
	}

	/** Runs the payment screen and hands its answer back to the page that asked. */
	static void finishPayment(Activity from, ShadowActivity.IntentForResult started) throws Exception
	{
		Activity payment = launch(started.intent);
		shadowOf(from).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		TestSupport.settle(50);
	}

	static Fragment page(Activity a)
	{
		return a.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast()
	{
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Taps the day in the calendar dialog that is showing, scrolling to its month. */
	static void pickDate(String day) throws Exception
	{
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Date date = DateUtils.getCalendar(day).getTime();
		ListView months = (ListView) root.findViewById(R.id.calendar_view);
		TestSupport.settle(50);
		View cell = find(root, date);
		for (int i = 0; cell == null && i < months.getCount(); i++)
		{
			months.setSelection(i);
			TestSupport.settle(50);
			cell = find(root, date);
		}
		if (cell == null)
		{
			throw new AssertionError("no cell for " + day);
		}
		cell.performClick();
		TestSupport.settle(50);
	}

	private static View find(View v, Date date)
	{
		if (v instanceof CalendarCellView && date.equals(v.getTag()) && v.getVisibility() == View.VISIBLE)
		{
			return v;
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				View found = find(((ViewGroup) v).getChildAt(i), date);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
