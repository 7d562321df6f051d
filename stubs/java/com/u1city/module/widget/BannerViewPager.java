/* Small working replacement for the maker's banner pager (not served). */
package com.u1city.module.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager for banners that can turn its pages on a timer. */
public class BannerViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int period;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, period);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns to the next page every periodMs while the pager is attached. */
    public void startCycle(Context context, int periodMs) {
        period = periodMs;
        handler.removeCallbacks(next);
        handler.postDelayed(next, period);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
