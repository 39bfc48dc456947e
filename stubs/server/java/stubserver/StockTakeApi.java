package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stock-take sheets over the seed's goods: a sheet ("stocktakes") holds goods [{num_iid,
 * skus [{sku_id, check_num, num}]}] with status 1 (in progress) or 2 (finished); finishing one sets
 * each SKU's stock to its counted number.
 */
public class StockTakeApi {
    static final int PAGE_SIZE = 10;
    private static final String P = "/ajy/appApi/appN_check_stock/";
    private final Db db;

    private StockTakeApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        StockTakeApi a = new StockTakeApi(s.db);
        s.on(P + "index", a::sheets);
        s.on(P + "add_check_item", a::goods);
        s.on(P + "select_item_check", a::itemSkus);
        s.on(P + "select_checklist", a::sheetGoods);
        s.on(P + "save_checklist", a::save);
        s.on(P + "delete_checklist", a::delete);
        s.on("/ajy/appApi/ajy_app_sku/get_add_sku", a::skusToAdd);
    }

    /** Items of page p (from 1) of a list, or null when that page is empty. */
    static JsonArray page(JsonArray all, String p) {
        int from = (Integer.parseInt(p.isEmpty() ? "1" : p) - 1) * PAGE_SIZE;
        if (from < 0 || from >= all.size()) return null;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    private static String date(JsonObject o, String daysAgo) {
        return LocalDate.now().minusDays(o.has(daysAgo) ? o.get(daysAgo).getAsInt() : 0).toString();
    }

    private JsonObject good(String visitId, String numIid) {
        return db.find("goods", "visit_id", visitId, "num_iid", numIid);
    }

    private static JsonObject sku(JsonObject good, String skuId) {
        for (JsonElement e : good.getAsJsonArray("skus"))
            if (skuId.equals(Db.str(e.getAsJsonObject(), "sku_id"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject skuRow(JsonObject good, JsonObject sku, int num) {
        JsonObject r = new JsonObject();
        r.addProperty("num_iid", Db.str(good, "num_iid"));
        r.addProperty("sku_id", Db.str(sku, "sku_id"));
        r.addProperty("properties_name", Db.str(sku, "properties_name"));
        r.addProperty("num", num);
        r.addProperty("stock_num", sku.get("stock").getAsInt());
        return r;
    }

    private static JsonObject goodRow(JsonObject good) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"num_iid", "title", "outer_id", "pic_url"}) r.addProperty(f, Db.str(good, f));
        r.add("sku_list", new JsonArray());
        return r;
    }

    private JsonObject sheet(Req r) {
        return db.find("stocktakes", "visit_id", r.visitId(), "id", r.p("id"));
    }

    /** The user's sheets, newest first, status 0 = all. */
    private JsonObject sheets(Req r) {
        JsonArray all = new JsonArray();
        JsonObject user = db.userByVisitId(r.visitId());
        JsonArray list = db.list("stocktakes");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject s = list.get(i).getAsJsonObject();
            if (!r.visitId().equals(Db.str(s, "visit_id"))) continue;
            if (!"0".equals(r.p("status")) && !r.p("status").equals(Db.str(s, "status"))) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[] {"id", "visit_id", "note"}) o.addProperty(f, Db.str(s, f));
            o.addProperty("author", user == null ? "" : Db.str(user, "user_name"));
            o.addProperty("status", s.get("status").getAsInt());
            o.addProperty("gmtCreate", date(s, "days_ago"));
            o.addProperty("gmtModified", date(s, s.has("modified_days_ago") ? "modified_days_ago" : "days_ago"));
            int skus = 0;
            for (JsonElement g : s.getAsJsonArray("goods")) skus += g.getAsJsonObject().getAsJsonArray("skus").size();
            o.addProperty("item_num", s.getAsJsonArray("goods").size());
            o.addProperty("sku_num", skus);
            all.add(o);
        }
        JsonArray out = page(all, r.p("page"));
        return out == null ? fail("355", "没有数据") : ok("200", out);
    }

    /** The user's goods to count, with stock, searched by title or code, paged. */
    private JsonObject goods(Req r) {
        JsonArray all = new JsonArray();
        String key = r.p("search");
        for (JsonElement e : CommonApi.mine(db, "goods", r.visitId())) {
            JsonObject g = e.getAsJsonObject();
            if (!Db.str(g, "title").contains(key) && !Db.str(g, "outer_id").contains(key)) continue;
            JsonObject o = goodRow(g);
            int stock = 0;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                JsonObject sku = k.getAsJsonObject();
                stock += sku.get("stock").getAsInt();
                o.getAsJsonArray("sku_list").add(skuRow(g, sku, sku.get("stock").getAsInt()));
            }
            o.addProperty("stock_num", stock);
            all.add(o);
        }
        JsonArray out = page(all, r.p("page"));
        return out == null ? fail("355", "没有数据") : ok("200", out);
    }

    /** A product's SKUs on the sheet last opened, each with the number it was counted at as stock_num. */
    private JsonObject itemSkus(Req r) {
        JsonObject g = good(r.visitId(), r.p("num_iid"));
        if (g == null) return fail("301", "商品不存在");
        JsonArray out = new JsonArray();
        JsonObject s = db.find("stocktakes", "visit_id", r.visitId(), "id", Db.str(db.map("open_sheets"), r.visitId()));
        for (JsonElement e : s == null ? new JsonArray() : s.getAsJsonArray("goods"))
            if (r.p("num_iid").equals(Db.str(e.getAsJsonObject(), "num_iid")))
                for (JsonElement k : e.getAsJsonObject().getAsJsonArray("skus")) {
                    JsonObject sku = sku(g, Db.str(k.getAsJsonObject(), "sku_id"));
                    if (sku == null) continue;
                    JsonObject row = skuRow(g, sku, k.getAsJsonObject().get("check_num").getAsInt());
                    row.add("stock_num", k.getAsJsonObject().get("check_num"));
                    out.add(row);
                }
        return ok("200", out);
    }

    /** A sheet's goods; each SKU's num is its counted number. */
    private JsonObject sheetGoods(Req r) {
        JsonObject s = sheet(r);
        if (s == null) return fail("301", "盘点单不存在");
        db.map("open_sheets").addProperty(r.visitId(), r.p("id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject(), g = good(r.visitId(), Db.str(line, "num_iid"));
            if (g == null) continue;
            JsonObject o = goodRow(g);
            for (JsonElement k : line.getAsJsonArray("skus")) {
                JsonObject sku = sku(g, Db.str(k.getAsJsonObject(), "sku_id"));
                if (sku != null) o.getAsJsonArray("sku_list").add(skuRow(g, sku, k.getAsJsonObject().get("check_num").getAsInt()));
            }
            out.add(o);
        }
        return ok("200", out);
    }

    /** Saves a sheet's goods {"num_iid":{"sku_id":"check_num,num"}}; status 2 finishes it. */
    private JsonObject save(Req r) {
        JsonObject s = r.p("id").isEmpty() ? new JsonObject() : sheet(r);
        if (s == null) return fail("301", "盘点单不存在");
        JsonArray goods = new JsonArray();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.p("goods")).getAsJsonObject().entrySet()) {
            JsonObject g = good(r.visitId(), e.getKey());
            if (g == null) return fail("303", "商品不存在: " + e.getKey());
            JsonObject line = new JsonObject();
            line.addProperty("num_iid", e.getKey());
            line.add("skus", new JsonArray());
            for (Map.Entry<String, JsonElement> k : e.getValue().getAsJsonObject().entrySet()) {
                String[] nums = k.getValue().getAsString().split(",");
                JsonObject sku = sku(g, k.getKey());
                if (sku == null) return fail("303", "SKU不存在: " + k.getKey());
                JsonObject c = new JsonObject();
                c.addProperty("sku_id", k.getKey());
                c.addProperty("check_num", Integer.parseInt(nums[0]));
                c.addProperty("num", Integer.parseInt(nums[1]));
                line.getAsJsonArray("skus").add(c);
            }
            goods.add(line);
        }
        if ("2".equals(r.p("status")))
            for (JsonElement line : goods)
                for (JsonElement c : line.getAsJsonObject().getAsJsonArray("skus"))
                    sku(good(r.visitId(), Db.str(line.getAsJsonObject(), "num_iid")), Db.str(c.getAsJsonObject(), "sku_id"))
                            .add("stock", c.getAsJsonObject().get("check_num"));
        if (!s.has("id")) {
            s.addProperty("id", db.nextId());
            s.addProperty("visit_id", r.visitId());
            s.addProperty("note", "");
            s.addProperty("days_ago", 0);
            db.list("stocktakes").add(s);
        }
        s.addProperty("status", Integer.parseInt(r.p("status")));
        s.addProperty("modified_days_ago", 0);
        s.add("goods", goods);
        return ok("300", null);
    }

    /** Deletes a sheet. */
    private JsonObject delete(Req r) {
        JsonObject s = sheet(r);
        if (s == null) return fail("301", "盘点单不存在");
        db.list("stocktakes").remove(s);
        return ok("300", null);
    }

    /** A product's SKUs other than those in sku_str, to add to a count. */
    private JsonObject skusToAdd(Req r) {
        JsonObject g = good(r.visitId(), r.p("num_iid"));
        if (g == null) return fail("301", "商品不存在");
        List<String> have = Arrays.asList(r.p("sku_str").split(","));
        JsonArray out = new JsonArray();
        for (JsonElement k : g.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject();
            if (have.contains(Db.str(sku, "sku_id"))) continue;
            JsonObject o = skuRow(g, sku, sku.get("stock").getAsInt());
            o.addProperty("check_num", sku.get("stock").getAsInt());
            out.add(o);
        }
        return ok("200", out);
    }
}
