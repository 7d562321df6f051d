/*
 * Runs a shop guide's station screen: a header with the guide's avatar, blurred background, store
 * name, coupon count, unread-chat badge and two tabs sits above a pull-to-refresh list. A
 * DataLoader paired with a WayStationCallBack pages guide info from EasySupportApi. The callback
 * keeps both the dynamics list and the album list, so switching tab clears the loader, sets the
 * callback's page tag and feeds the loader the matching list. The shared tabTag then decides how
 * WayStationAdapter draws rows and which empty view handledView or setNotNet picks. A separate
 * store request, made with the current location, fills a store model for the store detail screen
 * and shows and caches the store name. Broadcasts re-prepare data, refresh the header or list, or
 * toggle the unread badge.
 */
package app.zalletix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.android.zalletix.adapter.ShopGuideGoodsAdapter;
import com.android.zalletix.adapter.ShopGuideImageAdapter;
import com.android.zalletix.common.AppDataCache;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.OnceLocation;
import com.android.zalletix.common.ShareHelper;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.DarenDynamicModel;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.model.GuideModel;
import com.android.zalletix.model.Newphotos;
import com.android.zalletix.model.PhotosModel;
import com.android.zalletix.model.ShopGuideImageModel;
import com.android.zalletix.model.SubbranchInfoModel;
import com.android.zalletix.model.U1CityShareModel;
import com.android.zalletix.model.WayStationCallBack;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.image.BlurDisplayer;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.model.BaseModel;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.MagnifyImageSaveTool;
import com.u1city.module.widget.RoundedImageViewExcircle;
import com.u1city.module.widget.ShopGuideDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:驿站
 */
public class WayStationActivity extends RealBaseActivity implements View.OnClickListener, OnceLocation.OnLocationListener, DataLoader.ViewHandler, ShopGuideDialog.DialogShopGuide {

    private static final String TAG = "WayStationActivity";

    // 处理微信分享特殊处理
    private ShareHelper shareUtil = new ShareHelper(this);

    /**
     * 为true时通知首页重新拉取数据
     */
    private boolean hasToCallRefresh = false;

    /**
     * Tab values share their numbers with the page tag given to WayStationCallBack: 0 for dynamics
     * and 1 for albums.
     */
    private static final int TAB_DYNAMIC = 0; // 动态
    private static final int TAB_PHOTOS = 1; // 相册

    /** 标识哪个tab  */
    private int tabTag = 0;

    private LayoutInflater layoutInflater;
    private double latitude;
    private double longitude;
    private String city;
    private View headView;
    private int displayHeight;
    private OnceLocation onceLocation = new OnceLocation();

    private PullToRefreshListView mListView;
    private RelativeLayout dynamicRl;
    private RelativeLayout photosRl;

    /**
     * Feeds the single list. Its content switches between DarenDynamicModel and Newphotos items
     * with the tab.
     */
    private DataLoader wayStationDataLoader1;
    private WayStationAdapter adapter;
    /**
     * Owns the loaded data for both tabs, plus the guide model, coupons, counts and the top flag
     * that setHeadDatas reads.
     */
    private WayStationCallBack wayStationCallBack;
    /**
     * Stays null until setHeadDatas runs, and the share click does nothing while it is null.
     */
    private GuideModel guideModel;

    //标题
    private ImageView backIv, guideBackground, guideV;
    private RoundedImageViewExcircle photoIv;
    private ImageView headBackgroundIv, headBackgroundOverlayIv;
    private ImageView sharesIv;

    private TextView dynamicTv, photosTv, nameTv, shopNameTv, welfareNumberTv;
    private TextView tvTitle;
    private View unReadTv;
    /**
     * Header bar that is shown only on the dynamics tab and only when isRlIn is true.
     */
    private RelativeLayout isTopRl;

    /**
     * Remembers the callback's top flag from the last setHeadDatas call, so setPage can restore
     * isTopRl when returning to the dynamics tab.
     */
    private boolean isRlIn;
    /**
     * Guide logo address set in setHeadDatas; the avatar dialog, the image save dialog and the
     * share image all use it.
     */
    private String url;

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    /**
     * Store model built by a successful store request. It is null before one succeeds, and the
     * store detail click then passes null as the extra.
     */
    private SubbranchInfoModel model;

    private MagnifyImageSaveTool imageSaveTool;

    /**
     * Set once a store request returns a non-empty store name, so getLocation skips its
     * cached-name fallback.
     */
    private boolean textTag;

    /**
     * Flat list of every photo across all loaded albums; each StickyGridAdapter constructor
     * rebuilds it. The photo viewer pages through it.
     */
    private List<PhotosModel> photoList = new ArrayList<PhotosModel>();

