/*
 * Keeps an EditText limited to printable ASCII without spaces by rewriting it on each change. It
 * also offers static helpers to strip Chinese characters and spaces and to check a password's
 * length.
 */
package com.android.zalletix.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.u1city.module.util.StringHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoChineseTextWatcher implements TextWatcher {
	private EditText editText;
	private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
	private Context context;

	public NoChineseTextWatcher(EditText editText, Context context) {
		this.editText = editText;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the text from the widget, removes characters in U+4E00–U+9FA5 and spaces, then
		// keeps only codes 33–126, so "ab 中c" becomes "abc". The rewrite happens only when the
		// result differs, so the nested change event it fires finds clean text and stops.
		String ss = editText.getText().toString();
		char[] temp = stripChineseAndSpaces(ss).toCharArray();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] >= 33 && temp[i] <= 126)
				buffer.append(temp[i]);
		}
		if (!ss.equals(buffer.toString().trim())) {
			editText.setText(buffer.toString().trim());
			editText.setSelection(buffer.toString().trim().length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public static String stripChineseAndSpaces(String str) {
		Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(str);
		str = matcher.replaceAll("");
		str = str.replace(" ", "");
		str = str.trim();
		return str;
	}

	public static boolean isValidPassword(String password) {
		// Accepts only 6 to 16 characters inclusive. Anything StringHelper.isEmpty reports as
		// empty fails.
		if (StringHelper.isEmpty(password) || password.length() < 6
				|| password.length() > 16)
			return false;
		else
			return true;
	}

}
