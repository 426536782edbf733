/*
 * Shows the account's saved payment methods, either cards or bank accounts, in a list where the
 * user picks one for recurring billing. When the view is created, the fragment reads the bank/card
 * flags from its arguments and requests the payment details. The shared response listener then
 * sorts the results into card and bank lists and attaches an adapter. Each row the adapter binds
 * shows a masked number and an expiry or routing line. Tapping a row either warns that the card
 * has expired or passes the chosen method, with the stored recurring date and authorize state, to
 * the hosting billing screen.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.base.BaseActivity;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import billing.BillingService;
import constants.ApiConstants;
import app.binding.PaymentMethodBinding;
import app.binding.PaymentMethodItemBinding;
import model.PaymentMethod;
import app.billing.BillingResponseParser;
import presenter.AccountPresenter;
import repository.AccountRepository;
import api.response.ServiceResponse;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Hosts the list, its loading and its selection logic; the inner adapter reaches the fragment's
 * flags, lists and text helpers directly.
 */
public class PaymentMethodFragment extends BaseFragment {
    /**
     * Overwritten by bindItem for every row it binds, so it holds the last bound method, not the
     * one the user tapped.
     */
    PaymentMethod selectedMethod;
    LinearLayout addPaymentLayout;
    Boolean authorizeState;
    BillingService billingService;
    TextView titleView;
    private ArrayList paymentMethods;
    RecyclerView recyclerView;
    PaymentMethodAdapter adapter;
    public static ArrayList cachedItems = new ArrayList();
    String memo = "";
    String statusMessage = "";
    Boolean isBankEnabled;
    /**
     * The chained assignment starts both flags at TRUE, so both kinds of method stay enabled
     * unless the arguments bundle overrides them in onCreateView.
     */
    Boolean isCardEnabled = isBankEnabled = Boolean.TRUE;
    /**
     * Per-type subsets of paymentMethods, rebuilt on every GET_PAYMENT_DETAILS success; the row
     * click handler indexes into them by adapter position.
     */
    Boolean disabledFlag = false;
    ArrayList cardMethods = null;
    ArrayList bankMethods = null;
    int tapCount = 0;
    String recurringDate = "";
    private PaymentMethodBinding binding;
    private PaymentMethodItemBinding itemBinding;

