/*
 * Callback that receives the whole saved request picked from the suggestions.
 */
package app.servicerequest;

import model.SavedSubmitRequestData;

/** Told which request the user picked from the request id suggestions. */
public interface NotificationStore {
    void onItemAdded(SavedSubmitRequestData item);
}
