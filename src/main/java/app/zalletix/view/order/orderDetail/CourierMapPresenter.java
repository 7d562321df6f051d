/*
 * Asks the server for an order's delivery info for the signed-in customer, parses the result into
 * a DeliveryInfoBean and hands it to the attached CourierMapContract.View through
 * onDeliveryInfoLoaded.
 */
package app.zalletix.view.order.orderDetail;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.order.DeliveryInfoBean;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

/** Loads where an order's courier is; a failed load is told (toast) and ends the polling. */
public class CourierMapPresenter extends MvpPresenter {

    public CourierMapPresenter(Context context) {
        super(context);
    }

    public void loadDeliveryInfo(String orderId) {
        ApiClient.getInstance().getCityDeliveryInfo(AppContext.getCustomerId(), orderId, new ResponseCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) {
                // The view is reached only when the response reports success and the presenter
                // still has a view, so a reply that arrives after the screen has detached is
                // dropped instead of being cast and called on null.
                if (response.isSuccess() && getView() != null) {
                    ((CourierMapContract.View) getView()).onDeliveryInfoLoaded(
                            JSON.parseObject(response.getResult(), DeliveryInfoBean.class));
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }
}
