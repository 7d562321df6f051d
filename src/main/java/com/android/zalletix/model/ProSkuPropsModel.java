package com.android.zalletix.model;

import java.io.Serializable;

/**
 * One SKU dimension of a product (e.g. colour) with its values.
 */
public class ProSkuPropsModel implements Serializable {
	private String propName;
	/**
	 * The same array is kept and returned, so setting storeCount on an element of getValues()
	 * changes this model.
	 */
	private Value[] values;

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public Value[] getValues() {
		return values;
	}

	public void setValues(Value[] values) {
		this.values = values;
	}

	/**
	 * A value of the dimension. storeCount is set by the SKU dialog: 0 when no SKU still open to
	 * the current choice holds this value in stock; a value counts as in stock until then.
	 */
	public static class Value implements Serializable {
		private String valueId;
		private String valueName;
		/**
		 * Starts at 1 so a value counts as in stock before the dialog works out stock; only 0
		 * marks it out.
		 */
		private int storeCount = 1;

		public String getValueId() {
			return valueId;
		}

		public void setValueId(String valueId) {
			this.valueId = valueId;
		}

		public String getValueName() {
			return valueName;
		}

		public void setValueName(String valueName) {
			this.valueName = valueName;
		}

		public int getStoreCount() {
			return storeCount;
		}

		public void setStoreCount(int storeCount) {
			this.storeCount = storeCount;
		}
	}
}
