/*
 * Binds each BargainBean to one item_business_bargain row. The upcoming flag, fixed at
 * construction, picks the time text and the button label for the whole tab.
 */
package app.zalletix.view.bargain;

import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.bargain.BargainBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * Rows of one bargain tab: picture, title, floor and original price, time and joins. An upcoming
 * row shows its start, a running one its end.
 */
public class BusinessBargainAdapter extends BaseQuickAdapter<BargainBean, BaseViewHolder> {

    private final boolean upcoming;

    public BusinessBargainAdapter(boolean upcoming) {
        super(R.layout.item_business_bargain);
        this.upcoming = upcoming;
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainBean item) {
        ImageLoader.getInstance().display(item.getPicUrl(), (ImageView) helper.getView(R.id.iv_bargain_pic));
        // Prices are prefixed with ¥ and not reformatted. For example, joinNum 12 and stock 3 read
        // 12人已砍 剩3件. An upcoming row's time is its start followed by 开始, and a running row's is
        // its end followed by 结束.
        helper.setText(R.id.tv_bargain_title, item.getTitle())
                .setText(R.id.tv_bargain_price, "¥" + item.getBargainPrice())
                .setText(R.id.tv_bargain_original_price, "¥" + item.getPrice())
                .setText(R.id.tv_bargain_time, upcoming ? item.getStartTime() + " 开始" : item.getEndTime() + " 结束")
                .setText(R.id.tv_bargain_join, item.getJoinNum() + "人已砍 剩" + item.getStock() + "件")
                .setText(R.id.tv_bargain_go, upcoming ? "即将开始" : "去砍价");
    }
}
