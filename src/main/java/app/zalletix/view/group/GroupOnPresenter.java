/*
 * Fetches group-buy activities a page at a time and checks whether the customer can join one,
 * reporting to the view from getView(). pageIndex holds the last page that loaded: a refresh asks
 * for page 1, a load-more asks for the page after it, and only a successful answer moves it.
 * Answers that arrive with no view attached are dropped.
 */
package app.zalletix.view.group;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.group.GroupOnListBean;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

import org.json.JSONObject;

/** Pages of group-buy activities, and the check before joining one. */
public class GroupOnPresenter extends MvpPresenter {

    /**
     * Items requested per page; getPageSize hands the same number to callers.
     */
    private static final int PAGE_SIZE = 4;

    private int pageIndex = 1;

    public GroupOnPresenter(Context context) {
        super(context);
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void loadGroupOnList(final boolean isRefresh, String groupType, String excludeId, String groupStatus) {
        // e.g. after pages 1 and 2 have loaded, pageIndex is 2 and a load-more requests page 3.
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().getGroupActivityList(groupType, excludeId, groupStatus, page, PAGE_SIZE,
                new ResponseCallback(context, false) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        GroupOnContract.GroupOnView view = (GroupOnContract.GroupOnView) getView();
                        if (view == null) {
                            return;
                        }
                        if (!response.isSuccess()) {
                            view.onGroupOnListFailed(isRefresh, response.getMessage());
                            return;
                        }
                        // Advanced only here, so a page that failed is requested again on the next
                        // load-more.
                        pageIndex = page;
                        view.onGroupOnListLoaded(isRefresh, JSON.parseObject(response.getResult(), GroupOnListBean.class));
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A network error reports an empty message.
                        if (getView() != null) {
                            ((GroupOnContract.GroupOnView) getView()).onGroupOnListFailed(isRefresh, "");
                        }
                    }
                });
    }

    /** Answers onGroupActivityChecked, or showKeepBargainDialog with the running group's id; else toasts why not. */
    public void checkGroupActivity(String groupActivityId) {
        ApiClient.getInstance().checkGroupActivity(AppContext.getCustomerId(), groupActivityId,
                new ResponseCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        GroupOnContract.GroupCheckView view = (GroupOnContract.GroupCheckView) getView();
                        // An unsuccessful answer reaches neither view method.
                        if (view == null || !response.isSuccess()) {
                            return;
                        }
                        // optString gives "" when bargainId is absent, so having no running group
                        // means the customer may join. A result that is not a JSON object throws
                        // out of onSuccess.
                        String bargainId = new JSONObject(response.getResult()).optString("bargainId");
                        if (bargainId.isEmpty()) {
                            view.onGroupActivityChecked();
                        } else {
                            view.showKeepBargainDialog(bargainId);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                });
    }
}
