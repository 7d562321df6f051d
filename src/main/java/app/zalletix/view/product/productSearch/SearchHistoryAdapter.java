/*
 * Binds each saved SearchHistoryBean to an item_search_content row showing its search text. The
 * adapter starts with no data and stays empty until the owner gives it a list.
 */
package app.zalletix.view.product.productSearch;

import app.zalletix.R;
import app.zalletix.model.javabean.cache.SearchHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The saved search keywords, one a row.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(R.layout.item_search_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.item_search_content_tv, item.getSearchText());
    }
}
