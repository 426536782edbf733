/*
 * Bean for one zip code suggestion, holding its id and its zip code string.
 */
package app.registration;

/**
 * One zip code offered by the zip code auto-fill look-up.
 */
public class ZipCodeInfo {

    private String id;
    private String zipCode;

    public String getId() { return id; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
}
