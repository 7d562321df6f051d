/*
 * Shows the bound customer's goods as a paged, pull-to-refresh staggered grid, with a banner
 * header, a two-level category tab and a sort tab above it. Category lists and goods pages come
 * from two separate EasySupportApi requests. Each answer sets its own loaded flag, and only when
 * both flags are true is the pair of raw JSON answers saved to AppDataCache, which getCache
 * replays when the network is unavailable. onDataPrepare turns the current menu picks, or the
 * remembered ids when nothing new was picked, into request arguments, and stores the pick in the
 * App-wide selectedGoods map that getSelect reads back in initView. Broadcasts reload the list,
 * refresh the cart badge, or reset the selection and reload both requests.
 */
package com.android.zalletix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.zalletix.App;
import app.zalletix.R;
import app.zalletix.activity.MainActivity;
import app.zalletix.activity.ProSearchActivity;

import com.android.zalletix.adapter.BannerAdapter;
import com.android.zalletix.adapter.GoodsAdapter;
import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CartBadgeLoader;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OrderBroadcaster;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.model.GuideModel;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.ActivityNavigator;
import com.etsy.android.grid.StaggeredGridView;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.expandtabview.DefaultExpandPopWindow;
import com.u1city.module.expandtabview.ExpandTabView;
import com.u1city.module.model.BaseModel;
import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.BannerViewPager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends BaseAbsFragment<PullToRefreshStaggeredGridView> implements View.OnClickListener,
    ExpandTabView.IRefreshCallBack {

    private ExpandTabView expandTabView;
    private DefaultExpandPopWindow categaryPopWindow, orderPopWindow;
    private ToggleButton orderTab;
    /**
     * Maps the selected row of the sort menu to the sort code sent to the server; the menu has
     * five rows, so a selected id of 0 to 4 indexes this array, and each row's code equals its
     * index.
     */
    private int[] orders = new int[]{0, 1, 2, 3, 4};
    private TextView shopCarNumTv;
    /**
     * True between onPause and onResume, so favourite broadcasts can still reload the list when
     * tab 1 is current but this fragment is paused.
     */
    private boolean isPause = false;
    //JSONObject缓存到本地
    private JSONObject goods = null, goodsType = null;
    /**
     * Each flag is set false when its request starts and true when its answer is loaded;
     * cacheGoodsFragment needs both, and onRefresh needs at least one.
     */
    private boolean isGoodsLoad = false, isGoodsTypeLoad = false;
    private StaggeredGridView refreshView;
    private BannerViewPager bannerVp;
    private BannerAdapter bannerAdapter;
    private CirclePageIndicator circlePageIndicator;
    private RelativeLayout bannerRl;
    /**
     * While true, onRefresh is ignored and a goods answer may replace or hide the banner; it is
     * set by initData, a pull-down and refreshData, and cleared when goods arrive.
     */
    private boolean isFirstLoading = true;

    // 选中缓存

    private HashMap<String, String> selectedGoods = null;
    /**
     * -1 means no remembered category row, and 0 for the parent and child ids means the "all"
     * category.
     */
    public int selectPosition = -1;
    public int selectParentId = 0;
    public int selectChildId = 0;
    public String selectTypeName = "";

    //主界面刷新时重置到所有商品位置
    public boolean isRefreshMain = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three actions are registered through setIntentFilter before super.onCreateView
        // inflates R.layout.fragment_goods.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_SHOP_CAR_NUM"); // 刷新购物车数目
        intentFilter.addAction("ACTION_REFRESH_FAVOR_NUM"); // 刷新喜欢人数
        intentFilter.addAction("ACTION_REFRESH_MAINACTIVITY"); // 刷新主界面
        setIntentFilter(intentFilter);
        return super.onCreateView(inflater, container, R.layout.fragment_goods, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        int currentTab = ((MainActivity) getActivity()).getCurrentTab();
        // Reduces to: reload unless tab 1 is current and the fragment is resumed. With tab 1 shown
        // and resumed nothing happens; with tab 1 paused, or with tab 0 current, the list reloads.
        if ("ACTION_REFRESH_FAVOR_NUM".equals(action) && (currentTab != 1 || (currentTab == 1 && isPause))) {
            // 喜欢成功/取消喜欢成功，刷新商品列表
            loadData();
        } else if ("ACTION_REFRESH_SHOP_CAR_NUM".equals(action)) {
            // 刷新右上角购物车数目
            setShopCarNum();
        } else if (intent.getAction().equals("ACTION_REFRESH_MAINACTIVITY")) {
            // isRefreshMain makes the next onDataPrepare ignore the menu picks, so these zeroed
            // ids, meaning "all", are sent instead.
            isRefreshMain = true;
            selectPosition = -1;
            selectParentId = 0;
            selectChildId = 0;

            // Puts the sort menu back on row 0, which orders maps to code 0, before both the types
            // and the goods are reloaded.
            orderPopWindow.getFirstMenuAdapter().setSelectedId(0);
            orderTab.setText("");
            getGoodsType();
            loadData();
        }
    }

    /**
     * Asks CartBadgeLoader to fill shopCarNumTv using the customer's business id and the store id;
     * it reads CustomerSession.customer directly.
     */
    private void setShopCarNum() {
        CartBadgeLoader cartBadgeLoader = new CartBadgeLoader();
        cartBadgeLoader.loadBadgeCount(getActivity(), shopCarNumTv,
            ConvertUtil.convert(CustomerSession.customer.getGuideModel().getBusinessId()),
            ActivityDisplayUtil.getStoreId(getActivity()));
    }

    @Override
    public void initView() {
        super.initView();

        // Must run before initCategaryExpandTabView, because the category tab's title is taken
        // from the restored selectTypeName.
        getSelect();

        shopCarNumTv = (TextView) findViewById(R.id.title_goods_search_message_note_tv);
        findViewById(R.id.title_search_btn).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        // Relies on pullToRefreshAdapterViewBase, which super.initView has just set up.
        initHeadView();
        expandTabView = (ExpandTabView) findViewById(R.id.fragment_goods_etv);
        initCategaryExpandTabView();
        initOrderExpandTabView();
        expandTabView.windowTouchIntercepte();

        // adapter is the field inherited from BaseAbsFragment; the grid is given this
        // GoodsAdapter.
        adapter = new GoodsAdapter(getActivity());
        pullToRefreshAdapterViewBase.setAdapter(adapter);
        // 在加载之前设置footer背景
        setFooterViewBgColor(android.R.color.white);
    }

    /**
     * Inflates head_goods, binds the banner pager to an empty BannerAdapter and the circle
     * indicator, and adds the whole view as a grid header; loadGoods later fills it or hides
     * bannerRl.
     */
    private void initHeadView() {
        refreshView = pullToRefreshAdapterViewBase.getRefreshableView();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_goods, null);

        bannerVp = (BannerViewPager) view.findViewById(R.id.head_goods_fragment_banner_bvp);
        circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.head_goods_fragment_indicator);

        ArrayList<BaseModel> banners = new ArrayList<>();
        bannerAdapter = new BannerAdapter(getActivity(), banners);
        bannerVp.setAdapter(bannerAdapter);
        circlePageIndicator.setViewPager(bannerVp);

        bannerRl = (RelativeLayout) view.findViewById(R.id.head_goods_fragment_banner_rl);

        refreshView.addHeaderView(view);
    }

    @Override
    public void initData() {
        // Set before super.initData runs, so onRefresh stays blocked and the first goods answer
        // can show the banner.
        isFirstLoading = true;
        super.initData();
        getGoodsType();
    }

    /**
     * The category tab starts with the remembered type name, or an empty title; its first menu
     * lists GoodsTypeModel names and its second menu lists the chosen type's SubGoodsTypeModel
     * entries.
     */
    private void initCategaryExpandTabView() {
        String title = "";
        if (!StringUtils.isEmpty(selectTypeName)) {
            title = selectTypeName;
        }
        final ToggleButton tButton = (ToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, title);
        tButton.setBackgroundResource(R.drawable.expand_tab_left_selector);
        categaryPopWindow = new DefaultExpandPopWindow(getActivity(), tButton) {

            @Override
            public String onGetFirstMenuItemText(int position) {
                // This local hides the field; a positive selected row is copied to
                // GoodsFragment.this.selectPosition so it is remembered, while row 0 is not
                // copied.
                int selectPosition = categaryPopWindow.getFirstMenuAdapter().getSelectedId();
                if (selectPosition > 0) {
                    GoodsFragment.this.selectPosition = selectPosition;
                }
                return ((GoodsTypeModel) getFirstMenuAdapter().getItem(position)).getName();
            }

            @Override
            public void refresh() {
                GoodsFragment.this.onRefresh();
            }

            @Override
            public String onGetSecondMenuItemText(int position) {

                return ((GoodsTypeModel.SubGoodsTypeModel) getSecondMenuAdapter().getItem(position)).getName();
            }

            @Override
            public List getSecondMenuItems(Object desc) {
                return ((GoodsTypeModel) desc).getSubGoodsTypes();
            }
        };
        categaryPopWindow.setSecondMenuEnable(true);
        categaryPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        // The fragment itself is passed as the tab's refresh callback.
        expandTabView.addTab(tButton, categaryPopWindow, true, this);

    }

    /**
     * 初始化排序Tab下的expandPopView
     */
    private void initOrderExpandTabView() {
        // The sort tab has five first-level items and no second menu; choosing one records an
        // analytics event and then runs onRefresh.
        orderTab = (ToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, "");
        orderTab.setBackgroundResource(R.drawable.expand_tab_right_selector);
        orderPopWindow = new DefaultExpandPopWindow(getActivity(), orderTab) {
            @Override
            public String onGetFirstMenuItemText(int position) {
                return (String) getFirstMenuAdapter().getItem(position);
            }

            @Override
            public void refresh() {
                // 统计
                MobclickAgent.onEvent(GoodsFragment.this.getActivity(), "goodsSortEvent");
                GoodsFragment.this.onRefresh();
            }
        };
        orderPopWindow.setSecondMenuEnable(false);
        List<String> orderTypes = Arrays.asList(
            new String[]{"", "", "",
                "", ""});
        orderPopWindow.setFirstMenuItems(orderTypes, "");
        orderPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        expandTabView.addTab(orderTab, orderPopWindow, false, null);
    }

    /**
     * 商品类型数据获取
     */
    private void getGoodsType() {
        // When no customer is bound, nothing is requested and isGoodsTypeLoad keeps its previous
        // value.
        if (CustomerSession.isCustomerBound()) {
            // Cleared so cacheGoodsFragment will not save until this answer has been loaded.
            isGoodsTypeLoad = false;
            RequestCallback getCustomerProTypeListCallback = new RequestCallback(this) {

                @Override
                public void onResult(ApiResponse result) {
                    isGoodsTypeLoad = true;
                    loadGoodsType(result.getJsonObject());
                }

                // An error leaves isGoodsTypeLoad false, so nothing is cached and onRefresh relies
                // on the goods flag alone.
                @Override
                public void onError(int arg0) {
                }
            };
            EasySupportApi.getInstance().getCustomerProTypeList(CustomerSession.customer.getCustomerId() + "",
                CustomerSession.customer.getGuideModel().getBusinessId(), getCustomerProTypeListCallback);
        }
    }

    @Override
    public void onNetNotAvailable() {
        // With no network, the last saved pair of answers is shown instead.
        getCache();

    }

    /**
     * 缓存数据读取
     */
    private void getCache() {
        // Key 0 is read as the goods JSON and key 1 as the types JSON; either may be missing and
        // is then skipped.
        SparseArray<JSONObject> cache = AppDataCache.getInstance(App.getContext()).getGoodsCache();
        if (cache != null) {
            JSONObject goodsJSONObject = cache.get(0);
            JSONObject goodsTypeJSONObject = cache.get(1);
            if (goodsJSONObject != null) {
                Logger.e(TAG, "getCache:" + goodsJSONObject.toString());
                // Cached goods are loaded as unfiltered and flagged as a pull-down load.
                loadGoods(goodsJSONObject, false, true);
            }
            if (goodsTypeJSONObject != null) {
                Logger.e(TAG, "getCache:" + goodsTypeJSONObject.toString());
                loadGoodsType(goodsTypeJSONObject);
            }

        }
    }

    /**
     * Keeps the raw answer for the cache, then parses the "oneTypes" array inside the Result
     * string into the first menu, marking selectTypeName as the current text. A JSONException is
     * printed and leaves the menu unchanged, although goodsType has already been replaced.
     */
    private void loadGoodsType(JSONObject respJo) {
        // cache the goodsType json
        this.goodsType = respJo;
        JsonListParser<GoodsTypeModel> p = new JsonListParser<GoodsTypeModel>();
        try {
            // Result holds a JSON string, so it is parsed a second time to reach its fields.
            JSONObject resultObj = new JSONObject(respJo.optString("Result").toString());
            List<GoodsTypeModel> allGoodsTypeModels = p.parseList(resultObj.getString("oneTypes").toString(),
                GoodsTypeModel.class);
            categaryPopWindow.setFirstMenuItems(allGoodsTypeModels, selectTypeName);
            categaryPopWindow.getFirstMenuAdapter().notifyDataSetChanged();
            // 保存缓存（需两个数据都加载到）
            cacheGoodsFragment();
            // 选中
            if (selectPosition >= 0) {
                categaryPopWindow.getFirstMenuAdapter().setSelection(selectPosition);
            }
            // the first load ends with the goods' answer, which shows the banner: it may come after this one
            if (isGoodsLoad) {
                isFirstLoading = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the goods request from the menus. Example: the user picks a type with id "5" and no
     * sub type, with selectChildId 0. Then parentId is "5", selectParentId becomes 5, childId is
     * "0", the shown name is the type's name, secondGoodsId stays "0" and the request counts as
     * filtered.
     */
    @Override
    protected void onDataPrepare(final boolean isDrawDown) {
        GoodsTypeModel goodsTypeModel = (GoodsTypeModel) categaryPopWindow.getFirstMenuAdapter().getSelectedItem();
        GoodsTypeModel.SubGoodsTypeModel subGoodsTypeModel = (GoodsTypeModel.SubGoodsTypeModel) categaryPopWindow
            .getSecondMenuAdapter().getSelectedItem();
        String parentId, parentName, childId, childName;
        // Drops both picks for this one load so the ids zeroed by the broadcast are used, then
        // clears the flag so later loads use the menus again.
        if (isRefreshMain) {
            // 当前在主界面收到广播要刷新
            goodsTypeModel = null;
            isRefreshMain = false;
            subGoodsTypeModel = null;
        }
        boolean firstItemOnClick = categaryPopWindow.getFirstMenuAdapter().getIsItemOnClick();
        // A parent pick is used if its id is positive, or if a first-menu row was clicked; the
        // click lets the id-0 "all" row be chosen. Otherwise the remembered parent id is sent with
        // an empty name.
        if ((goodsTypeModel != null && Integer.parseInt(goodsTypeModel.getId()) > 0)
            || (goodsTypeModel != null && firstItemOnClick)) {
            parentId = goodsTypeModel.getId();
            selectParentId = Integer.parseInt(parentId);
            parentName = goodsTypeModel.getName();
        } else { // 没有刷新一级分类和二级分类，则按照缓存的走
            parentId = selectParentId + "";
            parentName = "";
        }
        // Unlike the parent, a child id of 0 is accepted without a click.
        if (subGoodsTypeModel != null && Integer.parseInt(subGoodsTypeModel.getId()) >= 0) {
            childId = subGoodsTypeModel.getId();
            selectChildId = Integer.parseInt(childId);
            childName = subGoodsTypeModel.getName();
        } else {
            childId = selectChildId + "";
            childName = "";
        }

        // The remembered title is the child name when there is one, otherwise the parent name,
        // which is empty when the remembered parent id was used.
        if ("".equals(childName) || StringUtils.isEmpty(childName)) {
            selectTypeName = parentName;
        } else {
            selectTypeName = childName;
        }

        // 0-全部
        if (selectParentId == 0) {
            selectPosition = 0;
            selectChildId = 0;
        }
        // The App-wide map is cleared, then replaced by this fragment's map of four string entries
        // that getSelect parses back.
        App.getContext().selectedGoods.clear();
        if (null == selectedGoods) {
            selectedGoods = new HashMap<>();
        }
        selectedGoods.clear();
        selectedGoods.put("GOODS_TYPE_SELECT_POSITION", selectPosition + "");
        selectedGoods.put("GOODS_TYPE_SELECT_PARENTID", selectParentId + "");
        selectedGoods.put("GOODS_TYPE_SELECT_CHILDID", selectChildId + "");
        selectedGoods.put("GOODS_TYPE_SELECT_TYPENAME", selectTypeName);
        App.getContext().setSelectedGoods(selectedGoods);

        String secondGoodsId;
        secondGoodsId = childId;
        // For the "all" parent the second-level id is sent as an empty string.
        if (("0").equals(parentId)) {
            secondGoodsId = ("");
        }
        final int od = orders[orderPopWindow.getFirstMenuAdapter().getSelectedId()]; // 获取选中的排序方式

        // 判断是否被筛选
        boolean filtered = false;
        // Filtered when either id string differs from "0"; filtered answers hide the banner on the
        // first load.
        if (!("0").equals(parentId) || !("0").equals(childId)) {
            filtered = true;
        }

        if (CustomerSession.isCustomerBound()) {
            GuideModel g = CustomerSession.customer.getGuideModel();
            isGoodsLoad = false;
            // Final copy so the callback can read the value.
            final boolean f = filtered;
            RequestCallback getNewCustomerProductListCallback = new RequestCallback(this) {

                @Override
                public void onResult(ApiResponse result) {
                    // After loading, the first-load state ends and the click flag is cleared, so
                    // the next load does not treat the old pick as a new click.
                    isGoodsLoad = true;
                    loadGoods(result.getJsonObject(), f, isDrawDown);
                    if (isFirstLoading) {
                        isFirstLoading = false;
                    }
                    categaryPopWindow.getFirstMenuAdapter().setIsItemOnClick(false);
                }

                // An error only ends the pull-refresh indicator; isGoodsLoad stays false.
                @Override
                public void onError(int arg0) {

                    ((PullToRefreshStaggeredGridView) pullToRefreshAdapterViewBase).onRefreshComplete();
                }
            };

            Logger.log(filtered + "" + parentId + "" + secondGoodsId + "" + od);
            // indexPage is the base class's page counter, sent with the category ids, business id
            // and sort code.
            EasySupportApi.getInstance().getNewCustomerProductList(CustomerSession.customer.getCustomerId() + "",
                indexPage, parentId, secondGoodsId, g.getBusinessId(), od, getNewCustomerProductListCallback);
        }

        // The cart badge is refreshed on each load, whether or not a customer is bound.
        setShopCarNum();
    }

    /**
     * Keeps the raw answer for the cache, parses "items" into goods and
     * "advertisementApiListModels" into banner models, then hands the goods and "total" to the
     * base class. A JSONException, for example a missing banner array, is printed before the list
     * is updated.
     */
    private void loadGoods(JSONObject jo, boolean isFiltered, boolean isByPullDown) {
        JsonListParser<GoodsModel> p = new JsonListParser<>();
        try {
            this.goods = jo;// 缓存到本地
            JSONObject itemsChild = new JSONObject(jo.getString("Result").toString());
            List<GoodsModel> goodsModels = p.parseList(itemsChild.getString("items").toString(), GoodsModel.class);

            JSONArray jsonArray = itemsChild.getJSONArray("advertisementApiListModels");
            ArrayList<BaseModel> banners = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                if (jsonObject != null) {
                    BaseModel bannerModel = new BaseModel();
                    bannerModel.setType(jsonObject.optInt("advertisementType"));
                    bannerModel.setId(jsonObject.optInt("itemType"));
                    bannerModel.setPicUrl(jsonObject.optString("bannerUrl"));
                    // "linkId" is read twice: as a string into the url only when it is non-empty,
                    // and as an int into linkId, which optInt makes 0 when the value is not
                    // numeric.
                    if (!StringHelper.isEmpty(jsonObject.optString("linkId"))) {
                        bannerModel.setUrl(jsonObject.optString("linkId"));
                    }
                    bannerModel.setLinkId(jsonObject.optInt("linkId"));
                    bannerModel.setTitle(jsonObject.optString("title"));
                    bannerModel.setLinkValue(jsonObject.optString("linkValue"));
                    banners.add(bannerModel);
                }
            }
            // Also set here so answers replayed by getCache count as loaded for caching and
            // onRefresh.
            isGoodsLoad = true;
            Logger.log("" + goodsModels.size());
            executeOnLoadDataSuccess(goodsModels, itemsChild.optInt("total"), isByPullDown);

            // The banner is only changed while isFirstLoading is true; later pages leave it as it
            // is.
            if (isFirstLoading) {
                if (banners.size() > 0 && !isFiltered) {
                    bannerAdapter.setBanners(banners);
                    // The adapter is set again after its banners change, so the pager rebinds to
                    // them.
                    bannerVp.setAdapter(bannerAdapter);
                    bannerRl.setVisibility(View.VISIBLE);
                } else {
                    bannerRl.setVisibility(View.GONE);
                }
            }

            cacheGoodsFragment();
            categaryPopWindow.getFirstMenuAdapter().setIsItemOnClick(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only when both answers are present. For example, if the types answer arrives first,
     * nothing is saved; the later goods answer then saves both.
     */
    private void cacheGoodsFragment() {
        if (isGoodsLoad && isGoodsTypeLoad) {
            AppDataCache.getInstance(getActivity()).saveGoodsCache(goods, goodsType);
        }
    }


    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefresh() {
        // Ignored during a first load and until at least one answer has arrived; after that it
        // reloads the list and broadcasts a shopping-cart refresh.
        if (!isFirstLoading && (isGoodsLoad || isGoodsTypeLoad)) {
            loadData();
            OrderBroadcaster.broadcastRefreshShoppingCart(getActivity());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        // Marks this pull as a first load, so its answer may update the banner and onRefresh waits
        // for it.
        isFirstLoading=true;
        super.onPullDownToRefresh(refreshView);
        OrderBroadcaster.broadcastChangeLineRefreshShopCarNum(getActivity());
    }

    /**
     * Starts the base class's loading state, then requests data with the flag set to true.
     */
    private void loadData() {
        startLoading();
        getData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_search_btn: // 搜索
                MobclickAgent.onEvent(getActivity(), "goodsSearchEvent");
                startActivity(new Intent(getActivity(), ProSearchActivity.class), false);
                break;
            case R.id.iv_share: // 购物车
                // 统计
                MobclickAgent.onEvent(getActivity(), "goodsShoppingCartEvent");
                ActivityNavigator.startShoppingCartForGuide((BaseActivity) getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Restarts the first-load state and reloads only the category types.
     */
    @Override
    public void refreshData() {
        isFirstLoading = true;
        getGoodsType();
    }

    /**
     * 商品类型选择缓存
     */

    public void getSelect() {
        selectedGoods = App.getContext().getSelectedGoods();
        if (null != selectedGoods && selectedGoods.size() > 0) {
            selectPosition = Integer.parseInt(selectedGoods.get("GOODS_TYPE_SELECT_POSITION"));
            selectParentId = Integer.parseInt(selectedGoods.get("GOODS_TYPE_SELECT_PARENTID"));
            selectChildId = Integer.parseInt(selectedGoods.get("GOODS_TYPE_SELECT_CHILDID"));
            selectTypeName = selectedGoods.get("GOODS_TYPE_SELECT_TYPENAME");

        } else {
            selectPosition = -1;
            selectParentId = 0;
            selectChildId = 0;
            selectTypeName = "";
        }
    }

    /**
     * When more items remain, the footer is hidden (8 is View.GONE). For example, page 2 of size
     * 10 with 25 in total gives 20 < 25. Otherwise it is shown (0 is View.VISIBLE): an end-of-data
     * footer when the list has items, or the empty-view layout when it has none.
     */
    @Override
    protected void viewHandler() {
        if (getIndexPage() * getPageSize() < getTotalCount()) {
            setFooter(R.layout.footer_adapterview_none_data);
            setFooterVisible(8);
        } else {
            if (getCount() > 0)
            {
                setFooter(R.layout.footer_adapterview_none_data);

            } else {
                setFooter(R.layout.header_empty_view_custom_default);

            }
            setFooterVisible(0);
        }
    }
}
