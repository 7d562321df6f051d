// Plain stand-in for the maker's RongCloud unread-count callback (IM service that cannot run here).
package com.u1city.rongcloud.listener;

public interface RongUnreadListener {

    void onUnreadCount(int count);
}
