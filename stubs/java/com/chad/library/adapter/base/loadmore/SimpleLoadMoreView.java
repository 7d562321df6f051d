// Small working replacement for BaseRecyclerViewAdapterHelper 2.x's SimpleLoadMoreView (not
// served): a 40dp row with a spinner and the library's three texts, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Builds the load-more row in code, with no view ids, unlike the library's row, which is inflated
 * from a layout with ids for its parts. It shows the loading, failed or end part by child order 0,
 * 1 and 2.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f)));

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        int size = (int) (20 * density + 0.5f);
        loading.addView(spinner, new LinearLayout.LayoutParams(size, size));
        loading.addView(text(context, "正在加载中..."));
        row.addView(loading, centred());
        row.addView(text(context, "加载失败，请点我重试"), centred());
        row.addView(text(context, "没有更多数据"), centred());
        return row;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        ViewGroup row = (ViewGroup) holder.itemView;
        int status = getLoadMoreStatus();
        row.getChildAt(0).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        row.getChildAt(1).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        row.getChildAt(2).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }

    private static TextView text(Context context, String value) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        tv.setPadding((int) (10 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        return tv;
    }

    private static FrameLayout.LayoutParams centred() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
