/*
 * Stores three ints for share rewards and exposes the on/off flag as a boolean rather than as its
 * raw int.
 */
package app.zalletix.model.javabean.share;

/** The shop's share rewards: points per shared item, up to a maximum. */
public class ShareBusinessConfigBean {

    private int isOpenShareItemSendIntegral;
    /**
     * Neither points number is checked against the other here, and the class does not cap
     * shareItemIntegralNum at maxItemIntegralNum.
     */
    private int shareItemIntegralNum;
    private int maxItemIntegralNum;

    /**
     * Only the exact value 1 reads as true. The unset default 0 and any other number, such as 2,
     * read as false.
     */
    public boolean isOpenShareItemSendIntegral() {
        return isOpenShareItemSendIntegral == 1;
    }

    public void setIsOpenShareItemSendIntegral(int isOpenShareItemSendIntegral) {
        this.isOpenShareItemSendIntegral = isOpenShareItemSendIntegral;
    }

    public int getShareItemIntegralNum() {
        return shareItemIntegralNum;
    }

    public void setShareItemIntegralNum(int shareItemIntegralNum) {
        this.shareItemIntegralNum = shareItemIntegralNum;
    }

    public int getMaxItemIntegralNum() {
        return maxItemIntegralNum;
    }

    public void setMaxItemIntegralNum(int maxItemIntegralNum) {
        this.maxItemIntegralNum = maxItemIntegralNum;
    }
}
