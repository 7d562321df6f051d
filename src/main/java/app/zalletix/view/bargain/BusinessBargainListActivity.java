/*
 * Shows the bargain activities of one advertisement type as two tabbed pages under an optional
 * banner, with pull-to-refresh and a share button. initView reads the type and an excluded bargain
 * id from the intent, builds both pages and starts a refresh. A refresh posts a sticky
 * RefreshBargainEvent, and the screen reacts when a BargainListBean arrives on EventBus: it ends
 * the refresh, sets the title and, on the first arrival only, builds the banner. The last bean
 * received feeds the share dialog, so sharing does nothing before the first bean arrives.
 */
package app.zalletix.view.bargain;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.common.ShareConfigHelper;
import app.zalletix.core.AppContext;
import app.zalletix.model.event.RefreshBargainEvent;
import app.zalletix.model.util.url.UrlParamUtil;
import app.zalletix.model.javabean.bargain.BargainListBean;
import app.zalletix.model.javabean.storeService.AdvertisementBean;
import app.zalletix.utils.share.ShareDialogUtils;
import app.zalletix.view.BannerPagerAdapter;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.StringHelper;
import com.u1city.androidframe.common.util.BannerTypeUtils;
import com.u1city.module.util.ListUtil;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.module.widget.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.PlatformUtils;
import moncity.umengcenter.share.ShareConfig;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.content.MiniProgramContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class BusinessBargainListActivity extends BaseActivity {

    @Bind(R.id.bvp_banner_groupon)
    BannerViewPager mBannerViewPager;
    @Bind(R.id.indicator_groupon)
    CirclePageIndicator mIndicator;
    @Bind(R.id.rlyt_head)
    RelativeLayout mRlytHead;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Tab labels, one per page, set only for type "41" or "42". The pager adapter reads this array
     * for its count and titles.
     */
    private String[] tabTitles;
    private BargainListBean bargainInfo;

    private BannerPagerAdapter bannerAdapter;
    private ArrayList<BaseModel> bannerItems;

    /**
     * True until the first onEvent call, which is the only call that builds the banner.
     */
    private boolean firstLoad = true;

    /**
     * Holds the two pages in tab order. They are created once in setupViewPager and handed out
     * unchanged by the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    //"41"--助力免单 "42"--普通砍价
    private String advertisementType = "";
    private String excludeBargainId = "";


    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar, true);
    }


    @Override
    protected void initView() {
        // Registering here, before autoRefresh runs in initRefreshLayout, lets onEvent receive the
        // bean that answers the first refresh. The intent extras are read before the tab titles
        // and pages are built because both depend on advertisementType.
        EventBus.getDefault().register(this);
        initToolbar();
        if (getIntent() != null) {
            advertisementType = getIntent().getStringExtra("advertisementType");
            excludeBargainId = getIntent().getStringExtra("excludeBargainId");
        }
        initTabTitles();
        initRefreshLayout();
        setupViewPager();
        bindShareClick();
    }

    private void initRefreshLayout() {
        // Only pull-down refresh is used. Its handler loads nothing itself; it posts a sticky
        // event for other subscribers, and the matching finishRefresh call happens in onEvent.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                EventBus.getDefault().postSticky(new RefreshBargainEvent());
            }

        });
        // Starts a refresh as soon as the screen opens, so the first load takes the same event
        // path as a manual pull.
        mRefreshLayout.autoRefresh();
    }


    private void initTabTitles() {
        // Both known types get the same two labels, in the same order as the pages added in
        // setupViewPager.
        if ("42".equals(advertisementType)) {
            tabTitles = new String[]{"正在进行", "即将开始"};
        } else if ("41".equals(advertisementType)) {
            tabTitles = new String[]{"正在进行", "即将开始"};
        }
        toolbarRightIv.setImageResource(R.drawable.ic_title_share);
        toolbarRightIv.setVisibility(View.VISIBLE);
    }


    private void setupViewPager() {
        // Page 0 is created with false and page 1 with true as the last argument, which lines each
        // page up with its entry in tabTitles.
        fragments.add(BusinessBargainFragment.newInstance(advertisementType, excludeBargainId, false));
        fragments.add(BusinessBargainFragment.newInstance(advertisementType, excludeBargainId, true));
        // tabTitles must already be set at this point, because setupWithViewPager reads the
        // adapter's count and titles.
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private void bindShareClick() {
        // throttleFirst passes the first tap and ignores further taps for one second after it, so
        // a quick double tap opens only one share dialog.
        RxView.clicks(toolbarRightIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareClick(aVoid);
            }

            public void onShareClick(Void aVoid) {
                shareBargain();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bargain_list;
    }


    /**
     * Runs on the main thread for each posted BargainListBean. The title is the bean's own title
     * when non-empty, otherwise a fixed title for type "42" or "41", otherwise left as it is. The
     * banner is built only on the first call and only for a non-null bean. firstLoad is cleared
     * even when that first bean is null, so in that case no banner appears for the life of the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BargainListBean bargain) {
        mRefreshLayout.finishRefresh();
        bargainInfo = bargain;
        if (bargain != null && StringHelper.isNotEmpty(bargain.getTitle())) {
            setToolbarTitle(mToolbar, bargain.getTitle());
        } else {
            if ("42".equals(advertisementType)) {
                setToolbarTitle(mToolbar, "普通砍价");
            } else if ("41".equals(advertisementType)) {
                setToolbarTitle(mToolbar, "助力免单");
            }
        }
        if (firstLoad) {
            firstLoad = false;
            if (bargain != null) {
                // Converts 190 dp to pixels for the screen density, for example 380 px at density
                // 2. Both the banner and its header container use this height.
                int bannerHeight = DensityUtil.dip2px(this, 190);
                mBannerViewPager.startCycle(this, 1500);
                ViewGroup.LayoutParams layoutParams = mBannerViewPager.getLayoutParams();
                layoutParams.height = bannerHeight;
                mBannerViewPager.setLayoutParams(layoutParams);
                bannerItems = new ArrayList<>();
                bannerItems.clear();
                // The header is left as laid out unless the bean has at least one picture. Each
                // picture becomes one BaseModel, whose type is mapped from the picture's
                // advertisement type.
                if (!ListUtil.isEmpty(bargain.getPicUrlList())) {
                    mRlytHead.setVisibility(View.VISIBLE);
                    mRlytHead.getLayoutParams().height = bannerHeight;
                    for (AdvertisementBean bannerInfo : bargain.getPicUrlList()) {
                        BaseModel bannerModel = new BaseModel();
                        bannerModel.setType(BannerTypeUtils.getBannerType(bannerInfo.getAdvertisementType()));
                        bannerModel.setPicUrl(bannerInfo.getPicUrl());
                        bannerModel.setLinkId(bannerInfo.getLinkId());
                        bannerModel.setLinkValue(bannerInfo.getLinkValue());
                        bannerItems.add(bannerModel);
                    }
                    // The page dots show only for two or more banners; a single picture hides
                    // them.
                    mIndicator.setVisibility(bannerItems.size() > 1 ? View.VISIBLE : View.GONE);

                    bannerAdapter = new BannerPagerAdapter(this, bannerHeight, mBannerViewPager);
                    bannerAdapter.setItems(bannerItems);
                    mBannerViewPager.setAdapter(bannerAdapter);
                    mIndicator.setViewPager(mBannerViewPager);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery, so onEvent cannot touch this screen's views after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept instead of being destroyed
        }
    }


    /**
     * Builds share content from the last received bean and opens the share dialog. It does nothing
     * while bargainInfo is null.
     */
    private void shareBargain() {
        if (bargainInfo != null) {
            ShareConfig shareConfig = ShareConfigHelper.getShareConfig();
            String bargainType;
            // Type "41" maps to bargain type "1", and every other type, including "42", maps to
            // "2". This value picks the default texts and is written into the share link.
            if ("41".equals(advertisementType)) {
                bargainType = "1";
            } else {
                bargainType = "2";
            }

            ShareContent shareContent = new ShareContent();
            String logUrl = bargainInfo.getTmallShopLogo();
            // A non-empty share title or summary from the bean is used as is. Otherwise a default
            // text for the bargain type is used, and the default title is prefixed with the
            // current business name.
            if (StringHelper.isEmpty(bargainInfo.getShareTitle())) {
                shareContent.setTitle(TextUtils.equals(bargainType, "1") ? (AppContext.UserInfo.getBusinessName() + "助力免单活动火热开启！") : (AppContext.UserInfo.getBusinessName() + "砍价活动火热开启！"));
            } else {
                shareContent.setTitle(bargainInfo.getShareTitle());
            }
            if (StringHelper.isEmpty(bargainInfo.getShareSummary())) {
                shareContent.setSummary(TextUtils.equals(bargainType, "1") ? "快来加入免单行动，更多免单商品等你来发现~" : "快来加入砍价行动，更多砍价特惠商品等你来发现~");
            } else {
                shareContent.setSummary(bargainInfo.getShareSummary());
            }
            shareContent.setLogo(logUrl);
            // The link points at the bargain page under the base URL and carries the business,
            // agent and store ids, app=1 and the bargain type. It is then passed through
            // appendParams.
            shareContent.setTargetUrl(
                    UrlParamUtil.appendParams(AppContext.getBaseUrl() + "/easyPromotionBargain?" +
                            "tmallShopId=" + AppContext.UserInfo.getBusinessId() +
                            "&easyAgentId=" + AppContext.getEasyAgentId() +
                            "&storeId=" + AppContext.UserInfo.getStoreId() +
                            "&app=1" +
                            "&bargainType=" + bargainType));

            Platform[] platForms;
            // A non-empty mini program code URL switches to the mini program platform list and
            // attaches that URL and the user name to the content. Otherwise the regular platforms
            // are offered.
            if (StringHelper.isEmpty(bargainInfo.getWxMiniProgramCodeUrl())) {
                platForms = PlatformUtils.getPlatforms(shareConfig);
            } else {
                platForms = PlatformUtils.getMiniProgramPlatforms(shareConfig);
                MiniProgramContent miniProgramContent = new MiniProgramContent();
                miniProgramContent.setCodeUrl(bargainInfo.getWxMiniProgramCodeUrl());
                miniProgramContent.setUserName(bargainInfo.getWxMiniProgramUserName());
                shareContent.setMiniProgram(miniProgramContent);
            }
            ShareDialogUtils.show(mContext, shareContent, platForms, null, null);
        }
    }

}
