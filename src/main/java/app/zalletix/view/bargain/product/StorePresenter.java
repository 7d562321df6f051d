package app.zalletix.view.bargain.product;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.StoreBean;

/** Loads the stores where the items can be picked up, nearest first. */
public class StorePresenter extends MvpPresenter {

    private final RequestHelper requestHelper;
    private final TitleBar.TitleBarCallback callback;

    public StorePresenter(Context context, TitleBar.TitleBarCallback callback) {
        super(context);
        this.callback = callback;
        requestHelper = new RequestHelper(context);
    }

    /** itemJson: {"ItemIds":[{"itemId","skuId"}]}; keyword filters store names when not empty. */
    public void loadStores(final boolean refresh, String longitude, String latitude, String cityName, String keyword, String itemJson) {
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerId", String.valueOf(AppContext.getCustomerId()));
            json.put("Longitude", longitude);
            json.put("Latitude", latitude);
            json.put("CityName", cityName == null ? "" : cityName);
            json.put("KeyWord", keyword);
            json.put("ItemJson", itemJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        requestHelper.post("http://shop-api.example/service", "EasySupport.GetItemPickStoreList", json, new ResponseCallback(context, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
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
