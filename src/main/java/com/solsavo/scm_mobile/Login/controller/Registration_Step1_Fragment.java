/*
 * Runs the first step of account registration. On view creation it shows a progress dialog and
 * asks the presenter for the zip-code list. When that succeeds, handleResponse fills the zip
 * suggestions and then requests the dynamic field configuration, which sets which optional rows
 * are visible and the length bounds for account, meter and driving-license input. The Next button
 * checks the fields in a fixed order, stops at the first failure with a localized alert, and keeps
 * the trimmed values in fields. Tapping the zip field opens a single-choice dialog built from the
 * same zip entries.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.model.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.model.service.RegistrationService;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ApiResponseListener;
import com.solsavo.scm_mobile.application.model.AppData;
import com.solsavo.scm_mobile.myaccount.model.dataset.ZipCodeDataset;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LookupMap;
import com.solsavo.scm_mobile.utilities.NetworkErrorHelper;
import com.solsavo.scm_mobile.utilities.PhoneNumberTextWatcher;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.ProgressDialogUtil;
import com.solsavo.scm_mobile.utilities.SharedPrefHelper;
import com.solsavo.scm_mobile.utilities.SingleChoiceAdapterUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the view click listener and the presenter's callback, so each server result arrives
 * in handleResponse, keyed by the action id string passed with the request.
 */
public class Registration_Step1_Fragment extends Fragment implements View.OnClickListener, ApiResponseListener {

