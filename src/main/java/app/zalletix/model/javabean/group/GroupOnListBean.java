/*
 * Wraps a list of GroupOnBean activities together with a total held as a string, unlike the int
 * group counts. Both members stay null until they are set.
 */
package app.zalletix.model.javabean.group;

import java.util.List;

/** A page of group-buy activities. */
public class GroupOnListBean {

    private List<GroupOnBean> groupActivityList;
    private String total;

    public List<GroupOnBean> getGroupActivityList() {
        return groupActivityList;
    }

    public void setGroupActivityList(List<GroupOnBean> groupActivityList) {
        this.groupActivityList = groupActivityList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
