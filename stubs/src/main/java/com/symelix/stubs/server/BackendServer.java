package com.symelix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.symelix.code.data.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, the server behind the Retrofit interface s5.ApiService (and the
 * server side of the sign-in SDK stand-in r5.LoginClient). A small HTTP server (JDK
 * com.sun.net.httpserver + Gson) with real in-memory state: the ad config (ad switches, ad ids and
 * the pick-up SMS regexes), the app version, the protocol version and the product come from
 * backend/config.json; users, sessions, feedback and orders live as long as the server object.
 * Every answer has BaseResult's shape {code, msg, data}: code 0 is success, 1000 an invalid
 * session.
 *
 * Endpoints (paths under the base URL):
 *   GET  app/ad_config            ad config; isVip is that of the token header's user
 *   GET  app/version              app version info
 *   GET  app/protocol             {versionCode} of the privacy protocol
 *   POST user/sign_in             form loginType, device: signs the device's user in (creating it), new token
 *   GET  user/info                the token header's user
 *   POST user/logout              form token: ends that session
 *   POST user/logoff              form token: deletes that user
 *   POST feedback/add             form content: stores the token header's user's feedback (type 2)
 *   GET  feedback/list?userId=    that user's feedback and replies, oldest first
 *   GET  product                  the product on sale
 *   POST order/create             form payType, productId: an unpaid order of the token header's user
 *   GET  order/pay_result?orderId= true once the order is paid (only markOrderPaid pays it)
 */
public final class BackendServer {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_SESSION_INVALID = 1000;
    public static final int CODE_NOT_FOUND = 1001;

    private static volatile BackendServer running;

    private final Gson gson = new Gson();
    private final JsonObject adConfig;
    private final JsonObject appVersion;
    private final JsonObject product;
    private int protocolVersion;
    private boolean adConfigFailing;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUserId = 10001;
    private int nextOrderNumber = 1;

    private HttpServer server;

    public BackendServer() {
        try (Reader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/config.json"), StandardCharsets.UTF_8)) {
            JsonObject config = JsonParser.parseReader(reader).getAsJsonObject();
            adConfig = config.getAsJsonObject("adConfig");
            appVersion = config.getAsJsonObject("appVersion");
            product = config.getAsJsonObject("product");
            protocolVersion = config.get("protocolVersion").getAsInt();
        } catch (IOException e) {
            throw new IllegalStateException("backend/config.json unreadable", e);
        }
    }

    /** The server started last and not stopped since, or null. */
    public static BackendServer running() {
        return running;
    }

