/*
 * Full-screen payment-code page that shows either a QR image loaded from a URL or a QR code
 * generated from a payment code. Both values come from the intent, and EventBus events can replace
 * them later. Each change goes through loadQrCode. Screen brightness is raised to 200 while the
 * page is open and put back in onDestroy. A PaySuccessEvent closes the page.
 */
package app.zalletix.view.pay.scanPay;

import android.view.WindowManager;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.base.BaseActivity;
import app.zalletix.model.javabean.customer.CustomerCodeBean;
import app.zalletix.model.javabean.pay.ScanPayCodeBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.system.ScreenBrightnessUtils;
import com.u1city.module.util.StringHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付款码
 */

public class QrCodeActivity extends BaseActivity {
    @Bind(R.id.iv_qr_code)
    ImageView qrCodeIv;
    /**
     * When non-empty, this URL takes priority over paymentCode in loadQrCode.
     */
    private String qrUrl;
    private String paymentCode;
    /**
     * Brightness read before the override, kept so onDestroy can put it back.
     */
    private int originalBrightness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData();
    }

    public void initData() {
        // Registering here ties event delivery to this page's lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Binding must come before loadQrCode, which writes into qrCodeIv.
        ButterKnife.bind(this);
        // Saved before setBrightness overwrites it; reversing these two lines would make onDestroy
        // restore 200.
        originalBrightness = ScreenBrightnessUtils.getBrightness(this);
        ScreenBrightnessUtils.setBrightness(this, 200);

        qrUrl = getIntent().getStringExtra("url");
        // The "code" extra is read only when no URL was passed.
        if (StringHelper.isEmpty(qrUrl)) {
            paymentCode = getIntent().getStringExtra("code");
        }
        loadQrCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanPayCodeBean scanPayCodeBean) {
        // Both values are replaced, so a new event can switch the page between a loaded image and
        // a generated code.
        qrUrl = scanPayCodeBean.getQrCodeUrl();
        paymentCode = scanPayCodeBean.getPaymentCode();
        loadQrCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerCodeBean customerCodeBean) {
        // qrUrl is left unchanged, so this new code appears only while qrUrl is empty, because
        // loadQrCode prefers the URL.
        paymentCode = customerCodeBean.getCustomerCode();
        loadQrCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        // Calls finish directly rather than closePage, which the back click uses.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        ScreenBrightnessUtils.setBrightness(this, originalBrightness);
    }


    private void loadQrCode() {
        if (StringHelper.isNotEmpty(qrUrl)) {
            ImageLoader.getInstance().display(qrUrl, qrCodeIv);
        } else {
            CodeImageBuilder codeBuilder = new CodeImageBuilder();
            // The 266 dp side is converted to pixels; at a density of 2.0 each side is 532 px.
            codeBuilder.setSize(SizeUtils.dp2px(266.0F), SizeUtils.dp2px(266.0F));
            codeBuilder.createQrCode(paymentCode, qrCodeIv);
        }
    }

    @OnClick(R.id.relativeLayout1)
    public void back() {
        closePage();
    }
}
