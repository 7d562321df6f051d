package app.zalletix.presenter.productdetail;

import android.content.ContentValues;

import com.u1city.module.common.ApiResponse;

/** Answers of BargainPresenter's order and bargain requests. */
public interface OrderCallback {

    /** The request could not be sent or answered; code: 1 unreadable answer, 2 failed request. */
    void onSubmitFailed(int code);

    /** Not sent by these requests: their answers carry no discount or points. */
    void onSubmitSuccess(String message, int discount, int integral);

    /** The order (or bargain) was made: the invite code (or web address) and the order id (or the bargain as JSON). */
    void onOrderCreated(String first, String second);

    /** The server refused: mode is the one the request was made with, title the server's message. */
    void onSubmitError(int mode, ApiResponse response, String title);

    /** Not sent by these requests: the server checks the values. */
    void onValidationFailed(int code, ContentValues values);
}
