/*
 * Builds a payment form with a card section and a bank-account section, and lets the user pick a
 * card expiry date and look up a bank name from a routing number. onCreateView inflates the
 * layout, runs init, finds the views, attaches the listeners and a card-type watcher, then adds
 * the card brand icons. The routing lookup goes through AccountPresenter, whose replies return
 * through the ServiceCallback methods under the tag GET_ROUTING_NUMBER. A found bank name is
 * shown, and any later edit to the routing number hides it again. Public fields expose the entered
 * values and views to subclasses and other callers.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.creditcardexpirypicker.ExpiryDateFormatter;
import com.solsavo.creditcardexpirypicker.MonthYearPickerDialog;
import com.solsavo.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.module.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.module.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.CardTypeWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment class for card info
 */

public class CreditCardFragment extends BaseFragment implements MonthYearPickerDialog.OnDateSetListener, ServiceCallback {

    //----------------------------------------------------------------------------------
    //                                 GLOBAL VARIABLES
    //----------------------------------------------------------------------------------
    public Boolean cardValid = true;
    /**
     * The CardTypeWatcher callbacks in setupCardValidator update this brand and cardValid.
     * cardValid starts true, so it reads as valid until the watcher reports otherwise.
     */
    public String cardType = "";

    /**
     * Brand strings for the icon row, refilled by setupCardTypeIcons. Clearing first keeps a
     * second view creation from doubling the list.
     */
    ArrayList<String> cardTypes = new ArrayList<>();

    Context context;
    View rootView;
    TextView scanCardIcon;
    public EditText nameOnCardEdit, cardNumberEdit, cvvEdit;
    public TextView expiryDateText, cvvCodeLabel, nameOnCardLabel, cardNumberLabel, expDateLabel;

    LinearLayout validateLayout;
    public LinearLayout bankNameLayout;
    public View bankNameView;
    public LinearLayout cardImagesLayout;
    public LinearLayout cardDetailsLayout;
    public LinearLayout bankDetailsLayout;
    public EditText bankNameEdit, routingNumberEdit, accountHolderNameEdit, bankAccountNumberEdit;
    public TextView accountHolderNameLabel, routingNumberLabel,
            bankAccountNumberLabel;
    /**
     * onDateSet sets both together: the month as formatted, and the year as a string with "20" in
     * front of the two-digit part.
     */
    public String expiryMonth, expiryYear;
    /**
     * Pieces of the last formatted expiry date, split on "/".
     */
    String[] expiryParts;

    /**
     * Sends the routing-number lookup. Its results come back to this fragment's handleResponse or
     * onError.
     */
    private AccountPresenter bankPresenter;

    RelativeLayout expiryDateLayout;
    private int maxExpiryYears = 100;
    private String accountKey = "";
    TextView cardNameIcon, projectedInfoView, lockIcon;

