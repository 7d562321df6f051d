/*
 * Sends review photos and reviews to the server and passes the answers to the screen that created
 * it, which must be the context itself. Callbacks are dropped once isDetached() reports the view
 * gone. A submission's answer is sorted three ways: a failed answer goes to onEvaluateError,
 * success without a message to onEvaluateSuccess, and success with a message to
 * onEvaluateFinished.
 */
package app.zalletix.view.evaluate;

import android.content.Context;
import android.util.Base64;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.view.evaluate.contract.EvaluateDetailView;

import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;
import com.u1city.module.util.StringHelper;

import org.json.JSONObject;

/** Uploads a review's photos and sends the review. */
public class EvaluatePresenter extends MvpPresenter {

    private final EvaluateDetailView view;

    public EvaluatePresenter(Context context) {
        super(context);
        // Throws ClassCastException if the context does not implement EvaluateDetailView.
        view = (EvaluateDetailView) context;
    }

    public void uploadImage(byte[] image, String name) {
        // The image bytes travel as a Base64 string.
        EasySupportApi.getInstance().uploadPostImage(Base64.encodeToString(image, Base64.DEFAULT), name,
                new ResponseCallback(context, false) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (!isDetached()) {
                            view.onUploadResult(response);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // told as a failed upload
                        onSuccess(new ApiResponse(new JSONObject()));
                    }
                });
    }

    /**
     * content is final so the callbacks can hand the submitted text back to the view.
     */
    public void submitEvaluation(String itemId, String itemOrderId, final String content, String picUrls) {
        ApiClient.getInstance().submitItemEvaluation(AppContext.getCustomerId(), itemId, itemOrderId, content, picUrls,
                new ResponseCallback(context, false) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (isDetached()) {
                            return;
                        }
                        if (!response.isSuccess()) {
                            view.onEvaluateError(response.getMessage());
                        } else if (StringHelper.isEmpty(response.getMessage())) {
                            view.onEvaluateSuccess(content);
                        } else {
                            view.onEvaluateFinished(content, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (!isDetached()) {
                            // A network error gets a fixed retry message, since there is no server
                            // message to show.
                            view.onEvaluateError("评价提交失败，请重试");
                        }
                    }
                });
    }
}
