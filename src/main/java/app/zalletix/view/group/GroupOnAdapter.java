/*
 * Binds each group-buy activity's row from the first entry of its item list, which must not be
 * empty. groupStatus decides the texts: "0" shows the start time and a grey 即将开始 label, and any
 * other value shows the end time and 去参团. Taps on that label go to the adapter's child-click
 * listener.
 */
package app.zalletix.view.group;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.group.GroupOnBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/** Group-buy activities: the first item at its group price, and the join button. */
public class GroupOnAdapter extends BaseQuickAdapter<GroupOnBean, BaseViewHolder> {

    /** "0" upcoming, "1" running. */
    private final String groupStatus;

    public GroupOnAdapter(String groupStatus) {
        super(R.layout.item_group_on);
        this.groupStatus = groupStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupOnBean bean) {
        GroupOnBean.ItemListBean item = bean.getItemList().get(0);
        ImageLoader.getInstance().load(item.getPicUrl(), R.drawable.ic_default_pro_bg, (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_group_num, bean.getGroupNum() + "人团");
        // Two decimals, e.g. 12.5 becomes ¥12.50.
        helper.setText(R.id.tv_group_price, String.format("¥%.2f", item.getGroupPrice()));
        TextView price = helper.getView(R.id.tv_price);
        price.setText(String.format("¥%.2f", item.getPrice()));
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside the
        // strike-through.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        boolean upcoming = "0".equals(groupStatus);
        helper.setText(R.id.tv_time, upcoming ? bean.getStartTime() + " 开始" : "截止 " + bean.getEndTime());
        helper.setText(R.id.tv_group_on, upcoming ? "即将开始" : "去参团");
        helper.getView(R.id.tv_group_on).setBackgroundResource(upcoming ? R.drawable.bg_bargain_price_label_gray : R.drawable.bg_bargain_price_label);
        helper.addOnClickListener(R.id.tv_group_on);
    }
}
