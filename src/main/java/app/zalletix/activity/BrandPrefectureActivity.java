/*
 * Shows one brand's goods in a pull-to-refresh staggered grid, under a header that holds the brand
 * banner, logo, name, a collapsible introduction and four sort buttons. initView reads the brand
 * and store ids from the launching Intent, builds the header and the adapter, then asks for the
 * first page. The base class calls onDataPrepare for each page, and it requests goods using the
 * current sort settings; on a refresh the same response also fills the header. The sort buttons
 * only change orderType and orderTypeIndex and then reload, so those two fields are the single
 * source of the current sort.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.GoodsAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshStaggeredGridView;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;

public class BrandPrefectureActivity extends BaseAbsActivity<PullToRefreshStaggeredGridView> implements View.OnClickListener {
    private StaggeredGridView refreshView;
    private int brandId = 0;
    private ImageView ivBrandBg;
    private RoundedImageView rivBrandPic;
    private TextView tvBrandName;
    private TextView tvBrandIntro;
    private TextView tvTitle;

    /**
     * Sort codes sent to the server; position i pairs with the button id at position i of
     * sortBtnIds, so both arrays must keep the same length and order. Code 3, price order, is the
     * only one whose direction is sent.
     */
    private int[] orderTypes = new int[]{0, 1, 2, 3};
    private int[] sortBtnIds = new int[]{
            R.id.head_search_ordinary_sort_btn,
            R.id.head_search_saling_sort_btn,
            R.id.head_search_like_sort_btn,
            R.id.head_search_price_sort_btn};
    private int orderType = 0;
    /**
     * Price direction, 0 or 1. It is kept when another sort button is chosen, so returning to
     * price order reuses the last direction.
     */
    private int orderTypeIndex = 0;
    private ImageView priceSortIv;
    private int storeId;
    private LinearLayout llytArrowDown;
    private ImageView ivArrowDown;
    /**
     * True until the price button has been tapped once since another sort was chosen. The first
     * tap only selects price order; later taps flip its direction.
     */
    private boolean isSortPriceFirstClick = true;
    private String introduce = "";
    /**
     * True while the introduction is shown collapsed to 23 characters plus "..."; the arrow row
     * toggles it.
     */
    private boolean isDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_brand_prefecture, R.layout.title_default);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_arrow_down:
                // The arrow row gets this listener only when the introduction is longer than 23
                // characters, so substring(0, 23) in the collapse branch always has enough text.
                if (isDown) {
                    isDown = false;
                    ivArrowDown.setImageResource(R.drawable.ic_arrow_up);
                    tvBrandIntro.setText(introduce);
                } else {
                    isDown = true;
                    ivArrowDown.setImageResource(R.drawable.ic_arrow_down);
                    ivArrowDown.setVisibility(View.VISIBLE);
                    tvBrandIntro.setText(introduce.substring(0, 23) + "...");
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        brandId = intent.getIntExtra("CURRENT_BRAND_ID", 0);
        storeId = intent.getIntExtra("CURRENT_BRAND_STOREID", 0);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Must be assigned before addHeaderView, which adds the header to this view.
        refreshView = pullToRefreshAdapterViewBase.getRefreshableView();
        initEmptyView();
        addHeaderView();
        setFooterViewBgColor(R.color.expandtab_text_background_color);
        adapter = new GoodsAdapter(this, true, storeId);
        refreshView.setAdapter(adapter);
        // Requests the first page with the default sort, orderType 0.
        getData(true);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Without a bound customer no request is sent, and the list stays as it is.
        if (CustomerSession.isCustomerBound()) {
            // A direction is only sent for price order; every other order sends 0 whatever the
            // remembered field holds.
            int orderTypeIndex = 0;
            if (orderType == orderTypes[3])
                orderTypeIndex = this.orderTypeIndex;
            RequestCallback callback = new RequestCallback(BrandPrefectureActivity.this) {
                @Override
                public void onError(int errorCode) {
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }

                @Override
                public void onResult(ApiResponse apiResponse) {

                    JsonListParser<GoodsModel> parser = new JsonListParser<>();
                    try {
                        // Header content is only applied on a refresh; later pages just append
                        // goods.
                        if (isRefresh) {
                            String brandBannerUrl = apiResponse.getString("brandBannerUrl");
                            String brandLogo = apiResponse.getString("brandLogo");
                            introduce = apiResponse.getString("brandIntroduce");
                            int brandId = apiResponse.getInt("brandId");
                            String brandName = apiResponse.getString("brandName");
                            tvTitle.setText(brandName + "专区");
                            if (!StringHelper.isEmpty(brandBannerUrl)) {
                                ImageLoader.getInstance().displayImage(brandBannerUrl, ivBrandBg, DisplayOptionsFactory.createDisplayOptions(R.drawable.ic_img_default));
                            } else {
                                // With no banner URL the banner is hidden, and the logo block is
                                // stretched to the full screen width with a 10-pixel top margin.
                                ivBrandBg.setVisibility(View.GONE);
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 10, 0, 0);
                                layoutParams.width = outMetrics.widthPixels;
                                LinearLayout llytBrandPic = (LinearLayout) findViewById(R.id.llyt_brand_pic);
                                llytBrandPic.setLayoutParams(layoutParams);
                            }
                            ImageLoader.getInstance().displayImage(brandLogo, rivBrandPic, DisplayOptionsFactory.createDisplayOptions(R.drawable.ic_no_picture));
                            tvBrandName.setText(brandName);
                            if (!StringHelper.isEmpty(introduce)) {
                                tvBrandIntro.setVisibility(View.VISIBLE);
                                // Example: a 40-character introduction shows its first 23
                                // characters plus "..." and the expand arrow; a 20-character one
                                // shows in full with no arrow.
                                if (introduce.length() > 23) {
                                    ivArrowDown.setVisibility(View.VISIBLE);
                                    setOnClickListener();
                                    tvBrandIntro.setText(introduce.substring(0, 23) + "...");
                                } else {
                                    ivArrowDown.setVisibility(View.GONE);
                                    tvBrandIntro.setText(introduce);
                                }

                            } else {
                                tvBrandIntro.setVisibility(View.GONE);
                            }
                        }
                        // A JSONException anywhere in this try block skips this delivery, so a bad
                        // header field on a refresh also drops that page of goods.
                        List<GoodsModel> list = parser.parseList(apiResponse.getString("itemList"), GoodsModel.class);
                        executeOnLoadDataSuccess(list, apiResponse.getTotal(), isRefresh);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Asks for 20 goods per page, starting at indexPage, which the base class tracks.
            EasySupportApi.getInstance().getBrandItemList(brandId + "", storeId, CustomerSession.customer.getCustomerId() + "", indexPage, 20, orderType, orderTypeIndex, callback);
        }
    }

    /**
     * Shared by all four sort buttons. It colours the tapped button and greys the rest, picks the
     * sort code by matching the id against sortBtnIds, updates the price direction and reloads.
     * Example: a first price tap gives orderType 3 and direction 0; a second price tap gives
     * direction 1 with the ascending icon; tapping ordinary and then price again gives orderType 3
     * and keeps direction 1.
     */
    private View.OnClickListener sortBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setFirstLoading(true);
            int id = v.getId();
            ((Button) v).setTextColor(Color.parseColor("#f94d4d"));
            for (int i = 0; i < sortBtnIds.length; i++) {
                if (id == sortBtnIds[i])
                    orderType = orderTypes[i];
                else
                    ((Button) findViewById(sortBtnIds[i])).setTextColor(Color.parseColor("#666666"));
            }
            // Leaving price order re-arms the first-click rule for the next price tap.
            if (id != R.id.head_search_price_sort_btn) {
                isSortPriceFirstClick = true;
            }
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

            // Reloads as a refresh so the list restarts with the new sort settings.
            getData(true);
        }
    };
    
    private void addHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.head_brand_prefecture, null);
        ivBrandBg = (ImageView) headView.findViewById(R.id.iv_brand_bg);
        ivBrandBg.setOnClickListener(this);
        rivBrandPic = (RoundedImageView) headView.findViewById(R.id.iv_brand_pic);
        tvBrandName = (TextView) headView.findViewById(R.id.tv_brand_name);
        tvBrandIntro = (TextView) headView.findViewById(R.id.tv_brand_intro);
        llytArrowDown = (LinearLayout) headView.findViewById(R.id.llyt_arrow_down);
        ivArrowDown = (ImageView) headView.findViewById(R.id.iv_arrow_down);
        Button buttonOrdinarySort = (Button) headView.findViewById(R.id.head_search_ordinary_sort_btn);
        Button buttonLikeSort = (Button) headView.findViewById(R.id.head_search_like_sort_btn);
        Button buttonSalingSort = (Button) headView.findViewById(R.id.head_search_saling_sort_btn);
        Button buttonPriceSort = (Button) headView.findViewById(R.id.head_search_price_sort_btn);
        priceSortIv = (ImageView) headView.findViewById(R.id.head_search_price_sort_drawable_iv);

        buttonOrdinarySort.setOnClickListener(sortBtnClickListener);
        buttonLikeSort.setOnClickListener(sortBtnClickListener);
        buttonSalingSort.setOnClickListener(sortBtnClickListener);
        buttonPriceSort.setOnClickListener(sortBtnClickListener);
        // The price button starts with the descending icon, the same icon the toggle pairs with
        // direction 0.
        buttonPriceSort.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.btn_falling), null);
        refreshView.addHeaderView(headView);
    }

    /**
     * Called only when an introduction longer than 23 characters arrives, which enables the expand
     * and collapse toggle in onClick.
     */
    public void setOnClickListener() {
        llytArrowDown.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    private void initEmptyView() {
        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.search_none);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无商品");
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        // onDataPrepare reads CustomerSession.customer, so a customer that is null is loaded again
        // here when the screen comes back.
        if (CustomerSession.customer == null)
            CustomerSession.loadCustomer(this);
    }
}
