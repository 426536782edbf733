/*
 * Shows the user's enrolled recurring (auto-pay) payment method from a bundled list of
 * PaymentAccount entries, and lets the user edit it or delete the enrollment. The view-creation
 * method reads the bundle values 'card', 'bank' and 'recurringlist' and fills the labels from the
 * first list entry only. It then wires listeners that either open the edit screen on
 * Billing_Screen or send a delete request through BillRequestManager. Delete requests carry the
 * tag DELETE_RECURING_PAYMENT, and the shared serviceCallback hides the progress dialog on every
 * outcome and acts only on that tag.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.dataset.PaymentAccount;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fragment that shows the enrolled recurring bill payment and lets the user edit or delete it.
 */
public class BillingRecurringBillEnrolledFragment extends BaseFragment {

    /**
     * Payment accounts passed in through the bundle. Only index 0 is displayed, edited or deleted,
     * so an absent or empty list makes the display code throw into its catch block.
     */
    ArrayList<PaymentAccount> recurringList = null;
    /**
     * Read from the bundle keys 'card' and 'bank'. Bundle.getBoolean gives false for a missing
     * key, so a bundle without 'card' takes the bank branch. Both flags are passed unchanged to
     * the edit screen.
     */
    boolean hasCard, hasBank;

    TextView cardTypeLabel, cardNumberText,
            expiryDateText, cardTypeText, paymentDateText, enrollMsgText;
    private TextView cardExpiryLabel;
    private TextView editIcon, deleteIcon;
    LinearLayout disenrollLayout, cardTypeImageLayout;
    RelativeLayout cardTypeDetails;
    Button saveAllButton;
    String cardNumberValue = "", cardExpiryValue = "";

    /**
     * Created anew on each view creation with serviceCallback, so every delete result comes back
     * through that callback.
     */
    BillRequestManager recurringPaymentService;

