/*
 * Shows the account's enrolled recurring payment, card or bank, from the first record of a
 * parcelable list passed in the fragment arguments, and offers edit and delete actions.
 * onCreateView inflates the layout, binds views, creates a BillingService wired to
 * responseListener, reads the arguments and fills the views, then attaches listeners. Edit actions
 * hand the payment-type flags and the list back to Billing_Screen. Delete actions show a loading
 * dialog and send a "DELETE_RECURING_PAYMENT" request, whose reply arrives in responseListener;
 * that listener dismisses the loading dialog and, on success, returns to the recurring bill
 * screen.
 */
package app.billing.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import constants.ApiConstants;
import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import app.model.ParcelRecord;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import billing.BillingService;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;

public class RecurringEnrolledFragment extends BaseFragment {
    TextView cardTypeText;
    TextView cardNumberText;
    TextView expiryText;
    TextView paymentDateView;
    TextView enrollMessageView;
    /**
     * Set from the "card" argument; when true the card layout is filled, otherwise the bank
     * layout, and it is passed back to Billing_Screen on edit.
     */
    boolean paidByCard;
    boolean paidByBank;
    /**
     * Raw list of ParcelRecord; only element 0 is ever read. It stays null when the fragment has
     * no arguments, so every get(0) below then throws and lands in the surrounding catch.
     */
    ArrayList recurringList = null;
    String pendingCardNumber = "";
    String pendingCardType = "";
    /**
     * Created in onCreateView with responseListener, so it is null until the view exists; delete
     * clicks can only happen after that.
     */
    BillingService presenter;
    Button saveAllButton;
    LinearLayout disenrollLayout;
    LinearLayout cardTypeIconLayout;
    private TextView expiryLabel;
    private TextView editIcon;
    private TextView deleteIcon;
    TextView cardTypeLabel;
    RelativeLayout cardTypeDetails;

    /**
     * Receives BillingService results. Every branch dismisses the loading dialog that the delete
     * actions open before sending a request.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onFailure(JSONException ex, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String message, String tag, int errorCode) {
            ProgressDialogManager.dismissLoading();
            // The no-network case is recognised by comparing the message text case-insensitively
            // to ApiConstants.NO_NETWORK; any other message is shown as an error dialog.
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                AppUtils.showErrorDialog(getActivity(), message);
            }
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // Only a non-null, succeeded response with a tag is treated as success; otherwise the
            // error dialog shows the response's error message, or the localized
            // service-unavailable text when the response itself is null.
            if (response != null && tag != null && response.isSucceeded()) {
                ProgressDialogManager.dismissLoading();
                // Only the delete tag has handling; a succeeded response for any other tag just
                // closes the loading dialog.
                switch (tag) {
                    case "DELETE_RECURING_PAYMENT": {
                        // The parser is expected to deliver the delete result as a String; another
                        // type would throw ClassCastException here.
                        String message = (String) response.getData();
                        // An empty or missing message is treated as a failure: a
                        // service-unavailable alert is shown and the screen does not navigate
                        // away.
                        if (message == null || message.isEmpty()) {
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                    getDbHelper().getText(getString(R.string.Common_Service_Unavailable), getLanguageCode()), 1 , getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                        // Not cancelable, so the user must press OK, which dismisses the dialog
                        // and asks Billing_Screen to show the recurring bill screen.
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                ((Billing_Screen) getActivity()).showRecurringBillScreen();
                                            }

                                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }

                }
            } else {
                ProgressDialogManager.dismissLoading();
                AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage()
                        : getDbHelper().getText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Maps the brand name, ignoring case, to a string resource that is set as the text of a
     * TextAwesome view. Any other brand gives an empty string, so no icon appears; a null brand
     * throws, which onCreateView's catch absorbs.
     */
    private String getCardBrandLabel(String cardBrand) {
        return cardBrand.equalsIgnoreCase("mastercard") ? getResources().getString(R.string.scm_cc_mastercard) :
                cardBrand.equalsIgnoreCase("visa") ? getResources().getString(R.string.scm_cc_visa) :
                        cardBrand.equalsIgnoreCase("discover") ? getResources().getString(R.string.scm_cc_discover) :
                                cardBrand.equalsIgnoreCase("amex") ? getResources().getString(R.string.scm_cc_amex) : "";
    }

