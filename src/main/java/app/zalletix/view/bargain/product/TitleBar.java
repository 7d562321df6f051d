package app.zalletix.view.bargain.product;

import java.util.List;

import app.zalletix.model.javabean.StoreBean;

/** Holds what StorePresenter reports back to the bargain detail screen. */
public class TitleBar {

    public interface TitleBarCallback {
        /** One page of pickup stores, nearest first; total counts all of them. */
        void onStoreListLoaded(boolean refresh, List<StoreBean> stores, int total);

        /**
         * Called when the server answers with no stores, answers with a failure, or the request
         * errors.
         */
        void onStoreListEmpty();
    }
}
