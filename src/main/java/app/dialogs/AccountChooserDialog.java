/*
 * Shows a list dialog of the given accounts' numbers and reports the choice through a callback.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import app.model.AccountItem;

import java.util.List;

/**
 * Lets the user pick one of several accounts. The listener gets the chosen account, or null when
 * the dialog is cancelled.
 */
public class AccountChooserDialog {
    private final Context context;

    public interface OnAccountSelectedListener {
        void onAccountSelected(AccountItem account);
    }

    public AccountChooserDialog(Context context) {
        this.context = context;
    }

    public void show(final List<AccountItem> accounts, final OnAccountSelectedListener listener) {
        // Entries keep list order, so the tapped index maps straight back to accounts.get(which).
        String[] numbers = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            numbers[i] = accounts.get(i).getAccountNumber();
        }
        // A list tap closes the dialog and reports that account; cancelling with back or an
        // outside tap reports null instead.
        new AlertDialog.Builder(context)
                .setItems(numbers, (dialog, which) -> listener.onAccountSelected(accounts.get(which)))
                .setOnCancelListener(dialog -> listener.onAccountSelected(null))
                .show();
    }
}
