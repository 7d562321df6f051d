package app.zalletix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.core.AppContext;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.u1city.module.util.ToastUtil;

/**
 * Base of the newer screens: sets the content view from getLayoutId(), binds the views, then runs
 * initView(). The screens call their own toolbar hook initToolbar().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ImmersionBar immersionBar;
    private ToolbarHelper toolbarHelper;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, so subclasses can use it there.
        mContext = this;
        // Runs first, before the presenter or any view exists.
        AppContext.loadCustomer();
        // The order is presenter, content view, binding, then initView, so initView may use both
        // the presenter and the bound views. Binding before setContentView would find no views.
        onCreatePresenter();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /** PresenterActivity creates its presenter here, before the views exist. */
    void onCreatePresenter() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** The screen's toolbar set-up; screens call it from initView. */
    public void initToolbar() {
    }

    public ToolbarHelper getToolbarHelper() {
        // One helper per activity, made on first use.
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper(this);
        }
        return toolbarHelper;
    }

    public ImmersionBar getImmersionBar() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        return immersionBar;
    }

    /** The title in the toolbar's title view (R.id.toolbar_title) if it has one, else the toolbar's own. */
    protected void setToolbarTitle(Toolbar toolbar, String title) {
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    public void closePage() {
        finish();
    }

    public void launchActivity(Intent intent, boolean animate) {
        startActivity(intent);
        if (animate) {
            // Must follow startActivity directly for the animation to apply to this transition.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public void startForResult(Intent intent, int requestCode, boolean animate) {
        startActivityForResult(intent, requestCode);
        if (animate) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A progress overlay over the content until hideLoading(). */
    public void showLoading() {
        // The overlay is added to the content view once and reused. Because it is clickable, it
        // takes the touches meant for the views under it.
        if (loadingView == null) {
            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            FrameLayout overlay = new FrameLayout(this);
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = overlay;
        }
        loadingView.setVisibility(View.VISIBLE);
        // Views added to the content after the overlay would cover it, so it is raised on each
        // show. Shows are not counted: one hideLoading hides it after any number of showLoading
        // calls.
        loadingView.bringToFront();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * After a page has been shown in a BRVAH list: more pages follow while the list holds fewer
     * rows than the server's total, else the list ends.
     */
    public static void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        // More pages load only while the rows are fewer than the total and pageSize is positive.
        // With a total of 25, 20 rows loads more and 25 rows ends the list; a pageSize of 0 always
        // ends it.
        if (adapter.getData().size() < total && pageSize > 0) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if getImmersionBar ever made one.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // the views stay bound: the screens' own onDestroy releases them after this
    }
}
