/*
 * Shows the labels joined by two spaces, so ["a","b"] gives "a  b".
 */
package app.zalletix.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/** The item's labels in a line; hidden when it has none. */
public class ProDetailLabelInfoUI extends TextView {

    public ProDetailLabelInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProLabelInfo(List<String> labels) {
        setVisibility(labels == null || labels.isEmpty() ? View.GONE : View.VISIBLE);
        // For a null list the view is only hidden, and its old text stays.
        if (labels != null) {
            setText(android.text.TextUtils.join("  ", labels));
        }
    }
}
