/*
 * Binds store activity articles to rows showing a picture, title and summary, and opens the
 * article page on a tap. With shouldLimit set, the list shows no more than LIMIT rows while the
 * data behind it keeps every article.
 */
package com.android.zalletix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.ArticleInfoModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewUtil;

/**
 * 门店活动列表：图片、标题、摘要，点击打开活动文章
 */
public class ActivityNewsAdapter extends U1CityAdapter<ArticleInfoModel> {

	/** The home page shows at most this many. */
	private static final int LIMIT = 3;

	private final Activity activity;
	/** Whether the article page is opened for a result. */
	private final boolean isResult;
	private boolean shouldLimit;
	private DisplayImageOptions options = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_special_banner);

	public ActivityNewsAdapter(Activity activity, boolean isResult) {
		super(activity);
		this.activity = activity;
		this.isResult = isResult;
	}

	/**
	 * Takes effect at the next layout pass or notifyDataSetChanged, since getCount reads the flag
	 * each time.
	 */
	public void setShouldLimit(boolean shouldLimit) {
		this.shouldLimit = shouldLimit;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// For example, with the limit on, 5 articles show 3 and 2 articles show 2. Positions past
		// the limit are never asked for, so getView reads only the first three items.
		return shouldLimit ? Math.min(count, LIMIT) : count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_activity_news, parent, false);
		}
		final ArticleInfoModel article = getItem(position);
		ImageView picIv = ViewUtil.findView(convertView, R.id.item_activity_news_iv);
		TextView titleTv = ViewUtil.findView(convertView, R.id.item_activity_news_title_tv);
		TextView summaryTv = ViewUtil.findView(convertView, R.id.item_activity_news_summary_tv);
		ImageLoader.getInstance().displayImage(article.getPicurl(), picIv, options);
		titleTv.setText(article.getTitle());
		summaryTv.setText(article.getSummary());
		// A new listener is set on every bind, so a recycled row opens its current article and not
		// the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity must be a BaseActivity here, or the cast throws when a row is
				// tapped.
				ActivityNavigator.startArticleWebView((BaseActivity) activity, article, isResult);
			}
		});
		return convertView;
	}
}
