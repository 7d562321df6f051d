/* Small working replacement for the maker's pull-to-refresh grid with headers (not served). */
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.u1city.module.widget.HeadableGridView;

public class PullToRefreshHeadableGridView extends PullToRefreshAdapterViewBase<HeadableGridView> {

    public PullToRefreshHeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeadableGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeadableGridView(context, attrs);
    }

    @Override
    public void addFooterView(View footer) {
        getRefreshableView().addFooterView(footer);
    }
}
