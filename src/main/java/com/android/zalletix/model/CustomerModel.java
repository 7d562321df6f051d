/*
 * Holds a customer's profile, login tokens, location, shop details and an attached GuideModel in
 * one mutable bean. Every String field except registerTime has an initializer, so reads before any
 * setter return a string rather than null unless a caller stores null; registerTime and guideModel
 * start null. Some accessor names differ from their field names (getUserId reads userid, getShopId
 * reads shopid, getTopUserId reads topuserid), so anything that maps by field name and anything
 * that maps by accessor name see different keys. Unlike the other models here, it does not
 * implement Serializable.
 */
package com.android.zalletix.model;

/**
 * 客户信息
 */
public class CustomerModel {
	
	/**
	 * 客户的id
	 */
	private int userid;
	
	/**
	 * 买手号
	 */
	private String shopid = "";
	
	/**
	 * 昵称
	 */
	private String usernick = "";
	
	/**
	 * 用户id
	 */
	private String topuserid = "";
	
	
	private String name = "";
	
	/**
	 * 手机号
	 */
	private String mobile = "";
	
	/**
	 * 性别
	 */
	private String gender = "";
	
	/**
	 * Stored as plain text and returned as given; this class does no expiry tracking or
	 * refreshing, so whoever sets the token must keep it current.
	 */
	private String refreshtoken = "";
	
	private String accesstoken = "";
	
	/**
	 * The only field with a non-empty fixed default, so a fresh instance already reports this
	 * value from getCode until setCode replaces it.
	 */
	private String code = "examplecorp";
	
	private String session = "";
	
	/**
	 * 头像
	 */
	private String logourl = "";
	
	/**
	 * 1 是 0 否
	 */
	private String authenticated = "";
	
	private String shopFrom = "";
	
	/**
	 * 省
	 */
	private String provice = "";
	
	/**
	 * 市
	 */
	private String city = "";
	
	/**
	 * 区
	 */
	private String area = "";
	
	/**
	 * 店铺名称
	 */
	private String tmallShopName = "";
	
	/**
	 * 客户id
	 */
	private int customerId;
	
	/**
	 * 昵称
	 */
	private String customerName = "";
	
	/**
	 * 客户头像
	 */
	private String customerLogo = "";
	
	
	/**
	 * Defaults to the text "0" rather than an empty string; compare it as a String, since the
	 * field is not numeric.
	 */
	private String isShareTips = "0";
	
	private String password = "";
	
	private String appLogo = "";
	
	/**
	 * 店员所属导购信息
	 */
	private GuideModel guideModel;
	
	
	/**
	 * A primitive int that reads 0 until set; unlike isGuiderActive, it carries no note on which
	 * values are used.
	 */
	private int isBusinessActive;
	
	/**
	 * 是否为买手 1 是 0否
	 */
	private int isGuiderActive;
	
	/**
	 * 注册时间
	 */
	private String registerTime;
	
	/**
	 * May return null, since registerTime has no initializer, unlike the other String fields.
	 */
	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	
	
	public int getIsBusinessActive() {
		return isBusinessActive;
	}

	public void setIsBusinessActive(int isBusinessActive) {
		this.isBusinessActive = isBusinessActive;
	}

	public int getIsGuiderActive() {
		return isGuiderActive;
	}

	public void setIsGuiderActive(int isGuiderActive) {
		this.isGuiderActive = isGuiderActive;
	}

	/**
	 * Returns the stored GuideModel reference, or null when setGuideModel was never called, so
	 * callers must null-check before reading its members.
	 */
	public GuideModel getGuideModel() {
		return guideModel;
	}

	public void setGuideModel(GuideModel guideModel) {
		this.guideModel = guideModel;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerLogo() {
		return customerLogo;
	}

	public void setCustomerLogo(String customerLogo) {
		this.customerLogo = customerLogo;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getProvice() {
		return provice;
	}

	public void setProvice(String provice) {
		this.provice = provice;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Reads the field userid; the accessor is spelled getUserId, so property-based tools see
	 * userId while field-based tools see userid.
	 */
	public int getUserId() {
		return userid;
	}

	public void setUserId(int userid) {
		this.userid = userid;
	}

	public String getShopId() {
		return shopid;
	}

	public void setShopId(String shopid) {
		this.shopid = shopid;
	}

	public String getUserNick() {
		return usernick;
	}

	public void setUserNick(String usernick) {
		this.usernick = usernick;
	}

	public String getTopUserId() {
		return topuserid;
	}

	public void setTopUserId(String topuserid) {
		this.topuserid = topuserid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRefreshToken() {
		return refreshtoken;
	}

	public void setRefreshToken(String refreshtoken) {
		this.refreshtoken = refreshtoken;
	}

	public String getAccessToken() {
		return accesstoken;
	}

	public void setAccessToken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}

	public String getShopFrom() {
		return shopFrom;
	}

	public void setShopFrom(String shopFrom) {
		this.shopFrom = shopFrom;
	}

	public String getIsShareTips() {
		return isShareTips;
	}

	public void setIsShareTips(String isShareTips) {
		this.isShareTips = isShareTips;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Concatenates every field except registerTime into one line; guideModel is appended through
	 * its own toString, or as null when unset, and the int fields print as plain numbers.
	 */
	@Override
	public String toString() {
		return "CustomerModel [userid=" + userid + ", shopid=" + shopid
				+ ", usernick=" + usernick + ", topuserid=" + topuserid
				+ ", name=" + name + ", mobile=" + mobile + ", gender="
				+ gender + ", refreshtoken=" + refreshtoken + ", accesstoken="
				+ accesstoken + ", code=" + code + ", session=" + session
				+ ", logourl=" + logourl + ", authenticated=" + authenticated
				+ ", shopFrom=" + shopFrom + ", provice=" + provice + ", city="
				+ city + ", area=" + area + ", tmallShopName=" + tmallShopName
				+ ", customerId=" + customerId + ", customerName="
				+ customerName + ", customerLogo=" + customerLogo
				+ ", isShareTips=" + isShareTips + ", password=" + password
				+ ", appLogo=" + appLogo + ", guideModel=" + guideModel
				+ ", isBusinessActive=" + isBusinessActive
				+ ", isGuiderActive=" + isGuiderActive + "]";
	}
	
}
