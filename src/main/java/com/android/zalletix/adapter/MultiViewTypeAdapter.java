/*
 * Flattens a list of groups into list rows. Each element of datas becomes an optional header row,
 * getCenterItemsCount(i) center rows and an optional footer row. getCount, getItemViewType,
 * getTopIndex and getCenterItemIndex all walk datas in order, subtracting each group's row count,
 * to map a flat position back to its group and slot. getView uses those results to dispatch to the
 * subclass's header, center or footer method, always passing the group index.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.base.U1CityAdapter;

import java.util.List;

public abstract class MultiViewTypeAdapter<T> extends U1CityAdapter<T> {
    public static final int VIEW_HEADER = 0;
    public static final int VIEW_CENTER_ITEM = 1;
    public static final int VIEW_FOOTER = 2;

    /**
     * Each flag adds one row per group when true; both start enabled.
     */
    private boolean enableHeader = true;
    private boolean enableFooter = true;

    public MultiViewTypeAdapter() {
        super();
    }

    public MultiViewTypeAdapter(Context context) {
        super(context);
    }

    public MultiViewTypeAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * @return the enableHeader
     */
    public boolean isEnableHead() {
        return enableHeader;
    }

    /**
     * @param enableHeader the enableHeader to set
     */
    public void setEnableHead(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    /**
     * @return the enableFooter
     */
    public boolean isEnableFooter() {
        return enableFooter;
    }

    /**
     * @param enableFooter the enableFooter to set
     */
    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    private int getHeaderAndFooterCount() {
        int result = 0;

        if (enableHeader)
            result += 1;

        if (enableFooter)
            result += 1;

        return result;
    }

    @Override
    public final int getCount() {
        // Sums header, footer and center rows per group. Groups with 2 and 3 center items and both
        // extras enabled give (2 + 2) + (2 + 3) = 9.
        int count = 0;

        int headFooterCount = getHeaderAndFooterCount();
        int length = datas.size();
        for (int i = 0; i < length; i++) {
            count += headFooterCount;
            count += getCenterItemsCount(i);
        }

        return count;
    }

    private int getTopIndex(int position) {
        int result = -1;
        int headFooterCount = getHeaderAndFooterCount();
        int length = datas.size();
        // Counting from position + 1 lets a remainder of 0 mean the last row of a group. With
        // group sizes 4 and 5, position 3 reaches 0 in group 0, and position 5 goes from 2 to -3
        // in group 1. An empty datas returns -1.
        int _position = position + 1;
        for (int i = 0; i < length; i++) {
            result++;
            _position -= headFooterCount;
            _position -= getCenterItemsCount(i);

            if (_position <= 0)
                break;
        }

        return result;
    }

    private int getCenterItemIndex(int position, int topIndex) {
        // Skips the group's header row, then adds the full size of each earlier group. With sizes
        // 4 and 5, position 5 in group 1 gives 5 - (1 + 4) = 0, the first center item. For header
        // and footer rows the result falls outside the center range and getView does not pass it
        // on.
        int result = 0;
        if (enableHeader)
            result += 1;

        int headFooterCount = getHeaderAndFooterCount();

        for (int i = 0; i < topIndex; i++) {
            result += headFooterCount;
            result += getCenterItemsCount(i);
        }

        return position - result;
    }

    @Override
    public final int getItemViewType(int position) {
        int headFooterCount = getHeaderAndFooterCount();

        // After the loop, result is 0 for the group's last row and -k for a row k places before
        // it, and itemCount holds that group's center count.
        int result = position + 1;
        int length = datas.size();
        int itemCount = 0;
        for (int i = 0; i < length; i++) {
            itemCount = getCenterItemsCount(i);
            result -= headFooterCount;
            result -= itemCount;
            if (result <= 0)
                break;
        }

        // With both extras and 2 center items, a group's rows give -3, -2, -1 and 0, which map to
        // header, center, center and footer.
        if (enableFooter && enableHeader) {
            if (result == 0)
                return VIEW_FOOTER;

            if (result < 0 && result > -itemCount - 1)
                return VIEW_CENTER_ITEM;

        } else if (enableHeader && !enableFooter) {
            // With only a header, the last itemCount rows are center items and the first row, at
            // -itemCount, falls through to header.
            if (result <= 0 && result > -itemCount)
                return VIEW_CENTER_ITEM;
        } else if (enableFooter && !enableHeader) {
            // With only a footer, the last row is the footer and every other row is a center item.
            if (result == 0)
                return VIEW_FOOTER;
            else
                return VIEW_CENTER_ITEM;
        } else if (!enableHeader && !enableFooter) {
            return VIEW_CENTER_ITEM;
        }

        // Reached for the first row of a group whenever headers are enabled.
        return VIEW_HEADER;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // The group index is passed as the position argument of each subclass method.
        int topIndex = getTopIndex(position);
        int centerItemIndex = getCenterItemIndex(position, topIndex);

        switch (viewType) {
            case VIEW_HEADER:
                return getHeaderView(topIndex, convertView, parent);

            case VIEW_CENTER_ITEM:
                return getCenterItemView(topIndex, centerItemIndex, convertView, parent);

            case VIEW_FOOTER:
            default:
                return getFooterView(topIndex, convertView, parent);
        }
    }

    @Override
    public final int getViewTypeCount() {
        // The view type count covers every kind, so VIEW_FOOTER (2) stays below this count as the
        // ListView rule requires, whichever kinds are enabled.
        return VIEW_FOOTER + 1;
    }

    @Override
    public final T getItem(int position) {
        // Returns the group element, so the header, center and footer rows of one group all return
        // the same item.
        return super.getItem(getTopIndex(position));
    }

    @Override
    public final void addItem(T data) {
        // Final and delegating to the base list; row counts are recomputed from datas on every
        // call.
        super.addItem(data);
    }

    @Override
    public final void addItem(int index, T data) {
        super.addItem(index, data);
    }

    @Override
    public final void removeItem(T data) {
        super.removeItem(data);
    }

    public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Called for every group on each count and position lookup, so returning different values
     * between calls shifts all later positions.
     */
    public abstract int getCenterItemsCount(int position);

    /**
     * itemIndex runs from 0 to getCenterItemsCount(position) - 1 within the group.
     */
    public abstract View getCenterItemView(int position, int itemIndex, View convertView, ViewGroup parent);

    public abstract View getFooterView(int position, View convertView, ViewGroup parent);
}
