/*
 * Holds the bill and balance figures as strings assigned in the constructor. There are no setters,
 * so values cannot change after construction. It is Serializable, so it can be passed whole. The
 * "" initializers are always overwritten by the constructor, and null arguments are kept as null.
 */
package data;

import java.io.Serializable;

/**
 * Bill and balance figures of Common/GetBillUsageDashboard.
 */
public class DashboardData implements Serializable {

    private String payableAmount = "";
    private String billOption = "";
    private String totalAmount = "";
    private String currentBalance = "";
    private String balanceUpdatedOn = "";
    private String dueDate = "";

    public DashboardData(String payableAmount, String billOption, String totalAmount, String currentBalance,
                         String balanceUpdatedOn, String dueDate) {
        this.payableAmount = payableAmount;
        this.billOption = billOption;
        this.totalAmount = totalAmount;
        this.currentBalance = currentBalance;
        this.balanceUpdatedOn = balanceUpdatedOn;
        this.dueDate = dueDate;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getBillOption() {
        return billOption;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getBalanceUpdatedOn() {
        return balanceUpdatedOn;
    }

    public String getDueDate() {
        return dueDate;
    }
}
