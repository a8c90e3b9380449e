/*
 * Stand-in of the lottery operator's server, for tests only: bets, bills, pay rates and limits.
 * Start: java -cp target/test-classes:<android-all jar> standin.StandInServer 8080 (full command in StandInServer).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.StandInServer.DAY;
import static standin.StandInServer.HM;
import static standin.StandInServer.KEY_DAY;
import static standin.StandInServer.f2;
import static standin.StandInServer.num;
import static standin.StandInServer.objs;
import static standin.StandInServer.time;

/**
 * Placing bets (save_lot.php and the rejected lines of save_lot_false.php), the bill lists and
 * prints, pay rates and packs, and full numbers. Type codes are the app's Utils.TYPE_* values.
 */
final class Bets {
    /** Down types, closed once the draw's small close has passed. */
    private static final List<String> DOWN = Arrays.asList("2", "5", "7", "11", "17");
    /** Special page codes (Utils.NO_*) with one amount "x-amount-code", by code. */
    private static final String[] SPEC = {null, null, "21", "22", "23", "8", "9", "10", "11", "12", "13", "14", "15"};
    /** Number patterns of those codes. */
    private static final String[] SPEC_NUM = {null, null, "\\d", "\\d", "\\d", "[HL]", "[HL]", "[HL]", "[HL]", "[EK]", "\\d\\d", "\\d{4}", "\\d{5}"};
    /** Special codes 13..18 "num-0-code-amount..": the type of each amount in turn. */
    private static final String[][] MULTI = {{"4", "5"}, {"1", "2", "16"}, {"4"}, {"5"}, {"4"}, {"5"}};

    private final StandInServer s;

    Bets(StandInServer s) {
        this.s = s;
    }

    Object answer(String name, JSONObject acc, Map<String, String> p, String lang) throws JSONException {
        String zone = p.getOrDefault("zone", "1"), rob = p.getOrDefault("rob", "1");
        switch (name) {
            case "save_lot.php":
                return place(acc, p, parse(p.getOrDefault("txt", ""), p.getOrDefault("lot_page", "1"), zone, lang), false, lang);
            case "save_lot_false.php":
                return placeRejected(acc, p, lang);
            case "print_lotto_new.php":
            case "print_lotto_hunlao_set.php":
                return print(p.getOrDefault("id", ""), p.getOrDefault("paper", "2"), p.getOrDefault("barcode", ""), lang);
            case "getLottoFalse.php":
                return rejected(acc, zone, rob, lang);
            case "getPay.php":
                return pay(acc, zone, lang);
            case "getPay2.php": {
                JSONArray a = new JSONArray();
                for (JSONObject r : objs(s.data().getJSONArray("pay2"))) {
                    a.put(new JSONObject().put("lotType", s.msg(lang, "t" + r.getString("type"))).put("lotPay", r.getString("lotPay"))
                            .put("lotBingo", r.getString("lotBingo")));
                }
                return a;
            }
            case "getPay3.php": {
                JSONArray a = new JSONArray();
                JSONObject set = s.data().getJSONObject("laoset");
                if (zone.equals("3")) for (int i = 0; i < set.getJSONArray("prizes").length(); i++) {
                    a.put(new JSONObject().put("setpay", num(set.getDouble("setpay"))).put("setwin", StandInServer.tx(set.getJSONArray("prizes").get(i), lang)));
                }
                return a;
            }
            case "setPay.php":
                return setPack(acc, zone, p.getOrDefault("val", ""), lang);
            case "getDate.php": {
                TreeSet<Long> days = new TreeSet<>();
                for (JSONObject b : bills(p.getOrDefault("mid", s.lastMid), zone, rob)) days.add(time(b.getLong("time")).toLocalDate().toEpochDay());
                JSONArray a = new JSONArray();
                for (long d : days.descendingSet()) a.put(new JSONObject().put("strDate", LocalDate.ofEpochDay(d).format(KEY_DAY)));
                return a;
            }
            case "getBill.php":
            case "getBillAll.php":
                return billList(acc, p, name.equals("getBillAll.php"), lang);
            case "getBillD2.php":
                return billDetail(acc, p.getOrDefault("bid", ""), lang);
            case "getLotFull.php":
                return lotFull(zone, rob, lang);
            default:
                return null;
        }
    }

