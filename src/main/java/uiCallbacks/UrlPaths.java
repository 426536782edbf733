/*
 * Holds a fixed piece of the service URLs; the class has no instances.
 */
package uiCallbacks;

/**
 * Pieces of the service URLs.
 */
public final class UrlPaths {
    private UrlPaths() {
    }

    /** Separates a service from its method in a URL path, e.g. "UserLogin" + "/" + "GetAllMastersMob". */
    public static String getSeparator() {
        return "/";
    }
}
