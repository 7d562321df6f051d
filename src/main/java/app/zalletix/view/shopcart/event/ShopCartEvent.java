package app.zalletix.view.shopcart.event;

/**
 * Posted on the EventBus when the cart changes; type 0: goods added or taken out.
 */
public class ShopCartEvent {

    /**
     * Final, so every subscriber sees the type the poster gave.
     */
    private final int type;

    public ShopCartEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
