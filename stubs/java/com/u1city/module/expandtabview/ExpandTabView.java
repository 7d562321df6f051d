/* Small working replacement for the maker's drop-down filter tabs (not served). */
package com.u1city.module.expandtabview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/** A row of toggle tabs, each opening its drop-down window below the row. */
public class ExpandTabView extends LinearLayout {

    /** Asked to reload a tab's items when its window opens empty. */
    public interface IRefreshCallBack {
        void refreshData();
    }

    private final List<DefaultExpandPopWindow> windows = new ArrayList<DefaultExpandPopWindow>();
    private boolean dismissOnOutsideTouch;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A tab button from the given ToggleButton layout, showing the title. */
    public ToggleButton newTab(int layoutResId, String title) {
        ToggleButton button = (ToggleButton) LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        DefaultExpandPopWindow.setTitle(button, title);
        return button;
    }

    /**
     * Adds a tab opening window; with reloadWhenEmpty, opening it while it has no items first asks
     * the callback to reload them.
     */
    public void addTab(final ToggleButton button, final DefaultExpandPopWindow window,
                       final boolean reloadWhenEmpty, final IRefreshCallBack callBack) {
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        windows.add(window);
        applyTouch(window);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                button.setChecked(false);
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    return;
                }
                for (DefaultExpandPopWindow other : windows) {
                    if (other != window && other.isShowing()) {
                        other.dismiss();
                    }
                }
                if (reloadWhenEmpty && callBack != null && window.getFirstMenuAdapter().getCount() == 0) {
                    callBack.refreshData();
                }
                window.showAsDropDown(ExpandTabView.this);
                button.setChecked(true);
            }
        });
    }

    /** Lets a touch outside an open window close it (and go no further). */
    public void windowTouchIntercepte() {
        dismissOnOutsideTouch = true;
        for (DefaultExpandPopWindow window : windows) {
            applyTouch(window);
        }
    }

    private void applyTouch(PopupWindow window) {
        if (dismissOnOutsideTouch) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            window.setFocusable(true);
        }
    }
}
