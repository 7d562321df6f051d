package app.zalletix.model.javabean.productDetail;

/** Type of a detail callback the product screens leave empty; no member is read. */
public class ProDetailPackageInfoBean {
}
