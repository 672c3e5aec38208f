// Stand-in for the app's backend (api.service.example and the other hosts the app names), for the tests and the
// start: a small HTTP server on 127.0.0.1 that answers the endpoints of networking/UserService.java from its
// state in memory, seeded from data.json beside this file. Every answer is computed from the request and that
// state: logins are checked against the users, sessions and secure tokens are issued and checked (401 for a
// revoked session, 422 for a missing or stale secure token), attendance records, photos and push ids are
// stored and read back, and screens, PDFs, pages and streams are served from files or built per request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final ZoneId IST = ZoneId.of("Asia/Kolkata");

    private final Path dir;
    private final JsonObject data;
    private final HttpServer http;
    private final String base;

    /** Session token to member uid; device id to its current secure token. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final Map<String, String> secureTokens = new ConcurrentHashMap<>();
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    /** "uid|eventId" of the members who recorded their own attendance. */
    public final Map<String, Boolean> userAttendance = new ConcurrentHashMap<>();
    /** "type|mpgId|eventId|date" (type MPG or SANTSU) to the stored regular and Sant Su records, seeded from data.json. */
    public final Map<String, JsonObject> attendance = new ConcurrentHashMap<>();
    /** Uploaded photos by "mpgId/eventId/name". */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Heartbeats by "uid|eventId". */
    public final Map<String, Integer> heartbeats = new ConcurrentHashMap<>();
    public final List<String> requests = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        StubServer server = start(Paths.get(args.length > 1 ? args[1] : "stubs/server"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on " + server.base());
    }

    public static StubServer start(Path dir, int port) throws IOException {
        return new StubServer(dir, port);
    }

    private StubServer(Path dir, int port) throws IOException {
        this.dir = dir;
        // {today} in the seed is today's date in India, as the app asks for it.
        this.data = JsonParser.parseString(Files.readString(dir.resolve("data.json")).replace("{today}", LocalDate.now(IST).toString())).getAsJsonObject();
        for (JsonElement r : data.getAsJsonArray("attendance")) store(r.getAsJsonObject(), "MPG");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public String base() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The state behind the answers, for a test to change: meta values, members' features and so on. */
    public JsonObject data() {
        return data;
    }

    /** Revokes every session of the member: its next request gets 401. */
    public void revokeSessions(String uid) {
        sessions.values().removeIf(uid::equals);
    }

    private static final class Reply extends Exception {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // A path that starts with "//" is read by java.net.URI as an authority: it is part of the path here.
        URI uri = ex.getRequestURI();
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath())
                .replaceAll("/+", "/").replaceFirst("^/", "");
        int code = 200;
        byte[] body;
        String type = "application/json";
        try {
            Object answer = route(ex, path, query(ex));
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = contentType(path);
            } else {
                body = String.valueOf(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
                if (path.endsWith(".m3u8")) type = "application/vnd.apple.mpegurl";
                else if (path.endsWith(".html")) type = "text/html";
            }
        } catch (Reply r) {
            code = r.code;
            body = r.body.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = ("{\"errorText\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        synchronized (requests) {
            requests.add(ex.getRequestMethod() + " " + path + " " + code);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        // Open: the login, the secure token, and the files, pages and streams the app loads by URL.
        if (path.equals("napi/loginUser")) return login(body(ex));
        if (path.equals("napi/getSecureToken")) return secureToken(body(ex));
        if (path.startsWith("files/") || path.startsWith("images/") || path.startsWith("uploads/") || path.endsWith(".html")) return file(path);
        if (path.startsWith("live/") || path.startsWith("media/")) return stream(path);
        String uid = member(ex);
        JsonObject user = user(uid);
        switch (path) {
            case "napi/v3/getUserEntitlements": return entitlements(user);
            case "napi/getMetaValue": return "{\"status\":{\"META_VALUE\":" + GSON.toJson(meta(q.get("metaName"))) + "}}";
            case "napi/setPNID": pushIds.put(uid, body(ex).get("pnID").getAsString()); return "{}";
            case "napi/getUserDetails": return userDetails(user);
            case "napi/member/v2/getAryaMemberDetails": return memberDetails(user, q.get("member_id"));
            case "napi/getMaxBranchAttendance": return maxBranchAttendance(user);
            case "napi/entitlement": return entitlement(uid, user, q.get("entitlement_name"));
            case "napi/recordUserAttendance": return recordUserAttendance(uid, body(ex));
            case "napi/heartbeat": return heartbeat(uid, body(ex));
            case "napi/date_details": return dateDetails(q.get("date"));
            case "mpg/getEventDefinitionsForDate": return "{\"mpgEventList\":" + mpg(q.get("mpg_id")).get("events") + "}";
            case "mpg/getImageStatus": return imageStatus(q);
            case "mpg/v3/getMPGAttendance": return records(attendance.get(key(q.get("event_type"), q.get("mpg_id"), q.get("event_id"), q.get("event_date"))));
            case "mpg/v3/recordMPGAttendance": return record(body(ex), "num_initiated", "MPG");
            case "mpg/v5/getSupermanAttendance": return superman(attendance.get(key("SANTSU", q.get("mpg_id"), q.get("event_id"), q.get("event_date"))));
            case "mpg/v5/recordSupermanAttendance": return record(body(ex), "num_ph_one_supermen", "SANTSU");
            case "mpg/v2/uploadImage": return upload(ex, q);
            case "mpg/haazri/attendanceBreakup": return breakup(q.get("event_date"), q.get("event_name"));
            default:
                if (path.startsWith("dyn/")) return screen(ex, path.substring(4));
                if (path.startsWith("native_dyn/")) return new String((byte[]) file("screens/" + path + ".json"), StandardCharsets.UTF_8);
                throw new Reply(404, "{\"errorText\":\"Not found\"}");
        }
    }

    private Object login(JsonObject request) throws Reply {
        String username = request.has("username") ? request.get("username").getAsString() : "";
        JsonObject user = users().get(username);
        if (user == null || !request.has("password") || !user.get("dob").getAsString().equals(request.get("password").getAsString())) {
            throw new Reply(400, "{\"status\":\"failed\"}");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, username);
        return "{\"sessionToken\":\"" + token + "\",\"status\":\"success\",\"uid\":\"" + username + "\"}";
    }

    /** The client token must be the one the native library computes from the device id and the timestamp. */
    private Object secureToken(JsonObject request) throws Reply {
        String uuid = request.get("uuid").getAsString();
        String expected = clientToken(uuid, request.get("timestamp").getAsString());
        if (!request.has("clientToken") || !expected.equals(request.get("clientToken").getAsString())) {
            throw new Reply(403, "{\"status\":\"failed\"}");
        }
        String token = UUID.randomUUID().toString();
        secureTokens.put(uuid, token);
        return "{\"secureToken\":\"" + token + "\",\"status\":\"success\"}";
    }

    /** FNV-1a 64 of "deviceId|timestamp", as stubs/jni computes it. */
    public static String clientToken(String deviceId, String timestamp) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : (deviceId + "|" + timestamp).getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= 1099511628211L;
        }
        return String.format("%016x", hash);
    }

    private String member(HttpExchange ex) throws Reply {
        String uid = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("sessionToken")));
        if (uid == null) throw new Reply(401, "{\"errorText\":\"Session expired\"}");
        String uuid = ex.getRequestHeaders().getFirst("UUID");
        String token = ex.getRequestHeaders().getFirst("secureToken");
        if (uuid == null || token == null || !token.equals(secureTokens.get(uuid))) {
            throw new Reply(422, "{\"errorText\":\"Secure token missing or stale\"}");
        }
        return uid;
    }

    private Map<String, JsonObject> users() {
        Map<String, JsonObject> users = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("users")) users.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
        return users;
    }

    private JsonObject user(String uid) {
        return users().get(uid);
    }

    private JsonObject mpg(String mpgId) throws Reply {
        JsonElement mpg = mpgId == null ? null : data.getAsJsonObject("mpgs").get(mpgId);
        if (mpg == null) throw new Reply(400, "{\"errorText\":\"Unknown MPG\"}");
        return mpg.getAsJsonObject();
    }

    private String meta(String name) {
        JsonElement value = data.getAsJsonObject("meta").get(name);
        return value == null ? "" : value.getAsString();
    }

    private Object entitlements(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("roles", user.get("roles"));
        out.add("personalInformation", user.get("personal"));
        if (user.has("mpg")) out.add("mpgDetails", data.getAsJsonObject("mpgs").get(user.get("mpg").getAsString()));
        JsonArray entitlements = new JsonArray();
        for (JsonElement name : user.getAsJsonArray("entitlements")) {
            JsonObject e = data.getAsJsonObject("entitlements").getAsJsonObject(name.getAsString()).deepCopy();
            e.addProperty("entitlmentName", name.getAsString());
            entitlements.add(e);
        }
        out.add("entitlements", entitlements);
        JsonArray features = new JsonArray();
        for (JsonElement name : user.getAsJsonArray("features")) features.add(data.getAsJsonObject("features").get(name.getAsString()));
        out.add("features", features);
        return out;
    }

    private Object userDetails(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("name", user.get("name"));
        out.add("branch", user.get("branch"));
        out.add("idcard", user.get("idcard"));
        out.add("uid", user.get("uid"));
        return out;
    }

    private Object memberDetails(JsonObject user, String memberId) throws Reply {
        if (!user.get("uid").getAsString().equals(memberId)) throw new Reply(404, "{\"error_message\":\"Unknown member\"}");
        JsonObject out = new JsonObject();
        JsonArray members = new JsonArray();
        members.add(user.get("member"));
        out.add("member_details", members);
        return out;
    }

    /** The event today's transmission belongs to (meta ACTIVE_SESSION). */
    private String activeEvent() {
        return meta("ACTIVE_SESSION");
    }

    private Object entitlement(String uid, JsonObject user, String name) {
        JsonObject out = new JsonObject();
        JsonElement known = data.getAsJsonObject("entitlements").get(name == null ? "" : name);
        boolean held = false;
        for (JsonElement e : user.getAsJsonArray("entitlements")) held |= e.getAsString().equals(name);
        if (known == null || !held) {
            out.addProperty("enabled", false);
            out.addProperty("errorText", "You do not have access to this transmission");
        } else if (known.getAsJsonObject().has("attendance") && !userAttendance.containsKey(uid + "|" + activeEvent())) {
            out.addProperty("enabled", false);
            out.addProperty("errorCode", 1003);
            out.addProperty("errorText", "Please submit attendance for today's event first.");
        } else {
            out.addProperty("enabled", true);
        }
        return out;
    }

    private Object recordUserAttendance(String uid, JsonObject request) throws Reply {
        String eventId = request.has("eventID") ? request.get("eventID").getAsString() : "";
        boolean known = false;
        for (JsonElement mpg : data.getAsJsonObject("mpgs").entrySet().stream().map(Map.Entry::getValue).toArray(JsonElement[]::new)) {
            for (JsonElement event : mpg.getAsJsonObject().getAsJsonArray("events")) known |= event.getAsJsonObject().get("eventId").getAsString().equals(eventId);
        }
        if (!known) throw new Reply(400, "{\"errorText\":\"There is no such event today\"}");
        userAttendance.put(uid + "|" + eventId, true);
        return "{}";
    }

    /** The event id comes as dd_MM_yyyy_<id>: done when a record of the asked type is stored for the MPG, event and day. */
    private Object imageStatus(Map<String, String> q) throws Reply {
        Matcher m = Pattern.compile("(\\d\\d)_(\\d\\d)_(\\d{4})_(.+)").matcher(String.valueOf(q.get("event_id")));
        if (m.matches() && attendance.containsKey(key(q.get("event_type"), q.get("mpg_id"), m.group(4), m.group(3) + "-" + m.group(2) + "-" + m.group(1)))) return "{}";
        throw new Reply(404, "{\"errorText\":\"No images for this event\"}");
    }

    private static String key(String type, String mpgId, String eventId, String date) {
        return type + "|" + mpgId + "|" + eventId + "|" + date;
    }

    /** The largest total (gents, ladies and children) among today's regular records of the MPGs of the member's branch. */
    private Object maxBranchAttendance(JsonObject user) {
        String today = LocalDate.now(IST).toString();
        int max = -1;
        for (Map.Entry<String, JsonObject> e : attendance.entrySet()) {
            JsonObject r = e.getValue();
            JsonObject mpg = data.getAsJsonObject("mpgs").getAsJsonObject(r.get("mpg_id").getAsString());
            if (!e.getKey().startsWith("MPG|") || !today.equals(r.get("event_date").getAsString())
                    || !mpg.get("parentBranch").equals(user.get("branch"))) continue;
            max = Math.max(max, r.get("num_total_gents").getAsInt() + r.get("num_total_ladies").getAsInt() + r.get("num_children").getAsInt());
        }
        return "{\"status\":" + (max < 0 ? "null" : "\"Max attendance today: " + max + "\"") + "}";
    }

    private Object heartbeat(String uid, JsonObject request) {
        String eventId = request.has("eventID") && !request.get("eventID").isJsonNull() ? request.get("eventID").getAsString() : activeEvent();
        heartbeats.merge(uid + "|" + eventId, 1, Integer::sum);
        boolean ended = activeEvent().isEmpty();
        return "{\"status\":\"" + (ended ? "ended" : "ok") + "\",\"code\":" + (ended ? 1000 : 0) + "}";
    }

    private Object dateDetails(String date) {
        JsonObject out = new JsonObject();
        JsonArray features = data.getAsJsonObject("dateDetails").getAsJsonArray("features").deepCopy();
        for (JsonElement f : features) {
            JsonObject feature = f.getAsJsonObject();
            if (feature.has("abs_url")) feature.addProperty("abs_url", feature.get("abs_url").getAsString() + "?date=" + date);
        }
        out.add("features", features);
        return out;
    }

    private Object records(JsonObject record) {
        JsonArray result = new JsonArray();
        if (record != null) result.add(record);
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out;
    }

    private Object superman(JsonObject record) {
        JsonArray result = new JsonArray();
        if (record != null) {
            JsonObject r = new JsonObject();
            r.add("numPhOneSupermen", record.get("num_ph_one_supermen"));
            r.add("numPhTwoSupermen", record.get("num_ph_two_supermen"));
            r.add("numPhThreeSupermen", record.get("num_ph_three_supermen"));
            r.add("numPhFourSupermen", record.get("num_ph_four_supermen"));
            r.add("images", record.get("mpg_images"));
            result.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out;
    }

    /** Stores a posted record, replacing the earlier one; its MPG must be known and its first count there. */
    private Object record(JsonObject request, String required, String type) throws Reply {
        if (!request.has("mpg_id") || !request.has("event_id") || !request.has("event_date") || !request.has(required)) {
            throw new Reply(400, "{\"errorText\":\"Incomplete attendance\"}");
        }
        mpg(request.get("mpg_id").getAsString());
        store(request.deepCopy(), type);
        return "{\"status\":\"success\"}";
    }

    /** Keeps a record by its type (its event_type when it names one), MPG, event and date. */
    private void store(JsonObject record, String type) {
        if (record.has("mpg_images")) record.add("images", record.get("mpg_images"));
        if (record.has("event_type")) type = record.get("event_type").getAsString();
        attendance.put(key(type, record.get("mpg_id").getAsString(), record.get("event_id").getAsString(), record.get("event_date").getAsString()), record);
    }

    private Object upload(HttpExchange ex, Map<String, String> q) throws IOException, Reply {
        byte[] body = bytes(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) throw new Reply(400, "{\"errorText\":\"No file\"}");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) continue;
            byte[] image = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = q.get("mpg_id") + "/" + q.get("event_id") + "/" + UUID.randomUUID() + ".jpg";
            uploads.put(name, image);
            return "{\"url\":\"{base}/uploads/" + name + "\"}";
        }
        throw new Reply(400, "{\"errorText\":\"No file\"}");
    }

    private Object breakup(String date, String eventName) {
        JsonElement day = date == null ? null : data.getAsJsonObject("breakup").get(date);
        JsonElement breakup = day == null || eventName == null ? null : day.getAsJsonObject().get(eventName);
        return breakup == null ? "{\"status\":\"no data\"}" : breakup;
    }

    /** A server-driven screen from screens/, cached by the app for an hour (soft) or a day (hard). */
    private Object screen(HttpExchange ex, String name) throws IOException, Reply {
        long now = System.currentTimeMillis();
        ex.getResponseHeaders().set("softTtl", String.valueOf(now + 3_600_000L));
        ex.getResponseHeaders().set("hardTtl", String.valueOf(now + 86_400_000L));
        return new String((byte[]) file("screens/" + name.replaceAll("[^A-Za-z0-9_-]", "_") + ".json"), StandardCharsets.UTF_8);
    }

    private Object file(String path) throws IOException, Reply {
        if (path.startsWith("uploads/")) {
            byte[] upload = uploads.get(path.substring(8));
            if (upload != null) return upload;
        }
        Path file = dir.resolve(path).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) throw new Reply(404, "{\"errorText\":\"Not found\"}");
        return Files.readAllBytes(file);
    }

    /**
     * HLS streams of two-second MP3 segments: a live one (live/<name>/index.m3u8) whose window moves with
     * the clock and ends when the transmission (meta ACTIVE_SESSION) has ended, and a finished one (media/).
     */
    private Object stream(String path) throws Reply {
        if (path.endsWith(".mp3")) return segment();
        if (!path.endsWith(".m3u8")) throw new Reply(404, "{\"errorText\":\"Not found\"}");
        boolean live = path.startsWith("live/");
        long first = live ? System.currentTimeMillis() / 2000 : 0;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + 3; i++) playlist.append("#EXTINF:2.0,\nsegment").append(i).append(".mp3\n");
        if (!live || activeEvent().isEmpty()) playlist.append("#EXT-X-ENDLIST\n");
        return playlist.toString();
    }

    /** Two seconds of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz). */
    private static byte[] segment() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 77; i++) out.write(frame, 0, frame.length);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".html")) return "text/html";
        return "application/json";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(bytes(ex.getRequestBody()), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static byte[] bytes(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
