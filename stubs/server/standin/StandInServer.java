/*
 * Stand-in of the lottery operator's server, for tests only.
 * Start (after mvn -B -o test-compile, from the project root; org.json comes from android-all):
 *   java -cp target/test-classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar standin.StandInServer 8080
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The operator's HTTP server as the app sees it through the proxy settings. Every answer is
 * computed from the in-memory state (seeded from stubs/server/data.json) and the request. Paths
 * are "/name.php" on the app's fixed host and "/tenant/name.php" under a tenant's base URL.
 */
public class StandInServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter KEY_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Bets bets = new Bets(this);
    /** Start in epoch seconds; close times in the data are minutes from it. */
    final long start = System.currentTimeMillis() / 1000;
    /** Member of the last login, for getDate.php, which carries no mid. */
    String lastMid = "";

    private StandInServer(int port) throws IOException, JSONException {
        String file = System.getProperty("user.dir") + "/stubs/server/data.json";
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StandInServer start(int port) throws IOException, JSONException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state; change it inside synchronized (server) while requests may run. */
    public JSONObject data() {
        return data;
    }

    /** Paths received so far, in order. */
    public List<String> requests() {
        return requests;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        Object out;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String[] seg = path.substring(1).split("/");
            String name = seg[seg.length - 1];
            p.put("_tenant", seg.length > 1 ? seg[0] : "");
            if (!data.getJSONObject("lang").has(p.getOrDefault("lang", ""))) p.put("lang", "th");
            out = name.endsWith(".png") ? Png.shape(name) : answer(name, seg.length > 2 ? seg[1] : "", p);
        } catch (Exception e) {
            out = null;
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : String.valueOf(out == null ? "{}" : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object answer(String name, String dir, Map<String, String> p) throws JSONException {
        String lang = p.get("lang");
        JSONObject settings = data.getJSONObject("settings");
        JSONObject acc = member(p.get("mid"));
        if (dir.equals("lang_app")) return data.getJSONObject("lang").opt(name.equals("lang_use.php") ? lang : name.replace(".php", ""));
        switch (name) {
            case "app_checkversion_ad.php":
                return new JSONObject().put("version", settings.getString("version"))
                        .put("is_check", settings.getInt("is_check")).put("url", settings.getString("update_url"));
            case "openbet2.php": {
                String t = p.getOrDefault("server", "");
                JSONObject ten = data.getJSONObject("tenants").optJSONObject(t);
                if (ten == null) return new JSONObject().put("Status", "0").put("Msg", msg(lang, "tenant"));
                JSONObject r = new JSONObject().put("url", base(t));
                for (String k : new String[]{"logo", "logo_home", "a_c_bg", "a_c_top", "a_c_bottom"}) r.put(k, ten.getString(k));
                return r;
            }
            case "checkLogin.php":
                return login(p, lang);
            case "getCredit.php":
                return acc == null ? fail(lang, "member") : credits(new JSONObject().put("Status", "1"), acc);
            case "getZone.php": {
                JSONArray a = new JSONArray();
                for (JSONObject b : objs(data.getJSONArray("blocks"))) {
                    JSONArray list = new JSONArray();
                    for (JSONObject z : objs(b.getJSONArray("zones"))) list.put(zoneRow(z, lang));
                    a.put(new JSONObject().put("block_name", tx(b.get("name"), lang)).put("block_list", list));
                }
                return a;
            }
            case "getBingoDay.php":
                return bingoDay(p.getOrDefault("d", ""), lang);
            case "getListLot.php": {
                JSONArray list = new JSONArray();
                for (JSONObject z : zones()) {
                    if (bingoType(z.getString("zone"), z.getString("rob"), lang).length() > 0) {
                        list.put(new JSONObject().put("z_name", name(z, lang)).put("z_zone", z.getString("zone")).put("z_rob", z.getString("rob")));
                    }
                }
                return new JSONObject().put("ListLot", list);
            }
            case "getBingoType.php":
                return bingoType(p.getOrDefault("zone", ""), p.getOrDefault("rob", ""), lang);
            case "lotto_news.php": {
                JSONArray a = new JSONArray();
                for (JSONObject n : objs(data.getJSONArray("news"))) {
                    a.put(new JSONObject().put("n_note", tx(n.get("note"), lang))
                            .put("n_date", day(n.getLong("days_ago")).format(DAY) + " " + n.getString("time")));
                }
                return a;
            }
            case "listlang.php": {
                JSONArray a = new JSONArray();
                for (JSONObject l : objs(data.getJSONArray("languages"))) {
                    String k = l.getString("keys");
                    a.put(new JSONObject().put("title", l.getString("title")).put("keys", k)
                            .put("url", base(p.get("_tenant")) + "img/flag_" + k + ".png").put("files", "lang_app/" + k + ".php"));
                }
                return a;
            }
            case "changePass.php": {
                String pw = p.getOrDefault("sPassword", "").trim();
                if (acc == null || pw.isEmpty()) return fail(lang, acc == null ? "member" : "pass_empty");
                acc.put("password", pw);
                return new JSONObject().put("Status", "1");
            }
            case "getDeposit.php":
            case "getWithdraw.php":
                return transfers(acc, name.equals("getDeposit.php"), lang);
            case "setDeposit.php":
                return deposit(acc, p, lang);
            case "setWithdraw.php":
                return withdraw(acc, p, lang);
            default:
                for (JSONObject z : zones()) {
                    if (name.equals(z.optString("o_file"))) {
                        JSONArray list = new JSONArray();
                        for (JSONObject d : draws()) if (d.opt("group") == z) list.put(zoneRow(d, lang));
                        return new JSONArray().put(new JSONObject().put("block_name", tx(z.get("name"), lang)).put("block_list", list));
                    }
                }
                return bets.answer(name, acc, p, lang);
        }
    }

    private JSONObject login(Map<String, String> p, String lang) throws JSONException {
        JSONObject s = data.getJSONObject("settings");
        if (s.getBoolean("maintenance")) return new JSONObject().put("Status", "3").put("url_maintenance", s.getString("url_maintenance"));
        JSONObject acc = null;
        for (JSONObject a : objs(data.getJSONArray("accounts"))) {
            if (a.getString("tenant").equals(p.get("_tenant")) && a.getString("username").equals(p.getOrDefault("sUsername", "").trim())) acc = a;
        }
        if (acc == null || !acc.getString("password").equals(p.getOrDefault("sPassword", "").trim())) return fail(lang, "login");
        lastMid = acc.getString("member_id");
        JSONObject thai = draw("1", "1");
        JSONObject banks = new JSONObject();
        for (String k : keys(data.getJSONObject("banks"))) banks.put(k, tx(data.getJSONObject("banks").get(k), lang));
        String streaming = "";
        for (JSONObject d : draws()) if (streaming.isEmpty()) streaming = d.optString("streaming");
        JSONObject r = new JSONObject().put("Status", "1").put("MemberID", lastMid).put("CRID", acc.getString("crid"))
                .put("Name", acc.getString("name"));
        return credits(r, acc).put("MemberMax", num(acc.getDouble("max"))).put("MemberMin", num(acc.getDouble("min")))
                .put("LastLot", time(close(thai)).format(DAY)).put("CloseBig", "" + close(thai)).put("CloseSmall", "" + small(thai))
                .put("Barcode", acc.getString("barcode")).put("Licen", acc.getString("licen"))
                .put("r_m_deposit_min", num(acc.getDouble("deposit_min"))).put("r_m_deposit_max", num(acc.getDouble("deposit_max")))
                .put("r_m_withdraw_min", num(acc.getDouble("withdraw_min"))).put("r_m_withdraw_max", num(acc.getDouble("withdraw_max")))
                .put("r_open_transfer", acc.getInt("open_transfer")).put("r_m_deposit_open", acc.getInt("deposit_open"))
                .put("r_m_withdraw_open", acc.getInt("withdraw_open")).put("bank_list", banks)
                .put("bank_use", acc.get("bank_use")).put("Streaming", streaming).put("m1", acc.getJSONObject("m1"));
    }

    private static JSONObject credits(JSONObject r, JSONObject acc) throws JSONException {
        return r.put("MemberCradit", f2(acc.getDouble("credit"))).put("MemberCraditOld", f2(acc.getDouble("outstanding")))
                .put("MemberCraditAcp", f2(acc.getDouble("received")));
    }

    /** A draw for the type lists; a Yeekee group ("24") closes with its last round. */
    private JSONObject zoneRow(JSONObject d, String lang) throws JSONException {
        boolean group = d.has("rounds");
        long close = group ? 0 : close(d);
        if (group) for (JSONObject r : objs(d.getJSONArray("rounds"))) close = Math.max(close, start + r.getLong("close_min") * 60);
        JSONObject row = new JSONObject().put("z_name", name(d, lang))
                .put("z_status", group ? d.getString("status") : open(d) ? "1" : "0").put("z_close", "" + close)
                .put("z_close_date", time(close).format(DAY)).put("z_close_time", time(close).format(HM))
                .put("z_zone", d.getString("zone")).put("z_rob", d.getString("rob"));
        return group ? row.put("z_data", new JSONObject().put("o_file", d.getString("o_file"))) : row;
    }

    /** The zones of all blocks (a Yeekee group counts as one). */
    private List<JSONObject> zones() throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : objs(data.getJSONArray("blocks"))) l.addAll(objs(b.getJSONArray("zones")));
        return l;
    }

    /** Every bettable draw: the plain zones and each round of a group (pointing at its group). */
    List<JSONObject> draws() throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject z : zones()) {
            if (!z.has("rounds")) l.add(z);
            else for (JSONObject r : objs(z.getJSONArray("rounds"))) {
                l.add(new JSONObject().put("zone", z.getString("zone")).put("rob", r.getString("rob")).put("status", "1")
                        .put("close_min", r.getLong("close_min")).put("group", z));
            }
        }
        return l;
    }

    JSONObject draw(String zone, String rob) throws JSONException {
        for (JSONObject d : draws()) if (d.getString("zone").equals(zone) && d.getString("rob").equals(rob)) return d;
        return null;
    }

    String name(JSONObject d, String lang) throws JSONException {
        JSONObject g = d.optJSONObject("group");
        return g == null ? tx(d.get("name"), lang) : tx(g.get("name"), lang) + " " + lang(lang, "rob") + " " + d.getString("rob");
    }

    long close(JSONObject d) throws JSONException {
        return start + d.getLong("close_min") * 60;
    }

    long small(JSONObject d) throws JSONException {
        return start + d.optLong("small_min", d.getLong("close_min")) * 60;
    }

    boolean open(JSONObject d) throws JSONException {
        return d.getString("status").equals("1") && now() <= close(d);
    }

    private JSONArray bingoDay(String d, String lang) throws JSONException {
        long ago;
        try {
            ago = LocalDate.now().toEpochDay() - LocalDate.parse(d, KEY_DAY).toEpochDay();
        } catch (Exception e) {
            ago = 0;
        }
        JSONArray a = new JSONArray();
        for (JSONObject z : zones()) {
            JSONArray rows = new JSONArray();
            for (JSONObject res : objs(data.getJSONArray("results"))) {
                if (res.getLong("days_ago") != ago || !res.getString("zone").equals(z.getString("zone"))
                        || !z.has("rounds") && !res.getString("rob").equals(z.getString("rob"))) continue;
                rows.put(res.getString("zone").equals("1") ? thaiNums(new JSONObject(), res)
                        : new JSONObject().put("rob", res.getString("rob")).put("num3", res.getString("num3")).put("num2", res.getString("num2")));
            }
            if (rows.length() > 0) {
                a.put(new JSONObject().put("zone", z.getString("zone")).put("name", name(z, lang)).put("date", day(ago).format(DAY)).put("data", rows));
            }
        }
        return a;
    }

    /** Results of one draw, newest first; rob "0" (a group) gives every round of the zone. */
    private JSONArray bingoType(String zone, String rob, String lang) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject res : objs(data.getJSONArray("results"))) {
            if (res.getString("zone").equals(zone) && (rob.equals("0") || res.getString("rob").equals(rob))) l.add(res);
        }
        l.sort((x, y) -> Long.compare(x.optLong("days_ago"), y.optLong("days_ago")));
        JSONArray a = new JSONArray();
        for (JSONObject res : l) {
            JSONObject d = draw(zone, res.getString("rob"));
            JSONObject item = new JSONObject().put("zone", zone).put("name", d == null ? "" : name(d, lang))
                    .put("date", day(res.getLong("days_ago")).format(DAY));
            a.put(zone.equals("1") ? thaiNums(item, res) : item.put("num3", res.getString("num3")).put("num2", res.getString("num2")));
        }
        return a;
    }

    private static JSONObject thaiNums(JSONObject to, JSONObject res) throws JSONException {
        for (String k : new String[]{"num1", "num2", "num3_1", "num3_2", "num3_3", "num3_4"}) to.put(k, res.getString(k));
        return to;
    }

    private JSONArray transfers(JSONObject acc, boolean deposits, String lang) throws JSONException {
        JSONArray a = new JSONArray();
        if (acc == null) return a;
        JSONObject m1 = acc.getJSONObject("m1");
        for (JSONObject t : objs(acc.getJSONArray(deposits ? "deposits" : "withdraws"))) {
            a.put(new JSONObject().put("bank_name", tx(data.getJSONObject("banks").opt(deposits ? t.getString("bank_id") : m1.getString("m_b_bank")), lang))
                    .put(deposits ? "num_acc4eding" : "withdrawal_account", deposits ? t.getString("digits") : m1.getString("b_code_enc"))
                    .put("date_save", t.getString("date")).put("time_save", t.getString("time")).put("amount", f2(t.getDouble("amount")))
                    .put("status", t.getInt("status")).put("msg", msg(lang, "st" + t.getInt("status"))));
        }
        return a;
    }

    /** A deposit request is stored waiting (status 3); the reply's status 1 = sent, 2 = refused with msg. */
    private JSONObject deposit(JSONObject acc, Map<String, String> p, String lang) throws JSONException {
        String why = acc == null ? "member" : acc.getInt("open_transfer") != 1 || acc.getInt("deposit_open") != 1 ? "transfer_closed"
                : !data.getJSONObject("banks").has(p.getOrDefault("bank_id", "")) ? "bank"
                : !p.getOrDefault("date", "").matches("\\d{4}-\\d\\d-\\d\\d") || !p.getOrDefault("time", "").matches("\\d\\d:\\d\\d") ? "date"
                : outside(p.get("amount"), acc.getDouble("deposit_min"), acc.getDouble("deposit_max")) ? "amount_range" : null;
        if (why != null) return new JSONObject().put("status", 2).put("msg", msg(lang, why));
        acc.getJSONArray("deposits").put(new JSONObject().put("bank_id", p.get("bank_id")).put("digits", p.getOrDefault("bank4digit", ""))
                .put("date", p.get("date")).put("time", p.get("time")).put("amount", amount(p.get("amount"))).put("status", 3));
        return new JSONObject().put("status", 1).put("msg", msg(lang, "sent"));
    }

    /** An accepted withdraw takes its amount from the credit at once and waits (status 3). */
    private JSONObject withdraw(JSONObject acc, Map<String, String> p, String lang) throws JSONException {
        String why = acc == null ? "member" : acc.getInt("open_transfer") != 1 || acc.getInt("withdraw_open") != 1 ? "transfer_closed"
                : !acc.getJSONObject("m1").getString("m_b_pass").equals(p.get("code4digit")) ? "code"
                : outside(p.get("amount"), acc.getDouble("withdraw_min"), acc.getDouble("withdraw_max")) ? "amount_range"
                : amount(p.get("amount")) > acc.getDouble("credit") ? "credit" : null;
        if (why != null) return new JSONObject().put("status", 2).put("msg", msg(lang, why));
        acc.put("credit", acc.getDouble("credit") - amount(p.get("amount")));
        LocalDateTime t = time(now());
        acc.getJSONArray("withdraws").put(new JSONObject().put("date", t.toLocalDate().toString()).put("time", t.format(HM))
                .put("amount", amount(p.get("amount"))).put("status", 3));
        return new JSONObject().put("status", 1).put("msg", msg(lang, "sent"));
    }

    private static boolean outside(String amount, double min, double max) {
        double a = amount(amount);
        return !(a >= min && a <= max);
    }

    // ---- shared helpers ----

    /** An amount as typed (commas allowed); NaN when it is not a number. */
    static double amount(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    JSONObject fail(String lang, String why) throws JSONException {
        return new JSONObject().put("Status", "0").put("Msg", msg(lang, why));
    }

    JSONObject member(String mid) throws JSONException {
        for (JSONObject a : objs(data.getJSONArray("accounts"))) if (a.getString("member_id").equals(mid)) return a;
        return null;
    }

    String base(String tenant) throws JSONException {
        return data.getJSONObject("settings").getString("host") + tenant + "/";
    }

    /** A UI string of lang_use.php. */
    String lang(String lang, String key) throws JSONException {
        return data.getJSONObject("lang").getJSONObject(lang).optString(key);
    }

    /** A server message, or "t" + type code for the name of a bet type. */
    String msg(String lang, String key) throws JSONException {
        return data.getJSONObject("msg").getJSONObject(lang).optString(key);
    }

    /** A text that is either plain or {"th": .., "en": ..}. */
    static String tx(Object o, String lang) {
        return o instanceof JSONObject ? ((JSONObject) o).optString(lang, ((JSONObject) o).optString("th")) : o == null ? "" : o.toString();
    }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        o.keys().forEachRemaining(l::add);
        return l;
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDateTime time(long epochSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault());
    }

    static LocalDate day(long daysAgo) {
        return LocalDate.now().minusDays(daysAgo);
    }

    static String f2(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** Form or query fields; the app does not always encode them, so a bad escape keeps the raw text. */
    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
