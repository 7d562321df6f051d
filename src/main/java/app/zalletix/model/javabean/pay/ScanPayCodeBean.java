package app.zalletix.model.javabean.pay;

/**
 * The member's pay code as the server hands it out, with image addresses of the code where the
 * server has them (empty: the screens draw the code) and the balance left.
 */
public class ScanPayCodeBean {

    private String paymentCode;
    /**
     * Either URL may be null as well as empty, so code that falls back to drawing the code should
     * test for both.
     */
    private String qrCodeUrl;
    private String barCodeUrl;
    /**
     * The balance is a String as sent; parse it before any arithmetic.
     */
    private String accountAmount;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getBarCodeUrl() {
        return barCodeUrl;
    }

    public void setBarCodeUrl(String barCodeUrl) {
        this.barCodeUrl = barCodeUrl;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }
}
