// Plain stand-in for the app's Udesk product card kinds (the Udesk service cannot run here).
package app.zalletix.sdk.udesk;

public class LdyUdeskProDetatl {

    public static final int PRO_DETAIL_BARGIN = 1;
    public static final int PRO_DETAIL_GIFT = 2;
}
