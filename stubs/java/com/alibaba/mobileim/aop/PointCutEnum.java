// Plain stand-in for Alibaba OpenIM's PointCutEnum (IM service that cannot run here).
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
