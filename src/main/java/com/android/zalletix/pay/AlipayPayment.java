/*
 * Pays an order through the Alipay SDK. pay2 builds a quoted key=value order string from
 * PayOrderInfo, signs it with RSA over SHA-1 using the merchant's Base64 PKCS#8 key and appends
 * the signature and sign type. It then runs the blocking PayTask on a new thread and posts the raw
 * result to a Handler. The Handler shows a toast and passes a status code to IPayCallBack. The
 * Handler is created when the object is built, so construction must happen on a thread with a
 * Looper, and the context must be an Activity because the payment thread casts it to one.
 */
package com.android.zalletix.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.u1city.module.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.apache.commons.lang.StringUtils;

public class AlipayPayment {
	private PayOrderInfo payInfo;
	private Context context;
	private IPayCallBack callBack;

	public AlipayPayment(Context context, PayOrderInfo payInfo,
			IPayCallBack callBack) {
		this.context = context;
		this.payInfo = payInfo;
		this.callBack = callBack;
	}

	public void pay2() {
		String orderInfo = buildOrderParam();
		// A null signature means key decoding or signing failed, and the payment stops with a
		// toast.
		String sign = sign(orderInfo);
		if (sign == null) {
			ToastUtil.show(context, "支付参数填写有误");
			return;
		}
		try {
			// URL-encoding keeps the Base64 characters +, / and = intact inside the parameter
			// string; if encoding fails, the raw signature is used.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Only orderInfo is covered by the signature; the sign and sign_type parts are appended
		// after signing.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the user finishes, which is why it runs on this
				// separate thread.
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Bound to the Looper of the thread that builds this object, so the toasts and the callback
	 * run there rather than on the payment thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Callback codes: 0 for "9000", -2 for "6001", and -1 for "8000" and every other
				// status; e.g. "6001" shows the cancel toast and calls back with -2.
				int payStatus = -1;
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.show(context, "支付成功");
					payStatus = 0; //成功
				} else {
					payStatus = -1;
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.show(context, "支付结果确认中");
						payStatus = -1;
					} else if(TextUtils.equals(resultStatus, "6001")){
						ToastUtil.show(context, "您取消了支付");
						payStatus = -2;
					} else {
						// 其他值判断为支付失败
						ToastUtil.show(context, "支付失败");
						payStatus = -1;
					}
				}
				
				if(callBack!=null){
					callBack.payCallBack(payStatus);
				}
				
				break;
			}
			// A message with what 2 only shows its obj in a toast and does not call the callback.
			case 2: {
				ToastUtil.show(context, "检查结果为：" + msg.obj);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Values are inserted with %s and not escaped, so a null field appears as the text null;
	 * return_url is added only when non-empty.
	 */
	private String buildOrderParam() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("partner=\"%s\"", payInfo.getPartner()));
		sb.append(String.format("&seller_id=\"%s\"", payInfo.getSellerId()));
		sb.append(String.format("&out_trade_no=\"%s\"", payInfo.getOutTradeNo()));
		sb.append(String.format("&subject=\"%s\"", payInfo.getSubject()));
		sb.append(String.format("&body=\"%s\"", payInfo.getBody()));
		sb.append(String.format("&total_fee=\"%s\"", payInfo.getTotalFee()));
		sb.append(String.format("&notify_url=\"%s\"", payInfo.getNotifyUrl()));
		sb.append(String.format("&service=\"%s\"", "mobile.securitypay.pay"));
		sb.append(String.format("&payment_type=\"%s\"", "1"));
		sb.append(String.format("&_input_charset=\"%s\"", "utf-8"));
		sb.append(String.format("&it_b_pay=\"%s\"", "30m"));
		if(!StringUtils.isEmpty(payInfo.getReturnUrl())){
			sb.append(String.format("&return_url=\"%s\"", payInfo.getReturnUrl()));
		}
		return sb.toString();
	}

	/**
	 * Decodes the Base64 key, signs the UTF-8 bytes with SHA1WithRSA and returns the Base64
	 * signature; any exception is printed and null is returned.
	 */
	public String sign(String content) {
		String strSign = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Util.decode(payInfo.getPrivateKey()));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			strSign = Base64Util.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strSign;
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 支付的配置参数<br>
	 */
	public static class PayOrderInfo extends BaseOrderInfo {

		private String partner; // 合作者身份

		private String sellerId; // 卖家账号
		
		/**
		 * Defaults to an empty string, so buildOrderParam leaves return_url out unless a value is
		 * set.
		 */
		private String returnUrl = ""; // 同步返回
		
		private String privateKey; // 商户的私钥

		private String notifyUrl; // 异步返回地址

		public void setPartner(String partner) {
			this.partner = partner;
		}

		public String getPartner() {
			return partner;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public String getSellerId() {
			return sellerId;
		}
		
		public String getReturnUrl() {
			return returnUrl;
		}

		public void setPrivateKey(String privateKey) {
			this.privateKey = privateKey;
		}

		public String getPrivateKey() {
			return privateKey;
		}

		public void setNotifyUrl(String notifyUrl) {
			this.notifyUrl = notifyUrl;
		}

		public String getNotifyUrl() {
			return notifyUrl;
		}

	}
}
