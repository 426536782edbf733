/*
 * Wraps one final string, exposed as a package-private field.
 */
package app.text;

public class NamedValue {
    /*package*/ final String text;

    public NamedValue(String text) {
        this.text = text;
    }
}
