package app.zalletix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The photos chosen for a review: their files, and the pictures decoded from them. */
public class PhotoStore {

    /** Longest side of a decoded photo, in pixels. */
    private static final int MAX_SIDE = 1000;

    /**
     * Static lists live as long as the process and are shared by every user of the class.
     */
    public static List<String> selectedPaths = new ArrayList<>();
    public static List<Bitmap> bitmaps = new ArrayList<>();
    public static List<Bitmap> cachedBitmaps = new ArrayList<>();

    /** The picture in the file, scaled down by powers of two to at most MAX_SIDE. */
    public static Bitmap decodeBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; no pixels are decoded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the longer side fits: 4000 px gives sample 4 (1000 px), and 3000 px also
        // gives 4 (750 px). An unreadable file leaves sample 1 and fails on the second decode.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }
}
