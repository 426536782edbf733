/*
 * Pairs a fixed rule number and text, set in the constructor, with a mutable met flag.
 */
package model;

/**
 * One line of the password requirements list: its rule number (1 to 5), its text and whether
 * the password typed so far meets it.
 */
public class PasswordRule {

    private final int id;
    private final String description;
    /**
     * Starts false, so every rule shows as unmet until setConditionMet(true) is called for it;
     * callers must also set it back to false when the password stops meeting the rule.
     */
    private boolean conditionMet;

    public PasswordRule(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isConditionMet() {
        return conditionMet;
    }

    public void setConditionMet(boolean conditionMet) {
        this.conditionMet = conditionMet;
    }
}
