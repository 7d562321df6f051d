package app.zalletix.model.javabean.productDetail;

/** One delivery mode of an item: 1 express, 2 speed express, 3 self pickup. */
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
