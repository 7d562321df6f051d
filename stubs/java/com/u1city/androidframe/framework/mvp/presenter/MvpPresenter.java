// Small working replacement for the maker's MVP presenter base (not served).
package com.u1city.androidframe.framework.mvp.presenter;

import android.content.Context;

/** Base of the app's presenters: holds the screen's context until the screen goes away. */
public abstract class MvpPresenter {

    protected final Context context;
    private boolean detached;
    private Object view;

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

    /** The screen the answers go to (a fragment's base attaches it). */
    public void attachView(Object view) {
        this.view = view;
    }

    /** The attached screen; null once detached. */
    public Object getView() {
        return detached ? null : view;
    }
}
