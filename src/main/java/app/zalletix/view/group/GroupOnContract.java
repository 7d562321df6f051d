package app.zalletix.view.group;

import app.zalletix.model.javabean.group.GroupOnListBean;

/** The group-buy list and the join check's answers. */
public interface GroupOnContract {

    /** The join check's answers: the customer may join, or a group of theirs is still running. */
    interface GroupCheckView {
        void onGroupActivityChecked();

        /**
         * bargainId is the non-empty id of the customer's group that is still running.
         */
        void showKeepBargainDialog(String bargainId);
    }

    /**
     * The list screen also answers the join check.
     */
    interface GroupOnView extends GroupCheckView {
        void onGroupOnListLoaded(boolean isRefresh, GroupOnListBean data);

        void onGroupOnListFailed(boolean isRefresh, String msg);
    }
}
