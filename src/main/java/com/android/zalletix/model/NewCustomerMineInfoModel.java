/*
 * Carries the data for a customer's personal page in one serializable object: the bound store,
 * guider and business, order counts by stage, growth, points and VIP level, coupon counts, unread
 * messages, wallet balance and code image URLs. It holds no logic; each field has a plain getter
 * and setter that stores the value as given, with no validation, defaulting or links between
 * fields. Numbers are split across types: some counts and amounts are Strings, others ints, and
 * the balance is a nullable Double, so readers must handle each as declared. toString prints most
 * fields but not all.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class NewCustomerMineInfoModel implements Serializable{
	/**
	 * qrCodeUrl and barCodeUrl are separate strings; neither is derived from the other or from any
	 * id field.
	 */
	private String qrCodeUrl;
	/**
	 * An int flag, whereas isOpenIncome is a String; each must be compared using its own type, and
	 * this one reads 0 until set.
	 */
	private int isOpenWallet;
	private int storeId;//店铺ID
	private int guiderId;//导购ID
	private String businessId;//商家id
	private String businessLogo;//商家品牌图片地址
	private String businessName;//商家名称
	/**
	 * These four stage counts are independent ints; no code here sums them into orderCount.
	 */
	private int waitBuyerPayNum;
	private int waitSellerSendGoodsNum;
	private int waitBuyerConfirmGoodsNum;
	private int returnGoodsNum;
	/**
	 * income, the growth values, pointNum and unUseCouponNum are stored as text, so arithmetic on
	 * them needs a parse step that copes with null or non-numeric values.
	 */
	private String income;//收益
	private String currentGrowthValue;//当前成长值
	private String memberType;//用户等级
	private String pointNum;//积分
	private String unUseCouponNum;//未使用
	/**
	 * No code relates this to currentGrowthValue; any progress figure must be worked out by the
	 * reader from both strings.
	 */
	private String totalGrowthValue;
	private String isOpenIncome;//是否显示收益
	private String nickName;//用户昵称
	/**
	 * isOpenSendPoint and downLoadPointNum are separate ints; nothing here zeroes the point count
	 * when the flag is off.
	 */
	private int isOpenSendPoint;//是否开启赠送积分
	private int downLoadPointNum;//下载返积分
	private int favorCount;//未读消息数量
	private String logo;//头像地址
	
	/**
	 * The three guider display fields are reached only through their accessors and are left out of
	 * toString.
	 */
	private String guiderLogo;
	private String guiderBack;
	private String guiderNick;
	
	private String currentVIPLevelRemark;//当前vip等级backImg
	private String currentVIPPriviledgeCount;//当前vip等级特权数量
	
	/**
	 * Boxed Double, so it stays null until set, and unboxing it to a double while null throws
	 * NullPointerException. Unlike the price setters in the other models, no NaN check is applied.
	 */
	private Double accountAmount;//会员账户余额

	
	private int orderCount;//订单数量
	private int unReadSystemMsg;//未阅读系统消息
	/**
	 * The level is an int while its remark and privilege count are Strings; the three are set
	 * separately and not checked against each other.
	 */
	private int currentVIPLevel;//vip等级
	/**
	 * The four per-type coupon counts are independent of the String unUseCouponNum; nothing here
	 * keeps their sum equal to it.
	 */
	private int cashCouponNum;//现金数量
	private int giftCouponNum;//礼品劵数量
	private int disCountCouponNum;//折扣劵
	private int welfareCouponNum;//会员福利券
	private String barCodeUrl;

	public String getGuiderBack() {
		return guiderBack;
	}

	public void setGuiderBack(String guiderBack) {
		this.guiderBack = guiderBack;
	}

	public String getGuiderLogo() {
		return guiderLogo;
	}

	public void setGuiderLogo(String guiderLogo) {
		this.guiderLogo = guiderLogo;
	}

	public String getGuiderNick() {
		return guiderNick;
	}

	public void setGuiderNick(String guiderNick) {
		this.guiderNick = guiderNick;
	}


	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getGuiderId() {
		return guiderId;
	}

	public void setGuiderId(int guiderId) {
		this.guiderId = guiderId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public int getWaitBuyerPayNum() {
		return waitBuyerPayNum;
	}


	public void setWaitBuyerPayNum(int waitBuyerPayNum) {
		this.waitBuyerPayNum = waitBuyerPayNum;
	}


	public int getWaitSellerSendGoodsNum() {
		return waitSellerSendGoodsNum;
	}


	public void setWaitSellerSendGoodsNum(int waitSellerSendGoodsNum) {
		this.waitSellerSendGoodsNum = waitSellerSendGoodsNum;
	}


	public int getWaitBuyerConfirmGoodsNum() {
		return waitBuyerConfirmGoodsNum;
	}


	public void setWaitBuyerConfirmGoodsNum(int waitBuyerConfirmGoodsNum) {
		this.waitBuyerConfirmGoodsNum = waitBuyerConfirmGoodsNum;
	}


	public int getReturnGoodsNum() {
		return returnGoodsNum;
	}


	public void setReturnGoodsNum(int returnGoodsNum) {
		this.returnGoodsNum = returnGoodsNum;
	}


	public String getIncome() {
		return income;
	}


	public void setIncome(String income) {
		this.income = income;
	}


	public String getCurrentGrowthValue() {
		return currentGrowthValue;
	}


	public void setCurrentGrowthValue(String currentGrowthValue) {
		this.currentGrowthValue = currentGrowthValue;
	}


	public String getMemberType() {
		return memberType;
	}


	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}


	public String getPointNum() {
		return pointNum;
	}


	public void setPointNum(String pointNum) {
		this.pointNum = pointNum;
	}


	public String getUnUseCouponNum() {
		return unUseCouponNum;
	}


	public void setUnUseCouponNum(String unUseCouponNum) {
		this.unUseCouponNum = unUseCouponNum;
	}


	public String getTotalGrowthValue() {
		return totalGrowthValue;
	}


	public void setTotalGrowthValue(String totalGrowthValue) {
		this.totalGrowthValue = totalGrowthValue;
	}


	public String getIsOpenIncome() {
		return isOpenIncome;
	}


	public void setIsOpenIncome(String isOpenIncome) {
		this.isOpenIncome = isOpenIncome;
	}


	public String getNickName() {
		return nickName;
	}


	public void setNickName(String nickName) {
		this.nickName = nickName;
	}


	public int getIsOpenSendPoint() {
		return isOpenSendPoint;
	}


	public void setIsOpenSendPoint(int isOpenSendPoint) {
		this.isOpenSendPoint = isOpenSendPoint;
	}


	public int getDownLoadPointNum() {
		return downLoadPointNum;
	}


	public void setDownLoadPointNum(int downLoadPointNum) {
		this.downLoadPointNum = downLoadPointNum;
	}


	public int getFavorCount() {
		return favorCount;
	}


	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}


	public String getLogo() {
		return logo;
	}


	public void setLogo(String logo) {
		this.logo = logo;
	}


	public String getQrCodeUrl() {
		return qrCodeUrl;
	}


	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}


	public String getCurrentVIPLevelRemark() {
		return currentVIPLevelRemark;
	}


	public void setCurrentVIPLevelRemark(String currentVIPLevelRemark) {
		this.currentVIPLevelRemark = currentVIPLevelRemark;
	}


	public String getCurrentVIPPriviledgeCount() {
		return currentVIPPriviledgeCount;
	}


	public void setCurrentVIPPriviledgeCount(String currentVIPPriviledgeCount) {
		this.currentVIPPriviledgeCount = currentVIPPriviledgeCount;
	}


	public int getOrderCount() {
		return orderCount;
	}


	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}


	public int getUnReadSystemMsg() {
		return unReadSystemMsg;
	}


	public void setUnReadSystemMsg(int unReadSystemMsg) {
		this.unReadSystemMsg = unReadSystemMsg;
	}


	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}


	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}


	public int getCashCouponNum() {
		return cashCouponNum;
	}


	public void setCashCouponNum(int cashCouponNum) {
		this.cashCouponNum = cashCouponNum;
	}


	public int getGiftCouponNum() {
		return giftCouponNum;
	}


	public void setGiftCouponNum(int giftCouponNum) {
		this.giftCouponNum = giftCouponNum;
	}


	public int getDisCountCouponNum() {
		return disCountCouponNum;
	}


	public void setDisCountCouponNum(int disCountCouponNum) {
		this.disCountCouponNum = disCountCouponNum;
	}


	public int getWelfareCouponNum() {
		return welfareCouponNum;
	}


	public void setWelfareCouponNum(int welfareCouponNum) {
		this.welfareCouponNum = welfareCouponNum;
	}

	public String getBarCodeUrl() {
		return barCodeUrl;
	}

	public void setBarCodeUrl(String barCodeUrl) {
		this.barCodeUrl = barCodeUrl;
	}

	public int getIsOpenWallet() {
		return isOpenWallet;
	}

	public void setIsOpenWallet(int isOpenWallet) {
		this.isOpenWallet = isOpenWallet;
	}

	public Double getAccountAmount() {
		return accountAmount;
	}

	/**
	 * Stores the reference as given, including null.
	 */
	public void setAccountAmount(Double accountAmount) {
		this.accountAmount = accountAmount;
	}

	/**
	 * Omits storeId, guiderId, businessId, businessLogo, businessName, the guider fields,
	 * barCodeUrl, isOpenWallet and accountAmount, so its text never shows those values; a new
	 * field appears here only if added to this string by hand.
	 */
	@Override
	public String toString() {
		return "NewCustomerMineInfoModel [income=" + income
				+ ", currentGrowthValue=" + currentGrowthValue + ", memberType="
				+ memberType + ", pointNum=" + pointNum + ", unUseCouponNum="
				+ unUseCouponNum + ", totalGrowthValue=" + totalGrowthValue
				+ ", isOpenIncome=" + isOpenIncome + ", nickName=" + nickName
				+ ", isOpenSendPoint=" + isOpenSendPoint + ", downLoadPointNum="
				+ downLoadPointNum + ", favorCount=" + favorCount + ", logo="
				+ logo + ", qrCodeUrl=" + qrCodeUrl + ", currentVIPLevelRemark="
				+ currentVIPLevelRemark + ", currentVIPPriviledgeCount="
				+ currentVIPPriviledgeCount + ", orderCount=" + orderCount
				+ ", unReadSystemMsg=" + unReadSystemMsg + ", currentVIPLevel="
				+ currentVIPLevel + ", cashCouponNum=" + cashCouponNum
				+ ", giftCouponNum=" + giftCouponNum + ", disCountCouponNum="
				+ disCountCouponNum + ", welfareCouponNum=" + welfareCouponNum
				+ ", waitBuyerPayNum=" + waitBuyerPayNum
				+ ", waitSellerSendGoodsNum=" + waitSellerSendGoodsNum
				+ ", waitBuyerConfirmGoodsNum=" + waitBuyerConfirmGoodsNum
				+ ", returnGoodsNum=" + returnGoodsNum + "]";
	}


}
