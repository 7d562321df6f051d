// Plain stand-in for Alibaba OpenIM's conversation service (IM service that cannot run here).
package com.alibaba.mobileim.conversation;

public interface IYWConversationService {

    /** The chat with the user of that app key, or null when there is none. */
    YWConversation getConversationByUserId(String userId, String appKey);
}
