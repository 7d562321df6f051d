/* Small working replacement for the maker's paged list screen (not served). */
package com.u1city.module.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen around the pull-to-refresh list of its layout, loaded page by page (indexPage, from 1)
 * through onDataPrepare: the first page when the screen starts (initData) and on pull-down, the
 * next one when the last row shows while fewer rows than the total are loaded. The page request
 * ends in executeOnLoadDataSuccess or executeOnLoadFinish. A footer row follows the list; a view
 * with id custom_empty_view in the layout shows while the list is empty.
 */
public abstract class BaseAbsActivity<T extends PullToRefreshAdapterViewBase> extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    protected int indexPage = 1;
    protected int totalCount;

    private boolean loading;
    private boolean pendingPage;
    private boolean lastPageEmpty;
    private boolean showHeadViewOrFootView;
    private LinearLayout footerLl;
    private View emptyView;

    /** Requests page indexPage; isRefresh is true for the first page. */
    protected abstract void onDataPrepare(boolean isRefresh);

    /** Row view of the adapter made by initAdapter(). */
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        super.initView();
        View content = findViewById(android.R.id.content);
        pullToRefreshAdapterViewBase = (T) ListScreens.findPullToRefresh(content);
        emptyView = ListScreens.findByName(content, "custom_empty_view");
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (pullToRefreshAdapterViewBase == null) {
            return;
        }
        footerLl = ListScreens.defaultFooter(this);
        pullToRefreshAdapterViewBase.addFooterView(footerLl);
        setFooterVisible(View.GONE);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                BaseAbsActivity.this.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onLastItemVisible() {
                if (!loading && hasMore()) {
                    getData(false);
                }
            }

            @Override
            public void onRefreshComplete() {
                loading = false;
                if (pendingPage) {
                    pendingPage = false;
                    indexPage--;
                }
            }
        });
    }

    /** Loads the first page. */
    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getData(true);
    }

    /** Page 1 when refreshing, else the next page. */
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            indexPage = 1;
            pendingPage = false;
            lastPageEmpty = false;
        } else {
            indexPage++;
            pendingPage = true;
        }
        loading = true;
        if (firstLoading) {
            startLoading();
        }
        onDataPrepare(isRefresh);
    }

    /** A page came in: it replaces the rows (refresh) or is added to them. */
    public void executeOnLoadDataSuccess(List list, int total, boolean isRefresh) {
        totalCount = total;
        pendingPage = false;
        loading = false;
        if (!isRefresh && (list == null || list.isEmpty())) {
            lastPageEmpty = true;
        }
        if (adapter != null) {
            if (isRefresh) {
                adapter.setModels(list != null ? new ArrayList(list) : new ArrayList());
            } else {
                adapter.addData(list);
            }
        }
        finishLoad();
    }

    /** The page request ended without rows (error or nothing to add). */
    public void executeOnLoadFinish() {
        finishLoad();
    }

    private void finishLoad() {
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.onRefreshComplete();
        } else {
            loading = false;
            pendingPage = false;
        }
        stopLoading();
        firstLoading = false;
        updateEmptyView();
        viewHandler();
    }

    private boolean hasMore() {
        return !lastPageEmpty && adapter != null && adapter.getModels().size() < totalCount;
    }

    /** After each load: the footer shows once every page is in. */
    protected void viewHandler() {
        setFooterVisible(hasMore() ? View.GONE : View.VISIBLE);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            boolean empty = getCount() == 0 && !showHeadViewOrFootView;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /** True keeps the list (with its header and footer rows) shown even without rows. */
    public void setShowHeadViewOrFootView(boolean show) {
        showHeadViewOrFootView = show;
        updateEmptyView();
    }

    /** An adapter whose rows come from onGetView. */
    public void initAdapter() {
        U1CityAdapter rows = new U1CityAdapter(this);
        rows.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
            @Override
            public View onGetView(int position, View convertView, ViewGroup parent) {
                return BaseAbsActivity.this.onGetView(position, convertView, parent);
            }
        });
        initAdapter(rows);
    }

    public void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        if (pullToRefreshAdapterViewBase != null) {
            pullToRefreshAdapterViewBase.setAdapter(adapter);
        }
    }

    public List getModels() {
        return adapter != null ? adapter.getModels() : new ArrayList();
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public void setFooter(int layoutResId) {
        footerLl.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, footerLl, true);
    }

    public void setFooter(View view) {
        footerLl.removeAllViews();
        footerLl.addView(view);
    }

    public void setFooterVisible(int visibility) {
        ListScreens.setFooterVisible(footerLl, visibility);
    }

    public LinearLayout getFooterLl() {
        return footerLl;
    }

    public void setFooterViewBgColor(int colorResId) {
        footerLl.setBackgroundColor(getResources().getColor(colorResId));
    }
}
