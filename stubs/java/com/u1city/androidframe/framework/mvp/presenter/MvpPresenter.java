// Small working replacement for the maker's MVP presenter base (not served).
package com.u1city.androidframe.framework.mvp.presenter;

import android.content.Context;

/** Base of the app's presenters: holds the screen's context. */
public abstract class MvpPresenter {

    protected final Context context;

    public MvpPresenter(Context context) {
        this.context = context;
    }
}
