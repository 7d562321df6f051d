package app.zalletix.presenter.grouporder;

import app.zalletix.model.javabean.group.GroupOnOrderListBean;

/** The customer's group orders of one group state. */
public interface GroupOrderContract {

    interface GroupOrderView {
        /** orderList is null when the page could not be had. */
        void onGroupOrderListLoaded(boolean isRefresh, GroupOnOrderListBean orderList);
    }
}
