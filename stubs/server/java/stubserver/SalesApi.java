package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sales orders (list and detail) and return orders, computed from the orders, goods and refunds. */
public class SalesApi {
    static final int PAGE = 10;
    private final Db db;
    private final LocalDate today = LocalDate.now();

    private SalesApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        SalesApi a = new SalesApi(s.db);
        s.on("/ajy/api/order/orderList", a::orderList);
        s.on("/ajy/api/order/orderDetail", a::orderDetail);
        s.on("/ajy/appN_sale/refund", a::refunds);
    }

    /** The app sends an unset filter as "", "null" or "0". */
    private static boolean set(String v) {
        return !v.isEmpty() && !"null".equals(v) && !"0".equals(v);
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsInt() : 0;
    }

    static String yuan(long cents) {
        return String.format("%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    private String day(JsonObject o) {
        return today.minusDays(num(o, "days_ago")).toString();
    }

    private JsonObject goods(String numIid) {
        return db.find("goods", "num_iid", numIid);
    }

    private JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus"))
            if (skuId.equals(Db.str(e.getAsJsonObject(), "sku_id"))) return e.getAsJsonObject();
        return new JsonObject();
    }

    /** Sum over an order's lines of num times the sku's price or cost. */
    private long sum(JsonObject order, String lines, String field) {
        long total = 0;
        for (JsonElement e : order.getAsJsonArray(lines)) {
            JsonObject l = e.getAsJsonObject();
            total += (long) num(l, "num") * num(sku(goods(Db.str(l, "num_iid")), Db.str(l, "sku_id")), field);
        }
        return total;
    }

    private long payment(JsonObject o) {
        return sum(o, "goods", "price") + num(o, "postage");
    }

    private long profit(JsonObject o) {
        long fees = 0;
        for (String f : new String[] {"postage", "commission_fee", "credit_card_fee", "cod_fee", "taoke_fee"}) fees += num(o, f);
        return payment(o) - sum(o, "goods", "cost") - sum(o, "presents", "cost") - fees;
    }

    private String shopName(JsonObject o) {
        JsonObject shop = db.find("shops", "special_id", Db.str(o, "special_id"));
        return shop == null ? "" : Db.str(shop, "shop_name");
    }

    private JsonObject orderList(Req r) {
        List<String> stores = set(r.p("store_id_array")) ? Arrays.asList(r.p("store_id_array").replaceAll("[\\[\\] ]", "").split(",")) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "orders", r.visitId())) {
            JsonObject o = e.getAsJsonObject();
            String day = day(o);
            if (stores != null && !stores.contains(Db.str(o, "special_id"))
                    || set(r.p("order_status")) && !r.p("order_status").equals(Db.str(o, "status"))
                    || set(r.p("order_flag")) && !r.p("order_flag").equals(Db.str(o, "flag"))
                    || set(r.p("start_time")) && day.compareTo(r.p("start_time").substring(0, 10)) < 0
                    || set(r.p("end_time")) && day.compareTo(r.p("end_time").substring(0, 10)) > 0
                    || set(r.p("tid_search")) && !Db.str(o, "tid").contains(r.p("tid_search"))
                    || set(r.p("buyer_search")) && !Db.str(o, "buyer_nick").contains(r.p("buyer_search"))) continue;
            found.add(o);
        }
        found.sort((a, b) -> num(a, "days_ago") - num(b, "days_ago"));
        int page = set(r.p("page")) ? Integer.parseInt(r.p("page")) : 1;
        JsonArray rows = new JsonArray();
        for (JsonObject o : found.subList(Math.min((page - 1) * PAGE, found.size()), Math.min(page * PAGE, found.size()))) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"tid", "visit_id", "buyer_nick", "status", "special_id"}) row.addProperty(f, Db.str(o, f));
            row.addProperty("created", day(o) + " 10:00:00");
            int n = 0;
            for (JsonElement l : o.getAsJsonArray("goods")) n += num(l.getAsJsonObject(), "num");
            row.addProperty("total_num", String.valueOf(n));
            row.addProperty("payment", String.valueOf(payment(o)));
            row.addProperty("profit", String.valueOf(profit(o)));
            row.addProperty("self_tag", "2".equals(Db.str(o, "flag")) ? "1" : "0");
            row.addProperty("shop_name", shopName(o));
            rows.add(row);
        }
        if (rows.size() == 0) return fail("204", "暂无数据");
        JsonObject d = new JsonObject();
        d.add("order_list", rows);
        return ok("200", d);
    }

    /** One order line as the detail shows it; money in yuan. */
    private JsonObject line(JsonObject l, String numKey, String moneyKey, String priceField) {
        JsonObject g = goods(Db.str(l, "num_iid"));
        JsonObject sku = sku(g, Db.str(l, "sku_id"));
        JsonObject out = new JsonObject();
        for (String f : new String[] {"num_iid", "sku_id"}) out.addProperty(f, Db.str(l, f));
        for (String f : new String[] {"title", "pic_url", "input_str"}) out.addProperty(f, Db.str(g, f));
        out.addProperty("properties_name", Db.str(sku, "properties_name"));
        out.addProperty(numKey, String.valueOf(num(l, "num")));
        out.addProperty(moneyKey, yuan((long) num(l, "num") * num(sku, priceField)));
        return out;
    }

    private JsonObject orderDetail(Req r) {
        JsonObject o = db.find("orders", "tid", r.p("tid"), "visit_id", r.visitId());
        if (o == null) return fail("201", "订单不存在");
        JsonObject d = new JsonObject();
        for (String f : new String[] {"tid", "status", "buyer_nick", "buyer_message", "receiver_name", "receiver_mobile",
                "receiver_district", "logistics_company", "send_code"}) d.addProperty(f, Db.str(o, f));
        for (String f : new String[] {"postage", "commission_fee", "cod_fee", "credit_card_fee", "taoke_fee"}) d.addProperty(f, yuan(num(o, f)));
        d.addProperty("payment", yuan(payment(o)));
        d.addProperty("goods_cost", yuan(sum(o, "goods", "cost")));
        d.addProperty("profit", yuan(profit(o)));
        JsonArray goods = new JsonArray(), presents = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject l = line(e.getAsJsonObject(), "num", "payment", "price");
            l.addProperty("tid", Db.str(o, "tid"));
            goods.add(l);
        }
        for (JsonElement e : o.getAsJsonArray("presents")) presents.add(line(e.getAsJsonObject(), "quantity", "prices", "cost"));
        d.add("goods_list", goods);
        d.add("present_list", presents);
        return ok("200", d);
    }

    private JsonObject refunds(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "refunds", r.visitId())) found.add(e.getAsJsonObject());
        found.sort((a, b) -> num(a, "days_ago") - num(b, "days_ago"));
        int page = set(r.p("page")) ? Integer.parseInt(r.p("page")) : 1;
        JsonArray rows = new JsonArray();
        for (JsonObject f : found.subList(Math.min((page - 1) * PAGE, found.size()), Math.min(page * PAGE, found.size()))) {
            JsonObject g = goods(Db.str(f, "num_iid"));
            JsonObject sku = sku(g, Db.str(f, "sku_id"));
            JsonObject order = db.find("orders", "tid", Db.str(f, "tid"));
            JsonObject item = new JsonObject();
            item.addProperty("tid", Db.str(f, "tid"));
            item.addProperty("oid", Db.str(f, "refund_id"));
            item.addProperty("num", String.valueOf(num(f, "num")));
            item.addProperty("price", yuan(num(f, "refund_fee")));
            for (String k : new String[] {"title", "pic_url"}) item.addProperty(k, Db.str(g, k));
            for (String k : new String[] {"outer_id", "properties_name"}) item.addProperty(k, Db.str(sku, k));
            JsonObject row = new JsonObject();
            row.addProperty("tid", Db.str(f, "tid"));
            row.addProperty("modified", day(f) + " 10:00:00");
            row.addProperty("all_name", Db.str(g, "title"));
            row.addProperty("all_num", String.valueOf(num(f, "num")));
            row.addProperty("all_price", yuan(num(f, "refund_fee")));
            row.addProperty("shop_name", order == null ? "" : shopName(order));
            JsonArray items = new JsonArray();
            items.add(item);
            row.add("item", items);
            rows.add(row);
        }
        return ok("200", rows);
    }
}
