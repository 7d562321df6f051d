/* Small working replacement for the maker's dialog base (not served). */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing the caller's layout in the caller's style; init() = initView() + setListener(),
 * called by the owner once the dialog exists.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }

    public void init() {
        initView();
        setListener();
    }

    public void initView() {
    }

    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
