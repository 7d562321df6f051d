// Small working replacement for the maker's framework class com.u1city.module.util.ToastUtil (not served).
package com.u1city.module.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; an empty message or a missing context shows nothing. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarningToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context) {
        show(context, "操作失败，请稍后再试");
    }

    public static void showLoadFailed(Context context) {
        show(context, "加载失败，请稍后再试");
    }

    public static void showLoginHint(Context context) {
        show(context, "请先登录");
    }

    public static void showNetworkError(Context context) {
        show(context, "网络异常，请检查网络");
    }

    public static void showNoNetwork(Context context) {
        show(context, "当前没有可用的网络");
    }

    public static void showRequestError(Context context) {
        show(context, "请求失败，请稍后再试");
    }

    private static void toast(Context context, String msg, int duration) {
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
