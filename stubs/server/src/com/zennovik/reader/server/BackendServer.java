/*
 * Answers the app's API calls from one HttpServer context. handle sends upload, package and image
 * paths to their own writers; any other path is looked up, lowercased, among the lambdas routes()
 * registers, and the map a lambda returns is written with Gson. handle is synchronized, so
 * requests run one at a time over the shared in-memory maps. Unlike a payment-backed server, no
 * code here ever marks an order paid, and SMS codes, package bodies and pictures are made up
 * locally instead of coming from outside services.
 */
package com.zennovik.reader.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * A small in-memory stand-in for the app's backend, on loopback. Requests carry the outer fields of
 * ApiClient.buildParams (p, uid, cps, cid, code, app) as query (GET) or form (POST) fields; p is the
 * JSON payload encrypted the CryptoUtils way. Replies are the {code, msg, data} envelope the
 * presenters read. Books, categories, recommendations and plans come from data.json; users,
 * balances, purchases, shelves, read logs, comments, sign-ins, orders, bills and uploads live in
 * memory for the life of the server.
 */
public class BackendServer {

    // CryptoUtils' scheme: AES/CBC/PKCS5 with its static key and IV, Base64 DEFAULT (76-char lines).
    private static final String KEY = "AES_KEY_PLACEHOLDER_0123456789AB", IV = "IV_PLACEHOLDER16";

    static class Data {
        JsonObject version, ad, newUser, wx, dingzi;
        List<JsonObject> accounts, plans, comments;
        int videoReward, videoLimit;
        int[] signRewards;
        Map<String, List<Cat>> categories;
        Map<String, List<Group>> groups;
        Map<String, List<JsonElement>> recommend;
        List<Book> books;
    }

    static class Cat { String id, title; List<Cat> son = new ArrayList<>(); }

    static class Group { String id, title, introduce = ""; int type; List<JsonElement> list; }

    static class Book {
        String id, cid, title, author, desc;
        int sex, finish, word, vip, free, dz, price, whole, hot, click, reward, days;
        int[] limit;
        JsonArray link;
        String[] chapters, lines;
    }

    static class User {
        String id, nickname = "", cover = "", phone = "", unionid = "", username = "", password = "";
        int sex = 1, vip, money, voucher;
        boolean visitor;
        final Set<String> bought = new HashSet<>(), auto = new HashSet<>();
        final LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        final LinkedHashMap<String, Object[]> reads = new LinkedHashMap<>();
        final TreeMap<LocalDate, Integer> signs = new TreeMap<>();
        final Map<LocalDate, Integer> videos = new HashMap<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
    }

    static class Order { String no, uid; int money, type, status; long time; }

    /** One request: the outer fields and the decrypted payload. */
    static class Q {
        final Map<String, String> f = new HashMap<>(), p = new HashMap<>();
        String host;

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        int i(String k, int d) { try { return (int) Double.parseDouble(s(k)); } catch (Exception e) { return d; } }

        String uid() { return s("uid").isEmpty() ? f.getOrDefault("uid", "") : s("uid"); }
    }

    interface H { Object on(Q q) throws Exception; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data d;
    private final long started = now();
    private final Random rnd = new Random();
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, String> parents = new HashMap<>(), catTitles = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextUid = 10001, seq = 1;
    private HttpServer server;

    public BackendServer() throws IOException { this(dataFile()); }

