/*
 * Shows a choice between paying by card and paying by bank account, and reports the tapped choice
 * to the host activity. onAttach takes the host as a PaymentMethodListener. onCreateView inflates
 * the layout, hides options based on the "Bank" and "Card" arguments and a bank-payment flag, and
 * wires each option's layout to call onMethodSelected with "Card" or "Bank". The click handlers
 * use the listener directly, so onAttach must have set it before any tap.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class MyAccount_Add_Payment_Method_Fragment extends Fragment{

    RelativeLayout cardCard;
    RelativeLayout bankCard;
    LinearLayout creditLayout;
    LinearLayout bankLayout;
    TextView moduleNameText;
    TextView creditText;

    /**
     * Both options show by default, and both stay true when no arguments bundle is given.
     */
    Boolean showBank = true, showCard = true;



    PreferenceHelper secureStore;
    GlobalAccess globalAccess;
    String userId;
    ScmDBHelper dbHelper=null;

    PaymentMethodListener listener;

    public interface PaymentMethodListener {
        public void onMethodSelected(String method);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is expected to implement PaymentMethodListener. If it does not,
            // the cast fails, the exception is dropped and listener stays null.
            listener = (PaymentMethodListener) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_add_payment_method, container, false);
        try {

            globalAccess = (GlobalAccess) w().getApplicationContext();
            secureStore = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());

            userId = secureStore.getValue(AppUtils2.Companion.getLanguageCodeKey());


            cardCard = (RelativeLayout) view.findViewById(R.id.cv_creditcard);
            bankCard = (RelativeLayout) view.findViewById(R.id.cv_bankaccount);
            creditLayout = (LinearLayout) view.findViewById(R.id.ll_credit);
            bankLayout = (LinearLayout) view.findViewById(R.id.ll_bank_account);
            creditText = (TextView) view.findViewById(R.id.tv_credit);

            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // Each key is read separately with true as the default. An arguments bundle
                // holding only "Card"=false hides the card option and keeps the bank one.
                showBank = bundle.getBoolean("Bank", true);
                showCard = bundle.getBoolean("Card", true);
            }

            if (!showBank) {
                bankCard.setVisibility(View.GONE);
            }
            if (!showCard) {
                cardCard.setVisibility(View.GONE);
            }

            creditLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The string passed to the listener is the same key used for the arguments,
                    // "Card" here and "Bank" below.
                    listener.onMethodSelected("Card");
                }
            });
            bankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMethodSelected("Bank");
                }
            });

            globalAccess.translateViews((ViewGroup) view);
            // Outside the account screen, bank accounts are offered only when enabled
            if (!w().getClass().getSimpleName().equalsIgnoreCase("Myaccount_Screen")) {
                // This check can only hide the bank option. The option shows only if the "Bank"
                // argument allowed it and, outside the account screen, the flag equals "1"
                // ignoring case; a flag of "0" hides it even with "Bank"=true.
                if (!GlobalAccess.getInstance().getBankPaymentFlag().equalsIgnoreCase("1"))
                    bankCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure during setup is printed and the inflated view is still returned, holding
            // whatever was set up before the failure.
            e.printStackTrace();
        }
        return view;
    }

}
