/*
 * Mutable, Serializable holder of two booleans and a label. Both flags are false until set, and
 * the label starts empty.
 */
package app.model;

import java.io.Serializable;

/**
 * A payment vendor (GetPaymentVendors): its name, whether it is enabled (IsEnabled) and whether
 * vendors are shown at all (ShowPaymentVendors).
 */
public class StatusFlags implements Serializable {
    private boolean enabled;
    private boolean flagged;
    private String label = "";

    /**
     * The boolean getters use the get prefix rather than is.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
