/*
 * Serves each banner page as a new ImageView, sized by the constructor's width and height and
 * filled by ImageLoader from the item's picture URL. Items live in the adapter's own list, filled
 * once by the first constructor or replaced through setItems. Only the second constructor makes
 * pages clickable, sending a tap to PageNavigator.openBanner.
 */
package app.zalletix.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.navigation.PageNavigator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** Pictures of a banner pager, one ImageView a page. */
public class BannerPagerAdapter extends PagerAdapter {

    protected final Context context;
    /**
     * Copied from the caller's list, so later changes to that list reach the pager only through
     * setItems.
     */
    protected final List<BaseModel> items = new ArrayList<>();
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final DisplayImageOptions options;
    /** Set for a banner of links (the pager form): a tap opens the page's link. */
    private boolean linked;

    /** Pages as wide as width, heightRatio times as high, showing placeholderRes until loaded. */
    public BannerPagerAdapter(Context context, List<BaseModel> items, int width, ImageView.ScaleType scaleType, int heightRatio, int placeholderRes) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.width = width;
        // For example, width 720 with heightRatio 1 gives pages of 720 by 720 pixels.
        this.height = width * heightRatio;
        this.scaleType = scaleType;
        options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes).showImageOnFail(placeholderRes).build();
    }

    /** Pages filling the pager's width at the given height; items come by setItems. */
    public BannerPagerAdapter(Context context, int height, ViewGroup pager) {
        this.context = context;
        // MATCH_PARENT, so every page takes the pager's full width.
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.height = height;
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        options = new DisplayImageOptions.Builder().build();
        linked = true;
    }

    public void setItems(List<BaseModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
        // so setItems shows the new pictures rather than keeping the old pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        container.addView(image, new ViewGroup.LayoutParams(width, height));
        ImageLoader.getInstance().displayImage(items.get(position).getPicUrl(), image, options);
        if (linked) {
            // The item is captured when the page is built, and pages rebuilt after setItems pick
            // up the new item.
            final BaseModel item = items.get(position);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openBanner(context, item);
                }
            });
        }
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes whatever view instantiateItem returned, which in a subclass may be a container
        // rather than an ImageView.
        container.removeView((View) object);
    }
}
