/*
 * Shows a level-up congratulation dialog whose content depends on the gift list given to
 * showLevelUpDialog. Several gifts show a privilege layout whose button opens the upgrade-gift
 * screen. One gift shows its summary, its picture or a points icon, and an optional vouchers
 * button. No gifts show a generic layout that links to the privileges screen. A single
 * SimpleCloseableDialog is created lazily and reused, with its content swapped on every call, and
 * setUpgradeLevelText fills the level headline in each layout.
 */
package com.android.zalletix.common;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.MyPrivilegeActivity;
import app.zalletix.activity.UpgradeGiftActivity;
import app.zalletix.activity.VouchersActivity;

import com.android.zalletix.model.GiftModel;
import com.android.zalletix.widget.SimpleCloseableDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.StringHelper;

import java.util.List;

public class LevelUpDialogManager {
    private BaseActivity activity;
    /**
     * Guards only the no-gift button against repeated taps; the other buttons call startActivity
     * without this check.
     */
    private FastClickAvoider helper = new FastClickAvoider();
    private int vipLevel;
    /**
     * Created on the first showLevelUpDialog call and kept, so later calls reuse the same dialog
     * with new content.
     */
    private SimpleCloseableDialog dialog;

    public LevelUpDialogManager(BaseActivity activity, int vipLevel) {
        this.activity = activity;
        this.vipLevel = vipLevel;
    }

    /**
     * Null and empty lists both take the no-gift branch. A list of two or more takes the
     * multi-gift branch without reading any element, so only a one-element list has its gift
     * inspected.
     */
    public void showLevelUpDialog(List<GiftModel> gifts) {
        if (dialog == null) {
            dialog = new SimpleCloseableDialog(activity);
        }
        if (gifts != null && gifts.size() > 0) {
            if (gifts != null && gifts.size() > 1) {
                //多个礼品
                dialog.setContent(R.layout.dialog_content_upgrade_privilege);
                ViewGroup contentView = dialog.getContentGroup();
                setUpgradeLevelText(contentView, R.id.dialog_content_upgrade_privilege_level_tv, vipLevel);
                Button button = (Button) contentView.findViewById(R.id.dialog_content_upgrade_privilege_birthday_btn);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UpgradeGiftActivity.class);
                        // The level is passed to the upgrade-gift screen under the key
                        // EXTRA_VIP_LEVEL.
                        intent.putExtra("EXTRA_VIP_LEVEL", vipLevel);
                        activity.startActivity(intent, false);
                        dialog.dismiss();
                    }
                });
            } else {
                //单个礼品
                dialog.setContent(R.layout.dialog_content_gift);
                ViewGroup contentView = dialog.getContentGroup();
                setUpgradeLevelText(contentView, R.id.dialog_content_gift_level_tv, vipLevel);
                GiftModel gift = gifts.get(0);
                TextView detailText = (TextView) contentView.findViewById(R.id.dialog_content_gift_detail_tv);
                String detail = gift.getSummary();
                // An empty summary still keeps the five-character prefix, so the highlight offset
                // below stays within the string.
                if (StringHelper.isEmpty(detail)) {
                    detail = "升级奖励：";
                } else {
                    detail = "升级奖励：" + gift.getSummary();
                }
                // Offset 5 is the prefix length, so highlighting starts where the summary text
                // begins. With an empty summary, the start equals the string length.
                detailText.setText(StringHelper.highlightFrom(detail, "#FE5D56", 5));
                ImageView giftImg = (ImageView) contentView.findViewById(R.id.dialog_content_gift_iv);
                TextView descTv = (TextView) contentView.findViewById(R.id.dialog_content_gift_notice_tv);
                Button button = (Button) contentView.findViewById(R.id.dialog_content_gift_btn);
                //type：1 礼券，0 积分
                if (gift.getType() == 1) {
                    // Voucher gifts load their picture from the URL through the shared ImageLoader
                    // and keep the button visible so it can open the vouchers screen.
                    ImageLoader.getInstance().displayImage(gift.getPicUrl(), giftImg);
                    descTv.setText("获得礼券可在[我的券]中查看");
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, VouchersActivity.class);
                            activity.startActivity(intent, false);
                            dialog.dismiss();
                        }
                    });
                } else if (gift.getType() == 0) {
                    // Points gifts use a local icon and hide the button, so no navigation is
                    // offered for them.
                    giftImg.setImageResource(R.drawable.ic_integration_round);
                    descTv.setText("获得积分可在[我的积分]中查看");
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            //无礼品，通用版
            dialog.setContent(R.layout.dialog_member_level_up);
            ViewGroup contentView = dialog.getContentGroup();
            setUpgradeLevelText(contentView, R.id.tv_level_and_ramark, vipLevel);
            TextView textView = (TextView) contentView.findViewById(R.id.tv_level_up_btn);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that FastClickAvoider reports as too fast are ignored, so the
                    // privileges screen is not started twice.
                    if (!helper.isFastClick()) {
                        Intent intent = new Intent(activity, MyPrivilegeActivity.class);
                        activity.startActivity(intent, false);
                        dialog.dismiss();
                    }
                }
            });
        }
        // Every branch falls through to here, so the dialog is shown whichever layout was chosen.
        dialog.show();
    }

    /**
     * Inserts "Lv" plus the level after the seven-character prefix and highlights only that part.
     * For level 3 the text is "Lv3", and the highlight offsets are 7 and 10.
     */
    private void setUpgradeLevelText(ViewGroup parent, int resId, int level) {
        TextView textView = (TextView) parent.findViewById(resId);
        String levelText = "Lv" + level;
        textView.setText(StringHelper.highlight("已经成功升级至" + levelText + "等级", "#FE5D56", 7,
                7 + levelText.length()));
    }
}
