/*
 * Holds a numeric amount with its unit, an integer count and a note; amount and count start at
 * zero and the strings start empty.
 */
package app.model;

public class Measurement {
    public String unit = "";
    public double amount = 0.00;
    public int count = 0;
    public String note = "";


    public String getUnit() {
        return this.unit;
    }

    public double getAmount() {
        return this.amount;
    }

    public int getCount() {
        return this.count;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
