// Small working replacement for the maker's framework class com.u1city.module.common.RequestCallback (not served).
package com.u1city.module.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.u1city.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * A FragmentJsonListener that reads the reply envelope: success goes to onResult, a business
 * failure (Code other than "000") to onError(ApiResponse), a failed request to onError(int).
 */
public abstract class RequestCallback extends FragmentJsonListener {

    /** onError(int): the reply could not be handled (bad reply, or onResult threw). */
    private static final int ERROR_RESULT = 1;
    /** onError(int): the request failed (no connection, timeout, HTTP error). */
    private static final int ERROR_REQUEST = 2;

    private boolean enableToastError = true;
    private boolean enableMsgToast = true;

    public RequestCallback(Context context) {
        super(context);
    }

    /** enableToastError: toast the server's message of a business failure. */
    public RequestCallback(Context context, boolean enableToastError) {
        super(context);
        this.enableToastError = enableToastError;
    }

    /** enableMsgToast: toast a notice when the request fails. */
    public RequestCallback(Context context, boolean enableToastError, boolean enableMsgToast) {
        this(context, enableToastError);
        this.enableMsgToast = enableMsgToast;
    }

    public RequestCallback(Fragment fragment) {
        super(fragment);
    }

    public RequestCallback(Fragment fragment, boolean enableToastError) {
        super(fragment);
        this.enableToastError = enableToastError;
    }

    public RequestCallback(Fragment fragment, boolean enableToastError, boolean enableMsgToast) {
        this(fragment, enableToastError);
        this.enableMsgToast = enableMsgToast;
    }

    public abstract void onResult(ApiResponse response) throws Exception;

    public abstract void onError(int errorCode);

    /** A business failure; its message was already toasted when error toasts are enabled. */
    public void onError(ApiResponse response) {
    }

    public void setEnableToastError(boolean enableToastError) {
        this.enableToastError = enableToastError;
    }

    public void setEnableMsgToast(boolean enableMsgToast) {
        this.enableMsgToast = enableMsgToast;
    }

    @Override
    public void onSuccess(JSONObject json) {
        currentContext();
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            try {
                onResult(response);
            } catch (Exception e) {
                Logger.e("RequestCallback", "onResult failed: " + e);
                fail(ERROR_RESULT);
            }
        } else {
            if (enableToastError) {
                ToastUtil.show(context, response.getMessage());
            }
            onError(response);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        currentContext();
        fail(error instanceof com.android.volley.ParseError ? ERROR_RESULT : ERROR_REQUEST);
    }

    private void fail(int code) {
        if (enableMsgToast) {
            ToastUtil.showRequestError(context);
        }
        onError(code);
    }
}
