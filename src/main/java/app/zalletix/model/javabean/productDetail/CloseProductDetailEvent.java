package app.zalletix.model.javabean.productDetail;

/** Asks the open product detail screens to close. */
public class CloseProductDetailEvent {
}
