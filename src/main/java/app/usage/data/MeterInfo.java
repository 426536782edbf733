/*
 * Holds one meter's number, type, AMI flag, status, address and selection flag as plain mutable
 * fields. Callers fill them through setters and read back number, type and AMI flag through the
 * three getters.
 */
package app.usage.data;

/**
 * One meter of the multi-meter reply; the first entry of the list stands for all meters.
 */
public class MeterInfo {
    private String meterNumber;
    /**
     * Read through isAmi() and written through setIsAmi(); it stays false until set.
     */
    private boolean isAmi;
    private String meterType;
    private String status;
    private String address;
    /**
     * Status, address and selected have setters but no getter in this class.
     */
    private boolean selected;

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public boolean isAmi() {
        return isAmi;
    }

    public void setIsAmi(boolean isAmi) {
        this.isAmi = isAmi;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
