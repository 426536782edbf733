/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the activity hosting
 * the given add-account fragment, so that fragment must still be attached when the button is
 * clicked.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final MyAccount_Profile_Add_New_Account_Fragment_Dynamic fragment;

    DismissAndFinishListener(MyAccount_Profile_Add_New_Account_Fragment_Dynamic fragment) {
        this.fragment = fragment;

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        fragment.getActivity().finish();
    }
}
