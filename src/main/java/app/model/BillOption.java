/*
 * Plain mutable holder for one picker choice whose two fields start as empty strings, so a fresh
 * instance reads as blank rather than null.
 */
package app.model;

/**
 * One choice of the low-income master lists (typical bill, household income): its id and name; the label shown in the picker is the name.
 */
public class BillOption {
    private String id = "";
    private String name = "";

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

    /**
     * Returns the same field as getName, so a call to setName also changes the label.
     */
    public String getLabel() {
        return name;
    }
}
