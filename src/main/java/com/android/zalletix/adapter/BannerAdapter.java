/*
 * Pages banner pictures in a ViewPager, making a fresh ImageView for each page and loading its
 * picture by URL. Each page keeps its position as a view tag. That lets the one click handler, the
 * adapter itself, find the banner and open its link, unless the adapter is a gallery.
 */
package com.android.zalletix.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;

import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器：每页一张图，点击按图的链接类型跳转
 */
public class BannerAdapter extends PagerAdapter implements View.OnClickListener {

	/** Pictures only (a gallery): a tap opens nothing. */
	private static final int TYPE_PICTURES = 1;

	private final Activity activity;
	private List<BaseModel> banners = new ArrayList<BaseModel>();
	private int height;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	/**
	 * Left at 0 unless a constructor sets it, so by default a tap opens the banner's link.
	 */
	private int type;
	private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_shop_banner);

	public BannerAdapter(Activity activity, ArrayList<BaseModel> banners) {
		this.activity = activity;
		setList(banners);
	}

	/** Pages of the given height (px). */
	public BannerAdapter(Activity activity, int height) {
		// Starts with no banners, so the pager has no pages until setBanners is called.
		this.activity = activity;
		this.height = height;
	}

	/** Pages of the given height (px) and scale; type TYPE_PICTURES for a gallery. */
	public BannerAdapter(Activity activity, List<BaseModel> banners, int height, ImageView.ScaleType scaleType, int type) {
		this.activity = activity;
		this.height = height;
		this.scaleType = scaleType;
		this.type = type;
		setList(banners);
	}

	public void setBanners(ArrayList<BaseModel> banners) {
		setList(banners);
		notifyDataSetChanged();
	}

	private void setList(List<BaseModel> list) {
		// A null list becomes an empty one, so getCount and instantiateItem never see null.
		banners = list != null ? list : new ArrayList<BaseModel>();
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(activity);
		image.setScaleType(scaleType);
		image.setTag(R.id.tag_position, position);
		image.setOnClickListener(this);
		// A height of 0 or less fills the container. A positive height gives every page that many
		// pixels.
		container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
		ImageLoader.getInstance().displayImage(banners.get(position).getPicUrl(), image, options);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// pages are made again after setBanners
		return POSITION_NONE;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.tag_position);
		// The bound check covers a page still on screen after setBanners gave a shorter list. If
		// the host is not a BaseActivity, taps do nothing, because the navigator needs one.
		if (type != TYPE_PICTURES && position < banners.size() && activity instanceof BaseActivity) {
			ActivityNavigator.startLinkByType((BaseActivity) activity, banners.get(position));
		}
	}
}
