/*
 * Mutable holder of a program's id, name and rebate amount, all strings that start empty. The
 * amount stays text, so any formatting or arithmetic is up to the reader.
 */
package app.model;

/**
 * A rebate program the eligibility check found for the household, with its rebate amount.
 */
public class RebateProgram {
    private String id = "";
    private String programName = "";
    private String rebateAmount = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }
}
