// Stand-in for the app's own server and the other hosts the code names (they can't be had here).
// One JDK HttpServer answers every request the app makes, computed from the seed data
// (server-data/standin/<part>.json) and from what the app sends. The app reaches it through the JVM
// proxy setting (http.proxyHost/http.proxyPort), so no host in the code changes.
package cn.ys.zkfl.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandInServer {
    private static final String HOST = "127.0.0.1";

    public interface Route {
        /** Returns a JSON-able object, or byte[] for a file. */
        Object handle(Req req) throws Exception;
    }

    interface UserRoute {
        Object handle(Req req, JSONObject user) throws Exception;
    }

    public static class Req {
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> setCookies = new HashMap<>();

        Req(String method, String path, Headers headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public String cookie(String name) {
            for (String header : headers.getOrDefault("Cookie", Collections.emptyList())) {
                for (String pair : header.split(";\\s*")) {
                    if (pair.startsWith(name + "=")) {
                        return pair.substring(name.length() + 1);
                    }
                }
            }
            return null;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** The data the answers are computed from (each part's file); tests may change it. */
    public final JSONObject seed = new JSONObject();
    /** Login sessions: the "sid" cookie to the user's phone. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every request as "METHOD path?query", in order. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port) throws IOException {
        Ads.register(this);
        Users.register(this);
        Goods.register(this);
        Messages.register(this);
        Orders.register(this);
        Money.register(this);
        Catalog.register(this);
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) {
                throw new IOException("no " + name);
            }
            return readAll(in);
        }
    }

    /** Merges a part's data file into the seed. */
    void load(String name) throws IOException {
        seed.putAll(JSON.parseObject(new String(resource(name), StandardCharsets.UTF_8)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The logged-in user's record (seed "users", by phone), or null. */
    public JSONObject user(Req req) {
        return user(req.cookie("sid") == null ? null : sessions.get(req.cookie("sid")));
    }

    /** The phone's user record (seed "users"), or null. */
    public JSONObject user(String phone) {
        return phone == null ? null : seed.getJSONObject("users").getJSONObject(phone);
    }

    /** The user's list under seed[key][phone], made on first use. */
    JSONArray list(String key, JSONObject u) {
        return (JSONArray) seed.getJSONObject(key).computeIfAbsent(u.getString("mobilePhone"), k -> new JSONArray());
    }

    /** Starts a session for the phone's user, registering a new phone; returns the sid. */
    public synchronized String login(String phone) {
        JSONObject users = seed.getJSONObject("users");
        if (!users.containsKey(phone)) {
            JSONObject u = new JSONObject(true);
            u.put("userId", 1000 + users.size());
            u.put("userName", "user" + phone.substring(phone.length() - 4));
            u.put("mobilePhone", phone);
            u.put("userVipLevel", 100);
            users.put(phone, u);
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, phone);
        return sid;
    }

    /** A path ending in "*" matches every path that starts with what comes before it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for the logged-in user; refused without a session. */
    void userRoute(String path, UserRoute route) {
        route(path, req -> {
            JSONObject u = user(req);
            return u == null ? fail("请先登录") : route.handle(req, u);
        });
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points HTTP of this JVM (OkHttp, HttpURLConnection) at this server. */
    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", HOST);
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders());
        log.add(req.method + " " + req.path + (query == null ? "" : "?" + query));
        parse(query, req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), req.params);
        }
        int status = 200;
        byte[] out;
        try {
            Route route = find(req.path);
            Object result = route == null ? null : route.handle(req);
            if (result == null) {
                status = 404;
                out = new byte[0];
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                out = (result instanceof String ? (String) result : JSON.toJSONString(result)).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", result instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        for (Map.Entry<String, String> c : req.setCookies.entrySet()) {
            ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A JSON answer of the app's own server: s (1 = ok), m, r. */
    public static JSONObject ok(Object r) {
        return new JSONObject(true).fluentPut("s", 1).fluentPut("r", r);
    }

    /** ok, with a message for the user. */
    static JSONObject told(String m) {
        return ok(null).fluentPut("m", m);
    }

    public static JSONObject fail(String m) {
        return new JSONObject(true).fluentPut("s", 0).fluentPut("m", m);
    }

    /** Page "page" (from 1) of "pageSize" (def) copies of the items: {currentPage, listObjs}. */
    static JSONObject page(List<?> all, Req req, int def) {
        int page = req.intParam("page", 1), size = req.intParam("pageSize", def);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            list.add(((JSONObject) all.get(i)).clone());
        }
        return new JSONObject(true).fluentPut("currentPage", page).fluentPut("listObjs", list);
    }

    public static JSONObject find(JSONArray list, Predicate<JSONObject> match) {
        return list.stream().map(o -> (JSONObject) o).filter(match).findFirst().orElse(null);
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    static String yuan(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100d);
    }

    /** Runs the server alone: java ... StandInServer [port]. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on " + HOST + ":" + server.port());
    }
}
