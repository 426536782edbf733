/*
 * Holds one int constant, set once in a static initializer.
 */
package app.resources2;

public abstract class ResourceIds {
    public static final int res;

    static  {
        res = 2131822221;
    }
}
