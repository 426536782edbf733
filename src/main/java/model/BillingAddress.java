/*
 * Stores one billing address as mutable fields that a caller fills and reads. Every String starts
 * as an empty string, so getters return "" rather than null unless a setter is handed null. It
 * implements Serializable so instances can be written by Java serialization, and its fields are
 * plain Strings and a boolean that serialize with it.
 */
package model;

import java.io.Serializable;

/** A billing address of the marketplace user. */
public class BillingAddress implements Serializable {
    /**
     * The id stays "" until setAddressId is called.
     */
    private String addressId = "";
    private String firstName = "";
    private String lastName = "";
    private String streetAddress = "";
    private String line2 = "";
    private String city = "";
    private String state = "";
    private String zipCode = "";
    private String phoneNumber = "";
    /**
     * Marks the user's default address; false until setDefault(true) is called.
     */
    private boolean isDefault;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getLine2() {
        return line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Boolean accessors follow the isX/setX pattern, so the pair is isDefault and setDefault
     * rather than getIsDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
