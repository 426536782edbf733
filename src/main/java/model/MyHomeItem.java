/*
 * Holds one address's home details as mutable fields, with one setter and one getter each, filled
 * in after the reply is read and read back by the screens. Every answer is stored as text starting
 * from an empty string: counts, sizes, the build year and yes/no items such as pool. An unanswered
 * item therefore reads "", and no number is parsed or checked here. accountId and accountNumber
 * are kept separately for the same address.
 */
package model;

/**
 * One address's My Home answers (Account/GetMyHome), as com.solsavo.scm_mobile.Handler.MyHomeParser
 * reads them.
 */
public class MyHomeItem {

    private String accountId = "";
    private String accountNumber = "";
    private String address = "";
    /**
     * homeTypeId stores the chosen type's id, not its label, so a screen must look the label up
     * itself.
     */
    private String homeTypeId = "";
    /**
     * Counts such as residents, bathrooms and high-efficiency appliances are strings. A caller
     * converting them must handle "" and non-numeric text; for example, Integer.parseInt("")
     * throws NumberFormatException.
     */
    private String noOfResidents = "";
    private String homeSize = "";
    private String floor = "";
    private String yearBuilt = "";
    private String noOfBathrooms = "";
    private String noOfHighEffAppliances = "";
    /**
     * Lot and landscape areas are free text too, with no unit kept.
     */
    private String lotSize = "";
    private String landscapeArea = "";
    private String splLandscapeArea = "";
    /**
     * Solar panels, electric vehicle and pool are text flags; this class does not define which
     * values mean yes.
     */
    private String solarPanels = "";
    private String electricVehicle = "";
    private String pool = "";

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHomeTypeId() {
        return homeTypeId;
    }

    public void setHomeTypeId(String homeTypeId) {
        this.homeTypeId = homeTypeId;
    }

    public String getNoOfResidents() {
        return noOfResidents;
    }

    public void setNoOfResidents(String noOfResidents) {
        this.noOfResidents = noOfResidents;
    }

    public String getHomeSize() {
        return homeSize;
    }

    public void setHomeSize(String homeSize) {
        this.homeSize = homeSize;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getYearBuilt() {
        return yearBuilt;
    }

    public void setYearBuilt(String yearBuilt) {
        this.yearBuilt = yearBuilt;
    }

    public String getNoOfBathrooms() {
        return noOfBathrooms;
    }

    public void setNoOfBathrooms(String noOfBathrooms) {
        this.noOfBathrooms = noOfBathrooms;
    }

    public String getNoOfHighEffAppliances() {
        return noOfHighEffAppliances;
    }

    public void setNoOfHighEffAppliances(String noOfHighEffAppliances) {
        this.noOfHighEffAppliances = noOfHighEffAppliances;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public String getLandscapeArea() {
        return landscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        this.landscapeArea = landscapeArea;
    }

    public String getSplLandscapeArea() {
        return splLandscapeArea;
    }

    public void setSplLandscapeArea(String splLandscapeArea) {
        this.splLandscapeArea = splLandscapeArea;
    }

    public String getSolarPanels() {
        return solarPanels;
    }

    public void setSolarPanels(String solarPanels) {
        this.solarPanels = solarPanels;
    }

    public String getElectricVehicle() {
        return electricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        this.electricVehicle = electricVehicle;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }
}
