/*
 * Splits Alipay's raw result on semicolons and keeps the resultStatus and result values; null
 * input leaves both fields null.
 */
package com.android.zalletix.pay;

/**
 * 支付宝的支付结果，如 resultStatus={9000};memo={};result={...}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested first because it also starts with "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/**
	 * key={value} 中的 value
	 */
	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		// A part not in key={...} form gives "", e.g. "resultStatus={9000}" gives "9000" but
		// "result=x" gives "".
		return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
