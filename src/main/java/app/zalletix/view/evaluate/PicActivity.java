/*
 * Lists every .jpg, .jpeg and .png under the public DCIM and Pictures folders, subfolders
 * included, in a grid sorted by last-modified time. Tapping a picture toggles it in the chosen
 * list up to MAX_PICS, then redraws the check marks and the 完成 counter. chosen starts as a copy of
 * PhotoStore.selectedPaths and goes back there, with RESULT_OK, only when 完成 is tapped; leaving
 * any other way keeps the earlier selection.
 */
package app.zalletix.view.evaluate;

import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.utils.PhotoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a review's photos from the pictures the device holds (its camera and pictures folders),
 * newest first. 完成 keeps the choice in PhotoStore.selectedPaths.
 */
public class PicActivity extends BaseActivity {

    /** As many as the review screen shows. */
    private static final int MAX_PICS = EvaluateDetailActivity.MAX_PIC_COUNT - 2;

    private TextView mDoneTv;

    private final List<File> pictures = new ArrayList<>();
    /**
     * A copy, so taps change nothing outside this screen until 完成 is pressed; paths can stay here
     * even when their file is not in the grid.
     */
    private final List<String> chosen = new ArrayList<>(PhotoStore.selectedPaths);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getToolbarHelper().setup(toolbar, true);
        setToolbarTitle(toolbar, "选择图片");
        mDoneTv = (TextView) findViewById(R.id.tv_pic_done);
        mDoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the store ends up holding exactly the chosen paths, in the
                // order they were picked.
                PhotoStore.selectedPaths.clear();
                PhotoStore.selectedPaths.addAll(chosen);
                setResult(RESULT_OK);
                closePage();
            }
        });
        // Both folders are scanned before the sort, so the order is newest first across them.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Descending by time: a file modified later sorts before an older one.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final PicAdapter adapter = new PicAdapter();
        GridView grid = (GridView) findViewById(R.id.gv_pics);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position).getAbsolutePath();
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() >= MAX_PICS) {
                    showToast("最多只能选择" + MAX_PICS + "张图片");
                    return;
                } else {
                    chosen.add(path);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        // Shows the starting count, e.g. 完成(2/MAX_PICS) when two paths were already in PhotoStore.
        showCount();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that is missing or unreadable; the files != null test
        // turns that into an empty scan.
        for (int i = 0; files != null && i < files.length; i++) {
            // Lower-cased so IMG.JPG matches as well as img.jpg.
            String name = files[i].getName().toLowerCase();
            if (files[i].isDirectory()) {
                collect(files[i]);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(files[i]);
            }
        }
    }

    private void showCount() {
        mDoneTv.setText("完成(" + chosen.size() + "/" + MAX_PICS + ")");
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the grid offers one.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_pic, parent, false);
            File picture = pictures.get(position);
            ImageLoader.getInstance().displayImage("file://" + picture.getAbsolutePath(), (ImageView) view.findViewById(R.id.iv_pic));
            view.findViewById(R.id.iv_pic_check).setVisibility(
                    chosen.contains(picture.getAbsolutePath()) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
