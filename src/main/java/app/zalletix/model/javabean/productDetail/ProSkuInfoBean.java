package app.zalletix.model.javabean.productDetail;

import com.android.zalletix.model.ProDetailModel;

/** A product's SKUs, stock and limits (the older ProDetailModel's SKU part), with the bargain price. */
public class ProSkuInfoBean extends ProDetailModel {

    /**
     * A String, as in ProDetailBean; both classes extend ProDetailModel, but neither inherits the
     * other's field.
     */
    private String bargainPrice;
    /**
     * A raw int; an unset value reads 0.
     */
    private int businessType;

    public String getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
