/*
 * Carries a customer's membership progress: a growth value against a total, the current VIP level
 * against the highest level, a point balance, the level name, and two arrays of privilege entries.
 * Setters store values as given with no range checks. Nothing here keeps currentGrowthValue at or
 * below totalGrowthValue, or currentVIPLevel within totalVIPLevel.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class CustomerPrivilegeModel implements Serializable{
	
	private int currentGrowthValue;
	
	private int totalGrowthValue;
	
	private int currentVIPLevel;
	
	private int totalVIPLevel;
	
	private int totalPointNum;
	
	/**
	 * Stored by reference and null until set; the two privilege arrays are filled independently
	 * and nothing links their lengths.
	 */
	private CurrentPrivilegeModel [] currentPrivilegeList;
	
	private AllPrivilegeModel [] allPrivilegeList;
	
	private String currentVIPLevelName;

	public String getCurrentVIPLevelName() {
		return currentVIPLevelName;
	}

	public void setCurrentVIPLevelName(String currentVIPLevelName) {
		this.currentVIPLevelName = currentVIPLevelName;
	}

	public int getCurrentGrowthValue() {
		return currentGrowthValue;
	}

	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}

	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}

	public int getTotalVIPLevel() {
		return totalVIPLevel;
	}

	public void setTotalVIPLevel(int totalVIPLevel) {
		this.totalVIPLevel = totalVIPLevel;
	}

	public int getTotalPointNum() {
		return totalPointNum;
	}

	public void setTotalPointNum(int totalPointNum) {
		this.totalPointNum = totalPointNum;
	}

	public CurrentPrivilegeModel[] getCurrentPrivilegeList() {
		return currentPrivilegeList;
	}

	public void setCurrentPrivilegeList(CurrentPrivilegeModel[] currentPrivilegeList) {
		this.currentPrivilegeList = currentPrivilegeList;
	}

	public void setCurrentGrowthValue(int currentGrowthValue) {
		this.currentGrowthValue = currentGrowthValue;
	}

	public int getTotalGrowthValue() {
		return totalGrowthValue;
	}

	public void setTotalGrowthValue(int totalGrowthValue) {
		this.totalGrowthValue = totalGrowthValue;
	}

	public AllPrivilegeModel[] getAllPrivilegeList() {
		return allPrivilegeList;
	}

	public void setAllPrivilegeList(AllPrivilegeModel[] allPrivilegeList) {
		this.allPrivilegeList = allPrivilegeList;
	}

	/**
	 * The privilege arrays are concatenated directly, so they print as the default array identity
	 * text (type and hash) rather than their elements. totalPointNum and currentVIPLevelName are
	 * not part of the output.
	 */
	@Override
	public String toString() {
		return "CustomerPrivilegeModel [currentGrowthValue="
				+ currentGrowthValue + ", totalGrowthValue="
				+ totalGrowthValue + ", currentVIPLevel=" + currentVIPLevel
				+ ", totalVIPLevel=" + totalVIPLevel
				+ ", currentPrivilegeList=" + currentPrivilegeList
				+ ", allPrivilegeList=" + allPrivilegeList + "]";
	}

	
}
