package app.zalletix.view.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.navigation.PageNavigator;

/**
 * The group order the server refused because the customer already has one in the activity:
 * mode 0 ("005", still unpaid) offers to pay it, mode 3 ("008", joined) to look at it.
 */
public class GroupOrderHelper {

    private final Activity activity;

    public GroupOrderHelper(Activity activity) {
        this.activity = activity;
    }

    /** title: the server's message; orderId: the order the customer already has. */
    public void showOrderError(ProDetailBean detail, final int mode, String title, final String orderId) {
        // Cancel only closes the dialog; nothing is sent or opened.
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setNegativeButton("取消", null)
                .setPositiveButton(mode == 0 ? "去支付" : "查看订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only mode 0 leads to payment; every other mode, not only 3, opens the
                        // order's detail page.
                        if (mode == 0) {
                            PageNavigator.startPayPage(activity, orderId);
                        } else {
                            PageNavigator.startOrderDetail(activity, orderId);
                        }
                    }
                })
                .show();
    }
}
