// Small working replacement for the maker's message helper (not served).
package com.u1city.androidframe.utils.message;

import android.widget.Toast;

import app.zalletix.App;

public class MessageUtils {

    /** Shows the message as a short toast over the app's context. */
    public static void showMessage(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
