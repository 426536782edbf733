/*
 * Callbacks for the outcome of a permission request, each given the LocationEvent it was requested
 * with.
 */
package com.solsavo.scm_mobile.utilities;

public interface PermissionCallback {
    void onPermissionGranted(LocationEvent requestType);
    void onPermissionDenied(LocationEvent requestType);
    void onPermissionBlocked(LocationEvent requestType);
}
