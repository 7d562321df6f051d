/*
 * Lists special-sale goods in a pull-to-refresh grid managed by the base list activity, which
 * calls onDataPrepare to load data and onGetView for each cell. Data is fetched only when the
 * customer is bound, using the customer and guide ids and the base class's current page index.
 * Parsed goods are handed back with the total and the refresh flag. Each cell shows the picture,
 * the title and either one price or a member price beside the struck-through regular price, and a
 * tap opens the product detail. onResume reloads the customer when the session has none.
 */
package app.zalletix.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.GoodsModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import com.alibaba.fastjson.JSONException;

/**
 * 特卖场
 */
public class SpecialSalesActivity extends BaseAbsActivity<PullToRefreshHeadableGridView> implements View.OnClickListener {

    private ImageButton backIbtn;

    private TextView titleTv;

    /**
     * Always two decimals, e.g. 5 gives "5.00" and 19.9 gives "19.90".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private DisplayImageOptions imageOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_special_sales, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initAdapter();
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("特卖场");
        backIbtn = (ImageButton) findViewById(R.id.ibt_back);
        backIbtn.setOnClickListener(this);
        // Resets the base class's total count while the view is being set up.
        totalCount = 0;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        //如果已经绑定才能拿到數據
        if (CustomerSession.isCustomerBound()) {
            // Without a bound customer no request is sent, and this method then does nothing at
            // all.
            RequestCallback callback = new RequestCallback(SpecialSalesActivity.this) {
                @Override
                public void onResult(ApiResponse apiResponse) {
                    JsonListParser parser = new JsonListParser();
                    try {
                        // Goods come from the localItemsList field and go to the base class with
                        // the response total and the refresh flag.
                        List<GoodsModel> models = parser.parseList(apiResponse.getResultField("localItemsList"), GoodsModel.class);
                        executeOnLoadDataSuccess(models, apiResponse.getTotal(), isRefresh);
                    } catch (JSONException e) {
                        // A parse failure is only printed, so this response adds no goods.
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(int i) {

                    // On a request error the pull-to-refresh indicator is told the refresh is
                    // complete.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            // The request uses the customer id, the guide id from the customer's guide model and
            // the base class's current page index.
            EasySupportApi.getInstance().getNewPromotionProductList(CustomerSession.customer.getCustomerId(), CustomerSession.customer.getGuideModel().getGuiderId(), indexPage, callback);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // The model is read from the base class's list at this position; a row is inflated only
        // when there is none to reuse.
        final GoodsModel model = (GoodsModel) getModels().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_special_sales, null);
        }
        ImageView iv_goods = (ImageView) ViewUtil.findView(convertView, R.id.iv_goods);
        TextView tv_title = (TextView) ViewUtil.findView(convertView, R.id.tv_title);

        TextView tv_new_sales = (TextView) ViewUtil.findView(convertView, R.id.tv_new_sales);
        TextView tv_old_sales = (TextView) ViewUtil.findView(convertView, R.id.tv_old_sales);

        RelativeLayout rl_special_sales = (RelativeLayout) ViewUtil.findView(convertView, R.id.rl_special_sales);
        ImageView item_special_undernet_store_iv = (ImageView) ViewUtil.findView(convertView, R.id.item_special_undernet_store_iv);
        // The position is stored on the clickable area so that the one shared listener can find
        // the tapped goods.
        rl_special_sales.setTag(R.id.tag_position, position);
        rl_special_sales.setOnClickListener(onClickListener);

        ImageLoader.getInstance().displayImage(model.getPicUrl(), iv_goods, imageOptions);

        StringHelper.setText(tv_title, model.getTitle());

        double member_price = model.getMemberPrice();//会员价
        double price = model.getPrice();
        // The strike-through is set on every bind, so a reused row keeps it whatever it showed
        // before.
        tv_old_sales.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线

        // Only the current price shows when there is no member price or the member price isn't
        // lower. For example, price 50 with member price 60 gives "￥50.00" alone, while price 99
        // with member price 79 gives "￥79.00" with "￥99.00" struck through.
        if (member_price <= 0 || price <= member_price) {// 显示现价

            tv_new_sales.setText("￥" + df.format(price));
            tv_old_sales.setText("");

        } else {// 显示会员价和原价
            tv_new_sales.setText("￥" + df.format(member_price));
            tv_old_sales.setText("￥" + df.format(price));
        }
        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position stored in onGetView; goods without a local item id open nothing.
            int tag = (int) v.getTag(R.id.tag_position);
            GoodsModel model = (GoodsModel) getModels().get(tag);
            if (!StringHelper.isEmpty(model.getLocalItemId()))
                ActivityNavigator.startProDetailDefaultStore(SpecialSalesActivity.this, ConvertUtil.toInt(model.getLocalItemId()), model.getItemType());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to the API singleton's attach when this screen is destroyed.
        EasySupportApi.getInstance().attach(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the session customer when it is missing, since the data request reads its ids.
        if (CustomerSession.customer == null) {
            CustomerSession.loadCustomer(this);
        }
    }
}
