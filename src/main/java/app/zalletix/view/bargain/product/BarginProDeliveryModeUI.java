package app.zalletix.view.bargain.product;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.model.javabean.productDetail.ProDetailBean;

/** The item's delivery modes, one line each: name and tip. */
public class BarginProDeliveryModeUI extends LinearLayout {

    public BarginProDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDeliveryModeData(ProDetailBean bean) {
        removeAllViews();
        if (bean.getDeliveryTypeList() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (DeliveryTypeBean type : bean.getDeliveryTypeList()) {
            TextView line = new TextView(getContext());
            String tips = type.getDeliveryTips();
            line.setText(tips == null || tips.isEmpty() ? type.getDeliveryTypeName() : type.getDeliveryTypeName() + "  " + tips);
            addView(line);
        }
    }
}
