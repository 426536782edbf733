/*
 * Declares one factory method whose callers must handle reflection's checked exceptions.
 */
package app.imaging;

import java.lang.reflect.InvocationTargetException;

public interface Instantiator {
    Object newInstance2() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
