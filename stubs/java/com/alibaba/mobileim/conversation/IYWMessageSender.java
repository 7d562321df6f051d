// Plain stand-in for Alibaba OpenIM's message sender (IM service that cannot run here).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {

    /** Sends within the timeout (seconds); the callback may be null. */
    void sendMessage(YWMessage message, long timeout, IWxCallback callback);
}
