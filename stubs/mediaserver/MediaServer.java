// Stand-in for Instagram's page and media hosts, which can't be had here: a small HTTP server on
// loopback that serves files from <root>/<host>/<path> and is reached as the JVM's HTTP proxy, so
// plain http:// URLs such as http://www.instagram.com/p/ABC123/ are answered from local files.
package mediaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * start binds an HttpServer to loopback on daemon threads, and handle answers GET and HEAD (other
 * methods get 405) by asking resolve for a file: the host comes from the absolute proxy URI or
 * else the Host header without its port, lower-cased, a folder gives its index.html, and a missing
 * file or a path outside root gives 404. The content type comes from the file extension.
 * useAsProxy saves the three proxy properties only on its first call, and stop restores or clears
 * them, so stop must follow useAsProxy for the JVM's earlier settings to come back.
 */
public final class MediaServer {
    private static final String[] PROXY_PROPS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    private final File root;
    private final HttpServer server;
    private final ExecutorService executor;
    private String[] savedProps;

    private MediaServer(File root, HttpServer server, ExecutorService executor) {
        this.root = root;
        this.server = server;
        this.executor = executor;
    }

    /** Serves root on 127.0.0.1:port (0 = any free port). */
    public static MediaServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "MediaServer");
            t.setDaemon(true);
            return t;
        });
        MediaServer ms = new MediaServer(root.getCanonicalFile(), server, executor);
        server.createContext("/", ms::handle);
        server.setExecutor(executor);
        server.start();
        return ms;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Routes the JVM's http:// requests (but not loopback ones) through this server. */
    public void useAsProxy() {
        if (savedProps == null) {
            savedProps = new String[PROXY_PROPS.length];
            for (int i = 0; i < PROXY_PROPS.length; i++) savedProps[i] = System.getProperty(PROXY_PROPS[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    /** Stops serving and, if useAsProxy was called, puts the three proxy properties back. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (savedProps != null) {
            for (int i = 0; i < PROXY_PROPS.length; i++) {
                if (savedProps[i] == null) System.clearProperty(PROXY_PROPS[i]);
                else System.setProperty(PROXY_PROPS[i], savedProps[i]);
            }
            savedProps = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            boolean head = "HEAD".equals(method);
            if (!head && !"GET".equals(method)) {
                send(ex, 405, "text/plain", "Method not allowed\n".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            File file = resolve(ex);
            if (file == null) {
                send(ex, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8), head);
                return;
            }
            send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()), head);
        } finally {
            ex.close();
        }
    }

    /** The file for <root>/<host>/<path> (index.html for a folder), or null. */
    private File resolve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) return null;
            host = host.replaceFirst(":\\d+$", "");
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        File file = new File(new File(root, host.toLowerCase(Locale.ROOT)), path).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator)) return null;
        if (file.isDirectory()) file = new File(file, "index.html");
        return file.isFile() ? file : null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean head) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (head) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Args: root folder [port]. Prints the port and serves until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: MediaServer <root folder> [port]");
            System.exit(2);
        }
        MediaServer ms = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("MediaServer on 127.0.0.1:" + ms.port() + " serving " + ms.root);
        System.out.println("use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + ms.port());
        new CountDownLatch(1).await();
    }
}
