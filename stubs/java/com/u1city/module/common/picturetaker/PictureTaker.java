/* Small working replacement for the maker's camera / gallery picture taker (not served). */
package com.u1city.module.common.picturetaker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, optionally cropped square, and
 * hands it to the listener as a Bitmap. The owner passes its activity results on.
 */
public class PictureTaker {

    public interface OnTakePictureListener {
        void onPictureTaked(Bitmap bitmap);
    }

    static final int REQUEST_CAMERA = 0x7a01;
    static final int REQUEST_ALBUM = 0x7a02;
    static final int REQUEST_CROP = 0x7a03;
    private static final int MAX_SIDE = 1024;

    private final Activity activity;
    private final String dirName;
    private boolean crop;
    private Uri cameraUri;
    private OnTakePictureListener listener;

    public PictureTaker(Activity activity, String dirName) {
        this.activity = activity;
        this.dirName = dirName;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setCropEnabled(boolean crop) {
        this.crop = crop;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    /** Opens the camera, writing into a new gallery picture under the taker's folder. */
    void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures" + dirName);
        }
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(Intent data, int requestCode) {
        handleActivityResult(data, requestCode);
    }

    /** Results of other requests, and cancelled ones, are ignored. */
    public void handleActivityResult(Intent data, int requestCode) {
        Uri uri;
        if (requestCode == REQUEST_CAMERA) {
            uri = cameraUri;
        } else if (requestCode == REQUEST_ALBUM) {
            uri = data != null ? data.getData() : null;
        } else if (requestCode == REQUEST_CROP) {
            Bitmap cropped = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (cropped != null) {
                deliver(cropped);
            } else if (data != null && data.getData() != null) {
                deliver(decode(data.getData()));
            }
            return;
        } else {
            return;
        }
        if (uri == null) {
            return;
        }
        if (crop && startCrop(uri)) {
            return;
        }
        deliver(decode(uri));
    }

    private boolean startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    private void deliver(Bitmap bitmap) {
        if (bitmap != null && listener != null) {
            listener.onPictureTaked(bitmap);
        }
    }

    /** The picture at uri, scaled down by powers of two to at most MAX_SIDE; null if unreadable. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
