// Stand-in for the app's company HTTP server (main.example, nw.feedback.example, ...): in-memory state from seed.json, answers computed from it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    /**
     * A handler answers JSON, or a page as a JSON string primitive (sent as text/html), with a redirect
     * if it set Req.redirect; or null, sending the picture it set in Req.png or else a 404. The handler
     * on "*" takes the paths no other handler names.
     */
    public interface Handler {
        JsonElement handle(Req r);
    }

    private static StubServer current;
    public final Db db;
    private final HttpServer http;
    private Relay relay;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Paths answered so far, in order, so a test can wait for a reply or see that none was asked. */
    public final List<String> served = new CopyOnWriteArrayList<>();

    private static void modules(StubServer s) {
        LoginApi.register(s);
        CommonApi.register(s);
        StockWarnApi.register(s);
        StockQueryApi.register(s);
        ReportApi.register(s);
        PurchaseApi.register(s);
        SalesApi.register(s);
        InventApi.register(s);
        StockTakeApi.register(s);
        SupplierLogisticsApi.register(s);
        DrawerApi.register(s);
        PageApi.register(s);
        StoreApi.register(s);
        HomeApi.register(s);
    }

    private StubServer(Db db, HttpServer http) {
        this.db = db;
        this.http = http;
    }

    public static synchronized StubServer start() {
        try {
            StubServer s = new StubServer(Db.load(Paths.get("stubs/server/seed.json")),
                    HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
            modules(s);
            s.http.createContext("/", s::serve);
            s.http.start();
            s.relay = new Relay(s.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.relay.port()));
            return current = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static StubServer current() {
        return current;
    }

    public void stop() {
        http.stop(0);
        try {
            relay.close();
        } catch (IOException ignored) {
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (current == this) current = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    public static JsonObject reply(String state, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject ok(String state, JsonElement data) {
        return reply(state, "成功", data);
    }

    public static JsonObject fail(String state, String message) {
        return reply(state, message, null);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            Req r = new Req(ex);
            Handler h = handlers.containsKey(r.path) ? handlers.get(r.path) : handlers.get("*");
            synchronized (db) {
                out = h == null ? null : h.handle(r);
            }
            if (r.png != null) {
                send(ex, 200, "image/png", r.png);
                return;
            }
            if (out == null) {
                code = 404;
                out = fail("404", "no such path");
            }
            if (r.redirect != null) {
                code = 302;
                ex.getResponseHeaders().set("Location", r.redirect);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = fail("500", e.toString());
        }
        boolean page = out.isJsonPrimitive();
        send(ex, code, (page ? "text/html" : "application/json") + "; charset=utf-8",
                (page ? out.getAsString() : out.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
        served.add(ex.getRequestURI().getPath());
    }
}
