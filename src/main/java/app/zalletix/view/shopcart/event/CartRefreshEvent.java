package app.zalletix.view.shopcart.event;

/** The cart changed: views showing it load it again. */
public class CartRefreshEvent {
}
