/*
 * Shows the customer's cart for one business and store, loaded through EasySupportApi. It lets the
 * user select goods, change quantities, delete goods and move on to order confirmation.
 * onDataPrepare splits the returned goods into usable goods and disabled goods (zero stock or off
 * sale). When isCrossBorderBusiness is 0 each row is a goods item and setCheckChange computes the
 * bottom-bar totals. Otherwise each row is a group (type 1 bonded, type 2 merchant) with its own
 * nested list, totals and settle button, computed by setCrossBorderBusinessCheckPrice. Edit-mode
 * and select-all changes are broadcast to the activity itself and applied in onReceiveBroadCast,
 * while isSettlement blocks a second settle or delete until the current one ends.
 */
package app.zalletix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.ShoppingCartCouponModel;
import com.android.zalletix.model.ShoppingCartGoodsInfoModel;
import com.android.zalletix.model.ShoppingCartModel;
import com.android.zalletix.model.ShoppingCartStoreInfoModel;
import com.android.zalletix.util.ActivityNavigator;
import com.android.zalletix.util.DisplayOptionsFactory;
import com.android.zalletix.widget.ConfirmDialog;
import com.android.zalletix.widget.ShopCartDisabledProDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;
import com.u1city.module.widget.ExactlyListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on a base activity that supplies the pull-to-refresh list, the row adapter field
 * `adapter`, getData and the load callbacks. onGetView overrides the base hook that builds each
 * row, and the item type it casts to depends on isCrossBorderBusiness.
 */
public class ShoppingCartActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener{

    /**
     * Tag for every Logger.debug call in this class.
     */
    public String TAG = ShoppingCartActivity.class.getSimpleName();

    private TextView tvSaveUpTotalPrice;

    /**
     * shoppingCartLayoutLL is the bottom settle bar, shown only when the server returned at least
     * one cart item; totalGoodsPriceLL holds the flat-mode total and is hidden in edit mode.
     */
    private LinearLayout shoppingCartLayoutLL,totalGoodsPriceLL;
    private RelativeLayout emptyViewRl;
    private ExactlyListView disableGoodsListView;
    private LinearLayout llyt_shopping_cart_head_crossborder;
    private TextView rightTv,shoppingCartBtn,totalGoodsPriceTv,shopNameTv,tv_tariff_text;
    private View headView, footView;
    private DisableGoodsAdapter disableGoodsAdapter;
    private CheckBox fullCheckedCb;
    /**
     * isEdit turns each settle button into a delete button and shows the quantity steppers instead
     * of the plain count. isFullChecked is the value written into every row when the
     * CHECKBOX_IS_FULL_CHECKED broadcast arrives.
     */
    private boolean isEdit = false,isFullChecked = false;
    /**
     * itemNum is scratch state for the plus and minus buttons, re-read from the quantity text on
     * each click. isCrossBorderBusiness comes from the server: 0 means rows are goods models, any
     * other value means rows are group models.
     */
    private int itemNum,isCrossBorderBusiness;

    /**
     * Both ids come from the launching intent; storeId is later converted with ConvertUtil.toInt
     * for every request and appended as text to the order-check parameters.
     */
    private String businessId,
	   storeId;
    /**
     * Image options with a loading placeholder, shared by normal goods rows and disabled goods
     * rows.
     */
    private DisplayImageOptions goodsOptions = DisplayOptionsFactory.createDisplayOptions(R.drawable.list_loading_goods2);
    /**
     * Flat-mode sum of the selected rows' member price times quantity, rebuilt from zero by
     * setCheckChange.
     */
    private double totalGoodsPrice = 0;
    private DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//设置保留位数

    /**
     * Refilled by getSelectItem on every settle click and read after the server replies, by the
     * tariff check and by getOrderCheckParams, so it reflects the selection at the last settle
     * click.
     */
    private List<ShoppingCartGoodsInfoModel> goodSettleList = new ArrayList<>();//被选中的商品信息集合,用于下单时传参数

    /**
     * Number of checked rows, recounted from zero by setCheckChange.
     */
    private int itemCheckedCount;
    /**
     * Cart item ids of the checked flat-mode rows, rebuilt by setCheckChange and emptied by
     * resetParams.
     */
    private LinkedList<String> itemCartIdsList = new LinkedList<>();

    /**
     * Usable goods for flat mode; in grouped mode this list stays empty and the usable goods live
     * inside the group models.
     */
    List<ShoppingCartGoodsInfoModel> cartItemList = new ArrayList<>();
    /**
     * Goods with zero stock or off-sale status, shown in the footer list and sent in bulk by
     * clearDisabledGoods.
     */
    List<ShoppingCartGoodsInfoModel> disableCartItemList = new ArrayList<>();
    /**
     * Set to false after the first successful parse, so onResume reloads only once a first result
     * has arrived.
     */
    private boolean isFirstLoading =true;
    /**
     * Flat-mode sum of the selected rows' save amount times quantity, shown in the "saved" label.
     */
    private double saveUpTotalPrice = 0;
    private LinearLayout ll_shopping_cart_head_shop,llytNoTariffOperation;
    /**
     * Both amounts are stored as two-decimal strings and start as "0"; a value of 0 or less turns
     * off the related tips and checks.
     */
    private String maxCrossBorderProductAmount = "0";
    private String exemptionAmount = "0";

    /**
     * True from a settle or delete click until its dialog is cancelled or its request ends; while
     * true, further settle clicks are ignored.
     */
    private boolean isSettlement = false;
    /**
     * Recomputed on each bonded-group settle click and read in submitShoppingCartCalc's result
     * handler to choose between the tariff dialog and going straight to order check.
     */
    private boolean isShowOverTariffTip = false;
    /**
     * Created on the first time it is needed and then reused for later settles.
     */
    private ConfirmDialog overTariffTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Sent by onClick when edit mode is toggled; the receiver only rebinds the rows, which
        // read isEdit.
        intentFilter.addAction("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO");
        // Sent by the select-all handler; the receiver copies isFullChecked into every row model.
        intentFilter.addAction("CHECKBOX_IS_FULL_CHECKED");
        // Resets the selection totals and reloads the cart when received.
        intentFilter.addAction("REFRESH_SHOPPING_CART");
        setIntentFilter(intentFilter);
        // The base onCreate takes the content layout and the title layout; the filter is set just
        // before it.
        super.onCreate(savedInstanceState, R.layout.activity_shopping_cart,R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        businessId = intent.getStringExtra("businessId");
        storeId = intent.getStringExtra("storeId");
        // An absent storeId becomes an empty string, so later string concatenation and emptiness
        // checks never see null.
        if(StringHelper.isEmpty(storeId)){
            storeId = "";
        }

        //title设置
        initTitle();

        // Applies to every df.format call in the class, including the tariff and total
        // calculations.
        df.setRoundingMode(RoundingMode.HALF_UP);


        //headView设置
        headView = LayoutInflater.from(this).inflate(R.layout.item_shopping_cart_head,null);
        // Shop bar shown in flat mode; tapping it opens the business's store page through onClick.
        ll_shopping_cart_head_shop = (LinearLayout) headView.findViewById(R.id.ll_shopping_cart_head_shop);
        // Bonded-goods notice bar, shown only when the exemption amount is above zero.
        llyt_shopping_cart_head_crossborder = (LinearLayout) headView.findViewById(R.id.llyt_shopping_cart_head_crossborder);
        tv_tariff_text = (TextView) headView.findViewById(R.id.tv_tariff_text);//保税商品提示
        ll_shopping_cart_head_shop.setOnClickListener(this);
        // The header is added to the pull-to-refresh ListView itself, ahead of all cart rows.
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView, null, true);
        shopNameTv = (TextView)headView.findViewById(R.id.tv_shop_name);

        //footView设置
        footView = LayoutInflater.from(this).inflate(R.layout.item_shopping_cart_disabled_goods,null);
        // The footer holds the disabled-goods list and stays hidden until a load finds disabled
        // goods.
        pullToRefreshAdapterViewBase.getRefreshableView().addFooterView(footView);

