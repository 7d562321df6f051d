/*
 * Pairs a store id with its display name. Both are strings that stay null until set, and nothing
 * checks them.
 */
package app.zalletix.model.javabean.shopcart;

/** A store that delivers within the city. */
public class CityDeliveryBean {

    private String storeId;
    private String storeName;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
