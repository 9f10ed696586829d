/*
 * Drives a logged-in user through the app's own screens under Robolectric to release carports and
 * then manage them as their owner. The static helpers move from one screen to the next. open takes
 * the intent the current activity just started, pauses that activity and builds the new one, and
 * resume brings the paused screen back once the new one has finished, so the two are paired around
 * every screen change. Answers from the server arrive later, so results are polled with
 * TestSupport.waitFor up to a timeout instead of being read at once.
 */
package com.landevex.business.releasecarport;

import static com.landevex.TestSupport.content;
import static com.landevex.TestSupport.idle;
import static com.landevex.TestSupport.texts;
import static com.landevex.TestSupport.toast;
import static com.landevex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.WebViewActivity;
import com.landevex.business.map.MapHelper;
import com.landevex.business.order.OrderDetailFragment;
import com.landevex.business.map.po.CarportPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.rentout.MyRentOutListFragment;
import com.landevex.framework.SharedFragmentActivity;
import com.landevex.support.util.DateUtils;
import com.landevex.support.widget.calendar.CalendarPickerView;
import com.landevex.support.widget.wheel.WheelTimePicker;
import com.landevex.support.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Date;
import java.util.List;

/** Releasing carports and handling my released carports, from the main screen as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobsTest
{
	/**
	 * Every user the tests create gets this password, so the buyer in the order test can open a
	 * session with it as well.
	 */
	static final String PASSWORD = "pw123456";

	static List<String> page(MainActivity main)
	{
		return texts(main.findViewById(R.id.content_frame));
	}

	/** A new user, logged in on the main screen. */
	static MainActivity mainLoggedIn() throws Exception
	{
		String phone = TestSupport.newUser(PASSWORD);
		MainActivity main = TestSupport.start();
		TestSupport.login(phone, PASSWORD);
		return main;
	}

	/** Runs the activity that a leaves for, with a paused in the background. */
	static <T extends Activity> T open(Activity a, Class<T> cls)
	{
		// getNextStartedActivity removes the intent it returns, so each call uses up exactly one
		// start, and the class check fails at once if a opened some other screen.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Building the next activity on its own does not pause a, so performPause is called by
		// reflection to run a's onPause as on a device; resume undoes this later.
		ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
		T next = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return next;
	}

	static void resume(Activity a)
	{
		// Calls the framework's hidden performResume(followedByPause, reason) so that onResume
		// runs on the screen open paused; the parameter list must match the Android level the
		// tests run on, or ReflectionHelpers throws.
		ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
				ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
		idle();
	}

	static void actionButton(Activity a)
	{
		View button = a.findViewById(R.id.abs_action_layout);
		// The assert makes the helper fail on screens that hide the action layout, such as step
		// three of a release, instead of clicking a view that is not shown.
		assertTrue(button.isShown());
		button.performClick();
		idle();
	}

	static void drawer(MainActivity main, int item)
	{
		main.findViewById(item).performClick();
		idle();
	}

	/** Picks a day in the calendar dialog that is showing; false if the day can't be picked. */
	static boolean pickDay(String day)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		CalendarPickerView picker = (CalendarPickerView) dialog.findViewById(R.id.calendar_view);
		// Cells are matched with Date.equals on their tags, so DateUtils.getCalendar must give the
		// very instant, to the millisecond, that the picker uses for the day.
		Date date = DateUtils.getCalendar(day).getTime();
		for (int m = 0; m < picker.getCount(); m++)
		{
			// Each item of the picker is scrolled to in turn so that its cells are laid out and
			// can be searched; the loop stops at the first item with a visible cell for the day.
			picker.setSelection(m);
			idle();
			View cell = TestSupport.find(picker, v -> date.equals(v.getTag()) && v.getVisibility() == View.VISIBLE);
			if (cell != null)
			{
				cell.performClick();
				idle();
				// The dialog closes only when the click is accepted, so a day the picker refuses
				// leaves it open and gives false; a later pickDay can still try another day in the
				// same dialog.
				return !dialog.isShowing();
			}
		}
		return false;
	}

	/** Step one: the rent mode row, the day price and the lease; Next. Step two: the nearby place at row place; Next. */
	static void rentAndPlace(ReleaseCarportActivity a, int mode, String dayPrice, int place) throws Exception
	{
		((ListView) a.findViewById(R.id.rent_mode_list)).getChildAt(mode).performClick();
		type(a, R.id.rent_per_day, dayPrice);
		a.findViewById(R.id.check_license).performClick();
		actionButton(a);
		// The nearby list fills only once the place search has answered, and it must hold more
		// than place rows, or getChildAt(place) below gives null.
		TestSupport.waitFor(() -> {
			ListView l = (ListView) a.findViewById(R.id.nearby_list);
			return l != null && l.getChildCount() > place;
		}, 10000);
		((ListView) a.findViewById(R.id.nearby_list)).getChildAt(place).performClick();
		actionButton(a);
	}

	static void dates(ReleaseCarportActivity a, String begin, String end)
	{
		// The begin day is picked first because the end calendar then refuses days before it, as
		// ReleaseRulesTest shows.
		a.findViewById(R.id.release_carport_begin_date).performClick();
		idle();
		assertTrue(pickDay(begin));
		a.findViewById(R.id.release_carport_end_date).performClick();
		idle();
		assertTrue(pickDay(end));
	}

	/** Submits step three, confirms, and comes back to the main screen when the release has ended. */
	static void submit(ReleaseCarportActivity a, Activity back) throws Exception
	{
		a.findViewById(R.id.submit_carport).performClick();
		idle();
		// Submitting opens a confirmation dialog; after its OK the helper waits up to ten seconds
		// for the release screen to finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		TestSupport.waitFor(() -> a.isFinishing(), 10000);
		resume(back);
	}

	/** A whole-time carport at the nearby place of row 1, released through the three steps; back on my rent-out. */
	static String releaseWholeTime(MainActivity main) throws Exception
	{
		actionButton(main);
		ReleaseCarportActivity a = open(main, ReleaseCarportActivity.class);
		rentAndPlace(a, 1, "10", 1);
		// The name is read from ReleaseHelper after step two has set the place, and the rent-out
		// list is then searched for it.
		String name = ReleaseHelper.getCarportInfoPo().name;
		dates(a, DateUtils.getCertainDate(1), DateUtils.getCertainDate(20));
		submit(a, main);
		// After a submit the main screen shows my rent-out list, so the new carport's name
		// appearing there marks the release as done.
		TestSupport.waitFor(() -> page(main).contains(name), 10000);
		return name;
	}

	/** The detail of my carport at this row of my rent-out list. */
	static SharedFragmentActivity openMine(MainActivity main, int row) throws Exception
	{
		ListView list = (ListView) main.findViewById(R.id.listView);
		list.getChildAt(row).findViewById(R.id.parkingDetail).performClick();
		SharedFragmentActivity detail = open(main, SharedFragmentActivity.class);
		TestSupport.waitFor(() -> texts(detail.findViewById(R.id.abs_action_layout)).size() > 0, 10000);
		return detail;
	}

	/** Picks this row of the owner's menu under the action button. */
	static void ownerMenu(Activity detail, int row)
	{
		actionButton(detail);
		// The menu is a popup window, found as the application's latest one; the tests use row 0
		// to edit, row 1 to take off or put back on, and row 2 to delete.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		menu.performItemClick(TestSupport.row(menu, row), row, row);
		idle();
	}

	@Test
	public void releaseACarportThroughItsThreeSteps() throws Exception
	{
		MainActivity main = mainLoggedIn();
		actionButton(main);
		ReleaseCarportActivity a = open(main, ReleaseCarportActivity.class);
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of("发布车位", "下一步")));

		// 错时出租, 日租金, 租赁协议
		((ListView) a.findViewById(R.id.rent_mode_list)).getChildAt(0).performClick();
		// 12.5 has one decimal, the most the price check accepts, and it is the price the map
		// check looks for at the end.
		type(a, R.id.rent_per_day, "12.5");
		a.findViewById(R.id.check_license).performClick();
		a.findViewById(R.id.link_license).performClick();
		// The lease link opens a web page, which is finished and followed by resuming a, the same
		// pairing that follows a submit.
		WebViewActivity lease = open(a, WebViewActivity.class);
		assertTrue(texts(lease.getWindow().getDecorView()).contains("租赁协议"));
		assertEquals("http://carport-rules.example/rule.html", shadowOf((WebView) lease.findViewById(R.id.webView)).getLastLoadedUrl());
		lease.finish();
		resume(a);
		actionButton(a);

		// 地图页附近列表里的地点
		TestSupport.waitFor(() -> {
			ListView l = (ListView) a.findViewById(R.id.nearby_list);
			return l != null && l.getChildCount() > 2;
		}, 10000);
		assertTrue(texts(a.getWindow().getDecorView()).contains("车位位置"));
		((ListView) a.findViewById(R.id.nearby_list)).getChildAt(2).performClick();
		assertEquals("高新科技大厦", ReleaseHelper.getCarportInfoPo().name);
		actionButton(a);

		// 日期, 星期, 每天的时段 (滚轮)
		String begin = DateUtils.getCertainDate(1), end = DateUtils.getCertainDate(30);
		assertFalse(a.findViewById(R.id.abs_action_layout).isShown());
		dates(a, begin, end);
		a.findViewById(R.id.monday).performClick();
		a.findViewById(R.id.wednesday).performClick();
		a.findViewById(R.id.begin_time).performClick();
		idle();
		WheelTimePicker picker = (WheelTimePicker) a.getFragmentManager().findFragmentByTag("dialog");
		View wheels = picker.getDialog().getWindow().getDecorView();
		((WheelView) wheels.findViewById(R.id.begin_hours)).setCurrentItem(9, true);
		((WheelView) wheels.findViewById(R.id.end_hours)).setCurrentItem(20, true);
		wheels.findViewById(R.id.set_time).performClick();
		idle();
		assertTrue(texts(a.getWindow().getDecorView()).containsAll(List.of(begin, end, "09:30", "20:00")));
		submit(a, main);
		assertEquals("车位发布成功", toast());

		// 我的出租, 以及地图上
		assertTrue(content(main) instanceof MyRentOutListFragment);
		TestSupport.waitFor(() -> page(main).containsAll(List.of("高新科技大厦", "已发布", "目前有0个订单")), 10000);
		drawer(main, R.id.home);
		TestSupport.waitFor(() -> {
			// The map's grouped carports are null until they have loaded, so the loop then sees an
			// empty list and polls again.
			for (List<CarportPo> group : MapHelper.getGroupedCarports() == null ? List.<List<CarportPo>>of() : MapHelper.getGroupedCarports().values())
			{
				for (CarportPo c : group)
				{
					// 12.5 is exact as a float, so the == compare holds; Monday and Wednesday
					// clicked above must come back as weekdays 1 and 3.
					if ("高新科技大厦".equals(c.obj.name) && c.obj.price == 12.5f && c.obj.dayOfWeek.equals(List.of(1, 3))
							&& "09:30".equals(c.obj.startTime) && "20:00".equals(c.obj.endTime))
					{
						return true;
					}
				}
			}
			return false;
		}, 10000);
	}

	@Test
	public void batchReleaseOnceSwitchedOnInAbout() throws Exception
	{
		MainActivity main = mainLoggedIn();
		main.findViewById(R.id.about).performClick();
		SharedFragmentActivity about = open(main, SharedFragmentActivity.class);
		about.findViewById(R.id.imageView).performClick();
		assertEquals("已开启车位批量发布功能", toast());
		about.finish();
		resume(main);

		actionButton(main);
		ReleaseCarportActivity a = open(main, ReleaseCarportActivity.class);
		rentAndPlace(a, 1, "8", 1);
		dates(a, DateUtils.getCertainDate(1), DateUtils.getCertainDate(10));
		// 99999999999 is more than an int holds (2147483647); the count is refused with a message
		// and the screen stays on step three for another try.
		type(a, R.id.parkingCountEditText, "99999999999");
		a.findViewById(R.id.submit_carport).performClick();
		assertEquals("请输入正确的车位数量", toast());
		type(a, R.id.parkingCountEditText, "3");
		submit(a, main);
		TestSupport.waitFor(() -> ((ListView) main.findViewById(R.id.listView)).getCount() == 3, 10000);
	}

	@Test
	public void myRentOutListShowsOnlyMyCarportsWithTheirStates() throws Exception
	{
		// 另一位用户的车位不在我的列表里
		TestSupport.release("{\"type\":1,\"name\":\"科兴科学园\",\"address\":\"科苑路15号\",\"price\":5,"
				+ "\"location\":{\"coordinates\":[113.9548,22.5469]},\"startDate\":\"" + DateUtils.getCertainDate(1) + "\",\"endDate\":\"" + DateUtils.getCertainDate(9) + "\"}");
		MainActivity main = mainLoggedIn();
		String name = releaseWholeTime(main);
		drawer(main, R.id.home);
		drawer(main, R.id.rentout);
		TestSupport.waitFor(() -> page(main).containsAll(List.of(name, "已发布", "目前有0个订单", "查看订单")), 10000);
		// Only the user's own carport is listed, although the other user's carport was released
		// first.
		assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getCount());
		assertFalse(main.findViewById(R.id.orderButton).isEnabled());
	}

	@Test
	public void ownerEditsTakesOffPutsBackOnAndDeletes() throws Exception
	{
		MainActivity main = mainLoggedIn();
		releaseWholeTime(main);

		// 编辑: 日租金 10 -> 15, 详情随后重新加载
		SharedFragmentActivity detail = openMine(main, 0);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("车位详情", "编辑", "10.0元/天")));
		ownerMenu(detail, 0);
		// The intent is peeked, not taken, so open below still finds the start, and receiveResult
		// can later answer that same request.
		Intent edit = shadowOf(detail).peekNextStartedActivityForResult().intent;
		ReleaseCarportActivity a = open(detail, ReleaseCarportActivity.class);
		EditText dayPrice = (EditText) a.findViewById(R.id.rent_per_day);
		assertEquals("10.0", dayPrice.getText().toString());
		dayPrice.setText("15");
		// When editing, the lease box comes up unticked, so it is ticked again; a click toggles
		// it.
		a.findViewById(R.id.check_license).performClick();
		actionButton(a);
		TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.nearby_list)).getChildCount() > 1, 10000);
		actionButton(a);
		assertTrue(texts(a.getWindow().getDecorView()).contains("完成编辑"));
		submit(a, detail);
		assertEquals("车位编辑成功", toast());
		// The detail started the edit for a result, and delivering RESULT_OK makes it load again,
		// so the new price shows.
		shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("15.0元/天"), 10000);

		// 下线, 上线, 删除; 列表随之刷新
		ownerMenu(detail, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		TestSupport.waitFor(() -> detail.isFinishing() && page(main).contains("已下架"), 10000);
		resume(main);
		SharedFragmentActivity offline = openMine(main, 0);
		ownerMenu(offline, 1);
		TestSupport.waitFor(() -> offline.isFinishing() && page(main).contains("已发布"), 10000);
		resume(main);
		SharedFragmentActivity online = openMine(main, 0);
		// Putting the carport back on needed no dialog, but deleting it does, and afterwards the
		// list is empty.
		ownerMenu(online, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
		TestSupport.waitFor(() -> online.isFinishing() && ((ListView) main.findViewById(R.id.listView)).getCount() == 0, 10000);
		assertEquals("删除成功", toast());
	}

	@Test
	public void theOrdersOfMyCarportAndAnOrderSeenAsTheSeller() throws Exception
	{
		MainActivity main = mainLoggedIn();
		String name = releaseWholeTime(main);
		String parkId = ((ParkingPo) ((ListView) main.findViewById(R.id.listView)).getAdapter().getItem(0))._id;

		// 另一位用户租下并付款 (经服务器的接口)
		String buyer = TestSupport.newUser(PASSWORD);
		String session = TestSupport.session(buyer, PASSWORD);
		// The buyer's session places the order directly on the server for days two to twenty,
		// inside the one-to-twenty range that was released.
		TestSupport.api("POST", "/order/submit", session, "parking=" + parkId + "&startDate=" + DateUtils.getCertainDate(2)
				+ "&endDate=" + DateUtils.getCertainDate(20) + "&rent_type=1");
		String[] orderId = new String[1];
		TestSupport.waitFor(() -> {
			JsonObject o = TestSupport.orders(session).get(0).getAsJsonObject();
			orderId[0] = o.get("id").getAsString();
			// The buyer's first order is polled until its orderState reads -1, and only then is it
			// paid.
			return o.get("orderState").getAsInt() == -1;
		}, 15000);
		JsonObject pay = TestSupport.pay(session, orderId[0]);

		// 我的出租: 已租出, 1 个订单; 查看订单; 订单详情
		drawer(main, R.id.home);
		drawer(main, R.id.rentout);
		TestSupport.waitFor(() -> page(main).containsAll(List.of(name, "已租出", "目前有1个订单")), 10000);
		main.findViewById(R.id.orderButton).performClick();
		SharedFragmentActivity orders = open(main, SharedFragmentActivity.class);
		String orderNo = pay.get("order_no").getAsString();
		TestSupport.waitFor(() -> texts(orders.getWindow().getDecorView()).containsAll(List.of("车位订单", "1个", orderNo,
				"发生金额：" + pay.get("amount_need_pay").getAsFloat() + "元")), 10000);
		ListView list = (ListView) orders.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		SharedFragmentActivity order = open(orders, SharedFragmentActivity.class);
		assertTrue(content(order) instanceof OrderDetailFragment);
		assertTrue(texts(order.getWindow().getDecorView()).containsAll(List.of("订单详情", "联系买家")));
	}
}
