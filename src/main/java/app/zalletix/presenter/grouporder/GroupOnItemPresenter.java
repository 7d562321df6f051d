package app.zalletix.presenter.grouporder;

import android.content.Context;

import app.zalletix.api.ApiClient;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.group.GroupOnOrderListBean;

import com.alibaba.fastjson.JSON;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.http.ResponseCallback;

/** Pages of the customer's group orders; group state "0" is all of them. */
public class GroupOnItemPresenter extends MvpPresenter {

    private static final int PAGE_SIZE = 4;

    private int pageIndex = 1;

    public GroupOnItemPresenter(Context context) {
        super(context);
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void loadGroupOrderList(final boolean isRefresh, String groupStatus) {
        final int page = isRefresh ? 1 : pageIndex + 1;
        ApiClient.getInstance().getCustomerGroupOrderList(AppContext.getCustomerId(), groupStatus, page, PAGE_SIZE,
                new ResponseCallback(context, true) {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        GroupOnOrderListBean list = null;
                        if (response.isSuccess()) {
                            pageIndex = page;
                            list = JSON.parseObject(response.getResult(), GroupOnOrderListBean.class);
                        }
                        answer(isRefresh, list);
                    }

                    @Override
                    public void onError(int errorCode) {
                        answer(isRefresh, null);
                    }
                });
    }

    private void answer(boolean isRefresh, GroupOnOrderListBean list) {
        if (getView() != null) {
            ((GroupOrderContract.GroupOrderView) getView()).onGroupOrderListLoaded(isRefresh, list);
        }
    }
}
