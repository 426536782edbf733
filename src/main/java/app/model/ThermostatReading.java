/*
 * Holds one labelled reading with its code, unit, value, description and enabled flag, all set
 * once by the constructor and exposed through getters.
 */
package app.model;

public class ThermostatReading {
    String code,label,unit;
    /**
     * A boxed Boolean, so getEnabled returns null if null was passed in.
     */
    Boolean enabled;
    String value,description;

    public ThermostatReading(String code,String label, String unit, Boolean enabled, String value, String description)
    {
        this.code=code;
        this.label=label;
        this.unit=unit;
        this.enabled=enabled;
        this.value=value;
        this.description=description;
    }

    public String getValue() {
        return value;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getUnit() {
        return unit;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

}
