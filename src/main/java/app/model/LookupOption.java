/*
 * Mutable id and name pair, both starting as empty strings; unlike BillOption it has no getLabel,
 * so the name is read through getName.
 */
package app.model;

/**
 * One entry of a low-income lookup list (city, state, country, fuel, dwelling, frequency): its id and shown name.
 */
public class LookupOption {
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
}
