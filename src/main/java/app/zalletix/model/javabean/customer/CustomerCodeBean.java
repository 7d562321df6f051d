package app.zalletix.model.javabean.customer;

/**
 * The customer's member code, as an event that updates a code page.
 */
public class CustomerCodeBean {

    /**
     * There is no setter, and the field stays null unless something outside this class fills it.
     */
    private String customerCode;

    public String getCustomerCode() {
        return customerCode;
    }
}
