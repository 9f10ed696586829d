/*
 * Walks whole rental journeys through the screens against the server. They cover renting from a
 * carport's detail, the empty rentals list, paying after review, a paid order's detail with
 * deleting an unreviewed order and the seller's receipts, and requesting a carport then cancelling
 * the request. Each test releases carports under fresh users and logs in a new buyer. It then
 * moves between screens with next, which launches whatever the previous screen started. Server
 * state is read back through TestSupport.orders and the API to confirm what the screens sent.
 * Review and payment poll in real time, so these tests are slow and need the server's review to
 * pass.
 */
package com.landevex.business.order;

import static com.landevex.TestSupport.content;
import static com.landevex.TestSupport.orders;
import static com.landevex.TestSupport.row;
import static com.landevex.TestSupport.rows;
import static com.landevex.TestSupport.text;
import static com.landevex.TestSupport.texts;
import static com.landevex.TestSupport.toast;
import static com.landevex.business.order.RentFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.landevex.MainActivity;
import com.landevex.R;
import com.landevex.TestSupport;
import com.landevex.business.map.MapFragment;
import com.landevex.business.park.ParkDetailFragment;
import com.landevex.business.park.ParkingOrderFragment;
import com.landevex.business.park.PayRentFragment;
import com.landevex.business.po.OrderRecordListPo;
import com.landevex.business.po.ParkingPo;
import com.landevex.business.requestcarport.RequestCarportActivity;
import com.landevex.support.util.DateUtils;
import com.landevex.support.widget.CommonEmptyView;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentJobsTest
{
	@Test
	public void rentACarportFromItsDetail() throws Exception
	{
		// Type 1 at 10 a day, with no monthly price and no weekday list.
		ParkingPo carport = release(carport(1, 10, 0, null));
		buyer();
		Activity detail = open(ParkDetailFragment.class, "intent_key_parking_detail", carport);
		detail.findViewById(R.id.button_rent).performClick();
		// The rent button starts the order page, and next launches it.
		Activity order = next(detail);
		assertTrue(content(order) instanceof ParkingOrderFragment);
		assertEquals(DateUtils.getCertainDate(1), text(order, R.id.text_start_time));
		order.findViewById(R.id.text_end_time).performClick();
		// from tomorrow, when the carport is first offered, to the day after the next
		pickDate(DateUtils.getCertainDate(3));
		// Both ends count, tomorrow through the day after next: 3 days, and 3 × 10.0 = 30.0.
		assertEquals("3天", text(order, R.id.text_rent_period));
		assertEquals("租金总额：30.0元", text(order, R.id.text_rent_money));
		order.findViewById(R.id.link_license).performClick();
		Activity lease = next(order);
		assertEquals("租赁协议", lease.getTitle());
		assertEquals("http://parking-app.example/rule.html", shadowOf((WebView) lease.findViewById(R.id.webView)).getLastLoadedUrl());
		// The agreement must be ticked, or submitting stops with a message.
		order.findViewById(R.id.check_license).performClick();
		order.findViewById(R.id.button_pay_rent).performClick();
		// Submitting returns to the main screen, which lists the new order as awaiting review.
		Activity main = next(order);
		assertEquals("客服正在确认订单，确认后可支付，请注意短信通知", toast());
		ListView list = rows(main, R.id.list, 1);
		List<String> row = texts(row(list, 0));
		assertTrue(row.toString(), row.contains(carport.name) && row.contains("待审核"));
		// The server holds the client's amount and -3, the unreviewed state.
		JsonObject saved = orders(mySession()).get(0).getAsJsonObject();
		assertEquals(30.0, saved.get("amount_need_pay").getAsDouble(), 0.001);
		assertEquals(-3, saved.get("orderState").getAsInt());
	}

	@Test
	public void myRentalsOfANewUserOfferToGoRenting() throws Exception
	{
		buyer();
		MainActivity main = TestSupport.start();
		openRentals(main, 0);
		CommonEmptyView empty = ((RentParkingListFragment) content(main)).getEmptyView();
		// The empty view first shows a progress bar, so its texts are checked only once loading is
		// done.
		TestSupport.waitFor(() -> !empty.findViewById(R.id.common_empty_view_loading_pb).isShown(), 10000);
		List<String> texts = texts(empty);
		assertTrue(texts.toString(), texts.contains("还没有租用记录，去租个车位吧") && texts.contains("去租车位"));
		TestSupport.frames(main, 3000, 300); // the drawer, open since the start, slides shut
		// The guide button replaces the content of the same activity with the map page.
		empty.getGuideBtn().performClick();
		TestSupport.settle(200);
		assertTrue(content(main) instanceof MapFragment);
	}

	@Test
	public void payForAReviewedOrder() throws Exception
	{
		ParkingPo carport = release(carport(1, 10, 0, null));
		buyer();
		// Two days at 10 a day, so the amount sent is 20.
		JsonObject submitted = submit(mySession(), carport, DateUtils.getCertainDate(1), DateUtils.getCertainDate(2), 20);
		String id = submitted.get("_id").getAsString();
		// Review must pass before the rentals row leads to the pay page.
		awaitReview(mySession(), id);
		MainActivity main = TestSupport.start();
		ListView list = openRentals(main, 1);
		tapRow(list, 0);
		Activity pay = next(main);
		assertTrue(content(pay) instanceof PayRentFragment);
		assertEquals("10.0元/天, 共20.0元", text(pay, R.id.text_rent_money));
		// Row 1 of the payment choices is what the server later records as channel wx.
		tapRow((ListView) pay.findViewById(R.id.listView_pay), 1);
		pay.findViewById(R.id.button_pay).performClick();
		// the payment screen answers unpaid
		ShadowActivity.IntentForResult charge = awaitPayment(pay);
		finishPayment(pay, charge);
		assertEquals("支付取消", toast());
		// A cancelled payment leaves the order in state 0 but keeps the chosen channel.
		assertEquals(0, order(mySession(), id).get("orderState").getAsInt());
		assertEquals("wx", order(mySession(), id).get("channel").getAsString());
		// paid: the billing service tells the server, and the screen says so
		PaymentActivity.setNextResult("success");
		pay.findViewById(R.id.button_pay).performClick();
		charge = awaitPayment(pay);
		// The charge carried in the pay intent is marked paid on the server, as the billing
		// service would do, before the screen returns.
		TestSupport.chargePaid(charge.intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		finishPayment(pay, charge);
		assertEquals("支付成功", toast());
		Activity detail = next(pay);
		assertTrue(content(detail) instanceof OrderDetailFragment);
		assertTrue(text(detail, R.id.orderDesc).startsWith("距离租期结束还有"));
		// 3 is the paid state.
		assertEquals(3, order(mySession(), id).get("orderState").getAsInt());
	}

	@Test
	public void orderDetailOfAPaidOrderAndDeletingAnUnreviewedOne() throws Exception
	{
		// The seller is a separate user, so the dial intent can be checked against a phone other
		// than the buyer's.
		String sellerPhone = TestSupport.newUser("seller1");
		String seller = TestSupport.session(sellerPhone, "seller1");
		ParkingPo carport = release(seller, carport(1, 10, 0, null));
		ParkingPo other = release(carport(1, 10, 0, null));
		buyer();
		String paid = submit(mySession(), carport, DateUtils.getCertainDate(1), DateUtils.getCertainDate(2), 20).get("_id").getAsString();
		// Paid through the server before the app starts, so the first rentals load already shows
		// it as paid.
		pay(mySession(), paid);
		MainActivity main = TestSupport.start();
		submit(mySession(), other, DateUtils.getCertainDate(1), DateUtils.getCertainDate(1), 10); // reviewed 5 s later
		// Newest first: the unreviewed order is row 0 and the paid one is row 1.
		ListView list = openRentals(main, 2);
		tapRow(list, 1);
		Activity detail = next(main);
		// From tomorrow to the day after, counting both ends: 2 days left.
		assertEquals("距离租期结束还有: 2 天", text(detail, R.id.orderDesc));
		assertEquals("租期: " + DateUtils.getChineseTwoDate(DateUtils.getCertainDate(1)) + " 至 "
				+ DateUtils.getChineseTwoDate(DateUtils.getCertainDate(2)), text(detail, R.id.timeLength));
		assertEquals("租金: 10.0元/天,共 20.0 元", text(detail, R.id.price));
		detail.findViewById(R.id.connectSeller).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + sellerPhone, dial.getDataString());
		detail.findViewById(R.id.iv_navigation).performClick();
		// With no map navigation app present, tapping navigation only shows this toast.
		assertEquals("您还没有安装地图导航软件， 请安装后重试", toast());
		detail.findViewById(R.id.detailParking).performClick();
		assertTrue(content(next(detail)) instanceof ParkDetailFragment);
		// the unreviewed order is deleted from its detail
		tapRow(list, 0);
		Activity unreviewed = next(main);
		unreviewed.findViewById(R.id.deleteOrder).performClick();
		// Deleting closes the detail, so the test waits for that before reading the toast.
		TestSupport.waitFor(unreviewed::isFinishing, 10000);
		assertEquals("删除订单成功", toast());
		// Only the paid order remains.
		assertEquals(1, orders(mySession()).size());
		// the seller sees the order's receipts
		TestSupport.login(sellerPhone, "seller1");
		// The seller's order list for this carport, read with the seller's session; its first
		// entry is the order just paid.
		JsonObject sold = TestSupport.json(TestSupport.api("GET", "/order/query/orderListForSeller/" + carport._id, seller, null))
				.getAsJsonArray("orderList").get(0).getAsJsonObject();
		Activity sellerDetail = open(OrderDetailFragment.class, "intent_key_parking_order_info", parse(sold, OrderRecordListPo.OrderRecordPo.class));
		sellerDetail.findViewById(R.id.incomeRecord).performClick();
		// The receipts dialog appears only after its data loads, so the test waits until it is
		// showing.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
		List<String> receipts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// The rent of 20.0 is listed but marked as not yet credited.
		assertTrue(receipts.toString(), receipts.contains("租金支付记录") && receipts.contains("车位被租用得到租金：20.0元") && receipts.contains("未到账"));
	}

	@Test
	public void requestACarportNearbyThenCancelIt() throws Exception
	{
		// Released at the default fix, so it is among the carports found around the place the user
		// picks.
		ParkingPo near = release(carport(1, 10, 0, null));
		buyer();
		MainActivity main = TestSupport.start();
		openRentals(main, 0);
		// The action item of the rentals page starts a request.
		main.findViewById(R.id.abs_action_layout).performClick();
		Activity request = next(main);
		assertTrue(request instanceof RequestCarportActivity);
		// the places around the fix; the user picks the second, some 300 m from the carport
		ListView nearby = (ListView) request.findViewById(R.id.nearby_list);
		// Waits for at least two nearby places, since the second one is picked.
		TestSupport.waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 1, 10000);
		String place = (String) nearby.getAdapter().getItem(1);
		row(nearby, 1).performClick();
		request.findViewById(R.id.abs_action_layout).performClick();
		Activity rentals = next(request);
		assertEquals("发布求租信息成功", toast());
		ListView list = rows(rentals, R.id.list, 1);
		List<String> row = texts(row(list, 0));
		assertEquals(place, row.get(0));
		// Row text 0 is the place and row text 2 the count of matching carports, whatever that
		// count is.
		assertTrue(row.toString(), row.get(2).matches("正在求租:有 \\d+ 个车位符合要求"));
		tapRow(list, 0);
		Activity result = next(rentals);
		ListView carports = (ListView) result.findViewById(R.id.list);
		int mine = -1;
		// Finds the row that names the released carport. The last match wins, and mine stays -1
		// when none matches.
		for (int i = 0; i < carports.getAdapter().getCount(); i++)
		{
			mine = texts(row(carports, i)).contains(near.name) ? i : mine;
		}
		tapRow(carports, mine);
		Activity detail = next(result);
		assertTrue(content(detail) instanceof ParkDetailFragment);
		assertEquals(near.name, text(detail, R.id.text_community));
		// The result page's action item cancels the request and finishes the page.
		result.findViewById(R.id.abs_action_layout).performClick();
		TestSupport.waitFor(result::isFinishing, 10000);
		assertEquals("取消求租成功", toast());
		JsonObject mineNow = TestSupport.json(TestSupport.api("GET", "/order/query/orderList", mySession(), null));
		// No request remains in begRentList.
		assertEquals(0, mineNow.getAsJsonArray("begRentList").size());
	}
}
