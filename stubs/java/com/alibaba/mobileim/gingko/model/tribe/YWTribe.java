// Plain stand-in for Alibaba OpenIM's YWTribe (IM service that cannot run here): a chat group.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {
}
