// Small working replacement for the maker's banner type helper (not served).
package com.u1city.androidframe.common.util;

public class BannerTypeUtils {

    /** The banner's link type from the advertisement type sent by the server (0 when not a number). */
    public static int getBannerType(String advertisementType) {
        if (advertisementType == null) {
            return 0;
        }
        try {
            return Integer.parseInt(advertisementType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
