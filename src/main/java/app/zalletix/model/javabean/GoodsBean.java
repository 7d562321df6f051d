/*
 * Holds one take-away goods row, filled through setters and read back through getters with no
 * checks. The price is kept as a string as received, and cartNum and itemCartId tie the row to the
 * customer's cart line.
 */
package app.zalletix.model.javabean;

/**
 * A take-away goods row: the item, its one SKU and the customer's cart line of it (cartNum 0
 * without one).
 */
public class GoodsBean {

    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * Kept as text, so any arithmetic on the price must parse it first.
     */
    private String memberPrice;
    private String skuId;
    private int cartNum;
    /**
     * Stays null until set, as it does for a row with no cart line.
     */
    private String itemCartId;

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

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getItemCartId() {
        return itemCartId;
    }

    public void setItemCartId(String itemCartId) {
        this.itemCartId = itemCartId;
    }
}
