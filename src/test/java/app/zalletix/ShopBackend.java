package app.zalletix;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import backend.ShopServer;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the JVM's HTTP
 * proxy setting at it, as the host does for the app.
 */
public class ShopBackend extends ExternalResource {

    private ShopServer server;

    @Override
    protected void before() {
        // Port 0 lets the system pick a free port.
        server = ShopServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Tells the stand-in what Alipay's notice to the shop's server would: the order is paid. */
    public void alipayPaid(String tradeNo) {
        server.alipayPaid(tradeNo);
    }

    /** What the stand-in keeps under a name (its seed, orders, shares …), as the shop's staff would see it. */
    public Object state(String name) throws Exception {
        return field(field(server, "state"), name);
    }

    /** A request another client of the backend sends (a till, a courier, another device): the reply's text. */
    public static String post(String method, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://shop-api.example/service").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("method=EasySupport." + method + "&json=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // With the delimiter "\\A", next() returns the whole reply. An empty reply throws
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    /** Does the user's taps while the network is down (the proxy at a closed port), until the app shows a toast. */
    public void offline(Runnable taps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        // A socket that is bound and then closed leaves a port where nothing listens. Connections
        // to it are refused at once rather than timing out.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            ShadowToast.reset();
            taps.run();
            Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared in the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Override
    protected void after() {
        // The properties are cleared before stopping the server so the next test starts without a
        // proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }
}