    /** The lines of a save_lot "txt" = "(" + items joined by "," + ")" for the page (lot_page). */
    private List<JSONObject> parse(String txt, String page, String zone, String lang) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        String body = txt.trim().replaceAll("^\\(|\\)$", "");
        for (String item : body.split(",")) {
            if (item.isEmpty()) continue;
            String[] p = item.split("-", -1);
            String n = p[0];
            int size = l.size();
            switch (page) {
                case "1":
                    if (n.matches("\\d\\*")) {
                        for (int d = 0; d <= 9; d++) amounts(l, n.charAt(0) + "" + d, p, 1, 3, "4");
                    } else {
                        amounts(l, n, p, 1, 3, n.matches("\\d") ? new String[]{"6", null, "7"} : n.matches("\\d\\d") ? new String[]{"4", "24", "5"}
                                : n.matches("\\d{3}") ? new String[]{"1", "3", "2"} : zone.equals("3") && n.matches("\\d{4}") ? new String[]{"25", "26"} : new String[0]);
                    }
                    break;
                case "2":
                    amounts(l, n, p, 1, 3, n.matches("\\d{3}") ? new String[]{"16", "20", "17"} : n.matches("\\d\\d") ? new String[]{"18"}
                            : n.matches("\\d") ? new String[]{"19"} : new String[0]);
                    break;
                case "3":
                    amounts(l, n, p, 1, 3, n.matches("\\d\\d") ? new String[]{"4", "24", "5"} : new String[0]);
                    break;
                case "4": {
                    int code = p.length > 2 && p[2].matches("\\d{1,2}") ? Integer.parseInt(p[2]) : -1;
                    if (p.length == 3 && code >= 2 && code <= 12) {
                        String shown = n.equals("H") ? "high" : n.equals("L") ? "low" : n.equals("E") ? "odd" : n.equals("K") ? "even" : null;
                        amounts(l, shown == null ? n : s.lang(lang, shown), p, 1, 1, n.matches(SPEC_NUM[code]) ? new String[]{SPEC[code]} : new String[0]);
                    } else if (p.length > 3 && code >= 13 && code <= 18) {
                        boolean ok = code == 13 ? n.matches("\\d") : code != 14 || n.matches("\\d{3}");
                        amounts(l, code < 15 ? n : s.lang(lang, code < 17 ? "pi_nong" : "ww"), p, 3, MULTI[code - 13].length, ok ? MULTI[code - 13] : new String[0]);
                    }
                    break;
                }
                case "5":
                    if (n.matches("\\d{4}") && p.length > 1 && p[1].matches("\\d+") && Integer.parseInt(p[1]) > 0) {
                        int sets = Integer.parseInt(p[1]);
                        l.add(new JSONObject().put("type", "27").put("num", n).put("sets", sets)
                                .put("amount", sets * s.data().getJSONObject("laoset").getDouble("setpay")));
                    }
                    break;
                default:
            }
            if (l.size() == size) l.add(new JSONObject().put("type", "").put("num", item).put("amount", 0));
        }
        return l;
    }

    /** One line per non-empty amount of p[from..from+count); a missing type makes the line invalid. */
    private static void amounts(List<JSONObject> l, String num, String[] p, int from, int count, String... types) throws JSONException {
        for (int i = from; i < p.length && i < from + count; i++) {
            if (p[i].isEmpty()) continue;
            double a = StandInServer.amount(p[i]);
            String type = Double.isNaN(a) || i - from >= types.length || types[i - from] == null ? "" : types[i - from];
            l.add(new JSONObject().put("type", type).put("num", num).put("amount", Double.isNaN(a) ? 0 : a));
        }
    }

    /**
     * Places the lines as one bill: each line needs its type open in the member's pack, the down
     * close not passed, the member's min/max; a line over its number's limit goes to the rejected
     * list (unless it is placed again from there). Nothing is placed over the credit.
     */
    private JSONObject place(JSONObject acc, Map<String, String> p, List<JSONObject> lines, boolean again, String lang) throws JSONException {
        String zone = p.getOrDefault("zone", ""), rob = p.getOrDefault("rob", "");
        JSONObject d = s.draw(zone, rob);
        JSONObject r = new JSONObject().put("CloseSmall", d == null ? "0" : "" + s.small(d)).put("CloseBig", d == null ? "0" : "" + s.close(d));
        JSONObject settings = s.data().getJSONObject("settings");
        if (settings.getBoolean("maintenance")) return r.put("Status", "4").put("url_maintenance", settings.getString("url_maintenance"));
        if (acc == null || d == null || !s.open(d)) return r.put("Status", "0").put("Msg", s.msg(lang, acc == null ? "member" : "closed"));
        boolean hun = !zone.equals("1");
        JSONObject m1 = acc.getJSONObject("m1");
        String pack = m1.getString(hun ? "m_lotto_hun_setbet" : "m_lotto_setbet");
        String[] open = m1.getString((hun ? "m_lotto_hun_pay" : "m_lotto_pay") + pack).split(",", -1);
        JSONObject table = s.data().getJSONObject("pay").getJSONObject(hun ? "other" : "zone1").getJSONObject(pack);
        JSONArray rows = new JSONArray(), placed = new JSONArray(), full = new JSONArray();
        String first = null;
        double total = 0, dis = 0;
        for (JSONObject line : lines) {
            String type = line.getString("type");
            double a = line.getDouble("amount");
            JSONObject limit = again ? null : limit(zone, rob, type, line.getString("num"));
            String why = type.isEmpty() ? "invalid" : !isOpen(open, type) ? "type_closed"
                    : DOWN.contains(type) && s.now() > s.small(d) ? "closed"
                    : !(a >= acc.getDouble("min")) ? "min" : a > acc.getDouble("max") ? "max"
                    : limit != null && used(zone, rob, type, line.getString("num"), placed) + a > limit.getDouble("max") ? "full" : null;
            if (why == null) {
                int t = Integer.parseInt(type);
                if (!line.has("pay")) line.put("pay", table.getJSONArray("pay").getDouble(t));
                line.put("dis", a * table.getJSONArray("dis").getDouble(t) / 100);
                placed.put(line);
                total += a;
                dis += line.getDouble("dis");
            } else if (why.equals("full")) {
                full.put(line.put("pay", limit.getDouble("pay")));
            }
            if (first == null) first = why;
            rows.put(new JSONObject().put("status", why == null ? "1" : why.equals("full") ? "2" : "0")
                    .put("txt", text(line, lang) + (why == null ? "" : " : " + s.msg(lang, why))));
        }
        if (total > acc.getDouble("credit")) return r.put("Status", "0").put("Msg", s.msg(lang, "credit"));
        long now = s.now();
        JSONObject head = new JSONObject().put("mid", acc.getString("member_id")).put("zone", zone).put("rob", rob).put("time", now)
                .put("pid", p.getOrDefault("pid", "")).put("pname", p.getOrDefault("pname", ""));
        if (full.length() > 0) {
            for (JSONObject line : objs(full)) line.put("id", seq("line")).put("status", 2);
            s.data().getJSONArray("rejected").put(new JSONObject(head.toString()).put("id", "" + seq("bill")).put("lines", full));
        }
        if (placed.length() == 0) return r.put("Status", "0").put("Msg", s.msg(lang, first == null ? "nothing" : first));
        String id = "" + seq("bill");
        JSONObject tenant = s.data().getJSONObject("tenants").optJSONObject(acc.getString("tenant"));
        s.data().getJSONArray("bills").put(head.put("id", id).put("close", s.close(d)).put("lines", placed)
                .put("branch", tenant == null ? "" : tenant.getString("name")).put("user", acc.getString("username")));
        acc.put("credit", acc.getDouble("credit") - total).put("outstanding", acc.getDouble("outstanding") + total - dis);
        return r.put("Status", "1").put("BillID", id).put("txtBillId", s.lang(lang, "bill") + " " + id)
                .put("txtLastLot", s.lang(lang, "lesson") + " " + time(s.close(d)).format(DAY))
                .put("txtDateTime", time(now).format(DAY) + " " + time(now).format(HM)).put("txtBranch", head.getString("branch"))
                .put("txtUser", acc.getString("username")).put("txtName", head.getString("pname")).put("txtNo", head.getString("pid"))
                .put("data", rows).put("txtTotal", s.lang(lang, "sum") + " " + f2(total));
    }

    /** save_lot_false.php: the ticked rejected lines (chk_list) as a new bill at their offered pay. */
    private JSONObject placeRejected(JSONObject acc, Map<String, String> p, String lang) throws JSONException {
        List<String> ids = Arrays.asList(p.getOrDefault("chk_list", "").split(","));
        List<JSONObject> lines = new ArrayList<>(), groups = new ArrayList<>();
        for (JSONObject g : rejectedOf(acc, p.getOrDefault("zone", ""), p.getOrDefault("rob", ""))) {
            for (JSONObject line : objs(g.getJSONArray("lines"))) {
                if (line.getInt("status") != 2 || !ids.contains("" + line.getInt("id"))) continue;
                lines.add(new JSONObject().put("type", line.getString("type")).put("num", line.getString("num"))
                        .put("amount", line.getDouble("amount")).put("pay", line.getDouble("pay")));
                if (!groups.contains(g)) groups.add(g);
            }
        }
        JSONObject r = place(acc, p, lines, true, lang);
        if (lines.isEmpty() && r.getString("Status").equals("0")) r.put("Msg", s.msg(lang, "nothing"));
        if (r.getString("Status").equals("1")) for (JSONObject g : groups) {
            for (JSONObject line : objs(g.getJSONArray("lines"))) {
                if (line.getInt("status") == 2) line.put("status", ids.contains("" + line.getInt("id")) ? 1 : 0);
            }
        }
        return r;
    }

    private JSONArray rejected(JSONObject acc, String zone, String rob, String lang) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject g : rejectedOf(acc, zone, rob)) {
            JSONArray items = new JSONArray();
            int button = 0;
            for (JSONObject line : objs(g.getJSONArray("lines"))) {
                if (line.getInt("status") == 2) button = 1;
                items.put(new JSONObject().put("status", line.getInt("status")).put("num", line.getString("num"))
                        .put("type", s.msg(lang, "t" + line.getString("type"))).put("sum", f2(line.getDouble("amount")))
                        .put("pay", num(line.getDouble("pay"))).put("bingo", f2(line.getDouble("amount") * line.getDouble("pay")))
                        .put("id", line.getInt("id")));
            }
            a.put(new JSONObject().put("bill_id", g.getString("id")).put("bill_cus_name", g.getString("pname")).put("bill_no", g.getString("pid"))
                    .put("bill_time", time(g.getLong("time")).format(DAY) + " " + time(g.getLong("time")).format(HM))
                    .put("bill_button", button).put("bill_data", items));
        }
        return a;
    }

    private List<JSONObject> rejectedOf(JSONObject acc, String zone, String rob) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : objs(s.data().getJSONArray("rejected"))) {
            if (acc != null && g.getString("mid").equals(acc.getString("member_id")) && g.getString("zone").equals(zone) && g.getString("rob").equals(rob)) l.add(g);
        }
        return l;
    }

    /** getPay.php: per pack open in m_lotto(_hun)_open, the rates of the types open in that pack. */
    private JSONObject pay(JSONObject acc, String zone, String lang) throws JSONException {
        if (acc == null) return s.fail(lang, "member");
        boolean hun = !zone.equals("1");
        JSONObject m1 = acc.getJSONObject("m1");
        String[] packs = m1.getString(hun ? "m_lotto_hun_open" : "m_lotto_open").split(",", -1);
        JSONObject r = new JSONObject().put("num_bill_play", billsOfClass(acc, hun));
        for (int k = 1; k <= 3; k++) {
            if (k >= packs.length || !packs[k].equals("1")) {
                r.put("pd" + k, JSONObject.NULL);
                continue;
            }
            String[] open = m1.getString((hun ? "m_lotto_hun_pay" : "m_lotto_pay") + k).split(",", -1);
            JSONObject table = s.data().getJSONObject("pay").getJSONObject(hun ? "other" : "zone1").getJSONObject("" + k);
            JSONArray rows = new JSONArray();
            for (int t = 1; t < open.length; t++) {
                if (isOpen(open, "" + t)) rows.put(new JSONObject().put("lotType", s.msg(lang, "t" + t))
                        .put("lotPay", num(table.getJSONArray("pay").getDouble(t))).put("lotDis", num(table.getJSONArray("dis").getDouble(t))));
            }
            r.put("pd" + k, rows);
        }
        return r;
    }

    /** setPay.php: the member's pack for zone "1" or the other zones; refused once that side has bills. */
    private JSONObject setPack(JSONObject acc, String zone, String val, String lang) throws JSONException {
        if (acc == null) return s.fail(lang, "member");
        boolean hun = !zone.equals("1");
        JSONObject m1 = acc.getJSONObject("m1");
        String[] packs = m1.getString(hun ? "m_lotto_hun_open" : "m_lotto_open").split(",", -1);
        if (!val.matches("[123]") || Integer.parseInt(val) >= packs.length || !packs[Integer.parseInt(val)].equals("1")) return s.fail(lang, "pack_closed");
        if (billsOfClass(acc, hun) > 0) return s.fail(lang, "pack_bills");
        m1.put(hun ? "m_lotto_hun_setbet" : "m_lotto_setbet", val);
        return new JSONObject().put("Status", "1");
    }

    private int billsOfClass(JSONObject acc, boolean hun) throws JSONException {
        int n = 0;
        for (JSONObject b : objs(s.data().getJSONArray("bills"))) {
            if (b.getString("mid").equals(acc.getString("member_id")) && b.getString("zone").equals("1") != hun) n++;
        }
        return n;
    }

    private List<JSONObject> bills(String mid, String zone, String rob) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : objs(s.data().getJSONArray("bills"))) {
            if (b.getString("mid").equals(mid) && b.getString("zone").equals(zone) && b.getString("rob").equals(rob)) l.add(b);
        }
        return l;
    }

    /** getBill.php (one row per bill) or getBillAll.php (one per line): a day's bills, searchable, totals row last. */
    private JSONArray billList(JSONObject acc, Map<String, String> p, boolean lines, String lang) throws JSONException {
        JSONArray a = new JSONArray();
        double tb = 0, dis = 0;
        String name = p.getOrDefault("pname", "").trim().toLowerCase(), id = p.getOrDefault("pid", "").trim().toLowerCase();
        for (JSONObject b : acc == null ? new ArrayList<JSONObject>() : bills(acc.getString("member_id"), p.getOrDefault("zone", ""), p.getOrDefault("rob", ""))) {
            if (!time(b.getLong("time")).toLocalDate().format(KEY_DAY).equals(p.getOrDefault("d", ""))
                    || !b.getString("pname").toLowerCase().contains(name) || !b.getString("pid").toLowerCase().contains(id)) continue;
            double btb = 0, bdis = 0;
            for (JSONObject line : objs(b.getJSONArray("lines"))) {
                btb += line.getDouble("amount");
                bdis += line.getDouble("dis");
                if (lines) a.put(row(b, line.getDouble("amount"), line.getDouble("dis")).put("Ntype", text(line, lang, false)).put("Nnum", line.getString("num")));
            }
            if (!lines) a.put(row(b, btb, bdis).put("Nbonus", "0.00").put("Nstatus", s.msg(lang, "waiting")).put("Nname", b.getString("pname")));
            tb += btb;
            dis += bdis;
        }
        JSONObject sum = new JSONObject().put("Nid", lines ? "total" : "").put("Ndate", s.lang(lang, "sum")).put("Ntime", "").put("Ntb", f2(tb))
                .put("Ndis", f2(dis)).put("Ntotal", f2(tb - dis)).put("Nno", "");
        return a.put(lines ? sum.put("Ntype", "").put("Nnum", "") : sum.put("Nbonus", "0.00").put("Nstatus", "").put("Nname", ""));
    }

    private static JSONObject row(JSONObject b, double tb, double dis) throws JSONException {
        return new JSONObject().put("Nid", b.getString("id")).put("Ndate", time(b.getLong("time")).format(DAY))
                .put("Ntime", time(b.getLong("time")).format(HM)).put("Ntb", f2(tb)).put("Ndis", f2(dis)).put("Ntotal", f2(tb - dis))
                .put("Nno", b.getString("pid"));
    }

    private JSONArray billDetail(JSONObject acc, String bid, String lang) throws JSONException {
        JSONArray a = new JSONArray();
        JSONObject b = bill(bid);
        if (b == null || acc == null || !b.getString("mid").equals(acc.getString("member_id"))) return a;
        double tb = 0;
        for (JSONObject line : objs(b.getJSONArray("lines"))) {
            tb += line.getDouble("amount");
            a.put(row(b, line.getDouble("amount"), 0).put("Ntype", text(line, lang, false)).put("Nnum", line.getString("num")));
        }
        return a.put(new JSONObject().put("Nid", bid).put("Ndate", "").put("Ntime", "").put("Ntype", s.lang(lang, "sum")).put("Nnum", "").put("Ntb", f2(tb)));
    }

    private JSONObject bill(String id) throws JSONException {
        for (JSONObject b : objs(s.data().getJSONArray("bills"))) if (b.getString("id").equals(id)) return b;
        return null;
    }

    /** The bill as a PNG for the printer: plain text on white, 384 px (paper 2) or 576 px (paper 3) wide. */
    private byte[] print(String id, String paper, String barcode, String lang) throws JSONException {
        JSONObject b = bill(id);
        if (b == null) return null;
        List<String> l = new ArrayList<>(Arrays.asList(b.getString("branch"), s.lang(lang, "bill") + " " + id,
                s.lang(lang, "lesson") + " " + time(b.getLong("close")).format(DAY),
                time(b.getLong("time")).format(DAY) + " " + time(b.getLong("time")).format(HM), b.getString("user")));
        if (!b.getString("pname").isEmpty() || !b.getString("pid").isEmpty()) l.add(b.getString("pname") + " " + b.getString("pid"));
        l.add("");
        double total = 0;
        for (JSONObject line : objs(b.getJSONArray("lines"))) {
            l.add(text(line, lang));
            total += line.getDouble("amount");
        }
        l.add("");
        l.add(s.lang(lang, "sum") + " " + f2(total));
        l.add(barcode);
        return Png.text(l, paper.equals("3") ? 576 : 384);
    }

    /** getLotFull.php: per type, the numbers of the draw whose placed amounts reached their limit. */
    private JSONArray lotFull(String zone, String rob, String lang) throws JSONException {
        Map<String, List<String>> full = new LinkedHashMap<>();
        for (JSONObject lim : objs(s.data().getJSONArray("limits"))) {
            if (!lim.getString("zone").equals(zone) || !lim.getString("rob").equals(rob)
                    || used(zone, rob, lim.getString("type"), lim.getString("num"), new JSONArray()) < lim.getDouble("max")) continue;
            full.computeIfAbsent(lim.getString("type"), k -> new ArrayList<>()).add(lim.getString("num"));
        }
        JSONArray a = new JSONArray();
        for (Map.Entry<String, List<String>> e : full.entrySet()) {
            a.put(new JSONObject().put("lotType", s.msg(lang, "t" + e.getKey())).put("lotTxt", String.join(", ", e.getValue())));
        }
        return a;
    }

    private JSONObject limit(String zone, String rob, String type, String num) throws JSONException {
        for (JSONObject lim : objs(s.data().getJSONArray("limits"))) {
            if (lim.getString("zone").equals(zone) && lim.getString("rob").equals(rob) && lim.getString("type").equals(type)
                    && lim.getString("num").equals(num)) return lim;
        }
        return null;
    }

    /** The amount placed on a number of a draw so far, with the lines already taken in this request. */
    private double used(String zone, String rob, String type, String num, JSONArray placed) throws JSONException {
        List<JSONObject> lines = new ArrayList<>(objs(placed));
        for (JSONObject b : objs(s.data().getJSONArray("bills"))) {
            if (b.getString("zone").equals(zone) && b.getString("rob").equals(rob)) lines.addAll(objs(b.getJSONArray("lines")));
        }
        double sum = 0;
        for (JSONObject line : lines) if (line.getString("type").equals(type) && line.getString("num").equals(num)) sum += line.getDouble("amount");
        return sum;
    }

    /** Field type of the open-types CSV (quotes stripped) above 0. */
    private static boolean isOpen(String[] csv, String type) {
        int t = Integer.parseInt(type);
        try {
            return t < csv.length && Double.parseDouble(csv[t].replace("\"", "").trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private long seq(String key) throws JSONException {
        JSONObject seq = s.data().getJSONObject("seq");
        long n = seq.getLong(key) + 1;
        seq.put(key, n);
        return n;
    }

    private String text(JSONObject line, String lang) throws JSONException {
        return text(line, lang, true);
    }

    /** "type number = amount" (a Lao set line names its sets); an invalid line shows what was sent. */
    private String text(JSONObject line, String lang, boolean withNum) throws JSONException {
        if (line.getString("type").isEmpty()) return line.getString("num") + (line.getDouble("amount") > 0 ? " = " + f2(line.getDouble("amount")) : "");
        String t = s.msg(lang, "t" + line.getString("type"));
        if (!withNum) return t;
        String sets = line.has("sets") ? " " + line.getInt("sets") + " " + s.msg(lang, "sets") : "";
        return t + " " + line.getString("num") + sets + " = " + f2(line.getDouble("amount"));
    }
}
