package app.zalletix.api;

import app.zalletix.App;

import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.http.ResponseCallback;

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

    /** A product's SKUs, stock and limits (group price for a group buy). */
    public void getItemSkuInfo(Map<String, Object> params, ResponseCallback callback) {
        post("GetItemSkuInfo", params, callback);
    }

    /** Orders the product now; answers the order's id. */
    public void submitItemOrder(Map<String, String> params, ResponseCallback callback) {
        post("SubmitItemOrder", params, callback);
    }

    public void createFreeBargain(Map<String, Object> params, ResponseCallback callback) {
        post("CreateFreeBargain", params, callback);
    }

    public void createFixedPriceBargain(Map<String, Object> params, ResponseCallback callback) {
        post("CreateFixedPriceBargain", params, callback);
    }

    /** Posts "EasySupport.<method>" with the map as its JSON. */
    private void post(String method, Map<String, ?> params, FragmentJsonListener listener) {
        requestHelper.post(SERVICE_URL, "EasySupport." + method, new JSONObject(params), listener);
    }

    /** Enters the store that the account and code name (a guide's code). */
    public void enterStore(String account, String code, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Account", account);
        params.put("Code", code);
        post("EnterStore", params, callback);
    }
}
