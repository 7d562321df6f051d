/*
 * Lists stores in a discovery section: each row shows a round logo, the shop name, either distance
 * or city, and up to three product pictures in a nested grid whose cells are squared to a third of
 * the usable screen width. Outside detail mode only the first three stores appear. A tap looks the
 * store up again by the position saved in the row's tag, records an analytics event and opens the
 * store page.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.CollectStoreModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.DensityUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyGridView;
import com.u1city.module.widget.RoundedImageViewExcircle;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首发店铺
 * 
 *
 */
public class CollectStoreAdapter extends U1CityAdapter<CollectStoreModel> {
	
	/**
	 * One placeholder option set is shared by the logo and every grid picture.
	 */
	private DisplayImageOptions goodsOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
	/**3个一排 的 图片大小*/
	private int imageWidth;
	private Context context;
    /**
     * These flags are read on every bind (distance or city, dividers, whole list or three rows),
     * so a change takes effect when rows are next drawn.
     */
    private boolean hasLocation = true;
    private boolean hasDivider = false;
    private boolean isDetailList = false;
	
	public CollectStoreAdapter(Context context) {
		super(context);
		this.context = context;
		initImageParams();
	}

    public void setIsDetailList(boolean isDetailList){
        this.isDetailList = isDetailList;
    }

    public void setHasDivider(boolean hasDivider){
        this.hasDivider = hasDivider;
    }

    public void setHasLocation(boolean hasLocation){
        this.hasLocation = hasLocation;
    }

    @Override
    public int getCount() {
        if(isDetailList){
            return super.getCount();
        }
        int count = super.getCount();
        // Unless isDetailList is set, five stores display as 3 rows and two as 2.
        return count <= 3 ? count : 3;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_found_head_add_shop, null);
		}
		CollectStoreModel storeModel = getItem(position);
        // The position is kept on the view so the single shared listener can tell which store was
        // tapped.
        view.setTag(R.id.tag_position, position);
        view.setOnClickListener(onClickListener);
		Logger.e(CollectStoreAdapter.class.getName(), "" + storeModel.getTmallShopName());

		RoundedImageViewExcircle iv = ViewUtil.findView(view, R.id.riv_add_shop_pic);
		ImageLoader.getInstance().displayImage(storeModel.getTmallShopLogo(), iv, goodsOptions);
		StringHelper.setText(((TextView) ViewUtil.findView(view, R.id.tv_add_shop_name)), storeModel.getTmallShopName());
        TextView cityText = ViewUtil.findView(view, R.id.tv_add_shop_distance);
        if(hasLocation){
            cityText.setText(StringHelper.formatDistance(storeModel.getDistance()));
        }else{
            StringHelper.setText(cityText, storeModel.getCity());
        }


		ExactlyGridView gridView = ViewUtil.findView(view, R.id.gv_add_shop_goods);
        final List<String> picUrlList = ListUtil.copyList(storeModel.getPicUrlList());
        // The grid is made non-clickable and disabled so its cells do not respond to taps
        // themselves.
        gridView.setClickable(false);
        gridView.setPressed(false);
        gridView.setEnabled(false);
        // A recycled row already holds a grid adapter, which just receives the new pictures; only
        // a newly inflated row gets a new adapter.
        if (gridView.getAdapter() != null) {
            ((AddShopItemGridViewAdapter)gridView.getAdapter()).setModels(picUrlList);
        } else {
            gridView.setAdapter(new AddShopItemGridViewAdapter(getContext(), picUrlList));
        }
        View borderView = ViewUtil.findView(view, R.id.add_shop_border_view);
        // With dividers on, every counted row but the last shows one: of three rows, the first two
        // do.
        if(hasDivider && position < getCount()-1) {
            borderView.setVisibility(View.VISIBLE);
        }
        else
            borderView.setVisibility(View.GONE);
		return view;
	}

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_position);
            CollectStoreModel collectStoreModel = getItem(position);
			if(collectStoreModel != null){
				String tmallShopId = collectStoreModel.getTmallShopId();
				// Rows without a shop id do nothing on tap; the id is converted to an int for
				// navigation, and the context must be a BaseActivity for the cast to succeed.
				if(!StringHelper.isEmpty(tmallShopId)){
					MobclickAgent.onEvent(context,"discoverMainStoreEvent");
					ActivityNavigator.startStoreWebView((BaseActivity)getContext(), ConvertUtil.toInt(tmallShopId),collectStoreModel.getTmallShopName(),true,collectStoreModel.getStoreId());
				}
            }
        }
    };

	/**
	 * 店铺商品图片的GridView adapter，最多3张
	 * 
	 */
	private class AddShopItemGridViewAdapter extends U1CityAdapter<String> {

		public AddShopItemGridViewAdapter(Context context, List<String> models) {
			super(context, models);
		}

        @Override
        public int getCount() {
            int count = super.getCount();
            // Even when a store has more pictures, at most three cells are shown.
            return count <= 3 ? count : 3;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.item_found_add_shop_gridview, null);
			}

			ImageView imageView = ViewUtil.findView(view, R.id.iv_goods_pic);
			view.setFocusable(false);
			/**固定图片宽高*/
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			// Each cell is set square at imageWidth on every bind.
			lp.width = imageWidth;
			lp.height = imageWidth;

			String picUrl = getItem(position);

			ImageLoader.getInstance().displayImage(picUrl, imageView, goodsOptions);
			return view;
		}
	}
	
	/**
	 * 首发店铺，3个一排 的 图片大小
	 * 屏幕宽度减去42dip后三等分
	 */
	private void initImageParams() {
		// For example, a 1080-pixel-wide screen at density 3, where 42dip is 126 pixels, gives
		// (1080 - 126) / 3 = 318 pixels per picture.
		imageWidth = (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 42)) / 3;
	}

}
