/*
 * Stand-in for the app's API server: a small in-memory replacement, used by tests (in-process)
 * and for manual runs. The real server is not available; this one speaks the same form-POST /
 * JSON protocol with the data in stubs/server/faultcodes.json and keeps all state in memory.
 *
 * Every app request: HTTP POST (any path except /download/...), form body (urlencoded or
 * multipart/form-data) with field "data" = JSON text holding "code" and the request fields.
 * Reply: {"code": int, "msg": string, "data": ...}. GET /download/<name> serves
 * stubs/server/download/<name>. Phones arrive AES encrypted (see encryptPhone/decryptPhone).
 *
 * Run: java stubserver.ApiServer <port> [currentVersion]   (from the repo root)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The constructor indexes every code and every fault by id from the data file, rejecting a
 * duplicate fault id, and starts the server on the loopback address. Each form request is parsed
 * and handled by dispatch while holding the instance lock, so the user, verification-code, search,
 * rating and report maps change one request at a time. The feedback and errorReports getters take
 * the same lock and return copies. Dispatch requires uid plus the openid issued at login for the
 * guarded codes, and for code 49 too unless uid is 0 or empty. It decrypts the phone for the
 * account codes, then branches on the code.
 */
public final class ApiServer {
    public static final String DEFAULT_DATA = "stubs/server/faultcodes.json";
    public static final String PHONE_KEY = "faultcode.phone.aes";
    static final String AUTH_FAILED = "验证失败！";
    private static final Set<String> AUTH_CODES = Set.of("17", "25", "26", "31", "36", "38", "55");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One registered user; all fields are kept as the strings the app sends. */
    static final class User {
        final int uid; final String phone; String pwd, openid = "";
        String nick = "", city = "", cars = "", job = "", level = "1", experience = "0", image = "";
        final List<JSONObject> reports = new ArrayList<>();
        User(int uid, String phone, String pwd) { this.uid = uid; this.phone = phone; this.pwd = pwd; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path downloadDir;
    private final SecureRandom random = new SecureRandom();
    private volatile int currentVersion = 1;
    // loaded data
    private final List<JSONObject> codes = new ArrayList<>();
    private final Map<String, JSONObject> codeById = new HashMap<>();
    private final Map<Integer, JSONObject> faultById = new HashMap<>();
    private final JSONArray cities, brands;
    // state (guarded by this)
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<Integer, User> usersByUid = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Map<String, String> valcodes = new HashMap<>();
    private final Map<String, int[]> searches = new LinkedHashMap<>(); // word -> {sid, count}
    private final Map<String, int[]> ratings = new HashMap<>();        // "fid/type" -> {sum, count}
    private final List<JSONObject> feedback = new ArrayList<>(), errorReports = new ArrayList<>();

    private ApiServer(int port, Path dataFile) throws IOException {
        try {
            JSONObject root = new JSONObject(Files.readString(dataFile, UTF_8));
            JSONArray list = root.getJSONArray("codes");
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                codes.add(c);
                codeById.put(String.valueOf(c.getInt("id")), c);
                JSONArray faults = c.getJSONArray("faults");
                for (int j = 0; j < faults.length(); j++) {
                    JSONObject f = faults.getJSONObject(j);
                    if (faultById.put(f.getInt("id"), f) != null) throw new IOException("duplicate fault id " + f.getInt("id"));
                }
            }
            cities = root.getJSONArray("cities");
            brands = root.getJSONArray("brands");
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        downloadDir = dataFile.toAbsolutePath().normalize().getParent().resolve("download");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static ApiServer start(int port) throws IOException { return start(port, Paths.get(DEFAULT_DATA)); }

    public static ApiServer start(int port, Path dataFile) throws IOException { return new ApiServer(port, dataFile); }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public void setCurrentVersion(int v) { currentVersion = v; }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        if (args.length > 1) s.setCurrentVersion(Integer.parseInt(args[1]));
        System.out.println("stubserver listening on 127.0.0.1:" + s.port() + " (current version " + s.currentVersion + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- phone crypto

    private static Cipher phoneCipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(PHONE_KEY.getBytes(UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return c;
    }

    /** AES/CBC/PKCS5 (key = SHA-256 of PHONE_KEY, zero IV), Base64 without line breaks. */
    public static String encryptPhone(String phone) {
        try { return Base64.getEncoder().encodeToString(phoneCipher(Cipher.ENCRYPT_MODE).doFinal(phone.getBytes(UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Inverse of encryptPhone; returns null when the text does not decrypt. */
    public static String decryptPhone(String b64) {
        try { return new String(phoneCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(b64)), UTF_8); }
        catch (Exception e) { return null; }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/download/")) { download(ex, path.substring("/download/".length())); return; }
            byte[] body = ex.getRequestBody().readAllBytes();
            JSONObject reply;
            try {
                String data = formField(ex.getRequestHeaders().getFirst("Content-Type"), body, ex.getRequestURI().getRawQuery());
                if (data == null) reply = reply(100, "missing field data", null);
                else synchronized (this) { reply = dispatch(new JSONObject(data)); }
            } catch (JSONException e) {
                reply = reply(100, "bad json: " + e.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void download(HttpExchange ex, String name) throws IOException {
        Path f = downloadDir.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !f.startsWith(downloadDir) || !Files.isRegularFile(f))
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(UTF_8));
        else send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Value of form field "data": multipart part, urlencoded body, or (if the body is empty) the query string. */
    static String formField(String contentType, byte[] body, String rawQuery) {
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return multipartField(ct, body, "data");
        String form = body.length > 0 ? new String(body, UTF_8) : rawQuery == null ? "" : rawQuery;
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8).trim().equals("data"))
                return i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8);
        }
        return null;
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?<![a-z])name=\"?([^\";\r\n]*)\"?");

    static String multipartField(String contentType, byte[] body, String name) {
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return null;
        String all = new String(body, ISO_8859_1); // byte-preserving
        for (String part : all.split(Pattern.quote("--" + bm.group(1).trim()))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher nm = PART_NAME.matcher(part.substring(0, h));
            if (!nm.find() || !nm.group(1).equals(name)) continue;
            String v = part.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            return new String(v.getBytes(ISO_8859_1), UTF_8);
        }
        return null;
    }

    // ---------------------------------------------------------------- protocol

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject();
        try { r.put("code", code).put("msg", msg).put("data", data == null ? "" : data); }
        catch (JSONException e) { throw new IllegalStateException(e); }
        return r;
    }

    private static String str(JSONObject q, String key) {
        Object v = q.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString();
    }

    private static int num(JSONObject q, String key, int def) { return toInt(str(q, key), def); }

    private static int toInt(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    private static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray steps(JSONObject fault) throws JSONException {
        JSONArray out = new JSONArray(), s = fault.getJSONArray("steps");
        for (int i = 0; i < s.length(); i++) out.put(obj("maintext", s.getString(i)));
        return out;
    }

    private String token(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    private User authorised(JSONObject q) {
        User u = usersByUid.get(num(q, "uid", -1));
        String openid = str(q, "openid");
        return u != null && !openid.isEmpty() && openid.equals(u.openid) ? u : null;
    }

    private JSONObject dispatch(JSONObject q) throws JSONException {
        String code = str(q, "code").trim();
        String uid = str(q, "uid").trim();
        boolean guest = code.equals("49") && (uid.equals("0") || uid.isEmpty());
        User user = null;
        if (AUTH_CODES.contains(code) || (code.equals("49") && !guest)) {
            user = authorised(q);
            if (user == null) return reply(100, AUTH_FAILED, null);
        }
        String phone = null;
        if (Set.of("64", "15", "42", "43").contains(code)) {
            phone = decryptPhone(str(q, "phone"));
            if (phone == null || phone.isEmpty()) return reply(100, "手机号无效", null);
        }
        switch (code) {
            case "1":
                return devices.add(str(q, "deviceid")) ? reply(100, "新设备", null) : reply(101, "设备已登记", null);
            case "89": {
                if (num(q, "version", 0) >= currentVersion) return reply(100, "已是最新版本", null);
                JSONArray v = new JSONArray().put(obj("version", currentVersion, "url", "faultcode-" + currentVersion + ".apk"));
                return reply(101, "检测到新版本，是否更新？", v.toString());
            }
            case "88": {
                List<Map.Entry<String, int[]>> words = new ArrayList<>(searches.entrySet());
                words.sort((a, b) -> b.getValue()[1] - a.getValue()[1]); // stable: ties keep first-seen order
                JSONArray data = new JSONArray();
                for (Map.Entry<String, int[]> w : words.subList(0, Math.min(10, words.size())))
                    data.put(obj("sid", String.valueOf(w.getValue()[0]), "scontent", w.getKey(), "probability", String.valueOf(w.getValue()[1])));
                return reply(101, "", data).put("messages", "").put("databasever", "1");
            }
            case "64": {
                User u = usersByPhone.get(phone);
                if (u == null || !u.pwd.equals(str(q, "pwd"))) return reply(100, "账号或者密码错误", null);
                u.openid = UUID.randomUUID().toString().replace("-", "");
                int exp = Math.max(0, toInt(u.experience, 0));
                JSONObject d = obj("uid", u.uid, "openid", u.openid, "image", u.image, "nick", u.nick, "grade", u.level,
                        "score", u.experience, "city", u.city, "cars", u.cars, "job", u.job, "level", u.level,
                        "experience", u.experience, "percent", String.valueOf(exp % 100),
                        "needscore", String.valueOf(100 - exp % 100));
                return reply(101, "登录成功", new JSONArray().put(d));
            }
            case "15": {
                if (usersByPhone.containsKey(phone)) return reply(100, "该手机号已注册", null);
                User u = new User(usersByUid.size() + 1, phone, str(q, "pwd"));
                usersByPhone.put(phone, u);
                usersByUid.put(u.uid, u);
                return reply(101, "注册成功", null);
            }
            case "42": {
                if (!usersByPhone.containsKey(phone)) return reply(100, "该手机号未注册", null);
                String v = token(6);
                valcodes.put(phone, v);
                return reply(101, "验证码已发送", null).put("valcode", v);
            }
            case "43": {
                String v = str(q, "valcode");
                User u = usersByPhone.get(phone);
                if (u == null || v.isEmpty() || !v.equals(valcodes.get(phone))) return reply(100, "验证码无效", null);
                valcodes.remove(phone);
                u.pwd = str(q, "pwd");
                return reply(101, "密码修改成功", null);
            }
            case "17":
                if (q.has("nick")) user.nick = str(q, "nick");
                if (q.has("city")) user.city = str(q, "city");
                if (q.has("cars")) user.cars = str(q, "cars");
                if (q.has("job")) user.job = str(q, "job");
                if (q.has("level")) user.level = str(q, "level");
                if (q.has("experience")) user.experience = str(q, "experience");
                return reply(101, "保存成功", null);
            case "38":
                feedback.add(obj("uid", user.uid, "content", str(q, "content"), "time", LocalDateTime.now().format(TIME)));
                return reply(101, "提交成功", null);
            case "49": {
                String content = str(q, "content").trim();
                if (content.isEmpty()) return reply(101, "", "");
                searches.computeIfAbsent(content, k -> new int[]{searches.size() + 1, 0})[1]++;
                String needle = content.toLowerCase(Locale.ROOT);
                StringJoiner ids = new StringJoiner(",");
                for (JSONObject c : codes)
                    if (c.getString("obdcode").toLowerCase(Locale.ROOT).contains(needle)
                            || c.getString("miaoshu").toLowerCase(Locale.ROOT).contains(needle)
                            || c.optString("english").toLowerCase(Locale.ROOT).contains(needle))
                        ids.add(String.valueOf(c.getInt("id")));
                return ids.length() == 0 ? reply(101, "", "") : reply(101, "", new JSONArray().put(ids.toString()));
            }
            case "50": {
                JSONObject c = codeById.get(str(q, "id").trim());
                if (c == null) return reply(100, "故障码不存在", null);
                JSONObject info = new JSONObject();
                for (String k : new String[]{"id", "obdcode", "fanwei", "miaoshu", "xitong", "english", "fangan"}) info.put(k, c.get(k));
                JSONArray list = new JSONArray(), faults = c.getJSONArray("faults");
                for (int i = 0; i < faults.length(); i++) {
                    JSONObject f = faults.getJSONObject(i);
                    list.put(obj("resultid", f.getInt("id"), "title", f.getString("title"), "bujian", f.getString("part")));
                }
                JSONObject d = obj("info", new JSONArray().put(info), "keys", c.getJSONArray("keys"), "list", list);
                return reply(101, "", new JSONArray().put(d));
            }
            case "55": {
                JSONObject f = faultById.get(num(q, "fid", -1));
                if (f == null) return reply(100, "故障不存在", null);
                JSONObject d = obj("baike", f.getString("partwiki"), "ftitle", f.getString("part"), "fangfa", steps(f),
                        "faultrat", rating(f.getInt("id"), "1"), "solurat", rating(f.getInt("id"), "2"));
                return reply(101, "", new JSONArray().put(d));
            }
            case "25": {
                int[] r = ratings.computeIfAbsent(num(q, "fid", -1) + "/" + str(q, "type").trim(), k -> new int[2]);
                r[0] += num(q, "score", 0);
                r[1]++;
                return reply(101, "评分成功", null);
            }
            case "26":
                errorReports.add(obj("uid", user.uid, "fid", str(q, "fid"), "type", str(q, "type"), "content", str(q, "content")));
                return reply(101, "提交成功", null);
            case "31": {
                int fid = num(q, "fid", -1);
                if (!faultById.containsKey(fid)) return reply(100, "故障不存在", null);
                user.reports.add(obj("search", str(q, "search"), "fid", fid, "savetime", LocalDateTime.now().format(TIME)));
                return reply(101, "保存成功", null);
            }
            case "36": {
                JSONArray data = new JSONArray();
                for (int i = user.reports.size() - 1; i >= 0; i--) {
                    JSONObject r = user.reports.get(i), f = faultById.get(r.getInt("fid"));
                    data.put(obj("search", r.getString("search"), "title", f.getString("title"), "savetime", r.getString("savetime"),
                            "part", f.getString("part"), "baike", f.getString("partwiki"), "solution", steps(f)));
                }
                return reply(101, "", data).put("databasever", "1");
            }
            case "44":
                return reply(101, "", new JSONArray(cities.toString()));
            case "45":
                return reply(101, "", new JSONArray(brands.toString()));
            default:
                return reply(100, "unknown code " + code, null);
        }
    }

    private int rating(int fid, String type) {
        int[] r = ratings.get(fid + "/" + type);
        return r == null || r[1] == 0 ? 0 : (int) Math.round(r[0] / (double) r[1]);
    }

    /** Feedback texts (code 38) and error reports (code 26) received so far, for tests. */
    public synchronized List<JSONObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<JSONObject> errorReports() { return new ArrayList<>(errorReports); }
}