    private ServiceCallback serviceCallback = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse response,
                              String tag) throws JSONException {
            // A null or unsuccessful response ends here: the progress dialog closes, and the
            // server's error text is shown only when a response object exists. A null tag is
            // handled the same way, so the switch below never receives null.
            if (response == null || tag == null || !response.isSuccess()) {
                ProgressDialogManager.hideProgress();
                if (response != null)
                    DialogUtils.showMessage(w(), response.getErrorMessage());
                return;
            }

            ProgressDialogManager.hideProgress();
            // Only the delete tag is handled; any other successful tag just closes the progress
            // dialog above.
            switch (tag) {
                case "DELETE_RECURING_PAYMENT":
                    // The delete payload is read as the confirmation text to show. A null or empty
                    // string falls through to the service-unavailable alert instead.
                    String sucessMessage = (String) response.getData();
                    if (sucessMessage != null && !sucessMessage.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
                        // The dialog is not cancelable, so the user must press OK, which dismisses
                        // it and then calls goBack on the host to leave this screen.
                        builder.setMessage(sucessMessage)
                                .setCancelable(false)
                                .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        ((Billing_Screen) w()).goBack();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()),
                                getDbHelper().getLabelText(c(R.string.Common_Service_Unavailable), getSessionToken()), 1, getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailure(String errorMsg,
                              String tag, int statusCode) {
            ProgressDialogManager.hideProgress();
            // A case-insensitive match with AppConstants.NETWORK_ERROR opens the host's no-network
            // dialog; any other text is shown as it is.
            if (errorMsg.equalsIgnoreCase(AppConstants.NETWORK_ERROR))
                ((NavigationHost) w()).showNoNetworkDialog((Context) w());
            else
                DialogUtils.showMessage(w(), errorMsg);

        }

        @Override
        public void onJsonException(JSONException e,
                                    String tag) {
            // JSON and generic errors only close the progress dialog and show the user no message.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onError(String message,
                            String tag) {
            ProgressDialogManager.hideProgress();
        }

    };


    /**
     * Android fragment lifecycle method.
     *
     * @param activity
     */

    @Override
    public void a(Activity activity) {
        super.a(activity);

    }

    /**
     * Android fragment lifecycle method.
     *
     * @param savedInstanceState
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Any exception from init is printed and swallowed, so fragment creation continues.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android fragment lifecycle method.
     *
     * @param inflater           Layout Inflater object
     * @param container          ViewGroup
     * @param savedInstanceState Bundle object
     * @return the Fragment View
     */
    @Override
    public View b(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // framework, not here.
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_recurringbill_enrolled, container, false);

        ((Billing_Screen) w()).setHeader(false, getDbHelper().getLabelText(c(R.string.Billing_AutoPay_header), getSessionToken()));

        recurringPaymentService = new BillRequestManager(new BillingApiClient(), serviceCallback);


        // Views must be bound before the bundle data below is written into them.
        bindViews(rootView);
        Bundle bundle = q();
        if (null != bundle) {
            hasCard = bundle.getBoolean("card");

            hasBank = bundle.getBoolean("bank");

            String bundlerecurringString = "recurringlist";
            recurringList = bundle.getParcelableArrayList(bundlerecurringString);
        }


        try {
            // The first entry's account number is masked; for example '4111111111111111' is shown
            // as twelve asterisks followed by '1111'.
            cardNumberText.setText(maskCardNumber(recurringList.get(0).getAccountNumber().toString()));
            paymentDateText.setText(recurringList.get(0).getDaysBefore().toString() + " " + getDbHelper().getLabelText(c(R.string.Billing_DaysBefore), getSessionToken()));
            // Cleared first so that a repeated view creation does not stack a second brand glyph.
            cardTypeImageLayout.removeAllViews();
            // For cards, the card-type row is shown and the second detail line holds the expiry
            // date.
            if (hasCard) {
                cardTypeDetails.setVisibility(View.VISIBLE);
                cardTypeText.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_CardNum), getSessionToken()) + " : ");
                cardExpiryLabel.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_Expiry), getSessionToken()) + " : ");
                expiryDateText.setText(recurringList.get(0).getExpiryDate().toString());
                cardTypeLabel.setText(getDbHelper().getLabelText(c(R.string.Billing_Utility_CardType), getSessionToken()) + " : ");
                // Unknown brands map to an empty string, which leaves the glyph view blank but
                // still added.
                String cardName = cardBrandName(recurringList.get(0).getCardType().toString());
                TextAwesome text = new TextAwesome(u());
                // Color.parseColor throws IllegalArgumentException on an unparsable theme color;
                // the catch below absorbs it.
                text.setTextColor(Color.parseColor(getPrefs().getThemeColor()));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        z().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
                text.setText(cardName);
                text.setPadding(0, 0, 20, 0);
                cardTypeImageLayout.addView(text);
            } else {
                // The bank branch reuses the card-number and expiry views for the bank number and
                // routing number, and hides the card-type row.
                cardTypeText.setText(getDbHelper().getLabelText(c(R.string.Billing_BankNum), getSessionToken()) + " : ");
                cardExpiryLabel.setText(getDbHelper().getLabelText(c(R.string.Common_RoutingNumber), getSessionToken()) + " : ");
                expiryDateText.setText(recurringList.get(0).getRoutingNumber().toString());
                cardTypeDetails.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while filling the views (missing bundle, empty list, null field, bad
            // color) is printed and the save button stays disabled. Listener setup below still
            // runs.
            e.printStackTrace();
            saveAllButton.setEnabled(false);
        }
        // The long-click on the disenroll area and the save button both open the same confirmation
        // dialog.
        disenrollLayout.setOnLongClickListener(new View.OnLongClickListener() {

            // Called when the user long-clicks on someView
            @Override
            public boolean onLongClick(View view) {
                showDeleteConfirmation();

                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        saveAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteConfirmation();
            }
        });

        // Fonts are applied once every view, including any added brand glyph, is in the tree.
        getGlobalAccess().applyFonts(rootView);
        setClickListeners();


        return rootView;
    }


    /**
     * Maps a card type to a brand string resource by case-insensitive match, so 'VISA' and 'visa'
     * both return scm_cc_visa. Anything other than the four names, including an empty string,
     * returns "". A null argument throws a NullPointerException.
     */
    private String cardBrandName(String cardtype) {
        String visa = "visa";
        String master = "mastercard";
        String disc = "discover";
        String amex = "amex";

        if (cardtype.equalsIgnoreCase(master))
            return z().getString(R.string.scm_cc_mastercard);
        else if (cardtype.equalsIgnoreCase(visa))
            return z().getString(R.string.scm_cc_visa);
        else if (cardtype.equalsIgnoreCase(disc))
            return z().getString(R.string.scm_cc_discover);
        else if (cardtype.equalsIgnoreCase(amex))
            return z().getString(R.string.scm_cc_amex);
        else
            return "";
    }

    /**
     * Caches every view the other methods use. The save button starts greyed out and disabled.
     */
    private void bindViews(ViewGroup rootView) {
        cardTypeText = rootView.findViewById(R.id.tv_card_type);
        cardNumberText = (TextView) rootView.findViewById(R.id.tv_card_number);
        expiryDateText = (TextView) rootView.findViewById(R.id.tv_expiry_date);
        paymentDateText = (TextView) rootView.findViewById(R.id.tv_payment_date);
        enrollMsgText = (TextView) rootView.findViewById(R.id.tv_msg_enroll);

        disenrollLayout = (LinearLayout) rootView.findViewById(R.id.ll_dissenroll);

        saveAllButton = (Button) rootView.findViewById(R.id.bt_saveall);

        cardExpiryLabel = (TextView) rootView.findViewById(R.id.tv_card_expiry_date);

        cardTypeImageLayout = (LinearLayout) rootView.findViewById(R.id.tv_type_img);

        editIcon = (TextView) rootView.findViewById(R.id.ivEditIcon);
        deleteIcon = (TextView) rootView.findViewById(R.id.ivDeleteIcon);
        cardTypeLabel = (TextView) rootView.findViewById(R.id.tv_cardtype);
        cardTypeDetails = (RelativeLayout) rootView.findViewById(R.id.cardtype_details);
        saveAllButton.setBackgroundColor(z().getColor(R.color.grey));
        saveAllButton.setEnabled(false);
    }

    public void showDeleteConfirmation() {

        // With the flag 'Billing.AutoPay.DeleteButton.EditOnly' enabled, the dialog offers both
        // Edit and Delete. Otherwise it offers only Edit, and deletion stays reachable through the
        // delete icon.
        if (GlobalAccess.getInstance().isEnabled("Billing.AutoPay.DeleteButton.EditOnly")) {
            try {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(w());
                // The title is wrapped in a black font tag and passed through Html.fromHtml so
                // that it renders black.
                builder.setTitle(Html.fromHtml(
                        "<font color='#000000'>" + getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()) + "</font>"));
                builder.setMessage(getDbHelper().getLabelText(c(R.string.Billing_Recurring_Msg_CnfrmDel), getSessionToken()))
                        .setCancelable(true)
                        .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_Edit), getSessionToken()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Edit dismisses the dialog and hands the same flags and list to
                                // the edit screen.
                                dialog.dismiss();
                                ((Billing_Screen) w()).showRecurringBillEdit(hasCard, hasBank, recurringList);

                            }
                        })
                        .setNegativeButton(getDbHelper().getLabelText(c(R.string.Common_Delete), getSessionToken()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {


                                try {
                                    // The network check comes before showing progress, so no
                                    // spinner is left open when offline.
                                    if (DialogUtils.isNetworkAvailable((Context) w())) {
                                        ProgressDialogManager.showProgress(w());

                                        // The tag must equal the case string in
                                        // serviceCallback.onSuccess for the result dialog to
                                        // appear. The account number, user id and language code
                                        // come from stored preferences, and the recurring id comes
                                        // from entry 0.
                                        recurringPaymentService.deleteRecurringPayment("DELETE_RECURING_PAYMENT",
                                                getPrefs().getValue(AppUtils2.PreferenceKeys.accountNumber()),
                                                "1", recurringList.get(0).getRecurringId().toString(), getPrefs().getValue(AppUtils2.PreferenceKeys.userId()), getPrefs().getValue(AppUtils2.PreferenceKeys.languageCode()));
                                    } else {
                                        ((NavigationHost) w()).showNoNetworkDialog((Context) w());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.setCancelable(true);
                // Back or a tap outside the dialog dismisses it with no action.
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // This dialog is identical to the one above, minus the Delete button.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(w());
                builder.setTitle(Html.fromHtml(
                        "<font color='#000000'>" + getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()) + "</font>"));
                builder.setMessage(getDbHelper().getLabelText(c(R.string.Billing_Recurring_Msg_CnfrmDel), getSessionToken()))
                        .setCancelable(true)
                        .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_Edit), getSessionToken()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                ((Billing_Screen) w()).showRecurringBillEdit(hasCard, hasBank, recurringList);

                            }
                        });

                android.app.AlertDialog alert = builder.create();
                alert.setCancelable(true);
                alert.setCanceledOnTouchOutside(true);
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Hides all but the last four digits, left-padding them with zeros when shorter.
     */
    private String maskCardNumber(String cardNumber) {
        try {
            // Takes up to the last four characters; Math.max keeps the start index at 0 for short
            // inputs. For example, '12' yields bit '12'.
            String bit = cardNumber.toString().substring(Math.max(0, cardNumber.toString().length() - 4));
            if (bit.length() == 4) {
                return "************" + bit;
            } else {
                StringBuilder builder = new StringBuilder();
                // Left-pads with zeros up to four characters: for '12' the loop runs for i = 2 and
                // 3, giving '0012' and the result of twelve asterisks followed by '0012'. An empty
                // input gives '0000'.
                for (int i = bit.length();
                     i < 4; i++) {
                    builder.append("0");
                }
                String paddedString = builder.append(bit).toString();
                return "************" + paddedString;
            }
        } catch (Exception e) {
            // A null input throws inside the try block and is masked as an empty string.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Private method to register all click listeners
     */
    private void setClickListeners() {


        // The edit icon goes straight to the edit screen, with no dialog, using the same flags and
        // list.
        editIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Billing_Screen) w()).showRecurringBillEdit(hasCard, hasBank, recurringList);
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {
                    // The delete icon sends the delete request immediately, without confirmation,
                    // with the same arguments as the dialog's Delete button.
                    if (DialogUtils.isNetworkAvailable((Context) w())) {
                        ProgressDialogManager.showProgress(w());
                        recurringPaymentService.deleteRecurringPayment("DELETE_RECURING_PAYMENT",
                                getPrefs().getValue(AppUtils2.PreferenceKeys.accountNumber()), "1", recurringList.get(0).getRecurringId().toString(), getPrefs().getValue(AppUtils2.PreferenceKeys.userId()), getPrefs().getValue(AppUtils2.PreferenceKeys.languageCode()));
                    } else {
                        ((NavigationHost) w()).showNoNetworkDialog((Context) w());
                    }
                } catch (Exception e) {
                    // A failure here, such as an empty recurringList, is printed and no progress
                    // dialog is left open only if it fails before showProgress.
                    e.printStackTrace();
                }


            }
        });
    }
}
