package app.zalletix.model.javabean.productList;

/**
 * What a take-away goods search asks for: the customer, the store and the keyword.
 */
public class TakeAwaySearchConfigBean {

    private String customerId;
    private String storeId;
    /**
     * An unset keyword stays null, not empty; code building the search must handle both.
     */
    private String keyword;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
