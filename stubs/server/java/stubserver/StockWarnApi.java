package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stock warnings: goods having a SKU whose stock lies outside its bounds. */
public class StockWarnApi {
    static final int PAGE = 10;
    private final Db db;

    private StockWarnApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        s.on("/ajy/api/stockRefer/alert", new StockWarnApi(s.db)::alert);
    }

    /** status 0 = any side, 1 = below the lower bound, 3 = above the upper bound. */
    private JsonObject alert(Req r) {
        String status = r.p("status").isEmpty() ? "0" : r.p("status");
        boolean enabledOnly = !"false".equals(r.p("is_enable"));
        JsonArray found = new JsonArray();
        for (JsonElement e : CommonApi.mine(db, "goods", r.visitId())) {
            JsonObject g = e.getAsJsonObject();
            if (!Db.str(g, "title").contains(r.p("title")) || !Db.str(g, "input_str").contains(r.p("input_str"))) continue;
            JsonArray skus = new JsonArray();
            boolean warned = false;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                JsonObject sku = k.getAsJsonObject();
                if (enabledOnly && sku.has("warn_enable") && !sku.get("warn_enable").getAsBoolean()) continue;
                int stock = sku.get("stock").getAsInt();
                boolean low = stock < sku.get("lower_limit").getAsInt(), high = stock > sku.get("upper_limit").getAsInt();
                warned |= "1".equals(status) ? low : "3".equals(status) ? high : low || high;
                JsonObject o = new JsonObject();
                for (String f : new String[] {"sku_id", "properties_name", "lower_limit", "upper_limit"}) o.addProperty(f, Db.str(sku, f));
                o.addProperty("number", String.valueOf(stock));
                skus.add(o);
            }
            if (!warned) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[] {"num_iid", "title", "input_str", "pic_url"}) o.addProperty(f, Db.str(g, f));
            o.add("sku_list", skus);
            found.add(o);
        }
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) out.add(found.get(i));
        return out.size() == 0 ? fail("204", "暂无数据") : ok("200", out);
    }
}
