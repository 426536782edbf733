/*
 * Callback that receives only the request id string of the picked suggestion.
 */
package app.servicerequest;

/** Told the request id of the suggestion the user picked. */
public interface UsageValueFormatter {
    void onTransactionSelected(String transactionId);
}
