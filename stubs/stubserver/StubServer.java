/*
 * Stands in for the app's own HTTP server (named in the code as https://203.0.113.10, which cannot be had):
 * the /api/v1 endpoints the app calls, answered from state kept in memory and seeded from
 * stubs/stubserver/seed.json, on the JDK's com.sun.net.httpserver. The SMS gateway is a line in this log.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's /api/v1 calls on a loopback HttpServer, working on one JSON tree read from
 * seed.json; at start, prepare turns relative "_time" values into dates and gives each "/uploads/"
 * path a generated PNG. handle serves "/uploads/" files and "/files/app.apk" directly. It parses
 * every other request (query string, url-encoded or multipart body) and then, under the instance
 * lock, maps the sid cookie to an account and runs route. route picks an endpoint from the first
 * two path segments and turns a thrown Fail into a reply carrying its status and alert. An order
 * moves from status 0 to 1 by grab, to 3 by scan and to 5 by bill, and stop sets it back to 1.
 * grab, scan and bill queue pushes for the worker's provider, and pushSender sends them only after
 * the response is written.
 */
public class StubServer {

    /** Delivers the server's pushes: to an account's device (its token from account/rember), message {"oid","type"}. */
    public interface PushSender {
        void push(String accountId, String deviceToken, String message);
    }

    /** No-op until the push stand-in is connected. */
    public static volatile PushSender pushSender = (accountId, deviceToken, message) -> { };

    /** Push types this server sends to the provider of the worker: grabbed, arrived, work order submitted. */
    public static final String PUSH_GRAB = "1", PUSH_ARRIVE = "2", PUSH_BILL = "5";

