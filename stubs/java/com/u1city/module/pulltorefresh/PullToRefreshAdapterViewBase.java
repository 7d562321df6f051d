/* Small working replacement for the maker's pull-to-refresh list base (not served). */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh over an AbsListView. Scrolling to the last row reports onLastItemVisible to the
 * refresh listener, which loads the next page.
 */
public abstract class PullToRefreshAdapterViewBase<V extends AbsListView> extends PullToRefreshBase<V> {

    private AbsListView.OnScrollListener onScrollListener;
    private boolean lastItemVisible;
    private int notifiedTotal = -1;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    notifyLastItemVisible();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                lastItemVisible = total > 0 && first + visible >= total - 1;
                // once per list length, and only after the list has scrolled off its first row
                if (lastItemVisible && first > 0 && total != notifiedTotal) {
                    notifiedTotal = total;
                    notifyLastItemVisible();
                }
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    private void notifyLastItemVisible() {
        if (getOnRefreshListener() != null) {
            getOnRefreshListener().onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPull() {
        V view = getRefreshableView();
        if (view.getChildCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        return view.getFirstVisiblePosition() == 0 && first.getTop() >= view.getPaddingTop();
    }

    /** Adds a footer row (not selectable) to the refreshable view. */
    public abstract void addFooterView(View footer);

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }
}
