/*
 * Shows a settings screen titled "设置" with the app's version name from
 * ActivityDisplayUtil.getVersionName; the back button closes it with finishAnimation.
 */
package app.zalletix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.util.ActivityDisplayUtil;

/**
 * 设置（“我的”页的更多）：当前版本
 */
public class SettingActivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.setting_version_tv)).setText(ActivityDisplayUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }
}
