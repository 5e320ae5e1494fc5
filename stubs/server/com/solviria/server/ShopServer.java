/*
 * Stand-in for the shop's server, written for this app's tests and its start: a small in-memory
 * HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1. The app reaches it through the proxy
 * settings http.proxyHost/http.proxyPort, so it answers by path whatever the host; HTTPS comes
 * through https.proxyHost/https.proxyPort as CONNECT tunnels, whose TLS ends here with the key
 * pair in the PKCS12 file named by -Dshop.tls (password "changeit"; the build makes one for the
 * shop's hosts, and the tests trust it). The catalogue
 * is read from a JSON file (stubs/server/shop.json, or the one named by -Dshop.data); accounts,
 * codes and per-user data live in memory. Each area adds its endpoints in its own *Routes class.
 */
package com.solviria.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopServer {

    /** One endpoint: returns a JSON-able object, a String (sent as is) or a byte[] (a PNG). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A user account and the data the areas keep for it. */
    public static class Account {
        public final String uid;
        public String name, password, token;
        /** realname, sex, birthday, phone, email, userimage… (mine/account area). */
        public final JSONObject profile = new JSONObject();
        public final JSONArray cart = new JSONArray(), favourites = new JSONArray(),
                addresses = new JSONArray(), orders = new JSONArray(),
                messages = new JSONArray(), bookings = new JSONArray();

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    public static final SecureRandom RANDOM = new SecureRandom();

    /** The catalogue, as read from the data file. */
    public final JSONObject shop;
    /** Accounts by name (the phone number); all state below is guarded by this server's lock. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Verification codes by purpose and phone, e.g. "regist:13800000000" → "123456". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Free store for areas that need state not tied to one account. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Requests answered, by path (normalized as routes are). */
    public final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final int wantedPort;
    private HttpServer server;
    /** The HTTPS proxy port (CONNECT tunnels), when -Dshop.tls names a key pair. */
    private ServerSocket tunnels;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private static byte[] png;

    public ShopServer() throws IOException {
        this(System.getProperty("shop.data", "stubs/server/shop.json"), 0);
    }

    public ShopServer(String dataPath) throws IOException {
        this(dataPath, 0);
    }

    public ShopServer(String dataPath, int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        shop = JSON.parseObject(text, Feature.OrderedField);
        wantedPort = port;
        JSONArray users = shop.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            Account a = addAccount(u.getString("name"), u.getString("password"));
            for (String k : u.keySet()) {
                if (!k.equals("name") && !k.equals("password")) a.profile.put(k, u.get(k));
            }
        }
        // The areas: one line each.
        AccountRoutes.register(this);
        PublicRoutes.register(this);
        HomeRoutes.register(this);
        CartRoutes.register(this);
        WebRoutes.register(this);
        DiamondRoutes.register(this);
        MineRoutes.register(this);
        InfoRoutes.register(this);
    }

    // ---- life cycle -------------------------------------------------------------------------

    public ShopServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
        String tls = System.getProperty("shop.tls");
        if (tls != null) {
            try (InputStream in = new FileInputStream(tls)) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, "changeit".toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, "changeit".toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                tunnels = new ServerSocket(0, 50, server.getAddress().getAddress());
                pool.execute(() -> acceptTunnels(context));
            } catch (Exception e) {
                throw new IOException("TLS key pair " + tls, e);
            }
        }
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
        try {
            if (tunnels != null) tunnels.close();
        } catch (IOException ignored) {
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The HTTPS proxy port, or -1 without a key pair. */
    public int tlsPort() {
        return tunnels == null ? -1 : tunnels.getLocalPort();
    }

    private void acceptTunnels(SSLContext context) {
        try {
            while (true) {
                Socket client = tunnels.accept();
                pool.execute(() -> tunnel(client, context));
            }
        } catch (IOException closed) {
            // stop()
        }
    }

    /** One CONNECT: answers 200, ends the TLS and passes the requests inside on to the HTTP port. */
    private void tunnel(Socket client, SSLContext context) {
        try (Socket c = client; Socket plain = new Socket("127.0.0.1", port())) {
            InputStream in = c.getInputStream();
            for (int last = 0, b = 0; last != 0x0d0a0d0a; last = last << 8 | b) {
                if ((b = in.read()) < 0) return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(c, null, c.getPort(), true);
            tls.setUseClientMode(false);
            pool.execute(() -> pipe(plain, tls));
            pipe(tls, plain);
        } catch (IOException ignored) {
            // the app closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- routes and answers -----------------------------------------------------------------

    /** Registers an endpoint; the path is matched case-insensitively, without "/" or ".html" at its end. */
    public void route(String path, Handler h) {
        routes.put(normalize(path), h);
    }

    /** Registers a server web page (a WebView screen's path): a plain HTML page naming the path. */
    public void page(String path) {
        route(path, r -> html(r.path(), "<h1>" + r.path() + "</h1><p>" + esc(r.params.toString()) + "</p>"));
    }

    public static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Page {@code page} (from 1) of {@code size} entries of the list; empty past its end. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min((Math.max(1, page) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    public static JSONObject ok(Object data) {
        return ret(100, "成功", data);
    }

    public static JSONObject ret(int code, String msg) {
        return ret(code, msg, null);
    }

    public static JSONObject ret(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("ret", code);
        o.put("msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    /** The answer of an endpoint that needs a logged-in user when uid/token don't match. */
    public static JSONObject expired() {
        return ret(298, "登录失效，请重新登录");
    }

    /** The account whose uid and token the request carries, or null. */
    public Account auth(Request r) {
        String uid = r.param("uid"), token = r.param("token");
        if (uid == null || token == null || token.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) return token.equals(a.token) ? a : null;
        }
        return null;
    }

    public Account addAccount(String name, String password) {
        Account a = new Account(String.valueOf(nextId()), name, password);
        accounts.put(name, a);
        return a;
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    /** A list of the catalogue (an empty one when the file has none). */
    public JSONArray list(String key) {
        JSONArray a = shop.getJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    static String normalize(String path) {
        String p = path.toLowerCase().replaceAll("/+", "/");
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        if (p.endsWith(".html")) p = p.substring(0, p.length() - 5);
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        String type = "application/json; charset=utf-8";
        try {
            Request r = new Request(ex);
            if (System.getProperty("shop.log") != null) System.out.println("shop: " + r);
            hits.computeIfAbsent(r.path(), k -> new AtomicInteger()).incrementAndGet();
            Handler h = routes.get(r.path());
            if (r.path().matches(".*\\.(png|jpe?g|gif|webp)$")) {
                answer = placeholderPng();
            } else if (ex.getRequestURI().isAbsolute() && r.host != null && r.host.startsWith("api")) {
                // The shop's own hosts (api.*, api-data.*, api-view.*) answer over TLS only.
                status = 403;
                answer = ret(403, "https only: " + r.path());
            } else if (h == null) {
                status = 404;
                answer = ret(404, "no such path: " + r.path());
            } else {
                synchronized (this) {
                    answer = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = ret(500, String.valueOf(e));
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "image/png";
        } else {
            String s = answer instanceof String ? (String) answer : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            if (s.startsWith("<")) type = "text/html; charset=utf-8";
            body = s.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A tiny solid PNG, the answer to every image URL. */
    public static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, 0xC8A165);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** Runs the server standalone: {@code ShopServer [port] [data file]}. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : System.getProperty("shop.data", "stubs/server/shop.json");
        ShopServer s = new ShopServer(data, port).start();
        System.out.println("Shop server on 127.0.0.1:" + s.port() + ", HTTPS proxy port " + s.tlsPort() + " (data " + data + ")");
    }
}
