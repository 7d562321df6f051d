/*
 * Asks the server which stores can supply the given items near a location and reports through a
 * TitleBarCallback. A non-empty list goes to onStoreListLoaded with the refresh flag and the
 * server's total. An unsuccessful answer, an empty list or a network error all end in
 * onStoreListEmpty.
 */
package app.zalletix.view.bargain.product;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.http.ResponseCallback;

import java.util.List;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.StoreBean;

/** Loads the stores where the items can be picked up, nearest first. */
public class StorePresenter extends MvpPresenter {

    private final TitleBar.TitleBarCallback callback;

    public StorePresenter(Context context, TitleBar.TitleBarCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** itemJson: {"ItemIds":[{"itemId","skuId"}]}; keyword filters store names when not empty. */
    public void loadStores(final boolean refresh, String longitude, String latitude, String cityName, String keyword, String itemJson) {
        // A null city name is sent as an empty string; the keyword goes as given.
        ApiClient.getInstance().getItemPickStoreList(AppContext.getCustomerId(), longitude, latitude, cityName == null ? "" : cityName,
                keyword, itemJson, new ResponseCallback(context, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // Parsing happens only on success; otherwise stores stays null and falls into the
                // empty branch.
                List<StoreBean> stores = response.isSuccess()
                        ? JsonListParser.getInstance().fromJsonList(response.getJsonArray("storeList"), StoreBean.class) : null;
                if (stores == null || stores.isEmpty()) {
                    callback.onStoreListEmpty();
                } else {
                    callback.onStoreListLoaded(refresh, stores, response.getTotal());
                }
            }

            @Override
            public void onError(int errorCode) {
                callback.onStoreListEmpty();
            }
        });
    }
}
