/*
 * Sets up two GroupOnFragment tabs for the groupType from the intent: status "1" titled 正在进行 and
 * status "0" titled 即将开始, under a pull-to-refresh layout. Pulling, and the automatic refresh at
 * start, post a sticky RefreshBargainEvent instead of loading anything here. The spinner stops
 * when any GroupOnListBean arrives on the main thread. The activity stays registered on the bus
 * from initView until onDestroy.
 */
package app.zalletix.view.group;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.model.event.RefreshBargainEvent;
import app.zalletix.model.javabean.group.GroupOnListBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host of GroupOnFragment: the group-buy activities of one type (extra "groupType", "11" or "40"),
 * running and upcoming tabs. A refresh posts the sticky RefreshBargainEvent the tabs load on; a
 * tab's answer (a GroupOnListBean on the bus) ends it.
 */
public class GroupOnActivity extends BaseActivity {

    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_on;
    }

    @Override
    protected void initView() {
        // Registered before autoRefresh below, so the activity is listening before any refresh can
        // start.
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getToolbarHelper().setup(toolbar, true);
        setToolbarTitle(toolbar, getString(R.string.group_list_title));
        String groupType = getIntent().getStringExtra("groupType");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GroupOnFragment.newInstance(groupType, "1"));
        fragments.add(GroupOnFragment.newInstance(groupType, "0"));
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new GroupOnPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("正在进行", "即将开始")));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sticky, so a tab that registers after the post still receives the latest
                // request.
                EventBus.getDefault().postSticky(new RefreshBargainEvent());
            }
        });
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupOnListBean list) {
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
