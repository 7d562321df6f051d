// Small working replacement for the maker's MVP presenter base (not served).
package com.u1city.androidframe.framework.mvp.presenter;

import android.content.Context;

/** Base of the app's presenters: holds the screen's context until the screen goes away. */
public abstract class MvpPresenter {

    protected final Context context;
    private boolean detached;

    public MvpPresenter(Context context) {
        this.context = context;
    }

    /** Called by the screen's base as it is destroyed: answers arriving later must not reach it. */
    public void detach() {
        detached = true;
    }

    public boolean isDetached() {
        return detached;
    }
}
