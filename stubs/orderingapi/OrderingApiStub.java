// A stand-in for the restaurant's ordering HTTP API (the real one can't be reached here), for the tests
// and the start class. It starts from data.json and keeps its state in memory.
package orderingapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderingApiStub {
    private static final DateTimeFormatter ORDER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    // "yyyy-M-d" of the contract; "uuuu" so that STRICT rejects dates such as 2026-2-30
    private static final DateTimeFormatter RESERVE_DATE =
            DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);

    /** A refused or malformed request, answered as {"status":"<code>","message":...}. */
    private static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<Integer, JsonObject> dishes = new HashMap<>();          // dish id -> menu entry
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();     // user id -> user
    private final List<JsonObject> orders = new ArrayList<>();                // Order form + userId (+ rider position)
    private final Map<Integer, Map<Integer, Integer>> ratings = new HashMap<>(); // dish id -> (user id -> stars)
    private final JsonArray reservations = new JsonArray();

    private OrderingApiStub(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement c : data.getAsJsonArray("categories"))
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("menu"))
                dishes.put(d.getAsJsonObject().get("id").getAsInt(), d.getAsJsonObject());
        for (JsonElement u : data.getAsJsonArray("users"))
            users.put(u.getAsJsonObject().get("userId").getAsInt(), u.getAsJsonObject());
        for (JsonElement o : data.getAsJsonArray("orders")) orders.add(o.getAsJsonObject());
        for (JsonElement r : data.getAsJsonArray("ratings")) {
            JsonObject o = r.getAsJsonObject();
            rate(o.get("userId").getAsInt(), o.get("dishId").getAsInt(), o.get("stars").getAsInt());
        }
    }

    public static OrderingApiStub start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        OrderingApiStub stub = new OrderingApiStub(server, loadData());
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/"; }

    public void stop() { server.stop(0); }

    public synchronized JsonArray reservations() { return reservations.deepCopy(); }

    public synchronized JsonArray orders() {
        JsonArray all = new JsonArray();
        for (JsonObject o : orders) all.add(render(o, true));
        return all;
    }

    public static void main(String[] args) throws IOException {
        OrderingApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Ordering API stub listening at " + stub.baseUrl());
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = OrderingApiStub.class.getResourceAsStream("data.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/orderingapi/data.json")); // single-file launch
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject body;
        try {
            String path = ex.getRequestURI().getPath();
            String route = ex.getRequestMethod() + " " + (path.startsWith("/api/") ? path.substring(5) : path);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            body = switch (route) {
                case "POST getMobileAppMainData" -> mainData(json(text));
                case "POST getCategoriesByBranchId" -> categories(json(text));
                case "GET getTowns" -> ok("Towns", listOf("townsByCity", reqInt(q, "cityId")));
                case "GET getBlocks" -> ok("Blocks", listOf("blocksByTown", reqInt(q, "townId")));
                case "POST placeOrder" -> placeOrder(json(text));
                case "POST login" -> login(json(text));
                case "POST reserveTable" -> reserveTable(json(text));
                case "GET getOrderHistory" -> orderHistory(reqInt(q, "userId"));
                case "POST rateDish" -> rateDish(json(text));
                case "GET trackOrder" -> trackOrder(reqInt(q, "orderId"));
                default -> throw new ApiError(404, "Unknown endpoint: " + route);
            };
        } catch (ApiError e) {
            code = e.code;
            body = obj("status", String.valueOf(code), "message", e.getMessage());
        } catch (RuntimeException e) { // e.g. a field of the wrong JSON type
            code = 500;
            body = obj("status", "500", "message", "Bad request: " + e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static JsonObject ok(String message, JsonElement data) {
        return obj("status", "200", "message", message, "data", data);
    }

    /** A JSON object from key, value, key, value, ... (values: JsonElement, Number or String). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add((String) kv[i], e);
            else if (v instanceof Number n) o.addProperty((String) kv[i], n);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private static String show(JsonElement e) { return e.isJsonPrimitive() ? e.getAsString() : e.toString(); }

    private static JsonObject json(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(500, "Body is not a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonElement req(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new ApiError(500, "Missing field: " + key);
        return e;
    }

    private static BigDecimal reqNum(JsonObject o, String key) {
        JsonElement e = req(o, key);
        try {
            return e.getAsBigDecimal();
        } catch (RuntimeException x) {
            throw new ApiError(500, "Field " + key + " must be a number");
        }
    }

    private static int reqInt(JsonObject o, String key) {
        try {
            return reqNum(o, key).intValueExact();
        } catch (ArithmeticException e) {
            throw new ApiError(500, "Field " + key + " must be a whole number");
        }
    }

    private static int reqInt(Map<String, String> q, String key) {
        if (q.get(key) == null) throw new ApiError(500, "Missing query parameter: " + key);
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(500, "Query parameter " + key + " must be a whole number");
        }
    }

    private static String reqStr(JsonObject o, String key) {
        JsonElement e = req(o, key);
        if (!e.isJsonPrimitive()) throw new ApiError(500, "Field " + key + " must be a string");
        return e.getAsString();
    }

    /** True when the element is the number v, whether sent as a JSON number or a string. */
    private static boolean is(JsonElement e, int v) {
        try {
            return new BigDecimal(e.getAsString()).compareTo(BigDecimal.valueOf(v)) == 0;
        } catch (RuntimeException x) {
            return false;
        }
    }

    // ---- checks ----

    private void checkApp(JsonObject b) {
        JsonElement appId = req(b, "appId");
        if (!is(appId, data.get("appId").getAsInt())) throw new ApiError(403, "Unknown appId: " + show(appId));
    }

    private void checkBranch(JsonObject b, String key, boolean restaurantAllowed) {
        JsonElement id = req(b, key);
        if (!is(id, data.get("branchId").getAsInt())
                && !(restaurantAllowed && is(id, data.get("restaurantId").getAsInt())))
            throw new ApiError(403, "Unknown branch: " + show(id));
    }

    private JsonObject user(int userId) {
        JsonObject u = users.get(userId);
        if (u == null) throw new ApiError(403, "Unknown user: " + userId);
        return u;
    }

    private JsonObject dish(int dishId) {
        JsonObject d = dishes.get(dishId);
        if (d == null) throw new ApiError(403, "Unknown dish: " + dishId);
        return d;
    }

    // ---- endpoints ----

    private JsonObject mainData(JsonObject b) {
        checkApp(b);
        checkBranch(b, "branchId", false);
        return ok("Restaurant data", data.getAsJsonObject("mainData").deepCopy());
    }

    private JsonObject categories(JsonObject b) {
        checkApp(b);
        checkBranch(b, "branchID", false);
        JsonArray cats = data.getAsJsonArray("categories").deepCopy();
        for (JsonElement c : cats)
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("menu"))
                d.getAsJsonObject().add("rating", obj("rating", average(d.getAsJsonObject().get("id").getAsInt())));
        return ok("Categories", cats);
    }

    private JsonArray listOf(String table, int id) {
        JsonArray list = data.getAsJsonObject(table).getAsJsonArray(String.valueOf(id));
        return list == null ? new JsonArray() : list.deepCopy();
    }

    private JsonObject placeOrder(JsonObject b) {
        checkApp(b);
        checkBranch(b, "branchId", false);
        int userId = reqInt(b, "userId");
        user(userId);
        JsonElement items = req(b, "menuItems");
        if (!items.isJsonArray()) throw new ApiError(500, "Field menuItems must be a list");
        if (items.getAsJsonArray().size() == 0) throw new ApiError(403, "The order has no dishes");
        BigDecimal total = reqNum(b, "total");
        JsonArray details = new JsonArray();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject dish = dish(reqInt(item, "id"));
            int quantity = reqInt(item, "quantity");
            if (quantity < 1) throw new ApiError(403, "Quantity must be at least 1 for dish " + dish.get("id"));
            details.add(obj("id", dish.get("id"), "menuName", dish.get("name"), "price", dish.get("price"),
                    "quantity", quantity));
        }
        // delivery: the posted fields, with lat/lng turned into the latitude/longitude strings of the Order form
        JsonObject delivery = b.has("deliveryDetails") && b.get("deliveryDetails").isJsonObject()
                ? b.getAsJsonObject("deliveryDetails").deepCopy() : new JsonObject();
        JsonElement lat = delivery.remove("lat"), lng = delivery.remove("lng");
        if (lat != null && !lat.isJsonNull()) delivery.addProperty("latitude", lat.getAsString());
        if (lng != null && !lng.isJsonNull()) delivery.addProperty("longitude", lng.getAsString());

        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        long sameDay = orders.stream()
                .filter(o -> LocalDateTime.parse(o.get("orderDate").getAsString()).toLocalDate().equals(today)).count();
        int id = orders.stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1;
        orders.add(obj("id", id, "userId", userId, "dailyOrderId", sameDay + 1, "total", total,
                "subTotal", reqNum(b, "subTotal"), "orderDate", now.format(ORDER_DATE), "status", "Pending", "statusId", 1,
                "deliveryDetails", delivery, "orderDetails", details));
        return ok("Order placed", obj("id", id, "dailyOrderId", sameDay + 1));
    }

    private JsonObject login(JsonObject b) {
        checkApp(b);
        String fbId = reqStr(b, "fbId");
        if (fbId.isBlank()) throw new ApiError(403, "fbId must not be empty");
        JsonObject user = users.values().stream()
                .filter(u -> fbId.equals(u.get("fbId").getAsString())).findFirst().orElse(null);
        if (user == null) {
            int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            user = obj("userId", id, "fbId", fbId, "name", "", "email", "", "contact", "");
            users.put(id, user);
        }
        if (b.has("name") && !b.get("name").isJsonNull()) user.addProperty("name", reqStr(b, "name"));
        if (b.has("deviceId")) user.add("deviceId", b.get("deviceId")); // may be null: no FCM token
        return ok("Logged in", user.deepCopy());
    }

    private JsonObject reserveTable(JsonObject b) {
        checkBranch(b, "branchId", true);
        user(reqInt(b, "userId"));
        JsonElement date = b.get("reserveDate");
        if (date == null || date.isJsonNull() || !date.isJsonPrimitive())
            throw new ApiError(403, "A reservation date is required");
        try {
            LocalDate.parse(date.getAsString().trim(), RESERVE_DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError(403, "Not a valid reservation date: " + date.getAsString());
        }
        if (reqInt(b, "totalSeats") < 1) throw new ApiError(403, "At least one seat is needed");
        JsonObject reservation = b.deepCopy();
        reservation.addProperty("id", reservations.size() + 1);
        reservations.add(reservation);
        return ok("Table reserved", obj("id", reservations.size()));
    }

    private JsonObject orderHistory(int userId) {
        user(userId);
        JsonArray list = new JsonArray();
        orders.stream()
                .filter(o -> o.get("userId").getAsInt() == userId)
                .sorted(Comparator.comparing((JsonObject o) -> o.get("orderDate").getAsString())
                        .thenComparing(o -> o.get("id").getAsInt()).reversed())
                .forEach(o -> list.add(render(o, false)));
        return ok("Order history", list);
    }

    private JsonObject rateDish(JsonObject b) {
        int userId = reqInt(b, "userId"), dishId = reqInt(b, "dishId");
        user(userId);
        dish(dishId);
        BigDecimal stars = reqNum(b, "rating");
        if (stars.compareTo(BigDecimal.ONE) < 0 || stars.compareTo(BigDecimal.valueOf(5)) > 0
                || stars.remainder(BigDecimal.ONE).signum() != 0)
            throw new ApiError(403, "Rating must be a whole number from 1 to 5");
        rate(userId, dishId, stars.intValue());
        return ok("Rating saved", obj("dishId", dishId, "rating", average(dishId)));
    }

    private JsonObject trackOrder(int orderId) {
        JsonObject order = orders.stream().filter(o -> o.get("id").getAsInt() == orderId).findFirst()
                .orElseThrow(() -> new ApiError(403, "Unknown order: " + orderId));
        if (!order.has("riderLatitude")) throw new ApiError(403, "No rider for this order yet");
        return ok("Rider position", obj("orderId", orderId, "latitude", order.get("riderLatitude").getAsDouble(),
                "longitude", order.get("riderLongitude").getAsDouble()));
    }

    // ---- ratings and the Order form ----

    private void rate(int userId, int dishId, int stars) {
        ratings.computeIfAbsent(dishId, k -> new HashMap<>()).put(userId, stars);
    }

    private double average(int dishId) {
        return ratings.getOrDefault(dishId, Map.of()).values().stream()
                .mapToInt(Integer::intValue).average().orElse(0.0);
    }

    /** A stored order in the contract's Order form, with each dish's rating by the order's user. */
    private JsonObject render(JsonObject stored, boolean withUserId) {
        JsonObject o = stored.deepCopy();
        o.remove("riderLatitude");
        o.remove("riderLongitude");
        int userId = o.get("userId").getAsInt();
        if (!withUserId) o.remove("userId");
        for (JsonElement d : o.getAsJsonArray("orderDetails")) {
            int dishId = d.getAsJsonObject().get("id").getAsInt();
            int stars = ratings.getOrDefault(dishId, Map.of()).getOrDefault(userId, 0);
            d.getAsJsonObject().add("rating", obj("userRating", stars));
        }
        return o;
    }
}
