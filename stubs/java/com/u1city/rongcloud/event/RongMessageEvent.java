// Plain stand-in for the maker's RongCloud message event (IM service that cannot run here; never posted).
package com.u1city.rongcloud.event;

import io.rong.imlib.model.Message;

public class RongMessageEvent {

    private final Message message;

    public RongMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
