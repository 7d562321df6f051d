// Plain stand-in for the AMap 2D SDK's MapsInitializer (map service that cannot run here): the
// offline map folder, which nothing reads here.
package com.amap.api.maps2d;

public final class MapsInitializer {

    public static String sdcardDir = "";

    private MapsInitializer() {
    }
}
