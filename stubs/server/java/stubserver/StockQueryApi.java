package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stock query (list with filters, sort and totals; a product's SKUs; edit a purchase order from it). Money goes out in cents, which the screens format. */
public class StockQueryApi {
    private final Db db;

    private StockQueryApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        StockQueryApi a = new StockQueryApi(s.db);
        s.on("/ajy/api/stockRefer/list", a::list);
        s.on("/ajy/api/stockRefer/detail", a::detail);
        s.on("/ajy/api/purchase/edit", a::editPurchase);
    }

    private static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement k : g.getAsJsonArray("skus")) n += k.getAsJsonObject().get("stock").getAsInt();
        return n;
    }

    /** Stock value in cents: stock times purchase price. */
    private static long value(JsonObject g) {
        long v = 0;
        for (JsonElement k : g.getAsJsonArray("skus")) v += (long) k.getAsJsonObject().get("stock").getAsInt() * k.getAsJsonObject().get("cost").getAsInt();
        return v;
    }

    private static boolean outside(String min, String max, double v) {
        return (!blank(min) && v < Double.parseDouble(min)) || (!blank(max) && v > Double.parseDouble(max));
    }

    private static boolean blank(String s) {
        return s.isEmpty() || "null".equals(s);
    }

    private JsonObject list(Req r) {
        String key = blank(r.p("key_word")) ? "" : r.p("key_word");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "goods", r.visitId())) {
            JsonObject g = e.getAsJsonObject();
            int stock = stock(g);
            if (!Db.str(g, "title").contains(key) && !Db.str(g, "input_str").contains(key)) continue;
            if ("1".equals(r.p("is_zero_stock")) && !"1".equals(r.p("is_minus_stock")) && stock != 0) continue;
            if ("1".equals(r.p("is_minus_stock")) && !"1".equals(r.p("is_zero_stock")) && stock >= 0) continue;
            if ("1".equals(r.p("is_minus_stock")) && "1".equals(r.p("is_zero_stock")) && stock > 0) continue;
            if (outside(r.p("stock_number_start"), r.p("stock_number_end"), stock)) continue;
            if (outside(r.p("stock_price_start"), r.p("stock_price_end"), value(g) / 100.0)) continue;
            found.add(g);
        }
        Comparator<JsonObject> order = null;
        if ("1".equals(r.p("price_max"))) order = Comparator.comparingLong(StockQueryApi::value).reversed();
        if ("1".equals(r.p("price_min"))) order = Comparator.comparingLong(StockQueryApi::value);
        if ("1".equals(r.p("stock_num_max"))) order = Comparator.comparingInt(StockQueryApi::stock).reversed();
        if ("1".equals(r.p("stock_num_min"))) order = Comparator.comparingInt(StockQueryApi::stock);
        if (order != null) found.sort(order);
        int page = blank(r.p("page")) ? 1 : Integer.parseInt(r.p("page"));
        JsonArray items = new JsonArray();
        long allValue = 0, allNumber = 0;
        for (int i = 0; i < found.size(); i++) {
            JsonObject g = found.get(i);
            allValue += value(g);
            allNumber += stock(g);
            if (i < (page - 1) * StockWarnApi.PAGE || i >= page * StockWarnApi.PAGE) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[] {"num_iid", "title", "input_str", "pic_url", "visit_id"}) o.addProperty(f, Db.str(g, f));
            o.addProperty("stock_number", String.valueOf(stock(g)));
            o.addProperty("stock_price", String.valueOf(value(g)));
            items.add(o);
        }
        if (items.size() == 0) return fail("204", "暂无数据");
        JsonObject d = new JsonObject();
        d.addProperty("all_stock_number", String.valueOf(allNumber));
        d.addProperty("all_stock_price", String.valueOf(allValue));
        d.add("item_list", items);
        return ok("200", d);
    }

    private JsonObject detail(Req r) {
        JsonObject g = db.find("goods", "visit_id", r.visitId(), "num_iid", r.p("num_iid"));
        if (g == null) return fail("204", "暂无数据");
        JsonArray skus = new JsonArray();
        for (JsonElement k : g.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject(), o = new JsonObject();
            int stock = sku.get("stock").getAsInt();
            o.addProperty("sku_id", Db.str(sku, "sku_id"));
            o.addProperty("sku_name", Db.str(sku, "properties_name"));
            o.addProperty("num_iid", Db.str(g, "num_iid"));
            o.addProperty("outer_id", Db.str(sku, "outer_id"));
            o.addProperty("stock_number", String.valueOf(stock));
            o.addProperty("stock_price", String.valueOf((long) stock * sku.get("cost").getAsInt()));
            o.addProperty("avg_purchases_price", Db.str(sku, "cost"));
            skus.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("num_iid", Db.str(g, "num_iid"));
        d.addProperty("outer_id", Db.str(g, "outer_id"));
        d.add("sku_list", skus);
        return ok("200", d);
    }

    /** Edits a purchase order: data {procurement_id, insert:[goods]|"", update:[goods], delete:[line id]|""}, goods {num_iid, sku_list[{id?, sku_id, num_certain, total_price_certain, provider_id_certain}]}. */
    private JsonObject editPurchase(Req r) {
        JsonObject d = JsonParser.parseString(r.p("data")).getAsJsonObject();
        JsonObject p = db.find("purchases", "visit_id", r.visitId(), "id", Db.str(d, "procurement_id"));
        if (p == null || p.has("stocked_days_ago")) return fail("400", "进货单不存在或已入库");
        List<String> gone = new ArrayList<>();
        if (d.get("delete").isJsonArray()) for (JsonElement e : d.getAsJsonArray("delete")) gone.add(e.getAsString());
        JsonArray lines = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("lines"))
            if (!gone.contains(Db.str(e.getAsJsonObject(), "id"))) lines.add(e);
        PurchaseApi purchases = new PurchaseApi(db);
        for (String part : new String[] {"update", "insert"}) {
            if (!d.get(part).isJsonArray()) continue;
            for (JsonElement g : d.getAsJsonArray(part))
                for (JsonElement k : g.getAsJsonObject().getAsJsonArray("sku_list")) {
                    JsonObject l = purchases.line(r.visitId(), Db.str(g.getAsJsonObject(), "num_iid"), k.getAsJsonObject());
                    if (l == null) return fail("400", "进货数量或金额有误");
                    int at = -1;
                    for (int i = 0; i < lines.size(); i++) if (Db.str(lines.get(i).getAsJsonObject(), "id").equals(Db.str(l, "id"))) at = i;
                    if (at < 0) lines.add(l);
                    else lines.set(at, l);
                }
        }
        if (lines.size() == 0) return fail("400", "进货单无商品");
        p.add("lines", lines);
        return StubServer.reply("201", "进货单已更新", null);
    }
}
