package app.zalletix.model.event;

/** The delivery dialog's choice, or word that the bargain has ended. */
public class DeliveryChoiceEvent {

    /**
     * Fixed at construction. No field here has a setter, so the event does not change after
     * posting.
     */
    private final boolean bargainEnded;
    private String addressId;
    /**
     * Decides which of the other fields carry the choice: addressId for 1 and 2, the pick fields
     * for 3.
     */
    private int deliveryType;
    private String pickCustomerName;
    private String pickCustomerPhone;
    private String pickStoreId;

    /** deliveryType 1 express, 2 speed express (both to addressId), 3 pickup at pickStoreId by the named customer. */
    public DeliveryChoiceEvent(boolean bargainEnded, int deliveryType, String addressId, String pickStoreId,
                               String pickCustomerName, String pickCustomerPhone) {
        this.bargainEnded = bargainEnded;
        this.deliveryType = deliveryType;
        this.addressId = addressId;
        this.pickStoreId = pickStoreId;
        this.pickCustomerName = pickCustomerName;
        this.pickCustomerPhone = pickCustomerPhone;
    }

    public boolean isBargainEnded() {
        return bargainEnded;
    }

    public String getAddressId() {
        return addressId;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getPickCustomerName() {
        return pickCustomerName;
    }

    public String getPickCustomerPhone() {
        return pickCustomerPhone;
    }

    public String getPickStoreId() {
        return pickStoreId;
    }
}
