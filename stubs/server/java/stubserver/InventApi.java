package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods management: unified (main) goods of "goods", per-store goods of "store_goods"
 * bound to a main good by main_num_iid ("" = not bound), and SKU merges (a sku's "merged_into").
 */
public class InventApi {
    static final int PAGE = 10;
    private final Db db;

    private InventApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        InventApi a = new InventApi(s.db);
        s.on("/ajy/ajy_app_item/index", a::notUnified);
        s.on("/ajy/ajy_app_item/app_item_unified", a::unified);
        s.on("/ajy/ajy_bind_item/select_remove_item", a::selectRemove);
        s.on("/ajy/ajy_app_item/select_special_import", a::importStores);
        s.on("/ajy/ajy_bind_item/bind_item", a::bind);
        s.on("/ajy/ajy_bind_item/remove_bind_item", a::removeBind);
        s.on("/ajy/ajy_app_item/delete_bind_item", a::deleteMain);
        s.on("/ajy/ajy_app_item/app_item_import", a::importGoods);
        s.on("/ajy/appN_stock_item/index", a::oldList);
        s.on("/ajy/appN_stock_item/select_item", a::oldSelect);
        s.on("/ajy/appN_stock_item/insert_item", a::oldMatch);
        s.on("/ajy/appN_stock_item/remove_item_bind", a::oldRemove);
        s.on("/ajy/appN_stock_sku/index", a::skus);
        s.on("/ajy/appN_stock_sku/select_sku", a::mergeSkus);
        s.on("/ajy/appN_stock_sku/remove_sku", a::unmergeSkus);
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(t.trim());
        return out;
    }

    static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static JsonArray slice(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) out.add(rows.get(i));
        return out;
    }

    static boolean matches(JsonObject o, String search, String... fields) {
        if (search.isEmpty()) return true;
        for (String f : fields) if (Db.str(o, f).contains(search)) return true;
        return false;
    }

    private JsonObject main(Req r, String numIid) {
        return db.find("goods", "visit_id", r.visitId(), "num_iid", numIid);
    }

    private JsonObject storeGood(Req r, String numIid) {
        return db.find("store_goods", "visit_id", r.visitId(), "num_iid", numIid);
    }

    private List<JsonObject> all(Req r, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, list, r.visitId())) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> bound(Req r, String mainNumIid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : all(r, "store_goods")) if (Db.str(g, "main_num_iid").equals(mainNumIid)) out.add(g);
        return out;
    }

    /** A per-store good as the lists show it, with its shop. */
    private JsonObject storeRow(Req r, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"num_iid", "outer_id", "input_str", "pic_url", "title", "special_id"}) o.addProperty(f, Db.str(g, f));
        JsonObject shop = db.find("shops", "visit_id", r.visitId(), "special_id", Db.str(g, "special_id"));
        o.addProperty("plat_from", shop == null ? "" : Db.str(shop, "plat_from"));
        o.addProperty("shop_name", shop == null ? "" : Db.str(shop, "shop_name"));
        return o;
    }

    /** A unified good as the lists show it: num = its bound store goods, stock_num = its skus' stock. */
    private JsonObject mainRow(Req r, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"num_iid", "title", "abbreviation", "pic_url"}) o.addProperty(f, Db.str(g, f));
        int stock = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) stock += s.getAsJsonObject().get("stock").getAsInt();
        o.addProperty("stock_num", String.valueOf(stock));
        o.addProperty("num", String.valueOf(bound(r, Db.str(g, "num_iid")).size()));
        return o;
    }

    /** Makes a unified good of a per-store good (one SKU, no stock yet) and binds it. */
    private void importGood(Req r, JsonObject sg) {
        JsonObject g = new JsonObject();
        g.addProperty("visit_id", r.visitId());
        g.addProperty("num_iid", db.nextId());
        for (String f : new String[]{"title", "outer_id", "input_str", "pic_url"}) g.addProperty(f, Db.str(sg, f));
        g.addProperty("abbreviation", Db.str(sg, "title"));
        g.addProperty("provider_id", "");
        JsonObject sku = new JsonObject();
        sku.addProperty("sku_id", db.nextId());
        sku.addProperty("properties_name", "");
        sku.addProperty("outer_id", Db.str(sg, "outer_id"));
        for (String f : new String[]{"stock", "price", "cost", "lower_limit", "upper_limit"}) sku.addProperty(f, 0);
        JsonArray skus = new JsonArray();
        skus.add(sku);
        g.add("skus", skus);
        db.list("goods").add(g);
        sg.addProperty("main_num_iid", Db.str(g, "num_iid"));
    }

    private JsonObject notUnified(Req r) {
        List<String> shops = new ArrayList<>();
        for (String id : csv(r.p("special_id")))
            if (db.find("shops", "visit_id", r.visitId(), "special_id", id) != null) shops.add(id);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : all(r, "store_goods"))
            if (Db.str(g, "main_num_iid").isEmpty() && (shops.isEmpty() || shops.contains(Db.str(g, "special_id")))
                    && matches(g, r.p("search"), "title", "outer_id", "input_str")) rows.add(storeRow(r, g));
        return ok("200", slice(rows, page(r)));
    }

    private JsonObject unified(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : all(r, "goods"))
            if (matches(g, r.p("search"), "title", "abbreviation", "outer_id")) rows.add(mainRow(r, g));
        return ok("200", slice(rows, page(r)));
    }

    private JsonObject selectRemove(Req r) {
        JsonObject g = main(r, r.p("main_num_iid"));
        if (g == null) return fail("400", "商品不存在");
        JsonObject o = mainRow(r, g);
        JsonArray child = new JsonArray();
        for (JsonObject sg : bound(r, Db.str(g, "num_iid"))) child.add(storeRow(r, sg));
        o.add("child", child);
        JsonArray data = new JsonArray();
        data.add(o);
        return ok("200", data);
    }

    /** The user's shops; is_deal 1 once every good of the shop is bound to a unified good. */
    private JsonObject importStores(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject shop : all(r, "shops")) {
            int goods = 0, open = 0;
            for (JsonObject g : all(r, "store_goods"))
                if (Db.str(g, "special_id").equals(Db.str(shop, "special_id"))) {
                    goods++;
                    if (Db.str(g, "main_num_iid").isEmpty()) open++;
                }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"special_id", "shop_name", "plat_from"}) o.addProperty(f, Db.str(shop, f));
            o.addProperty("is_deal", goods > 0 && open == 0 ? 1 : 0);
            out.add(o);
        }
        return ok("200", out);
    }

    /**
     * Binds per-store goods to main_num_iid: a unified good ("300"), or a per-store good that
     * first becomes a unified good of its own ("200").
     */
    private JsonObject bind(Req r) {
        JsonObject g = main(r, r.p("main_num_iid"));
        JsonObject first = g == null ? storeGood(r, r.p("main_num_iid")) : null;
        if (g == null && first == null) return fail("400", "商品不存在");
        List<JsonObject> goods = new ArrayList<>();
        for (String id : csv(r.p("num_iid"))) {
            JsonObject sg = storeGood(r, id);
            if (sg == null) return fail("400", "商品不存在");
            goods.add(sg);
        }
        if (first != null) importGood(r, first);
        String target = g != null ? Db.str(g, "num_iid") : Db.str(first, "main_num_iid");
        for (JsonObject sg : goods) sg.addProperty("main_num_iid", target);
        return ok(g != null ? "300" : "200", null);
    }

    private JsonObject removeBind(Req r) {
        for (String id : csv(r.p("num_iid"))) {
            JsonObject sg = storeGood(r, id);
            if (sg != null) sg.addProperty("main_num_iid", "");
        }
        return ok("300", null);
    }

    private JsonObject deleteMain(Req r) {
        JsonObject g = main(r, r.p("main_num_iid"));
        if (g == null) return fail("400", "商品不存在");
        for (JsonObject sg : bound(r, Db.str(g, "num_iid"))) sg.addProperty("main_num_iid", "");
        db.list("goods").remove(g);
        return ok("200", null);
    }

    /** Imports chosen per-store goods (item, "200") or every unbound good of chosen shops (special_id, "300"). */
    private JsonObject importGoods(Req r) {
        List<String> shops = csv(r.p("special_id"));
        List<String> items = csv(r.p("item"));
        for (JsonObject sg : all(r, "store_goods"))
            if (Db.str(sg, "main_num_iid").isEmpty()
                    && (items.contains(Db.str(sg, "num_iid")) || shops.contains(Db.str(sg, "special_id")))) importGood(r, sg);
        return ok(shops.isEmpty() ? "200" : "300", null);
    }

    /** The old cloud-inventory rows: unified goods with bound goods (is_main "1") and unbound goods ("0"). */
    private List<JsonObject> oldRows(Req r, List<String> ids, boolean children) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : all(r, "goods")) {
            List<JsonObject> kids = bound(r, Db.str(g, "num_iid"));
            if (kids.isEmpty() || ids != null && !ids.contains(Db.str(g, "num_iid"))) continue;
            JsonObject o = storeRow(r, kids.get(0));
            for (String f : new String[]{"num_iid", "title", "outer_id", "input_str", "pic_url"}) o.addProperty(f, Db.str(g, f));
            o.addProperty("bind_num", String.valueOf(kids.size()));
            o.addProperty("is_main", "1");
            if (children) {
                JsonArray child = new JsonArray();
                for (JsonObject k : kids) {
                    JsonObject c = storeRow(r, k);
                    c.addProperty("is_main", "0");
                    child.add(c);
                }
                o.add("child", child);
            }
            rows.add(o);
        }
        for (JsonObject sg : all(r, "store_goods")) {
            if (!Db.str(sg, "main_num_iid").isEmpty() || ids != null && !ids.contains(Db.str(sg, "num_iid"))) continue;
            JsonObject o = storeRow(r, sg);
            o.addProperty("bind_num", "0");
            o.addProperty("is_main", "0");
            rows.add(o);
        }
        return rows;
    }

    private JsonObject oldList(Req r) {
        List<String> shops = csv(r.p("special_id"));
        shops.remove("0");
        String status = r.p("item_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : oldRows(r, null, false)) {
            boolean main = "1".equals(Db.str(o, "is_main"));
            if (("1".equals(status) && !main) || ("2".equals(status) && main)) continue;
            if (!shops.isEmpty() && !shops.contains(Db.str(o, "special_id"))) continue;
            rows.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("num", rows.size());
        d.add("list", slice(rows, page(r)));
        return ok("200", d);
    }

    private JsonObject oldSelect(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject o : oldRows(r, csv(r.p("item_str")), true)) list.add(o);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok("200", d);
    }

    /** Matches the chosen rows: all bound goods join the first chosen unified good, or the first good becomes one. */
    private JsonObject oldMatch(Req r) {
        List<String> ids = csv(r.p("item_str"));
        String target = null;
        for (String id : ids) if (target == null && main(r, id) != null) target = id;
        List<JsonObject> goods = new ArrayList<>();
        for (String id : ids) {
            if (main(r, id) != null) {
                if (!id.equals(target)) goods.addAll(bound(r, id));
            } else if (storeGood(r, id) != null) goods.add(storeGood(r, id));
        }
        if (goods.isEmpty()) return fail("400", "请选择商品");
        if (target == null) {
            importGood(r, goods.get(0));
            target = Db.str(goods.get(0), "main_num_iid");
        }
        for (JsonObject sg : goods) sg.addProperty("main_num_iid", target);
        return ok("200", null);
    }

    private JsonObject oldRemove(Req r) {
        for (String id : csv(r.p("item_str"))) {
            JsonObject sg = storeGood(r, id);
            if (sg != null) sg.addProperty("main_num_iid", "");
        }
        return ok("200", null);
    }

    private JsonObject skuRow(JsonObject g, JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("num_iid", Db.str(g, "num_iid"));
        o.addProperty("sku_id", Db.str(s, "sku_id"));
        o.addProperty("outer_id", Db.str(s, "outer_id"));
        o.addProperty("input_str", Db.str(g, "input_str"));
        o.addProperty("cloud_stock", Db.str(s, "stock"));
        o.addProperty("properties_name", Db.str(s, "properties_name"));
        o.addProperty("is_main", "1");
        o.addProperty("special_id", "");
        o.addProperty("plat_from", "");
        o.add("child", new JsonArray());
        return o;
    }

    /** A unified good with its bound goods, and its SKUs with merged SKUs nested under the one they joined. */
    private JsonObject skus(Req r) {
        JsonObject g = main(r, r.p("main_num_iid"));
        if (g == null) return fail("400", "商品不存在");
        JsonObject item = storeRow(r, g);
        List<JsonObject> kids = bound(r, Db.str(g, "num_iid"));
        if (!kids.isEmpty()) item = storeRow(r, kids.get(0));
        for (String f : new String[]{"num_iid", "title", "outer_id", "input_str", "pic_url"}) item.addProperty(f, Db.str(g, f));
        item.addProperty("bind_num", String.valueOf(kids.size()));
        item.addProperty("is_main", "1");
        JsonArray child = new JsonArray();
        for (JsonObject k : kids) {
            JsonObject c = storeRow(r, k);
            c.addProperty("bind_num", "0");
            c.addProperty("is_main", "0");
            child.add(c);
        }
        item.add("child", child);
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (!Db.str(s, "merged_into").isEmpty()) continue;
            JsonObject row = skuRow(g, s);
            for (JsonElement m : g.getAsJsonArray("skus"))
                if (Db.str(m.getAsJsonObject(), "merged_into").equals(Db.str(s, "sku_id")))
                    row.getAsJsonArray("child").add(skuRow(g, m.getAsJsonObject()));
            skus.add(row);
        }
        JsonObject sku = new JsonObject();
        sku.add(Db.str(g, "num_iid"), skus);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject list = new JsonObject();
        list.add("item", items);
        list.add("sku", sku);
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok("200", d);
    }

    private List<JsonObject> skusById(Req r, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : all(r, "goods"))
            for (JsonElement e : g.getAsJsonArray("skus"))
                if (ids.contains(Db.str(e.getAsJsonObject(), "sku_id"))) out.add(e.getAsJsonObject());
        return out;
    }

    /** Merges the chosen SKUs into the first of them. */
    private JsonObject mergeSkus(Req r) {
        List<String> ids = csv(r.p("sku_str"));
        List<JsonObject> skus = skusById(r, ids);
        if (skus.size() < 2) return fail("400", "请选择至少两个SKU");
        for (JsonObject s : skus.subList(1, skus.size())) s.addProperty("merged_into", Db.str(skus.get(0), "sku_id"));
        return ok("300", null);
    }

    private JsonObject unmergeSkus(Req r) {
        List<String> ids = csv(r.p("sku_str"));
        for (JsonObject g : all(r, "goods"))
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject s = e.getAsJsonObject();
                if (ids.contains(Db.str(s, "sku_id")) || ids.contains(Db.str(s, "merged_into"))) s.remove("merged_into");
            }
        return ok("300", null);
    }
}
