/*
 * Plain holder of a preference's id, name and selection flag, all kept as strings set through
 * setters; every field starts null until set.
 */
package models;

/**
 * A marketing preference from MYACCOUNT_GET_PREFERENCE; isSelected is "1" when the user has
 * opted in.
 */
public class AccountItem2 {

    private String id;
    private String name;
    private String isSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIsSelected() { return isSelected; }
    public void setIsSelected(String isSelected) { this.isSelected = isSelected; }
}
