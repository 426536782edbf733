/*
 * Keeps three savings figures as text that start empty. The setters store whatever string they are
 * given, with no number parsing, so the caller owns formats such as decimals or a currency sign.
 * The same class serves an event, a month or a year.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;

/**
 * What a demand response event, month or year saved: energy (kWh), money and the incentive earned.
 */
public class EventSaving implements Serializable {
    private String kwhSavings = "";
    private String dollarSavings = "";
    private String incentive = "";

    public String getKwhSavings() {
        return kwhSavings;
    }

    public void setKwhSavings(String kwhSavings) {
        this.kwhSavings = kwhSavings;
    }

    public String getDollarSavings() {
        return dollarSavings;
    }

    public void setDollarSavings(String dollarSavings) {
        this.dollarSavings = dollarSavings;
    }

    public String getIncentive() {
        return incentive;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }
}
