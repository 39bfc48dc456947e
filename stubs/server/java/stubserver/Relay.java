package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The port the app's proxy settings point at. A device's HTTP client percent-encodes non-ASCII
 * characters and spaces in a URL (the app puts Chinese search words, dates and JSON in URLs unencoded);
 * the JDK's client under Robolectric sends them raw, which the JDK's HttpServer refuses. This relay
 * encodes them in each request line as a device would, then passes the bytes through to the server.
 */
class Relay implements Runnable {
    private final ServerSocket socket;
    private final int target;

    Relay(int target) throws IOException {
        this.target = target;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "stub-relay");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                final Socket server = new Socket("127.0.0.1", target);
                pipe(server.getInputStream(), client.getOutputStream(), client);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            requests(client.getInputStream(), server.getOutputStream());
                        } catch (IOException ignored) {
                        }
                        close(server);
                    }
                }).start();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies requests one by one, encoding the request line and passing headers and body on. */
    private static void requests(InputStream in, OutputStream out) throws IOException {
        while (true) {
            String line = readLine(in);
            if (line == null) return;
            out.write(encode(line));
            long length = 0;
            for (String h; (h = readLine(in)) != null; ) {
                out.write(h.getBytes(StandardCharsets.ISO_8859_1));
                if (h.equals("\r\n")) break;
                if (h.toLowerCase().startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
            }
            for (; length > 0; length--) out.write(in.read());
            out.flush();
        }
    }

    /** One line with its CRLF, its bytes kept as ISO-8859-1 characters; null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (c == '\n') break;
        }
        return b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * Encodes spaces, non-ASCII characters and those the server's URI parser refuses (JSON in a URL) between the method and
     * the protocol version, and gives a URL with no path the path "/" (the JDK's client asks for http://main.example bare).
     */
    private static byte[] encode(String line) {
        int from = line.indexOf(' '), to = line.lastIndexOf(' ');
        if (line.substring(from + 1, to).matches("\\w+://[^/]+")) {
            line = line.substring(0, to) + "/" + line.substring(to);
            to++;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            sb.append(c >= 0x80 || "\"{}|\\^`<>".indexOf(c) >= 0 || (c == ' ' && i > from && i < to) ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void pipe(final InputStream in, final OutputStream out, final Socket done) {
        new Thread(new Runnable() {
            public void run() {
                byte[] b = new byte[8192];
                try {
                    for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                } catch (IOException ignored) {
                }
                close(done);
            }
        }).start();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
