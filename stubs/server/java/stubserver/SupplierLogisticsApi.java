package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Suppliers (their list is in CommonApi) and logistics companies with their networks, per user. */
public class SupplierLogisticsApi {
    private static final String[][] PROVIDER_FIELDS = {{"pro_name", "provider"}, {"pro_user", "linkman_name"},
            {"pro_phone", "phone"}, {"pro_area", "address"}, {"pro_qq", "qq"}};
    private static final String LOG = "/ajy/appN_app_logistics/";
    private final Db db;

    private SupplierLogisticsApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        SupplierLogisticsApi a = new SupplierLogisticsApi(s.db);
        s.on("/ajy/api/base/provider/create", a::createProvider);
        s.on("/ajy/api/base/provider/update", a::updateProvider);
        s.on("/ajy/api/base/provider/delete", a::deleteProvider);
        s.on(LOG + "logistics_list", a::logisticsList);
        s.on(LOG + "logistics_info", a::logisticsInfo);
        s.on(LOG + "create_logistics", a::createLogistics);
        s.on(LOG + "update_logistics", a::updateLogistics);
        s.on(LOG + "delete_logistics", a::deleteLogistics);
        s.on(LOG + "create_network", a::createNetwork);
        s.on(LOG + "update_network", a::updateNetwork);
        s.on(LOG + "delete_network", a::deleteNetwork);
    }

    private JsonObject provider(Req r) {
        return db.find("suppliers", "visit_id", r.visitId(), "id", r.p("id"));
    }

    /** Why the provider fields cannot be stored for this supplier (null for a new one), or null when they can. */
    private String refuse(Req r, JsonObject self) {
        String name = r.p("pro_name").trim();
        if (name.isEmpty()) return "供应商名称不能为空";
        JsonObject same = db.find("suppliers", "visit_id", r.visitId(), "provider", name);
        return same != null && same != self ? "供应商已存在" : null;
    }

    private static void setProvider(JsonObject s, Req r) {
        for (String[] f : PROVIDER_FIELDS) s.addProperty(f[1], r.p(f[0]).trim());
    }

    private JsonObject createProvider(Req r) {
        String why = refuse(r, null);
        if (why != null) return fail("202", why);
        JsonObject s = new JsonObject();
        s.addProperty("visit_id", r.visitId());
        s.addProperty("id", db.nextId());
        setProvider(s, r);
        db.list("suppliers").add(s);
        return reply("201", "添加成功", null);
    }

    private JsonObject updateProvider(Req r) {
        JsonObject s = provider(r);
        if (s == null) return fail("404", "供应商不存在");
        String why = refuse(r, s);
        if (why != null) return fail("202", why);
        setProvider(s, r);
        return reply("201", "修改成功", null);
    }

    private JsonObject deleteProvider(Req r) {
        JsonObject s = provider(r);
        if (s == null) return fail("404", "供应商不存在");
        db.list("suppliers").remove(s);
        return reply("205", "删除成功", null);
    }

    private JsonObject company(Req r) {
        return db.find("logistics", "visit_id", r.visitId(), "id", r.p("id"));
    }

    /** The user's company holding the network, and the network, or null. */
    private JsonObject[] network(Req r) {
        for (JsonElement c : CommonApi.mine(db, "logistics", r.visitId()))
            for (JsonElement n : networks(c.getAsJsonObject()))
                if (r.p("network_id").equals(Db.str(n.getAsJsonObject(), "network_id")))
                    return new JsonObject[] {c.getAsJsonObject(), n.getAsJsonObject()};
        return null;
    }

    private static JsonArray networks(JsonObject company) {
        if (!company.has("networks")) company.add("networks", new JsonArray());
        return company.getAsJsonArray("networks");
    }

    private JsonObject addNetwork(JsonObject company, JsonObject given) {
        JsonObject n = new JsonObject();
        n.addProperty("network_id", db.nextId());
        for (String f : new String[] {"network_name", "phone", "address"}) n.addProperty(f, Db.str(given, f));
        networks(company).add(n);
        return n;
    }

    private static JsonObject fields(Req r, String... names) {
        JsonObject o = new JsonObject();
        for (String f : names) o.addProperty(f, r.p(f));
        return o;
    }

    private JsonObject logisticsList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : CommonApi.mine(db, "logistics", r.visitId())) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", Db.str(c, "id"));
            o.addProperty("logistics_name", Db.str(c, "logistics_name"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok("200", d);
    }

    private JsonObject logisticsInfo(Req r) {
        JsonObject c = company(r);
        if (c == null) return fail("404", "物流不存在");
        JsonObject d = new JsonObject();
        for (String f : new String[] {"logistics_name", "freight", "url"}) d.addProperty(f, Db.str(c, f));
        d.add("network_list", networks(c).deepCopy());
        return ok("200", d);
    }

    private JsonObject createLogistics(Req r) {
        if (r.p("logistics_name").trim().isEmpty()) return fail("301", "物流名称不能为空");
        JsonArray given = r.p("network_json").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("network_json")).getAsJsonArray();
        JsonObject c = fields(r, "logistics_name", "freight", "url");
        c.addProperty("visit_id", r.visitId());
        c.addProperty("id", db.nextId());
        for (JsonElement n : given) addNetwork(c, n.getAsJsonObject());
        db.list("logistics").add(c);
        return reply("300", "添加成功", null);
    }

    private JsonObject updateLogistics(Req r) {
        JsonObject c = company(r);
        if (c == null) return fail("404", "物流不存在");
        if (r.p("logistics_name").trim().isEmpty()) return fail("301", "物流名称不能为空");
        for (String f : new String[] {"logistics_name", "freight", "url"}) c.addProperty(f, r.p(f));
        return reply("300", "修改成功", null);
    }

    private JsonObject deleteLogistics(Req r) {
        JsonObject c = company(r);
        if (c == null) return fail("404", "物流不存在");
        db.list("logistics").remove(c);
        return reply("300", "删除成功", null);
    }

    private JsonObject createNetwork(Req r) {
        JsonObject c = company(r);
        if (c == null) return fail("404", "物流不存在");
        if (r.p("network_name").trim().isEmpty()) return fail("301", "网点名称不能为空");
        addNetwork(c, fields(r, "network_name", "phone", "address"));
        return reply("300", "添加成功", null);
    }

    private JsonObject updateNetwork(Req r) {
        JsonObject[] cn = network(r);
        if (cn == null) return fail("404", "网点不存在");
        if (r.p("network_name").trim().isEmpty()) return fail("301", "网点名称不能为空");
        for (String f : new String[] {"network_name", "phone", "address"}) cn[1].addProperty(f, r.p(f));
        return reply("300", "修改成功", null);
    }

    private JsonObject deleteNetwork(Req r) {
        JsonObject[] cn = network(r);
        if (cn == null) return fail("404", "网点不存在");
        networks(cn[0]).remove(cn[1]);
        return reply("300", "删除成功", null);
    }
}
