/*
 * Shows the user's group orders as four tabs, each a GroupOnItemListFragment for one status, in a
 * ViewPager linked to a TabLayout. It also reports page start and end to StatService around the
 * time the activity is in the foreground.
 */
package app.zalletix.view.group;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;

import butterknife.Bind;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupOnListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_group_on)
    ViewPager mViewPager;

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as the onPageEnd call in onPause; the two names must stay
        // matched.
        StatService.onPageStart(this, "我的拼团");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的拼团");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupon_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(mToolbar, "我的拼团");
        initToolbar();

        initViewPager();
    }

    private void initViewPager() {
        // Titles and fragments are matched by position, and each fragment's status equals its tab
        // index, so reordering one list requires reordering the other.
        String[] titles = {"全部", "待成团", "已成团", "拼团失败"};
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(GroupOnItemListFragment.newInstance(0));
        fragments.add(GroupOnItemListFragment.newInstance(1));
        fragments.add(GroupOnItemListFragment.newInstance(2));
        fragments.add(GroupOnItemListFragment.newInstance(3));

        mViewPager.setAdapter(new GroupOnPagerAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList(titles)));
        // setupWithViewPager builds the tabs from the pager adapter's page titles, so the adapter
        // must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }


}
