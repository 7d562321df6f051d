/*
 * Formats an EditText into groups of four characters separated by spaces, as in card-number entry.
 * beforeTextChanged records the old length and space count. onTextChanged copies the new text and
 * decides whether to reformat. afterTextChanged strips spaces, inserts new ones, rewrites the text
 * and moves the cursor. formatPending carries the decision between the callbacks and is cleared
 * once the rewrite is done.
 */
package com.android.zalletix.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.u1city.module.common.Logger;

public class CardNumberTextWatcher implements TextWatcher {
	private EditText editText;
	int previousLength = 0;
	int currentLength = 0;
	boolean formatPending = false;
	int cursorPosition = 0;

	private char[] chars;

	private StringBuffer buffer = new StringBuffer();
	int spaceCount = 0;

	public CardNumberTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		currentLength = str.length();
		buffer.append(str.toString());
		// Reformatting is due only when the length changed and exceeds 3. The else branch also
		// clears a flag that is already set.
		if (currentLength != previousLength && currentLength > 3
				&& !formatPending) {
			formatPending = true;
			Logger.e("TAG","onTextChanged");
		} else {
			formatPending = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.e("beforeTextChanged","onTextChanged");
		previousLength = s.length();
		// Emptying the buffer here makes onTextChanged append only the new text.
		if (buffer.length() > 0)
			buffer.delete(0, buffer.length());

		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ')
				spaceCount++;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.e("beforeTextChanged","afterTextChanged");
		if (!formatPending)
			return;

		cursorPosition = editText.getSelectionEnd();

		// remove all the spaces
		for (int i = 0; i < buffer.length();) {
			if (buffer.charAt(i) == ' ') {
				buffer.deleteCharAt(i);
			} else {
				i += 1;
			}
		}

		// add the space if necessary
		int spaceNum = 0;
		for (int i = 0; i < buffer.length(); i++) {
			// Each insert shifts the rest of the text right, so spaces land at indexes 4, 9, 14
			// and so on. For example, "12345678" becomes "1234 5678".
			if (i % 5 == 4) {
				spaceNum++;
				buffer.insert(i, ' ');
			}
		}

		// adjust the cursor position
		if (spaceNum > spaceCount) {
			cursorPosition += spaceNum - spaceCount;
		}

		chars = new char[buffer.length()];
		buffer.getChars(0, buffer.length(), chars, 0);
		String str = buffer.toString();

		// Clamping keeps Selection.setSelection inside the rewritten text.
		if (cursorPosition > str.length()) {
			cursorPosition = str.length();
		} else if (cursorPosition < 0) {
			cursorPosition = 0;
		}
		editText.setText(str);
		Editable etable = editText.getText();
		Selection.setSelection(etable, cursorPosition);

		formatPending = false;
	}
}
