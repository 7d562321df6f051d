package app.zalletix.utils;

import android.content.Context;

import app.zalletix.App;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.share.ShareBusinessConfigBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;

/**
 * The signed-in customer's account settings kept in the app's preferences (texts; "1" is on),
 * and the ids taken from the current customer.
 */
public class AccountPrefs {

    public static String getAccountId(Context context) {
        // Comes from the current customer in AppContext, not from the preferences.
        return String.valueOf(AppContext.getCustomerId());
    }

    /** The shop's own name for its guides ("导购" when it has none). */
    public static String getGuiderAlias(Context context) {
        return PreferenceHelper.getString(context, "guiderAlias", "导购");
    }

    /** The customer's own guider code: set once they have become a guider. */
    public static String getGuiderCode() {
        return PreferenceHelper.getString(App.getContext(), "guiderCode", "");
    }

    public static String getEnterStoreAccount() {
        // Gives "" when never stored.
        return PreferenceHelper.getString(App.getContext(), "enterStoreAccount", "");
    }

    public static String getEnterStoreCode() {
        return PreferenceHelper.getString(App.getContext(), "enterStoreCode", "");
    }

    /** The mobile of the customer's member card ("" when none is bound). */
    public static String getMemberMobile(Context context) {
        return PreferenceHelper.getString(context, "memberMobile", "");
    }

    public static String getMobileBindFlag(Context context) {
        // A text flag, "0" when never stored.
        return PreferenceHelper.getString(context, "mobileBindFlag", "0");
    }

    public static boolean isUdeskLogin() {
        // Only the text "1" counts as on. A missing key reads as "0", so off.
        return "1".equals(PreferenceHelper.getString(App.getContext(), "udeskLogin", "0"));
    }

    public static boolean isVideoEnabled() {
        return "1".equals(PreferenceHelper.getString(App.getContext(), "videoEnabled", "0"));
    }

    /** The shop's share rewards (JSON kept under "shareBusinessConfig"; none when absent). */
    public static ShareBusinessConfigBean getShareConfig() {
        String json = PreferenceHelper.getString(App.getContext(), "shareBusinessConfig", "");
        // An absent or empty entry gives a new empty bean, never null. A stored text goes to
        // fastjson as it is.
        return StringHelper.isEmpty(json) ? new ShareBusinessConfigBean() : JSON.parseObject(json, ShareBusinessConfigBean.class);
    }
}
