// Small working replacement for the maker's framework class com.u1city.module.util.LoginUtil (not served).
package com.u1city.module.util;

import android.content.Context;

/** Whether a customer is signed in: the app's session (CustomerSession) holds a customer id. */
public class LoginUtil {

    public static boolean isLoggedIn(Context context) {
        // Looked up by name: the framework is built without a compile-time link to the app.
        try {
            Object id = Class.forName("com.android.zalletix.common.CustomerSession")
                    .getMethod("getCustomerId", Context.class).invoke(null, context);
            return id instanceof Integer && (Integer) id > 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
