/* Small working replacement for the maker's camera-or-gallery dialog (not served). */
package com.u1city.module.common.picturetaker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** Offers the camera or the gallery to its PictureTaker. */
public class PictureTakeDialog extends Dialog {

    public PictureTakeDialog(Activity activity, final PictureTaker taker) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(activity, "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                taker.takePhoto();
            }
        }));
        root.addView(button(activity, "从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                taker.pickPhoto();
            }
        }));
        root.addView(button(activity, activity.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Button button(Activity activity, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
