package com.android.zalletix.model;

import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class OrderModel implements Serializable {

    /**
     * 订单所属店铺Id
     */
    private String tmallShopId;
    
    /**
     * 订单所属店铺店铺名称
     */
    private String tmallShopName;
    
    /**
     * 用户ID
     */
    private String customerId;
    
    /**
     * 淘宝交易状态
     * 1.TRADE_CLOSED 交易成功后15天，未发生退款；
     * 2.TRADE_CLOSED_BY_TAOBAO 交易关闭,因买家未在淘宝付款，该交易被淘宝关闭；
     * 3.WAIT_BUYER_PAY 买家未付款
     * 4.WAIT_SELLER_SEND_GOODS 买家已付款,订单买家关闭，卖家未退款；
     * 5.WAIT_BUYER_CONFIRM_GOODS 卖家已发货,等待买家收货；
     * 6.TRADE_FINISHED 买家已签收，或者交易成功后15天，发生退款；
     */
    private String status;
    
    /**
     * 订单状态
     * -1.交易过期，已关闭，无退款
     * 1.买家想退款，标记退款商品，但还没到退货总金额 
     * 2.交易关闭，买家没有付款，订单关闭不能退款 
     * 3.买家尚未付款，退款无效
     * 4.交易关闭，买家单主动取消订单，退款发起给卖家
     * 5.卖家未发货，买家主动取消订单，退款已完成
     * 6.卖家已发货，等待买家收货
     * 7.卖家未确认退款，已等待72小时，退款有效
     * 8.退款过期，确认收货15天内，退款有效
     * 9.交易过期，确认收货15天后，确认收货交易完成，无退款
     */
    private int orderStatus;
    
    /**
     * 付款账目
     */
    private String payment;
    
    /**
     * 淘宝交易ID,多个以逗号分割
     */
    private String taobaoTradeId;
    
    /**
     * 移动交易ID
     */
    private String tid;
    
    /**
     * 创建日期
     */
    private String createDate;
    
    /**
     * 缩略图
     */
    private String logo;
    
    /**
     * 取消订单的原因
     */
    private String cancleRemark;
    
    /**
     * 本笔交易的分成金额
     */
    private String commission;

    /**
     * 佣金的状态，已转入:1, 已退款（手机佣金转入失败的状态）:-1
     */
    private String incomeStatus;
    
    /**
     * 运费
     */
    private String transportAmount;
    
    /**
     * 收货人
     */
    private String receiverName;
    
    /**
     * 收获地址
     */
    private String receiverAddress;
    
    /**
     * 收货人手机号
     */
    private String receiverMobile;
    
    /**
     * 本次交易中所有商品的总数
     */
    private int totalItemNum;
    
    /**
     * 退货原因
     */
    private String backReason;
    
    /**
     * 退货备注
     */
    private String backRemark;
    
    /**
     * 创建日期（日|月|年|时|分|秒）
     */
    private String created;
    
    /**
     * 自家商品货号
     */
    private String goodsNo;
    
    /**
     * 自家商品ID
     */
    private String goodsId;
    
    /**
     * 退货金额（交易商品的实际金额）
     */
    private String backMoney;
    
    /**
     * 证明图片路径列表
     */
    private String[] picInfoList;
    
    /**
     * 退货状态(-1:退款已经完成 0 ：续单支付，1:待审核，2:卖家拒绝，3：等待客户寄回，4：等待卖家收货，5：待商家确认退款，6：卖家同意退款，7：已过退款申请期，8：已取消退货)
     */
    private int returnGoodsStatus = -1;
    
    private String moneyId;
    
    /**
     * 退款金额
     */
    private String refundMoney;
    
    /**
     * 退款时间
     */
    private String refundTime;
    
    /**
     * 退货原因(大)
     */
    private String refundReason;
    
    /**
     * 退货拒绝原因
     */
    private String refundRejectReason;
    
    /**
     * 退货申请时间
     */
    private String applyTime;
    
    /**
     * 1:退款已经完成 2:待审核 3:卖家拒绝 4：等待客户寄回 5：等待卖家收货 6：待商家确认退款
     */
    private int refundStatus = -1;
    
    /**
     * 获取的积分
     */
    private int integralNum;
    
    /**
     * 下单方式（0:微店，1：新美大，2：淘宝，3：天猫）
     */
    private int isTabaoOrder;
    
    /**
     * 订单商品
     */
    private OrderGoodsModel[] itemList;
    
    /**
     * 下单方式（0:微店，1：新美大，2：淘宝，3：天猫,4不通用结算）
     */
    private String orderFrom;
    
    /**
     * 退货人
     */
    private String customerName;
    
    /**
     * 升级后成长值到期时间
     */
    private int integralDay;
    
    /**
     * Coupons applied to the order, as OrderCouponModel entries. The setter and getter pass the
     * same array reference, so changes a caller makes to the array later show up here and in
     * toString.
     */
    private OrderCouponModel[] couponList;
    
    /**
     * 使用的优惠券类型
     * 0:不使用优惠券，1:使用手机券，2:使用线下券
     */
    private int couponType = -1;
    
    /**
     * 使用的优惠券面值
     */
    private String couponValue;
    
    /**
     * 使用的优惠后的金额总计
     */
    private double accountAmount;
    
    /**
     * 随机立减金额
     */
    private String reduceMoney;
    
    /**
     * Kept as a String, apart from the int reasonId below; this class does not relate the two.
     */
    private String backReasonId;
    
    private String expressName;
    
    private String expressNo;
    
    private String refundRemark;
    
    /**
     * Held as a double, so unlike the string amounts it is neither rounded nor formatted here; its
     * getter returns the raw value.
     */
    private double noRefundAccountAmount;//没退款的实付款
    
    private double refundAccountAmount;//退款金额
    
    /**
     * Starts at -1 instead of Java's default 0, so an order that never received a reason can be
     * told apart from one whose reason id is 0.
     */
    private int reasonId = -1;
    
    /**
     * 是否因为超过支付时限而关闭的订单（1：是 0：不是）
     */
    private int isOrderCancleByPayAccountFail = -1;
    
    /**
     * 标准时间
     */
    private String serverTime;
    
    /**
     * 关闭订单时间
     */
    private String endPayTime;
    
    /**
     * 发货时间
     */
    private String sendTime;
    
    /**
     * 商品的总关税
     */
    private double totalTariffAmount;
    
    /**
     * 商品享受的海关免税额
     */
    private double exemptionAmount;
    
    /**
     * 此笔交易含有跨境商品的真实姓名
     */
    private String realName;
    
    /**
     * 订单是否是积分订单 （1:积分订单 2：普通订单）
     */
    private int isIntegralOrder = -1;
    
    /**
     * 订单使用的积分
     */
    private int integralOrderNum;
    
    /**
     * Passed through unchanged, and it is one of the fields that toString does not print.
     */
    private String cardNo;
    
    /**
     * 金额格式化
     */
    private DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    
    public String getServerTime() {
        return serverTime;
    }
    
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
    
    public String getEndPayTime() {
        return endPayTime;
    }
    
    public void setEndPayTime(String endPayTime) {
        this.endPayTime = endPayTime;
    }
    
    public String getSendTime() {
        return sendTime;
    }
    
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    
    public double getTotalTariffAmount() {
        return totalTariffAmount;
    }
    
    public void setTotalTariffAmount(double totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }
    
    public double getExemptionAmount() {
        return exemptionAmount;
    }
    
    public void setExemptionAmount(double exemptionAmount) {
        this.exemptionAmount = exemptionAmount;
    }
    
    public int getReasonId() {
        return reasonId;
    }
    
    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
    
    public double getNoRefundAccountAmount() {
        return noRefundAccountAmount;
    }
    
    public void setNoRefundAccountAmount(double noRefundAccountAmount) {
        this.noRefundAccountAmount = noRefundAccountAmount;
    }
    
    public double getRefundAccountAmount() {
        return refundAccountAmount;
    }
    
    public void setRefundAccountAmount(double refundAccountAmount) {
        this.refundAccountAmount = refundAccountAmount;
    }
    
    public int getIsOrderCancleByPayAccountFail() {
        return isOrderCancleByPayAccountFail;
    }
    
    public void setIsOrderCancleByPayAccountFail(int isOrderCancleByPayAccountFail) {
        this.isOrderCancleByPayAccountFail = isOrderCancleByPayAccountFail;
    }
    
    /**
     * 是否是余额不足以支付
     */
    public boolean isOrderCancleByPayAccountFail() {
        // Only code 1 gives true; 0 and the initial -1 (flag never set) both give false.
        return isOrderCancleByPayAccountFail == 1;
    }
    
    public String getRealName() {
        return realName;
    }
    
    public void setRealName(String realName) {
        this.realName = realName;
    }
    
    public int getCouponType() {
        return couponType;
    }
    
    /**
     * 是否使用优惠券
     */
    public boolean hasUseCoupon() {
        // Any value other than 0 counts as a coupon in use, including the initial -1 when
        // setCouponType was never called. Read getCouponType() to tell a phone coupon (1) from an
        // offline coupon (2) or an unset value (-1).
        return couponType != 0;
    }
    
    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
    
    /**
     * An empty stored value is replaced by "0.00" and written back into the field, so a read can
     * change what toString later prints. A non-empty value comes back exactly as stored, without
     * reformatting, so only values that went through the setter are sure to be in two-decimal
     * form.
     */
    public String getCouponValue() {
        if (StringHelper.isEmpty(couponValue)) {
            couponValue = "0.00";
        }
        return couponValue;
    }
    
    /**
     * Empty input becomes "0.00" before parsing, so after this setter the field always holds
     * formatted number text. Example: "5" parses to 5.0 and is stored as "5.00"; "12.5" is stored
     * as "12.50".
     */
    public void setCouponValue(String couponValue) {
        if (StringHelper.isEmpty(couponValue)) {
            couponValue = "0.00";
        }
        // The US symbols keep '.' as the decimal separator whatever the device locale is, so the
        // stored text looks the same on every device.
        this.couponValue = df.format(ConvertUtil.toDouble(couponValue));
    }
    
    public double getAccountAmount() {
        return accountAmount;
    }
    
    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }
    
    public int getIsIntegralOrder() {
        return isIntegralOrder;
    }
    
    public void setIsIntegralOrder(int isIntegralOrder) {
        this.isIntegralOrder = isIntegralOrder;
    }
    
    public int getIntegralOrderNum() {
        return integralOrderNum;
    }
    
    /**
     * True only for code 1; a plain order (2) and the initial -1 both give false.
     */
    public boolean isIntegralOrder() {
        return isIntegralOrder == 1;
    }
    
    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
    }
    
    public String getCardNo() {
        return cardNo;
    }
    
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
    
    /**
     * Uses the same empty-to-"0.00" write-back as getCouponValue; non-empty values come back as
     * stored.
     */
    public String getReduceMoney() {
        if (StringHelper.isEmpty(reduceMoney)) {
            reduceMoney = "0.00";
        }
        return reduceMoney;
    }
    
    /**
     * Normalizes like setCouponValue: "3" is stored as "3.00", and null or empty is stored as
     * "0.00".
     */
    public void setReduceMoney(String reduceMoney) {
        if (StringHelper.isEmpty(reduceMoney)) {
            reduceMoney = "0.00";
        }
        this.reduceMoney = df.format(ConvertUtil.toDouble(reduceMoney));
    }
    
    public String getBackReasonId() {
        return backReasonId;
    }
    
    public void setBackReasonId(String backReasonId) {
        this.backReasonId = backReasonId;
    }
    
    public String getExpressName() {
        return expressName;
    }
    
    public String getRefundRemark() {
        return refundRemark;
    }
    
    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }
    
    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
    
    public String getExpressNo() {
        return expressNo;
    }
    
    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
    
    public String getRefundReason() {
        return refundReason;
    }
    
    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
    
    public String getRefundTime() {
        return refundTime;
    }
    
    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
    
    /**
     * Returns "0.00" for an empty field and keeps it there; otherwise returns the stored text.
     */
    public String getRefundMoney() {
        if (StringHelper.isEmpty(refundMoney)) {
            refundMoney = "0.00";
        }
        return refundMoney;
    }
    
    public void setRefundMoney(String refundMoney) {
        if (StringHelper.isEmpty(refundMoney)) {
            refundMoney = "0.00";
        }
        // Example: a refund of "19.9" is stored as "19.90".
        this.refundMoney = df.format(ConvertUtil.toDouble(refundMoney));
    }
    
    public String getMoneyId() {
        return moneyId;
    }
    
    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }
    
    public String getGoodsId() {
        return goodsId;
    }
    
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    
    public String getRefundRejectReason() {
        return refundRejectReason;
    }
    
    public void setRefundRejectReason(String refundRejectReason) {
        this.refundRejectReason = refundRejectReason;
    }
    
    public String getApplyTime() {
        return applyTime;
    }
    
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
    
    /**
     * Returns the same array the setter received, not a copy.
     */
    public String[] getPicInfoList() {
        return picInfoList;
    }
    
    public void setPicInfoList(String[] picInfoList) {
        this.picInfoList = picInfoList;
    }
    
    public String getOrderFrom() {
        return orderFrom;
    }
    
    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }
    
    public String getCustomerName() {
        return customerName;
    }
    
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    
    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }
    
    /**
     * Overwrites the initial -1, and no check keeps the value inside the documented codes -1 to 8.
     */
    public void setReturnGoodsStatus(int returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }
    
    public int getRefundStatus() {
        return refundStatus;
    }
    
    /**
     * The initial -1 lies outside the documented codes 1 to 6. The value passed in is stored
     * without any check.
     */
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
    
    public String getCancleRemark() {
        return cancleRemark;
    }
    
    public void setCancleRemark(String cancleRemark) {
        this.cancleRemark = cancleRemark;
    }
    
    public int getIntegralDay() {
        return integralDay;
    }
    
    public void setIntegralDay(int integralDay) {
        this.integralDay = integralDay;
    }
    
    public OrderCouponModel[] getCouponList() {
        return couponList;
    }
    
    public void setCouponList(OrderCouponModel[] couponList) {
        this.couponList = couponList;
    }
    
    public String getTmallShopId() {
        return tmallShopId;
    }
    
    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }
    
    public String getTmallShopName() {
        return tmallShopName;
    }
    
    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }
    
    public String getCustomerId() {
        return customerId;
    }
    
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public int getOrderStatus() {
        return orderStatus;
    }
    
    /**
     * Stored as given. Until it is set, the field keeps Java's default 0, which is not one of the
     * documented codes.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
    
    /**
     * Falls back to "0.00" only when the field is empty; a stored value is not rounded again here.
     */
    public String getPayment() {
        if (StringHelper.isEmpty(payment)) {
            payment = "0.00";
        }
        return payment;
    }
    
    public void setPayment(String payment) {
        if (StringHelper.isEmpty(payment)) {
            payment = "0.00";
        }
        // Example: "88" becomes 88.0 and then "88.00"; "0" becomes "0.00".
        this.payment = df.format(ConvertUtil.toDouble(payment));
    }
    
    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }
    
    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }
    
    public String getTid() {
        return tid;
    }
    
    public void setTid(String tid) {
        this.tid = tid;
    }
    
    public String getCreateDate() {
        return createDate;
    }
    
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    
    public String getLogo() {
        return logo;
    }
    
    public void setLogo(String logo) {
        this.logo = logo;
    }
    
    /**
     * Uses the same empty-to-"0.00" write-back as the other string amounts.
     */
    public String getCommission() {
        if (StringHelper.isEmpty(commission)) {
            commission = "0.00";
        }
        return commission;
    }
    
    public void setCommission(String commission) {
        if (StringHelper.isEmpty(commission)) {
            commission = "0.00";
        }
        // Commission text is normalized to two decimals, e.g. "1.5" becomes "1.50".
        this.commission = df.format(ConvertUtil.toDouble(commission));
    }
    
    public String getIncomeStatus() {
        return incomeStatus;
    }
    
    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }
    
    public String getTransportAmount() {
        if (StringHelper.isEmpty(transportAmount)) {
            transportAmount = "0.00";
        }
        return transportAmount;
    }
    
    /**
     * Freight follows the same setter rule, so an empty freight is stored as "0.00" rather than
     * null.
     */
    public void setTransportAmount(String transportAmount) {
        if (StringHelper.isEmpty(transportAmount)) {
            transportAmount = "0.00";
        }
        this.transportAmount = df.format(ConvertUtil.toDouble(transportAmount));
    }
    
    public String getReceiverName() {
        return receiverName;
    }
    
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
    
    public String getReceiverAddress() {
        return receiverAddress;
    }
    
    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }
    
    public String getReceiverMobile() {
        return receiverMobile;
    }
    
    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }
    
    public int getTotalItemNum() {
        return totalItemNum;
    }
    
    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }
    
    public String getBackReason() {
        return backReason;
    }
    
    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }
    
    public String getBackRemark() {
        return backRemark;
    }
    
    public void setBackRemark(String backRemark) {
        this.backRemark = backRemark;
    }
    
    public String getCreated() {
        return created;
    }
    
    public void setCreated(String created) {
        this.created = created;
    }
    
    public String getGoodsNo() {
        return goodsNo;
    }
    
    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }
    
    public String getBackMoney() {
        if (StringHelper.isEmpty(backMoney)) {
            backMoney = "0.00";
        }
        return backMoney;
    }
    
    /**
     * Stores the return amount as two-decimal text, e.g. "60" as "60.00".
     */
    public void setBackMoney(String backMoney) {
        if (StringHelper.isEmpty(backMoney)) {
            backMoney = "0.00";
        }
        this.backMoney = df.format(ConvertUtil.toDouble(backMoney));
    }
    
    public int getIsTabaoOrder() {
        return isTabaoOrder;
    }
    
    /**
     * 是否是新美大订单
     */
    public boolean isTaobaoOrder() {
        // True only when isTabaoOrder is 1; codes 0, 2 and 3 all give false.
        return isTabaoOrder == 1;
    }
    
    public void setIsTabaoOrder(int isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }
    
    public OrderGoodsModel[] getItemList() {
        return itemList;
    }
    
    /**
     * Stores the caller's array directly. totalItemNum is set separately and is not recomputed
     * from this list.
     */
    public void setItemList(OrderGoodsModel[] itemList) {
        this.itemList = itemList;
    }
    
    public int getIntegralNum() {
        return integralNum;
    }
    
    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }
    
    @Override
    public String toString() {
        // Reads fields directly rather than through getters, so an empty amount prints as null
        // unless a getter has already written "0.00" back. Fields such as reduceMoney, expressNo,
        // serverTime, realName and cardNo are not printed. Arrays go through Arrays.toString,
        // which prints "null" for an unset array.
        return "OrderModel [tmallShopId=" + tmallShopId + ", tmallShopName=" + tmallShopName + ", customerId="
                + customerId + ", status=" + status + ", orderStatus=" + orderStatus + ", payment=" + payment
                + ", taobaoTradeId=" + taobaoTradeId + ", tid=" + tid + ", createDate=" + createDate + ", logo=" + logo
                + ", cancleRemark=" + cancleRemark + ", commission=" + commission + ", incomeStatus=" + incomeStatus
                + ", transportAmount=" + transportAmount + ", receiverName=" + receiverName + ", receiverAddress="
                + receiverAddress + ", receiverMobile=" + receiverMobile + ", totalItemNum=" + totalItemNum
                + ", backReason=" + backReason + ", backRemark=" + backRemark + ", created=" + created + ", goodsNo="
                + goodsNo + ", goodsId=" + goodsId + ", backMoney=" + backMoney + ", picInfoList="
                + Arrays.toString(picInfoList) + ", returnGoodsStatus=" + returnGoodsStatus + ", moneyId=" + moneyId
                + ", refundMoney=" + refundMoney + ", refundTime=" + refundTime + ", refundReason=" + refundReason
                + ", refundRejectReason=" + refundRejectReason + ", applyTime=" + applyTime + ", refundStatus="
                + refundStatus + ", integralNum=" + integralNum + ", isTabaoOrder=" + isTabaoOrder + ", itemList="
                + Arrays.toString(itemList) + ", orderFrom=" + orderFrom + ", customerName=" + customerName
                + ", integralDay=" + integralDay + ", couponType=" + couponType + ", couponValue=" + couponValue
                + ", accountAmount=" + accountAmount + ", couponList=" + Arrays.toString(couponList) + "]";
    }
    
}
