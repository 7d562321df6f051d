// Small working replacement for the maker's framework class com.u1city.module.http.ResponseCallback (not served).
package com.u1city.module.http;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * The newer screens' request listener: every reply envelope, success or business failure, goes
 * to onSuccess(ApiResponse); a failed request, an unreadable reply or an exception thrown by
 * onSuccess goes to onError(int) (1: the reply could not be handled, 2: the request failed).
 */
public abstract class ResponseCallback extends FragmentJsonListener {

    private final boolean enableToastError;

    /** enableToastError: toast the server's message of a business failure, or a notice when the request fails. */
    public ResponseCallback(Context context, boolean enableToastError) {
        super(context);
        this.enableToastError = enableToastError;
    }

    public abstract void onSuccess(ApiResponse response) throws Exception;

    public abstract void onError(int errorCode);

    @Override
    public void onSuccess(JSONObject json) {
        ApiResponse response = new ApiResponse(json);
        if (enableToastError && !response.isSuccess()) {
            ToastUtil.show(context, response.getMessage());
        }
        try {
            onSuccess(response);
        } catch (Exception e) {
            Logger.e("ResponseCallback", "onSuccess failed: " + e);
            fail(1);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        fail(error instanceof ParseError ? 1 : 2);
    }

    private void fail(int code) {
        if (enableToastError) {
            ToastUtil.showRequestError(context);
        }
        onError(code);
    }
}
