package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The company's web pages the app's web views open (the home page, the signed-in user's messages, the
 * contact details, from "company" and "messages"), and a plain picture at each goods' pic_url.
 */
public class PageApi {
    private final Db db;

    private PageApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        PageApi a = new PageApi(s.db);
        s.on("/", a::home);
        s.on("/ajy/appN_personal_center/news", a::news);
        s.on("/ajy/appN_personal_center/contacUs", a::contact);
        s.on("*", a::picture);
    }

    private static JsonPrimitive page(String title, String body) {
        return new JsonPrimitive("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private JsonElement home(Req r) {
        JsonObject c = db.map("company");
        return page(Db.str(c, "name"), "<p>" + Db.str(c, "intro") + "</p><p><a href=\"/ajy/appN_personal_center/contacUs\">联系我们</a></p>");
    }

    /** The messages of the user who signed in last on the server, newest first. */
    private JsonElement news(Req r) {
        String visitId = Db.str(db.root, "signed_in");
        if (db.userByVisitId(visitId) == null) return page("消息中心", "<p>请先登录</p>");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : CommonApi.mine(db, "messages", visitId)) list.add(e.getAsJsonObject());
        list.sort((a, b) -> a.get("days_ago").getAsInt() - b.get("days_ago").getAsInt());
        StringBuilder b = new StringBuilder(list.isEmpty() ? "<p>暂无消息</p>" : "");
        for (JsonObject m : list)
            b.append("<p><b>[").append("2".equals(Db.str(m, "type")) ? "提示" : "通知").append("] ").append(Db.str(m, "title"))
                    .append("</b> ").append(LocalDate.now().minusDays(m.get("days_ago").getAsInt())).append("<br>")
                    .append(Db.str(m, "content")).append("</p>");
        return page("消息中心", b.toString());
    }

    private JsonElement contact(Req r) {
        JsonObject c = db.map("company");
        return page("联系我们", "<p>" + Db.str(c, "name") + "</p><p>客服电话：<a href=\"tel:" + Db.str(c, "phone") + "\">"
                + Db.str(c, "phone") + "</a></p><p>服务时间：" + Db.str(c, "hours") + "</p><p>邮箱：" + Db.str(c, "email")
                + "</p><p>地址：" + Db.str(c, "address") + "</p>");
    }

    /** A solid square, its colour from the URL, for a pic_url of the goods or store goods; null for any other URL. */
    private JsonElement picture(Req r) {
        String url = "http://" + r.headers.getFirst("Host") + r.path;
        if (db.find("goods", "pic_url", url) == null && db.find("store_goods", "pic_url", url) == null) return null;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((url.hashCode() & 0xff) / 256f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        r.png = out.toByteArray();
        return null;
    }
}
