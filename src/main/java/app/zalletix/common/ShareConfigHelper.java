package app.zalletix.common;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.PlatformUtils;
import moncity.umengcenter.share.ShareConfig;

/** The shop's share set-up: the app names no platform limits, so every platform is offered. */
public class ShareConfigHelper {

    /**
     * A fresh default config on every call, with no state shared between calls.
     */
    public static ShareConfig getShareConfig() {
        return new ShareConfig();
    }

    /** The platforms for one kind of shared content (4: a product); each kind may go everywhere. */
    public static Platform[] getPlatforms(int shareType) {
        // shareType is not read, so every kind of content gets the same platform list.
        return PlatformUtils.getPlatforms(getShareConfig());
    }
}
