package com.qualerix.ydbao;

import com.android.volley.toolbox.HurlStack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device's HTTP stack in tests: it percent-encodes the spaces and non-ASCII
 * characters the app puts raw in its URLs (dates, Chinese search words), where the JVM's sends
 * them as they are and the stub server refuses them.
 * Use: {@code @Config(shadows = ShadowHurlStack.class, instrumentedPackages = "com.android.volley")}.
 */
@Implements(HurlStack.class)
public class ShadowHurlStack {

    @Implementation
    protected HttpURLConnection createConnection(URL url) throws IOException {
        StringBuilder s = new StringBuilder();
        for (byte b : url.toString().getBytes(StandardCharsets.UTF_8))
            s.append(b == ' ' || b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        return (HttpURLConnection) new URL(s.toString()).openConnection();
    }
}
