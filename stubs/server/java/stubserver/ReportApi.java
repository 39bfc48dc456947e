package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

/**
 * Reports: purchases (report_type 1) or sales (2) and profit, per day or ranked by goods,
 * supplier, shop or platform (statistic_type 1-4), for the search's dates and filters. Sales and
 * profit come from the orders' goods lines (price and cost of the sku; presents add cost only),
 * purchases from "purchases" (days_ago, lines[] of num_iid, sku_id, num, provider_id, total_price).
 */
public class ReportApi {
    private static final int PAGE_SIZE = 10;
    private static final String DATE = "\\d{4}-\\d\\d-\\d\\d";
    private final Db db;
    private final LocalDate today = LocalDate.now();

    private ReportApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        ReportApi a = new ReportApi(s.db);
        String c = "/ajy/appApi/appN_statistic_commodity_report/", f = "/ajy/appApi/appN_statistic_financial_report/";
        s.on(c + "get_tendency_report", r -> a.tendency(r, false));
        s.on(f + "get_tendency_report", r -> a.tendency(r, true));
        s.on(c + "get_comparison_report", r -> a.comparison(r, false));
        s.on(f + "get_comparison_report", r -> a.comparison(r, true));
    }

    /** One goods line of an order or a purchase; money and cost in cents. */
    private static class Line {
        String day, provider;
        JsonObject goods, shop;
        long num, money, cost;
    }

    /** What one group (a day, a goods, a supplier, ...) adds up to. */
    private static class Sum {
        String name = "", pic = "";
        long num, money, cost;

        void add(Line l) {
            num += l.num;
            money += l.money;
            cost += l.cost;
        }

        double rate() {
            return money == 0 ? 0 : (double) (money - cost) / money;
        }
    }

    private JsonObject tendency(Req r, boolean profit) {
        JsonObject s = search(r);
        if (s == null) return fail("401", "请重新登录");
        Map<String, Sum> days = new TreeMap<>();
        for (Line l : lines(r, s, profit)) days.computeIfAbsent(l.day, k -> new Sum()).add(l);
        JsonArray data = new JsonArray();
        days.forEach((day, sum) -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            if (profit) {
                o.addProperty("profit", yuan(sum.money - sum.cost));
                o.addProperty("profit_rate", Math.round(sum.rate() * 10000) / 100.0); // in percent here
                o.addProperty("total_revenue", yuan(sum.money));
            } else {
                o.addProperty("money", yuan(sum.money));
                o.addProperty("number", sum.num);
            }
            data.add(o);
        });
        return ok("200", data);
    }

    private JsonObject comparison(Req r, boolean profit) {
        JsonObject s = search(r);
        if (s == null) return fail("401", "请重新登录");
        String by = Db.str(s, "statistic_type");
        Map<String, Sum> groups = new LinkedHashMap<>();
        for (Line l : lines(r, s, profit)) {
            String key, name, pic = "";
            if ("2".equals(by)) {
                key = l.provider;
                JsonObject p = db.find("suppliers", "visit_id", r.visitId(), "id", key);
                name = p == null ? "其他" : Db.str(p, "provider");
            } else if ("3".equals(by) || "4".equals(by)) {
                boolean byShop = "3".equals(by);
                key = l.shop == null ? "" : Db.str(l.shop, byShop ? "special_id" : "plat_from");
                name = l.shop == null ? "其他" : Db.str(l.shop, byShop ? "shop_name" : "name");
            } else {
                key = Db.str(l.goods, "num_iid");
                name = Db.str(l.goods, "title");
                pic = Db.str(l.goods, "pic_url");
            }
            Sum sum = groups.computeIfAbsent(key, k -> new Sum());
            sum.name = name;
            sum.pic = pic;
            sum.add(l);
        }
        List<Sum> all = new ArrayList<>(groups.values());
        String[] keys = profit ? new String[]{"profit", "profit_rate"} : new String[]{"money", "number"};
        ToDoubleFunction<Sum> first = profit ? x -> x.money - x.cost : x -> x.money;
        ToDoubleFunction<Sum> second = profit ? Sum::rate : x -> x.num;
        JsonObject data = new JsonObject();
        if (!"2".equals(r.p("data_type"))) {
            data.add(keys[0] + "_graph", top(all, first, keys[0], profit));
            data.add(keys[1] + "_graph", top(all, second, keys[1], profit));
            return ok("200", data);
        }
        // the detail: searched by name, sorted by "number"/"money" (profit: "1" profit, "2" rate), paged
        String find = Db.str(s, "search_field"), sortBy = Db.str(s, "sort_by"), page = Db.str(s, "page");
        if (!"null".equals(find)) all.removeIf(x -> !x.name.contains(find));
        boolean bySecond = profit ? "2".equals(sortBy) : !"money".equals(sortBy);
        Comparator<Sum> order = Comparator.comparingDouble(bySecond ? second : first);
        all.sort("asc".equals(Db.str(s, "sort_order")) ? order : order.reversed());
        int from = ((page.matches("\\d+") ? Integer.parseInt(page) : 1) - 1) * PAGE_SIZE;
        if (from > 0 && from >= all.size()) return fail("201", "没有更多数据");
        JsonArray rows = new JsonArray();
        for (Sum x : all.subList(from, Math.min(from + PAGE_SIZE, all.size()))) {
            JsonObject o = row(x, profit);
            o.addProperty("pic_url", x.pic);
            rows.add(o);
        }
        data.add("normal_detail", rows);
        return ok("200", data);
    }

    /** The five largest groups by one measure, each as {name, key}. */
    private static JsonArray top(List<Sum> all, ToDoubleFunction<Sum> f, String key, boolean profit) {
        JsonArray out = new JsonArray();
        all.stream().sorted(Comparator.comparingDouble(f).reversed()).limit(5).forEach(x -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", x.name);
            o.add(key, row(x, profit).get(key));
            out.add(o);
        });
        return out;
    }

    private static JsonObject row(Sum x, boolean profit) {
        JsonObject o = new JsonObject();
        o.addProperty("name", x.name);
        if (profit) {
            o.addProperty("profit", yuan(x.money - x.cost));
            o.addProperty("profit_rate", Math.round(x.rate() * 10000) / 10000.0); // a fraction here
        } else {
            o.addProperty("money", yuan(x.money));
            o.addProperty("number", x.num);
        }
        return o;
    }

    private JsonObject search(Req r) {
        if (db.userByVisitId(r.visitId()) == null) return null;
        return r.p("search").startsWith("{") ? JsonParser.parseString(r.p("search")).getAsJsonObject() : new JsonObject();
    }

    /**
     * The report's lines that pass the search: money is what was sold (purchases: paid), cost the
     * skus' cost; presents count for profit with their cost only.
     */
    private List<Line> lines(Req r, JsonObject s, boolean profit) {
        String user = r.visitId(), from = Db.str(s, "start_date"), to = Db.str(s, "end_date");
        String provider = filter(s, "provider_id"), shopId = filter(s, "shop_id", "store_id"), platform = filter(s, "platform");
        boolean purchases = !profit && "1".equals(r.p("report_type"));
        List<Line> out = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, purchases ? "purchases" : "orders", user)) {
            JsonObject o = e.getAsJsonObject();
            String day = today.minusDays(o.has("days_ago") ? o.get("days_ago").getAsLong() : 0).toString();
            if (from.matches(DATE) && day.compareTo(from) < 0 || to.matches(DATE) && day.compareTo(to) > 0) continue;
            JsonObject shop = o.has("special_id") ? db.find("shops", "visit_id", user, "special_id", Db.str(o, "special_id")) : null;
            if (shopId != null && (shop == null || !shopId.equals(Db.str(shop, "special_id")))
                    || platform != null && (shop == null || !platform.equals(Db.str(shop, "plat_from")))) continue;
            List<JsonElement> goods = new ArrayList<>();
            o.getAsJsonArray(purchases ? "lines" : "goods").forEach(goods::add);
            int sold = goods.size();
            if (profit && o.has("presents")) o.getAsJsonArray("presents").forEach(goods::add);
            for (int i = 0; i < goods.size(); i++) {
                JsonObject line = goods.get(i).getAsJsonObject();
                Line l = new Line();
                l.goods = db.find("goods", "visit_id", user, "num_iid", Db.str(line, "num_iid"));
                if (l.goods == null) continue;
                l.provider = !Db.str(line, "provider_id").isEmpty() ? Db.str(line, "provider_id")
                        : !Db.str(o, "provider_id").isEmpty() ? Db.str(o, "provider_id") : Db.str(l.goods, "provider_id");
                if (provider != null && !provider.equals(l.provider)) continue;
                JsonObject sku = null;
                for (JsonElement k : l.goods.getAsJsonArray("skus"))
                    if (Db.str(k.getAsJsonObject(), "sku_id").equals(Db.str(line, "sku_id"))) sku = k.getAsJsonObject();
                long num = line.get("num").getAsLong();
                l.day = day;
                l.shop = shop;
                l.num = i < sold ? num : 0;
                l.cost = sku == null ? 0 : num * sku.get("cost").getAsLong();
                l.money = purchases ? (line.has("total_price") ? line.get("total_price").getAsLong()
                        : line.has("price") ? num * line.get("price").getAsLong() : l.cost)
                        : i < sold && sku != null ? num * sku.get("price").getAsLong() : 0;
                out.add(l);
            }
        }
        return out;
    }

    /** A filter's value, or null when it is absent or means "all" ("null", "0", ""). */
    private static String filter(JsonObject s, String... keys) {
        for (String k : keys) {
            String v = Db.str(s, k);
            if (!v.isEmpty() && !"null".equals(v) && !"0".equals(v)) return v;
        }
        return null;
    }

    private static double yuan(long cents) {
        return Double.parseDouble(String.format(Locale.ROOT, "%.2f", cents / 100.0));
    }
}
