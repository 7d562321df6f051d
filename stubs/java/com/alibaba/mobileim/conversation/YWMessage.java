// Plain stand-in for Alibaba OpenIM's YWMessage (IM service that cannot run here).
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final YWMessageBody body;

    YWMessage(YWMessageBody body) {
        this.body = body;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }
}
