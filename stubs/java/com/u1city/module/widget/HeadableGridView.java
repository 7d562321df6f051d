/* Small working replacement for the maker's grid view with header rows (not served). */
package com.u1city.module.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header and footer rows: each takes a whole row (its view in the first
 * cell, drawn across the grid, and empty cells of its height after it).
 */
public class HeadableGridView extends GridView {

    private final List<FullWidthLayout> headers = new ArrayList<FullWidthLayout>();
    private final List<FullWidthLayout> footers = new ArrayList<FullWidthLayout>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rowAdapter.notifyDataSetInvalidated();
        }
    };

    public HeadableGridView(Context context) {
        super(context);
    }

    public HeadableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(new FullWidthLayout(view));
        rowAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(new FullWidthLayout(view));
        rowAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(rowAdapter);
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** A header or footer, measured to the grid's inner width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(View view) {
            super(HeadableGridView.this.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeadableGridView.this.getMeasuredWidth() - HeadableGridView.this.getPaddingLeft()
                    - HeadableGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell as tall as the given view, or as the cell before it. */
    private class Filler extends View {
        private final View reference;

        Filler(View reference) {
            super(HeadableGridView.this.getContext());
            this.reference = reference;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View ref = reference;
            if (ref == null) {
                int index = HeadableGridView.this.indexOfChild(this);
                ref = index > 0 ? HeadableGridView.this.getChildAt(index - 1) : null;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ref != null ? ref.getMeasuredHeight() : 0);
        }
    }

    /** Cells: header rows, the data, filler up to a full row, footer rows. */
    private class RowAdapter extends BaseAdapter {

        private int dataCount() {
            return adapter != null ? adapter.getCount() : 0;
        }

        private int padding() {
            return footers.isEmpty() ? 0 : (columns() - dataCount() % columns()) % columns();
        }

        private int footerStart() {
            return headers.size() * columns() + dataCount() + padding();
        }

        @Override
        public int getCount() {
            return footerStart() + footers.size() * columns();
        }

        private boolean isData(int position) {
            int p = position - headers.size() * columns();
            return p >= 0 && p < dataCount();
        }

        @Override
        public Object getItem(int position) {
            return isData(position) ? adapter.getItem(position - headers.size() * columns()) : null;
        }

        @Override
        public long getItemId(int position) {
            return isData(position) ? adapter.getItemId(position - headers.size() * columns()) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isData(position) && adapter.isEnabled(position - headers.size() * columns());
        }

        @Override
        public int getViewTypeCount() {
            return adapter != null ? adapter.getViewTypeCount() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isData(position) ? adapter.getItemViewType(position - headers.size() * columns())
                    : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cols = columns();
            int headerCells = headers.size() * cols;
            if (position < headerCells) {
                FullWidthLayout header = headers.get(position / cols);
                return position % cols == 0 ? header : new Filler(header);
            }
            if (isData(position)) {
                return adapter.getView(position - headerCells, convertView, parent);
            }
            int p = position - footerStart();
            if (p < 0) {
                return new Filler(null);
            }
            FullWidthLayout footer = footers.get(p / cols);
            return p % cols == 0 ? footer : new Filler(footer);
        }
    }
}
