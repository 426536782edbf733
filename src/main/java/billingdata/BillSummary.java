/*
 * Holds one bill's amount and due date as text. Every field starts as "", so an unset value reads
 * as empty, not null.
 */
package billingdata;

import java.io.Serializable;

/**
 * One bill of the account (GetBillMob): the amount due and the due date, as the server sends them.
 */
public class BillSummary implements Serializable {
    private String amount = "";
    private String dueDate = "";
    /**
     * This field is set only through setDueDate, together with dueDate.
     */
    private String dueDateValue = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    /** The due date as shown and as the server sent it. */
    public void setDueDate(String dueDate, String dueDateValue) {
        this.dueDate = dueDate;
        this.dueDateValue = dueDateValue;
    }

    public String getDueDateValue() {
        return dueDateValue;
    }
}
