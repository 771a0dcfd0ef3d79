// Stand-in for the forum's servers: a small HTTP server (JDK only, answers in JSON through Gson)
// that answers the ApiService paths the app's jobs call, from data it holds in memory, seeded from
// forum-seed.json. Each Api host type answers under its own prefix ("/h2/index.php?mod=login").
package forumserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern BOUNDARY = Pattern.compile(".*boundary=\"?([^\";]+)\"?.*");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static ForumServer local;

    /** The data the server holds: the seed's tables, changed by the requests. */
    public final JsonObject db;
    private final Map<String, Handler> routes = new HashMap<>();
    /** The files users uploaded, by their address ("img/att1.png"). */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** Routes ("2:mod=x", or "2:mod=x&ac=y") that fail with HTTP 500, as a broken network does, until reset. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** One request: its host type, route, query, body (JSON when it parses) and headers. */
    public static class Req {
        public int host;
        public String route;
        public Map<String, String> query = new LinkedHashMap<>();
        public String body = "";
        public JsonObject json = new JsonObject();
        public Map<String, String> headers = new HashMap<>();
        /** The file parts of a multipart body, by part name. */
        public Map<String, FilePart> files = new LinkedHashMap<>();

        /** A field of the body (JSON, form or multipart text), else of the query; "" when absent. */
        public String get(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }

        /** A file part that came with content, or null. */
        public FilePart file(String name) {
            FilePart f = files.get(name);
            return f == null || f.bytes.length == 0 ? null : f;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A file part of a multipart body: the file's name and its bytes. */
    public static class FilePart {
        public final String filename;
        public final byte[] bytes;

        FilePart(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A refused request: errcode 1 with the message, or a bare HTTP status. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(String msg) {
            this(msg, 200);
        }

        public Fail(String msg, int status) {
            super(msg);
            this.status = status;
        }
    }

    /** Answers one route; what it returns is the "data" of the answer. */
    public interface Handler {
        Object handle(Req req);
    }

    public ForumServer() {
        db = new JsonObject();
        reset();
        StartRoutes.register(this);
        MemberRoutes.register(this);
        ForumRoutes.register(this);
        CircleRoutes.register(this);
        PersonRoutes.register(this);
        WalletRoutes.register(this);
        FiveRoutes.register(this);
    }

    /** Puts the data back as the seed has it, with no uploaded files. */
    public void reset() {
        uploads.clear();
        failing.clear();
        try (InputStream in = ForumServer.class.getResourceAsStream("/forum-seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (db) {
                db.entrySet().clear();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    db.add(e.getKey(), e.getValue());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logged-in user a request's "auth" names; refused when there is none. */
    public JsonObject authUser(Req req) {
        JsonObject u = viewer(req.get("auth"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    /** The logged-in user an auth names, or null; an empty auth (a visitor, or a user logged out by a password change) names none. */
    public JsonObject viewer(String auth) {
        return auth == null || auth.isEmpty() ? null : find(table("users"), "auth", auth);
    }

    /** Registers a handler for a route of one host type ("2:mod=login", "3:api/sharecircle/..."); a last segment "*" matches any; "mod=x&ac=y" takes the requests whose "ac" is y. */
    public void on(int host, String route, Handler handler) {
        routes.put(host + ":" + route, handler);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server of this process, started on a free loopback port; the app's setting points at it. */
    public static synchronized ForumServer startLocal() throws IOException {
        if (local == null) {
            local = new ForumServer();
            int port = local.start(0);
            System.setProperty("forum.server", "http://127.0.0.1:" + port + "/");
        }
        return local;
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Req req = new Req();
        String path = ex.getRequestURI().getRawPath().substring(1);
        String rawQuery = ex.getRequestURI().getRawQuery();
        int slash = path.indexOf('/');
        int status = 200;
        String answer;
        if (path.startsWith("img/") || path.startsWith("video/")) {
            sendFile(ex, path);
            return;
        }
        try {
            req.host = Integer.parseInt(path.substring(1, slash));
            path = path.substring(slash + 1);
            req.route = route(path, rawQuery, req.query);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            req.body = body.toString("UTF-8");
            for (String name : ex.getRequestHeaders().keySet()) {
                req.headers.put(name.toLowerCase(), ex.getRequestHeaders().getFirst(name));
            }
            if (req.body.trim().startsWith("{")) {
                req.json = new JsonParser().parse(req.body).getAsJsonObject();
            }
            multipart(req, body.toByteArray());
            if (req.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                route("", req.body, form);
                form.forEach(req.json::addProperty);
            }
            if (failing.contains(req.host + ":" + req.route) || failing.contains(req.host + ":" + req.route + "&ac=" + req.get("ac"))) {
                throw new Fail("服务器错误", 500);
            }
            Handler handler = routes.get(req.host + ":" + req.route + "&ac=" + req.get("ac"));
            if (handler == null) {
                handler = routes.get(req.host + ":" + req.route);
            }
            if (handler == null) {
                handler = routes.get(req.host + ":" + req.route.replaceAll("/[^/]*$", "/*"));
            }
            if (handler == null) {
                throw new Fail("no such path: " + req.host + ":" + req.route, 404);
            }
            Object data;
            synchronized (db) {
                data = handler.handle(req);
            }
            answer = data instanceof Raw ? ((Raw) data).text : wrap("0", "ok", data);
        } catch (Fail f) {
            status = f.status;
            answer = wrap("1", f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            answer = wrap("1", String.valueOf(e), null);
        }
        byte[] bytes = answer.replace("@/", "http://127.0.0.1:" + http.getAddress().getPort() + "/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Reads a multipart/form-data body (split as ISO-8859-1, one char a byte): its text fields
     * (UTF-8) go into the request's fields, its file parts, byte for byte, into its files.
     */
    private static void multipart(Req req, byte[] raw) {
        Matcher boundary = BOUNDARY.matcher(req.headers.getOrDefault("content-type", ""));
        if (!boundary.matches()) {
            return;
        }
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] value = part.substring(end + 4).replaceFirst("\r\n\\z", "").getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                Matcher file = FILE_NAME.matcher(head);
                req.files.put(name.group(1), new FilePart(file.find() ? file.group(1) : "", value));
            } else {
                req.json.addProperty(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps the bytes a user uploaded, served back unchanged at the address it answers ("@/" + path). */
    public String keep(String path, byte[] bytes) {
        uploads.put(path, bytes);
        return "@/" + path;
    }

    /** An uploaded file as it was sent, else the seed's picture of the name. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = uploads.containsKey(path) ? uploads.get(path) : placeholder(path);
        String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Pictures of the seed ("@/img/name.png"): a small image of one colour made from the name. */
    private static byte[] placeholder(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The rows of one table of the data. */
    public JsonArray table(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            e = new JsonArray();
            db.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The row of a table whose field has the value, or null. */
    public JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows of a 1-based page. */
    public static JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public static int pageCount(JsonArray rows, int size) {
        return Math.max(1, (rows.size() + size - 1) / size);
    }

    /** The rows of a page of the forum's lists. */
    public int pageSize() {
        return db.get("page_size").getAsInt();
    }

    /** One more than the highest id a field holds in a table. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), field)));
        }
        return max + 1;
    }

    /** One more than the highest id a field holds in the arrays under childKey of a table's rows. */
    public int nextChildId(String table, String childKey, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonElement children = e.getAsJsonObject().get(childKey);
            if (children != null && children.isJsonArray()) {
                for (JsonElement c : children.getAsJsonArray()) {
                    max = Math.max(max, Integer.parseInt(str(c.getAsJsonObject(), field)));
                }
            }
        }
        return max + 1;
    }

    public String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A user as the app's lists show it: uid, username, avatar, group. */
    public JsonObject userCard(String uid) {
        JsonObject u = find(table("users"), "uid", uid);
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        card.addProperty("username", u == null ? "" : str(u, "username"));
        card.addProperty("avatar", avatar(uid, u));
        card.addProperty("default_avatar", avatar(uid, u));
        card.addProperty("usergroup", u == null ? "" : str(u, "usergroup"));
        return card;
    }

    /** A user's name; "" for no such user. */
    public String username(String uid) {
        JsonObject u = find(table("users"), "uid", uid);
        return u == null ? "" : str(u, "username");
    }

    public String avatar(String uid) {
        return avatar(uid, find(table("users"), "uid", uid));
    }

    /** The avatar of the user u of the uid (null: none). */
    private String avatar(String uid, JsonObject u) {
        return u != null && u.has("avatar") ? str(u, "avatar") : "@/img/avatar" + uid + ".png";
    }

    /** The push devices of the user of the uid, comma-separated, for what the sender did; none when he is that user. */
    public String devices(String uid, JsonObject sender) {
        JsonObject u = find(table("users"), "uid", uid);
        if (u == null || uid.equals(str(sender, "uid")) || !u.has("devices")) {
            return "";
        }
        java.util.List<String> tokens = new java.util.ArrayList<>();
        u.getAsJsonArray("devices").forEach(d -> tokens.add(d.getAsString()));
        return String.join(",", tokens);
    }

    /** Text made safe for HTML. */
    public static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A time in seconds as its day, "yyyy-MM-dd". */
    public static String day(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000L));
    }

    /** A day, "yyyy-MM-dd", as the seconds of its start. */
    public static String epoch(String day) {
        return String.valueOf(java.sql.Date.valueOf(day).getTime() / 1000);
    }

    /** "index.php?mod=x&action=y" is "mod=x&action=y", "index.php?/api/a/b/" is "api/a/b", others the path. */
    static String route(String path, String rawQuery, Map<String, String> query) throws IOException {
        String route = path;
        if (rawQuery != null) {
            String rest = rawQuery;
            if (path.equals("index.php") && rawQuery.startsWith("/")) {
                int amp = rawQuery.indexOf('&');
                route = amp < 0 ? rawQuery : rawQuery.substring(0, amp);
                route = route.replaceAll("^/+|/+$", "");
                rest = amp < 0 ? "" : rawQuery.substring(amp + 1);
            }
            for (String pair : rest.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (path.equals("index.php") && query.containsKey("mod")) {
                route = "mod=" + query.get("mod") + (query.containsKey("action") ? "&action=" + query.get("action") : "");
            }
        }
        return route;
    }

    static String wrap(String errcode, String errmsg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    /** An answer sent as it is (a page, or a body that is no BaseRespose). */
    public static class Raw {
        final String text;

        public Raw(String text) {
            this.text = text;
        }
    }

    /** Runs the server alone: java forumserver.ForumServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = new ForumServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("forum stand-in server on http://127.0.0.1:" + port + "/");
    }
}
