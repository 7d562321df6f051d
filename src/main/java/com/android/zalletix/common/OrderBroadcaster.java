/*
 * Sends app-wide broadcasts telling order, refund, cart, product detail and favorites screens to
 * refresh or switch tabs. Each method builds an Intent with a fixed action string and optional
 * extras, then sends it through the given Activity. The action strings are private here, so
 * receivers must register with the same literal values.
 */
package com.android.zalletix.common;

import android.app.Activity;
import android.content.Intent;

/**
 * @Description 订单详情相关广播发送
 */
public class OrderBroadcaster {
	//申请退款请求（退货退款/退款）成功
	private static final String ACTION_REFUND_APPLY_SUCCESS = "ORDER_REFUND_APPLY_SUCCESS";
	private static final String EXTRA_ORDER_REFUND_TYPE = "ORDER_REFUND_TYPE";
	private static final String EXTRA_ORDER_REFUND_ID = "ORDER_REFUND_ID";
	/**
	 * refundType is sent under ORDER_REFUND_TYPE and str under ORDER_REFUND_ID; receivers read
	 * both from the extras.
	 */
	public static final void broadcastRefundApplySuccess(Activity ac, int refundType, String str){
		Intent it = new Intent();
		it.setAction(ACTION_REFUND_APPLY_SUCCESS);
		it.putExtra(EXTRA_ORDER_REFUND_TYPE, refundType);
		it.putExtra(EXTRA_ORDER_REFUND_ID, str);
		ac.sendBroadcast(it);
	}
	//刷新订单
	private static final String ACTION_REFRESH_ORDER = "action_refresh_order";
	private static final String EXTRA_ORDER_TAB_ID = "EXTRA_ORDER_TAB_ID";
	/**
	 * This method and broadcastChangeOrderTab put the tab under the same extra key, so receivers
	 * tell the two apart only by the action.
	 */
	public static final void broadcastRefreshOrder(Activity ac, int tabId){
		Intent it = new Intent(ACTION_REFRESH_ORDER);
		it.putExtra(EXTRA_ORDER_TAB_ID, tabId);
		ac.sendBroadcast(it);
	}
	//订单页 goto 指定tab
	private static final String ACTION_CHANGE_ORDER_TAB = "ACTION_CHANGE_ORDER_TAB";
	public static final void broadcastChangeOrderTab(Activity ac, int tabId){
		Intent it = new Intent(ACTION_CHANGE_ORDER_TAB);
		it.putExtra(EXTRA_ORDER_TAB_ID, tabId);
		ac.sendBroadcast(it);
	}
	//订单页跳转到"待发货"tab
	private static final String ACTION_CHANGE_ORDER_TO_SEND = "ACTION_CHANGE_ORDER_TO_SEND";
	/**
	 * Carries no extras; the action alone names the target tab.
	 */
	public static final void broadcastChangeOrderToSend(Activity ac){
		Intent it = new Intent(ACTION_CHANGE_ORDER_TO_SEND);
		ac.sendBroadcast(it);
	}
	
	//退货明细详情
	private static final String REFRESH_RETURN_GOODS_DETAIL = "REFRESH_RETURN_GOODS_DETAIL";
	public static final void broadcastRefreshReturnGoodsDetail(Activity ac){
		Intent it = new Intent(REFRESH_RETURN_GOODS_DETAIL);
		ac.sendBroadcast(it);
	}
	
	//退款明细详情
	private static final String REFRESH_REFUND_DETAIL = "REFRESH_REFUND_DETAIL";
	public static final void broadcastRefreshRefundDetail(Activity ac){
		Intent it = new Intent(REFRESH_REFUND_DETAIL);
		ac.sendBroadcast(it);
	}
	
	//购物车刷新
	private static final String ACTION_REFRESH_SHOP_CAR_NUM="ACTION_REFRESH_SHOP_CAR_NUM";
	public static final void broadcastRefreshShopCarNum(Activity ac){
		Intent it = new Intent(ACTION_REFRESH_SHOP_CAR_NUM);
		ac.sendBroadcast(it);
	}
	
	//刷新商品详情
	private static final String ACTION_REFRESH_PRODETAILINFO="ACTION_REFRESH_PRODETAILINFO"; 
	public static final void broadcastRefreshProDetailInfo(Activity ac){
		Intent it = new Intent(ACTION_REFRESH_PRODETAILINFO);
		ac.sendBroadcast(it);
	}
	
	//刷新购物车
	private static final String REFRESH_SHOPPING_CART="REFRESH_SHOPPING_CART";
	public static final void broadcastRefreshShoppingCart(Activity ac){
		Intent it = new Intent(REFRESH_SHOPPING_CART);
		ac.sendBroadcast(it);
	}
	
	//切换后刷新购物车数量
	private static final String ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM="ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM";
	/**
	 * The action contains a double underscore, and receivers must match it character for
	 * character.
	 */
	public static final void broadcastChangeLineRefreshShopCarNum(Activity ac){
		Intent it = new Intent(ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM);
		ac.sendBroadcast(it);
	}
	
	//收藏刷新
	private static final String ACTION_REFRESH_FAVOR_NUM = "ACTION_REFRESH_FAVOR_NUM";
	public static final void broadcastRefreshFavorNum(Activity ac){
		Intent it = new Intent(ACTION_REFRESH_FAVOR_NUM);
		ac.sendBroadcast(it);
	}
	
	
	/**
	 * 订单状态改变事件，需要刷新
	 */
	private static final String ACTION_ORDER_STATE_CHANGE_REFRESH ="ACTION_ORDER_STATE_CHANGE_REFRESH";
	/**
	 * setAction here has the same effect as passing the action to the Intent constructor in the
	 * other methods.
	 */
	public static final void broadcastOrderStateChangeRefresh(Activity ac)
	{
		Intent it = new Intent();
		it.setAction(ACTION_ORDER_STATE_CHANGE_REFRESH);
		ac.sendBroadcast(it);
	}
}
