/*
 * Builds ViewPager pages for banner-style new arrival entries, each with a banner image and, only
 * for advertisement type 2 with a non-empty title other than "0", price and summary text. A page
 * is inflated once per position and kept in the layouts cache, so instantiateItem reuses cached
 * pages and destroyItem only detaches them from the container. setNewArrivalModels empties that
 * cache, and getItemPosition then reports old pages as POSITION_NONE so the pager rebuilds them.
 * Tapping a banner converts its model into a BaseModel and hands it to
 * ActivityNavigator.startLinkByType.
 */
package com.android.zalletix.adapter;

import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.NewArrivalModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.model.BaseModel;
import com.u1city.module.util.StringHelper;

import java.text.DecimalFormat;
import java.util.List;

public class NewsArrivalPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final BaseActivity activity;
    private final LayoutInflater inflater;

    /**
     * Pages keyed by position; they stay here after destroyItem detaches them and are dropped only
     * by setNewArrivalModels.
     */
    private final SparseArray<View> layouts = new SparseArray<View>();

    /**
     * May be null, in which case getCount returns 0 and no page is built.
     */
    private List<NewArrivalModel> newArrivalModels;
    private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_special_banner);

    private DecimalFormat df = new DecimalFormat("0.00");

    public NewsArrivalPagerAdapter(BaseActivity activity, List<NewArrivalModel> newArrivalModels) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        this.newArrivalModels = newArrivalModels;
    }

    /**
     * Starts with no pages until setNewArrivalModels supplies a list.
     */
    public NewsArrivalPagerAdapter(BaseActivity activity) {
        this(activity, null);
    }

    public List<NewArrivalModel> getNewArrivalModels() {
        return newArrivalModels;
    }

    public void setNewArrivalModels(List<NewArrivalModel> newArrivalModels) {
        this.newArrivalModels = newArrivalModels;

        // The cache is cleared before notifying so getItemPosition no longer finds the old pages.
        layouts.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A cached page is returned as-is; model data is bound only when the page is first
        // inflated.
        View layout = layouts.get(position);

        if (null == layout) {
            layout = inflater.inflate(R.layout.item_newproduct_pager, null);

            TextView priceTV = (TextView) layout.findViewById(R.id.tv_money_newproduct);
            TextView originalPriceTV = (TextView) layout.findViewById(R.id.tv_old_money_newproduct);
            ImageView newProductIV = (ImageView) layout.findViewById(R.id.img_pic_newproduct);
            TextView sumaryTV = (TextView) layout.findViewById(R.id.tv_sumary_newproduct);
            ImageView preSaleIV = (ImageView) layout.findViewById(R.id.item_newproduct_pager_undernet_store_iv);

            NewArrivalModel newArrivalModel = newArrivalModels.get(position);

            double memberPrice = newArrivalModel.getMemberPrice();
            double price = newArrivalModel.getPrice();
            String title = newArrivalModel.getTitle();

            // The price block is shown only for advertisement type 2 with a non-empty title; a
            // title of "0" hides every text and the pre-sale badge, as do all other types.
            if (newArrivalModel.getAdvertisementType() == 2 && !StringHelper.isEmpty(title)) {
                if ("0".equals(title)) {
                    originalPriceTV.setVisibility(View.GONE);
                    sumaryTV.setVisibility(View.GONE);
                    priceTV.setVisibility(View.GONE);
                    preSaleIV.setVisibility(View.GONE);
                } else {
                    originalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // e.g. member price 59 and price 79 shows "￥59.00" with "￥79.00" struck
                    // through; a member price of 0 shows the plain price alone.
                    if ( memberPrice > 0 ) {
                        sumaryTV.setVisibility(View.VISIBLE);
                        priceTV.setText("￥"+df.format(memberPrice));
                        if ( memberPrice < price ) {
                            originalPriceTV.setText("￥"+df.format(price));
                            originalPriceTV.setVisibility(View.VISIBLE);
                        } else {
                            originalPriceTV.setVisibility(View.GONE);
                        }
                    } else {
                        priceTV.setText("￥"+ df.format(price));
                        priceTV.setVisibility(View.VISIBLE);
                        originalPriceTV.setVisibility(View.GONE);
                    }
                    StringHelper.setText(sumaryTV, title);
                    // The pre-sale badge appears only when isPreSale is 1.
                    if(newArrivalModel.getIsPreSale() == 1) {
                        preSaleIV.setVisibility(View.VISIBLE);
                    } else {
                        preSaleIV.setVisibility(View.GONE);
                    }
                }
            } else {
                originalPriceTV.setVisibility(View.GONE);
                sumaryTV.setVisibility(View.GONE);
                priceTV.setVisibility(View.GONE);
                preSaleIV.setVisibility(View.GONE);
            }

            // Requests the banner resized to 600.
            String bannerUrl = StringHelper.resizeImageUrl(newArrivalModel.getBannerUrl(), 600);
            ImageLoader.getInstance().displayImage(bannerUrl, newProductIV, imageOptions);
            // The model rides on the image as its tag so onClick can rebuild the link without a
            // position lookup.
            newProductIV.setTag(newArrivalModel);
            newProductIV.setOnClickListener(this);

            layouts.put(position, layout);
        }

        // Adding only when the page is not already a child keeps a reused page from being added to
        // the container twice.
        if ( -1 == container.indexOfChild(layouts.get(position)) ) {
            container.addView(layouts.get(position));
        }

        return layouts.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // With no cached page, the page object handed in by the pager is removed instead.
        if ( layouts.size() <= position || null == layouts.get(position) ) {
            container.removeView((View) object);
        } else {
            // The cached page is detached but kept for the next instantiateItem at this position.
            container.removeView(layouts.get(position));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages no longer in the cache were built from a replaced list and must be rebuilt.
        return layouts.indexOfValue((View) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    @Override
    public int getCount() {
        return null == newArrivalModels ? 0 : newArrivalModels.size();
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the banner image are handled.
        if (v.getId() == R.id.img_pic_newproduct) {
            NewArrivalModel newArrivalModel = (NewArrivalModel) v.getTag();

            if (newArrivalModel != null) {
                BaseModel bannerModel = new BaseModel();
                bannerModel.setTitle(newArrivalModel.getTitle());
                bannerModel.setPicUrl(newArrivalModel.getBannerUrl());
                // The item type is carried in the id field and the advertisement type in the type
                // field.
                bannerModel.setId(newArrivalModel.getItemType());
                bannerModel.setType(newArrivalModel.getAdvertisementType());

                // Type 3 passes linkId as a URL string; types 1, 2 and 5 parse it with
                // Integer.parseInt, so it must be a decimal integer there; other types carry no
                // link.
                if (newArrivalModel.getAdvertisementType() == 3) {
                    bannerModel.setUrl(newArrivalModel.getLinkId());
                } else if ( newArrivalModel.getAdvertisementType() == 1
                        ||  newArrivalModel.getAdvertisementType() == 2
                        ||  newArrivalModel.getAdvertisementType() == 5 ) {
                    bannerModel.setLinkId(Integer.parseInt(newArrivalModel.getLinkId()));
                }

                ActivityNavigator.startLinkByType(this.activity, bannerModel);
            }
        }
    }
}
