/*
 * Drives each subclass fragment through a fixed start-up order: onCreate makes the presenter and
 * attaches it to this fragment, and the layout is then inflated. Views are bound and onInitView
 * runs before any load is tried. The lazy load is tried from two sides, when the view is created
 * and when the visibility hint changes, and the two flags make it fire once per view. Destroying
 * the view clears both flags, while the presenter is detached only when the fragment itself is
 * destroyed.
 */
package app.zalletix.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.util.ToastUtil;

/**
 * Base of the newer fragments: inflates getLayoutId(), binds the views and runs onInitView();
 * onLazyLoad() runs once the view exists and the fragment is first shown to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private MvpPresenter presenter;
    /**
     * Set only after onInitView has run, so onLazyLoad never sees unbound views.
     */
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // providePresenter must not return null, because attachView is called on its result at
        // once.
        presenter = providePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        onInitView();
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated, and viewReady then holds the load back until
        // the view exists.
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: a true hint before the view exists does nothing, onViewCreated then loads, and
        // a later true hint finds lazyLoaded set and skips.
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected abstract MvpPresenter providePresenter();

    protected abstract int getLayoutId();

    protected abstract void onInitView();

    protected void onLazyLoad() {
    }

    public MvpPresenter getPresenter() {
        return presenter;
    }

    public void showToast(String message) {
        ToastUtil.show(mContext, message);
    }

    protected void checkLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        BaseActivity.checkLoadMore(isRefresh, adapter, total, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // Resetting here makes a view that is rebuilt later call onLazyLoad again.
        lazyLoaded = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
