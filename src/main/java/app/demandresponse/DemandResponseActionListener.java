/*
 * Callback interface through which the demand response list reports a request for an event set's
 * details and each opt-in or opt-out change.
 */
package app.demandresponse;

import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet;
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem;

public interface DemandResponseActionListener {
    void onDetailsRequested(DemandResponseDataSet demandResponseDataSet);

    void onOptChanged(DemandResponseItem demandResponseItem, boolean optedIn);
}
