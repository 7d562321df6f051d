/*
 * Fills the privilege screen from one request for the signed-in customer. initView only finds
 * views. initData requests the data and, when parsing yields a model, show writes the level,
 * growth and points, then rebuilds the level rows from scratch. privilegeText turns a privilege
 * array into newline-joined text, both for the current level and for each listed level.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.AllPrivilegeModel;
import com.android.zalletix.model.CurrentPrivilegeModel;
import com.android.zalletix.model.CustomerPrivilegeModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.util.StringHelper;

/**
 * 我的特权：当前会员等级、成长值、积分、当前等级的权益和各等级的门槛
 */
public class MyPrivilegeActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView levelTv;
    private TextView growthTv;
    private TextView pointTv;
    private TextView privilegeTv;
    private LinearLayout levelsLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_privilege, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的特权");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        levelTv = (TextView) findViewById(R.id.my_privilege_level_tv);
        growthTv = (TextView) findViewById(R.id.my_privilege_growth_tv);
        pointTv = (TextView) findViewById(R.id.my_privilege_point_tv);
        privilegeTv = (TextView) findViewById(R.id.my_privilege_current_tv);
        levelsLl = (LinearLayout) findViewById(R.id.my_privilege_levels_ll);
    }

    @Override
    public void initData() {
        // Without a signed-in customer nothing is requested, and the views keep their layout text.
        if (CustomerSession.customer == null) {
            return;
        }
        EasySupportApi.getInstance().getCustomerPrivilegeInfo(CustomerSession.customer.getCustomerId(), new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                // The whole result is parsed as one object; a null model leaves the screen as it
                // was.
                CustomerPrivilegeModel model = new JsonListParser<CustomerPrivilegeModel>().parseObject(
                        response.getResult(), CustomerPrivilegeModel.class);
                if (model != null) {
                    show(model);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void show(CustomerPrivilegeModel model) {
        // Level 3 named Gold gives "Lv.3 Gold"; a null name gives "Lv.3 " with a trailing space.
        levelTv.setText("Lv." + model.getCurrentVIPLevel() + " " + StringHelper.nullToEmpty(model.getCurrentVIPLevelName()));
        // Shows current over total, e.g. 120 and 500 give "成长值 120/500".
        growthTv.setText("成长值 " + model.getCurrentGrowthValue() + "/" + model.getTotalGrowthValue());
        pointTv.setText("积分 " + model.getTotalPointNum());
        privilegeTv.setText(privilegeText(model.getCurrentPrivilegeList()));
        // Old rows are removed first, so a repeated call does not stack duplicates.
        levelsLl.removeAllViews();
        AllPrivilegeModel[] levels = model.getAllPrivilegeList();
        // A null level array leaves the list empty while the header above is already filled.
        if (levels == null) {
            return;
        }
        for (AllPrivilegeModel level : levels) {
            // The row is inflated with the container for layout params but not attached; addView
            // below attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.item_privilege_level, levelsLl, false);
            ((TextView) row.findViewById(R.id.item_privilege_level_name_tv)).setText(
                    "Lv." + level.getPrivilegeVIPLevel() + " " + StringHelper.nullToEmpty(level.getPrivilegeVIPLevelName()));
            ((TextView) row.findViewById(R.id.item_privilege_level_growth_tv)).setText("成长值 " + level.getReachGrowthValue());
            ((TextView) row.findViewById(R.id.item_privilege_level_privilege_tv)).setText(privilegeText(level.getPrivilegeList()));
            levelsLl.addView(row);
        }
    }

    /** One line per privilege text. */
    private static String privilegeText(CurrentPrivilegeModel[] privileges) {
        StringBuilder text = new StringBuilder();
        // A null array gives an empty string.
        if (privileges != null) {
            for (CurrentPrivilegeModel p : privileges) {
                // Each privilege adds up to four texts in this fixed order: buy discount, freight,
                // invite award, cut deduction.
                for (String line : new String[]{p.getBuyDiscountText(), p.getFreightText(), p.getInviteAwardText(), p.getCutDeductionText()}) {
                    if (!StringHelper.isEmpty(line)) {
                        // A newline goes before every line but the first, so texts "A" and "B"
                        // give "A\nB" with no leading or trailing break.
                        text.append(text.length() > 0 ? "\n" : "").append(line);
                    }
                }
            }
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
