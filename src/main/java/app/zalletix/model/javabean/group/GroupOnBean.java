package app.zalletix.model.javabean.group;

import java.util.List;

/** A group-buy activity and its goods. */
public class GroupOnBean {

    private String groupActivityId;
    private List<ItemListBean> itemList;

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

    /** A product of the activity. */
    public static class ItemListBean {

        private String localItemId;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }
    }
}
