package app.zalletix.presenter.scanpay.contract;

import app.zalletix.model.javabean.pay.ScanPayCodeBean;

/**
 * The pay code screen as ScanPayPresenter drives it.
 */
public interface ScanPayView {

    /** Scan pay is open on a checked device: the code and the balance. */
    void showScanCode(ScanPayCodeBean scanPayCodeBean);

    void showSellerNotOpen();

    void showCustomerNotOpen();

    /** This device has not passed the SMS check yet. */
    void showIdentityVerifyDialog();

    /** The SMS code was sent to this mobile. */
    void startCountdown(String phoneNumber);

    void onVerifySuccess();

    void onVerifyCodeError();

    /** Scan pay was paused (here or elsewhere): the code no longer pays. */
    void onScanPayDisabled();

    /** The code was paid; payment is the amount paid. */
    void navigateToSuccess(String payment);
}
