// Small working replacement for the maker's share content model (not served).
package moncity.umengcenter.share;

import moncity.umengcenter.share.config.QrCodeConfig;
import moncity.umengcenter.share.content.MiniProgramContent;

/** What is shared: title, text, image, link, and optionally a mini program card or a QR poster tip. */
public class ShareContent {

    private String title;
    private String text;
    private String imageUrl;
    private String targetUrl;
    private MiniProgramContent miniProgram;
    private QrCodeConfig qrCodeConfig;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Same as setText. */
    public void setContent(String content) {
        setText(content);
    }

    /** Same as setText. */
    public void setSummary(String summary) {
        setText(summary);
    }

    /** Image url or local file path. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Same as setImageUrl. */
    public void setLogo(String logo) {
        setImageUrl(logo);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public MiniProgramContent getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(MiniProgramContent miniProgram) {
        this.miniProgram = miniProgram;
    }

    public QrCodeConfig getQrCodeConfig() {
        return qrCodeConfig;
    }

    public void setQrCodeConfig(QrCodeConfig qrCodeConfig) {
        this.qrCodeConfig = qrCodeConfig;
    }
}
