/*
 * Shows a home-page group-buy module: a header with title and icon, a one-column list of group
 * items and a show-more link, and runs the buy flow from an item's group-on button. A tap on that
 * button stores the item's view, activity id and local item id in fields. GroupOnPresenter then
 * checks the activity, its callback asks GroupSkuPresenter for SKU data, and the loaded SKU opens
 * NewProdetailSkuDialog, whose buy callback submits through BargainPresenter. Each later step
 * reads those fields rather than its own arguments, so they reflect whichever item was tapped
 * last. The view's context must be an Activity, because several calls cast it.
 */
package app.zalletix.view.homepage.customadapter.adapter.viewholder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.navigation.PageNavigator;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.productDetail.ProDetailBean;
import app.zalletix.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.model.javabean.promotion.GroupModularItemBean;
import app.zalletix.presenter.productdetail.BargainPresenter;
import app.zalletix.presenter.productdetail.GroupSkuPresenter;
import app.zalletix.presenter.productdetail.OrderCallback;
import app.zalletix.presenter.productdetail.SkuInfoCallback;
import app.zalletix.utils.AccountPrefs;
import app.zalletix.view.bargain.KeepBargainDialog;
import app.zalletix.view.group.GroupOrderHelper;
import app.zalletix.view.group.GroupOnContract;
import app.zalletix.view.group.GroupOnPresenter;
import app.zalletix.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.view.productDetail.NewProdetailSkuDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.util.ListUtil;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.androidframe.utils.message.MessageUtils;
import com.u1city.module.common.ApiResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PromotionGroupViewHolder extends BaseViewHolder implements NewProdetailSkuDialog.SkuDialogListener {

    @Bind(R.id.recycler_view)
    RecyclerView mGroupGoodsGv;
    @Bind(R.id.module_title_tv)
    TextView mTvTitle;
    @Bind(R.id.module_icon_iv)
    ImageView mIvIcon;
    @Bind(R.id.module_head_rl)
    RelativeLayout mHeadRl;
    @Bind(R.id.tv_showmore)
    TextView mTvShowMore;
    /**
     * The context comes from itemView and is later cast to Activity for the dialogs and
     * navigation, so a non-Activity context would throw ClassCastException there.
     */
    private Context context;
    private BargainPresenter orderPresenter;

    /**
     * This field is replaced on every bindData. The click listeners read it through
     * PromotionGroupViewHolder.this rather than their parameter, so they see the adapter from the
     * latest binding.
     */
    GroupModularAdapter adapter;
    private GroupModularItemBean modularItem;
    private NewProdetailSkuDialog skuDialog;
    private GroupSkuPresenter groupSkuPresenter;
    /**
     * Set together with localItemId when the group-on button is tapped. Read later by the
     * activity-check callback, the SKU callback, onBuyClick, buildOrderParams and onSubmitError.
     */
    private String groupActivityId;
    private String localItemId;

    private GroupOnPresenter bargainPresenter;
    /**
     * The tapped group-on button, kept so it can be handed to submitOrder when the dialog's buy
     * button is pressed.
     */
    private View groupOnView;

    public PromotionGroupViewHolder(View itemView) {
        super(itemView);
        // Binding must happen here before bindData runs, because bindData uses the @Bind fields
        // right away.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

    }


    /**
     * When data.getData() is null nothing is touched, so the views keep whatever a previous
     * binding left. Otherwise each call builds a new adapter, SKU dialog and three presenters and
     * registers all listeners again.
     */
    public void bindData(BaseDataBean<GroupModularItemBean> data) {
        modularItem = data.getData();
        if (modularItem != null) {
            adapter = new GroupModularAdapter(R.layout.item_promotion_group_rv);
            mGroupGoodsGv.setAdapter(adapter);
            // A GridLayoutManager with a span count of 1 places one item per row.
            mGroupGoodsGv.setLayoutManager(new GridLayoutManager(context,1));
            mGroupGoodsGv.setFocusable(false);
            adapter.setNewData(modularItem.getModularDataList());
            // The header shows only for a non-empty title. ic_modular_group serves both as the
            // placeholder while the icon URL loads and as the image when no icon URL is given.
            if (StringHelper.isNotEmpty(modularItem.getModularTitle())) {
                mHeadRl.setVisibility(View.VISIBLE);
                mTvTitle.setText(modularItem.getModularTitle());
                if (!StringHelper.isEmpty(modularItem.getModularIcon())) {
                    ImageLoader.getInstance().load(modularItem.getModularIcon(), R.drawable.ic_modular_group, mIvIcon);
                } else {
                    mIvIcon.setImageResource(R.drawable.ic_modular_group);
                }

            } else {
                mHeadRl.setVisibility(View.GONE);
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped item opens the product detail page with its local item id and
                    // group activity id. Empty strings fill the three middle arguments.
                    GroupModularItemBean.ModularDataListBean item = (GroupModularItemBean.ModularDataListBean) PromotionGroupViewHolder.this.adapter.getData().get(position);
                    if (item != null) {
                        PageNavigator.startProDetail(context, item.getLocalItemId(), "", "", "", item.getGroupActivityId());
                    } else {
                        ToastUtil.show(context, "暂无拼团详情");
                    }
                }
            });
            // The link shows only when the list has at least one entry, because its click reads
            // element 0.
            if (ListUtil.isNotEmpty(modularItem.getModularDataList())) {
                mTvShowMore.setVisibility(View.VISIBLE);
                mTvShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first item's groupType alone picks the code passed on. A groupType
                        // of 1 gives "11", and any other value gives "40".
                        PageNavigator.startGroupList(context, modularItem.getModularDataList().get(0).getGroupType() == 1 ? "11" : "40");
                    }
                });
            } else {
                mTvShowMore.setVisibility(View.GONE);
            }


            //拼团sku对话框显示与逻辑
            skuDialog = new NewProdetailSkuDialog((Activity) context);
            // The holder itself is the dialog's listener, so the dialog's buy button lands in
            // onBuyClick.
            skuDialog.setSkuDialogListener(this);
            groupSkuPresenter = new GroupSkuPresenter(context);
            //订单提交指挥者
            orderPresenter = new BargainPresenter(context);
            //拼团指挥者
            bargainPresenter = new GroupOnPresenter(context);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_group_on:
                            // These three fields are the shared state for the rest of the flow and
                            // are overwritten on every tap.
                            groupOnView = view;
                            groupActivityId = ((GroupModularItemBean.ModularDataListBean) PromotionGroupViewHolder.this.adapter.getData().get(position)).getGroupActivityId();
                            localItemId = ((GroupModularItemBean.ModularDataListBean) PromotionGroupViewHolder.this.adapter.getData().get(position)).getLocalItemId();
                            // Status 0 sends the user straight to the product detail page. Any
                            // other status starts the activity check, and on success that check
                            // calls onGroupActivityChecked.
                            if (((GroupModularItemBean.ModularDataListBean) PromotionGroupViewHolder.this.adapter.getData().get(position)).getGroupActivityStatus() != 0) {
                                //当活动状态不是未开始时的回调的是显示sku对话框
                                bargainPresenter.checkGroupActivity(groupActivityId);
                            } else {
                                PageNavigator.startProDetail(context, localItemId, "", "", "", groupActivityId);
                            }
                            break;
                    }
                }
            });
            //拼团回调
            bargainPresenter.attachView(new GroupOnContract.GroupCheckView() {
                // Uses the stored fields, not values passed in, so the SKU request is for the last
                // tapped item.
                @Override
                public void onGroupActivityChecked() {
                    //调用sku接口，获取sku数据
                    requestGroupStatus(localItemId, groupActivityId);
                }

                @Override
                public void showKeepBargainDialog(String bargainId) {
                    // Confirming the dialog opens the bargain detail page for the bargainId the
                    // presenter supplied. initContent runs before show.
                    KeepBargainDialog dialog = new KeepBargainDialog((Activity) context, new KeepBargainDialog.BargainListener() {
                        @Override
                        public void onConfirm() {
                            PageNavigator.startBargainDetail(context, bargainId, 0);
                        }
                    });
                    dialog.initContent();
                    dialog.show();
                }
            });

            //获取sku回调
            groupSkuPresenter.setCallback(new SkuInfoCallback() {
                @Override
                public void onSkuInfoLoaded(ProSkuInfoBean infoBean) {
                    // A null bean or dialog is ignored. With storeCount 0 or less only a toast
                    // appears, so storeCount 0 never opens the dialog. Otherwise the bean gets the
                    // stored local item id and the dialog opens with mode 3.
                    if (infoBean != null && skuDialog != null) {
                        if (infoBean.getStoreCount() <= 0) {
                            ToastUtil.show(context, "商品库存不足");
                        } else {
                            infoBean.setLocalItemId(localItemId);
                            skuDialog.setSkuInfo(infoBean, 3);
                            skuDialog.show();
                        }
                    }
                }

                @Override
                public void onSkuInfoFailed(String message) {

                }

                @Override
                public void onSkuInfoFinish() {

                }
            });

            //提交订单回调
            orderPresenter.setCallback(new OrderCallback() {
                @Override
                public void onSubmitSuccess(String successMessage, int discount, int integral) {

                }

                @Override
                public void onOrderCreated(String successMessage, String orderId) {
                    // A created order goes straight to its detail page by orderId.
                    PageNavigator.startOrderDetail((Activity) context, orderId);
                }

                @Override
                public void onSubmitError(int errorCode, ApiResponse mResponse, String title) {
                    // Only the group activity id is set on the bean handed to GroupOrderHelper.
                    // mResponse and its code must be non-null, or the equals calls throw.
                    ProDetailBean bean = new ProDetailBean();
                    bean.setGroupActivityId(groupActivityId);
                    // Code "005" calls showOrderError with mode 0 and code "008" with mode 3. Any
                    // other code just shows the response message.
                    if (mResponse.getCode().equals("005")) {
                        new GroupOrderHelper((Activity) context).showOrderError(bean, 0, title, mResponse.getResult());
                    } else if (mResponse.getCode().equals("008")) {
                        new GroupOrderHelper((Activity) context).showOrderError(bean, 3, title, mResponse.getResult());
                    } else {
                        MessageUtils.showMessage(mResponse.getMessage());
                    }
                }

                @Override
                public void onValidationFailed(int errorCode, ContentValues mValues) {

                }

                @Override
                public void onSubmitFailed(int errorCode) {

                }
            });

        }
    }

    /**
     * Binds each ModularDataListBean to an item_promotion_group_rv row. The only child view
     * registered for clicks is tv_group_on.
     */
    class GroupModularAdapter extends BaseQuickAdapter<GroupModularItemBean.ModularDataListBean, BaseViewHolder> {
        /**
         * Computed once per adapter from 126 dp in pixels. It sizes the image URL requested for
         * every row.
         */
        private final int itemImageSize = SizeUtils.dp2px(126f);
        /**
         * US symbols guarantee '.' as the decimal separator, which the split on "\\." below
         * depends on. With a comma separator there would be no second part to read.
         */
        private DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        public GroupModularAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GroupModularItemBean.ModularDataListBean item) {
            String imgUrl = ImageUrlUtils.getSizedUrl(mContext, item.getPicUrl(), itemImageSize);
            ImageLoader.getInstance().load(imgUrl, R.drawable.ic_default_pro_bg, (ImageView) baseViewHolder.getView(R.id.pic_img_iv));

            baseViewHolder.setText(R.id.title_tv, item.getTitle());
            TextView priceTv = (TextView) baseViewHolder.getView(R.id.original_price_tv);
            StringHelper.setText(priceTv, "¥" + priceFormat.format(item.getPrice()));
            // setFlags replaces all paint flags, so the original price gets strike-through plus
            // anti-aliasing and nothing else.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The pattern always yields two decimals, so both split parts exist. For example, 12.5
            // becomes "12.50", shown as "¥" at 12, "12" at 16, "." at 10 and "50" at 12.
            String groupPrice = priceFormat.format(item.getGroupPrice());
            //设置字体大小，整型和小数点位数的大小
            baseViewHolder.setText(R.id.groupon_price_tv, new SpanUtils()
                    .append((CharSequence) "¥").setFontSize(12, true)
                    .append((CharSequence) groupPrice.split("\\.")[0]).setFontSize(16, true)
                    .append((CharSequence) ".").setFontSize(10, true)
                    .append((CharSequence) groupPrice.split("\\.")[1]).setFontSize(12, true).create());

            // The group size is followed by the suffix, so 3 shows as "3人团".
            baseViewHolder.setText(R.id.groupon_peopleNum_tv, item.getGroupNum() + "人团");

            TextView tvCustomerNum = (TextView) baseViewHolder.getView(R.id.customer_num_tv);
            ImageView ivSaleStaute = (ImageView) baseViewHolder.getView(R.id.sale_staute_iv);
            TextView tvGroupOn = (TextView) baseViewHolder.getView(R.id.tv_group_on);
            int status = item.getItemStatus();
            // Each branch sets the count label's background, colour and padding explicitly, so a
            // recycled row does not keep the other state's style. In the status-0 branch the
            // grouped-count icon is hidden, and when the start time is empty the label's text is
            // left unchanged.
            if (item.getGroupActivityStatus() == 0) {
                //拼团还未开始
                tvGroupOn.setBackgroundResource(R.drawable.bg_bargain_price_label_gray);
                tvGroupOn.setClickable(false);
                baseViewHolder.setGone(R.id.iv_grouped_num, false);
                tvCustomerNum.setBackground(null);
                tvCustomerNum.setTextColor(Color.parseColor("#FF8C47"));
                tvCustomerNum.setPadding(0, 0, 0, 0);
                if (StringHelper.isNotEmpty(item.getStartTime())) {
                    baseViewHolder.setText(R.id.customer_num_tv, item.getStartTime() + "开始");
                }
                ivSaleStaute.setVisibility(View.INVISIBLE);
            } else {
                tvGroupOn.setVisibility(View.VISIBLE);
                tvGroupOn.setClickable(true);
                baseViewHolder.setGone(R.id.iv_grouped_num, true);
                tvCustomerNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_solid_ff5252_corners_20));
                tvCustomerNum.setTextColor(mContext.getResources().getColor(R.color.white));
                // Padding is 30 dp left, 10 dp right and 2 dp top and bottom, each converted to
                // pixels.
                tvCustomerNum.setPadding(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(30), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10), com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2));
                baseViewHolder.setText(R.id.customer_num_tv, item.getCustomerNumLabel());
                if (!StringHelper.isEmpty(status + "")) {
                    // Item status 2 shows the sale-status icon and a gray button. Any other value
                    // hides the icon and uses the normal button background.
                    if (status == 2) {
                        ivSaleStaute.setVisibility(View.VISIBLE);
                        tvGroupOn.setBackgroundResource(R.drawable.bg_bargain_price_label_gray);
                    } else {
                        ivSaleStaute.setVisibility(View.INVISIBLE);
                        tvGroupOn.setBackgroundResource(R.drawable.bg_bargain_price_label);
                    }
                }
            }

            // The video badge appears only when the account setting allows video and the item has
            // a video icon URL. Otherwise it is hidden.
            if (AccountPrefs.isVideoEnabled() && !StringHelper.isEmpty(item.getVideoIconUrl())) {
                baseViewHolder.setVisible(R.id.group_on_goods_video_iv, true);
                ImageLoader.getInstance().load(item.getVideoIconUrl(), R.drawable.ic_goods_video_default, (ImageView) baseViewHolder.getView(R.id.group_on_goods_video_iv));
            } else {
                baseViewHolder.setVisible(R.id.group_on_goods_video_iv, false);
            }
            // Registering tv_group_on here is what routes its taps to the child-click listener set
            // in bindData.
            baseViewHolder.addOnClickListener(R.id.tv_group_on);
        }

    }

    /**
     * 提交拼团订单
     */
    @Override
    public void onBuyClick(Map<String, Object> modelDataJson, Button mBtnPay) {
        // The bean carries the stored activity and item ids with item type 1. The map must hold
        // "SkuId" and "ItemCount", or toString throws NullPointerException. Mode 3 matches the
        // mode the dialog was opened with.
        ProDetailBean mProDetailBean = new ProDetailBean();
        mProDetailBean.setGroupActivityId(groupActivityId);
        mProDetailBean.setLocalItemId(localItemId);
        mProDetailBean.setItemType(1);
        orderPresenter.submitOrder(groupOnView, mProDetailBean, 3, buildOrderParams(modelDataJson.get("SkuId").toString(), modelDataJson.get("ItemCount").toString()));
    }

    @Override
    public void onAddCartClick(Map<String, Object> modelDataJson, Button mBtnCart) {

    }


    /**
     * 封装好请求sku的参数
     */
    private void requestGroupStatus(String itemId, String groupActivityId) {
        // StockType "0", an empty RegionCode and isRecruit "0" are fixed. The request is skipped
        // while groupSkuPresenter is null, that is, before any bindData with data.
        Map<String, Object> maps = new HashMap<>();
        maps.put("CustomerId", AppContext.getCustomerId());
        maps.put("ItemId", itemId);
        maps.put("StockType", "0");
        maps.put("RegionCode", "");
        maps.put("isRecruit", "0");
        maps.put("GroupActivityId", groupActivityId);
        if (groupSkuPresenter != null) {
            groupSkuPresenter.requestSkuInfo(maps);
        }
    }

    /**
     * 提交订单参数封装
     */
    private Map<String, String> buildOrderParams(String skuId, String itemCount) {
        // Keys that do not apply to a group order are sent as empty strings.
        // IsVerifyExistGroupOrder is always "1", and the customer id is concatenated with "" so it
        // is sent as a string.
        Map<String, String> map = new HashMap<>();
        map.put("LiveId", "");
        map.put("LiveType", "");
        map.put("ItemId", localItemId);
        map.put("StockType", "0");
        map.put("CustomerId", AppContext.getCustomerId() + "");
        map.put("ItemCount", itemCount);
        map.put("SkuId", skuId);
        map.put("ProcessingId", "");
        map.put("RegionCode", "");
        map.put("BargainId", "");
        map.put("IsVerifyExistGroupOrder", "1");
        map.put("isRecruit", "0");
        map.put("PickStoreId", "");
        map.put("GroupActivityId", groupActivityId);

        return map;
    }

}
