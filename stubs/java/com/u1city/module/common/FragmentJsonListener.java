// Small working replacement for the maker's framework class com.u1city.module.common.FragmentJsonListener (not served).
package com.u1city.module.common;

import android.content.Context;

import com.android.volley.VolleyError;
import com.u1city.module.base.BaseActivity;

import org.json.JSONObject;

/**
 * Listener of one backend request, bound to the screen that made it. RequestHelper calls
 * onSuccess with the parsed reply envelope, or onFailure for a network or parse failure, on
 * the main thread.
 */
public abstract class FragmentJsonListener {

    protected Context context;
    private android.support.v4.app.Fragment supportFragment;
    private android.app.Fragment fragment;

    public FragmentJsonListener(Context context) {
        this.context = context;
    }

    public FragmentJsonListener(android.support.v4.app.Fragment fragment) {
        this.supportFragment = fragment;
        this.context = fragment.getActivity();
    }

    public FragmentJsonListener(android.app.Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(VolleyError error);

    /** Called by the API layer as the request is sent; refreshes the bound context. */
    public void start() {
        currentContext();
    }

    /**
     * Called as the answer arrives, before onSuccess/onFailure: the screen's loading overlay
     * (startLoading) ends with its request; the handlers may start it again.
     */
    public void answered() {
        if (currentContext() instanceof BaseActivity) {
            ((BaseActivity) context).stopLoading();
        }
    }

    /** The screen's context; for a fragment its current activity (null once detached). */
    Context currentContext() {
        if (supportFragment != null) {
            context = supportFragment.getActivity();
        } else if (fragment != null) {
            context = fragment.getActivity();
        }
        return context;
    }
}
