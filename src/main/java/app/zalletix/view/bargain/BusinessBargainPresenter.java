/*
 * Keeps the last loaded page number and asks ApiClient for the next page, or for page 1 on a
 * refresh, PAGE_SIZE rows at a time. A successful answer moves pageIndex and goes to the attached
 * BargainListView. Either error path reports a failure to it.
 */
package app.zalletix.view.bargain;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.bargain.BargainBean;
import app.zalletix.model.javabean.bargain.BargainListBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.RequestCallback;

import java.util.List;

/**
 * Loads one tab of the bargain list page by page: the page's header (title, banners, share texts)
 * as a BargainListBean and its rows.
 */
public class BusinessBargainPresenter extends MvpPresenter {

    public static final int PAGE_SIZE = 10;

    public interface BargainListView {
        void onBargainListLoaded(boolean isRefresh, BargainListBean bean, List<BargainBean> rows, int total);

        void onBargainListFailed(boolean isRefresh);
    }

    /**
     * The last page that loaded. A refresh resets it to 1 only once its answer arrives.
     */
    private int pageIndex = 1;

    public BusinessBargainPresenter(Context context) {
        super(context);
    }

    /** advertisementType "41" free-help or "42" plain; upcoming picks the not yet started ones. */
    public void loadBargainList(final boolean isRefresh, String advertisementType, String excludeBargainId, boolean upcoming) {
        // After pages 1 and 2 have loaded, a load-more asks for page 3. If that fails, pageIndex
        // stays 2, so the retry asks for page 3 again.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().getBargainItemList(AppContext.getCustomerId(), advertisementType,
                excludeBargainId == null ? "" : excludeBargainId, upcoming ? "1" : "0", page, PAGE_SIZE,
                new RequestCallback(context, false) {
            @Override
            public void onResult(ApiResponse response) {
                BargainListView view = (BargainListView) getView();
                // A view detached while the request ran gets nothing, and pageIndex does not move.
                if (view == null) {
                    return;
                }
                pageIndex = page;
                // The whole result becomes the header bean, and its bargainList field becomes the
                // rows.
                JSONObject result = JSON.parseObject(response.getResult());
                view.onBargainListLoaded(isRefresh, result.toJavaObject(BargainListBean.class),
                        JSON.parseArray(result.getString("bargainList"), BargainBean.class), response.getTotal());
            }

            @Override
            public void onError(int errorCode) {
                failed(isRefresh);
            }

            @Override
            public void onError(ApiResponse response) {
                failed(isRefresh);
            }
        });
    }

    private void failed(boolean isRefresh) {
        if (getView() != null) {
            ((BargainListView) getView()).onBargainListFailed(isRefresh);
        }
    }
}
