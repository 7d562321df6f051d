package app.zalletix.view.evaluate.contract;

import com.u1city.module.common.ApiResponse;

/** The review screen as its presenter answers it. */
public interface EvaluateDetailView {

    /**
     * Also receives an empty response when the upload fails on the network.
     */
    void onUploadResult(ApiResponse apiResponse);

    void onEvaluateSuccess(String content);

    /** Sent with the server's message when it has one to tell (e.g. points given). */
    void onEvaluateFinished(String content, String apiMsg);

    void onEvaluateError(String errorMsg);
}
