package app.zalletix.view.order.orderDetail;

import app.zalletix.model.javabean.order.DeliveryInfoBean;

/** The courier map screen and its presenter. */
public interface CourierMapContract {

    interface View {
        /**
         * Called only on a successful response while the view is attached.
         */
        void onDeliveryInfoLoaded(DeliveryInfoBean deliveryInfo);
    }
}
