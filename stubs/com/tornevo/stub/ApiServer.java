// Stand-in for the app's REST server (it can't be had here): a small HTTP server on 127.0.0.1 that answers the
// endpoints the app calls from a JSON data file of records. Every reply is computed from that data and the request.
package com.tornevo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The data file is one JSON object; each key is a collection of records (an array of objects):
 * <ul>
 * <li>a GET path ("get/app_categories") answers {"status":200,"message":..,"data":[records]}, the records
 * filtered by each request parameter that the records carry (a record's list field matches when it holds the
 * value); status 404 with an empty list when none is left. A collection given as {"single": [records]}
 * answers with the first record that matches as "data".</li>
 * <li>a POST path adds its fields (form or JSON body) as a record of the collection of that path, or changes
 * the record with the same "id".</li>
 * <li>"users": the accounts. get/sendotp issues an OTP for a phone (written to the log, where a real server
 * would send an SMS); get/otpverify checks it and answers the user with that phone, made on first sign-in;
 * post/update_profile and post/update_user_app_category change the user with the given userid.</li>
 * <li>"payments": payments that were paid ({"id": transaction id, "status": "captured"}); post/purchaseapiv5
 * records a purchase in "purchases" only when its transaction id is one of them (id "0", the announcement
 * before a payment, is acknowledged and records nothing).</li>
 * </ul>
 * Start from a shell: {@code ApiServer <data.json> [port]}; the app finds it through the system property
 * {@code tornevo.server.url}.
 */
public class ApiServer {

