/*
 * Mutable key/value pair with an integer count. key and value start empty and are public, while
 * count starts at zero and is reached only through its getter and setter.
 */
package datamodel;

public class ItemInfo {

   public String key="";
   public String value="";
    private int count=0;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