    private DisplayImageOptions photoOption = DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default);
    private DisplayImageOptions imagesOption = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share helper is initialised with the saved state before super.onCreate runs.
        shareUtil.initWeiboShare(savedInstanceState, 1);

        super.onCreate(savedInstanceState, R.layout.activity_waystation, R.layout.title_shopguide_new_overlay);

        // Each action added here is handled in onReceiveBroadCast: three refresh actions and two
        // chat read-state actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_FOR_ROB_WELFARE");
        filter.addAction("ACTION_REFRESH_DYNAMIC_WELFARE");
        filter.addAction("ACTION_REFRESH_PHOTOS_WELFARE");
        //IM 状态
        filter.addAction("action_im_has_read");
        filter.addAction("action_im_has_un_read");
        setIntentFilter(filter);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is true, setHeadDatas broadcasts a home refresh each time it runs.
            hasToCallRefresh = intent.getBooleanExtra("EXTRA_HAS_TO_CALL_REFREASH", false);
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ACTION_REFRESH_FOR_ROB_WELFARE".equals(action))
        {
            // Re-installs the loader's data source so later loads fetch with the current customer
            // and guide ids.
            onDataPrepare(true);
        } else if ("ACTION_REFRESH_DYNAMIC_WELFARE".equals(action))
        {
            setHeadDatas();
            // Rebuilds the header, then hands the loader the dynamics list and total that the
            // callback already holds, keeping the current refreshing state.
            wayStationDataLoader1.setData(wayStationCallBack.getDarenDynamicsDataList(), wayStationCallBack.getDynamicsTotalCount(),
                    wayStationDataLoader1.isRefreshing());
        } else if ("ACTION_REFRESH_PHOTOS_WELFARE".equals(action))
        {
            wayStationDataLoader1.setData(wayStationCallBack.getNewPhotosDataList(), wayStationCallBack.getGuiderAlbumListTotal(),
                    wayStationDataLoader1.isRefreshing());
        }

        // Badge handling is independent of the refresh branches above. The null check covers a
        // broadcast that arrives before initHeadView has found the view.
        if ("action_im_has_read".equals(action)) {
            if (unReadTv != null){
                unReadTv.setVisibility(View.GONE);
            }
        } else if ("action_im_has_un_read".equals(action)) {
            if (unReadTv != null){
                unReadTv.setVisibility(View.VISIBLE);
            }
        }
        super.onReceiveBroadCast(context, intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 接收微信，微博，QQ 分享的回调
        shareUtil.handleWeiboResponse(intent);
    }

    @Override
    public void initView() {
        super.initView();

        // mListView must be found before initHeadView and initDataLoader, which both use it.
        mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_adapter_view);

        imageSaveTool = new MagnifyImageSaveTool();

        // Order matters: the header views and the loader must exist before onDataPrepare and
        // setPage touch them, or those calls hit null fields.
        initTitle();
        initLocation();
        initHeadView();
        initDataLoader();

        onDataPrepare(true);
        setPage(tabTag);
    }

    @Override
    public void initData(){
        super.initData();
        // Uses whichever coordinates are held at this moment: the values cached on App from
        // initLocation, or a fix already delivered to onLocation.
        getLocation();
    }

    private void getLocation(){
        // Asks for page "1" with size "20" of the guide's store sale info for the customer's bound
        // store.
        EasySupportApi.getInstance().getStoreSaleInfoPage(CustomerSession.customer.getGuideModel().getStoreId(), "1","20",
                longitude, latitude, city, new RequestCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                            if (response.isSuccess()) {
                                try {
                                JSONObject tmallShopStoreObj = new JSONObject(response.getResult().toString());
                                // opt returns null when the key is absent, so a response without
                                // this object fails at the first call on it.
                                JSONObject tmallStoreModelObj = (JSONObject) tmallShopStoreObj.opt("tmallShopStoreModel");

                                model = new SubbranchInfoModel();
                                //名字
                                String storeName = tmallStoreModelObj.optString("storeName");
                                model.setStoreName(storeName);
                                if(!StringHelper.isEmpty(storeName)){
                                    textTag = true;
                                    //缓存名字
                                    PreferenceHelper.putString(WayStationActivity.this, "storeName", storeName);
                                    shopNameTv.setText(storeName);
                                }else {
                                    shopNameTv.setText(PreferenceHelper.getString(WayStationActivity.this, "storeName"));
                                }
                                model.setAddress(tmallStoreModelObj.optString("address"));
                                model.setLng(tmallStoreModelObj.optDouble("lng"));
                                model.setLat(tmallStoreModelObj.optDouble("lat"));
                                model.setDistance(tmallStoreModelObj.optDouble("distance"));
                                // getString throws JSONException when a key is missing. The catch
                                // below then stops parsing, leaving model with only the fields set
                                // so far.
                                model.setStoreId(tmallStoreModelObj.getString("storeId"));
                                model.setTmallShopId(tmallStoreModelObj.getString("tmallShopId"));
                                model.setStoreNo(tmallStoreModelObj.getString("storeNo"));
                                model.setAreaCode(tmallStoreModelObj.getString("areaCode"));
                                model.setTelephone(tmallStoreModelObj.getString("telephone"));
                                model.setCity(tmallStoreModelObj.optString("city"));

                                // saleActivity and picUrl are read as strings first. Only a
                                // non-empty value is stored or parsed further.
                                if (!StringHelper.isEmpty(tmallStoreModelObj.getString("saleActivity"))) {
                                    model.setSaleActivity(tmallStoreModelObj.getString("saleActivity"));
                                }

                                if (!StringHelper.isEmpty(tmallStoreModelObj.getString("picUrl"))) {

                                    // Copies the JSON array into a plain String array in the same
                                    // order.
                                    JSONArray array = tmallStoreModelObj.getJSONArray("picUrl");
                                    String[] picUrl = new String[array.length()];
                                    for (int i = 0; i < array.length(); i++) {
                                        picUrl[i] = (String) array.get(i);
                                    }
                                    model.setPicUrl(picUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode) {

                    }
                });
        // Shows the store name cached by an earlier successful response, unless textTag was
        // already set by one.
        if(!textTag){
            shopNameTv.setText(PreferenceHelper.getString(this, "storeName"));
        }
    }

    /**
     * 已登录时设置数据源,按页拉取导购动态和相册数据
     * @param refresh    是否刷新数据
     */
    private void onDataPrepare(boolean refresh) {
        // Only a bound customer gets a data source; otherwise the loader keeps whatever source it
        // had.
        if(CustomerSession.isCustomerBound()){
            wayStationDataLoader1.setDataSource(new DataLoader.DataSource() {
                @Override
                public void onDataPrepare(boolean refresh) {
                    // Each page request carries the loader's current page number. The shared
                    // callback receives the result and pushes it back into the loader.
                    EasySupportApi.getInstance().getNewGuiderInfo(
                            CustomerSession.customer.getCustomerId(),
                            CustomerSession.customer.getGuideModel().getGuiderId(),
                            wayStationDataLoader1.getCurrentPage(),
                            wayStationCallBack);
                }
            });
        }
    }

    private void initDataLoader() {
        // The callback is given the loader and page tag 0, matching the initial dynamics tab.
        wayStationCallBack = new WayStationCallBack(this);
        wayStationDataLoader1 = new DataLoader(this, mListView);
        wayStationDataLoader1.setViewHandler(this);
        adapter = new WayStationAdapter();
        wayStationDataLoader1.setAdapter(adapter);

        wayStationCallBack.setPageTag(0);
        wayStationCallBack.setDataLoader(wayStationDataLoader1);
    }

    private void dynamicDataLoader(){
        // Clears first so rows of the other tab's model type never reach getView under the new
        // tabTag.
        wayStationDataLoader1.clearData();
        wayStationCallBack.setPageTag(0);
        wayStationDataLoader1.setData(wayStationCallBack.getDarenDynamicsDataList(), wayStationCallBack.getDynamicsTotalCount(),
                wayStationDataLoader1.isRefreshing());
    }

    private void initTitle() {
        backIv = (ImageView) findViewById(R.id.ibt_back);
        backIv.setOnClickListener(this);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        // Title text and colour are set in code, over whatever the title layout defines.
        tvTitle.setTextColor(Color.parseColor("#444444"));
        tvTitle.setTextSize(20);
        tvTitle.setText("导购小站");

        sharesIv = (ImageView) findViewById(R.id.unread_share_iv);
        sharesIv.setOnClickListener(this);
        setTitleIcon(R.drawable.ic_black_return, R.drawable.ic_black_wangwang, R.drawable.ic_black_share_it);
    }

    /**
     * 导购小站头view
     */
    private void initHeadView() {
        //  获取高度
        displayHeight = DensityUtil.getScreenHeight(this);

        layoutInflater = getLayoutInflater();
        headView = layoutInflater.inflate(R.layout.head_shop_guide, null);

        dynamicTv = (TextView) headView.findViewById(R.id.head_shop_guide_dynamic_tv);
        photosTv = (TextView) headView.findViewById(R.id.head_shop_guide_photos_tv);

        // Looked up with the same id as headBackgroundOverlayIv below, so both fields refer to one
        // view.
        guideBackground = (ImageView) headView.findViewById(R.id.head_shop_guide_background_overlay_iv);
        //距离
        TextView pathTv = (TextView) headView.findViewById(R.id.head_shop_guide_path_tv);
        // Shows a distance string cached in preferences, or an empty string when none is stored.
        pathTv.setText(PreferenceHelper.getStringOrDefault(this,"distance",""));

        headView.findViewById(R.id.center_rl).setOnClickListener(this);

        headBackgroundIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_iv);
        headBackgroundOverlayIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_overlay_iv);

        photoIv = (RoundedImageViewExcircle) headView.findViewById(R.id.head_shop_guide_photo_riv);
        photoIv.setOnClickListener(this);
        nameTv = (TextView) headView.findViewById(R.id.head_shop_guide_title_tv);

        headView.findViewById(R.id.head_shop_guide_content_tv).setOnClickListener(this);

        //驿站名称
        shopNameTv = (TextView) headView.findViewById(R.id.head_shop_name_tv);

        //领取优惠券
        guideV = (ImageView)headView.findViewById(R.id.head_shop_guide_top_iv);
        guideV.setOnClickListener(this);

        welfareNumberTv = (TextView) headView.findViewById(R.id.head_shop_guide_number_tv);
        unReadTv = headView.findViewById(R.id.head_shop_guide_im_note_tv);
        // Sets the badge from the unread count stored in preferences. Broadcasts update it
        // afterwards.
        if (PreferenceHelper.getInt(this, "UN_READ_COUNT") > 0){
            unReadTv.setVisibility(View.VISIBLE);
        }else {
            unReadTv.setVisibility(View.GONE);
        }

        isTopRl = (RelativeLayout)headView.findViewById(R.id.head_shop_guide_stick_ll);
        dynamicRl = (RelativeLayout)headView.findViewById(R.id.head_shop_guide_dynamic_rl);
        dynamicRl.setOnClickListener(this);
        photosRl = (RelativeLayout)headView.findViewById(R.id.head_shop_guide_photos_rl);
        photosRl.setOnClickListener(this);

        // The header is added as a list header view, so it scrolls with the rows.
        mListView.getRefreshableView().addHeaderView(headView);
    }

    private void initLocation() {
        onceLocation.setOnLocationListener(this);
        // Starts from the coordinates and city cached on App, so the store request has values
        // before a location fix arrives.
        latitude = App.getContext().customerLat;
        longitude = App.getContext().customerLng;
        city = App.getContext().customerCity;
        //获取定位经纬度
        onceLocation.startLocation(this);
    }

    @Override
    public void onLocation(double latitude, double longitude, String city) {
        // Later store requests use this fix. getLocation, called once from initData, reads the
        // fields as they are when it runs.
        this.latitude = latitude;
        this.longitude = longitude;

        this.city = city;
        // An empty city from the fix falls back to the city stored on the logged-in customer.
        if (StringHelper.isEmpty(city)) {
            this.city = CustomerSession.customer.getCity();
        }
    }

    private void setTitleIcon(int backId, int chatId, int shareId) {
        backIv.setImageResource(backId);
        sharesIv.setImageResource(shareId);
    }

    /**
     * The albums tab always hides isTopRl. The dynamics tab shows it only when the last header
     * data said so.
     */
    private void setPage(int type) {
        switch (type) {
            case TAB_DYNAMIC:
                if(isRlIn){
                    isTopRl.setVisibility(View.VISIBLE);
                }
                dynamic();
                break;
            case TAB_PHOTOS:
                isTopRl.setVisibility(View.GONE);
                photos();
                break;
        }
    }

    /**
     * 导购小站中"导购动态"
     */
    private void dynamic() {
        // Offline, the empty state is shown, yet the lists already held by the callback are still
        // loaded.
        if (!NetworkUtil.isConnected(this)) {
            setNotNet();
        }
        toggleIndicator(tabTag);
        dynamicDataLoader();
    }

    /**
     * 导购小站中"活动相册"
     */
    private void photos() {
        if (!NetworkUtil.isConnected(this)) {
            setNotNet();
        }
        toggleIndicator(tabTag);
        // Same steps as dynamicDataLoader, but with page tag 1 and the album list and album total.
        wayStationDataLoader1.clearData();
        wayStationCallBack.setPageTag(1);
        wayStationDataLoader1.setData(wayStationCallBack.getNewPhotosDataList(),
                wayStationCallBack.getGuiderAlbumListTotal(), wayStationDataLoader1.isRefreshing());
    }

    /**
     * 功能描述:设置头部视图
     * 1 两个tab的文本
     * 2 头像logo
     * 3 背景图片;
     * 4 昵称姓名
     */
    private void setHeadDatas() {
        // Tab labels are reset to the dynamics-selected look each time header data arrives.
        setDynamicsTextColor();
        guideModel = wayStationCallBack.getGuideModelData();
        String guiderBack = guideModel.getGuiderBack();
        if (!StringHelper.isEmpty(guiderBack)) {
            //背景图虚化
            BlurDisplayer imgDisplayer = new BlurDisplayer(WayStationActivity.this, headBackgroundIv, 20);
            ImageLoader.getInstance().loadImage(guiderBack, imgDisplayer);
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_shop_guider_head_back);
        }else{
            headBackgroundOverlayIv.setImageResource(R.drawable.shape_red_guider_head_back);
            // guideBackground is the same view as headBackgroundOverlayIv, so this image replaces
            // the shape set just above.
            guideBackground.setImageResource(R.drawable.img_background_tequan);
        }

        url = guideModel.getGuiderLogo();
        ImageLoader.getInstance().displayImage(url, photoIv,photoOption);
        if (!StringHelper.isEmpty(guideModel.getGuiderNick())) {
            nameTv.setText(guideModel.getGuiderNick());
        }
        //领取券
        int welfareNumber = wayStationCallBack.getCashCoupons().size();
        if (welfareNumber > 0){
            guideV.setVisibility(View.VISIBLE);
            welfareNumberTv.setText(StringHelper.colorText(welfareNumber+"张券可抢","#ff0000",0,1));
        }else {
            guideV.setVisibility(View.GONE);
            welfareNumberTv.setText("");
        }

        //记入导购model
        AppDataCache appDataCache = AppDataCache.getInstance(this);
        // Saves the guide model from the latest response into the app cache, then reloads the
        // customer session.
        appDataCache.saveGuideModel(guideModel);

        CustomerSession.loadCustomer(this);

        if (hasToCallRefresh) {
            //通知首页重新拉取数据
            sendBroadcast(new Intent("ACTION_REFRESH_CUSTOMER_HOME"));
        }

        // The top flag is stored in isRlIn as well as applied, so setPage can restore the bar
        // after a tab switch.
        if (wayStationCallBack.isTop()){
            isRlIn = true;
            isTopRl.setVisibility(View.VISIBLE);
        }else{
            isTopRl.setVisibility(View.GONE);
            isRlIn = false;
        }
    }

    /**
     * The selected tab gets orange text and a visible indicator. The other gets grey text and an
     * INVISIBLE indicator, which keeps its layout space so the tabs do not shift.
     */
    private void toggleIndicator(int tag) {
        View dynamicIndicator = headView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        View photosIndicator = headView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        if (tag == TAB_DYNAMIC) {
            setDynamicsTextColor();
            dynamicIndicator.setVisibility(View.VISIBLE);
            photosIndicator.setVisibility(View.INVISIBLE);
        }else{
            //改变文本颜色
            dynamicTv.setTextColor(Color.parseColor("#848484"));
            // Both labels are refreshed with the callback's current counts, for example "相册(12)"
            // when the album total is 12.
            String dynamicDetailsString = String.valueOf(wayStationCallBack.getDynamicsTotalCount());
            dynamicTv.setText("动态(" + dynamicDetailsString + ")");
            photosTv.setTextColor(Color.parseColor("#ffa72d"));
            String photoCount = String.valueOf(wayStationCallBack.getPhotoAllTotal());
            photosTv.setText("相册(" + photoCount + ")");
            photosIndicator.setVisibility(View.VISIBLE);
            dynamicIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the dynamics-selected colours and writes both tab counts. The album label uses
     * getPhotoAllTotal, not the paged album total.
     */
    private void setDynamicsTextColor() {
        //改变文本颜色
        dynamicTv.setTextColor(Color.parseColor("#ffa72d"));
        //添加动态数量
        String dynamicDetailsString = String.valueOf(wayStationCallBack.getDynamicsTotalCount());
        dynamicTv.setText("动态(" + dynamicDetailsString + ")");
        //添加相片数
        photosTv.setTextColor(Color.parseColor("#848484"));
        String photoCount = String.valueOf(wayStationCallBack.getPhotoAllTotal());
        photosTv.setText("相册(" + photoCount + ")");
    }

    /**
     * 根据数据情况显示底部footer或空视图
     */
    @Override
    public void handledView() {
        // Nothing changes while offline, so the empty view from setNotNet stays in place.
        if (NetworkUtil.isConnected(WayStationActivity.this)) {
            if (adapter.getCount() > 0) {
                if (tabTag == TAB_DYNAMIC) {
                    // Example: page size 10, current page 2 and total 17 gives 17 <= 20, so every
                    // item is loaded and the no-more-data footer is shown. With a total of 25, the
                    // footer stays hidden.
                    int pageSize = wayStationDataLoader1.getPageSize();
                    int currentPage = wayStationDataLoader1.getCurrentPage();
                    int dynamicsTotalCount = wayStationDataLoader1.getTotalCount();
                    if (dynamicsTotalCount <= pageSize * currentPage) {
                        wayStationDataLoader1.setStateView(R.layout.footer_adapterview_none_data);
                        wayStationDataLoader1.showState(0);
                    }
                } else {
                    // On the albums tab the no-more-data footer is shown whenever rows exist,
                    // whatever the page count.
                    wayStationDataLoader1.setStateView(R.layout.footer_adapterview_none_data);
                    wayStationDataLoader1.showState(0);
                }
            } else {
                // With no rows, each tab shows its own empty layout.
                if (tabTag == TAB_DYNAMIC) {
                    wayStationDataLoader1.setStateView(R.layout.way_dynamic_none_date);
                } else {
                    wayStationDataLoader1.setStateView(R.layout.way_photos_none_date);
                }
                wayStationDataLoader1.showState(0);
            }
        }
    }

    /**
     * 设置断网时的空视图
     */
    private  void setNotNet(){
        // The offline layout is chosen by the current tab, so tabTag must already hold the new
        // tab.
        if (tabTag == TAB_DYNAMIC) {
            wayStationDataLoader1.setStateView(R.layout.empty_view_dynamic);
        } else {
            wayStationDataLoader1.setStateView(R.layout.empty_view_photos);
        }

        wayStationDataLoader1.showState(0);
    }

    /**
     * Both dialog callbacks open the save dialog for the guide logo address.
     */
    @Override
    public void settings(ShopGuideDialog dialog) {
        imageSaveTool.setSaveDialog(this,url);
    }

    @Override
    public void longClick(final ShopGuideDialog dialog) {
        imageSaveTool.setSaveDialog(this,url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this screen from the API singleton and stops location updates, so neither keeps
        // calling into a destroyed activity.
        EasySupportApi.getInstance().attach(null);
        onceLocation.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(CustomerSession.customer == null){
            // A customer that was lost after the process was reclaimed is reloaded before any
            // click handler reads the customer.
            CustomerSession.loadCustomer(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_shop_guide_top_iv://领取优惠券
                MobclickAgent.onEvent(this, "guiderWelfareEvent");
                Intent welfareIntent = new Intent(this,RobWelfareActivity.class);
                startActivity(welfareIntent);
                break;
            case R.id.head_shop_guide_photo_riv://头像
                MobclickAgent.onEvent(this, "guiderHeaderEvent");
                // The avatar dialog opens only after setHeadDatas has supplied a logo address.
                if(!StringHelper.isEmpty(url)){
                    new ShopGuideDialog(WayStationActivity.this).setShopGuideDialog(WayStationActivity.this).setQRString(url).show();
                }
                break;
            case R.id.center_rl:
                //门店详情
                MobclickAgent.onEvent(this, "guiderBranchDetailEvent");
                Intent intent = new Intent(this,SubbranchInfoActivity.class);
                // model may still be null if the store request has not succeeded.
                intent.putExtra("subbranchInfo", model);
                startActivity(intent,false);
                break;
            case R.id.head_shop_guide_content_tv:
                //容联客服
                MobclickAgent.onEvent(this, "guiderContactEvent");
                ImManager.getInstance().startChat(this, (UnreadCountListener) null);
                break;
            case R.id.head_shop_guide_dynamic_rl:
                //点击"导购动态"
                MobclickAgent.onEvent(this, "guiderTabDynamicEvent");
                // tabTag is set before setPage, because setPage and everything it calls read
                // tabTag rather than their argument.
                tabTag = 0;
                setPage(tabTag);
                break;
            case R.id.head_shop_guide_photos_rl:
                //点击"活动相册"
                MobclickAgent.onEvent(this, "guiderTabPhotosEvent");
                tabTag = 1;
                setPage(tabTag);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.unread_share_iv:
                if (guideModel != null){
                    MobclickAgent.onEvent(this, "guiderShareEvent");
                    U1CityShareModel shareModel = new U1CityShareModel();
                    shareModel.setTitle("这个导购服务很贴心哦，你也来一起感受一下吧~");

                    if (!StringHelper.isEmpty(url)) {
                        // The share image is the guide logo with a fixed suffix appended, or the
                        // app logo when no logo address is held.
                        shareModel.setImageurl(url + "_150x150q90.jpg");
                    } else {
                        shareModel.setImageurl(CustomerSession.getAppLogo());
                    }
                    //拼接客户Id
                    shareModel.setTargeturl("http://guide.example/guideShop?easyAgentId=" +CustomerSession.customer.getCustomerId());
                    String shopName = CustomerSession.customer.getGuideModel().getBusinessName();
                    // Summary is the guide nickname and business name on two lines, or a leading
                    // line break and the name when there is no nickname.
                    if (!StringHelper.isEmpty(CustomerSession.customer.getGuideModel().getGuiderNick())) {
                        shareModel.setSummary(CustomerSession.customer.getGuideModel().getGuiderNick() + "\n" + shopName);
                    } else {
                        shareModel.setSummary("\n" + shopName);
                    }
                    shareModel.setRemark("扫码认领专属导购");
                    shareUtil.share(shareModel, false);
                }
                break;
            default:
                break;
        }
    }

    //新的适配器 (dynanic,Photos)
    class WayStationAdapter extends U1CityAdapter{

        /**
         * One listener for all dynamic rows: it reads the position stored on the container and
         * opens that dynamic's detail with its theme id.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag(R.id.tag_position);
                DarenDynamicModel info = (DarenDynamicModel)getItem(position);
                String themeId = info.getThemeId();
                //跳转详情页
                ActivityNavigator.startDynamicDetail(WayStationActivity.this, themeId,-1);
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused here. Each call inflates a fresh row, so view state such
            // as visibility always starts from the layout.
            if (tabTag == TAB_DYNAMIC)
            {
                DarenDynamicModel info = (DarenDynamicModel)getItem(position);

                // 每次重新加载条目布局
                convertView = layoutInflater.inflate(R.layout.item_shop_guide, null);
                //点击布局容器
                LinearLayout container = ViewUtil.findView(convertView, R.id.item_shop_guide_ll);
                ImageView imageOneIv = ViewUtil.findView(convertView, R.id.item_shop_guide_one_image_iv);

                //2张图片布局
                View imageTwoLl = ViewUtil.findView(convertView, R.id.item_shop_guide_two_image_layout);
                ImageView imageTwoIv = ViewUtil.findView(convertView, R.id.item_shop_guide_two_image_a_iv);
                ImageView imageTwoIvB = ViewUtil.findView(convertView, R.id.item_shop_guide_two_image_b_iv);

                TextView dateTv = ViewUtil.findView(convertView, R.id.item_shop_guide_date_tv);
                TextView shareTv = ViewUtil.findView(convertView, R.id.item_shop_guide_share_tv);
                ExactlyGridView gridView = ViewUtil.findView(convertView, R.id.item_shop_guide_egv);
                TextView contentTv = ViewUtil.findView(convertView, R.id.item_shop_guide_content_tv);
                ExactlyGridView goodsGridView = ViewUtil.findView(convertView, R.id.item_shop_guide_goods_egv);
                // The share button carries its item model as its tag, and startShare reads it back
                // from there.
                shareTv.setTag(info);
                shareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startShare(v);
                    }
                });

                // A freshly inflated row has no adapters yet, so both grids get new ones on every
                // call.
                if (gridView.getAdapter() == null)
                {
                    gridView.setAdapter(new ShopGuideImageAdapter(WayStationActivity.this));
                }

                if (goodsGridView.getAdapter() == null)
                {
                    goodsGridView.setAdapter(new ShopGuideGoodsAdapter(WayStationActivity.this));
                }

                String date = info.getCreated();
                //日期;
                if (!StringHelper.isEmpty(date))
                {
                    // Only a 19-character date is shortened, keeping characters 5 to 15 (11 in
                    // total). A date of any other length is shown as it is.
                    if (date.length() == 19)
                    {
                        date = date.substring(5, 16);
                    }

                    dateTv.setText(date);
                }

                String summary = info.getDynamicContents();
                //简介
                if (!StringHelper.isEmpty(summary))
                {
                    contentTv.setText(summary);
                }


                //判断图片个数
                ArrayList<ShopGuideImageModel> picUrlList = info.getPicUrlList();
                //空检测
                if (picUrlList != null)
                {
                    //图片动态化
                    ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                    // The layout depends on the picture count: one picture uses the single image
                    // view, five puts two in the top pair and three in a 3-column grid, two and
                    // four use 2 columns, and any other count uses 3 columns.
                    if (picUrlList.size() == 1)
                    {
                        //1个图片用imageOneIv
                        imageOneIv.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        String picUrl = picUrlList.get(0).getHalfUrl();
                        ImageLoader.getInstance().displayImage(picUrl, imageOneIv, imagesOption);

                    } else if (picUrlList.size() == 5)
                    {
                        //五张图片: 前两张单独显示,其余三列显示
                        imageTwoLl.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(picUrlList.get(0).getHalfUrl(), imageTwoIv, imagesOption);
                        ImageLoader.getInstance().displayImage(picUrlList.get(1).getHalfUrl(), imageTwoIvB, imagesOption);
                        //移除前面两个
                        picUrlList = new ArrayList<ShopGuideImageModel>(picUrlList);
                        picUrlList.remove(0);
                        picUrlList.remove(0);

                        // Grid width is the screen width minus 44 dp, plus 20 dp. For example, if
                        // the screen is 1080 px and those convert to 132 px and 60 px, the grid is
                        // 948 + 60 = 1008 px.
                        int availableWidth = DensityUtil.getScreenWidth(WayStationActivity.this) - DensityUtil.dp2px(WayStationActivity.this,44);
                        int space = DensityUtil.dip2px(WayStationActivity.this,20.0F);
                        layoutParams.width = availableWidth + space;
                        gridView.setNumColumns(3);

                    } else if (picUrlList.size() == 2)
                    {
                        layoutParams.width = DensityUtil.getScreenWidth(WayStationActivity.this);
                        gridView.setNumColumns(2);

                    } else if (picUrlList.size() == 4)
                    {
                        int availableWidth = DensityUtil.getScreenWidth(WayStationActivity.this) - DensityUtil.dp2px(WayStationActivity.this,44);
                        // Two thirds of the available width plus 130 dp. With 948 px available and
                        // 130 dp at 390 px, this gives 632 + 390 = 1022 px for the 2 by 2 grid.
                        layoutParams.width = availableWidth * 2 / 3+DensityUtil.dip2px(WayStationActivity.this,130.0F);
                        gridView.setNumColumns(2);
                    } else
                    {
                        gridView.setNumColumns(3);
                        int availableWidth = DensityUtil.getScreenWidth(WayStationActivity.this) - DensityUtil.dp2px(WayStationActivity.this,44);
                        int space = DensityUtil.dip2px(WayStationActivity.this,20.0F);
                        layoutParams.width = availableWidth + space;
                    }

                    gridView.setLayoutParams(layoutParams);
                    ShopGuideImageAdapter adapter = (ShopGuideImageAdapter)gridView.getAdapter();
                    // The grid adapter gets the list, shortened to three in the five-picture case,
                    // along with the theme id of the dynamic.
                    adapter.setData(picUrlList);
                    adapter.setDynamicId(info.getThemeId());
                }

                //商品集合
                ArrayList<GoodsModel> goodsModels = info.getGoodsModels();
                // Goods grid shows only when the dynamic has goods. A null goods list is not
                // checked.
                if (goodsModels.size() > 0)
                {
                    ShopGuideGoodsAdapter adapter = (ShopGuideGoodsAdapter)goodsGridView.getAdapter();
                    adapter.setData(goodsModels);
                    goodsGridView.setVisibility(View.VISIBLE);
                } else
                {
                    goodsGridView.setVisibility(View.GONE);
                }

                //点击事件绑定
                container.setTag(R.id.tag_position, position);
                container.setOnClickListener(onClickListener);
            }else {
                // ("活动相册");
                Newphotos newphotos = (Newphotos) getItem(position);
                convertView = layoutInflater.inflate(R.layout.item_newphotos_myphotos, null);
                ExactlyGridView photosView = ViewUtil.findView(convertView, R.id.gv_data);
                //显示 xx月xx日 - 该动态下 图片总数
                TextView dateView = ViewUtil.findView(convertView, R.id.tv_date_newphotos);
                TextView countView = ViewUtil.findView(convertView, R.id.tv_num_shopguidenew);
                // Each album row shows its photo total and album date above a grid of that album's
                // photos.
                countView.setText(newphotos.getTotal() + " 张");
                dateView.setText(newphotos.getAlbumDate());

                if (photosView.getAdapter() == null)
                {
                    // Creating this adapter also rebuilds the shared photoList from every loaded
                    // album.
                    photosView.setAdapter(new StickyGridAdapter(WayStationActivity.this, newphotos.getAlbumList()));
                }
            }

            return convertView;
        }

        /**
         * 功能描述: 点击分享按钮触发的执行动作
         * @param v 点击分享按钮的视图
         */
        private void startShare(View v)
        {
            DarenDynamicModel info = (DarenDynamicModel)v.getTag();
            if (info != null)
            {
                // Builds the detail link from the dynamic's theme id, then appends the customer id
                // as a query value.
                String targetUrl = String.format("%s/dynamicDetail?id=%s&version=new", "http://guide.example", info.getThemeId());

                String imageUrl;
                // Uses the first picture with the fixed suffix when the dynamic has any, otherwise
                // the app logo.
                if ((info.getPicUrlList() != null) && (info.getPicUrlList().size() > 0))
                {
                    imageUrl = info.getPicUrlList().get(0).getHalfUrl() + "_150x150q90.jpg";
                } else
                {
                    imageUrl = CustomerSession.getAppLogo();
                }

                U1CityShareModel shareModel = new U1CityShareModel();
                shareModel.setTitle("很有意思哟，你也看看~");
                shareModel.setSummary(info.getDynamicContents());
                shareModel.setImageurl(imageUrl);
                shareModel.setTargeturl(targetUrl + "&easyAgentId=" + CustomerSession.customer.getCustomerId());
                shareModel.setShareType(2);
                shareModel.setRemark("扫码查看更多动态信息");
                shareUtil.share(shareModel, false);
            }
        }

    }


    // 两个条目一个GridView
    public class StickyGridAdapter extends BaseAdapter {

        private List<PhotosModel> list;

        public StickyGridAdapter(Context context, ArrayList<PhotosModel> list) {

            // Flattens all albums held by the callback into photoList, in list order. The context
            // argument is not used.
            if (!photoList.isEmpty()) {
                photoList.clear();
            }

            for (Newphotos taostyle : wayStationCallBack.getNewPhotosDataList()) {

                photoList.addAll(taostyle.getAlbumList());

            }
            // Grid items come from this album's own list, while clicks index into the flattened
            // photoList.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PhotosModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotosModel photosModel = getItem(position);
            String headurl = photosModel.getHalfUrl();
            if (convertView == null) {
                // Unlike the outer adapter, this one reuses convertView and inflates only when
                // none is given.
                convertView = layoutInflater.inflate(R.layout.item_photos_grida, parent, false);
            }
            ImageView ivPhoto = ViewUtil.findView(convertView, R.id.item_grida_image);
            ivPhoto.setTag(photosModel);
            ivPhoto.setOnClickListener(listener);
            //缩略图地址
            headurl = StringHelper.resizeImageUrl(headurl, 200);
            ImageLoader.getInstance().displayImage(headurl, ivPhoto, imagesOption);

            return convertView;
        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps that come too quickly after the previous one.
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                List<BaseModel> list = new ArrayList<>();

                PhotosModel photosmodel = (PhotosModel) v.getTag();
                // The tapped photo's index in the flattened list becomes the viewer's start
                // position, so the viewer pages across every album, not just this one.
                int position = photoList.indexOf(photosmodel);

                for (PhotosModel temp : photoList) {
                    BaseModel baseModel = new BaseModel();
                    baseModel.setPicUrl(temp.getUrl());
                    list.add(baseModel);
                }

                // The viewer opens from the tapped view with one entry per photo in photoList.
                if (StickyGridAdapter.this.list != null) {
                    //大图浏览;
                    imageSaveTool.setDatas(WayStationActivity.this, list, position);
                    imageSaveTool.setShowDown(v);
                }
            }

        };

    }

}
