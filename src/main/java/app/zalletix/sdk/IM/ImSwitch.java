package app.zalletix.sdk.IM;

/** Which chat the customer's "contact" opens. */
public class ImSwitch {

    /** Udesk service chat or the guide's RongCloud chat; this build has no Udesk account, so the guide's. */
    public static boolean isUdesk() {
        return false;
    }
}
