/* Small working replacement for the maker's base screen (not served). */
package com.u1city.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Base screen: content layout under an optional title bar, init() = initView() + initData(), one
 * broadcast receiver for the filter given by setIntentFilter, a loading overlay and animated
 * start/finish.
 */
public class BaseActivity extends FragmentActivity {

    public static String TAG = "BaseActivity";

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private boolean created;
    private View loadingView;
    /** Whether the next list load shows the loading overlay (read by BaseAbsActivity). */
    boolean firstLoading = true;

    /** Title bar layout (0 = none) above the content layout, then init(). */
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (titleLayoutResId != 0) {
            inflater.inflate(titleLayoutResId, root, true);
        }
        View content = inflater.inflate(layoutResId, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        created = true;
        registerBroadCast();
    }

    public void init() {
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Sets the actions the screen listens to; registered at once when the screen already exists. */
    public void setIntentFilter(IntentFilter filter) {
        intentFilter = filter;
        if (created) {
            registerBroadCast();
        }
    }

    public void registerBroadCast() {
        if (intentFilter == null) {
            return;
        }
        unregisterBroadCast();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterBroadCast() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    public void startActivity(Intent intent, boolean animate) {
        startActivity(intent);
        if (animate) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean animate) {
        startActivityForResult(intent, requestCode);
        if (animate) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    /** Back: finish with a slide-out. */
    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    /** Shows a progress overlay over the content. */
    public void startLoading() {
        if (loadingView == null) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            FrameLayout overlay = new FrameLayout(this);
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = overlay;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    public void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterBroadCast();
        super.onDestroy();
    }
}
