package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Purchase orders: goods to buy, orders, stock-in. A purchase is {visit_id, id, days_ago,
 * stocked_days_ago (absent until stocked), lines[] {id, num_iid, sku_id, num, provider_id, total_price (cents)}}.
 */
public class PurchaseApi {
    static final int PAGE = 10;
    private final Db db;

    PurchaseApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        PurchaseApi a = new PurchaseApi(s.db);
        String p = "/ajy/appApi/appN_purchase_order/";
        s.on(p + "goods_list", a::goods);
        s.on(p + "purchase_order_list", a::orders);
        s.on(p + "insert_purchase_order", a::create);
        s.on(p + "purchase_order_detail", a::detail);
        s.on(p + "insert_stock_order", a::stockIn);
    }

    static <T> List<T> page(List<T> all, String page) {
        int from = Math.min((Integer.parseInt(page) - 1) * PAGE, all.size());
        return all.subList(from, Math.min(from + PAGE, all.size()));
    }

    static String day(JsonElement daysAgo) {
        return LocalDate.now().minusDays(daysAgo.getAsInt()).toString();
    }

    static String yuan(JsonElement cents) {
        return BigDecimal.valueOf(cents.getAsLong(), 2).toPlainString();
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, Db.str(from, f));
        return o;
    }

    private JsonObject sku(String visitId, String numIid, String skuId) {
        JsonObject g = db.find("goods", "visit_id", visitId, "num_iid", numIid);
        if (g != null)
            for (JsonElement s : g.getAsJsonArray("skus"))
                if (skuId.equals(Db.str(s.getAsJsonObject(), "sku_id"))) return s.getAsJsonObject();
        return null;
    }

    /** A purchase line from a SKU line the app sent; null when the SKU is unknown or the quantity or price is not valid. */
    JsonObject line(String visitId, String numIid, JsonObject s) {
        String price = Db.str(s, "total_price_certain");
        JsonObject l = copy(s, "id", "sku_id");
        try {
            l.addProperty("num", Integer.parseInt(Db.str(s, "num_certain")));
            l.addProperty("total_price", new BigDecimal(price.isEmpty() ? "0" : price).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact());
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
        if (l.get("num").getAsInt() <= 0 || l.get("total_price").getAsLong() < 0 || sku(visitId, numIid, Db.str(s, "sku_id")) == null) return null;
        if (Db.str(l, "id").isEmpty()) l.addProperty("id", db.nextId());
        l.addProperty("num_iid", numIid);
        l.addProperty("provider_id", Db.str(s, "provider_id_certain"));
        return l;
    }

    private JsonObject goods(Req r) {
        String key = r.p("search");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "goods", r.visitId())) {
            JsonObject g = e.getAsJsonObject();
            if (Db.str(g, "title").contains(key) || Db.str(g, "outer_id").contains(key)) hits.add(g);
        }
        JsonArray out = new JsonArray();
        for (JsonObject g : page(hits, r.p("page"))) {
            JsonObject o = copy(g, "num_iid", "title", "pic_url", "outer_id");
            JsonArray skus = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject k = copy(e.getAsJsonObject(), "sku_id", "properties_name", "outer_id");
                k.addProperty("num_iid", Db.str(g, "num_iid"));
                k.add("number", e.getAsJsonObject().get("stock"));
                skus.add(k);
            }
            o.add("sku_list", skus);
            out.add(o);
        }
        return out.size() == 0 ? fail("355", "没有更多商品") : ok("200", out);
    }

    private JsonObject orders(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "purchases", r.visitId())) mine.add(e.getAsJsonObject());
        mine.sort(Comparator.comparingInt((JsonObject p) -> p.get("days_ago").getAsInt())
                .thenComparing(p -> -Long.parseLong(Db.str(p, "id"))));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(mine, r.p("page"))) {
            JsonObject o = copy(p, "id");
            o.addProperty("gmtProcurementCreate", day(p.get("days_ago")));
            o.add("gmtStocked", p.has("stocked_days_ago") ? new JsonPrimitive(day(p.get("stocked_days_ago"))) : JsonNull.INSTANCE);
            Set<String> items = new HashSet<>();
            for (JsonElement l : p.getAsJsonArray("lines")) items.add(Db.str(l.getAsJsonObject(), "num_iid"));
            o.addProperty("total_item_num", items.size());
            o.addProperty("total_sku_num", p.getAsJsonArray("lines").size());
            out.add(o);
        }
        return out.size() == 0 ? fail("355", "没有更多进货单") : ok("200", out);
    }

    private JsonObject create(Req r) {
        JsonArray lines = new JsonArray();
        for (JsonElement g : JsonParser.parseString(r.p("data")).getAsJsonObject().getAsJsonArray("goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sku_list")) {
                JsonObject l = line(r.visitId(), Db.str(g.getAsJsonObject(), "num_iid"), s.getAsJsonObject());
                if (l == null) return fail("400", "进货数量或金额有误");
                lines.add(l);
            }
        }
        if (lines.size() == 0) return fail("400", "进货单无商品");
        JsonObject p = new JsonObject();
        p.addProperty("visit_id", r.visitId());
        p.addProperty("id", db.nextId());
        p.addProperty("days_ago", 0);
        p.add("lines", lines);
        db.list("purchases").add(p);
        return reply("300", "进货单已生成", null);
    }

    private JsonObject detail(Req r) {
        JsonObject p = db.find("purchases", "visit_id", r.visitId(), "id", r.p("order_id"));
        if (p == null) return fail("404", "进货单不存在");
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonElement e : p.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            String numIid = Db.str(l, "num_iid");
            JsonObject item = items.get(numIid);
            if (item == null) {
                items.put(numIid, item = copy(db.find("goods", "visit_id", r.visitId(), "num_iid", numIid), "num_iid", "title", "pic_url"));
                item.addProperty("procurement_id", Db.str(p, "id"));
                item.add("sku_list", new JsonArray());
            }
            JsonObject s = copy(l, "id", "sku_id", "num_iid");
            JsonObject sku = sku(r.visitId(), numIid, Db.str(l, "sku_id"));
            s.addProperty("outer_id", Db.str(sku, "outer_id"));
            s.addProperty("properties_name", Db.str(sku, "properties_name"));
            s.addProperty("num_certain", Db.str(l, "num"));
            s.addProperty("total_price_certain", yuan(l.get("total_price")));
            s.addProperty("provider_id_certain", Db.str(l, "provider_id"));
            JsonObject provider = db.find("suppliers", "visit_id", r.visitId(), "id", Db.str(l, "provider_id"));
            s.addProperty("provider_name_certain", provider == null ? "" : Db.str(provider, "provider"));
            item.getAsJsonArray("sku_list").add(s);
        }
        JsonObject out = new JsonObject();
        for (String k : page(new ArrayList<>(items.keySet()), r.p("page"))) out.add(k, items.get(k));
        return out.size() == 0 ? fail("355", "没有更多商品") : ok("200", out);
    }

    private JsonObject stockIn(Req r) {
        JsonObject p = null;
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.p("data")).getAsJsonObject().entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject();
            if (p == null) p = db.find("purchases", "visit_id", r.visitId(), "id", Db.str(item, "procurement_id"));
            for (JsonElement s : item.getAsJsonArray("sku_list")) {
                JsonObject l = line(r.visitId(), Db.str(item, "num_iid"), s.getAsJsonObject());
                if (l == null || Db.str(l, "provider_id").isEmpty()) return fail("400", "入库数量、金额或供应商有误");
                lines.add(l);
            }
        }
        if (p == null || p.has("stocked_days_ago") || lines.size() == 0) return fail("400", "进货单不存在或已入库");
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject sku = sku(r.visitId(), Db.str(l, "num_iid"), Db.str(l, "sku_id"));
            sku.addProperty("stock", sku.get("stock").getAsInt() + l.get("num").getAsInt());
        }
        p.add("lines", lines);
        p.addProperty("stocked_days_ago", 0);
        return reply("300", "入库成功", null);
    }
}
