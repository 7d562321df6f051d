package com.android.zalletix.widget;

import android.app.Activity;

/**
 * Asks before dialling the guide: the "keep" button dials (拨打), the "confirm" button closes the
 * dialog (取消).
 */
public class CallConfirmDialog extends ModifyConfirmDialog {

    /**
     * Only the labels change; the caller still sets what each button does.
     */
    public CallConfirmDialog(Activity activity) {
        super(activity);
        setConfirmText("取消");
        setKeepText("拨打");
    }
}
