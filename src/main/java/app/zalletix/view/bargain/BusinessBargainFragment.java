/*
 * Reads its list type, excluded bargain and upcoming flag from its arguments, builds a load-more
 * list, and waits for the sticky RefreshBargainEvent before asking BusinessBargainPresenter for
 * page 1. Each answer fills or extends the adapter. A failure still posts an empty
 * BargainListBean, so the host hears back from every load. The empty view is switched on only once
 * a load has left the list empty.
 */
package app.zalletix.view.bargain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.model.event.RefreshBargainEvent;
import app.zalletix.model.javabean.bargain.BargainBean;
import app.zalletix.model.javabean.bargain.BargainListBean;
import app.zalletix.navigation.PageNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the bargain list (running or upcoming bargains of one list type). Like
 * GroupOnFragment it loads its first page on the host's sticky RefreshBargainEvent and posts each
 * answer's BargainListBean back to the host; a row opens the bargain's product detail.
 */
public class BusinessBargainFragment extends BaseFragment implements BusinessBargainPresenter.BargainListView {

    private static final String TYPE_ARG = "advertisementType";
    private static final String EXCLUDE_ARG = "excludeBargainId";
    private static final String UPCOMING_ARG = "upcoming";

    private BusinessBargainAdapter adapter;
    private View emptyView;
    private String advertisementType;
    private String excludeBargainId;
    private boolean upcoming;

    /**
     * The values go in arguments rather than constructor fields, so they survive the system
     * recreating the fragment.
     */
    public static BusinessBargainFragment newInstance(String advertisementType, String excludeBargainId, boolean upcoming) {
        Bundle args = new Bundle();
        args.putString(TYPE_ARG, advertisementType);
        args.putString(EXCLUDE_ARG, excludeBargainId);
        args.putBoolean(UPCOMING_ARG, upcoming);
        BusinessBargainFragment fragment = new BusinessBargainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MvpPresenter providePresenter() {
        return new BusinessBargainPresenter(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_bargain;
    }

    @Override
    protected void onInitView() {
        advertisementType = getArguments().getString(TYPE_ARG);
        excludeBargainId = getArguments().getString(EXCLUDE_ARG);
        upcoming = getArguments().getBoolean(UPCOMING_ARG);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.rv_bargain);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning nested scrolling off lets an enclosing scrolling parent carry the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BusinessBargainAdapter(upcoming);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_bargain, recyclerView, false);
        // The empty view stays off until showEmptyIfNone, so no empty page shows before the first
        // answer.
        adapter.isUseEmpty(false);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks the presenter for the next page.
                loadData(false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes the adapter's data list, which holds the rows loaded so far.
                BargainBean bargain = adapter.getData().get(position);
                PageNavigator.startBargainProDetail(mContext, bargain.getLocalItemId(), bargain.getBargainId());
            }
        });
        // Registering last means a sticky refresh delivered at once finds the adapter already
        // built.
        EventBus.getDefault().register(this);
    }

    private void loadData(boolean isRefresh) {
        ((BusinessBargainPresenter) getPresenter()).loadBargainList(isRefresh, advertisementType, excludeBargainId, upcoming);
    }

    @Override
    public void onBargainListLoaded(boolean isRefresh, BargainListBean bean, List<BargainBean> rows, int total) {
        // Posted on every answer, load-more pages included, so the host sees each page's header.
        EventBus.getDefault().post(bean);
        if (isRefresh) {
            // A refresh replaces the rows, and a later page appends to them.
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        checkLoadMore(isRefresh, adapter, total, BusinessBargainPresenter.PAGE_SIZE);
        showEmptyIfNone();
    }

    @Override
    public void onBargainListFailed(boolean isRefresh) {
        // The host's refresh ends on any bean.
        EventBus.getDefault().post(new BargainListBean());
        // A failed refresh clears the rows so the empty view can show. A failed later page keeps
        // the rows and marks the load-more footer as failed.
        if (isRefresh) {
            adapter.setNewData(new ArrayList<BargainBean>());
        } else {
            adapter.loadMoreFail();
        }
        showEmptyIfNone();
    }

    private void showEmptyIfNone() {
        // Checked after every answer, whether it succeeded or failed.
        if (adapter.getData().isEmpty()) {
            adapter.isUseEmpty(true);
            adapter.setEmptyView(emptyView);
        }
    }

    /** Sticky, as in GroupOnFragment: a refresh posted before this tab registered still reaches it. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBargainEvent event) {
        loadData(true);
        // Removing the consumed event keeps a later registration from reloading on it.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onInitView, so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
