/* Small working replacement for the maker's dialog base (not served). */
package com.u1city.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog showing the caller's layout in the caller's style (0 = the default dialog theme);
 * initDialog() runs initListeners().
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }

    public void initDialog() {
        initListeners();
    }

    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }
}
