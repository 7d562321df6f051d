package app.zalletix.api;

import app.zalletix.App;
import app.zalletix.model.javabean.productList.TakeAwaySearchConfigBean;

import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.http.ResponseCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The newer screens' backend calls: posted like EasySupportApi's, to the same service. */
public class ApiClient {

    /**
     * Every call goes to this one address. The "EasySupport." method name picks the operation.
     */
    private static final String SERVICE_URL = "http://shop-api.example/service";

    /**
     * Made on the first getInstance call and shared from then on.
     */
    private static ApiClient instance;

    /**
     * Built once with the application context, so the helper holds no screen.
     */
    private final RequestHelper requestHelper = new RequestHelper(App.getContext());

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** A product's SKUs, stock and limits (group price for a group buy). */
    public void getItemSkuInfo(Map<String, Object> params, ResponseCallback callback) {
        // The caller's map is sent as it is, so its keys must be the service's own names.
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
        // The map becomes the request's JSON body. Each value keeps its Java type, so an int goes
        // as a JSON number and a String as a JSON string.
        requestHelper.post(SERVICE_URL, "EasySupport." + method, new JSONObject(params), listener);
    }

    /** A request's map from its keys and values in turn. */
    private static Map<String, Object> params(Object... keysAndValues) {
        // Keys sit at even positions, each followed by its value: params("CustomerId", 7,
        // "ItemId", "a") gives {CustomerId=7, ItemId="a"}. An odd count fails at the last key with
        // ArrayIndexOutOfBoundsException. A key that is not a String fails with
        // ClassCastException. A repeated key keeps its later value.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- product detail

    /** A gift bag's detail. */
    public void getProductDetail(Map<String, String> params, ResponseCallback callback) {
        post("GetProductDetail", params, callback);
    }

    /** A bargain product's detail, by bargainId, else by item. */
    public void getBargainItemDetail(Map<String, String> params, ResponseCallback callback) {
        post("GetBargainItemDetail", params, callback);
    }

    /** The customer's delivery addresses and the item's city delivery. */
    public void getItemDeliveryInfo(int customerId, String itemId, ResponseCallback callback) {
        // CustomerId goes as a number and ItemId as a string.
        post("GetItemDeliveryInfo", params("CustomerId", customerId, "ItemId", itemId), callback);
    }

    public void getItemEvaluationInfo(int customerId, String itemId, ResponseCallback callback) {
        post("GetItemEvaluationInfo", params("CustomerId", customerId, "ItemId", itemId), callback);
    }

    /** The item's sale state and its tip. */
    public void getItemState(int customerId, String itemId, ResponseCallback callback) {
        post("GetItemState", params("CustomerId", customerId, "ItemId", itemId), callback);
    }

    /** itemJson: {"ItemIds":[{"itemId","skuId"}]}; keyword filters store names when not empty. */
    public void getItemPickStoreList(int customerId, String longitude, String latitude, String cityName, String keyword,
                                     String itemJson, ResponseCallback callback) {
        // The coordinates go as strings, exactly as the caller gives them.
        post("GetItemPickStoreList", params("CustomerId", customerId, "Longitude", longitude, "Latitude", latitude,
                "CityName", cityName, "KeyWord", keyword, "ItemJson", itemJson), callback);
    }

    /** Checks the bargain's delivery choice; answers isBargainEnd. */
    public void checkBargainDelivery(int customerId, String itemJson, int deliveryType, String addressId, String pickStoreId,
                                     ResponseCallback callback) {
        // DeliveryType goes as a number; the address and pick store ids go as strings.
        post("CheckBargainDelivery", params("CustomerId", customerId, "ItemJson", itemJson, "DeliveryType", deliveryType,
                "AddressId", addressId, "PickStoreId", pickStoreId), callback);
    }

    // ---- group buy

    /** groupType: the list page's type ("11", "40"); groupStatus "1" running, "0" upcoming. */
    public void getGroupActivityList(String groupType, String excludeId, String groupStatus, int pageIndex, int pageSize,
                                     FragmentJsonListener listener) {
        // The type and status go as strings; the paging values go as numbers.
        post("GetGroupActivityList", params("GroupType", groupType, "ExcludeGroupActivityId", excludeId,
                "GroupStatus", groupStatus, "PageIndex", pageIndex, "PageSize", pageSize), listener);
    }

    /** groupStatus: "0" all, "1" waiting for members, "2" formed, "3" failed. */
    public void getCustomerGroupOrderList(int customerId, String groupStatus, int pageIndex, int pageSize,
                                          FragmentJsonListener listener) {
        // GroupStatus is a string code, not a number.
        post("GetCustomerGroupOrderList", params("CustomerId", customerId, "GroupStatus", groupStatus,
                "PageIndex", pageIndex, "PageSize", pageSize), listener);
    }

    public void checkGroupActivity(int customerId, String groupActivityId, FragmentJsonListener listener) {
        post("CheckGroupActivity", params("CustomerId", customerId, "GroupActivityId", groupActivityId), listener);
    }

    /** The take-away hot keywords of the customer's store. */
    public void getTakeAwayHotKeywords(int customerId, FragmentJsonListener listener) {
        post("GetTakeAwayHotKeywords", params("CustomerId", customerId), listener);
    }

    /** A page of the store's take-away goods whose title holds the keyword. */
    public void searchTakeAwayGoods(TakeAwaySearchConfigBean config, int pageIndex, int pageSize, FragmentJsonListener listener) {
        // The customer, store and keyword all come from the config bean.
        post("SearchTakeAwayItemList", params("CustomerId", config.getCustomerId(), "StoreId", config.getStoreId(),
                "Keyword", config.getKeyword(), "PageIndex", pageIndex, "PageSize", pageSize), listener);
    }

    // ---- courier map

    public void getCityDeliveryInfo(int customerId, String orderId, FragmentJsonListener listener) {
        post("GetCityDeliveryInfo", params("CustomerId", customerId, "OrderId", orderId), listener);
    }

    // ---- reviews

    public void submitItemEvaluation(int customerId, String itemId, String itemOrderId, String content, String picUrls,
                                     FragmentJsonListener listener) {
        post("SubmitItemEvaluation", params("CustomerId", customerId, "ItemId", itemId, "ItemOrderId", itemOrderId,
                "Content", content, "PicUrls", picUrls), listener);
    }

    // ---- scan to pay (ScanPayApi) ----

    /** The customer's scan-pay state for this device; a new pay code when it may pay. */
    public void getScanPayCode(int customerId, String deviceId, FragmentJsonListener listener) {
        post("GetScanPayCode", params("CustomerId", customerId, "DeviceId", deviceId), listener);
    }

    public void getScanPayResult(int customerId, String paymentCode, FragmentJsonListener listener) {
        post("GetScanPayResult", params("CustomerId", customerId, "PaymentCode", paymentCode), listener);
    }

    /** Texts the device check's code to the customer's mobile. */
    public void sendScanPayVerifyCode(int customerId, String deviceId, FragmentJsonListener listener) {
        post("SendScanPayVerifyCode", params("CustomerId", customerId, "DeviceId", deviceId), listener);
    }

    public void checkScanPayVerifyCode(int customerId, String deviceId, String code, FragmentJsonListener listener) {
        post("CheckScanPayVerifyCode", params("CustomerId", customerId, "DeviceId", deviceId, "VerifyCode", code), listener);
    }

    public void pauseScanPay(int customerId, FragmentJsonListener listener) {
        post("PauseScanPay", params("CustomerId", customerId), listener);
    }

    /** Opens scan pay with the customer's pay password. */
    public void openScanPay(String payPassword, int customerId, String deviceId, String deviceType, FragmentJsonListener listener) {
        post("OpenScanPay", params("PayPassword", payPassword, "CustomerId", customerId, "DeviceId", deviceId,
                "DeviceType", deviceType), listener);
    }

    public void updateScanPayState(int state, String accountId, FragmentJsonListener listener) {
        // This call names an account and a state, not a customer.
        post("UpdateScanPayState", params("State", state, "AccountId", accountId), listener);
    }

    /** A page of the bargain list of one type and status, with the list's title, banners and share texts. */
    public void getBargainItemList(int customerId, String advertisementType, String excludeBargainId, String bargainStatus,
                                   int pageIndex, int pageSize, FragmentJsonListener listener) {
        // AdvertisementType and BargainStatus go as strings; the paging values go as numbers.
        post("GetBargainItemList", params("CustomerId", customerId, "AdvertisementType", advertisementType,
                "ExcludeBargainId", excludeBargainId, "BargainStatus", bargainStatus, "PageIndex", pageIndex,
                "PageSize", pageSize), listener);
    }

    /** Enters the store that the account and code name (a guide's code). */
    public void enterStore(String account, String code, ResponseCallback callback) {
        post("EnterStore", params("Account", account, "Code", code), callback);
    }
}
