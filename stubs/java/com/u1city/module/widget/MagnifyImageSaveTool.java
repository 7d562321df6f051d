/* Small working replacement for the maker's full-screen image viewer (not served). */
package com.u1city.module.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.u1city.module.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** Pages through pictures full screen; a long press offers to save the picture to the gallery. */
public class MagnifyImageSaveTool {

    private Context context;
    private List<BaseModel> pictures = new ArrayList<BaseModel>();
    private int position;

    public void setDatas(Context context, List<BaseModel> pictures, int position) {
        this.context = context;
        this.pictures = pictures;
        this.position = Math.max(0, position);
    }

    /** Opens the viewer on the chosen picture (the tapped view is where it came from). */
    public void setShowDown(View from) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                final String url = pictures.get(page).getPicUrl();
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(url, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setSaveDialog(context, url);
                        return true;
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.min(position, Math.max(0, pictures.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }

    /** Asks whether to save the picture at url to the gallery. */
    public void setSaveDialog(final Context context, final String url) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(context, url);
                    }
                })
                .show();
    }

    private static void save(final Context context, String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        String.valueOf(System.currentTimeMillis()), null);
                Toast.makeText(context, saved != null ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
