package app.zalletix.model.cart;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.zalletix.common.CartBadgeLoader;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.u1city.module.util.ConvertUtil;

/**
 * The cart badge of the customer's shop, loaded by CartBadgeLoader; a guest has no cart, so no
 * badge.
 */
public class CartCountHelper {

    public static void showCartCount(Activity activity, TextView badge) {
        if (CustomerSession.customer == null) {
            // INVISIBLE keeps the badge's space, so the surrounding layout does not shift.
            badge.setVisibility(View.INVISIBLE);
            return;
        }
        // The business id is text on the guide model and is converted to int here. The store id
        // comes from the screen.
        new CartBadgeLoader().loadBadgeCount(activity, badge,
                ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getBusinessId()), ActivityDisplayUtil.getStoreId(activity));
    }
}
