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
 * before a payment, is acknowledged and records nothing). A purchase (userid, itemid, itemtype) makes the item the
 * user's: get/mycourse (type 1) and get/purchasedtest_series (type 3) add the bought items' catalogue records,
 * get/courselist marks them paid for the asking user (header User-ID), get/get_all_purchases lists each purchase.</li>
 * <li>"vimeo/config": video player configs by video id, answered at video/&lt;id&gt;/config in Vimeo's shape
 * ({"request": {"files": {"progressive": [...]}}}) for a setting that points the app's Vimeo client here.</li>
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
            // Courses
            case "post/createorderv2":
                reply = createOrder(params);
                break;
            case "get/discount_coupon":
                reply = discount(params);
                break;

            // A bought course
            case "post/revisionclass":
                reply = storeAnsweringId(path, params, body);
                break;

            // Free videos
            case "youtube/v3/search":
                reply = youtubeSearch(params);
                break;
            case "get/examspecialv2":
                reply = examSpecials(params);
                break;

            // Downloads
            case "files":
                if (serveFile(exchange, params.get("path"))) {
                    return;
                }
                reply = status(404, "No such file", 404);
                break;

            // Test series
            case "get/test_titleV2":
                reply = testTitles(params);
                break;
            case "Test_Series/end_test_attemptv4":
                params.put("user_id", String.valueOf(exchange.getRequestHeaders().getFirst("User-ID")));
                reply = store(path, params, null);
                break;
            case "Test_Series/check_test_attempts":
                reply = checkTestAttempts(params.get("test_id"), params.get("user_id"));
                break;
            case "Test_Series/test_attempt_with_urls":
                reply = testAttemptWithUrls(params.get("test_id"), params.get("user_id"));
                break;
            case "get/get_test_rankv2":
                reply = testRank(params.get("test_id"), params.get("user_id"), params.get("marks"));
                break;
            case "get/get_top_test_scorers":
                reply = topTestScorers(params.get("test_id"));
                break;
            case "get/getsubjectivetestattempt":
                reply = subjectiveTestAttempt(params.get("userid"), params.get("test_id"));
                break;

            // Quizzes
            case "get/quiztitles":
                reply = quizTitles(params);
                break;
            case "get/quizquestion":
                reply = list(path, Map.of("quiz_id", String.valueOf(params.get("quizid"))));
                break;
            case "post/quizattempt":
                reply = quizAttempt(params);
                break;
            case "get/get_quiz_rank":
                reply = quizRank(params);
                break;
            case "get/get_top_quiz_scorers":
                reply = topQuizScorers(params.get("quiz_id"));
                break;

            // Study material
            case "get/exam_notes":
                reply = page(path, params, 10);
                break;
            case "get/verify_pincode":
                reply = verifyPincode(params);
                break;

            // Feeds
            case "get/job_notifications":
            case "get/current_affairs_byte":
                reply = page(path, params, 10);
                break;

            // Help, account and tools
            case "post/login":
                reply = login(params.get("email"), params.get("password"));
                break;
            case "get/otpverifysignup":
                reply = verifySignUp(params.get("useremail"), params.get("otp"));
                break;
            case "post/changepassword":
                reply = changePassword(params.get("useremail"), params.get("newpassword"));
                break;
            case "get/get_user_dt":
                reply = userDetails(params.get("userid"));
                break;
            case "get/eligible_items":
                reply = eligibleItems(params);
                break;
            case "get/search":
                reply = search(params);
                break;
            case "post/qr_code_validation":
                reply = redeemQrCode(params.get("user_id"), params.get("code"));
                break;

            // Live lists
            case "get/live_classv2":
                reply = page(path, params, 10);
                break;

            // Purchases
            case "get/courselist":
                reply = markBought(list(path, params), exchange.getRequestHeaders().getFirst("User-ID"), "1");
                break;
            case "get/mycourse":
            case "get/purchasedtest_series":
                reply = owned(path, params, path.equals("get/mycourse") ? "1" : "3");
                break;
            case "get/get_all_purchases":
                reply = allPurchases(params);
                break;

            default:
                if (path.matches("video/[^/]+/config")) {
                    reply = vimeoConfig(path.split("/")[1]);
                } else if (!"POST".equals(exchange.getRequestMethod())) {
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
        if (matching.size() == 0 || !single) {
            return listed(matching);
        }
        JsonObject reply = status(200, "Success", 0);
        reply.add("data", matching.get(0));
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
        record.addProperty("datetime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        collection("purchases").add(record);
        JsonObject reply = status(200, "Purchase recorded", 0);
        reply.add("data", record);
        return reply;
    }

    // Courses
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

    // A bought course
    /** A video's player config (Vimeo's shape, no envelope): the record of "vimeo/config" with that id. */
    private JsonObject vimeoConfig(String id) {
        JsonObject config = find("vimeo/config", "id", id);
        return config != null ? config : status(404, "No such video", 404);
    }
    /** A POST whose reply (GenericModel) carries "data" as a string: the stored record's id. */
    private JsonObject storeAnsweringId(String path, Map<String, String> params, JsonObject body) {
        JsonObject reply = store(path, params, body);
        reply.addProperty("data", reply.getAsJsonObject("data").get("id").getAsString());
        return reply;
    }

    // Free videos
    /**
     * The YouTube Data API's search (asked here under youtube/v3/ when the app's server setting names this
     * server): the videos of the collection "youtube/v3/search" (each in the API's item shape: id.videoId,
     * snippet.channelId/publishedAt/title/thumbnails) of the request's channelId, newest first for order=date,
     * maxResults (default 5, at most 50) a page. A page that has more after it answers a nextPageToken, which
     * the request for the next page sends back as pageToken.
     */
    private JsonObject youtubeSearch(Map<String, String> params) {
        // The key and part parameters are ignored here, while the YouTube Data API requires part
        // and an API key or OAuth token.
        java.util.List<JsonObject> videos = new java.util.ArrayList<>();
        for (JsonElement item : collection("youtube/v3/search")) {
            JsonObject snippet = item.getAsJsonObject().getAsJsonObject("snippet");
            String channel = snippet == null || !snippet.has("channelId") ? null : snippet.get("channelId").getAsString();
            if (params.get("channelId") == null || params.get("channelId").equals(channel)) {
                videos.add(item.getAsJsonObject());
            }
        }
        if ("date".equals(params.get("order"))) {
            videos.sort(java.util.Comparator.comparing((JsonObject video) ->
                    video.getAsJsonObject("snippet").get("publishedAt").getAsString()).reversed());
        }
        int perPage;
        int start = 0;
        try {
            // A maxResults over 50 is cut to 50 here, while the YouTube Data API answers 400 for a
            // value outside 0 to 50.
            perPage = Math.min(50, Integer.parseInt(params.getOrDefault("maxResults", "5")));
            if (params.get("pageToken") != null) {
                String token = new String(java.util.Base64.getUrlDecoder().decode(params.get("pageToken")), StandardCharsets.UTF_8);
                start = Integer.parseInt(token.substring(token.indexOf(':') + 1));
            }
        } catch (IllegalArgumentException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "Invalid value: " + e.getMessage());
            JsonObject reply = new JsonObject();
            reply.addProperty("http", 400);
            reply.add("error", error);
            return reply;
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(videos.size(), start + perPage); i++) {
            items.add(videos.get(i));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", perPage);
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "youtube#searchListResponse");
        if (start + perPage < videos.size()) {
            reply.addProperty("nextPageToken", java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("page:" + (start + perPage)).getBytes(StandardCharsets.UTF_8)));
        }
        reply.add("pageInfo", pageInfo);
        reply.add("items", items);
        return reply;
    }

    /**
     * get/examspecialv2: a page of 10 exam-special videos from the offset "start", with "total" (as text) the
     * number of them all.
     */
    private JsonObject examSpecials(Map<String, String> params) {
        JsonArray all = collection("get/examspecialv2");
        JsonArray page = slice(all, params.get("start"), 10);
        JsonObject reply = listed(page);
        reply.addProperty("total", String.valueOf(all.size()));
        return reply;
    }

    // Downloads
    /**
     * files?path=..: the bytes of the record of "files" with that "path" (its "content": text as UTF-8, other JSON as JSON), as a
     * file server sends a download: its length, and only the rest of it for a "Range: bytes=N-" request.
     * False when there is no such file.
     */
    private boolean serveFile(HttpExchange exchange, String path) throws IOException {
        JsonObject file = find("files", "path", path);
        if (file == null) {
            return false;
        }
        JsonElement content = file.get("content");
        byte[] bytes = (content.isJsonPrimitive() ? content.getAsString() : new Gson().toJson(content)).getBytes(StandardCharsets.UTF_8);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), bytes.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // A start at or past the end is clamped, so it is answered 206 with an empty body. An HTTP
        // server that follows RFC 7233 answers 416 Range Not Satisfiable instead.
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        int length = bytes.length - from;
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, bytes.length - from);
        }
        return true;
    }

    // Test series
    /**
     * A test series' tests, PDFs and subjective tests ("test_titles", "test_pdf", "test_subjective" records with its
     * test_series_id), each test marked attempted when the user has ended an attempt of it.
     */
    private JsonObject testTitles(Map<String, String> params) {
        JsonObject reply = status(200, "Success", 0);
        String series = params.get("testseriesid");
        for (String kind : new String[]{"test_titles", "test_pdf", "test_subjective"}) {
            JsonArray items = new JsonArray();
            for (JsonElement record : collection(kind)) {
                JsonObject item = record.getAsJsonObject().deepCopy();
                if (series != null && item.has("test_series_id") && !series.equals(item.get("test_series_id").getAsString())) {
                    continue;
                }
                if (kind.equals("test_titles")) {
                    item.addProperty("is_test_attempted", !attempts(item.get("id").getAsString(), params.get("userid")).isEmpty());
                }
                items.add(item);
            }
            reply.add(kind, items);
        }
        reply.addProperty("total", String.valueOf(reply.getAsJsonArray("test_titles").size()));
        return reply;
    }

    /** The ended attempts of a test, of one user when a user is named, oldest first. */
    private java.util.List<JsonObject> attempts(String testId, String userId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement record : collection("Test_Series/end_test_attemptv4")) {
            JsonObject attempt = record.getAsJsonObject();
            if (attempt.get("test_id").getAsString().equals(testId)
                    && (userId == null || userId.equals(attempt.get("user_id").getAsString()))) {
                found.add(attempt);
            }
        }
        return found;
    }

    /** Each user's last ended attempt of a test, best score first. */
    private java.util.List<JsonObject> lastAttempts(String testId) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonObject attempt : attempts(testId, null)) {
            byUser.put(attempt.get("user_id").getAsString(), attempt);
        }
        java.util.List<JsonObject> last = new java.util.ArrayList<>(byUser.values());
        last.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        return last;
    }

    /** Whether the user may attempt the test again: fewer ended attempts than the test's "max_attempts" (none: no limit). */
    private JsonObject checkTestAttempts(String testId, String userId) {
        JsonObject title = find("test_titles", "id", testId);
        int used = attempts(testId, userId).size();
        if (title != null && title.has("max_attempts") && used >= title.get("max_attempts").getAsInt()) {
            return status(403, "You have used all attempts of this test", 403);
        }
        JsonObject reply = status(200, "Success", 0);
        reply.addProperty("can_attempt", true);
        return reply;
    }

    /** The user's last ended attempt of the test, with the address of its uploaded answers. */
    private JsonObject testAttemptWithUrls(String testId, String userId) {
        java.util.List<JsonObject> found = attempts(testId, userId);
        if (found.isEmpty()) {
            return status(404, "No attempt found", 404);
        }
        JsonObject data = new JsonObject();
        data.add("test_attempt", found.get(found.size() - 1));
        JsonObject reply = status(200, "Success", 0);
        reply.add("data", data);
        return reply;
    }

    /** The rank of these marks among the other users' last attempts of the test, and how many users took it (the response's message is a number). */
    private JsonObject testRank(String testId, String userId, String marks) {
        double score = Double.parseDouble(marks);
        int rank = 1;
        int total = 0;
        for (JsonObject attempt : lastAttempts(testId)) {
            total++;
            if (!attempt.get("user_id").getAsString().equals(userId) && attempt.get("score").getAsDouble() > score) {
                rank++;
            }
        }
        JsonObject rankData = new JsonObject();
        rankData.addProperty("rank", rank);
        rankData.addProperty("total", Math.max(total, rank));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", 200);
        reply.add("data", rankData);
        return reply;
    }

    /** The ten best last attempts of the test with the users' names (the response's message is a number). */
    private JsonObject topTestScorers(String testId) {
        JsonArray scorers = new JsonArray();
        java.util.List<JsonObject> last = lastAttempts(testId);
        for (int i = 0; i < last.size() && i < 10; i++) {
            JsonObject user = find("users", "id", last.get(i).get("user_id").getAsString());
            JsonObject scorer = new JsonObject();
            scorer.addProperty("name", user != null && user.has("name") ? user.get("name").getAsString() : "");
            scorer.addProperty("rank", i + 1);
            scorer.addProperty("marks", last.get(i).get("score").getAsString());
            scorers.add(scorer);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", 200);
        reply.add("data", scorers);
        return reply;
    }

    /** The user's last answer to a subjective test (posted to post/postsubjectivetest, with its result once checked) as "result". */
    private JsonObject subjectiveTestAttempt(String userId, String testId) {
        JsonObject last = null;
        for (JsonElement record : collection("post/postsubjectivetest")) {
            JsonObject answer = record.getAsJsonObject();
            if (answer.get("userid").getAsString().equals(userId) && answer.get("test_id").getAsString().equals(testId)) {
                last = answer;
            }
        }
        JsonObject reply = status(200, last == null ? "No attempt yet" : "Success", 0);
        reply.add("result", last);
        return reply;
    }

    // Quizzes

    /**
     * Marks a quiz attempt: each question of the quiz ("get/quizquestion" records with its quiz_id)
     * with the option the user chose ("0" when none), the counts and the marks (correct_score for a
     * right answer, negative_score taken off for a wrong one); the attempt is kept in "post/quizattempt".
     */
    private JsonObject quizAttempt(Map<String, String> params) {
        Map<String, String> chosen = new LinkedHashMap<>();
        for (JsonElement answer : JsonParser.parseString(params.get("answer")).getAsJsonArray()) {
            chosen.put(answer.getAsJsonObject().get("qid").getAsString(), answer.getAsJsonObject().get("option").getAsString());
        }
        JsonArray questions = new JsonArray();
        int attempted = 0;
        int unattempted = 0;
        int correctScore = 0;
        int incorrectScore = 0;
        int totalMarks = 0;
        for (JsonElement element : collection("get/quizquestion")) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            if (!question.get("quiz_id").getAsString().equals(params.get("quizid"))) {
                continue;
            }
            String option = chosen.getOrDefault(question.get("id").getAsString(), "0");
            question.addProperty("selected_option", option);
            questions.add(question);
            totalMarks += number(question, "correct_score");
            if ("0".equals(option)) {
                unattempted++;
            } else {
                attempted++;
                if (option.equals(question.get("answer").getAsString())) {
                    correctScore += number(question, "correct_score");
                } else {
                    incorrectScore += number(question, "negative_score");
                }
            }
        }
        if (questions.size() == 0) {
            return status(404, "No such quiz", 404);
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userid", params.get("userid"));
        attempt.addProperty("quizid", params.get("quizid"));
        attempt.addProperty("answer", params.get("answer"));
        attempt.addProperty("marks", correctScore - incorrectScore);
        collection("post/quizattempt").add(attempt);

        JsonObject solution = new JsonObject();
        solution.add("questions", questions);
        JsonArray quiz = new JsonArray();
        JsonObject title = find("get/quiztitles", "id", params.get("quizid"));
        if (title != null) {
            quiz.add(title);
        }
        solution.add("quizdata", quiz);
        solution.addProperty("totalmarks", totalMarks);
        solution.addProperty("totalquestions", questions.size());
        solution.addProperty("attempted", attempted);
        solution.addProperty("unattempted", unattempted);
        solution.addProperty("usercorrectscore", correctScore);
        solution.addProperty("userincorrectscore", incorrectScore);
        solution.addProperty("usernetgainscore", correctScore - incorrectScore);
        JsonObject reply = status(200, "Quiz submitted", 0);
        reply.add("data", solution);
        return reply;
    }

    /** The quizzes of an exam ("uniqueexam"; all without it), in stored order, 10 a page from "start". */
    private JsonObject quizTitles(Map<String, String> params) {
        String exam = params.get("uniqueexam");
        JsonObject all = list("get/quiztitles", exam == null ? Map.of() : Map.of("exam", exam));
        JsonArray page = slice(all.has("data") ? all.getAsJsonArray("data") : new JsonArray(), params.get("start"), 10);
        return listed(page);
    }

    private static int number(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : Integer.parseInt(value.getAsString());
    }

    /**
     * Keeps the user's marks in a quiz ("get/get_quiz_rank" records: quiz_id, user_id, marks) and
     * answers the rank among the quiz's scores (1 + those with more marks) and how many there are.
     */
    private JsonObject quizRank(Map<String, String> params) {
        JsonObject mine = null;
        for (JsonElement element : collection("get/get_quiz_rank")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("quiz_id").getAsString().equals(params.get("quiz_id"))
                    && record.get("user_id").getAsString().equals(params.get("user_id"))) {
                mine = record;
            }
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("quiz_id", params.get("quiz_id"));
            mine.addProperty("user_id", params.get("user_id"));
            collection("get/get_quiz_rank").add(mine);
        }
        mine.addProperty("marks", params.get("marks"));
        int marks = Integer.parseInt(params.get("marks"));
        int rank = 1;
        int total = 0;
        for (JsonObject record : quizScores(params.get("quiz_id"))) {
            total++;
            if (record.get("marks").getAsInt() > marks) {
                rank++;
            }
        }
        JsonObject rankData = new JsonObject();
        rankData.addProperty("rank", rank);
        rankData.addProperty("total", total);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", 200);
        reply.add("data", rankData);
        return reply;
    }

    /** A quiz's scores, most marks first, each with its user's name and rank (equal marks, equal rank). */
    private JsonObject topQuizScorers(String quizId) {
        JsonArray scorers = new JsonArray();
        int rank = 0;
        int previous = Integer.MIN_VALUE;
        java.util.List<JsonObject> scores = quizScores(quizId);
        for (int i = 0; i < scores.size(); i++) {
            JsonObject record = scores.get(i);
            int marks = record.get("marks").getAsInt();
            if (marks != previous) {
                rank = i + 1;
                previous = marks;
            }
            JsonObject user = find("users", "id", record.get("user_id").getAsString());
            JsonObject scorer = new JsonObject();
            scorer.addProperty("name", user == null ? "" : user.get("name").getAsString());
            scorer.addProperty("rank", rank);
            scorer.addProperty("marks", String.valueOf(marks));
            scorers.add(scorer);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", scorers.size() == 0 ? 404 : 200);
        reply.addProperty("message", scorers.size() == 0 ? 404 : 200);
        reply.add("data", scorers);
        return reply;
    }

    private java.util.List<JsonObject> quizScores(String quizId) {
        java.util.List<JsonObject> scores = new java.util.ArrayList<>();
        for (JsonElement element : collection("get/get_quiz_rank")) {
            if (element.getAsJsonObject().get("quiz_id").getAsString().equals(quizId)) {
                scores.add(element.getAsJsonObject());
            }
        }
        scores.sort((a, b) -> Integer.compare(b.get("marks").getAsInt(), a.get("marks").getAsInt()));
        return scores;
    }

    // Study material
    /** A pincode the server delivers to answers 200 with its record; any other is refused (404). */
    private JsonObject verifyPincode(Map<String, String> params) {
        JsonObject reply = list("get/verify_pincode", params);
        if (!reply.has("data") || reply.getAsJsonArray("data").size() == 0) {
            reply.addProperty("http", 404);
        }
        return reply;
    }

    /** One page of a list: the records that match, from the offset "start", at most size of them. */
    private JsonObject page(String path, Map<String, String> params, int size) {
        Map<String, String> filter = new LinkedHashMap<>(params);
        filter.remove("start");
        JsonObject reply = list(path, filter);
        if (reply.has("data") && reply.get("data").isJsonArray()) {
            reply.add("data", slice(reply.getAsJsonArray("data"), params.get("start"), size));
        }
        return reply;
    }

    /** The records from the offset start (none: 0) on, at most size of them, as a server pages them. */
    private static JsonArray slice(JsonArray all, String start, int size) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, Integer.parseInt(start == null ? "0" : start));
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // Help, account and tools
    /** Password sign-in: the user with the e-mail and that password, with a new session token. */
    private JsonObject login(String email, String password) {
        JsonObject user = find("users", "email", email);
        if (user == null || password == null || !user.has("password") || !password.equals(user.get("password").getAsString())) {
            return status(401, "Wrong e-mail or password", 0);
        }
        return signedIn(user, "Signed in");
    }

    /** The e-mail check of a sign-up: the code the server sent to the e-mail (the user's "otpsignup"). */
    private JsonObject verifySignUp(String email, String otp) {
        JsonObject user = find("users", "email", email);
        if (user == null || otp == null || !user.has("otpsignup") || !otp.equals(user.get("otpsignup").getAsString())) {
            return status(400, "Invalid OTP", 0);
        }
        user.remove("otpsignup");
        user.addProperty("isverified", "1");
        return signedIn(user, "E-mail verified");
    }

    private JsonObject signedIn(JsonObject user, String message) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02x", b));
        }
        user.addProperty("token", hex.toString());
        JsonObject reply = status(200, message, 0);
        reply.add("data", user);
        return reply;
    }

    private JsonObject changePassword(String email, String password) {
        JsonObject user = find("users", "email", email);
        if (user == null) {
            return status(404, "No such user", 404);
        }
        user.addProperty("password", password);
        JsonObject reply = status(200, "Password changed", 0);
        reply.addProperty("data", email);
        return reply;
    }

    /** The account as the user's profile page reads it: the phone, and the user record in a list. */
    private JsonObject userDetails(String userId) {
        JsonObject user = find("users", "id", userId);
        if (user == null) {
            return status(404, "No such user", 0);
        }
        JsonObject profile = new JsonObject();
        profile.add("phone", user.get("phone"));
        JsonArray users = new JsonArray();
        users.add(user);
        profile.add("user", users);
        JsonObject reply = status(200, "Success", 0);
        reply.add("data", profile);
        return reply;
    }

    /**
     * The courses and test series ("eligibility": {"courses": [..], "test_series": [..]}) whose
     * criteria (state, qualification, attempt_history; a list holds each value allowed) the answers meet.
     */
    private JsonObject eligibleItems(Map<String, String> params) {
        JsonObject eligibility = data.has("eligibility") ? data.getAsJsonObject("eligibility") : new JsonObject();
        JsonObject reply = status(200, "Success", 0);
        for (String kind : new String[]{"courses", "test_series"}) {
            JsonArray matching = new JsonArray();
            if (eligibility.has(kind)) {
                for (JsonElement record : eligibility.getAsJsonArray(kind)) {
                    if (matches(record.getAsJsonObject(), params)) {
                        matching.add(record);
                    }
                }
            }
            reply.add(kind, matching);
        }
        return reply;
    }
    /**
     * The search: of the records under "search" ({"courses", "test_series", "paid_records", "free_records"}),
     * those that hold the words in a text field and belong to the exam and course asked for (when the
     * request names them and the record has them), from "start" on.
     */
    private JsonObject search(Map<String, String> params) {
        String words = params.getOrDefault("search", "").trim().toLowerCase();
        int start = params.containsKey("start") ? (int) Double.parseDouble(params.get("start")) : 0;
        JsonObject all = data.has("search") ? data.getAsJsonObject("search") : new JsonObject();
        JsonObject reply = status(200, "Success", 0);
        for (String kind : new String[]{"courses", "test_series", "paid_records", "free_records"}) {
            JsonArray matching = new JsonArray();
            int skipped = 0;
            for (JsonElement element : all.has(kind) ? all.getAsJsonArray(kind) : new JsonArray()) {
                JsonObject record = element.getAsJsonObject();
                boolean found = false;
                for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                    found |= field.getValue().isJsonPrimitive() && field.getValue().getAsString().toLowerCase().contains(words);
                }
                if (found && belongs(record, "exam_id", params) && belongs(record, "course_id", params) && skipped++ >= start) {
                    matching.add(record);
                }
            }
            reply.add(kind, matching);
        }
        return reply;
    }

    private static boolean belongs(JsonObject record, String field, Map<String, String> params) {
        String asked = params.get(field);
        return asked == null || asked.isEmpty() || !record.has(field) || record.get(field).getAsString().equals(asked);
    }

    /** A printed code ("qr_codes": code, course) is redeemed once, by the user who sends it. */
    private JsonObject redeemQrCode(String userId, String code) {
        JsonObject qr = find("qr_codes", "code", code);
        if (qr == null || qr.has("redeemed_by")) {
            return status(400, "Invalid or used code", 400);
        }
        qr.addProperty("redeemed_by", userId);
        return status(200, "Code redeemed", 0);
    }

    // Purchases
    /** The catalogues that hold what an item type names (1 course, 2 study material, 3 test series, 5 store product). */
    private static final Map<String, String[]> CATALOGUES = Map.of("1", new String[]{"get/courselist"},
            "2", new String[]{"get/studymaterialbytype"}, "3", new String[]{"get/test_series", "get/test_series_live"},
            "5", new String[]{"get/productlist"});

    /** The catalogue record of an item (null when none holds it). */
    private JsonObject item(String itemType, String itemId) {
        for (String catalogue : CATALOGUES.getOrDefault(itemType, new String[0])) {
            JsonObject item = find(catalogue, "id", itemId);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** The user's recorded (paid) purchases, oldest first. */
    private java.util.List<JsonObject> purchasesOf(String userId) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement purchase : collection("purchases")) {
            if (same(purchase.getAsJsonObject(), "userid", userId)) {
                mine.add(purchase.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The ids of the items of a type the user has bought. */
    private java.util.Set<String> bought(String userId, String itemType) {
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (JsonObject purchase : purchasesOf(userId)) {
            if (same(purchase, "itemtype", itemType) && purchase.has("itemid")) {
                ids.add(purchase.get("itemid").getAsString());
            }
        }
        return ids;
    }

    /** A list's records, each of an item the user has bought marked paid (is_paid "1") for that user. */
    private JsonObject markBought(JsonObject reply, String userId, String itemType) {
        java.util.Set<String> mine = bought(userId, itemType);
        if (reply.has("data") && reply.get("data").isJsonArray()) {
            JsonArray marked = new JsonArray();
            for (JsonElement record : reply.getAsJsonArray("data")) {
                JsonObject copy = record.getAsJsonObject().deepCopy();
                if (copy.has("id") && mine.contains(copy.get("id").getAsString())) {
                    copy.addProperty("is_paid", "1");
                }
                marked.add(copy);
            }
            reply.add("data", marked);
        }
        return reply;
    }

    /**
     * The user's own items of a type (the request's "userid"): the records of the path's own collection, then the
     * catalogue record of each item the user has bought (marked paid), filtered by the other parameters.
     */
    private JsonObject owned(String path, Map<String, String> params, String itemType) {
        Map<String, String> filter = new LinkedHashMap<>(params);
        String userId = filter.remove("userid");
        JsonObject given = list(path, params);
        JsonArray mine = given.has("data") ? given.getAsJsonArray("data") : new JsonArray();
        for (String id : bought(userId, itemType)) {
            JsonObject item = item(itemType, id);
            if (item != null && matches(item, filter)) {
                item = item.deepCopy();
                item.addProperty("is_paid", "1");
                mine.add(item);
            }
        }
        return listed(mine);
    }

    /**
     * The user's purchases: the records of "get/get_all_purchases", then one for each recorded purchase, with the
     * item bought under its kind (coursedt, testseriesdt, or studymaterialdt for study material and store products).
     */
    private JsonObject allPurchases(Map<String, String> params) {
        JsonObject given = list("get/get_all_purchases", params);
        JsonArray all = given.has("data") ? given.getAsJsonArray("data") : new JsonArray();
        for (JsonObject purchase : purchasesOf(params.get("userid"))) {
            String type = purchase.has("itemtype") ? purchase.get("itemtype").getAsString() : "";
            JsonObject item = purchase.has("itemid") ? item(type, purchase.get("itemid").getAsString()) : null;
            if (item == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("purchaseid", purchase.get("id"));
            row.add("transactionid", purchase.get("transactionid"));
            row.add("itemid", purchase.get("itemid"));
            row.add("itemtype", purchase.get("itemtype"));
            row.add("datetime", purchase.get("datetime"));
            JsonArray items = new JsonArray();
            items.add(item);
            row.add(type.equals("1") ? "coursedt" : type.equals("3") ? "testseriesdt" : "studymaterialdt", items);
            all.add(row);
        }
        return listed(all);
    }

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

    /** A list's reply: its records under "data"; none is "No data found" (404). */
    private static JsonObject listed(JsonArray records) {
        JsonObject reply = records.size() == 0 ? status(404, "No data found", 0) : status(200, "Success", 0);
        reply.add("data", records);
        return reply;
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
