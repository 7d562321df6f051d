/*
 * Maps an order's numeric status, refund and return codes to checks and display text; codes
 * outside the listed cases give empty text. For the order-status text, the two fixed labels for
 * codes 3 and 5 win, and any other code uses the server's status string.
 */
package com.android.zalletix.util;

import com.android.zalletix.model.OrderModel;
import com.u1city.module.util.ConvertUtil;

/**
 * @describe 订单、退款与退货状态的判断和文字
 * orderStatus: 1 待付款，2 已取消，3 待发货，4 交易成功，5 已发货。
 * refundStatus: 1 已退款，2 申请取消，3 待审核（可撤销、可修改）；-1 没有退款。
 * returnGoodsStatus: -1 没有退货，其余见 OrderModel（1 待审核 … 8 已取消退货）。
 */
public class OrderStatusHelper {

	/**
	 * 已付款，等待商家发货
	 */
	public static boolean isWaitingShipment(OrderModel order) {
		return order.getOrderStatus() == 3;
	}

	/**
	 * 商家已发货
	 */
	public static boolean isShipped(OrderModel order) {
		return order.getOrderStatus() == 5;
	}

	/**
	 * 订单状态文字：待发货、已发货，其余为后台给的状态文字
	 */
	public static String getOrderStatusText(OrderModel order) {
		if (isWaitingShipment(order)) {
			return "待发货";
		}
		if (isShipped(order)) {
			return "已发货";
		}
		// A null server status is shown as empty text, not "null".
		return order.getStatus() == null ? "" : order.getStatus();
	}

	/**
	 * 订单有退款记录（退款单号与状态都在）
	 */
	public static boolean hasRefundRecord(OrderModel order) {
		// Both a refund id above 0 and a refund status of 0 or more are needed; status -1 means no
		// refund.
		return ConvertUtil.toInt(order.getMoneyId()) > 0 && order.getRefundStatus() >= 0;
	}

	/**
	 * 订单有退货记录（退货单号与状态都在）
	 */
	public static boolean hasReturnGoodsRecord(OrderModel order) {
		// Both a return id above 0 and a return status of 0 or more are needed; status -1 means no
		// return.
		return ConvertUtil.toInt(order.getGoodsId()) > 0 && order.getReturnGoodsStatus() >= 0;
	}

	/**
	 * 退款进度文字
	 */
	public static String getRefundStatusText(int refundStatus) {
		// Unknown codes, including -1, give "".
		switch (refundStatus) {
			case 1:
				return "已退款";
			case 2:
				return "申请取消";
			case 3:
				return "待审核";
			default:
				return "";
		}
	}

	/**
	 * 退货进度文字
	 */
	public static String getReturnGoodsStatusText(int returnGoodsStatus) {
		// Unknown codes, including -1, give "".
		switch (returnGoodsStatus) {
			case 0:
				return "续单支付";
			case 1:
				return "待审核";
			case 2:
				return "卖家拒绝";
			case 3:
				return "等待客户寄回";
			case 4:
				return "等待卖家收货";
			case 5:
				return "待商家确认退款";
			case 6:
				return "卖家同意退款";
			case 7:
				return "已过退款申请期";
			case 8:
				return "已取消退货";
			default:
				return "";
		}
	}

	/**
	 * 使用的优惠券类型：1 手机券，2 线下券
	 */
	public static String getCouponTypeText(int couponType) {
		// Any other coupon type gives "".
		switch (couponType) {
			case 1:
				return "手机券";
			case 2:
				return "线下券";
			default:
				return "";
		}
	}
}
