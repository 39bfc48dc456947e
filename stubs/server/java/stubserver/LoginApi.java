package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class LoginApi {
    private static final Random RND = new Random();
    private final Db db;

    private LoginApi(Db db) {
        this.db = db;
    }

    static void register(StubServer s) {
        LoginApi a = new LoginApi(s.db);
        s.on("/ajy/appN_login/phoneCheck", a::phoneCheck);
        s.on("/ajy/appN_login/codeCheck", a::codeCheck);
        s.on("/ajy/appN_login/register", a::register);
        s.on("/ajy/appN_login/login", a::login);
        s.on("/ajy/appN_login/reset_password", a::resetPassword);
    }

    public static String smsCode(String phone) {
        Db db = StubServer.current().db;
        synchronized (db) {
            return Db.str(db.map("sms_codes"), phone);
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject phoneCheck(Req r) {
        boolean known = db.find("users", "phone", r.p("phone")) != null;
        if ("register".equals(r.p("from")) && known) return fail("101", "该手机号已注册");
        if ("reset".equals(r.p("from")) && !known) return fail("101", "该手机号未注册");
        db.map("sms_codes").addProperty(r.p("phone"), String.valueOf(10000 + RND.nextInt(90000)));
        return reply("200", "验证码已发送", null);
    }

    private JsonObject codeCheck(Req r) {
        String code = Db.str(db.map("sms_codes"), r.p("phone"));
        if (code.isEmpty() || !code.equals(r.p("code"))) return fail("102", "验证码错误");
        String t = UUID.randomUUID().toString().replace("-", "");
        db.map("register_tokens").addProperty(t, r.p("phone"));
        JsonObject d = new JsonObject();
        d.addProperty("registerToken", t);
        return ok("200", d);
    }

    private boolean registerTokenValid(Req r) {
        JsonElement phone = db.map("register_tokens").get(r.p("register_id"));
        return phone != null && phone.getAsString().equals(r.p("phone"));
    }

    private JsonObject register(Req r) {
        if (!registerTokenValid(r)) return fail("103", "注册信息已失效");
        if (db.find("users", "shop_name", r.p("shop_name"), "user_name", r.p("user_name")) != null)
            return fail("104", "该账号已存在");
        JsonObject u = new JsonObject();
        u.addProperty("visit_id", db.nextId());
        for (String f : new String[] {"user_name", "shop_name", "phone"}) u.addProperty(f, r.p(f));
        u.addProperty("password_md5", r.p("password"));
        db.list("users").add(u);
        return ok("100", signIn(u));
    }

    private JsonObject login(Req r) {
        JsonObject u = r.p("phone").isEmpty()
                ? db.find("users", "shop_name", r.p("shop_name"), "user_name", r.p("user_name"))
                : db.find("users", "phone", r.p("phone"));
        if (u == null) return fail("101", "账号不存在");
        String hash = u.has("password_md5") ? Db.str(u, "password_md5") : md5(Db.str(u, "password") + "YOUR_PASSWORD_SALT");
        if (!hash.equalsIgnoreCase(r.p("password"))) return fail("101", "密码错误");
        return ok("100", signIn(u));
    }

    private JsonObject resetPassword(Req r) {
        JsonObject u = db.find("users", "phone", r.p("phone"));
        if (u == null || !registerTokenValid(r)) return fail("103", "注册信息已失效");
        u.remove("password");
        u.addProperty("password_md5", r.p("password"));
        return ok("200", signIn(u));
    }

    private JsonObject signIn(JsonObject u) {
        db.root.addProperty("signed_in", Db.str(u, "visit_id"));
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject v = new JsonObject();
        for (String f : new String[] {"visit_id", "user_name", "shop_name", "phone", "token"}) v.addProperty(f, Db.str(u, f));
        return v;
    }
}
