/*
 * Builds explicit intents that open the app's screens: product detail, cart, web views, H5 pages,
 * orders, payment, refunds, brand pages and keyword search. Each method fills extras, usually as
 * strings or as a RequestParamsModel under "catalog", and starts the screen through the given
 * Context or BaseActivity. The web-view entries all open U1CityWebViewActivity and differ only by
 * the load type and the fields set on RequestParamsModel. startLinkByType dispatches a BaseModel
 * by its type to one of these entries. Store and guide defaults come from ActivityDisplayUtil and
 * the static CustomerSession.customer, which must be populated before those methods run.
 */
package com.android.zalletix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.zalletix.activity.BrandPrefectureActivity;
import app.zalletix.activity.H5DetailActivity;
import app.zalletix.activity.MyOrderActivity;
import app.zalletix.activity.OrderDetailActivity;
import app.zalletix.activity.PayActivity;
import app.zalletix.activity.PaySucceedActivity;
import app.zalletix.activity.ProDetailActivity;
import app.zalletix.activity.RefundOrderApplyActivity;
import app.zalletix.activity.RefundOrderDetailActivity;
import app.zalletix.activity.ShopGuideDynamicDetailActivity;
import app.zalletix.activity.ShoppingCartActivity;
import app.zalletix.activity.U1CityWebViewActivity;
import app.zalletix.activity.WayStationActivity;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.model.ArticleInfoModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RequestParamsModel;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

/**
 * @describe 页面跳转类
 */
public class ActivityNavigator {
    /**
     * Takes the store id that ActivityDisplayUtil resolves for this activity and then delegates to
     * startProDetail.
     */
    public static void startProDetailDefaultStore(final BaseActivity activity,
                                                  int itemId, final int itemType) {
        startProDetail(activity, itemId, itemType, ActivityDisplayUtil.getStoreId(activity));
    }

    /**
     * All three ids travel as String extras, so item 12 arrives as "12" and must be read as a
     * string. The keys are case-sensitive: "itemId", "ItemType" and "storeId".
     */
    public static void startProDetail(final Context activity, int itemId,
                                      final int itemType, int storeId) {
        Intent intent = new Intent();
        intent.setClass(activity, ProDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("itemId", String.valueOf(itemId));
        bundle.putString("ItemType", String.valueOf(itemType));
        bundle.putString("storeId", String.valueOf(storeId));
        intent.putExtras(bundle);
        // This uses the plain Context.startActivity rather than the BaseActivity overload that the
        // other entries use, so any Context can be passed.
        activity.startActivity(intent);
    }

    public static void startShoppingCartForGuide(BaseActivity activity) {
        // The guide's business id comes from the static CustomerSession.customer. If the session
        // or its guide model is null, this throws a NullPointerException before any screen opens.
        int businessId = ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId());
        startShoppingCart(activity, businessId, ActivityDisplayUtil.getStoreId(activity));
    }

    public static void startShoppingCart(final BaseActivity activity, int businessId, int storeId) {
        Intent intent = new Intent();
        intent.setClass(activity, ShoppingCartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", String.valueOf(businessId));
        bundle.putString("storeId", String.valueOf(storeId));
        intent.putExtras(bundle);
        activity.startActivity(intent, false);
    }

    /**
     * Packs the article's id, title, summary and picture URL into a load-type-2
     * RequestParamsModel. When isResult is true, the screen is started for result with request
     * code 6, so the caller's onActivityResult receives that code.
     */
    public static void startArticleWebView(BaseActivity activity, ArticleInfoModel articelInfo, boolean isResult) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(activity, U1CityWebViewActivity.class);
        params.setLoadType(2);
        // Appending "" turns the int id into a string, so 37 becomes "37".
        params.setId(articelInfo.getArticleId() + "");
        params.setTitleString(articelInfo.getTitle());
        params.setSummary(articelInfo.getSummary());
        params.setPicUrl(articelInfo.getPicurl());
        intent.putExtra("catalog", params);
        if (isResult) {
            activity.startActivityForResult(intent, 6, false);
        } else {
            activity.startActivity(intent, false);
        }
    }

