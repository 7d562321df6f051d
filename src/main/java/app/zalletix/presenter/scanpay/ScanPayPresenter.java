package app.zalletix.presenter.scanpay;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.model.javabean.pay.ScanPayCodeBean;
import app.zalletix.presenter.scanpay.contract.ScanPayView;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.common.system.DeviceUtils;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The pay code's state, the device's SMS check, the pause and the wait for the payment, against
 * the backend's scan-pay calls.
 */
public class ScanPayPresenter extends MvpPresenter {

    /** scanPayStatus of the code query. */
    private static final int SELLER_NOT_OPEN = 0, CUSTOMER_NOT_OPEN = 1, DEVICE_NOT_VERIFIED = 2;
    private static final int POLL_SECONDS = 1;

    private final ScanPayView view;
    private int customerId;
    /** The code whose payment is awaited; null when not polling. */
    private String polledCode;

    public ScanPayPresenter(ScanPayView view) {
        super((Context) view);
        this.view = view;
    }

    public void queryScanPayCode(int customerId) {
        this.customerId = customerId;
        ApiClient.getInstance().getScanPayCode(customerId, DeviceUtils.getDeviceId(), new ResponseCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (!response.isSuccess()) {
                    return;
                }
                switch (response.getInt("scanPayStatus")) {
                    case SELLER_NOT_OPEN:
                        view.showSellerNotOpen();
                        break;
                    case CUSTOMER_NOT_OPEN:
                        view.showCustomerNotOpen();
                        break;
                    case DEVICE_NOT_VERIFIED:
                        view.showIdentityVerifyDialog();
                        break;
                    default:
                        view.showScanCode(JSON.parseObject(response.getResult(), ScanPayCodeBean.class));
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /** Asks for the code's payment every second until it is paid, scan pay is off, or polling stops. */
    public void pollPaymentResult(String paymentCode) {
        if (paymentCode.equals(polledCode)) {
            return;
        }
        polledCode = paymentCode;
        poll(paymentCode);
    }

    public void setPolling(boolean polling) {
        if (!polling) {
            polledCode = null;
        }
    }

    private void poll(final String paymentCode) {
        ApiClient.getInstance().getScanPayResult(customerId, paymentCode, new ResponseCallback(context, false) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (!paymentCode.equals(polledCode)) {
                    return;
                }
                if (!response.isSuccess()) {
                    polledCode = null;
                    view.onScanPayDisabled();
                } else if (response.getInt("payStatus") == 1) {
                    polledCode = null;
                    view.navigateToSuccess(response.getString("payment"));
                } else {
                    pollAgain(paymentCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                pollAgain(paymentCode);
            }
        });
    }

    private void pollAgain(final String paymentCode) {
        Observable.timer(POLL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (paymentCode.equals(polledCode)) {
                            poll(paymentCode);
                        }
                    }
                });
    }

    /** Texts a code to the customer's mobile for this device. */
    public void sendVerifyCode() {
        ApiClient.getInstance().sendScanPayVerifyCode(customerId, DeviceUtils.getDeviceId(), new ResponseCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    view.startCountdown(response.getString("mobile"));
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    public void verifyCode(int customerId, String code) {
        ApiClient.getInstance().checkScanPayVerifyCode(customerId, DeviceUtils.getDeviceId(), code,
                new ResponseCallback(context, false) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        if (response.isSuccess()) {
                            view.onVerifySuccess();
                        } else {
                            view.onVerifyCodeError();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }

    public void pauseScanPay() {
        ApiClient.getInstance().pauseScanPay(customerId, new ResponseCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                if (response.isSuccess()) {
                    view.onScanPayDisabled();
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }
}
