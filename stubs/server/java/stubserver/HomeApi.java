package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Home summary: the user's sales and orders of a period against the period before, and the value of the stock. */
public class HomeApi {
    private final Db db;

    private HomeApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        s.on("/ajy/appN_index", new HomeApi(s.db)::index);
    }

    private JsonObject index(Req r) {
        JsonObject u = db.userByVisitId(r.visitId());
        if (u == null || !Db.str(u, "token").equals(r.p("token"))) return fail("121", "登录已失效，请重新登录");
        int days = "3".equals(r.p("date")) ? 30 : "2".equals(r.p("date")) ? 7 : 1;
        Map<String, JsonObject> skus = new HashMap<>();
        long value = 0, cost = 0;
        for (JsonElement g : CommonApi.mine(db, "goods", r.visitId()))
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("skus")) {
                JsonObject k = e.getAsJsonObject();
                skus.put(Db.str(k, "sku_id"), k);
                value += k.get("stock").getAsLong() * k.get("price").getAsLong();
                cost += k.get("stock").getAsLong() * k.get("cost").getAsLong();
            }
        long sale = 0, before = 0, ship = 0;
        int all = 0, waiting = 0;
        for (JsonElement e : CommonApi.mine(db, "orders", r.visitId())) {
            JsonObject o = e.getAsJsonObject();
            int ago = o.get("days_ago").getAsInt();
            String status = Db.str(o, "status");
            // unpaid (1), refunded (8) and closed (9) orders sell nothing; shipped ones (5, 7) send out goods and presents at cost
            boolean sold = !"1".equals(status) && !"8".equals(status) && !"9".equals(status);
            long amount = sold ? sum(o, "goods", skus, "price") : 0;
            if (ago >= days && ago < 2 * days) before += amount;
            if (ago >= days) continue;
            all++;
            sale += amount;
            if ("4".equals(status)) waiting++;
            if ("5".equals(status) || "7".equals(status)) ship += sum(o, "goods", skus, "cost") + sum(o, "presents", skus, "cost");
        }
        JsonObject d = new JsonObject();
        d.addProperty("sale", sale);
        d.addProperty("compare", before == 0 ? "0" : String.format(Locale.ROOT, "%.2f", (sale - before) * 100.0 / before));
        d.addProperty("all_order", all);
        d.addProperty("wait_send_order", waiting);
        d.addProperty("stock_value", value);
        d.addProperty("stock_cost", cost);
        d.addProperty("stock_ship", ship);
        d.addProperty("message_flag", false);
        d.add("shop_list", CommonApi.mine(db, "shops", r.visitId()));
        return ok("200", d);
    }

    private static long sum(JsonObject order, String lines, Map<String, JsonObject> skus, String field) {
        long n = 0;
        for (JsonElement e : order.getAsJsonArray(lines)) {
            JsonObject l = e.getAsJsonObject(), k = skus.get(Db.str(l, "sku_id"));
            if (k != null) n += l.get("num").getAsLong() * k.get(field).getAsLong();
        }
        return n;
    }
}
