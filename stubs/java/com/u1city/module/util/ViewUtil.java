// Small working replacement for the maker's framework class com.u1city.module.util.ViewUtil (not served).
package com.u1city.module.util;

import android.util.SparseArray;
import android.view.View;

/** Row view cache: the child views of a list row, found once and kept in the row's tag. */
public class ViewUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> views;
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
