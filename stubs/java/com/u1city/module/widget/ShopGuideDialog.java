/* Small working replacement for the maker's shop guide QR dialog (not served). */
package com.u1city.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Shows a QR code of a text; a settings button and a long press call back the owner. */
public class ShopGuideDialog extends Dialog {

    public interface DialogShopGuide {
        void settings(ShopGuideDialog dialog);

        void longClick(ShopGuideDialog dialog);
    }

    private final ImageView qrView;
    private DialogShopGuide callback;

    public ShopGuideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        qrView = new ImageView(context);
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        root.addView(qrView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        qrView.setOnLongClickListener(new View.OnLongClickListener() {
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

    /** Draws the QR code of the text. */
    public ShopGuideDialog setQRString(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrView.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            qrView.setImageBitmap(null);
        }
        return this;
    }
}
