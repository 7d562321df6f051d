/* Small working replacement for the maker's list screens: shared helpers (not served). */
package com.u1city.module.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;

/** Helpers of BaseAbsActivity and BaseAbsFragment. */
final class ListScreens {

    private ListScreens() {
    }

    /** The first pull-to-refresh list in the tree. */
    static PullToRefreshAdapterViewBase findPullToRefresh(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return (PullToRefreshAdapterViewBase) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullToRefreshAdapterViewBase found = findPullToRefresh(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The app's view of the given id name, if the app has one. */
    static View findByName(View root, String idName) {
        if (root == null) {
            return null;
        }
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id != 0 ? root.findViewById(id) : null;
    }

    /** The footer row: a "no more data" text (id none_data_tv when the app names one). */
    static LinearLayout defaultFooter(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        TextView none = new TextView(context);
        int id = context.getResources().getIdentifier("none_data_tv", "id", context.getPackageName());
        if (id != 0) {
            none.setId(id);
        }
        none.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        none.setPadding(pad, pad, pad, pad);
        footer.addView(none, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    /** Shows or hides the footer's content; the row itself stays, at no height when hidden. */
    static void setFooterVisible(LinearLayout footer, int visibility) {
        if (footer == null) {
            return;
        }
        for (int i = 0; i < footer.getChildCount(); i++) {
            footer.getChildAt(i).setVisibility(visibility);
        }
    }
}
