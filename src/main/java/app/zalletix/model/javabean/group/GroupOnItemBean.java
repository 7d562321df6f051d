/*
 * Describes one group order: the activity and item it belongs to, the item's title, picture and
 * group price, a quantity, and three counters for the group's state. Every member is a plain field
 * with a getter and setter. The class computes nothing, so the values arrive already set and the
 * class does not keep them consistent with each other.
 */
package app.zalletix.model.javabean.group;

/** A group order: a customer's place in one group of a group-buy activity. */
public class GroupOnItemBean {

    private String orderId;
    private String groupActivityId;
    private String localItemId;
    /**
     * This is kept as a raw int code whose values this class does not interpret, and an unset
     * status reads as 0.
     */
    private int groupStatus;
    private String title;
    private String picUrl;
    private double groupPrice;
    private int num;
    private int groupNum;
    /**
     * This is stored on its own rather than derived from groupNum and num, so a caller that
     * changes one of those must also set this value itself to keep them matched.
     */
    private int lackNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getLackNum() {
        return lackNum;
    }

    public void setLackNum(int lackNum) {
        this.lackNum = lackNum;
    }
}