    private static final String TIME = "yyyy-MM-dd HH:mm";
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([mhd]))?");
    private static final List<String> PROFILE = Arrays.asList("id", "category", "username", "name", "address", "mobile",
            "avatar_img", "works", "source", "area", "is_active", "card", "gas", "gas_no", "gas_date", "refrigeration",
            "refrigeration_no", "refrigeration_date", "electrician", "electrician_no", "electrician_date", "train");
    /** Fields an account may post about itself (sregister, verify_profile, update_profile). */
    private static final List<String> EDITABLE = Arrays.asList("name", "address", "area", "company", "avatar_img", "card",
            "card_no", "gas", "gas_no", "gas_date", "refrigeration", "refrigeration_no", "refrigeration_date",
            "electrician", "electrician_no", "electrician_date");

    private final SecureRandom random = new SecureRandom();
    private final JsonObject state;
    private final Map<String, String> sessions = new HashMap<>();   // sid -> account id
    private final Map<String, String> codes = new HashMap<>();      // mobile -> SMS code
    private final Map<String, byte[]> files = new HashMap<>();      // "/uploads/x.jpg" -> content
    private final HttpServer http;
    private final ExecutorService executor;

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            log("running at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private StubServer(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("user.dir"), "stubs", "stubserver", "seed.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        prepare(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** A copy of an order as stored (for tests to check what reached the server). */
    public synchronized JsonObject order(String id) {
        return find("orders", id).deepCopy();
    }

    /** A copy of an account as stored, by user name or mobile, or null (for tests). */
    public synchronized JsonObject accountCopy(String name) {
        JsonObject a = account(name);
        return a == null ? null : a.deepCopy();
    }

    /** The last SMS code sent to a mobile (for tests, as the user reads the SMS). */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Whether an account has a live session (for tests). */
    public synchronized boolean signedIn(String name) {
        return sessions.containsValue(str(account(name), "id"));
    }

    /** Sets an account's password, as a change made on another device would (for tests). */
    public synchronized void setPassword(String name, String password) {
        account(name).addProperty("password", password);
    }

    /** Sets an order's status, as a change made elsewhere would (for tests). */
    public synchronized void setOrderStatus(String id, int status) {
        find("orders", id).addProperty("status", status);
    }

    /** Sets the position "lat,lng" an account last reported, as its app's POST account/loc does (for tests). */
    public synchronized void setLoc(String name, String loc) {
        account(name).addProperty("loc", loc);
    }

    /** Sets the newest app version that account/download offers (for tests). */
    public synchronized void setVersion(int versionCode, String versionName) {
        state.getAsJsonObject("version").addProperty("versionCode", versionCode);
        state.getAsJsonObject("version").addProperty("versionName", versionName);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** One request: its parameters (query, form or multipart), uploaded files, the session's account. */
    private static class Req {
        String method, path, sid, cookie;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final List<String[]> pushes = new ArrayList<>();
        JsonObject user;

        String get(String key) {
            return params.get(key);
        }
    }

    /** A refusal: status 4 (not logged in) or another status with the alert the screen shows. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String alert) {
            super(alert, null, false, false);
            this.status = status;
        }
    }

    private static void need(boolean ok, String alert) {
        if (!ok) throw new Fail(0, alert);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/") || path.equals("/files/app.apk")) {
                serveFile(ex, path);
                return;
            }
            Req r = parse(ex);
            JsonObject reply;
            synchronized (this) {
                r.sid = sid(ex);
                r.user = r.sid == null ? null : find("accounts", sessions.get(r.sid));
                try {
                    reply = route(r);
                } catch (Fail f) {
                    reply = reply(f.status, f.getMessage(), null);
                }
            }
            if (reply == null) {
                log(r.method + " " + path + " -> 404");
                ex.sendResponseHeaders(404, -1);
                return;
            }
            log(r.method + " " + path + " " + r.params.keySet() + " -> " + reply.get("status") + " " + reply.get("alert"));
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            for (String[] push : r.pushes) pushSender.push(push[0], push[1], push[2]);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        String type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        if (path.startsWith("/uploads/")) {
            synchronized (this) {
                data = files.get(path);
            }
        } else {
            String apk = System.getProperty("stub.apk");
            data = apk != null && Files.isRegularFile(Paths.get(apk)) ? Files.readAllBytes(Paths.get(apk)) : null;
            type = "application/vnd.android.package-archive";
        }
        log("GET " + path + " -> " + (data == null ? 404 : 200));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    private static String sid(HttpExchange ex) {
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]+)").matcher(c);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) multipart(body, b.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data as loopj sends it: text fields into params, file fields into files (their file names into fileNames). */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;   // past the boundary and its CRLF (or the closing "--")
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ state helpers

    private static JsonObject reply(int status, String alert, JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("alert", alert);
        if (info != null) o.add("info", info);
        return o;
    }

    private static JsonObject ok(String alert, JsonElement info) {
        return reply(1, alert, info);
    }

    private static JsonObject results(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("results", a);
        return ok("", o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double toNum(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The spare and train lists: joined by ',' or by '|'. */
    private static String[] split(String s) {
        return empty(s) ? new String[0] : s.split("[,|]", -1);
    }

    private static String at(String[] a, int i) {
        return i < a.length ? a[i] : null;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        state.getAsJsonArray(list).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : all(list)) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    private JsonObject find(String list, String id) {
        return find(list, "id", id);
    }

    private String newId() {
        return String.format("%08x%016x", new Date().getTime() / 1000, random.nextLong());
    }

    private static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** Wall-clock time through java.util.Date: Robolectric rewrites direct System.currentTimeMillis() calls to its own clock. */
    private static String now() {
        return format(new Date().getTime());
    }

    /** The date-time picker's value "yyyyMMddHHmm" as "yyyy-MM-dd HH:mm", or null. */
    private static String when(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
        f.setLenient(false);
        try {
            return s == null || !s.matches("\\d{12}") ? null : format(f.parse(s).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Seed times "now", "now+2h", "now-90m", "now-3d" become dates; each "/uploads/..." path gets a placeholder image. */
    private void prepare(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                Matcher t = RELATIVE.matcher(v.isJsonPrimitive() ? v.getAsString() : "");
                if (m.getKey().endsWith("_time") && t.matches()) {
                    long unit = t.group(2) == null ? 0 : "m".equals(t.group(2)) ? 60000L : "h".equals(t.group(2)) ? 3600000L : 86400000L;
                    long delta = t.group(1) == null ? 0 : Long.parseLong(t.group(1)) * unit;
                    m.setValue(new JsonPrimitive(format(new Date().getTime() + delta)));
                } else {
                    prepare(v);
                }
            }
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::prepare);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/uploads/")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[96 * 96];
            Arrays.fill(pixels, Color.HSBtoRGB((e.getAsString().hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            img.setRGB(0, 0, 96, 96, pixels, 0, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
            files.put(e.getAsString(), png.toByteArray());
        }
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject user(Req r) {
        if (r.user == null) throw new Fail(4, "请先登录");
        return r.user;
    }

    private JsonObject worker(Req r) {
        JsonObject u = user(r);
        need(num(u, "category") == 0, "您还不是维修员");
        need(num(u, "is_active") == 1, "账号未激活");
        return u;
    }

    private JsonObject provider(Req r) {
        JsonObject u = user(r);
        need(num(u, "category") == 2, "您还不是服务商");
        need(num(u, "is_active") == 1, "账号未激活");
        return u;
    }

    private JsonObject providerOf(JsonObject worker) {
        for (JsonObject a : all("accounts"))
            if (a.has("team") && a.getAsJsonArray("team").contains(new JsonPrimitive(str(worker, "id")))) return a;
        return null;
    }

    /** By user name or by mobile. */
    private JsonObject account(String name) {
        JsonObject a = find("accounts", "username", name);
        return a != null ? a : find("accounts", "mobile", name);
    }

    private static JsonObject profile(JsonObject a) {
        JsonObject p = new JsonObject();
        for (String k : PROFILE) if (a.has(k)) p.add(k, a.get(k));
        return p;
    }

    private static void edit(JsonObject a, Req r) {
        for (String k : EDITABLE) if (r.params.containsKey(k)) a.addProperty(k, r.get(k));
        if (r.params.containsKey("train")) {
            JsonArray train = new JsonArray();
            for (String img : split(r.get("train"))) {
                if (img.isEmpty()) continue;
                JsonObject t = new JsonObject();
                t.addProperty("img", img);
                train.add(t);
            }
            a.add("train", train);
        }
    }

    private void sms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        log("SMS to " + mobile + ": code " + code);
    }

    private String upload(Req r, String field) {
        byte[] data = r.files.get(field);
        need(data != null && data.length > 0, "请选择图片");
        String name = r.fileNames.get(field);
        String path = "/uploads/" + newId() + (name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        files.put(path, data);
        return path;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    // ------------------------------------------------------------------ orders

    /** An order as FixTaskBean reads it: with its shop, product and worker filled in. */
    private JsonObject orderJson(JsonObject o) {
        JsonObject j = o.deepCopy();
        JsonObject shop = find("shops", str(o, "shop_id")), product = find("products", str(o, "product_id"));
        for (String k : new String[]{"no", "store", "address", "name", "mobile", "loc", "company_logo"}) j.add(k, shop.get(k));
        j.add("product", product.get("product"));
        j.add("supplier", product.get("supplier"));
        JsonObject w = find("accounts", str(o, "target_user_id"));
        if (w != null) {
            j.add("target_user_name", w.get("name"));
            j.add("target_user_mobile", w.get("mobile"));
        }
        j.addProperty("peroid", num(o, "guarantee") == 1);
        j.addProperty("jinji", num(o, "state") == 1);
        return j;
    }

    private List<JsonObject> orders(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all("orders")) if (value != null && value.equals(str(o, key))) out.add(orderJson(o));
        return out;
    }

    private JsonObject myOrder(JsonObject user, String key, String id) {
        JsonObject o = find("orders", id);
        need(o != null && str(user, "id").equals(str(o, key)), "修单不存在");
        return o;
    }

    /** Queues a push {oid,type} to the devices registered for the provider of this worker. */
    private void push(Req r, JsonObject worker, JsonObject order, String type) {
        JsonObject prov = providerOf(worker);
        if (prov == null) return;
        JsonObject msg = obj("oid", str(order, "id"));
        msg.addProperty("type", type);
        String token = str(prov, "device_token");
        log("push to " + str(prov, "id") + (token == null ? " (no device registered)" : "") + ": " + msg);
        if (token != null) r.pushes.add(new String[]{str(prov, "id"), token, msg.toString()});
    }

    /** The work order (bill) and the failed-repair report (bill2): both screens' fields and spare lists. */
    private JsonObject bill(Req r, JsonObject w, JsonObject o) {
        int status = num(o, "status");
        need(status == 3 || status == 5, status == 2 ? "商户已确认了工单" : "请先到店签到");
        JsonObject bill = o.has("bill") && !o.get("bill").isJsonNull() ? o.getAsJsonObject("bill") : obj("id", newId());
        // The app posts the error code's id as error_code and its number as error_code_id; the answer holds the
        // number (what the user sees) as error_code and the id as error_code_id.
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey().equals("error_code") ? "error_code_id"
                    : e.getKey().equals("error_code_id") ? "error_code" : e.getKey();
            if (!k.startsWith("spare") && !Arrays.asList("id", "cid", "total").contains(k)) bill.addProperty(k, e.getValue());
        }
        JsonObject product = find("products", str(o, "product_id"));
        bill.add("product_name", product.get("product"));
        bill.add("supplier", product.get("supplier"));
        for (String k : new String[]{"stay", "type", "status", "quality"}) bill.addProperty(k, toInt(str(bill, k), 0));
        String[] ids = split(r.get("spare")), counts = split(r.get("spare_count"));
        String[] categories = split(r.get("spare_status")), overs = split(r.get("spare_over"));
        JsonArray spares = new JsonArray();
        double sum = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject s = find("spares", ids[i]);
            need(s != null, "备件不存在");
            int count = toInt(at(counts, i), 1);
            double price = s.get("base_price").getAsDouble(), total = Math.round(price * count * 100) / 100.0;
            JsonObject line = s.deepCopy();
            line.addProperty("count", count);
            line.addProperty("total", total);
            line.addProperty("category", toInt(at(categories, i), 0));
            line.addProperty("status", toInt(at(overs, i), 0));
            spares.add(line);
            sum += total;
        }
        bill.add("spare", spares);
        bill.addProperty("spare_total", Math.round(sum * 100) / 100.0);
        double labor = toNum(str(bill, "labor")), travel = toNum(str(bill, "travel"));
        bill.addProperty("labor", labor);
        bill.addProperty("travel", travel);
        bill.addProperty("total", Math.round((sum + labor + travel) * 100) / 100.0);
        o.add("bill", bill);
        o.addProperty("status", 5);
        o.addProperty("work_time", now());
        push(r, w, o, PUSH_BILL);
        return ok("提交成功,等待商家确认", new JsonObject());
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject route(Req r) {
        if (!r.path.startsWith("/api/v1/")) return null;
        String[] s = r.path.substring("/api/v1/".length()).split("/");
        String arg = s.length > 2 ? s[2] : null;
        boolean post = "POST".equals(r.method);
        JsonObject a, o;
        switch (s[0] + "/" + (s.length > 1 ? s[1] : "")) {
            case "account/signin":
                a = account(r.get("username"));
                need(a != null && str(a, "password").equals(r.get("password")), "用户名或密码错误");
                String sid = newId();
                sessions.put(sid, str(a, "id"));
                r.cookie = "sid=" + sid + "; Path=/";
                return ok("登录成功", profile(a));
            case "account/signout":
                sessions.remove(r.sid);
                return ok("退出成功", new JsonObject());
            case "account/send_mobile":
                need(arg != null && arg.matches("1\\d{10}"), "请输入正确的手机号码");
                need(account(arg) == null, "该手机号已注册");
                sms(arg);
                return ok("验证码已发送", new JsonObject());
            case "account/send_code":
                a = account(r.get("username"));
                need(a != null, "用户不存在");
                sms(str(a, "mobile"));
                return ok("验证码已发送", new JsonObject());
            case "account/verify_mobile":
                need(s.length > 3 && s[3].equals(codes.get(arg)), "验证码错误");
                return ok("验证成功", new JsonObject());
            case "account/forget":
                a = account(r.get("username"));
                need(a != null, "用户不存在");
                need(r.get("code") != null && r.get("code").equals(codes.get(str(a, "mobile"))), "验证码错误");
                need(!empty(r.get("password")), "请输入新密码");
                a.addProperty("password", r.get("password"));
                codes.remove(str(a, "mobile"));
                return ok("修改密码成功", new JsonObject());
            case "account/reset_pwd":
                a = user(r);
                need(str(a, "password").equals(r.get("old_password")), "原密码错误");
                need(!empty(r.get("password")), "请输入新密码");
                a.addProperty("password", r.get("password"));
                return ok("修改密码成功", new JsonObject());
            case "account/sregister": {
                String mobile = r.get("mobile");
                need(mobile != null && mobile.matches("1\\d{10}"), "请输入正确的手机号码");
                need(account(mobile) == null, "该手机号已注册");
                need(r.get("code") != null && r.get("code").equals(codes.get(mobile)), "验证码错误");
                need(!empty(r.get("password")), "请输入密码");
                a = obj("id", newId());
                a.addProperty("username", mobile);
                a.addProperty("mobile", mobile);
                a.addProperty("password", r.get("password"));
                a.addProperty("category", toInt(r.get("category"), 0));
                a.addProperty("is_active", 0);
                a.add("train", new JsonArray());
                edit(a, r);
                state.getAsJsonArray("accounts").add(a);
                codes.remove(mobile);
                return ok("注册成功,请等待审核", new JsonObject());
            }
            case "account/verify_profile":
                edit(user(r), r);
                return ok("资料已提交,请等待审核", new JsonObject());
            case "account/profile":
                user(r);
                a = find("accounts", arg);
                need(a != null, "用户不存在");
                return ok("", profile(a));
            case "account/update_profile":
                a = user(r);
                edit(a, r);
                return ok("修改成功", profile(a));
            case "upload/":
                need("logo".equals(r.get("category")) || "card".equals(r.get("category")), "图片类型错误");
                return ok("上传成功", obj(r.get("category") + "_url", upload(r, "imgFile")));
            case "account/upload_img":
                a = user(r);
                need("avatar".equals(r.get("type")), "图片类型错误");
                a.addProperty("avatar_img", upload(r, "file"));
                return ok("上传成功", obj("avatar_img", str(a, "avatar_img")));
            case "account/rember":
                a = user(r);
                need(!empty(r.get("device_token")), "缺少设备标识");
                for (String k : new String[]{"device_token", "platform", "version", "loc"})
                    if (!empty(r.get(k))) a.addProperty(k, r.get(k));
                return ok("", new JsonObject());
            case "account/loc":
                a = user(r);
                if (post) {
                    need(r.get("loc") != null && r.get("loc").matches("-?[\\d.]+,-?[\\d.]+"), "位置格式错误");
                    a.addProperty("loc", r.get("loc"));
                    return ok("", new JsonObject());
                }
                a = find("accounts", r.get("uid"));
                need(a != null, "用户不存在");
                o = new JsonObject();
                if (a.has("loc")) {
                    JsonArray loc = new JsonArray();
                    for (String x : str(a, "loc").split(",")) loc.add(x);
                    o.add("loc", loc);
                }
                return ok("", o);
            case "account/download":
                o = state.getAsJsonObject("version").deepCopy();
                o.addProperty("downloadUrl", baseUrl() + "/files/app.apk");
                return ok("", o);

            case "service/grabs": {
                JsonObject prov = providerOf(worker(r));
                List<JsonObject> open = new ArrayList<>();
                for (JsonObject x : orders("provider_id", str(prov, "id"))) if (num(x, "status") == 0) open.add(x);
                return results(open);
            }
            case "service/grab": {
                JsonObject w = worker(r), prov = providerOf(w);
                o = find("orders", arg);
                need(o != null && prov != null && str(prov, "id").equals(str(o, "provider_id")), "修单不存在");
                need(num(o, "status") == 0, "该单已被抢");
                String come = when(r.get("come_time"));
                need(come != null, "请选择正确的到店时间");
                o.addProperty("status", 1);
                o.addProperty("target_user_id", str(w, "id"));
                o.addProperty("single_time", now());
                o.addProperty("target_come_time", come);
                push(r, w, o, PUSH_GRAB);
                return ok("抢单成功", obj("oid", str(o, "id")));
            }
            case "service/repairs":
                return results(orders("target_user_id", str(worker(r), "id")));
            case "service/repair":
                return ok("", orderJson(myOrder(worker(r), "target_user_id", arg)));
            case "service/scan": {
                JsonObject w = worker(r), shop = find("shops", "no", r.get("no"));
                need(shop != null, "无效的二维码");
                o = null;
                for (JsonObject x : all("orders"))
                    if (str(w, "id").equals(str(x, "target_user_id")) && str(shop, "id").equals(str(x, "shop_id"))
                            && num(x, "status") == 1) o = x;
                need(o != null, "您在该店没有待签到的修单");
                String now = now(), promised = str(o, "target_come_time");
                o.addProperty("status", 3);
                o.addProperty("arrival_time", now);
                push(r, w, o, PUSH_ARRIVE);
                JsonObject info = orderJson(o);
                boolean onTime = promised == null || now.compareTo(promised) <= 0;
                info.addProperty("status", onTime ? 1 : 0);
                return ok(onTime ? "签到成功" : "您已迟到", info);
            }
            case "service/later":
                o = myOrder(worker(r), "target_user_id", arg);
                need(!empty(r.get("content")), "请填写迟到原因");
                o.addProperty("late_reason", r.get("content"));
                return ok("提交成功", new JsonObject());
            case "service/stop": {
                o = myOrder(worker(r), "target_user_id", arg);
                need(num(o, "status") == 3, "该修单不在维修中");
                String back = when(r.get("day"));
                need(back != null, "请选择正确的到店时间");
                o.addProperty("status", 1);
                o.addProperty("target_come_time", back);
                o.remove("arrival_time");
                return ok("暂停维修成功", new JsonObject());
            }
            case "service/bill":
            case "service/bill2": {
                JsonObject w = worker(r);
                return bill(r, w, myOrder(w, "target_user_id", arg));
            }
            case "merchant/errors":
                user(r);
                return results(all("errors"));
            case "merchant/spares": {
                user(r);
                String product = r.get("product_id"), name = r.get("name");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : all("spares"))
                    if ((empty(product) || product.equals(str(x, "product_id"))) && (empty(name)
                            || (str(x, "name") + " " + str(x, "no")).toLowerCase().contains(name.trim().toLowerCase())))
                        list.add(x);
                return results(list);
            }

            case "provider/repairs":
                return results(orders("provider_id", str(provider(r), "id")));
            case "provider/online": {
                List<JsonObject> team = new ArrayList<>();
                for (JsonElement id : provider(r).getAsJsonArray("team")) {
                    JsonObject m = find("accounts", id.getAsString()), x = obj("id", str(m, "id"));
                    boolean busy = false;
                    for (JsonObject y : all("orders"))
                        busy |= str(m, "id").equals(str(y, "target_user_id")) && (num(y, "status") == 1 || num(y, "status") == 3);
                    x.add("name", m.get("name"));
                    x.add("logo", m.get("avatar_img"));
                    x.add("mobile", m.get("mobile"));
                    x.addProperty("busy", busy);
                    team.add(x);
                }
                return results(team);
            }
            case "provider/repair":
                return ok("", orderJson(myOrder(provider(r), "provider_id", arg)));
        }
        return null;
    }
}
