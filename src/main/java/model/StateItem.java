/*
 * Holds a state's display name and its combined value string, both null until set through the
 * setters, with no parsing of the value here.
 */
package model;

/**
 * A state from GET_PROPERTIES_STATE; the value is "id|abbreviation", e.g. "12|CA".
 */
public class StateItem {

    private String stateName;
    private String stateValue;

    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public String getStateValue() { return stateValue; }
    public void setStateValue(String stateValue) { this.stateValue = stateValue; }
}
