/*
 * Runs a search screen for takeaway goods with two panels that never show together: a keyword
 * panel with hot tags and saved history, and a refreshable result list. Every search path (typed
 * text, a hot tag, a history row, pull-to-refresh, load-more, a launch keyword) goes through
 * searchKeyword. searchKeyword stores the term in keyword, switches to the result panel and asks
 * the presenter for a page. The presenter answers through showHotKeywords and showSearchResult,
 * which fill the panels. Cart changes arrive as ShopCartEvent and refresh the cart badge and the
 * visible results, while the keyboard opening sends the user back to the keyword panel.
 */
package app.zalletix.view.product.productSearch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.PresenterActivity;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.common.ThemeHelper;
import app.zalletix.core.AppContext;
import app.zalletix.core.SearchHistoryManager;
import app.zalletix.model.cart.CartCountHelper;
import app.zalletix.model.javabean.GoodsBean;
import app.zalletix.model.javabean.cache.SearchHistoryBean;
import app.zalletix.model.javabean.productList.TakeAwaySearchConfigBean;
import app.zalletix.model.javabean.productList.TakeAwaySearchListBean;
import app.zalletix.view.productList.FlowLayout;
import app.zalletix.view.productList.TagAdapter;
import app.zalletix.view.productList.TagFlowLayout;
import app.zalletix.view.shopcart.event.ShopCartEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖商品搜索
 */

