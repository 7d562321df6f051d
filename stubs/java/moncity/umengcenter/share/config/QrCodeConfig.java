// Small working replacement for the maker's QR poster settings (not served).
package moncity.umengcenter.share.config;

/** A QR code poster for the share, with the tip printed under the code. */
public class QrCodeConfig {

    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
