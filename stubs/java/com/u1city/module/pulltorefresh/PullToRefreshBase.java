/* Small working replacement for the maker's pull-to-refresh widget (not served). */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout of a header (shown while pulled or refreshing) over the refreshable view.
 * Pulling down past the threshold while the view is at its top starts a refresh; the owner calls
 * onRefreshComplete() when its data has come in.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /** Callbacks to the list screens and DataLoader. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onLastItemVisible();

        void onRefreshComplete();
    }

    private static final float FRICTION = 2f;

    private final V refreshableView;
    private final FrameLayout header;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<V> listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int pull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
        header = new FrameLayout(context);
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                threshold * 2 / 3, threshold * 2 / 3, Gravity.CENTER));
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        // the attributes (dividers, columns, padding ...) are the inner view's; id and visibility
        // stay with this layout
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(VISIBLE);
        setPadding(0, 0, 0, 0);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPull();

    /** Pull state for subclasses that report it. */
    protected void onHeaderScroll(boolean isExpanded, boolean isScrolling, int scrollY) {
    }

    public V getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.listener = listener;
    }

    protected OnRefreshListener<V> getOnRefreshListener() {
        return listener;
    }

    /** Ends the refresh indicator. */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        if (listener != null) {
            listener.onRefreshComplete();
        }
    }

    private boolean canPull() {
        return mode != Mode.DISABLED && !refreshing && isReadyForPull();
    }

    private void setHeaderHeight(int height) {
        pull = height;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        header.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    setHeaderHeight((int) Math.max(0, (ev.getY() - downY) / FRICTION));
                    onHeaderScroll(pull >= threshold, true, pull);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean expanded = pull >= threshold;
                onHeaderScroll(expanded, false, pull);
                if (expanded && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return false;
        }
    }
}
