package app.zalletix.model.javabean.pay;

/**
 * A pay channel offered for an order: its icon, its pay type (1 WeChat, 2 Alipay) and its name.
 */
public class ThirdPartyChannelBean {

    private int iconRes;
    private int payType;
    private String name;

    /**
     * Leaves payType at 0, which is neither 1 nor 2, and iconRes at 0 until they are set.
     */
    public ThirdPartyChannelBean() {
    }

    /**
     * Takes the fields in the order icon, pay type, name; the two ints are easy to swap.
     */
    public ThirdPartyChannelBean(int iconRes, int payType, String name) {
        this.iconRes = iconRes;
        this.payType = payType;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
