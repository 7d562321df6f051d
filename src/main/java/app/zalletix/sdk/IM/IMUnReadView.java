package app.zalletix.sdk.IM;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The unread badge of the chat with the guide: the count, hidden at 0 (a dot only when asked). */
public class IMUnReadView extends TextView {

    public IMUnReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Unread messages of the RongCloud chat. */
    public void setUnreadNum(int count, boolean dotOnly) {
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        setText(dotOnly ? "" : count > 99 ? "99+" : String.valueOf(count));
    }

    /** Unread messages of the Udesk service chat. */
    public void setUdeskUnreadNum(int count, boolean dotOnly) {
        setUnreadNum(count, dotOnly);
    }
}
