package com.android.zalletix.widget;

import android.content.Context;
import android.view.View;

import app.zalletix.R;

import com.u1city.module.widget.BaseDialog;

/**
 * The customer's member card: avatar, name, QR code and, when there is one, the bar code. The
 * caller fills the views of getCustomView() (dialog_qr_code_* ids).
 */
public class QrCodeDialog extends BaseDialog {

    private View customView;

    /**
     * Nothing here sets size, listeners or content; all of that goes through getCustomView().
     */
    public QrCodeDialog(Context context) {
        super(context, R.layout.dialog_qr_code, R.style.dialog_common);
        customView = findViewById(R.id.dialog_qr_code_root);
    }

    public View getCustomView() {
        return customView;
    }
}
