/*
 * Wraps a list of GroupOnItemBean group orders together with a total kept as a string. The list
 * reference passed in is stored and returned as is.
 */
package app.zalletix.model.javabean.group;

import java.util.List;

/** A page of the customer's group orders. */
public class GroupOnOrderListBean {

    private List<GroupOnItemBean> groupOrderList;
    private String total;

    public List<GroupOnItemBean> getGroupOrderList() {
        return groupOrderList;
    }

    public void setGroupOrderList(List<GroupOnItemBean> groupOrderList) {
        this.groupOrderList = groupOrderList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
