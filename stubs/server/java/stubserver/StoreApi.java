package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores: delete, the platforms to authorise with a plain stand-in of a platform's sign-in pages,
 * and the stock sync (update, check_sync; one of the user's stores is read per check).
 */
public class StoreApi {
    static final String CHECK = "author_success";
    private final Db db;

    private StoreApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        StoreApi a = new StoreApi(s.db);
        s.on("/ajy/appN_shopManage/delete_shop", a::deleteShop);
        s.on("/ajy/appN_shopManage/shopEmpower_index", a::empower);
        s.on("/ajy/appN_shopManage/authorize", a::authorize);
        s.on("/ajy/appN_shopManage/grant", a::grant);
        s.on("/ajy/appN_shopManage/" + CHECK, a::granted);
        s.on("/ajy/appN_update_stock/update", a::update);
        s.on("/ajy/appN_update_stock/check_sync", a::checkSync);
    }

    private JsonObject user(Req r) {
        JsonObject u = db.userByToken(r.p("token"));
        return u != null && r.visitId().equals(Db.str(u, "visit_id")) ? u : null;
    }

    private JsonObject deleteShop(Req r) {
        if (user(r) == null) return fail("121", "登录已失效");
        JsonObject shop = db.find("shops", "visit_id", r.visitId(), "id", r.p("id"), "special_id", r.p("special_id"));
        if (shop == null) return fail("101", "店铺不存在");
        db.list("shops").remove(shop);
        return ok("300", null);
    }

    private JsonObject empower(Req r) {
        if (user(r) == null) return fail("121", "登录已失效");
        JsonObject platforms = new JsonObject();
        JsonArray bound = new JsonArray();
        JsonArray mine = CommonApi.mine(db, "shops", r.visitId());
        for (JsonElement e : db.list("platforms")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            String id = Db.str(p, "id");
            o.addProperty("id", id);
            o.addProperty("name", Db.str(p, "name"));
            o.addProperty("url", p.get("open").getAsBoolean()
                    ? "http://main.example/ajy/appN_shopManage/authorize?plat_from=" + id + "&visit_id=" + r.visitId() : "#");
            o.addProperty("url2", "");
            o.addProperty("mCheckUrl", CHECK);
            platforms.add(id, o);
            int n = 0;
            for (JsonElement s : mine) if (id.equals(Db.str(s.getAsJsonObject(), "plat_from"))) n++;
            if (n > 0) {
                JsonObject b = new JsonObject();
                b.addProperty("num", String.valueOf(n));
                b.addProperty("plat_from", id);
                bound.add(b);
            }
        }
        JsonObject d = new JsonObject();
        d.add("author_emnu", platforms);
        d.add("bind_static_ary", bound);
        return ok("200", d);
    }

    /** The platform's sign-in page: the shop to bind, and a button that grants access. */
    private JsonElement authorize(Req r) {
        JsonObject p = db.find("platforms", "id", r.p("plat_from"));
        if (p == null || db.userByVisitId(r.visitId()) == null) return new JsonPrimitive("<p>无效的授权请求</p>");
        return new JsonPrimitive("<h3>" + Db.str(p, "name") + "授权</h3><form action=\"/ajy/appN_shopManage/grant\">"
                + "<input type=\"hidden\" name=\"plat_from\" value=\"" + r.p("plat_from") + "\">"
                + "<input type=\"hidden\" name=\"visit_id\" value=\"" + r.visitId() + "\">"
                + "<input name=\"shop_name\" placeholder=\"店铺名\"><button>同意授权</button></form>");
    }

    /** The sign-in form's answer: a refusal page here, or the new shop and a redirect to the check URL. */
    private JsonElement grant(Req r) {
        JsonObject p = db.find("platforms", "id", r.p("plat_from"));
        if (p == null || db.userByVisitId(r.visitId()) == null || r.p("shop_name").isEmpty())
            return new JsonPrimitive("<p>授权失败</p>");
        JsonObject shop = new JsonObject();
        shop.addProperty("visit_id", r.visitId());
        shop.addProperty("id", db.nextId());
        shop.addProperty("special_id", db.nextId());
        shop.addProperty("shop_name", r.p("shop_name"));
        shop.addProperty("plat_from", r.p("plat_from"));
        shop.addProperty("name", Db.str(p, "name"));
        db.list("shops").add(shop);
        r.redirect = "http://main.example/ajy/appN_shopManage/" + CHECK + "?id=" + Db.str(shop, "id") + "&visit_id=" + r.visitId();
        return new JsonPrimitive("");
    }

    private JsonElement granted(Req r) {
        JsonObject shop = db.find("shops", "visit_id", r.visitId(), "id", r.p("id"));
        return new JsonPrimitive(shop == null ? "<p>无效的授权请求</p>" : "<p>" + Db.str(shop, "shop_name") + " 授权成功</p>");
    }

    private JsonObject update(Req r) {
        if (user(r) == null) return fail("121", "登录已失效");
        db.map("syncs").addProperty(r.visitId(), 0);
        return ok("300", null);
    }

    private JsonObject checkSync(Req r) {
        JsonObject u = user(r);
        if (u == null) return fail("121", "登录已失效");
        JsonElement read = db.map("syncs").get(r.visitId());
        if (read == null) return fail("404", "没有同步任务");
        int n = read.getAsInt() + 1;
        if (n < CommonApi.mine(db, "shops", r.visitId()).size()) {
            db.map("syncs").addProperty(r.visitId(), n);
            return fail("201", "同步中");
        }
        db.map("syncs").remove(r.visitId());
        u.addProperty("last_sync", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject d = new JsonObject();
        d.addProperty("time", Db.str(u, "last_sync"));
        return ok("200", d);
    }
}
