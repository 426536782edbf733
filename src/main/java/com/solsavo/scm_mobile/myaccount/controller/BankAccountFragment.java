/*
 * Reuses the card payment screen from CreditCardFragment but shows only its bank-account section,
 * and clears the bank inputs instead of the card inputs. The parent inflates and wires every view,
 * so these overrides only change visibility and text.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment class for bank info
 */

public class BankAccountFragment extends CreditCardFragment {

    //----------------------------------------------------------------------------------
    //                          ANDROID LIFECYCLE METHODS
    //----------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layouts are only looked up inside the parent's onCreateView, so these calls must
        // come after it.
        bankDetailsLayout.setVisibility(View.VISIBLE);
        cardDetailsLayout.setVisibility(View.GONE);
        return rootView;
    }

    //----------------------------------------------------------------------------------
    //                                 OVERRIDE METHODS
    //----------------------------------------------------------------------------------


    @Override
    public void clearCardFields() {
        accountHolderNameEdit.setText("");
        routingNumberEdit.setText("");
        bankAccountNumberEdit.setText("");
        bankNameEdit.setText("");
        // Hiding the bank name row matches the routing-number watcher, so a cleared form shows no
        // earlier lookup result.
        bankNameLayout.setVisibility(View.GONE);
        bankNameView.setVisibility(View.GONE);
    }
}
