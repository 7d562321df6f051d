// Plain stand-in for the app's Udesk service chat helper (the Udesk service cannot run here).
package app.zalletix.sdk.udesk;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

public class UdeskHelper {

    private static final UdeskHelper INSTANCE = new UdeskHelper();

    public static UdeskHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the service chat with the product's card; there is no service to open here. */
    public void openProductChat(ProDetailBean bean, String storeId, int kind) {
    }

    /** No service chat, so nothing unread. */
    public int getUnreadCount() {
        return 0;
    }
}