    /**
     * Same expiry rule as bindItem, used when a row is tapped. Expiry is "MM/YY", compared with
     * the current month and the last two digits of the current year. For example, "05/YY" in month
     * 6 of year YY counts as expired, while "06/YY" does not. Only payment type "1" (card) is
     * checked; other types return false.
     */
    private boolean isCardExpired(PaymentMethod paymentMethod) {

        boolean card_expired = false;
        if(paymentMethod.getPaymentType().equalsIgnoreCase("1")) {
            String dateToCheck = paymentMethod.getExpiryDate();
            Calendar cal = Calendar.getInstance();
            int year = Integer.parseInt(("" + cal.get(Calendar.YEAR)).substring(2));
            int month = cal.get(Calendar.MONTH) + 1;
            boolean empty = dateToCheck.length() == 0;
            String parts[] = dateToCheck.split("/");
            int year1 = Integer.parseInt(parts[1]);
            int month1 = Integer.parseInt(parts[0]);
            if (year1 < year) {
                card_expired = true;
            } else if (year1 == year) {
                if (month1 < month) {
                    card_expired = true;

                }
            }
            card_expired = card_expired || empty;
        }
        return card_expired;
    }
    /**
     * Shared by the payment-details request and the BillingService; each failure path dismisses
     * the loading dialog started in onCreateView.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        @Override
        public void onFailure(JSONException jException, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }


        @Override
        public void onSuccess(ServiceResponse serviceResponse, final String tag) {
            // Only a succeeded response with a tag is processed, and only the GET_PAYMENT_DETAILS
            // tag has a case; a response that has not succeeded still dismisses the loader and
            // shows its error if it is non-null.
            if (serviceResponse != null && tag != null && serviceResponse.isSucceeded()) {
                switch (tag) {
                    case "GET_PAYMENT_DETAILS":
                        paymentMethods = (ArrayList) serviceResponse.getData();
                        cardMethods = new ArrayList();
                        bankMethods = new ArrayList();
                        // payment type "2" is a bank account, "1" a card
                        for (final Iterator<PaymentMethod> i = paymentMethods.iterator(); i.hasNext(); ) {
                            final PaymentMethod method = i.next();
                            // A method is kept only if its type's flag is on, so a disabled type
                            // is dropped here even if the server returned it.
                            if (isBankEnabled && method.getPaymentType().equalsIgnoreCase("2"))

                            {
                                bankMethods.add(method);
                            } else if (isCardEnabled && method.getPaymentType().equalsIgnoreCase("1")) {
                                cardMethods.add(method);
                            }
                        }

                        try {
                            ProgressDialogManager.dismissLoading();

                            // When both flags are true, the bank adapter is set second and
                            // replaces the card adapter, so the list ends up showing bank methods.
                            if (isCardEnabled) {
                                adapter = new PaymentMethodAdapter(getActivity(), cardMethods);
                                recyclerView.setAdapter(adapter);

                                recyclerView.invalidate();
                            }
                            if (isBankEnabled) {
                                adapter = new PaymentMethodAdapter(getActivity(), bankMethods);
                                recyclerView.setAdapter(adapter);
                                recyclerView.invalidate();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            } else {
                ProgressDialogManager.dismissLoading();
                if (serviceResponse != null)
                    AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
            }

        }
    };

    /**
     * Always makes the add-payment row visible. Without the edit-only access right, the row is
     * passed to the activity's setReadable.
     */
    private void showAddButton() {
        addPaymentLayout.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().hasAccess("Billing.AutoPay.AddPaymentButton.EditOnly")) {
            ((BaseActivity) getActivity()).setReadable(addPaymentLayout);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = PaymentMethodBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        try {
          initializeViews();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Created with the same listener as the payment-details request, so its responses arrive
        // in the same onSuccess switch.
        billingService = new BillingService(new BillingResponseParser(), responseListener);

        // The title view belongs to the host activity's layout, not this fragment's, so it is
        // looked up through getActivity().
        titleView = (TextView) getActivity().findViewById(R.id.tv_modulename);
        titleView.setText(getDbHelper().getText(getString(R.string.Billing_PaymentMethod), getLanguageCode()));


        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.lv_payment_detail);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            addPaymentLayout = (LinearLayout) view.findViewById(R.id.ll_paymentmethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Bundle.getBoolean returns false for an absent key, so a bundle without "bank" or
                // "card" turns that type off. getString gives null for a missing recurring date.
                // Without any bundle, both types stay TRUE and authorizeState stays null.
                isBankEnabled = bundle.getBoolean("bank");
                isCardEnabled = bundle.getBoolean("card");
                recurringDate = bundle.getString("recurringdate");
                authorizeState = bundle.getBoolean("authorizestate");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey());
        // The loader shown here is dismissed by whichever listener callback answers the request.
        ProgressDialogManager.showLoading(getActivity());
        new AccountPresenter(new AccountRepository(),
                responseListener).fetchPaymentDetails("GET_PAYMENT_DETAILS", getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), isBankEnabled, isCardEnabled,getSharedPref().getPreference(AppConfig.utils.getCustomerIdKey()), getSharedPref().getPreference(AppConfig.utils.getLanguageCodeKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getDefaultAccountKey()));
        // Opens the add-payment screen on whichever supported activity hosts the fragment, passing
        // 0 and the current flags. Any other host ignores the click.
        addPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (getActivity() instanceof Myaccount_Screen)
                    ((Myaccount_Screen) getActivity()).showAddPaymentMethod(
                            0,
                            isBankEnabled,
                            isCardEnabled
                    );
                else if (getActivity() instanceof Billing_Screen)
                    ((Billing_Screen) getActivity()).showAddPaymentMethod(
                            0,
                            isBankEnabled,
                            isCardEnabled
                    );
            }
        });
        // Run after all views are found and set up, so the whole inflated tree is translated.
        getGlobalAccess().translateViews(view);

        showAddButton();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the binding references when the fragment is destroyed.
        binding = null;
        itemBinding = null;
    }

    /**
     * Adapter over one list of PaymentMethod objects. It relies on the enclosing fragment for text
     * lookup, flags and the per-type lists.
     */
    public class PaymentMethodAdapter extends RecyclerView.Adapter {
        private ArrayList items = new ArrayList();
        private Context context;

        public PaymentMethodAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
        }

        public PaymentMethod getItem(int position) {
            return (PaymentMethod) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the id, so ids are not tied to particular methods.
            return position;
        }

        public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
            TextView expiryView;
            TextView cardNumberView;
            TextView cardNameView;
            RadioButton selectRadio;
            Button markButton;
            private final LinearLayout rowLayout;

            PaymentMethodViewHolder(View view) {
                super(view);
                cardNameView = (TextView) view.findViewById(R.id.tv_cardname_details);
                cardNumberView = (TextView) view.findViewById(R.id.tv_cardnumber_detail);
                expiryView = (TextView) view.findViewById(R.id.tv_expdate_detail);
                selectRadio = (RadioButton) view.findViewById(R.id.rb_payment);
                markButton = (Button) view.findViewById(R.id.iv_Mark);
                rowLayout = (LinearLayout) view.findViewById(R.id.ll_payment_row);

            }
        }

        /**
         * Fills one row. A card (type "1") gets an expiry badge, its name, an expiry line and a
         * masked number. Any other type is shown as a bank with its routing number and masked
         * account. Every bind also replaces the row click handler and unchecks the radio button.
         * Exceptions are caught and printed, so a row with bad data stays partly filled.
         */
        public void bindItem(final PaymentMethodViewHolder viewHolder, final int position) {
            try {
                selectedMethod = getItem(position);
                if (selectedMethod == null) {
                    return;
                }
                if (selectedMethod.getPaymentType().equalsIgnoreCase("1")) {
                    String dateToCheck = selectedMethod.getExpiryDate();
                    boolean card_expired = false;
                    boolean card_expiresThisMonth = false;
                    // The expiry date is parsed only when it is present and non-empty. Otherwise
                    // both flags stay false and the badge is hidden.
                    if (dateToCheck != null && !dateToCheck.isEmpty()) {
                        Calendar cal = Calendar.getInstance();
                        int year = Integer.parseInt(("" + cal.get(Calendar.YEAR)).substring(2));
                        int month = cal.get(Calendar.MONTH) + 1;
                        boolean empty = dateToCheck.length() == 0;
                        String parts[] = dateToCheck.split("/");
                        int year1 = Integer.parseInt(parts[1]);
                        int month1 = Integer.parseInt(parts[0]);
                        //first check against match by year
                        if (year1 < year) {
                            card_expired = true;
                        } else if (year1 == year) {
                            if (month1 < month) {
                                card_expired = true;
                            } else if (month1 == month) {
                                card_expiresThisMonth = true;
                            }
                        }

                        card_expired = card_expired || empty;
                    }


                    // Stores the computed expiry flag on the radio button. Bank rows store false.
                    viewHolder.selectRadio.setTag(card_expired);

                    if (card_expired) {
                        viewHolder.markButton.setVisibility(View.VISIBLE);
                        // Red marks an expired card; the orange ARGB value below marks a card that
                        // expires this month.
                        viewHolder.markButton.setTextColor(Color.RED);
                    } else if (card_expiresThisMonth) {
                        viewHolder.markButton.setVisibility(View.VISIBLE);
                        viewHolder.markButton.setTextColor(0xFFFFAA18);
                    } else {
                        viewHolder.markButton.setVisibility(View.INVISIBLE);
                    }


                    viewHolder.cardNameView.setText("" + selectedMethod.getCardName());
                    viewHolder.expiryView.setText("" + (getDbHelper().getText(getString(R.string.MyAccount_AddCard_ExpiryDate), getLanguageCode()) + ": " + selectedMethod.getExpiryDate()));

                    // Takes at most the last four digits. For "1234567890123456" the ending is
                    // "3456", shown after twelve asterisks. A shorter number such as "12" is
                    // left-padded to "0012" and shown after the localized card-number label.
                    String ending = selectedMethod.getCardNumber().substring(Math.max(0, selectedMethod.getCardNumber().length() - 4));
                    if (ending.length() == 4)
                        viewHolder.cardNumberView.setText(("************" + ending).toString());
                    else {
                        StringBuilder end = new StringBuilder();
                        for (int i = ending.length(); i < 4; i++)
                            end.append("0");
                        end.append(ending);
                        viewHolder.cardNumberView.setText(("" + (getDbHelper().getText(getString(R.string.Billing_Utility_CardNum), getLanguageCode()) + " ************" + (end)).toString()));
                    }
                }
                else
                {
                    viewHolder.selectRadio.setTag(false);
                    viewHolder.cardNameView.setText("" + selectedMethod.getBankName());
                    viewHolder.expiryView.setText("" + (getDbHelper().getText("ML_ACCOUNT_lbl_Routing", getLanguageCode()) + ": " + selectedMethod.getRoutingNumber()));
                    // An all-blank account number leaves the number view unchanged.
                    if (selectedMethod.getAccountNumber().trim().equalsIgnoreCase(""))

                    {

                    } else {
                        int i;
                        String bankAccount = "";
                        int count = selectedMethod.getAccountNumber().length();
                        // Adds one asterisk per digit beyond the last four. For "123456789" that
                        // is five asterisks followed by "6789". With four or fewer digits the loop
                        // does not run, and "12" is shown as "0012".
                        for (i = 0; i < count - 4; i++) {
                            bankAccount += "*";
                        }
                        String ending = selectedMethod.getAccountNumber().substring(Math.max(0, selectedMethod.getAccountNumber().length() - 4));
                        if (ending.length() == 4)
                            viewHolder.cardNumberView.setText(getDbHelper().getText("ML_ACCOUNT_lbl_BAnkAccount", getLanguageCode()) + " " + bankAccount + ending);
                        else {
                            StringBuilder end = new StringBuilder();
                            for (i = ending.length(); i < 4; i++)
                                end.append("0");
                            end.append(ending);
                            viewHolder.cardNumberView.setText(getDbHelper().getText("ML_ACCOUNT_lbl_BAnkAccount", getLanguageCode()) + " " + bankAccount + (end));
                        }
                    }
                }
                // Uses getItem(position) again, so the click reflects the method at this row's
                // position.
                viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An expired card gets unchecked and an alert; otherwise the radio is
                        // checked and the method's number and id are passed on.
                        if (outerFragment().isCardExpired(getItem(position))) {
                            viewHolder.selectRadio.setChecked(false);
                            AppUtils.showAlertDialog(getActivity(), getDbHelper()
                                            .getText(getString(R.string.Common_Message), getLanguageCode()),
                                    getDbHelper().getText(getString( R.string.Billing_your_card_expired), getLanguageCode()),1,getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),"");
                        } else {
                            viewHolder.selectRadio.setChecked(true);
                            // The card list is chosen whenever cards are enabled, even if the
                            // displayed adapter holds bank methods; the position must be valid in
                            // the chosen list.
                            if (isCardEnabled) {

                                ((Billing_Screen) getActivity()).showRecurringBillDetails(((PaymentMethod) cardMethods.get(position)).getCardNumber().toString(), ((PaymentMethod) cardMethods.get(position)).getCardId().toString(), isBankEnabled, isCardEnabled, recurringDate, authorizeState);
                            } else if (isBankEnabled) {
                                ((Billing_Screen) getActivity()).showRecurringBillDetails(((PaymentMethod) bankMethods.get(position)).getAccountNumber().toString(), ((PaymentMethod) bankMethods.get(position)).getBankId().toString(), isBankEnabled, isCardEnabled, recurringDate, authorizeState);
                            }
                        }
                    }
                });
                // Every freshly bound row starts unchecked, so recycled views do not carry a
                // previous selection.
                viewHolder.selectRadio.setChecked(false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PaymentMethodViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            // Inflated with the fragment's inflater and no parent. The outer itemBinding field
            // keeps only the most recently created row.
            itemBinding = PaymentMethodItemBinding.inflate(getLayoutInflater());
            view = itemBinding.getRoot();

            return new PaymentMethodViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only creates PaymentMethodViewHolder
            // instances.
            bindItem((PaymentMethodViewHolder) viewHolder, position);
        }

        /**
         * Gives the row click handler an explicit reference to the enclosing fragment for
         * isCardExpired.
         */
        final PaymentMethodFragment outerFragment() {
            return PaymentMethodFragment.this;
        }
    }


}
