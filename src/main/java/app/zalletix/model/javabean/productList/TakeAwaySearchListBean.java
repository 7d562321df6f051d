package app.zalletix.model.javabean.productList;

import app.zalletix.model.javabean.GoodsBean;

import java.util.List;

/**
 * One page of a take-away goods search and the number of matches in all.
 */
public class TakeAwaySearchListBean {

    private List<GoodsBean> takeAwayItemList;
    /**
     * Counts matches over all pages, so it can exceed the list's size: 45 matches at 20 a page
     * still gives a list of 20.
     */
    private int total;

    public List<GoodsBean> getTakeAwayItemList() {
        return takeAwayItemList;
    }

    public void setTakeAwayItemList(List<GoodsBean> takeAwayItemList) {
        this.takeAwayItemList = takeAwayItemList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
