/*
 * Robolectric tests that check the owner's money screens: the balance page, the account records,
 * the withdraw form and the withdrawal record list. They drive the app's views and also call the
 * server through TestSupport. Most tests first create a fresh user and call rentOut, which has a
 * second user rent and pay for two of that owner's carports. This leaves 20 settled and 20 pending
 * on the owner's account. The static helpers at the bottom wait for views, open the withdraw
 * screen and collect toasts; each test builds its own users, so the tests do not depend on one
 * another.
 */
package com.landevex.business.accounts;

import static com.landevex.TestSupport.api;
import static com.landevex.TestSupport.content;
import static com.landevex.TestSupport.json;
import static com.landevex.TestSupport.next;
import static com.landevex.TestSupport.refusal;
import static com.landevex.TestSupport.row;
import static com.landevex.TestSupport.rows;
import static com.landevex.TestSupport.session;
import static com.landevex.TestSupport.text;
import static com.landevex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.withdraw.WithdrawFragment;
import com.landevex.business.withdraw.WithdrawRecordListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest
{
	/**
	 * Every user made here gets this password, so rentOut and the tests can open sessions or log
	 * in as either side.
	 */
	static final String PW = "secret8";

	@Test
	public void balancePageShowsWhatTheServerSettled() throws Exception
	{
		String owner = TestSupport.newUser(PW);
		MainActivity main = TestSupport.start();
		TestSupport.login(owner, PW);
		// After rentOut the owner has one lease that started today, which is settled, and one that
		// starts tomorrow, which is pending, each worth 20. So the total reads 20.0 and the
		// pending hint also reads 20.0.
		rentOut(owner);
		main.findViewById(R.id.balance).performClick();
		// The figure arrives from the server some time after the tap, so this polls for up to 10 s
		// for the exact text instead of reading it once.
		TextView total = waitForText(main, R.id.totalAccounts, "20.0元");
		assertEquals("未到账金额: 20.0 元", text(main, R.id.hintAccounts));
		assertTrue(total.isShown());
	}

	/** A link opens the balance page before any login: withdraw waits for a balance, and the server's refusal leaves the page as it is. */
	@Test
	public void balancePageWithoutAUserKeepsWithdrawShut() throws Exception
	{
		// The server must be answering before the page starts, so that the refusal this test sees
		// comes from the server.
		TestSupport.waitForServer();
		Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra(MainActivity.SPECIFIED_PAGE_KEY, MainActivity.SPECIFIED_PAGE_BALANCE);
		// The extra makes MainActivity open straight on the balance page, with nobody logged in.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
		// The text is read before the tap, so the check at the end proves that the refusal changed
		// nothing.
		String shown = text(main, R.id.totalAccounts);
		main.findViewById(R.id.withDraw).performClick();
		// This gives any request started by the tap, and its answer, a second to arrive before the
		// checks.
		TestSupport.settle(1000);
		// No activity was started, so the withdraw screen never opened.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(content(main) instanceof AccountFragment);
		assertEquals(shown, text(main, R.id.totalAccounts));
	}

	@Test
	public void accountRecordsShowIncomeAndPayment() throws Exception
	{
		String owner = TestSupport.newUser(PW);
		MainActivity main = TestSupport.start();
		TestSupport.login(owner, PW);
		String renter = rentOut(owner);
		main.findViewById(R.id.balance).performClick();
		TestSupport.idle();
		main.findViewById(R.id.accountDetail).performClick();
		// The owner's two rental incomes are expected as two rows, each +20.0. The time column
		// must match a year-month-day pattern.
		ListView list = rows(next(main), R.id.list, 2);
		assertEquals("车位被租用得到租金", text(row(list, 0), R.id.title));
		assertEquals("收入 +20.0元", text(row(list, 0), R.id.amount));
		assertEquals(" +20.0元", text(row(list, 1), R.id.detail));
		assertTrue(text(row(list, 1), R.id.time).matches("\\d{4}年\\d+月\\d+日"));

		// The same main screen switches user, so the record screen now lists the renter's two
		// payments as -20.0 each.
		TestSupport.login(renter, PW);
		main.findViewById(R.id.accountDetail).performClick();
		list = rows(next(main), R.id.list, 2);
		assertEquals("支付车位租金", text(row(list, 0), R.id.title));
		assertEquals("支出 -20.0元", text(row(list, 0), R.id.amount));
		assertEquals(" -20.0元", text(row(list, 0), R.id.detail));
	}

	@Test
	public void withdrawAllToAlipayShowsInWithdrawalRecords() throws Exception
	{
		String owner = TestSupport.newUser(PW);
		MainActivity main = TestSupport.start();
		TestSupport.login(owner, PW);
		rentOut(owner);
		main.findViewById(R.id.balance).performClick();
		waitForText(main, R.id.totalAccounts, "20.0元");
		main.findViewById(R.id.withDraw).performClick();
		Activity withdraw = next(main);
		type(withdraw, R.id.name, "张三");
		type(withdraw, R.id.account, "zhangsan@example.com");
		// The check-all box copies the whole balance into the amount field: 20.0 here.
		withdraw.findViewById(R.id.checkAll).performClick();
		assertEquals("20.0", text(withdraw, R.id.amount));
		withdraw.findViewById(R.id.submit).performClick();
		// The success dialog appears only after the server replies, so the test waits up to 10 s
		// for it to show.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals(withdraw.getString(R.string.widthdraw_success), text(done.getWindow().getDecorView(), R.id.common_dialog_message_tv));
		// Confirming the dialog swaps the same activity's content to the record list, where the
		// new withdrawal still shows as being processed.
		done.findViewById(R.id.common_dialog_btn_ok).performClick();
		ListView list = rows(withdraw, R.id.listView, 1);
		assertTrue(content(withdraw) instanceof WithdrawRecordListFragment);
		assertEquals("20.0元", text(row(list, 0), R.id.amount));
		assertEquals("系统处理中", text(row(list, 0), R.id.state));
	}

	/** The form's own checks stop the request; the server's codes 10000-10003 end in the form's messages. */
	@Test
	public void withdrawFormChecksFieldsAndNamesServerRefusals() throws Exception
	{
		TestSupport.login(TestSupport.newUser(PW), PW);
		// A balance of 0 means that any well-formed positive amount is more than the balance.
		Activity withdraw = openWithdraw(0f);
		TextView name = (TextView) withdraw.findViewById(R.id.name);
		TextView account = (TextView) withdraw.findViewById(R.id.account);
		TextView amount = (TextView) withdraw.findViewById(R.id.amount);
		// Each submit waits for one new toast, so every step fixes one field and expects the next
		// message in turn.
		assertEquals("请输入收款人姓名", submit(withdraw));
		name.setText("张三");
		assertEquals("请输入收款人支付宝账号", submit(withdraw));
		account.setText("13800000000");
		// The amount is still empty here. Next, 1.25 has two decimal places, so it gets the same
		// message.
		assertEquals("提现金额只能输入元或角", submit(withdraw));
		amount.setText("1.25");
		assertEquals("提现金额只能输入元或角", submit(withdraw));
		// The amount 1.2 has the right form, but the balance is 0.
		amount.setText("1.2");
		assertEquals("余额不足", submit(withdraw));
		amount.setText("0");
		assertEquals("提现金额错误", submit(withdraw));
		amount.setText("5");
		// A name made of digits, and then an account that is neither a phone number nor an email,
		// each get their own message.
		name.setText("123");
		assertEquals("支付宝姓名错误", submit(withdraw));
		name.setText("张三");
		account.setText("zhangsan");
		assertEquals("支付宝账号错误", submit(withdraw));
	}

	/** A withdrawal takes from balance and total, never more than the balance, and keeps the Alipay account for the next one. */
	@Test
	public void withdrawalTakesFromBalanceAndKeepsTheAccount() throws Exception
	{
		String owner = TestSupport.newUser(PW);
		String session = session(owner, PW);
		rentOut(owner);
		// Takes 12.5 from the settled 20, which leaves a balance of 7.5. The total falls from 40
		// to 27.5.
		api("POST", "/user/withdraw", session, "aliPayName=张三&aliPayAccount=13800000000&amount=12.5");
		// An amount of 8 is more than the 7.5 left, so the server answers with code 10001 and
		// changes nothing.
		assertTrue(refusal("POST", "/user/withdraw", session, "aliPayName=张三&aliPayAccount=13800000000&amount=8").contains("10001"));
		// An amount with three decimal places is refused with code 10000.
		assertTrue(refusal("POST", "/user/withdraw", session, "aliPayName=张三&aliPayAccount=13800000000&amount=1.005").contains("10000"));
		JsonObject user = json(api("GET", "/user", session, null)).getAsJsonObject("user");
		assertEquals(7.5f, user.get("balance").getAsFloat(), 0f);
		assertEquals(27.5f, user.get("amount").getAsFloat(), 0f);
		// Only the first request made a record; the two refusals left none.
		assertEquals(1, json(api("GET", "/user/withdraw", session, null)).getAsJsonArray("records").size());

		TestSupport.login(owner, PW);
		// The screen opens with the remaining 7.5, as AccountFragment passes it.
		Activity withdraw = openWithdraw(7.5f);
		// An account is already saved, so the name row is hidden and the account field is filled
		// in. The change-account button clears the field and shows the name row again.
		assertEquals(View.GONE, withdraw.findViewById(R.id.nameLayout).getVisibility());
		assertEquals("13800000000", text(withdraw, R.id.account));
		withdraw.findViewById(R.id.changeAccount).performClick();
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.nameLayout).getVisibility());
		assertEquals("", text(withdraw, R.id.account));
	}

	/**
	 * Another user rents two of the owner's carports and pays (20 元 each): the lease from today
	 * settles into the balance, the one from tomorrow stays pending. Returns the renter's phone.
	 */
	static String rentOut(String owner) throws Exception
	{
		// Creates the renter, then opens one session for each side.
		String renter = TestSupport.newUser(PW), os = session(owner, PW), rs = session(renter, PW);
		LocalDate today = LocalDate.now();
		// A parkingCount of 2 makes release return two carports, each at 20 per day, available
		// from today to 30 days on.
		JsonArray parkings = TestSupport.release(os, "{\"type\":1,\"location\":{\"type\":\"Point\",\"coordinates\":[113.956,22.5442]},\"name\":\"科技园车位\","
				+ "\"address\":\"深圳市南山区\",\"price\":20,\"priceMonth\":0,\"parkingCount\":2,\"startDate\":\"" + today + "\",\"endDate\":\"" + today.plusDays(30) + "\"}");
		for (int i = 0; i < 2; i++)
		{
			String day = today.plusDays(i).toString();
			// Lease i covers a single day: i = 0 is today and i = 1 is tomorrow. That is why
			// exactly one lease settles now.
			api("POST", "/order/submit", rs, "parking=" + id(parkings.get(i)) + "&startDate=" + day + "&endDate=" + day + "&rent_type=1");
		}
		// 客服审核通过后才能支付
		JsonArray[] orders = new JsonArray[1];
		TestSupport.waitFor(() -> {
			orders[0] = TestSupport.orders(rs);
			for (JsonElement o : orders[0])
			{
				// Polls for up to 30 s until every order reports orderState -1; any other value
				// keeps the wait going. An empty list ends the wait at once.
				if (o.getAsJsonObject().get("orderState").getAsInt() != -1)
				{
					return false;
				}
			}
			return true;
		}, 30000);
		// Pays each order from the last poll, which is the list that met the condition.
		for (JsonElement o : orders[0])
		{
			TestSupport.pay(rs, id(o));
		}
		return renter;
	}

	static String id(JsonElement e)
	{
		// The server's _id field, read as a string.
		return e.getAsJsonObject().get("_id").getAsString();
	}

	/** The withdraw screen as AccountFragment starts it. */
	static Activity openWithdraw(float balance) throws Exception
	{
		Bundle b = new Bundle();
		// The key "balance", as a float, is what the withdraw fragment reads for the amount it may
		// take.
		b.putFloat("balance", balance);
		return TestSupport.openPage(WithdrawFragment.class, b);
	}

	static TextView waitForText(Activity a, int id, String text) throws Exception
	{
		// The view may not exist yet, so it is null-checked before its text is compared. Gives up
		// after 10 s.
		TestSupport.waitFor(() -> a.findViewById(id) != null && text.equals(text(a, id)), 10000);
		return (TextView) a.findViewById(id);
	}

	/** Taps submit and returns the toast it ends in. */
	static String submit(Activity withdraw) throws Exception
	{
		// The toast count is taken before the tap, so the wait ends only on a toast this submit
		// caused, not on an earlier one.
		int shown = ShadowToast.shownToastCount();
		withdraw.findViewById(R.id.submit).performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown, 10000);
		return TestSupport.toast();
	}
}
