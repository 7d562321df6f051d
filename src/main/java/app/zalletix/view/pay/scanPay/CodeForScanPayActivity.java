/*
 * Shows the customer's payment code screen in one of three states: the QR and bar code with the
 * balance, a panel saying the seller has not enabled scan pay, or a panel with a button to enable
 * it for the customer. requestScanPayStatus asks the ScanPayPresenter for the current code, and
 * the ScanPayView callbacks render the state, each calling resetLayouts before showing its own
 * panel. While a code is shown, the screen is brightened and the presenter polls that code for a
 * payment result, which leads to navigateToSuccess. Device verification runs through an SMS code
 * dialog with a 60-second resend countdown. Code updates also arrive over EventBus between
 * initView and onDestroy.
 */
package app.zalletix.view.pay.scanPay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.PresenterActivity;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.pay.ScanPayCodeBean;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.presenter.scanpay.ScanPayPresenter;
import app.zalletix.presenter.scanpay.contract.ScanPayView;
import app.zalletix.utils.AccountPrefs;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.zalletix.widget.ConfirmDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.androidframe.common.system.ScreenBrightnessUtils;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.androidframe.dialog.DialogHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 付款码展示界面
 */
public class CodeForScanPayActivity extends PresenterActivity implements View.OnClickListener, ScanPayView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;

    @Bind(R.id.tv_account_amount)
    TextView accountAmountTv;
    @Bind(R.id.iv_qr_code)
    ImageView qrCodeIv;
    @Bind(R.id.iv_bar_code)
    ImageView barCodeIv;
    @Bind(R.id.tv_open_scan_pay)
    TextView openScanPayTv;
    @Bind(R.id.llyt_scan_code)
    LinearLayout scanCodeLayout;
    @Bind(R.id.llyt_seller_no_open)
    LinearLayout sellerNoOpenLayout;
    @Bind(R.id.llyt_customer_no_open)
    LinearLayout customerNoOpenLayout;

    /**
     * The code drawn into both images and passed to the full-size code screens. It is set by
     * showScanCode and onEvent, and stays null until one of them runs.
     */
    private String paymentCode;
    /**
     * Gates the enable button. It is cleared on click and set back after 60 seconds, so the open
     * flow cannot be started again within that window.
     */
    private boolean scanPayEnabled = true;
    /**
     * Captured in initView before any state is shown. resetLayouts writes it back so the raised
     * brightness lasts only while the code panel is visible.
     */
    private int originalBrightness;
    private String qrCodeUrl;
    private String barCodeUrl;
    /**
     * Created on the first toolbar icon click and reused afterwards.
     */
    private ScanPayMenuDialog moreMenuDialog;
    /**
     * Built once by showVerifyDialog and reshown on later calls. onVerifySuccess dismisses it.
     */
    private AlertDialog verifyDialog;
    /**
     * The user's mobile from AppContext. showVerifyDialog may overwrite it with a masked form.
     */
    private String mobile;
    /**
     * The resend button inside the verify dialog. It is null until showVerifyDialog runs, so
     * startCountdown depends on that dialog having been built.
     */
    private TextView getCodeTv;
    /**
     * True from a code request until the countdown reaches zero. While it is true, the resend
     * button does not call sendVerifyCode.
     */
    private boolean isCodeRequested = false;
    /**
     * Held so the countdown can cancel itself at zero and so onVerifySuccess can stop it early.
     */
    private Subscription countdownSubscription;
    /**
     * Never null. initView stores an empty string when the prefs hold no member mobile, and
     * showVerifyDialog uses that emptiness to choose its tip text.
     */
    private String memberMobile = "";

    /**
     * 更新付款码信息
     * @param scanPayCodeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanPayCodeBean scanPayCodeBean) {
        // Runs on the main thread because of ThreadMode.MAIN. It only updates the stored values
        // and does not redraw the images, so the visible code changes only on the next
        // showScanCode.
        paymentCode = scanPayCodeBean.getPaymentCode();
        qrCodeUrl = scanPayCodeBean.getQrCodeUrl();
        barCodeUrl = scanPayCodeBean.getBarCodeUrl();
    }

    @NonNull
    @Override
    public MvpPresenter providePresenter() {
        // Delegates to createPresenter, which builds a new ScanPayPresenter on each call.
        return createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the payment polling so the presenter no longer queries for a result after the
        // screen is gone.
        if (getPresenter() != null) {
            ((ScanPayPresenter) getPresenter()).setPolling(false);
        }
        // Pairs with the register call in initView, so onEvent is no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_pay_code;
    }

    @Override
    protected void initView() {
        initToolbar();
        // Read before any state is rendered, so this is the value resetLayouts restores.
        originalBrightness = ScreenBrightnessUtils.getBrightness(this);
        mobile = AppContext.UserInfo.getMobile();
        // The prefs are read twice. An empty value is stored as an empty string rather than null.
        if (!StringHelper.isEmpty(AccountPrefs.getMemberMobile(this))){
            memberMobile = AccountPrefs.getMemberMobile(this);
        } else {
            memberMobile = "";
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        mToolbarRightIv.setImageResource(R.drawable.ic_article_goods_ellipsize);

        EventBus.getDefault().register(this);

        // The first status request. Its answer decides which of the three panels appears.
        requestScanPayStatus();
    }

    @Override
    public void initToolbar() {
        getToolbarHelper().setup(mToolbar, true);
    }

    @Override
    public void showScanCode(ScanPayCodeBean scanPayCodeBean) {
        // resetLayouts first restores the original brightness and hides all panels. Brightness is
        // then raised to a fixed 200 for as long as this panel stays up.
        resetLayouts();
        ScreenBrightnessUtils.setBrightness(CodeForScanPayActivity.this, 200);
        scanCodeLayout.setVisibility(View.VISIBLE);
        mToolbarRightIv.setVisibility(View.VISIBLE);
        paymentCode = scanPayCodeBean.getPaymentCode();
        barCodeUrl = scanPayCodeBean.getBarCodeUrl();
        qrCodeUrl = scanPayCodeBean.getQrCodeUrl();
        CodeImageBuilder builder = new CodeImageBuilder();
        // Both images are drawn at 154 dp square, converted to pixels for the screen density (for
        // example, 462 px at a density of 3).
        builder.setSize(SizeUtils.dp2px(154.0F), SizeUtils.dp2px(154.0F));
        builder.createQrCode(paymentCode, qrCodeIv);
        builder.createBarCode(paymentCode, barCodeIv);
        // After the label is set, the presenter starts polling with the code just received, so
        // each new code restarts polling for that code.
        StringHelper.setText(accountAmountTv, "余额 剩余(¥" + scanPayCodeBean.getAccountAmount() + ")");

        ((ScanPayPresenter) getPresenter()).pollPaymentResult(scanPayCodeBean.getPaymentCode());
    }

    @Override
    public void showSellerNotOpen() {
        resetLayouts();
        mToolbarRightIv.setVisibility(View.GONE);
        sellerNoOpenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustomerNotOpen() {
        resetLayouts();
        mToolbarTitle.setText("开启付款");
        mToolbarRightIv.setVisibility(View.GONE);
        // The button gets the main color only once the 60-second lock from openScanPay is over.
        // Otherwise it keeps the grey set there.
        if (scanPayEnabled) {
            openScanPayTv.setTextColor(getResources().getColor(R.color.main_color));
        }
        customerNoOpenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The prompt is not cancelable. Its positive action shows the code dialog and sets
     * isCodeRequested before sendVerifyCode, so the resend button stays inert until the countdown
     * ends.
     */
    @Override
    public void showIdentityVerifyDialog() {
        // 显示身份验证提示对话框
        DialogHelper.getInstance().createBuilder(mContext)
                .content("为保障你的账户安全，当前设备需进行身份验证后可支持扫码付，通过后下次无需验证。")
                .positiveText("开始验证")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showVerifyDialog();
                        isCodeRequested = true;
                        ((ScanPayPresenter) getPresenter()).sendVerifyCode();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        closePage();
                    }
                }).show();
    }

    @Override
    public void startCountdown(final String phoneNumber) {
        // interval emits 0, 1, 2 and so on, once a second, starting one second after subscription.
        // The filter keeps 0 to 60 and map turns them into 60 down to 0, so the label first reads
        // "(60S)" and resets on the 61st tick, about 61 seconds after the start.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long secondCount) {
                        return secondCount <= 60;
                    }
                })
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long secondCount) {
                        return (int) (60 - secondCount);
                    }
                })
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer seconds) {
                        // At zero the button text and color are restored and isCodeRequested is
                        // cleared, so the user can request another code. The subscription then
                        // cancels itself so no further ticks arrive.
                        if (seconds == 0) {
                            getCodeTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                            getCodeTv.setText("获取验证码");
                            isCodeRequested = false;
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }
                        } else {
                            getCodeTv.setTextColor(getResources().getColor(R.color.light_text_color));
                            getCodeTv.setText("(" + seconds + "S)重新获取");
                        }
                    }
                });
    }

    @Override
    public void onVerifySuccess() {
        // Dismisses the dialog, stops the countdown, and asks for status again so the code can be
        // shown now that the device is verified.
        showToast("验证成功~");
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        requestScanPayStatus();
    }

    @Override
    public void onVerifyCodeError() {
        ToastUtil.show(CodeForScanPayActivity.this, "验证码错误");
    }

    @Override
    public void onScanPayDisabled() {
        // The fresh status request renders whichever panel now applies, and polling for the old
        // code is then turned off.
        requestScanPayStatus();

        ((ScanPayPresenter) getPresenter()).setPolling(false);
    }

    @Override
    public void navigateToSuccess(String payment) {
        // The payment value is passed to the success screen under the "payment" key.
        Intent intent = new Intent(CodeForScanPayActivity.this, ScanPaySuccessActivity.class);
        intent.putExtra("payment", payment);
        launchActivity(intent, true);

        // Tells other screens a scan payment finished; this screen, under the success page, asks
        // for a new code and the balance left (the paid code is spent).
        EventBus.getDefault().post(new PaySuccessEvent());
        requestScanPayStatus();
    }

    @OnClick({R.id.tv_open_scan_pay, R.id.toolbar_right_iv})
    public void openScanPay(View view) {

        switch (view.getId()) {
            case R.id.tv_open_scan_pay:
                // The flag and the grey style lock the button at once. A 60-second timer clears
                // the lock, setting the flag on an io thread and restoring the colors on the main
                // thread.
                if (scanPayEnabled) {
                    scanPayEnabled = false;
                    openScanPayTv.setTextColor(Color.parseColor("#999999"));
                    openScanPayTv.setBackground(getResources().getDrawable(R.drawable.bg_unscan_pay));
                    Observable.timer(60, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    scanPayEnabled = true;
                                    return scanPayEnabled;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean enabled) {
                                    openScanPayTv.setTextColor(getResources().getColor(R.color.main_color));
                                    openScanPayTv.setBackground(getResources().getDrawable(R.drawable.bg_open_scan_pay));
                                }
                            });
                    // Request code 1 matches onActivityResult, which requests the status again
                    // when this screen returns.
                    startForResult(new Intent(mContext, OpenScanPayActivity.class), 1, false);

                }
                break;
            case R.id.toolbar_right_iv:
                // On the first click the menu is built with this activity as the click listener
                // for its three items and shown at once. Later clicks reshow it only if it is not
                // already visible.
                if (moreMenuDialog == null) {
                    moreMenuDialog = new ScanPayMenuDialog(this, R.layout.dialog_cannel_scan_pay);
                    moreMenuDialog.getChildView(R.id.tv_use_instruction).setOnClickListener(this);
                    moreMenuDialog.getChildView(R.id.tv_cannel_scan_pay).setOnClickListener(this);
                    moreMenuDialog.getChildView(R.id.tv_cannel).setOnClickListener(this);
                    moreMenuDialog.show();
                } else {
                    if (!moreMenuDialog.isShowing())
                        moreMenuDialog.show();
                }
                break;
        }
    }

    @OnClick({R.id.iv_qr_code, R.id.iv_bar_code})
    public void showCode(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both targets get paymentCode under "code", which is null if no code has been
            // received yet. The QR screen opens with startActivity and the bar code screen with
            // launchActivity.
            case R.id.iv_qr_code:
                intent = new Intent(CodeForScanPayActivity.this, QrCodeActivity.class);
                intent.putExtra("code", paymentCode);
                startActivity(intent);
                break;

            case R.id.iv_bar_code:
                intent = new Intent(CodeForScanPayActivity.this, BarCodeActivity.class);
                intent.putExtra("code", paymentCode);
                launchActivity(intent, false);
                break;
        }
    }

    /**
     * Used to refresh the state after init, verification, disabling, payment success and a return
     * from the open screen. It always passes the current customer id.
     */
    private void requestScanPayStatus() {
        ((ScanPayPresenter) getPresenter()).queryScanPayCode(AppContext.getCustomerId());
    }

    /**
     * Every state callback calls this first, so at most one panel is visible afterwards. It also
     * resets the title (showCustomerNotOpen overrides it) and the brightness.
     */
    private void resetLayouts() {
        mToolbarTitle.setText("付款");
        ScreenBrightnessUtils.setBrightness(CodeForScanPayActivity.this, originalBrightness);
        scanCodeLayout.setVisibility(View.GONE);
        sellerNoOpenLayout.setVisibility(View.GONE);
        customerNoOpenLayout.setVisibility(View.GONE);
    }

    @NonNull
    public ScanPayPresenter createPresenter() {
        return new ScanPayPresenter(this);
    }

    /**
     * 显示身份验证dialog
     */
    private void showVerifyDialog() {
        // The view, listeners and tip text are set up only here, so later calls reshow the same
        // dialog with the text chosen the first time.
        if (verifyDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_bind_machine, null);
            TextView positiveTv = (TextView) dialogView.findViewById(R.id.tv_positive);
            getCodeTv = (TextView) dialogView.findViewById(R.id.tv_get_code);
            final EditText codeEt = (EditText) dialogView.findViewById(R.id.et_verification_code);
            ImageView closeIv = (ImageView) dialogView.findViewById(R.id.iv_close);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon leaves the whole page, not just the dialog, because the
                    // dialog cannot be cancelled any other way.
                    closePage();
                }
            });

            positiveTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed and sent only when exactly 6 characters remain. For
                    // example, " 123456 " is sent, while "12345" shows the error toast without a
                    // request.
                    String verifyCode = codeEt.getText().toString().trim();
                    if (verifyCode.length() == 6) {
                        ((ScanPayPresenter) getPresenter()).verifyCode(AppContext.getCustomerId(), verifyCode);
                    } else {
                        showToast("验证码错误~");
                    }
                }
            });
            getCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isCodeRequested) {
                        isCodeRequested = true;
                        ((ScanPayPresenter) getPresenter()).sendVerifyCode();
                    }
                }
            });
            TextView tipTv = (TextView) dialogView.findViewById(R.id.tv_text);
            // With bind flag "1" and a member mobile, the tip shows the member mobile and a masked
            // user mobile. In every other case it shows the user mobile masked by the 3-4-4
            // pattern.
            if(AccountPrefs.getMobileBindFlag(this).equals("1")){
                // 扫码付款信息提示和会员手机信息绑定
                if(!StringHelper.isEmpty(memberMobile)){
                    // 会员手机号
                    if (mobile != null && mobile.length()>=6){
                        // Replaces the four characters around the middle with asterisks. For 11
                        // characters, length/2 is 5, so indices 3 to 6 are hidden: "12345678901"
                        // becomes "123****8901". For 6 characters, only the first and last stay.
                        // The masked value replaces the field.
                        mobile = mobile.substring(0,mobile.length()/2-2) + "****" + mobile.substring(mobile.length()/2+2);
                        tipTv.setText("已将短信验证码发送至您的会员手机号："+ "("+ memberMobile +")" + mobile + "，请输入短信验证码");
                    }
                } else {
                    // 客户手机号
                    if (mobile != null && mobile.length() > 8) {
                        // The regex keeps the first 3 and last 4 digits of an 11-digit run, so
                        // "12345678901" becomes "123****8901". A number without such a run is
                        // shown unchanged.
                        tipTv.setText("已将短信验证码发送至您的会员手机号：" + AppContext.UserInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "，请输入短信验证码");
                    }
                }
            } else {
                // 客户手机号
                if (mobile != null && mobile.length() > 8) {
                    tipTv.setText("已将短信验证码发送至您的会员手机号：" + AppContext.UserInfo.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "，请输入短信验证码");
                }
            }
            // The dialog is not cancelable, so it goes away only through the close icon (which
            // closes the page) or the dismiss in onVerifySuccess.
            verifyDialog = new AlertDialog.Builder(mContext).setView(dialogView).setCancelable(false).create();
        }
        verifyDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the OpenScanPayActivity launch, triggers a refresh, and the result
        // code is ignored.
        if (requestCode == 1) {
            requestScanPayStatus();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the three items of moreMenuDialog, each of which closes the menu.
        switch (view.getId()) {
            case R.id.tv_use_instruction:
                // 使用说明
                PageNavigator.openUseInstruction((Context) this, AppContext.UserInfo.getBusinessId());
                if (moreMenuDialog != null)
                    moreMenuDialog.dismiss();
                break;

            case R.id.tv_cannel_scan_pay:
                // 暂停使用付款
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.getTitleView().setText("是否暂停使用付款码");
                confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });

                // Confirming asks the presenter to pause scan pay and closes the dialog.
                // Cancelling only closes it.
                confirmDialog.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击暂停使用付款码
                        ((ScanPayPresenter) getPresenter()).pauseScanPay();
                        confirmDialog.dismiss();
                    }
                });

                if (moreMenuDialog != null)
                    moreMenuDialog.dismiss();
                confirmDialog.show();
                break;

            case R.id.tv_cannel:
                if (moreMenuDialog != null)
                    moreMenuDialog.dismiss();
                break;
        }
    }
}
