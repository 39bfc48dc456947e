package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String method, path, body;
    public final Headers headers;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Set by a handler: a picture to send instead of its answer, or where to send the browser (302). */
    public byte[] png;
    public String redirect;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        body = buf.toString("UTF-8");
        parse(ex.getRequestURI().getRawQuery());
        String type = headers.getFirst("Content-Type");
        if ("POST".equals(method) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) parse(body);
    }

    private void parse(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String visitId() {
        String v = p("visit_id");
        if (v.isEmpty() && headers.getFirst("visitid") != null) v = headers.getFirst("visitid");
        return v;
    }
}
