package app.zalletix.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.activity.PayActivity;
import app.zalletix.activity.ShopGuideDynamicDetailActivity;
import app.zalletix.activity.U1CityWebViewActivity;
import app.zalletix.core.AppContext;

import com.android.zalletix.model.ArticleInfoModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RequestParamsModel;
import com.android.zalletix.util.ActivityNavigator;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.ConvertUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the pages the newer screens lead to: the older version's screen where it has one, the
 * newer screens by class name, and the shop's web pages (in the web view screen) for the rest.
 */
public class PageNavigator {

    /** The product detail screen (the older ProDetailActivity) in the customer's store. */
    public static void startProDetail(Context context, String itemId) {
        ActivityNavigator.startProDetail(context, ConvertUtil.toInt(itemId), 0,
                AppContext.UserInfo == null ? 0 : ConvertUtil.toInt(AppContext.UserInfo.getStoreId()));
    }

    /** Same screen; it has no region, stock, bargain or group fields, so those go unused. */
    public static void startProDetail(Context context, String itemId, String regionCode, String stockType,
                                      String bargainId, String groupActivityId) {
        startProDetail(context, itemId);
    }

    /** The bargain product's detail screen for a bargain (a running group's is a bargain too). */
    public static void startBargainDetail(Context context, String bargainId, int stockType) {
        Intent intent = newScreen(context, "app.zalletix.view.bargain.product.BarginProDetailActivity");
        intent.putExtra("barginId", bargainId);
        intent.putExtra("StockType", String.valueOf(stockType));
        context.startActivity(intent);
    }

    /** The group-buy activities of one type ("11", "40"): GroupOnActivity, host of GroupOnFragment. */
    public static void startGroupList(Context context, String groupType) {
        Intent intent = newScreen(context, "app.zalletix.view.group.GroupOnActivity");
        intent.putExtra("groupType", groupType);
        context.startActivity(intent);
    }

    /** The bargain campaigns of one type ("41" free-help, "42" plain). */
    public static void startBargainList(Context context, String advertisementType) {
        Intent intent = newScreen(context, "app.zalletix.view.bargain.BusinessBargainListActivity");
        intent.putExtra("advertisementType", advertisementType);
        context.startActivity(intent);
    }

    /** The shop's order-check web page (as the cart's settle opens it) for an order just made. */
    public static void toOrderConfirm(Activity activity, String orderId) {
        openWebPage(activity, "/pay/orderCheck?orderId=" + orderId);
    }

    public static void startOrderDetail(Activity activity, String orderId) {
        ActivityNavigator.startOrderDetail(activity, orderId, "0");
    }

    /**
     * The pay screen's first pay (订单支付) for a new order's id, not from the order list
     * (ActivityNavigator.startPay opens its retry form, 支付失败); parameters after the id
     * ("id&isGiftBag=1&...") are the gift bag's, which the pay screen does not take.
     */
    public static void startPayPage(Activity activity, String orderSn) {
        String orderId = orderSn.split("&")[0];
        OrderModel order = new OrderModel();
        order.setTid(orderId);
        order.setTaobaoTradeId(orderId);
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra("model_order", order)
                .putExtra("IS_ORDERLIST_INTO_PAY", 0));
    }

    /** A started bargain's web page (no screen of the app shows a bargain's progress). */
    public static void startBargainProgress(Activity activity, String bargainDetailId) {
        openWebPage(activity, "/bargainItemDetail?bargainDetailId=" + bargainDetailId);
    }

    /** A free bargain's web page, for the bargain the server's answer names. */
    public static void startFreeBargain(Activity activity, String bargainDetail) {
        JSONObject json;
        try {
            json = new JSONObject(bargainDetail);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        openWebPage(activity, "/bargainItemDetail?bargainId=" + json.optString("bargainId")
                + "&bargainDetailId=" + json.optString("bargainDetailId"));
    }

    /** The shop's web home page (no page of the app or the shop holds the use instructions). */
    public static void openUseInstruction(Context context, String businessId) {
        openWebPage(context, "/home?tmallShopId=" + businessId);
    }

    /** The shop's web home page with its categories (the app has no shop category screen). */
    public static void startShopCategory(Activity activity) {
        openWebPage(activity, "/home?tmallShopId=" + (AppContext.UserInfo == null ? "" : AppContext.UserInfo.getBusinessId()));
    }

    private static Intent newScreen(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /** A page of the shop's web site (path with its query) in the web view screen. */
    private static void openWebPage(Context context, String path) {
        RequestParamsModel params = new RequestParamsModel();
        params.setLoadType(43);
        params.setLoadUrl(path);
        params.setId("8");
        Intent intent = new Intent(context, U1CityWebViewActivity.class);
        intent.putExtra("catalog", params);
        context.startActivity(intent);
    }

    /** The bargain product's detail screen for a bargain of the bargain list. */
    public static void startBargainProDetail(Context context, String itemId, String bargainId) {
        Intent intent = newScreen(context, "app.zalletix.view.bargain.product.BarginProDetailActivity");
        intent.putExtra("itemId", itemId);
        intent.putExtra("barginId", bargainId);
        context.startActivity(intent);
    }

    /** A banner's link, by the older link types: an article's web page (1) or a guide's post (2). */
    public static void openBanner(Context context, BaseModel banner) {
        if (banner.getType() == 1) {
            ArticleInfoModel article = new ArticleInfoModel();
            article.setArticleId(ConvertUtil.toInt(banner.getLinkId()));
            article.setPicurl(banner.getPicUrl());
            ActivityNavigator.startArticleWebViewFromContext(context, article);
        } else if (banner.getType() == 2) {
            context.startActivity(new Intent(context, ShopGuideDynamicDetailActivity.class).putExtra("dynamicId", banner.getLinkId()));
        }
    }
}
