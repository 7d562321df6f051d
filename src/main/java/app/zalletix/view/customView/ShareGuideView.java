/*
 * Shows a hint image in a focusable popup just below an anchor view; tapping the image or calling
 * dismiss closes it.
 */
package app.zalletix.view.customView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.zalletix.R;

/** The hint under the share icon that sharing earns points; a tap closes it. */
public class ShareGuideView {

    private PopupWindow popup;

    public void showAt(View anchor) {
        ImageView hint = new ImageView(anchor.getContext());
        hint.setImageResource(R.drawable.ic_share_guide);
        // Each showAt makes a new popup and keeps only that one, so dismiss acts on the latest.
        popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
