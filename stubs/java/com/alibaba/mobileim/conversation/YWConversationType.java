// Plain stand-in for Alibaba OpenIM's YWConversationType (IM service that cannot run here).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P
}
