// Small working replacement for the maker's QR / bar code image builder, over zxing (not served).
package com.u1city.androidframe.Component.code;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class CodeImageBuilder {

    private int width;
    private int height;

    /** Size in pixels of the images drawn next. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Draws the text as a QR code into the view. */
    public void createQrCode(String content, ImageView imageView) {
        imageView.setImageBitmap(encode(content, BarcodeFormat.QR_CODE));
    }

    /** Draws the text as a Code 128 bar code into the view. */
    public void createBarCode(String content, ImageView imageView) {
        imageView.setImageBitmap(encode(content, BarcodeFormat.CODE_128));
    }

    // Null (an empty view) when there is nothing to encode or the text does not fit the format.
    private Bitmap encode(String content, BarcodeFormat format) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
