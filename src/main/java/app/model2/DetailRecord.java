/*
 * A location record built on ServiceResponse with public string fields, each starting as "" so
 * getters return empty rather than null until a value is set. The setters store values as given,
 * including null. Latitude and longitude are kept as strings, exactly as received.
 */
package app.model2;

import api.response.ServiceResponse;

/**
 * location detail with code, name and address
 * 
 * 
 */
public class DetailRecord extends ServiceResponse {

	/**
	 * The constructor sets every one of these to "".
	 */
	public String code, name, address, phone, city, state, zip, meterId, status, notes;

	public DetailRecord() {
		code = "";
		name = "";
		address = "";
		phone = "";
		city = "";
		state = "";
		zip = "";
		meterId = "";
		status = "";
		notes = "";
	}

	public void setMeterId(String value) {
		this.meterId = value;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public void setCity(String value) {
		this.city = value;

	}

	public void setStatus(String value) {
		this.status = value;

	}

	public void setState(String value) {
		this.state = value;

	}

	public void setNotes(String value) {
		this.notes = value;

	}

	public void setZip(String value) {
		this.zip = value;

	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getMeterId() {
		return meterId;
	}

	public String getPhone() {
		return phone;
	}

	public String getCode() {
		return code;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getNotes() {
		return notes;
	}

	public String getZip() {
		return zip;
	}

	public void setName(String value) {
		this.name = value;

	}

	public void setAddress(String value) {
		this.address = value;

	}

	/** A charging station's coordinates, as sent. */
	public String latitude = "", longitude = "";

	/**
	 * Returned as the raw string; no numeric parsing happens here.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String value) {
		this.latitude = value;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String value) {
		this.longitude = value;
	}
}
