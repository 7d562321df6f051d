/*
 * Provides amount helpers for orders and refunds. It has a shared two-decimal formatter, checks on
 * the account amount left after refunds, and checks on the refund account type. It also sums goods
 * prices net of the average coupon discount per item. canPayRemaining compares that sum, or the
 * order payment, with the amount left on the account.
 */
package com.android.zalletix.util;

import com.android.zalletix.model.OrderGoodsModel;
import com.android.zalletix.model.OrderModel;
import com.android.zalletix.model.RefundAccountModel;
import com.u1city.module.util.ConvertUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @describe 金额相关的工具类
 */
public class OrderAmountUtil {

    public static DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    /**
     * @param orderInfo
     * @return 是否有剩余帐期支付金额
     */
    public static boolean hasRemainingAccountAmount(OrderModel orderInfo) {
        return (orderInfo.getAccountAmount() - orderInfo.getRefundAccountAmount()) > 0;
    }

    /**
     * @param accountInfo
     * @return 账户类型是否为5
     */
    public static boolean isAccountType5(RefundAccountModel accountInfo) {
        int accountType = accountInfo.getAccountType();
        return accountType == 5;
    }

    /**
     * @param accountInfo
     * @return 账户类型是否为2,3,4之一
     */
    public static boolean isAccountType2To4(RefundAccountModel accountInfo) {
        int accountType = accountInfo.getAccountType();
        return accountType == 2 || accountType == 3 || accountType == 4;
    }

    /**
     * @param accountInfo
     * @return 账户类型是否为0,1,3,4之一
     */
    public static boolean isAccountType0To4(RefundAccountModel accountInfo) {
        int accountType = accountInfo.getAccountType();
        return accountType == 0 || accountType == 1 || accountType == 3 || accountType == 4;
    }

    public static boolean canPayRemaining(OrderModel orderModel, int type) {
        double leftAccountAmount = orderModel.getAccountAmount() - orderModel.getRefundAccountAmount();
        // Clamping stops refunds above the account amount from raising the amount payable.
        if (leftAccountAmount < 0) leftAccountAmount = 0;

        // Type 0 compares the goods sum; any other type compares the payment string parsed as a
        // double. For example, a payment of "100" with 30 left gives true.
        return type == 0 ? sumGoodsAmount(orderModel, type) - leftAccountAmount > 0 : ConvertUtil.toDouble(orderModel.getPayment()) - ConvertUtil.toDouble("" + leftAccountAmount) > 0;
    }

    public static double sumGoodsAmount(OrderModel order, int type) {
        double allPrice = 0.00;
        if (order == null) return allPrice;
        OrderGoodsModel[] orderGoodsModelList = order.getItemList();
        if (orderGoodsModelList == null) return allPrice;
        for (int i = 0; i < orderGoodsModelList.length; i++) {
            OrderGoodsModel orderGoodsModel = orderGoodsModelList[i];
            // Each unit price is cut by the average coupon discount and rounded to two decimals
            // before it is multiplied. For example, 19.99 − 2.5 = 17.49, and three selected items
            // give 52.47. Type 0 counts selected quantities and type 2 counts returned quantities.
            // Other types add nothing, and a null order or item list gives 0.
            double price = orderGoodsModel.getProductPrice() - orderGoodsModel.getAvgCouponDiscountFee();
            price = ConvertUtil.toDouble(format.format(price));
            if (type == 0) {
                allPrice += (orderGoodsModel.getSeletedNum()) * price;
            } else if (type == 2) {
                allPrice += (orderGoodsModel.getReturnNum()) * price;
            }
        }
        return allPrice;
    }

}
