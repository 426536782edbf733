/*
 * Carries a rate analysis result: the account's utility plans, the comparable control plans and a
 * plan count. Each of the three is set separately.
 */
package billingdata;

import java.io.Serializable;
import java.util.List;

import app.model.ControlPlan;
import app.model.UtilityPlans;

/**
 * The rate analysis reply: the account's current plans and the plans it can compare with.
 */
public class RateAnalysisResult implements Serializable {
    private UtilityPlans utilityPlans;
    /**
     * This is null until setPlans is called, and getControlPlans returns the list exactly as set.
     */
    private List<ControlPlan> plans;
    /**
     * The count is set on its own, not derived from plans, so it can differ from plans.size().
     */
    private int planCount;

    public UtilityPlans getUtilityPlans() {
        return utilityPlans;
    }

    public void setUtilityPlans(UtilityPlans utilityPlans) {
        this.utilityPlans = utilityPlans;
    }

    public List<ControlPlan> getControlPlans() {
        return plans;
    }

    public void setPlans(List<ControlPlan> plans) {
        this.plans = plans;
    }

    public int getPlanCount() {
        return planCount;
    }

    public void setPlanCount(int planCount) {
        this.planCount = planCount;
    }
}
