package app.demandresponse;

import model.DemandResponseDataSet;
import model.DemandResponseItem;

public interface DemandResponseActionListener {
    void onDetailsRequested(DemandResponseDataSet demandResponseDataSet);

    /**
     * optedIn is the requested state, while the item still holds its old status.
     */
    void onOptChanged(DemandResponseItem demandResponseItem, boolean optedIn);
}
