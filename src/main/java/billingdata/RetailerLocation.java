/*
 * Holds one retailer's position, address, distance, identifier and phone, each as text set through
 * its own setter.
 */
package billingdata;

import java.io.Serializable;

/**
 * A pay-near-me retailer (PAY_NEAR_ME_TAG).
 */
public class RetailerLocation implements Serializable {
    /**
     * All fields start as null until their setter runs. Coordinates and distance are kept as the
     * text received, with no parsing or range check.
     */
    private String latitude, longitude, coordinate, city, state, retailer, distance, pnmRetailerId, phone, street;

    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setCoordinate(String coordinate) { this.coordinate = coordinate; }
    public void setCity(String city) { this.city = city; }
    public void setState(String state) { this.state = state; }
    public void setRetailer(String retailer) { this.retailer = retailer; }
    public void setDistance(String distance) { this.distance = distance; }
    public void setPnmRetailerId(String pnmRetailerId) { this.pnmRetailerId = pnmRetailerId; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setStreet(String street) { this.street = street; }
}
