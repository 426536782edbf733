/*
 * Mutable bean for one zip code with its city and its state. Each is kept both as an id and as a
 * name, and all fields are strings that start null.
 */
package app.registration;

/**
 * A zip code with its city and state, as the zip code look-ups return it.
 */
public class ZipCodeDetail {

    private String zipCode;
    /**
     * cityId goes with cityName and stateId goes with state. Nothing here keeps each pair in step,
     * so a caller must set both halves together.
     */
    private String cityId;
    private String cityName;
    private String state;
    private String stateId;

    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getStateId() { return stateId; }
    public void setStateId(String stateId) { this.stateId = stateId; }
}
