/*
 * Immutable holder that pairs a source object with the request type it was raised for.
 */
package com.solsavo.scm_mobile.utilities;

/**
 * A permission request's subject: what it was asked for (the request type), handed back to the
 * PermissionCallback with the result.
 */
public class LocationEvent {

    private final Object source;
    private final PermissionActivity.RequestType type;

    public LocationEvent(Object source, PermissionActivity.RequestType type) {
        this.source = source;
        this.type = type;
    }

    /**
     * getType, getRequestType and getEventType all return the same type field.
     */
    public PermissionActivity.RequestType getType() {
        return type;
    }

    public PermissionActivity.RequestType getRequestType() {
        return type;
    }

    public PermissionActivity.RequestType getEventType() {
        return type;
    }
}
