/*
 * A mutable data holder. The full constructor fills the title, the six numeric values, the
 * selected and checked flags, the glyph id and the id. The sub-module id, badge count and loaded
 * flag start at 0 or false and are set afterwards. After construction, only the id, subModuleId,
 * selected, badgeCount and loaded can change.
 */
package menu;

/**
 * One menu or dashboard tile: its label, the icon-font glyph string (R.string id) and the
 * module/item id that the menus and the screens' onItemSelected switch on.
 */
public class ClickEvent {

    private String title;
    private int value1, value2, value3, value4, value5, value6;
    private boolean selected;
    private boolean checked;
    private int iconName;
    private int id;
    private int subModuleId;
    private int badgeCount;
    private boolean loaded;

    /**
     * Leaves the title null and every number and flag at its default.
     */
    public ClickEvent() {
    }

    public ClickEvent(String title, int value1, int value2, int value3, int value4, int value5, int value6,
                      boolean selected, boolean checked, int iconName, int id) {
        this.title = title;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.selected = selected;
        this.checked = checked;
        this.iconName = iconName;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /** R.string id of the icon-font glyph. */
    public int getIconName() {
        return iconName;
    }

    public int getId() {
        return id;
    }

    /**
     * getItemId, getMenuId, getModuleId and getItemCode all return the same id as getId, so
     * setMenuId changes what each of them reports.
     */
    public int getItemId() {
        return id;
    }

    public int getMenuId() {
        return id;
    }

    public int getModuleId() {
        return id;
    }

    public int getItemCode() {
        return id;
    }

    public void setMenuId(int id) {
        this.id = id;
    }

    public int getSubModuleId() {
        return subModuleId;
    }

    public void setSubModuleId(int subModuleId) {
        this.subModuleId = subModuleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * checked has no setter, so it keeps the constructor's value, or false after the empty
     * constructor.
     */
    public boolean isChecked() {
        return checked;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Stores an int count rather than text; getBadgeCount returns it unchanged.
     */
    public void setBadgeText(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
