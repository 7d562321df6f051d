/*
 * Holds one bargain entry: the bargain's id, the goods item it sells, its start and end times, its
 * normal and bargain prices, the remaining stock and how many have joined. It only stores what it
 * is given, and no field is checked or derived.
 */
package app.zalletix.model.javabean.bargain;

/**
 * One bargain of the bargain list: its goods item, times, prices and stock.
 */
public class BargainBean {

    private String bargainId;
    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * Both times are text as received, so comparing them or counting down needs parsing first.
     */
    private String startTime;
    private String endTime;
    /**
     * Both prices are strings, so working out the gap between price and bargainPrice needs parsing
     * before any subtraction.
     */
    private String price;
    private String bargainPrice;
    /**
     * stock and joinNum default to 0 when no value is set.
     */
    private int stock;
    private int joinNum;

    public String getBargainId() {
        return bargainId;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }
}
