/*
 * Code and label pair whose fields start null, unlike the empty-string defaults of the other
 * holders; check both before use.
 */
package app.model;

/**
 * A code/label choice, e.g. a guest user role from GET_USER_ROLE_TAG.
 */
public class OptionItem {

    private String code;
    private String label;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
