/*
 * Holds the signed-in customer's shop and profile fields, filled through setters and read through
 * getters. Every string starts as an empty string rather than null, so a reader gets "" for any
 * field not yet set, while guiderId starts at 0.
 */
package app.zalletix.model.javabean;

/** The signed-in customer as the newer screens read it (AppContext.UserInfo). */
public class UserBean {

    /**
     * Empty by default, so a check for a missing store has to test for an empty string, not for
     * null.
     */
    private String storeId = "";
    private int guiderId;
    /**
     * AppContext fills this from AccountPrefs, not from the customer record.
     */
    private String guiderAlias = "";
    private String businessId = "";
    private String businessName = "";
    private String businessLogo = "";
    private String mobile = "";
    private String customerLogo = "";

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }
}
