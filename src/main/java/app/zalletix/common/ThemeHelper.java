package app.zalletix.common;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The app's theme colour on views drawn in code.
 */
public class ThemeHelper {

    /**
     * The instance holds no state. The colour is looked up per call through the view's context.
     */
    private static final ThemeHelper instance = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return instance;
    }

    /** A keyword tag: theme-coloured text on the tag background. */
    public void applyTagStyle(TextView view) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_color));
        // Replaces any background the view had, including one set in XML.
        view.setBackgroundResource(R.drawable.bg_takeaway_tag);
    }
}
