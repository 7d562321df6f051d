/*
 * Holds the eleven profile fields as plain properties with a no-argument constructor and matching
 * getters and setters, so one object can be filled field by field and read back the same way. No
 * field is validated, trimmed or derived from another.
 */
package com.android.zalletix.model;

/**
 * The customer's profile (GetCustomerInfo), and the form MyInfoActivity sends back
 * (UpdateCustomerInfo). Sex is "y" (男) or "x" (女); integralNum is the point reward still to be had
 * for completing the profile.
 */
public class MyInfoModel {
	/**
	 * A double, so a whole reward such as 20 reads back as 20.0, and an integer display has to
	 * format it.
	 */
	private double integralNum;
	private String nickName;
	private String fullName;
	/**
	 * Kept as text in whatever format the string carries, because nothing here parses or checks
	 * it.
	 */
	private String birthDay;
	/**
	 * Any string other than "y" or "x", and also null, is stored as given with no check.
	 */
	private String sex;
	/**
	 * Province, city and district are independent strings, so setting one neither clears nor
	 * checks the others.
	 */
	private String province;
	private String city;
	private String district;
	private String address;
	private String phone;
	private String logo;

	public MyInfoModel() {
	}

	public double getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(double integralNum) {
		this.integralNum = integralNum;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
