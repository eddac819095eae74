/*
 * Outside web APIs of the local replacement server that stands in for the app's remote services
 * (see LocalServer): Google Directions (a great-circle path with steps in the standard encoded
 * polyline format), Places-style autocomplete/details over the seeded places, and a plain
 * stand-in for Twitter's OAuth 1.0a sign-in and the two REST calls twitter4j 4.0.4 makes. Any
 * signature passes; an access token is "<user id>-<random>", so the token names the user.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

/**
 * Request tokens live in an in-memory map from request_token until access_token removes them, and
 * authorize fills in the account and verifier in between, so the three calls must run in that
 * order on one instance. Later REST calls find the user only from the number before the dash in
 * the access token. Directions, autocomplete and details read the shared State and build JSON
 * shaped like the real responses.
 */
final class ThirdParty {

    static final double STEP_KM = 1;
    static final double POINT_KM = 0.1;
    static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final State mState;
    private final Map<String, Pending> mRequestTokens = new HashMap<>();

    /** A request token on its way through authorize to access_token. */
    static class Pending {
        String secret, callback, verifier;
        long accountId;
    }

    ThirdParty(State state) {
        mState = state;
        for (JsonObject account : state.mTwitterAccounts) account.addProperty("created", state.mStart);
    }

    // ---------------------------------------------------------------- Google Directions

