package com.android.zalletix.widget;

import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.CourseBean;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.StringHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * The share sheet at the bottom of the screen: a line of text (the caller's HTML, none when
 * empty), a grid of the platforms set by setData and a cancel button. A tap on a platform goes
 * to the listener, which closes the sheet itself.
 */
public class ShareDialog extends Dialog {

	public interface OnSharePlatformClick {
		void onPlatformClick(SHARE_MEDIA platform, CourseBean shareBean);
	}

	private BaseActivity activity;
	private ArrayList<CourseBean> platforms = new ArrayList<CourseBean>();
	private OnSharePlatformClick platformClick;
	private BaseAdapter adapter;

	/**
	 * showTip asks for the share-reward tip of the platform build (BUSINESS_ID "000"); this
	 * build has no reward text, so the sheet then shows no text line.
	 */
	public ShareDialog(BaseActivity activity, boolean showTip) {
		this(activity, showTip, null);
	}

	/** fromPlace: the text shown above the platforms. */
	public ShareDialog(BaseActivity activity, boolean showTip, String fromPlace) {
		super(activity, R.style.dialog_bottom);
		this.activity = activity;
		init(fromPlace);
	}

	/** title: the text shown above the platforms. */
	public ShareDialog(BaseActivity activity, String title) {
		super(activity, R.style.dialog_bottom);
		this.activity = activity;
		init(title);
	}

	/**
	 * Every constructor ends here, so the layout, window size and listeners are set up before
	 * setData can be called.
	 */
	private void init(String text) {
		setContentView(R.layout.dialog_share);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView textTv = (TextView) findViewById(R.id.share_dialog_text_tv);
		// A null or empty text hides the line instead of showing a blank one.
		if (StringHelper.isEmpty(text)) {
			textTv.setVisibility(View.GONE);
		} else {
			textTv.setText(Html.fromHtml(text));
		}

		GridView grid = (GridView) findViewById(R.id.share_dialog_platform_gv);
		// The adapter reads the platforms field, so the list that setData puts there is what
		// notifyDataSetChanged shows.
		adapter = new PlatformAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CourseBean bean = platforms.get(position);
				// The sheet stays open after a tap; with no listener a tap does nothing.
				if (platformClick != null) {
					platformClick.onPlatformClick(bean.getPlatform(), bean);
				}
			}
		});

		findViewById(R.id.share_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setData(ArrayList<CourseBean> platforms) {
		// null means no platforms; the given list is kept, not copied.
		this.platforms = platforms == null ? new ArrayList<CourseBean>() : platforms;
		adapter.notifyDataSetChanged();
	}

	public void setOnPlatformClickListener(OnSharePlatformClick platformClick) {
		this.platformClick = platformClick;
	}

	private class PlatformAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return platforms.size();
		}

		@Override
		public Object getItem(int position) {
			return platforms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are refilled below, so no icon or name from an earlier platform is
			// left behind.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.item_share_platform, parent, false);
			}
			CourseBean bean = platforms.get(position);
			((ImageView) convertView.findViewById(R.id.item_share_platform_iv)).setImageResource(bean.getIconRes());
			((TextView) convertView.findViewById(R.id.item_share_platform_tv)).setText(bean.getName());
			return convertView;
		}
	}
}
