// Plain stand-in for the app's RongCloud chat opener (the IM service cannot run here).
package app.zalletix.sdk.rongyun;

import android.app.Activity;

import com.u1city.module.util.ToastUtil;

public class RongChatHelper {

    private static final RongChatHelper INSTANCE = new RongChatHelper();

    public static RongChatHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the private chat with the guide; with no IM service the guide cannot be reached. */
    public void startPrivateChat(Activity activity, String guiderId) {
        ToastUtil.show(activity, "您的专职导购正处于离线状态");
    }
}
