package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

import java.util.List;

/** The service promises of the item (e.g. delivery or return terms), one a line; hidden when none. */
public class ProDetailServiceTipInfoUI extends TextView {

    public ProDetailServiceTipInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setServiceTipInfo(ProDetailBean bean, List<String> tips) {
        // Null hides the view without clearing its text. An empty list clears the text.
        setVisibility(tips == null || tips.isEmpty() ? View.GONE : View.VISIBLE);
        if (tips != null) {
            setText(android.text.TextUtils.join("\n", tips));
        }
    }
}
