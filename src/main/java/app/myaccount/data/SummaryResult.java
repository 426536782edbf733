/*
 * Holds the outcome of one parseSummary call: a status and message for a short reply, four amount
 * strings lifted from specific rows, and the two section maps keyed by section name. String fields
 * start at "", and status starts at "1", so unset values read as empty rather than null. The maps
 * stay null unless a full table was parsed.
 */
package app.myaccount.data;

import java.util.LinkedHashMap;

public class SummaryResult {
	private String dueAmount = "";
	private String minimumDue = "";
	private String rechargeAmount = "";
	private String status = "1";
	private String message = "";
	private String payAmount = "";

	private LinkedHashMap groups;
	private LinkedHashMap visibleGroups;

	public String getDueAmount() {
		return dueAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public LinkedHashMap getVisibleGroups() {
		return visibleGroups;
	}

	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public void setVisibleGroups(LinkedHashMap visibleGroups) {
		this.visibleGroups = visibleGroups;
	}

	public void setGroups(LinkedHashMap groups) {
		this.groups = groups;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMinimumDue(String minimumDue) {
		this.minimumDue = minimumDue;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount;
	}
}
