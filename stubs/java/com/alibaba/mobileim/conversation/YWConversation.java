// Plain stand-in for Alibaba OpenIM's YWConversation (IM service that cannot run here): one chat.
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {

    public abstract YWConversationType getConversationType();

    public abstract int getUnreadCount();

    public abstract IYWMessageSender getMessageSender();

    /** The text of the chat's latest message. */
    public abstract String getLatestContent();

    /** When the latest message came, in milliseconds. */
    public abstract long getLatestTimeInMillisecond();
}
