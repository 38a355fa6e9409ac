/* Stand-in for the BeautyForce API server (not available here): a small in-memory HTTP server on this machine that
 * answers the app's POST /api/v2/<endpoint> and /api/<endpoint> calls (form-encoded), the Google Places autocomplete and
 * place-details calls, the invite-manager page and the media the app downloads. Its starting data comes from
 * data.json beside this class; all state is kept in memory and reset at each start.
 * Standalone: java -cp target/classes:<android-all jar (org.json)> bfserver.BeautyForceServer 8080 */
package bfserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Imitates the app's API server and the Google Places web service from in-memory data, routing
 * each request by path while holding one lock. Its Places answers are thinner than Google's, as
 * noted at those methods.
 */
public class BeautyForceServer {

    private HttpServer server;
    private ExecutorService executor;
    private int port;
    private JSONObject data;                                        // starting data, then the live state
    private final Map<String, Integer> tokens = new HashMap<>();    // issued token -> user id
    private final Map<String, byte[]> media = new HashMap<>();      // media/<name> -> bytes
    private final List<String> calls = new ArrayList<>();           // access log: each request's path and parameters
    private int imageWidth, imageHeight, uploads;

    private static class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    public static void main(String[] args) throws Exception {
        BeautyForceServer s = new BeautyForceServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BeautyForce stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on the given port (0 = a free port) with fresh state; returns the bound port. */
    public synchronized int start(int port) throws IOException {
        try {
            load();
        } catch (JSONException e) {
            throw new IOException("bad data.json", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private void load() throws IOException, JSONException {
        try (InputStream in = BeautyForceServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("bfserver/data.json not on the classpath");
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        tokens.clear();
        media.clear();
        calls.clear();
        uploads = 0;
        JSONObject files = data.getJSONObject("files");
        for (Iterator<String> it = files.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject f = files.getJSONObject(name);
            media.put(name, f.has("base64") ? Base64.getDecoder().decode(f.getString("base64"))
                    : f.getString("text").getBytes(StandardCharsets.UTF_8));
        }
        byte[] png = media.get("image.png");      // PNG header: width and height at bytes 16..23
        imageWidth = ((png[16] & 0xff) << 24) | ((png[17] & 0xff) << 16) | ((png[18] & 0xff) << 8) | (png[19] & 0xff);
        imageHeight = ((png[20] & 0xff) << 24) | ((png[21] & 0xff) << 16) | ((png[22] & 0xff) << 8) | (png[23] & 0xff);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            synchronized (this) {
                calls.add(ex.getRequestURI().getPath() + " " + p);
                r = route(ex.getRequestURI().getPath(), p, ex.getRequestHeaders(), base);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = text(500, "application/json", "{\"status\":0,\"message\":\"" + e + "\"}");
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Reply text(int code, String type, String body) {
        return new Reply(code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int code, JSONObject o) {
        return text(code, "application/json; charset=utf-8", o.toString());
    }

    private static Reply ok(Object... kv) throws JSONException {
        JSONObject o = o(kv);
        if (!o.has("status")) o.put("status", 1);
        return json(200, o);
    }

    private static Reply fail(String message) throws JSONException {
        return json(200, o("status", 0, "message", message));
    }

    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static int num(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(p.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(Map<String, String> p, String k) {
        return p.getOrDefault(k, "").trim();
    }

    // ------------------------------------------------------------------ routing

    private Reply route(String path, Map<String, String> p, Headers h, String base) throws Exception {
        if (path.startsWith("/media/")) return media(path.substring(7));
        if (path.equals("/maps/api/place/autocomplete/json")) return placesAutocomplete(str(p, "input"));
        if (path.equals("/maps/api/place/details/json")) return placeDetails(str(p, "placeid"));
        if (path.equals("/invite_manager")) return inviteManager(p);
        if (path.startsWith("/api/v2/")) return api(path.substring(8), p, h, base);
        if (path.startsWith("/api/")) return api(path.substring(5), p, h, base);
        return json(404, o("status", 0, "message", "Not found: " + path));
    }

    private Reply api(String name, Map<String, String> p, Headers h, String base) throws Exception {
        switch (name) {     // calls made before a user is logged in
            case "bf_login_with_email": return loginWithEmail(str(p, "email"), p.getOrDefault("password", ""), base);
            case "bf_forgot_password": return forgotPassword(str(p, "email_address"));
            case "bf_check_fb_login": return checkFbLogin(str(p, "fb_id"), str(p, "email_address"));
            case "bf_login_with_fb": return loginWithFb(str(p, "fbID"), str(p, "token"), base);
            case "bf_search_locations": return searchLocations(str(p, "search_value"));
            case "bf_check_login_exists": return ok("status", userByEmail(str(p, "email")) != null ? 1 : 0);
            case "bf_create_user": return createUser(p);
            default: break;
        }
        String token = h.getFirst("X-Api-Key");
        JSONObject u = token == null ? null : user(tokens.getOrDefault(token, 0));
        if (u == null || !u.getString("email").equalsIgnoreCase(String.valueOf(h.getFirst("X-Api-UserEmail")))
                || u.optInt("blocked") == 1)
            return json(401, o("status", 0, "message", "Invalid user or token"));
        switch (name) {
            case "bf_get_user_brand": return userBrands(u, base);
            case "bf_update_profile": return updateProfile(u, p);
            case "bf_get_brand_colors": return brandColors(u, num(p, "brand_id"), base);
            case "bf_app_library": return library(u, num(p, "brand_id"), base);
            case "bf_get_users_data": return json(200, userData(u, token, base).put("status", 1));
            case "bf_update_settings": return updateSettings(u, str(p, "item_name"), str(p, "item_value"));
            case "get_app_setting": return ok("appsetting", data.getJSONObject("app_settings"));
            case "bf_update_favourite_unfavourite": return updateFavourite(u, num(p, "item_id"), str(p, "item_type"), str(p, "item_value"));
            case "opened_lib_item": return openedItem(u, num(p, "item_id"), str(p, "item_type"));
            case "update_communication_opened": return openedItem(u, num(p, "communication_id"), "communication");
            case "bf_update_watched_seconds": return updateWatchedSeconds(u, str(p, "lesson_ids"), str(p, "paused_seconds"));
            case "bf_update_videomessage_watched_seconds": return updateMessageWatched(u, num(p, "comm_id"), num(p, "paused_second"));
            case "get_all_subtitles": return subtitles(num(p, "lesson_id"), base);
            case "bf_comm_action_performed": return commAction(u, num(p, "comm_id"), str(p, "action_type"));
            case "update_comm_page": return commPage(u, num(p, "comm_id"), num(p, "page_num"), num(p, "all_pages_count"));
            case "bf_get_test_for_item": return testForItem(u, str(p, "item_type"), num(p, "item_id"));
            case "bf_update_test_result": return updateTestResult(u, str(p, "item_type"), num(p, "item_id"), str(p, "item_answers"));
            case "bf_get_notification_item": return notificationItem(u, num(p, "item_id"), num(p, "item_type"), base);
            case "bf_get_teams": return teams(u, base);
            case "bf_add_team_class": return addTeam(u, str(p, "item_type"), str(p, "team_name"));
            case "bf_update_team_name": return renameTeam(u, num(p, "team_id"), str(p, "team_name"));
            case "bf_delete_team": return deleteTeam(u, num(p, "team_id"));
            case "update_order_of_teams": return orderTeams(u, str(p, "teams_orders"));
            case "bf_update_user_team": return moveMember(u, num(p, "user_id"), num(p, "team_id"));
            case "bf_remove_from_account": return removeMember(u, num(p, "user_id"));
            case "bf_update_education_goal": return updateGoal(u, num(p, "goal"));
            case "bf_add_assignment": return addAssignment(u, p);
            case "bf_remove_assignment": return removeAssignment(u, num(p, "id"));
            case "bf_get_leaderboard": return leaderboard(u);
            case "logout_user": tokens.remove(token); return ok("message", "Logged out");
            case "bf_setup_fcm": return setupFcm(u, p);
            case "bf_app_opened": return appOpened(u);
            case "bf_app_used": return appUsed(u, num(p, "brand_id"), num(p, "active_seconds"));
            case "bf_upload_profile_image": return uploadProfileImage(u, num(p, "user_id"), p.getOrDefault("userfile", ""), base);
            case "bf_delete_user_photo": u.put("picture", ""); return ok("message", "Photo deleted");
            default: return json(404, o("status", 0, "message", "Unknown endpoint " + name));
        }
    }

    // ------------------------------------------------------------------ look-ups

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    private List<JSONObject> all(String table) throws JSONException {
        return list(data.getJSONArray(table));
    }

    private JSONObject byId(String table, int id) throws JSONException {
        for (JSONObject x : all(table)) if (x.getInt("id") == id) return x;
        return null;
    }

    private JSONObject user(int id) throws JSONException { return byId("users", id); }
    private JSONObject brand(int id) throws JSONException { return byId("brands", id); }
    private JSONObject location(int id) throws JSONException { return byId("locations", id); }
    private JSONObject team(int id) throws JSONException { return byId("teams", id); }
    private JSONObject seminar(int id) throws JSONException { return byId("seminars", id); }
    private JSONObject comm(int id) throws JSONException { return byId("communications", id); }

    private JSONObject userByEmail(String email) throws JSONException {
        for (JSONObject u : all("users")) if (!email.isEmpty() && u.getString("email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private JSONObject lesson(int id) throws JSONException {
        for (JSONObject s : all("seminars"))
            for (JSONObject l : list(s.getJSONArray("lessons"))) if (l.getInt("id") == id) return l;
        return null;
    }

    private JSONObject test(String itemType, int itemId) throws JSONException {
        for (JSONObject t : all("tests")) if (t.getString("item_type").equals(itemType) && t.getInt("item_id") == itemId) return t;
        return null;
    }

    private static int seconds(String mss) {
        String[] a = mss.split(":");
        try {
            return a.length == 2 ? Integer.parseInt(a[0].trim()) * 60 + Integer.parseInt(a[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Per-user state object (favourites, watched seconds, opened items, pages, test results, ...), created on first use. */
    private static JSONObject st(JSONObject u, String key) throws JSONException {
        JSONObject o = u.optJSONObject(key);
        if (o == null) u.put(key, o = new JSONObject());
        return o;
    }

    private boolean hasBrand(JSONObject u, int brandId) throws JSONException {
        JSONArray b = u.getJSONArray("brands");
        for (int i = 0; i < b.length(); i++) if (b.getInt(i) == brandId) return true;
        return false;
    }

    private int currentBrand(JSONObject u) throws JSONException {
        JSONArray b = u.getJSONArray("brands");
        return hasBrand(u, u.optInt("brand_id")) ? u.optInt("brand_id") : (b.length() > 0 ? b.getInt(0) : 0);
    }

    private String picture(JSONObject u, String prefix) {
        String pic = u.optString("picture");
        return pic.isEmpty() ? "" : prefix + "media/" + pic;
    }

    private int itemBrand(String itemType, int id) throws JSONException {
        JSONObject x = "seminar".equals(itemType) ? seminar(id) : comm(id);
        return x == null ? 0 : x.getInt("brand_id");
    }

    // ------------------------------------------------------------------ users and progress

    private int watchedTotal(JSONObject u) throws JSONException {
        int sum = 0;
        JSONObject w = st(u, "watched");
        for (Iterator<String> it = w.keys(); it.hasNext(); ) sum += w.getInt(it.next());
        return sum;
    }

    private int monthlyPoints(JSONObject u) throws JSONException {
        return watchedTotal(u) / 60;
    }

    private int progress(JSONObject u) throws JSONException {
        int goal = u.optInt("goal");
        return goal > 0 ? Math.min(100, monthlyPoints(u) * 100 / goal) : 0;
    }

    private int level(JSONObject u) throws JSONException {
        int passed = 0;
        JSONObject res = st(u, "results");
        for (Iterator<String> it = res.keys(); it.hasNext(); ) {
            String key = it.next();
            String[] k = key.split(":");
            JSONObject t = test(k[0], Integer.parseInt(k[1]));
            if (t != null && res.getJSONObject(key).getDouble("score") >= t.getInt("passing_grade")) passed++;
        }
        return 1 + passed;
    }

    private JSONObject userData(JSONObject u, String token, String base) throws JSONException {
        JSONObject loc = location(u.optInt("location_id"));
        String type = loc == null ? "" : loc.getString("type");
        boolean salon = type.equals("salon"), school = type.equals("school");
        int group = u.optInt("group");
        return o("id", u.getInt("id"), "email", u.getString("email"), "firstname", u.getString("firstname"),
                "lastname", u.getString("lastname"), "picture_path", picture(u, base), "facebook_id", u.optString("facebook_id"),
                "show_watched", u.optInt("show_watched") == 1, "show_subtitle", u.optInt("show_subtitle"),
                "school_name", school ? loc.getString("name") : "", "salon_name", salon ? loc.getString("name") : "",
                "schoolgoal", u.optInt("goal"), "salongoal", u.optInt("goal"),
                "salon_group", salon ? group : 0, "school_group", school ? group : 0,
                "school_id", school ? loc.getInt("id") : 0, "salon_id", salon ? loc.getInt("id") : 0,
                "token", token, "brand_id", currentBrand(u), "is_salesrepresentative", u.optInt("is_salesrepresentative"),
                "access_to_other_brands", u.getJSONArray("brands").length(),
                "current_progress", progress(u), "current_level", level(u));
    }

    private String issueToken(JSONObject u) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getInt("id"));
        return token;
    }

    private Reply loginWithEmail(String email, String password, String base) throws JSONException {
        JSONObject u = userByEmail(email);
        if (u == null) return ok("status", 2, "locked", 0, "message", "User not found");
        if (u.optInt("blocked") == 1) return ok("status", 0, "locked", 1, "message", "Your account has been blocked");
        if (u.getString("password").isEmpty() || !u.getString("password").equals(password))
            return ok("status", 0, "locked", 0, "message", "Your email and password combination do not match");
        String token = issueToken(u);
        return ok("status", 1, "locked", 0, "token", token, "user_data", userData(u, token, base));
    }

    private Reply forgotPassword(String email) throws JSONException {
        JSONObject u = userByEmail(email);
        if (u == null) return fail("No account with this email address");
        u.put("password_resets", u.optInt("password_resets") + 1);
        return ok("message", "A password reset link has been sent to " + u.getString("email"));
    }

    private JSONObject userByFb(String fbId) throws JSONException {
        for (JSONObject u : all("users")) if (!fbId.isEmpty() && fbId.equals(u.optString("facebook_id"))) return u;
        return null;
    }

    private Reply checkFbLogin(String fbId, String email) throws JSONException {
        JSONObject u = userByFb(fbId);
        if (u == null)
            return userByEmail(email) != null ? ok("status", 0, "locked", 0, "message", "This email is registered without Facebook")
                    : ok("status", 2, "locked", 0, "message", "Facebook user not registered");
        if (u.optInt("blocked") == 1) return ok("status", 0, "locked", 1, "message", "Your account has been blocked");
        return ok("status", 1, "locked", 0, "token", issueToken(u));
    }

    private Reply loginWithFb(String fbId, String token, String base) throws JSONException {
        JSONObject u = user(tokens.getOrDefault(token, 0));
        if (u == null || fbId.isEmpty() || !fbId.equals(u.optString("facebook_id")) || u.optInt("blocked") == 1)
            return fail("Facebook login failed");
        return ok("token", token, "user_data", userData(u, token, base));
    }

    private Reply searchLocations(String search) throws JSONException {
        JSONArray found = new JSONArray();
        String s = search.toLowerCase();
        if (!s.isEmpty())
            for (JSONObject l : all("locations"))
                if (l.getString("name").toLowerCase().contains(s))
                    found.put(o("id", l.getInt("id"), "is_distributor", l.optInt("is_distributor"), "name", l.getString("name"),
                            "type", l.getString("type"), "zipcode", l.optString("zipcode"), "address", l.optString("address"),
                            "country_name", l.optString("country_name"), "state_name", l.optString("state_name"),
                            "city_name", l.optString("city_name")));
        return ok("locations", found);
    }

    private Reply createUser(Map<String, String> p) throws JSONException {
        String email = str(p, "email_address"), fb = str(p, "facebook_id"), password = p.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address");
        if (userByEmail(email) != null) return fail("An account already exists for this email address");
        if (!fb.isEmpty() && userByFb(fb) != null) return fail("This Facebook account is already registered");
        if (fb.isEmpty() && password.isEmpty()) return fail("Please enter a password");
        if (str(p, "first_name").isEmpty() || str(p, "last_name").isEmpty()) return fail("Please enter your first and last name");
        JSONObject loc;
        int group = 2;
        JSONArray brands;
        if (num(p, "add_new_business") == 1) {
            if (str(p, "business_name").isEmpty()) return fail("Please enter the business name");
            loc = o("id", nextId("locations"), "name", str(p, "business_name"), "type", "salon", "is_distributor", 0,
                    "zipcode", str(p, "zip_code"), "address", str(p, "business_address"), "country_name", str(p, "country_name"),
                    "state_name", str(p, "state_name"), "city_name", str(p, "city_name"), "street_address", str(p, "street_address"),
                    "place_id", str(p, "place_id"), "latitude", str(p, "latitude"), "longitude", str(p, "longitude"),
                    "is_matrix_business", num(p, "is_matrix_business") == 1 ? 1 : 0,
                    "brands", new JSONArray(data.getJSONArray("new_business_brands").toString()));
            data.getJSONArray("locations").put(loc);
            group = 1;      // who registers a new business manages it
        } else {
            loc = location(num(p, "location_id"));
            if (loc == null) return fail("Please select your salon or school");
        }
        brands = new JSONArray(loc.getJSONArray("brands").toString());
        int teamId = 0, order = Integer.MAX_VALUE;
        for (JSONObject t : all("teams"))
            if (t.getInt("location_id") == loc.getInt("id") && t.getInt("team_order") < order) {
                teamId = t.getInt("id");
                order = t.getInt("team_order");
            }
        JSONObject u = o("id", nextId("users"), "email", email, "password", password, "firstname", str(p, "first_name"),
                "lastname", str(p, "last_name"), "facebook_id", fb, "location_id", loc.getInt("id"), "group", group,
                "team_id", teamId, "brands", brands, "brand_id", brands.length() > 0 ? brands.getInt(0) : 0, "goal", 0,
                "is_salesrepresentative", 0, "show_watched", 1, "show_subtitle", 0, "blocked", 0, "picture", "",
                "commercial_email_subscribed", num(p, "commercial_email_subscribed") == 1 ? 1 : 0);
        data.getJSONArray("users").put(u);
        return ok("message", "Account created", "user_id", u.getInt("id"));
    }

    private int nextId(String table) throws JSONException {
        int max = 0;
        for (JSONObject x : all(table)) max = Math.max(max, x.getInt("id"));
        return max + 1;
    }

    private Reply updateProfile(JSONObject u, Map<String, String> p) throws JSONException {
        if (p.containsKey("brand_name")) {
            JSONObject b = null;
            for (JSONObject x : all("brands")) if (x.getString("brand_name").equals(str(p, "brand_name")) && hasBrand(u, x.getInt("id"))) b = x;
            if (b == null) return fail("Brand not available");
            u.put("brand_id", b.getInt("id"));
        }
        if (p.containsKey("first_name")) {
            if (str(p, "first_name").isEmpty()) return fail("First name is empty");
            u.put("firstname", str(p, "first_name"));
        }
        if (p.containsKey("last_name")) {
            if (str(p, "last_name").isEmpty()) return fail("Last name is empty");
            u.put("lastname", str(p, "last_name"));
        }
        if (p.containsKey("email")) {       // kept pending until confirmed, like the app's "updated email"
            JSONObject other = userByEmail(str(p, "email"));
            if (!str(p, "email").contains("@") || (other != null && other != u)) return fail("Email address not available");
            u.put("new_email", str(p, "email"));
        }
        return ok("message", "Profile updated");
    }

    private Reply updateSettings(JSONObject u, String name, String value) throws JSONException {
        if (!(name.equals("show_subtitle") || name.equals("show_watched")) || !(value.equals("0") || value.equals("1")))
            return fail("Unknown setting");
        u.put(name, Integer.parseInt(value));
        return ok("message", "Settings updated");
    }

    private Reply updateGoal(JSONObject u, int goal) throws JSONException {
        if (goal < 0) return fail("Invalid goal");
        u.put("goal", goal);
        return ok("message", "Goal updated");
    }

    private Reply setupFcm(JSONObject u, Map<String, String> p) throws JSONException {
        JSONObject device = st(u, "device");
        for (String k : new String[]{"device_type", "fcm_token", "hardware_id", "push_enabled", "current_api",
                "current_app_version", "token_mode", "device_model", "apns_token"})
            device.put(k, str(p, k));
        return ok("message", "Token saved");
    }

    private Reply appOpened(JSONObject u) throws JSONException {
        u.put("app_opened", u.optInt("app_opened") + 1);
        return ok("app_opened", u.getInt("app_opened"));
    }

    private Reply appUsed(JSONObject u, int brandId, int secs) throws JSONException {
        if (secs < 0) return fail("Invalid active seconds");
        JSONObject used = st(u, "app_used");
        used.put(String.valueOf(brandId), used.optInt(String.valueOf(brandId)) + secs);
        return ok("active_seconds", used.getInt(String.valueOf(brandId)));
    }

    private Reply uploadProfileImage(JSONObject u, int userId, String b64, String base) throws JSONException {
        if (userId != u.getInt("id")) return fail("Wrong user");
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return fail("Invalid image");
        }
        if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') return fail("Invalid image");
        String name = "profile_" + userId + "_" + (++uploads) + ".png";
        media.put(name, png);
        u.put("picture", name);
        return ok("profilepicture", picture(u, base));
    }

    // ------------------------------------------------------------------ brands and library

    private int newItems(JSONObject u, int brandId) throws JSONException {
        int n = 0;
        JSONObject opened = st(u, "opened");
        for (JSONObject s : all("seminars"))
            if (s.getInt("brand_id") == brandId && s.optInt("is_new") == 1 && !opened.has("seminar:" + s.getInt("id"))) n++;
        for (JSONObject c : all("communications"))
            if (c.getInt("brand_id") == brandId && c.optInt("is_new") == 1 && !opened.has("comm:" + c.getInt("id"))) n++;
        return n;
    }

    private Reply userBrands(JSONObject u, String base) throws JSONException {
        JSONArray a = new JSONArray();
        String logo;
        for (JSONObject b : all("brands"))
            if (hasBrand(u, b.getInt("id"))) {
                logo = base + "media/" + b.getString("logo");
                a.put(o("id", b.getInt("id"), "brand_name", b.getString("brand_name"), "item_count", newItems(u, b.getInt("id")),
                        "coverart", logo, "thumbnail", logo, "brandpickerlogo", logo, "updated_at", b.getString("updated_at"),
                        "sidebar_logo_unselected_brand", logo, "sidebar_logo_selected_brand", logo,
                        "itemorder", b.getInt("itemorder"), "status_bar", b.getInt("status_bar")));
            }
        return text(200, "application/json; charset=utf-8", a.toString());
    }

    private Reply brandColors(JSONObject u, int brandId, String base) throws JSONException {
        JSONObject b = brand(brandId);
        if (b == null || !hasBrand(u, brandId)) return fail("Brand not available");
        String logo = base + "media/" + b.getString("logo");
        JSONObject c = o("id", brandId, "brand_name", b.getString("brand_name"), "coverart", logo, "thumbnail", logo,
                "brandpickerlogo", logo, "updated_at", b.getString("updated_at"), "status_bar", b.getInt("status_bar"));
        JSONObject defaults = data.getJSONObject("colors"), own = b.optJSONObject("colors");
        for (Iterator<String> it = defaults.keys(); it.hasNext(); ) {
            String k = it.next(), v = defaults.getString(k);
            c.put(k, own != null && own.has(k) ? own.getString(k) : v.equalsIgnoreCase("#B49B53") ? b.getString("accent") : v);
        }
        return ok("colors", c);
    }

    private int favouritedTimes(String key) throws JSONException {
        int n = 0;
        for (JSONObject x : all("users")) if (st(x, "favs").has(key)) n++;
        return n;
    }

    private int score(JSONObject u, String testKey) throws JSONException {
        JSONObject r = st(u, "results").optJSONObject(testKey);
        return r == null ? 0 : (int) Math.round(r.getDouble("score"));
    }

    private boolean expired(String date) {
        return !date.isEmpty() && date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    private JSONObject seminarJson(JSONObject s, JSONObject u, String base) throws JSONException {
        int id = s.getInt("id");
        String brandName = brand(s.getInt("brand_id")).getString("brand_name"), img = base + "media/" + s.getString("image");
        JSONArray lessons = new JSONArray();
        int favs = 0;
        for (JSONObject l : list(s.getJSONArray("lessons"))) {
            int lid = l.getInt("id");
            String key = "lesson:" + lid, video = base + "media/" + l.getString("video");
            boolean watched = st(u, "watched").has(key);
            int w = st(u, "watched").optInt(key), len = seconds(l.getString("videolength"));
            favs += favouritedTimes(key);
            lessons.put(o("id", lid, "seminar_id", id, "lesson_title", l.getString("lesson_title"),
                    "section_title", l.getString("section_title"), "brands", brandName,
                    "lesson_description", l.getString("lesson_description"), "hls", "", "mp4hd", video,
                    "videolength", l.getString("videolength"), "mp4download_video", video, "mp4hls", "",
                    "categories", s.getString("categories"), "artists", s.getString("artist_name"),
                    "watched_seconds", watched ? (Object) w : JSONObject.NULL, "video_watched", len > 0 && w >= len * 98 / 100 ? 1 : 0,
                    "is_favourite", st(u, "favs").has(key) ? 1 : 0, "allow_download", l.optInt("allow_download"),
                    "created_at", l.getString("created_at")));
        }
        JSONObject t = test("seminar", id);
        return o("id", id, "title", s.getString("title"), "thumbnail", img, "coverart", img,
                "seminar_description", s.getString("seminar_description"), "coverart_width", imageWidth, "coverart_height", imageHeight,
                "brands", brandName, "artists", s.getString("artist_name"), "artist_name", s.getString("artist_name"),
                "artist_pic", img, "artist_location", s.getString("artist_location"), "categories", s.getString("categories"),
                "tags", s.getString("tags"), "expiry_date", s.getString("expiry_date"), "isexpired", expired(s.getString("expiry_date")),
                "favourited_times", favs, "is_new", s.optInt("is_new"), "is_opened", st(u, "opened").has("seminar:" + id) ? 1 : 0,
                "has_test", t != null ? 1 : 0, "score", score(u, "seminar:" + id), "passing_grade", t != null ? t.getInt("passing_grade") : 80,
                "created_at", s.getString("created_at"), "menu_id", s.getInt("menu_id"), "submenu_id", s.getInt("submenu_id"),
                "subsubmenu_id", s.getInt("subsubmenu_id"), "brand_id", s.getInt("brand_id"), "lessons", lessons);
    }

    private String watchedPages(JSONObject u, int commId) throws JSONException {
        JSONArray pages = st(u, "pages").optJSONArray(String.valueOf(commId));
        return pages == null ? "[]" : pages.toString();
    }

    private JSONObject commJson(JSONObject c, JSONObject u, String base) throws JSONException {
        int id = c.getInt("id");
        String cat = c.getString("send_category"), key = "comm:" + id, img = base + "media/" + c.getString("image");
        String file = c.getString("send_file");
        // the app prefixes BF_BASE_URL to document and video-message files (API_STAGE 0), but shows news images and
        // opens video links as given
        String sendFile = file.isEmpty() ? "" : cat.equals("news") ? base + "media/" + file : "media/" + file;
        String link = c.getString("video_link").isEmpty() ? "" : base + "media/" + c.getString("video_link");
        JSONObject t = test("communication", id);
        return o("id", id, "project_name", c.getString("project_name"), "thumbnail", img, "coverart_width", imageWidth,
                "coverart_height", imageHeight, "artist_name", c.getString("artist_name"), "artist_pic", img,
                "artist_location", c.getString("artist_location"), "send_category", cat, "tags", c.getString("tags"),
                "expiry_date", c.getString("expiry_date"), "favourited_times", favouritedTimes(key),
                "is_new", c.optInt("is_new"), "is_opened", st(u, "opened").has(key) ? 1 : 0,
                "is_favourite", st(u, "favs").has(key) ? 1 : 0, "has_test", t != null ? 1 : 0,
                "score", score(u, "communication:" + id), "passing_grade", t != null ? t.getInt("passing_grade") : 80,
                "created_at", c.getString("created_at"), "updated_at", c.getString("updated_at"), "menu_id", c.getInt("menu_id"),
                "submenu_id", c.getInt("submenu_id"), "subsubmenu_id", c.getInt("subsubmenu_id"), "brand_id", c.getInt("brand_id"),
                "is_backgroundpush", c.optInt("is_backgroundpush"), "allow_email", c.optInt("allow_email"),
                "allow_socialmedia", c.optInt("allow_socialmedia"), "videolength", c.getString("videolength"),
                "news_text", c.getString("news_text"), "send_file", sendFile, "video_link", link,
                "watched_seconds", st(u, "watched").optInt(key), "watched_pages", watchedPages(u, id),
                "show_print", c.optBoolean("show_print"));
    }

    private boolean inTeam(int userId, int teamId) throws JSONException {
        JSONObject m = user(userId);
        return m != null && teamId != 0 && m.optInt("team_id") == teamId;
    }

    /** Completion of a homework item by one member, in percent. */
    private int percentage(JSONObject m, JSONObject hw) throws JSONException {
        int id = hw.getInt("item_id");
        JSONObject watched = st(m, "watched");
        if (hw.getString("item_type").equals("seminar")) {
            JSONObject s = seminar(id);
            int seen = 0, total = 0;
            for (JSONObject l : list(s.getJSONArray("lessons"))) {
                int len = seconds(l.getString("videolength"));
                total += len;
                seen += Math.min(len, watched.optInt("lesson:" + l.getInt("id")));
            }
            return total > 0 ? seen * 100 / total : 0;
        }
        JSONObject c = comm(id);
        int len = seconds(c.getString("videolength")), pagesCount = st(m, "page_counts").optInt(String.valueOf(id));
        JSONArray pages = st(m, "pages").optJSONArray(String.valueOf(id));
        if (len > 0) return Math.min(100, watched.optInt("comm:" + id) * 100 / len);
        if (pagesCount > 0 && pages != null) return Math.min(100, pages.length() * 100 / pagesCount);
        return st(m, "opened").has("comm:" + id) ? 100 : 0;
    }

    private List<JSONObject> homeworksFor(JSONObject u, int brandId) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject hw : all("homeworks"))
            if (hw.getInt("brand_id") == brandId && (inTeam(u.getInt("id"), hw.getInt("team_id")) || hw.getInt("created_by_id") == u.getInt("id")))
                l.add(hw);
        return l;
    }

    private JSONObject homeworkJson(JSONObject hw) throws JSONException {
        JSONObject creator = user(hw.getInt("created_by_id")), t = team(hw.getInt("team_id"));
        JSONArray users = new JSONArray();
        for (JSONObject m : all("users"))
            if (t != null && m.optInt("team_id") == t.getInt("id"))
                users.put(o("id", m.getInt("id"), "display_name", m.getString("firstname") + " " + m.getString("lastname"),
                        "percentage", percentage(m, hw)));
        boolean seminar = hw.getString("item_type").equals("seminar");
        return o("id", hw.getInt("id"), "item_id", hw.getInt("item_id"),
                "created_by", creator == null ? "" : creator.getString("firstname") + " " + creator.getString("lastname"),
                "created_by_id", hw.getInt("created_by_id"), "assigned_to", t == null ? "" : t.getString("team_name"),
                "due_date", hw.getString("due_date"), "homework_type", hw.getString("item_type"),
                "brand_id", seminar ? (Object) hw.getInt("brand_id") : String.valueOf(hw.getInt("brand_id")), "homework_users", users);
    }

    private int menuCount(JSONObject u, JSONObject menu) throws JSONException {
        int brandId = menu.getInt("brand_id"), id = menu.getInt("id"), n = 0;
        String type = menu.getString("menu_type"), name = menu.getString("menu_name");
        if (type.equals("main_menu") && name.equals("Homework")) return homeworksFor(u, brandId).size();
        if (type.equals("main_menu") && name.equals("Favourites")) {
            for (JSONObject s : all("seminars"))
                for (JSONObject l : list(s.getJSONArray("lessons")))
                    if (s.getInt("brand_id") == brandId && st(u, "favs").has("lesson:" + l.getInt("id"))) n++;
            for (JSONObject c : all("communications"))
                if (c.getInt("brand_id") == brandId && st(u, "favs").has("comm:" + c.getInt("id"))) n++;
            return n;
        }
        String field = type.equals("main_menu") ? "menu_id" : type.equals("sub_menu") ? "submenu_id" : "subsubmenu_id";
        for (JSONObject s : all("seminars")) if (s.getInt(field) == id && s.getInt("brand_id") == brandId) n++;
        for (JSONObject c : all("communications")) if (c.getInt(field) == id && c.getInt("brand_id") == brandId) n++;
        return n;
    }

    private Reply library(JSONObject u, int brandId, String base) throws JSONException {
        if (brand(brandId) == null || !hasBrand(u, brandId)) return fail("Brand not available");
        JSONArray menus = new JSONArray(), subs = new JSONArray(), subsubs = new JSONArray(), seminars = new JSONArray(),
                comms = new JSONArray(), pdfHw = new JSONArray(), semHw = new JSONArray();
        for (JSONObject m : all("menus"))
            if (m.getInt("brand_id") == brandId) {
                JSONObject j = new JSONObject(m.toString()).put("item_count", menuCount(u, m));
                String type = m.getString("menu_type");
                (type.equals("main_menu") ? menus : type.equals("sub_menu") ? subs : subsubs).put(j);
            }
        for (JSONObject s : all("seminars")) if (s.getInt("brand_id") == brandId) seminars.put(seminarJson(s, u, base));
        for (JSONObject c : all("communications")) if (c.getInt("brand_id") == brandId) comms.put(commJson(c, u, base));
        for (JSONObject hw : homeworksFor(u, brandId))
            (hw.getString("item_type").equals("seminar") ? semHw : pdfHw).put(homeworkJson(hw));
        return ok("menus_data", menus, "sub_menus_data", subs, "subsub_menus_data", subsubs, "seminars_data", seminars,
                "communications_data", comms, "pdf_homeworks_data", pdfHw, "seminar_homeworks_data", semHw);
    }

    // ------------------------------------------------------------------ per-user item state

    private Reply updateFavourite(JSONObject u, int itemId, String itemType, String value) throws JSONException {
        String key;
        if (itemType.equals("lesson")) {
            if (lesson(itemId) == null) return fail("Unknown lesson");
            key = "lesson:" + itemId;
        } else if (itemType.equals("video_message") || itemType.equals("doc") || itemType.equals("pdf_homework") || itemType.equals("news")) {
            if (comm(itemId) == null) return fail("Unknown item");
            key = "comm:" + itemId;
        } else {
            return fail("Unknown item type");
        }
        if (value.equals("1")) st(u, "favs").put(key, 1);
        else if (value.equals("0")) st(u, "favs").remove(key);
        else return fail("Invalid value");
        return ok("favourited_times", favouritedTimes(key));
    }

    private Reply openedItem(JSONObject u, int itemId, String itemType) throws JSONException {
        String key;
        if ((itemType.equals("seminar") || itemType.equals("semianr")) && seminar(itemId) != null) key = "seminar:" + itemId;
        else if (itemType.equals("communication") && comm(itemId) != null) key = "comm:" + itemId;
        else return fail("Unknown item");
        st(u, "opened").put(key, st(u, "opened").optInt(key) + 1);
        return ok("message", "Opened");
    }

    private Reply updateWatchedSeconds(JSONObject u, String ids, String secs) throws JSONException {
        String[] a = ids.split(","), b = secs.split(",");
        if (ids.isEmpty() || a.length != b.length) return fail("lesson_ids and paused_seconds do not match");
        for (int i = 0; i < a.length; i++) {
            int id, s;
            try {
                id = Integer.parseInt(a[i].trim());
                s = (int) Double.parseDouble(b[i].trim());
            } catch (NumberFormatException e) {
                return fail("Invalid number");
            }
            if (lesson(id) == null) return fail("Unknown lesson " + id);
            JSONObject w = st(u, "watched");
            w.put("lesson:" + id, Math.max(w.optInt("lesson:" + id), s));
        }
        return ok("message", "Watched seconds updated");
    }

    private Reply updateMessageWatched(JSONObject u, int commId, int secs) throws JSONException {
        JSONObject c = comm(commId);
        if (c == null || secs < 0) return fail("Unknown video message");
        JSONObject w = st(u, "watched");
        w.put("comm:" + commId, Math.max(w.optInt("comm:" + commId), secs));
        return ok("message", "Watched seconds updated");
    }

    private Reply commAction(JSONObject u, int commId, String action) throws JSONException {
        if (comm(commId) == null || !(action.equals("downloaded") || action.equals("shared") || action.equals("emailed")))
            return fail("Unknown item or action");
        JSONObject actions = st(u, "actions");
        String key = commId + ":" + action;
        actions.put(key, actions.optInt(key) + 1);
        return ok("message", "Action recorded");
    }

    private Reply commPage(JSONObject u, int commId, int page, int count) throws JSONException {
        if (comm(commId) == null || page < 0) return fail("Unknown item or page");
        JSONArray pages = st(u, "pages").optJSONArray(String.valueOf(commId));
        if (pages == null) st(u, "pages").put(String.valueOf(commId), pages = new JSONArray());
        boolean seen = false;
        for (int i = 0; i < pages.length(); i++) seen |= pages.getInt(i) == page;
        if (!seen) pages.put(page);
        if (count > 0) st(u, "page_counts").put(String.valueOf(commId), count);
        return ok("watched_pages", pages.toString());
    }

    private Reply subtitles(int lessonId, String base) throws JSONException {
        if (lesson(lessonId) == null) return fail("Unknown lesson");
        JSONArray a = new JSONArray();
        for (JSONObject s : all("subtitles"))
            if (s.getInt("lesson_id") == lessonId)
                a.put(o("language_id", s.getInt("language_id"), "language_name", s.getString("language_name"),
                        "srt_file", base + "media/sub_" + lessonId + "_" + s.getString("shortcode") + ".srt",
                        "lesson_id", lessonId, "shortcode", s.getString("shortcode")));
        return ok("subtitles", a);
    }

    // ------------------------------------------------------------------ tests

    private Reply testForItem(JSONObject u, String itemType, int itemId) throws JSONException {
        JSONObject t = test(itemType, itemId);
        if (t == null) return fail("No test for this item");
        JSONObject last = st(u, "results").optJSONObject(itemType + ":" + itemId);
        String chosen = "," + (last == null ? "" : last.getString("answers")) + ",";
        JSONArray qs = new JSONArray();
        for (JSONObject q : list(t.getJSONArray("questions"))) {
            JSONArray answers = new JSONArray();
            for (JSONObject a : list(q.getJSONArray("answers")))
                answers.put(o("id", a.getInt("id"), "name", a.getString("name"), "is_correct", a.getBoolean("is_correct"),
                        "is_selected", chosen.contains("," + q.getInt("id") + ":" + a.getInt("id") + ":Y,") ? 1 : 0));
            qs.put(o("id", q.getInt("id"), "question", q.getString("question"), "questiontype", q.getString("questiontype"),
                    "answers", answers));
        }
        return ok("passing_grade", t.getInt("passing_grade"), "question_answers", qs);
    }

    private Reply updateTestResult(JSONObject u, String itemType, int itemId, String answers) throws JSONException {
        JSONObject t = test(itemType, itemId);
        if (t == null) return fail("No test for this item");
        if (!answers.matches("\\d+:\\d+:[YN](,\\d+:\\d+:[YN])*")) return fail("Invalid answers");
        String given = "," + answers + ",";
        List<JSONObject> questions = list(t.getJSONArray("questions"));
        int correct = 0;
        for (JSONObject q : questions) {
            boolean right = true;
            for (JSONObject a : list(q.getJSONArray("answers")))
                right &= given.contains("," + q.getInt("id") + ":" + a.getInt("id") + ":Y,") == a.getBoolean("is_correct");
            if (right) correct++;
        }
        double score = questions.isEmpty() ? 0 : correct * 100.0 / questions.size();
        String key = itemType + ":" + itemId;
        JSONObject best = st(u, "results").optJSONObject(key);
        if (best == null || score >= best.getDouble("score"))
            st(u, "results").put(key, o("score", score, "answers", answers));
        return ok("score", score, "passed", score >= t.getInt("passing_grade"));
    }

    // ------------------------------------------------------------------ push notification items

    private Reply notificationItem(JSONObject u, int itemId, int type, String base) throws JSONException {
        JSONObject item;
        if (type == 4) {
            JSONObject hw = byId("homeworks", itemId);
            if (hw == null || !hw.getString("item_type").equals("seminar") || !homeworksFor(u, hw.getInt("brand_id")).contains(hw))
                return fail("Content no longer available");
            item = seminarJson(seminar(hw.getInt("item_id")), u, base).put("seminar_id", hw.getInt("item_id"))
                    .put("homework_id", hw.getInt("id")).put("due_date", hw.getString("due_date"));
        } else {
            String cat = type == 8 ? "document" : type == 9 ? "videomessage" : type == 13 ? "videolink" : type == 14 ? "news" : "";
            JSONObject c = comm(itemId);
            if (c == null || !c.getString("send_category").equals(cat)) return fail("Content no longer available");
            item = commJson(c, u, base);
        }
        if (!hasBrand(u, item.getInt("brand_id"))) return fail("Content no longer available");
        return ok("item_data", item);
    }

    // ------------------------------------------------------------------ teams, goals and assignments

    /** The user's salon/school when the user manages it, else null. */
    private JSONObject managedLocation(JSONObject u) throws JSONException {
        return u.optInt("group") == 1 ? location(u.optInt("location_id")) : null;
    }

    private JSONObject ownTeam(JSONObject u, int teamId) throws JSONException {
        JSONObject loc = managedLocation(u), t = team(teamId);
        return loc != null && t != null && t.getInt("location_id") == loc.getInt("id") ? t : null;
    }

    private JSONObject ownMember(JSONObject u, int userId) throws JSONException {
        JSONObject loc = managedLocation(u), m = user(userId);
        return loc != null && m != null && m != u && m.optInt("location_id") == loc.getInt("id") ? m : null;
    }

    private Reply teams(JSONObject u, String base) throws JSONException {
        JSONObject loc = managedLocation(u);
        JSONArray teams = new JSONArray();
        if (loc != null)
            for (JSONObject t : all("teams")) {
                if (t.getInt("location_id") != loc.getInt("id")) continue;
                JSONArray members = new JSONArray();
                for (JSONObject m : all("users"))
                    if (m.optInt("team_id") == t.getInt("id"))
                        members.put(o("id", m.getInt("id"), "team_id", t.getInt("id"), "first_name", m.getString("firstname"),
                                "last_name", m.getString("lastname"), "profile_picture", picture(m, base),
                                "team_type", loc.getString("type"), "member_group", m.optInt("group"),
                                "current_progress", progress(m), "current_level", level(m),
                                "monthly_points", monthlyPoints(m), "goal", m.optInt("goal")));
                teams.put(o("id", t.getInt("id"), "team_name", t.getString("team_name"), "team_type", loc.getString("type"),
                        "team_order", t.getInt("team_order"), "members", members));
            }
        return ok("teams", teams);
    }

    private Reply addTeam(JSONObject u, String type, String name) throws JSONException {
        JSONObject loc = managedLocation(u);
        if (loc == null || !loc.getString("type").equals(type) || name.isEmpty()) return fail("Team could not be created");
        int order = 0;
        for (JSONObject t : all("teams"))
            if (t.getInt("location_id") == loc.getInt("id")) {
                if (t.getString("team_name").equalsIgnoreCase(name)) return fail("A team with this name already exists");
                order = Math.max(order, t.getInt("team_order") + 1);
            }
        int id = nextId("teams");
        data.getJSONArray("teams").put(o("id", id, "location_id", loc.getInt("id"), "team_name", name, "team_order", order));
        return ok("team_id", id);
    }

    private Reply renameTeam(JSONObject u, int teamId, String name) throws JSONException {
        JSONObject t = ownTeam(u, teamId);
        if (t == null || name.isEmpty()) return fail("Team not renamed");
        t.put("team_name", name);
        return ok("message", "Team renamed");
    }

    private Reply deleteTeam(JSONObject u, int teamId) throws JSONException {
        JSONObject t = ownTeam(u, teamId);
        if (t == null) return fail("Team not found");
        JSONArray teams = data.getJSONArray("teams");
        for (int i = teams.length() - 1; i >= 0; i--) if (teams.getJSONObject(i) == t) teams.remove(i);
        int first = 0, order = Integer.MAX_VALUE;        // members move to the first remaining team
        for (JSONObject x : all("teams"))
            if (x.getInt("location_id") == t.getInt("location_id") && x.getInt("team_order") < order) {
                first = x.getInt("id");
                order = x.getInt("team_order");
            }
        for (JSONObject m : all("users")) if (m.optInt("team_id") == teamId) m.put("team_id", first);
        JSONArray hws = data.getJSONArray("homeworks");
        for (int i = hws.length() - 1; i >= 0; i--) if (hws.getJSONObject(i).getInt("team_id") == teamId) hws.remove(i);
        return ok("message", "Team deleted");
    }

    private Reply orderTeams(JSONObject u, String orders) throws JSONException {
        if (managedLocation(u) == null || orders.isEmpty()) return fail("Order not updated");
        for (String entry : orders.split(":")) {      // "type-id-index" entries
            String[] a = entry.split("-");
            if (a.length < 2) return fail("Invalid order");
            JSONObject t;
            try {
                t = ownTeam(u, Integer.parseInt(a[a.length - 2].trim()));
                if (t != null) t.put("team_order", Integer.parseInt(a[a.length - 1].trim()));
            } catch (NumberFormatException e) {
                return fail("Invalid order");
            }
        }
        return ok("message", "Order updated");
    }

    private Reply moveMember(JSONObject u, int userId, int teamId) throws JSONException {
        JSONObject m = user(userId), t = ownTeam(u, teamId);
        if (t == null || m == null || (m != u && ownMember(u, userId) == null)) return fail("Member not moved");
        m.put("team_id", teamId);
        return ok("message", "Member moved");
    }

    private Reply removeMember(JSONObject u, int userId) throws JSONException {
        JSONObject m = ownMember(u, userId);
        if (m == null) return fail("Member not found");
        m.put("location_id", 0).put("team_id", 0).put("group", 0);
        return ok("message", "Member removed from the account");
    }

    private Reply addAssignment(JSONObject u, Map<String, String> p) throws JSONException {
        String type = str(p, "item_type"), due = str(p, "due_date");
        int itemId = num(p, "item_id"), brandId = num(p, "brand_id"), teamId = num(p, "team_id");
        if (!(type.equals("seminar") || type.equals("communication")) || itemBrand(type, itemId) != brandId
                || ownTeam(u, teamId) == null || due.isEmpty())
            return fail("Assignment not added");
        int id = nextId("homeworks");
        data.getJSONArray("homeworks").put(o("id", id, "item_type", type, "item_id", itemId, "brand_id", brandId,
                "team_id", teamId, "due_date", due, "created_by_id", u.getInt("id")));
        return ok("id", id);
    }

    private Reply removeAssignment(JSONObject u, int id) throws JSONException {
        JSONArray hws = data.getJSONArray("homeworks");
        for (int i = 0; i < hws.length(); i++)
            if (hws.getJSONObject(i).getInt("id") == id && hws.getJSONObject(i).getInt("created_by_id") == u.getInt("id")) {
                hws.remove(i);
                return ok("message", "Assignment removed");
            }
        return fail("Assignment not found");
    }

    private Reply leaderboard(JSONObject u) throws JSONException {
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject m : all("users"))
            if (m == u || (u.optInt("location_id") > 0 && m.optInt("location_id") == u.optInt("location_id") && m.optInt("blocked") == 0))
                people.add(m);
        people.sort((a, b) -> {
            try {
                return Integer.compare(monthlyPoints(b), monthlyPoints(a));
            } catch (JSONException e) {
                return 0;
            }
        });
        JSONArray board = new JSONArray(), stats = new JSONArray();
        for (JSONObject m : people)
            board.put(o("userName", m.getString("firstname") + " " + m.getString("lastname"),
                    "totalwatchedmins", monthlyPoints(m), "userPicture", picture(m, "")));
        JSONArray brands = u.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            int secs = 0;
            for (JSONObject s : all("seminars"))
                if (s.getInt("brand_id") == brands.getInt(i))
                    for (JSONObject l : list(s.getJSONArray("lessons"))) secs += st(u, "watched").optInt("lesson:" + l.getInt("id"));
            for (JSONObject c : all("communications"))
                if (c.getInt("brand_id") == brands.getInt(i)) secs += st(u, "watched").optInt("comm:" + c.getInt("id"));
            stats.put(o("brand_id", brands.getInt(i), "brand_name", brand(brands.getInt(i)).getString("brand_name"), "watchedmins", secs / 60));
        }
        return ok("goalcompletion", progress(u), "minstobeone", Math.max(0, monthlyPoints(people.get(0)) - monthlyPoints(u)),
                "leaderboard", board, "statistics", stats);
    }

    // ------------------------------------------------------------------ Google Places stand-in

    private static String description(JSONObject a) throws JSONException {
        return a.getString("street_number") + " " + a.getString("route") + ", " + a.getString("city") + ", "
                + a.getString("state") + ", " + a.getString("country");
    }

    /**
     * Google's Place Autocomplete requires a key parameter and answers REQUEST_DENIED without a
     * valid one. This stub reads no key and ignores any other parameter, such as types, components
     * or a session token. It matches only by case-insensitive substring against a description
     * built from the addresses table.
     */
    private Reply placesAutocomplete(String input) throws JSONException {
        JSONArray predictions = new JSONArray();
        String s = input.toLowerCase();
        for (JSONObject a : all("addresses"))
            if (!s.isEmpty() && description(a).toLowerCase().contains(s))
                predictions.put(o("id", a.getString("id"), "place_id", a.getString("place_id"), "description", description(a)));
        // An empty input gives ZERO_RESULTS here, while Google treats a request without input as
        // INVALID_REQUEST.
        return json(200, o("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS", "predictions", predictions));
    }

    private static JSONObject component(String name, String... types) throws JSONException {
        // Google usually gives abbreviated short names for parts such as states, countries and
        // routes, while this stub repeats the long name as the short name.
        return o("long_name", name, "short_name", name, "types", new JSONArray(Arrays.asList(types)));
    }

    /**
     * No key is checked here either, and a fields parameter is ignored. The result always holds
     * just place_id, address components, formatted address and geometry, unlike Google, which
     * returns the requested fields, such as name and types.
     */
    private Reply placeDetails(String placeId) throws JSONException {
        for (JSONObject a : all("addresses"))
            if (a.getString("place_id").equals(placeId)) {
                JSONArray c = new JSONArray()
                        .put(component(a.getString("street_number"), "street_number"))
                        .put(component(a.getString("route"), "route"))
                        .put(component(a.getString("city"), "locality", "political"))
                        .put(component(a.getString("county"), "administrative_area_level_2", "political"))
                        .put(component(a.getString("state"), "administrative_area_level_1", "political"))
                        .put(component(a.getString("country"), "country", "political"))
                        .put(component(a.getString("postal_code"), "postal_code"));
                return json(200, o("status", "OK", "result", o("place_id", placeId, "address_components", c,
                        "formatted_address", description(a) + " " + a.getString("postal_code"),
                        "geometry", o("location", o("lat", a.getDouble("lat"), "lng", a.getDouble("lng"))))));
            }
        // Google answers a place id it cannot find with NOT_FOUND and keeps INVALID_REQUEST for a
        // request that lacks one. Here every unmatched id, empty or not, gives INVALID_REQUEST.
        return json(200, o("status", "INVALID_REQUEST"));
    }

    // ------------------------------------------------------------------ invite-manager page and media

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply inviteManager(Map<String, String> p) throws JSONException {
        String token = str(p, "token");
        JSONObject u = user(tokens.getOrDefault(token, 0));
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Invite a manager</title></head><body>";
        if (u == null || u.getInt("id") != num(p, "user_id") || u.optInt("blocked") == 1)
            return text(401, "text/html; charset=utf-8", page + "<h1>Invite a manager</h1><p>This link is not valid. Please open it from the app again.</p></body></html>");
        if (u.optInt("is_salesrepresentative") != 1)
            return text(403, "text/html; charset=utf-8", page + "<h1>Invite a manager</h1><p>Only sales representatives can invite managers.</p></body></html>");
        String email = str(p, "email"), msg = "";
        if (email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            st(u, "invitations").put(email, 1);
            msg = "<p id=\"sent\">Invitation sent to " + html(email) + ".</p>";
        }
        return text(200, "text/html; charset=utf-8", page + "<h1>Invite a manager</h1><p>Signed in as "
                + html(u.getString("firstname") + " " + u.getString("lastname")) + ".</p>" + msg
                + "<form method=\"get\" action=\"invite_manager\"><input type=\"hidden\" name=\"user_id\" value=\"" + u.getInt("id")
                + "\"><input type=\"hidden\" name=\"token\" value=\"" + html(token) + "\"><label>Manager's email "
                + "<input type=\"email\" name=\"email\"></label> <button type=\"submit\">Send invitation</button></form></body></html>");
    }

    private Reply media(String name) throws JSONException {
        byte[] body = media.get(name);
        if (body == null && name.matches("sub_\\d+_\\w+\\.srt")) {       // subtitles built from the lines in data.json
            String[] a = name.substring(4, name.length() - 4).split("_");
            for (JSONObject s : all("subtitles"))
                if (s.getInt("lesson_id") == Integer.parseInt(a[0]) && s.getString("shortcode").equals(a[1])) {
                    StringBuilder srt = new StringBuilder();
                    JSONArray lines = s.getJSONArray("lines");
                    for (int i = 0; i < lines.length(); i++)
                        srt.append(i + 1).append('\n').append(String.format("00:00:%02d,000 --> 00:00:%02d,000\n", i * 4 + 1, i * 4 + 4))
                                .append(lines.getString(i)).append("\n\n");
                    body = srt.toString().getBytes(StandardCharsets.UTF_8);
                }
        }
        if (body == null) return text(404, "text/plain", "Not found");
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".srt") ? "application/x-subrip; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        return new Reply(200, type, body);
    }
}
