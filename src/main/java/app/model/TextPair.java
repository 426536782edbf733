/*
 * Immutable pair: both strings are fixed in the constructor and only read afterwards, with null
 * stored as given.
 */
package app.model;

/** Two strings, such as a device's id and its name. */
public class TextPair {

    private final String first;
    private final String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
