/*
 * Shows the customer's coupons in a ViewPager of ScrollTabHolderFragment pages, one page per
 * ScrollTab value, under a title chosen from the "CouponType" extra. Two tab TextViews switch the
 * pager and mark the selected tab, and the adapter records each page instance in pages. The
 * fragments report list and header scrolling through the ScrollTabHolder callbacks, and only the
 * current page's reports move the shared tab bar. A page change resets the bar and asks the new
 * page to align its list to the bar's height.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.laidianyi.fragment.ScrollTabHolderFragment;
import com.android.zalletix.adapter.ScrollTab;
import com.android.zalletix.common.CustomerSession;

/**
 * 我的券: the customer's coupons of one type (extra "CouponType": 1 代金券, 3 优惠券, 4 礼品券,
 * 5 福利券; 0 all) in the tabs of ScrollTab, the usable ones and the used or expired ones. The tab
 * bar lies over the top of the lists and moves down with a list while it is pulled.
 */
public class VouchersActivity extends RealBaseActivity implements View.OnClickListener,
        ScrollTabHolderFragment.ScrollTabHolder {
    private ViewPager pager;
    private View tabBar;
    private TextView[] tabViews;
    /**
     * Filled by instantiateItem and indexed by page position. An entry stays null until the pager
     * has created that page.
     */
    private ScrollTabHolderFragment[] pages = new ScrollTabHolderFragment[ScrollTab.values().length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the tab lists ask for the session customer's coupons as soon as they are made
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
        super.onCreate(savedInstanceState, R.layout.activity_vouchers, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // 0, which is also used when the extra is missing, and any unlisted code both show the
        // generic title.
        switch (getIntent().getIntExtra("CouponType", 0)) {
            case 1:
                title.setText("代金券");
                break;
            case 3:
                title.setText("优惠券");
                break;
            case 4:
                title.setText("礼品券");
                break;
            case 5:
                title.setText("福利券");
                break;
            default:
                title.setText("我的券");
                break;
        }
        tabBar = findViewById(R.id.ll_vouchers_tab);
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_vouchers_tab1),
                (TextView) findViewById(R.id.tv_vouchers_tab2)};
        // Each tab's text comes from the ScrollTab at the same index, so tab i and page i match.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setText(ScrollTab.fromTabIndex(i).resId);
            tabViews[i].setOnClickListener(this);
        }
        pager = (ViewPager) findViewById(R.id.vp_vouchers);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return Fragment.instantiate(VouchersActivity.this, ScrollTab.fromTabIndex(position).clazz.getName());
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem either creates the page through getItem or returns the
                // fragment the manager already holds. Recording it here therefore keeps pages
                // pointing at the live instance after the screen is re-created.
                Object page = super.instantiateItem(container, position);
                pages[position] = (ScrollTabHolderFragment) page;
                return page;
            }

            @Override
            public int getCount() {
                return ScrollTab.values().length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // the shown list starts right under the bar
                tabBar.setTranslationY(0);
                // The target page may not have been created yet, and then there is nothing to
                // align.
                if (pages[position] != null) {
                    pages[position].adjustScroll(tabBar.getHeight());
                }
            }
        });
        // The pager starts on page 0, and onPageSelected does not fire for that first page, so the
        // tab highlight is set here by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.dark_text_color));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                         int fragmentId) {
        // Pages that are off screen can still report scrolling. Ignoring them stops a hidden list
        // from moving the bar.
        if (fragmentId == pager.getCurrentItem()) {
            // the list sits below its pull header: the bar keeps to the list's top
            tabBar.setTranslationY(view.getTop());
        }
    }

    @Override
    public void onHeaderScroll(boolean isExpanded, int scrollY, int fragmentId) {
        if (fragmentId == pager.getCurrentItem()) {
            // While the pull header is dragged, the bar moves by the header's scroll offset.
            tabBar.setTranslationY(scrollY);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_vouchers_tab1:
                pager.setCurrentItem(ScrollTab.PAGE_TAB1.tabIndex);
                break;
            case R.id.tv_vouchers_tab2:
                pager.setCurrentItem(ScrollTab.PAGE_TAB2.tabIndex);
                break;
        }
    }
}
