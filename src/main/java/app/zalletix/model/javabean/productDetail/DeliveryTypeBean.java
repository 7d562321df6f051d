/*
 * Holds one delivery option as a numeric id, a display name and a tips string. The id defaults to
 * 0 when unset and the strings default to null, and nothing checks that the three belong together.
 */
package app.zalletix.model.javabean.productDetail;

/** A way the product can be delivered. */
public class DeliveryTypeBean {

    private int deliveryTypeId;
    private String deliveryTypeName;
    private String deliveryTips;

    public int getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public void setDeliveryTypeId(int deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public void setDeliveryTips(String deliveryTips) {
        this.deliveryTips = deliveryTips;
    }
}
