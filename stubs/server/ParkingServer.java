// Stand-in for the app's own server: users, SMS codes, sessions, carports, beg-rent requests, orders, accounts and withdrawals, kept in memory, over http (80) and https (443) on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ParkingServer {
	static final String HOST = "127.0.0.1", PREFIX = "/api/v1.4";
	static final Gson GSON = new Gson();
	static final SecureRandom RANDOM = new SecureRandom();
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
	static final long DAY = 24 * 3600;
	// 客服审核订单所需的时间（秒）
	static final long REVIEW_SECONDS = Long.getLong("stub.review.seconds", 5);
	static final String RULE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>租赁协议</title></head><body>"
			+ "<h3>车位租赁协议</h3>"
			+ "<p>一、出租方保证所发布的车位真实可用，并在约定的日期和时段内供承租方使用。</p>"
			+ "<p>二、订单经客服审核后，承租方应在支付期限内付清租金；逾期未付，订单自动取消。</p>"
			+ "<p>三、租金由平台代收，租期开始后计入出租方余额，出租方可申请提现。</p>"
			+ "<p>四、承租方应遵守停车场管理规定，爱护车位设施，租期结束后及时驶离。</p>"
			+ "<p>五、因一方违约造成的损失，由违约方承担。</p></body></html>";

	static final Map<String, User> users = new LinkedHashMap<>();
	static final Map<String, User> sessions = new HashMap<>();
	static final Map<String, String> codes = new HashMap<>(); // "手机号 用途" -> 验证码
	static final Map<String, Parking> parkings = new LinkedHashMap<>();
	static final Map<String, Order> orders = new LinkedHashMap<>();
	static final Map<String, BegRent> begRents = new LinkedHashMap<>();
	static final List<Record> records = new ArrayList<>();
	static final List<Withdrawal> withdrawals = new ArrayList<>();
	static int orderSeq;

	static class User {
		String _id, phoneNumber, aliPayAccount = "", aliPayName = "";
		float amount, balance;
		int state;
		transient String password;
	}

	static class Location {
		String type = "Point";
		List<Double> coordinates;
	}

	static class Parking {
		int type = -1;
		String _id;
		Location location;
		String desc, address, user, updateTime, name;
		float price, priceMonth, priceYear;
		int parkingCount = 1, state = 1;
		List<Integer> dayOfWeek;
		String endTime, startTime;
		Integer radius;
		int leastDays, leastDaysMonth;
		String startDate, endDate, soldToDate;
		int orderCount;
		String createTime;
	}

	static class Order {
		String id, _id, createTime, endDate, startDate, channel;
		int pay_time_expire, rent_type, pay_create_time, orderState;
		String order_no;
		Parking parking;
		String orderStateDesc;
		float amount_need_pay, amount_use_platform_money;
		User buyer, seller;
		String pay_record;
		transient long created, holdUntil;
		transient LocalDate day;
		transient int term; // 天数或月数
		transient String chargeId;
		transient boolean credited;
	}

	static class BegRent {
		String _id;
		User user;
		String name;
		Location location;
		String endTime;
		int radius;
		String createTime;
		transient long expires;
	}

	static class Record {
		String user;
		int recordType;
		String recordTime;
		float amount;
		int recordAction; // 4 = 未到账
		String desc, order, parking;
	}

	static class Withdrawal {
		transient String user;
		transient LocalDate day;
		float amount;
		String requestTime;
		int state;
	}

	static class Fail extends RuntimeException {
		final int status, code;

		Fail(int status, String message) {
			this(status, status, message);
		}

		Fail(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	static class Req {
		String method, path, body, sessionID;
		Map<String, String> form = new HashMap<>();
		User user;

		User user() {
			if (user == null) {
				throw new Fail(401, "请先登录");
			}
			return user;
		}

		String form(String key) {
			return form.get(key);
		}
	}

	/** Serves http on 80 and https on 443, with the key store that the build made (args[0]). */
	public static void main(String[] args) throws Exception {
		String keystore = args.length > 0 ? args[0] : "target/stub-server/keystore.jks";
		char[] pw = "changeit".toCharArray();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(keystore), pw), pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpServer h = HttpServer.create(new InetSocketAddress(HOST, 80), 0);
		HttpsServer s = HttpsServer.create(new InetSocketAddress(HOST, 443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		h.createContext("/", ParkingServer::handle);
		s.createContext("/", ParkingServer::handle);
		h.start();
		s.start();
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] out;
		if (path.equals("/rule.html")) {
			type = "text/html; charset=utf-8";
			out = RULE.getBytes(UTF_8);
		} else {
			Object result;
			try {
				if (!path.startsWith(PREFIX)) {
					throw new Fail(404, "接口不存在");
				}
				Req r = new Req();
				r.method = ex.getRequestMethod();
				r.path = path.substring(PREFIX.length());
				r.body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
				String contentType = ex.getRequestHeaders().getFirst("Content-Type");
				if (contentType == null || !contentType.contains("json")) {
					for (String pair : r.body.split("&")) {
						int eq = pair.indexOf('=');
						if (eq > 0) {
							r.form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
						}
					}
				}
				synchronized (ParkingServer.class) {
					r.sessionID = cookie(ex.getRequestHeaders().getFirst("Cookie"));
					r.user = sessions.get(r.sessionID);
					tick();
					result = route(r);
				}
			} catch (Fail f) {
				status = f.status;
				result = map("errorCode", f.code, "message", f.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				result = map("errorCode", 500, "message", "服务器内部错误");
			}
			out = GSON.toJson(result).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static String cookie(String header) {
		if (header != null) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("sessionID")) {
					return kv[1];
				}
			}
		}
		return null;
	}

	static String[] match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		if (!m.matches()) {
			return null;
		}
		String[] groups = new String[m.groupCount() + 1];
		for (int i = 0; i <= m.groupCount(); i++) {
			groups[i] = m.group(i);
		}
		return groups;
	}

	// 具体路径先于 /parking/{id} 匹配
	static Object route(Req r) {
		String m = r.method, p = r.path;
		String[] g;
		if (p.equals("/session")) {
			return m.equals("DELETE") ? logout(r) : login(r);
		} else if (p.equals("/user/getSMSAuthCode")) {
			return sendCode(r);
		} else if (p.equals("/user/register")) {
			return register(r);
		} else if ((g = match("/user/resetPassword/([^/]+)", p)) != null) {
			return resetPassword(r, g[1]);
		} else if (p.equals("/user")) {
			return map("user", r.user());
		} else if (p.equals("/user/parking")) {
			return myParkings(r);
		} else if (p.equals("/user/accounts")) {
			return accounts(r);
		} else if ((g = match("/user/accounts/order/([^/]+)", p)) != null) {
			return orderAccounts(r, g[1]);
		} else if (p.equals("/user/withdraw")) {
			return m.equals("POST") ? withdraw(r) : withdrawals(r);
		} else if ((g = match("/parking/longitude/([^/]+)/latitude/([^/]+)/radius/([^/]+)", p)) != null) {
			return nearby(number(g[1]), number(g[2]), number(g[3]));
		} else if ((g = match("/parking/state/([^/]+)", p)) != null) {
			return parkingState(r, g[1]);
		} else if (p.equals("/parking/begrent/add")) {
			return addBegRent(r);
		} else if ((g = match("/parking/begrent/([^/]+)", p)) != null) {
			return cancelBegRent(r, g[1]);
		} else if (p.equals("/parking")) {
			return release(r);
		} else if ((g = match("/parking/([^/]+)", p)) != null) {
			if (m.equals("GET")) {
				return map("parking", parking(g[1]));
			} else if (m.equals("PUT")) {
				return editParking(r, g[1]);
			} else if (m.equals("DELETE")) {
				return deleteParking(r, g[1]);
			}
		} else if (p.equals("/order/submit")) {
			return submitOrder(r);
		} else if (p.equals("/order/query/orderList")) {
			return orderList(r);
		} else if ((g = match("/order/query/orderListForSeller/([^/]+)", p)) != null) {
			return sellerOrders(r, g[1]);
		} else if (p.equals("/order/pay")) {
			return pay(r);
		} else if (p.equals("/order/delete")) {
			return deleteOrder(r);
		} else if ((g = match("/tools/transCoord/([^/]+)/([^/]+)", p)) != null) {
			return transCoord(number(g[1]), number(g[2]));
		} else if (p.equals("/pingpp/webhook")) {
			return paymentEvent(r);
		}
		throw new Fail(404, "接口不存在");
	}

	// ---- 用户 ----

	static Object login(Req r) {
		User u = byPhone(r.form("phoneNumber"));
		if (u == null) {
			throw new Fail(404, "该手机号未注册");
		}
		if (!u.password.equals(r.form("password"))) {
			throw new Fail(403, "密码错误");
		}
		String sessionID = newId();
		sessions.put(sessionID, u);
		return map("sessionID", sessionID, "user", u);
	}

	static Object logout(Req r) {
		sessions.remove(r.sessionID);
		return new JsonObject();
	}

	static Object sendCode(Req r) {
		String phone = phone(r.form("phoneNumber"));
		boolean reset = "true".equals(r.form("reset"));
		if (reset && byPhone(phone) == null) {
			throw new Fail(404, "该手机号未注册");
		}
		if (!reset && byPhone(phone) != null) {
			throw new Fail(409, "该手机号已注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone + (reset ? " reset" : " register"), code);
		// 短信网关与手机：把验证码写进收件箱文件
		try {
			Path inbox = Paths.get(System.getProperty("stub.inbox", "target/stub-server/sms-inbox.txt"));
			if (inbox.getParent() != null) {
				Files.createDirectories(inbox.getParent());
			}
			Files.write(inbox, (phone + " " + code + "\n").getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new JsonObject();
	}

	static void useCode(String phone, String purpose, String code) {
		String key = phone + " " + purpose;
		if (code == null || !code.equals(codes.get(key))) {
			throw new Fail(400, "验证码错误");
		}
		codes.remove(key);
	}

	static Object register(Req r) {
		String phone = phone(r.form("phoneNumber"));
		if (byPhone(phone) != null) {
			throw new Fail(409, "该手机号已注册");
		}
		String password = password(r.form("password"));
		useCode(phone, "register", r.form("smsAuthCode"));
		User u = new User();
		u._id = newId();
		u.phoneNumber = phone;
		u.password = password;
		users.put(u._id, u);
		return map("id", u._id);
	}

	static Object resetPassword(Req r, String phone) {
		User u = byPhone(phone);
		if (u == null) {
			throw new Fail(404, "该手机号未注册");
		}
		String password = password(r.form("password"));
		useCode(phone, "reset", r.form("smsAuthCode"));
		u.password = password;
		return new JsonObject();
	}

	static String phone(String phone) {
		if (phone == null || !phone.matches("1[3458]\\d{9}")) {
			throw new Fail(400, "手机号格式不正确");
		}
		return phone;
	}

	static String password(String password) {
		if (blank(password)) {
			throw new Fail(400, "请输入密码");
		}
		return password;
	}

	static User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phoneNumber.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	// ---- 账户与提现 ----

	static Object accounts(Req r) {
		User u = r.user();
		List<Record> list = new ArrayList<>();
		for (Record rec : records) {
			if (rec.user.equals(u._id)) {
				list.add(0, rec);
			}
		}
		return map("records", list);
	}

	static Object orderAccounts(Req r, String orderId) {
		User u = r.user();
		Order o = orders.get(orderId);
		if (o == null) {
			throw new Fail(404, "订单不存在");
		}
		List<Record> list = new ArrayList<>();
		for (Record rec : records) {
			if (rec.user.equals(u._id) && rec.order.equals(o.order_no)) {
				list.add(0, rec);
			}
		}
		return map("records", list);
	}

	static Object withdrawals(Req r) {
		User u = r.user();
		List<Withdrawal> list = new ArrayList<>();
		for (Withdrawal w : withdrawals) {
			if (w.user.equals(u._id)) {
				list.add(0, w);
			}
		}
		return map("records", list);
	}

	static Object withdraw(Req r) {
		User u = r.user();
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.form("amount"));
		} catch (RuntimeException e) {
			amount = BigDecimal.ZERO;
		}
		String name = r.form("aliPayName"), account = r.form("aliPayAccount");
		if (amount.signum() <= 0 || amount.scale() > 2) {
			throw new Fail(400, 10000, "提现金额错误");
		}
		if (blank(name) || !name.trim().matches("[^\\d]{1,30}")) {
			throw new Fail(400, 10002, "支付宝姓名错误");
		}
		if (account == null || !account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Fail(400, 10003, "支付宝账号错误");
		}
		if (amount.floatValue() > u.balance) {
			throw new Fail(400, 10001, "余额不足");
		}
		u.aliPayName = name.trim();
		u.aliPayAccount = account;
		u.balance -= amount.floatValue();
		u.amount -= amount.floatValue();
		Withdrawal w = new Withdrawal();
		w.user = u._id;
		w.day = LocalDate.now();
		w.amount = amount.floatValue();
		w.requestTime = iso(System.currentTimeMillis());
		withdrawals.add(w);
		return new JsonObject();
	}

	// ---- 车位 ----

	static Parking parking(String id) {
		Parking p = parkings.get(id);
		if (p == null) {
			throw new Fail(404, "车位不存在");
		}
		return p;
	}

	static Parking own(Req r, String id) {
		Parking p = parking(id);
		if (!p.user.equals(r.user()._id)) {
			throw new Fail(403, "不是您发布的车位");
		}
		return p;
	}

	static Object myParkings(Req r) {
		User u = r.user();
		List<Parking> list = new ArrayList<>();
		for (Parking p : parkings.values()) {
			if (p.user.equals(u._id)) {
				list.add(0, p);
			}
		}
		return map("parkings", list);
	}

	static Object nearby(double lng, double lat, double radius) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Parking p : parkings.values()) {
			double dis = distance(p.location, lng, lat);
			if ((p.state == 1 || p.state == -1) && dis <= radius) {
				list.add(map("dis", dis, "obj", p));
			}
		}
		list.sort(Comparator.comparingDouble(e -> (Double) e.get("dis")));
		return map("longitude", lng, "latitude", lat, "parkings", list);
	}

	static Object release(Req r) {
		User u = r.user();
		Parking in = parse(r.body, Parking.class);
		for (int i = 0; i < Math.max(1, in.parkingCount); i++) {
			Parking p = new Parking();
			copy(in, p);
			p._id = newId();
			p.user = u._id;
			p.soldToDate = p.startDate;
			p.createTime = p.updateTime = iso(System.currentTimeMillis());
			parkings.put(p._id, p);
		}
		return new JsonObject();
	}

	static Object editParking(Req r, String id) {
		Parking p = own(r, id);
		if (p.state == -1 || p.state == 2 || p.state == 3) {
			throw new Fail(400, "车位当前状态不能编辑");
		}
		copy(parse(r.body, Parking.class), p);
		if (p.orderCount == 0) {
			p.soldToDate = p.startDate;
		}
		p.updateTime = iso(System.currentTimeMillis());
		return new JsonObject();
	}

	// 只取可编辑的字段
	static void copy(Parking in, Parking p) {
		if ((in.type != 0 && in.type != 1) || in.location == null || in.location.coordinates == null || in.location.coordinates.size() < 2
				|| blank(in.name) || blank(in.address) || in.price < 0 || in.priceMonth < 0 || in.price + in.priceMonth <= 0
				|| (in.type == 0 && (in.dayOfWeek == null || in.dayOfWeek.isEmpty() || blank(in.startTime) || blank(in.endTime)))) {
			throw new Fail(400, "车位信息不完整");
		}
		LocalDate start = date(in.startDate), end = date(in.endDate);
		if (end.isBefore(start)) {
			throw new Fail(400, "结束日期不能早于开始日期");
		}
		p.type = in.type;
		p.location = new Location();
		p.location.coordinates = new ArrayList<>(in.location.coordinates.subList(0, 2));
		p.name = in.name;
		p.address = in.address;
		p.desc = in.desc;
		p.price = in.price;
		p.priceMonth = in.priceMonth;
		p.dayOfWeek = in.type == 0 ? new ArrayList<>(in.dayOfWeek) : new ArrayList<>();
		p.startTime = in.startTime;
		p.endTime = in.endTime;
		p.leastDays = in.leastDays;
		p.leastDaysMonth = in.leastDaysMonth;
		p.startDate = day(start);
		p.endDate = day(end);
	}

	static Object deleteParking(Req r, String id) {
		Parking p = own(r, id);
		for (Order o : orders.values()) {
			if (o.parking == p && (o.orderState == -1 || o.orderState == 0 || o.orderState == 3)) {
				throw new Fail(400, "车位有进行中的订单，不能删除");
			}
		}
		parkings.remove(id);
		return new JsonObject();
	}

	static Object parkingState(Req r, String id) {
		Parking p = own(r, id);
		String state = r.form("state");
		if ("0".equals(state) && p.state == 1) {
			p.state = 0;
		} else if ("1".equals(state) && p.state == 0) {
			p.state = 1;
		} else {
			throw new Fail(400, "车位当前状态不能上线或下线");
		}
		p.updateTime = iso(System.currentTimeMillis());
		return new JsonObject();
	}

	// ---- 求租 ----

	static Object addBegRent(Req r) {
		User u = r.user();
		Parking in = parse(r.body, Parking.class);
		if (in.location == null || in.location.coordinates == null || in.location.coordinates.size() < 2 || blank(in.name)) {
			throw new Fail(400, "求租信息不完整");
		}
		long now = System.currentTimeMillis();
		BegRent b = new BegRent();
		b._id = newId();
		b.user = u;
		b.name = in.name;
		b.location = new Location();
		b.location.coordinates = new ArrayList<>(in.location.coordinates.subList(0, 2));
		b.radius = in.radius != null && in.radius > 0 ? in.radius : 500;
		b.createTime = iso(now);
		b.expires = now + 7 * DAY * 1000;
		b.endTime = iso(b.expires);
		begRents.put(b._id, b);
		return new JsonObject();
	}

	static Object cancelBegRent(Req r, String id) {
		BegRent b = begRents.get(id);
		if (b == null || b.user != r.user()) {
			throw new Fail(404, "求租信息不存在");
		}
		begRents.remove(id);
		return new JsonObject();
	}

	// 求租位置半径内已发布的他人车位
	static JsonObject withMatches(BegRent b) {
		List<JsonObject> list = new ArrayList<>();
		for (Parking p : parkings.values()) {
			double dis = distance(p.location, b.location.coordinates.get(0), b.location.coordinates.get(1));
			if (p.state == 1 && dis <= b.radius && !p.user.equals(b.user._id)) {
				JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
				o.addProperty("distance", dis);
				list.add(o);
			}
		}
		list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
		JsonObject json = GSON.toJsonTree(b).getAsJsonObject();
		json.add("notifyLists", GSON.toJsonTree(list));
		return json;
	}

	// ---- 订单 ----

	static Object submitOrder(Req r) {
		User u = r.user();
		Parking p = parking(r.form("parking"));
		if (p.user.equals(u._id)) {
			throw new Fail(403, "不能租用自己的车位");
		}
		LocalDate start = date(r.form("startDate")), end = date(r.form("endDate"));
		Order o = new Order();
		o.rent_type = "2".equals(r.form("rent_type")) ? 2 : 1;
		if (end.isBefore(start)) {
			throw new Fail(400, "租期错误");
		}
		if (o.rent_type == 2) {
			o.term = (end.getYear() - start.getYear()) * 12 + end.getMonthValue() - start.getMonthValue();
			if (o.term < 1 || !start.plusMonths(o.term).equals(end)) {
				throw new Fail(400, "租期错误");
			}
			o.amount_need_pay = p.priceMonth * o.term;
		} else {
			for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
				if (p.type != 0 || p.dayOfWeek.contains(d.getDayOfWeek().getValue())) {
					o.term++;
				}
			}
			if (o.term < 1) {
				throw new Fail(400, "租期错误");
			}
			o.amount_need_pay = p.price * o.term;
		}
		o.created = System.currentTimeMillis() / 1000;
		o.day = LocalDate.now();
		o.id = o._id = newId();
		o.order_no = o.day.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++orderSeq);
		o.createTime = iso(o.created * 1000);
		o.startDate = day(start);
		o.endDate = day(end);
		o.parking = p;
		o.buyer = u;
		o.seller = users.get(p.user);
		setState(o, -3);
		orders.put(o._id, o);
		return new JsonObject();
	}

	// 客服审核：车位可租、租期在可租范围内、满足最短租期
	static void review(Order o) {
		Parking p = o.parking;
		LocalDate start = date(o.startDate), end = date(o.endDate), sold = date(p.soldToDate);
		LocalDate from = p.startDate.equals(p.soldToDate) && p.orderCount == 0 ? sold : sold.plusDays(1);
		String reason = null;
		if (parkings.get(p._id) != p || p.state != 1) {
			reason = "车位已下架或已被预定";
		} else if ((o.rent_type == 1 ? p.price : p.priceMonth) <= 0) {
			reason = "车位不支持该租用方式";
		} else if (start.isBefore(from) || start.isBefore(o.day) || end.isAfter(date(p.endDate))) {
			reason = "租期不在车位可租范围内";
		} else if (o.term < (o.rent_type == 1 ? p.leastDays : p.leastDaysMonth)) {
			reason = "租期短于最短租期";
		}
		if (reason != null) {
			setState(o, -2);
			o.orderStateDesc += "：" + reason;
			return;
		}
		long now = System.currentTimeMillis() / 1000;
		setState(o, -1);
		o.holdUntil = now + DAY;
		p.state = -1;
		p.updateTime = iso(now * 1000);
	}

	static void setState(Order o, int state) {
		o.orderState = state;
		switch (state) {
			case -3: o.orderStateDesc = "待审核"; break;
			case -2: o.orderStateDesc = "审核失败"; break;
			case -1: o.orderStateDesc = "审核成功"; break;
			case 0: o.orderStateDesc = "待支付"; break;
			case 1: o.orderStateDesc = "支付超时"; break;
			case 3: o.orderStateDesc = "支付成功"; break;
			default: o.orderStateDesc = "订单结束"; break;
		}
	}

	// 随时间推进的状态：审核、支付超时、租金到账、租期结束、提现处理
	static void tick() {
		long now = System.currentTimeMillis() / 1000;
		LocalDate today = LocalDate.now();
		for (Order o : orders.values()) {
			if (o.orderState == -3 && now - o.created >= REVIEW_SECONDS) {
				review(o);
			} else if ((o.orderState == -1 || o.orderState == 0) && now >= o.holdUntil) {
				setState(o, 1);
				if (o.parking.state == -1) {
					o.parking.state = 1;
				}
			}
			if (o.orderState >= 3 && !o.credited && !date(o.startDate).isAfter(today)) {
				o.credited = true;
				o.seller.balance += o.amount_need_pay;
				for (Record rec : records) {
					if (rec.order.equals(o.order_no) && rec.user.equals(o.seller._id)) {
						rec.recordAction = 1;
					}
				}
			}
			if (o.orderState == 3 && date(o.endDate).isBefore(today)) {
				setState(o, 8);
			}
		}
		for (Parking p : parkings.values()) {
			if ((p.state == 1 || p.state == 2) && date(p.endDate).isBefore(today)) {
				p.state = 3;
			}
		}
		for (Withdrawal w : withdrawals) {
			if (w.state == 0 && w.day.isBefore(today)) {
				w.state = 1;
			}
		}
	}

	static Object orderList(Req r) {
		User u = r.user();
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.buyer == u) {
				list.add(0, o);
			}
		}
		List<JsonObject> begs = new ArrayList<>();
		for (BegRent b : begRents.values()) {
			if (b.user == u && b.expires > System.currentTimeMillis()) {
				begs.add(0, withMatches(b));
			}
		}
		return map("orderList", list, "begRentList", begs);
	}

	static Object sellerOrders(Req r, String parkId) {
		Parking p = own(r, parkId);
		List<Order> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.parking == p && o.orderState >= 3) {
				list.add(0, o);
			}
		}
		return map("orderList", list);
	}

	// 生成 Ping++ 支付凭据；支付结果由 Ping++ 通知（/pingpp/webhook）
	static Object pay(Req r) {
		User u = r.user();
		Order o = orders.get(r.form("id"));
		if (o == null || o.buyer != u) {
			throw new Fail(404, "订单不存在");
		}
		if (o.orderState != -1 && o.orderState != 0) {
			throw new Fail(400, "订单当前状态不能支付");
		}
		String channel = r.form("channel");
		if (!"alipay".equals(channel) && !"wx".equals(channel)) {
			throw new Fail(400, "不支持的支付方式");
		}
		long now = System.currentTimeMillis() / 1000;
		o.chargeId = "ch_" + newId();
		o.channel = channel;
		o.pay_create_time = (int) now;
		o.pay_time_expire = (int) o.holdUntil;
		// Built here without calling Ping++, so it has no credential field, unlike a charge Ping++
		// creates, which carries what the client SDK pays with.
		o.pay_record = GSON.toJson(map("id", o.chargeId, "object", "charge", "created", now, "livemode", false, "paid", false,
				"channel", channel, "order_no", o.order_no, "amount", Math.round(o.amount_need_pay * 100), "currency", "cny",
				"subject", o.parking.name, "body", "车位租金", "time_expire", o.holdUntil));
		setState(o, 0);
		return o;
	}

	// Ping++ 的 charge.succeeded 事件
	static Object paymentEvent(Req r) {
		String type, chargeId;
		boolean paid;
		try {
			JsonObject event = parse(r.body, JsonObject.class);
			JsonObject charge = event.getAsJsonObject("data").getAsJsonObject("object");
			type = event.get("type").getAsString();
			chargeId = charge.get("id").getAsString();
			paid = charge.get("paid").getAsBoolean();
		} catch (RuntimeException e) {
			throw new Fail(400, "请求格式错误");
		}
		if (!type.equals("charge.succeeded") || !paid) {
			return new JsonObject();
		}
		for (Order o : orders.values()) {
			if (o.orderState == 0 && chargeId.equals(o.chargeId)) {
				setState(o, 3);
				Parking p = o.parking;
				p.soldToDate = o.endDate;
				p.orderCount++;
				p.state = date(o.endDate).isBefore(date(p.endDate)) ? 1 : 2;
				p.updateTime = iso(System.currentTimeMillis());
				record(o.buyer, 0, 0, "支付车位租金", o);
				record(o.seller, 1, 4, "车位被租用得到租金", o);
				o.seller.amount += o.amount_need_pay;
				tick();
				return new JsonObject();
			}
		}
		throw new Fail(404, "订单不存在");
	}

	static void record(User u, int type, int action, String desc, Order o) {
		Record rec = new Record();
		rec.user = u._id;
		rec.recordType = type;
		rec.recordAction = action;
		rec.recordTime = iso(System.currentTimeMillis());
		rec.amount = o.amount_need_pay;
		rec.desc = desc;
		rec.order = o.order_no;
		rec.parking = o.parking._id;
		records.add(rec);
	}

	static Object deleteOrder(Req r) {
		User u = r.user();
		Order o = orders.get(r.form("id"));
		if (o == null) {
			for (Order each : orders.values()) {
				if (each.order_no.equals(r.form("order_no"))) {
					o = each;
				}
			}
		}
		if (o == null || o.buyer != u) {
			throw new Fail(404, "订单不存在");
		}
		if (o.orderState != -3 && o.orderState != -2 && o.orderState != 1 && o.orderState != 2) {
			throw new Fail(400, "该订单不能删除");
		}
		orders.remove(o._id);
		return new JsonObject();
	}

	// ---- 工具 ----

	// BD-09 -> GCJ-02
	static Object transCoord(double lng, double lat) {
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = lng - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		return map("latitude", z * Math.sin(theta), "longitude", z * Math.cos(theta));
	}

	// 球面距离（米），坐标为 [经度, 纬度]
	static double distance(Location loc, double lng, double lat) {
		double lat1 = Math.toRadians(loc.coordinates.get(1)), lat2 = Math.toRadians(lat);
		double dLat = lat2 - lat1, dLng = Math.toRadians(lng - loc.coordinates.get(0));
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static <T> T parse(String json, Class<T> type) {
		try {
			T t = GSON.fromJson(json, type);
			if (t == null) {
				throw new Fail(400, "请求格式错误");
			}
			return t;
		} catch (RuntimeException e) {
			throw e instanceof Fail ? e : new Fail(400, "请求格式错误");
		}
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			throw new Fail(400, "参数错误");
		}
	}

	// 接受 yyyy-MM-dd 及 ISO 日期
	static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.substring(0, 10));
		} catch (RuntimeException e) {
			throw new Fail(400, "日期格式错误");
		}
	}

	static String day(LocalDate d) {
		return d + "T00:00:00.000Z";
	}

	static String iso(long millis) {
		return ISO.format(java.time.Instant.ofEpochMilli(millis));
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String newId() {
		byte[] b = new byte[12];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
