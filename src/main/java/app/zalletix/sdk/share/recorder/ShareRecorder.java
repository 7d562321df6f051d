/*
 * Turns a share result into a toast and, on success, a record of the share sent to the shop
 * through EasySupportApi. The owner sets the business type and item id before the share starts,
 * because onShareResult reads them only when the result arrives.
 */
package app.zalletix.sdk.share.recorder;

import android.app.Activity;

import app.zalletix.core.AppContext;

import com.android.volley.VolleyError;
import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.ToastUtil;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareListener;

import org.json.JSONObject;

/** Hears a share that earns points: a done share is recorded with the shop, so the points follow. */
public class ShareRecorder implements ShareListener {

    private final Activity activity;
    private int businessType;
    private String itemId;

    public ShareRecorder(Activity activity) {
        this.activity = activity;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public void onShareResult(int code, Platform platform) {
        // Code 0 is the only success. Code 2 toasts a cancel, and every other code, such as the 8
        // that ShareDialogUtils gives the poster entry, toasts a failure and records nothing.
        if (code != 0) {
            ToastUtil.show(activity, code == 2 ? "取消分享" : "分享失败");
            return;
        }
        ToastUtil.show(activity, "分享成功");
        // The platform is sent as its ordinal in Platform, or 0 when none is given, and the item
        // id goes through ConvertUtil.toInt.
        EasySupportApi.getInstance().submitShareInfo(AppContext.getCustomerId(),
                platform == null ? 0 : platform.ordinal(), ConvertUtil.toInt(itemId), businessType,
                String.valueOf(AppContext.UserInfo.getBusinessId()), new FragmentJsonListener(activity) {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                    }
                });
    }
}
