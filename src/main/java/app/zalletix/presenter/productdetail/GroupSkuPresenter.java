package app.zalletix.presenter.productdetail;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.http.ResponseCallback;

import java.util.Map;

/** Loads a product's SKUs, stock and limits (for a group buy, a bargain or a gift bag). */
public class GroupSkuPresenter extends MvpPresenter {

    private SkuInfoCallback callback;

    public GroupSkuPresenter(Context context) {
        super(context);
    }

    public void setCallback(SkuInfoCallback callback) {
        this.callback = callback;
    }

    public void requestSkuInfo(Map<String, Object> params) {
        ApiClient.getInstance().getItemSkuInfo(params, new ResponseCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    callback.onSkuInfoLoaded(new JsonListParser<ProSkuInfoBean>().parse(response.getResult(), ProSkuInfoBean.class));
                } else {
                    callback.onSkuInfoFailed(response.getMessage());
                }
                callback.onSkuInfoFinish();
            }

            @Override
            public void onError(int errorCode) {
                callback.onSkuInfoFailed("");
                callback.onSkuInfoFinish();
            }
        });
    }
}
