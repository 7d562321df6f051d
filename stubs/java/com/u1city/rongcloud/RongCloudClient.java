// Plain stand-in for the maker's RongCloud IM client (IM service that cannot run here).
package com.u1city.rongcloud;

import com.u1city.rongcloud.listener.RongUnreadListener;

import io.rong.imlib.model.Conversation;

public class RongCloudClient {

    private static final RongCloudClient INSTANCE = new RongCloudClient();

    public static RongCloudClient getInstance() {
        return INSTANCE;
    }

    /** No IM service here, so no conversation has unread messages: the listener hears 0. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, RongUnreadListener listener) {
        if (listener != null) {
            listener.onUnreadCount(0);
        }
    }
}
