/*
 * Pairs an integer code with its display text; code starts at 0 and text at an empty string, so
 * getText returns empty text until set.
 */
package app.model;

public class CodedValue {
    // provides a key value pair
    public int code;
    public String text = "";

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

}
