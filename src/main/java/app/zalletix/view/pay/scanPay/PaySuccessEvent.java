package app.zalletix.view.pay.scanPay;

/**
 * Posted when the pay code was paid: the full-screen code pages close on it.
 */
public class PaySuccessEvent {
}
