// Small working replacement for the maker's share tip dialog (not served).
package moncity.umengcenter.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

/** A dialog showing a message to the sharer. */
public class ShareTipDialog extends Dialog {

    private final TextView messageView;

    public ShareTipDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageView = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
