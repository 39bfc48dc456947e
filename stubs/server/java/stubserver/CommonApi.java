package stubserver;

import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Lists several areas read: the user's stores and suppliers (with the goods count and money of their purchase lines). */
public class CommonApi {
    private final Db db;

    private CommonApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        CommonApi a = new CommonApi(s.db);
        s.on("/ajy/appN_shopManage", a::shopManage);
        s.on("/ajy/api/base/storeList", a::storeList);
        s.on("/ajy/api/base/provider/list", a::providers);
    }

    /** The user's items of a top-level list. */
    static JsonArray mine(Db db, String list, String visitId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.list(list))
            if (visitId.equals(Db.str(e.getAsJsonObject(), "visit_id"))) out.add(e);
        return out;
    }

    private JsonObject shopManage(Req r) {
        JsonObject d = new JsonObject();
        d.add("list", mine(db, "shops", r.visitId()));
        return ok("200", d);
    }

    private JsonObject storeList(Req r) {
        return ok("200", mine(db, "shops", r.visitId()));
    }

    private JsonObject providers(Req r) {
        JsonArray out = new JsonArray();
        String key = r.p("search_keu");
        for (JsonElement e : mine(db, "suppliers", r.visitId())) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (!key.isEmpty() && !Db.str(s, "provider").contains(key)) continue;
            long num = 0, cents = 0;
            for (JsonElement p : mine(db, "purchases", r.visitId()))
                for (JsonElement l : p.getAsJsonObject().getAsJsonArray("lines"))
                    if (Db.str(l.getAsJsonObject(), "provider_id").equals(Db.str(s, "id"))) {
                        num += l.getAsJsonObject().get("num").getAsLong();
                        cents += l.getAsJsonObject().get("total_price").getAsLong();
                    }
            s.addProperty("total_num", num);
            s.addProperty("total_price", PurchaseApi.yuan(new JsonPrimitive(cents)));
            out.add(s);
        }
        return ok("200", out);
    }
}
