package com.android.zalletix.common.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.widget.CallConfirmDialog;
import com.android.zalletix.widget.ConfirmDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.DensityUtil;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.u1city.module.util.PreferenceHelper;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChatUICustomHelper extends IMChattingPageUI {

    private static final String TAG = IMChatUICustomHelper.class.getName();
    private CallConfirmDialog confirmDialog;

    public IMChatUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getLeftImageMsgBackgroundResId() {//接收图片背景
        return 0;
    }

    @Override
    public int getLeftTextMsgBackgroundResId() {//接收文字背景
        return 0;
    }

    @Override
    public int getLeftGeoMsgBackgroundResId(YWConversation ywConversation) {//接收地理位置
        return 0;
    }

    @Override
    public int getLeftCustomMsgBackgroundResId(YWConversation ywConversation) {//接收自定义消息
        return R.drawable.transparent_drawable;
    }

    @Override
    public int getRightImageMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    @Override
    public int getRightGeoMsgBackgroundResId(YWConversation ywConversation) {
        return 0;
    }

    @Override
    public int getRightCustomMsgBackgroundResId(YWConversation ywConversation) {
        return R.drawable.transparent_drawable;
    }


    @Override
    public boolean needRoundChattingImage() {
        return true;
    }

    @Override
    public float getRoundRadiusDps() {//圆角大小
        return 12.6f;
    }

    @Override
    public int getChattingBackgroundResId() {
        return 0;
    }
    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation ywConversation) {
        return false;
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater layoutInflater, YWConversation ywConversation) {
        View view = null;
        if (isP2PChat(ywConversation)) {
            Logger.e("ChattingCustomAdvice", "getCustomTitleView");
            view = layoutInflater.inflate(R.layout.title_im, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ContactInfoManager manager = ContactInfoManager.getInstance();
            if (CustomerSession.isCustomerBound()) {
                //初始化导购信息
                manager.initGuiderInfo();
            }
            String title = "导购";
            if (manager.getGuiderInfo() != null) {
                ContactInfo contactInfo = manager.getGuiderInfo();
                if (null != contactInfo.getShowName() && !contactInfo.getShowName().isEmpty()) {
                    title = contactInfo.getShowName();
                }
            }
            tv_title.setText(title);
            view.findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.getActivity().finish();
                }
            });

            view.findViewById(R.id.title_im_phone_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*等待导购手机号获取结束后再拨打*/
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            while (isGettingMobile) {
                                SystemClock.sleep(50);
                            }
                            callGuider(fragment);
                        }
                    }.start();
                }
            });//电话图标
            TextView distanceView = (TextView) view.findViewById(R.id.titel_im_distance_tv);
            String distanceStr = PreferenceHelper.getString(fragment.getActivity(), "distance", "0米");
            if (distanceStr.equals("0米")) {
                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(distanceStr);
            }
            getGuiderMobile(fragment);//获取导购手机号
            getGuiderAutoReplyMessage(fragment);//获取是否自动回复
        }

        return view;
    }

    private boolean isGettingMobile = false;

    private boolean isP2PChat(YWConversation ywConversation) {
        return ywConversation.getConversationType() == YWConversationType.P2P;
    }

    private void getGuiderAutoReplyMessage(Fragment fragment) {
        if (CustomerSession.isCustomerBound()) {
            EasySupportApi.getInstance().getGuiderAutoReplyMessage(CustomerSession.customer.getCustomerId(), new RequestCallback(fragment, false, false) {
                @Override
                public void onResult(ApiResponse apiResponse) throws Exception {
                    int isAutoReplyDuration = apiResponse.getInt("isAutoReplyDuration");//是否在自动回复时间段
                    String autoReplyMessage = apiResponse.getString("autoReplyMessage");//自动回复信息
                    FragmentActivity activity = fragment.getActivity();
                    if (isAutoReplyDuration == 1) {
                        //在自动回复时间段，提醒用户导购离线
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_guider_im_offline, null);
                        //计算弹窗的宽度
                        int dialogWidth = DensityUtil.dip2px(activity, 290f);
                        if (DensityUtil.getScreenWidth(activity) <= DensityUtil.dip2px(activity, 300f)) {
                            dialogWidth = DensityUtil.getScreenWidth(activity) * 5 / 6;
                        }

                        final ConfirmDialog dialog = new ConfirmDialog(activity, dialogWidth);
                        dialog.setContentView(view);
                        dialog.show();
                        ImageView photoIv = (ImageView) view.findViewById(R.id.guider_im_offline_photo_tv);
                        TextView nameTv = (TextView) dialog.findViewById(R.id.guider_im_offline_name_tv);
                        if ((CustomerSession.isCustomerBound())) {
                            ImageLoader.getInstance().displayImage(CustomerSession.customer.getGuideModel().getGuiderLogo() + "_150x150q90.jpg", photoIv, DisplayOptionsFactory.createDisplayOptions(R.drawable.guider_default));
                            StringHelper.setText(nameTv, CustomerSession.customer.getGuideModel().getGuiderNick());
                        }
                        TextView statusTV = (TextView) dialog.findViewById(R.id.guider_im_offline_status_tv);
                        String str = "您的专职导购正处于离线状态";
                        statusTV.setText(StringHelper.getColoredText(str, "#f25d56", 9, str.length()));
                        TextView autoTv = (TextView) dialog.findViewById(R.id.guider_im_offline_auto_reply_tv);
                        StringHelper.setText(autoTv, "导购留言：" + autoReplyMessage);
                        view.findViewById(R.id.guider_im_offline_confirm_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onError(int code) {
                }
            });
        }
    }

    private void callGuider(final Fragment fragment) {
        final Activity activity = fragment.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String phone = PreferenceHelper.getString(App.getContext(), "guider_phone");
                if (StringHelper.isEmpty(phone)) {
                    ToastUtil.show(activity, "该导购还未留下联系电话~");
                } else {
                    if (confirmDialog == null) {
                        confirmDialog = new CallConfirmDialog(activity);
                        confirmDialog.setCustomTitle("是否拨打" + phone);
                        confirmDialog.setKeepListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "storePhoneEvent");
                                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                activity.startActivity(mIntent);
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                    }
                    confirmDialog.show();
                }
            }
        });
    }

    private void getGuiderMobile(final Fragment fragment) {
        if (!CustomerSession.isCustomerBound()) {
            return;
        }
        isGettingMobile = true;
        EasySupportApi.getInstance().getGuiderMobile(CustomerSession.customer.getGuideModel().getGuiderId(), new FragmentJsonListener(fragment) {
            @Override
            public void onSuccess(JSONObject response) {
                isGettingMobile = false;
                Logger.e(TAG, "response:" + response);
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    try {
                        PreferenceHelper.putString(App.getContext(), "guider_phone", apiResponse.getString("mobile"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                isGettingMobile = false;
                Logger.e(TAG, "error:" + error.getMessage());
            }

        });
    }

    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }
}
