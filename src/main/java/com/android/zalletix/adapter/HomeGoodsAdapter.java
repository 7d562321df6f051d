/*
 * Binds GoodsModel rows for the home screen into cards with image, title, pre-sale label, price,
 * discount label and like count. getView inflates a fresh card on each call, fills it from datas
 * and tags the card and its like label with the row position for the two shared listeners. A like
 * tap posts the flipped state through EasySupportApi. Only on success does it flip the model's
 * like flag and count, redraw and broadcast ACTION_REFRESH_FAVOR_NUM. The discount label is either
 * computed by getDiscount from the price and member price or taken from the model, then styled by
 * formatView.
 */
package com.android.zalletix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页商品适配器
 */

public class HomeGoodsAdapter extends U1CityAdapter<GoodsModel> {

    private DisplayImageOptions displayImageOptions;
    private Context context;
    private static final String TAG = HomeGoodsAdapter.class.getName();

    public HomeGoodsAdapter(Context context) {
        super(context);
        this.context = context;
        // Images are shown with ImageScaleType.NONE, so the loader does not scale the decoded
        // bitmap, and list_loading_goods2 is the placeholder.
        displayImageOptions = DisplayOptionsFactory.createDisplayOptionsWithScale(R.drawable.list_loading_goods2,
                ImageScaleType.NONE);
    }

    public HomeGoodsAdapter(Context context, List<GoodsModel> list) {
        super(context, list);
        this.context = context;
        displayImageOptions = DisplayOptionsFactory.createDisplayOptionsWithScale(R.drawable.list_loading_goods2,
                ImageScaleType.NONE);
    }

    @Override
    public int getCount() {

        // Both branches return the base count, so the result matches the inherited count,
        // including 0 for an empty list.
        if (super.getCount() == 0)
            return super.getCount();
        else
            return super.getCount();

    }

    /**
     * Formats prices to two decimals, for example 45.5 as 45.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new card is inflated every time, so no view state carries
        // over from another row.
        convertView = inflater.inflate(R.layout.item_home_goods, null);
        ImageView iv = ViewUtil.findView(convertView, R.id.item_home_goods_iv);
        TextView titleTV = ViewUtil.findView(convertView, R.id.item_home_goods_title_tv);
        TextView priceTV = ViewUtil.findView(convertView, R.id.item_home_goods_price_tv);
        TextView oldPriceTV = ViewUtil.findView(convertView, R.id.item_home_goods_old_price_tv);
        TextView likeTV = ViewUtil.findView(convertView, R.id.item_home_goods_like_tv);
        ImageView undernetStoreIv = ViewUtil.findView(convertView, R.id.item_home_goods_undernet_store_iv);
        LinearLayout ll = ViewUtil.findView(convertView, R.id.item_home_goods_ll);
        TextView tv_discount = ViewUtil.findView(convertView, R.id.item_home_goods_discount_tv);
        TextView tv_yushou = ViewUtil.findView(convertView, R.id.item_home_goods_yushou_tv);

        GoodsModel model = datas.get(position);
        if (model != null) {
            // 加载商品图片
            String url = StringHelper.getSizedImageUrl(model.getPicUrl(), 400);

            ImageLoader.getInstance().displayImage(url, iv, displayImageOptions);

            // 标题显示预售标识符
            if (model.getIsPreSale() == 0) {
                StringHelper.setTextValue(titleTV, model.getTitle());
                tv_yushou.setVisibility(View.GONE);
            } else {
                tv_yushou.setVisibility(View.VISIBLE);
                // The leading blank characters push the title text to the right while the pre-sale
                // label is visible.
                StringHelper.setTextValue(titleTV, "　　  " + model.getTitle());
            }

            double memberPrice = model.getMemberPrice();

            oldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // A member price above 0 becomes the main price; otherwise the regular price is shown.
            if (memberPrice > 0) {
                priceTV.setText("￥" + df.format(memberPrice));
                oldPriceTV.setText("￥" + df.format(model.getPrice()));
                if (memberPrice < model.getPrice()) {
                    oldPriceTV.setVisibility(View.VISIBLE);
                } else {
                    oldPriceTV.setVisibility(View.GONE);
                }
            } else {
                priceTV.setText("￥" + df.format(model.getPrice()));
                oldPriceTV.setText("");
            }
            //屏蔽原价
            oldPriceTV.setVisibility(View.GONE);
            //判断折扣是否显示
            //如果商品是活动商品   折扣设置为  "活动折扣"
            if (model.getPrice() == memberPrice || (memberPrice <= 0 && StringHelper.isEmpty(model.getDiscount()))) {
                // Equal prices mean no reduction. With no member price and no discount text, there
                // is nothing to show either.
                tv_discount.setVisibility(View.GONE);
            } else if (StringHelper.isEmpty(model.getDiscount())) {
                // This branch is reached only with a member price above 0 that differs from the
                // price. For example, price 100 and member price 75 give 7.5折.
                tv_discount.setVisibility(View.VISIBLE);
                //根据价格自动计算折扣
                formatView(getDiscount(model.getPrice(), memberPrice), tv_discount);
            } else {
                //显示活动折扣
                formatView(model.getDiscount().toString().trim() + "折", tv_discount);
            }

            // The like count and icon reflect the model's current hasLike, which the like listener
            // changes after a successful request.
            likeTV.setText(model.getLikeNum() + "");
            if (model.getHasLike() == 1) {
                likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection_press, 0, 0, 0);
            } else {
                likeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);
            }
            // Both views carry the row position so the shared listeners can find the model in
            // datas.
            ll.setOnClickListener(onClickListener);
            ll.setTag(R.id.tag_position, position);
            likeTV.setOnClickListener(likeOnClickListener);
            likeTV.setTag(R.id.tag_position, position);

        }

        return convertView;
    }

    /**
     * Sends the flipped like state of the tapped row to the server.
     */
    private View.OnClickListener likeOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int position = (Integer) v.getTag(R.id.tag_position);

