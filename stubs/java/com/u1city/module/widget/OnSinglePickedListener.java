/* Small working replacement for the maker's picker callback (not served). */
package com.u1city.module.widget;

public interface OnSinglePickedListener {
    void onPicked(String textValue);
}
