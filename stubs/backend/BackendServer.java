// Stand-in for the app's backend servers (own API, sign-in, catalogue service, events, kill switch, address proxy, payment pages) on localhost.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One in-memory state, seeded from stubs/backend/seed.json, behind one HTTP server. Base URLs for the app:
 * apiBaseUrl = url()+"/api/", shopUrl = url()+"/shop", apiHost = "localhost:"+port, dawaProxyUrl = url()+"/dawa/",
 * squid / wolf / catalogue hosts = url()+"/", kill-switch service = url()+"/killswitch/".
 */
public class BackendServer {
    interface Handler { Object handle(Req r) throws Exception; }

    static final class Route {
        final String method; final Pattern pattern; final List<String> names; final Handler handler;
        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method; this.pattern = pattern; this.names = names; this.handler = handler;
        }
    }

    /** An error answer: status plus a body in the v1 or v3 error shape. */
    static final class ApiErr extends RuntimeException {
        final int status; final JsonElement body;
        ApiErr(int status, JsonElement body) { super(String.valueOf(body)); this.status = status; this.body = body; }
    }

    /** A non-JSON answer: HTML page, redirect or image. */
    static final class Res {
        final int status; final String type; final byte[] bytes; final Map<String, String> headers = new LinkedHashMap<>();
        Res(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
        static Res html(String body) { return new Res(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)); }
        static Res redirect(String to) { Res r = new Res(302, null, new byte[0]); r.headers.put("Location", to); return r; }
    }

    /** One request as the handlers see it; form and multipart fields are folded into body. */
    final class Req {
        final String method, path, auth;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> query;
        final JsonObject body;

        Req(String method, String path, Map<String, List<String>> query, JsonObject body, String auth) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.auth = auth;
        }

        String p(String name) { return params.get(name); }
        int pi(String name) { return parseInt(p(name), name); }
        String q(String name) { List<String> v = query.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        int qi(String name, int fallback) { String v = q(name); return v == null || v.isEmpty() ? fallback : parseInt(v, name); }
        boolean has(String key) { return body.has(key); }
        String s(String key) { JsonElement e = body.get(key); return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        Integer i(String key) { String v = s(key); return v == null || v.isEmpty() ? null : parseInt(v, key); }
        Boolean b(String key) { String v = s(key); return v == null ? null : v.equals("true") || v.equals("1"); }
        Double d(String key) { String v = s(key); return v == null ? null : Double.valueOf(v); }

        /** The signed-in user of the bearer token; 401 without one. */
        JsonObject user() {
            String token = token();
            for (JsonElement e : table("tokens")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("access_token").getAsString().equals(token)) {
                    JsonObject u = findById("users", t.get("user_id").getAsInt());
                    if (u != null) return u;
                }
            }
            throw new ApiErr(401, Area.o("error", "unauthenticated", "message", "Unauthenticated."));
        }

        /** The signed-in user, who must be the one the path names. */
        JsonObject self(String param) {
            JsonObject u = user();
            if (u.get("id").getAsInt() != pi(param)) throw Area.v3(403, "Forbidden", "This action is unauthorized.", null);
            return u;
        }

        String token() { return auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim(); }
    }

    static int parseInt(String v, String name) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw Area.v3(422, "Validation", "The " + name + " must be an integer.", name);
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject db;
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    public BackendServer() { this(readSeed()); }

    public BackendServer(String seedJson) {
        db = JsonParser.parseString(seedJson).getAsJsonObject();
        new AccountApi(this).routes();
        new ShopApi(this).routes();
        new JobApi(this).routes();
        new PartnerApi(this).routes();
        new SupportApi(this).routes();
    }

    /** Starts on localhost; port 0 takes a free port. Returns the bound port. */
    public synchronized int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
        this.port = http.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        pool = null;
    }

    public int port() { return port; }

    /** e.g. http://localhost:41234 (no trailing slash). */
    public String url() { return "http://localhost:" + port; }

    public String apiBaseUrl() { return url() + "/api/"; }

    /** Method and path of every request answered so far, e.g. "GET /api/v3/stores". */
    public List<String> requests() { synchronized (log) { return new ArrayList<>(log); } }

    /** Lets a test turn the remote kill switch on (with a title and message) or off again. */
    public void setKilled(boolean killed, String title, String message) {
        synchronized (db) {
            JsonObject k = db.getAsJsonObject("killMessage");
            k.addProperty("active", killed);
            if (title != null) k.addProperty("title", title);
            if (message != null) k.addProperty("message", message);
        }
    }

    /** Sets the kill message's context (e.g. "forced_update"; null for none) and its link. */
    public void setKillContext(String context, String linkText, String linkURL) {
        synchronized (db) {
            JsonObject k = db.getAsJsonObject("killMessage");
            k.addProperty("context", context);
            k.addProperty("linkText", linkText);
            k.addProperty("linkURL", linkURL);
        }
    }

    /** Chooses which seeded user the sign-in page signs in next (the default is the seed's signInUser). */
    public void signInAs(int userId) { synchronized (db) { db.addProperty("signInUser", userId); } }

    /** A copy of one table of the state, for checks in tests. */
    public JsonArray table(String name, boolean copy) { synchronized (db) { return copy ? table(name).deepCopy() : table(name); } }

    JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject findById(String name, int id) {
        for (JsonElement e : table(name)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    void on(String method, String path, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last))).append("/?");
        routes.add(new Route(method, Pattern.compile(re.toString()), names, h));
    }

    /** Runs one request against the state; also used for the sub-requests of v3/batch. */
    Object dispatch(String method, String path, Map<String, List<String>> query, JsonObject body, String auth) throws Exception {
        log.add(method + " " + path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Req r = new Req(method, path, query, body, auth);
            for (int i = 0; i < route.names.size(); i++) r.params.put(route.names.get(i), m.group(i + 1));
            synchronized (db) {
                return route.handler.handle(r);
            }
        }
        if (pathKnown) throw new ApiErr(405, Area.o("message", "Method not allowed"));
        throw Area.v3(404, "NotFound", "No route for " + method + " " + path, null);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status;
        String type = "application/json; charset=utf-8";
        byte[] out;
        Map<String, String> headers = Map.of();
        try {
            byte[] in;
            try (InputStream is = ex.getRequestBody()) { in = is.readAllBytes(); }
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            Object res = dispatch(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, parseBody(in, ctype),
                    ex.getRequestHeaders().getFirst("Authorization"));
            if (res instanceof Res) {
                Res r = (Res) res;
                status = r.status; out = r.bytes; headers = r.headers;
                if (r.type != null) type = r.type;
            } else if (res == null) {
                status = 204; out = new byte[0];
            } else {
                status = 200; out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiErr e) {
            status = e.status; out = gson.toJson(e.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500; out = gson.toJson(Area.o("message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    /** JSON bodies as they are; form fields (k[] as arrays) and multipart parts as string fields, whatever the declared type. */
    static JsonObject parseBody(byte[] in, String ctype) {
        JsonObject o = new JsonObject();
        if (in.length == 0) return o;
        String type = ctype == null ? "" : ctype.toLowerCase();
        if (type.startsWith("image/") || type.startsWith("application/octet-stream")) {
            o.addProperty("size", in.length);
            return o;
        }
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (!type.startsWith("multipart/") && !text.startsWith("{") && !text.startsWith("[")) {
            parseQuery(text).forEach((k, v) -> {
                if (k.endsWith("[]")) {
                    JsonArray a = new JsonArray();
                    v.forEach(a::add);
                    o.add(k.substring(0, k.length() - 2), a);
                } else o.addProperty(k, v.get(0));
            });
            return o;
        }
        if (type.startsWith("multipart/")) {
            String boundary = "--" + ctype.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                boolean file = part.substring(0, split).contains("filename=");
                o.add(name.group(1), new JsonPrimitive(file ? "file:" + value.length() : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
            return o;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(text);
        } catch (JsonParseException ex) {
            throw new ApiErr(400, Area.o("message", "Malformed JSON body"));
        }
        if (e.isJsonObject()) return e.getAsJsonObject();
        o.add("items", e);
        return o;
    }

    /** seed.json from -Dbackend.seed, stubs/backend/ below the working directory or a parent, or the class path. */
    static String readSeed() {
        try {
            String prop = System.getProperty("backend.seed");
            if (prop != null) return Files.readString(Paths.get(prop));
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/backend/seed.json");
                if (Files.isRegularFile(p)) return Files.readString(p);
            }
            for (String res : new String[]{"/stubs/backend/seed.json", "/backend/seed.json", "/seed.json"}) {
                try (InputStream is = BackendServer.class.getResourceAsStream(res)) {
                    if (is != null) return new String(is.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("stubs/backend/seed.json not found");
    }

    /** Start command: java ... stubs.backend.BackendServer [port]; prints the settings that point the app here. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in at " + s.url());
        System.out.println("apiBaseUrl=" + s.apiBaseUrl() + " shopUrl=" + s.url() + "/shop apiHost=localhost:" + s.port()
                + " dawaProxyUrl=" + s.url() + "/dawa/ catalogue/squid/wolf=" + s.url() + "/ killswitch=" + s.url() + "/killswitch/");
        Thread.currentThread().join();
    }
}