    private static final Logger LOG = Logger.getLogger("ApiServer");

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(File dataFile, int port) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new ApiServer(JsonParser.parseString(json).getAsJsonObject(), port);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("ApiServer at " + server.getUrl());
    }

    /** The address the app's setting takes, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            String text = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !text.isEmpty()) {
                body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                    if (field.getValue().isJsonPrimitive()) {
                        params.put(field.getKey(), field.getValue().getAsString());
                    }
                }
            } else if (type != null && type.startsWith("multipart/form-data")) {
                params.putAll(parts(text, type.substring(type.indexOf("boundary=") + 9)));
            } else {
                params.putAll(parse(text));
            }
        }
        LOG.info(exchange.getRequestMethod() + " " + path + " " + params);
        JsonObject reply;
        int code = 200;
        switch (path) {
            case "get/sendotp":
                reply = sendOtp(params.get("phone"));
                break;
            case "get/otpverify":
                reply = verifyOtp(params.get("useremail"), params.get("otp"));
                break;
            case "post/update_profile":
            case "post/update_user_app_category":
                reply = updateUser(params);
                break;
            case "post/purchaseapiv5":
                reply = purchase(params);
                break;
            // issue 8 cases
            case "post/createorderv2":
                reply = createOrder(params);
                break;
            case "get/discount_coupon":
                reply = discount(params);
                break;
            // /issue 8 cases

            // issue 9 cases
            // /issue 9 cases

            // issue 10 cases
            // /issue 10 cases

            // issue 11 cases
            // /issue 11 cases

            // issue 12 cases
            // /issue 12 cases

            // issue 13 cases
            // /issue 13 cases

            // issue 14 cases
            // /issue 14 cases

            // issue 15 cases
            // /issue 15 cases

            // issue 16 cases
            // /issue 16 cases

            // issue 17 cases
            // /issue 17 cases

            // issue 18 cases
            // /issue 18 cases

            default:
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply = list(path, params);
                } else {
                    reply = store(path, params, body);
                }
        }
        if (reply.has("http")) {
            code = reply.remove("http").getAsInt();
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject list(String path, Map<String, String> params) {
        JsonElement collection = data.get(path);
        if (collection == null) {
            return status(404, "No such endpoint: " + path, 404);
        }
        boolean single = collection.isJsonObject();
        JsonArray matching = new JsonArray();
        for (JsonElement record : single ? collection.getAsJsonObject().getAsJsonArray("single") : collection.getAsJsonArray()) {
            if (matches(record.getAsJsonObject(), params)) {
                matching.add(record);
            }
        }
        if (matching.size() == 0) {
            JsonObject reply = status(404, "No data found", 0);
            reply.add("data", new JsonArray());
            return reply;
        }
        JsonObject reply = status(200, "Success", 0);
        reply.add("data", single ? matching.get(0) : matching);
        return reply;
    }

    private static boolean matches(JsonObject record, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            JsonElement value = record.get(param.getKey());
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonArray()) {
                boolean found = false;
                for (JsonElement item : value.getAsJsonArray()) {
                    found |= item.isJsonPrimitive() && item.getAsString().equals(param.getValue());
                }
                if (!found) {
                    return false;
                }
            } else if (!value.isJsonPrimitive() || !value.getAsString().equals(param.getValue())) {
                return false;
            }
        }
        return true;
    }

    private JsonObject store(String path, Map<String, String> params, JsonObject body) {
        JsonObject record = body != null ? body : new JsonObject();
        if (body == null) {
            params.forEach(record::addProperty);
        }
        JsonObject existing = params.containsKey("id") ? find(path, "id", params.get("id")) : null;
        if (existing != null) {
            record.entrySet().forEach(field -> existing.add(field.getKey(), field.getValue()));
            record = existing;
        } else {
            if (!record.has("id")) {
                record.addProperty("id", String.valueOf(collection(path).size() + 1));
            }
            collection(path).add(record);
        }
        JsonObject reply = status(200, "Saved", 0);
        reply.add("data", record);
        return reply;
    }

    private JsonObject sendOtp(String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            return status(400, "Phone number is required", 400);
        }
        String otp = String.format("%04d", random.nextInt(10_000));
        otps.put(phone, otp);
        LOG.info("OTP for " + phone + ": " + otp);
        return status(200, "OTP sent", 0);
    }

    private JsonObject verifyOtp(String phone, String otp) {
        if (phone == null || otp == null || !otp.equals(otps.get(phone))) {
            return status(400, "Invalid OTP", 400);
        }
        otps.remove(phone);
        JsonObject user = find("users", "phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(collection("users").size() + 1));
            user.addProperty("phone", phone);
            user.addProperty("name", "");
            user.addProperty("email", "");
            user.addProperty("username", "");
            collection("users").add(user);
        }
        byte[] token = new byte[16];
        random.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02x", b));
        }
        user.addProperty("token", hex.toString());
        JsonObject reply = status(200, "OTP verified", 0);
        reply.add("data", user);
        return reply;
    }

    private JsonObject updateUser(Map<String, String> params) {
        JsonObject user = find("users", "id", params.get("userid"));
        if (user == null) {
            return status(404, "No such user", 404);
        }
        params.forEach((key, value) -> {
            if (!key.equals("userid") && value != null) {
                user.addProperty(key, value);
            }
        });
        JsonObject reply = status(200, "Profile updated", 0);
        reply.add("data", user);
        return reply;
    }

    private JsonObject purchase(Map<String, String> params) {
        if ("0".equals(params.get("transactionid"))) {
            // The app announces a purchase it is about to pay for with transaction id "0": acknowledged, nothing bought.
            return status(200, "Transaction initiated", 0);
        }
        JsonObject payment = find("payments", "id", params.get("transactionid"));
        if (payment == null || !payment.has("status") || !"captured".equals(payment.get("status").getAsString())) {
            return status(402, "Payment not received", 402);
        }
        JsonObject record = new JsonObject();
        params.forEach(record::addProperty);
        record.addProperty("id", String.valueOf(collection("purchases").size() + 1));
        collection("purchases").add(record);
        JsonObject reply = status(200, "Purchase recorded", 0);
        reply.add("data", record);
        return reply;
    }

    // issue 8 methods
    /**
     * A Razorpay order for an item ("orders"), as the server makes one before the checkout: its id is
     * answered as "order_id"; the payment that follows is known only once it is in "payments".
     */
    private JsonObject createOrder(Map<String, String> params) {
        if (params.get("userid") == null || params.get("itemid") == null) {
            return status(400, "User and item are required", 400);
        }
        JsonObject order = new JsonObject();
        params.forEach(order::addProperty);
        order.addProperty("order_id", "order_" + (collection("orders").size() + 1));
        collection("orders").add(order);
        JsonObject reply = status(200, "Order created", 0);
        reply.addProperty("order_id", order.get("order_id").getAsString());
        return reply;
    }

    /**
     * The coupon of "get/discount_coupon" with the code asked for the item (item_type, item_id), open
     * to the user (no user_id, or the asking one) and not past its expiry_date (yyyy-MM-dd), answered
     * as "discount"; HTTP 404 when there is none.
     */
    private JsonObject discount(Map<String, String> params) {
        String today = java.time.LocalDate.now().toString();
        for (JsonElement element : collection("get/discount_coupon")) {
            JsonObject coupon = element.getAsJsonObject();
            if (same(coupon, "coupon_code", params.get("coupon_code")) && same(coupon, "item_type", params.get("item_type"))
                    && same(coupon, "item_id", params.get("item_id"))
                    && (!coupon.has("user_id") || coupon.get("user_id").getAsString().isEmpty() || same(coupon, "user_id", params.get("user_id")))
                    && (!coupon.has("expiry_date") || coupon.get("expiry_date").getAsString().compareTo(today) >= 0)) {
                JsonObject reply = status(200, "Coupon applied", 0);
                reply.add("discount", coupon);
                return reply;
            }
        }
        return status(404, "Invalid coupon", 404);
    }

    private static boolean same(JsonObject record, String field, String value) {
        return record.has(field) && record.get(field).getAsString().equals(value);
    }
    // /issue 8 methods

    // issue 9 methods
    // /issue 9 methods

    // issue 10 methods
    // /issue 10 methods

    // issue 11 methods
    // /issue 11 methods

    // issue 12 methods
    // /issue 12 methods

    // issue 13 methods
    // /issue 13 methods

    // issue 14 methods
    // /issue 14 methods

    // issue 15 methods
    // /issue 15 methods

    // issue 16 methods
    // /issue 16 methods

    // issue 17 methods
    // /issue 17 methods

    // issue 18 methods
    // /issue 18 methods

    private JsonArray collection(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String collection, String field, String value) {
        if (value == null || !data.has(collection) || !data.get(collection).isJsonArray()) {
            return null;
        }
        for (JsonElement record : data.getAsJsonArray(collection)) {
            JsonElement candidate = record.getAsJsonObject().get(field);
            if (candidate != null && candidate.isJsonPrimitive() && candidate.getAsString().equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** A reply with the app's status envelope; a non-zero http is the HTTP code sent with it. */
    private static JsonObject status(int status, String message, int http) {
        JsonObject reply = new JsonObject();
        if (http != 0) {
            reply.addProperty("http", http);
        }
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    /** A multipart body's text fields by name; a file part gives its file name under its field name. */
    private static Map<String, String> parts(String body, String boundary) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : body.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                String value = part.substring(end + 4).replaceFirst("\r\n$", "");
                params.put(name.group(1), name.group(3) != null ? name.group(3) : value);
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