    /**
     * Serves on the loopback interface at the given port (0 = a free port) and returns the base URL,
     * e.g. "http://localhost:41234/", the value for the app's api.base.url setting.
     */
    public synchronized String start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        server.start();
        running = this;
        return "http://" + loopback.getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        server.stop(0);
        if (running == this) {
            running = null;
        }
    }

    // ---- state changes for tests ----

    public synchronized void setAppVersion(int versionCode, String versionName, boolean forceUpdate) {
        appVersion.addProperty("versionCode", versionCode);
        appVersion.addProperty("versionName", versionName);
        appVersion.addProperty("forceUpdate", forceUpdate);
    }

    public synchronized void setProtocolVersion(int versionCode) {
        protocolVersion = versionCode;
    }

    /** While failing, app/ad_config answers HTTP 503. */
    public synchronized void setAdConfigFailing(boolean failing) {
        adConfigFailing = failing;
    }

    /** Sets one AdConfig field (e.g. "splashAd", false or "homeAdInsertLimit", 2). */
    public synchronized void setAdConfigField(String name, Object value) {
        adConfig.add(name, gson.toJsonTree(value));
    }

    /** Pays the order: its user becomes VIP. Returns false for an unknown order. */
    public synchronized boolean markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.paid = true;
        Account account = accounts.get(order.userId);
        if (account != null) {
            account.vip = true;
        }
        return true;
    }

    /** Adds a reply (type 1) to the user's feedback list. */
    public synchronized void addReply(String userId, String content) {
        accounts.get(userId).feedback.add(new FeedbackItem(content, System.currentTimeMillis(), 1));
    }

    /**
     * Signs the device's user in, creating the user on its first sign-in, and opens a new session.
     * The same as POST user/sign_in.
     */
    public synchronized User signIn(String device, int loginType) {
        Account account = null;
        for (Account a : accounts.values()) {
            if (a.device.equals(device)) {
                account = a;
            }
        }
        if (account == null) {
            String userId = String.valueOf(nextUserId++);
            account = new Account(userId, "用户" + userId, loginType, device);
            accounts.put(userId, account);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.userId);
        return account.toUser(token);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseForm(readBody(exchange.getRequestBody())));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        int status = 200;
        JsonObject body;
        synchronized (this) {
            switch (path) {
                case "app/ad_config":
                    if (adConfigFailing) {
                        status = 503;
                        body = result(503, "服务暂不可用", null);
                    } else {
                        JsonObject config = adConfig.deepCopy();
                        Account account = sessionAccount(token);
                        config.addProperty("isVip", account != null && account.vip);
                        body = success(config);
                    }
                    break;
                case "app/version":
                    body = success(appVersion.deepCopy());
                    break;
                case "app/protocol": {
                    JsonObject protocol = new JsonObject();
                    protocol.addProperty("versionCode", protocolVersion);
                    body = success(protocol);
                    break;
                }
                case "user/sign_in":
                    body = success(gson.toJsonTree(
                            signIn(params.get("device"), Integer.parseInt(params.get("loginType")))));
                    break;
                case "user/info": {
                    Account account = sessionAccount(token);
                    body = account == null ? sessionInvalid(null) : success(gson.toJsonTree(account.toUser(token)));
                    break;
                }
                case "user/logout": {
                    String ended = params.get("token");
                    body = sessions.remove(ended) == null ? sessionInvalid(false) : success(true);
                    break;
                }
                case "user/logoff": {
                    Account account = sessionAccount(params.get("token"));
                    if (account == null) {
                        body = sessionInvalid(false);
                    } else {
                        accounts.remove(account.userId);
                        sessions.values().removeIf(account.userId::equals);
                        body = success(true);
                    }
                    break;
                }
                case "feedback/add": {
                    Account account = sessionAccount(token);
                    if (account == null) {
                        body = sessionInvalid(false);
                    } else {
                        account.feedback.add(new FeedbackItem(params.get("content"), System.currentTimeMillis(), 2));
                        body = success(true);
                    }
                    break;
                }
                case "feedback/list": {
                    Account account = accounts.get(params.get("userId"));
                    if (sessionAccount(token) == null) {
                        body = sessionInvalid(null);
                    } else if (account == null) {
                        body = result(CODE_NOT_FOUND, "用户不存在", null);
                    } else {
                        body = success(gson.toJsonTree(account.feedback));
                    }
                    break;
                }
                case "product":
                    body = success(product.deepCopy());
                    break;
                case "order/create": {
                    Account account = sessionAccount(token);
                    if (account == null) {
                        body = sessionInvalid(null);
                    } else if (!product.get("productId").getAsString().equals(params.get("productId"))) {
                        body = result(CODE_NOT_FOUND, "商品不存在", null);
                    } else {
                        Order order = new Order("PU" + System.currentTimeMillis() + (nextOrderNumber++),
                                account.userId, params.get("productId"), Integer.parseInt(params.get("payType")),
                                product.get("originalPrice").getAsString());
                        orders.put(order.orderId, order);
                        body = success(order.toJson());
                    }
                    break;
                }
                case "order/pay_result": {
                    Order order = orders.get(params.get("orderId"));
                    body = order == null ? result(CODE_NOT_FOUND, "订单不存在", new JsonPrimitive(false))
                            : success(new JsonPrimitive(order.paid));
                    break;
                }
                default:
                    status = 404;
                    body = result(404, "not found: " + path, null);
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Account sessionAccount(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : accounts.get(userId);
    }

    private JsonObject success(JsonElement data) {
        return result(CODE_SUCCESS, "success", data);
    }

    private JsonObject success(boolean data) {
        return success(new JsonPrimitive(data));
    }

    private JsonObject sessionInvalid(Boolean data) {
        return result(CODE_SESSION_INVALID, "登录已失效，请重新登录",
                data == null ? null : new JsonPrimitive(data));
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static final class Account {
        final String userId;
        final String userName;
        final int userType;
        final String device;
        boolean vip;
        final List<FeedbackItem> feedback = new ArrayList<>();

        Account(String userId, String userName, int userType, String device) {
            this.userId = userId;
            this.userName = userName;
            this.userType = userType;
            this.device = device;
        }

        User toUser(String token) {
            return new User(userId, userName, "", userType, token);
        }
    }

    /** Serialised with the field names of com.symelix.code.data.Feedback. */
    private static final class FeedbackItem {
        final String content;
        final long timeStamp;
        final int type;

        FeedbackItem(String content, long timeStamp, int type) {
            this.content = content;
            this.timeStamp = timeStamp;
            this.type = type;
        }
    }

    private static final class Order {
        final String orderId;
        final String userId;
        final String productId;
        final int payType;
        final String amount;
        boolean paid;

        Order(String orderId, String userId, String productId, int payType, String amount) {
            this.orderId = orderId;
            this.userId = userId;
            this.productId = productId;
            this.payType = payType;
            this.amount = amount;
        }

        /** OrderParams as the app receives it. */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("orderId", orderId);
            json.addProperty("productId", productId);
            json.addProperty("payType", payType);
            json.addProperty("amount", amount);
            return json;
        }
    }
}
