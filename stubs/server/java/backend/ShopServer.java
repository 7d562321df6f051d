// Plain stand-in for the shop's backend (service that cannot run here): the HTTP server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers http://shop-api.example/service as the app's HTTP proxy (http.proxyHost/proxyPort
 * pointed at 127.0.0.1:port): a POST form of "method" and "json", answered with the envelope.
 * Uploaded images are served back under /img/upload/, code pictures under /img/qr/ and /img/bar/;
 * any other path answers 404.
 */
public class ShopServer {

    private final HttpServer http;
    private final State state;

    private ShopServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed file's data. */
    public static ShopServer start(int port) {
        try {
            return open(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ShopServer open(int port) throws IOException {
        State state = State.load();
        Dispatcher d = new Dispatcher(state);
        HomeApi.register(d);
        GoodsApi.register(d);
        CartApi.register(d);
        OrderApi.register(d);
        RefundApi.register(d);
        CouponApi.register(d);
        StoreApi.register(d);
        MessageApi.register(d);
        CustomerApi.register(d);
        GroupApi.register(d);
        TakeAwayApi.register(d);
        CourierApi.register(d);
        ReviewApi.register(d);
        BargainDetailApi.register(d);
        GiftApi.register(d);
        BargainApi.register(d);
        PurchaseApi.register(d);
        ScanPayApi.register(d);

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server = new ShopServer(http, state);
        http.createContext("/", ex -> server.serve(ex, d));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What Alipay's notice would tell the shop's server: the order's trade is paid (tests call it). */
    public void alipayPaid(String tradeNo) {
        synchronized (state) {
            OrderApi.alipayPaid(state, tradeNo);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex, Dispatcher d) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("/service".equals(path) && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Map<String, String> form = form(read(ex.getRequestBody()));
                String method = form.remove("method");
                String text = form.remove("json");
                JSONObject json = text != null ? JSON.parseObject(text) : new JSONObject(new LinkedHashMap<String, Object>(form));
                JSONObject env = d.dispatch(method, json);
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] upload;
            synchronized (state) {
                upload = state.uploads.get(path);
            }
            boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
            byte[] code = get && upload == null ? CouponApi.codePicture(path) : null;
            if (upload != null && get) {
                send(ex, 200, "image/jpeg", upload);
            } else if (code != null) {
                send(ex, 200, "image/png", code);
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    /** Runs alone: java -cp ... backend.ShopServer [port] (default 8080). */
    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop backend stand-in on 127.0.0.1:" + s.port()
                + " (use it as the HTTP proxy for http://shop-api.example/service)");
    }
}
