package app.zalletix.presenter.productdetail;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.base.RequestHelper;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.http.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;

/** Loads a product screen's detail, delivery info, reviews and item state. */
public class ProDetailPresenter extends MvpPresenter {

    private static final String URL = "http://shop-api.example/service";

    private final RequestHelper requestHelper;
    private ProDetailContract.Callback callback;

    public ProDetailPresenter(Context context) {
        super(context);
        requestHelper = new RequestHelper(context);
    }

    public void setCallback(ProDetailContract.Callback callback) {
        this.callback = callback;
    }

    /** isRecruit "1" asks for a gift bag's detail, otherwise for the bargain (by bargainId, else by item). */
    public void requestProDetail(String itemId, double longitude, double latitude, String stockType, String regionCode,
                                 String bargainId, String groupActivityId, String isRecruit) {
        JSONObject json = params("ItemId", itemId);
        put(json, "Longitude", String.valueOf(longitude));
        put(json, "Latitude", String.valueOf(latitude));
        put(json, "StockType", stockType);
        put(json, "RegionCode", regionCode);
        put(json, "BargainId", bargainId);
        put(json, "GroupActivityId", groupActivityId);
        put(json, "IsRecruit", isRecruit);
        String method = "1".equals(isRecruit) ? "EasySupport.GetProductDetail" : "EasySupport.GetBargainItemDetail";
        requestHelper.post(URL, method, json, new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    ProDetailBean bean = JsonListParser.getInstance().fromJson(response.getResult(), ProDetailBean.class);
                    callback.onDetailLoaded(bean);
                    callback.onPromotionTagsLoaded(JsonListParser.getInstance().fromJson(response.getResult(), PromotionTagListBean.class));
                } else {
                    callback.onDetailFailed(response);
                }
                callback.onDetailComplete();
            }

            @Override
            public void onError(int errorCode) {
                super.onError(errorCode);
                callback.onDetailComplete();
            }
        });
    }

    /** The customer's delivery addresses and the item's city delivery. */
    public void requestDeliveryInfo(String itemId) {
        requestHelper.post(URL, "EasySupport.GetItemDeliveryInfo", params("ItemId", itemId), new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    callback.onDeliveryInfoLoaded(response);
                }
            }
        });
    }

    public void requestEvaluationInfo(String itemId) {
        requestHelper.post(URL, "EasySupport.GetItemEvaluationInfo", params("ItemId", itemId), new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    callback.onEvaluationInfoLoaded(JsonListParser.getInstance().fromJson(response.getResult(), ProEvaluationInfoBean.class));
                }
            }
        });
    }

    /** The item's sale state; its tip goes to onTipMessage. */
    public void requestItemState(String itemId) {
        requestHelper.post(URL, "EasySupport.GetItemState", params("ItemId", itemId), new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                String tip = response.getResultField("tip");
                if (response.isSuccess() && tip != null && !tip.isEmpty()) {
                    callback.onTipMessage(tip);
                }
            }
        });
    }

    private JSONObject params(String key, String value) {
        JSONObject json = new JSONObject();
        put(json, "CustomerId", String.valueOf(AppContext.getCustomerId()));
        put(json, key, value);
        return json;
    }

    private static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Network failures go to onLoadError. */
    private abstract class Answer extends ResponseCallback {
        Answer() {
            super(ProDetailPresenter.this.context, false);
        }

        @Override
        public void onError(int errorCode) {
            callback.onLoadError(String.valueOf(errorCode));
        }
    }
}
