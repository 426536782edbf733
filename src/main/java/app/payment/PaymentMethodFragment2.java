/*
 * Loads the user's saved cards and bank accounts through AccountPresenter and lists them in a
 * RecyclerView, with expiry badges and masked numbers. onCreateView must run first: it creates the
 * presenter, preference store and text lookup, and reads the arguments that every later request
 * depends on. onViewCreated then asks for GET_PAYMENT_DETAILS, and the ResponseListener callbacks
 * route each result by its request-type string. Tapping a row sends SET_CARD, whose success chains
 * into UPDATE_PAYMENT_INFO; long-pressing a row opens edit and delete dialogs, and a delete
 * reloads the list once acknowledged. The chosen method's id and type pass between these steps
 * through GlobalAccess sessionId and deviceId, along with the fields paymentDetails,
 * selectedPosition and pendingIndex.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import presenter.AccountPresenter;
import repository.AccountRepository;
import model.PaymentMethod;
import constants.ApiConstants;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.base.BaseActivity;
import app.binding.PaymentCreditCardBinding;
import app.binding.PaymentDetailsItemBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.marketplace.controller.MarketPlaceActivity;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaymentMethodFragment2 extends Fragment implements ResponseListener {
    /**
     * Static, so every instance of this fragment shares it; it holds the data list from the last
     * successful SET_CARD response, and its size decides whether UPDATE_PAYMENT_INFO is sent.
     */
    public static ArrayList payments = new ArrayList();
    /**
     * accountNumber is read from preferences in onCreateView and sent with both SET_CARD and
     * UPDATE_PAYMENT_INFO.
     */
    String accountNumber = "", pendingPaymentId = "";
    /**
     * Source of localized labels: getText looks up a key for the current languageCode.
     */
    ScmDBHelper dbHelper = null;
    String languageCode;
    /**
     * deleteType is set to 1 before a bank delete and 0 before a card delete. selectedPosition is
     * set from the long-pressed row's tag; edit and delete requests read the payment profile id
     * and account or card number from that index.
     */
    int deleteType = 0, selectedPosition;
    /**
     * Position of the last tapped row; after a successful update outside the confirmation-dialog
     * path it is passed to Myaccount_Screen.onSectionChanged.
     */
    int pendingIndex = 0;
    /**
     * Checked before the long-press dialog may open.
     */
    boolean isEditable = true;
    SharedprefStorage prefStorage;
    GlobalAccess globalAccess;
    private LinearLayoutManager layoutManager;
    private PaymentCreditCardBinding binding;
    /**
     * The complete list from the last GET_PAYMENT_DETAILS response, before any Billing_Screen
     * filtering; the edit and delete dialogs index into this list.
     */
    private ArrayList paymentDetails;
    private AccountPresenter presenter;
    private PaymentDetailsItemBinding itemBinding;
    private int pendingFlag = 0;
    private String pendingTag = "";

    /**
     * Row that starts the add-payment flow on the host activity; it is themed in
     * refreshPaymentView and hidden when the arguments ask for that.
     */
    public LinearLayout paymentMethodLayout;
    RelativeLayout paymentMethodCard;
    RecyclerView paymentRecycler;
    LinearLayout paymentListLabelLayout;
    PaymentMethodAdapter adapter;
    /**
     * Tell the list request and the add-payment flow which kinds of method to include. The
     * constructor sets both to true, and arguments may overwrite them in onCreateView.
     */
    Boolean showBank, showCard;
    /**
     * Set from the "Billing" argument; when true, long-press dialogs are suppressed and a
     * successful update skips the confirmation dialog.
     */
    Boolean isBilling = false;
    TextView headerDetailText, moduleNameText, editModeText;
    /**
     * Set from the "isHideAddPaymentOption" argument; when true the add row is hidden after all
     * other visibility rules.
     */
    private boolean isHideAddOption = false;

    /**
     * Both kinds are requested by default, so a fragment created without arguments lists cards and
     * banks alike.
     */
    public PaymentMethodFragment2() {
        showBank = true;
        showCard = true;
    }

    /**
     * Expects "MM/YY" and compares it with today's two-digit year and 1-based month; a card stays
     * valid through its own month. Example in March 2025 (year 25, month 3): "02/25" gives expired
     * because 3 > 2, "03/25" gives not expired, and "12/24" gives expired because 24 < 25.
     */
    private boolean isExpired(String expiryDate) {
        Calendar systemCalendar = Calendar.getInstance();
        // The four-digit year is turned into a string and cut to its last two digits, so 2025
        // becomes "25" and then 25, matching the YY part of the expiry date.
        int year = Integer.parseInt((systemCalendar.get(Calendar.YEAR) + "").substring(2));
        // Calendar.MONTH counts from 0, so January becomes 1 to match the MM in the expiry string.
        int month = systemCalendar.get(Calendar.MONTH) + 1;
        boolean expired = expiryDate.length() == 0;
        String[] expiryDateSlice = expiryDate.split("/");
        int expiredYear = Integer.parseInt(expiryDateSlice[1]);
        int expiredMnth = Integer.parseInt(expiryDateSlice[0]);
        if (expiredYear < year) {
            expired = true;
        } else if (expiredYear == year) {
            if (month > expiredMnth) {
                expired = true;
            }
        }
        return expired;
    }

    /**
     * Shows a server or error message with localized title and OK labels; pressing OK dismisses it
     * and requests the payment list again, so the rows match the server after a failed delete or
     * set-card.
     */
    public void showMessageDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String OkLabel = "";
        String Message = "";
        // When a session cache exists, its value is used even if it is missing (null), and the
        // database is not consulted; a null or empty label then falls back to "Ok".
        if (GlobalAccess.getInstance().getSessionCache() != null) {
            OkLabel = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
        } else {
            // Without a session cache, the label comes from the database for the language code
            // stored in preferences.
            OkLabel = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getLanguageCodeKey()));
        }
        if (OkLabel == null) {
            OkLabel = "";
        }
        if (OkLabel.isEmpty()) {
            OkLabel = "Ok";
        }
        if (GlobalAccess.getInstance().getSessionCache() != null) {
            Message = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
        } else {
            Message = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getLanguageCodeKey()));
        }
        if (Message == null) {
            Message = "";
        }
        if (Message.isEmpty()) {
            Message = "Message";
        }
        // A null message, an empty one, or the literal text "null" is replaced with a generic
        // service-unavailable sentence so the dialog never shows a blank body.
        if (message != null) {
            if (message.equalsIgnoreCase("null") || message.isEmpty()) {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
        } else {
            message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
        }

        builder.setTitle(Message);
        // The message is passed through Html.fromHtml, so markup in server text renders. Because
        // the dialog is cancelable, dismissing it with back closes it without the reload that OK
        // triggers.
        builder.setMessage(Html.fromHtml(message)).setCancelable(true).setPositiveButton(OkLabel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ProgressDialogManager.showLoading(getActivity());
                        // Uses the same request arguments as the first load in onViewCreated,
                        // including the current showBank and showCard flags.
                        presenter.getPaymentDetails("GET_PAYMENT_DETAILS", prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), showBank, showCard, prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()));
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Applies the theme color from preferences to the add-payment row and its card; both views are
     * found in onCreateView, which calls this method last.
     */
    private void refreshPaymentView()
    {
        ThemeUtils.setViewsBackgroundColor(prefStorage.getThemeColor(),paymentMethodLayout,paymentMethodCard);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the soft keyboard each time the fragment starts, not only on first creation.
        AppConfig.utils.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A vertical LinearLayoutManager gives one payment method per row, top to bottom.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        paymentRecycler =  view.findViewById(R.id.lv_payment_detail);
        // Declares that the RecyclerView's own size does not change with adapter content, so it
        // skips a relayout when the list changes.
        paymentRecycler.setHasFixedSize(true);
        paymentRecycler.setLayoutManager(layoutManager);

        // The spinner shown here is dismissed in onSuccess or in any of the error callbacks.
        ProgressDialogManager.showLoading(getActivity());
        // First list load. It relies on presenter and prefStorage created in onCreateView, and on
        // showBank and showCard already read from the arguments there.
        presenter.getPaymentDetails("GET_PAYMENT_DETAILS", prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), showBank, showCard, prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()));
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    /*method to show edit delete dialog*/
    public void showEditDeleteDialog(final int position) {
        // Builds the options dialog for a long-pressed row; position indexes paymentDetails. When
        // the row has a non-empty defaultPayId, card rows (type "1") are checked for expiry: an
        // expired card gets the title DELETE and no Edit button. Rows without one skip the expiry
        // check and use different Edit and Delete label keys. Each button appears only when
        // GlobalAccess.hasAccess grants its permission, and Delete always goes through a Yes/No
        // confirmation before any request is sent.
        try {
            PaymentMethod member = (PaymentMethod) paymentDetails.get(position);
            boolean isexpired = false;
            if (member.getDefaultPayId() != null && member.getDefaultPayId().length() > 0) {
                // Only type "1" rows are read through card fields, so only they carry an expiry
                // date to check.
                if (member.getPaymentType().equalsIgnoreCase("1")) {
                    isexpired = isExpired(member.getExpiryDate());
                }
                AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(getActivity());
                if (!isexpired) {
                    optionsBuilder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
                } else {
                    optionsBuilder.setTitle(Html.fromHtml("<font color='#000000'>DELETE</font>"));
                }
                optionsBuilder.setMessage(dbHelper.getText("ML_MyAccount_Span_ChooseYourOption", languageCode)).setCancelable(true);
                // Edit requires both the edit permission and an unexpired card; bank rows always
                // count as unexpired here.
                if (GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.EditIcon.EditOnly") && !isexpired) {
                    optionsBuilder.setPositiveButton(dbHelper.getText(getString(R.string.Payment_Edit), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    // Edit passes the card id for type "1" and the bank id
                                    // otherwise, together with the profile id of the row at
                                    // selectedPosition and the full list, to
                                    // Myaccount_Screen.showPaymentInfoUpdate.
                                    String id_Value = ((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString();
                                    String defaultpay_id = "";
                                    if (id_Value.equalsIgnoreCase("1")) {
                                        DebugLog.logDebug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_Value);
                                        defaultpay_id = ((PaymentMethod) paymentDetails.get(position)).getCardId();
                                    } else {
                                        DebugLog.logDebug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_Value);
                                        defaultpay_id = ((PaymentMethod) paymentDetails.get(position)).getBankId();
                                    }
                                    Myaccount_Screen screen = (Myaccount_Screen) getActivity();
                                    screen.showPaymentInfoUpdate(id_Value, defaultpay_id, ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), paymentDetails);
                                }
                            });
                }
                // The Delete button depends only on the delete permission, so expired cards can
                // still be removed.
                if (GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                    optionsBuilder.setNegativeButton(dbHelper.getText(getString(R.string.Payment_Delete), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getActivity());
                                    confirmBuilder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                                    String messageValue;
                                    // Type "2" rows get the bank-deletion wording; every other
                                    // type gets the card wording.
                                    if (((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString().equalsIgnoreCase("2")) {
                                        messageValue = dbHelper.getText("ML_MY Account_Span_ErrMsg_Delete_BankDetails", languageCode);
                                    } else {
                                        messageValue = dbHelper.getText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode);
                                    }
                                    // Not cancelable, so the user must answer Yes or No; No only
                                    // closes the confirmation.
                                    confirmBuilder.setMessage(messageValue).setCancelable(false)
                                            .setPositiveButton(dbHelper.getText(getString(R.string.Common_Yes), languageCode),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface confirmDialog, int id) {
                                                            // Yes branches on the type again: type "2" records
                                                            // deleteType 1 and sends the bank id with the bank
                                                            // account number, while every other type records
                                                            // deleteType 0 and sends the card id with the card
                                                            // number. The result arrives in onSuccess or onError
                                                            // under DELETE_BANK_OR_CARD.
                                                            if (((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString().equalsIgnoreCase("2")) {
                                                                deleteType = 1;
                                                                String pay_Id = ((PaymentMethod) paymentDetails.get(position)).getBankId();
                                                                ProgressDialogManager.showLoading(getActivity());
                                                                presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), pay_Id, "1", "2", prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getSessionCodeKey()), ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()), AppConfig.utils.getSelectedPackage(), ((PaymentMethod) paymentDetails.get(selectedPosition)).getBankAccountNumber(), prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()));
                                                            } else {
                                                                deleteType = 0;
                                                                String pay_Id = ((PaymentMethod) paymentDetails.get(position)).getCardId();
                                                                ProgressDialogManager.showLoading(getActivity());
                                                                presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), pay_Id, "0", "2", prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getSessionCodeKey()), ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()), AppConfig.utils.getSelectedPackage(), ((PaymentMethod) paymentDetails.get(selectedPosition)).getCardNumber(), prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()));

                                                            }
                                                        }
                                                    }
                                            )
                                            .setNegativeButton(dbHelper.getText(getString(R.string.Common_No), languageCode),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            );

                                    AlertDialog confirmAlert = confirmBuilder.create();
                                    confirmAlert.show();

                                }
                            }
                    );
                }
                // Tapping outside or pressing back closes the options without sending any request.
                Dialog dialog = optionsBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.show();

            } else {
                // Same flow as the branch above but without an expiry check, so Edit depends only
                // on the permission.
                AlertDialog.Builder optionsBuilder = new AlertDialog.Builder(getActivity());
                optionsBuilder.setTitle(Html.fromHtml("<font color='#000000'>EDIT</font>"));
                optionsBuilder.setMessage(dbHelper.getText("ML_MyAccount_Span_ChooseYourOption", languageCode))
                        .setCancelable(true);
                if (GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                    optionsBuilder.setPositiveButton(dbHelper.getText(getResources().getString(R.string.MyAccount_msg_edit), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    String id_Value = ((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString();
                                    String defaultpay_id = "";
                                    if (id_Value.equalsIgnoreCase("1")) {
                                        DebugLog.logDebug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_Value);
                                        defaultpay_id = ((PaymentMethod) paymentDetails.get(position)).getCardId();
                                    } else {
                                        DebugLog.logDebug("MyAccount_Payment_creditandcard_details_Fragment", "id value" + id_Value);
                                        defaultpay_id = ((PaymentMethod) paymentDetails.get(position)).getBankId();
                                    }
                                    Myaccount_Screen screen = (Myaccount_Screen) getActivity();
                                    screen.showPaymentInfoUpdate(id_Value, defaultpay_id, ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), paymentDetails);
                                }
                            });
                }
                // The Delete label here comes from the Common_Delete key, not the Payment_Delete
                // key used in the other branch.
                if (GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                    optionsBuilder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Delete), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getActivity());
                                    confirmBuilder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                                    String messageValue;
                                    if (((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString().equalsIgnoreCase("2")) {
                                        messageValue = dbHelper.getText("ML_MY Account_Span_ErrMsg_Delete_BankDetails", languageCode);
                                    } else {
                                        messageValue = dbHelper.getText("ML_MY Account_Span_ErrMsg_Delete_CardDetails", languageCode);
                                    }

                                    confirmBuilder.setMessage(messageValue)
                                            .setCancelable(false)
                                            .setPositiveButton(dbHelper.getText(getString(R.string.Common_Yes), languageCode),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface confirmDialog, int id) {
                                                            // Same bank-versus-card choice and request as the
                                                            // first branch's confirmation.
                                                            if (((PaymentMethod) paymentDetails.get(position)).getPaymentType().toString().equalsIgnoreCase("2")) {
                                                                deleteType = 1;
                                                                String pay_Id = ((PaymentMethod) paymentDetails.get(position)).getBankId();
                                                                ProgressDialogManager.showLoading(getActivity());
                                                                presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), pay_Id, "1", "2", prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getSessionCodeKey()), ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()), AppConfig.utils.getSelectedPackage(), ((PaymentMethod) paymentDetails.get(selectedPosition)).getBankAccountNumber(), prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()));
                                                            } else {
                                                                deleteType = 0;
                                                                String pay_Id = ((PaymentMethod) paymentDetails.get(position)).getCardId();
                                                                ProgressDialogManager.showLoading(getActivity());
                                                                presenter.deleteBankOrCard("DELETE_BANK_OR_CARD", prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), pay_Id, "0", "2", prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getSessionCodeKey()), ((PaymentMethod) paymentDetails.get(selectedPosition)).getPaymentProfileId(), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()), AppConfig.utils.getSelectedPackage(), ((PaymentMethod) paymentDetails.get(selectedPosition)).getCardNumber(), prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()));
                                                            }
                                                        }
                                                    }
                                            )
                                            .setNegativeButton(dbHelper.getText(getString(R.string.Common_No), languageCode),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            );

                                    AlertDialog confirmAlert = confirmBuilder.create();
                                    confirmAlert.show();

                                }
                            }
                    );
                }
                Dialog dialog = optionsBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.show();
            }
        } catch (Exception e) {
            // Any exception while building the dialogs is printed and nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and initializes the helpers, presenter and arguments before
     * onViewCreated, which issues the first request with them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaymentCreditCardBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        try {
            // The application context is cast to GlobalAccess; later it provides translateViews
            // and the sessionId field read in log lines.
            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey());
            // The fragment registers itself as the listener, so every presenter result comes back
            // through onError, onSuccess, onFailure or onRequestFailure below.
            presenter = new AccountPresenter(new AccountRepository(), this);

            headerDetailText = view.findViewById(R.id.tv_headerdetail);
            // These two views are looked up in the host activity's layout, not the fragment's: the
            // module title is set and the edit-mode label is hidden.
            moduleNameText = getActivity().findViewById(R.id.tv_modulename);
            editModeText = getActivity().findViewById(R.id.tv_editmode);
            paymentMethodLayout = view.findViewById(R.id.ll_paymentmethod);
            paymentMethodCard  = view.findViewById(R.id.cv_paymentmethod);
            accountNumber = prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey());
            paymentListLabelLayout = view.findViewById(R.id.ll_payment_method_list_label);
            editModeText.setVisibility(View.GONE);
            editModeText.setText(dbHelper.getText("ML_Common_Navigation_done", languageCode));
            moduleNameText.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_PaymentMode", languageCode));
            Bundle bundle = getArguments();
            // The arguments seed GlobalAccess: DEFAULT_PAY_ID goes into sessionId and
            // DEFAULT_PAY_TYPE into deviceId, the fields SET_CARD and UPDATE_PAYMENT_INFO later
            // send. When a bundle is present but lacks "Bank" or "Card", getBoolean returns false
            // and that kind is left out.
            if (bundle != null) {
                GlobalAccess.getInstance().sessionId = bundle.getString("DEFAULT_PAY_ID");
                GlobalAccess.getInstance().deviceId = bundle.getString("DEFAULT_PAY_TYPE");
                showBank = bundle.getBoolean("Bank");
                showCard = bundle.getBoolean("Card");
                isBilling = bundle.getBoolean("Billing", false);
                isHideAddOption = bundle.getBoolean("isHideAddPaymentOption", false);
            }
            AppConfig.utils.hideKeyboard(getActivity());
            // Opens the add-payment flow with index 0 and the current flags. The Myaccount_Screen
            // check is separate from the MarketPlaceActivity/Billing_Screen chain, so at most one
            // host method runs for a given activity type.
            paymentMethodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof Myaccount_Screen) {
                        ((Myaccount_Screen) getActivity()).showAddPaymentMethod(0, showBank, showCard);
                    }
                    if (getActivity() instanceof MarketPlaceActivity) {
                        ((MarketPlaceActivity) getActivity()).openPaymentMethods(0, showBank, showCard);
                    } else if (getActivity() instanceof Billing_Screen) {
                        ((Billing_Screen) getActivity()).showAddPaymentMethod(0, showBank, showCard);
                    }
                }
            });

            // Runs translateViews on the whole inflated view.
            globalAccess.translateViews(view);
        } catch (Exception e) {
            // If setup fails, the stack trace is printed and the view is still returned.
            e.printStackTrace();
        }
        // On Myaccount_Screen without the add-payment permission, the add row is made visible and
        // passed to BaseActivity.setReadable.
        if (getActivity() instanceof Myaccount_Screen) {
            if (!GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) {
                paymentMethodLayout.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).setReadable(paymentMethodLayout);
            }
        }

        // Checked after the permission rule, so this argument wins and keeps the add row hidden.
        if (isHideAddOption) {
            paymentMethodLayout.setVisibility(View.GONE);
        }
        refreshPaymentView();
        return view;
    }

    @Override
    public void onError(String message, String requestType, int code) {
        ProgressDialogManager.dismissLoading();
        if (message.equalsIgnoreCase(ApiConstants.sessionExpiredCode))
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        else {
            if (requestType != null) {
                switch (requestType) {
                    case "DELETE_BANK_OR_CARD":
                        showMessageDialog(message);
                        break;
                    // A failed default-method change shows the error, and that dialog's OK reloads
                    // the list. The message is kept in pendingTag and pendingFlag is set to 1.
                    case "SET_CARD":
                        showMessageDialog(message);
                        pendingFlag = 1;
                        pendingTag = message;
                        break;
                    default:
                        AppUtils.showErrorDialog(getActivity(), message);
                }
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }
    }

    @Override
    public void onSuccess(ServiceResponse response, String requestType) {
        if (response != null && requestType != null && response.isSucceeded()) {
            switch (requestType) {
                case "GET_PAYMENT_DETAILS": {
                    // The response data is taken as the raw list of PaymentMethod objects and kept
                    // in paymentDetails for the dialogs.
                    paymentDetails = (ArrayList) response.getData();
                    ArrayList filteredpayments = new ArrayList();
                    // On Billing_Screen, expired cards are left out of the displayed list; banks
                    // and unexpired cards are kept. A card counts as valid through its own month.
                    // Example in March 2025: "02/25" is dropped and "03/25" is kept.
                    if (getActivity() instanceof Billing_Screen) {
                        for (int i = 0; i < paymentDetails.size(); i++) {
                            PaymentMethod member = (PaymentMethod) paymentDetails.get(i);
                            if (member.getPaymentType().equalsIgnoreCase("1")) {
                                String expiredDate = member.getExpiryDate();
                                Calendar systemCalendar = Calendar.getInstance();
                                int year = Integer.parseInt((systemCalendar.get(Calendar.YEAR) + "").substring(2));
                                int month = systemCalendar.get(Calendar.MONTH) + 1;
                                // An empty expiry date counts as expired, so such a card is
                                // dropped before any split is attempted.
                                boolean expired = expiredDate.length() == 0;
                                if (!expired) {
                                    String[] expiryDateSlice = expiredDate.split("/");
                                    int expiredYear = Integer.parseInt(expiryDateSlice[1]);
                                    int expiredMnth = Integer.parseInt(expiryDateSlice[0]);
                                    if (expiredYear < year) {
                                        expired = true;
                                    } else if (expiredYear == year) {
                                        if (month > expiredMnth) {
                                            expired = true;
                                        }
                                    }
                                }
                                if (!expired)
                                    filteredpayments.add(member);
                            } else {
                                filteredpayments.add(member);
                            }
                        }
                    } else {
                        // Other hosts show every returned method; null data leaves the displayed
                        // list empty.
                        if (paymentDetails != null)
                            filteredpayments.addAll(paymentDetails);
                    }
                    // A new adapter is set even for an empty list, so rows from a previous load
                    // are cleared.
                    if (filteredpayments.size() <= 0) {
                        adapter = new PaymentMethodAdapter(getActivity(), filteredpayments);
                        paymentRecycler.setAdapter(adapter);
                    } else {
                        adapter = new PaymentMethodAdapter(getActivity(), filteredpayments);
                        paymentRecycler.setAdapter(adapter);
                    }
                    ProgressDialogManager.dismissLoading();
                    break;
                }
                case "SET_CARD":
                    // A non-empty SET_CARD result leads to UPDATE_PAYMENT_INFO, which sends the
                    // type held in GlobalAccess.deviceId and the id held in sessionId from the
                    // last row tap or the fragment arguments.
                    payments = (ArrayList) response.getData();
                    if (payments.size() > 0) {
                        ProgressDialogManager.showLoading(getActivity());
                        presenter.updatePaymentInfo("UPDATE_PAYMENT_INFO", accountNumber, GlobalAccess.getInstance().deviceId, GlobalAccess.getInstance().sessionId, prefStorage.loadPreferences(AppConfig.utils.getSessionCodeKey()), prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()));
                    }
                    ProgressDialogManager.dismissLoading();
                    break;
                case "UPDATE_PAYMENT_INFO":
                    try {
                        // UPDATE_PAYMENT_INFO data is a JSON array string; null or empty data
                        // shows nothing and only dismisses the spinner.
                        String response_Json = (String) response.getData();
                        if (response_Json != null && !response_Json.equalsIgnoreCase("")) {
                            JSONArray jsonArray = new JSONArray(response_Json);
                            // STATUS and Message come from the first object; any STATUS other than
                            // "1" leads to no dialog.
                            String status_value = jsonArray.optJSONObject(0).optString("STATUS");
                            String message_value = jsonArray.optJSONObject(0).optString("Message");
                            if (status_value.equalsIgnoreCase("1")) {
                                // Outside billing and with loggedInValue false, the server message
                                // is shown and OK pops Myaccount_Screen's back stack. Otherwise
                                // the host is told to switch to the section at pendingIndex with
                                // no dialog.
                                if (!isBilling && !GlobalAccess.getInstance().loggedInValue) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                                    builder.setMessage(message_value).setCancelable(false).setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    // The pop is wrapped because the cast fails when the
                                                    // host is not Myaccount_Screen; the error is only
                                                    // printed.
                                                    try {
                                                        ((Myaccount_Screen) getActivity()).getSupportFragmentManager().popBackStack();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                    );
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    ((Myaccount_Screen) getActivity()).onSectionChanged(pendingIndex);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProgressDialogManager.dismissLoading();
                    break;
                case "DELETE_BANK_OR_CARD":
                    try {
                        // DELETE_BANK_OR_CARD data is a JSON array string; "Updated" equal to "1"
                        // marks success, and any other value only closes the spinner.
                        String response_Json = (String) response.getData();
                        JSONArray jsonArray = new JSONArray(response_Json);
                        String updated = jsonArray.optJSONObject(0).optString("Updated");
                        String dialog_Message = jsonArray.optJSONObject(0).optString("Message");
                        if (updated.equalsIgnoreCase("1")) {
                            // The connection is checked before the confirmation, because its OK
                            // sends a new list request; without a connection the host's
                            // no-internet dialog is shown instead.
                            if (AppUtils.isNetworkConnected((getActivity()))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                                builder.setMessage(dialog_Message).setCancelable(false).setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int id) {
                                                // OK starts a fresh GET_PAYMENT_DETAILS so the
                                                // deleted row disappears; AlertDialog buttons close
                                                // the dialog on click by default.
                                                ProgressDialogManager.showLoading(getActivity());
                                                presenter.getPaymentDetails("GET_PAYMENT_DETAILS", prefStorage.loadPreferences(AppConfig.utils.getAccountNumberKey()), showBank, showCard, prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), prefStorage.loadPreferences(AppConfig.utils.getUtilityAccountNumberKey()), prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), prefStorage.loadPreferences(AppConfig.utils.getLanguageCodeKey()));
                                            }
                                        }
                                );
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProgressDialogManager.dismissLoading();
                    break;
            }
        } else {
            ProgressDialogManager.dismissLoading();
            // The empty-string fallback applies only when the response itself is null.
            AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
        }
    }

    @Override
    public void onFailure(JSONException exception, String requestType) {
        // A JSON failure only removes the spinner; the user sees no message.
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onRequestFailure(String message, String requestType) {
        // A failed request likewise only removes the spinner without showing the message.
        ProgressDialogManager.dismissLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fragment and row bindings so they no longer hold view references after
        // destruction.
        binding = null;
        itemBinding = null;
    }


    /**
     * Binds each PaymentMethod to a row, shows expiry state and masked numbers, and handles tap
     * (select method) and long press (edit or delete dialog). It reads fragment state such as
     * dbHelper, languageCode, presenter and isBilling directly.
     */
    public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentViewHolder> {

        private ArrayList<PaymentMethod> items;
        PaymentMethod currentItem;

        public PaymentMethodAdapter(Context context, ArrayList PaidByPaymentList) {
            items = new ArrayList<>();
            // The adapter keeps the caller's list object itself, so positions match the list
            // passed in from onSuccess.
            items = PaidByPaymentList;
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the list given at construction; a new list means a new
            // adapter.
            return items.size();
        }

        public PaymentMethod getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Each inflation overwrites the fragment's itemBinding, so that field always refers to
            // the most recently created row.
            itemBinding = PaymentDetailsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            LinearLayout view = itemBinding.getRoot();
            return new PaymentViewHolder(view);
        }

        /**
         * Fills one row. Card rows (type "1") get an expiry badge, padded expiry date and a number
         * masked with 12 stars. Every other type is shown as a bank with routing number and an
         * account number masked with 8 stars. The radio is checked when the row's id equals its
         * default pay id. Click and long-press listeners are attached on every bind, capturing
         * this position.
         */
        public void bindItem(PaymentViewHolder itemView, final int position) {
            try {
                currentItem = getItem(position);
                // The radio's tag records the bound position.
                itemView.selectRadio.setTag(position);
                if(currentItem != null)
                {
                    boolean isExpiredSoon = false;
                    // The badge is hidden first so a recycled row from an expired card does not
                    // keep it; bank rows leave it hidden.
                    itemView.markButton.setVisibility(View.INVISIBLE);
                    if (currentItem.getPaymentType().equalsIgnoreCase("1")) {
                        String expiredDate = ((PaymentMethod) items.get(position)).getExpiryDate();
                        Calendar systemCalendar = Calendar.getInstance();
                        /*Get the current year*/
                        int year = Integer.parseInt((systemCalendar.get(Calendar.YEAR) + "").substring(2));
                        /*Get the current month*/
                        int month = systemCalendar.get(Calendar.MONTH) + 1;
                        /*To Check the date length*/
                        boolean expired = expiredDate.length() == 0;
                        if (!expired) {
                        /*To split the date ex : 05/14 -> 05 , 14 */
                        String[] expiryDateSlice = expiredDate.split("/");
                        /*Gets the year from the expired date */
                        int expiredYear = Integer.parseInt(expiryDateSlice[1]);
                        /*Gets the month from the expired date */
                        int expiredMonth = Integer.parseInt(expiryDateSlice[0]);
                        /*Comparing the current year with expired year to get the result whether it is expired or not */
                        if (expiredYear < year) {
                            expired = true;
                        } else if (expiredYear == year) {
                            if (month > expiredMonth) {
                                expired = true;
                            } else if (month == expiredMonth) {
                                // The current month is flagged as expiring soon rather than
                                // expired. Example in March 2025: "02/25" gives red, "03/25" gives
                                // color 0xFFFFAA18, and "04/25" hides the badge.
                                isExpiredSoon = true;

                            }
                        }
                        }
                        if (expired) {
                            itemView.markButton.setVisibility(View.VISIBLE);
                            itemView.markButton.setTextColor(Color.RED);
                        } else if (isExpiredSoon) {
                            itemView.markButton.setVisibility(View.VISIBLE);
                            itemView.markButton.setTextColor(0xFFFFAA18);
                        }
                        else {
                            itemView.markButton.setVisibility(View.INVISIBLE);
                        }
                        // Copies of the flags are captured so the badge listener uses this bind's
                        // result; tapping a badge shows the expired or expiring-soon alert.
                        boolean finalIsExpired = expired;
                        boolean finalIsExpiringSoon = isExpiredSoon;
                        itemView.markButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(finalIsExpired)
                                    AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.MA_ExpiredCard),languageCode));
                                else if(finalIsExpiringSoon)
                                    AppConfig.utils.showAlertDialog(getActivity(),dbHelper.getText(getString(R.string.MA_ExpiredSoon),languageCode));
                            }
                        });
                        itemView.cardNameText.setText("" + currentItem.getCardName());

                        // A one-digit month is padded for display, so "5/27" becomes "05/27". A
                        // two-digit month, or a date without "/", is shown exactly as stored.
                        String[] expDate = currentItem.getExpiryDate().split("/");
                        if (expDate[0].length() > 1 || expDate.length < 2) {
                            itemView.expiryDateText.setText("" + dbHelper.getText("ML_MyAccount_Lbl_ExpDt",languageCode) + " " + currentItem.getExpiryDate());
                        } else {
                            String expdate = "0" + expDate[0] + "/" + expDate[1];
                            itemView.expiryDateText.setText("" + dbHelper.getText("ML_MyAccount_Lbl_ExpDt",languageCode) + " " + expdate);
                        }

                        // Keeps only the last four digits. A shorter number is left-padded with
                        // zeros to four digits, so "12" becomes "0012" and is shown as
                        // "************0012".
                        String displayedText = currentItem.getCardNumber().substring(Math.max(0, currentItem.getCardNumber().length() - 4));
                        if (displayedText.length() == 4) {
                            itemView.cardNumberText.setText("************" + displayedText);
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = displayedText.length(); i < 4; i++) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(displayedText);
                            itemView.cardNumberText.setText("************" + stringBuilder);
                        }

                        // Checked only when both the default pay id and the card id are non-null
                        // and equal ignoring case; any other case clears the radio, which matters
                        // for recycled rows.
                        if (currentItem.getDefaultPayId() != null && currentItem.getCardId() != null) {
                            if (currentItem.getCardId().equalsIgnoreCase(currentItem.getDefaultPayId())) {

                                itemView.selectRadio.setChecked(true);

                            } else {
                                itemView.selectRadio.setChecked(false);
                            }
                        } else {
                            itemView.selectRadio.setChecked(false);
                        }
                    } else {
                        itemView.cardNameText.setText("" + currentItem.getBankName());
                        itemView.expiryDateText.setText(dbHelper.getText("ML_ACCOUNT_lbl_Routing", languageCode) + " " + currentItem.getRoutingNumber());

                        // A blank account number skips masking and leaves the number text unset.
                        if (!currentItem.getBankAccountNumber().trim().equalsIgnoreCase("")) {
                            int length = currentItem.getBankAccountNumber().length();
                            // Same last-four rule as for cards, shown behind eight stars: "789"
                            // becomes "********0789".
                            String displayedText = currentItem.getBankAccountNumber().substring(Math.max(0, currentItem.getBankAccountNumber().length() - 4));
                            if (displayedText.length() == 4) {
                                itemView.cardNumberText.setText("********" + displayedText);
                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = displayedText.length(); i < 4; i++) {
                                    stringBuilder.append("0");
                                }

                                stringBuilder.append(displayedText);
                                itemView.cardNumberText.setText("********" + stringBuilder);
                            }
                        }
                        if (currentItem.getDefaultPayId() != null && currentItem.getBankId() != null) {
                            if (currentItem.getBankId().equalsIgnoreCase(currentItem.getDefaultPayId())) {

                                itemView.selectRadio.setChecked(true);

                            } else {
                                itemView.selectRadio.setChecked(false);
                            }
                        } else {
                            itemView.selectRadio.setChecked(false);
                        }
                    }
                }
                // Row tap. Card rows are checked for expiry first: an expired card shows an alert
                // and an empty date logs an error, and both stop without selecting. Otherwise,
                // outside Billing_Screen, the row's id goes into GlobalAccess.sessionId and its
                // type into deviceId, and SET_CARD is sent. On Billing_Screen the item is handed
                // to setPaymentCallback and the screen goes back, with no request.
                itemView.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (((PaymentMethod) items.get(position)).getPaymentType().equalsIgnoreCase("1")) {
                                String expiredDate = ((PaymentMethod) items.get(position)).getExpiryDate();
                                Calendar systemCalendar = Calendar.getInstance();
                                /*Get the current year*/
                                int year = Integer.parseInt((systemCalendar.get(Calendar.YEAR) + "").substring(2));
                                /*Get the current month*/
                                int month = systemCalendar.get(Calendar.MONTH) + 1;
                                /*To Check the date length*/
                                boolean expired = false;
                                // An empty expiry date is rejected here before
                                // splitting.
                                if (expiredDate.length() != 0) {
                                    /*To split the date ex : 05/14 -> 05 , 14 */
                                    String[] expiryDateSlice = expiredDate.split("/");
                                    /*Gets the year from the expired date */
                                    int expiredYear = Integer.parseInt(expiryDateSlice[1]);
                                    /*Gets the month from the expired date */
                                    int expiredMonth = Integer.parseInt(expiryDateSlice[0]);
                                    /*Comparing the current year with expired year to get the result whether it is expired or not */
                                    if (expiredYear < year) {
                                        // Valid through its own month, as in isExpired: the card
                                        // is rejected only when its year is past, or it is this
                                        // year and the month is past.
                                        expired = true;
                                    } else if (expiredYear == year) {
                                        if (month > expiredMonth) {
                                            expired = true;
                                        }
                                    }
                                    if (expired) {
                                        AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.MA_ExpiredCard), languageCode));
                                        return;
                                    } else {
                                        if (!(getActivity() instanceof Billing_Screen)) {

                                            GlobalAccess.getInstance().sessionId = ((PaymentMethod) items.get(position)).getCardId();
                                            GlobalAccess.getInstance().deviceId = ((PaymentMethod) items.get(position)).getPaymentType();

                                        }
                                        DebugLog.logDebug(
                                                "MyAccount_Payment_creditandcard_details_Fragment", "PAY ID For Credit Card:::::::::" + GlobalAccess.getInstance().sessionId);
                                        DebugLog.logDebug(
                                                "MyAccount_Payment_creditandcard_details_Fragment", "PAYMENT ID For Credit Card :::::::::" + GlobalAccess.getInstance().deviceId);

                                    }
                                } else {
                                    DebugLog.logError("Invalid Date", "Invalid Expiry Date");
                                    return;
                                }


                            } else if (((PaymentMethod) items.get(position)).getPaymentType().equalsIgnoreCase("2")) {
                                // Type "2" rows store the bank id; a row of any other type stores
                                // nothing and goes on with the previous GlobalAccess values.
                                if (!(getActivity() instanceof Billing_Screen)) {
                                    GlobalAccess.getInstance().sessionId = ((PaymentMethod) items.get(position)).getBankId();
                                    GlobalAccess.getInstance().deviceId = ((PaymentMethod) items.get(position)).getPaymentType();
                                }
                                DebugLog.logDebug(
                                        "MyAccount_Payment_creditandcard_details_Fragment", "PAY ID For baNK:::::::::" + globalAccess.sessionId);
                                DebugLog.logDebug(
                                        "MyAccount_Payment_creditandcard_details_Fragment", "PAYMENT ID For bANK :::::::::" + GlobalAccess.getInstance().deviceId);


                            }
                            // Recorded before the request so the UPDATE_PAYMENT_INFO success path
                            // can pass this position to onSectionChanged.
                            pendingIndex = position;
                            if (!(getActivity() instanceof Billing_Screen)) {
                                ProgressDialogManager.showLoading(getActivity());
                                // Sends the type and id just stored; their results come back to
                                // onSuccess or onError under SET_CARD.
                                presenter.setCard("SET_CARD", accountNumber, prefStorage.loadPreferences(AppConfig.utils.getPasswordKey()), languageCode, prefStorage.loadPreferences(AppConfig.utils.getUserIdKey()), GlobalAccess.getInstance().deviceId, GlobalAccess.getInstance().sessionId);
                            } else {
                                if (getActivity() instanceof Billing_Screen)
                                    ((Billing_Screen) getActivity()).setPaymentCallback((PaymentMethod) items.get(position));
                                // Returning immediately closes the list once the billing screen
                                // has its chosen method.
                                getActivity().onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The position tag lets the long-press listener read which row was pressed.
                itemView.rowLayout.setTag(position);
                itemView.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Stored on the fragment because the edit and delete dialogs read the
                        // profile id and numbers from paymentDetails at this index.
                        selectedPosition = (Integer) v.getTag();
                        // Billing mode never opens the dialog. Otherwise isEditable and at least
                        // one of the edit or delete permissions are required; returning true
                        // consumes the press so the tap handler does not also run.
                        if (!isBilling) {


                            if (isEditable && (GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly") || GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.EditIcon.EditOnly")))
                                showEditDeleteDialog(selectedPosition);
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * Caches the row's views once per inflated layout so each rebind avoids repeated lookups.
         */
        public class PaymentViewHolder extends RecyclerView.ViewHolder {
            // define all the views
            TextView cardNameText;
            TextView cardNumberText;
            TextView expiryDateText;
            RadioButton selectRadio;
            LinearLayout rowLayout;
            Button markButton;

            public PaymentViewHolder(View view) {
                super(view);

                // Views are looked up in the row layout passed in, which comes from
                // PaymentDetailsItemBinding in onCreateViewHolder.
                cardNameText = view.findViewById(R.id.tv_cardname_details);
                cardNumberText = view.findViewById(R.id.tv_cardnumber_detail);
                expiryDateText = view.findViewById(R.id.tv_expdate_detail);
                selectRadio = view.findViewById(R.id.rb_payment);
                rowLayout = view.findViewById(R.id.ll_payment_row);
                markButton = view.findViewById(R.id.iv_Mark);
            }
        }
    }

}
