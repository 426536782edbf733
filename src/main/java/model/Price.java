/*
 * Keeps a price's amount, currency code and display text as final strings set by the constructor.
 * It also derives a rounded whole number from the amount for filtering.
 */
package model;

/** A product's price: the amount, its currency and the text shown for it. */
public class Price {
    private final String value;
    private final String currencyIso;
    private final String formattedPrice;

    public Price(String value, String currencyIso, String formattedPrice) {
        this.value = value;
        this.currencyIso = currencyIso;
        this.formattedPrice = formattedPrice;
    }

    public String getValue() {
        return value;
    }

    /** The amount in whole units, for the price filter (0 when it is not a number). */
    public Integer getPrice() {
        try {
            // Math.round rounds halves up, so "12.50" gives 13 and "12.49" gives 12. Non-numeric
            // text throws NumberFormatException and a null value throws NullPointerException; both
            // are caught and give 0.
            return (int) Math.round(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public String getCurrencyIso() {
        return currencyIso;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
