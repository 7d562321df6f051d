/*
 * Runs a product search screen in two modes, chosen by the businessId extra: a general search that
 * keeps keyword history per customer, and a shop search (businessId > 0) that can be narrowed by
 * category from a side drawer. Typing, tapping a history entry, pressing a sort button or picking
 * a drawer category sets keyWord, orderType with the price direction, or parentTypeId and
 * childTypeId, and each path then calls getData(true). onDataPrepare reads the box text and sends
 * one of two API requests for page indexPage with size 20, and the parsed GoodsModel items go back
 * through executeOnLoadDataSuccess. showSearchContent and hideSearchContent swap the history list
 * and the result grid, which share the screen.
 */
package app.zalletix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.BrandItemCategoryAdapter;
import com.android.zalletix.adapter.GoodsAdapter;
import com.android.zalletix.adapter.SearchContentAdapter;
import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.model.BaseModel;
import com.android.zalletix.model.GoodsModel;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.model.GoodsTypeModel;
import com.u1city.module.model.GoodsTypeModel.SubGoodsTypeModel;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.ClearEditText;
import com.u1city.module.widget.HeadableGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class ProSearchActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements
        OnClickListener {

    private ClearEditText searchCet;
    private ClearEditText focusCet;
    private TextView tvTypeName;
    private TextView tvCancel;
    private ImageButton ibtBack;
    private ImageView ivShopCategory;
    private LinearLayout searchLl;
    private HeadableGridView refreshView;
    private ListView searchLv;
    private View searchListFooterView;
    private SearchContentAdapter searchContentAdapter;

    private String keyWord = "";

    /**
     * Sort codes sent to the API, matched by index to sortBtnIds: ordinary 0, sales 2, like 3,
     * price 1, so orderTypes[3] is the price code that onDataPrepare checks.
     */
    private int[] orderTypes = {0, 2, 3, 1};
    private int[] sortBtnIds = {R.id.head_search_ordinary_sort_btn,
            R.id.head_search_saling_sort_btn, R.id.head_search_like_sort_btn,
            R.id.head_search_price_sort_btn};
    /**
     * Current sort code taken from orderTypes; it starts at 0, the ordinary sort.
     */
    private int orderType = 0;
    /**
     * Price direction: 0 goes with the falling icon and 1 with the ascending icon. It is only sent
     * while the price sort is selected.
     */
    private int orderTypeIndex = 0;
    /**
     * Stays true until the price button is pressed while price sort is already selected. A first
     * press only selects price sort, and later presses flip the direction.
     */
    private boolean isSortPriceFirstClick = true;

    private LinearLayout sortTypeLl;
    private View sortTypeBorderView;

    private ImageView priceSortIv;

    /**
     * Set to 1 in shop mode (businessId > 0), otherwise 0. It picks which API call is made and
     * turns off saving of search history.
     */
    private int isShopGoodsSearch = 0;
    private int businessId = 0;//店铺编号
    private int parentTypeId = 0;
    private int childTypeId = 0;
    private String typeName = "";

    /**
     * Categories for the drawer; in shop mode this is replaced by the list passed as the goodsType
     * extra.
     */
    private List<GoodsTypeModel> lst = Collections
            .synchronizedList(new ArrayList<GoodsTypeModel>());
    private DrawerLayout mDrawerLayout;
    private ExpandableListView expandableListView;
    private LinearLayout llyt_brand_details_drawer;
    /**
     * Built against the starting empty list; initCategoryListView builds a new adapter once lst
     * has been replaced.
     */
    private BrandItemCategoryAdapter categoryAdapter = new BrandItemCategoryAdapter(this, lst);

    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_search, 0);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasySupportApi.getInstance().attach(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the shared customer if it is gone, since history and search requests read
        // CustomerSession.customer.
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
    }

    @Override
    public void initView() {
        super.initView();
        layoutInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        // Read before any listener or sort setup, because the focus listener, initSortButton and
        // the toolbar layout all branch on businessId > 0.
        businessId = intent.getIntExtra("businessId", 0);
        ivShopCategory = (ImageView) findViewById(R.id.iv_shop_category);
        ivShopCategory.setOnClickListener(this);
        tvTypeName = (TextView)findViewById(R.id.tv_type_name);
        ibtBack = (ImageButton) findViewById(R.id.ibt_back);
        ibtBack.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.title_search_cancel_tv);
        tvCancel.setOnClickListener(this);
        searchCet = (ClearEditText) findViewById(R.id.title_search_cet);
        searchCet.setOnEditorActionListener(onEditorActionListener);
        searchCet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus does anything; losing focus leaves the views as they are.
                if (hasFocus) {
                    // Shop mode swaps the back and category icons for a cancel label; general mode
                    // shows the saved keyword history instead.
                    if (businessId > 0) {
                        tvCancel.setVisibility(View.VISIBLE);
                        ibtBack.setVisibility(View.GONE);
                        ivShopCategory.setVisibility(View.GONE);
                    } else {
                        // 获取本地存储数据
                        if (CustomerSession.customer != null) {
                            // History is stored per customer id, so without a customer nothing is
                            // loaded and the adapter keeps its earlier data.
                            ArrayList<BaseModel> list = AppDataCache.getInstance(ProSearchActivity.this).getSearchKeywords(CustomerSession.customer.getCustomerId());
                            searchContentAdapter.setData(list);
                        }
                        showSearchContent();
                    }
                }
            }
        });

        refreshView = pullToRefreshAdapterViewBase.getRefreshableView();

        searchLv = (ListView) findViewById(R.id.activity_search_lv);
        // Footer row that clears the history; its click reaches onClick under ll_searchclear.
        searchListFooterView = layoutInflater.inflate(R.layout.item_searchclear, null);
        searchListFooterView.findViewById(R.id.ll_searchclear).setOnClickListener(this);
        searchLv.addFooterView(searchListFooterView);
        searchContentAdapter = new SearchContentAdapter(this);
        searchContentAdapter.setOnClickListener(onClickListener);
        searchLv.setAdapter(searchContentAdapter);

        searchLl = (LinearLayout) findViewById(R.id.activity_search_ll);
        focusCet = (ClearEditText) findViewById(R.id.title_search_focus_cet);

        // Called after searchContentAdapter exists, because gaining focus runs the listener above,
        // which uses the adapter.
        searchCet.requestFocus();

        // Adds a 2 dp spacer header above the result grid.
        View view = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 2.0F));
        view.setLayoutParams(layoutParams);
        refreshView.addHeaderView(view);

        adapter = new GoodsAdapter(this);
        refreshView.setAdapter(adapter);
        initEmptyView();
        initSortButton();
        // 界面Footer View背景颜色
        setFooterViewBgColor(R.color.expandtab_text_background_color);

        // Shop setup runs after focus was requested, so the visibility changes below undo the
        // cancel-label layout that the focus listener just applied.
        if (businessId > 0) {
            parentTypeId = intent.getIntExtra("parentTypeId", 0);
            childTypeId = intent.getIntExtra("childTypeId", 0);
            typeName = intent.getStringExtra("typeName");
            keyWord = intent.getStringExtra("keyWord");
            // Replaces the category list; the drawer adapter made at field init still holds the
            // old list, so initCategoryListView makes a new one.
            lst = (List<GoodsTypeModel>) this.getIntent().getSerializableExtra("goodsType");
            isShopGoodsSearch = 1;
            ibtBack.setVisibility(View.VISIBLE);
            ivShopCategory.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            if (!StringHelper.isEmpty(typeName)) {
                tvTypeName.setVisibility(View.VISIBLE);
                tvTypeName.setText(StringHelper.highlightText("当前分类：" + typeName, "#f5463f", 5));
            }

            // A passed keyword goes into the box, which is where onDataPrepare reads it.
            if (!StringHelper.isEmpty(keyWord)) {
                searchCet.setText(keyWord);
            }
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            initCategoryListView();
        }
    }

    private void initEmptyView() {
        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.search_none);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("没找到合适的商品，换个其他词试试吧～");
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
    }

    /**
     * 初始化排序按钮
     */
    private void initSortButton() {
        this.sortTypeLl = (LinearLayout) this.findViewById(R.id.head_search_sort_type_ll);
        this.sortTypeBorderView = this.findViewById(R.id.head_search_sort_type_border_view);

        Button ordinarySortBtn = (Button) this
                .findViewById(R.id.head_search_ordinary_sort_btn);
        Button likeSortBtn = (Button) this.findViewById(R.id.head_search_like_sort_btn);
        Button salingSortBtn = (Button) this.findViewById(R.id.head_search_saling_sort_btn);
        Button priceSortBtn = (Button) this.findViewById(R.id.head_search_price_sort_btn);

        priceSortIv = (ImageView) this.findViewById(R.id.head_search_price_sort_drawable_iv);

        // Shop mode hides the like sort, leaving three sorts to choose from.
        if (businessId > 0) {
            likeSortBtn.setVisibility(View.GONE);
        }

        ordinarySortBtn.setOnClickListener(sortBtnClickListener);
        likeSortBtn.setOnClickListener(sortBtnClickListener);
        salingSortBtn.setOnClickListener(sortBtnClickListener);
        priceSortBtn.setOnClickListener(sortBtnClickListener);

        // The price button starts with the falling icon, in step with orderTypeIndex 0.
        priceSortBtn.setCompoundDrawables(null,null, this.getResources().getDrawable(R.drawable.btn_falling), null);
    }

    /**
     * btn的排序事件
     */
    private OnClickListener sortBtnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Loading restarts from the first page for the new sort.
            setFirstLoading(true);
            int id = v.getId();
            ((Button) v).setTextColor(Color.parseColor("#f94d4d"));
            // Colours the pressed button as active, greys the others and takes the sort code at
            // the pressed button's index. For example, the sales button at index 1 gives orderType
            // 2.
            for (int i = 0; i < sortBtnIds.length; i++) {
                if (id == sortBtnIds[i]) {
                    orderType = orderTypes[i];
                } else {
                    ((Button) ProSearchActivity.this.findViewById(sortBtnIds[i]))
                            .setTextColor(Color.parseColor("#666666"));
                }
            }

            // Leaving price sort resets the first-click flag, so coming back to price keeps the
            // last direction instead of flipping it.
            if (id != R.id.head_search_price_sort_btn) {
                isSortPriceFirstClick = true;
            }
            // Example: pressing price from ordinary only selects it and keeps direction 0
            // (falling). Pressing again sets orderTypeIndex 1 with the ascending icon, and a third
            // press goes back to 0 and falling.
            if (id == R.id.head_search_price_sort_btn) {
                if (isSortPriceFirstClick) {
                    isSortPriceFirstClick = false;
                } else {
                    if (orderTypeIndex == 0) {
                        orderTypeIndex = 1;
                        priceSortIv.setImageResource(R.drawable.btn_ascending);
                    } else {
                        orderTypeIndex = 0;
                        priceSortIv.setImageResource(R.drawable.btn_falling);
                    }
                }

            }
            getData(true);
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping a history entry runs it as the new search, using the row position stored
            // under tag_position.
            int position = (Integer) v.getTag(R.id.tag_position);
            BaseModel model = (BaseModel) searchContentAdapter.getItem(position);

            if (model != null) {
                keyWord = model.getContent();
                searchCet.setText(keyWord);
                // Moves focus to focusCet so the search box loses it. The focus listener only acts
                // when focus is gained, so this does not reopen the history.
                focusCet.requestFocus();
                setFirstLoading(true);
                getData(true);
            }
        }
    };

    /**
     * 搜索框输入事件
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Logger.e(BaseActivity.TAG, "onEditorAction:" + actionId);
            // Fires on the keyboard's search action or on an Enter key event; any other action
            // does nothing here.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchCet.setFocusable(true);
                searchCet.requestFocus();
                // History is saved trimmed, and only for non-empty text in general mode with a
                // loaded customer.
                if (!StringHelper.isEmpty(searchCet.getText().toString())
                        && isShopGoodsSearch == 0 && CustomerSession.customer != null) {
                    AppDataCache.getInstance(ProSearchActivity.this).saveSearchKeyword(
                            searchCet.getText().toString().trim(),
                            CustomerSession.customer.getCustomerId());
                }
                // A typed search clears any category filter, so the next request covers all
                // categories.
                keyWord = searchCet.getText().toString();
                parentTypeId = 0;
                childTypeId = 0;
                typeName = "";
                tvTypeName.setVisibility(View.GONE);
                setFirstLoading(true);
                getData(true);
            }

            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    };

    @Override
    protected void onDataPrepare(final boolean refresh) {
        // Switches from history to results and hides the keyboard before any request is made.
        hideSearchContent();
        // Nothing is requested unless the customer is bound; the grid then stays as it was.
        if (CustomerSession.isCustomerBound()) {
            // Direction is only sent for price sort, and every other sort sends 0. For example,
            // sales sort with orderTypeIndex 1 still sends 0.
            int finalOrderTypeIndex = 0;
            if (orderType == orderTypes[3]) {
                finalOrderTypeIndex = orderTypeIndex;
            }

            Logger.e(TAG, "orderType:" + orderType + " -- finalOrderTypeIndex:" + finalOrderTypeIndex);

            // The box text is what gets searched, so text typed but not yet submitted is also used
            // by paging requests.
            keyWord = searchCet.getText().toString();
            RequestCallback callback = new RequestCallback(this) {
                @Override
                public void onResult(ApiResponse response) {
                    JsonListParser parser = new JsonListParser<GoodsModel>();
                    try {
                        // Results come from the localItems array and are passed on with the total
                        // count and the refresh flag. A parse failure is only printed.
                        List<GoodsModel> resultList = parser.parseList(response.getJsonArray("localItems"), GoodsModel.class);
                        // 调用数据结果处理方法
                        executeOnLoadDataSuccess(resultList, response.getTotalCount(), refresh);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // On failure only the pull-to-refresh indicator is stopped.
                @Override
                public void onError(int errorType) {
                    ((PullToRefreshHeadableGridView) pullToRefreshAdapterViewBase).onRefreshComplete();
                }
            };

            // General search sends the guide id. Shop search sends businessId and the two category
            // ids, which are 0 after a typed search.
            if (isShopGoodsSearch == 0) {
                EasySupportApi.getInstance().searchProductsByKeyword(
                        "" + CustomerSession.customer.getCustomerId(), CustomerSession.customer.getGuideModel().getGuiderId(),
                        keyWord, indexPage, 20, orderType, finalOrderTypeIndex, callback);
            } else {
                EasySupportApi.getInstance().searchUpdateProductsByKeyword(
                        "" + CustomerSession.customer.getCustomerId(), businessId, keyWord,
                        indexPage, 20, orderType, finalOrderTypeIndex, parentTypeId, childTypeId, callback);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard after the base back handling has run.
        super.onBackPressed();
        hideSoftInputFromWindow();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("unused")
    private void keyBoradHandler(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager im = (InputMethodManager) this.searchCet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks to hide when the input method reports that it is active.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(this.searchCet.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    private void showSearchContent() {
        // The history list replaces the results area, and the clear footer shows only when at
        // least one saved keyword is listed.
        searchLv.setVisibility(View.VISIBLE);
        searchLl.setVisibility(View.GONE);
        if (searchContentAdapter.getData() != null &&
                searchContentAdapter.getData().size() > 0) {
            searchListFooterView.setVisibility(View.VISIBLE);
        } else {
            searchListFooterView.setVisibility(View.GONE);
        }
    }

    private void hideSearchContent() {
        searchLv.setVisibility(View.GONE);
        searchLl.setVisibility(View.VISIBLE);
        hideSoftInputFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears both the shown and the stored history, then shows the list again so the
            // footer hides because the list is now empty.
            case R.id.ll_searchclear:
                searchContentAdapter.clear();
                if (CustomerSession.customer != null) {
                    AppDataCache.getInstance(this).clearSearchKeywords(CustomerSession.customer.getCustomerId());
                }
                showSearchContent();

                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_shop_category:
                hideSoftInputFromWindow();
                // The drawer is only looked up in shop mode, so otherwise this does nothing.
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.title_search_cancel_tv:
                // In shop mode, cancel brings back the back and category icons and drops focus; in
                // general mode it closes the screen.
                if (businessId > 0) {
                    tvCancel.setVisibility(View.GONE);
                    ivShopCategory.setVisibility(View.VISIBLE);
                    ibtBack.setVisibility(View.VISIBLE);
                    hideSoftInputFromWindow();
                    searchCet.clearFocus();
                } else {
                    finishAnimation();
                }

                break;
            default:
                break;
        }
    }

    private void initCategoryListView() {
        try {
            mDrawerLayout.requestDisallowInterceptTouchEvent(true);

            expandableListView = (ExpandableListView) findViewById(R.id.left_drawer);
            llyt_brand_details_drawer = (LinearLayout) findViewById(R.id.llyt_brand_details_drawer);

            //添加事件
            expandableListView.setGroupIndicator(null);
            // A child click searches that subcategory; returning false keeps the default handling.
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    SearchItem(groupPosition, childPosition);
                    return false;
                }
            });
            // A group click passes -1 as the child; returning false lets the list expand or
            // collapse the group as usual.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, android.view.View v, int groupPosition, long id) {
                    SearchItem(groupPosition, -1);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built outside the try block, using the lst set from the intent.
        categoryAdapter = new BrandItemCategoryAdapter(this, lst);
        expandableListView.setAdapter(categoryAdapter);
    }

    /**
     * Applies a drawer choice as the category filter and reloads. The group is taken straight from
     * lst, and ids go through Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    private void SearchItem(int groupPosition, int childPosition) {
        if (groupPosition > -1) {
            GoodsTypeModel model = lst.get(groupPosition);
            if (model != null) {
                parentTypeId = Integer.parseInt(model.getId());
                typeName = model.getName();
                // A subcategory sets childTypeId and its name, except for the entry named 全部,
                // which keeps the group's name as the label.
                if (childPosition > -1 && model.getSubGoodsTypes() != null && model.getSubGoodsTypes().size() > 0) {
                    SubGoodsTypeModel subModel = (SubGoodsTypeModel) model.getSubGoodsTypes().get(childPosition);
                    childTypeId = Integer.parseInt(subModel.getId());
                    if (!subModel.getName().equals("全部")) {
                        typeName = subModel.getName();
                    }
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(llyt_brand_details_drawer);
                    }
                    tvTypeName.setVisibility(View.VISIBLE);
                    tvTypeName.setText(StringHelper.highlightText("当前分类：" + typeName, "#f5463f", 5));
                    getData(true);
                } else if (model.getTotal() <= 0) {
                    childTypeId = 0;
                    if (mDrawerLayout != null) {
                        mDrawerLayout.closeDrawer(llyt_brand_details_drawer);
                    }
                    tvTypeName.setVisibility(View.VISIBLE);
                    tvTypeName.setText(StringHelper.highlightText("当前分类：" + typeName, "#f5463f", 5));
                    getData(true);
                }
            }
        }
    }
}
