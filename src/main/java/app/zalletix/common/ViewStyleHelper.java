package app.zalletix.common;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/** Backgrounds drawn in code. */
public class ViewStyleHelper {

    private static final ViewStyleHelper INSTANCE = new ViewStyleHelper();

    public static ViewStyleHelper getInstance() {
        return INSTANCE;
    }

    /** A solid background of the colour with corners of the radius (px). */
    public void setRoundBackground(View view, int radius, int colorRes) {
        GradientDrawable background = new GradientDrawable();
        // The radius is in pixels, not dp: convert first. For example, 8dp at density 3 is 24px.
        background.setCornerRadius(radius);
        background.setColor(ContextCompat.getColor(view.getContext(), colorRes));
        // A new drawable per call, so views never share one drawable's state.
        view.setBackground(background);
    }
}
