/*
 * Writes each delivery mode from the ProDetailBean as one line of text and hides the view when the
 * result is empty.
 */
package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;

import com.u1city.module.util.StringHelper;

import java.util.List;

/** How the item can be delivered: each mode with its tip, one a line; hidden when none is given. */
public class ProDetailDeliveryModeUI extends TextView {

    public ProDetailDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeliveryModeData(ProDetailBean bean) {
        List<DeliveryTypeBean> modes = bean.getDeliveryTypeList();
        StringBuilder text = new StringBuilder();
        // The null check sits in the loop condition, so a null list runs no iterations and leaves
        // the text empty.
        for (int i = 0; modes != null && i < modes.size(); i++) {
            DeliveryTypeBean mode = modes.get(i);
            // Example: mode "A" with tip "t" and mode "B" with no tip give "A  t\nB". The newline
            // goes before every line except the first.
            text.append(i > 0 ? "\n" : "").append(mode.getDeliveryTypeName());
            if (!StringHelper.isEmpty(mode.getDeliveryTips())) {
                text.append("  ").append(mode.getDeliveryTips());
            }
        }
        // Empty text means no modes, or only empty names, so the view is hidden.
        setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        setText(text);
    }
}
