/*
 * Gathers what a city delivery view needs: two logo strings, three latitude and longitude pairs as
 * doubles, and a numeric delivery status with its text. The class only stores and returns values,
 * and it works out no distance or route. Because it implements Serializable, the whole object can
 * be carried through Java serialization.
 */
package app.zalletix.model.javabean.order;

import java.io.Serializable;

/** An order's city delivery: the shop, the receiver, the courier and the delivery's state. */
public class DeliveryInfoBean implements Serializable {

    private String businessLogo;
    private String customerLogo;
    /**
     * All six coordinate doubles default to 0.0 when unset. Since 0.0 is a valid latitude and
     * longitude, a point that was never set cannot be told apart from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private double receiverLatitude;
    private double receiverLongitude;
    private double deliveryLatitude;
    private double deliveryLongitude;
    /**
     * The status number and its tip text are separate fields, and setting one does not update the
     * other. Both must be set together to stay matched.
     */
    private int cityDeliveryStatus;
    private String cityDeliveryStatusTips;

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getReceiverLatitude() {
        return receiverLatitude;
    }

    public void setReceiverLatitude(double receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public double getReceiverLongitude() {
        return receiverLongitude;
    }

    public void setReceiverLongitude(double receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public double getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryLatitude(double deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public double getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryLongitude(double deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public int getCityDeliveryStatus() {
        return cityDeliveryStatus;
    }

    public void setCityDeliveryStatus(int cityDeliveryStatus) {
        this.cityDeliveryStatus = cityDeliveryStatus;
    }

    public String getCityDeliveryStatusTips() {
        return cityDeliveryStatusTips;
    }

    public void setCityDeliveryStatusTips(String cityDeliveryStatusTips) {
        this.cityDeliveryStatusTips = cityDeliveryStatusTips;
    }
}
