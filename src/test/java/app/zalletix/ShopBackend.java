package app.zalletix;

import org.junit.rules.ExternalResource;

import backend.ShopServer;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the JVM's HTTP
 * proxy setting at it, as the host does for the app.
 */
public class ShopBackend extends ExternalResource {

    private ShopServer server;

    @Override
    protected void before() {
        server = ShopServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Tells the stand-in what Alipay's notice to the shop's server would: the order is paid. */
    public void alipayPaid(String tradeNo) {
        server.alipayPaid(tradeNo);
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }
}
