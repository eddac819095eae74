/*
 * Local replacement server standing in for the app's remote services: the street API
 * (services.transitapp.example/street/ and services.transit-api.example), the bus tracking and ETA
 * host (eta.transit-api.example), the traffic and CCTV feeds (feeds.traffic-data.example), the
 * Google Directions and Places web APIs, Twitter's OAuth sign-in and REST calls as twitter4j 4.0.4
 * makes them, and the pages and images its answers name. Requests keep their original path and
 * query (NetworkModule.route only swaps scheme, host and port), so this server dispatches on the
 * path alone. Every answer is computed from the in-memory state that State seeds from seed.json.
 *
 * Seeded manual user: username "rider_jkt", password "busway123"
 * (sent by the app as md5 "6d67b80da868309d0a1f8f0da1a3d7e2").
 *
 * Run alone: java -cp <classes>:gson-2.4.jar localserver.LocalServer   (prints 127.0.0.1:PORT)
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class LocalServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final State mState;
    private final ThirdParty mThirdParty;
    private final Map<String, Function<Request, Reply>> mRoutes = new HashMap<>();

    private LocalServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mState = new State("http://" + address());
        mThirdParty = new ThirdParty(mState);
        route();
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts a server on a free loopback port, in this process. */
    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** "127.0.0.1:PORT", the value for the app's qstreet.server setting. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start().address());
    }

    private void route() {
        State s = mState;
        mRoutes.put("/qlue_street/app_catalyst.php", s::catalyst);
        mRoutes.put("/qlue_street/mobile_signin.php", s::signIn);
        mRoutes.put("/qlue_street/mobile_signup.php", s::signUp);
        mRoutes.put("/mobile_forgot_password.php", s::forgotPassword);
        mRoutes.put("/street/mobile_user_profile.php", s::userProfile);
        mRoutes.put("/street/mobile_update_user_profile.php", s::updateProfile);
        mRoutes.put("/street/mobile_actionFriend.php", s::follow);
        mRoutes.put("/street/mobile_search_friends.php", s::searchFriends);
        mRoutes.put("/street/mobile_notif.php", s::notifications);
        mRoutes.put("/street/mobile_announcement.php", s::announcement);
        mRoutes.put("/qlue_street/mobile_calc_halte_trans_v3.php", s::halteReports);
        mRoutes.put("/street/mobile_detail_calc_halte_trans.php", s::halteDetails);
        mRoutes.put("/street/mobile_list_comment_direction.php", s::comments);
        mRoutes.put("/street/mobile_postReviewHalteTrans.php", s::postReview);
        mRoutes.put("/street/mobile_post_likers.php", s::like);
        mRoutes.put("/street/mobile_list_share.php", s::reportList);
        mRoutes.put("/street/mobile_check_halte_user_location.php", s::halteAtLocation);
        mRoutes.put("/street/mobile_showRoute_v2.php", s::route);
        mRoutes.put("/street/mobile_list_user_history_route.php", s::routeHistory);
        mRoutes.put("/street/mobile_poi_search.php", s::searchTerminal);
        mRoutes.put("/mobile_eta_trans_v2.php", s::halteEta);
        mRoutes.put("/mobile_busway.php", s::busway);
        mRoutes.put("/qlue_street/mobile_poi.php", s::poi);
        mRoutes.put("/feeder/last.json", s::wazeUrl);
        mRoutes.put("/feeder/alerts.json", s::wazeAlerts);
        mRoutes.put("/cctv/last.php", s::cctv);
        ThirdParty t = mThirdParty;
        mRoutes.put("/maps/api/directions/json", t::directions);
        mRoutes.put("/maps/api/place/autocomplete/json", t::autocomplete);
        mRoutes.put("/maps/api/place/details/json", t::placeDetails);
        mRoutes.put("/oauth/request_token", t::requestToken);
        mRoutes.put("/oauth/authorize", t::authorize);
        mRoutes.put("/oauth/authenticate", t::authorize);
        mRoutes.put("/oauth/access_token", t::accessToken);
        mRoutes.put("/1.1/account/verify_credentials.json", t::verifyCredentials);
        mRoutes.put("/1.1/users/show.json", t::showUser);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Function<Request, Reply> handler = mRoutes.get(request.path);
            if (handler != null) {
                synchronized (mState) {
                    reply = handler.apply(request);
                }
            } else {
                reply = staticFile(request.path);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("success", "error");
            error.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, error);
        }
        if (reply.location != null) exchange.getResponseHeaders().set("Location", reply.location);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Uploaded report photos from the state, else the files under www/ on the class path. */
    private Reply staticFile(String path) throws IOException {
        byte[] upload;
        synchronized (mState) {
            upload = mState.upload(path);
        }
        if (upload != null) return Reply.bytes(200, contentType(path), upload);
        InputStream in = path.contains("..") ? null : LocalServer.class.getResourceAsStream("www" + path);
        if (in == null) return Reply.bytes(404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        try {
            return Reply.bytes(200, contentType(path), readAll(in));
        } finally {
            in.close();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" into a map; a repeated name keeps its last value. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(name), decode(value));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** One request: path, query (last value wins), JSON or form body and headers. */
    static class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final JsonObject body;
        final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject json = null;
            if (text.startsWith("{")) {
                JsonElement element = new JsonParser().parse(text);
                if (element.isJsonObject()) json = element.getAsJsonObject();
            }
            body = json != null ? json : new JsonObject();
            form = json != null ? new HashMap<>() : parseForm(text);
        }

        /** A query parameter, or null. */
        String q(String name) {
            return query.get(name);
        }

        double d(String name, double fallback) {
            try {
                return Double.parseDouble(query.get(name));
            } catch (NullPointerException | NumberFormatException e) {
                return fallback;
            }
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A string member of the JSON body, the first of the given names present. */
        String b(String... names) {
            for (String name : names) {
                JsonElement e = body.get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }
    }

    /** One answer: status, content type, body, and an optional redirect. */
    static class Reply {
        int status = 200;
        String type;
        byte[] body;
        String location;

        static Reply json(JsonElement json) {
            return json(200, json);
        }

        static Reply json(int status, JsonElement json) {
            return bytes(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String type, String text) {
            return bytes(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(int status, String type, byte[] body) {
            Reply reply = new Reply();
            reply.status = status;
            reply.type = type;
            reply.body = body;
            return reply;
        }
    }
}