        footView.setVisibility(View.GONE);
        disableGoodsListView= (ExactlyListView)footView. findViewById(R.id.elv_disabled_goods);
        disableGoodsAdapter = new DisableGoodsAdapter();
        disableGoodsListView.setAdapter(disableGoodsAdapter);
        // The nested list has no header, so position indexes disableCartItemList directly; the
        // product opens in the default store.
        disableGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShoppingCartGoodsInfoModel disModel = disableCartItemList.get(position);
                ActivityNavigator.startProDetailDefaultStore(ShoppingCartActivity.this,ConvertUtil.toInt(disModel.getLocalItemId()),ConvertUtil.toInt(disModel.getItemType()));
            }
        });
        // The clear link in the footer removes every disabled item through clearDisabledGoods.
        footView.findViewById(R.id.tv_clear_disable_goods).setOnClickListener(this);

        //清除默认底部View
        setFooter(new LinearLayout(this));

        //初始化Adapter
        initAdapter();

        // Row clicks on the main list go to the activity's own item-click handler from the base
        // class.
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);
        findViewById(R.id.ll_full_checked).setOnClickListener(this);
        llytNoTariffOperation = (LinearLayout) findViewById(R.id.llytNoTariffOperation);
        fullCheckedCb = (CheckBox) findViewById(R.id.cb_full_checked);//全选
        totalGoodsPriceTv = (TextView) findViewById(R.id.tv_total_goods_price);//合计
        // Shows a zero total before any selection has been made.
        totalGoodsPriceTv.setText(Html.fromHtml("合计：<font color='#f25d56'><B>￥" + "0.00" + "</B></font>"));
        totalGoodsPriceLL = (LinearLayout) findViewById(R.id.ll_total_goods_price);//合计

        shoppingCartBtn = (TextView) findViewById(R.id.tv_shopping_cart_btn);//去结算
        shoppingCartBtn.setOnClickListener(this);
        shoppingCartLayoutLL = (LinearLayout) findViewById(R.id.ll_shopping_cart_layout);//结算布局
        TextView emptyViewTv = (TextView) findViewById(R.id.empty_view_tv);
        // Message shown by the empty view when the cart has nothing in it.
        emptyViewTv.setText(Html.fromHtml("<font color='#444444' >购物车还是空的哦~</font>" + "<font color='#999999'><br><br>" + "快去挑选几件喜欢的宝贝吧~</font>"));
        emptyViewRl = (RelativeLayout) findViewById(R.id.custom_empty_view);

        tvSaveUpTotalPrice = (TextView) findViewById(R.id.tvSaveUpTotalPrice);

        ImageView title_from_top = (ImageView) findViewById(R.id.empty_view_iv);
        title_from_top.setImageResource(R.drawable.ic_cart);//空购物车图片

    }

    /**
     * Sets up the title bar; the right button toggles edit mode in onClick and is hidden whenever
     * the cart is empty.
     */
    private void initTitle(){
        TextView titleTv = (TextView)findViewById(R.id.tv_title);
        titleTv.setText("购物车");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.tv_rightBtn);
        rightTv.setText("编辑");
        rightTv.setTextSize(14);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
    }


    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Nothing is requested unless a customer is bound, so the list keeps its last contents.
        if(CustomerSession.isCustomerBound()){
            EasySupportApi.getInstance().getCartItemList("" + CustomerSession.customer.getCustomerId(), businessId, ConvertUtil.toInt(storeId), new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) {
                // Both lists are cleared before parsing so a reload replaces their contents
                // instead of adding to them.
                disableCartItemList.clear();
                cartItemList.clear();

                // A null parse result skips every update below, so the screen keeps showing the
                // previous load.
                ShoppingCartModel shoppingCartModel = new JsonListParser<ShoppingCartModel>().parseObject(response.getResult(), ShoppingCartModel.class);//解析数据
                if(shoppingCartModel!= null){
                    // Read by onGetView, setCheckChange and the item click paths to know which
                    // model type the rows hold.
                    isCrossBorderBusiness = shoppingCartModel.getIsCrossBorderBusiness();

                    List<ShoppingCartStoreInfoModel> storeCartItemList = new ArrayList<>();
                    // Every returned item, usable and disabled, before it is split into lists.
                    List<ShoppingCartGoodsInfoModel> shoppingCartItemList = ListUtil.toList(shoppingCartModel.getCartItemList());
                    // Flat mode shows the shop bar with the business name and hides the
                    // bonded-goods notice.
                    if(isCrossBorderBusiness == 0){//非保税仓
                        ll_shopping_cart_head_shop.setVisibility(View.VISIBLE);
                        llyt_shopping_cart_head_crossborder.setVisibility(View.GONE);
                        StringHelper.setText(shopNameTv,shoppingCartModel.getBusinessName());

                        llytNoTariffOperation.setVisibility(View.VISIBLE);
                        //缺货、下架商品
                        for (ShoppingCartGoodsInfoModel goodsModel : shoppingCartItemList) {
                            // An item is disabled when its stock is 0 or its on-sale flag is 0;
                            // for example stock "0" with on-sale "1" is disabled, while stock "3"
                            // with on-sale "1" stays usable.
                            if (ConvertUtil.toInt(goodsModel.getStoreCount()) == 0 || ConvertUtil.toInt(goodsModel.getOnSale()) == 0) {//库存为0或下架状态
                                disableCartItemList.add(goodsModel);
                            } else {
                                cartItemList.add(goodsModel);
                            }
                        }

                    } else {//兼容保税仓
                        // The server value is parsed and re-formatted to two decimals, so "50" is
                        // stored as "50.00" and shown as such in the tips.
                        exemptionAmount = df.format(Double.parseDouble(shoppingCartModel.getExemptionAmount()));//免征额
                        if (ConvertUtil.toDouble(exemptionAmount) > 0) {
                            tv_tariff_text.setText(String.format("保税区内商品若订单关税≤%s元则免征", exemptionAmount));
                            llyt_shopping_cart_head_crossborder.setVisibility(View.VISIBLE);
                        }
                        // Upper bound on the pre-tax product total of a bonded order with more
                        // than one piece, checked in setCrossBorderBusinessCheckPrice.
                        maxCrossBorderProductAmount = df.format(Double.parseDouble(shoppingCartModel.getMaxCrossBorderProductAmount()));//保税区商品最大金额
                        ll_shopping_cart_head_shop.setVisibility(View.GONE);
                        // Usable goods are split by their bonded flag into two groups; a group is
                        // added only when it is non-empty, with the bonded group (type 1) first,
                        // so the list holds 0 to 2 rows. For example, 2 bonded items, 1 merchant
                        // item and 1 out-of-stock item give two group rows plus one footer entry.
                        if(!ListUtil.isEmpty(shoppingCartItemList)){
                            List<ShoppingCartGoodsInfoModel> crossBorderProductList = new ArrayList<>();//保税区商家商品列表
                            List<ShoppingCartGoodsInfoModel> ownBusinessProductList = new ArrayList<>();//自营商家商品列表

                            //缺货、下架商品
                            for (ShoppingCartGoodsInfoModel shoppingCartGoodsInfoModel : shoppingCartItemList) {
                                if (ConvertUtil.toInt(shoppingCartGoodsInfoModel.getStoreCount()) == 0 || ConvertUtil.toInt(shoppingCartGoodsInfoModel.getOnSale()) == 0) {//库存为0或下架状态
                                    disableCartItemList.add(shoppingCartGoodsInfoModel);
                                } else {
                                    if(shoppingCartGoodsInfoModel.getIsCrossBorderProduct() == 0){//非保税仓商家
                                        ownBusinessProductList.add(shoppingCartGoodsInfoModel);
                                    } else{//保税仓商家
                                        crossBorderProductList.add(shoppingCartGoodsInfoModel);
                                    }
                                }
                            }

                            if (!ListUtil.isEmpty(crossBorderProductList)) {//保税区商家商品列表
                                ShoppingCartStoreInfoModel shoppingCartStoreInfoModel1 = new ShoppingCartStoreInfoModel();
                                shoppingCartStoreInfoModel1.setType(1);
                                shoppingCartStoreInfoModel1.setCartItemList(crossBorderProductList);
                                storeCartItemList.add(shoppingCartStoreInfoModel1);
                            }
                            if (!ListUtil.isEmpty(ownBusinessProductList)) {//自营商家商品列表
                                ShoppingCartStoreInfoModel shoppingCartStoreInfoModel = new ShoppingCartStoreInfoModel();
                                shoppingCartStoreInfoModel.setType(2);
                                shoppingCartStoreInfoModel.setCartItemList(ownBusinessProductList);
                                storeCartItemList.add(shoppingCartStoreInfoModel);
                            }
                        }
                    }

                    // The edit button and settle bar depend on the raw item list, so they also
                    // show when every item is disabled.
                    if(!ListUtil.isEmpty(shoppingCartItemList)){
                        rightTv.setVisibility(View.VISIBLE);
                        shoppingCartLayoutLL.setVisibility(View.VISIBLE);
                    }else{
                        rightTv.setVisibility(View.GONE);
                        shoppingCartLayoutLL.setVisibility(View.GONE);
                    }

                    if(disableCartItemList.size()>0){
                        footView.setVisibility(View.VISIBLE);
                    } else {
                        footView.setVisibility(View.GONE);
                    }

                    // The header and footer show when there is anything to display, usable or
                    // disabled.
                    if(disableCartItemList.size()>0||cartItemList.size()>0){
                        setShowHeadViewOrFootView(true);
                    } else {
                        setShowHeadViewOrFootView(false);
                    }

                    // The footer adapter reads disableCartItemList directly, so it only needs a
                    // redraw after the list is refilled.
                    disableGoodsAdapter.notifyDataSetChanged();
                    isFirstLoading = false;

                    // The list handed to the base adapter decides the row model type: goods models
                    // in flat mode, group models in grouped mode. The casts in onGetView,
                    // setCheckChange and the click handlers rely on this pairing.
                    if(isCrossBorderBusiness == 0){//非保税仓
                        //加载数据
                        executeOnLoadDataSuccess(cartItemList, cartItemList.size(), isRefresh);
                    } else{ //兼容保税仓
                        //加载数据
                        executeOnLoadDataSuccess(storeCartItemList, storeCartItemList.size(), isRefresh);
                    }

                }
            }

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onError(ApiResponse response) {
                // Ends the base loading state when the server reports an error.
                executeOnLoadFinish();
            }
        });
    }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Flat mode renders each row as a single goods item with its own checkbox listener.
        if(isCrossBorderBusiness == 0){//非保税仓
            convertView = getGoodsItemView(convertView,(ShoppingCartGoodsInfoModel)adapter.getItem(position));
        } else{ //兼容保税仓
            // A group row is inflated only when no recycled view is supplied.
            if(convertView == null){
                convertView = LayoutInflater.from(this).inflate(R.layout.item_shopping_cart_store,null);
            }

            final ShoppingCartStoreInfoModel storeInfoModel = (ShoppingCartStoreInfoModel) adapter.getItem(position);
            if(storeInfoModel != null){
                final CheckBox checkBox = (CheckBox)ViewUtil.findView(convertView, R.id.checkBox);
                final TextView titleTv = (TextView)ViewUtil.findView(convertView, R.id.tvTitle);
                ExactlyListView listItem = (ExactlyListView)ViewUtil.findView(convertView, R.id.listItem);
                final TextView tvTitleProPriceLable = (TextView)ViewUtil.findView(convertView, R.id.tvTotalProPriceLable);
                final TextView tvTariffTip = (TextView)ViewUtil.findView(convertView, R.id.tvTariffTip);
                LinearLayout llytLable = (LinearLayout)ViewUtil.findView(convertView, R.id.llytLable);
                LinearLayout linearLayout = (LinearLayout)ViewUtil.findView(convertView, R.id.linearLayout);

                //免征关税及保税区提示信息
                TextView tvTariffLable = (TextView)ViewUtil.findView(convertView, R.id.tvTariffLable);
                final TextView tvBondedTip = (TextView)ViewUtil.findView(convertView, R.id.tvBondedTip);

                final TextView tvSettlement = (TextView)ViewUtil.findView(convertView, R.id.tvSettlement);//结算
                final TextView tvTotalPrice = (TextView)ViewUtil.findView(convertView, R.id.tvTotalPrice);//总计
                final TextView tvTariff = (TextView)ViewUtil.findView(convertView, R.id.tvTariff);//关税
                final TextView tvTotalProPrice = (TextView)ViewUtil.findView(convertView, R.id.tvTotalProPrice);//商品总价
                final TextView tvSelectProNum = (TextView)ViewUtil.findView(convertView, R.id.tvSelectProNum);//已选数量


                // In edit mode the group's settle button reads as delete, and the price labels and
                // bonded tip are hidden.
                if(isEdit){//保存状态
                    tvSettlement.setText("删除");
                    llytLable.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvBondedTip.setVisibility(View.GONE);

                } else{
                    llytLable.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    tvSettlement.setText("去结算");

                    // Bonded group: tariff fields are shown, and the exemption tip appears only
                    // when the exemption amount is above zero.
                    if (storeInfoModel.getType() == 1) {//保税区商家商品列表
                        StringHelper.setText(titleTv,"保税仓发货");
                        tvTariffLable.setVisibility(View.VISIBLE);
                        tvTariff.setVisibility(View.VISIBLE);
                        if (ConvertUtil.toDouble(exemptionAmount) > 0) {
                            tvTariffTip.setText(String.format("关税≤%s，才能免征哦", exemptionAmount));
                            tvTariffTip.setVisibility(View.VISIBLE);
                        }
                        // Only the text is set here; setCrossBorderBusinessCheckPrice decides
                        // whether the tip is visible.
                        tvBondedTip.setText(String.format("海关规定多件商品总计(不含税)不能超过￥%s，请分多次购买。", maxCrossBorderProductAmount));

                        tvTitleProPriceLable.setVisibility(View.VISIBLE);
                        tvTotalProPrice.setVisibility(View.VISIBLE);

                    } else {//自营商家商品列表

                        // Merchant group: every tariff and bonded element is hidden, and only the
                        // goods total remains.
                        ViewUtil.findView(convertView, R.id.viewDivider).setVisibility(View.VISIBLE);
                        StringHelper.setText(titleTv,"商家发货");

                        //隐藏免关相关信息
                        tvTariffTip.setVisibility(View.GONE);
                        tvTariffLable.setVisibility(View.GONE);
                        tvTariff.setVisibility(View.GONE);
                        tvBondedTip.setVisibility(View.GONE);

                        tvTitleProPriceLable.setVisibility(View.GONE);
                        tvTotalProPrice.setVisibility(View.GONE);
                    }

                }

                // A new nested adapter is built on each bind. Selection survives because it is
                // stored on the goods models, not on the views.
                final U1CityAdapter storeGoodsAdapter = new U1CityAdapter<ShoppingCartGoodsInfoModel>();
                storeGoodsAdapter.addData(storeInfoModel.getCartItemList());

                storeGoodsAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {
                    @Override
                    public View onGetView(final int position, View convertView, ViewGroup parent) {
                        final ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel)storeGoodsAdapter.getItem(position);
                        convertView = getGoodsItemView(convertView,goodsModel);
                        final CheckBox checkBox1 = (CheckBox) convertView.findViewById(R.id.cb_goods_info_check_box);
                        // The listener is replaced before setChecked is called, so a recycled
                        // checkbox does not fire the previous row's listener and write to another
                        // model. setChecked then triggers this listener, which stores the same
                        // value and recomputes the group totals.
                        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                goodsModel.setIsChecked(isChecked);
                                setCrossBorderBusinessCheckPrice(storeGoodsAdapter,storeInfoModel,checkBox,tvSettlement,tvSelectProNum,tvTotalPrice,tvTariff,tvTotalProPrice,tvBondedTip,tvTariffTip);
                            }
                        });
                        if (goodsModel.getIsChecked()) {
                            checkBox1.setChecked(true);
                        } else {
                            checkBox1.setChecked(false);
                        }
                        return convertView;
                    }
                });
                listItem.setAdapter(storeGoodsAdapter);
                // Computes the group's totals, its checkbox and settle-button state once on each
                // bind.
                setCrossBorderBusinessCheckPrice(storeGoodsAdapter,storeInfoModel,checkBox,tvSettlement,tvSelectProNum,tvTotalPrice,tvTariff,tvTotalProPrice,tvBondedTip,tvTariffTip);

                tvSettlement.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Ignores clicks while a settle or delete is in progress; the flag is
                        // cleared by the dialog or request that follows.
                        if(!isSettlement){
                            isSettlement = true;
                            isShowOverTariffTip = false;
                            // Also refills goodSettleList, which the tariff check below and the
                            // later order-check parameters read.
                            final String selectItems = getSelectItem(storeGoodsAdapter);
                            if(storeInfoModel.getType() == 1) {//保税区商家商品列表,免关
                                if(!isEdit) {
                                    double tariffPrice = 0;
                                    // The tariff is read back from the label written by
                                    // setCrossBorderBusinessCheckPrice as "￥" plus two decimals,
                                    // so "￥12.50" gives 12.50.
                                    String tariffStr = tvTariff.getText().toString();
                                    if (!StringHelper.isEmpty(tariffStr)) {
                                        tariffPrice = ConvertUtil.toDouble(tariffStr.split("￥")[1]);
                                    }

                                    // A tip is needed only when an exemption exists and the
                                    // selected goods' total tariff is above it. With several kinds
                                    // of goods, any single kind whose unit tariff (price × tax
                                    // rate, quantity ignored) is within the exemption sets the
                                    // tip. For example, with exemption 50 and total 60, an item
                                    // priced 100 at rate 0.119 gives 11.9 and sets the tip.
                                    if (ConvertUtil.toDouble(exemptionAmount) > 0 && tariffPrice > ConvertUtil.toDouble(exemptionAmount)) {
                                        if (goodSettleList.size() != 1) {//多种商品
                                            for (int i = 0; i < goodSettleList.size(); i++) {
                                                double goodsPrice = ConvertUtil.toDouble(goodSettleList.get(i).getMemberPrice());
                                                double tariff = goodsPrice * goodSettleList.get(i).getTaxRate();
                                                if (tariff <= ConvertUtil.toDouble(exemptionAmount)) {//免征商品小于限额，提示
                                                    isShowOverTariffTip = true;
                                                    break;
                                                }
                                            }
                                        } else {//只有一种商品
                                            // With one kind of goods, the tip is set only when its
                                            // unit tariff is within the exemption and more than
                                            // one piece is selected.
                                            double goodsPrice = ConvertUtil.toDouble(goodSettleList.get(0).getMemberPrice());
                                            double tariff = goodsPrice * goodSettleList.get(0).getTaxRate();
                                            if (tariff <= ConvertUtil.toDouble(exemptionAmount) && ConvertUtil.toInt(goodSettleList.get(0).getItemNum()) > 1) {//免征商品小于限额,且商品数量大于1，提示
                                                isShowOverTariffTip = true;
                                            }
                                        }
                                    }
                                }
                                // In edit mode this leads to the delete dialog instead of the
                                // order calculation, because settlement branches on isEdit.
                                settlement(selectItems);

                            } else {//自营商家商品列表
                                settlement(selectItems);
                            }

                        }

                    }
                });

                // The new state is the inverse of the group model's flag, not of the view, and is
                // then applied to every goods item in the group. notifyDataSetChanged redraws the
                // nested checkboxes to match.
                checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            boolean isCheck = false;
                            if (!storeInfoModel.getIsChecked()) {
                                isCheck = true;
                            }
                            storeInfoModel.setIsChecked(isCheck);
                            for (int i = 0; i < storeGoodsAdapter.getCount(); i++) {
                                ((ShoppingCartGoodsInfoModel) storeGoodsAdapter.getItem(i)).setIsChecked(isCheck);
                            }
                            setCrossBorderBusinessCheckPrice(storeGoodsAdapter,storeInfoModel,checkBox,tvSettlement,tvSelectProNum,tvTotalPrice,tvTariff,tvTotalProPrice,tvBondedTip,tvTariffTip);
                            storeGoodsAdapter.notifyDataSetChanged();
                        }
                    });

                // Syncs the group checkbox to the model; setCrossBorderBusinessCheckPrice keeps
                // that model flag true only when all goods are checked.
                if(storeInfoModel.getIsChecked()){
                    checkBox.setChecked(true);
                } else{
                    checkBox.setChecked(false);
                }

            }


        }

        return convertView;
    }


    /**
     * Walks every goods item in one group and sums the checked ones: pieces, tariff from
     * getProTariff, and product total with the price first rounded to two decimals. For example, A
     * priced 99.90 × 2 and B priced 50 × 1, both at rate 0.119, give tariffs 23.78 and 5.95. The
     * product total is 249.80 and the bonded total is 279.53.
     */
    private void setCrossBorderBusinessCheckPrice(U1CityAdapter<ShoppingCartGoodsInfoModel> adapter,
                                                  final ShoppingCartStoreInfoModel storeInfoModel,
                                                  final CheckBox checkBox,
                                                  final TextView tvSettlement,
                                                  final TextView tvSelectProNum,
                                                  final TextView tvTotalPrice,
                                                  final TextView tvTariff,
                                                  final TextView tvTotalProPrice,
                                                  final TextView tvBondedTip,
                                                  final TextView tvTariffTip) {
        int intCheckedCount = 0;
        double totalPrice = 0;
        double totalTariff = 0;
        double totalProPrice = 0;
        int tempTotalNum = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
            if (goodsModel.getIsChecked()) {
                double memberPrice = ConvertUtil.toDouble(df.format(ConvertUtil.toDouble(goodsModel.getMemberPrice())));
                int tempItemNum = ConvertUtil.toInt(goodsModel.getItemNum());

                tempTotalNum += tempItemNum;

                double tariff = getProTariff(goodsModel);//关税
                totalTariff += tariff;
                totalProPrice += (memberPrice * tempItemNum);//商品总价

                intCheckedCount++;
            }
        }

        // The group counts as fully checked only when every item in it is checked.
        if (intCheckedCount == adapter.getCount()) {//同组商品全部选中
            checkBox.setChecked(true);
            storeInfoModel.setIsChecked(true);
        } else {
            checkBox.setChecked(false);
            storeInfoModel.setIsChecked(false);
        }

        // The settle button is enabled when at least one item is checked; the bonded limit below
        // can disable it again.
        if (intCheckedCount > 0) {//选中商品数量不为0，可结算
            tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn);
            tvSettlement.setEnabled(true);

        } else {
            tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn_invalid);
            tvSettlement.setEnabled(false);
        }

        if (storeInfoModel.getType() == 1) {
            // setFlags(0) replaces all of the label's paint flags, which also removes any
            // strike-through.
            tvTariff.getPaint().setFlags(0);//去除删除线
            totalPrice = totalProPrice + totalTariff;//保税仓商家商品总价+关税
            // In normal mode the bonded tip is hidden first and shown again only while the limit
            // is exceeded. The limit applies only above one piece: one piece at 2500 against a
            // limit of 2000 passes, but two pieces at 1200 (2400) disable settling.
            if(!isEdit){//非编辑状态
                tvBondedTip.setVisibility(View.GONE);
                if (ConvertUtil.toDouble(maxCrossBorderProductAmount) > 0) {//判断上限价格
                    if (tempTotalNum > 1 && totalProPrice > ConvertUtil.toDouble(maxCrossBorderProductAmount)) {
                        tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn_invalid);
                        tvBondedTip.setVisibility(View.VISIBLE);
                        tvSettlement.setEnabled(false);
                    }
                }
            }

        } else {
            // Merchant groups total only the goods; the tariff is still computed and written to
            // the hidden tariff label.
            totalPrice = totalProPrice;
        }

        //设置商品选中数量
        StringHelper.setText(tvSelectProNum,String.format("已选%s件商品",tempTotalNum));
        //设置商品总价
        StringHelper.setText(tvTotalPrice,"￥" + df.format(totalPrice));
        //设置关税
        StringHelper.setText(tvTariff,"￥" + df.format(totalTariff));
        //商品总价
        StringHelper.setText(tvTotalProPrice,"￥" + df.format(totalProPrice));

    }

    /**
     * Rounds the unit price to two decimals, multiplies by tax rate and quantity, then rounds
     * HALF_UP to two decimals through df. For example, 59.90 × 0.091 × 3 = 16.3527 becomes 16.35.
     */
    private double getProTariff(ShoppingCartGoodsInfoModel goodsModel) {
        double memberPrice = ConvertUtil.toDouble(df.format(ConvertUtil.toDouble(goodsModel.getMemberPrice())));
        int tempItemNum = ConvertUtil.toInt(goodsModel.getItemNum());
        BigDecimal tariff = new BigDecimal(String.valueOf(memberPrice * goodsModel.getTaxRate() * tempItemNum));
        return ConvertUtil.toDouble(df.format(tariff.doubleValue()));
    }


    /**
     * 购物车商品条目视图
     * @param convertView
     * @param goodsModel
     * @return
     */
    private View getGoodsItemView(View convertView,final ShoppingCartGoodsInfoModel goodsModel){
        // Inflated only when no recycled view is supplied; every field below is then rebound from
        // goodsModel.
        if(convertView == null){
            convertView = LayoutInflater.from(this).inflate(R.layout.item_shopping_cart_goods_info,null);
        }
        Logger.debug(TAG, "model:" + goodsModel.toString());

        // Coupons attached to this goods item, shown in the row's nested voucher list.
        final ShoppingCartCouponModel[] shoppingCartCouponModel = goodsModel.getCouponList();
        
        final CheckBox checkBox = (CheckBox)ViewUtil.findView(convertView, R.id.cb_goods_info_check_box);
        final ImageView goodsPicIv = (ImageView)ViewUtil.findView(convertView, R.id.iv_goods_pic);
        final TextView titleTv = (TextView)ViewUtil.findView(convertView, R.id.tv_goods_title);
        final TextView modelTv = (TextView)ViewUtil.findView(convertView, R.id.tv_goods_model);
        final TextView priceTv = (TextView)ViewUtil.findView(convertView, R.id.tv_goods_price);
        final TextView numTv = (TextView)ViewUtil.findView(convertView, R.id.tv_goods_num);
        final LinearLayout editNumLl = (LinearLayout)ViewUtil.findView(convertView, R.id.ll_edit_goods_num);
        final ImageView jianIv = (ImageView)ViewUtil.findView(convertView, R.id.iv_goods_num_jian);
        final ImageView jiaIv = (ImageView)ViewUtil.findView(convertView, R.id.iv_goods_num_jia);;
        final TextView editGoodsNumTv = (TextView)ViewUtil.findView(convertView, R.id.tv_edit_goods_num);
        final ExactlyListView listView = (ExactlyListView)ViewUtil.findView(convertView, R.id.elv_vouchers_list);
        final TextView tvOverLayer = (TextView)ViewUtil.findView(convertView, R.id.tv_over_layer);
        final TextView tvLiimitNumTip = (TextView)ViewUtil.findView(convertView, R.id.tvLiimitNumTip);
        final LinearLayout llytSc = (LinearLayout)ViewUtil.findView(convertView, R.id.ll_shopping_cart_goods_info);

        // This no-op listener makes the quantity editor consume its own taps, so they are not
        // handled as clicks on a parent view.
        editNumLl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {}});

        // Tapping the row body opens the product detail for the current store.
        llytSc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
               
                ActivityNavigator.startProDetail(ShoppingCartActivity.this, ConvertUtil.toInt(goodsModel.getLocalItemId()), ConvertUtil.toInt(goodsModel.getItemType()), ConvertUtil.toInt(storeId));
            }});

        listView.setAdapter(new ShoppingCartVoucherListAdapter(shoppingCartCouponModel));

        // The limit tip shows only once the quantity reaches the limit. With a limit of 3, a
        // quantity of 3 shows it and 2 hides it; INVISIBLE keeps its space in the layout.
        if(goodsModel.getLimitItemNum()>0){//限量购商品
            StringHelper.setText(tvLiimitNumTip,String.format("限购%s件",goodsModel.getLimitItemNum()));
            if(ConvertUtil.toInt(goodsModel.getItemNum())>=goodsModel.getLimitItemNum()){
                tvLiimitNumTip.setVisibility(View.VISIBLE);
            } else {
                tvLiimitNumTip.setVisibility(View.INVISIBLE);
            }
        } else {
            tvLiimitNumTip.setVisibility(View.INVISIBLE);
        }

        // The remaining-stock overlay appears when the requested quantity is above stock; stock 2
        // with quantity 5 shows the remaining count of 2.
        if(ConvertUtil.toInt(goodsModel.getStoreCount()) < ConvertUtil.toInt(goodsModel.getItemNum())){//门店实际库存不足
            tvOverLayer.setVisibility(View.VISIBLE);
            tvOverLayer.setText("仅剩" + goodsModel.getStoreCount() + "件");
        } else {
            tvOverLayer.setVisibility(View.GONE);
        }

        //是否编辑状态
        if(isEdit){//保存状态
            editNumLl.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.GONE);

        } else{
            editNumLl.setVisibility(View.GONE);
            numTv.setVisibility(View.VISIBLE);
        }


        //设置商品照片
        if(!StringHelper.isEmpty(goodsModel.getPicUrl())){
            ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(),goodsPicIv,goodsOptions);//设置商品图标
        }

        //设置商品标题
        if(!StringHelper.isEmpty(goodsModel.getTitle())){
            titleTv.setText(goodsModel.getTitle());
        }

        // The model text is cleared when the item has none, so a recycled view does not keep
        // another item's text.
        if(!StringHelper.isEmpty(goodsModel.getSkuProperty())){
            modelTv.setText(goodsModel.getSkuProperty());
        }else{
            modelTv.setText("");
        }

        //设置价格
        if (!StringHelper.isEmpty(goodsModel.getMemberPrice())) {
            String goodsPrice = "￥" + goodsModel.getMemberPrice();
            priceTv.setText(goodsPrice);
        }

        if (!StringHelper.isEmpty(goodsModel.getItemNum())) {
            String goodsNum = "X" + goodsModel.getItemNum();
            numTv.setText(goodsNum);
        }

        //设置数量
        if (!StringHelper.isEmpty(goodsModel.getItemNum())) {
            // The steppers read the quantity back from this text on each click, so it must match
            // the model.
            editGoodsNumTv.setText("" + goodsModel.getItemNum());
        }

        // Flat mode only: grouped mode installs its own listener in onGetView. The listener is set
        // before setChecked so a recycled checkbox never updates the previous row's model; each
        // toggle recomputes the bottom-bar totals.
        if(isCrossBorderBusiness == 0){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    goodsModel.setIsChecked(isChecked);
                    setCheckChange();
                }
            });

            if (goodsModel.getIsChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }


        jianIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The quantity comes from the displayed text, not the model, and the text changes
                // only after the server confirms.
                itemNum = ConvertUtil.toInt(editGoodsNumTv.getText().toString());
                itemNum--;
                // Shows the limit tip when the new quantity equals the limit; with a limit of 3,
                // going from 4 to 3 shows it.
                if((goodsModel.getLimitItemNum()!=0)&&(itemNum == goodsModel.getLimitItemNum())){//数量大于或等于限定数量
                    String limitItemNum = String.format("限购%s件",goodsModel.getLimitItemNum());
                    StringHelper.setText(tvLiimitNumTip,limitItemNum);
                    tvLiimitNumTip.setVisibility(View.VISIBLE);
                }

                // The minimum is 1; a decrease from 1 only shows a warning and sends no request.
                if (itemNum > 0) {
                    operatorModifiedNum(itemNum,1,goodsModel,priceTv,editGoodsNumTv);

                } else {
                    ToastUtil.showWarning(ShoppingCartActivity.this, "亲，宝贝不能再减了哦");
                }
            }
        });

        jiaIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                itemNum = ConvertUtil.toInt(editGoodsNumTv.getText().toString());
                // A limit of 0 means no limit. At or above the limit the increase is refused, so
                // with a limit of 3, a shown 3 is refused while a shown 2 becomes 3 and shows the
                // tip.
                if((goodsModel.getLimitItemNum()!=0)&&(itemNum >= goodsModel.getLimitItemNum())){//数量大于或等于限定数量
                    ToastUtil.showToast(ShoppingCartActivity.this, "已达到限购数量，不能购买更多了哦");

                } else{
                    itemNum++;
                    if(itemNum == goodsModel.getLimitItemNum()){
                        String limitItemNum = String.format("限购%s件",goodsModel.getLimitItemNum());
                        StringHelper.setText(tvLiimitNumTip,limitItemNum);
                        tvLiimitNumTip.setVisibility(View.VISIBLE);
                    }

                    if (itemNum > 0) {
                        // Type 2 marks an increase, which affects the stock-error message in
                        // operatorModifiedNum.
                        operatorModifiedNum(itemNum,2,goodsModel,priceTv,editGoodsNumTv);

                    } else {
                        ToastUtil.showWarning(ShoppingCartActivity.this, "亲，该商品不能购买更多了");
                    }
                }
            }
        });
        return convertView ;
    }


    /**
     * 调整购买数量
     * @param modifyNum
     * @param modifyType 1 减少 2增加
     */
    private void operatorModifiedNum(final int modifyNum, final int modifyType, final ShoppingCartGoodsInfoModel goodsModel,final TextView tvPrice,final TextView tvNum){
        // Asks the server to set the item's quantity to modifyNum. The reply carries the updated
        // item, which is parsed before the success check so the stock-error branch can read its
        // stock.
        EasySupportApi.getInstance().getCartItemCountInfo("" + CustomerSession.customer.getCustomerId(), goodsModel.getItemCartId(), "" + modifyNum, ConvertUtil.toInt(storeId), new FragmentJsonListener(this) {
                @Override
                public void onSuccess(JSONObject result) {
                    ApiResponse apiResponse = new ApiResponse(result);
                    String code = result.optString("Code");
                    ShoppingCartGoodsInfoModel shoppingCartGoodsInfoModel = new JsonListParser<ShoppingCartGoodsInfoModel>().parseObject(apiResponse.getResult(), ShoppingCartGoodsInfoModel.class);//解析数据
                    if (apiResponse.isSuccess()) {
                        // May replace the displayed price when a time-limited discount has ended.
                        setModifiedNumPromotionState(tvPrice,goodsModel,shoppingCartGoodsInfoModel);
                        if(!StringHelper.isEmpty(shoppingCartGoodsInfoModel.getItemNum())){
                            int itemNum1 = ConvertUtil.toInt(shoppingCartGoodsInfoModel.getItemNum());
                            // The new quantity is applied only when it is at least 1 and within
                            // store stock; a reply of 4 with stock 3 shows a warning and leaves
                            // the row unchanged.
                            if(itemNum1 > 0 && itemNum1 <= ConvertUtil.toInt(shoppingCartGoodsInfoModel.getStoreCount())){//未超出门店库存
                                tvNum.setText(shoppingCartGoodsInfoModel.getItemNum());
                                goodsModel.setItemNum(shoppingCartGoodsInfoModel.getItemNum());
                                // Rebinds the rows so the plain count and the stock overlay read
                                // the new quantity from the model.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showWarning(ShoppingCartActivity.this, "亲，该商品不能购买更多了");
                            }
                        }

                    } else if(apiResponse.isStockError()) {//库存不足
                        // With some stock left, a decrease reloads the cart and an increase only
                        // warns. With none left, the item is marked as disabled type 1 with stock
                        // "0", shown in the invalid-goods dialog, and the cart is reloaded.
                        if(ConvertUtil.toInt(shoppingCartGoodsInfoModel.getStoreCount()) > 0){
                            if (modifyType == 1) {//减
                                ToastUtil.showWarning(ShoppingCartActivity.this, "亲，该商品库存不多了哦");
                                resetData();
                            } else {//加
                                ToastUtil.showWarning(ShoppingCartActivity.this, "亲，该商品不能购买更多了哦");
                            }

                        } else{
                            ShopCartDisabledProDialog dialog = new ShopCartDisabledProDialog(ShoppingCartActivity.this);
                            List<ShoppingCartGoodsInfoModel> list = new ArrayList<>();
                            goodsModel.setDisabledType(1);
                            goodsModel.setStoreCount("0");

                            list.add(goodsModel);
                            dialog.setTitle("以下商品信息已失效");
                            dialog.setData(list);
                            dialog.show();
                            resetData();
                        }

                    }else if (code.equals("002")) {
                        ToastUtil.showWarning(ShoppingCartActivity.this, "亲，该商品已失效");
                        //强制刷新
                        resetData();
                    }
                }
                @Override
                public void onFailure(VolleyError volleyError) {

                }
            });

    }


    /**
     * 修改商品数量后的限时抢购判断
     * @param tvGoodsPriceLl
     * @param goodsModel
     * @param newGoodsModel
     */
    private void setModifiedNumPromotionState(final TextView tvGoodsPriceLl,final ShoppingCartGoodsInfoModel goodsModel,final ShoppingCartGoodsInfoModel newGoodsModel){
        // Acts only when the item was on promotion and the reply shows it is not, with a price
        // present. The model's price and promotion flag are then updated so later totals use the
        // new price.
        if(goodsModel.getIsPromotion() == 1){
            if(newGoodsModel.getIsPromotion() == 0 && !StringHelper.isEmpty(newGoodsModel.getMemberPrice())){
                StringHelper.setText(tvGoodsPriceLl,newGoodsModel.getMemberPrice());
                goodsModel.setMemberPrice(newGoodsModel.getMemberPrice());
                goodsModel.setisPromotion(0);
                ToastUtil.showToast(this, "该商品的限时折扣已失效");
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back: //返回
                finishAnimation();
                break;

            // The edit toggle changes the labels on the right button and the bottom button, and
            // hides the flat-mode total while editing.
            case R.id.tv_rightBtn:
                // Entering edit mode drops the full-check state. Leaving edit mode recomputes the
                // totals and the full-check state. The broadcast then rerenders rows in the new mode.
                if(!isEdit){
                    rightTv.setText("完成");
                    isEdit = true;
                    totalGoodsPriceLL.setVisibility(View.INVISIBLE);
                    shoppingCartBtn.setText("删除");
                    isFullChecked = false;
                }else{
                    rightTv.setText("编辑");
                    isEdit = false;
                    totalGoodsPriceLL.setVisibility(View.VISIBLE);
                    shoppingCartBtn.setText("去结算");
                    setCheckChange();
                    isFullChecked = fullCheckedCb.isChecked();
                }

                if(isFullChecked){
                    fullCheckedCb.setChecked(true);
                }else{
                    fullCheckedCb.setChecked(false);
                }

                Intent intent = new Intent();
                intent.setAction("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO");
                sendBroadcast(intent);

                break;
            // The right button's label is reset for the current mode, then all rows are flipped to
            // the opposite of the select-all box's current state.
            case R.id.ll_full_checked:
                if(isEdit){//编辑状态
                    rightTv.setText("完成");
                } else{
                    rightTv.setText("编辑");
                }

                // The box is currently checked, so this click clears it and unchecks every row.
                if(fullCheckedCb.isChecked()){//全选
                    isFullChecked = false;
                    fullCheckedCb.setChecked(false);

                    for (int i = 0; i < adapter.getCount(); i++) {
                        ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
                        goodsModel.setIsChecked(false);
                    }

                }else {//全不选
                    isFullChecked = true;
                    fullCheckedCb.setChecked(true);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
                        goodsModel.setIsChecked(true);
                    }
                }
                Logger.debug(TAG, "fullCheckedCb.isChecked():" + fullCheckedCb.isChecked());
                Logger.debug(TAG, "isFullChecked:" + isFullChecked);

                // The receiver copies isFullChecked into every row and rebinds, and setCheckChange
                // then recomputes the totals and the select-all box.
                Intent intent2 = new Intent();
                intent2.setAction("CHECKBOX_IS_FULL_CHECKED");
                sendBroadcast(intent2);
                setCheckChange();

                break;

            // The bottom button settles or deletes the rows of the base adapter; isSettlement
            // blocks repeat clicks until the flow ends.
            case R.id.tv_shopping_cart_btn:
                if(!isSettlement){
                    isSettlement = true;
                    settlement(getSelectItem(adapter));
                }
                break;

            case R.id.ll_shopping_cart_head_shop:
                //跳转到微店第一页
                ActivityNavigator.startStoreWebView(this, ConvertUtil.toInt(businessId), "", false, 0);
                break;

            case R.id.tv_clear_disable_goods://清除失效商品
                clearDisabledGoods();
                break;
        }
    }

    /**
     * Routes by mode: in edit mode to the delete confirmation, otherwise to the server
     * calculation. An empty selection only warns and clears isSettlement, because no dialog or
     * request follows to clear it.
     */
    private void settlement(final String itemCartIds){
        if (isEdit) {//编辑状态
            if (StringHelper.isEmpty(itemCartIds)) {
                isSettlement = false;
                ToastUtil.showWarning(this, "请选择要删除的商品哦~");
            } else {
                showDelShoppingCartItemDialog(itemCartIds);
            }
            // Logs the usable list size after the delete branch.
            Logger.debug(TAG, "cartItemList.size():" + cartItemList.size());

        } else {
            if (StringHelper.isEmpty(itemCartIds)) {
                isSettlement = false;
                ToastUtil.showWarning(this, "请选择要结算的商品哦~");

            } else {
                submitShoppingCartCalc(itemCartIds);
            }
        }
    }

    /**
     * 清除失效商品
     */
    private void clearDisabledGoods() {

        //失效商品cartItemId拼接
        StringBuffer itemCartIds = new StringBuffer();
        for (int i = 0; i < disableCartItemList.size(); i++) {
            itemCartIds.append(disableCartItemList.get(i).getItemCartId());
            // Adds a comma after every id but the last, so three ids give "a,b,c" and one id gives
            // no comma.
            if (disableCartItemList.size() > 1 && i < disableCartItemList.size() - 1) {
                itemCartIds.append(",");
            }
        }
        Logger.debug(TAG, itemCartIds.toString());

        deleteShoppingCartItem(itemCartIds.toString());

    }

    /**
     * 删除确认窗口
     *
     */
    private void showDelShoppingCartItemDialog(final String itemCartIds) {
        // setContentView is called after show(), which replaces the alert's built-in layout with
        // the custom one; the buttons are then found through the dialog window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_confirm_and_cancel);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by touching outside or by the cancel button clears isSettlement; confirming
        // leaves it set until the delete request finishes.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialogInterface) {
                isSettlement = false;
            }
        });
        dialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                isSettlement = false;
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
                Logger.debug(TAG, "itemCheckedCount:" + itemCheckedCount);
                deleteShoppingCartItem(itemCartIds);
            }
        });
    }

    /**
     * 删除购物车商品
     *
     */
    private void deleteShoppingCartItem(final String itemCartIds) {
        // Sends the comma-separated cart item ids for deletion. On success it reloads the cart,
        // unchecks select-all and broadcasts a cart-count refresh action that this activity's own
        // filter does not register.
        EasySupportApi.getInstance().deleteCartItem("" + CustomerSession.customer.getCustomerId(), itemCartIds, new FragmentJsonListener(this) {

            @Override
            public void onSuccess(JSONObject response) {
                ApiResponse response1 = new ApiResponse(response);
                if (response1.isSuccess()) {//删除成功
                    resetData();
                    fullCheckedCb.setChecked(false);

                    Intent intent = new Intent();
                    intent.setAction("ACTION_REFRESH_SHOP_CAR_NUM");
                    sendBroadcast(intent);
                }
                // Cleared after either outcome of the reply, which ends the delete flow started by
                // the settle button.
                isSettlement = false;
            }

            @Override public void onFailure(VolleyError volleyError) {
                ToastUtil.showLoadFailed(ShoppingCartActivity.this);
                executeOnLoadFinish();
                isSettlement = false;
            }
        });
    }

    /**
     * Flat mode only: rebuilds the selection totals from zero on each call. Each line is rounded
     * to two decimals before it is added; for example, 19.99 × 3 adds 59.97 to the total and a
     * save amount of 2.5 × 3 adds 7.50.
     */
    private void setCheckChange() {
        if(isCrossBorderBusiness == 0 ){//非保税仓
            itemCheckedCount = 0;//每次都要清零
            saveUpTotalPrice = 0;
            totalGoodsPrice = 0;
            itemCartIdsList.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
                if (goodsModel.getIsChecked()) {
                    itemCartIdsList.add(goodsModel.getItemCartId());
                    saveUpTotalPrice += ConvertUtil.toDouble(df.format(ConvertUtil.toDouble(goodsModel.getItemSaveAmount())*ConvertUtil.toInt(goodsModel.getItemNum())));
                    totalGoodsPrice += ConvertUtil.toDouble(df.format(ConvertUtil.toDouble(goodsModel.getMemberPrice())*ConvertUtil.toInt(goodsModel.getItemNum())));
                    itemCheckedCount++;
                }
            }

            // The select-all box is checked only when the checked count equals the row count.
            if (itemCheckedCount == adapter.getCount()) {//全选
                fullCheckedCb.setChecked(true);
            } else {
                fullCheckedCb.setChecked(false);
            }
            totalGoodsPriceTv.setText(Html.fromHtml("合计：<font color='#f25d56'><B>￥" + df.format(totalGoodsPrice) + "</B></font>"));
            tvSaveUpTotalPrice.setText("已省" + "￥" +df.format(saveUpTotalPrice));
        }


    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        if ("EDIT_OR_SAVE_SHOPPING_CART_GOODS_INGO".equals(action)) {//保存
            adapter.notifyDataSetChanged();
        }else if("CHECKBOX_IS_FULL_CHECKED".equals(action)){
            for (int i = 0; i < adapter.getCount(); i++) {
                ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
                goodsModel.setIsChecked(isFullChecked);
            }
            adapter.notifyDataSetChanged();
        }else if("REFRESH_SHOPPING_CART".equals(action)){
            isFullChecked = false;
            totalGoodsPrice = 0;
            getData(true);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Refills goodSettleList with the checked goods and joins their cart item ids with commas. The
     * trailing comma is then cut, so ids 11 and 12 give "11,12", and no selection gives an empty
     * string, which settlement treats as nothing selected.
     */
    private String getSelectItem(U1CityAdapter adapter) {
        String itemCartId = "";
        goodSettleList.clear();

        for (int i = 0; i < adapter.getCount(); i++) {//拼接选中商品的cartItemId
            ShoppingCartGoodsInfoModel goodsModel = (ShoppingCartGoodsInfoModel) adapter.getItem(i);
            if (goodsModel.getIsChecked()) {//是否被选中
                itemCartId = itemCartId + goodsModel.getItemCartId() + ",";
                goodSettleList.add(goodsModel);
            }

        }
        if (!StringHelper.isEmpty(itemCartId)) {
            itemCartId = itemCartId.substring(0, itemCartId.length() - 1);
        }
        return itemCartId;
    }

    public void submitShoppingCartCalc(String itemCartId) {
        // The server checks the selection before order confirmation. Its result carries an
        // itemType, which decides the order-check parameters and is passed on to the order-check
        // screen.
        RequestCallback callback = new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) {
                JSONObject json = response.getJson();
                try {
                    JSONObject itemTypeObj = new JSONObject(json.getString("Result"));
                    final int itemType = itemTypeObj.optInt("itemType");

                    // The bonded-group settle click decides whether the over-tariff dialog is
                    // shown before continuing to order check.
                    if(isShowOverTariffTip){
                        // The dialog and its button listeners are built only on first use and
                        // reused on later settles.
                        if (overTariffTipDialog == null) {
                            overTariffTipDialog = new ConfirmDialog(ShoppingCartActivity.this);
                            overTariffTipDialog.setCancelable(false);

                            View titleView = overTariffTipDialog.getCustomView().findViewById(R.id.title);
                            titleView.setVisibility(View.VISIBLE);

                            TextView title = overTariffTipDialog.getTitleView();
                            title.setGravity(Gravity.NO_GRAVITY);
                            String tariff = String.format("当前订单关税已超过%s元，只有小于等于%s元时才能免征哦！",exemptionAmount,exemptionAmount);
                            title.setText(tariff);

                            overTariffTipDialog.getRightButton().setText("继续结算");
                            overTariffTipDialog.getLeftButton().setText("分单购买");
                            overTariffTipDialog.getLeftButton().setTextColor(Color.parseColor("#444444"));
                            // Splitting the order only closes the dialog and allows another settle
                            // attempt.
                            overTariffTipDialog.setLeftButtonListener(new View.OnClickListener() {//分单购买
                                @Override public void onClick(View v) {
                                    overTariffTipDialog.dismiss();
                                    isSettlement = false;
                                }
                            });

                            // Continuing builds the order-check parameters from goodSettleList and
                            // opens the order confirmation screen.
                            overTariffTipDialog.setRightButtonListener(new View.OnClickListener() {//继续结算
                                @Override
                                public void onClick(View v) {
                                    //进入订单确认界面
                                    String itemCartId = getOrderCheckParams(goodSettleList,itemType);
                                    ActivityNavigator.startOrderCheck(ShoppingCartActivity.this, itemCartId, itemType);
                                    overTariffTipDialog.dismiss();
                                    isSettlement = false;

                                }
                            });
                        }
                        overTariffTipDialog.show();

                    } else {
                        //进入订单确认界面
                        String itemCartId = getOrderCheckParams(goodSettleList,itemType);
                        ActivityNavigator.startOrderCheck(ShoppingCartActivity.this, itemCartId, itemType);
                        isSettlement = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {
                isSettlement = false;
            }

            @Override
            public void onError(ApiResponse response) {
                // Every error clears isSettlement. An error reply may carry the affected goods in
                // cartItemList, which are marked with a disabled type and shown in a dialog whose
                // confirm button reloads the cart.
                isSettlement = false;
                List<ShoppingCartGoodsInfoModel> disList = null;
                String errorCode = response.getCode();
                try {
                    disList = new JsonListParser<ShoppingCartGoodsInfoModel>().parseList(response.getJsonField("cartItemList"), ShoppingCartGoodsInfoModel.class);

                    if (!ListUtil.isEmpty(disList)) {
                        ShopCartDisabledProDialog dialog = new ShopCartDisabledProDialog(ShoppingCartActivity.this);

                        // Code "002" marks off-sale goods as disabled type 2. It is checked
                        // separately from the "001"/"003" chain below.
                        if (errorCode.equals("002")) {//解析、标注已下架状态
                            for (int i = 0; i < disList.size(); i++) {
                                ShoppingCartGoodsInfoModel disModel = disList.get(i);
                                if (!StringHelper.isEmpty(disModel.getOnSale())) {
                                    if (Integer.parseInt(disModel.getOnSale()) == 0) {
                                        disModel.setDisabledType(2);
                                    }
                                }

                            }
                        }

                        // Code "001": goods short of stock become type 1, and when some stock
                        // remains their quantity is lowered to that stock on the server. For
                        // example, stock 2 with quantity 5 is set to 2, while stock 0 is only
                        // marked. Goods that are in stock but over their purchase limit become
                        // type 3.
                        if (errorCode.equals("001")) {//库存不足
                            for (int i = 0; i < disList.size(); i++) {
                                ShoppingCartGoodsInfoModel disModel = disList.get(i);
                                if (ConvertUtil.toInt(disModel.getStoreCount()) < ConvertUtil.toInt(disModel.getItemNum())) {//门店实际库存不足
                                    disModel.setDisabledType(1);
                                    if(ConvertUtil.toInt(disModel.getStoreCount()) > 0){
                                        updateCartItemCount(disModel.getItemCartId(),ConvertUtil.toInt(disModel.getStoreCount()));
                                    }
                                } else {
                                    if (disModel.getIsOverLimitItemNum() == 1) {//限量购
                                        disModel.setDisabledType(3);
                                    }

                                }
                            }

                        } else if (errorCode.equals("003")) {//金额变化
                            dialog.setTitle("部分商品金额有变化");
                            dialog.setTipType(2);
                            for (int i = 0; i < disList.size(); i++) {
                                ShoppingCartGoodsInfoModel disModel = disList.get(i);
                                disModel.setDisabledType(4);
                            }

                        }
                        dialog.setISureListener(new ShopCartDisabledProDialog.ISureListener() {
                            @Override
                            public void sure() {
                                //强制刷新
                                resetData();
                            }
                        });
                        dialog.setData(disList);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        //关闭用户直接提示错误
        callback.setEnableToastError(false);
        EasySupportApi.getInstance().submitShoppingCartCalc("" + CustomerSession.customer.getCustomerId(), itemCartId, ConvertUtil.toInt(storeId), callback);
    }

    //设置商品数量
    private void updateCartItemCount(String itemCartId,int count){
        EasySupportApi.getInstance().getCartItemCountInfo("" + CustomerSession.customer.getCustomerId(), itemCartId, ""+ count, ConvertUtil.toInt(storeId), new RequestCallback(this) {
            @Override
            public void onResult(ApiResponse response) {
               resetData();
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }


    /**
     * 立即购买点击时获取参数
     */
    private String getOrderCheckParams(List<ShoppingCartGoodsInfoModel> goodsModes,int bussiseType) {
        StringBuffer params = new StringBuffer();
        String p;

        if(!ListUtil.isEmpty(goodsModes)){
            for(int i = 0;i < goodsModes.size();i ++){
                if (i > 0) {
                    params.append(String.format("&"));
                }
                String goodsJson = "" + goodsModes.get(i).getItemCartId();
                p = String.format("storeCartItems[" + i + "].cartItemId=%s", goodsJson);
                params.append(p);
                p = String.format("&storeCartItems[" + i + "].checked=true");
                params.append(p);
            }

            // For type 1 the business id goes in as a shop parameter, before storeId.
            if(bussiseType == 1){//保税仓参数
                p = String.format("&tmallShopId=" + businessId);
                params.append(p);
            }
            p = String.format("&storeId="+storeId);
            params.append(p);

        }
        return params.toString();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the selection totals before the base refresh reloads the list.
        resetParams();
        super.onPullDownToRefresh(refreshView);
    }

    /**
     * Clears the select-all state, both totals and their labels, and the collected ids. Row check
     * flags are not touched here because they live on the models, which a reload replaces.
     */
    private void resetParams(){
        isFullChecked = false;
        totalGoodsPrice = 0;
        saveUpTotalPrice = 0;
        StringHelper.setText(tvSaveUpTotalPrice,"已省" + "￥" +df.format(saveUpTotalPrice));
        totalGoodsPriceTv.setText(Html.fromHtml("合计：<font color='#f25d56'><B>￥" + df.format(totalGoodsPrice) + "</B></font>"));
        itemCartIdsList.clear();
        fullCheckedCb.setChecked(false);
    }

    /**
     * 刷新数据
     */
    private void resetData(){
        resetParams();
        getData(true);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back, for example from order confirmation, but not
        // before the first load has completed.
        if(!isFirstLoading){
            resetData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasySupportApi.getInstance().attach(null);
    }

    /**
     * One row per coupon; getItem returns the position rather than the coupon, and getView reads
     * the array directly.
     */
    private class ShoppingCartVoucherListAdapter extends BaseAdapter {

        private ShoppingCartCouponModel[] couponList;

        public ShoppingCartVoucherListAdapter(ShoppingCartCouponModel[] couponList){
            this.couponList = couponList;
        }

        @Override
        public int getCount() {
            // The count equals the array length.
            return couponList.length == 0 ? 0 : couponList.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.item_shopping_cart_voucher,null);
            }

            final TextView titleTv =(TextView)ViewUtil.findView(convertView, R.id.tv_voucher_title);
            final TextView nuTv =(TextView) ViewUtil.findView(convertView, R.id.tv_voucher_num);

            //设置优惠券
            ShoppingCartCouponModel model = couponList[position];
            if(!StringHelper.isEmpty(model.getCouponName())){
                titleTv.setText(model.getCouponName());
            }

            if(!StringHelper.isEmpty(model.getCouponNum())){
               nuTv.setText("X" + model.getCouponNum());
            }

            return convertView;
        }
    }

    /**
     * Adapter for the footer's disabled-goods list, reading disableCartItemList directly so
     * onDataPrepare only needs to notify it after refilling the list.
     */
    private class DisableGoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ListUtil.isEmpty(disableCartItemList) ? 0 : disableCartItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.item_shopping_cart_disabled_goods_info, null);
            }

            // Positions map one-to-one onto disableCartItemList because the nested list has no
            // header.
            final ShoppingCartGoodsInfoModel disModel = disableCartItemList.get(position);
            Logger.debug(TAG, "disModel:" + disModel.toString());

            //商品图片
            final ImageView picIv = (ImageView)ViewUtil.findView(convertView, R.id.iv_disable_goods_pic);

            //失效商品标题
            final TextView disTitleTv = (TextView)ViewUtil.findView(convertView, R.id.tv_disable_goods_title);

            //失效商品型号
            final TextView disModelTv = (TextView)ViewUtil.findView(convertView, R.id.tv_disable_goods_model);
            if(!StringHelper.isEmpty(disModel.getPicUrl())){
                ImageLoader.getInstance().displayImage(disModel.getPicUrl(),picIv,goodsOptions);
            }

            //设置失效商品标题
            if(!StringHelper.isEmpty(disModel.getTitle())){
                disTitleTv.setText(disModel.getTitle());
            }

            // The sold-out text is replaced straight away by the item's model text, or by an empty
            // string when it has none.
            disModelTv.setText("宝贝已经卖光了");
            //设置格式
            if(!StringHelper.isEmpty(disModel.getSkuProperty())){
                disModelTv.setText(disModel.getSkuProperty());
            }else{
                disModelTv.setText("");
            }

            return convertView;
        }

    }

}
