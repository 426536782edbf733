/*
 * Builds a server-driven add-account form, validates what the user enters, checks a one-time
 * password in two steps and then submits the account. onCreateView asks the presenter for the form
 * under tag GET_ADD_ACCOUNT. onServiceResponse stores the returned section map, field list,
 * sections and details, and bindAdapter shows section "0" in a FieldAdapter. On submit,
 * validateAndSubmit copies the adapter values into sectionFieldMap and reports the first blocking
 * problem, or builds params and requests an OTP. A sent OTP opens the OTP dialog, a verified OTP
 * submits params under ADD_NEW_ACCOUNT, and success there stores the returned token and confirms.
 * The fields params, dialog and the saved field indexes connect these steps, so they must happen
 * in that order.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.model.AccountResult;
import com.solsavo.scm_mobile.adapter.FieldAdapter;
import com.solsavo.scm_mobile.myaccount.mvp.model.AccountDetail;
import com.solsavo.scm_mobile.myaccount.mvp.model.AccountSection;
import com.solsavo.scm_mobile.myaccount.mvp.model.FormField;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordRule;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_Profile_Add_New_Account_Fragment_Dynamic extends Fragment implements ServiceCallback {

    private RecyclerView recyclerView;
    /**
     * Plus button that belongs to the host activity's toolbar, not to this fragment's layout; it
     * is kept hidden while this form is shown.
     */
    private TextView btnPlus;
    GlobalAccess globalAccess;
    /**
     * Flat list of every form field from the last GET_ADD_ACCOUNT response. bindAdapter walks it
     * to reset values and push labels into PreferenceKeys, and each form response replaces it as a
     * whole.
     */
    ArrayList<FormField> fieldArrayList = new ArrayList<>();
    /**
     * Section and detail lists from the form response, handed unchanged to FieldAdapter.
     */
    private ArrayList<AccountSection> sections;
    private ArrayList<AccountDetail> detailList;

    ScmDBHelper dbHelper = null;
    TextView txtTitleText;
    Button btnNext;
    PreferenceHelper spHelper;
    String strLangCode;

    /**
     * Latest snapshot of the adapter's values, keyed by the field's list position as a string (for
     * example "3"); it is taken again on every submit click.
     */
    HashMap<String, Object> valueMap;
    /**
     * Request body built by validateAndSubmit. It lives on the fragment because the
     * ADD_NEW_ACCOUNT submit happens later, after OTP verification, and reuses exactly this map.
     */
    HashMap<String, Object> params;
    /**
     * Key of the section whose fields validateAndSubmit updates. It stays 0, so only
     * sectionFieldMap entry "0" is written, which matches the section that bindAdapter shows.
     */
    int strSecond = 0;
    Boolean isLoader = true, ResultFlag = true;
    /**
     * Not set to true anywhere in this class, so the branches in validateAndSubmit that depend on
     * it (type 16 under strPreviousKey, skipping type 95) do not run here.
     */
    Boolean isRegFlow = false;
    /**
     * List positions of the type 18 password field and the type 115 confirmation field. They are
     * recorded during validation so showErrorDialog can blank those fields, and they stay -1 until
     * such a field is seen.
     */
    int intPasswordIndex = -1, intSecondIndex = -1;
    private AccountPresenter presenter;
    private PasswordRule rule;
    /**
     * Positions of the type 84 field, the type 88 field and the control-type 13 field, recorded
     * during validation and cleared by showErrorDialog; -1 means the field has not been seen.
     */
    int intIndexCode84 = -1;
    int intIndexCode88 = -1;
    int intTermsIndex = -1;
    /**
     * Extra params key, used only by the type 16 branch when isRegFlow is true.
     */
    String strPreviousKey = "";
    /**
     * Account number, email and dash-free phone taken from the form while params is built. They
     * are passed to the OTP request, and the account number is also added to params as
     * UtilityAccountNumber.
     */
    private String utilityAccountNumber = "";
    private String strEmail = "";
    private String strPoneNo = "";
    /**
     * Customer type sent with the form fetch and again in params; onCreateView resets it to "1".
     */
    private String customerType = "1";
    /**
     * OTP dialog created by showOtpDialog. The verify-OTP success and error handlers dismiss it
     * without a null check, so the dialog must already exist when those handlers run.
     */
    Dialog dialog = null;
    EditText edt_otp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Inflates the form layout, resolves the app-wide helpers, localizes the title and submit
     * button, and starts the asynchronous form fetch. The form itself is bound later, in
     * onServiceResponse. Any exception is only printed, so a failure leaves a partly set up view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_registration_step1_dynamic, container, false);
        try {
            // Casts the application object to GlobalAccess, so the app must run with that
            // Application subclass.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            spHelper = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Language code used as the second argument of every dbHelper.getText lookup in this
            // fragment.
            strLangCode = spHelper.getString(PreferenceKeys
                    .getLanguageCode());
            presenter = new AccountPresenter(new AccountRepository(), this);
            // The title view and the plus button live in the host activity's layout, so they are
            // found through getActivity() and not through rootView.
            txtTitleText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            btnPlus = (TextView) getActivity().findViewById(R.id.btn_Plus);
            btnPlus.setVisibility(View.GONE);

            txtTitleText.setText(dbHelper.getText("ML_MYACCOUNT_btn_AddAccount",
                    strLangCode));


            recyclerView = rootView.findViewById(R.id.registration_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            btnNext = (Button) rootView.findViewById(R.id.bt_next);
            // The string resource's value is not shown directly; it serves as the lookup key into
            // the localized text table.
            btnNext.setText(dbHelper.getText(getString(R.string.Common_Submit),
                    strLangCode));

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Takes a fresh snapshot on every click. adapter is set only after the
                        // form response has arrived, so a click before that throws here and the
                        // exception is caught below.
                        Boolean isRequired = false;
                        valueMap = null;
                        valueMap = adapter.getValueMap();
                        validateAndSubmit(valueMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                // Set before the fetch so that the form and the later submit carry the same
                // customer type.
                customerType = "1";

                // Shown before the request starts; the response and error callbacks later call the
                // host's hideProgress.
                ProgressDialogManager.show(getActivity());

                presenter.fetchForm("GET_ADD_ACCOUNT", strLangCode, customerType);
                globalAccess.applyFonts((ViewGroup) rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * Walks every adapter entry once, syncing each into sectionFieldMap and collecting problems.
     * It then reports them in a fixed priority: blank required values first, then a password or
     * format error, then a password mismatch, then an unchecked required terms control. Only when
     * none of these apply does it build params and request an OTP. Because later entries overwrite
     * strRequiredMsg and editText, the field that is reported depends on the HashMap's iteration
     * order, not on the order of the form.
     */
    private void validateAndSubmit(HashMap<String, Object> valueMap) {
        try {
            // Count of missing required values. A type 84 or 88 field can add two to it, one for
            // each of its values.
            int pos = 0;
            String strPass = "";
            String strConf = "";
            // First format error message. Each format check below runs only while this is still
            // empty, so the first failing field in map iteration order wins.
            String isSuccessMsg = "";
            String strTermsMsg = "";
            // Despite its name, true here means a validation error was found.
            Boolean isSuccess = false;
            Boolean isMisMatch = false;
            Boolean isTerms = false;
            String strRequiredMsg = "";
            EditText editText = null;
            // Set only when a type 18 password fails its rule; customlabel "Password" later
            // selects the password message.
            String passwordLevel = "", customlabel = "";
            Iterator<?> iterator = valueMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry me1 = (Map.Entry) iterator.next();
                // Copies value, second value and original value from the adapter snapshot into the
                // field at the same index in section "0". The original value becomes the field's
                // key, and that key is what the params loop uses. An entry key that does not parse
                // as a number throws and aborts the whole submit through the outer catch.
                sectionFieldMap.get(Integer.toString(strSecond)).get(Integer.parseInt((String.valueOf(me1.getKey())))).setValue(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue());
                sectionFieldMap.get(Integer.toString(strSecond)).get(Integer.parseInt((String.valueOf(me1.getKey())))).setSecondValue(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getSeconValue());
                sectionFieldMap.get(Integer.toString(strSecond)).get(Integer.parseInt((String.valueOf(me1.getKey())))).setKey(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getOriginalValue());
                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).isRequired()) {
                    if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().equalsIgnoreCase("")) {
                        pos++;
                        // A blank first value on type 84 or 88 uses the alternate message; every
                        // other type uses its required message.
                        if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 84 || ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 88) {
                            strRequiredMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageAlternate();
                            editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();
                        } else {
                            strRequiredMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageRequired();
                            editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();
                        }

                    }
                    // fields of type 84 and 88 also require their second value
                    if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 84 || ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 88) {
                        // A blank second value is counted on its own, so leaving both parts of one
                        // such field blank gives pos == 2 and the generic all-blank message.
                        if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getSeconValue().equalsIgnoreCase("")) {
                            pos++;
                            strRequiredMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageRequired();
                            editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();
                        }
                    }

                }
                if (isSuccessMsg.isEmpty()) {
                    // The length check skips empty values, which the required check already
                    // covers. For example, with minLength 6 the value "abc" fails, while "" does
                    // not.
                    if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().length() < ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMinLength() && !((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().equalsIgnoreCase("")) {
                        isSuccessMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageError();
                        isSuccess = true;
                        editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();
                    }

                }


                // Wrapped in its own try/catch, so an exception in this check is printed and the
                // remaining checks for the entry still run.
                try {
                    if (isSuccessMsg.isEmpty()) {
                        if (!((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().equalsIgnoreCase("")) {
                            if (PreferenceKeys.isValidPhone(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue()) && ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() != 84 && ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() != 88) {

                                isSuccessMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageError();
                                isSuccess = true;
                                editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();

                            }
                        }
                    }
                } catch (Exception es) {
                    es.printStackTrace();
                }


                if (isSuccessMsg.isEmpty()) {
                    if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 16) {
                        // A type 16 value that fails DialogUtils.isValidEmail is an error, unless
                        // the value is empty.
                        if (!DialogUtils.isValidEmail(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue())) {
                            if (!((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().equalsIgnoreCase("")) {
                                isSuccessMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageError();
                                isSuccess = true;
                                editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();

                            }
                        }
                    }
                }
                if (isSuccessMsg.isEmpty()) {
                    if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 38) {
                        // A type 38 value must match the field's own pattern through
                        // PreferenceKeys.matchesPattern; an empty value is not reported here.
                        if (!PreferenceKeys.matchesPattern(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue(), ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getPattern())) {
                            if (!((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue().equalsIgnoreCase("")) {
                                isSuccessMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageError();
                                isSuccess = true;
                                editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();

                            }
                        }
                    }
                }

                // A type 18 field gets a PasswordRule built from its minimum length, maximum
                // length, minimum digits, special-character flag and minimum uppercase count. A
                // value that fails the rule sets isSuccess, and getStrengthLevel picks the help
                // text: 0 gives high, 1 gives medium, and any other value gives low.
                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 18) {
                    rule = new PasswordRule(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMinPasswordLength(), ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMaxLength(), ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMinDigit(), ((FormField) valueMap.get(String.valueOf(me1.getKey()))).isSpecialCharecter(), ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMinUpperCharRequired());

                    if (!rule.isValid(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue())) {

                        if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).isSpecialCharecter() == true && rule.containsRestrictedChars(((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue()) == true) {
                            isSuccess = true;
                            editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();

                        } else {
                            isSuccess = true;
                            editText = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getEdtText();
                        }
                        if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getStrengthLevel() == 0) {
                            passwordLevel = "high";
                            customlabel = "Password";

                        } else if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getStrengthLevel() == 1) {
                            customlabel = "Password";
                            passwordLevel = "medium";
                        } else {
                            passwordLevel = "low";
                            customlabel = "Password";
                        }

                    }
                    // The value and the position are kept even when the password is valid, because
                    // the mismatch check and showErrorDialog both need them.
                    strPass = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue();
                    intPasswordIndex = Integer.parseInt((String.valueOf(me1.getKey())));
                }

                // Type 115 value, compared with the type 18 value below; its position is kept for
                // showErrorDialog.
                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 115) {
                    strConf = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getValue();
                    intSecondIndex = Integer.parseInt((String.valueOf(me1.getKey())));
                }

                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 84) {
                    String strMessage = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageAlternate();
                    // Only the position is used afterwards, so that showErrorDialog can blank this
                    // field.
                    intIndexCode84 = Integer.parseInt((String.valueOf(me1.getKey())));
                }

                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getInputType() == 88) {
                    String strMessage = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageAlternate();
                    intIndexCode88 = Integer.parseInt((String.valueOf(me1.getKey())));
                }

                // Rechecked after every entry, because the password and the confirmation can come
                // in either order. The flag needs both values to be non-empty, and once it becomes
                // true it stays true.
                isMisMatch = !strPass.equalsIgnoreCase("") && !strConf.equalsIgnoreCase("") && !strPass.equalsIgnoreCase(strConf) ? true : isMisMatch;


                // A required control of type 13 that is left unchecked blocks the submit and shows
                // its required message.
                if (!((FormField) valueMap.get(String.valueOf(me1.getKey()))).isChecked() && ((FormField) valueMap.get(String.valueOf(me1.getKey()))).isRequired() && ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getControlTypeId() == 13) {
                    isTerms = true;
                    strTermsMsg = ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getMessageRequired();
                    AppLogger.debug("MyAccount_Profile_Add_New_Account_Fragment_Dynamic", "control name: " + ((FormField) valueMap.get(String.valueOf(me1.getKey()))).getName());
                    AppLogger.debug("MyAccount_Profile_Add_New_Account_Fragment_Dynamic", "term condition: " + strTermsMsg);
                }

                if (((FormField) valueMap.get(String.valueOf(me1.getKey()))).getControlTypeId() == 13) {
                    intTermsIndex = Integer.parseInt((String.valueOf(me1.getKey())));
                }
            }

            // With two or more blank values the generic all-blank text is shown, with no focus
            // change.
            if (pos > 1) {


                PreferenceKeys.showMessage(getActivity(), dbHelper.getText(getString(R.string.Common_All_Blank_Message), strLangCode));


            } else if (pos == 1) {
                // The required message is itself a key that is localized through dbHelper, and
                // focus moves to the field that reported it.
                PreferenceKeys.showMessage(getActivity(), dbHelper.getText(strRequiredMsg, strLangCode));
                if (editText!=null){adapter.requestFocus(editText);}

            } else {

                if (isSuccess) {
                    // The password text wins over any other format error, because customlabel is
                    // set only by a failing type 18 field.
                    if (customlabel.equalsIgnoreCase("Password")) {

                        // The message is HTML-style: the generic password error, then "<br />",
                        // then the security text for the chosen level with its line breaks turned
                        // into "<br />".
                        PreferenceKeys.showMessage(getActivity(), dbHelper.getText("ML_Err_PwdValidation", strLangCode) + " <br /> " + (passwordLevel.equalsIgnoreCase("high") ? (dbHelper.getText("ML_Security_High", strLangCode).replaceAll("(\r\n|\n)", "<br />")) : passwordLevel.equalsIgnoreCase("medium") ? (dbHelper.getText("ML_Security_Medium", strLangCode).replaceAll("(\r\n|\n)", "<br />")) : (dbHelper.getText("ML_Security_Low", strLangCode).replaceAll("(\r\n|\n)", "<br />"))));
                        if (editText!=null){adapter.requestFocus(editText);}
                    } else {

                        if (editText!=null){adapter.requestFocus(editText);}
                        // Shows the recorded format error message as-is, without a localization
                        // lookup.
                        PreferenceKeys.showMessage(getActivity(),isSuccessMsg);}

                } else
                if(isMisMatch){

                    // Reached only when no blank or format error exists, so a mismatch is reported
                    // only after the individual fields pass their checks.
                    PreferenceKeys.showMessage(getActivity(),dbHelper.getText(getResources().getString(R.string.Reg_PasswordMismatch), strLangCode));
                }else
                if(isTerms){



                    PreferenceKeys.showMessage(getActivity(),dbHelper.getText(strTermsMsg,strLangCode));
                }


                else{
                    // All checks passed, so params is rebuilt from scratch using every active
                    // field with a non-empty key across all sections.
                    params = new HashMap<>();
                    PreferenceKeys.hideKeyboard(getActivity());
                    try {
                        Iterator<?> iteratorForm = sectionFieldMap.entrySet().iterator();
                        while (iteratorForm.hasNext()) {
                            Map.Entry entry = (Map.Entry) iteratorForm.next();
                            ArrayList<FormField> voForm = sectionFieldMap.get(entry.getKey());
                            for (FormField item : voForm) {
                                if ((!((item.getKey()).equalsIgnoreCase("")) && item.isActive())) {
                                    // Types 84 and 88 send their two values crosswise: the first
                                    // value goes under the second key and the second value under
                                    // the main key.
                                    if (item.getInputType() == 84 || item.getInputType() == 88) {
                                        params.put(item.getSecondKey(), item.getValue() + "");
                                        params.put(item.getKey(), item.getSeconValue() + "");
                                    } else if (isRegFlow && item.getInputType() == 16) {
                                        params.put(strPreviousKey, item.getValue() + "");
                                        params.put(item.getKey(), item.getValue() + "");

                                    } else if (item.getInputType() == 18) {
                                        // Passwords go into params only after passing through
                                        // DialogUtils.encodePassword.
                                        String strUtNo = DialogUtils.encodePassword(item.getValue()) + "";
                                        params.put(item.getKey(), strUtNo);
                                    } else if (item.getInputType() == 4) {
                                        // The account number and, outside the registration flow,
                                        // the email are kept out of params by this loop. They are
                                        // passed to the OTP request instead.
                                        utilityAccountNumber = item.getValue();
                                    }
                                    else if (item.getInputType() == 16) {
                                        strEmail = item.getValue();
                                    } else if (item.getInputType() == 38) {
                                        // Phone with its dashes removed, for example
                                        // "555-123-4567" becomes "5551234567". It is used in
                                        // params, for the OTP request and for the masked number
                                        // shown in the OTP dialog.
                                        strPoneNo = item.getValue().replaceAll("-", "");
                                        String strPhone = item.getValue() + "";
                                        params.put(item.getKey(), strPhone.replaceAll("-", ""));

                                    } else if (item.getInputType() == 135 || item.getInputType() == 136) {
                                        // Types 135 and 136 send "1" when checked and "0"
                                        // otherwise.
                                        String strCheck = "0";
                                        if (item.isChecked()) {
                                            strCheck = "1";
                                        }
                                        params.put(item.getKey(), strCheck);
                                    } else if (item.getInputType() == 115) {

                                    } else if ((isRegFlow && item.getInputType() == 95) || (item.getKey().equalsIgnoreCase("UserName"))) {

                                    } else {

                                        params.put(item.getKey(), item.getValue() + "");
                                    }
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added after the loop, so these fixed entries replace any form field that
                    // used the same key. CustomerID and UserID both take the stored customer id.
                    params.put("UtilityAccountNumber", utilityAccountNumber);


                    params.put("CustomerID", spHelper.getString(PreferenceKeys.getCustomerId()));
                    params.put("UserID", spHelper.getString(PreferenceKeys.getCustomerId()));
                    params.put("LanguageCode",  spHelper.getString( PreferenceKeys.getLanguageCode()));
                        params.put("CustomerType", customerType);

                    // Only an OTP is requested at this point. params is kept and sent under
                    // ADD_NEW_ACCOUNT once the OTP is verified, and the reply arrives under the
                    // validate tag.
                    ProgressDialogManager.show(getActivity());
                    presenter.requestOtpService("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG",strPoneNo.replace("-",""),utilityAccountNumber,strEmail,null,false,null, "0",strLangCode);


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in bindAdapter from section "0" and null until the form has loaded. Submit, focus
     * changes and showErrorDialog all go through it.
     */
    FieldAdapter adapter;


    /**
     * Fields grouped by section number as a string key, for example "0". Section "0" feeds the
     * adapter and receives the edited values, and the whole map is walked to build params.
     */
    private HashMap<String, ArrayList<FormField>> sectionFieldMap;

    /**
     * Prepares each field before it is displayed, then binds section "0" to a new FieldAdapter. It
     * runs once for each successful form response.
     */
    private void bindAdapter() {
        for (int pos = 0; pos < fieldArrayList.size(); pos++) {
            int inputCode = fieldArrayList.get(pos).getInputType();
            // Type 95 fields start out empty.
            if (inputCode == 95) {
                fieldArrayList.get(pos).clearValue();
            }
            // Types 135 and 136 start out checked, so they are sent as "1" unless the user
            // unchecks them.
            if (inputCode == 135 || inputCode == 136) {
                fieldArrayList.get(pos).setChecked(true);
            }

            // Types 61 and 60 publish their label and hint into PreferenceKeys. A non-empty custom
            // label, localized under "Registration", takes precedence over the title, and an
            // exception only skips that one field.
            if (inputCode == 61) {
                try {
                    if (!fieldArrayList.get(pos).getCustomLable().equalsIgnoreCase(""))
                        PreferenceKeys.setFieldLabel(DialogUtils.localizeText(fieldArrayList.get(pos).getCustomLable(), "Registration"));
                    else
                        PreferenceKeys.setFieldLabel(fieldArrayList.get(pos).getTitle());

                    PreferenceKeys.setFieldHint(fieldArrayList.get(pos).getName());

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            if (inputCode == 60) {
                try {
                    if (!fieldArrayList.get(pos).getCustomLable().equalsIgnoreCase(""))
                        PreferenceKeys.setFieldValue(DialogUtils.localizeText(fieldArrayList.get(pos).getCustomLable(), "Registration"));
                    else
                        PreferenceKeys.setFieldValue(fieldArrayList.get(pos).getTitle());

                    PreferenceKeys.setFieldValueHint(fieldArrayList.get(pos).getName());

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
            // Type 123 publishes its title and its name as the form's title and subtitle.
            if (inputCode == 123) {

                PreferenceKeys.setFieldTitle(fieldArrayList.get(pos).getTitle());
                PreferenceKeys.setFieldSubtitle(fieldArrayList.get(pos).getName());

            }

            try {

                if (PreferenceKeys.getLoginToken().isEmpty() && (PreferenceKeys.getSessionToken().isEmpty()) && (PreferenceKeys.getRefreshToken().isEmpty())) {

                    btnPlus.setVisibility(View.GONE);

                } else {

                    btnPlus.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
// Skipped when the response has no sections. The list then gets no adapter, and submit clicks end
// in the caught exception.
if (sectionFieldMap != null && !sectionFieldMap.isEmpty()){

        adapter = new FieldAdapter(getActivity(), sectionFieldMap.get(Integer.toString(0)),sections,detailList);
        recyclerView.setAdapter(adapter);}
    }

    /**
     * Maps the tag to a step, 0 for the form, 1 for OTP sent, 2 for OTP verified and 3 for account
     * added, and runs that step; a tag not listed stays -1 and does nothing. A response that is
     * not successful hides progress and shows the response's error message.
     */
    @Override
    public void onServiceResponse(ServiceResponse serviceResponse, String tag) throws JSONException {
        if (serviceResponse != null && tag != null && serviceResponse.isSuccess()) {
            int i = -1;
            switch (tag) {
                case "GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG":
                    i = 2;
                    break;
                case "GET_ADD_ACCOUNT":
                    i = 0;
                    break;

                case "ADD_NEW_ACCOUNT":
                    i = 3;
                    break;
                case "GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG":
                    i = 1;
                    break;
            }


            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            ((NavigationHost) getActivity()).hideProgress();
                            // The success body is a JSON string. When it has any keys, its Token
                            // value replaces the stored token; optString stores an empty string if
                            // the Token key is absent.
                            String strResponse = (String) serviceResponse.getData();


                            if (strResponse != null) {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                if (jsonObject.length() > 0) {
                                    spHelper.remove(PreferenceKeys.getTokenKey());
                                    spHelper.putString(PreferenceKeys.getTokenKey(), jsonObject.optString("Token"));
                                }


                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(dbHelper.getText(this.getString(R.string.Common_Message), strLangCode));
                                builder.setMessage(dbHelper.getText(getString(R.string.AddAccount_SuccessFul), strLangCode))
                                        .setCancelable(false);

                                builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),
                                        strLangCode),
                                        new DialogInterface.OnClickListener() {
                                            // OK pops this fragment off the back stack, which
                                            // returns the user to the previous screen.
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().getSupportFragmentManager().popBackStack();
                                            }
                                        });

                                final AlertDialog alert = builder.create();
                                alert.show();

                            }
                        }
                    } else {
                        // The OTP is verified, so the OTP dialog is closed, the progress indicator
                        // restarted, and the params saved by validateAndSubmit are submitted.
                        dialog.dismiss();
                        ProgressDialogManager.hide();
                        ProgressDialogManager.show(getActivity());
                        presenter.submitAddAccount("ADD_NEW_ACCOUNT", params);
                    }

                } else {
                    // The OTP was sent, so a new OTP dialog is opened for the user to type the
                    // code.
                    showOtpDialog();
                }
            } else {
                ((NavigationHost) getActivity()).hideProgress();
                // For GET_ADD_ACCOUNT the data is an AccountResult, and all four form collections
                // are replaced before bindAdapter rebuilds the adapter.
                AccountResult result = (AccountResult) serviceResponse.getData();
                sectionFieldMap = result.getSectionMap();
                fieldArrayList = result.getFieldList();
                sections = result.getSectionList();
                detailList= result.getDetailList();
                bindAdapter();
            }
        } else {
            ((NavigationHost) getActivity()).hideProgress();
            DialogUtils
                    .showMessage(getActivity(), serviceResponse.getErrorMessage());
        }

    }

    /**
     * Routes errors by tag and code. A session-expired message goes to login before any tag check.
     * Code 401 marks the session expired and logs out, and on tags not listed it first shows
     * progress. Code 600 shows the session-expired dialog, but only for the verify tag and for
     * unlisted tags. For both OTP tags, code 1 moves the flow on as if the call had succeeded.
     */
    @Override
    public void onServiceError(String errorMessage, String tag, int errorCode) {
        ((NavigationHost) getActivity()).hideProgress();
        if (errorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) getActivity()).navigateToLogin((Context) getActivity());
        } else if ("ADD_NEW_ACCOUNT".equalsIgnoreCase(tag)) {
            // An ADD_NEW_ACCOUNT error whose text contains "successfully", "added" or
            // "Successfully" is shown as a success message instead of an error.
            if (errorMessage.contains("successfully") || errorMessage.contains("added") || errorMessage.contains("Successfully")) {
                DialogUtils.showSuccessMessage(getActivity(), errorMessage);
            } else {
                if (errorCode == 401) {
                    GlobalAccess.getInstance().isSessionExpired = true;
                    GlobalAccess.getInstance().logoutAndRedirect(getActivity());
                } else
                    showErrorDialog(errorMessage);
            }
        } else if (tag.equalsIgnoreCase("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG")) {
            // Code 1 on the OTP request still opens the OTP dialog.
            if (errorCode == 1) {
                showOtpDialog();
            } else {
                if (errorCode == 401) {
                    GlobalAccess.getInstance().isSessionExpired = true;
                    GlobalAccess.getInstance().logoutAndRedirect(getActivity());
                } else
                    showErrorDialog(errorMessage);
            }
        } else if (tag.equalsIgnoreCase("GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG")) {
            // Code 1 on verification goes on to the account submit, the same path as a success.
            if (errorCode == 1) {
                dialog.dismiss();
                ProgressDialogManager.show(getActivity());
                presenter.submitAddAccount("ADD_NEW_ACCOUNT", params);
            } else if (errorCode == 600) {
                dialog.dismiss();

                showSessionExpired(errorMessage);
            } else {
                if (errorCode == 401) {
                    GlobalAccess.getInstance().isSessionExpired = true;
                    GlobalAccess.getInstance().logoutAndRedirect(getActivity());
                } else
                    showErrorDialog(errorMessage);
            }
        } else {
            if (errorCode == 401) {
                ProgressDialogManager.show(getActivity());
                GlobalAccess.getInstance().isSessionExpired = true;
                GlobalAccess.getInstance().logoutAndRedirect(getActivity());
            }else  if (errorCode == 600) {
                // Guarded because these tags can fail before any OTP dialog exists.
                if (dialog != null) dialog.dismiss();

                showSessionExpired(errorMessage);
            } else
                DialogUtils.showMessage(
                        getActivity(),
                        errorMessage);
        }
    }


    /**
     * Only hides progress, and only while the fragment is attached; no message is shown to the
     * user.
     */
    @Override
    public void onJsonError(JSONException e, String tag) {
        if (getActivity() != null)
            ((NavigationHost) getActivity()).hideProgress();
    }

    /**
     * Hides progress once the request has finished.
     */
    @Override
    public void onRequestDone(String s, String tag) {
        ((NavigationHost) getActivity()).hideProgress();
    }




    /**
     * Shows the error message, and on OK blanks the password, confirmation, type 84 and type 88
     * values and unchecks the terms control at the positions saved by validateAndSubmit. It then
     * refreshes the adapter so the user enters those values again.
     */
    private void showErrorDialog(String errorMessage) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dbHelper.getText(this.getString(R.string.Common_Message), strLangCode));
        builder.setMessage(errorMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", strLangCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // A lookup that finds no entry returns null and is skipped, so fields that were
                // never seen are left alone.
                FormField voKey = (FormField) adapter.getValueMap().get(intPasswordIndex + "");
                if (voKey != null) {
                    voKey.setValue("");
                    adapter.getValueMap().put(intPasswordIndex + "", voKey);
                }
                FormField voKeyOld = (FormField) adapter.getValueMap().get(intSecondIndex + "");
                if (voKeyOld != null) {
                    voKeyOld.setValue("");
                    adapter.getValueMap().put(intSecondIndex + "", voKeyOld);
                }

                FormField voKeyCode84 = (FormField) adapter.getValueMap().get(intIndexCode84 + "");
                if (voKeyCode84 != null) {
                    voKeyCode84.setValue("");
                    adapter.getValueMap().put(intIndexCode84 + "", voKeyCode84);
                }

                FormField voKeyCode88 = (FormField) adapter.getValueMap().get(intIndexCode88 + "");
                if (voKeyCode88 != null) {
                    voKeyCode88.setValue("");
                    adapter.getValueMap().put(intIndexCode88 + "", voKeyCode88);
                }
                FormField voKeyTerms = (FormField) adapter.getValueMap().get(intTermsIndex + "");
                if (voKeyTerms != null) {
                    voKeyTerms.setChecked(false);
                    adapter.getValueMap().put(intTermsIndex + "", voKeyTerms);

                    // The terms control is also unchecked in the adapter's field list at the same
                    // position, so the redrawn row appears unchecked.
                    FormField voKeyTermsInField = (FormField) adapter.getFieldList().get(intTermsIndex);
                    voKeyTermsInField.setChecked(false);
                    adapter.getFieldList().set(intTermsIndex, voKeyTermsInField);

                }
                adapter.refreshFields();
                // Here dialog is the clicked AlertDialog parameter, not the OTP dialog field.
                dialog.dismiss();



            }
        });
        builder.show();
    }

    /**
     * Non-cancelable message whose OK button marks the session expired, shows progress, and logs
     * out with a redirect.
     */
    private void showSessionExpired(String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setCustomTitle(DialogUtils.createTitleView(getActivity(),
                dbHelper.getText(getString(R.string.Common_Message),
                        strLangCode)));

        builder.setMessage(errorMessage);

        builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK),
                strLangCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                ProgressDialogManager.show(getActivity());
                GlobalAccess.getInstance().isSessionExpired = true;
                GlobalAccess.getInstance().logoutAndRedirect(getActivity());

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a fresh non-cancelable OTP dialog on each call and replaces the dialog field with it.
     * It sets the localized texts, a countdown, and the resend, submit and close actions; any
     * exception is only printed.
     */
    private void showOtpDialog() {
        try {
        dialog = new Dialog(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_registration_enter_otp);
        dialog.setCancelable(false);
        edt_otp = (EditText) dialog.findViewById(R.id.et_otp);
        EditText edt_email = (EditText) dialog.findViewById(R.id.et_otp_email);
        // Only the phone OTP field is used, so the email field is hidden.
        edt_email.setVisibility(View.GONE);

        Button btn_resend = (Button) dialog.findViewById(R.id.bt_otp_resend);
        Button bt_submit_otp = (Button) dialog.findViewById(R.id.bt_otp_submit);
        TextAwesome tvewAwesomeCancel = (TextAwesome) dialog.findViewById(R.id.iv_cross);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_enter_password);
        edt_otp.setHint(dbHelper.getText(getResources().getString(R.string.OTP_Mobile), strLangCode));
        // {XX} becomes six asterisks plus the last four phone digits, so "5551234567" shows as
        // "******4567". A phone shorter than four characters makes substring throw, the exception
        // is caught below, and the dialog is not shown.
        textView.setText(dbHelper.getText(getResources().getString(R.string.OTP_an_OTP_has_been_send), strLangCode)
                .replace("{XX}", "******" + strPoneNo.substring(strPoneNo.length() - 4)));
        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        title.setText(dbHelper.getText(getString(R.string.OTP_Password_Verification), strLangCode));

        TextView tv_second_ = (TextView) dialog.findViewById(R.id.tv_dialog_valid_for);
        tv_second_.setText(dbHelper.getText(getString(R.string.OTP_ValidSeconds), strLangCode));

        btn_resend.setText(dbHelper.getText(getString(R.string.OTP_Resend), strLangCode));
        TextView tv_second = (TextView)dialog.findViewById(R.id.tv_seconds_remaining);
        bt_submit_otp.setText(dbHelper.getText(getString(R.string.Common_Submit), strLangCode));



        // The countdown length is the OTP timeout setting parsed as an int; a value that is not a
        // number throws and is caught below.
        PreferenceKeys.startOtpCountdown(getActivity(),strLangCode,tv_second,tv_second_,Integer.parseInt(GlobalAccess.getInstance().getSettings().getOtpTimeout()));

        // The close button cancels the countdown and dismisses the dialog without sending any
        // request.
        tvewAwesomeCancel.setOnClickListener(v -> dismissOtpDialog(v));
        btn_resend.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              try {
                                                  PreferenceKeys.hideKeyboard(getActivity());
                                                  // Resend closes this dialog and asks for a new OTP;
                                                  // when that succeeds, onServiceResponse opens a new
                                                  // dialog.
                                                  PreferenceKeys.dismissDialog(getActivity(), dialog);

                                                  dialog.dismiss();

                                                  presenter.requestOtpService("GET_MYACCOUNT_ADD_ACCOUNT_VALIDATE_OTP_TAG",strPoneNo.replace("-",""),utilityAccountNumber,strEmail,null,false,null, "0",strLangCode);

                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                              }
                                          }

                                      }
        );
        bt_submit_otp.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 try {
                                                     // Empty input and "000000" both show the enter-OTP
                                                     // message and keep the dialog open.
                                                     if (edt_otp.getText().toString().equalsIgnoreCase("")) {
                                                         PreferenceKeys.showMessage(getActivity(), dbHelper.getText(getResources().getString(R.string.Enter_OTP), strLangCode));
                                                     } else if (edt_otp.getText().toString().equalsIgnoreCase("000000")) {
                                                         PreferenceKeys.showMessage(getActivity(), dbHelper.getText(getResources().getString(R.string.Enter_OTP), strLangCode));
                                                     } else {
                                                         ((NavigationHost) getActivity()).showProgress();
                                                         // Otherwise the keyboard is hidden,
                                                         // PreferenceKeys.dismissDialog is called, and the
                                                         // trimmed code is sent for verification under the
                                                         // verify tag.
                                                         PreferenceKeys.hideKeyboard(getActivity());
                                                         PreferenceKeys.dismissDialog(getActivity(), dialog);

                                                         presenter.verifyOtpService("GET_MYACCOUNT_ADD_ACCOUNT_VERIFY_OTP_TAG",edt_otp.getText().toString().trim(),utilityAccountNumber,null,false,null, "0",strLangCode);

                                                     }

                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                             }

                                         }
        );
        dialog.show();
        // The window is sized after show(), so the dialog spans the full width and its height
        // wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        }catch (Exception e){
            e.printStackTrace();
        }





    }
    /**
     * Close action: hides the keyboard, stops the countdown and dismisses the dialog. The form
     * stays as it is until the user submits again.
     */
    private void dismissOtpDialog(View v) {
        try {
            PreferenceKeys.hideKeyboard(getActivity());
            PreferenceKeys.cancelOtpCountdown(getActivity());
            PreferenceKeys.dismissDialog(getActivity(), dialog);

            dialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
