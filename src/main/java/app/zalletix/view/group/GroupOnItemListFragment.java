/*
 * Shows one status's list of group orders. Pull-to-refresh from SmartRefreshLayout loads the first
 * page, and the adapter's load-more loads later pages. Both paths call loadData, which goes to
 * GroupOnItemPresenter, and the results come back in onGroupOrderListLoaded. The first load starts
 * only on lazy load, by triggering the refresh layout. Pull-to-refresh is switched off while a
 * later page is loading and switched back on by the next response.
 */
package app.zalletix.view.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.model.javabean.group.GroupOnItemBean;
import app.zalletix.model.javabean.group.GroupOnOrderListBean;
import app.zalletix.presenter.grouporder.GroupOnItemPresenter;
import app.zalletix.presenter.grouporder.GroupOrderContract;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.ConvertUtil;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class GroupOnItemListFragment extends BaseFragment implements GroupOrderContract.GroupOrderView {

    private static final String GROUP_STATUS_ARG = "ARGUMENT_GROUP_STATUS";

    /**
     * Status code from the arguments, sent to the presenter as a string; GroupOnListActivity
     * creates these fragments with 0 to 3.
     */
    private int groupStatus;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private GroupOnItemAdapter adapter;

    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    public static GroupOnItemListFragment newInstance(int groupStatus) {
        Bundle args = new Bundle();
        args.putInt(GROUP_STATUS_ARG, groupStatus);
        GroupOnItemListFragment fragment = new GroupOnItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitView() {
        groupStatus = getArguments().getInt(GROUP_STATUS_ARG);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groupon_list;
    }

    @Override
    protected void onLazyLoad() {
        // autoRefresh plays the refresh animation and fires the refresh listener, which loads the
        // first page.
        mRefreshLayout.autoRefresh();
    }

    private void initViews() {
        // The layout's own load-more stays off because paging is done by the adapter's load-more.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every row, converted to pixels, for example 30px at
                // density 3.
                outRect.bottom = DensityUtil.dip2px(getActivity(), 10);
            }
        });
        adapter = new GroupOnItemAdapter(getActivity(), R.layout.item_group_on_list);
        adapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((ImageView) emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_order);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("暂无相关拼团订单哦~");
        // Attached now but hidden by isUseEmpty(false) until onGroupOrderListLoaded enables it, so
        // the empty view does not flash before the first response.
        adapter.setEmptyView(emptyView);
        adapter.isUseEmpty(false);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh while a later page loads, so a first-page load cannot
                // start alongside it; onGroupOrderListLoaded turns refresh back on.
                mRefreshLayout.setEnableRefresh(false);
                loadData(false);
            }
        }, mRecyclerView);
    }

    public void loadData(boolean isRefresh) {
        GroupOnItemPresenter presenter = (GroupOnItemPresenter) getPresenter();
        // For example, status 2 is sent as "2".
        presenter.loadGroupOrderList(isRefresh, String.valueOf(groupStatus));
    }

    @NonNull
    public GroupOnItemPresenter createPresenter() {
        return new GroupOnItemPresenter(mContext);
    }

    /**
     * Every response stops the refresh animation and re-enables pull-to-refresh before the rows
     * change.
     */
    @Override
    public void onGroupOrderListLoaded(boolean isRefresh, GroupOnOrderListBean orderList) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        adapter.isUseEmpty(true);
        // A null or empty refresh response leaves an empty list, which makes the empty view show;
        // on load-more it just ends loading.
        if (orderList != null && ListUtil.isNotEmpty(orderList.getGroupOrderList())) {
            List<GroupOnItemBean> groupOrderList = orderList.getGroupOrderList();
            if (isRefresh) {
                adapter.setNewData(groupOrderList);
            } else {
                adapter.addData(groupOrderList);
            }
            // The server total is parsed with ConvertUtil.toInt and passed with the page size to
            // decide whether load-more stays enabled.
            checkLoadMore(isRefresh, adapter, ConvertUtil.toInt(orderList.getTotal()),
                    ((GroupOnItemPresenter) getPresenter()).getPageSize());
        } else if (isRefresh) {
            adapter.setNewData(new ArrayList<GroupOnItemBean>());
        } else {
            adapter.loadMoreEnd();
        }
    }
}
