/*
 * One choice in a selectable list: a value, its display text and a selected flag that starts
 * false.
 */
package app.model;

public class SelectableOption {
    public String value;
    public String text;
    boolean selected;



    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
