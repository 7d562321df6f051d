// Small working replacement for SmartRefreshLayout 1.x's RefreshLayout (not served): the layout handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
