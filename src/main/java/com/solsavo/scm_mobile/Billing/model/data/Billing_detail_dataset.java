/*
 * Holds a key and two value strings; key and value start empty, valueIntValue starts null, and
 * setValues sets both values together.
 */
package com.solsavo.scm_mobile.Billing.model.data;

public class Billing_detail_dataset {
	public String key = "";
	public String value = "";
	public String valueIntValue;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValues(String value, String valueIntValue) {
		this.value = value;
		this.valueIntValue = valueIntValue;
	}

}
