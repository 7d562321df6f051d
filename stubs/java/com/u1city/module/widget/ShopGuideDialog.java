/* Small working replacement for the maker's shop guide photo dialog (not served). */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows the picture at an address; a settings button and a long press call back the owner. */
public class ShopGuideDialog extends Dialog {

    public interface DialogShopGuide {
        void settings(ShopGuideDialog dialog);

        void longClick(ShopGuideDialog dialog);
    }

    private final ImageView photoView;
    private DialogShopGuide callback;

    public ShopGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        photoView = new ImageView(context);
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        root.addView(photoView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.longClick(ShopGuideDialog.this);
                }
                return true;
            }
        });
        ImageButton settings = new ImageButton(context);
        settings.setImageResource(android.R.drawable.ic_menu_more);
        settings.setBackgroundColor(Color.TRANSPARENT);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.settings(ShopGuideDialog.this);
                }
            }
        });
        root.addView(settings, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    public ShopGuideDialog setShopGuideDialog(DialogShopGuide callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the picture at the address. */
    public ShopGuideDialog setQRString(String url) {
        ImageLoader.getInstance().displayImage(url, photoView);
        return this;
    }
}
