/*
 * Keeps one of its two children visible at a time. onFinishInflate hides the second child and
 * hooks scroll listeners on both children. setStatus swaps their visibility and reports the
 * change. status starts as CLOSE, which matches the second child being hidden after inflation.
 */
package app.zalletix.view.productDetail.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The detail page (first child, a NestedScrollView) over the details behind it (second child):
 * scrolling the page to its end opens the details, scrolling the details back to the top closes them.
 */
public class SlideDetailsLayout extends FrameLayout {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);

        /** The detail page's scroll offset in pixels. */
        void onScrollChanged(int scrollY);
    }

    private OnSlideDetailsListener listener;
    private Status status = Status.CLOSE;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hidden here so the layout starts in the CLOSE state that status holds.
        getChildAt(1).setVisibility(View.GONE);
        ((NestedScrollView) getChildAt(0)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                if (listener != null) {
                    listener.onScrollChanged(y);
                }
                // Opens only on a downward scroll that has reached the bottom;
                // canScrollVertically(1) is false when no more content lies below.
                if (y > oldY && !v.canScrollVertically(1)) {
                    setStatus(Status.OPEN);
                }
            }
        });
        // This uses View's own scroll listener, which is available from API 23.
        getChildAt(1).setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // Closes only when an upward scroll lands exactly at offset 0, such as 40 to 0.
                // Sitting at 0 with no movement does nothing.
                if (y < oldY && y == 0) {
                    setStatus(Status.CLOSE);
                }
            }
        });
    }

    private void setStatus(Status next) {
        // Repeated scroll events at the end fire OPEN many times. This check limits the visibility
        // swap and the listener call to once per real change.
        if (status == next) {
            return;
        }
        status = next;
        getChildAt(1).setVisibility(next == Status.OPEN ? View.VISIBLE : View.GONE);
        getChildAt(0).setVisibility(next == Status.OPEN ? View.GONE : View.VISIBLE);
        if (listener != null) {
            listener.onStatusChanged(next);
        }
    }
}