    //----------------------------------------------------------------------------------
    //                          ANDROID LIFECYCLE METHODS
    //----------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.payment_layout, container, false);
        context = getActivity();
        // init comes from BaseFragment and runs before any view lookup.
        init();
        initViews(rootView);
        // The icons are added to cardImagesLayout, which findBankViews assigns, so this call must
        // stay after initViews.
        setupCardTypeIcons();
        return rootView;
    }

    //----------------------------------------------------------------------------------
    //                              INITIALIZATION METHODS
    //----------------------------------------------------------------------------------

    private void initViews(View view) {
        accountKey = getPrefs().getString(AppUtils2.PreferenceKeys.getAccountKey());
        // The lookups must come before setupListeners and setupCardValidator, which attach
        // handlers to the views these calls assign.
        findBankViews(view);
        findCardViews(view);
        setupListeners();
        setupCardValidator();
    }

    private void findBankViews(View view) {
        bankNameView = view.findViewById(R.id.view_bankname);
        bankNameEdit = (EditText) view.findViewById(R.id.et_bankname);

        routingNumberEdit = (EditText) view.findViewById(R.id.et_routingnumber);
        accountHolderNameEdit = (EditText) view.findViewById(R.id.et_actholdername);
        validateLayout = (LinearLayout) view.findViewById(R.id.iv_validate);
        bankAccountNumberEdit = (EditText) view.findViewById(R.id.et_bankactnumber);
        bankDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_bankdetails);

        cardImagesLayout = (LinearLayout) view.findViewById(R.id.ll_card_images);
        bankNameLayout = (LinearLayout) view.findViewById(R.id.ll_bankname);
        projectedInfoView = (TextView) view.findViewById(R.id.iv_projected_info);
        lockIcon = (TextView) view.findViewById(R.id.iv_lock);


        accountHolderNameLabel = (TextView) view.findViewById(R.id.tv_account_holer_name);
        routingNumberLabel = (TextView) view.findViewById(R.id.tv_routing_number);
        bankAccountNumberLabel = (TextView) view.findViewById(R.id.tv_bank_account_number);

        // Passing this fragment as the callback routes the presenter's replies to handleResponse
        // and onError below.
        bankPresenter = new AccountPresenter(new AccountRepository(), this);

        projectedInfoView.setVisibility(View.GONE);

        // Only onTextChanged acts. The other two callbacks are required by TextWatcher.
        routingNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit drops the bank name from an earlier lookup, so a new number is never
                // sent with the old name.
                bankNameEdit.setText("");
                bankNameLayout.setVisibility(View.GONE);
                bankNameView.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    //----------------------------------------------------------------------------------
    //                                 METHODS
    //----------------------------------------------------------------------------------

    private void findCardViews(View view) {
        cardDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_card_details);
        nameOnCardEdit = (EditText) view.findViewById(R.id.et_name_on_card);
        cvvEdit = (EditText) view.findViewById(R.id.et_cvv_code);
        cardNumberEdit = (EditText) view.findViewById(R.id.et_cardnumber);
        expiryDateLayout = (RelativeLayout) view.findViewById(R.id.rel_card_exdate);
        expiryDateText = (TextView) view.findViewById(R.id.tv_card_expiry_date);
        scanCardIcon = (TextAwesome) view.findViewById(R.id.iv_scancard);
        cardNameIcon = (TextAwesome) view.findViewById(R.id.iv_cardname);
        nameOnCardLabel = (TextView) view.findViewById(R.id.tv_name_on_card);
        cardNumberLabel = (TextView) view.findViewById(R.id.tv_cardnumber);
        expDateLabel = (TextView) view.findViewById(R.id.tv_expdate);
        cvvCodeLabel = (TextView) view.findViewById(R.id.tv_cvv_code);

        // The typeface is set explicitly, then the password transformation masks each CVV digit on
        // screen.
        cvvEdit.setTypeface(Typeface.DEFAULT);
        cvvEdit.setTransformationMethod(new PasswordTransformationMethod());
        // The scan icon is hidden, and its click handler in setupExpiryClick does nothing.
        scanCardIcon.setVisibility(View.GONE);
        // Font styles are applied across the whole inflated tree, so the bank section is styled
        // too.
        getGlobalAccess().applyFontStyles((ViewGroup) view);
    }

    private void setupCardValidator() {
        // The watcher gets the number field, the brand icon and the CVV field. Its callbacks copy
        // validity and brand into the public fields so other code can read them.
        CardTypeWatcher cardTypeWatcher = new CardTypeWatcher(getActivity(), cardNumberEdit, cardNameIcon, cvvEdit) {
            @Override
            public void onValidChanged(boolean isValid) {
                cardValid = isValid;
            }

            @Override
            public void onCardTypeChanged(String s) {
                cardType = s;
            }
        };
        cardTypeWatcher.attach();
    }

    private void setupListeners() {
        setupExpiryClick();
        setupValidateClick();
        setupProjectedInfoClick();
    }

    private void setupValidateClick() {
        validateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateRoutingNumber();
            }
        });
    }

    private void validateRoutingNumber() {
        try {
            // Only a number exactly 9 characters long is sent. For example, "12345678" (8
            // characters) shows the invalid-length label, "" shows the blank label, and both cases
            // move focus back to the field.
            if (routingNumberEdit.getText().toString().length() == 9) {
                // The progress shown here is hidden by handleResponse or onError through
                // NavigationHost.
                ProgressDialogManager.show(getActivity());
                // This tag must match the case in handleResponse, or the reply is matched by no
                // case.
                bankPresenter.requestRoutingDetails("GET_ROUTING_NUMBER", routingNumberEdit.getText().toString(), getSessionToken());
            } else {
                if (routingNumberEdit.getText().toString().length() == 0) {
                    routingNumberEdit.requestFocus();
                    AppUtils2.PreferenceKeys.showMessage(getActivity(), getDbHelper().getLabel(getString(R.string.OTP_Routing_BLANK), getSessionToken()));
                } else {
                    routingNumberEdit.requestFocus();
                    AppUtils2.PreferenceKeys.showMessage(getActivity(), getDbHelper().getLabel(getString(R.string.OTP_RoutingBlank), getSessionToken()));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a failed label lookup, is printed, and the tap has no further
            // effect.
            e.printStackTrace();
        }

    }

    private void setupProjectedInfoClick() {
        projectedInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.PreferenceKeys.showMessage(getActivity(), "Need to change text message.");
            }
        });
    }

    private void setupExpiryClick() {
        expiryDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpiryPicker();
            }
        });
        scanCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void setupCardTypeIcons() {
        cardTypes.clear();
        cardTypes.add(getResources().getString(R.string.scm_cc_visa));
        cardTypes.add(getResources().getString(R.string.scm_cc_discover));
        cardTypes.add(getResources().getString(R.string.scm_cc_mastercard));
        cardTypes.add(getResources().getString(R.string.scm_cc_amex));

        // Each brand string becomes a TextAwesome view tinted with the theme colour.
        // Color.parseColor throws IllegalArgumentException if the stored colour string is not one
        // it can parse.
        for (int i = 0; i < cardTypes.size(); i++) {
            TextAwesome tv = new TextAwesome(context);
            tv.setTextColor(Color.parseColor(getPrefs().getThemeColor()));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            tv.setText(cardTypes.get(i));
            // The padding is 10 pixels on the left and right, with none above or below.
            tv.setPadding(10, 0, 10, 0);
            cardImagesLayout.addView(tv);
        }
        cardImagesLayout.setBackgroundResource(R.color.blue_light);
    }

    private void showExpiryPicker() {
        // The picker opens on the current year and month. Calendar.MONTH is zero-based, with
        // January as 0.
        Calendar defaultValue = Calendar.getInstance(Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        Utility.AppLogger.log("CreditCardFragment", "Current time => " + cal.getTime());
        // minDate is the current moment, so earlier months can't be chosen. After the add below,
        // maxDate is the same moment nine years later, so a picker opened in year Y allows dates
        // up to year Y+9.
        long minDate = cal.getTime().getTime();

        cal.add(Calendar.YEAR, 9);

        Utility.AppLogger.log("CreditCardFragment", "" + cal.getTime());
        long maxDate = cal.getTime().getTime();

        SimpleDatePickerDialogFragment fragment = SimpleDatePickerDialogFragment.newInstance(defaultValue.get(Calendar.YEAR),defaultValue.get(Calendar.MONTH),
                                                                                                                minDate, maxDate);
        // This fragment receives the chosen year and month in onDateSet.
        fragment.setOnDateSetListener((MonthYearPickerDialog.OnDateSetListener) CreditCardFragment.this);
        // A null tag means the dialog is never found later by tag.
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public void onDateSet(int year, int month) {
        String date = ExpiryDateFormatter.format(year, month);
        // An empty formatted string is ignored, which leaves the earlier date text and fields
        // unchanged.
        if (!date.equalsIgnoreCase("")) {
            // The text is split on "/". If it reads "07/28", expiryMonth becomes "07" and
            // expiryYear becomes "2028".
            expiryParts = date.split("/");
            expiryDateText.setText(date);
            expiryMonth = expiryParts[0];
            expiryYear = "20" + expiryParts[1];
        }
    }


    //----------------------------------------------------------------------------------
    //                                 OVERRIDE METHODS
    //----------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleResponse(ServiceResponse response, String tag) throws JSONException {
        if (response != null && tag != null) {
            // Only successful replies are parsed. A failed one hides progress and shows the
            // invalid-routing label.
            if (response.isSuccess()) {
                switch (tag) {
                    case "GET_ROUTING_NUMBER":
                        try {
                            // The data is read as a JSON array string, and only its first element
                            // is used.
                            String resultData = (String) response.getData();
                            if (resultData != null && !resultData.equalsIgnoreCase("") && !resultData.equalsIgnoreCase("") && !resultData.equalsIgnoreCase(null)) {

                                JSONArray resultArray = new JSONArray(resultData);
                                // isNull(0) is also true for an empty array, so both an empty
                                // array and a JSON null first entry show the invalid-routing
                                // toast.
                                if (!resultArray.isNull(0)) {
                                    JSONObject jsonObject = resultArray.optJSONObject(0);
                                    String bankName = jsonObject.optString("BankName");
                                    Utility.AppLogger.log("CreditCardFragment", bankName.toString());
                                    // org.json turns a JSON null BankName into the text "null", so
                                    // that literal also counts as not found. The reply's Message
                                    // is shown in that case.
                                    if (bankName != null && !bankName.equalsIgnoreCase("null")) {
                                        bankNameEdit.setText("" + bankName);
                                        bankNameLayout.setVisibility(View.VISIBLE);
                                        bankNameView.setVisibility(View.VISIBLE);
                                    } else {
                                        bankNameEdit.setText("");
                                        bankNameLayout.setVisibility(View.GONE);
                                        bankNameView.setVisibility(View.GONE);
                                        AppUtils2.PreferenceKeys.showMessage(getActivity(), jsonObject.optString("Message"));
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getDbHelper().getLabel(getString(R.string.MA_RoutingValid), getSessionToken()), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((NavigationHost) getActivity()).hideProgress();
                        }
                        ((NavigationHost) getActivity()).hideProgress();
                        break;

                }

            } else {
                ((NavigationHost) getActivity()).hideProgress();
                AppUtils2.PreferenceKeys.showMessage(getActivity(), getDbHelper().getLabel(getString(R.string.MA_RoutingValid), getSessionToken()));
            }
        }
    }

    @Override
    public void onError(String errorMessage, String nameTag, int responseCode) {
        ((NavigationHost) getActivity()).hideProgress();
        // A session expiry sends the user to login, and any other error is shown as it is.
        // errorMessage must be non-null here.
        if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED))
            ((NavigationHost) getActivity()).navigateToLogin(getActivity());
        else
            Utility.DialogUtils.showMessage(getActivity(), errorMessage);

    }

    @Override
    public void onStatus(String s, String tag) {

    }

    @Override
    public void onParseError(JSONException e, String tag) {

    }

    /**
     * Resets only the card inputs. BankAccountFragment overrides this method to clear the bank
     * inputs instead.
     */
    public void clearCardFields() {
        nameOnCardEdit.setText("");
        cardNumberEdit.setText("");
        expiryDateText.setText("");
        cvvEdit.setText("");
    }
}
