/*
 * State and street API of the local replacement server that stands in for the app's remote
 * services (see LocalServer). Seeded once from seed.json on the class path; every answer below is
 * computed from these collections, and the calls that change them (sign-up, sign-in, profile edit,
 * follow, review, like, route) change them in memory.
 * Timestamps in answers are epoch seconds as strings.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.regex.Pattern;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

final class State {

    static final int PAGE = 15;
    static final double NEAR_KM = 10;          // radius of the halte report map and report list
    static final double AT_STOP_KM = 0.5;      // "you are at this halte"
    static final double CATALYST_TTL_MS = 3600000;
    static final double BUS_KMH = 20;          // average busway speed for route times
    static final double TRANSFER_KM = 2;       // route search cost of changing corridor
    static final double TRANSFER_H = 5 / 60.0;
    static final double WALK_KM = 1;           // legs shorter than this are walked
    static final int WALK_KCAL_PER_KM = 60;
    static final String INVALID_KEY = "invalid key";
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9_.@+-]{4,50}");

    final String mBase;
    final long mStart = System.currentTimeMillis();
    final SecureRandom mRandom = new SecureRandom();

    final Map<String, Corridor> mCorridors = new LinkedHashMap<>();
    final Map<String, Stop> mStops = new LinkedHashMap<>();              // by stop id, e.g. "1-14"
    final Map<String, List<Stop>> mStations = new LinkedHashMap<>();     // physical stops by name
    final Map<String, User> mUsers = new LinkedHashMap<>();              // by uid
    final Map<String, Long> mCatalysts = new HashMap<>();
    final Map<String, String> mSessions = new HashMap<>();               // key -> uid
    final Set<String> mFollows = new LinkedHashSet<>();                  // "from>to"
    final List<Notice> mNotices = new ArrayList<>();
    final List<Report> mReports = new ArrayList<>();
    final List<History> mHistory = new ArrayList<>();
    final List<Bus> mBuses = new ArrayList<>();
    final Map<String, List<JsonObject>> mPois = new LinkedHashMap<>();
    final List<JsonObject> mAlerts = new ArrayList<>();
    final List<JsonObject> mCameras = new ArrayList<>();
    final List<JsonObject> mPlaces = new ArrayList<>();
    final List<JsonObject> mWeather = new ArrayList<>();
    final List<JsonObject> mTwitterAccounts = new ArrayList<>();
    final Map<String, byte[]> mUploads = new HashMap<>();
    final Map<String, String> mPasswordResets = new HashMap<>();         // e-mail -> reset token
    boolean mAnnouncement;
    int mBuswayFare;
    int mNextUid;
    int mNextReport = 1;
    int mNextHistory = 1;

    static class Corridor {
        String id, name, icon;
        List<Stop> stops = new ArrayList<>();
        double[] km;                             // distance along the corridor of each stop

        double length() {
            return km[km.length - 1];
        }
    }

    static class Stop {
        String id, name;
        Corridor corridor;
        int index;
        double lat, lng;

        /** The next stop in direction "1" (towards the last stop) or "2" (towards the first). */
        Stop next(String value) {
            int i = "1".equals(value) ? index + 1 : index - 1;
            return i >= 0 && i < corridor.stops.size() ? corridor.stops.get(i) : null;
        }

        List<String> directions() {
            List<String> list = new ArrayList<>();
            if (next("1") != null) list.add("1");
            if (next("2") != null) list.add("2");
            return list;
        }
    }

    static class User {
        String uid, username, pwd, source, idSocmed, socialData, email, fullName, dateofbirth, phone, sex,
                avatar, banner;
        int ticket;
    }

    static class Notice {
        String to, actor, desc;
        long time;
    }

    static class Report {
        int id;
        String coridor, value, uid, color, comment, file;
        long time;
        int likes, unlikes;
    }

    static class History {
        int id;
        String uid, address;
        double lat, lng;
    }

    static class Bus {
        String code;
        Corridor corridor;
        double offsetKm, speed;
    }

    State(String base) {
        mBase = base;
        JsonObject seed;
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mAnnouncement = seed.get("announcement").getAsBoolean();
        mBuswayFare = seed.get("busway_fare").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("corridors")) {
            JsonObject o = e.getAsJsonObject();
            Corridor c = new Corridor();
            c.id = str(o, "id");
            c.name = str(o, "name");
            c.icon = str(o, "icon");
            JsonArray stops = o.getAsJsonArray("stops");
            c.km = new double[stops.size()];
            for (int i = 0; i < stops.size(); i++) {
                JsonObject so = stops.get(i).getAsJsonObject();
                Stop s = new Stop();
                s.corridor = c;
                s.index = i;
                s.id = String.format(Locale.US, "%s-%02d", c.id, i + 1);
                s.name = str(so, "name");
                s.lat = so.get("lat").getAsDouble();
                s.lng = so.get("lng").getAsDouble();
                if (i > 0) c.km[i] = c.km[i - 1] + km(c.stops.get(i - 1).lat, c.stops.get(i - 1).lng, s.lat, s.lng);
                c.stops.add(s);
                mStops.put(s.id, s);
                if (!mStations.containsKey(s.name)) mStations.put(s.name, new ArrayList<>());
                mStations.get(s.name).add(s);
            }
            mCorridors.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("buses")) {
            JsonObject o = e.getAsJsonObject();
            Bus b = new Bus();
            b.code = str(o, "buscode");
            b.corridor = mCorridors.get(str(o, "koridor"));
            b.offsetKm = o.get("offset_km").getAsDouble();
            b.speed = o.get("speed").getAsDouble();
            mBuses.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = str(o, "uid");
            u.username = str(o, "username");
            u.pwd = str(o, "pwd");
            u.source = str(o, "source");
            u.idSocmed = str(o, "id_socmed");
            u.email = str(o, "email");
            u.fullName = str(o, "full_name");
            u.dateofbirth = str(o, "dateofbirth");
            u.phone = str(o, "phone");
            u.sex = str(o, "sex");
            u.avatar = str(o, "avatar");
            u.banner = str(o, "banner_user");
            u.ticket = o.get("ticket").getAsInt();
            mUsers.put(u.uid, u);
            mNextUid = Math.max(mNextUid, Integer.parseInt(u.uid) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonObject o = e.getAsJsonObject();
            mFollows.add(str(o, "from") + ">" + str(o, "to"));
        }
        for (JsonElement e : seed.getAsJsonArray("notifications")) {
            JsonObject o = e.getAsJsonObject();
            addNotice(str(o, "to"), str(o, "actor"), str(o, "desc"), ago(o));
        }
        for (JsonElement e : seed.getAsJsonArray("reports")) {
            JsonObject o = e.getAsJsonObject();
            Report r = new Report();
            r.id = mNextReport++;
            r.coridor = str(o, "coridor");
            r.value = str(o, "value");
            r.uid = str(o, "uid");
            r.color = str(o, "color");
            r.comment = str(o, "comment");
            r.time = ago(o);
            r.likes = o.get("likes").getAsInt();
            r.unlikes = o.get("unlikes").getAsInt();
            mReports.add(r);
        }
        Collections.sort(mReports, (a, b) -> Long.compare(a.time, b.time));
        JsonObject pois = seed.getAsJsonObject("pois");
        for (Map.Entry<String, JsonElement> e : pois.entrySet()) mPois.put(e.getKey(), objects(e.getValue()));
        for (JsonObject o : objects(seed.get("alerts"))) {
            JsonObject alert = new JsonObject();
            // Every alert gets the fixed country "ID" whatever its seed entry holds, and its
            // pubMillis is derived from the seed's minutes_ago relative to server start, whereas
            // in the live traffic alerts feed these fields imitate, each alert carries the country
            // code and publication time of its own report.
            alert.addProperty("country", "ID");
            alert.add("magvar", o.get("magvar"));
            alert.add("type", o.get("type"));
            alert.add("subtype", o.get("subtype"));
            alert.add("reportRating", o.get("reportRating"));
            alert.add("reliability", o.get("reliability"));
            JsonObject location = new JsonObject();
            location.add("x", o.get("lng"));
            location.add("y", o.get("lat"));
            alert.add("location", location);
            alert.add("uuid", o.get("uuid"));
            alert.addProperty("pubMillis", mStart - o.get("minutes_ago").getAsLong() * 60000);
            mAlerts.add(alert);
        }
        mCameras.addAll(objects(seed.get("cctv")));
        mPlaces.addAll(objects(seed.get("places")));
        mWeather.addAll(objects(seed.get("weather")));
        mTwitterAccounts.addAll(objects(seed.get("twitter_accounts")));
    }

    private long ago(JsonObject o) {
        return (mStart / 1000) - o.get("minutes_ago").getAsLong() * 60;
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Initial bearing in degrees, 0 = north, clockwise. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static String fmt(double km) {
        return String.format(Locale.US, "%.3f", km);
    }

    static double round(double value, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    static <T> List<T> page(List<T> list, int offset) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return new ArrayList<>(list.subList(from, Math.min(from + PAGE, list.size())));
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray array = new JsonArray();
        for (JsonElement e : list) array.add(e);
        return array;
    }

    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    String token() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Absolute URL for a path of this server; absolute URLs pass unchanged. */
    String url(String path) {
        if (path == null || path.isEmpty()) return path;
        return path.startsWith("/") ? mBase + path : path;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String lang(Request r) {
        return "eng".equals(r.q("language")) ? "eng" : "ind";
    }

    static String condition(String color, String lang) {
        boolean eng = "eng".equals(lang);
        if ("green".equals(color)) return eng ? "Empty" : "Kosong";
        if ("yellow".equals(color)) return eng ? "Moderate" : "Sedang";
        return eng ? "Full" : "Penuh";
    }

    static String marker(String color) {
        return "n_" + color + ".png";
    }

    static JsonObject message(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    /** The signed-in user named by the query's uid and key (or the body's), or null. */
    User user(Request r) {
        String uid = r.q("uid") != null ? r.q("uid") : r.b("uid");
        String key = r.q("key") != null ? r.q("key") : r.b("key");
        if (uid == null || key == null || !uid.equals(mSessions.get(key))) return null;
        return mUsers.get(uid);
    }

    /** True when a real uid is sent with a key that is not its session key. */
    boolean badKey(Request r) {
        String uid = r.q("uid");
        return uid != null && !uid.equals("YOUR_UID") && user(r) == null;
    }

    static Reply keyError() {
        return Reply.json(401, message(INVALID_KEY, "Your session has expired, please sign in again"));
    }

    User byUsername(String username) {
        for (User u : mUsers.values()) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : mUsers.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User bySocial(String source, String idSocmed) {
        for (User u : mUsers.values()) {
            if (idSocmed != null && idSocmed.equals(u.idSocmed) && u.source.equalsIgnoreCase(source)) return u;
        }
        return null;
    }

    int followers(String uid) {
        int n = 0;
        for (String f : mFollows) if (f.endsWith(">" + uid)) n++;
        return n;
    }

    void addNotice(String to, String actor, String desc, long time) {
        Notice n = new Notice();
        n.to = to;
        n.actor = actor;
        n.desc = desc;
        n.time = time;
        mNotices.add(n);
    }

    JsonObject profile(User u, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("key", key);
        o.addProperty("username", u.username);
        o.addProperty("full_name", u.fullName);
        o.addProperty("dateofbirth", u.dateofbirth);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("sex", u.sex);
        o.addProperty("follower", String.valueOf(followers(u.uid)));
        o.addProperty("banner_user", url(u.banner));
        o.addProperty("avatar", url(u.avatar));
        o.addProperty("ticket", String.valueOf(u.ticket));
        return o;
    }

    byte[] upload(String path) {
        return mUploads.get(path);
    }

    // ---------------------------------------------------------------- A. authentication

    Reply catalyst(Request r) {
        String token = token();
        mCatalysts.put(token, System.currentTimeMillis());
        JsonObject o = new JsonObject();
        o.addProperty("catalyst", token);
        return Reply.json(o);
    }

    boolean catalystOk(String token) {
        Long issued = token == null ? null : mCatalysts.get(token);
        return issued != null && System.currentTimeMillis() - issued < CATALYST_TTL_MS;
    }

    static Reply auth(String success, String message, String code, JsonObject profile) {
        JsonObject o = message(success, message);
        o.addProperty("code", code);
        o.add("profile", profile);
        return Reply.json(o);
    }

    /** Manual sign-in (username + md5 pwd) or social sign-in (source + id_socmed). */
    Reply signIn(Request r) {
        if (!catalystOk(r.b("catalyst"))) return auth("failed", "Invalid catalyst, please try again", "400", null);
        String source = r.b("source");
        String idSocmed = r.b("id_socmed");
        User u;
        if (idSocmed != null) {
            u = bySocial(source, idSocmed);
            if (u == null) return auth("failed", "This " + source + " account is not registered yet", "100", null);
        } else {
            String username = r.b("username");
            u = username == null ? null : byUsername(username);
            if (u == null && username != null) u = byEmail(username);
            String pwd = r.b("pwd");
            if (u == null || u.pwd == null || pwd == null || !u.pwd.equalsIgnoreCase(pwd)) {
                return auth("failed", "Wrong username or password", "", null);
            }
        }
        String key = token();
        mSessions.put(key, u.uid);
        return auth("success", "Welcome, " + u.fullName, "", profile(u, key));
    }

    /** Social sign-up; code 100 = bad or taken e-mail, 200 = bad or taken username, 300 = both. */
    Reply signUp(Request r) {
        if (!catalystOk(r.b("catalyst"))) return auth("failed", "Invalid catalyst, please try again", "400", null);
        String source = r.b("source");
        String idSocmed = r.b("id_socmed", "idSocmed");
        User existing = bySocial(source, idSocmed);
        if (existing != null) return auth("success", "Already registered", "", profile(existing, null));
        String username = r.b("username");
        String email = r.b("email");
        boolean badEmail = email == null || !EMAIL.matcher(email).matches() || byEmail(email) != null;
        boolean badUsername = username == null || !USERNAME.matcher(username).matches() || byUsername(username) != null;
        if (badEmail && badUsername) return auth("failed", "Please enter another e-mail and username", "300", null);
        if (badEmail) return auth("failed", "Please enter a valid e-mail that is not registered yet", "100", null);
        if (badUsername) return auth("failed", "Username must be 4 or more characters and not taken", "200", null);
        if (source == null || idSocmed == null) return auth("failed", "Missing social account", "400", null);

        User u = new User();
        u.uid = String.valueOf(mNextUid++);
        u.username = username;
        u.email = email;
        u.source = source;
        u.idSocmed = idSocmed;
        u.socialData = r.b("social_data", "socialData");
        u.fullName = username;
        u.dateofbirth = "";
        u.phone = "";
        u.sex = "M";
        u.avatar = "/avatar/av_" + (Integer.parseInt(u.uid) % 4 + 1) + ".png";
        u.banner = "/banner/banner_1.png";
        JsonObject social = null;
        try {
            JsonElement e = u.socialData == null ? null : new JsonParser().parse(u.socialData);
            if (e != null && e.isJsonObject()) social = e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // social data is free text from the provider; without JSON the defaults stay
        }
        if (social != null) {
            if (str(social, "name") != null) u.fullName = str(social, "name");
            if ("female".equalsIgnoreCase(str(social, "gender"))) u.sex = "F";
            for (String name : new String[] {"profile_image_url", "imageUrl"}) {
                if (str(social, name) != null) u.avatar = str(social, name);
            }
            if (social.has("picture") && social.get("picture").isJsonObject()
                    && social.getAsJsonObject("picture").has("data")) {
                u.avatar = str(social.getAsJsonObject("picture").getAsJsonObject("data"), "url");
            }
            for (String name : new String[] {"profile_banner_url", "coverUrl"}) {
                if (str(social, name) != null) u.banner = str(social, name);
            }
        }
        mUsers.put(u.uid, u);
        return auth("success", "Registration successful", "", profile(u, null));
    }

    Reply forgotPassword(Request r) {
        String email = r.q("email");
        User u = email == null ? null : byEmail(email);
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("message", "The e-mail " + email + " is not registered");
        } else {
            mPasswordResets.put(u.email, token());
            o.addProperty("message", "A link to reset your password has been sent to " + u.email);
        }
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- B. profile, friends, notifications

    Reply userProfile(Request r) {
        User u = r.q("fid") == null ? null : mUsers.get(r.q("fid"));
        if (u == null) return Reply.json(404, message("false", "User not found"));
        return Reply.json(profile(u, null));
    }

    Reply updateProfile(Request r) {
        User u = user(r);
        if (u == null) return keyError();
        if (r.b("full_name") != null) u.fullName = r.b("full_name");
        if (r.b("dateofbirth") != null) u.dateofbirth = r.b("dateofbirth");
        if (r.b("email") != null) u.email = r.b("email");
        if (r.b("phone") != null) u.phone = r.b("phone");
        if (r.b("sex") != null) u.sex = r.b("sex");
        String key = r.q("key") != null ? r.q("key") : r.b("key");
        return Reply.json(profile(u, key));
    }

    Reply follow(Request r) {
        User u = user(r);
        if (u == null) return Reply.json(message(INVALID_KEY, "Your session has expired, please sign in again"));
        User friend = r.b("fid") == null ? null : mUsers.get(r.b("fid"));
        if (friend == null || friend == u) return Reply.json(message("false", "User not found"));
        String edge = u.uid + ">" + friend.uid;
        if ("remove".equals(r.b("action"))) {
            mFollows.remove(edge);
            return Reply.json(message("true", "You unfollowed " + friend.username));
        }
        if (mFollows.add(edge)) addNotice(friend.uid, u.uid, "started following you", now());
        return Reply.json(message("true", "You are following " + friend.username));
    }

    Reply searchFriends(Request r) {
        User me = user(r);
        String q = r.q("username") == null ? "" : r.q("username").toLowerCase(Locale.US);
        List<User> found = new ArrayList<>();
        for (User u : mUsers.values()) {
            if (u != me && u.username.toLowerCase(Locale.US).contains(q)) found.add(u);
        }
        Collections.sort(found, Comparator.comparing(u -> u.username.toLowerCase(Locale.US)));
        JsonArray array = new JsonArray();
        for (User u : page(found, r.i("limit", 0))) {
            JsonObject o = new JsonObject();
            o.addProperty("fid", u.uid);
            o.addProperty("username", u.username);
            o.addProperty("avatar", url(u.avatar));
            o.addProperty("is_friend", me != null && mFollows.contains(me.uid + ">" + u.uid) ? "1" : "0");
            array.add(o);
        }
        return Reply.json(array);
    }

    Reply notifications(Request r) {
        User me = user(r);
        if (me == null) return keyError();
        List<Notice> mine = new ArrayList<>();
        for (Notice n : mNotices) if (n.to.equals(me.uid)) mine.add(n);
        Collections.sort(mine, (a, b) -> Long.compare(b.time, a.time));
        JsonArray array = new JsonArray();
        for (Notice n : mine) {
            User actor = mUsers.get(n.actor);
            JsonObject o = new JsonObject();
            o.addProperty("avatar", url(actor.avatar));
            o.addProperty("username", actor.username);
            o.addProperty("desc", n.desc);
            o.addProperty("timestamp", String.valueOf(n.time));
            array.add(o);
        }
        return Reply.json(array);
    }

    Reply announcement(Request r) {
        JsonObject o = new JsonObject();
        boolean ok = user(r) != null;
        o.addProperty("success", ok ? "success" : INVALID_KEY);
        o.addProperty("status", ok && mAnnouncement ? "show" : "hide");
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- C. halte condition reports

    Report latest(String coridor, String value) {
        Report latest = null;
        for (Report rep : mReports) {
            if (rep.coridor.equals(coridor) && rep.value.equals(value) && (latest == null || rep.time >= latest.time)) latest = rep;
        }
        return latest;
    }

    String color(String coridor, String value) {
        Report rep = latest(coridor, value);
        return rep == null ? "green" : rep.color;
    }

    int commentCount(String coridor, String value) {
        int n = 0;
        for (Report rep : mReports) if (rep.coridor.equals(coridor) && rep.value.equals(value)) n++;
        return n;
    }

    /** One direction of one stop with its latest report (defaults when nobody reported yet). */
    JsonObject detail(Stop s, String value, String lang) {
        Report rep = latest(s.id, value);
        String color = rep == null ? "green" : rep.color;
        User author = rep == null ? null : mUsers.get(rep.uid);
        JsonObject o = new JsonObject();
        o.addProperty("HalteId", s.id);
        o.addProperty("Coridor", s.id);
        o.addProperty("nextCoridor", s.next(value).id);
        o.addProperty("value", value);
        o.addProperty("HalteName", s.name);
        o.addProperty("markerImage", marker(color));
        o.addProperty("timestamp", rep == null ? "0" : String.valueOf(rep.time));
        o.addProperty("count_like", String.valueOf(rep == null ? 0 : rep.likes));
        o.addProperty("count_unlike", String.valueOf(rep == null ? 0 : rep.unlikes));
        o.addProperty("count_comment", String.valueOf(commentCount(s.id, value)));
        o.addProperty("username", author == null ? "" : author.username);
        o.addProperty("avatar", author == null ? "" : url(author.avatar));
        o.addProperty("condition", condition(color, lang));
        return o;
    }

    /** Every direction of every stop id at the physical stop of `first`, those of `first` first. */
    JsonArray details(Stop first, String lang) {
        List<Stop> ids = new ArrayList<>();
        ids.add(first);
        for (Stop s : mStations.get(first.name)) if (s != first) ids.add(s);
        JsonArray array = new JsonArray();
        for (Stop s : ids) for (String value : s.directions()) array.add(detail(s, value, lang));
        return array;
    }

    /** A physical stop as the app's Halte / TerminalHalte. */
    JsonObject halte(Stop s, double lat, double lng, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("Coridor", s.id);
        o.addProperty("HalteName", s.name);
        o.addProperty("Value", s.directions().get(0));
        o.addProperty("Icon", url(s.corridor.icon));
        o.addProperty("LAT", s.lat);
        o.addProperty("LNG", s.lng);
        o.addProperty("distance", fmt(km(lat, lng, s.lat, s.lng)));
        o.add("detailHalte", details(s, lang));
        return o;
    }

    /** Physical stops (their first stop id) ordered by distance from a point. */
    List<Stop> stationsByDistance(double lat, double lng) {
        List<Stop> list = new ArrayList<>();
        for (List<Stop> ids : mStations.values()) list.add(ids.get(0));
        Collections.sort(list, Comparator.comparingDouble(s -> km(lat, lng, s.lat, s.lng)));
        return list;
    }

    Reply halteReports(Request r) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        if (badKey(r)) {
            o.addProperty("success", INVALID_KEY);
        } else {
            o.addProperty("success", "success");
            double lat = r.d("lat", 0), lng = r.d("lng", 0);
            for (Stop s : stationsByDistance(lat, lng)) {
                if (km(lat, lng, s.lat, s.lng) <= NEAR_KM) list.add(halte(s, lat, lng, lang(r)));
            }
        }
        o.add("listHalte", list);
        return Reply.json(o);
    }

    Reply halteDetails(Request r) {
        Stop s = r.q("coridor") == null ? null : mStops.get(r.q("coridor"));
        return Reply.json(s == null ? new JsonArray() : details(s, lang(r)));
    }

    Reply comments(Request r) {
        String coridor = r.q("coridor"), value = r.q("value");
        List<Report> list = new ArrayList<>();
        for (Report rep : mReports) if (rep.coridor.equals(coridor) && rep.value.equals(value)) list.add(rep);
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        JsonArray array = new JsonArray();
        for (Report rep : page(list, r.i("limit", 0))) {
            User author = mUsers.get(rep.uid);
            JsonObject o = new JsonObject();
            o.addProperty("commentId", String.valueOf(rep.id));
            o.addProperty("coridor", rep.coridor);
            o.addProperty("username", author.username);
            o.addProperty("avatar", url(author.avatar));
            o.addProperty("comment", rep.comment);
            o.addProperty("file", rep.file == null ? "" : url(rep.file));
            o.addProperty("markerImage", marker(rep.color));
            o.addProperty("timestamp", String.valueOf(rep.time));
            array.add(o);
        }
        return Reply.json(array);
    }

    Reply postReview(Request r) {
        User u = user(r);
        if (u == null) return Reply.json(message(INVALID_KEY, "Your session has expired, please sign in again"));
        Stop s = r.b("coridor") == null ? null : mStops.get(r.b("coridor"));
        String value = r.b("value");
        String color = r.b("color");
        if (s == null || value == null || s.next(value) == null) return Reply.json(message("false", "Unknown halte"));
        if (!"red".equals(color) && !"yellow".equals(color) && !"green".equals(color)) {
            return Reply.json(message("false", "Please choose a condition"));
        }
        Report rep = new Report();
        rep.id = mNextReport++;
        rep.coridor = s.id;
        rep.value = value;
        rep.uid = u.uid;
        rep.color = color;
        rep.comment = r.b("comment") == null ? "" : r.b("comment");
        rep.time = now();
        String file = r.b("file");
        if (file != null && !file.isEmpty()) {
            try {
                byte[] image = Base64.getMimeDecoder().decode(file);
                boolean png = image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P';
                rep.file = "/uploads/report_" + rep.id + (png ? ".png" : ".jpg");
                mUploads.put(rep.file, image);
            } catch (IllegalArgumentException notBase64) {
                rep.file = null;
            }
        }
        mReports.add(rep);
        u.ticket++;
        JsonObject o = message("true", "Thank you, your report on " + s.name + " is shared");
        o.addProperty("ticket", String.valueOf(u.ticket));
        return Reply.json(o);
    }

    Reply like(Request r) {
        User u = user(r);
        if (u == null) return Reply.json(message(INVALID_KEY, "Your session has expired, please sign in again"));
        String coridor = r.b("coridor"), value = r.b("value");
        Report rep = coridor == null || value == null ? null : latest(coridor, value);
        if (rep == null) return Reply.json(message("false", "Nobody has reported this halte yet"));
        boolean like = !"unlike".equals(r.b("type", "action"));
        if (like) rep.likes++;
        else rep.unlikes++;
        if (!rep.uid.equals(u.uid)) {
            addNotice(rep.uid, u.uid, (like ? "liked" : "disliked") + " your report at " + mStops.get(rep.coridor).name, now());
        }
        return Reply.json(message("true", like ? "Liked" : "Disliked"));
    }

    Reply reportList(Request r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        String lang = lang(r);
        List<Report> near = new ArrayList<>();
        for (Report rep : mReports) {
            Stop s = mStops.get(rep.coridor);
            if (km(lat, lng, s.lat, s.lng) <= NEAR_KM) near.add(rep);
        }
        // nearest first; at one halte the newest first
        Collections.sort(near, (a, b) -> {
            Stop sa = mStops.get(a.coridor), sb = mStops.get(b.coridor);
            int c = Double.compare(km(lat, lng, sa.lat, sa.lng), km(lat, lng, sb.lat, sb.lng));
            return c != 0 ? c : Long.compare(b.time, a.time);
        });
        JsonArray array = new JsonArray();
        for (Report rep : page(near, r.i("limit", 0))) {
            Stop s = mStops.get(rep.coridor);
            JsonObject o = new JsonObject();
            o.addProperty("username", mUsers.get(rep.uid).username);
            o.addProperty("HalteName", s.name);
            o.addProperty("Coridor", s.id);
            o.addProperty("value", rep.value);
            o.addProperty("count_like", String.valueOf(rep.likes));
            o.addProperty("count_unlike", String.valueOf(rep.unlikes));
            o.addProperty("condition", condition(rep.color, lang));
            o.addProperty("timestamp", String.valueOf(rep.time));
            o.addProperty("markerImage", marker(rep.color));
            o.addProperty("distance", fmt(km(lat, lng, s.lat, s.lng)));
            array.add(o);
        }
        return Reply.json(array);
    }

    /** The physical stop the user stands at (within 500 m), one entry per corridor direction. */
    Reply halteAtLocation(Request r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        List<Stop> stations = stationsByDistance(lat, lng);
        JsonObject response = new JsonObject();
        JsonObject o = new JsonObject();
        if (stations.isEmpty() || km(lat, lng, stations.get(0).lat, stations.get(0).lng) > AT_STOP_KM) {
            o.addProperty("message", "No halte near you");
        } else {
            Stop nearest = stations.get(0);
            JsonArray list = new JsonArray();
            for (Stop s : mStations.get(nearest.name)) {
                for (String value : s.directions()) {
                    Stop end = s.corridor.stops.get("1".equals(value) ? s.corridor.stops.size() - 1 : 0);
                    JsonObject h = new JsonObject();
                    h.addProperty("Coridor", s.id);
                    h.addProperty("HalteName", "Koridor " + s.corridor.id + " \u2192 " + end.name);
                    h.addProperty("Value", value);
                    h.addProperty("Icon", url(s.corridor.icon));
                    h.addProperty("LAT", s.lat);
                    h.addProperty("LNG", s.lng);
                    h.addProperty("distance", fmt(km(lat, lng, s.lat, s.lng)));
                    JsonArray detail = new JsonArray();
                    detail.add(detail(s, value, lang(r)));
                    h.add("detailHalte", detail);
                    list.add(h);
                }
            }
            o.addProperty("message", "success");
            response.addProperty("HalteName", nearest.name);
            response.add("ListHalte", list);
        }
        o.add("response", response);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- D. routes, history, search, ETA

    JsonObject weather(double lat, double lng, String lang) {
        JsonObject nearest = null;
        for (JsonObject w : mWeather) {
            if (nearest == null || km(lat, lng, w.get("lat").getAsDouble(), w.get("lng").getAsDouble())
                    < km(lat, lng, nearest.get("lat").getAsDouble(), nearest.get("lng").getAsDouble())) nearest = w;
        }
        if (nearest == null) return null;
        String type = str(nearest, "type");
        boolean eng = "eng".equals(lang);
        String word;
        switch (type) {
            case "rain": word = eng ? "Rain" : "Hujan"; break;
            case "clouds": word = eng ? "Cloudy" : "Berawan"; break;
            case "wind": word = eng ? "Windy" : "Berangin"; break;
            default: word = eng ? "Sunny" : "Cerah"; break;
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", word + (eng ? " in " : " di ") + str(nearest, "area"));
        return o;
    }

    static int thousands(double rupiah) {
        return (int) (Math.ceil(rupiah / 1000) * 1000);
    }

    /** How to cover a leg off the busway: walk it, or ride an ojek or a car; [fare, hours]. */
    JsonObject leg(double km, double lat, double lng, String lang, double[] fareAndHours) {
        JsonObject o = new JsonObject();
        o.add("weather", weather(lat, lng, lang));
        if (km < WALK_KM) {
            o.addProperty("calorie", (int) Math.round(km * WALK_KCAL_PER_KM));
            o.addProperty("tarif", "0");
            o.addProperty("alternate", "walk");
            fareAndHours[0] = 0;
            fareAndHours[1] = km / 5;
        } else if (km < 5) {
            int low = thousands(Math.max(10000, km * 2500));
            o.addProperty("calorie", 0);
            o.addProperty("tarif", low + "-" + (low + 5000));
            o.addProperty("alternate", "gojek");
            fareAndHours[0] = low;
            fareAndHours[1] = km / 25;
        } else {
            int low = thousands(7000 + km * 3500);
            o.addProperty("calorie", 0);
            o.addProperty("tarif", low + "-" + thousands(low * 1.3));
            o.addProperty("alternate", "uber");
            fareAndHours[0] = low;
            fareAndHours[1] = km / 30;
        }
        return o;
    }

    /** Shortest path over the corridors from one physical stop to another (Dijkstra). */
    List<Stop> path(Stop from, Stop to) {
        Map<Stop, Double> dist = new HashMap<>();
        Map<Stop, Stop> prev = new HashMap<>();
        PriorityQueue<Stop> queue = new PriorityQueue<>(Comparator.comparingDouble(dist::get));
        for (Stop s : mStations.get(from.name)) {
            dist.put(s, 0.0);
            queue.add(s);
        }
        Stop end = null;
        while (!queue.isEmpty()) {
            Stop s = queue.poll();
            if (s.name.equals(to.name)) {
                end = s;
                break;
            }
            List<Stop> next = new ArrayList<>();
            List<Double> cost = new ArrayList<>();
            for (String value : s.directions()) {
                Stop n = s.next(value);
                next.add(n);
                cost.add(Math.abs(s.corridor.km[n.index] - s.corridor.km[s.index]));
            }
            for (Stop n : mStations.get(s.name)) {
                if (n != s) {
                    next.add(n);
                    cost.add(TRANSFER_KM);
                }
            }
            for (int i = 0; i < next.size(); i++) {
                double d = dist.get(s) + cost.get(i);
                Stop n = next.get(i);
                if (!dist.containsKey(n) || d < dist.get(n)) {
                    queue.remove(n);
                    dist.put(n, d);
                    prev.put(n, s);
                    queue.add(n);
                }
            }
        }
        List<Stop> path = new ArrayList<>();
        for (Stop s = end; s != null; s = prev.get(s)) path.add(0, s);
        return path;
    }

    /** Direction of travel at path[i]: towards the next stop on the same corridor, else the arrival one. */
    static String direction(List<Stop> path, int i) {
        Stop s = path.get(i);
        if (i + 1 < path.size() && path.get(i + 1).corridor == s.corridor) return path.get(i + 1).index > s.index ? "1" : "2";
        if (i > 0 && path.get(i - 1).corridor == s.corridor) return s.index > path.get(i - 1).index ? "1" : "2";
        return s.directions().get(0);
    }

    Reply route(Request r) {
        double latFrom = r.d("latFrom", 0), lngFrom = r.d("lngFrom", 0);
        double latTo = r.d("latTo", 0), lngTo = r.d("lngTo", 0);
        String lang = lang(r);
        Stop first = stationsByDistance(latFrom, lngFrom).get(0);
        Stop last = stationsByDistance(latTo, lngTo).get(0);
        List<Stop> path = path(first, last);
        first = path.get(0);
        last = path.get(path.size() - 1);

        double firstKm = km(latFrom, lngFrom, first.lat, first.lng);
        double lastKm = km(last.lat, last.lng, latTo, lngTo);
        double[] legFrom = new double[2], legTo = new double[2];
        JsonObject ruteFrom = leg(firstKm, first.lat, first.lng, lang, legFrom);
        JsonObject ruteTo = leg(lastKm, latTo, lngTo, lang, legTo);

        JsonArray list = new JsonArray();
        JsonObject previous = null;
        double hours = legFrom[1];
        boolean rides = false;
        for (int i = 0; i < path.size(); i++) {
            Stop s = path.get(i);
            if (i > 0) {
                Stop p = path.get(i - 1);
                if (p.name.equals(s.name)) {           // change corridor at the same physical stop
                    hours += TRANSFER_H;
                    previous.addProperty("isMove", true);
                    continue;
                }
                hours += Math.abs(s.corridor.km[s.index] - s.corridor.km[p.index]) / BUS_KMH;
                rides = true;
            }
            JsonObject o = new JsonObject();
            o.addProperty("HalteName", s.name);
            o.addProperty("markerImage", marker(color(s.id, direction(path, i))));
            o.addProperty("lat", s.lat);
            o.addProperty("lng", s.lng);
            o.addProperty("isMove", false);
            o.addProperty("ett", round(hours, 4));
            JsonArray markers = new JsonArray();
            for (JsonElement d : details(s, lang)) {
                JsonObject m = new JsonObject();
                m.add("markerImage", d.getAsJsonObject().get("markerImage"));
                markers.add(m);
            }
            o.add("listMarkerImage", markers);
            o.addProperty("locationName", "Koridor " + s.corridor.id + " " + s.corridor.name);
            list.add(o);
            previous = o;
        }

        int busway = rides ? mBuswayFare : 0;
        JsonObject sum = new JsonObject();
        sum.addProperty("buswayTarif", busway);
        sum.addProperty("tarifSum", busway + (int) legFrom[0] + (int) legTo[0]);
        sum.addProperty("calorieSum", ruteFrom.get("calorie").getAsInt() + ruteTo.get("calorie").getAsInt());
        sum.addProperty("ettSum", round(hours + legTo[1], 4));

        JsonObject from = new JsonObject();
        from.addProperty("mylocationDistance", round(firstKm, 4));
        JsonArray fromRute = new JsonArray();
        fromRute.add(ruteFrom);
        from.add("rute", fromRute);
        JsonObject to = new JsonObject();
        to.addProperty("myDestinationDistance", round(lastKm, 4));
        JsonArray toRute = new JsonArray();
        toRute.add(ruteTo);
        to.add("rute", toRute);
        JsonObject location = new JsonObject();
        location.addProperty("lat", latTo);
        location.addProperty("lng", lngTo);
        to.add("location", location);
        JsonObject halte = new JsonObject();
        halte.add("from", from);
        halte.add("to", to);
        halte.add("detailSum", sum);
        JsonObject o = new JsonObject();
        o.add("halte", halte);
        o.add("listRouteHalte", list);

        // a route to a chosen place (type 0, with its address) goes into the user's history
        User u = user(r);
        if (u != null && "0".equals(r.q("type")) && r.q("address") != null) {
            History h = new History();
            h.id = mNextHistory++;
            h.uid = u.uid;
            h.lat = latTo;
            h.lng = lngTo;
            h.address = r.q("address");
            mHistory.add(h);
        }
        return Reply.json(o);
    }

    Reply routeHistory(Request r) {
        User u = user(r);
        if (u == null) return keyError();
        List<History> mine = new ArrayList<>();
        for (History h : mHistory) if (h.uid.equals(u.uid)) mine.add(0, h);
        JsonArray array = new JsonArray();
        for (History h : page(mine, r.i("limit", 0))) {
            JsonObject o = new JsonObject();
            o.addProperty("history_id", String.valueOf(h.id));
            o.addProperty("latTo", String.valueOf(h.lat));
            o.addProperty("lngTo", String.valueOf(h.lng));
            o.addProperty("address", h.address);
            array.add(o);
        }
        return Reply.json(array);
    }

    /** Busway stops and bus terminals whose name or place contains the search, nearest first. */
    Reply searchTerminal(Request r) {
        String q = r.q("search") == null ? "" : r.q("search").toLowerCase(Locale.US);
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        List<JsonObject> found = new ArrayList<>();
        for (Stop s : stationsByDistance(lat, lng)) {
            if (s.name.toLowerCase(Locale.US).contains(q)) {
                JsonObject o = halte(s, lat, lng, lang(r));
                o.addProperty("KET", "HALTE");
                found.add(o);
            }
        }
        for (JsonObject t : mPois.get("terminal")) {
            String text = (str(t, "LOKASI") + " " + str(t, "KOTA_ADM")).toLowerCase(Locale.US);
            if (text.contains(q)) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, JsonElement> e : t.entrySet()) o.add(e.getKey(), e.getValue());
                o.addProperty("distance", fmt(km(lat, lng, t.get("LAT").getAsDouble(), t.get("LNG").getAsDouble())));
                found.add(o);
            }
        }
        Collections.sort(found, Comparator.comparingDouble(o -> Double.parseDouble(str(o, "distance"))));
        return Reply.json(array(page(found, r.i("limit", 0))));
    }

    // ---------------------------------------------------------------- E. live buses and feeds

    /** Where a bus is now: it shuttles along its corridor, s = position on the 2L loop. */
    double loop(Bus b) {
        double travelled = b.offsetKm + b.speed * (System.currentTimeMillis() - mStart) / 3600000.0;
        return travelled % (2 * b.corridor.length());
    }

    /** Loop position of stop s when reached in direction value. */
    static double loop(Stop s, String value) {
        double at = s.corridor.km[s.index];
        return "1".equals(value) ? at : 2 * s.corridor.length() - at;
    }

    JsonObject busJson(Bus b) {
        Corridor c = b.corridor;
        double length = c.length();
        double s = loop(b);
        boolean forward = s < length;
        double at = forward ? s : 2 * length - s;
        int i = 0;
        while (i < c.stops.size() - 2 && c.km[i + 1] <= at) i++;
        Stop a = c.stops.get(i), z = c.stops.get(i + 1);
        double f = (at - c.km[i]) / (c.km[i + 1] - c.km[i]);
        double lat = a.lat + (z.lat - a.lat) * f, lng = a.lng + (z.lng - a.lng) * f;
        Stop from = forward ? a : z, to = forward ? z : a;
        double left = forward ? c.km[i + 1] - at : at - c.km[i];
        double minutes = left / b.speed * 60;
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("buscode", b.code);
        o.addProperty("gpsdatetime", dateTime(now));
        o.addProperty("location", from.name + " - " + to.name);
        o.addProperty("koridor", c.id);
        o.addProperty("longitude", round(lng, 6));
        o.addProperty("latitude", round(lat, 6));
        o.addProperty("speed", b.speed);
        o.addProperty("course", (int) Math.round(bearing(from.lat, from.lng, to.lat, to.lng)) % 360);
        o.addProperty("from_id", from.id);
        o.addProperty("from", from.name);
        o.addProperty("to_id", to.id);
        o.addProperty("to", to.name);
        o.addProperty("halte_distance", fmt(left));
        o.addProperty("distance_left", round(left, 3));
        o.addProperty("eta", round(minutes, 1));
        o.addProperty("ETA", String.valueOf(round(minutes, 1)));      // minutes, as FormatUtils reads it
        return o;
    }

    Reply busway(Request r) {
        JsonArray list = new JsonArray();
        for (Bus b : mBuses) list.add(busJson(b));
        JsonObject o = new JsonObject();
        o.add("buswaytracking", list);
        return Reply.json(o);
    }

    /** Buses coming to a stop in the direction of nextCoridor, grouped by the stop they left last. */
    Reply halteEta(Request r) {
        Stop next = r.q("nextCoridor") == null ? null : mStops.get(r.q("nextCoridor"));
        Stop here = null;
        if (next != null) {
            for (Stop s : next.corridor.stops) if (s.name.equalsIgnoreCase(r.q("HalteName"))) here = s;
        }
        JsonArray array = new JsonArray();
        if (here == null || Math.abs(here.index - next.index) != 1) return Reply.json(array);
        String value = next.index > here.index ? "1" : "2";
        double target = loop(here, value);
        List<Bus> coming = new ArrayList<>();
        Map<Bus, Double> minutes = new HashMap<>();
        for (Bus b : mBuses) {
            if (b.corridor != here.corridor) continue;
            double loopLength = 2 * b.corridor.length();
            double distance = ((target - loop(b)) % loopLength + loopLength) % loopLength;
            minutes.put(b, distance / b.speed * 60);
            coming.add(b);
        }
        Collections.sort(coming, Comparator.comparingDouble(minutes::get));
        Map<String, JsonArray> byFrom = new LinkedHashMap<>();
        for (Bus b : coming) {
            String from = str(busJson(b), "from");
            if (!byFrom.containsKey(from)) byFrom.put(from, new JsonArray());
            JsonObject bus = new JsonObject();
            bus.addProperty("buscode", b.code);
            bus.addProperty("eta", Math.round(minutes.get(b)) + " min");
            byFrom.get(from).add(bus);
        }
        for (Map.Entry<String, JsonArray> e : byFrom.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("from", e.getKey());
            o.add("listBus", e.getValue());
            array.add(o);
        }
        return Reply.json(array);
    }

    Reply poi(Request r) {
        String type = r.q("type");
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        List<JsonObject> list = new ArrayList<>();
        if ("haltebusway".equals(type)) {
            for (Stop s : stationsByDistance(lat, lng)) {
                JsonObject o = new JsonObject();
                o.addProperty("HalteName", s.name);
                o.addProperty("koridor", s.corridor.id);
                o.addProperty("JENIS", "HALTE BUSWAY");
                o.addProperty("KET", "HALTE");
                o.addProperty("LAT", s.lat);
                o.addProperty("LNG", s.lng);
                list.add(o);
            }
        } else if (type != null && mPois.containsKey(type)) {
            list.addAll(mPois.get(type));
            Collections.sort(list, Comparator.comparingDouble(
                    o -> km(lat, lng, o.get("LAT").getAsDouble(), o.get("LNG").getAsDouble())));
        }
        return Reply.json(array(list));
    }

    Reply wazeUrl(Request r) {
        long latest = 0;
        for (JsonObject a : mAlerts) latest = Math.max(latest, a.get("pubMillis").getAsLong());
        JsonObject o = new JsonObject();
        o.addProperty("url", mBase + "/feeder/alerts.json");
        o.addProperty("filename", "alerts.json");
        o.addProperty("time", dateTime(latest));
        return Reply.json(o);
    }

    Reply wazeAlerts(Request r) {
        JsonObject o = new JsonObject();
        o.add("alerts", array(mAlerts));
        return Reply.json(o);
    }

    Reply cctv(Request r) {
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        String snapshot = dateTime(System.currentTimeMillis() / 60000 * 60000);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : mCameras) {
            double clat = c.get("lat").getAsDouble(), clng = c.get("lng").getAsDouble();
            JsonObject o = new JsonObject();
            o.addProperty("cctv_name", str(c, "cctv_name"));
            o.addProperty("url", url(str(c, "image")));
            o.addProperty("timestamp", snapshot);
            o.addProperty("distance", round(km(lat, lng, clat, clng), 3));
            o.addProperty("latitude", clat);
            o.addProperty("longitude", clng);
            o.addProperty("type", 0);
            list.add(o);
        }
        Collections.sort(list, Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return Reply.json(array(list));
    }
}
