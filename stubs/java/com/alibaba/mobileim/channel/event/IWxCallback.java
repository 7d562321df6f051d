// Plain stand-in for Alibaba OpenIM's IWxCallback (IM service that cannot run here): the type of a send's answer.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
}
