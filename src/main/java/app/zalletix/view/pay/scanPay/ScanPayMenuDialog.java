package app.zalletix.view.pay.scanPay;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;

/**
 * The pay code screen's menu: the given layout at the bottom of the screen; the owner wires its
 * rows.
 */
public class ScanPayMenuDialog extends Dialog {

    public ScanPayMenuDialog(Activity activity, int layoutResId) {
        super(activity, R.style.dialog_bottom);
        setContentView(layoutResId);
        // Pinned to the bottom at full width. Its height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The owner uses this to find the rows to wire. It returns null for an id the layout lacks.
     */
    public View getChildView(int id) {
        return findViewById(id);
    }
}
