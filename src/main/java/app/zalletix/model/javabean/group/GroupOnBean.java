/*
 * Carries one group-buy activity: its id, how many people a group needs, its start and end times
 * as strings, and a list of ItemListBean goods, each with a normal and a group price. Nothing here
 * checks or computes anything. The setters store the values and references they receive, so the
 * list passed to setItemList is the same one getItemList returns, and later changes to it show
 * through.
 */
package app.zalletix.model.javabean.group;

import java.util.List;

/** A group-buy activity and its goods. */
public class GroupOnBean {

    private String groupActivityId;
    private List<ItemListBean> itemList;
    /**
     * This defaults to 0 when it is never set, and the class does not check it against anything.
     */
    private int groupNum;
    /**
     * Both times are kept as strings exactly as received, and no parsing or check of start against
     * end happens here.
     */
    private String startTime;
    private String endTime;

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public void setGroupActivityId(String groupActivityId) {
        this.groupActivityId = groupActivityId;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /** A product of the activity. */
    public static class ItemListBean {

        private String localItemId;
        private String title;
        private String picUrl;
        /**
         * Both prices are doubles that default to 0.0, and no relation between them is checked
         * here.
         */
        private double price;
        private double groupPrice;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(double groupPrice) {
            this.groupPrice = groupPrice;
        }
    }
}
