/*
 * Shows a pay code as a full-screen bar code. initView makes the window full screen, saves the
 * current brightness and raises it, draws the "code" extra into the image and registers for
 * EventBus. onDestroy undoes both the registration and the brightness, so these steps must stay
 * paired.
 */
package app.zalletix.view.pay.scanPay;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.androidframe.common.system.ScreenBrightnessUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款条形码: the "code" extra as a full-screen bar code at brightness 200 (QrCodeActivity's
 * twin); closes on a tap or when the code is paid.
 */
public class BarCodeActivity extends BaseActivity {

    private int originalBrightness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_code;
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EventBus.getDefault().register(this);
        // Saved before raising so onDestroy can put the screen back to the level the user had.
        originalBrightness = ScreenBrightnessUtils.getBrightness(this);
        ScreenBrightnessUtils.setBrightness(this, 200);

        CodeImageBuilder codeBuilder = new CodeImageBuilder();
        // The bar code bitmap is 320 by 120 dp, converted into pixels for this screen's density.
        codeBuilder.setSize(SizeUtils.dp2px(320.0F), SizeUtils.dp2px(120.0F));
        codeBuilder.createBarCode(getIntent().getStringExtra("code"), (ImageView) findViewById(R.id.iv_bar_code));
        findViewById(R.id.relativeLayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    /**
     * Runs on the main thread, where finish must be called. PaySuccessEvent reaches this method
     * only while the page is registered, which is between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ScreenBrightnessUtils.setBrightness(this, originalBrightness);
    }
}
