// Plain stand-in for the Weibo share SDK's Utility (service that cannot run here).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A fresh unique id. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
