/*
 * Holds one payment place's details as text fields, each read and written through a plain getter
 * and setter. getAddress joins the two address lines. Opening days and hours, coordinates and the
 * website are stored exactly as given, with no parsing.
 */
package com.solsavo.room.model;

import java.io.Serializable;

/**
 * A place to pay a bill, as the payment-location service lists it (its columns are those of
 * scmpaymentlocationtable). Every value is text, "" when absent.
 */
public class PaymentLocation implements Serializable {

    /**
     * The "" defaults let getAddress run on a fresh object. Passing null to setAddress2 would make
     * its isEmpty call throw NullPointerException.
     */
    private String id = "";
    private String name = "";
    private String address1 = "";
    private String address2 = "";
    private String email = "";
    private String phoneNumber = "";
    private String cityId = "";
    private String city = "";
    private String zipCode = "";
    /**
     * The day and time ranges are kept as four separate strings in the form received. Nothing here
     * checks that a from value comes before its to value.
     */
    private String fromDay = "";
    private String toDay = "";
    private String fromTime = "";
    private String toTime = "";
    /**
     * Coordinates stay as text, so parsing them, and handling the "" default, is left to the
     * caller.
     */
    private String latitude = "";
    private String longitude = "";
    private String website = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public String getAddress2() { return address2; }
    public void setAddress2(String address2) { this.address2 = address2; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getFromDay() { return fromDay; }
    public void setFromDay(String fromDay) { this.fromDay = fromDay; }
    public String getToDay() { return toDay; }
    public void setToDay(String toDay) { this.toDay = toDay; }
    public String getFromTime() { return fromTime; }
    public void setFromTime(String fromTime) { this.fromTime = fromTime; }
    public String getToTime() { return toTime; }
    public void setToTime(String toTime) { this.toTime = toTime; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }

    /** Address1 and Address2 on one line. */
    public String getAddress() {
        // For example, address1 "12 Main St" with address2 "Suite 4" gives "12 Main St, Suite 4",
        // and with address2 "" the result is "12 Main St" alone. An empty address1 with a
        // non-empty address2 gives a result starting with ", ".
        return address2.isEmpty() ? address1 : address1 + ", " + address2;
    }
}
