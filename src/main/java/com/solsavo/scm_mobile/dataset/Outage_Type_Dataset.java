/*
 * Public-field holder for an outage cause, its description and its numeric ID, which starts at 0.
 */
package com.solsavo.scm_mobile.dataset;

public class Outage_Type_Dataset {
    public String OutageCause;
    public String OutageCauseDescription;
    public int OutageCauseID = 0;
}
