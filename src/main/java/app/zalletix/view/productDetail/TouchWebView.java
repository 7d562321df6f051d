package app.zalletix.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** The item's picture-and-text page below the detail; keeps its touches while it can scroll. */
public class TouchWebView extends WebView {

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the page is scrolled down, the parent may not take this gesture, so the gesture
        // scrolls the page. At the top, the parent can still take it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getScrollY() > 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
