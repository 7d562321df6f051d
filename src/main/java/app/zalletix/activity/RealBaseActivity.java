/*
 * Base activity that loads the saved customer if none is in memory before creation, reports resume
 * and pause to Umeng analytics, and calls attach(null) on the shared EasySupportApi when
 * destroyed.
 */
package app.zalletix.activity;

import android.os.Bundle;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

public class RealBaseActivity extends BaseActivity{

    @Override
    protected void onPause() {
        Logger.e(TAG,"onPause");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasySupportApi.getInstance().attach(null);
    }

    @Override
    protected void onResume() {
        Logger.e(TAG,"onResume");
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate so the session is set before the base class's creation
        // runs.
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
        super.onCreate(savedInstanceState);
    }
}
