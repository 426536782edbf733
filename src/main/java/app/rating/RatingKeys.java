/*
 * Holds four constant string keys, assigned once in the static initializer, and exposes each one
 * through a static getter and through the shared keys accessor. The accessor's instance methods
 * forward to those static getters, so both paths return the same string.
 */
package app.rating;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RatingKeys {
    private static final String firstLaunchDateKey;
    private static final String displayCountKey;
    private static final String notNowDateKey;
    private static final String isAppRatedKey;

    public static final RatingKeys.RatingKeysAccessor keys;

    public static final String getFirstLaunchDateKey() {
        return firstLaunchDateKey;
    }

    public static final String getDisplayCountKey() {
        return displayCountKey;
    }

    public static final String getNotNowDateKey() {
        return notNowDateKey;
    }

    public static final String getIsAppRatedKey() {
        return isAppRatedKey;
    }

    static {
        // keys is built before the string fields are assigned, which is harmless: the accessor
        // holds no copies and reads each field through the static getter only when called.
        keys = new RatingKeys.RatingKeysAccessor((DefaultConstructorMarker) null);
        firstLaunchDateKey = "";
        displayCountKey = "DISPLAY_COUNT";
        notNowDateKey = "NOT_NOW_DATE";
        isAppRatedKey = "IS_APP_RATED";
    }

    public static final class RatingKeysAccessor {
        /**
         * The marker argument is ignored and only delegates to the private constructor, so passing
         * null, as the static initializer does, is enough to create the instance.
         */
        public RatingKeysAccessor(DefaultConstructorMarker marker) {
            this();
        }

        private RatingKeysAccessor() {
        }

        public final String getFirstLaunchDateKey() {
            return RatingKeys.getFirstLaunchDateKey();
        }

        public final String getDisplayCountKey() {
            return RatingKeys.getDisplayCountKey();
        }

        public final String getNotNowDateKey() {
            return RatingKeys.getNotNowDateKey();
        }

        public final String getIsAppRatedKey() {
            return RatingKeys.getIsAppRatedKey();
        }
    }
}
