/*
 * A bottom-anchored dialog where the user picks a product's SKU options and a quantity, then adds
 * to cart or buys now. setProData pairs each ppath entry with its item info by SKU id, fills
 * price, stock and labels for the business type, and builds one ProSkuItemView per SKU property.
 * When an item view reports a selection, setSkuState finds the SKUs that match the chosen value
 * ids, sums their stock, sets each value's store count to 0 or 1, and sends a broadcast. Quantity
 * edits run through a text watcher that clamps against stock and purchase limit and checks the
 * cross-border total. The two action buttons call validate, then pass the shared selectValue map
 * to the registered listener.
 */
package com.android.zalletix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.model.ProDetailModel;
import com.android.zalletix.model.ProPpathIdMapModel;
import com.android.zalletix.model.ProSkuIdInfoModel;
import com.android.zalletix.model.ProSkuItemInfoModel;
import com.android.zalletix.model.ProSkuPropsModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.FastClickAvoider;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProSkuDialog extends BaseDialog implements View.OnClickListener, View.OnLayoutChangeListener, ProSkuItemView.ISelectSkuListener {
    /**
     * Keys of the selectValue map handed to IProSkuOperatorListener: quantity text, chosen SKU id,
     * its property id group, the joined option names, and the member price.
     */
    public static final String PRONNUM = "PRONNUM";
    public static final String SELECTSKUID = "SELECTSKUID";
    public static final String SELECTSKUIDGROUP = "SELECTSKUIDGROUP";
    public static final String SELECTSKUNAMEGROUP = "SELECTSKUNAMEGROUP";
    public static final String SELECTSKUPRICE = "SELECTSKUPRICE";
    private Button btnAddCart;
    private Button btnBuyNow;
    private int businessType;
    private EditText etPronum;
    private IProSkuOperatorListener iProSkuOperatorListener;
    private ImageView ivProImage;
    private LinearLayout llSkuList;
    private ProDetailModel proDetailModel;
    private int proNum;
    private ProPpathIdMapModel[] proPpathIdMapList;
    private List<ProSkuIdInfoModel> proSkuIdInfoList;
    private ProSkuItemInfoModel[] proSkuItemInfoList;
    private List<ProSkuItemView> proSkuItemViewList;
    private int proStockNum;
    /**
     * The one map instance that is filled as options are chosen and returned by getSelectValue, so
     * a listener that holds on to it sees later selections too.
     */
    private Map<String, String> selectValue;
    private TextView tvActivityLabel;
    private TextView tvCurrentPrice;
    private TextView tvExchagePointNum;
    private TextView tvLimitTip;
    private TextView tvOriginalPrice;
    private TextView tvOverLimitAccount;
    private TextView tvProName;
    private TextView tvProStockNum;
    /**
     * Reused buffer for the option names joined by ";"; validate empties it before rebuilding, so
     * it never carries names from an earlier tap into its result.
     */
    private StringBuffer selectSkuNameGroup = new StringBuffer();
    /**
     * Purchase limit of the current product or full SKU selection; 0 means no limit, and
     * validateProNum then checks stock only.
     */
    private int limitNum = 0;
    private int tempProNum = 0;
    /**
     * True once every SKU property has a value, or when the product has no properties;
     * validateMaxCrossBorderProductAmount checks the total only while this is set.
     */
    private boolean isSelcetedFullSkuItem = false;
    /**
     * Shared by both action buttons, so a second tap on either in quick succession is ignored.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private Context context;

    /**
     * The context is kept because the item views, toasts and the state broadcast all need it; init
     * then creates the view list and selection map that setProData relies on.
     */
    public ProSkuDialog(Activity context) {
        super(context, R.layout.dialog_pro_sku, R.style.dialog_bottom);
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        init();
    }

    @Override
    public void init() {
        super.init();
        proSkuItemViewList = new ArrayList<>();
        selectValue = new HashMap<>();
    }

    @Override
    public void initView() {
        llSkuList = (LinearLayout) findViewById(R.id.ll_proskuitemlist);
        etPronum = (EditText) findViewById(R.id.etPronum);
        // Puts the cursor after any initial text so typing appends digits.
        etPronum.setSelection(etPronum.getText().length());
        tvProStockNum = (TextView) findViewById(R.id.tv_prostocknum);
        ivProImage = (ImageView) findViewById(R.id.iv_proimage);
        tvProName = (TextView) findViewById(R.id.tv_proname);
        tvCurrentPrice = (TextView) findViewById(R.id.tv_currentprice);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_originalprice);
        btnAddCart = (Button) findViewById(R.id.btn_addcart);
        btnBuyNow = (Button) findViewById(R.id.btn_bugnow);
        tvExchagePointNum = (TextView) findViewById(R.id.tv_exchagePointNum);
        tvLimitTip = (TextView) findViewById(R.id.tvLimitTip);
        tvActivityLabel = (TextView) findViewById(R.id.tvActivityLabel);
        tvOverLimitAccount = (TextView) findViewById(R.id.tvOverLimitAccount);
    }

    @Override
    public void setListener() {
        findViewById(R.id.iv_closeproskudialog).setOnClickListener(this);
        findViewById(R.id.iv_subtractpronum).setOnClickListener(this);
        findViewById(R.id.iv_addpronum).setOnClickListener(this);
        btnAddCart.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        etPronum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tempProNum = ConvertUtil.toInt(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. A multi-digit value with a leading zero such as
                // "05" is rewritten to "5", which re-enters this watcher for the new text; the
                // outer call goes on with "05", which parseInt also reads as 5. Any non-zero value
                // re-enables the buttons, then stock, limit and cross-border checks may disable
                // them or clamp the number, while empty text or "0" disables buying.
                String validateText = String.valueOf(etPronum.getText());
                if (!StringHelper.isEmpty(validateText)) {
                    if (validateText.length() > 1 && validateText.startsWith("0")) {
                        etPronum.setText(validateText.substring(1));
                    }
                    if (!StringHelper.isEqual(validateText, "0")) {
                        setBuyNowEnable();
                        validateProNum(Integer.parseInt(validateText));
                        validateMaxCrossBorderProductAmount();
                    } else {
                        setBuyNowUnEnable();
                    }
                } else {
                    setBuyNowUnEnable();
                }
            }
        });
        // Listens on the root layout so an empty or zero quantity left after a relayout is reset
        // in onLayoutChange.
        findViewById(R.id.llytRoot).addOnLayoutChangeListener(this);
    }

    /**
     * A null model is ignored. Business type 0 shows member price, struck-through original price
     * when it differs, a level label and stock; type 1 shows the exchange points instead; other
     * values show neither section. The SKU views are built last so they exist before any selection
     * callback arrives.
     */
    public void setProData(ProDetailModel proDetailModel, int businessType) {
        if (proDetailModel != null) {
            this.businessType = businessType;
            this.proDetailModel = proDetailModel;
            proPpathIdMapList = proDetailModel.getPpathIdMap();
            proSkuItemInfoList = proDetailModel.getItemInfoList();
            // Needs proPpathIdMapList and proSkuItemInfoList, which are set just above.
            proSkuIdInfoList = getProSkuIdInfo();
            ImageLoader.getInstance().displayImage(proDetailModel.getPicUrl(), ivProImage);
            StringHelper.setText(tvProName, proDetailModel.getTitle());
            StringHelper.setText(tvOverLimitAccount, String.format("海关规定多件的总计不能超¥%s，请分多次购买。", proDetailModel.getMaxCrossBorderProductAmounts()));
            switch (businessType) {
                case 0:
                    StringHelper.setText(tvCurrentPrice, proDetailModel.getMemberPrice());
                    if (!StringHelper.isEqual(proDetailModel.getMemberPrice(), proDetailModel.getPrice())) {
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        StringHelper.setText(tvOriginalPrice, "￥" + proDetailModel.getPrice());
                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (!StringHelper.isEmpty(proDetailModel.getLevelName())) {
                            StringHelper.setText(tvActivityLabel, proDetailModel.getLevelName());
                            tvActivityLabel.setVisibility(View.VISIBLE);
                        }
                    }
                    // The stock count is shown and also kept in proStockNum; validateProNum later
                    // reads stock back from this TextView, not from the field.
                    String proStock = String.valueOf(proDetailModel.getStoreCount());
                    StringHelper.setText(tvProStockNum, proStock);
                    proStockNum = Integer.parseInt(proStock);
                    // Zero stock puts "0" in the quantity field, which makes the text watcher
                    // disable both buttons.
                    if (proStockNum == 0) {
                        StringHelper.setText(etPronum, "0");
                    }
                    findViewById(R.id.llyt_ProPrice).setVisibility(View.VISIBLE);
                    findViewById(R.id.llyt_ProSkuPronum).setVisibility(View.VISIBLE);
                    if ((proDetailModel.getIsPromotion() == 1) && !StringHelper.isEmpty(proDetailModel.getLevelName())) {
                        StringHelper.setText(tvActivityLabel, proDetailModel.getLevelName());
                        tvActivityLabel.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    findViewById(R.id.llyt_proExchangePoint).setVisibility(View.VISIBLE);
                    StringHelper.setText(tvExchagePointNum, String.valueOf(proDetailModel.getExchangePoint()));
                    btnBuyNow.setText("确定");
                    break;
            }
            createSkuItemList();
        }
    }

    /**
     * Needs setProData to have run first, since it reads proDetailModel. With status 0, flag 0
     * shows buy now, plus add-to-cart unless the product is pre-sale; flag 1 shows only the cart
     * button and flag 2 only the buy button, both with the confirm label. Statuses 1, 2 and 3 hide
     * the cart button and show a disabled buy button with a status text.
     */
    public void setBtnState(int sameQuantityFlag) {
        if ((0 == proDetailModel.getProStatus())) {
            switch (sameQuantityFlag) {
                case 0:
                    btnBuyNow.setVisibility(View.VISIBLE);
                    if ((0 == proDetailModel.getIsPreSale())) {
                        btnBuyNow.setText("立即购买");
                        btnAddCart.setText("加入购物车");
                        btnBuyNow.setBackgroundColor(Color.parseColor("#ff5000"));
                        btnAddCart.setVisibility(View.VISIBLE);
                    } else {
                        btnBuyNow.setText("确定");
                        btnBuyNow.setBackgroundColor(Color.parseColor("#ffa72d"));
                    }
                    break;
                case 1:
                    btnAddCart.setText("确定");
                    btnBuyNow.setVisibility(View.GONE);
                    btnAddCart.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btnBuyNow.setText("确定");
                    btnBuyNow.setVisibility(View.VISIBLE);
                    btnAddCart.setVisibility(View.GONE);
                    break;
            }
        } else {
            if ((1 == proDetailModel.getProStatus())) {
                btnBuyNow.setVisibility(View.VISIBLE);
                setBuyNowUnEnable();
                btnAddCart.setVisibility(View.GONE);
                btnBuyNow.setText("商品已下架");
            } else {
                // 2.已售完
                if ((2 == proDetailModel.getProStatus())) {
                    btnBuyNow.setVisibility(View.VISIBLE);
                    setBuyNowUnEnable();
                    btnAddCart.setVisibility(View.GONE);
                    btnBuyNow.setText("商品已售罄");
                } else {
                    // 3.预售结束
                    if ((3 == proDetailModel.getProStatus())) {
                        btnBuyNow.setVisibility(View.VISIBLE);
                        setBuyNowUnEnable();
                        btnAddCart.setVisibility(View.GONE);
                        btnBuyNow.setText("预售结束");
                    }
                }
            }
        }
    }

    /**
     * 创建skuitem
     *
     **/
    private void createSkuItemList() {
        // Each SKU property gets its own item view, registered for callbacks and kept in
        // proSkuItemViewList so setSkuState and validate can walk them in property order.
        ProSkuPropsModel[] proSkuPropsList = proDetailModel.getSkuProps();
        if (proSkuPropsList != null && proSkuPropsList.length > 0) {
            for (int i = 0; i < proSkuPropsList.length; i++) {
                ProSkuItemView proSkuItemView = new ProSkuItemView(context);
                proSkuItemView.setSkuItemData(proSkuPropsList[i]);
                proSkuItemView.setSelectSkuListener(this);
                proSkuItemViewList.add(proSkuItemView);
                llSkuList.addView(proSkuItemView);
            }
        } else {
            //无SKU属性,则不需要选择sku属性
            isSelcetedFullSkuItem = true;
            selectValue.put(SELECTSKUNAMEGROUP, "");
            selectValue.put(SELECTSKUID, "0");
            selectValue.put(SELECTSKUPRICE, proDetailModel.getMemberPrice());
            setLimitTip(proDetailModel.getLimitQuantity());
        }

        // Sizes the window by property count; on a 1920-pixel-tall display that gives 1440 for two
        // or more properties, 1280 for one, and 960 for none or a null array, always at full
        // display width.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        if (proSkuPropsList != null) {
            if (proSkuPropsList.length > 1) {
                lp.height = display.getHeight() * 3 / 4;
            } else if (proSkuPropsList.length == 1) {
                lp.height = display.getHeight() * 2 / 3;
            } else if (proSkuPropsList.length == 0) {
                lp.height = display.getHeight() / 2;
            }
        } else {
            lp.height = display.getHeight() / 2;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * A positive limit shows "(limited to n)" text and any other value hides it; the stored value
     * is what validateProNum later clamps against.
     */
    private void setLimitTip(int limitNum) {
        if (limitNum > 0) {
            tvLimitTip.setVisibility(View.VISIBLE);
            StringHelper.setText(tvLimitTip, String.format("(商品限购%s件)", limitNum));
        } else {
            tvLimitTip.setVisibility(View.GONE);
        }
        this.limitNum = limitNum;
    }

    /**
     * Each item view unregisters its own receiver; call this before the views are dropped.
     */
    public void unRegisterBroadCast() {
        if (proSkuItemViewList.size() > 0) {
            for (int i = 0; i < proSkuItemViewList.size(); i++) {
                proSkuItemViewList.get(i).unRegisterBroadCast();
            }
        }
    }

    /**
     * 移除itemview
     */
    public void removeAllProSkuView() {
        llSkuList.removeAllViews();
        unRegisterBroadCast();
        proSkuItemViewList.clear();
    }

    /**
     * 刷新SKU状态
     **/
    private void refreshProSkuState() {
        // Sent after setSkuItemState has rewritten value store counts, so receivers listening for
        // this action can redraw.
        Intent intent = new Intent("PROSKU_CHANGESKUSTATE");
        context.sendBroadcast(intent);
    }

    /**
     * 得到Select值
     */
    private Map<String, String> getSelectValue() {
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            if (!StringHelper.isEmpty(proSkuItemViewList.get(i).getSelectSkuItemIdGroup())) {
                selectSkuNameGroup.append(proSkuItemViewList.get(i).getSelectSkuItemNameGroup() + ";");
            }
        }
        if (selectSkuNameGroup.length() > 0) {
            selectSkuNameGroup.deleteCharAt(selectSkuNameGroup.length() - 1);
        }
        selectValue.put(PRONNUM, etPronum.getText().toString());
        return selectValue;
    }

    @Override
    public void onClick(View v) {
        // Both action buttons follow the same order: drop fast repeat taps, skip if no listener is
        // set, and call the listener only when every property has a chosen value.
        switch (v.getId()) {
            case R.id.btn_addcart:
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                if (null != iProSkuOperatorListener) {
                    if (validate()) {
                        iProSkuOperatorListener.addCart(getSelectValue());
                    }
                }
                break;
            case R.id.btn_bugnow:
                if (fastClickAvoider.isFastClick()) {
                    return;
                }
                if (null != iProSkuOperatorListener) {
                    if (validate()) {
                        iProSkuOperatorListener.buyNow(getSelectValue());
                    }
                }
                break;
            case R.id.iv_closeproskudialog:
                dismiss();
                break;
            case R.id.iv_subtractpronum:
                // Decreasing stops at 1, and also leaves 0 alone with a toast; an empty field is
                // reset to "1".
                if (!StringHelper.isEmpty(String.valueOf(etPronum.getText()))) {
                    proNum = Integer.parseInt(String.valueOf(etPronum.getText()));
                    if (proNum != 1 && proNum != 0) {
                        proNum--;
                        StringHelper.setText(etPronum, String.valueOf(proNum));
                        etPronum.setSelection(etPronum.getText().length());
                    } else {
                        ToastUtil.showToast(context, "不能再减少了哦");
                    }
                } else {
                    StringHelper.setText(etPronum, "1");
                    etPronum.setSelection(etPronum.getText().length());
                }
                break;
            case R.id.iv_addpronum:
                if (!StringHelper.isEmpty(String.valueOf(etPronum.getText()))) {
                    // validateProNum writes the clamped value itself when it fails, so the field
                    // is only overwritten here when the incremented value passes. With stock 3, no
                    // limit and "3" shown, 4 exceeds stock, the field stays "3" and a tip appears.
                    proNum = Integer.parseInt(String.valueOf(etPronum.getText()));
                    proNum++;
                    if (validateProNum(proNum)) {
                        StringHelper.setText(etPronum, String.valueOf(proNum));
                        etPronum.setSelection(etPronum.getText().length());
                    }
                } else {
                    StringHelper.setText(etPronum, "1");
                    etPronum.setSelection(etPronum.getText().length());
                }
                break;
        }
    }


    /**
     * Clamps the quantity in the edit box and shows a tip when it is too high. With a limit set, a
     * quantity below the limit, or any quantity when stock is below the limit, is checked against
     * stock; otherwise one above the limit is cut to the limit. Returns false whenever it clamped.
     */
    private boolean validateProNum(int proNum) {
        boolean flag = true;
        // Stock comes from the displayed count that setProData or setSkuState last wrote. With
        // limit 5 and stock 10, a quantity of 7 fails the first test and is cut to 5; with limit 5
        // and stock 2, a quantity of 3 passes the first test and is cut to 2.
        int stockNum = ConvertUtil.toInt(tvProStockNum.getText().toString());
        if (limitNum != 0) {
            if (limitNum > proNum || limitNum > stockNum) {
                if (proNum > stockNum) {
                    etPronum.setText(String.valueOf(stockNum));
                    etPronum.setSelection(etPronum.getText().length());
                    ToastUtil.showToast(context, "数量超出范围");
                    flag = false;
                }
            } else {
                if (limitNum < proNum) {
                    etPronum.setText(String.valueOf(limitNum));
                    etPronum.setSelection(etPronum.getText().length());
                    ToastUtil.showTip(context, "亲,该商品限购" + limitNum + "件哦");
                    flag = false;
                }
            }
        } else {
            if (proNum > stockNum) {
                etPronum.setText(String.valueOf(stockNum));
                etPronum.setSelection(etPronum.getText().length());
                ToastUtil.showTip(context, "数量超出范围");
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void selectSkuListener(int type) {
        setSkuState(type);
    }

    /**
     * 设置SKU状态
     *
     **/
    private void setSkuState(int type) {
        // Type 1 clears the purchase limit and hides its tip until a full selection sets it again.
        if (type == 1) {
            tvLimitTip.setVisibility(View.GONE);
            limitNum = 0;
        }
        isSelcetedFullSkuItem = false;
        // Must be zeroed first because getSelectProSkuIdInfoList adds to it for each matching SKU.
        proStockNum = 0;
        // Collects the id group of every property that has a value, and that property's index, in
        // view order.
        List<String> selectSkuItemList = new ArrayList<>();
        List<Integer> selectSkuItemPosList = new ArrayList<>();
        for (int i = 0; i < proSkuItemViewList.size(); i++) {
            if (!StringHelper.isEmpty(proSkuItemViewList.get(i).getSelectSkuItemIdGroup())) {
                selectSkuItemList.add(proSkuItemViewList.get(i).getSelectSkuItemIdGroup());
                selectSkuItemPosList.add(i);
            }
        }
        int selectedItemSize = selectSkuItemList.size();
        // May also mark the selection complete and update price and limit when every property has
        // a value.
        List<ProSkuIdInfoModel> selectProSkuIdInfoList = getSelectProSkuIdInfoList(selectSkuItemList);
        // The stock shown is the sum from the call above; the per-property passes below add more
        // to proStockNum but do not change this text.
        StringHelper.setText(tvProStockNum, String.valueOf(proStockNum));
        // Each change of selection resets the quantity to 1, which also runs the text watcher
        // checks.
        StringHelper.setText(etPronum, "1");
        etPronum.setSelection(etPronum.getText().length());
        tvOverLimitAccount.setVisibility(View.GONE);
        setBuyNowEnable();
        // With some properties still unchosen, only the unchosen ones are updated, against SKUs
        // matching every current choice.
        if (selectedItemSize != proSkuItemViewList.size() && type != 1) {
            setSkuItemState(selectSkuItemPosList, selectProSkuIdInfoList);
        } else {
            // For type 1 with exactly one property left unchosen, and more than one chosen, store
            // counts are left as they are and only the broadcast is sent.
            if (type == 1 && selectedItemSize == proSkuItemViewList.size() - 1 && selectedItemSize != 1) {
                refreshProSkuState();
                return;
            }
            // Each property is rechecked against the choices of all the other properties. With
            // Color and Size both chosen, the pass for Color keeps only Size's id, so colors that
            // have stock in that size get store count 1 and the rest 0.
            for (int i = 0; i < proSkuItemViewList.size(); i++) {
                selectSkuItemPosList.clear();
                selectSkuItemList.clear();
                for (int j = 0; j < proSkuItemViewList.size(); j++) {
                    if (j != i && !StringHelper.isEmpty(proSkuItemViewList.get(j).getSelectSkuItemIdGroup())) {
                        selectSkuItemList.add(proSkuItemViewList.get(j).getSelectSkuItemIdGroup());
                        selectSkuItemPosList.add(j);
                    }
                }
                List<ProSkuIdInfoModel> index = getSelectProSkuIdInfoList(selectSkuItemList);
                setSkuItemState(selectSkuItemPosList, index);
            }
        }
        refreshProSkuState();
    }

    /**
     * For every property not listed in selectSkuItemPosList, each value gets store count 1 if some
     * candidate SKU has quantity above 0 and its id group contains the value id, and 0 otherwise.
     * contains is a substring test on the group string.
     */
    private void setSkuItemState(List<Integer> selectSkuItemPosList, List<ProSkuIdInfoModel> selectProSkuIdInfoList) {
        for (int i = 0; i < proDetailModel.getSkuProps().length; i++) {
            if (!selectSkuItemPosList.contains(i)) {
                ProSkuPropsModel.Value[] skuValueList = proDetailModel.getSkuProps()[i].getValues();
                for (int j = 0; j < skuValueList.length; j++) {
                    boolean flag = true;
                    for (int k = 0; k < selectProSkuIdInfoList.size(); k++) {
                        if (selectProSkuIdInfoList.get(k).getProPpathIdMap().getSkuPropsGroup().contains(skuValueList[j].getValueId())
                                && selectProSkuIdInfoList.get(k).getProSkuItemInfo().getQuantity() > 0) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        skuValueList[j].setStoreCount(0);
                    } else {
                        skuValueList[j].setStoreCount(1);
                    }
                }
            }
        }
    }

    /**
     * 得到选择的proSkuids
     *
     **/
    private List<ProSkuIdInfoModel> getSelectProSkuIdInfoList(List<String> selectSkuItemList) {
        // A SKU matches when its id group contains every selected id; an empty list matches all
        // SKUs, so the sum is the product's total stock.
        List<ProSkuIdInfoModel> index = new ArrayList<>();
        for (int i = 0; i < proSkuIdInfoList.size(); i++) {
            boolean flag = true;
            for (int k = 0; k < selectSkuItemList.size(); k++) {
                if (!proSkuIdInfoList.get(i).getProPpathIdMap().getSkuPropsGroup().contains(selectSkuItemList.get(k))) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                proStockNum += proSkuIdInfoList.get(i).getProSkuItemInfo().getQuantity();
                index.add(proSkuIdInfoList.get(i));
                // When every property has a value, the first match is the chosen SKU: its id,
                // price and id group go into selectValue, type 0 also refreshes price, limit and
                // labels, and the method returns at once without scanning further SKUs.
                if (selectSkuItemList.size() == proDetailModel.getSkuProps().length) {
                    isSelcetedFullSkuItem = true;
                    selectValue.put(SELECTSKUID, proSkuIdInfoList.get(i).getSkuId());
                    selectValue.put(SELECTSKUPRICE, String.valueOf(proSkuIdInfoList.get(i).getProSkuItemInfo().getMemberPrice()));
                    selectValue.put(SELECTSKUIDGROUP, proSkuIdInfoList.get(i).getProPpathIdMap().getSkuPropsGroup());
                    switch (businessType) {
                        case 0:
                            StringHelper.setText(tvCurrentPrice, proSkuIdInfoList.get(i).getProSkuItemInfo().getMemberPrice());
                            setLimitTip(proSkuIdInfoList.get(i).getProSkuItemInfo().getLimitQuantity());
                            String levelName = proSkuIdInfoList.get(i).getProSkuItemInfo().getLevelName();
                            if (!StringHelper.isEqual(proSkuIdInfoList.get(i).getProSkuItemInfo().getMemberPrice(), proSkuIdInfoList.get(i).getProSkuItemInfo().getPrice())) {
                                tvOriginalPrice.setVisibility(View.VISIBLE);
                                StringHelper.setText(tvOriginalPrice, "￥" + proSkuIdInfoList.get(i).getProSkuItemInfo().getPrice());
                                if (!StringHelper.isEmpty(levelName)) {
                                    StringHelper.setText(tvActivityLabel, levelName);
                                    tvActivityLabel.setVisibility(View.VISIBLE);
                                } else {
                                    tvActivityLabel.setVisibility(View.GONE);
                                }
                            } else {
                                tvOriginalPrice.setVisibility(View.GONE);
                            }
                            break;
                    }
                    return index;
                }
            }
        }
        return index;
    }

    /**
     * 得到Skuid集合
     */
    private List<ProSkuIdInfoModel> getProSkuIdInfo() {
        // Each ppath entry is paired with the first item info of the same SKU id; entries with no
        // match are skipped, and a null or empty ppath array yields an empty list.
        List<ProSkuIdInfoModel> proSkuIdInfoList = new ArrayList<>();
        if (proPpathIdMapList != null && proPpathIdMapList.length > 0) {
            for (int i = 0; i < proPpathIdMapList.length; i++) {
                for (int j = 0; j < proSkuItemInfoList.length; j++) {
                    if (StringHelper.isEqual(proPpathIdMapList[i].getSkuId(), proSkuItemInfoList[j].getSkuId())) {
                        ProSkuIdInfoModel proSkuIdInfoModel = new ProSkuIdInfoModel();
                        proSkuIdInfoModel.setSkuId(proPpathIdMapList[i].getSkuId());
                        proSkuIdInfoModel.setProSkuItemInfo(proSkuItemInfoList[j]);
                        proSkuIdInfoModel.setProPpathIdMap(proPpathIdMapList[i]);
                        proSkuIdInfoList.add(proSkuIdInfoModel);
                        break;
                    }
                }
            }
        }
        return proSkuIdInfoList;
    }

    /**
     * 设置购买按钮无法点击
     */
    private void setBuyNowUnEnable() {
        // Greys out and disables both buttons, whichever of them is visible.
        btnBuyNow.setBackgroundColor(Color.parseColor("#999999"));
        btnBuyNow.setEnabled(false);
        btnAddCart.setBackgroundColor(Color.parseColor("#999999"));
        btnAddCart.setEnabled(false);
    }

    /**
     * 设置购买按钮可用
     */
    private void setBuyNowEnable() {
        // Does nothing while the product status is 1 to 3, which keeps buying disabled.
        if (proDetailModel != null && proDetailModel.getProStatus() >= 1 && proDetailModel.getProStatus() <= 3) {
            return;
        }
        // Both buttons get the same colour here, which replaces the colour setBtnState gave the
        // buy button.
        btnBuyNow.setBackgroundColor(Color.parseColor("#ffa72d"));
        btnBuyNow.setEnabled(true);
        btnAddCart.setBackgroundColor(Color.parseColor("#ffa72d"));
        btnAddCart.setEnabled(true);
    }

    /**
     * 判断多格是否超出海关限制
     */
    private void validateMaxCrossBorderProductAmount() {
        // Runs only for cross-border products with a positive cap once the selection is complete.
        // At price 150 and cap 400, a quantity of 3 totals 450 and disables buying with a notice;
        // 2 totals 300 and re-enables it; 1 always passes.
        double maxPrice = ConvertUtil.toDouble(proDetailModel.getMaxCrossBorderProductAmounts());//多件金额
        if ((proDetailModel.getIsCrossBorderProduct() == 1) && (maxPrice > 0) && isSelcetedFullSkuItem) {
            proNum = Integer.parseInt(String.valueOf(etPronum.getText()));
            // The price is read from the displayed text, which a full SKU selection updates for
            // business type 0.
            double currentPrice = ConvertUtil.toDouble(tvCurrentPrice.getText().toString());
            if (proNum > 1) {
                if (currentPrice * proNum > maxPrice) {
                    setBuyNowUnEnable();
                    tvOverLimitAccount.setVisibility(View.VISIBLE);
                } else {
                    setBuyNowEnable();
                    tvOverLimitAccount.setVisibility(View.GONE);
                }
            } else {
                setBuyNowEnable();
                tvOverLimitAccount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 有效化商品信息
     *
     * @return 如果商品信息有效, 则返回true; 否则返回false
     */
    public boolean validate() {
        // Cleared first so each call builds the names only from the current selection.
        selectSkuNameGroup.setLength(0);
        if (proSkuItemViewList != null && proSkuItemViewList.size() > 0) {
            boolean flag = true;
            // The first property without a chosen value shows a tip with its category name and
            // stops the loop; otherwise names are joined as "Red;XL" into SELECTSKUNAMEGROUP.
            for (int i = 0; i < proSkuItemViewList.size(); i++) {
                if (StringHelper.isEmpty(proSkuItemViewList.get(i).getSelectSkuItemNameGroup())) {
                    ToastUtil.showTip(context, "请选择" + proSkuItemViewList.get(i).getSkuItemCategoryName());
                    flag = false;
                    break;
                } else {
                    selectSkuNameGroup.append(proSkuItemViewList.get(i).getSelectSkuItemNameGroup() + ";");
                }
            }
            if (flag && selectSkuNameGroup.length() > 0) {
                selectSkuNameGroup.deleteCharAt(selectSkuNameGroup.length() - 1);
                selectValue.put(SELECTSKUNAMEGROUP, selectSkuNameGroup.toString());
            }
            return flag;
        }
        return true;
    }

    public void setIProSkuOperatorListener(IProSkuOperatorListener iProSkuOperatorListener) {
        this.iProSkuOperatorListener = iProSkuOperatorListener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // After a layout change, e.g. the keyboard closing, an empty quantity, or "0" while stock
        // remains, is reset to 1 and buying is enabled again.
        if (StringHelper.isEmpty(String.valueOf(etPronum.getText()))) {
            etPronum.setText("1");
            etPronum.setSelection(etPronum.getText().length());
            if (!StringHelper.isEqual(String.valueOf(etPronum.getText()), "0")) setBuyNowEnable();
        } else if (StringHelper.isEqual(String.valueOf(etPronum.getText()), "0") && ConvertUtil.toInt(tvProStockNum.getText().toString()) > 0) {
            etPronum.setText("1");
            etPronum.setSelection(etPronum.getText().length());
            ToastUtil.showToast(context, "数量超出范围");
            setBuyNowEnable();
        }
    }

    /**
     * Receives the shared selection map once validate has passed; SELECTSKUIDGROUP is only present
     * after a full selection through the item views.
     */
    public interface IProSkuOperatorListener {
        void buyNow(Map<String, String> value);

        void addCart(Map<String, String> value);
    }
}
