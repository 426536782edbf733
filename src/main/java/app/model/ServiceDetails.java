/*
 * A mutable, Serializable holder of one account row from a payment check: twenty-two strings, two
 * ints and one boolean, each with its own getter and setter and no other logic. Being
 * Serializable, an instance can be put whole into an Intent extra or a Bundle, and so can an
 * ArrayList of them.
 */
package app.model;

import java.io.Serializable;

/**
 * One account of a one-time payment check (OneTimePaymentHandler fills it from the
 * ValidateOnetimepaymentMob reply; see the handler for which reply field each member holds).
 */
public class ServiceDetails implements Serializable {
    /**
     * Every string field starts as an empty string, so a reply field that was never copied in
     * reads as "" rather than null. A setter given null still stores null.
     */
    private String address = "";
    private String code = "";
    /**
     * Starts at 0, so to a reader a missing value and a real count of zero look the same.
     */
    private int count = 0;
    private String description = "";
    /**
     * False until set, so an account whose reply never set it reads as not enabled.
     */
    private boolean enabled = false;
    private String extra = "";
    private String groupName = "";
    private String hint = "";
    private String info = "";
    private String key = "";
    private String label = "";
    /**
     * Like count, this is 0 both when it was never set and when the value is zero.
     */
    private int level = 0;
    private String mode = "";
    private String name = "";
    private String owner = "";
    private String phone = "";
    private String quality = "";
    private String region = "";
    private String summary = "";
    private String type = "";
    private String unit = "";
    private String version = "";
    private String weight = "";
    private String zone = "";
    private String externalId = "";

    /**
     * The accessors hold no logic. Each one returns or replaces exactly one field, with no
     * copying, trimming or checks.
     */
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getZone() { return zone; }
    public void setZone(String zone) { this.zone = zone; }
    public String getExternalId() { return externalId; }
    public void setExternalId(String externalId) { this.externalId = externalId; }
}
