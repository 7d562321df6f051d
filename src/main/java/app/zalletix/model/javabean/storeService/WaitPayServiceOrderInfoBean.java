/*
 * Holds one service order that is waiting for payment: its identifiers, item count, three amounts,
 * a server time and a pay deadline, the flags for balance and password-free payment, and the list
 * of third-party channels the user may pick. The flags arrive as ints, and each has a boolean
 * reader that treats only the value 1 as on. createTest fills the same instance with fixed sample
 * values and returns it, so it can be chained after the constructor.
 */
package app.zalletix.model.javabean.storeService;

import app.zalletix.R;
import app.zalletix.model.javabean.pay.ThirdPartyChannelBean;

import java.util.ArrayList;

public class WaitPayServiceOrderInfoBean {
    private String orderId;
    private String orderNo;
    private String itemNum;
    private double accountAmount;
    private double payment;
    private double extraAmount;
    /**
     * Read through isEnableAccountBalance, where only 1 means allowed; the default 0 and any other
     * value mean not allowed.
     */
    private int enableAccountBalance;   // 是否允许余额支付
    private int isOpenAccountBalancePwdPay; // 是否开启会员资金账户密码支付
    /**
     * Both time fields stay as raw strings; nothing in this class parses or compares them.
     */
    private String serverTime; // 当前服务器时间
    private String endPayTime; // 结束支付时间
    private int isOpenNoPwdPay;//是否开启免密支付

    /**
     * Null until a setter or createTest assigns it, so callers must check before iterating.
     */
    private ArrayList<ThirdPartyChannelBean> supportPayMethodList;

    /**
     * Only 1 counts as open, so a field that was never set reads false.
     */
    public boolean isOpenNoPwdPay() {
        return isOpenNoPwdPay == 1;
    }

    public int getIsOpenNoPwdPay() {
        return isOpenNoPwdPay;
    }

    public void setIsOpenNoPwdPay(int isOpenNoPwdPay) {
        this.isOpenNoPwdPay = isOpenNoPwdPay;
    }


    public WaitPayServiceOrderInfoBean() {

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    public void setExtraAmount(double extraAmount) {
        this.extraAmount = extraAmount;
    }


    public int getEnableAccountBalance() {
        return enableAccountBalance;
    }

    public boolean isEnableAccountBalance() {
        return enableAccountBalance == 1;
    }

    public void setEnableAccountBalance(int enableAccountBalance) {
        this.enableAccountBalance = enableAccountBalance;
    }

    /**
     * Same rule as the other flags: 1 is on, and 0 or any other value is off.
     */
    public boolean isOpenAccountBalancePwdPay() {
        return isOpenAccountBalancePwdPay == 1;
    }

    public int getIsOpenAccountBalancePwdPay() {
        return isOpenAccountBalancePwdPay;
    }

    public void setIsOpenAccountBalancePwdPay(int isOpenAccountBalancePwdPay) {
        this.isOpenAccountBalancePwdPay = isOpenAccountBalancePwdPay;
    }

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


    public ArrayList<ThirdPartyChannelBean> getSupportPayMethodList() {
        return supportPayMethodList;
    }

    public void setSupportPayMethodList(ArrayList<ThirdPartyChannelBean> supportPayMethodList) {
        this.supportPayMethodList = supportPayMethodList;
    }

    /**
     * Overwrites fields on this instance rather than building a new one, leaves orderId and
     * orderNo untouched, and returns this. The sample payment equals accountAmount plus
     * extraAmount (10 + 20 = 30).
     */
    public WaitPayServiceOrderInfoBean createTest() {
        this.accountAmount = 10;
        this.payment = 30;
        this.itemNum = "1";
        this.extraAmount = 20;
        this.serverTime = "2019-05-13 14:58:00";
        this.endPayTime = "2019-05-13 18:58:00";
        this.enableAccountBalance = 1;
        this.isOpenAccountBalancePwdPay = 1;
        this.isOpenNoPwdPay = 1;

        // Replaces any earlier list with a new one holding two sample channels, each built from a
        // drawable, an int and a display label.
        supportPayMethodList = new ArrayList<>();
        supportPayMethodList.add(new ThirdPartyChannelBean(R.drawable.ic_pay_alipay, 2, "支付宝支付"));
        supportPayMethodList.add(new ThirdPartyChannelBean(R.drawable.ic_pay_wechat, 1, "微信支付"));
        return this;
    }
}
