/* Small working replacement for the maker's pull-to-refresh ListView (not served). */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /** Reports the pull of the header: past the threshold, still dragging, pulled height. */
    public interface OnHeaderScrollListener {
        void onHeaderScroll(boolean isExpanded, boolean isScrolling, int scrollY);
    }

    private OnHeaderScrollListener onHeaderScrollListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
        onHeaderScrollListener = listener;
    }

    @Override
    protected void onHeaderScroll(boolean isExpanded, boolean isScrolling, int scrollY) {
        if (onHeaderScrollListener != null) {
            onHeaderScrollListener.onHeaderScroll(isExpanded, isScrolling, scrollY);
        }
    }

    @Override
    public void addFooterView(View footer) {
        getRefreshableView().addFooterView(footer, null, false);
    }
}
