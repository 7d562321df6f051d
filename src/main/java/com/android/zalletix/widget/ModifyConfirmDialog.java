package com.android.zalletix.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.u1city.module.widget.BaseDialog;

/**
 * A question with two buttons: the left "confirm" button and the right "keep" button. The caller
 * sets the question, both labels and what each button does.
 */
public class ModifyConfirmDialog extends BaseDialog {

    private TextView titleTv;
    private TextView confirmTv;
    private TextView keepTv;

    /**
     * No listeners are set here, so a tap on either button does nothing until the caller sets one.
     */
    public ModifyConfirmDialog(Context context) {
        super(context, R.layout.dialog_modify_confirm, R.style.dialog_common);
        titleTv = (TextView) findViewById(R.id.dialog_modify_confirm_title_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_modify_confirm_confirm_tv);
        keepTv = (TextView) findViewById(R.id.dialog_modify_confirm_keep_tv);
    }

    public void setCustomTitle(String title) {
        titleTv.setText(title);
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    public void setKeepText(String text) {
        keepTv.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    public void setKeepListener(View.OnClickListener listener) {
        keepTv.setOnClickListener(listener);
    }
}
