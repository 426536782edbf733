/*
 * Immutable holder of three strings, each set once in the constructor.
 */
package app.model;

/**
 * Three strings kept together: a report topic's id, name and image URL.
 */
public class StringTriple {

    private final String first;
    private final String second;
    private final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    @Override
    public String toString() {
        // Joins the three with a comma and a space, so ("7", "Bills", "a.png") gives "7, Bills,
        // a.png"; a null part prints as null.
        return first + ", " + second + ", " + third;
    }
}
