/*
 * Holds the bargain page's header data: the page title, the banner pictures as AdvertisementBean
 * items, a shop logo, and the share card's title, summary and mini-program fields. Fields are set
 * and read through accessors, and nothing is derived.
 */
package app.zalletix.model.javabean.bargain;

import app.zalletix.model.javabean.storeService.AdvertisementBean;
import java.util.List;

/** The bargain campaigns page: its title, banner and share card. */
public class BargainListBean {

    private String title;
    /**
     * Null until set, so a reader has to check it before iterating the banners.
     */
    private List<AdvertisementBean> picUrlList;
    private String tmallShopLogo;
    /**
     * The share fields are kept apart from title, so the shared card can read differently from the
     * page heading.
     */
    private String shareTitle;
    private String shareSummary;
    private String wxMiniProgramCodeUrl;
    private String wxMiniProgramUserName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AdvertisementBean> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<AdvertisementBean> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    public void setTmallShopLogo(String tmallShopLogo) {
        this.tmallShopLogo = tmallShopLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getWxMiniProgramCodeUrl() {
        return wxMiniProgramCodeUrl;
    }

    public void setWxMiniProgramCodeUrl(String wxMiniProgramCodeUrl) {
        this.wxMiniProgramCodeUrl = wxMiniProgramCodeUrl;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }
}
