/*
 * One entry of the summary table, with every field copied as a string straight from its JSON
 * object. parseSummary may later overwrite value with formatted currency text.
 */
package app.myaccount.data;

import api.response.ServiceResponse;

public class SummaryRow extends ServiceResponse {
	/**
	 * Compared as a string against the parser's code lists. A missing HeadId becomes "" and
	 * matches none of them.
	 */
	private String headId;
	private String section;
	private String headerName;
	private String sortOrder;
	private String headerType;
	private String colorCode;
	/**
	 * Starts as the raw JSON text and is replaced by formatted text for allowed head ids. addRow
	 * treats an empty value as a section header.
	 */
	private String value;
	private String billingId;	
	private String lastRechargeAmount;
	private String dbValue;

	private String imagePath;
	private String imageToolTipTextKey;
	private String imageLinkPath;
	/**
	 * Only "1", in any case, puts the row into the visible groups; any other value, including "",
	 * keeps it out.
	 */
	private String isShow;

	public void setHeaderType(String headerType) {
		this.headerType = headerType;
	}

	public void setImageLinkPath(String imageLinkPath) {
		this.imageLinkPath = imageLinkPath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageToolTipTextKey(String imageToolTipTextKey) {
		this.imageToolTipTextKey = imageToolTipTextKey;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setLastRechargeAmount(String lastRechargeAmount) {
		this.lastRechargeAmount = lastRechargeAmount;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setValue(String value) {
		this.value = value;
	}




	public String getHeadId() {
		return headId;
	}
	public String getHeaderName() {
		return headerName;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getLastRechargeAmount() {
		return lastRechargeAmount;
	}
	public String getSection() {
		return section;
	}
	public String getValue() {
		return value;
	}

	public void setBillingId(String billingId) {
		this.billingId = billingId;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setDbValue(String dbValue) {
		this.dbValue = dbValue;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
}
