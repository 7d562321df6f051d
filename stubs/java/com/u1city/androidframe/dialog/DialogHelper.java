// Small working replacement for the maker's dialog helper, over material-dialogs (not served).
package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** A dialog builder with a cancel button; the caller adds content, positive text and callbacks. */
    public MaterialDialog.Builder createBuilder(Context context) {
        return new MaterialDialog.Builder(context).negativeText(android.R.string.cancel);
    }
}
