// Small working replacement for ImmersionBar's OnKeyboardListener (not served).
package com.gyf.barlibrary;

public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