    static double[] latLng(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The point at fraction f of the great circle from a to b. */
    static double[] between(double[] a, double[] b, double f) {
        double p1 = Math.toRadians(a[0]), l1 = Math.toRadians(a[1]);
        double p2 = Math.toRadians(b[0]), l2 = Math.toRadians(b[1]);
        double d = State.km(a[0], a[1], b[0], b[1]) / 6371.0088;
        if (d == 0) return a.clone();
        double x1 = Math.sin((1 - f) * d) / Math.sin(d), x2 = Math.sin(f * d) / Math.sin(d);
        double x = x1 * Math.cos(p1) * Math.cos(l1) + x2 * Math.cos(p2) * Math.cos(l2);
        double y = x1 * Math.cos(p1) * Math.sin(l1) + x2 * Math.cos(p2) * Math.sin(l2);
        double z = x1 * Math.sin(p1) + x2 * Math.sin(p2);
        return new double[] {Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x))};
    }

    /** Google's encoded polyline algorithm (1e5 precision, zig-zag, 5-bit chunks + 63). */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    static void encode(long value, StringBuilder sb) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", State.round(p[0], 7));
        o.addProperty("lng", State.round(p[1], 7));
        return o;
    }

    static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    static JsonObject distance(double km) {
        return textValue(km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.US, "%.1f km", km), Math.round(km * 1000));
    }

    static JsonObject duration(double hours) {
        return textValue(Math.max(1, Math.round(hours * 60)) + " mins", Math.round(hours * 3600));
    }

    static String compass(double bearing) {
        String[] names = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return names[(int) Math.round(bearing / 45) % 8];
    }

    Reply directions(Request r) {
        double[] origin = latLng(r.q("origin")), destination = latLng(r.q("destination"));
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        // This list stays empty here, while Google returns one entry per waypoint.
        answer.add("geocoded_waypoints", new JsonArray());
        answer.add("routes", routes);
        if (origin == null || destination == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            answer.addProperty("error_message", "origin and destination must be given as lat,lng");
            return Reply.json(answer);
        }
        String mode = r.q("mode") == null ? "driving" : r.q("mode").toLowerCase(Locale.US);
        // Speed is fixed per mode: 5 km/h walking, 15 bicycling, 20 transit, otherwise 30.
        // Durations are simply distance over that speed, not Google's road- and traffic-based
        // times; for example, a 3 km walk gives 0.6 h, shown as 36 mins.
        double kmh = "walking".equals(mode) ? 5 : "bicycling".equals(mode) ? 15 : "transit".equals(mode) ? 20 : 30;
        double total = State.km(origin[0], origin[1], destination[0], destination[1]);
        double bearing = State.bearing(origin[0], origin[1], destination[0], destination[1]);
        // Unlike Google, the route is a straight great-circle line, not a path along roads. It is
        // cut into steps of at most 1 km, each traced with points at most 100 m apart; for
        // example, 2.5 km gives 3 steps of about 0.83 km, each with 9 segments.
        int stepCount = Math.max(1, (int) Math.ceil(total / STEP_KM));

        JsonArray steps = new JsonArray();
        List<double[]> all = new ArrayList<>();
        all.add(origin);
        for (int i = 0; i < stepCount; i++) {
            double f0 = (double) i / stepCount, f1 = (double) (i + 1) / stepCount;
            double stepKm = total / stepCount;
            int pointCount = Math.max(1, (int) Math.ceil(stepKm / POINT_KM));
            List<double[]> points = new ArrayList<>();
            for (int k = 0; k <= pointCount; k++) points.add(between(origin, destination, f0 + (f1 - f0) * k / pointCount));
            all.addAll(points.subList(1, points.size()));
            JsonObject step = new JsonObject();
            step.add("distance", distance(stepKm));
            step.add("duration", duration(stepKm / kmh));
            step.add("start_location", point(points.get(0)));
            step.add("end_location", point(points.get(points.size() - 1)));
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(points));
            step.add("polyline", polyline);
            step.addProperty("travel_mode", mode.toUpperCase(Locale.US));
            step.addProperty("html_instructions", (i == 0 ? "Head <b>" : "Continue <b>") + compass(bearing) + "</b>");
            steps.add(step);
        }
        JsonObject leg = new JsonObject();
        leg.add("distance", distance(total));
        leg.add("duration", duration(total / kmh));
        // The raw "lat,lng" query text is echoed here, where Google returns a formatted geocoded
        // address.
        leg.addProperty("start_address", r.q("origin"));
        leg.addProperty("end_address", r.q("destination"));
        leg.add("start_location", point(origin));
        leg.add("end_location", point(destination));
        leg.add("steps", steps);
        leg.add("via_waypoint", new JsonArray());
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", point(new double[] {Math.max(origin[0], destination[0]), Math.max(origin[1], destination[1])}));
        bounds.add("southwest", point(new double[] {Math.min(origin[0], destination[0]), Math.min(origin[1], destination[1])}));
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(all));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.addProperty("copyrights", "Local replacement server");
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        route.addProperty("summary", "Direct " + compass(bearing));
        route.add("warnings", new JsonArray());
        route.add("waypoint_order", new JsonArray());
        routes.add(route);
        answer.addProperty("status", "OK");
        return Reply.json(answer);
    }

    // ---------------------------------------------------------------- Places

    static String description(JsonObject place) {
        return State.str(place, "name") + ", " + State.str(place, "address");
    }

    Reply autocomplete(Request r) {
        // A missing input becomes the empty string, which every description contains, so all
        // places are returned; Google answers INVALID_REQUEST when input is absent.
        String input = r.q("input") == null ? "" : r.q("input").trim().toLowerCase(Locale.US);
        double[] near = latLng(r.q("location"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : mState.mPlaces) {
            // Matching is a plain case-insensitive substring test on name plus address, with no
            // cap on the number of results, unlike Google's ranked predictions.
            if (description(place).toLowerCase(Locale.US).contains(input)) found.add(place);
        }
        if (near != null) {
            Collections.sort(found, Comparator.comparingDouble(
                    p -> State.km(near[0], near[1], p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
        }
        JsonArray predictions = new JsonArray();
        for (JsonObject place : found) {
            String description = description(place);
            String name = State.str(place, "name");
            JsonObject o = new JsonObject();
            o.addProperty("description", description);
            o.addProperty("id", State.str(place, "place_id"));
            o.addProperty("place_id", State.str(place, "place_id"));
            o.addProperty("reference", State.str(place, "place_id"));
            JsonObject match = new JsonObject();
            match.addProperty("offset", description.toLowerCase(Locale.US).indexOf(input));
            match.addProperty("length", input.length());
            JsonArray matches = new JsonArray();
            matches.add(match);
            o.add("matched_substrings", matches);
            JsonArray terms = new JsonArray();
            JsonObject t1 = new JsonObject();
            t1.addProperty("offset", 0);
            t1.addProperty("value", name);
            JsonObject t2 = new JsonObject();
            t2.addProperty("offset", name.length() + 2);
            t2.addProperty("value", State.str(place, "address"));
            terms.add(t1);
            terms.add(t2);
            o.add("terms", terms);
            JsonArray types = new JsonArray();
            types.add(new com.google.gson.JsonPrimitive("establishment"));
            o.add("types", types);
            predictions.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("predictions", predictions);
        answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Reply.json(answer);
    }

    Reply placeDetails(Request r) {
        String id = r.q("placeid") != null ? r.q("placeid") : r.q("place_id");
        JsonObject answer = new JsonObject();
        answer.add("html_attributions", new JsonArray());
        for (JsonObject place : mState.mPlaces) {
            if (State.str(place, "place_id").equals(id)) {
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("place_id", id);
                result.addProperty("name", State.str(place, "name"));
                result.addProperty("formatted_address", State.str(place, "address"));
                result.add("geometry", geometry);
                answer.add("result", result);
                answer.addProperty("status", "OK");
                return Reply.json(answer);
            }
        }
        answer.addProperty("status", "NOT_FOUND");
        return Reply.json(answer);
    }

    // ---------------------------------------------------------------- Twitter

    /** OAuth parameters from the Authorization header, the form body and the query. */
    static Map<String, String> oauth(Request r) {
        Map<String, String> params = new HashMap<>(r.query);
        params.putAll(r.form);
        if (r.authorization != null) {
            Matcher m = OAUTH_PARAM.matcher(r.authorization);
            while (m.find()) params.put(m.group(1), LocalServer.decode(m.group(2)));
        }
        return params;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply form(String text) {
        return Reply.text(200, "text/plain; charset=utf-8", text);
    }

    static Reply twitterError(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return Reply.json(status, o);
    }

    JsonObject account(long id) {
        for (JsonObject a : mState.mTwitterAccounts) if (a.get("id").getAsLong() == id) return a;
        return null;
    }

    JsonObject account(String screenName) {
        for (JsonObject a : mState.mTwitterAccounts) if (State.str(a, "screen_name").equalsIgnoreCase(screenName)) return a;
        return null;
    }

    Reply requestToken(Request r) {
        Pending pending = new Pending();
        pending.secret = mState.token();
        pending.callback = oauth(r).get("oauth_callback");
        String token = mState.token();
        mRequestTokens.put(token, pending);
        return form("oauth_token=" + token + "&oauth_token_secret=" + pending.secret + "&oauth_callback_confirmed=true");
    }

    /** Signs in as ?screen_name= (a new account when unknown) or as the first seeded account. */
    Reply authorize(Request r) {
        String token = r.q("oauth_token");
        Pending pending = token == null ? null : mRequestTokens.get(token);
        if (pending == null) return Reply.text(401, "text/html; charset=utf-8", "<html><body>Invalid request token</body></html>");
        String screenName = r.q("screen_name");
        // No sign-in page is shown: the request signs in at once. An unknown screen_name creates a
        // new account here instead of being refused.
        JsonObject account = screenName == null ? mState.mTwitterAccounts.get(0) : account(screenName);
        if (account == null) {
            long id = 0;
            for (JsonObject a : mState.mTwitterAccounts) id = Math.max(id, a.get("id").getAsLong());
            account = new JsonObject();
            account.addProperty("id", id + 1);
            account.addProperty("screen_name", screenName);
            account.addProperty("name", screenName);
            account.addProperty("location", "Jakarta");
            account.addProperty("avatar", "/avatar/av_" + ((id + 1) % 4 + 1) + ".png");
            account.addProperty("banner", "/banner/banner_1.png");
            account.addProperty("created", System.currentTimeMillis());
            mState.mTwitterAccounts.add(account);
        }
        pending.accountId = account.get("id").getAsLong();
        pending.verifier = mState.token();
        String who = "@" + State.str(account, "screen_name");
        if (pending.callback == null || "oob".equals(pending.callback)) {
            return Reply.text(200, "text/html; charset=utf-8", "<html><body><p>Signed in as " + who
                    + ".</p><p>PIN: <code>" + pending.verifier + "</code></p></body></html>");
        }
        String target = pending.callback + (pending.callback.contains("?") ? "&" : "?")
                + "oauth_token=" + enc(token) + "&oauth_verifier=" + enc(pending.verifier);
        Reply reply = Reply.text(302, "text/html; charset=utf-8", "<html><body><p>Signed in as " + who
                + ".</p><a href=\"" + target + "\">Continue</a></body></html>");
        reply.location = target;
        return reply;
    }

    Reply accessToken(Request r) {
        Map<String, String> params = oauth(r);
        String token = params.get("oauth_token");
        Pending pending = token == null ? null : mRequestTokens.get(token);
        if (pending == null || pending.verifier == null || !pending.verifier.equals(params.get("oauth_verifier"))) {
            return Reply.text(401, "text/plain; charset=utf-8", "Invalid request token or verifier");
        }
        mRequestTokens.remove(token);
        JsonObject account = account(pending.accountId);
        return form("oauth_token=" + pending.accountId + "-" + mState.token() + "&oauth_token_secret=" + mState.token()
                + "&user_id=" + pending.accountId + "&screen_name=" + enc(State.str(account, "screen_name")));
    }

    /** The account an access token "<id>-<random>" names. */
    JsonObject tokenAccount(Request r) {
        String token = oauth(r).get("oauth_token");
        if (token == null || token.indexOf('-') < 1) return null;
        try {
            return account(Long.parseLong(token.substring(0, token.indexOf('-'))));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JsonObject userJson(JsonObject account) {
        long id = account.get("id").getAsLong();
        State.User linked = mState.bySocial("Twitter", String.valueOf(id));
        int statuses = 0;
        if (linked != null) for (State.Report rep : mState.mReports) if (rep.uid.equals(linked.uid)) statuses++;
        SimpleDateFormat created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        created.setTimeZone(TimeZone.getTimeZone("UTC"));
        String avatar = mState.url(State.str(account, "avatar"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("id_str", String.valueOf(id));
        o.addProperty("name", State.str(account, "name"));
        o.addProperty("screen_name", State.str(account, "screen_name"));
        o.addProperty("location", State.str(account, "location"));
        o.addProperty("description", "");
        o.addProperty("protected", false);
        // Followers come from the linked app user in State, and statuses_count counts that user's
        // reports, not tweets. Friends, favourites, listed count, description and utc_offset are
        // fixed values.
        o.addProperty("followers_count", linked == null ? 0 : mState.followers(linked.uid));
        o.addProperty("friends_count", 0);
        o.addProperty("listed_count", 0);
        o.addProperty("created_at", created.format(new Date(account.get("created").getAsLong())));
        o.addProperty("favourites_count", 0);
        o.addProperty("utc_offset", 25200);
        o.addProperty("time_zone", "Jakarta");
        o.addProperty("geo_enabled", false);
        o.addProperty("verified", false);
        o.addProperty("statuses_count", statuses);
        o.addProperty("lang", "en");
        o.addProperty("profile_image_url", avatar);
        o.addProperty("profile_image_url_https", avatar);
        o.addProperty("profile_banner_url", mState.url(State.str(account, "banner")));
        o.addProperty("default_profile", true);
        o.addProperty("default_profile_image", false);
        return o;
    }

    Reply verifyCredentials(Request r) {
        JsonObject account = tokenAccount(r);
        // Only the number before the dash is checked, not the token's secret or whether it was
        // ever issued, so any such token naming an account passes. Twitter answers 89 for unknown
        // or revoked tokens.
        if (account == null) return twitterError(401, 89, "Invalid or expired token.");
        return Reply.json(userJson(account));
    }

    Reply showUser(Request r) {
        JsonObject account = null;
        if (r.q("user_id") != null) {
            try {
                account = account(Long.parseLong(r.q("user_id")));
            } catch (NumberFormatException ignored) {
                account = null;
            }
        } else if (r.q("screen_name") != null) {
            account = account(r.q("screen_name"));
        }
        if (account == null) return twitterError(404, 50, "User not found.");
        return Reply.json(userJson(account));
    }
}
