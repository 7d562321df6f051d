/*
 * Lists each promotion tag of a PromotionTagListBean as its name and content, one per line, and
 * hides the view when there are none.
 */
package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.PromotionTagListBean;

import java.util.List;

/** The item's promotions, each tag with its terms, one a line; hidden when it has none. */
public class ProDetailPromotionInfoUI extends TextView {

    public ProDetailPromotionInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPromotionData(ProDetailBean bean, PromotionTagListBean tags) {
        // A null tag bean and a null list both come down to list being null, which the loop
        // condition then treats as having no tags.
        List<PromotionTagListBean.PromotionTag> list = tags == null ? null : tags.getPromotionTagList();
        StringBuilder text = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            // Example: tags "X" with content "x off" and "Y" with content "y" give "X  x off\nY
            // y".
            text.append(i > 0 ? "\n" : "").append(list.get(i).getTagName()).append("  ").append(list.get(i).getTagContent());
        }
        setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        setText(text);
    }
}
