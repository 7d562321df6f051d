// Plain stand-in for Alibaba OpenIM's YWCustomMessageBody (IM service that cannot run here): a
// custom message, its content a text (JSON) of the app's own.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {

    private final String content;

    public YWCustomMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
