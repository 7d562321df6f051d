/*
 * Carries the new store's id and name, each set on its own after construction; both stay null
 * until set.
 */
package app.zalletix.model.event;

/** The customer's store changed. */
public class StoreChangeEvent {

    private String storeId;
    private String storeName;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
