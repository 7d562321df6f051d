/* Small working replacement for the maker's paging helper (not served). */
package com.u1city.module.pulltorefresh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.u1city.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a PullToRefreshListView through a DataSource: the first page as soon as the source is
 * set and on pull-down, the next page when the last row shows while fewer rows than the total are
 * loaded. Pages come back through onLoadSuccess / setData. A state row (empty or end view) follows
 * the list; without a ViewHandler it shows while the list is empty.
 */
public class DataLoader {

    public interface DataSource {
        void onDataPrepare(boolean isRefresh);
    }

    public interface ViewHandler {
        void handledView();
    }

    private static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final PullToRefreshListView listView;
    private final FrameLayout stateLayout;
    private U1CityAdapter adapter;
    private DataSource dataSource;
    private ViewHandler viewHandler;
    private int indexPage = 1;
    private int totalCount;
    private boolean refresh = true;
    private boolean loading;
    private boolean pendingPage;
    private boolean lastPageEmpty;

    public DataLoader(Activity activity, PullToRefreshListView listView) {
        this.activity = activity;
        this.listView = listView;
        stateLayout = new FrameLayout(activity);
        listView.addFooterView(stateLayout);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onLastItemVisible() {
                if (!loading && !lastPageEmpty && adapter != null && adapter.getModels().size() < totalCount) {
                    loadData(false);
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

    public void setAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /** Sets the source and loads the first page from it. */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        loadData(true);
    }

    public void setViewHandler(ViewHandler viewHandler) {
        this.viewHandler = viewHandler;
    }

    /** Page 1 when refreshing, else the next page. */
    public void loadData(boolean isRefresh) {
        if (dataSource == null) {
            return;
        }
        refresh = isRefresh;
        if (isRefresh) {
            indexPage = 1;
            pendingPage = false;
            lastPageEmpty = false;
        } else {
            indexPage++;
            pendingPage = true;
        }
        loading = true;
        dataSource.onDataPrepare(isRefresh);
    }

    /** A page came in: it replaces the rows (refresh) or is added to them. */
    public void onLoadSuccess(List list, int total, boolean isRefresh) {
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
        listView.onRefreshComplete();
        if (viewHandler != null) {
            viewHandler.handledView();
        } else {
            showState(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(List list, int total, boolean isRefresh) {
        onLoadSuccess(list, total, isRefresh);
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isRefreshing() {
        return refresh;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageIndex() {
        return indexPage;
    }

    public int getCurrentPage() {
        return indexPage;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Empties the list and hides the state row. */
    public void clearData() {
        if (adapter != null) {
            adapter.setModels(new ArrayList());
        }
        totalCount = 0;
        showState(View.GONE);
    }

    public void setEmptyLayout(int layoutResId) {
        setStateView(layoutResId);
    }

    /** The layout of the state row. */
    public void setStateView(int layoutResId) {
        stateLayout.removeAllViews();
        View state = LayoutInflater.from(activity).inflate(layoutResId, stateLayout, false);
        state.setVisibility(View.GONE);
        stateLayout.addView(state);
    }

    public void showState(int visibility) {
        for (int i = 0; i < stateLayout.getChildCount(); i++) {
            stateLayout.getChildAt(i).setVisibility(visibility);
        }
    }

    public PullToRefreshListView getPullToRefreshView() {
        return listView;
    }
}
