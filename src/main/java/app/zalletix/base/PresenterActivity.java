package app.zalletix.base;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;

/** A screen with a presenter: created from providePresenter() before the views, detached on destroy. */
public abstract class PresenterActivity extends BaseActivity {

    private MvpPresenter presenter;

    /**
     * Runs from BaseActivity before the views. Unlike BaseFragment, nothing here attaches the
     * presenter.
     */
    @Override
    void onCreatePresenter() {
        presenter = providePresenter();
    }

    protected abstract MvpPresenter providePresenter();

    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // This relies on onCreatePresenter having run. Detaching happens before super, while the
        // screen is still alive.
        presenter.detach();
        super.onDestroy();
    }
}
