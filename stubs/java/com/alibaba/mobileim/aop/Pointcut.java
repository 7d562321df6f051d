// Plain stand-in for Alibaba OpenIM's Pointcut (IM service that cannot run here): the SDK spot an advice is bound to.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
