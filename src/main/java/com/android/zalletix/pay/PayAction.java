/*
 * Pays what is left on an order through Alipay. The H5 entry first looks up the order by its
 * number and stores it in the order field. It then calls the id-based pay, which reads that field,
 * so the one-argument constructor alone leaves it null. That pay chains two requests: first the
 * amount still due, then the merchant's Alipay parameters. Only then does it build the payment
 * info from both and the stored order. A payType other than 2 or 6 ends at a failure toast, and an
 * error in either request ends the flow with no further action.
 */
package com.android.zalletix.pay;

import android.app.Activity;

import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.util.ActivityNavigator;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

/**
 * 第三方支付：余额部分已由后台扣除后，订单余下的金额用支付宝（payType 2、6）付款。
 * 商户参数（合作者身份、卖家账号、私钥、异步通知地址）取自商家的支付方式。
 * 微信支付（1、5）在这一版没有 SDK，按支付失败处理。付款成功后进入支付结果页。
 */
public class PayAction {

	private final Activity activity;
	/**
	 * Set by the constructor or by the H5 lookup; read by the id-based pay, alipay and
	 * getGoodsTitles.
	 */
	private OrderModel order;

	public PayAction(Activity activity) {
		this(activity, null);
	}

	public PayAction(Activity activity, OrderModel order) {
		this.activity = activity;
		this.order = order;
	}

	/**
	 * H5 下单页的支付：先按订单号取订单，payBusinessType 为订单类型
	 */
	public void pay(final int payType, String orderNo, int payBusinessType) {
		EasySupportApi.getInstance().getOrderInfoByOrderNo(payBusinessType, orderNo, new RequestCallback(activity) {
			@Override
			public void onResult(ApiResponse response) {
				List<OrderModel> orders = new JsonListParser<OrderModel>().parseList(response.getValue("orderList"), OrderModel.class);
				// An empty orderList ends the flow without any message; otherwise only the first
				// order returned is used.
				if (!orders.isEmpty()) {
					order = orders.get(0);
					// The customer and order ids come as strings on the order and are converted to
					// int before the id-based pay.
					pay(ConvertUtil.toInt(order.getCustomerId()), ConvertUtil.toInt(order.getTid()), payType);
				}
			}

			@Override
			public void onError(int errorCode) {
			}
		});
	}

	/**
	 * 订单支付：取订单还需支付的金额和商家的支付宝参数，再调起支付宝
	 */
	public void pay(final int customerId, final int orderId, int payType) {
		// Checked before any request, so other pay types never reach the server.
		if (payType != 2 && payType != 6) {
			ToastUtil.show(activity, "支付失败");
			return;
		}
		EasySupportApi.getInstance().getWaitPayOrderInfo(customerId, "" + orderId, order.getIsTabaoOrder(), new RequestCallback(activity) {
			@Override
			public void onResult(ApiResponse response) throws Exception {
				// The amount due is read here and captured by the inner callback, because the
				// merchant request runs only after this one returns.
				final double amount = response.getDouble("payment");
				EasySupportApi.getInstance().getBusinessPayMethod(customerId, orderId, new RequestCallback(activity) {
					@Override
					public void onResult(ApiResponse merchant) throws Exception {
						alipay(merchant, amount);
					}

					@Override
					public void onError(int errorCode) {
					}
				});
			}

			@Override
			public void onError(int errorCode) {
			}
		});
	}

	private void alipay(ApiResponse merchant, double amount) throws JSONException {
		AlipayPayment.PayOrderInfo payInfo = new AlipayPayment.PayOrderInfo();
		payInfo.setPartner(merchant.getString("alipayPartner"));
		payInfo.setSellerId(merchant.getString("alipaySellerId"));
		payInfo.setPrivateKey(merchant.getString("alipayPrivateKey"));
		payInfo.setNotifyUrl(merchant.getString("alipayNotifyUrl"));
		// The order's trade id is the merchant order number and is passed again to the result page
		// on success.
		payInfo.setOutTradeNo(order.getTaobaoTradeId());
		payInfo.setSubject(order.getTmallShopName());
		payInfo.setBody(getGoodsTitles());
		// Always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
		payInfo.setTotalFee(new DecimalFormat("0.00").format(amount));
		new AlipayPayment(activity, payInfo, new IPayCallBack() {
			@Override
			public void payCallBack(int payStatus) {
				// 失败或取消时支付宝已提示，订单仍待付款
				if (payStatus == 0) {
					ActivityNavigator.startPaySucceed(activity, order.getTaobaoTradeId(), 0);
				}
			}
		}).pay2();
	}

	/**
	 * 商品描述：订单中商品的标题，以逗号分隔
	 */
	private String getGoodsTitles() {
		StringBuilder titles = new StringBuilder();
		OrderGoodsModel[] goods = order.getItemList();
		// A null item list gives an empty description.
		for (int i = 0; goods != null && i < goods.length; i++) {
			// Commas go only between titles, e.g. titles A and B give "A,B".
			if (titles.length() > 0) {
				titles.append(",");
			}
			titles.append(goods[i].getTitle());
		}
		return titles.toString();
	}
}
