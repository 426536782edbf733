/*
 * Pairs a string key with a string value, both starting empty, so the getters return empty text
 * until set.
 */
package app.model;

public class KeyValue2 {
    // provides a key value pair
    public String key = "";
    public String value = "";

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
