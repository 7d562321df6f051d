/*
 * Loads the hot keywords and the result pages of a take-away search and hands them to the view it
 * was built with. That view must also be a Context, and a BaseActivity for the loading dialog.
 * pageIndex is the one piece of shared state: searchGoods reads it to pick the next page and moves
 * it only when a page arrives.
 */
package app.zalletix.view.product.productSearch;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.base.BaseActivity;
import app.zalletix.model.javabean.productList.TakeAwaySearchConfigBean;
import app.zalletix.model.javabean.productList.TakeAwaySearchListBean;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

/**
 * Loads the hot keywords and the pages of a take-away goods search for the screen.
 */
public class TakeAwayGoodsSearchPresenter extends MvpPresenter {

    private static final int PAGE_SIZE = 10;

    private final TakeAwayGoodsSearchContract.View view;
    /** The last page shown. */
    private int pageIndex;

    public TakeAwayGoodsSearchPresenter(TakeAwayGoodsSearchContract.View view) {
        // The view is cast to Context here, so a view that is not a Context fails with a
        // ClassCastException.
        super((Context) view);
        this.view = view;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void getHotKeywords(int customerId) {
        ApiClient.getInstance().getTakeAwayHotKeywords(customerId, new RequestCallback(context, false, false) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                // Replies that land after the view has detached are dropped, so no call reaches a
                // closed screen.
                if (!isDetached()) {
                    view.showHotKeywords(JSON.parseArray(response.getJsonArray("hotKeywords"), String.class));
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /** useNewList: the first page, else the page after the last one shown; a failed page shows as empty. */
    public void searchGoods(TakeAwaySearchConfigBean config, final boolean useNewList, boolean showLoading) {
        // Example: after pages 1 and 2 have loaded, pageIndex is 2, so a load-more asks for page
        // 3. A fresh search asks for page 1 whatever pageIndex holds.
        final int page = useNewList ? 1 : pageIndex + 1;
        if (showLoading) {
            ((BaseActivity) context).showLoading();
        }
        ApiClient.getInstance().searchTakeAwayGoods(config, page, PAGE_SIZE, new RequestCallback(context) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                // pageIndex moves only on success. If page 3 fails, pageIndex stays 2 and the next
                // load-more asks for page 3 again.
                pageIndex = page;
                show(JSON.parseObject(response.getResult(), TakeAwaySearchListBean.class));
            }

            @Override
            public void onError(ApiResponse response) {
                show(null);
            }

            @Override
            public void onError(int errorCode) {
                show(null);
            }

            // Hides the loading dialog whether or not one was shown. It then hands the view the
            // page (null on failure) and the flag saying whether to replace or append.
            private void show(TakeAwaySearchListBean bean) {
                if (!isDetached()) {
                    ((BaseActivity) context).hideLoading();
                    view.showSearchResult(bean, useNewList);
                }
            }
        });
    }
}
