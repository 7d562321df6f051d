package app.zalletix.view.bargain.product;

import android.content.Context;
import android.util.AttributeSet;

import app.zalletix.view.productDetail.ui.ProDetailDeliveryModeUI;

/** The item's delivery modes, one line each: name and tip (as the product detail shows them). */
public class BarginProDeliveryModeUI extends ProDetailDeliveryModeUI {

    /**
     * Only the constructor used for inflating from a layout; everything shown comes from
     * ProDetailDeliveryModeUI.
     */
    public BarginProDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
