// Plain stand-in for Alibaba OpenIM's GoodsInfo (IM service that cannot run here): goods shown for a link in chat.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
