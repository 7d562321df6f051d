/*
 * Receives calls from web page JavaScript and turns an integer action code plus a string parameter
 * into native work: paying an order or a member fee, opening store, coupon, points or
 * scan-to-order pages, refreshing the user, or showing share dialogs. clickOnAndroid runs on the
 * thread the WebView uses for JavaScript calls, so it posts the work to a Handler and returns at
 * once. Depending on the code, the parameter is either a plain value such as an order number or a
 * JSON string. Several cases finish the hosting Activity after navigating, which closes the web
 * page.
 */
package app.zalletix.presenter.H5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Html;
import android.webkit.JavascriptInterface;

import app.zalletix.R;
import app.zalletix.core.AppContext;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.common.ShareConfigHelper;
import app.zalletix.helper.StoreHelper;
import app.zalletix.helper.UserInfoManager;
import app.zalletix.model.util.url.UrlParamUtil;
import app.zalletix.sdk.pay.MemberFeePayHelper;
import app.zalletix.sdk.pay.OrderPayHelper;
import app.zalletix.utils.AccountPrefs;
import app.zalletix.utils.AppUpdater;
import app.zalletix.utils.share.ShareDialogUtils;
import app.zalletix.view.integral.IntegralParadiseActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.FileManager;
import com.u1city.androidframe.common.prefs.PreferencesUtils;
import com.u1city.module.util.StringHelper;
import com.u1city.module.common.Logger;

