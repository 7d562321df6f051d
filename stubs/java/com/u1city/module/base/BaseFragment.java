/* Small working replacement for the maker's base fragment (not served). */
package com.u1city.module.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates its layout, init() = initView() + initData(), one broadcast receiver for
 * the filter given by setIntentFilter; loading and animated starts go through a BaseActivity host.
 */
public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    View rootView;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    /**
     * Inflates layoutResId (attached to container when attachToRoot) and, when init is true, runs
     * init() before returning the view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResId,
                             boolean attachToRoot, boolean init) {
        rootView = inflater.inflate(layoutResId, container, attachToRoot);
        if (init) {
            init();
        }
        registerBroadCast();
        return rootView;
    }

    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public void init() {
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onRefresh() {
    }

    public void setIntentFilter(IntentFilter filter) {
        intentFilter = filter;
        if (rootView != null) {
            registerBroadCast();
        }
    }

    private void registerBroadCast() {
        unregisterBroadCast();
        Activity activity = getActivity();
        if (intentFilter == null || activity == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        receiverContext = activity;
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterBroadCast() {
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    public void startActivity(Intent intent, boolean animate) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startActivity(intent, animate);
        } else {
            startActivity(intent);
        }
    }

    public void startLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    public void stopLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        unregisterBroadCast();
        super.onDestroy();
    }
}
