package com.android.zalletix.common.im;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.android.zalletix.common.CustomerSession;
import com.u1city.module.util.PreferenceHelper;

/**
 * 用于更新 消息未读的 UI
 */
public class UnreadCountListener implements IYWPushListener{

    private View badgeView;
    private boolean showCount = false;

    public UnreadCountListener(View badgeView) {
        this.badgeView  =  badgeView;
    }

    /**
     * 是否显示未读数量, badgeView为TextView时生效
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }
    public void setUnreadCount(int count){


        updateBadge(count);

    }
    /**
     * 更新未读计数
     */
    private void updateBadge(int count) {
        if (badgeView != null) {
            if (count > 0) {
                badgeView.setVisibility(View.VISIBLE);
                if (showCount && badgeView instanceof TextView) {
                    if (count <= 9) {
                        ((TextView) badgeView).setText("" + count);
                    } else {
                        ((TextView) badgeView).setText("9+");
                    }
                }
                Intent intent = new Intent("action_im_has_un_read");
                intent.putExtra("UN_READ_COUNT", count);
                badgeView.getContext().sendBroadcast(intent);
                PreferenceHelper.putInt(badgeView.getContext(), "UN_READ_COUNT", count);
            } else {
                badgeView.setVisibility(View.GONE);
                Intent intent = new Intent("action_im_has_read");
                PreferenceHelper.putInt(badgeView.getContext(), "UN_READ_COUNT", 0);
                badgeView.getContext().sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onPushMessage(IYWContact ywContact, YWMessage ywMessage) {
        ContactInfo info = ContactInfoManager.getInstance().getGuiderInfo();
        int unReadCount = 0;
        YWConversation conversation = ImManager.getInstance().getConversationService().getConversationByUserId(info.getUserId(), CustomerSession.openImTargetAppKey);
        if (conversation != null) {
            unReadCount = conversation.getUnreadCount();
        }
        updateBadge(unReadCount);
    }

    @Override
    public void onPushMessage(YWTribe ywTribe, YWMessage ywMessage) {

    }
}
