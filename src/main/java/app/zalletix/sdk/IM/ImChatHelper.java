package app.zalletix.sdk.IM;

import com.android.zalletix.model.IMMessageModel;

/** The product card the chat sends first when it opens from a product page. */
public class ImChatHelper {

    private static IMMessageModel messageModel;
    private static boolean fromProductDetail;

    public static void setMessageModel(IMMessageModel model) {
        messageModel = model;
    }

    public static void setFromProductDetail(boolean fromDetail) {
        fromProductDetail = fromDetail;
    }
}
