package app.zalletix.view.product.productSearch;

import app.zalletix.model.javabean.productList.TakeAwaySearchListBean;

import java.util.List;

/**
 * The take-away goods search screen and what its presenter hands it.
 */
public interface TakeAwayGoodsSearchContract {

    interface View {
        /**
         * Both methods are called only while the presenter is attached. showSearchResult gets a
         * null bean when a page failed.
         */
        void showHotKeywords(List<String> hotSearches);

        /** useNewListMethod: a first page (replaces the list), else the next page (appended). */
        void showSearchResult(TakeAwaySearchListBean bean, boolean useNewListMethod);
    }
}
