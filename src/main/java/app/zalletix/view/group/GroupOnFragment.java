/*
 * Shows a paged list of group-buy activities for one type and status, and lets the user join an
 * activity from its row. Joining runs as a chain of callbacks. A tap on tv_group_on stores the
 * tapped view, the activity id and the item id in fields. The list presenter then checks the
 * activity, and GroupSkuPresenter loads SKU data into a dialog. The dialog's buy action hands
 * those same fields to BargainPresenter to create the order. Each list response or failure is also
 * posted on EventBus, and a sticky RefreshBargainEvent reloads the first page.
 */
package app.zalletix.view.group;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseFragment;
import app.zalletix.core.AppContext;
import app.zalletix.model.event.RefreshBargainEvent;
import app.zalletix.model.javabean.group.GroupOnBean;
import app.zalletix.model.javabean.group.GroupOnListBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.presenter.productdetail.GroupSkuPresenter;
import app.zalletix.presenter.productdetail.OrderCallback;
import app.zalletix.presenter.productdetail.BargainPresenter;
import app.zalletix.presenter.productdetail.SkuInfoCallback;
import app.zalletix.view.bargain.KeepBargainDialog;
import app.zalletix.view.productDetail.NewProdetailSkuDialog;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.ConvertUtil;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupOnFragment extends BaseFragment implements GroupOnContract.GroupOnView, NewProdetailSkuDialog.SkuDialogListener {

    private static final String TAG = GroupOnFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onInitView reads back, so both sides must use these
     * constants.
     */
    private static final String GROUP_TYPE_ARG = "ARGUMENT_GROUP_TYPE";
    private static final String GROUP_STATUS_ARG = "ARGUMENT_GROUP_STATUS";

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GroupOnAdapter adapter;
    private View emptyView;
    private GroupSkuPresenter presenter;
    private NewProdetailSkuDialog skuDialog;
    private String groupType;
    private String groupStatus;//团购状态
    /**
     * Set on each tv_group_on tap and read later by submitGroupOrder, buildParams, onBuyClick and
     * onSubmitError, so those callbacks always act on the most recently tapped row.
     */
    private String itemId;//商品id
    private String groupActivityId; //拼团活动Id

    /**
     * The tapped button, handed to BargainPresenter.submitOrder when the user buys from the SKU
     * dialog.
     */
    private View clickedView;
    private BargainPresenter orderPresenter;

    /**
     * Supplies the presenter through createPresenter. The casts to GroupOnPresenter elsewhere in
     * this class depend on getPresenter returning this object.
     */
    @Override
    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Passes both values as Bundle arguments rather than constructor parameters, so they survive
     * the system recreating the fragment with its no-argument constructor.
     */
    public static GroupOnFragment newInstance(String groupType, String groupStatus) {

        Bundle args = new Bundle();
        args.putString(GROUP_TYPE_ARG, groupType);
        args.putString(GROUP_STATUS_ARG, groupStatus);

        GroupOnFragment fragment = new GroupOnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_groupon;
    }

    @Override
    protected void onInitView() {
        // Assumes the fragment was built with newInstance; a fragment with no arguments would fail
        // on the getString calls.
        Bundle args = getArguments();
        groupType = args.getString(GROUP_TYPE_ARG);
        groupStatus = args.getString(GROUP_STATUS_ARG);
        initViews();
        // Registering after initViews means a sticky RefreshBargainEvent delivered during
        // registration reaches onEvent with the adapter and presenters already built. onDestroy
        // undoes this registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Left empty: the first page is requested only through loadData(true), which this class calls
     * from onEvent.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Builds the SKU dialog, both presenters and the adapter, then wires the list callbacks and
     * presenter callbacks that carry the join flow.
     */
    private void initViews() {
        skuDialog = new NewProdetailSkuDialog(getActivity());
        skuDialog.setSkuDialogListener(this);
        presenter = new GroupSkuPresenter(getActivity());
        orderPresenter = new BargainPresenter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        adapter = new GroupOnAdapter(groupStatus);
        adapter.openLoadAnimation();
        // The empty view is prepared here but only attached in onGroupOnListLoaded, once a
        // response leaves the list empty.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.empty_image_brand);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无拼团活动");
        // DensityUtil.dip2px converts 100dp to pixels for the screen density, for example 300px at
        // density 3, to push the empty content down.
        emptyView.findViewById(R.id.custom_empty_view).setPadding(0, DensityUtil.dip2px(getActivity(), 100), 0, 0);
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        // Keeps the empty view hidden before the first response; onGroupOnListLoaded turns it on.
        adapter.isUseEmpty(false);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(adapter);
        // Load-more requests the next page with isRefresh false, so the response is appended
        // instead of replacing the rows.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupOnBean selectGrouponBean = (GroupOnBean) GroupOnFragment.this.adapter.getData().get(position);
                // Only the first product in the row's item list is used to open the product page,
                // together with the row's activity id. A row or item list that is null shows a
                // toast instead.
                if (selectGrouponBean != null && selectGrouponBean.getItemList() != null) {
                    PageNavigator.startProDetail(mContext, selectGrouponBean.getItemList().get(0).getLocalItemId(),
                            "", "", "", selectGrouponBean.getGroupActivityId());
                } else {
                    showToast("暂无拼团详情");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on tv_group_on are handled; other child ids fall through.
                switch (view.getId()) {
                    case R.id.tv_group_on:
                        clickedView = view;
                        groupActivityId = GroupOnFragment.this.adapter.getData().get(position).getGroupActivityId();
                       itemId = GroupOnFragment.this.adapter.getData().get(position)
                                .getItemList().get(0).getLocalItemId();
                        ((GroupOnPresenter) getPresenter()).checkGroupActivity(groupActivityId);
                        break;
                }
            }
        });
        //初始化sku数据监听
        presenter.setCallback(new SkuInfoCallback() {
            @Override
            public void onSkuInfoLoaded(ProSkuInfoBean itemDetail) {
                // Nothing happens for a null result or a missing dialog. A stock count of zero or
                // less only shows a toast. Otherwise the stored item id is copied into the SKU
                // data before the dialog opens with 3, the same value onBuyClick passes to
                // submitOrder.
                if (itemDetail != null) {
                    if (skuDialog != null) {
                        //商品库存状态
                        if (itemDetail.getStoreCount() <= 0) {
                            showToast("商品库存不足");
                        } else {
                            itemDetail.setLocalItemId(itemId);
                            skuDialog.setSkuInfo(itemDetail, 3);
                            skuDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onSkuInfoFailed(String message) {

            }

            @Override
            public void onSkuInfoFinish() {

            }
        });
        // Order results: a created order opens the order confirmation page with the returned cart
        // JSON, and submit errors are routed by response code.
        orderPresenter.setCallback(new OrderCallback() {
            @Override
            public void onSubmitFailed(int status) {

            }

            @Override
            public void onSubmitSuccess(String field, int code, int position) {

            }

            @Override
            public void onOrderCreated(String result, String cartJson) {
                PageNavigator.toOrderConfirm(getActivity(), cartJson);
            }

            @Override
            public void onSubmitError(int selectedStoreCount, ApiResponse response, String storeId) {
                // Only the activity id is carried into the error handler. Code "005" calls
                // GroupOrderHelper with 0, code "008" with 3, and any other code just shows the
                // server message.
                ProDetailBean detail = new ProDetailBean();
                detail.setGroupActivityId(groupActivityId);
                if (response.getCode().equals("005")) {
                    GroupOrderHelper helper = new GroupOrderHelper(getActivity());
                    helper.showOrderError(detail, 0, storeId, response.getResult());
                } else if (response.getCode().equals("008")) {
                    GroupOrderHelper helper = new GroupOrderHelper(getActivity());
                    helper.showOrderError(detail, 3, storeId, response.getResult());
                } else {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onValidationFailed(int status, ContentValues cv) {

            }

        });
    }

    /**
     * Builds the all-string parameter map for BargainPresenter.submitOrder from the stored itemId
     * and groupActivityId. Keys with no value here are sent as empty strings, and CustomerId
     * becomes a string by concatenation. For example, skuId "55" and itemCount "2" give SkuId "55"
     * and ItemCount "2", next to the fixed StockType "0", IsVerifyExistGroupOrder "1" and
     * isRecruit "0".
     */
    private Map<String, String> buildParams(String skuId, String itemCount) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("LiveId", "");
        parmas.put("LiveType", "");
        parmas.put("ItemId", itemId);//商品id
        parmas.put("StockType", "0");
        parmas.put("CustomerId", "" + AppContext.getCustomerId());
        parmas.put("ItemCount", itemCount);
        parmas.put("SkuId", skuId);
        parmas.put("ProcessingId", "");
        parmas.put("RegionCode", "");
        parmas.put("BargainId", "");
        parmas.put("IsVerifyExistGroupOrder", "1");
        parmas.put("isRecruit", "0");
        parmas.put("PickStoreId", "");
        parmas.put("GroupActivityId", groupActivityId);
        return parmas;
    }

    /**
     * Requests SKU data for the chosen item and activity, and the reply arrives in the
     * SkuInfoCallback set in initViews. Unlike buildParams this map holds Objects, so CustomerId
     * goes in as getCustomerId returns it.
     */
    private void submitGroupOrder(String itemId, String groupActivityId) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("CustomerId", AppContext.getCustomerId());
        parmas.put("ItemId", itemId);
        parmas.put("StockType", "0");
        parmas.put("RegionCode", "");
        parmas.put("isRecruit", "0");
        parmas.put("GroupActivityId", groupActivityId);
        if (presenter != null) {
            presenter.requestSkuInfo(parmas);
        }
    }


    /**
     * Sends an empty string between the type and status arguments. The cast assumes the presenter
     * is the one from createPresenter.
     */
    public void loadData(boolean isRefresh) {
        GroupOnPresenter onPresenter = (GroupOnPresenter) getPresenter();
        onPresenter.loadGroupOnList(isRefresh, groupType, "", groupStatus);
    }

    @NonNull
    public GroupOnPresenter createPresenter() {
        return new GroupOnPresenter(mContext);
    }

    /**
     * A refresh replaces the rows and a load-more appends them. A non-null response with no
     * activities ends load-more, and a null response clears the list only on refresh. For example,
     * a refresh with a null response leaves an empty list, so the final check attaches the empty
     * view.
     */
    @Override
    public void onGroupOnListLoaded(boolean isRefresh, GroupOnListBean data) {

        adapter.isUseEmpty(true);
        // Every response is posted on the event bus before the adapter changes; a null one is
        // posted as an empty GroupOnListBean.
        EventBus.getDefault().post(data != null ? data : new GroupOnListBean());
        if (data != null && adapter != null) {

            if (ListUtil.isNotEmpty(data.getGroupActivityList())) {
                if (isRefresh) {
                    adapter.setNewData(data.getGroupActivityList());
                } else {
                    adapter.addData(data.getGroupActivityList());
                }
                // The server total is parsed with ConvertUtil.toInt and passed with the page size
                // to decide whether load-more stays enabled.
                checkLoadMore(isRefresh, adapter, ConvertUtil.toInt(data.getTotal()), ((GroupOnPresenter) getPresenter()).getPageSize());
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            if (isRefresh && adapter != null) {
                adapter.setNewData(new ArrayList<GroupOnBean>());
            }
        }
        // Checked after every response, so the empty view also appears when a load-more finds
        // nothing and the list was already empty.
        if (ListUtil.isEmpty(adapter.getData())) {
            //意味着没有数据
            adapter.isUseEmpty(true);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onGroupOnListFailed(boolean isRefresh, String msg) {
        // On failure an empty GroupOnListBean tells the host, and the list is left as it was.
        EventBus.getDefault().post(new GroupOnListBean());
        // Only a failed load-more tells the adapter, switching its footer to the failed state; a
        // failed refresh leaves the adapter untouched.
        if (!isRefresh) {
            adapter.loadMoreFail();
        }
    }

    /**
     * Called once the activity check succeeds; requests SKU data for the ids stored at the tap.
     */
    @Override
    public void onGroupActivityChecked() {
        submitGroupOrder(itemId, groupActivityId);
    }

    /**
     * Confirming opens the bargain detail page for bargainId, with 0 as the last argument.
     * initContent runs before show, and mContext must be an Activity for the cast.
     */
    @Override
    public void showKeepBargainDialog(final String bargainId) {
        final KeepBargainDialog dialog = new KeepBargainDialog((Activity) mContext, new KeepBargainDialog.BargainListener() {
            @Override
            public void onConfirm() {
                PageNavigator.startBargainDetail(mContext, bargainId, 0);
            }
        });
        dialog.initContent();
        dialog.show();
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers. The handler reloads the first page on the main thread, then removes the sticky
     * event so later subscribers do not reload again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBargainEvent refreshBargainEvent) {
        this.loadData(true);
        EventBus.getDefault().removeStickyEvent(refreshBargainEvent);
    }

    /**
     * Matches the register call in onInitView, so the bus keeps no reference to the fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the SKU dialog on buy. Builds a detail with the stored activity id, item id and
     * item type 1, then submits through BargainPresenter with the tapped view and 3. The map must
     * hold non-null SkuId and ItemCount values, which reach buildParams as strings.
     */
    @Override
    public void onBuyClick(Map<String, Object> map, Button button) {
        ProDetailBean detail = new ProDetailBean();
        detail.setGroupActivityId(groupActivityId);
        detail.setLocalItemId(itemId);
        detail.setItemType(1);//拼团
        orderPresenter.submitOrder(clickedView, detail, 3, buildParams(map.get("SkuId").toString(), map.get("ItemCount").toString()));
    }

    @Override
    public void onAddCartClick(Map<String, Object> map, Button button) {

    }
}
