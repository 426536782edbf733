/*
 * Holds one text value that starts empty and is replaced whole by the setter, so getCo2Emission
 * returns "" until it is set.
 */
package com.solsavo.scm_mobile.demandResponse.model.data;

import java.io.Serializable;

/**
 * The account's demand response summary: the CO2 emission its savings avoided.
 */
public class DemandResponseSummary implements Serializable {
    private String co2Emission = "";

    public String getCo2Emission() {
        return co2Emission;
    }

    public void setCo2Emission(String co2Emission) {
        this.co2Emission = co2Emission;
    }
}
