/*
 * Binds the customer's group orders into rows of the layout it is given, and opens an order's
 * detail page when its row is tapped.
 */
package app.zalletix.view.group;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.group.GroupOnItemBean;
import app.zalletix.navigation.PageNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/** The customer's group orders: the item, the price paid and the group's state; a row opens its order. */
public class GroupOnItemAdapter extends BaseQuickAdapter<GroupOnItemBean, BaseViewHolder> {

    public GroupOnItemAdapter(final Activity activity, int layoutResId) {
        super(layoutResId);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the bean at the tapped position when the tap happens, so the id
                // matches the data shown then.
                PageNavigator.startOrderDetail(activity, getItem(position).getOrderId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupOnItemBean item) {
        ImageLoader.getInstance().load(item.getPicUrl(), R.drawable.ic_default_pro_bg, (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_group_num, item.getGroupNum() + "人团");
        // e.g. a group price of 9.9 and a quantity of 2 show as ¥9.90 x2.
        helper.setText(R.id.tv_group_price, String.format("¥%.2f x%d", item.getGroupPrice(), item.getNum()));
        // group state: 1 waiting for members, 2 formed, 3 failed
        String status;
        switch (item.getGroupStatus()) {
            case 1:
                // e.g. a lack number of 3 shows 待成团，还差3人.
                status = "待成团，还差" + item.getLackNum() + "人";
                break;
            case 2:
                status = "已成团";
                break;
            // Status 3, and any value other than 1 or 2, shows as failed.
            default:
                status = "拼团失败";
                break;
        }
        helper.setText(R.id.tv_group_status, status);
    }
}
