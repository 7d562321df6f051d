/*
 * Connects the views of the bargain list screen to the fields of a BusinessBargainListActivity and
 * releases them again. bind looks up eight layout ids in the given source and stores each typed
 * view in its matching field. unbind sets the same eight fields back to null.
 */
package app.zalletix.view.bargain;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.module.widget.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class BusinessBargainListActivity$$ViewBinder<T extends BusinessBargainListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails at
   * bind time with an error naming the quoted field, instead of leaving that field null. castView
   * then casts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.toolbarRightIv = finder.<ImageView>castView((View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv'"), R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    target.mToolbar = finder.<Toolbar>castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mBannerViewPager = finder.<BannerViewPager>castView((View) finder.findRequiredView(source, R.id.bvp_banner_groupon, "field 'mBannerViewPager'"), R.id.bvp_banner_groupon, "field 'mBannerViewPager'");
    target.mIndicator = finder.<CirclePageIndicator>castView((View) finder.findRequiredView(source, R.id.indicator_groupon, "field 'mIndicator'"), R.id.indicator_groupon, "field 'mIndicator'");
    target.mRlytHead = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, R.id.rlyt_head, "field 'mRlytHead'"), R.id.rlyt_head, "field 'mRlytHead'");
    target.mTabLayout = finder.<TabLayout>castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = finder.<AutoHeightViewPager>castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mRefreshLayout = finder.<SmartRefreshLayout>castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Clearing every field drops the activity's references to its views, so nothing should read them
   * after this call unless bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbarRightIv = null;
    target.mToolbar = null;
    target.mBannerViewPager = null;
    target.mIndicator = null;
    target.mRlytHead = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRefreshLayout = null;
  }
}
