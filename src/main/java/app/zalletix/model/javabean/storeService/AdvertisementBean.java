/*
 * Holds a banner's type, picture address, link id and link value, all strings stored as given. The
 * class does not read linkId or linkValue against the type, so callers decide how to use them.
 */
package app.zalletix.model.javabean.storeService;

/** A banner picture and what it links to. */
public class AdvertisementBean {

    private String advertisementType;
    private String picUrl;
    private String linkId;
    private String linkValue;

    public String getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
