/*
 * Groups three lists for one service's rate plans. The lists are created with the object and never
 * replaced, and the getters return these live lists rather than copies, so callers fill them
 * through the getters.
 */
package billingdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One service's rate plan lists (GetUsageRatePlanMob): bill, utility and recurring entries.
 */
public class UsageRatePlan implements Serializable {
    private final ArrayList billList = new ArrayList();
    private final ArrayList utilityList = new ArrayList();
    private final ArrayList recurringList = new ArrayList();

    public ArrayList getBillList() {
        return billList;
    }

    public ArrayList getUtilityList() {
        return utilityList;
    }

    public ArrayList getRecurringList() {
        return recurringList;
    }
}