    public BackendServer(File dataFile) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            d = gson.fromJson(r, Data.class);
        }
        for (Book b : d.books) books.put(b.id, b);
        for (List<Cat> cats : d.categories.values())
            for (Cat c : cats) {
                catTitles.put(c.id, c.title);
                for (Cat s : c.son) { parents.put(s.id, c.id); catTitles.put(s.id, s.title); }
            }
        for (JsonObject a : d.accounts) {
            User u = newUser(false);
            u.username = str(a, "username"); u.password = str(a, "password"); u.phone = str(a, "phone");
            u.nickname = str(a, "nickname"); u.sex = a.get("sex").getAsInt();
            u.money = a.get("money").getAsInt(); u.voucher = a.get("voucher").getAsInt();
        }
        for (JsonObject c : d.comments)
            comments.add(m("type", 1, "id", String.valueOf(seq++), "wid", str(c, "bookid"), "cid", "",
                    "content", str(c, "content"), "update_time", started - c.get("ago").getAsLong(),
                    "uid", str(c, "uid"), "nickname", str(c, "nickname"), "cover", ""));
        routes();
    }

    /** Binds loopback on the given port (0 = any free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() { if (server != null) server.stop(0); server = null; }

    /** The SMS code last sent to this phone and not yet used (it is also printed to stdout). */
    public synchronized String smsCode(String phone) { return sms.get(phone); }

    public static void main(String[] args) throws Exception {
        BackendServer s = args.length > 1 ? new BackendServer(new File(args[1])) : new BackendServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("BackendServer listening on http://127.0.0.1:" + port);
    }

    private static File dataFile() {
        String p = System.getProperty("backend.data");
        if (p != null) return new File(p);
        if (new File("stubs/server/data.json").isFile()) return new File("stubs/server/data.json");
        try { // walk up from the class folder (e.g. target/test-classes) to the project root
            File f = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; f != null; f = f.getParentFile())
                if (new File(f, "stubs/server/data.json").isFile()) return new File(f, "stubs/server/data.json");
        } catch (Exception ignore) {
        }
        throw new IllegalStateException("stubs/server/data.json not found: run from the project folder, or pass its path");
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Q q = new Q();
            q.host = ex.getRequestHeaders().getFirst("Host");
            if (q.host == null) q.host = "127.0.0.1:" + server.getAddress().getPort();
            if (path.startsWith("/upload/") || path.equals("/")) { file(ex, q, path, body); return; }
            if (path.startsWith("/apk/")) { // the offered build: a small made-up package body
                send(ex, 200, "application/vnd.android.package-archive", ("made-up package " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
                return;
            }
            H h = routes.get(path.toLowerCase(Locale.ROOT));
            if (h == null) { send(ex, 404, gson.toJson(r(0, "no such path: " + path, null))); return; }
            form(ex.getRequestURI().getRawQuery(), q.f);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                form(new String(body, StandardCharsets.UTF_8), q.f);
            String plain = decrypt(q.f.getOrDefault("p", ""));
            if (plain.startsWith("{"))
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet())
                    q.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            if (!Boolean.getBoolean("backend.quiet")) System.out.println("[BackendServer] " + method + " " + path + " " + q.p);
            send(ex, 200, gson.toJson(h.on(q)));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(r(0, "server error: " + e, null)));
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }

    /** As CryptoUtils.aesDecrypt: on any failure the input comes back unchanged (the app then sent plain text). */
    static String decrypt(String s) {
        if (s.isEmpty()) return s;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return s;
        }
    }

    /** As CryptoUtils.aesEncrypt: Base64 DEFAULT wraps at 76 characters and ends with a newline. */
    static String encrypt(String s) throws Exception {
        byte[] ct = cipher(Cipher.ENCRYPT_MODE).doFinal(s.getBytes(StandardCharsets.UTF_8));
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(ct) + "\n";
    }

    // ---------------------------------------------------------------- uploads, images, pages

    /** OSS-style object store: PUT/POST a file (raw body or multipart with an optional "key" field), GET it back. */
    private void file(HttpExchange ex, Q q, String path, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
            byte[] f = files.get(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (f != null) send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", f);
            else if (path.startsWith("/upload/appinstall/html5/") && name.endsWith(".html")) {
                String t = name.startsWith("agreement") ? "用户协议" : name.startsWith("privacy") ? "隐私政策" : "活动";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>"
                        + t + "</h3><p>" + t + "（" + name + "）</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else send(ex, 404, gson.toJson(r(0, "not found", null)));
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type"), key = path;
        if (ct != null && ct.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(body, ct);
            if (parts.containsKey("key")) key = "/" + new String(parts.get("key"), StandardCharsets.UTF_8).replaceFirst("^/", "");
            body = parts.get("\0file");
        }
        if (body == null || body.length == 0 || key.equals("/")) { send(ex, 400, gson.toJson(r(0, "no file", null))); return; }
        files.put(key, body);
        System.out.println("[BackendServer] stored " + key + " (" + body.length + " bytes)");
        send(ex, 200, gson.toJson(r(1, "上传成功", m("path", key.substring(1), "url", url(q, key)))));
    }

    private static Map<String, byte[]> multipart(byte[] body, String ct) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + ct.replaceFirst(".*boundary=", "").split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            parts.put(part.substring(0, h).contains("filename=") ? "\0file" : n.group(1), v.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Covers, banners and category pictures: a coloured card named after its key. */
    private static byte[] image(String key) throws IOException {
        boolean wide = key.startsWith("banner");
        int w = wide ? 720 : 300, h = wide ? 300 : 400;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            g.drawString(key, 20, h / 2);
        } catch (Throwable ignore) { // no fonts on this machine: a plain card
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static long now() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> r(int code, String msg, Object data) { return m("code", code, "msg", msg, "data", data); }

    static Map<String, Object> ok(Object data) { return r(1, "success", data); }

    static String str(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    private String url(Q q, String path) { return path.isEmpty() || path.startsWith("http") ? path : "http://" + q.host + path; }

    private String cover(Q q, Book b) { return url(q, "/img/cover_" + b.id + ".png"); }

    /** Pages a list the way the app asks (page from 1, limit); gives both "pages" and "last_page". */
    private static Map<String, Object> page(List<?> all, Q q, int defLimit) {
        int limit = Math.max(1, q.i("limit", defLimit)), page = Math.max(1, q.i("page", 1));
        int pages = (all.size() + limit - 1) / limit, from = Math.min(all.size(), (page - 1) * limit);
        return m("total", all.size(), "per_page", limit, "current_page", page, "pages", pages, "last_page", pages,
                "data", all.subList(from, Math.min(all.size(), from + limit)));
    }

    private User newUser(boolean visitor) {
        User u = new User();
        u.id = String.valueOf(nextUid++);
        u.visitor = visitor;
        u.nickname = visitor ? "游客" + u.id : "";
        u.money = d.newUser.get("money").getAsInt();
        u.voucher = d.newUser.get("voucher").getAsInt();
        users.put(u.id, u);
        return u;
    }

    private User find(java.util.function.Predicate<User> p) {
        for (User u : users.values()) if (p.test(u)) return u;
        return null;
    }

    private static Map<String, Object> userJson(User u) {
        return m("id", u.id, "nickname", u.nickname, "cover", u.cover, "sex", u.sex, "vip", u.vip,
                "money", u.money, "voucher", u.voucher, "visitor", u.visitor ? 1 : 0, "phone", u.phone);
    }

    private boolean checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) return false;
        sms.remove(phone);
        return true;
    }

    private List<Book> books(String sex) {
        List<Book> list = new ArrayList<>();
        for (Book b : d.books) if (sex.isEmpty() || String.valueOf(b.sex).equals(sex)) list.add(b);
        return list;
    }

    private Map<String, Object> row(Q q, Book b) {
        return m("wid", b.id, "bid", b.id, "title", b.title, "author", b.author, "h_cover", cover(q, b),
                "description", b.desc, "sort_description", b.desc, "is_finish", b.finish, "word", b.word, "isvip", b.vip);
    }

    private List<Object> rows(Q q, List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) out.add(row(q, b));
        return out;
    }

    private Object rec(Q q, String rid, JsonElement e) {
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String img = o.has("img") ? url(q, "/img/" + str(o, "img") + ".png") : null;
        Book b = books.get(e.isJsonObject() ? str(o, "book") : e.getAsString());
        if (b == null)
            return m("rid", rid, "title", str(o, "title"), "img", img, "describe", "", "link", url(q, str(o, "url")),
                    "bookid", "", "author", "", "sort_description", "");
        return m("rid", rid, "title", b.title, "img", img == null ? cover(q, b) : img, "describe", "", "link", "",
                "bookid", b.id, "author", b.author, "sort_description", b.desc);
    }

    private List<Object> recs(Q q, String rid, List<JsonElement> list) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : list) out.add(rec(q, rid, e));
        return out;
    }

    private static String chapterId(Book b, int i) { return b.id + String.format(Locale.ROOT, "%03d", i + 1); }

    private static String chapterTitle(Book b, int i) { return "第" + (i + 1) + "章 " + b.chapters[i]; }

    private static int chapterIndex(Book b, String id) {
        for (int i = 0; b != null && i < b.chapters.length; i++) if (chapterId(b, i).equals(id)) return i;
        return -1;
    }

    private static boolean isVip(Book b, int i) { return b.vip == 1 && i >= b.free; }

    /** Limited-time free: the window in data.json is relative to the server's start. */
    private boolean freeNow(Book b) { return b.limit != null && now() >= started + b.limit[0] && now() < started + b.limit[1]; }

    private static boolean owns(User u, Book b, int i) { return u.bought.contains("book:" + b.id) || u.bought.contains(chapterId(b, i)); }

    /** Chapter text made from the book's lines, one paragraph a line (the reader draws the title itself). */
    private static String text(Book b, int i) {
        StringBuilder s = new StringBuilder();
        for (int k = 0, n = b.lines.length; k < 6; k++) s.append(b.lines[(i + k) % n]).append(b.lines[(i + k + 2) % n]).append("\n");
        return s.toString();
    }

    private Map<String, Object> chapter(Book b, int i) throws Exception {
        return ok(m("id", chapterId(b, i), "title", chapterTitle(b, i), "content", encrypt(text(b, i))));
    }

    /** Spends 书豆 (voucher) first, then 书币 (money); records a bill. */
    private boolean pay(User u, int cost, int type, Book b, String info) {
        if (u.money + u.voucher < cost) return false;
        int v = Math.min(u.voucher, cost);
        u.voucher -= v;
        u.money -= cost - v;
        bill(u, type, b.title, info + "，消费" + cost + "书币/豆");
        return true;
    }

    private void bill(User u, int type, String title, String info) {
        u.bills.add(0, m("id", String.valueOf(seq), "info", info, "update_time", now(), "type", type, "title", title,
                "orders", "B" + now() + (seq++)));
    }

    private Map<String, Object> plan(String id) {
        List<JsonObject> all = new ArrayList<>(d.plans);
        all.add(d.dingzi);
        for (JsonObject p : all) if (str(p, "id").equals(id)) return m("id", id, "money", p.get("money").getAsInt(), "voucher", p.get("voucher").getAsInt());
        return null;
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    private static final Map<String, Object> NEED_LOGIN = r(-1, "请先登录", null);

    // ---------------------------------------------------------------- endpoints

    private void route(String path, H h) { routes.put(path.toLowerCase(Locale.ROOT), h); }

    private void routes() {
        // -Dbackend.version (set by a test) offers another build number than data.json's
        route("/edition/andriod", q -> ok(m("num", Integer.getInteger("backend.version", d.version.get("num").getAsInt()), "url", url(q, str(d.version, "url")))));
        route("/edition/ad", q -> ok(d.ad));

        // ---- accounts
        route("/login/kuaisu", q -> ok(userJson(newUser(true))));
        route("/login/login", q -> {
            String name = q.s("username");
            User u = find(x -> !name.isEmpty() && (name.equals(x.username) || name.equals(x.phone)) && !x.password.isEmpty() && x.password.equals(q.s("password")));
            return u == null ? r(0, "账号或密码错误", null) : r(1, "登录成功", userJson(u));
        });
        route("/login/getSmsCode", q -> {
            String phone = q.s("phone");
            if (!phone.matches("1\\d{10}")) return r(0, "请输入正确的手机号", null);
            // No message leaves the server; the random six-digit code is only stored and printed,
            // and a second request for the same phone replaces the first code.
            String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
            sms.put(phone, code);
            System.out.println("[BackendServer] SMS code for " + phone + ": " + code);
            return r(1, "验证码已发送", null);
        });
        route("/login/messlogin", q -> {
            String phone = q.s("phone");
            if (!checkSms(phone, q.s("smscode"))) return r(0, "验证码错误", null);
            User u = find(x -> phone.equals(x.phone));
            if (u == null) { u = newUser(false); u.phone = phone; u.nickname = "书友" + phone.substring(7); }
            u.visitor = false;
            return r(1, "登录成功", userJson(u));
        });
        route("/login/wechatLogin", q -> {
            String unionid = q.s("unionid");
            if (unionid.isEmpty()) return r(0, "微信unionid为空", null);
            User u = find(x -> unionid.equals(x.unionid));
            if (u == null) {
                u = newUser(false);
                u.unionid = unionid; u.nickname = q.s("nickname"); u.cover = q.s("cover"); u.sex = q.i("sex", 1);
            }
            return r(1, "登录成功", userJson(u));
        });
        route("/login/bind", q -> {
            User u = users.get(q.s("id"));
            if (u == null) return r(0, "用户不存在", null);
            String phone = q.s("phone"), unionid = q.s("unionid");
            if (!phone.isEmpty()) {
                if (find(x -> x != u && phone.equals(x.phone)) != null) return r(0, "该手机号已被注册", null);
                if (!checkSms(phone, q.s("smscode"))) return r(2, "验证码错误", null);
                u.phone = phone;
            } else if (!unionid.isEmpty()) {
                if (find(x -> x != u && unionid.equals(x.unionid)) != null) return r(0, "该微信已被注册", null);
                u.unionid = unionid;
            } else return r(2, "缺少手机号或微信", null);
            u.visitor = false;
            return r(1, "绑定成功", null);
        });
        route("/user/getUserInfo", q -> {
            User u = users.get(q.uid());
            return u == null ? r(0, "用户不存在", null) : ok(userJson(u));
        });
        route("/user/bindCoverAndNickname", q -> {
            User u = users.get(q.s("id"));
            if (u == null) return r(0, "用户不存在", null);
            if (q.p.containsKey("nickname")) {
                if (q.s("nickname").isEmpty()) return r(0, "昵称不能为空", null);
                u.nickname = q.s("nickname");
            }
            if (q.p.containsKey("cover")) u.cover = q.s("cover");
            return r(1, "修改成功", null);
        });

        // ---- store, lists, search
        route("/recommend/getMainRecommend", q -> {
            List<Group> groups = d.groups.get(q.s("sex"));
            if (groups == null) return r(0, "参数错误", null);
            List<Object> out = new ArrayList<>();
            for (Group g : groups)
                out.add(m("id", g.id, "title", g.title, "introduce", g.introduce, "type", g.type, "list", recs(q, g.id, g.list)));
            return ok(out);
        });
        route("/recommend/getRecommend", q -> {
            List<JsonElement> list = d.recommend.get(q.s("rid"));
            return list == null ? r(0, "推荐位不存在", null) : ok(recs(q, q.s("rid"), list));
        });
        route("/rank/getRankList", q -> {
            List<Book> list = books(q.s("sex"));
            int rank = q.i("rank", 1);
            list.sort(Comparator.comparingInt((Book b) -> rank == 2 ? b.reward : rank == 3 ? b.click : b.hot).reversed());
            return ok(page(rows(q, list), q, 20));
        });
        route("/classify/getClassifyList", q -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, List<Cat>> e : d.categories.entrySet()) {
                List<Object> cats = new ArrayList<>();
                for (Cat c : e.getValue()) {
                    List<Object> son = new ArrayList<>();
                    for (Cat s : c.son) son.add(m("id", s.id, "title", s.title, "cover", url(q, "/img/cat_" + s.id + ".png"), "pid", c.id));
                    cats.add(m("id", c.id, "title", c.title, "cover", url(q, "/img/cat_" + c.id + ".png"), "pid", "0", "son", son));
                }
                out.put(e.getKey(), cats);
            }
            return ok(out);
        });
        route("/search/classifyBook", q -> {
            String cid = q.s("cid");
            int finish = q.i("finish", 0), vip = q.i("vip", 0), word = q.i("word", 0), order = q.i("order", 1);
            List<Book> list = new ArrayList<>();
            for (Book b : d.books) {
                if (!cid.isEmpty() && !cid.equals(b.cid) && !cid.equals(parents.get(b.cid))) continue;
                if (finish != 0 && b.finish != finish - 1) continue;
                if (vip != 0 && b.vip != vip - 1) continue;
                if (word == 1 && b.word >= 300000 || word == 2 && (b.word < 300000 || b.word > 1000000) || word == 3 && b.word <= 1000000) continue;
                list.add(b);
            }
            list.sort(order == 2 ? Comparator.comparingInt((Book b) -> b.days)
                    : Comparator.comparingInt((Book b) -> order == 3 ? b.word : b.hot).reversed());
            return ok(page(rows(q, list), q, 20));
        });
        route("/search/doSearch", q -> {
            String key = q.s("search").toLowerCase(Locale.ROOT);
            if (key.isEmpty()) return r(0, "请输入搜索关键字", null);
            List<Book> list = new ArrayList<>();
            for (Book b : d.books)
                if (b.title.toLowerCase(Locale.ROOT).contains(key) || b.author.toLowerCase(Locale.ROOT).contains(key)) list.add(b);
            list.sort(q.i("order", 2) == 1 ? Comparator.comparingInt((Book b) -> b.days) : Comparator.comparingInt((Book b) -> -b.hot));
            return ok(page(rows(q, list), q, 20));
        });
        route("/free/getFreeList", q -> {
            List<Object> out = new ArrayList<>();
            for (Book b : d.books)
                if (b.limit != null) out.add(m("wid", b.id, "title", b.title, "h_cover", cover(q, b), "start", started + b.limit[0], "end", started + b.limit[1]));
            return ok(out);
        });
        route("/finish/getFinishList", q -> {
            List<Book> list = new ArrayList<>();
            for (Book b : books(q.s("sex"))) if (b.finish == 1) list.add(b);
            list.sort(Comparator.comparingInt((Book b) -> -b.hot));
            return ok(page(rows(q, list), q, 20));
        });

        // ---- book, catalog, chapters, purchases
        route("/book/getBookInfo", q -> {
            Book b = books.get(q.s("bookid"));
            if (b == null) return r(0, "书籍不存在", null);
            b.click++;
            Map<String, Object> o = row(q, b);
            int last = b.chapters.length - 1;
            o.put("word", String.format(Locale.ROOT, "%.1f万字", b.word / 10000f));
            o.put("classify", catTitles.getOrDefault(b.cid, ""));
            o.put("lastChapter", m("id", chapterId(b, last), "title", chapterTitle(b, last)));
            o.put("price", b.price);
            o.put("whole", b.whole);
            return ok(o);
        });
        route("/catalog/getCatalogList", q -> {
            Book b = books.get(q.s("bookid"));
            if (b == null) return r(0, "书籍不存在", null);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < b.chapters.length; i++) out.add(m("id", chapterId(b, i), "title", chapterTitle(b, i), "isvip", isVip(b, i) ? 1 : 0));
            return ok(out);
        });
        route("/chapter/getChapterInfo", q -> {
            Book b = books.get(q.s("bookid"));
            int i = chapterIndex(b, q.s("chapterid"));
            if (i < 0) return r(0, "章节不存在", null);
            b.click++;
            if (!isVip(b, i) || freeNow(b)) return chapter(b, i);
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            if (owns(u, b, i)) return chapter(b, i);
            Map<String, Object> price = m("whole", b.whole, "price", b.price, "dz", b.dz);
            if (b.whole != 1 && u.auto.contains(b.id)) { // auto-subscribe set by an earlier doDingyue with auto=1
                if (!pay(u, b.dz, 1, b, "自动订阅 " + chapterTitle(b, i))) return r(4, "余额不足，请充值", price);
                u.bought.add(chapterId(b, i));
                return chapter(b, i);
            }
            return r(2, b.whole == 1 ? "请购买全本" : "请购买本章", price);
        });
        route("/chapter/dialog", q -> {
            Book b = books.get(q.s("bookid"));
            int i = chapterIndex(b, q.s("chapterid"));
            if (i < 0) return r(0, "章节不存在", null);
            Book other = b.link != null && b.link.get(0).getAsInt() == i ? books.get(b.link.get(1).getAsString()) : null;
            return ok(other == null ? m("wid", "") : m("wid", other.id, "title", other.title, "h_cover", cover(q, other)));
        });
        route("/chapter/doDingyue", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            Book b = books.get(q.s("bookid"));
            int i = chapterIndex(b, q.s("chapterid"));
            if (i < 0) return r(2, "章节不存在", null);
            if (b.whole == 1) return r(2, "本书仅支持全本购买", null);
            if ("1".equals(q.s("auto"))) u.auto.add(b.id); else u.auto.remove(b.id);
            if (!isVip(b, i) || owns(u, b, i)) return r(1, "已购买", null);
            if (!pay(u, b.dz, 1, b, "订阅 " + chapterTitle(b, i))) return r(0, "余额不足，请充值", null);
            u.bought.add(chapterId(b, i));
            return r(1, "购买成功", null);
        });
        route("/chapter/doAll", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            Book b = books.get(q.s("bookid"));
            if (b == null || b.vip != 1) return r(2, b == null ? "书籍不存在" : "本书免费", null);
            if (u.bought.contains("book:" + b.id)) return r(1, "已购买全本", null);
            if (!pay(u, b.price, 2, b, "购买全本")) return r(0, "余额不足，请充值", null);
            u.bought.add("book:" + b.id);
            return r(1, "购买成功", null);
        });
        route("/reward/reward", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            LocalDate today = LocalDate.now();
            int n = u.videos.getOrDefault(today, 0);
            if (n >= d.videoLimit) return r(0, "今日观看次数已用完", null);
            u.videos.put(today, n + 1);
            u.voucher += d.videoReward;
            bill(u, 5, "看视频", "看视频奖励" + d.videoReward + "书豆");
            return r(1, "奖励已发放", m("money", d.videoReward));
        });
        route("/reward/doReward", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            Book b = books.get(q.s("bid"));
            int money = q.i("money", 0);
            if (b == null || money <= 0) return r(2, "参数错误", null);
            if (u.money < money) return r(0, "书币不足，请充值", null);
            u.money -= money;
            b.reward += money;
            bill(u, 3, b.title, "打赏作者" + money + "书币");
            return r(1, "打赏成功", null);
        });

        // ---- comments
        route("/reply/getReplyList", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : comments)
                if (c.get("wid").equals(q.s("bookid")) && (q.s("chapterid").isEmpty() || c.get("cid").equals(q.s("chapterid")))) list.add(c);
            Collections.reverse(list); // newest first
            return ok(page(list, q, 20));
        });
        route("/reply/addReply", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            String content = q.s("content");
            if (!books.containsKey(q.s("bookid"))) return r(2, "书籍不存在", null);
            if (content.isEmpty() || content.length() > 200) return r(2, "评论内容须为1到200字", null);
            // No moderation step here: a new comment is listed at once.
            comments.add(m("type", 1, "id", String.valueOf(seq++), "wid", q.s("bookid"), "cid", q.s("chapterid"), "content", content,
                    "update_time", now(), "uid", u.id, "nickname", u.nickname, "cover", u.cover));
            return r(1, "评论已发表", null);
        });

        // ---- recharge (orders are created but stay unpaid: no payment channel reaches this server)
        route("/recharge/getRechargeTypeNew", q -> {
            User u = users.get(q.uid());
            boolean paid = false;
            // No line in this server sets Order.status to 1, so paid stays false and the dingzi
            // offer goes into every reply, while checkOrder answers "unpaid" for every order it
            // knows.
            for (Order o : orders) paid |= u != null && o.uid.equals(u.id) && o.status == 1;
            Map<String, Object> out = m("list", d.plans);
            if (!paid) out.put("dingzi", d.dingzi); // first-recharge offer until a paid order exists
            return ok(out);
        });
        route("/recharge/doRecharge", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            Map<String, Object> p = plan(q.s("active"));
            int type = q.i("type", 0);
            if (p == null) return r(2, "充值方案不存在", null);
            if (type != 3 && type != 4) return r(2, "支付方式错误", null);
            if (Math.round(Double.parseDouble("0" + q.s("money"))) != (Integer) p.get("money")) return r(2, "金额不符", null);
            Order o = new Order();
            o.no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (seq++);
            o.uid = u.id; o.money = (Integer) p.get("money"); o.type = type; o.time = now();
            orders.add(o);
            String yuan = String.format(Locale.ROOT, "%.2f", o.money / 100f);
            // The pay string carries a fixed app_id and an MD5 of order number and amount as its
            // sign, not a signature from a payment provider, so the client's payment step has
            // nothing it can settle against this server.
            if (type == 4)
                return ok(m("orders", o.no, "data", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + o.no
                        + "&total_amount=" + yuan + "&subject=书币充值&sign=" + md5(o.no + yuan)));
            // The WeChat fields are built the same way: prepayid is only "wx" plus the order
            // number and sign is an uppercase MD5 hex of the joined fields.
            String appid = str(d.wx, "appid"), partner = str(d.wx, "partnerid"), prepay = "wx" + o.no, nonce = Long.toHexString(rnd.nextLong());
            return ok(m("orders", o.no, "appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce,
                    "timestamp", String.valueOf(o.time), "package", "Sign=WXPay",
                    "sign", md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay + "&timestamp=" + o.time)));
        });
        route("/Recharge/checkOrder", q -> {
            for (Order o : orders)
                if (o.no.equals(q.s("order"))) return o.status == 1 ? r(1, "充值成功", null) : r(0, "订单未支付", null);
            return r(2, "订单不存在", null);
        });
        route("/orders/getOrdersList", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            List<Object> list = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            for (Order o : orders)
                if (o.uid.equals(u.id))
                    list.add(0, m("id", o.no, "orders", o.no, "money", String.format(Locale.ROOT, "%.2f", o.money / 100f),
                            "create_time", f.format(new Date(o.time * 1000)), "status", o.status, "type", o.type));
            return ok(page(list, q, 20));
        });
        route("/bill/getBillList", q -> {
            User u = users.get(q.uid());
            return u == null ? NEED_LOGIN : ok(page(u.bills, q, 20));
        });

        // ---- sign-in
        route("/sign/getSign", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            List<Object> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) week.add(m("day", i + 1, "voucher", u.signs.getOrDefault(monday.plusDays(i), 0)));
            return ok(m("isSign", u.signs.containsKey(LocalDate.now()) ? 1 : 0, "signList", week, "banner", recs(q, "sign", d.recommend.get("sign"))));
        });
        route("/sign/dosign", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            LocalDate today = LocalDate.now();
            if (u.signs.containsKey(today)) return r(0, "今日已签到，请明日再来~~", null);
            int v = d.signRewards[today.getDayOfWeek().getValue() - 1];
            u.signs.put(today, v);
            u.voucher += v;
            bill(u, 4, "签到", "签到奖励" + v + "书豆");
            return r(1, "签到成功，获得" + v + "书豆", null);
        });

        // ---- read logs and shelf
        route("/readlog/readLog", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            Book b = books.get(q.s("bookid"));
            if (b == null) return r(2, "书籍不存在", null);
            u.reads.remove(b.id);
            u.reads.put(b.id, new Object[]{q.s("chapterid"), now()});
            return r(1, "success", null);
        });
        route("/readlog/getReadLogList", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : u.reads.entrySet()) {
                Book b = books.get(e.getKey());
                int i = chapterIndex(b, (String) e.getValue()[0]);
                Map<String, Object> o = row(q, b);
                o.put("create_time", e.getValue()[1]);
                o.put("curr", m("id", e.getValue()[0], "title", i < 0 ? "" : chapterTitle(b, i)));
                list.add(0, o);
            }
            return ok(page(list, q, 20));
        });
        route("/collection/getCollectionList", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.shelf.entrySet()) {
                Map<String, Object> o = row(q, books.get(e.getKey()));
                o.put("create_time", e.getValue());
                list.add(0, o);
            }
            return ok(page(list, q, Math.max(1, list.size()))); // the app sends no limit: all on page 1
        });
        route("/collection/reportList", q -> {
            User u = users.get(q.uid());
            if (u == null) return NEED_LOGIN;
            JsonArray items = JsonParser.parseString(q.s("data").isEmpty() ? "[]" : q.s("data")).getAsJsonArray();
            for (JsonElement e : items) {
                JsonObject o = e.getAsJsonObject();
                Book b = books.get(str(o, "id"));
                if (b == null) continue;
                boolean had = u.shelf.remove(b.id) != null;
                if (o.get("action").getAsInt() == 1) {
                    u.shelf.put(b.id, now());
                    if (!had) b.hot++;
                }
            }
            return r(1, "同步成功", m("count", u.shelf.size()));
        });
    }
}
