/*
 * Describes one home-page group-buy module: a title, an icon string and a list of
 * ModularDataListBean products. Both classes implement Serializable, so the whole module can go
 * through Java serialization as long as the list set on it is itself serializable. Each product
 * carries ids, three int codes, two double prices and several display strings. The class stores
 * these values and computes nothing from them.
 */
package app.zalletix.model.javabean.promotion;

import java.io.Serializable;
import java.util.List;

/** The home page's group-buy module: its head and its goods (shaped like VideoModularItemBean). */
public class GroupModularItemBean implements Serializable {

    private String modularTitle;
    private String modularIcon;
    private List<ModularDataListBean> modularDataList;

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularIcon() {
        return modularIcon;
    }

    public void setModularIcon(String modularIcon) {
        this.modularIcon = modularIcon;
    }

    public List<ModularDataListBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ModularDataListBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

    /** A group-buy product of the module. */
    public static class ModularDataListBean implements Serializable {

        private String localItemId;
        private String groupActivityId;
        /**
         * groupType, groupActivityStatus and itemStatus are raw int codes that read as 0 when
         * unset. Their meanings are not defined in this class.
         */
        private int groupType;
        private int groupActivityStatus;
        private String picUrl;
        private String title;
        /**
         * Both prices are doubles that default to 0.0, and no relation between them is checked.
         */
        private double price;
        private double groupPrice;
        /**
         * This is stored as a string here, while GroupOnBean and GroupOnItemBean keep groupNum as
         * an int, so code that moves values between them must convert.
         */
        private String groupNum;
        private int itemStatus;
        /**
         * The start time is a string kept as received, and nothing parses it or compares it with
         * groupActivityStatus.
         */
        private String startTime;
        /**
         * This is a ready-made label string, not a number, and no count is derived from it here.
         */
        private String customerNumLabel;
        /**
         * This address string may be null when unset, and the class does not check it.
         */
        private String videoIconUrl;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getGroupActivityId() {
            return groupActivityId;
        }

        public void setGroupActivityId(String groupActivityId) {
            this.groupActivityId = groupActivityId;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getGroupActivityStatus() {
            return groupActivityStatus;
        }

        public void setGroupActivityStatus(int groupActivityStatus) {
            this.groupActivityStatus = groupActivityStatus;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCustomerNumLabel() {
            return customerNumLabel;
        }

        public void setCustomerNumLabel(String customerNumLabel) {
            this.customerNumLabel = customerNumLabel;
        }

        public String getVideoIconUrl() {
            return videoIconUrl;
        }

        public void setVideoIconUrl(String videoIconUrl) {
            this.videoIconUrl = videoIconUrl;
        }
    }
}
