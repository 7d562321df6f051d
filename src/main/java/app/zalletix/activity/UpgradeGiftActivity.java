/*
 * Shows the gifts granted for reaching the VIP level passed in the "EXTRA_VIP_LEVEL" intent extra.
 * onCreate reads the level, and initView writes it into the heading. initData asks EasySupportApi
 * for that level's package list for the session customer, parses the answer into GiftModel objects
 * and hands them to showGifts, which rebuilds the gift rows. Nothing is fetched when there is no
 * session customer.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GiftModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;

import java.util.List;

/**
 * 升级礼包：升到某一等级（EXTRA_VIP_LEVEL）所得的礼品
 */
public class UpgradeGiftActivity extends RealBaseActivity implements View.OnClickListener {

    private int vipLevel;
    private TextView levelTv;
    private LinearLayout giftsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The level is read before super.onCreate, so it is already set for anything the base's
        // onCreate runs. A missing extra gives 0, which shows as "Lv0".
        vipLevel = getIntent().getIntExtra("EXTRA_VIP_LEVEL", 0);
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_gift, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("升级礼包");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        levelTv = (TextView) findViewById(R.id.upgrade_gift_level_tv);
        giftsLl = (LinearLayout) findViewById(R.id.upgrade_gift_list_ll);
        levelTv.setText("已经成功升级至Lv" + vipLevel + "等级");
    }

    @Override
    public void initData() {
        // Without a session customer no request is made, and the gift list stays empty.
        if (CustomerSession.customer == null) {
            return;
        }
        EasySupportApi.getInstance().getPackageByLevelList(CustomerSession.customer.getCustomerId(), vipLevel, new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                showGifts(new JsonListParser<GiftModel>().parseList(response.getString("packageList"), GiftModel.class));
            }

            // A failed request leaves the rows as they were and shows no message.
            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void showGifts(List<GiftModel> gifts) {
        // Clearing first keeps a second answer from adding duplicate rows.
        giftsLl.removeAllViews();
        for (GiftModel gift : gifts) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_upgrade_gift, giftsLl, false);
            ImageView picIv = (ImageView) row.findViewById(R.id.item_upgrade_gift_iv);
            // Type 0 (points) uses the built-in round icon, and every other type loads its picture
            // URL. The label below names type 1 as a gift certificate and every other type as
            // points.
            if (gift.getType() == 0) {
                picIv.setImageResource(R.drawable.ic_integration_round);
            } else {
                ImageLoader.getInstance().displayImage(gift.getPicUrl(), picIv);
            }
            ((TextView) row.findViewById(R.id.item_upgrade_gift_summary_tv)).setText(gift.getSummary());
            //type：1 礼券，0 积分
            ((TextView) row.findViewById(R.id.item_upgrade_gift_type_tv)).setText(gift.getType() == 1 ? "礼券" : "积分");
            giftsLl.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
