package com.android.zalletix.model;

/**
 * A SKU with its price and stock and its property values, joined by the SKU dialog.
 */
public class ProSkuIdInfoModel {
	/**
	 * Keep this equal to proPpathIdMap.skuId when setting either.
	 */
	private String skuId;
	/**
	 * The price and stock side of the SKU; null until set.
	 */
	private ProSkuItemInfoModel proSkuItemInfo;
	private ProPpathIdMapModel proPpathIdMap;

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public ProSkuItemInfoModel getProSkuItemInfo() {
		return proSkuItemInfo;
	}

	public void setProSkuItemInfo(ProSkuItemInfoModel proSkuItemInfo) {
		this.proSkuItemInfo = proSkuItemInfo;
	}

	public ProPpathIdMapModel getProPpathIdMap() {
		return proPpathIdMap;
	}

	public void setProPpathIdMap(ProPpathIdMapModel proPpathIdMap) {
		this.proPpathIdMap = proPpathIdMap;
	}
}
