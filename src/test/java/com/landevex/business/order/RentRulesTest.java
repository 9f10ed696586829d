/*
 * Checks the order rules a renter meets. It covers how the amount follows the rent type on the
 * order page, the pay page and the server, each wrong entry on the order page and its message,
 * logging in first and carrying on, and how rentals and the order detail change with the order
 * state. Private helpers reach the order page from a carport's detail, submit it after ticking the
 * agreement, and open the pay page with the same arguments my rentals passes. The server-side
 * steps come from RentFixtures and poll in real time. The state test waits on both a passed review
 * and a refused one.
 */
package com.landevex.business.order;

import static com.landevex.TestSupport.content;
import static com.landevex.TestSupport.orders;
import static com.landevex.TestSupport.row;
import static com.landevex.TestSupport.text;
import static com.landevex.TestSupport.texts;
import static com.landevex.TestSupport.toast;
import static com.landevex.TestSupport.type;
import static com.landevex.business.order.RentFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.login.LoginFragment;
import com.landevex.business.owner.user.UserManager;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.park.ParkingOrderFragment;
import com.landevex.business.park.PayRentFragment;
import com.landevex.business.po.OrderRecordListPo.OrderRecordPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.requestcarport.RequestCarportActivity;
import com.landevex.support.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentRulesTest
{
	/** The order page of a carport, reached from its detail. */
	private static Activity orderPage(ParkingPo carport) throws Exception
	{
		Activity detail = open(ParkDetailFragment.class, "intent_key_parking_detail", carport);
		detail.findViewById(R.id.button_rent).performClick();
		// Going through the detail's rent button gives the order page the carport as the app
		// passes it.
		return next(detail);
	}

	private static void submit(Activity order) throws Exception
	{
		order.findViewById(R.id.check_license).performClick();
		order.findViewById(R.id.button_pay_rent).performClick();
		// next launches the screen the order page returns to, which also empties the start queue
		// for the following step.
		next(order);
	}

	/** The payment page of an order, with the arguments my rentals gives it. */
	private static Activity payPage(JsonObject order) throws Exception
	{
		// The server's order JSON is read as OrderRecordPo to take the same fields that rentals
		// passes.
		OrderRecordPo o = parse(order, OrderRecordPo.class);
		Bundle b = new Bundle();
		b.putString("intent_key_order_id", o._id);
		b.putSerializable("intent_key_parking_detail", o.parking);
		b.putString("intent_key_parking_rent_start_time", o.startDate);
		b.putString("intent_key_parking_rent_end_time", o.endDate);
		b.putInt("intent_key_parking_rent_mode", o.rent_type);
		return open(PayRentFragment.class, b);
	}

	@Test
	public void theAmountFollowsTheRentTypeOnEveryPageAndOnTheServer() throws Exception
	{
		String start = DateUtils.getCertainDate(1);
		// by the month, on a carport that offers both
		ParkingPo both = release(carport(1, 10, 300, null));
		buyer();
		Activity order = orderPage(both);
		// Only a carport priced both by the day and by the month shows the mode choice.
		assertTrue(order.findViewById(R.id.select_rent_mode).isShown());
		order.findViewById(R.id.rent_by_month).performClick();
		type(order, R.id.select_rent_month_edittext, "2");
		// The end is the start moved two calendar months, and the total is 2 × 300.0 = 600.0.
		assertEquals(DateUtils.getCertainDate(start, 2, java.util.Calendar.MONTH), text(order, R.id.text_end_time));
		assertEquals("租金总额：600.0元", text(order, R.id.text_rent_money));
		submit(order);
		JsonObject monthly = orders(mySession()).get(0).getAsJsonObject();
		assertEquals(600, monthly.get("amount_need_pay").getAsDouble(), 0.001);
		// The pay page shows the monthly price in its own format, with a full-width comma.
		assertEquals("300.0元/月， 共600.0元", text(payPage(monthly), R.id.text_rent_money));
		// by the day, on weekdays only: the weekend between is left out of the days and the amount
		ParkingPo weekdays = release(carport(0, 10, 0, Arrays.asList(1, 2, 3, 4, 5)));
		// to Friday of the week after the start's, past a weekend; the Saturday after is not offered
		String monday = DateUtils.getFirstDateOfWeek(start);
		String end = DateUtils.getCertainDate(monday, 11);
		// countRentDay gives the expected count. For example, from a Tuesday start with monday the
		// Monday before it: Tuesday to Friday is 4 days, plus Monday to Friday is 5, making 9 days
		// and 90.0.
		int days = DateUtils.countRentDay(start, end, weekdays.dayOfWeek);
		order = orderPage(weekdays);
		order.findViewById(R.id.text_end_time).performClick();
		pickDate(DateUtils.getCertainDate(monday, 12));
		// The Saturday is not offered, so the tap leaves the end unset.
		assertEquals("请选择结束日期", text(order, R.id.text_end_time));
		pickDate(end);
		// The end is taken, and the toast says the days not offered in between were filtered out.
		assertEquals("已过滤不可选日期", toast());
		assertEquals(days + "天", text(order, R.id.text_rent_period));
		assertEquals("租金总额：" + (10f * days) + "元", text(order, R.id.text_rent_money));
		submit(order);
		JsonObject daily = orders(mySession()).get(0).getAsJsonObject();
		assertEquals(10f * days, daily.get("amount_need_pay").getAsDouble(), 0.001);
		assertEquals("10.0元/天, 共" + (10f * days) + "元", text(payPage(daily), R.id.text_rent_money));
	}

	@Test
	public void mistakesOnTheOrderPageEndInTheirOwnMessages() throws Exception
	{
		buyer();
		// offered two days (tomorrow and the day after), at least three, and one weekday later on off: the detail refuses it
		ParkingPo tight = carport(0, 10, 0, new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)));
		tight.dayOfWeek.remove(Integer.valueOf(LocalDate.now().plusDays(5).getDayOfWeek().getValue()));
		tight.leastDays = 3;
		tight.endDate = DateUtils.getCertainDate(2);
		// Only tomorrow and the day after are offered, but leastDays is 3, so the rent button
		// refuses.
		open(ParkDetailFragment.class, "intent_key_parking_detail", release(tight)).findViewById(R.id.button_rent).performClick();
		assertEquals("当前车位可用租期不足， 不能租用", toast());
		Activity order = orderPage(release(carport(1, 10, 300, null)));
		// With no end picked, submit stops at the end date before it checks the agreement.
		order.findViewById(R.id.button_pay_rent).performClick();
		assertEquals("请选择结束日期", toast());
		// the calendar offers no day before the start
		order.findViewById(R.id.text_end_time).performClick();
		// Today is before the start, so the tap leaves the dialog open and no end chosen.
		pickDate(DateUtils.getDate());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请选择结束日期", text(order, R.id.text_end_time));
		pickDate(DateUtils.getCertainDate(2));
		order.findViewById(R.id.button_pay_rent).performClick();
		// Now the end is set but the agreement is not ticked.
		assertEquals("请先同意租赁协议", toast());
		order.findViewById(R.id.rent_by_month).performClick();
		EditText months = (EditText) order.findViewById(R.id.select_rent_month_edittext);
		months.setText("2"); // a valid count, then a wrong one: its end date goes too
		months.setText("0");
		// A count of 0 is refused.
		assertEquals("请输入正确的月数", toast());
		months.setText("5"); // the carport is offered for 120 days
		// Five months run past the 120 days on offer.
		assertEquals("租用月数超出车位可租期限", toast());
		months.setText("");
		// An empty field asks for a count.
		assertEquals("请输入租用月数", toast());
		order.findViewById(R.id.check_license).performClick();
		order.findViewById(R.id.button_pay_rent).performClick();
		// The bad counts cleared the end date, so even with the agreement ticked, submit stops at
		// the end date.
		assertEquals("请选择结束日期", toast());
		// None of these attempts reached the server.
		assertEquals(0, orders(mySession()).size());
	}

	@Test
	public void loggedOutRentersLogInFirstAndCarryOn() throws Exception
	{
		String phone = TestSupport.newUser("secret1");
		UserManager.getInstance().logout();
		// settle lets the logout finish before the detail opens.
		TestSupport.settle(200);
		Activity detail = open(ParkDetailFragment.class, "intent_key_parking_detail", release(carport(1, 10, 0, null)));
		detail.findViewById(R.id.button_rent).performClick();
		assertEquals("请先登录后在完成租用", toast());
		// While logged out, the rent button opens the login page instead of the order page.
		Activity login = next(detail);
		assertTrue(content(login) instanceof LoginFragment);
		type(login, R.id.tv_accout, phone);
		type(login, R.id.tv_password, "secret1");
		login.findViewById(R.id.button_login).performClick();
		TestSupport.waitFor(login::isFinishing, 10000);
		// Once login finishes, the detail goes on to start the order page.
		assertTrue(content(next(detail)) instanceof ParkingOrderFragment);
		// a request for a carport waits for the login in the same way
		UserManager.getInstance().logout();
		MainActivity main = TestSupport.start();
		RequestCarportActivity.requestCarport(main);
		// While logged out, requestCarport starts login for a result under
		// REQUEST_RENT_UI_TO_LOGIN.
		org.robolectric.shadows.ShadowActivity.IntentForResult toLogin = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainActivity.REQUEST_RENT_UI_TO_LOGIN, toLogin.requestCode);
		login = launch(toLogin.intent);
		type(login, R.id.tv_accout, phone);
		type(login, R.id.tv_password, "secret1");
		login.findViewById(R.id.button_login).performClick();
		TestSupport.waitFor(login::isFinishing, 10000);
		// Clears main's queue before the result arrives, so next sees only what main starts in
		// answer to it.
		forgetStarted(main);
		// Hands the login's result to main as the answer to that request code.
		Shadows.shadowOf(main).callOnActivityResult(toLogin.requestCode, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
		assertTrue(next(main) instanceof RequestCarportActivity);
	}

	@Test
	public void myRentalsAndTheOrderDetailBranchOnTheOrderState() throws Exception
	{
		// Three fresh carports give each order its own carport, except the refused order, which
		// repeats c.
		ParkingPo a = release(carport(1, 10, 0, null)), b = release(carport(1, 10, 0, null)), c = release(carport(1, 10, 0, null));
		buyer();
		String tomorrow = DateUtils.getCertainDate(1), after = DateUtils.getCertainDate(3);
		String waitPay = submitAndGetId(b, tomorrow, after);
		String paid = submitAndGetId(c, tomorrow, after);
		// the same days of c, asked for while c is held for the order before
		String refused = submitAndGetId(c, tomorrow, after);
		// Polled directly, because awaitReview fails the test on any outcome other than a pass.
		TestSupport.waitFor(() -> order(mySession(), refused).get("orderState").getAsInt() != -3, 30000);
		assertEquals("审核失败：车位已下架或已被预定", order(mySession(), refused).get("orderStateDesc").getAsString());
		RentFixtures.pay(mySession(), paid);
		awaitReview(mySession(), waitPay);
		// Paid through the API without completing the charge, so the order stays waiting for
		// payment.
		TestSupport.api("POST", "/order/pay", mySession(), "channel=wx&id=" + waitPay);
		MainActivity main = TestSupport.start();
		submitAndGetId(a, tomorrow, after); // reviewed 5 s later
		ListView list = openRentals(main, 4);
		// newest first: waiting for review, refused, paid, waiting for payment
		String[][] rows = { { "待审核", null }, { "审核失败：车位已下架或已被预定", "stateBlue" }, { "支付成功", "stateGreen" }, { "待支付", "stateBlue" } };
		for (int i = 0; i < rows.length; i++)
		{
			View row = row(list, i);
			List<String> texts = texts(row);
			assertTrue(texts.toString(), texts.contains(rows[i][0]));
			String[] labels = { "stateBlue", "stateGreen", "stateWrite" };
			int[] ids = { R.id.stateBlue, R.id.stateGreen, R.id.stateWrite };
			for (int j = 0; j < ids.length; j++)
			{
				// Each label must be visible exactly when it is the expected one.
				assertEquals(labels[j] + " of row " + i, labels[j].equals(rows[i][1]), row.findViewById(ids[j]).getVisibility() == View.VISIBLE);
			}
		}
		tapRow(list, 0);
		Activity detail = next(main);
		assertEquals("客服正在确认订单信息，确认后可支付", text(detail, R.id.orderDesc));
		assertTrue(detail.findViewById(R.id.deleteOrder).isShown());
		assertFalse(detail.findViewById(R.id.connectSeller).isShown());
		tapRow(list, 1);
		detail = next(main);
		assertEquals("审核失败：车位已下架或已被预定", text(detail, R.id.orderDesc));
		assertTrue(detail.findViewById(R.id.deleteOrder).isShown());
		tapRow(list, 2);
		detail = next(main);
		// The paid order runs from tomorrow to the day after next: 3 days, counting both ends.
		assertEquals("距离租期结束还有: 3 天", text(detail, R.id.orderDesc));
		assertTrue(detail.findViewById(R.id.connectSeller).isShown());
		assertFalse(detail.findViewById(R.id.deleteOrder).isShown());
		tapRow(list, 3);
		assertTrue(content(next(main)) instanceof PayRentFragment);
		// once the lease has begun, the days left count today: today to the day after tomorrow is 3
		JsonObject begun = order(mySession(), paid);
		// Only the local JSON is changed; the detail page reads the order from its arguments.
		begun.addProperty("startDate", DateUtils.getDate());
		begun.addProperty("endDate", DateUtils.getCertainDate(2));
		detail = open(OrderDetailFragment.class, "intent_key_parking_order_info", parse(begun, OrderRecordPo.class));
		assertEquals("距离租期结束还有: 3 天", text(detail, R.id.orderDesc));
		// the carport detail of an order keeps the order's texts when its carport arrives
		OrderRecordPo paidOrder = parse(order(mySession(), paid), OrderRecordPo.class);
		detail = open(ParkDetailFragment.class, "intent_key_parking_order_info", paidOrder);
		// Waits for the carport to load, so the check would catch it overwriting the order's
		// texts.
		TestSupport.settle(1000);
		assertEquals("订单号：" + paidOrder.order_no, text(detail, R.id.text_rent_type));
	}

	private static String submitAndGetId(ParkingPo carport, String start, String end) throws Exception
	{
		// RentFixtures.submit is named in full because this class's own submit(Activity) hides the
		// statically imported method of that name. The amount is 10 a day times the days counted
		// with a null weekday list, as these carports carry none. Tomorrow to day 3 is 3 days, so
		// 30.
		return RentFixtures.submit(mySession(), carport, start, end, 10f * DateUtils.countRentDay(start, end, null)).get("_id").getAsString();
	}
}
