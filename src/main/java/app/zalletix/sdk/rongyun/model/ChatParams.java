package app.zalletix.sdk.rongyun.model;

import com.android.zalletix.model.IMMessageModel;

/** Posted sticky for the guide's chat as it opens: the product card to send and the bargain it came from. */
public class ChatParams {

    private IMMessageModel messageModel;
    private boolean fromProductDetail;
    private String bargainId;

    public void setMessageModel(IMMessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public void setFromProductDetail(boolean fromProductDetail) {
        this.fromProductDetail = fromProductDetail;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }
}
