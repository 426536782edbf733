/*
 * Lists a customer's saved cards or bank accounts so one can be picked as the payment method for a
 * recurring bill. onCreateView reads the bank/card flags, recurring date and authorize state from
 * the arguments, shows a progress dialog and asks AccountPresenter for payment details, with
 * responseCallback receiving the reply. On success the callback sorts the returned records by
 * payment mode, "1" into cardList and "2" into bankList, and gives one list to a
 * PaymentDetailsAdapter. Each row masks the card or account number and marks cards that are
 * expired or expire this month. Tapping a row either shows an expired-card alert or passes the
 * chosen number, id and argument values to Billing_Screen.onPaymentMethodSelected.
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
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.model.dataset.PaymentMethodItem;
import com.solsavo.scm_mobile.myaccount.model.dataset.PaymentDetailDataset;
import com.solsavo.scm_mobile.myaccount.model.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.model.repository.AccountRepository;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

/**
 * The inner adapter reads this fragment's state: the flags, the two filtered lists and the
 * argument values all reach the row click handlers through the enclosing instance.
 */
public class Billing_RecurringBill_Payment_details_Fragment extends BaseFragment

{

    RecyclerView paymentList;
    TextView toolbarTitle;
    PaymentDetailsAdapter paymentAdapter;
    LinearLayout addPaymentLayout;
    String selectedAccountNumber = "";
    String selectedCardNumber = "";
    private ArrayList<PaymentDetailDataset> paymentDetails;
    PaymentDetailDataset currentDetail;
    BillRequestManager paymentDetailsModel;
    /**
     * Both flags start true and keep that value when the fragment has no arguments; with
     * arguments, a missing key reads as false. authorizeState stays null without arguments and is
     * passed on as it is.
     */
    Boolean showBank = true, showCard = true, authorizeState;
    Boolean refreshOnResume = false;
    public static ArrayList<PaymentMethodItem> allPaymentMethods = new ArrayList<>();

    /**
     * Null until a successful GET_PAYMENT_DETAILS reply; the row click handler reads them by
     * adapter position.
     */
    ArrayList<PaymentDetailDataset> cardList = null;
    ArrayList<PaymentDetailDataset> bankList = null;
    int selectedPosition = 0;

    String recurringDate = "";

