/*
 * Holds one pickup store as listed: its id, name, address and distance, set and read through
 * accessors with no checks.
 */
package app.zalletix.model.javabean;

/** A store offered for self pickup. */
public class StoreBean {

    private String storeId;
    private String storeName;
    private String address;
    /**
     * The distance is text as received, not a number, so sorting or comparing stores by it needs
     * parsing first.
     */
    private String distance;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
