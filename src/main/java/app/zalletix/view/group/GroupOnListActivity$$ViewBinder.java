/*
 * Assigns the views with ids toolbar, tab_layout and vp_group_on from the source to the activity's
 * Toolbar, TabLayout and ViewPager fields. Each lookup is required, and its error names the field.
 * unbind sets all three fields back to null.
 */
package app.zalletix.view.group;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.R;

import butterknife.ButterKnife;

public class GroupOnListActivity$$ViewBinder<T extends GroupOnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar,
        "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout,
        "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_group_on,
        "field 'mViewPager'"), R.id.vp_group_on, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
