/*
 * Pairs the list of usage summaries with the bill figures. The list is a raw ArrayList whose
 * elements a reader casts. It can be replaced through the setter, while the bill figures are fixed
 * at construction.
 */
package data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parsed answer of Common/GetBillUsageDashboard: the usage summaries (BillSummary) and the bill
 * figures.
 */
public class DashboardData2 implements Serializable {

    /**
     * The empty initializer is always replaced by the constructor argument, even a null one.
     */
    private ArrayList billSummaries = new ArrayList();
    private DashboardData usageDetails;

    public DashboardData2(ArrayList billSummaries, DashboardData usageDetails) {
        this.billSummaries = billSummaries;
        this.usageDetails = usageDetails;
    }

    public ArrayList getBillSummaries() {
        return billSummaries;
    }

    public void setBillSummaries(ArrayList billSummaries) {
        this.billSummaries = billSummaries;
    }

    public DashboardData getUsageDetails() {
        return usageDetails;
    }
}
