// Stand-in of the booking API (OpenAPI.ashx) for development and tests: a small HTTP server on
// 127.0.0.1 that answers the methods the app calls, from the data in stubs/data and its memory.
package stubs.openapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenApiServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter ORDER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static String address;

    private final Store store;

    OpenApiServer(Store store) {
        this.store = store;
    }

    /** Starts the server once on a free port and returns its API address; later calls return the same. */
    public static synchronized String start() {
        return start(0, true);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, false));
    }

    private static synchronized String start(int port, boolean daemon) {
        if (address != null) return address;
        try {
            Store store = new Store(Paths.get(System.getProperty("jcapp.stub.data", "stubs/data")));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/OpenAPI.ashx", new OpenApiServer(store));
            // The server's thread takes the daemon flag of the thread that starts it: inside tests it
            // must not keep the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(daemon);
            starter.start();
            starter.join();
            address = "http://127.0.0.1:" + server.getAddress().getPort() + "/OpenAPI.ashx";
            return address;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("API stand-in did not start: " + e, e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String out;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                out = fail("只接受POST请求");
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                out = dispatch(JsonParser.parseString(body).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            out = fail("请求格式有误: " + e.getMessage());
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String dispatch(JsonObject req) {
        String method = str(req, "Method");
        JsonObject data = data(req);
        switch (method) {
            case "GetCity":
                return getCity();
            case "GetFlight":
                return getFlight(data);
            case "GetClass":
                return getClass(data);
            default:
                break;
        }
        // Every other method carries the agent: Secrecy must be the MD5 of its password.
        Store.Agent agent = store.agents.get(str(req, "AgentName"));
        if (agent == null || !md5(agent.password).equalsIgnoreCase(str(req, "Secrecy"))) {
            return fail("代理账号或密码错误");
        }
        switch (method) {
            case "Login":
                return ok("Success", String.join(",", agent.name, money(agent.balance), money(agent.frozen),
                        agent.customer, agent.phone, agent.title));
            case "GetPicc":
                return getPicc();
            case "GetPassenger":
                return getPassenger(agent, data);
            case "AddPassenger":
                return addPassenger(agent, data);
            case "EditPassenger":
                return editPassenger(agent, data);
            case "DelPassenger":
                return delPassenger(agent, data);
            case "CreateOrder":
                return createOrder(agent, data);
            case "SeachOrder":
                return searchOrder(agent, data);
            case "GetDetail":
                return getDetail(agent, data);
            case "CommitPay":
                return commitPay(agent, data);
            case "CancelOrder":
                return cancelOrder(agent, data);
            default:
                return fail("未知的方法: " + method);
        }
    }

    private String getCity() {
        JsonArray list = new JsonArray();
        for (Map<String, String> c : store.cities) {
            JsonObject o = new JsonObject();
            o.addProperty("CityChina", c.get("CityChina"));
            o.addProperty("CityCode", c.get("CityCode"));
            o.addProperty("PyCode", c.get("PyCode"));
            list.add(o);
        }
        return GSON.toJson(list);
    }

    private String getFlight(JsonObject data) {
        LocalDate day = day(str(data, "DepartureTime"));
        if (day == null) return fail("起飞日期有误");
        // The app puts a char, which org.json stores as its code (68 for 'D'); a letter works as well.
        String type = str(data, "QueryType");
        if (type.matches("\\d+")) type = String.valueOf((char) Integer.parseInt(type));
        boolean share = bool(data, "IsShare");
        JsonArray list = new JsonArray();
        for (Store.Flight f : store.flights) {
            if (!f.from.equals(str(data, "FromCity")) || !f.to.equals(str(data, "ArriveCity"))) continue;
            if (type.equals("D") && !f.stop.isEmpty() || type.equals("S") && f.stop.isEmpty()) continue;
            if (!share && !f.shareCarrier.isEmpty()) continue;
            list.add(flightJson(f, day));
        }
        if (list.size() == 0) return fail("没有符合条件的航班");
        JsonObject o = new JsonObject();
        o.addProperty("Success", "Y");
        o.add("FlightList", list);
        return GSON.toJson(o);
    }

    private JsonObject flightJson(Store.Flight f, LocalDate day) {
        Store.Berth low = f.cheapest();
        LocalDateTime dep = f.departure(day), arr = f.arrival(day);
        long minutes = Duration.between(dep, arr).toMinutes();
        JsonObject o = new JsonObject();
        o.addProperty("FlightID", f.id);
        o.addProperty("FromCity", f.from);
        o.addProperty("ArriveCity", f.to);
        o.addProperty("BoardPointAT", f.boardAT);
        o.addProperty("OffPointAT", f.offAT);
        o.addProperty("Carrier", f.carrier);
        o.addProperty("CarrierName", store.carriers.getOrDefault(f.carrier, f.carrier));
        o.addProperty("FlightNo", f.no);
        o.addProperty("ShareCarrier", f.shareCarrier);
        o.addProperty("ShareCarrierName", store.carriers.getOrDefault(f.shareCarrier, f.shareCarrier));
        o.addProperty("ShareFlight", f.shareFlight);
        o.addProperty("DepartureTime", f.dep);
        o.addProperty("ArrivalTime", f.arr);
        o.addProperty("DepartureDate", dep.format(LIST_DATE));
        o.addProperty("ArriveDate", arr.format(LIST_DATE));
        o.addProperty("TimeSpan", minutes / 60 + "小时" + minutes % 60 + "分");
        o.addProperty("Aircraft", f.aircraft);
        o.addProperty("Meal", f.meal);
        o.addProperty("ViaPort", !f.stop.isEmpty());
        o.addProperty("BoardPointName", store.airports.get(f.from));
        o.addProperty("OffPointName", store.airports.get(f.to));
        o.addProperty("YPrice", f.yPrice);
        o.addProperty("IsSell", low == null);
        o.addProperty("LowPrice", low == null ? 0 : low.price);
        o.addProperty("Discount", low == null ? 0 : low.price * 100 / f.yPrice);
        o.addProperty("BerthCode", low == null ? "" : low.code);
        o.addProperty("BerthCodeExplain", low == null ? "" : low.explain);
        return o;
    }

    /** The berths of one flight that have seats left, cheapest first; [] for an unknown flight. */
    private String getClass(JsonObject data) {
        Store.Flight f = store.flight(str(data, "FromCity"), str(data, "ArriveCity"),
                str(data, "Carrier"), str(data, "FlightNo"));
        JsonArray list = new JsonArray();
        if (f == null || day(str(data, "DepartureTime")) == null) return GSON.toJson(list);
        List<Store.Berth> berths = new ArrayList<>(f.berths);
        berths.sort((a, b) -> a.price - b.price);
        for (Store.Berth b : berths) {
            if (b.seats <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("BerthCode", b.code);
            o.addProperty("BerthCodeExplain", b.explain);
            o.addProperty("BerthPrice", b.price);
            o.addProperty("BerthNumber", b.code + (b.seats > 9 ? "A" : String.valueOf(b.seats)));
            o.addProperty("Discount", b.price * 100 / f.yPrice);
            o.addProperty("BaseCommision", b.rate);
            o.addProperty("Commision", b.rebate());
            o.addProperty("AirportTax", f.tax);
            o.addProperty("FuelTax", f.fuel);
            o.addProperty("TaxTotal", f.tax + f.fuel);
            o.addProperty("TicketTotal", b.price + f.tax + f.fuel);
            o.addProperty("CHD", String.valueOf(f.yPrice / 2));
            o.addProperty("TRID", "P" + f.id + b.code);
            o.addProperty("RewardMoney", 0.0);
            list.add(o);
        }
        return GSON.toJson(list);
    }

    private String getPicc() {
        JsonArray list = new JsonArray();
        for (Map<String, String> p : store.piccs) {
            JsonObject o = new JsonObject();
            o.addProperty("PiccProductID", Integer.parseInt(p.get("PiccProductID")));
            o.addProperty("ProductName", p.get("ProductName"));
            o.addProperty("SalesPrice", Integer.parseInt(p.get("SalesPrice")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Success", "Y");
        o.add("PiccList", list);
        return GSON.toJson(o);
    }

    private String getPassenger(Store.Agent agent, JsonObject data) {
        if (!sameCustomer(agent, data, "CustomerId")) return fail("客户编号不符");
        JsonObject group = new JsonObject();
        group.addProperty("PassengerGroupID", Store.groupId(agent.customer));
        group.addProperty("CustomerInfoID", Store.groupId(agent.customer));
        group.addProperty("GroupName", "常用乘机人");
        group.addProperty("CreateName", agent.name);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonArray list = new JsonArray();
        store.passengers.getOrDefault(agent.customer, new ArrayList<>()).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("Success", "Y");
        o.add("GroupList", groups);
        o.add("PassengerList", list);
        return GSON.toJson(o);
    }

    private String addPassenger(Store.Agent agent, JsonObject data) {
        if (!passengerComplete(data)) return fail("乘机人姓名和证件号码不能为空");
        store.addPassenger(agent.customer, data);
        return ok("Success", "添加成功");
    }

    private String editPassenger(Store.Agent agent, JsonObject data) {
        JsonObject p = passenger(agent, data);
        if (p == null) return fail("没有这位乘机人");
        JsonObject edited = p.deepCopy();
        Store.copyPassenger(data, edited);
        if (!passengerComplete(edited)) return fail("乘机人姓名和证件号码不能为空");
        Store.copyPassenger(edited, p);
        return ok("Success", "修改成功");
    }

    private String delPassenger(Store.Agent agent, JsonObject data) {
        JsonObject p = passenger(agent, data);
        if (p == null) return fail("没有这位乘机人");
        store.passengers.get(agent.customer).remove(p);
        return ok("Success", "删除成功");
    }

    private JsonObject passenger(Store.Agent agent, JsonObject data) {
        for (JsonObject p : store.passengers.getOrDefault(agent.customer, new ArrayList<>())) {
            if (p.get("PassengerID").getAsString().equals(str(data, "PassengerID"))) return p;
        }
        return null;
    }

    private static boolean passengerComplete(JsonObject p) {
        return !(str(p, "PassengerName") + str(p, "Name")).isBlank()
                && !(str(p, "CardNumber") + str(p, "CertiNum")).isBlank();
    }

    private String createOrder(Store.Agent agent, JsonObject data) {
        JsonArray flights = data.has("flight") ? data.getAsJsonArray("flight") : new JsonArray();
        JsonArray psg = data.has("psg") ? data.getAsJsonArray("psg") : new JsonArray();
        if (flights.size() == 0) return fail("缺少航班信息");
        JsonObject fl = flights.get(0).getAsJsonObject();
        if (psg.size() == 0) return fail("请选择乘机人");
        if (str(fl, "CustomerName").isBlank() || str(fl, "Telephone").isBlank()) return fail("请填写联系人姓名和电话");
        if (!sameCustomer(agent, fl, "CustomerId")) return fail("客户编号不符");
        Store.Flight f = store.flight(str(fl, "DepartureCity"), str(fl, "ArriveCity"),
                str(fl, "CarrierCode"), str(fl, "FlightNo"));
        if (f == null) return fail("没有这个航班");
        Store.Berth b = f.berth(str(fl, "ClassCode"));
        if (b == null) return fail("该航班没有这个舱位");
        LocalDate day = day(str(fl, "DepartureDate"));
        if (day == null) return fail("起飞日期有误");
        if (b.seats < psg.size()) return fail("舱位余票不足");
        Store.Order o = new Store.Order();
        for (JsonElement e : psg) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "Name").isBlank() || str(p, "CertiNum").isBlank()) return fail("乘机人姓名和证件号码不能为空");
            if ("CHD".equals(str(p, "PassengerType"))) o.chd++;
            else o.adt++;
            o.psg.add(p.deepCopy());
        }
        int piccPrice = 0;
        if (bool(fl, "AccidentPicc")) {
            Map<String, String> product = null;
            for (Map<String, String> p : store.piccs) {
                if (p.get("PiccProductID").equals(str(fl, "PiccId"))) product = p;
            }
            if (product == null) return fail("没有这个保险产品");
            piccPrice = Integer.parseInt(product.get("SalesPrice"));
            o.picc = psg.size();
        }
        // Adults pay the berth less its cash-back plus taxes; children half the full fare and half the fuel fee.
        o.total = o.adt * (b.price - b.rebate() + f.tax + f.fuel) + o.chd * (f.yPrice + f.fuel) / 2.0
                + o.picc * piccPrice;
        o.created = LocalDate.now();
        o.no = String.format("JC%s%04d", o.created.format(DateTimeFormatter.BASIC_ISO_DATE), store.nextOrder++);
        o.agent = agent.name;
        o.customer = agent.customer;
        o.contact = str(fl, "CustomerName");
        o.phone = str(fl, "Telephone");
        o.flight = f;
        o.berth = b;
        o.day = day;
        store.orders.put(o.no, o);

        JsonObject r = new JsonObject();
        r.addProperty("Success", "Y");
        r.addProperty("Messge", o.no);
        r.addProperty("SumMoney", money(o.total));
        r.addProperty("PiccCount", o.picc);
        if (o.adt > 0) r.add("ADT", fares(o.adt, b.price, f.tax, f.fuel));
        if (o.chd > 0) r.add("CHD", fares(o.chd, f.yPrice / 2.0, 0, f.fuel / 2.0));
        return GSON.toJson(r);
    }

    private static JsonObject fares(int count, double price, double airFee, double fuelFee) {
        JsonObject o = new JsonObject();
        o.addProperty("PersonCount", count);
        o.addProperty("Price", money(price));
        o.addProperty("AirFee", money(airFee));
        o.addProperty("FuelFee", money(fuelFee));
        return o;
    }

    /** The caller's orders booked within StartTime..EndTime that are not cancelled; empty body for none. */
    private String searchOrder(Store.Agent agent, JsonObject data) {
        if (!sameCustomer(agent, data, "CusInfoNo")) return fail("客户编号不符");
        LocalDate from = day(str(data, "StartTime")), to = day(str(data, "EndTime"));
        JsonArray list = new JsonArray();
        List<Store.Order> mine = new ArrayList<>(store.orders.values());
        for (int i = mine.size() - 1; i >= 0; i--) {
            Store.Order o = mine.get(i);
            if (!o.agent.equals(agent.name) || o.cancelled) continue;
            if (from != null && o.created.isBefore(from) || to != null && o.created.isAfter(to)) continue;
            JsonObject m = new JsonObject();
            m.addProperty("OrderNo", o.no);
            m.addProperty("OrderType", "国内机票");
            m.addProperty("Departure", o.flight.departure(o.day).format(ORDER_DATE));
            m.addProperty("Arrival", o.flight.arrival(o.day).format(ORDER_DATE));
            m.addProperty("AccountReceivable", o.total);
            m.addProperty("Carrier", o.flight.carrier);
            m.addProperty("FlightNo", o.flight.no);
            m.addProperty("PayStatus", o.paid ? "Y" : "N");
            m.addProperty("FlowStatus", "N");
            m.addProperty("BoardPoint", store.cityNames.get(o.flight.from));
            m.addProperty("OffPoint", store.cityNames.get(o.flight.to));
            m.addProperty("ProductTypeGroup", "机票");
            list.add(m);
        }
        return list.size() == 0 ? "" : GSON.toJson(list);
    }

    private String getDetail(Store.Agent agent, JsonObject data) {
        Store.Order o = order(agent, data);
        if (o == null) return fail("没有这个订单");
        Store.Flight f = o.flight;
        JsonObject detail = new JsonObject();
        detail.addProperty("TotalPrice", o.total);
        detail.addProperty("DepartureCity", store.cityNames.get(f.from));
        detail.addProperty("ArriveCity", store.cityNames.get(f.to));
        JsonObject fl = new JsonObject();
        fl.addProperty("OrderFlightsID", 1);
        fl.addProperty("OrderNo", o.no);
        fl.addProperty("Carrier", f.carrier);
        fl.addProperty("CarrierCN", store.carriers.get(f.carrier));
        fl.addProperty("FlightNo", f.no);
        fl.addProperty("BoardPoint", f.from);
        fl.addProperty("BoardPointCN", store.airports.get(f.from));
        fl.addProperty("OffPoint", f.to);
        fl.addProperty("OffPointCN", store.airports.get(f.to));
        fl.addProperty("DepartureDate", o.day.toString());
        fl.addProperty("DepartureTime", f.dep);
        fl.addProperty("ArrivalDate", f.arrival(o.day).toLocalDate().toString());
        fl.addProperty("ArrivalTime", f.arr);
        fl.addProperty("ClassCode", o.berth.code);
        fl.addProperty("ClassExplain", o.berth.explain);
        fl.addProperty("BoardPointAT", f.boardAT);
        fl.addProperty("OffPointAT", f.offAT);
        fl.addProperty("Stop", f.stop.isEmpty() ? 0 : 1);
        fl.addProperty("AirCraft", f.aircraft);
        JsonArray flights = new JsonArray();
        flights.add(fl);
        JsonArray psgs = new JsonArray();
        int n = 0;
        for (JsonObject p : o.psg) {
            boolean child = "CHD".equals(str(p, "PassengerType"));
            JsonObject q = new JsonObject();
            q.addProperty("PassengersID", ++n);
            q.addProperty("Number", n);
            q.addProperty("OrderNo", o.no);
            q.addProperty("Name", str(p, "Name"));
            q.addProperty("PassengerType", child ? "CHD" : "ADT");
            q.addProperty("CardType", str(p, "CertiType"));
            q.addProperty("CardNo", str(p, "CertiNum"));
            q.addProperty("BirthDay", str(p, "BirthDay"));
            q.addProperty("MobilePhone", str(p, "CellNo"));
            q.addProperty("BasePrice", child ? f.yPrice / 2 : o.berth.price);
            q.addProperty("SalesPrice", child ? f.yPrice / 2 : o.berth.price - o.berth.rebate());
            psgs.add(q);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Success", "Y");
        r.addProperty("SumMoney", money(o.total));
        r.add("detail", detail);
        r.add("FlightsList", flights);
        r.add("PsgList", psgs);
        return GSON.toJson(r);
    }

    private String commitPay(Store.Agent agent, JsonObject data) {
        if (!sameCustomer(agent, data, "CustomerId")) return fail("客户编号不符");
        Store.Order o = order(agent, data);
        if (o == null) return fail("没有这个订单");
        if (o.cancelled) return fail("订单已取消");
        if (o.paid) return fail("订单已支付");
        if (agent.balance - agent.frozen < o.total) return fail("账户余额不足");
        agent.balance -= o.total;
        o.paid = true;
        return ok("Y", "支付成功");
    }

    private String cancelOrder(Store.Agent agent, JsonObject data) {
        Store.Order o = order(agent, data);
        if (o == null) return fail("没有这个订单");
        if (o.cancelled) return fail("订单已取消");
        if (o.paid) return fail("已支付的订单不能取消");
        o.cancelled = true;
        return ok("Y", "取消成功");
    }

    private Store.Order order(Store.Agent agent, JsonObject data) {
        Store.Order o = store.orders.get(str(data, "OrderNo"));
        return o != null && o.agent.equals(agent.name) ? o : null;
    }

    /** A customer number in the request, when given, must be the agent's own. */
    private static boolean sameCustomer(Store.Agent agent, JsonObject data, String key) {
        return str(data, key).isEmpty() || str(data, key).equals(agent.customer);
    }

    /** "data" comes as a JSON object, as a string holding JSON, or as "" (Login, GetCity). */
    private static JsonObject data(JsonObject req) {
        JsonElement d = req.get("data");
        if (d != null && d.isJsonPrimitive() && !d.getAsString().isBlank()) d = JsonParser.parseString(d.getAsString());
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString().trim();
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String ok(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Messge", message);
        return GSON.toJson(o);
    }

    private static String fail(String message) {
        return ok("N", message);
    }

    /** The same MD5 as the app's SecreteMD5.getMD5: UTF-8 bytes, lower-case hex. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
