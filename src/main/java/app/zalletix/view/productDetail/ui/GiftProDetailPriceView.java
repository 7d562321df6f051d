/*
 * Builds two TextViews in code, a 20sp price and a struck-through shop price, and fills them from
 * a ProDetailBean in setUIData.
 */
package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

import com.u1city.module.util.StringHelper;

/** The gift bag's price: its price label and member price, the shop price struck through. */
public class GiftProDetailPriceView extends LinearLayout {

    private final TextView priceTv;
    private final TextView originalTv;

    public GiftProDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        priceTv = new TextView(context);
        priceTv.setTextSize(20);
        originalTv = new TextView(context);
        // OR-ing the flag into the existing ones keeps the paint's other flags, such as
        // anti-aliasing.
        originalTv.setPaintFlags(originalTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addView(priceTv);
        addView(originalTv);
    }

    public void setUIData(ProDetailBean bean) {
        // Example: label "VIP" and member price 99 give "VIP ¥99". An empty label gives "¥99" with
        // no leading space, and an empty shop price clears the struck-through line.
        String label = StringHelper.isEmpty(bean.getMemberPriceLabel()) ? "" : bean.getMemberPriceLabel() + " ";
        priceTv.setText(label + "¥" + bean.getMemberPrice());
        originalTv.setText(StringHelper.isEmpty(bean.getPrice()) ? "" : " ¥" + bean.getPrice());
    }
}
