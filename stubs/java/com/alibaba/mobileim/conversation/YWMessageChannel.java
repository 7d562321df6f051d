// Plain stand-in for Alibaba OpenIM's YWMessageChannel (IM service that cannot run here): builds messages.
package com.alibaba.mobileim.conversation;

public final class YWMessageChannel {

    private YWMessageChannel() {
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(new YWGeoMessageBody(latitude, longitude, address));
    }

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(body);
    }
}
