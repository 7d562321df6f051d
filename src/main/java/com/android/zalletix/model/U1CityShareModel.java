package com.android.zalletix.model;

/**
 * What a share sends: title, summary, picture and link, the remark under the QR code, and the
 * id and type (0 goods, 1 article, 2 dynamic) the share record is kept under.
 */
public class U1CityShareModel {
	/**
	 * The text fields start as "", so their getters return null only after a setter is given null.
	 */
	private String title = "";
	private String summary = "";
	private String imageurl = "";
	private String targeturl = "";
	private String remark = "";
	/**
	 * shareId and shareType default to 0, which as a type means goods.
	 */
	private int shareId;
	private int shareType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTargeturl() {
		return targeturl;
	}

	public void setTargeturl(String targeturl) {
		this.targeturl = targeturl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	/**
	 * Lists every field, for logging.
	 */
	@Override
	public String toString() {
		return "U1CityShareModel [title=" + title + ", summary=" + summary + ", imageurl=" + imageurl
				+ ", targeturl=" + targeturl + ", remark=" + remark + ", shareId=" + shareId
				+ ", shareType=" + shareType + "]";
	}
}
