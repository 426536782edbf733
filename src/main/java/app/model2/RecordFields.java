/*
 * A plain mutable record holding one entry's fields as strings plus an int count, with every
 * string starting as "" and count as 0. Most fields have a setter and a getter. comment and status
 * are reached only through the public fields, and flag has a setter but no getter.
 */
package app.model2;

/**
 * model class use for setter and getter method
 * 
 * 
 */
public class RecordFields {

	/**
	 * Stored as given; no range is enforced.
	 */
	public int count = 0;
	/**
	 * Defaults of "" let callers read any field without a null check until a setter stores null.
	 */
	public String id = "", date = "", time = "", type = "", reading = "",
			unit = "", comment = "", status = "", source = "", address = "",
			account = "", meter = "", region = "", route = "", note = "",
			flag = "", reference = "", code = "";

	public void setType(String value) {
		this.type = value;
	}

	public void setTime(String value) {
		this.time = value;
	}

	public void setDate(String value) {
		this.date = value;
	}

	public void setAccount(String value) {
		this.account = value;
	}

	public void setUnit(String value) {
		this.unit = value;
	}

	public void setAddress(String value) {
		this.address = value;
	}

	public void setReference(String value) {
		this.reference = value;
	}

	public String getReading() {
		return reading;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the route
	 */
	public String getRoute() {
		return route;
	}

	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the meter
	 */
	public String getMeter() {
		return meter;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getDate() {
		return date;
	}

	public String getAccount() {
		return account;
	}

	public String getUnit() {
		return unit;
	}

	public String getAddress() {
		return address;
	}

	public String getReference() {
		return reference;
	}

	/**
	 * Stored as a string exactly as given; there is no numeric parsing or validation.
	 */
	public void setReading(String value) {
		this.reading = value;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public void setRoute(String value) {
		this.route = value;
	}

	public void setRegion(String value) {
		this.region = value;
	}

	public void setSource(String value) {
		this.source = value;
	}

	public void setMeter(String value) {
		this.meter = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setNote(String value) {
		this.note = value;
	}

	public void setFlag(String value) {
		this.flag = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

}
