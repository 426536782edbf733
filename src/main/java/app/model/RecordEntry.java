/*
 * A mutable bag of eighteen string fields describing one setting to be saved; callers fill the
 * fields that apply and leave the rest alone. No method validates, combines or converts anything:
 * each getter returns exactly what its setter last stored.
 */
package app.model;

/**
 * One smart-home appliance setting to save (WebServices.setSmartHomeAppliance): which of its
 * fields are filled depends on the appliance type.
 */
public class RecordEntry {

    /**
     * All eighteen fields start as empty strings, so a field that was never filled reads as ""
     * rather than null. Passing null to a setter replaces that default, and the getter then
     * returns null.
     */
    private String id = "", name = "", code = "", externalRef = "", description = "", type = "", notes = "", category = "", tag = "", url = "", createdAt = "", updatedAt = "", parentId = "", source = "", target = "", status = "", owner = "", priority = "";

    /**
     * The getters and setters below come in pairs, one pair per field, and touch only that field;
     * setting one never changes another.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
