/*
 * Lists the user's saved payment methods (payment type "1" for cards, "2" for bank accounts) in a
 * RecyclerView and lets the user pick a default, edit one or delete one. onCreateView reads the
 * arguments and labels, onViewCreated sends GET_PAYMENT_DETAILS through AccountPresenter, and each
 * server reply comes back to onResponse or onError keyed by its request-type string. A row tap
 * sends SET_CARD, whose success chains into UPDATE_PAYMENT_INFO; a long press opens
 * showOptionsDialog, whose delete path sends DELETE_BANK_OR_CARD and then reloads the list. The
 * chosen default is shared through GlobalAccess.getInstance().defaultPayId and defaultPayType,
 * which the row tap writes and the SET_CARD and UPDATE_PAYMENT_INFO requests read. When w() is a
 * Billing_Screen, expired cards are filtered out and a tap hands the item to that screen instead
 * of calling the server.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.myaccount.mvp.model.PaymentMethodItem;
import com.solsavo.scm_mobile.myaccount.mvp.model.PaymentDetailDataset;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements ServiceCallback because the presenter is built with this fragment as its callback, so
 * every request result lands in onResponse, onError, onFailure or onJsonException here.
 */
public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment implements ServiceCallback {
    private LinearLayoutManager layoutManager;
    GlobalAccess globalAccess;
    PreferenceHelper preferenceHelper;
    LinearLayout labelLayout;
    /**
     * Read from preferences in onCreateView and sent as the user id with SET_CARD and
     * UPDATE_PAYMENT_INFO.
     */
    String userId = "";
    /**
     * Static, so the list from the last SET_CARD reply is shared by every instance of this
     * fragment and outlives it; this class only checks its size before chaining the update
     * request.
     */
    public static ArrayList<PaymentMethodItem> updatedPayments = new ArrayList<>();
    String tempText = "";
    /**
     * Both stay true when no arguments are passed; with a Bundle present, Bundle.getBoolean
     * returns false for a missing "Bank" or "Card" key, so a caller must set both to keep both
     * kinds listed.
     */
    Boolean showBank = true, showCard = true;
    /**
     * Set from the "Billing" argument; when true, long-press options are blocked and a successful
     * UPDATE_PAYMENT_INFO skips the confirmation dialog.
     */
    Boolean isBilling = false;
    ScmDBHelper dbHelper = null;
    String languageCode;
    TextView headerDetailText;
    /**
     * The add-payment-method row; its click opens the add flow on the host, and its visibility is
     * decided at the end of onCreateView.
     */
    public LinearLayout paymentMethodLayout;
    RelativeLayout cardLayout;
    /**
     * Records which kind of item the last delete request targeted: 1 for a bank account, 0 for a
     * card.
     */
    int deleteMode = 0;
    boolean longPressEnabled = true;
    RecyclerView recyclerView;
    CardAdapter cardAdapter;
    /**
     * Holds the unfiltered list from the last GET_PAYMENT_DETAILS reply; showOptionsDialog reads
     * items from it by position.
     */
    private ArrayList<PaymentDetailDataset> paymentList;
    TextView editModeText;
    TextView moduleNameText;
    /**
     * Position of the last tapped row, handed to onDefaultPaymentUpdated once UPDATE_PAYMENT_INFO
     * succeeds.
     */
    int clickedPosition = 0;
    /**
     * Set from the row's tag on a long press; the edit and delete requests read the payment
     * profile id and the card or account number from this row.
     */
    int selectedPosition;
    /**
     * Set to 1 together with pendingMessage when a SET_CARD request reports an error through
     * onError.
     */
    private int retryFlag = 0;
    private String pendingMessage = "";
    /**
     * Read from the "isHideAddPaymentOption" argument; when true it hides the add row regardless
     * of the permission check before it.
     */
    private boolean hideAddOption = false;
    AccountPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_payment_creditandcard_details, container,
                false);

        // Any exception during setup is printed and swallowed, so the view is still returned and
        // the permission and theme steps below still run.
        try {

            // Cast to the application subclass so applyFont can be called on the inflated tree at
            // the end of setup.
            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();

            preferenceHelper = PreferenceHelper.getInstance(w());

            dbHelper = ScmDBHelper.getInstance(w());
            // This language code is passed to every dbHelper.getLabel lookup in the class so
            // labels come back in the user's language.
            languageCode = preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey());
            // Must be created here, before onViewCreated sends the first request, because every
            // network call in this class goes through this presenter.
            presenter=new AccountPresenter(new AccountRepository(),this);

            headerDetailText = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            // Looked up through w() rather than rootView, so this view lives outside this
            // fragment's own layout; it is hidden and given the "done" label.
            editModeText = (TextView) w().findViewById(R.id.tv_editmode);
            paymentMethodLayout = (LinearLayout) rootView.findViewById(R.id.ll_paymentmethod);
            cardLayout = (RelativeLayout) rootView.findViewById(R.id.cv_paymentmethod);


            userId = preferenceHelper.getString(PreferenceKeys.getUserIdKey());

            labelLayout = (LinearLayout) rootView.findViewById(R.id.ll_payment_method_list_label);

            editModeText.setVisibility(View.GONE);

            editModeText.setText(dbHelper.getLabel("ML_Common_Navigation_done",languageCode));
            // Also looked up through w(); its text is replaced with the payment-mode label for as
            // long as this fragment is shown.
            moduleNameText=(TextView)w().findViewById(R.id.tv_modulename);

            moduleNameText.setText(dbHelper.getLabel("ML_MYACCOUNT_Lbl_PaymentMode",languageCode));

            // Arguments may set the starting default payment id and type in GlobalAccess, which
            // later requests read, plus the filters and flags used by this screen.
            Bundle bundle = q();
            if (bundle != null) {
                GlobalAccess.getInstance().defaultPayId = bundle.getString("DEFAULT_PAY_ID");
                GlobalAccess.getInstance().defaultPayType = bundle.getString("DEFAULT_PAY_TYPE");
                showBank = bundle.getBoolean("Bank");
                showCard = bundle.getBoolean("Card");
                isBilling = bundle.getBoolean("Billing", false);
                hideAddOption = bundle.getBoolean("isHideAddPaymentOption", false);
            }
            AppUtils2.PreferenceKeys.hideKeyboard(w());

            // Opens the add-payment flow with mode 0 and the current bank and card filters on
            // whichever host class w() turns out to be.
            paymentMethodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (w() instanceof Myaccount_Screen)
                        ((Myaccount_Screen) w()).openAddPaymentMethod(0, showBank, showCard);
                    if (w() instanceof MarketPlaceActivity)
                        ((MarketPlaceActivity) w()).openAddPaymentMethod(0, showBank, showCard);
                    else if (w() instanceof Billing_Screen)
                        ((Billing_Screen) w()).openAddPaymentMethod(0, showBank, showCard);
                }
            });
            globalAccess.applyFont(((ViewGroup) rootView));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On Myaccount_Screen without edit rights for the add button, the row is kept visible but
        // handed to setReadable on the NavigationHost.
        if (w() instanceof Myaccount_Screen && !GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) {
            paymentMethodLayout.setVisibility(View.VISIBLE);
            ((NavigationHost) w()).setReadable(paymentMethodLayout);
        }
        // Runs after the permission check so that hiding the add option always wins over the
        // visibility set just above.
        if (hideAddOption) {
            paymentMethodLayout.setVisibility(View.GONE);
        }

        // Called last so that the theme colour is applied to views that setup has already found.
        applyTheme();
        return rootView;
    }

    private void applyTheme() {
        // Paints the add row and the card container with the theme colour stored in preferences.
        AppUtils.applyThemeColor(preferenceHelper.getThemeColor(),new View[]{paymentMethodLayout,cardLayout});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set up the RecyclerView
        layoutManager = new LinearLayoutManager(w());
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.lv_payment_detail);
        // Tells RecyclerView that adapter changes will not change its own size, which lets it skip
        // relayout of the list container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The progress dialog opened here is closed by whichever callback handles the reply:
        // onResponse, onError, onFailure or onJsonException.
        ProgressDialogManager.showProgress(w());
        // Sends the list request with the bank and card filters plus account, utility account,
        // session and language values from preferences; the reply arrives in onResponse case 2,
        // which builds the adapter.
        presenter.getPaymentDetails("GET_PAYMENT_DETAILS", preferenceHelper.getString(PreferenceKeys.getUserIdKey()), showBank, showCard
                , preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()));
    }


    /**
     * Builds the long-press menu for one row and, on confirmation, sends the edit or delete
     * request; the whole body is wrapped in a try so index errors or expiry-parsing errors are
     * printed instead of thrown.
     */
    public void showOptionsDialog(final int position) {

        try {
            // The item is read from paymentList by the adapter position passed in by the
            // long-press handler.
            PaymentDetailDataset currentItem = paymentList.get(position);
            // Items whose default payment id is non-empty get the expiry-aware dialog; the else
            // branch below always offers edit without checking expiry.
            if (currentItem.getDefaultPaymentId() != null && currentItem.getDefaultPaymentId().length() > 0) {
                //1 card 2 bank

                boolean isExpiredCard = false;
                //card
                if (currentItem.getPaymentType().equalsIgnoreCase("1")) {
                    // Only cards (type "1") are checked for expiry; bank accounts keep
                    // isExpiredCard false and always get the edit title.
                    isExpiredCard = isInvalidExpiry(currentItem.getExpiryDate());
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(
                    w());

                // An expired card gets a DELETE title and, further down, no edit button, leaving
                // delete as the only action.
                if (!isExpiredCard) {
                    builder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
                } else {
                    builder.setTitle(Html.fromHtml("<font color='#000000'>DELETE</font>"));
                }
                builder.setMessage(dbHelper.getLabel("ML_MyAccount_Span_ChooseYourOption",languageCode))
                        .setCancelable(true);
                // The edit button is added only when the EditIcon permission is editable and the
                // card is not expired.
                if (GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                    if (!isExpiredCard) {
                        builder.setPositiveButton(
                                dbHelper.getLabel(c(R.string.Payment_Edit),languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The payment type decides which id goes to the edit
                                        // screen: the card id for "1", the bank account id for
                                        // anything else.
                                        String id_value = paymentList.get(position).getPaymentType().toString();
                                        String id_value_final = "";

                                        if (id_value.equalsIgnoreCase("1")) {

                                            AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_value);
                                            id_value_final = paymentList.get(position).getCardId();

                                        } else {
                                            AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_value);
                                            id_value_final = paymentList.get(position).getBankAccountId();
                                        }
                                        ((Myaccount_Screen) w()).openEditPaymentMethod(id_value, id_value_final, paymentList.get(selectedPosition).getPaymentProfileId(), paymentList);
                                    }
                                });
                    }
                }

                // The delete button is added only when the DeleteIcon permission is editable; with
                // neither permission the dialog shows only the message.
                if (GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {

                    builder.setNegativeButton(dbHelper.getLabel(c(R.string.Payment_Delete),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {

                            String message = "";

                            // A second, non-cancelable dialog asks for confirmation so a single
                            // tap on delete never sends the request.
                            final AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                w());
                            builder2.setTitle(dbHelper.getLabel(c(R.string.Common_Message),languageCode));

                            // Type "2" gets the bank-details warning text; every other type gets
                            // the card-details text.
                            if (paymentList.get(position).getPaymentType().toString().equalsIgnoreCase("2")) {
                                message = dbHelper.getLabel("ML_MY Account_Span_ErrMsg_Delete_BankDetails",languageCode);

                            } else {
                                message = dbHelper.getLabel("ML_MY Account_Span_ErrMsg_Delete_CardDetails",languageCode);
                            }
                            builder2.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabel(c(R.string.Common_Yes),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                    // Bank delete: records deleteMode 1, sends the bank
                                                    // account id with flag "1" and the bank account
                                                    // number of the row at selectedPosition; the reply
                                                    // comes back as DELETE_BANK_OR_CARD in onResponse
                                                    // case 3.
                                                    if (paymentList.get(position).getPaymentType().toString().equalsIgnoreCase("2")) {
                                                        deleteMode = 1;
                                                        String deletePaymentid = paymentList.get(position).getBankAccountId();
                                                        ProgressDialogManager.showProgress(w());
                                                        presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), deletePaymentid, "1", "2"
                                                                , preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getCustomerNumberKey()), paymentList.get(selectedPosition).getPaymentProfileId(), preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()),
                                                                PreferenceKeys.getClientType(), paymentList.get(selectedPosition).getBankAccountNumber(), preferenceHelper.getString(PreferenceKeys.getUserIdKey()), preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()));
                                                    } else {
                                                        // Card delete: records deleteMode 0, sends the card
                                                        // id with flag "0" and the card number of the row at
                                                        // selectedPosition.
                                                        deleteMode = 0;
                                                        String deletePaymentid = paymentList.get(position).getCardId();
                                                        ProgressDialogManager.showProgress(w());
                                                        presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), deletePaymentid, "0", "2"
                                                                , preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getCustomerNumberKey()), paymentList.get(selectedPosition).getPaymentProfileId(), preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()),
                                                                PreferenceKeys.getClientType(), paymentList.get(selectedPosition).getCardNumber(), preferenceHelper.getString(PreferenceKeys.getUserIdKey()), preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()));
                                                    }
                                                }
                                            })
                                    .setNegativeButton(dbHelper.getLabel(c(R.string.Common_No),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                    // Choosing No only closes the confirmation dialog;
                                                    // nothing is sent.
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert1 = builder2.create();
                            alert1.show();
                        }
                    });

                }

                // The menu itself stays cancelable, so a back press or an outside touch closes it
                // without any action.
                final AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            } else {
                // Items with no default payment id take this branch, which offers edit even for an
                // expired card and uses different label keys for the buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                    w());
                builder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
                builder.setMessage(dbHelper.getLabel("ML_MyAccount_Span_ChooseYourOption",languageCode))
                        .setCancelable(true);
                if (GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                    // The edit button here takes its label from MyAccount_msg_edit; the click
                    // handler below picks the id in the same way as the first branch.
                    builder.setPositiveButton(
                            dbHelper.getLabel(z().getString(R.string.MyAccount_msg_edit),languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    String id_value = paymentList.get(position).getPaymentType().toString();
                                    String id_value_final = "";

                                    if (id_value.equalsIgnoreCase("1")) {

                                        AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_value);
                                        id_value_final = paymentList.get(position).getCardId();

                                    } else {
                                        AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_value);
                                        id_value_final = paymentList.get(position).getBankAccountId();
                                    }
                                    ((Myaccount_Screen) w()).openEditPaymentMethod(id_value, id_value_final, paymentList.get(selectedPosition).getPaymentProfileId(), paymentList);

                                }
                            });
                }

                if (GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {

                    // Delete here is labelled with Common_Delete; the confirmation and request
                    // steps below match the first branch exactly.
                    builder.setNegativeButton(dbHelper.getLabel(c(R.string.Common_Delete),languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {

                            String message = "";

                            final AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                w());
                            builder2.setTitle(dbHelper.getLabel(c(R.string.Common_Message),languageCode));

                            if (paymentList.get(position).getPaymentType().toString().equalsIgnoreCase("2")) {
                                message = dbHelper.getLabel("ML_MY Account_Span_ErrMsg_Delete_BankDetails",languageCode);

                            } else {
                                message = dbHelper.getLabel("ML_MY Account_Span_ErrMsg_Delete_CardDetails",languageCode);
                            }
                            builder2.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabel(c(R.string.Common_Yes),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                    // Same bank-or-card split as the first branch: type
                                                    // "2" deletes by bank account id with flag "1",
                                                    // anything else by card id with flag "0".
                                                    if (paymentList.get(position).getPaymentType().toString().equalsIgnoreCase("2")) {
                                                        deleteMode = 1;
                                                        String deletePaymentid = paymentList.get(position).getBankAccountId();
                                                        ProgressDialogManager.showProgress(w());
                                                        presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), deletePaymentid, "1", "2"
                                                                , preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getCustomerNumberKey()), paymentList.get(selectedPosition).getPaymentProfileId(), preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()),
                                                                PreferenceKeys.getClientType(), paymentList.get(selectedPosition).getBankAccountNumber(), preferenceHelper.getString(PreferenceKeys.getUserIdKey()), preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()));
                                                    } else {
                                                        deleteMode = 0;
                                                        String deletePaymentid = paymentList.get(position).getCardId();
                                                        ProgressDialogManager.showProgress(w());
                                                        presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), deletePaymentid, "0", "2"
                                                                , preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), preferenceHelper.getString(PreferenceKeys.getCustomerNumberKey()), paymentList.get(selectedPosition).getPaymentProfileId(), preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()),
                                                                PreferenceKeys.getClientType(), paymentList.get(selectedPosition).getCardNumber(), preferenceHelper.getString(PreferenceKeys.getUserIdKey()), preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()));
                                                    }
                                                }
                                            })
                                    .setNegativeButton(dbHelper.getLabel(c(R.string.Common_No),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert1 = builder2.create();
                            alert1.show();
                        }
                    });

                }

                final AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.setCanceledOnTouchOutside(true);
                // Shown only after every button that the permissions allow has been added to the
                // builder.
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This override only adds a keyboard hide after the superclass's j() has run.
     */
    @Override
    public void j() {
        super.j();

        AppUtils2.PreferenceKeys.hideKeyboard(w());

    }

    /**
     * Binds payment items to rows; it keeps the list reference passed in, so the list that
     * onResponse hands over is the one the rows read.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        private ArrayList<PaymentDetailDataset> items = new ArrayList<>();
        /**
         * Shared by every bind call and overwritten each time, so it only holds the item of the
         * row most recently bound.
         */
        PaymentDetailDataset currentItem;

        public CardAdapter(Context context, ArrayList<PaymentDetailDataset> items) {
            this.items = items;
        }

        public PaymentDetailDataset getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position itself as the id, so ids follow positions rather than items.
            return i;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lstview_payents_details, parent, false);
            return new CardViewHolder(view);
        }

        /**
         * Fills one row: the expiry marker and masked number for cards, or the routing and masked
         * account number for banks, then the default radio button and the tap and long-press
         * handlers; any exception is printed.
         */
        @Override
        public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
            try {
                // Copied into a final local so the click listener can store it in clickedPosition.
                final int postionclick = position;
                currentItem = getItem(position);
                holder.radioButton.setTag(position);
                if (currentItem != null) {
                    // Reset to invisible first because holders are recycled; the card branch below
                    // shows it again only for expired or soon-expiring cards.
                    holder.markButton.setVisibility(View.INVISIBLE);
                    if (currentItem.getPaymentType().equalsIgnoreCase("1")) {
                        boolean isExpired = false, isExpiringSoon = false;
                        String Date = items.get(position).getExpiryDate();
                        Calendar calndr = Calendar.getInstance();
                        // currentyear is the last two digits of the four-digit year, so a year of
                        // 2031 becomes "2031".substring(2) = "31", which is 31, matching the
                        // two-digit year in the expiry text.
                        String CurrentyearWithCentury = calndr.get(Calendar.YEAR) + "";
                        int currentyear = Integer.parseInt(CurrentyearWithCentury.substring(2));
                        // Calendar.MONTH is zero-based, so 1 is added to compare against the month
                        // written in the expiry.
                        int CurrentMonth = calndr.get(Calendar.MONTH) + 1;
                        // An empty expiry counts as expired, so the red marker is shown.
                        if (Date.length() == 0) {
                            isExpired = true;
                        } else {

                        // Expects "month/year" text: "7/31" gives month 7 and year 31; with
                        // current year 31, month 9 is past 7 so the card is expired, month 7 marks
                        // it expiring soon, and year 32 marks neither.
                        String[] separated = Date.split("/");
                        int yearDifference = Integer.parseInt(separated[1]);
                        int MonthDifferrence = Integer.parseInt(separated[0]);
                        if (yearDifference < currentyear) {
                            isExpired = true;
                        } else if (yearDifference == currentyear) {
                            if (CurrentMonth > MonthDifferrence) {
                                isExpired = true;
                            }
                            else if(CurrentMonth == MonthDifferrence) {
                                isExpiringSoon = true;
                            }
                        }
                        }
                        // Expired shows the marker in red; expiring this month shows it in the
                        // fixed ARGB colour below; otherwise it stays hidden.
                        if(isExpired){
                            holder.markButton.setVisibility(View.VISIBLE);
                            holder.markButton.setTextColor(Color.RED);
                        } else if(isExpiringSoon){
                            holder.markButton.setVisibility(View.VISIBLE);
                            holder.markButton.setTextColor(0xFFFFAA18);
                        } else {
                            holder.markButton.setVisibility(View.INVISIBLE);
                        }
                        final boolean finalIsExpired = isExpired;
                        final boolean finalIsExpiringSoon = isExpiringSoon;
                        // Tapping the marker shows the expired or expiring-soon message from the
                        // label table; for a card with neither flag the tap does nothing.
                        holder.markButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalIsExpired)
                                    AppUtils2.PreferenceKeys.showMessage(w(), dbHelper.getLabel(c(R.string.MA_ExpiredCard),languageCode));
                                else if (finalIsExpiringSoon)
                                    AppUtils2.PreferenceKeys.showMessage(w(), dbHelper.getLabel(c(R.string.MA_ExpiredSoon),languageCode));
                            }
                        });
                        holder.cardNameView.setText("" + currentItem.getCardName());

                        String expirydate = currentItem.getExpiryDate();

                        // A one-digit month gets a leading zero, so "3/27" splits to ["3","27"]
                        // and shows as "03/27"; "12/27" or text with no slash is shown unchanged.
                        String[] expiryParts = expirydate.split("/");
                        if (expiryParts[0].length() > 1 || expiryParts.length < 2) {
                            holder.expiryView.setText(dbHelper.getLabel("ML_MyAccount_Lbl_ExpDt",languageCode) + " " + currentItem.getExpiryDate());
                        } else {
                            expirydate = "0" + expiryParts[0] + "/" + expiryParts[1];
                            holder.expiryView.setText(dbHelper.getLabel("ML_MyAccount_Lbl_ExpDt",languageCode) + " " + expirydate);
                        }

                        // Keeps at most the last four characters; Math.max guards numbers shorter
                        // than four, so "12345678" gives "5678" and "987" gives "987".
                        String tempcardnumber = currentItem.getCardNumber().substring(Math.max(0, currentItem.getCardNumber().length() - 4));
                        if (tempcardnumber.length() == 4) {
                            holder.numberView.setText("************" + tempcardnumber);
                        } else {
                            // Pads short tails on the left to four digits, so "987" becomes "0987"
                            // and the row shows twelve asterisks followed by 0987.
                            StringBuilder zeroStr = new StringBuilder();
                            for (int i = tempcardnumber.length(); i < 4; i++) {
                                zeroStr.append("0");
                            }
                            zeroStr.append(tempcardnumber);
                            holder.numberView.setText("************" + zeroStr);
                        }
                        // The radio button is checked when the card id equals this item's own
                        // default payment id, ignoring case; a null on either side leaves it
                        // unchecked.
                        if (currentItem.getDefaultPaymentId() != null && currentItem.getCardId() != null && currentItem.getCardId()
                                .equalsIgnoreCase(currentItem.getDefaultPaymentId())) {
                            holder.radioButton.setChecked(true);
                        } else {
                            holder.radioButton.setChecked(false);
                        }
                    } else {
                        // Bank rows show the bank name, the routing number under the routing label
                        // and a masked account number with eight asterisks.
                        holder.cardNameView.setText("" + currentItem.getBankName());
                        holder.expiryView.setText(dbHelper.getLabel("ML_ACCOUNT_lbl_Routing",languageCode) + " " + currentItem.getRoutingNumber());

                        // A blank account number skips the masking step, so numberView is not set
                        // for that row.
                        if (!currentItem.getBankAccountNumber().trim().equalsIgnoreCase("")) {
                            currentItem.getBankAccountNumber().length();
                            // Same tail-and-pad rule as for cards: "45" becomes "0045" and shows
                            // as eight asterisks followed by 0045.
                            String tempcardnumber = currentItem.getBankAccountNumber().substring(Math.max(0, currentItem.getBankAccountNumber().length() - 4));
                            if(tempcardnumber.length() == 4) {
                                holder.numberView.setText("********" + tempcardnumber);
                            } else {
                                StringBuilder zeroStr = new StringBuilder();
                                for (int i = tempcardnumber.length(); i < 4; i++) {
                                    zeroStr.append("0");
                                }
                                zeroStr.append(tempcardnumber);
                                holder.numberView.setText("********" + zeroStr);
                            }

                        }
                        // For banks the bank account id, not the card id, is compared with the
                        // item's default payment id.
                        if (currentItem.getDefaultPaymentId() != null && currentItem.getBankAccountId() != null && currentItem.getBankAccountId()
                                .equalsIgnoreCase(currentItem.getDefaultPaymentId())) {
                            holder.radioButton.setChecked(true);
                        } else {
                            holder.radioButton.setChecked(false);
                        }
                    }
                }
                // A tap validates a card's expiry, records the chosen item as the default, then
                // either sends SET_CARD or, in Billing_Screen, hands the item over.
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (items.get(position).getPaymentType().equalsIgnoreCase("1")) {
                                String Date = items.get(position).getExpiryDate();
                                Calendar calndr = Calendar.getInstance();
                                String CurrentyearWithCentury = calndr.get(Calendar.YEAR) + "";
                                int currentyear = Integer.parseInt(CurrentyearWithCentury.substring(2));
                                int CurrentMonth = calndr.get(Calendar.MONTH) + 1;
                                // An empty card expiry is only logged and the tap is ignored, with
                                // no message to the user.
                                if (Date.length() == 0) {
                                    AppLogger.error("Invalid Date", "Invalid Expiry Date");
                                    return;
                                }

                                String[] separated = Date.split("/");
                                int yearDifference = Integer.parseInt(separated[1]);
                                int MonthDifferrence = Integer.parseInt(separated[0]);
                                // An earlier year, or the same year with a past month, shows the
                                // expired message and stops; the current month is still accepted.
                                if (yearDifference < currentyear) {
                                    AppUtils2.PreferenceKeys.showMessage(w(), dbHelper.getLabel(c(R.string.MA_ExpiredCard),languageCode));
                                    return;
                                } else {
                                    if (yearDifference == currentyear) {
                                        if (CurrentMonth > MonthDifferrence) {
                                            AppUtils2.PreferenceKeys.showMessage(w(), dbHelper.getLabel(c(R.string.MA_ExpiredCard),languageCode));
                                            return;
                                        }
                                    }
                                }
                                // Outside Billing_Screen the chosen card becomes the shared
                                // default that SET_CARD and UPDATE_PAYMENT_INFO read; in
                                // Billing_Screen the shared values are left untouched.
                                if (!(w() instanceof Billing_Screen)) {
                                    GlobalAccess.getInstance().defaultPayId = items.get(position).getCardId();
                                    GlobalAccess.getInstance().defaultPayType = items.get(position).getPaymentType();
                                }
                                AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "PAY ID For Credit Card:::::::::" + GlobalAccess.getInstance().defaultPayId);
                                AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "PAYMENT ID For Credit Card :::::::::" + GlobalAccess.getInstance().defaultPayType);
                            } else if (items.get(position).getPaymentType().equalsIgnoreCase("2")) {
                                if (!(w() instanceof Billing_Screen)) {

                                    GlobalAccess.getInstance().defaultPayId = items.get(position)
                                            .getBankAccountId();
                                    GlobalAccess.getInstance().defaultPayType = items.get(position)
                                            .getPaymentType();

                                }
                                AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "PAY ID For baNK:::::::::" + globalAccess.defaultPayId);
                                AppLogger.debug("MyAccount_Payment_creditandcard_details_Fragment", "PAYMENT ID For bANK :::::::::" + GlobalAccess.getInstance().defaultPayType);
                            }
                            // Saved so that onDefaultPaymentUpdated can be told which row was
                            // chosen after the update chain finishes.
                            clickedPosition = postionclick;

                            // Sends SET_CARD with the shared default type and id; the reply
                            // arrives in onResponse case 0, which may chain UPDATE_PAYMENT_INFO.
                            if (!(w() instanceof Billing_Screen)) {
                                ProgressDialogManager.showProgress(w());
                                presenter.setDefaultPayment("SET_CARD", userId, preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()), languageCode,
                                        preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()), GlobalAccess.getInstance().defaultPayType, GlobalAccess.getInstance().defaultPayId);

                            } else {
                                // In Billing_Screen no request is sent: the item goes to
                                // onPaymentMethodSelected and then onBackPressed is called on w().
                                if (w() instanceof Billing_Screen) {
                                    ((Billing_Screen) w()).onPaymentMethodSelected(items.get(position));
                                }
                                w().onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The position stored in the tag is what the long-press handler reads back into
                // selectedPosition.
                holder.rowLayout.setTag(position);

                holder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        selectedPosition = (Integer) view.getTag();
                        // Long press is ignored when the "Billing" argument was set, and otherwise
                        // needs longPressEnabled and edit or delete rights.
                        if (!isBilling) {
                            if (longPressEnabled) {
                                if (GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.DeleteIcon.EditOnly") || GlobalAccess.getInstance().isEditable("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                                    showOptionsDialog(selectedPosition);
                                }
                            }
                        }

                        // Returning true consumes the long press, so the tap handler does not also
                        // run when the finger lifts.
                        return true;
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Caches the row's views once per holder so binding does not repeat findViewById calls.
         */
        public class CardViewHolder extends RecyclerView.ViewHolder {
            TextView cardNameView;
            TextView expiryView;
            TextView numberView;
            RadioButton radioButton;
            LinearLayout rowLayout;
            Button markButton;

            public CardViewHolder(View itemView) {
                super(itemView);
                cardNameView = itemView.findViewById(R.id.tv_cardname_details);
                numberView = itemView.findViewById(R.id.tv_cardnumber_detail);
                expiryView = itemView.findViewById(R.id.tv_expdate_detail);
                radioButton = itemView.findViewById(R.id.rb_payment);
                rowLayout = itemView.findViewById(R.id.ll_payment_row);
                markButton = itemView.findViewById(R.id.iv_Mark);
            }

        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String requestType) {

        // A null reply, a null request type or an unsuccessful reply closes the progress dialog
        // and shows the reply's error message, or null when there is no reply.
        if (serviceResponse == null || requestType==null || !serviceResponse.isSuccess()) {
            ProgressDialogManager.hideProgress();
            DialogUtils.showAlert(w(), serviceResponse != null ? serviceResponse.getErrorMessage() : null);
            return;
        }
        // Maps the request string to a case number; an unknown string leaves -1, so the switch
        // below does nothing and the progress dialog is not closed here.
        int caseCode=-1;
        switch (requestType){
            case "GET_PAYMENT_DETAILS":
                caseCode=2;
                break;
            case "DELETE_BANK_OR_CARD":
                caseCode=3;
                break;
            case "UPDATE_PAYMENT_INFO":
                caseCode=1;
                break;
            case "SET_CARD":
                caseCode=0;
                break;
        }
        switch (caseCode) {
            case 0:
                // SET_CARD: the reply data is stored as the shared list, and only a non-empty list
                // sends UPDATE_PAYMENT_INFO with the same shared default type and id.
                MyAccount_Payment_creditandcard_details_Fragment.updatedPayments = (ArrayList<PaymentMethodItem>) serviceResponse.getData();
                if (updatedPayments.size() > 0) {
                    ProgressDialogManager.showProgress(w());
                    presenter.updatePaymentInfo("UPDATE_PAYMENT_INFO", userId, GlobalAccess.getInstance().defaultPayType, GlobalAccess.getInstance().defaultPayId, preferenceHelper.getString(PreferenceKeys.getCustomerNumberKey()),
                            preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()),preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()));
                }
                ProgressDialogManager.hideProgress();
                break;
            case 1:
                try {
                    // UPDATE_PAYMENT_INFO: the data is a JSON array text; a null or empty string
                    // skips all handling apart from closing the progress dialog.
                    String responseStr=(String) serviceResponse.getData();
                    if (responseStr != null && !responseStr.equalsIgnoreCase("")) {

                        JSONArray UploadDocArray = new JSONArray(responseStr);
                        // optString returns an empty string for a missing key, so an absent STATUS
                        // never equals "1" and nothing is shown.
                        String status = UploadDocArray.optJSONObject(0).optString("STATUS");
                        String updateMessage = UploadDocArray.optJSONObject(0).optString("Message");
                        if (status.equalsIgnoreCase("1")) {
                            // Outside billing and outside the payment flag in GlobalAccess, a
                            // message dialog reports the result; otherwise the host is told the
                            // position of the newly chosen row.
                            if (!isBilling && !GlobalAccess.getInstance().isFromPayment) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                                builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message),languageCode));
                                builder.setMessage(updateMessage)
                                        .setCancelable(false)
                                        .setPositiveButton(dbHelper.getLabel(c(R.string.Common_OK),languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        // The host call on OK is wrapped so that an
                                                        // exception, including a failed Myaccount_Screen
                                                        // cast, is printed instead of thrown.
                                                        try {
                                                            ((Myaccount_Screen) w()).o().c();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                ((Myaccount_Screen) w()).onDefaultPaymentUpdated(clickedPosition);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProgressDialogManager.hideProgress();
                break;
            case 2:
                // GET_PAYMENT_DETAILS: the unfiltered list is kept in paymentList, and tempList
                // becomes what the adapter shows.
                paymentList = (ArrayList<PaymentDetailDataset>) serviceResponse.getData();
                ArrayList<PaymentDetailDataset> tempList = new ArrayList<>();
                // In Billing_Screen every card is checked with the same rule as isInvalidExpiry
                // and only unexpired cards are kept; bank accounts are always kept.
                if (w() instanceof Billing_Screen) {
                    for (PaymentDetailDataset item : paymentList) {
                        if (item.getPaymentType().equalsIgnoreCase("1")) {
                            boolean isExpired = false;
                            String Date = item.getExpiryDate();
                            Calendar calndr = Calendar.getInstance();
                            String CurrentyearWithCentury = calndr.get(Calendar.YEAR) + "";
                            int currentyear = Integer.parseInt(CurrentyearWithCentury.substring(2));
                            int CurrentMonth = calndr.get(Calendar.MONTH) + 1;
                            // Empty expiry text counts as expired here, so such cards never reach
                            // the billing list.
                            if (Date.length() == 0) {
                                isExpired = true;
                            } else {
                                String[] separated = Date.split("/");
                                int yearDifference = Integer.parseInt(separated[1]);
                                int MonthDifferrence = Integer.parseInt(separated[0]);
                                if (yearDifference < currentyear) {
                                    isExpired = true;
                                } else if (yearDifference == currentyear) {
                                    if (CurrentMonth > MonthDifferrence) {
                                        isExpired = true;
                                    }
                                }
                            }
                            if (!isExpired) {
                                tempList.add(item);
                            }
                        } else {
                            tempList.add(item);
                        }
                    }
                } else {
                    // Outside billing the whole list is copied; a null list leaves tempList empty,
                    // giving an empty adapter.
                    if (paymentList != null) {
                        tempList.addAll(paymentList);
                    }
                }
                // A new adapter is created on each reply, so every reload rebinds every row from
                // the new list.
                if (tempList.size() > 0) {
                    cardAdapter = new CardAdapter(w(), tempList);
                    recyclerView.setAdapter(cardAdapter);
                } else {
                    cardAdapter = new CardAdapter(w(), tempList);
                    recyclerView.setAdapter(cardAdapter);
                }
                ProgressDialogManager.hideProgress();
                break;
            case 3:
                try {
                    // DELETE_BANK_OR_CARD: the reply is a JSON array whose first object holds
                    // "Updated" and "Message".
                    String deletePayment=(String) serviceResponse.getData();
                    JSONArray deletePaymentArray = new JSONArray(deletePayment);
                    String IsUpdated = deletePaymentArray.optJSONObject(0).optString("Updated");
                    String Message = deletePaymentArray.optJSONObject(0).optString("Message");

                    // Only "Updated" equal to "1" shows anything; any other value just closes the
                    // progress dialog.
                    if (IsUpdated.equalsIgnoreCase("1")) {
                        // With a network the server message is shown and its OK button reloads the
                        // list; without one the host's network error is shown and the list is not
                        // reloaded.
                        if (DialogUtils.isNetworkAvailable(w())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                w());
                            builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message),languageCode));
                            builder.setMessage(Message)
                                    .setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabel(c(R.string.Common_OK),languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                    // Reloading here sends GET_PAYMENT_DETAILS again, so
                                                    // the deleted item disappears when case 2 rebuilds
                                                    // the adapter.
                                                    ProgressDialogManager.showProgress(w());
                                                    presenter.getPaymentDetails("GET_PAYMENT_DETAILS", preferenceHelper.getString(PreferenceKeys.getUserIdKey())
                                                            , showBank, showCard, preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()),
                                                            preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()),preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()),preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()));

                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {

                            ((NavigationHost) w()).showNetworkError(w());
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProgressDialogManager.hideProgress();
                break;
        }
    }

    /**
     * Closes the progress dialog first, then picks a message by error type and request; only
     * SET_CARD and DELETE_BANK_OR_CARD errors get the dialog whose button reloads the list.
     */
    @Override
    public void onError(String error, String requestType, int errorCode) {
        ProgressDialogManager.hideProgress();
        // The network-error constant takes priority over the request type and shows the host's
        // network error screen.
        if (error != null && error.equalsIgnoreCase(AppConstants.NETWORK_ERROR)) {
            ((NavigationHost) w()).showNetworkError(w());
        } else if(requestType != null && error != null) {
            switch (requestType) {
                // A SET_CARD error also records retryFlag 1 and the message in pendingMessage.
                case "SET_CARD":
                    showErrorDialog(error);
                    retryFlag = 1;
                    pendingMessage = error;
                    break;
                case "DELETE_BANK_OR_CARD":
                    showErrorDialog(error);
                    break;
                // Any other request, and a null request type or error, falls back to a plain alert
                // with the error text.
                default:
                    DialogUtils.showAlert(w(), error);
                    break;
            }
        } else {
            DialogUtils.showAlert(w(), error);
        }
    }

    /**
     * A failure only closes the progress dialog; no message is shown to the user.
     */
    @Override
    public void onFailure(String error, String requestType) {
        ProgressDialogManager.hideProgress();
    }

    /**
     * Returns true when a "month/year" expiry is empty or already past: "5/31" is expired when the
     * current two-digit year is 31 and the month is 6, but valid in month 5.
     */
    private boolean isInvalidExpiry(String Date) {
        boolean isExpired = false;
        Calendar calndr = Calendar.getInstance();
        String CurrentyearWithCentury = calndr.get(Calendar.YEAR) + "";
        // Same two-digit year as in the adapter, taken from the last two characters of
        // Calendar.YEAR.
        int currentyear = Integer.parseInt(CurrentyearWithCentury.substring(2));
        int CurrentMonth = calndr.get(Calendar.MONTH) + 1;
        if (Date.length() == 0) {
            return true;
        }

        // Text without a slash makes separated[1] throw and non-numeric parts throw
        // NumberFormatException; showOptionsDialog, the only caller shown, catches both.
        String[] separated = Date.split("/");
        int yearDifference = Integer.parseInt(separated[1]);
        int MonthDifferrence = Integer.parseInt(separated[0]);
        if (yearDifference < currentyear) {
            isExpired = true;
        } else if (yearDifference == currentyear) {
            if (CurrentMonth > MonthDifferrence) {
                isExpired = true;
            }
        }
        return isExpired;
    }

    /**
     * Shows an error dialog whose single button closes it and reloads the payment list, with
     * labels from the in-memory label map or, if that map is null, from the label database.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        String retry = "";
        if (GlobalAccess.getInstance().getLabelMap() != null) {
            retry = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
        } else {
            ScmDBHelper schemaDBHelper = ScmDBHelper
                    .getInstance(GlobalAccess.getInstance().getApplicationContext());
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            retry = schemaDBHelper.getLabel(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), preferenceHelper.getString(AppUtils2.PreferenceKeys.getLanguageCodeKey()));
        }
        // A missing label becomes an empty string and an empty string becomes "Ok", so the button
        // always has text.
        if (retry == null) {
            retry = "";
        }
        if (retry.isEmpty()) {
            retry = "Ok";
        }
        String title = "";
        if (GlobalAccess.getInstance().getLabelMap() != null) {
            title = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
        } else {
            ScmDBHelper schemaDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            title = schemaDBHelper.getLabel(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), preferenceHelper.getString(AppUtils2.PreferenceKeys.getLanguageCodeKey()));
        }
        if (title == null) {
            title = "";
        }
        // The title falls back in the same way, to "Message" when no label is found.
        if (title.isEmpty()) {
            title = "Message";
        }
        String finalTitle = title;
        // A null message, an empty one or the literal text "null" is replaced by a fixed apology
        // so the dialog never shows a blank or "null" body.
        String body = message == null || message.equalsIgnoreCase("null") || message.isEmpty() ?
                "We apologize for the inconvenience but the service is currently unavailable, please try again later." : message;
        builder.setTitle(finalTitle);
        // Html.fromHtml lets markup in the server message render as formatted text rather than raw
        // tags.
        builder.setMessage(Html.fromHtml(body))
                .setCancelable(true)
                .setPositiveButton(retry,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                DialogInterface dialog,
                                int id) {
                                dialog.dismiss();
                                ProgressDialogManager.showProgress(w());
                                presenter.getPaymentDetails("GET_PAYMENT_DETAILS", preferenceHelper.getString(PreferenceKeys.getUserIdKey())
                                        , showBank, showCard, preferenceHelper.getString(PreferenceKeys.getAccountNumberKey()),
                                        preferenceHelper.getString(PreferenceKeys.getUtilityAccountNumberKey()),preferenceHelper.getString(PreferenceKeys.getSessionCodeKey()),preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey()));
                            }
                        });
        builder.create().show();
    }

    /**
     * A JSON parsing failure reported by the presenter only closes the progress dialog; nothing is
     * shown to the user.
     */
    @Override
    public void onJsonException(JSONException jsonexception, String requestType) {
        ProgressDialogManager.hideProgress();
    }
}
