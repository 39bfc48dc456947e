package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The drawer's calls: change password (main.example) and the feedback messages (nw.feedback.example). */
public class DrawerApi {
    private final Db db;

    private DrawerApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        DrawerApi a = new DrawerApi(s.db);
        s.on("/ajy/appN_personal_center/change_password", a::changePassword);
        s.on("/admin/index.php/feedback/feedback_list", a::feedbackList);
        s.on("/admin/index.php/feedback_opers/app_feedback", a::feedback);
    }

    private JsonObject changePassword(Req r) {
        JsonObject u = db.userByToken(r.p("token"));
        if (u == null || !r.visitId().equals(Db.str(u, "visit_id"))) return fail("101", "登录已失效");
        String hash = u.has("password_md5") ? Db.str(u, "password_md5") : LoginApi.md5(Db.str(u, "password") + "YOUR_PASSWORD_SALT");
        if (!hash.equalsIgnoreCase(r.p("password"))) return fail("101", "原始密码错误");
        u.remove("password");
        u.addProperty("password_md5", r.p("new_pwd"));
        return ok("300", null);
    }

    private JsonObject feedbackList(Req r) {
        JsonObject d = new JsonObject();
        d.add("list", CommonApi.mine(db, "feedback", r.visitId()));
        return ok("200", d);
    }

    private JsonObject feedback(Req r) {
        JsonObject u = db.userByToken(r.p("token"));
        if (u == null || !r.visitId().equals(Db.str(u, "visit_id"))) return fail("101", "登录已失效");
        if (r.p("content").trim().isEmpty()) return fail("102", "反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("visit_id", r.visitId());
        f.addProperty("nick_name", r.p("nick_name"));
        f.addProperty("content", r.p("content"));
        f.addProperty("category", r.p("category"));
        f.addProperty("msg_type", "1");
        f.addProperty("gmtModified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.list("feedback").add(f);
        return ok("300", null);
    }
}
