/*
 * Builds objects of a given class by reflection, for use as an Instantiator.
 */
package app.imaging;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;

public class ReflectiveInstantiator implements Instantiator {
    private final Class<?> type;
    private final Bitmap.Config config;

    public ReflectiveInstantiator(Class<?> type) {
        this(type, null);
    }

    public ReflectiveInstantiator(Class<?> type, Bitmap.Config config) {
        this.type = type;
        this.config = config;
    }

    /**
     * With a config, this calls a public constructor that takes one Bitmap.Config; getConstructor
     * throws NoSuchMethodException if there is none. Without a config, it calls the no-argument
     * constructor.
     */
    @Override
    public Object newInstance2() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // support Bitmap.Config or fallback to 0 argument constructor

        if (config == null) {
            return type.newInstance();
        } else {
            return type.getConstructor(Bitmap.Config.class).newInstance(config);
        }

    }
}
