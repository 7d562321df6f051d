/*
 * Gathers in one object everything the delivery dialog is given: the customer's addresses, city
 * delivery entries, pickup stores and delivering stores, the flags for which delivery modes to
 * offer, and the speed express name and tips. The lists are kept as given and stay null until set.
 * The boolean flags default to false, and the int flags default to 0.
 */
package app.zalletix.model.javabean.customer;

import app.zalletix.model.javabean.StoreBean;
import app.zalletix.model.javabean.shopcart.CityDeliveryBean;

import java.util.List;

/** What the delivery dialog offers: addresses, city delivery, pickup stores, and which modes show. */
public class DeliveryDetailListBean {

    /**
     * Addresses for the express modes; DeliveryChoiceEvent carries the chosen one's id as
     * addressId.
     */
    private List<AddressBean> deliveryDetailList;
    private List<CityDeliveryBean> cityDeliveryList;
    /**
     * Stores for self pickup; the chosen store's id travels on as pickStoreId in
     * DeliveryChoiceEvent.
     */
    private List<StoreBean> storeBeanList;
    private List<DeliveryStoreBean> deliveryStoreBeanList;
    private int isOpenReplaceDelivery;
    /**
     * Each show flag defaults to false, so its mode stays hidden unless the data sets the flag.
     */
    private boolean showExpress;
    private boolean showSeedExpress;
    private boolean showStore;
    private String speedExpressName;
    private int isCrossBorderBusiness;
    private String speedExpressTip;
    /**
     * Note text for self pickup, null until set.
     */
    private String pickSelfTip;

    public List<AddressBean> getDeliveryDetailList() {
        return deliveryDetailList;
    }

    public void setDeliveryDetailList(List<AddressBean> deliveryDetailList) {
        this.deliveryDetailList = deliveryDetailList;
    }

    public void setCityDeliveryList(List<CityDeliveryBean> cityDeliveryList) {
        this.cityDeliveryList = cityDeliveryList;
    }

    public List<StoreBean> getStoreBeanList() {
        return storeBeanList;
    }

    public void setStoreBeanList(List<StoreBean> storeBeanList) {
        this.storeBeanList = storeBeanList;
    }

    public void setDeliveryStoreBeanList(List<DeliveryStoreBean> deliveryStoreBeanList) {
        this.deliveryStoreBeanList = deliveryStoreBeanList;
    }

    public void setIsOpenReplaceDelivery(int isOpenReplaceDelivery) {
        this.isOpenReplaceDelivery = isOpenReplaceDelivery;
    }

    public boolean isShowExpress() {
        return showExpress;
    }

    public void setShowExpress(boolean showExpress) {
        this.showExpress = showExpress;
    }

    public boolean isShowSeedExpress() {
        return showSeedExpress;
    }

    public void setShowSeedExpress(boolean showSeedExpress) {
        this.showSeedExpress = showSeedExpress;
    }

    public boolean isShowStore() {
        return showStore;
    }

    public void setShowStore(boolean showStore) {
        this.showStore = showStore;
    }

    public String getSpeedExpressName() {
        return speedExpressName;
    }

    public void setSpeedExpressName(String speedExpressName) {
        this.speedExpressName = speedExpressName;
    }

    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    public String getSpeedExpressTip() {
        return speedExpressTip;
    }

    public void setSpeedExpressTip(String speedExpressTip) {
        this.speedExpressTip = speedExpressTip;
    }

    public String getPickSelfTip() {
        return pickSelfTip;
    }

    public void setPickSelfTip(String pickSelfTip) {
        this.pickSelfTip = pickSelfTip;
    }

    /** A store that takes delivery for the customer; only its type is named by the screen. */
    public static class DeliveryStoreBean {
    }
}
