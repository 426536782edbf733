/*
 * Plain holder for a list entry's label, position index and selected state; the fields default to
 * null, 0 and false until set, and getIndex and setIndex work on itemIndex.
 */
package app.usage;

public class UsageItem {



    private String label;
    private int itemIndex;
    private boolean isSelected;

    public int getIndex() {
        return itemIndex;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIndex(int index) {
        this.itemIndex = index;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
