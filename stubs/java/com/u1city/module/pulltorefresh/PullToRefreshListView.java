/* Small working replacement for the maker's pull-to-refresh ListView (not served). */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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

    /** The list, with the refresh header's row at position 0 (the screens count it in item positions). */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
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
