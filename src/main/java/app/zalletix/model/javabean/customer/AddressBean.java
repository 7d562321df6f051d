/*
 * Holds one delivery address: its id, the receiver's name and mobile number, and the address text,
 * all set and read through accessors. Its id is what DeliveryChoiceEvent carries as addressId for
 * the express modes.
 */
package app.zalletix.model.javabean.customer;

/** A delivery address of the customer. */
public class AddressBean {

    private String addressId;
    private String receiverName;
    private String receiverMobile;
    /**
     * The whole address is one string, with no parts split out.
     */
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
