package app.zalletix.presenter.productdetail;

import android.content.Context;
import android.view.View;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.productDetail.ProDetailBean;

import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * Orders a product (plain, group buy or gift bag) and starts bargains. The tapped view stays
 * disabled until the answer arrives.
 */
public class BargainPresenter extends MvpPresenter {

    private OrderCallback callback;

    public BargainPresenter(Context context) {
        super(context);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    /** Answer: onOrderCreated(gift bag invite code, order id), or onSubmitError(mode, ..). */
    public void submitOrder(View view, ProDetailBean detail, final int mode, Map<String, String> params) {
        ApiClient.getInstance().submitItemOrder(params, new Answer(view, mode) {
            @Override
            void created(JSONObject result) {
                callback.onOrderCreated(result.optString("giftBagInviteCode"), result.optString("orderId"));
            }
        });
    }

    /** Answer: onOrderCreated(the bargain's web address, the bargain as JSON). */
    public void createFreeBargain(View view, Map<String, Object> params) {
        ApiClient.getInstance().createFreeBargain(params, new BargainAnswer(view));
    }

    public void createFixedPriceBargain(View view, Map<String, Object> params) {
        ApiClient.getInstance().createFixedPriceBargain(params, new BargainAnswer(view));
    }

    private class BargainAnswer extends Answer {
        BargainAnswer(View view) {
            super(view, 0);
        }

        @Override
        void created(JSONObject result) {
            callback.onOrderCreated(result.optString("url"), result.toString());
        }
    }

    private abstract class Answer extends ResponseCallback {
        private final View view;
        private final int mode;

        Answer(View view, int mode) {
            super(BargainPresenter.this.context, false);
            this.view = view;
            this.mode = mode;
            if (view != null) {
                view.setEnabled(false);
            }
        }

        abstract void created(JSONObject result);

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            enable();
            if (response.isSuccess()) {
                created(new JSONObject(response.getResult()));
            } else {
                callback.onSubmitError(mode, response, response.getMessage());
            }
        }

        @Override
        public void onError(int errorCode) {
            enable();
            callback.onSubmitFailed(errorCode);
        }

        private void enable() {
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }
}
