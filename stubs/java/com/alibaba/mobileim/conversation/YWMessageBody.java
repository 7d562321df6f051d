// Plain stand-in for Alibaba OpenIM's YWMessageBody (IM service that cannot run here).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
}
