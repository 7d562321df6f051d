// Plain stand-in for Alibaba OpenIM's IYWContact (IM service that cannot run here).
package com.alibaba.mobileim.contact;

public interface IYWContact {
}
