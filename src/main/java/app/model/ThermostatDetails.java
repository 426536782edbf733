/*
 * Holds descriptive and contact details for one thermostat, such as serial number, model,
 * firmware, location and owner, together with a list of ScheduleItem entries. Every string starts
 * empty and status starts at 0, so the getters return empty text or zero before anything is set.
 * Items are appended with addItem and read back through getItems, which hands out the same list.
 */
package app.model;

import java.util.ArrayList;

public class ThermostatDetails {
    /**
     * The fields are public, so they can also be read or written directly without the accessors.
     */
    public String serialNumber = "";
    public String model = "";
    public String firmware = "";
    public String address = "";
    public String zone = "";
    public String label = "";
    /**
     * A plain int with no range check; any value passed to setStatus is kept.
     */
    public int status = 0;
    public String type = "";
    public String location = "";
    public String owner = "";
    public String group = "";
    public String region = "";
    public String city = "";
    public String postalCode = "";
    public String state = "";
    public String country = "";
    public String phone = "";
    public String email = "";
    public String display = "";
    public String notes = "";

    /**
     * A raw ArrayList created with the object, so it starts empty rather than null; addItem
     * appends in call order and keeps duplicates.
     */
    ArrayList items = new ArrayList();


    public void setDisplay(String display) {
        this.display = display;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the live list, so changes a caller makes alter this object's items.
     */
    public ArrayList getItems() {
        return items;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getStatus() {
        return status;
    }

    public String getNotes() {
        return notes;
    }

    public String getDisplay() {
        return display;
    }

    public String getLabel() {
        return label;
    }

    public String getOwner() {
        return owner;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getGroup() {
        return group;
    }

    public String getRegion() {
        return region;
    }

    public String getEmail() {
        return email;
    }

    public String getZone() {
        return zone;
    }

    public String getType() {
        return type;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Appends without checks; a null item or a repeat is added like any other.
     */
    public void addItem(ScheduleItem item) {
        items.add(item);
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
