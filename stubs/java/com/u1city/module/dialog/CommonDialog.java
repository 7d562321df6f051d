/* Small working replacement for the maker's plain dialog (not served). */
package com.u1city.module.dialog;

import android.content.Context;

/** A dialog of the caller's layout whose clicks the caller handles in onClick. */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context, int layoutResId, int themeResId) {
        super(context, layoutResId, themeResId);
    }
}
