package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.zalletix.model.javabean.productDetail.ProDetailBean;

/** The item's title under its price. */
public class ProDetailTitleInfoUI extends TextView {

    public ProDetailTitleInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** type: the kind of page (1 gift bag); every kind shows the title. */
    public void setTitleInfo(ProDetailBean bean, int type) {
        // bean must not be null.
        setText(bean.getTitle());
    }
}
