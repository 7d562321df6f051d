package com.android.zalletix.pay;

/**
 * 支付结果回调
 */
public interface IPayCallBack {

	/**
	 * @param payStatus 0 成功，-1 失败（或结果确认中），-2 用户取消
	 */
	void payCallBack(int payStatus);
}
