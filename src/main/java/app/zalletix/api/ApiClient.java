package app.zalletix.api;

import app.zalletix.App;
import app.zalletix.model.javabean.productList.TakeAwaySearchConfigBean;

import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.FragmentJsonListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The newer screens' backend calls: posted like EasySupportApi's, to the same service. */
public class ApiClient {

    private static final String SERVICE_URL = "http://shop-api.example/service";

    private static ApiClient instance;

    private final RequestHelper requestHelper = new RequestHelper(App.getContext());

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Posts "EasySupport.<method>" with the map as its JSON. */
    private void post(String method, Map<String, ?> params, FragmentJsonListener listener) {
        requestHelper.post(SERVICE_URL, "EasySupport." + method, new JSONObject(params), listener);
    }

    /** The take-away hot keywords of the customer's store. */
    public void getTakeAwayHotKeywords(int customerId, FragmentJsonListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CustomerId", customerId);
        post("GetTakeAwayHotKeywords", params, listener);
    }

    /** A page of the store's take-away goods whose title holds the keyword. */
    public void searchTakeAwayGoods(TakeAwaySearchConfigBean config, int pageIndex, int pageSize, FragmentJsonListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CustomerId", config.getCustomerId());
        params.put("StoreId", config.getStoreId());
        params.put("Keyword", config.getKeyword());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        post("SearchTakeAwayItemList", params, listener);
    }
}
