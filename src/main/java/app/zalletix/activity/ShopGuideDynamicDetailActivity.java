/*
 * Shows one shop-guide dynamic. It reads the dynamic id from the launching intent and requests the
 * detail for the current customer. On a parsed result it fills the title, guide name, time and
 * avatar, builds the picture banner, the product list and the recommended-dynamics grid, and then
 * reveals the detail scroll view. The detail model held in a field is shared by the response
 * callback and the share button, which does nothing until that model exists. The banner's page
 * listener keeps the "current/total" label in step with the pager, and the share helper is set up
 * in onCreate and given Weibo responses in onNewIntent.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.adapter.BannerAdapter;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ProductModel;
import com.android.zalletix.model.ShopGuideDynamicDetailModel;
import com.android.zalletix.model.ShopGuideDynamicModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.widget.BannerViewPager;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.ExactlyListView;
import com.u1city.module.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导购动态详情页
 */


public class ShopGuideDynamicDetailActivity extends RealBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Read from the "dynamicId" extra in initData, then sent as DynamicId in the request and put
     * into the share link, so both use the same id.
     */
    private String dynamicId;//动态id

    /**
     * Placeholder options shared by the product thumbnails and the recommended-dynamic pictures;
     * the guide avatar is loaded with its own default image instead.
     */
    private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
    /**
     * Built at field initialisation with this activity, so it already exists when onCreate sets up
     * the Weibo share.
     */
    private ShareHelper shareUtil = new ShareHelper(this);

    private ImageView ivShare;
    //动态图片轮播
    private BannerViewPager bvpDynamicDetail;
    /**
     * Kept so onPageSelected can read the page total; it is set only in initBannerData, after the
     * detail arrives.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Left in its layout state unless the banner holds more than one picture; its text has the
     * form "position/total".
     */
    private TextView tvImagePageCount;//动态图片页数统计
    private ExactlyListView elvDynamicProList;//动态推荐商品列表
    private ExactlyGridView egRecommDynamicList;//推荐动态
    //动态详情
    private TextView tvDynamicTitle;//动态标题
    private RoundedImageView rivGuiderImage;//导购头像
    private TextView tvGuiderName;//导购名称
    private TextView tvCrerateTime;//动态创建时间
    /**
     * Null until the detail response parses; the share action checks it, so nothing is shared
     * before loading completes.
     */
    private ShopGuideDynamicDetailModel shopGuideDynamicDetail;//导购动态详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, which receives the content and title layouts, so the share
        // helper is prepared from the saved state first.
        shareUtil.initWeiboShare(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.activity_shop_guide_dynamic_datail, R.layout.title_default);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_guide_dynamic, menu);//导购动态详情
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("动态详情");
        title.setTextSize(20);
        // The share icon in the common title bar gets its image and is made visible here; its taps
        // are handled in onClick.
        ivShare = (ImageView) findViewById(R.id.iv_share);
        Drawable dashLayerBackDrawable = getResources().getDrawable(R.drawable.ic_title_share);
        ivShare.setBackgroundDrawable(dashLayerBackDrawable);
        ivShare.setVisibility(View.VISIBLE);

        bvpDynamicDetail = (BannerViewPager) findViewById(R.id.bvpDynamicDetail);
        tvImagePageCount = (TextView) findViewById(R.id.tvImagePageCount);
        elvDynamicProList = (ExactlyListView) findViewById(R.id.elvDynamicProList);
        egRecommDynamicList = (ExactlyGridView) findViewById(R.id.egRecommDynamicList);
        tvDynamicTitle = (TextView) findViewById(R.id.tvDynamicTitle);
        tvGuiderName = (TextView) findViewById(R.id.tvGuiderName);
        tvCrerateTime = (TextView) findViewById(R.id.tvCrerateTime);
        rivGuiderImage = (RoundedImageView) findViewById(R.id.rivGuiderImage);

        // Listeners are attached only after every view above is found, because setListener uses
        // ivShare and bvpDynamicDetail.
        setListener();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // The id is kept in the field because the share link needs it later, not only this
            // request.
            dynamicId = (String) intent.getExtras().get("dynamicId");
            Map<String, String> params = new HashMap<>();
            // The request pairs the logged-in customer's id with the dynamic id.
            params.put("CustomerId", String.valueOf(CustomerSession.customer.getCustomerId()));
            params.put("DynamicId", dynamicId);

            RequestCallback callback = new RequestCallback(this, true) {
                @Override
                public void onResult(ApiResponse apiResponse) {
                    JsonListParser parser = new JsonListParser();
                    // The result object is parsed into the detail model. A null parse leaves every
                    // view unfilled and the share button inert.
                    shopGuideDynamicDetail = (ShopGuideDynamicDetailModel) parser.parseObject(apiResponse.getResult(), ShopGuideDynamicDetailModel.class);
                    if (shopGuideDynamicDetail != null) {
                        //初始化数据
                        StringHelper.setText(tvDynamicTitle, shopGuideDynamicDetail.getDynamicTitle());//动态标题
                        StringHelper.setText(tvGuiderName, shopGuideDynamicDetail.getGuiderName());//导购名称
                        StringHelper.setText(tvCrerateTime, shopGuideDynamicDetail.getCreated());//动态发布时间
                        ImageLoader.getInstance().displayImage(shopGuideDynamicDetail.getGuiderLogo(), rivGuiderImage, DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default));//导购头像
                        //初始化动态轮播图
                        initBannerData(shopGuideDynamicDetail.getPicUrlList());
                        //初始化动态中事件商品
                        initProList(shopGuideDynamicDetail.getLocalItemList());
                        //初始化推荐动态列表
                        initRecommDynamicList(shopGuideDynamicDetail.getRecommDynamicList());
                        //显示详情
                        findViewById(R.id.svDynamicDetail).setVisibility(View.VISIBLE);
                    }
                }

                // Neither error callback changes the page, so on failure this class never makes
                // the detail scroll view visible.
                @Override
                public void onError(ApiResponse apiResponse) {

                }

                @Override
                public void onError(int i) {

                }
            };
            // Sends the request; the callback above runs when the response comes back.
            EasySupportApi.getInstance().getDynamicDetail(params, callback);
        }
    }


    private void setListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.btnContactGuider).setOnClickListener(this);//联系导购
        ivShare.setOnClickListener(this);//顶部分享
        // The activity itself listens to page changes so that onPageSelected can refresh the
        // counter.
        bvpDynamicDetail.setOnPageChangeListener(this);//图片页数显示
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回
                finishAnimation();
                break;
            case R.id.btnContactGuider://联系导购
                MobclickAgent.onEvent(this, "guiderDetailContactEvent");
                // Records an analytics event, then starts the IM login with no unread-count
                // listener.
                ImManager.getInstance().loginAsync(this, (UnreadCountListener) null);
                break;
            case R.id.iv_share://标题分享分享
                MobclickAgent.onEvent(this, "guiderDetailShareEvent");
                //详情尚未加载完成时不分享
                if (shopGuideDynamicDetail == null) {
                    break;
                }
                // The share link is the share host's dynamicDetail page, built with this dynamic's
                // id and version=new.
                String url = String.format("%s/dynamicDetail?id=%s&version=new", "http://dynamic-share.example", dynamicId);
                // The first banner picture with a 150x150 size suffix becomes the thumbnail, and
                // the app logo is used when there are no pictures. For example, ["a.jpg","b.jpg"]
                // gives "a.jpg_150x150q90.jpg".
                String logo = shopGuideDynamicDetail.getPicUrlList() != null && shopGuideDynamicDetail.getPicUrlList().length > 0 ?
                        shopGuideDynamicDetail.getPicUrlList()[0] + "_150x150q90.jpg" : CustomerSession.getAppLogo();
                U1CityShareModel shareModel = new U1CityShareModel();
                shareModel.setTitle("很有意思哟，你也看看~");
                shareModel.setSummary(shopGuideDynamicDetail.getDynamicTitle());
                shareModel.setImageurl(logo);
                shareModel.setTargeturl(url);
                shareModel.setShareType(2);
                shareUtil.share(shareModel, false);
                break;
        }
    }

    /**
     * 初始化动态图片
     *
     * @param bannerPicArr banner图片地址
     */
    private void initBannerData(String[] bannerPicArr) {
        //设置动态图片
        List<BaseModel> banners = new ArrayList<>();
        BaseModel bannerItem = new BaseModel();
        // A null or empty array leaves the list empty, so the adapter is still set on the pager
        // but holds no pages.
        if (bannerPicArr != null && bannerPicArr.length > 0) {
            for (int i = 0; i < bannerPicArr.length; i++) {
                bannerItem = new BaseModel();
                bannerItem.setPicUrl(bannerPicArr[i]);
                banners.add(bannerItem);
            }
        }
        //banner高度为350dp
        int bannerHeight = DensityUtil.dip2px(this, 350);
        // The height is 350dp in pixels, e.g. 1050px on a density-3 screen, and the pictures are
        // centre-cropped to fill it.
        bannerAdapter = new BannerAdapter(this, banners, bannerHeight, ImageView.ScaleType.CENTER_CROP, 1);
        bvpDynamicDetail.setAdapter(bannerAdapter);
        //设置banner下面的位置指标器
        if (bannerAdapter.getCount() > 1) {
            // Starts the counter at the first page, e.g. "1/3" for three pictures. With one
            // picture or none, these two lines are skipped.
            tvImagePageCount.setText("1/" + bannerAdapter.getCount());
            tvImagePageCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化商品推荐列表
     *
     * @param proListArr 推荐商品列表
     */
    private void initProList(final ProductModel[] proListArr) {
        // With no products the list gets no adapter and no click listener at all.
        if (proListArr != null && proListArr.length > 0) {
            final List<ProductModel> productModels = new ArrayList<>();
            for (int i = 0; i < proListArr.length; i++) {//获取单品
                productModels.add(proListArr[i]);
            }
            final U1CityAdapter<ProductModel> adapter = new U1CityAdapter();
            adapter.addData(productModels);
            adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                @Override
                public View onGetView(int i, View view, ViewGroup viewGroup) {
                    // Holder pattern: a new row is inflated once and its views are cached in the
                    // tag, and recycled rows reuse the cached views.
                    ProductItemHolder proHolder;
                    if (view == null) {
                        proHolder = new ProductItemHolder();
                        view = LayoutInflater.from(ShopGuideDynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_pro, null);
                        proHolder.name = (TextView) view.findViewById(R.id.tvProName);
                        proHolder.price = (TextView) view.findViewById(R.id.tvPrice);
                        proHolder.image = (ImageView) view.findViewById(R.id.ivProPic);
                        view.setTag(proHolder);
                    } else {
                        proHolder = (ProductItemHolder) view.getTag();
                    }
                    // The item is read from the adapter by position, so row binding and item
                    // clicks see the same list.
                    ProductModel pro = (ProductModel) adapter.getItem(i);
                    StringHelper.setText(proHolder.name, pro.getTitle());
                    // The yen sign is joined to the model's price as is, e.g. 59.9 shows as
                    // "￥59.9".
                    StringHelper.setText(proHolder.price, "￥" + pro.getPrice());
                    ImageLoader.getInstance().displayImage(pro.getPicUrl(), proHolder.image, options);
                    return view;
                }
            });
            elvDynamicProList.setAdapter(adapter);
            elvDynamicProList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    ProductModel pro = (ProductModel) adapter.getItem(i);
                    // Opens the product detail with the local item id converted to an int, plus
                    // the item type.
                    ActivityNavigator.startProDetailDefaultStore(ShopGuideDynamicDetailActivity.this, ConvertUtil.toInt(pro.getLocalItemId()), pro.getItemType());
                }
            });
        }
    }

    /**
     * 初始化推荐动态列表
     *
     * @param recommDynamicArr 推荐动态列表
     */
    private void initRecommDynamicList(final ShopGuideDynamicModel[] recommDynamicArr) {
        // The recommended section is revealed only when there is at least one entry.
        if (recommDynamicArr != null && recommDynamicArr.length > 0) {
            findViewById(R.id.llRecommDynamicList).setVisibility(View.VISIBLE);
            final List<ShopGuideDynamicModel> recommDynamics = new ArrayList<>();
            for (int i = 0; i < recommDynamicArr.length; i++) {
                recommDynamics.add(recommDynamicArr[i]);
            }
            final U1CityAdapter<ShopGuideDynamicModel> adapter = new U1CityAdapter();
            adapter.addData(recommDynamics);
            adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                @Override
                public View onGetView(int i, View view, ViewGroup viewGroup) {
                    RecommendItemHolder recommHolder;
                    if (view == null) {
                        recommHolder = new RecommendItemHolder();
                        view = LayoutInflater.from(ShopGuideDynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_recommpro, null);
                        recommHolder.title = (TextView) view.findViewById(R.id.tvRocommProName);
                        recommHolder.image = (ImageView) view.findViewById(R.id.ivRecommProPic);
                        ViewGroup.LayoutParams layoutParams = recommHolder.image.getLayoutParams();//图片布局参数
                        // Each grid cell is half of the screen width minus 49dp of spacing, and
                        // the picture's height is set to that width, so the picture is square. For
                        // example, a 1080px screen at density 3 gives (1080 - 147) / 2 = 466px.
                        // The sizing happens only when a row is first inflated, and recycled rows
                        // keep it.
                        int itemWidth = (DensityUtil.getScreenWidth(ShopGuideDynamicDetailActivity.this) - (DensityUtil.dip2px(ShopGuideDynamicDetailActivity.this, 49))) / 2;//单个列表宽度为：列表宽度减去间距
                        layoutParams.height = itemWidth;
                        recommHolder.image.setLayoutParams(layoutParams);
                        view.setTag(recommHolder);
                    } else {
                        recommHolder = (RecommendItemHolder) view.getTag();
                    }
                    ShopGuideDynamicModel recommPro = (ShopGuideDynamicModel) adapter.getItem(i);
                    StringHelper.setText(recommHolder.title, recommPro.getDynamicTitle());
                    // Uses the first picture of each dynamic; with no pictures a null uri is
                    // passed and the loader shows no picture.
                    String[] recommPicUrls = recommPro.getDynamicPicUrl();
                    ImageLoader.getInstance().displayImage(recommPicUrls != null && recommPicUrls.length > 0 ? recommPicUrls[0] : null, recommHolder.image, options);
                    return view;
                }
            });
            egRecommDynamicList.setAdapter(adapter);
            egRecommDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    ShopGuideDynamicModel recommPro = (ShopGuideDynamicModel) adapter.getItem(i);
                    // Opens the recommended dynamic; the -1 position is not used.
                    ActivityNavigator.startDynamicDetail(ShopGuideDynamicDetailActivity.this, recommPro.getDynamicId(), -1);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the share helper so that a Weibo share result returned to this
        // activity is processed.
        shareUtil.handleWeiboResponse(intent);
    }

    //商品实体
    private static class ProductItemHolder {
        /**
         * Cached row views for one product item, stored in the row's tag by initProList.
         */
        ImageView image;
        TextView name;
        TextView price;
    }

    //推荐动态
    private static class RecommendItemHolder {
        /**
         * Cached row views for one recommended dynamic. The picture height is set once when the
         * row is created.
         */
        ImageView image;
        TextView title;
    }

    /**
     * Scroll progress is not used; only page selection updates the counter.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are zero-based, so selecting position 2 of 5 shows "3/5".
        tvImagePageCount.setText((position + 1) + "/" + bannerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