    public Billing_RecurringBill_Payment_details_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);

        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        paymentDetailsModel = new BillRequestManager(new BillingApiClient(), responseCallback);

        // The title view belongs to the hosting activity's layout, not this fragment's, so the
        // host must contain tv_modulename; the text is a localized label looked up with the
        // session token.
        toolbarTitle = getActivity().findViewById(R.id.tv_modulename);
        toolbarTitle.setText(getDbHelper().getLabelText(getString(R.string.Billing_PaymentMethod),getSessionToken()));

        try {

            paymentList = v.findViewById(R.id.lv_payment_detail);

            paymentList.setLayoutManager(new LinearLayoutManager(getActivity()));

            addPaymentLayout = v.findViewById(R.id.ll_paymentmethod);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bundle.getBoolean returns false for an absent key and getString returns null.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                showBank = bundle.getBoolean("bank");
                showCard = bundle.getBoolean("card");
                recurringDate = bundle.getString("recurringdate");
                authorizeState = bundle.getBoolean("authorizestate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPrefs().getPreference(AppUtils2.PreferenceKeys.getCustomerIdKey());
        // The dialog is hidden by the GET_PAYMENT_DETAILS success branch and by the failure,
        // error, exception and status handlers of responseCallback.
        ProgressDialogManager.showProgress(getActivity());

        // Arguments go in this order: service name, customer id, the two flags, utility account,
        // language code, account number and user id, the last five read from stored preferences.
        // The service name is also the key responseCallback switches on.
        new AccountPresenter(new AccountRepository(),responseCallback)
                .fetchPaymentDetails("GET_PAYMENT_DETAILS",
                        getPrefs().getPreference(AppUtils2.PreferenceKeys.getCustomerIdKey()), showBank, showCard,
                        getPrefs().getPreference(AppUtils2.PreferenceKeys.getUtilityAccountKey()),
                        getPrefs().getPreference(AppUtils2.PreferenceKeys.getLanguageCodeKey()),
                        getPrefs().getPreference(AppUtils2.PreferenceKeys.getAccountNumberKey()),
                        getPrefs().getPreference(AppUtils2.PreferenceKeys.getUserIdKey())
                );


        // Mode 0 and the current flags go to whichever supported host is attached; with any other
        // activity type the tap does nothing.
        addPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof Myaccount_Screen) {
                    ((Myaccount_Screen) getActivity()).showAddPaymentMethod(0, showBank, showCard);
                } else if (getActivity() instanceof Billing_Screen) {
                    ((Billing_Screen) getActivity()).openAddPaymentMethod(0, showBank, showCard);
                }
            }
        });

        getGlobalAccess().applyStyle((ViewGroup) v);
        setupAddButton();

        return v;
    }

    /**
     * The layout is always made visible first; when the named feature flag is off it is then
     * handed to the host's setReadable, which requires the activity to implement NavigationHost.
     */
    private void setupAddButton() {
        addPaymentLayout.setVisibility(View.VISIBLE);

        if (! GlobalAccess.getInstance().isFeatureEnabled("Billing.AutoPay.AddPaymentButton.EditOnly")) {
            ((NavigationHost) getActivity())
                    .setReadable(addPaymentLayout);
        }
    }

    /**
     * Only payment mode "1" (a card) can be expired; any other mode, a null expiry or an empty
     * expiry returns false. The expiry is read as "MM/YY" and compared with the current two-digit
     * year and 1-based month, so with year 30 and month 5, "04/30" is expired while "05/30" and
     * "01/31" are not. An expiry without a slash or with non-numeric parts throws.
     */
    private boolean isCardExpired(PaymentDetailDataset detail) {

        if (detail.getPaymentMode().equalsIgnoreCase("1")) {

            /*card*/
            String expDate = detail.getExpiryDate();
            String exp[];

            Calendar calendar = Calendar.getInstance();
            // Keeps the digits after the first two of the current year, giving the two-digit form
            // the expiry uses.
            int year = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
            int month = calendar.get(Calendar.MONTH) + 1;

            boolean expired = false;
            if (expDate != null && !expDate.isEmpty()) {
                if (expDate.length() == 0) {
                    expired = true;
                }
                exp = expDate.split("/");
                int date = Integer.parseInt(exp[1]);
                int mon = Integer.parseInt(exp[0]);

                if (date < year || (date == year && month > mon)) {
                    expired = true;
                }
            } else {
                expired = false;
            }

            return expired;
        } else {
            return false;
        }
    }

    /**
     * Receives the reply for the presenter request. Only a non-null, successful reply with a
     * service name is processed; otherwise the progress dialog is hidden and the reply's message
     * is shown.
     */
    private ServiceCallback responseCallback = new ServiceCallback() {
        @Override
        public void handleResponse(ServiceResponse response, String serviceName) throws JSONException {
            if (response != null && serviceName != null && response.isSuccess()) {

                switch (serviceName) {
                    case "GET_PAYMENT_DETAILS":
                        paymentDetails = (ArrayList<PaymentDetailDataset>) response
                                .getData();

                        cardList = new ArrayList<PaymentDetailDataset>();
                        bankList = new ArrayList<PaymentDetailDataset>();

                        // A record goes into at most one list: the bank check runs first. Records
                        // with modes other than "1" and "2", or with a mode whose flag is off, are
                        // dropped.
                        for (PaymentDetailDataset detail : paymentDetails) {
                            if (showBank && detail.getPaymentMode().equalsIgnoreCase("2")) {
                                bankList.add(detail);
                            } else if (showCard && detail.getPaymentMode().equalsIgnoreCase("1")) {
                                cardList.add(detail);
                            }
                        }

                        try {
                            ProgressDialogManager.hideProgress();
                            // When both flags are true, the bank adapter set second replaces the
                            // card adapter, so only bank accounts are listed.
                            if (showCard) {
                                paymentAdapter = new PaymentDetailsAdapter(
                                        getActivity(),
                                        cardList);
                                paymentList.setAdapter(paymentAdapter);
                                paymentList.invalidate();
                            }
                            if (showBank) {
                                paymentAdapter = new PaymentDetailsAdapter(
                                        getActivity(),
                                        bankList);
                                paymentList.setAdapter(paymentAdapter);
                                paymentList.invalidate();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showMessage(
                        getActivity(),
                        response.getMessage());
            }
        }

        @Override
        public void handleError(String title, String msg, int status) {
            ProgressDialogManager.hideProgress();
            // A title equal to the handled-error constant lets the host deal with the error; any
            // other title is itself shown as the dialog text, and msg and status are not used.
            if (title.equalsIgnoreCase(AppConstants.HANDLED_ERROR_TITLE)) {
                ((NavigationHost) getActivity())
                        .handleServiceError(getActivity());
            } else {
                DialogUtils.showMessage(getActivity(), title);
            }
        }

        @Override
        public void handleException(JSONException e, String serviceName) {
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void handleStatus(String title, String Msg) {
            ProgressDialogManager.hideProgress();
        }
    };

    /**
     * A non-static inner class, so bound rows use the fragment's label lookup, session token,
     * flags and lists directly. The list given to the constructor is held by reference, not
     * copied.
     */
    public class PaymentDetailsAdapter
            extends RecyclerView.Adapter<PaymentDetailsAdapter.PaymentDetailsViewHolder> {

        private ArrayList<PaymentDetailDataset> items = new ArrayList<PaymentDetailDataset>();
        private Context context;

        @Override
        public PaymentDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(PaymentDetailsViewHolder viewHolder, int i) {
            bindRow(viewHolder, i);
        }

        public PaymentDetailsAdapter(Context context, ArrayList<PaymentDetailDataset> list) {
            this.context = context;
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public PaymentDetailDataset getItem(int position) {
            return items.get(position);
        }

        public PaymentDetailsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lstview_payents_details, parent, false);

            return new PaymentDetailsViewHolder(v);
        }

        /**
         * Fills one row and attaches its click handler. The whole body is inside a try, so a
         * malformed record leaves the row partly filled and only logs the exception. Every bind
         * also overwrites the fragment's currentDetail, so that field holds the most recently
         * bound row, not a selected one.
         */
        public void bindRow(PaymentDetailsViewHolder viewHolder, final int position) {

            try {
                currentDetail = getItem(position);
                if (currentDetail != null) {

                    if (currentDetail.getPaymentMode().equalsIgnoreCase("1")) {

            /*card*/
                        String expDate = currentDetail.getExpiryDate();
                        String exp[];

                        Calendar calendar = Calendar.getInstance();
                        int year = Integer.parseInt((calendar.get(Calendar.YEAR) + "").substring(2));
                        int month = calendar.get(Calendar.MONTH) + 1;

                        Boolean expired = false;
                        Boolean soonExpire = false;
                        // Same expiry test as isCardExpired, with one more case: an expiry equal
                        // to the current month and year sets soonExpire instead of expired.
                        if (expDate != null && !expDate.isEmpty()) {
                            if (expDate.length() == 0) {
                                expired = true;
                            }
                            exp = expDate.split("/");
                            int date = Integer.parseInt(exp[1]);
                            int mon = Integer.parseInt(exp[0]);

                            if (date < year || (date == year && month > mon)) {
                                expired = true;
                            } else if (date == year && month == mon) {
                                soonExpire = true;
                            }
                        } else {
                            expired = false;
                        }

                        // The expired flag is stored as the radio button's tag; bank rows store
                        // false.
                        viewHolder.selectRadio.setTag(expired);

                        // The marker shows red for an expired card and a different opaque color
                        // for a card expiring this month. Otherwise it stays invisible but keeps
                        // its space in the row.
                        if (expired) {
                            viewHolder.markButton.setVisibility(View.VISIBLE);
                            viewHolder.markButton.setTextColor(Color.RED);
                        } else if (soonExpire) {
                            viewHolder.markButton.setVisibility(View.VISIBLE);
                            viewHolder.markButton.setTextColor(0xFFFFAA18);
                        } else {
                            viewHolder.markButton.setVisibility(View.INVISIBLE);
                        }

                        viewHolder.nameText.setText(currentDetail.getCardHolderName() + "");
                        viewHolder.expiryText.setText(getDbHelper().getLabelText(getString(R.string.MyAccount_AddCard_ExpiryDate),getSessionToken())+": " + currentDetail.getExpiryDate());
                        // Takes up to the last four characters. A number of four or more
                        // characters shows twelve stars plus those four, so "123456789" gives
                        // "************6789". A shorter number is left-padded with zeros and
                        // prefixed with the card-number label, so "12" gives the label and "
                        // ************0012".
                        String last4 = currentDetail.getCardNumber().substring(Math.max(0, currentDetail.getCardNumber().length() - 4));
                        if (last4.length() == 4) {
                            viewHolder.numberText.setText("************" + last4);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (int i = last4.length(); i < 4; i++) {
                                sb.append("0");
                            }
                            sb.append(last4);

                            viewHolder.numberText.setText(getDbHelper().getLabelText(getString(R.string.Billing_Utility_CardNum),getSessionToken()) + " ************" + sb);
                        }
                    } else { //BANK

                        viewHolder.selectRadio.setTag(false);

                        viewHolder.nameText.setText(currentDetail.getBankHolderName() + "");
                        viewHolder.expiryText.setText(getDbHelper().getLabelText("ML_ACCOUNT_lbl_Routing",getSessionToken())+": " + currentDetail.getRoutingNumber());
                        // A blank bank account number skips setting the number text for this row.
                        if (!currentDetail.getBankAccountNumber().trim().equalsIgnoreCase("")) {
                            int len = currentDetail.getBankAccountNumber().length();
                            String star = "";
                            // One star per character beyond the last four, so "1234567" gives
                            // "***4567"; with four or fewer characters the loop does not run and
                            // no stars are added.
                            for (int i = 0; i < len - 4; i++) {
                                star = star + "*";
                            }
                            String last4 = currentDetail.getBankAccountNumber().substring(Math.max(0, currentDetail.getBankAccountNumber().length() - 4));
                            if (last4.length() == 4) {
                                viewHolder.numberText.setText(getDbHelper().getLabelText("ML_ACCOUNT_lbl_BAnkAccount",getSessionToken()) + " " + star + last4);
                            } else {
                                // Only reached for numbers under four characters, which are padded
                                // with leading zeros, so "12" shows as "0012".
                                StringBuilder sb = new StringBuilder();
                                for (int i = last4.length(); i < 4; i++) {
                                    sb.append("0");
                                }
                                sb.append(last4);

                                viewHolder.numberText.setText(getDbHelper().getLabelText("ML_ACCOUNT_lbl_BAnkAccount",getSessionToken()) + " " + star + sb);
                            }
                        }
                    }

                    // The handler uses the position captured at bind time and looks the record up
                    // again rather than using currentDetail, which later binds overwrite.
                    viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An expired card is never selected: the radio is cleared and a
                            // localized alert is shown instead.
                            if (isCardExpired(getItem(position))) {
                                viewHolder.selectRadio.setChecked(false);

                                DialogUtils.showAlertDialog(getActivity(),
                                        getDbHelper().getLabelText(getString(R.string.Common_Message),getSessionToken()),
                                        getDbHelper().getLabelText(getString(R.string.Billing_your_card_expired),getSessionToken()),
                                        1,
                                        getDbHelper().getLabelText(getString(R.string.Common_OK),getSessionToken()), "");
                            } else {
                                viewHolder.selectRadio.setChecked(true);
                                // The card list takes precedence when showCard is true. The cast
                                // requires the host to be Billing_Screen, and the list entry at
                                // this position supplies the number and id sent with the flags,
                                // recurring date and authorize state.
                                if (showCard) {
                                    ((Billing_Screen) getActivity()).
                                            onPaymentMethodSelected(cardList.get(position).getCardNumber().toString(),
                                                    cardList.get(position).getCardId().toString(),
                                                    showBank,
                                                    showCard,
                                                    recurringDate,
                                                    authorizeState
                                            );
                                } else if (showBank) {
                                    ((Billing_Screen) getActivity()).
                                            onPaymentMethodSelected(bankList.get(position).getBankAccountNumber().toString(),
                                                    bankList.get(position).getBankId().toString(),
                                                    showBank,
                                                    showCard,
                                                    recurringDate,
                                                    authorizeState
                                            );
                                }
                            }
                        }
                    });
                    // Each bind starts with the radio unchecked, since a recycled holder may still
                    // carry a previous row's checked state.
                    viewHolder.selectRadio.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Holds the row's views, looked up once when the holder is created from
         * lstview_payents_details.
         */
        public class PaymentDetailsViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView numberText;
            TextView expiryText;
            RadioButton selectRadio;
            Button markButton;
            private final LinearLayout rowLayout;

            PaymentDetailsViewHolder(View v) {
                super(v);
                nameText = v.findViewById(R.id.tv_cardname_details);
                numberText = v.findViewById(R.id.tv_cardnumber_detail);
                expiryText = v.findViewById(R.id.tv_expdate_detail);
                selectRadio = v.findViewById(R.id.rb_payment);
                markButton = v.findViewById(R.id.iv_Mark);
                rowLayout = (LinearLayout) v.findViewById(R.id.ll_payment_row);
            }
        }


    }

}
