/*
 * Extends ProDetailModel with fields for group buying, bargaining, price labels, commission,
 * promotion, delivery options, media and posters, so one object carries the whole product for the
 * detail screens. The added members are plain fields with getters and setters. Nothing is
 * computed, and inherited state is left as the parent holds it. Most values are strings, including
 * prices, times and counts, so any arithmetic or comparison requires the caller to parse them
 * first. Lists are stored by reference and are null when they were never set.
 */
package app.zalletix.model.javabean.productDetail;

import app.zalletix.model.javabean.group.GroupOnItemBean;
import com.android.zalletix.model.ProDetailModel;
import java.util.List;

/** A product as the newer detail screens read it: the older ProDetailModel with the bargain, group, commission and poster fields. */
public class ProDetailBean extends ProDetailModel {

    /**
     * These three fields describe the product's group buy: its activity id, the group price as a
     * string, and the open groups as GroupOnItemBean entries. Note that each GroupOnItemBean holds
     * its own groupPrice as a double, not a string.
     */
    private String groupActivityId;
    private String groupPrice;
    private List<GroupOnItemBean> groupList;
    /**
     * All bargain fields are strings, including the price and start time, and none is parsed or
     * checked here.
     */
    private String bargainId;
    private String bargainDetailId;
    private String bargainPrice;
    private String bargainType;
    private String bargainStartTime;
    /**
     * The server time is stored as a string, like bargainStartTime, and this class does no
     * conversion between the two.
     */
    private String serverTime;
    /**
     * This is a count held as a string, and nothing here parses it or checks it against the other
     * bargain fields.
     */
    private String surplusBagainActivityNum;
    private String marketPrice;
    private String memberPriceLabel;
    /**
     * Unlike most fields in this class, this one is an int. It defaults to 0 when never set, and
     * this class does not interpret its values.
     */
    private int isHasSku;
    /**
     * commission, commissionPer and commissionShowMode are three independent strings, and the
     * class does not derive any one of them from the others.
     */
    private String commission;
    private String commissionPer;
    private String commissionShowMode;
    /**
     * The tag and the discount tips are separate strings, and neither is built from the other
     * here.
     */
    private String promotionTag;
    private String promotionDiscountTips;
    /**
     * Each entry is a DeliveryTypeBean. The list is null if it was never set, so code that
     * iterates over it has to handle that case.
     */
    private List<DeliveryTypeBean> deliveryTypeList;
    /**
     * Both label lists are plain string lists stored by reference, so changes made to a list after
     * it is set show through the getter.
     */
    private List<String> itemLabelList;
    private List<String> itemServiceTipsList;
    /**
     * This and the following address fields are strings kept as given, with no format check, and
     * each may be null.
     */
    private String videoUrl;
    private String itemDetailPosterUrl;
    private String groupDetailPosterUrl;
    private String publicZonePicUrl;
    private String bottomPublicZonePicUrl;
    /**
     * This is a plain string stored as received, and nothing in this class combines it with the
     * poster addresses.
     */
    private String posterSellPoint;

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public List<GroupOnItemBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupOnItemBean> groupList) {
        this.groupList = groupList;
    }

    public String getBargainId() {
        return bargainId;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public String getBargainDetailId() {
        return bargainDetailId;
    }

    public void setBargainDetailId(String bargainDetailId) {
        this.bargainDetailId = bargainDetailId;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public String getBargainType() {
        return bargainType;
    }

    public void setBargainType(String bargainType) {
        this.bargainType = bargainType;
    }

    public String getBargainStartTime() {
        return bargainStartTime;
    }

    public void setBargainStartTime(String bargainStartTime) {
        this.bargainStartTime = bargainStartTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSurplusBagainActivityNum() {
        return surplusBagainActivityNum;
    }

    public void setSurplusBagainActivityNum(String surplusBagainActivityNum) {
        this.surplusBagainActivityNum = surplusBagainActivityNum;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMemberPriceLabel() {
        return memberPriceLabel;
    }

    public void setMemberPriceLabel(String memberPriceLabel) {
        this.memberPriceLabel = memberPriceLabel;
    }

    public int getIsHasSku() {
        return isHasSku;
    }

    public void setIsHasSku(int isHasSku) {
        this.isHasSku = isHasSku;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommissionPer() {
        return commissionPer;
    }

    public void setCommissionPer(String commissionPer) {
        this.commissionPer = commissionPer;
    }

    public String getCommissionShowMode() {
        return commissionShowMode;
    }

    public void setCommissionShowMode(String commissionShowMode) {
        this.commissionShowMode = commissionShowMode;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public String getPromotionDiscountTips() {
        return promotionDiscountTips;
    }

    public void setPromotionDiscountTips(String promotionDiscountTips) {
        this.promotionDiscountTips = promotionDiscountTips;
    }

    public List<DeliveryTypeBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public void setDeliveryTypeList(List<DeliveryTypeBean> deliveryTypeList) {
        this.deliveryTypeList = deliveryTypeList;
    }

    public List<String> getItemLabelList() {
        return itemLabelList;
    }

    public void setItemLabelList(List<String> itemLabelList) {
        this.itemLabelList = itemLabelList;
    }

    public List<String> getItemServiceTipsList() {
        return itemServiceTipsList;
    }

    public void setItemServiceTipsList(List<String> itemServiceTipsList) {
        this.itemServiceTipsList = itemServiceTipsList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getItemDetailPosterUrl() {
        return itemDetailPosterUrl;
    }

    public void setItemDetailPosterUrl(String itemDetailPosterUrl) {
        this.itemDetailPosterUrl = itemDetailPosterUrl;
    }

    public String getGroupDetailPosterUrl() {
        return groupDetailPosterUrl;
    }

    public void setGroupDetailPosterUrl(String groupDetailPosterUrl) {
        this.groupDetailPosterUrl = groupDetailPosterUrl;
    }

    public String getPublicZonePicUrl() {
        return publicZonePicUrl;
    }

    public void setPublicZonePicUrl(String publicZonePicUrl) {
        this.publicZonePicUrl = publicZonePicUrl;
    }

    public String getBottomPublicZonePicUrl() {
        return bottomPublicZonePicUrl;
    }

    public void setBottomPublicZonePicUrl(String bottomPublicZonePicUrl) {
        this.bottomPublicZonePicUrl = bottomPublicZonePicUrl;
    }

    public String getPosterSellPoint() {
        return posterSellPoint;
    }

    public void setPosterSellPoint(String posterSellPoint) {
        this.posterSellPoint = posterSellPoint;
    }
}