public class TakeAwayGoodsSearchActivity extends PresenterActivity implements TakeAwayGoodsSearchContract.View{
    @Bind(R.id.title_search_cet)
    ClearEditText mTitleSearchCet;
    @Bind(R.id.tv_cart_proCount)
    TextView mTvCartProCount;
    @Bind(R.id.title_ll)
    LinearLayout mTitleLl;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.hot_tv)
    TextView mHotTv;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.search_tfl)
    TagFlowLayout mSearchTfl;
    @Bind(R.id.history_tv)
    TextView mHistoryTv;
    @Bind(R.id.history_rv)
    RecyclerView mHistoryRv;
    @Bind(R.id.search_nsv)
    NestedScrollView mSearchNsv;


    private app.zalletix.view.product.productMenu.adapter.MenuGoodsAdapter goodsAdapter;
    private app.zalletix.view.product.productMenu.adapter.GoodsCartHelper goodsCartHelper;
    private SearchHistoryAdapter historyAdapter;
    /**
     * The last term searched; pull-to-refresh and load-more both re-query with it, so it must be
     * set before either can fire.
     */
    private String keyword = "";
    private View clearFooterView;
    /**
     * Kept so a tapped hot tag can be searched by position with its full text, not the shortened
     * label shown on the tag.
     */
    private List<String> hotKeywords;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Balances the register call in initView; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEvent event) {
        // Only type 0 is handled. autoRefresh triggers the refresh listener, which re-runs the
        // current keyword as a fresh first page so the rows show current cart quantities. The
        // refresh is skipped while the keyword panel is up.
        if (event.getType() == 0) {
            CartCountHelper.showCartCount(this, mTvCartProCount);
            if (mRefreshLayout.isShown()) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /** Back from another screen (a dish's detail may have changed the cart): badge and rows anew. */
    @Override
    protected void onRestart() {
        super.onRestart();
        onEvent(new ShopCartEvent(0));
    }

    @Override
    public void initToolbar() {
        getImmersionBar().titleBar(mTitleLl,true);
        getImmersionBar().init();
        getImmersionBar().setOnKeyboardListener(new OnKeyboardListener(){
            @Override
            public void onKeyboardChange(boolean keyboardEnable, int keyboardHeight) {
                // Opening the keyboard while results are showing means the user is editing the
                // query, so the keyword panel, with its reloaded history, replaces the list.
                if (keyboardEnable) {
                    if (!mSearchNsv.isShown()) {
                        showResultView(false);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public TakeAwayGoodsSearchPresenter providePresenter() {
        return new TakeAwayGoodsSearchPresenter(TakeAwayGoodsSearchActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_takeaway_goods_search;
    }

    @Override
    protected void initView() {
        // The launch keyword comes from the "keyWord" extra and may be absent, in which case the
        // keyword panel is shown instead of results.
        keyword = getIntent().getStringExtra("keyWord");

        initToolbar();
        EventBus.getDefault().register(this);
        // initViews must run before the searchKeyword or showResultView calls below, because both
        // use the adapters and footer view it creates.
        initViews();
        ((TakeAwayGoodsSearchPresenter)getPresenter()).getHotKeywords(AppContext.getCustomerId());
        CartCountHelper.showCartCount(this, mTvCartProCount);
        if (!StringHelper.isEmpty(keyword)) {
            searchKeyword(keyword,true,true);
        } else {
            showResultView(false);
        }
    }

    /**
     * useNewListMethod true asks for a first page that replaces the list, and false asks for a
     * page to append. Pull-to-refresh passes false for showLoading. An empty term does nothing, so
     * the screen and keyword stay unchanged.
     */
    private void searchKeyword(String keywordToSearch, boolean useNewListMethod,boolean showLoading) {

        if (!StringHelper.isEmpty(keywordToSearch)) {
            if (AppContext.UserInfo != null){
                // History is stored per customer under type 1 and only for a logged-in user;
                // guests can search but nothing is saved.
                SearchHistoryManager.getInstance().saveSearchHistory(keywordToSearch, AppContext.getCustomerId(),1);
            }
            keyword = keywordToSearch;
            // The box is rewritten so a term chosen from a tag or a history row also appears as
            // the query, and the cursor is moved to its end.
            mTitleSearchCet.setText(keywordToSearch);
            mTitleSearchCet.setSelection(keywordToSearch.length());

            showResultView(true);
            TakeAwaySearchConfigBean bean = new TakeAwaySearchConfigBean();
            // Appending "" turns the customer id into the string the request bean expects.
            bean.setCustomerId(AppContext.getCustomerId() + "");
            bean.setKeyword(keywordToSearch);
            // A guest search sends a null store id rather than skipping the field.
            bean.setStoreId(AppContext.UserInfo == null ? null : AppContext.UserInfo.getStoreId());
            ((TakeAwayGoodsSearchPresenter)getPresenter()).searchGoods(bean,useNewListMethod,showLoading);
        }
    }

    private void initViews() {

        mTitleSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or a hardware Enter key. The emptiness check
                // uses the untrimmed text, but the search itself gets the trimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!StringHelper.isEmpty(mTitleSearchCet.getText().toString())) {
                        searchKeyword(mTitleSearchCet.getText().toString().trim(),true,true);
                    }
                }

                // Returning false leaves the event unconsumed, so the editor's own handling of the
                // action still runs.
                return false;
            }
        });
        mHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter();
        clearFooterView = getLayoutInflater().inflate(R.layout.item_searchclear, null);
        historyAdapter.addFooterView(clearFooterView);
        clearFooterView.findViewById(R.id.ll_searchclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the on-screen list and hides both the header and this footer.
                // Saved history is erased only for a logged-in user.
                historyAdapter.setNewData(null);
                mHistoryTv.setVisibility(View.GONE);
                clearFooterView.setVisibility(View.GONE);
                if(AppContext.UserInfo != null){
                    SearchHistoryManager.getInstance().clearSearchHistory(AppContext.getCustomerId(),1);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHistoryBean bean = (SearchHistoryBean) historyAdapter.getItem(position);
                if(bean != null){
                    searchKeyword(bean.getSearchText(),true,true);
                }
            }
        });
        mHistoryRv.setAdapter(historyAdapter);
        // Paging is driven by the adapter's load-more listener below, so the refresh layout only
        // handles pull-to-refresh.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchKeyword(keyword,true,false);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new app.zalletix.view.product.productMenu.adapter.MenuGoodsAdapter(this, null );
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_none, null);
        ((ImageView) view.findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) view.findViewById(R.id.textNoneData)).setText("没找到合适的商品，换个其他词试试吧～");
        goodsAdapter.setEmptyView(view);
        // The "nothing found" view stays off until the first reply arrives; showSearchResult turns
        // it on, so an empty list during the first load shows no empty message.
        goodsAdapter.isUseEmpty(false);
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is disabled while a next page loads so a pull cannot replace the list
                // mid-append; showSearchResult turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                searchKeyword(keyword,false,true);
            }
        }, mRecyclerView);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//查看详情
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the dish detail by the item's local id; returning from it goes through
                // onRestart, which refreshes the list.
                PageNavigator.startProDetail((Context) mContext, ((GoodsBean) goodsAdapter.getItem(position)).getLocalItemId());
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                GoodsBean bean = (GoodsBean) goodsAdapter.getItem(position);
                switch (view.getId()) {
                    // The cart icon and the plus button both add one to the cart; the minus button
                    // removes one.
                    case R.id.shopcart_iv:
                    case R.id.num_add_iv:
                        goodsCartHelper.addToCart(view,position, bean);
                        break;
                    case R.id.num_remove_iv:
                        goodsCartHelper.removeFromCart(view,position, bean);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(goodsAdapter);

        // Created after the listeners are set, but before any tap can reach them, since the
        // listener only reads goodsCartHelper when a child is clicked.
        goodsCartHelper = new app.zalletix.view.product.productMenu.adapter.GoodsCartHelper(this, goodsAdapter);

    }

    private void showResultView(boolean isShowResult) {
        if (isShowResult) {
            mSearchNsv.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Entering results hides the keyboard, because an open keyboard would send the screen
            // back to the keyword panel via the keyboard listener.
            hideSoftInput();
        } else {
            mSearchNsv.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            if (AppContext.UserInfo != null){
                // History is reloaded from storage each time the panel opens, so terms saved by
                // recent searches appear. The header and clear footer are hidden when the list is
                // empty. For a guest the adapter keeps whatever it already holds.
                List<SearchHistoryBean> list = SearchHistoryManager.getInstance().getSearchHistory(AppContext.getCustomerId(),1);
                historyAdapter.setNewData(list);
                mHistoryTv.setVisibility(ListUtil.isEmpty(list)?View.GONE:View.VISIBLE);
                clearFooterView.setVisibility(ListUtil.isEmpty(list)?View.GONE:View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.iv_shop_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                closePage();
                break;
            case R.id.iv_shop_category:
                PageNavigator.startShopCategory(this);
                break;
        }
    }


    @Override
    public void showHotKeywords(List<String> hotSearches) {
        if(ListUtil.isEmpty(hotSearches)){
            mHotTv.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mSearchTfl.setVisibility(View.GONE);
        }else {
            mHotTv.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mSearchTfl.setVisibility(View.VISIBLE);
            hotKeywords = hotSearches;
            // maxChars estimates how many 13dp-wide characters fit across the screen after a
            // 30-pixel margin. Example: on a 1080-pixel screen where 13dp is 39 pixels, (1080 -
            // 30) / 39 = 26 by integer division. A hot word of 26 or more characters then shows
            // its first 25 plus "...".
            final int maxChars = (com.u1city.module.util.DensityUtil.getScreenWidth((Context) TakeAwayGoodsSearchActivity.this) - 30) / com.u1city.module.util.DensityUtil.dip2px(TakeAwayGoodsSearchActivity.this, 13);
            mSearchTfl.setAdapter(new TagAdapter<String>(hotSearches) {
                @Override
                public View getView(TagFlowLayout parent, int position, String o) {

                    String text = (o.length() >= maxChars ? (o.substring(0, maxChars - 1) + "...") : o);
                    TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_flow_layout, mSearchTfl, false);
                    ThemeHelper.getInstance().applyTagStyle(view);
                    view.setText(text);
                    return view;
                }
            });
            mSearchTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Searches the stored full keyword, not the possibly shortened tag text;
                    // returning true marks the tap as handled.
                    searchKeyword(hotKeywords.get(position),true,true);
                    return true;
                }
            });
        }
    }

    @Override
    public void showSearchResult(TakeAwaySearchListBean bean, boolean useNewListMethod) {
        goodsAdapter.isUseEmpty(true);
        // Every reply re-enables refresh after a load-more, ends a running refresh animation, and
        // allows the empty view from now on.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if(bean != null && !ListUtil.isEmpty(bean.getTakeAwayItemList())){
            if(useNewListMethod){
                goodsAdapter.setNewData(bean.getTakeAwayItemList());
            }else{
                goodsAdapter.addData(bean.getTakeAwayItemList());
            }
            // Called only when items arrived. It passes the server total and the presenter's page
            // size to the inherited checkLoadMore, which decides about further paging.
            checkLoadMore(useNewListMethod, goodsAdapter, bean.getTotal(), ((TakeAwayGoodsSearchPresenter)getPresenter()).getPageSize());
        }else{
            if(useNewListMethod){
                // A first page with no items clears the list, so the empty view shows. An empty
                // appended page leaves the existing rows untouched.
                goodsAdapter.setNewData(null);
            }
        }

    }
}
