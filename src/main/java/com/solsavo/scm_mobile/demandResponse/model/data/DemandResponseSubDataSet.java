/*
 * Gathers the data of the past-events view in one serializable object filled through setters. The
 * event list starts empty, but both savings objects and the summary stay null until set, so
 * readers must check them. The total is an int while the opt-in and opt-out counts are floats, and
 * each is set on its own; none is derived from the others.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's past demand response events with their savings, the savings of the month and
 * the year, the year's event counts (all, opted in, opted out), whether the account is enrolled,
 * and the summary.
 */
public class DemandResponseSubDataSet implements Serializable {
    private ArrayList<DemandResponseItem> items = new ArrayList<>();
    private EventSaving monthlySavings;
    private EventSaving yearlySavings;
    private DemandResponseSummary summary;
    /**
     * Starts at 0. Nothing here keeps it equal to or above the opt-in plus opt-out counts.
     */
    private int totalValue;
    /**
     * A float even though it counts events, so 3 opted-in events read back as 3.0.
     */
    private float optInValue;
    private float optOutValue;
    /**
     * Written only through setEnrolledInDR. There is no getter here; the value is kept with the
     * object, including when it is serialized.
     */
    private boolean enrolledInDR;

    public ArrayList<DemandResponseItem> getItems() {
        return items;
    }

    /**
     * Replaces the list object itself, so passing null makes getItems return null.
     */
    public void setItems(ArrayList<DemandResponseItem> items) {
        this.items = items;
    }

    public EventSaving getMonthlySavings() {
        return monthlySavings;
    }

    public void setMonthlySavings(EventSaving monthlySavings) {
        this.monthlySavings = monthlySavings;
    }

    public EventSaving getYearlySavings() {
        return yearlySavings;
    }

    public void setYearlySavings(EventSaving yearlySavings) {
        this.yearlySavings = yearlySavings;
    }

    public DemandResponseSummary getSummary() {
        return summary;
    }

    public void setSummary(DemandResponseSummary summary) {
        this.summary = summary;
    }

    /** Events of the year so far. */
    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    /** Events of the year the account opted in to. */
    public float getOptInValue() {
        return optInValue;
    }

    public void setOptInValue(float optInValue) {
        this.optInValue = optInValue;
    }

    /** Events of the year the account opted out of. */
    public float getOptOutValue() {
        return optOutValue;
    }

    public void setOptOutValue(float optOutValue) {
        this.optOutValue = optOutValue;
    }

    public void setEnrolledInDR(boolean enrolledInDR) {
        this.enrolledInDR = enrolledInDR;
    }
}
