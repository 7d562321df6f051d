package app.zalletix.model.javabean.coupon;

/** Type of a detail callback the product screens leave empty; no member is read. */
public class CashCouponListBean {
}
