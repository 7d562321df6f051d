// Small working replacement for the maker's framework class com.u1city.module.util.CountTimer (not served).
package com.u1city.module.util;

import android.os.CountDownTimer;
import android.widget.Button;

/** Resend countdown on a button: disabled and showing the seconds left for 60 s, then restored. */
public class CountTimer extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public CountTimer(Button button) {
        super(60000, 1000);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