    public Button btNext;
    /**
     * Row containers for each input whose visibility the server configuration may switch on;
     * validation tests isShown on these rows or their fields, so hidden inputs are skipped.
     */
    LinearLayout llSSN, llZip, llAccountNo, llEmail, llStreetNumber, llMeterID, llPhoneNO, llDrivingLicense;
    GlobalAccess globalAccess;
    SharedPrefHelper localizer;
    String languageKey;
    ScmDBHelper dbHelper = null;
    EditText etAccountId, etEmail, etSSN, etStreetNumber, etMeterID, etPhoneNumber, etDrivingLicense;
    AutoCompleteTextView etZip;
    /**
     * Holds the zip tapped in the picker until OK is pressed; it is not reset between openings, so
     * pressing OK again without tapping reuses the last pick.
     */
    String selectedZip = "";
    /**
     * Filled only at the end of a Next press that passes every check.
     */
    String ssn, accountId, zipCode, email;
    private RegistrationPresenter registrationPresenter;
    /**
     * Replaced by the list from the ZIP_CODE response; the picker builds its items from it, so
     * before that response arrives the picker has no entries.
     */
    ArrayList<ZipCodeDataset> zipEntries = new ArrayList<>();
    String[] zipNames;
    /**
     * Filled from the ZIP_CODE response, keyed by zip id with the zip code as value.
     */
    LookupMap<String, String> zipLookup = new LookupMap<>();
    /**
     * All bounds stay 0 until the DYNAMIC_REG_TASK response sets them; while maxAccLength is 0,
     * any non-empty account number fails the range check on Next.
     */
    private int minAccLength = 0, maxAccLength = 0, minMeterNumLength = 0, maxMeterNumLength = 0, minDrivingLicLength = 0, maxDrivingLicLength = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("Fragment lifecycle", "onAttach");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_registration_step1, container, false);

        try {
            // Failures in this block are only printed, so these fields can stay null and later
            // calls on them would throw into the catch of the next block.
            globalAccess = (GlobalAccess) w().getApplicationContext();
            localizer = SharedPrefHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // The language code read here is passed to every dbHelper text lookup in this class to
            // get localized labels and alerts.
            languageKey = localizer.getString(PreferenceKeys.Companion.getLanguageCodeKey());
        }catch (Exception e){e.printStackTrace();}

        try {
            etSSN = (EditText) rootView.findViewById(R.id.et_ssn);
            etAccountId = (EditText) rootView.findViewById(R.id.et_accountid);
            etZip = (AutoCompleteTextView) rootView.findViewById(R.id.et_zip);
            etEmail = (EditText) rootView.findViewById(R.id.et_emailaddress);
            etMeterID = rootView.findViewById(R.id.et_meterid);
            etStreetNumber = rootView.findViewById(R.id.et_street_number);
            etDrivingLicense = rootView.findViewById(R.id.et_driving_license);
            etPhoneNumber = rootView.findViewById(R.id.et_phone);
            btNext = rootView.findViewById(R.id.bt_next);

            llAccountNo = rootView.findViewById(R.id.ll_account_no);
            llEmail = rootView.findViewById(R.id.ll_email);
            llZip = rootView.findViewById(R.id.ll_zip);
            llPhoneNO = rootView.findViewById(R.id.ll_phone);
            llSSN = rootView.findViewById(R.id.ll_ssn);
            llDrivingLicense = rootView.findViewById(R.id.ll_driving_license);
            llMeterID = rootView.findViewById(R.id.ll_meter_id);
            llStreetNumber = rootView.findViewById(R.id.ll_street_number);

            // The numeric-account preference decides the allowed characters: "true" in any case
            // allows only digits; any other value also allows a hyphen.
            if (localizer.getString(PreferenceKeys.Companion.getNumericAccountKey()).equalsIgnoreCase("true"))
                etAccountId.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            else
                etAccountId.setKeyListener(DigitsKeyListener.getInstance("0123456789-"));

            btNext.setOnClickListener(this);
            etZip.setOnClickListener(this);
            etPhoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(3, 6, etPhoneNumber, w(), null));
            registrationPresenter = new RegistrationPresenter(new RegistrationService(),this);

            // This progress dialog stays up across both chained requests and is dismissed only in
            // the DYNAMIC_REG_TASK branch or on an empty, failed or error path.
            ProgressDialogUtil.show(w());
            // The "ZIP_CODE" id comes back as mActionId in handleResponse and selects the branch
            // that fills the zip data.
            registrationPresenter.getZipCodeList("ZIP_CODE","");
            globalAccess.applyFont((ViewGroup)rootView);
        }catch(Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void handleResponse(AppData response, String mActionId) throws JSONException {
        if (response != null && mActionId != null && response.isSucceeded()) {
            switch (mActionId){
                case "ZIP_CODE":
                    ArrayList<ZipCodeDataset> zipCodeResponse = (ArrayList<ZipCodeDataset>) response.getData();

                    try {
                        // An empty zip list is treated as the service being unavailable: the
                        // progress dialog is closed, a localized alert is shown, and the field
                        // configuration is never requested.
                        if (zipCodeResponse.size() > 0) {
                            zipEntries = zipCodeResponse;
                            zipNames = new String[zipEntries.size()];

                            for (int i = 0; i < zipCodeResponse.size(); i++) {
                                zipLookup.put(zipCodeResponse.get(i).getZipId(), zipCodeResponse.get(i).getZipCode());
                            }

                            zipEntries = zipCodeResponse;
                            zipNames = new String[zipCodeResponse.size()];

                            for (int i = 0; i < zipCodeResponse.size(); i++) {
                                zipLookup.put(zipCodeResponse.get(i).getZipId(), zipCodeResponse.get(i).getZipCode());
                            }

                            // The zip codes are copied in response order into the autocomplete
                            // suggestions, so typing in the zip field offers matching codes.
                            String[] names = new String[zipCodeResponse.size()];
                            for (int i = 0; i < zipCodeResponse.size(); i++) {
                                names[i] = zipCodeResponse.get(i).getZipCode();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(w(), android.R.layout.simple_list_item_1, names);
                            etZip.setAdapter(adapter);

                            // The field configuration is requested only after zip data loads,
                            // which keeps the two requests in order and leaves the progress dialog
                            // up in between.
                            registrationPresenter.getDynamicRegistrationFields("DYNAMIC_REG_TASK");

                        } else {
                            ProgressDialogUtil.dismiss();
                            DialogUtils.showAlert(w(),dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedPrefHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(PreferenceKeys.Companion.getLanguageCodeKey())));
                        }
                    }catch (Exception e){
                        ProgressDialogUtil.dismiss();
                        e.printStackTrace();
                    }

                    break;
                case "DYNAMIC_REG_TASK":
                    try {
                        ProgressDialogUtil.dismiss();
                        // For this action the data is a JSON string; an empty string leads to the
                        // service-unavailable alert instead of parsing.
                        String dynamicRegResponse = (String) response.getData();

                        if (!dynamicRegResponse.equalsIgnoreCase("")) {

                            // Expects a top-level array and reads only its first object, which
                            // must hold "Questions" and "FieldLength" arrays; getJSONArray throws
                            // if either is absent, landing in the catch below.
                            JSONObject jsonResponse = new JSONArray(dynamicRegResponse).getJSONObject(0);

                            JSONArray Questions = jsonResponse.getJSONArray("Questions");
                            JSONArray FieldLength = jsonResponse.getJSONArray("FieldLength");

                            if (Questions.length() > 0) {

                                // Each question names a field under "FieledName", spelled as the
                                // response sends it, with a "Status"; a row is made visible only
                                // for "True" in any case, and rows not named keep their layout
                                // visibility.
                                for (int i = 0; i < Questions.length(); i++) {

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llSSN.setVisibility(View.VISIBLE);

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llZip.setVisibility(View.VISIBLE);

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llMeterID.setVisibility(View.VISIBLE);

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llStreetNumber.setVisibility(View.VISIBLE);

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llDrivingLicense.setVisibility(View.VISIBLE);

                                    if (Questions.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone"))
                                        if (Questions.optJSONObject(i).optString("Status").equalsIgnoreCase("True"))
                                            llPhoneNO.setVisibility(View.VISIBLE);
                                }

                                // Bounds come from the first FieldLength object; optInt yields 0
                                // for a missing key, so an absent maximum keeps that bound at 0.
                                minAccLength = FieldLength.optJSONObject(0).optInt("AccountNumberMinLength");
                                maxAccLength = FieldLength.optJSONObject(0).optInt("AccountNumberMaxLength");
                                minMeterNumLength = FieldLength.optJSONObject(0).optInt("MeterNumberMinLength");
                                maxMeterNumLength = FieldLength.optJSONObject(0).optInt("MeterNumberMaxLength");
                                minDrivingLicLength = FieldLength.optJSONObject(0).optInt("DrivingLicenseMinLength");
                                maxDrivingLicLength = FieldLength.optJSONObject(0).optInt("DrivingLicenseMaxLength");

                                // Length filters cap typing: with AccountNumberMaxLength 12 the
                                // account field stops accepting input at 12 characters. Only
                                // account and meter fields get filters; the driving-license
                                // maximum is enforced only on Next.
                                InputFilter[] FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter(maxAccLength);
                                etAccountId.setFilters(FilterArray);
                                FilterArray = new InputFilter[1];
                                FilterArray[0] = new InputFilter.LengthFilter(maxMeterNumLength);

                                etMeterID.setFilters(FilterArray);
                            }else
                                DialogUtils.showAlert(w(),dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedPrefHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(PreferenceKeys.Companion.getLanguageCodeKey())));

                        } else
                            DialogUtils.showAlert(w(),dbHelper.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedPrefHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(PreferenceKeys.Companion.getLanguageCodeKey())));
                    } catch (Exception e) {
                        ProgressDialogUtil.dismiss();
                        e.printStackTrace();
                    }
                    break;
            }
        }else {
            // Reached for a null response, a null action id, or a response that did not succeed.
            ProgressDialogUtil.dismiss();
            DialogUtils.showAlert(w(),response.getErrorMessage());
        }
    }

    @Override
    public void onError(String s, String s1,int errCode) {
        ProgressDialogUtil.dismiss();
        if (!s.equalsIgnoreCase(AppConstants.NO_NETWORK_ERROR))
            DialogUtils.showAlert(w(), s);
        else
            NetworkErrorHelper.showNetworkError(w());
    }

    @Override
    public void onJsonError(JSONException e, String actionID) {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onFailure(String s, String s1) {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.bt_next:
                    try {
                        AppLogger.log("Registration_Step1_Fragment","length--"+etAccountId.getText().toString().trim().length()+"min"+minAccLength+"max"+maxAccLength);
                    }catch(Exception e){e.printStackTrace();}
                    try {
                        // Counts blank required inputs: account and email always count, the others
                        // only while shown. Example: account and email both blank gives count 2,
                        // so one "all blank" alert is shown; only email blank gives count 1 and
                        // falls through to the email check.
                        int count = 0;
                        if (etAccountId.getText().toString().trim().equalsIgnoreCase(""))
                            count++;
                        if (etEmail.getText().toString().trim().equalsIgnoreCase(""))
                            count++;
                        if ((etSSN.getText().toString().trim().equalsIgnoreCase("") && etSSN.isShown()))
                            count++;
                        if (etZip.getText().toString().trim().equalsIgnoreCase("") && etZip.isShown())
                            count++;
                        if (etPhoneNumber.getText().toString().trim().equalsIgnoreCase("") && etPhoneNumber.isShown())
                            count++;
                        if (etStreetNumber.getText().toString().trim().equalsIgnoreCase("") && etStreetNumber.isShown())
                            count++;
                        if (etMeterID.getText().toString().trim().equalsIgnoreCase("") && etMeterID.isShown())
                            count++;
                        if (etDrivingLicense.getText().toString().trim().equalsIgnoreCase("") && etDrivingLicense.isShown())
                            count++;

                        if (count > 1) {
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Common_All_Blank_Message),languageKey));
                            return;
                        }

                        // From here each check focuses the first failing field, shows its
                        // localized alert and returns, so only one problem is reported per press.
                        if (etAccountId.getText().toString().trim().equalsIgnoreCase("")) {
                            etAccountId.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(),dbHelper.getText(getString(R.string.Reg_ValidAccNo),languageKey));
                            return;
                        }

                        if (etEmail.getText().toString().trim().equalsIgnoreCase("")) {
                            etEmail.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankEmail),languageKey));
                            return;
                        }

                        if (llSSN.isShown() && etSSN.getText().toString().trim().equalsIgnoreCase("")) {
                            etSSN.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSSN),languageKey));
                            return;
                        }

                        // A zip shorter than 5 characters after trimming is rejected like a blank
                        // one; for example "1234" fails here.
                        if (llZip.isShown() && (etZip.getText().toString().trim().equalsIgnoreCase("") || etZip.getText().toString().trim().length() < 5)) {
                            etZip.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankZipCode),languageKey));
                            return;
                        }

                        if (llMeterID.isShown() && etMeterID.getText().toString().trim().equalsIgnoreCase("")) {
                            etMeterID.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankMeterId),languageKey));
                            return;
                        }

                        if (llStreetNumber.isShown() && etStreetNumber.getText().toString().trim().equalsIgnoreCase("")) {
                            etStreetNumber.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankStreetNo),languageKey));
                            return;
                        }

                        if (llPhoneNO.isShown() && etPhoneNumber.getText().toString().trim().equalsIgnoreCase("")) {
                            etPhoneNumber.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankPhone),languageKey));
                            return;
                        }

                        if (llDrivingLicense.isShown() && etDrivingLicense.getText().toString().trim().equalsIgnoreCase("")) {
                            etDrivingLicense.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankDrivingLic),languageKey));
                            return;
                        }

                        // Format is checked only after the blank checks, and on the untrimmed
                        // email text.
                        Boolean isValidMail = DialogUtils.isValidEmail(etEmail.getText().toString());
                        if (!isValidMail) {
                            etEmail.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(),dbHelper.getText(getString(R.string.Reg_BlankEmail),languageKey));
                            return;
                        }

                        // The range is inclusive: with min 8 and max 16, 7 characters fail and 8
                        // to 16 pass. The alert text has its "8" and "16" replaced by the
                        // configured bounds.
                        if (etAccountId.getText().toString().trim().length() < minAccLength || etAccountId.getText().toString().trim().length() > maxAccLength) {
                            etAccountId.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(),
                                    dbHelper.getText(getString(R.string.Reg_ValidAccNo),languageKey).replace("8", Integer.toString(minAccLength)).replace("16", Integer.toString(maxAccLength)));
                            return;
                        }

                        // A shown, non-empty SSN needs at least 4 characters after trimming; for
                        // example "123" is rejected.
                        if (llSSN.isShown() && !etSSN.getText().toString().equalsIgnoreCase("") && etSSN.getText().toString().trim().length() < 4) {
                            etSSN.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSSN),languageKey));
                            return;
                        }

                        // Any run of four zeros anywhere in the SSN rejects it and clears the
                        // field; for example "10000" fails.
                        if (llSSN.isShown() && !etSSN.getText().toString().equalsIgnoreCase("") && etSSN.getText().toString().trim().contains("0000")) {
                            etSSN.requestFocus();
                            etSSN.setText("");
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankSSN),languageKey));
                            return;
                        }

                        // The meter range is inclusive and checked only while the row is shown;
                        // the alert's {min} and {max} placeholders are filled with the configured
                        // bounds.
                        if (llMeterID.isShown() && (etMeterID.getText().toString().trim().length() < minMeterNumLength || etMeterID.getText().toString().trim().length() > maxMeterNumLength)) {
                            etMeterID.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidMeterNo),languageKey).replace("{min}", Integer.toString(minMeterNumLength)).replace("{max}", Integer.toString(maxMeterNumLength)));
                            return;
                        }

                        // Same inclusive range rule as the meter check, using the driving-license
                        // bounds from the configuration response.
                        if (llDrivingLicense.isShown() && (etDrivingLicense.getText().toString().trim().length() < minDrivingLicLength || etDrivingLicense.getText().toString().trim().length() > maxDrivingLicLength)) {
                            etDrivingLicense.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_ValidDrivingNo),languageKey).replace("{min}", Integer.toString(minDrivingLicLength)).replace("{max}", Integer.toString(maxDrivingLicLength)));
                            return;
                        }

                        // A shown, non-empty phone number must pass isValidFormat with the format
                        // code 88 passed as is; an empty phone was already caught by the blank
                        // check above.
                        if (llPhoneNO.isShown() && !etPhoneNumber.getText().toString().equalsIgnoreCase("") && !PreferenceKeys.Companion.isValidFormat(etPhoneNumber.getText().toString().trim(), 88)) {
                            etPhoneNumber.requestFocus();
                            PreferenceKeys.Companion.showAlert(w(), dbHelper.getText(getString(R.string.Reg_BlankPhone),languageKey));
                            return;
                        }

                        // Reached only when every check above passed; the trimmed values are
                        // stored and the soft keyboard is hidden.
                        ssn = etSSN.getText().toString().trim();
                        accountId = etAccountId.getText().toString().trim();
                        zipCode = etZip.getText().toString().toString().trim();
                        email = etEmail.getText().toString().trim();
                        PreferenceKeys.Companion.hideKeyboard(w());


                    }catch (Exception ex){ex.printStackTrace();}
                    break;

                // Tapping the zip field opens the picker dialog instead of relying only on typed
                // input.
                case R.id.et_zip:
                    try {
                        showZipPicker(etZip);
                    }catch (Exception ex){ex.printStackTrace();}
                    break;
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Method for Select ZIP-Code from list
     */
    public void showZipPicker(View view) {
        // Builds and shows a single-choice dialog of all zip codes; a tap only records the choice
        // in selectedZip, and OK writes it into the zip field.
        try {
            // -1 tells the dialog that no item starts checked.
            int selectedIndex = -1;
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setTitle(dbHelper.getText("ML_SERVICE_Place_Select", languageKey) + " " + dbHelper.getText("ML_SrvcRqust_p_ZipCode8", languageKey));

            int index = 0;
            // When the field is empty the list is rebuilt and the search compares against empty
            // text, so selectedIndex stays -1 unless an entry is itself empty. When the field has
            // text, items are set only if the passed view is etZip.
            if (etZip.getText().toString().equalsIgnoreCase("")) {
                zipNames = new String[zipEntries.size()];
                for (int i = 0; i < zipEntries.size(); i++) {
                    zipNames[i] = zipEntries.get(i).getZipCode().toString();
                }

                // index tracks each position and the last matching entry wins; for example, field
                // text "12345" at position 2 gives selectedIndex 2, pre-checking that row.
                for (String name : zipNames) {
                    if (name.equalsIgnoreCase(etZip.getText().toString())) {
                        AppLogger.log("Registration_Step1_Fragment", "hi" + name);
                        selectedIndex = index;
                    }
                    index++;
                }
                builder.setSingleChoiceItems(SingleChoiceAdapterUtil.createAdapter(w(), zipNames), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The tap is only recorded; the field changes when OK is pressed.
                        selectedZip = zipNames[i].toString();
                    }
                });
            }
            else if (!etZip.getText().toString().equalsIgnoreCase("")) {
                if (view == etZip) {
                    zipNames = new String[zipEntries.size()];
                    for (int i = 0; i < zipEntries.size(); i++) {
                        zipNames[i] = zipEntries.get(i).getZipCode().toString();
                        AppLogger.log("Registration_Step1_Fragment", "Zip:" + i + "1 " + zipNames[i]);
                    }

                    for (String name : zipNames) {
                        if (name.equalsIgnoreCase(etZip.getText().toString())) {
                            selectedIndex = index;
                        }
                        index++;
                    }

                    // Same list and pre-selection as the empty-field case; the tap handler here
                    // also catches and prints any failure while reading the chosen entry.
                    builder.setSingleChoiceItems(SingleChoiceAdapterUtil.createAdapter(w(), zipNames), selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                selectedZip = zipNames[i].toString();
                            }catch (Exception ex){ex.printStackTrace();}
                        }
                    });
                }
            }

            // OK copies a non-empty selectedZip into the field; if nothing was picked it clears
            // both the field and selectedZip.
            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),languageKey), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (view == etZip) {
                            if (!selectedZip.equalsIgnoreCase(""))
                                etZip.setText(selectedZip);
                            else {
                                etZip.setText("");
                                selectedZip = "";
                            }
                        }
                    }catch (Exception ex){ex.printStackTrace();}
                }
            });


            // Cancel only closes the dialog, leaving the field and selectedZip as they were.
            builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel),languageKey), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        dialogInterface.dismiss();
                    }catch (Exception ex){ex.printStackTrace();}
                }
            });

            // A new dialog is built on each tap, so its list always reflects the current
            // zipEntries.
            AlertDialog dialog = builder.create();
            dialog.show();

        }catch (Exception e){e.printStackTrace();}
    }
}
