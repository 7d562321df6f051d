// Plain stand-in for Tencent QQ Connect's QQShare (service that cannot run here): no QQ client
// can be reached, so every share reports an error to its listener.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";

    private static final int NO_QQ_CLIENT = -6;

    public QQShare(Context context, QQToken token) {
    }

    /**
     * Unlike the real QQShare, this never opens QQ: the params are ignored and the listener only
     * ever gets onError.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(NO_QQ_CLIENT, "QQ is not available", null));
            }
        });
    }
}