import java.io.File;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.dialog.ShareTipDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidClickJsHandler {

    /**
     * The page host, used as the Context for navigation and dialogs and finished by several
     * actions.
     */
    private Activity activity;

    /**
     * Created when the handler object is constructed, so it binds to that thread's Looper;
     * constructing on the main thread makes the posted switch run on the UI thread.
     */
    private Handler mHandler = new Handler();

    public AndroidClickJsHandler(Activity activity) {
        this.activity = activity;
    }


    /**
     * The return value is computed before the posted Runnable runs, so it never reflects the
     * outcome: code 10 yields 1 and every other code yields -1. Codes with no case, such as 3 or
     * 18, do nothing.
     */
    @JavascriptInterface
    public int clickOnAndroid(final int actionType, final String param) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                switch (actionType) {
                    case 1:
                        // Codes 1 and 2 pass param straight through as the order number, with pay
                        // type 1 or 2.
                        orderPay(1, actionType, param);
                        break;
                    case 2:
                        orderPay(2, actionType, param);
                        break;
                    case 4:
                        activity.finish();
                        break;
                    case 5:
                        // The -1 is only a starting value; for code 5, orderPay reads the real pay
                        // type from the JSON.
                        orderPay(-1, actionType, param);
                        break;
                    case 6:
                        PageNavigator.openStore(activity, param, 1, true);
                        activity.finish();
                        break;
                    case 7:
                        UserInfoManager.getInstance().refreshUserInfo();
                        break;
                    case 8:
                        StoreHelper.openStoreList(activity);
                        break;
                    case 9:
                        PageNavigator.openStore(activity, param, 0, true);
                        activity.finish();
                        break;
                    case 10: // 门店授权
                        if (!StringHelper.isEmpty(param)) {

                            // Set before parsing, so the flag stays true even when the JSON is
                            // malformed or lacks a key.
                            PreferencesUtils.putBoolean(activity, "REFRESH_WEB_VIEW", true);

                            try {
                                JSONObject jsonObject = new JSONObject(param);
                                // getString throws when a key is missing, which skips the
                                // navigation and only prints the stack trace.
                                String tmallShopId = jsonObject.getString("businessId");
                                String conversation = jsonObject.getString("storeId");

                                PageNavigator.openStoreAuthorization(activity, tmallShopId, conversation);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 11:
                        PageNavigator.openCouponList(activity, 1);
                        activity.finish();
                        break;
                    case 12:
                        PageNavigator.openCicoPage(activity,param);
                        break;
                    case 13:
                        Intent intent = new Intent();
                        // Unlike the store and coupon cases, this one leaves the current Activity
                        // open.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(activity, IntegralParadiseActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 14://扫码点餐门店首页
                        goScanEatActivity(param);
                        break;

                    case 15://会员费支付
                        memberOrderPay(1, actionType, param);
                        break;
                    case 16://会员费支付
                        memberOrderPay(2, actionType, param);
                        break;
                    case 17:
                        memberShare();
                        break;
                    case 19:
                        welfareStampsShare(param);
                        break;
                    default:
                        break;
                }
            }
        });
        return actionType == 10 ? 1 : -1;
    }

    /**
     * An empty or null param returns without paying. For code 5, param must be JSON such as
     * {"orderNo":"A1","payBusinessType":3,"payType":2}; for other codes, param is the order number
     * and payBusinessType stays 0. Any missing JSON key throws before pay is reached, so no
     * payment starts.
     */
    private void orderPay(int payType, int actionType, final String param) {
        if (!StringHelper.isEmpty(param)) {
            String orderNo;
            int payBusinessType = 0;
            try {
                if (actionType == 5) {
                    JSONObject jsonObject = new JSONObject(param);
                    orderNo = jsonObject.getString("orderNo");
                    payBusinessType = jsonObject.getInt("payBusinessType");
                    payType = jsonObject.getInt("payType");
                } else {
                    orderNo = param;
                }
                // The leading 1, the two empty strings and the null are the same for every call
                // from this handler.
                new OrderPayHelper(activity).pay(1, payType, orderNo, payBusinessType, "", "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The raw param goes to MemberFeePayHelper unparsed; codes 15 and 16 differ only in payType.
     */
    private void memberOrderPay(int payType, int actionType, final String param) {
        if (!StringHelper.isEmpty(param)) {
            new MemberFeePayHelper(activity).pay(param, payType);
        }

    }

    /**
     * Uses optString, so missing keys give empty strings instead of throwing, and the detail page
     * still opens with those values.
     */
    private void startProductDetail(String param) {
        try {

            JSONObject jsonObject = new JSONObject(param);
            String itemId = jsonObject.optString("itemId");
            String storeId = jsonObject.optString("storeId");
            Logger.debug("startProductDetailStoreId", "" + storeId);
            PageNavigator.openProductDetail(activity, itemId, storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到扫码点餐门店首页
     */
    private void goScanEatActivity(String param) {
        // All four keys are required; if one is missing, JSONException skips both the navigation
        // and finish.
        try {
            JSONObject jsonObject = new JSONObject(param);

            String storeId = jsonObject.getString("storeId");
            String storeName = jsonObject.getString("storeName");
            String storeNo = jsonObject.getString("storeNo");
            String isOpenTableManage = jsonObject.getString("isOpenTableManage");
            PageNavigator.openScanEatStore(activity, storeId, storeName, storeNo, isOpenTableManage);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 付费会员 分享
     */
    private void memberShare() {


        // Writes the bundled member share image as a JPEG into a file from FileManager type 6, so
        // the share dialog gets a local path; whether the save succeeds decides which image is
        // shared.
        FileConfig params = new FileConfig();
        params.setType(6);
        params.setFileName("share_logo.jpg");
        File f = FileManager.getFile(activity, params);
        // Creates the file, and its parent directories, when they do not yet exist.
        FileUtils.createOrExistsFile(f);
        boolean isHaveImage = ImageUtils.save(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_member_share), f, Bitmap.CompressFormat.JPEG);

        String logoUrl = AppContext.getDefaultLogoUrl();
        // customer is dereferenced when the URL is built below, so it is loaded first if it is not
        // yet available.
        if (AppContext.customer == null) {
            AppContext.loadCustomer();
        }
        StringBuffer shareBaseUrl = new StringBuffer(AppContext.getH5BaseUrl());
        // Example: businessId 12, storeId 34 and guiderId 5 give
        // "/home?tmallShopId=12&storeId=34&guideId=5&fromType=5" after the H5 base URL, followed
        // by the common URL params.
        shareBaseUrl.append(String.format("/home?tmallShopId=%s&storeId=%s&guideId=%s&fromType=5", StringHelper.toSafeString(AppContext.customer.getBusinessId()), StringHelper.toSafeString(AppContext.customer.getStoreId()), StringHelper.toSafeString("" + AppContext.customer.getGuiderId()))).append(UrlParamUtil.getUrlParams());

        String shareTitle = "加入【" + activity.getString(R.string.app_name) + AccountPrefs.getMemberTitle() + "】，享专属会员特权";
        String shareUrl = shareBaseUrl.toString();
        String shareContent = "开通" + AccountPrefs.getMemberTitle() + "会员，超多专属商品任君挑选，优享尊贵" + AccountPrefs.getMemberTitle() + "会员权益";

        ShareContent shareModel = new ShareContent();
        shareModel.setTitle(shareTitle);
        shareModel.setContent(shareContent);
        // Falls back to the default logo URL when the JPEG could not be saved.
        shareModel.setImageUrl(isHaveImage ? f.getAbsolutePath() : logoUrl);
        shareModel.setTargetUrl(UrlParamUtil.buildShareUrl(shareUrl));
        ShareDialogUtils.showShareDialog(activity, shareModel, ShareConfigHelper.createShareConfig(shareModel), null,null);
    }

    /**
     * 福利券 分享
     */
    private void welfareStampsShare(String param) {
        // Does nothing for an empty param. The keys are read with optString, so absent ones become
        // empty strings; JSONException arises only when param is not a JSON object.
        if(!StringHelper.isEmpty(param)){
            try {
                if (AppContext.customer == null) {
                    AppContext.loadCustomer();
                }
                JSONObject jsonObject = new JSONObject(param);
                String appShareTitle = jsonObject.optString("appShareTitle");
                String appShareContent = jsonObject.optString("appShareContent");
                String appShareDialogMsg = jsonObject.optString("appShareDialogMsg");
                String couponDetailId = jsonObject.optString("couponDetailId");

                // Uses the business logo when one is set, otherwise the default logo.
                String logoUrl = StringHelper.isEmpty(AppContext.customer.getBusinessLogo())
                        ? AppContext.getDefaultLogoUrl() : AppContext.customer.getBusinessLogo();
                StringBuffer shareBaseUrl = new StringBuffer(AppContext.getH5BaseUrl());
                // Example: couponDetailId 88 gives "/coupon/vacToGet?couponDetailId=88" after the
                // H5 base URL, then the common URL params.
                shareBaseUrl.append(String.format("/coupon/vacToGet?couponDetailId=%s", StringHelper.toSafeString(couponDetailId))).append(UrlParamUtil.getUrlParams());

                String shareUrl = shareBaseUrl.toString();
                ShareContent shareModel = new ShareContent();
                shareModel.setTitle("快来领取" + AppContext.customer.getBusinessName() + "的优惠券吧！");
                shareModel.setContent("领取"+ AppContext.customer.getBusinessName() + "的优惠券吧，购物直接抵用，快来领取吧~");
                shareModel.setImageUrl(logoUrl);
                shareModel.setTargetUrl(UrlParamUtil.buildShareUrl(shareUrl));
                ShareContent extInfo = shareModel;
                final ShareTipDialog shareTipDialog = new ShareTipDialog(activity);
                // The message is rendered from HTML, so tags in appShareDialogMsg show as
                // formatting; an absent key gives an empty message.
                shareTipDialog.setMessage(Html.fromHtml(appShareDialogMsg));
                ShareDialogUtils.showShareDialog(activity, shareModel, ShareConfigHelper.createShareConfig(extInfo), shareTipDialog,null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Requires storeId; a missing key throws, and the Activity stays open.
     */
    private void goMyCardDetail(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String storeId = jsonObject.getString("storeId");
            PageNavigator.openMyCardDetail(activity, storeId);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载店管家app
     */
    private void downDgApp(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String downloadUrl = jsonObject.getString("downloadUrl");
            AppUpdater.getInstance().downloadApp(activity,downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
