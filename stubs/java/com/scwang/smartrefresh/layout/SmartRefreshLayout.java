// Small working replacement for SmartRefreshLayout 1.x (not served), over the support
// SwipeRefreshLayout: pull down or autoRefresh() shows the spinner and calls the listener,
// finishRefresh() hides it. Load-more is left to the list's adapter here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Full name: inside this class the inherited SwipeRefreshLayout.OnRefreshListener shadows an import.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    /** Starts a refresh as if pulled: false when refresh is off or one is running. */
    public boolean autoRefresh() {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        setEnabled(enable);
        return this;
    }

    /** This layout never loads more itself, so only false is meaningful. */
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        return this;
    }

    /** SwipeRefreshLayout does not move the content, so there is no bounce to turn on or off. */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
