package com.android.zalletix.model;

import java.io.Serializable;

/**
 * One SKU of a product and the property values that make it up.
 */
public class ProPpathIdMapModel implements Serializable {
	/**
	 * The same key as ProSkuIdInfoModel.skuId.
	 */
	private String skuId;
	/** The SKU's value ids joined with ";", e.g. "1:1;2:1". */
	private String skuPropsGroup;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	/**
	 * Split on ";" to get one entry per value, e.g. "1:1" and "2:1".
	 */
	public String getSkuPropsGroup() {
		return skuPropsGroup;
	}

	public void setSkuPropsGroup(String skuPropsGroup) {
		this.skuPropsGroup = skuPropsGroup;
	}
}