            final GoodsModel goods = datas.get(position);
            if (goods != null && !StringHelper.isEmpty(goods.getLocalItemId())) {

                final int status; // 点赞时:0表示取消点赞；1表示点赞
                // Any hasLike other than 0 counts as liked and is sent as status 0.
                if (goods.getHasLike() == 0) {
                    status = 1;
                } else {
                    status = 0;
                }
                Logger.error(TAG, "hasLike:" + goods.getHasLike() + " -- status:" + status);
                int itemType = goods.getItemType();
                // Item types of zero or below pass through unchanged, and positive types are sent
                // as 1, so itemType 2 becomes 1.
                int type = (itemType <= 0 ? itemType : 1);
                // Customer and guide store ids come from CustomerSession, which must hold a
                // customer when the tap happens.
                EasySupportApi.getInstance().submitNewCustomerFavor(type, CustomerSession.customer.getCustomerId() + "",
                        goods.getLocalItemId(),

                        status, ConvertUtil.toInt(CustomerSession.customer.getGuideModel().getStoreId()), new FragmentJsonListener(
                                (BaseActivity) getContext()) {

                            @Override
                            public void onSuccess(JSONObject json) {

                                Logger.error(TAG, json + "");

                                ApiResponse response = new ApiResponse(json);
                                if (response.isSuccess()) {

                                    // The flip reads hasLike at reply time rather than the status
                                    // that was sent, toggling the flag and moving the count by
                                    // one.
                                    if (goods.getHasLike() == 1) {
                                        goods.setHasLike(0);
                                        goods.setLikeNum(goods.getLikeNum() - 1);
                                    } else {
                                        goods.setHasLike(1);
                                        goods.setLikeNum(goods.getLikeNum() + 1);

                                    }

                                    notifyDataSetChanged();

                                    // 通知收藏数量更新
                                    Intent intent = new Intent();
                                    intent.setAction("ACTION_REFRESH_FAVOR_NUM");
                                    // Uses the context field set by both constructors to send the
                                    // refresh broadcast.
                                    context.sendBroadcast(intent);

                                }

                            }

                            @Override
                            public void onFailure(VolleyError error) {
                                // Failures are only logged, leaving the model and the screen
                                // unchanged.
                                Logger.error(TAG, error.getMessage() + "");
                            }
                        });

            }

        }
    };

    /**
     * Every card opens the detail screen for the default store, whatever the model's store id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int position = (Integer) v.getTag(R.id.tag_position);
            GoodsModel model = datas.get(position);
            // Rows with no local item id do nothing on tap.
            if (model != null && !StringHelper.isEmpty(model.getLocalItemId())) {

                ActivityNavigator.startProDetailDefaultStore((BaseActivity) getContext(), ConvertUtil.toInt(model.getLocalItemId()), model.getItemType());

            }

        }

    };

    /**
     * 获取折扣
     *
     * @param price         原价
     * @param promotionPrice 会员价
     */
    private String getDiscount(double price, double promotionPrice) {
        // Uses one decimal place, so a discount reads as 8.8 rather than 8.80.
        DecimalFormat df = new DecimalFormat("0.0");
        // Gives the ratio of member price to price on a 0 to 10 scale. For example, price 120 and
        // member price 90 give 7.5.
        double d = (promotionPrice / price) * 10;
        String zhekou = df.format(d) + "折";

        return zhekou;
    }

    /**
     * 为折扣字体调整样式
     *
     * @param data   文字：**折
     * @param textview textview
     */
    private void formatView(String data, TextView textview) {
        // data must not be empty, because the span starts at data.length() - 1. Every caller
        // appends 折, so it always has at least one character.
        SpannableString spanStr = new SpannableString(data);

        // Resizes only the last character. In "7.5折" that is the 折 character.
        spanStr.setSpan(new AbsoluteSizeSpan(16), data.length() - 1, data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The one-argument AbsoluteSizeSpan set above sizes that character at 16 pixels, not in
        // density-independent units.
        textview.setText(spanStr);
    }

}
