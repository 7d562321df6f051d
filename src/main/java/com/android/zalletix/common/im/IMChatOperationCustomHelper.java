package com.android.zalletix.common.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;
import app.zalletix.activity.BasicMapActivity;
import app.zalletix.activity.VouchersActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.android.zalletix.common.OnceLocation;
import com.android.zalletix.model.ArticleInfoModel;
import com.android.zalletix.model.IMMessageModel;
import com.android.zalletix.util.ActivityDisplayUtil;
import com.android.zalletix.util.ActivityNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.Logger;
import com.u1city.module.util.StringHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IMChatOperationCustomHelper extends IMChattingPageOperateion {

    private static final String TAG = IMChatOperationCustomHelper.class.getSimpleName();
    private DecimalFormat df = new DecimalFormat("0.00");
    private static final int MODEL_TYPE_COUPON = 0;
    private static final int MODEL_TYPE_VOUCHER = 1;
    private static final int MODEL_TYPE_ARTICLE = 2;
    private static final int MODEL_TYPE_GOODS = 3;
    private static final int MODEL_TYPE_TEXT = 4;
    private static int ITEM_ID_1 = 1;

    private double lat;
    private double lng;
    private String address;
    private OnceLocation onceLocation;

    public IMChatOperationCustomHelper(Pointcut pointcut) {
        super(pointcut);
        onceLocation = new OnceLocation();
        onceLocation.setOnLocationListener(new OnceLocation.OnLocationListener2() {
            @Override
            public void onLocation(double aLat, double aLng, String aAddress,String aCityStr) {
                lat = aLat;
                lng = aLng;
                address = aAddress;
            }
        });
        onceLocation.start(App.getContext());
    }


    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage ywMessage, String url, YWConversation ywConversation) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.getActivity().startActivity(intent);
        return true;
    }

    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation ywConversation) {
        List<ReplyBarItem> list = new ArrayList<ReplyBarItem>();
        ReplyBarItem item = new ReplyBarItem();
        item.setItemId(ITEM_ID_1);
        item.setItemImageRes(R.drawable.ic_im_address);
        item.setItemLabel("地址");
        list.add(item);
        return list;
    }

    @Override
    public int getFastReplyResId(YWConversation ywConversation) {
        return 0;
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation ywConversation) {
        return false;
    }

    @Override
    public int getRecordResId(YWConversation ywConversation) {
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation ywConversation) {
        return false;
    }

    @Override
    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem replyBarItem, final YWConversation ywConversation) {
        if (replyBarItem.getItemId() == ITEM_ID_1) {
            // 重新定位，稍后发送当前位置
            onceLocation.start(App.getContext());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendGeoMessage(ywConversation, lat, lng, address);
                }
            }, 200);

        }
    }

    /**
     * 发送经纬度信息
     *
     * @param lat
     * @param lng
     * @param address
     */
    public static void sendGeoMessage(YWConversation ywConversation, double lat, double lng, String address) {
        if (lat != 0 || lng != 0 || !StringHelper.isEmpty(address)) {
            ywConversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(lat, lng, address), 120, null);
        }
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage ywMessage, String url, YWConversation ywConversation) {
        return null;
    }

    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage ywMessage, String url, YWConversation ywConversation) {
        return null;
    }

    @Override
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage ywMessage, YWConversation ywConversation) {
        return null;
    }

    /**
     * 地理位置消息的气泡
     */
    @Override
    public View getCustomGeoMessageView(Fragment fragment, YWMessage ywMessage) {
        String address = ((YWGeoMessageBody) ywMessage.getMessageBody()).getAddress();
        YWLog.i("test", address);
        LinearLayout linearLayout = (LinearLayout) View.inflate(App.getContext(), R.layout.im_geo_message_layout, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.content);
        textView.setText(address);
        return linearLayout;
    }

    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage ywMessage) {
        ViewGroup view = null;
        IMMessageModel messageDto = ImManager.getInstance().parseMessage(ywMessage);
        if (messageDto.getType() == MODEL_TYPE_COUPON) {
            view = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
            view.findViewById(R.id.iv_coupon).setBackgroundResource(R.drawable.ic_costomer_cash_coupon);
        } else if (messageDto.getType() == MODEL_TYPE_VOUCHER) {
            view = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_coupon, null);
            view.findViewById(R.id.iv_coupon).setBackgroundResource(R.drawable.ic_costomer_discount_coupon);
        } else if (messageDto.getType() == MODEL_TYPE_ARTICLE) {
            view = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_article, null);
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_article_pic);
            ImageLoader.getInstance().displayImage(messageDto.getPicUrl(), ivPic);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_article_title);
            tvTitle.setText(messageDto.getTitle());
        } else if (messageDto.getType() == MODEL_TYPE_GOODS) {
            view = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_goods, null);
            Logger.e(TAG, "itemType:" + messageDto.getItemType());
            ImageView iv_goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            ImageLoader.getInstance().displayImage(messageDto.getPicUrl(), iv_goods_pic);
            TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            // 商品名称超过26个字时截断
            String goodsName = messageDto.getTitle();
            if (goodsName.length() > 26) {
                goodsName = goodsName.substring(0, 26) + "...";
            }
            tv_goods_name.setText(goodsName);
            TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
            try {
                tv_goods_price.setText("￥" + df.format(messageDto.getPrice()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (messageDto.getType() == MODEL_TYPE_TEXT) {
            view = (ViewGroup) View.inflate(fragment.getActivity(), R.layout.item_im_message_text, null);
            ((TextView) view.findViewById(R.id.item_im_message_text_tv)).setText(messageDto.getTitle());
        }

        return view;
    }

    @Override
    public void onCustomMessageClick(Fragment fragment, YWMessage ywMessage) {
        //跳转 优惠券，代金券，文章，商品页面
        IMMessageModel model = ImManager.getInstance().parseMessage(ywMessage);
        if (model != null) {
            Logger.e(TAG, "model:" + model);
            switch (model.getType()) {
                case MODEL_TYPE_COUPON:
                case MODEL_TYPE_VOUCHER:
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), VouchersActivity.class));
                    break;
                case MODEL_TYPE_ARTICLE:
                    ActivityNavigator.startArticleWebViewFromContext(fragment.getActivity(), trasferToArticleInfoModel(model));
                    break;
                case MODEL_TYPE_GOODS:
                    int storeId = ActivityDisplayUtil.getStoreId(fragment.getActivity());
                    ActivityNavigator.startProDetail(fragment.getActivity(), model.getId(), model.getItemType(), storeId);
                    break;
            }
        }
    }

    /**
     * IMMessageModel转ArticleInfoModel
     */
    private ArticleInfoModel trasferToArticleInfoModel(IMMessageModel model) {
        ArticleInfoModel articleInfoModel = new ArticleInfoModel();
        articleInfoModel.setArticleId(model.getId());
        articleInfoModel.setTitle(model.getTitle());
        articleInfoModel.setPicurl(model.getPicUrl());
        return articleInfoModel;
    }

    @Override
    public void onCustomMessageLongClick(Fragment fragment, YWMessage ywMessage) {

    }

    @Override
    public void onGeoMessageClick(Fragment fragment, YWMessage ywMessage) {
        Intent intent = new Intent(fragment.getActivity(), BasicMapActivity.class);
        YWGeoMessageBody geoMessageBody = (YWGeoMessageBody) ywMessage.getMessageBody();
        intent.putExtra("AMAP_LAT", geoMessageBody.getLatitude());
        intent.putExtra("AMAP_LNG", geoMessageBody.getLongitude());
        intent.putExtra("AMAP_ADDRESS", geoMessageBody.getAddress());
        fragment.startActivity(intent);
    }

    @Override
    public void onGeoMessageLongClick(Fragment fragment, YWMessage ywMessage) {

    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {

        return null;
    }
}
