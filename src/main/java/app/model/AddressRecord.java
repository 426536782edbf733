/*
 * Holds one postal address as public string fields with setters, plus a primary flag; only the
 * apartment and street line have getters here.
 */
package app.model;

public class AddressRecord {

    public String apartment;
    public String streetLine;
    public String city;
    public String zipCode;
    public String stateCode;
    public String country;
    /**
     * Package-private and false until setPrimary is called, while the string fields above start as
     * null.
     */
    boolean primary = false;


    public String getApartment() {
        return apartment;
    }

    public String getStreetLine() {
        return streetLine;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setStreetLine(String streetLine) {
        this.streetLine = streetLine;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