    // Shows only the last four digits, left-padded with zeros, behind a fixed mask.
    private String maskCardNumber(String cardNumber) {
        String maskedNumber = "";
        try {
            String STAR = "************";
            // Math.max keeps the start index at zero for numbers shorter than four characters.
            // Example: "4111111111111111" has length 16, so substring(12) gives "1111" and the
            // result is twelve stars plus "1111".
            maskedNumber = cardNumber.toString().substring(Math.max(0, cardNumber.length() - 4));
            if (maskedNumber.length() == 4) {
                maskedNumber = STAR + maskedNumber;
            } else {
                StringBuilder content = new StringBuilder();
                // Pads short tails on the left. Example: "42" gives a two-character tail, so i
                // runs 2 and 3, appending "00", and the result is twelve stars plus "0042"; an
                // empty number gives twelve stars plus "0000".
                for (int i = maskedNumber.length(); i < 4; i++) {
                    content.append("0");
                }
                maskedNumber = STAR + content.append(maskedNumber);
            }
        } catch (Exception e) {
            // A null number fails at toString and the method returns an empty string instead of a
            // masked value.
            e.printStackTrace();
            return "";
        }
        return maskedNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from initializeViews is printed and swallowed, so creation continues and
        // the view is still built in onCreateView.
        try {
            initializeViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any other method touches the view fields, since they stay null until these
     * lookups. The save button starts grey and disabled here.
     */
    private void bindViews(final ViewGroup view) {
        cardTypeText = (TextView) view.findViewById(R.id.tv_card_type);
        cardNumberText = (TextView) view.findViewById(R.id.tv_card_number);
        expiryText = (TextView) view.findViewById(R.id.tv_expiry_date);
        paymentDateView = (TextView) view.findViewById(R.id.tv_payment_date);
        enrollMessageView = (TextView) view.findViewById(R.id.tv_msg_enroll);
        disenrollLayout = (LinearLayout) view.findViewById(R.id.ll_dissenroll);
        saveAllButton = (Button) view.findViewById(R.id.bt_saveall);
        expiryLabel = (TextView) view.findViewById(R.id.tv_card_expiry_date);
        cardTypeIconLayout = (LinearLayout) view.findViewById(R.id.tv_type_img);
        editIcon = (TextView) view.findViewById(R.id.ivEditIcon);
        deleteIcon = (TextView) view.findViewById(R.id.ivDeleteIcon);
        cardTypeLabel = (TextView) view.findViewById(R.id.tv_cardtype);
        cardTypeDetails = (RelativeLayout) view.findViewById(R.id.cardtype_details);
        saveAllButton.setBackgroundColor(getResources().getColor(R.color.grey));
        saveAllButton.setEnabled(false);
    }

    /**
     * Called after bindViews, because it needs the edit and delete icons.
     */
    private void setButtonListeners() {
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Billing_Screen) getActivity()).showRecurringBillFromList(paidByCard, paidByBank, recurringList);
            }
        });
        // Deletes at once, without the confirmation dialog that showDeleteDialog offers.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AppUtils.isNetworkConnected(getActivity())) {
                        ProgressDialogManager.showLoading(getActivity());
                        // The tag must match the case in responseListener.onSuccess, or the reply
                        // is ignored apart from closing the loading dialog. The account number,
                        // language code and user id come from shared preferences; the record's
                        // detail identifies the entry to delete.
                        presenter.setAccountRecurringPayment("DELETE_RECURING_PAYMENT",
                                getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "1", ((ParcelRecord) recurringList.get(0)).getDetail().toString(),
                                getSharedPref().getPreference(AppConfig.utils.getLanguageCodeKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
                    } else {
                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches build the same confirmation dialog, titled in black via an HTML font tag, with
     * an Edit button that returns to Billing_Screen with the flags and list.
     */
    public void showDeleteDialog() {
        // Deleting is only offered when the feature flag allows it; otherwise only editing is available.
        if (GlobalAccess.getInstance().hasAccess("Billing.AutoPay.DeleteButton.EditOnly")) {
            try {
                AlertDialog alertDialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()) + "</font>"));
                builder.setMessage(getDbHelper().getText(getString(R.string.Billing_Recurring_Msg_CnfrmDel), getLanguageCode()))
                        .setCancelable(true)
                        .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Edit), getLanguageCode()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        ((Billing_Screen) getActivity()).showRecurringBillFromList(paidByCard, paidByBank, recurringList);
                                    }
                                }).setNegativeButton(getDbHelper().getText(getString(R.string.Common_Delete), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    if (AppUtils.isNetworkConnected(getActivity())) {
                                        ProgressDialogManager.showLoading(getActivity());
                                        // Same request as the delete icon; the loading dialog
                                        // opened just before is closed by responseListener.
                                        presenter.setAccountRecurringPayment("DELETE_RECURING_PAYMENT",
                                                getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "1", ((ParcelRecord) recurringList.get(0)).getDetail().toString(),
                                                getSharedPref().getPreference(AppConfig.utils.getLanguageCodeKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()));
                                    } else {
                                        ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                alertDialog = builder.create();
                // Back press and outside touches both dismiss the dialog without any action.
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                AlertDialog alertDialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()) + "</font>"));
                builder.setMessage(getDbHelper().getText(getString(R.string.Billing_Recurring_Msg_CnfrmDel), getLanguageCode()))
                        .setCancelable(true)
                        .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Edit), getLanguageCode()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        ((Billing_Screen) getActivity()).showRecurringBillFromList(paidByCard, paidByBank, recurringList);
                                    }
                                });
                // Without the access right, the dialog has no Delete button and only editing is
                // offered.
                alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout parameters but not attached, as a fragment view
        // must be.
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill_enrolled, container, false);
        ((Billing_Screen) getActivity()).setTitleAndEditMode(false, getDbHelper().getText(getString(R.string.Billing_AutoPay_header), getLanguageCode()));
        // Created before any listener can send a request, so delete clicks always have a service
        // to call.
        presenter = new BillingService(new BillingResponseParser(), responseListener);
        bindViews(view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            paidByCard = bundle.getBoolean("card");
            paidByBank = bundle.getBoolean("bank");
            recurringList = bundle.getParcelableArrayList("recurringlist");
        }
        // Any failure while filling the views, such as a null list, a missing record field or a
        // theme colour that Color.parseColor rejects, skips the remaining steps in this block and
        // leaves the save button disabled.
        try {
            cardNumberText.setText(maskCardNumber(((ParcelRecord) recurringList.get(0)).getCode().toString()));
            // Example: an extra value of "3" is shown as "3 " followed by the localized
            // days-before text.
            paymentDateView.setText(((ParcelRecord) recurringList.get(0)).getExtra().toString() + " " + getDbHelper().getText(getString(R.string.Billing_DaysBefore), getLanguageCode()));
            // Cleared first so that re-creating the view never stacks a second brand icon.
            cardTypeIconLayout.removeAllViews();
            if (paidByCard) {
                cardTypeDetails.setVisibility(View.VISIBLE);
                cardTypeText.setText(getDbHelper().getText(getString(R.string.Billing_Utility_CardNum), getLanguageCode()) + " : ");
                expiryLabel.setText(getDbHelper().getText(getString(R.string.Billing_Utility_Expiry), getLanguageCode()) + " : ");
                // For cards the summary field is shown in the expiry slot.
                expiryText.setText(((ParcelRecord) recurringList.get(0)).getSummary().toString());
                cardTypeLabel.setText(getDbHelper().getText(getString(R.string.Billing_Utility_CardType), getLanguageCode()) + " : ");
                String cardBrandLabel = getCardBrandLabel(((ParcelRecord) recurringList.get(0)).getKind().toString());
                final TextAwesome textAwesome = new TextAwesome(getContext());
                // The icon takes the app's theme colour from shared preferences and a fixed pixel
                // size from dimension resources.
                textAwesome.setTextColor(Color.parseColor(getSharedPref().getThemeColor()));
                textAwesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
                textAwesome.setText(cardBrandLabel);
                // The 20-pixel right padding separates the brand icon from the views that follow
                // it in the layout.
                textAwesome.setPadding(0, 0, 20, 0);
                cardTypeIconLayout.addView(textAwesome);
            } else {
                // The bank branch reuses the card views: the number label becomes the bank number,
                // the expiry label becomes the routing number, the alias fills the expiry slot,
                // and the card type row is hidden.
                cardTypeText.setText(getDbHelper().getText(getString(R.string.Billing_BankNum), getLanguageCode()) + " : ");
                expiryLabel.setText(getDbHelper().getText(getString(R.string.Common_RoutingNumber), getLanguageCode()) + " : ");
                expiryText.setText(((ParcelRecord) recurringList.get(0)).getAlias().toString());
                cardTypeDetails.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveAllButton.setEnabled(false);
        }
        disenrollLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                // Returning false leaves the long click unconsumed, so other handlers of the same
                // press still run.
                return false;
            }
        });
        saveAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // Runs after the texts are filled, so translation applies to the final view contents.
        getGlobalAccess().translateViews(view);
        setButtonListeners();
        return view;
    }
}
