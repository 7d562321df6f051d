/*
 * Wraps Android Base64 for payment signing: decode reads the default alphabet, encode writes one
 * unbroken line.
 */
package com.android.zalletix.pay;

import android.util.Base64;

/**
 * 支付签名用的 Base64 编解码
 */
public class Base64Util {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
