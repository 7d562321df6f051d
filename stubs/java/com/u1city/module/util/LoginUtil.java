// Small working replacement for the maker's framework class com.u1city.module.util.LoginUtil (not served).
package com.u1city.module.util;

import android.content.Context;

import com.android.zalletix.common.CustomerSession;

/** Whether a customer is signed in: the app's session (CustomerSession) holds a customer id. */
public class LoginUtil {

    public static boolean isLoggedIn(Context context) {
        return CustomerSession.getCustomerId(context) > 0;
    }
}
