/*
 * Binds each GoodsBean to an item_menu_goods row: picture, title, member price and the cart
 * controls, whose state comes only from the item's cart count. Taps on the cart, minus and plus
 * views are handed on to whatever child click listener the owner sets on the adapter.
 */
package app.zalletix.view.product.productMenu.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.GoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

/**
 * Take-away goods rows: the cart button while none is in the cart, else minus, count and plus.
 */
public class MenuGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public MenuGoodsAdapter(Context context, List<GoodsBean> data) {
        super(R.layout.item_menu_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // Example: a count of 0 shows only the cart icon. A count of 2 hides the icon and shows
        // minus, "2" and plus.
        boolean inCart = item.getCartNum() > 0;
        ImageLoader.getInstance().load(item.getPicUrl(), R.drawable.ic_img_default, helper.<ImageView>getView(R.id.goods_iv));
        helper.setText(R.id.goods_title_tv, item.getTitle())
                .setText(R.id.goods_price_tv, "¥" + item.getMemberPrice())
                .setText(R.id.num_tv, String.valueOf(item.getCartNum()))
                .setGone(R.id.shopcart_iv, !inCart)
                .setGone(R.id.num_remove_iv, inCart)
                .setGone(R.id.num_tv, inCart)
                .setGone(R.id.num_add_iv, inCart)
                .addOnClickListener(R.id.shopcart_iv)
                .addOnClickListener(R.id.num_remove_iv)
                .addOnClickListener(R.id.num_add_iv);
    }
}
