package app.zalletix.presenter.productdetail;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProEvaluationInfoBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;

/** Loads a product screen's detail, delivery info, reviews and item state. */
public class ProDetailPresenter extends MvpPresenter {

    private ProDetailContract.Callback callback;

    public ProDetailPresenter(Context context) {
        super(context);
    }

    public void setCallback(ProDetailContract.Callback callback) {
        this.callback = callback;
    }

    /** isRecruit "1" asks for a gift bag's detail, otherwise for the bargain (by bargainId, else by item). */
    public void requestProDetail(String itemId, double longitude, double latitude, String stockType, String regionCode,
                                 String bargainId, String groupActivityId, String isRecruit) {
        Map<String, String> params = new HashMap<>();
        put(params, "CustomerId", String.valueOf(AppContext.getCustomerId()));
        put(params, "ItemId", itemId);
        put(params, "Longitude", String.valueOf(longitude));
        put(params, "Latitude", String.valueOf(latitude));
        put(params, "StockType", stockType);
        put(params, "RegionCode", regionCode);
        put(params, "BargainId", bargainId);
        put(params, "GroupActivityId", groupActivityId);
        put(params, "IsRecruit", isRecruit);
        Answer answer = new Answer() {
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
        };
        if ("1".equals(isRecruit)) {
            ApiClient.getInstance().getProductDetail(params, answer);
        } else {
            ApiClient.getInstance().getBargainItemDetail(params, answer);
        }
    }

    /** The customer's delivery addresses and the item's city delivery. */
    public void requestDeliveryInfo(String itemId) {
        ApiClient.getInstance().getItemDeliveryInfo(AppContext.getCustomerId(), itemId, new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    callback.onDeliveryInfoLoaded(response);
                }
            }
        });
    }

    public void requestEvaluationInfo(String itemId) {
        ApiClient.getInstance().getItemEvaluationInfo(AppContext.getCustomerId(), itemId, new Answer() {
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
        ApiClient.getInstance().getItemState(AppContext.getCustomerId(), itemId, new Answer() {
            @Override
            public void onSuccess(ApiResponse response) {
                String tip = response.getResultField("tip");
                if (response.isSuccess() && tip != null && !tip.isEmpty()) {
                    callback.onTipMessage(tip);
                }
            }
        });
    }

    private static void put(Map<String, String> params, String key, String value) {
        params.put(key, value == null ? "" : value);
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