    /**
     * Sends the same payload as startArticleWebView, but any Context can start it and it is never
     * started for result.
     */
    public static void startArticleWebViewFromContext(Context context, ArticleInfoModel articelInfo) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewActivity.class);
        params.setLoadType(2);
        params.setId(articelInfo.getArticleId() + "");
        params.setTitleString(articelInfo.getTitle());
        params.setSummary(articelInfo.getSummary());
        params.setPicUrl(articelInfo.getPicurl());
        intent.putExtra("catalog", params);
        context.startActivity(intent);
    }

    /**
     * Uses load type 3 with only the model's id, title and picture URL, so no summary is sent.
     * isResult works as in startArticleWebView.
     */
    public static void startBaseModelWebView(BaseActivity activity, BaseModel baseModel, boolean isResult) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(activity, U1CityWebViewActivity.class);
        params.setLoadType(3);
        params.setId(baseModel.getId() + "");
        params.setTitleString(baseModel.getTitle());
        params.setPicUrl(baseModel.getPicUrl());
        intent.putExtra("catalog", params);
        if (isResult) {
            activity.startActivityForResult(intent, 6, false);
        } else {
            activity.startActivity(intent, false);
        }
    }

    /**
     * Uses load type 4, with the business id as the id and the store name as the title. isStore
     * and storeId are copied through unchanged.
     */
    public static void startStoreWebView(BaseActivity activity, int businessId, String storeName, boolean isStore, int storeId) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(activity, U1CityWebViewActivity.class);
        params.setStore(isStore);
        params.setLoadType(4);
        params.setId(businessId + "");
        params.setTitleString(storeName);
        params.setStoreId(storeId);
        //与导购所在商家一致时才显示分享
        if(businessId == ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId())){
            params.setShowShare(true);
        }else {
            params.setShowShare(false);
        }
        intent.putExtra("catalog", params);
        activity.startActivity(intent);
    }

    /**
     * 跳转到微购详情页
     *
     * @param context
     */
    public static void startDynamicDetail(BaseActivity context, String dynamicId, int position) {
        // Only the dynamic id is put into the intent, as a String extra.
        Intent intent = new Intent(context, ShopGuideDynamicDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent, false);
    }

    /**
     * Opens the target that a BaseModel links to, chosen by getType(). In most branches linkId
     * holds the target's id. Any type other than 1, 2, 3, 5, 6 or 7 starts no screen.
     */
    public static void startLinkByType(BaseActivity context, BaseModel baseModel) {
        int type = baseModel.getType();
        if (type == 1) {//文章
            ArticleInfoModel articleInfoModel = new ArticleInfoModel();
            // Builds a minimal article from the link: linkId, converted to int, becomes the
            // article id, and the model's title fills both the title and the summary.
            articleInfoModel.setArticleId(ConvertUtil.toInt(baseModel.getLinkId()));
            articleInfoModel.setTitle(baseModel.getTitle());
            articleInfoModel.setSummary(baseModel.getTitle());
            articleInfoModel.setPicurl(baseModel.getPicUrl());
            startArticleWebView(context, articleInfoModel, false);
        } else if (type == 2) {//导购
            // linkId is sent as the dynamic id and the model's own id fills the position
            // parameter.
            startDynamicDetail(context, baseModel.getLinkId(), baseModel.getId());
        } else if (type == 3) {//自定义h5
            // A custom H5 link opens only when its URL is non-empty. It goes to H5DetailActivity
            // with type 2 and business id "0".
            if (!StringHelper.isEmpty(baseModel.getUrl())) {
                startH5Detail(context, 2, "0", baseModel.getTitle(), baseModel.getUrl());
            }
        } else if (type == 4) {//商品
        } else if (type == 5) {//微购列表
            // This overwrites the caller's model id with linkId, so startBaseModelWebView sends
            // the linked id. The caller sees this change after the call returns.
            baseModel.setId(baseModel.getLinkId());  //linkId为微购id
            startBaseModelWebView(context, baseModel, false);
        } else if (type == 6) {//驿站
            Intent intent = new Intent(context, WayStationActivity.class);
            intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
            context.startActivity(intent, false);
        } else if (type == 7) {//筛选列表（筛选类型界面）
            // The filter list uses load type 9 with the model's own id rather than linkId, with
            // sharing on and dynamic off.
            Intent intent = new Intent();
            RequestParamsModel params = new RequestParamsModel();
            intent.setClass(context, U1CityWebViewActivity.class);
            params.setId(baseModel.getId() + "");
            params.setLoadType(9);
            params.setTitleString(baseModel.getTitle());
            params.setShowShare(true);
            params.setDynamic(false);
            intent.putExtra("catalog", params);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到h5页面
     *
     * @param context
     * @param type      转到h5的类型
     * @param businessId
     * @param title
     * @param url
     */
    public static void startH5Detail(BaseActivity context, int type, String businessId, String title, String url) {
        // The type is always sent as a string, so 2 becomes "2". The id, title and url extras are
        // added only when non-empty, so an empty value arrives as an absent extra.
        Intent intent = new Intent();
        intent.setClass(context, H5DetailActivity.class);
        intent.putExtra("type", type + "");
        if (!StringHelper.isEmpty(businessId)) {
            intent.putExtra("id", businessId);
        }
        if (!StringHelper.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!StringHelper.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        context.startActivity(intent, false);
    }

    /**
     * @param orderParam 去结算的必要参数
     * @param status
     */
    public static void startOrderCheck(BaseActivity activity, String orderParam, int status) {
        // Status 0 targets "/orderCheck/topBuyAll" and status 1 targets "/pay/orderCheck".
        // orderParam is inserted verbatim as the query string, so "a=1&b=2" with status 1 gives
        // "/pay/orderCheck?a=1&b=2".
        String orderCheck = "";
        if (status == 0) {
            orderCheck = String.format("/orderCheck/topBuyAll?%s", orderParam);
        } else if (status == 1) {
            orderCheck = String.format("/pay/orderCheck?%s", orderParam);
        }
        startWebViewUrl(activity, orderCheck);
    }

    /**
     * Hands a relative path to U1CityWebViewActivity as the load URL, with load type 43 and the
     * fixed id "8".
     */
    public static void startWebViewUrl(BaseActivity activiy, String loadUrl) {
        RequestParamsModel params = new RequestParamsModel();
        params.setLoadType(43);
        params.setLoadUrl(loadUrl);
        params.setId("8");
        Intent intent = new Intent();
        intent.setClass(activiy, U1CityWebViewActivity.class);
        intent.putExtra("catalog", params);
        activiy.startActivity(intent, false);
    }

    public static void startRefundDetail(Context activity, String orderId) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context, such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("money_id", orderId);
        intent.setClass(activity, RefundOrderDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void startOrderDetail(Context activity, String orderId, String taobao) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_id", orderId);
        // The taobao marker is passed as a String extra, not as a boolean.
        intent.putExtra("is_taobao_order", taobao);
        intent.setClass(activity, OrderDetailActivity.class);
        activity.startActivity(intent);
    }


    public static void startPaySucceed(Context context, String orderNo, int pageType) {
        Intent intent = new Intent();
        intent.putExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO", orderNo);
        // pageType is an int extra, unlike the string ids used by most other entries here.
        intent.putExtra("pageType", pageType);
        intent.setClass(context, PaySucceedActivity.class);
        context.startActivity(intent);
    }

    public static void startPay(Context context, OrderModel orderModel) {
        Intent intent = new Intent();
        // The whole OrderModel goes into the intent, so it must be Serializable or Parcelable. The
        // page type is fixed to 1 and IS_ORDERLIST_INTO_PAY to 0.
        intent.putExtra("model_order", orderModel);
        intent.putExtra("ORDER_PAY_PARAM_PAGETYPE",
                1);
        intent.putExtra("IS_ORDERLIST_INTO_PAY", 0);
        intent.setClass(context, PayActivity.class);
        context.startActivity(intent);
    }

    public static void startRefundApply(BaseActivity activity,
                                        int refundStatus, String orderId, boolean isFromFailOrders, boolean animate) {
        // "money_id" carries the order id, the same key that startRefundDetail uses.
        Intent intent = new Intent(activity, RefundOrderApplyActivity.class);
        intent.putExtra("REFUND_APPLY_TYPE", refundStatus);
        intent.putExtra("money_id", orderId);
        intent.putExtra("FROM_PAY_FAIL", isFromFailOrders);
        activity.startActivity(intent, animate);
    }

    public static void startRefundApplyShort(BaseActivity activity, int orderStatus, String id, boolean isCanRefund) {
        // FROM_PAY_FAIL is always false on this path.
        startRefundApply(activity, orderStatus, id, false, isCanRefund);
    }

    public static void startRefundApplyWithOrder(BaseActivity activity,
                                                 int refundStatus, OrderModel orderInfo) {
        // Instead of an id, this variant passes the whole OrderModel under "model_order", the same
        // key that startPay uses.
        Intent intent = new Intent();
        intent.putExtra("REFUND_APPLY_TYPE", refundStatus);
        intent.putExtra("model_order", orderInfo);
        intent.setClass(activity, RefundOrderApplyActivity.class);
        activity.startActivity(intent, false);
    }

    public static void startBrandPrefecture(BaseActivity activity, int brandId, int businessId) {
        Intent intent = new Intent();
        // The businessId argument is stored under "CURRENT_BRAND_STOREID".
        intent.putExtra("CURRENT_BRAND_ID", brandId);
        intent.putExtra("CURRENT_BRAND_STOREID", businessId);
        intent.setClass(activity, BrandPrefectureActivity.class);
        activity.startActivity(intent, false);
    }

    /**
     * Uses load type 10 with the keyword and id, started from any Context.
     */
    public static void startKeywordSearch(Context context, String keyWord, String id) {
        Intent intent = new Intent();
        RequestParamsModel params = new RequestParamsModel();
        intent.setClass(context, U1CityWebViewActivity.class);
        params.setId(id);
        params.setKeyWord(keyWord);
        params.setLoadType(10);
        intent.putExtra("catalog", params);
        context.startActivity(intent);
    }

    public static void startMyOrder(BaseActivity activity, int status) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        // The status is sent as the int extra "EXTRA_ORDER_TAB_ID".
        intent.putExtra("EXTRA_ORDER_TAB_ID", status);
        activity.startActivity(intent, false);
    }
}
