/*
 * Runs a multi-page registration form whose fields come from the server. On view creation it asks
 * RegistrationPresenter for the field definitions, and onSuccess stores them in answersByPage,
 * keyed by page number as a string; populateScreen then binds the page at currentPage to a
 * FieldAdapter. The Next button copies the adapter's field map on a worker thread and passes it
 * back through a Handler to validateAndSubmit, which checks the page and builds requestParams from
 * every page up to currentPage. Each presenter call carries a tag, and onSuccess and onFailure
 * branch on it to advance a page, open the OTP dialog or submit the last step. Field positions
 * recorded during validation let the message dialogs blank password, security-question and terms
 * entries after the server rejects a submission.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.mvp.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.mvp.service.ChangePasswordService;
import com.solsavo.scm_mobile.adapter.FieldAdapter;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.model.AccountResult;
import com.solsavo.scm_mobile.myaccount.model.data.AccountDetail;
import com.solsavo.scm_mobile.myaccount.model.data.AccountSection;
import com.solsavo.scm_mobile.myaccount.model.data.FormField;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.ErrorHandler;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordRule;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration_Step1_Fragment_Dynamic extends Fragment implements View.OnClickListener, ServiceCallback {

    /**
     * Shows one page of fields at a time; the adapter is replaced whenever currentPage changes.
     */
    private RecyclerView recyclerView;
    /**
     * Adapter for the visible page. onClick reads its getFieldMap, and the reset dialogs write to
     * it. It stays null until the first page is bound, and onClick skips the snapshot while it is
     * null.
     */
    FieldAdapter questionAdapter;
    /**
     * Its label also acts as state: validateAndSubmit compares the text with the Reg_Register
     * label to choose requestType, so every place that changes the page must also set the label.
     */
    public Button nextButton;
    /**
     * Both are found through w().findViewById rather than in this fragment's own inflated view.
     * populateScreen hides plusButton when none of the three link texts is set.
     */
    TextView backTextView, plusButton;
    /**
     * Replaced from the server result on each load and passed to every FieldAdapter the fragment
     * builds.
     */
    public ArrayList<AccountSection> questions = new ArrayList<>();
    public ArrayList<AccountDetail> questionOptions = new ArrayList<>();

    /**
     * Set by populateScreen from an active field of control type 95. When it is true, the value of
     * a control type 16 field is also sent under passwordFieldName, and the type 95 field itself
     * is left out of requestParams.
     */
    Boolean hasPasswordField = false;
    /**
     * mobilePhone comes from the "MobilePhone" entry of the step-one response and is used for OTP
     * requests and the masked hint. userKey is the language preference key passed to every label
     * lookup.
     */
    String passwordFieldName = "", mobilePhone = "", userKey = "";
    /**
     * Captured from the field whose API key is UtilityAccountNumber while requestParams is built.
     * It is null until then, and every OTP call passes it.
     */
    String accountNumber;

    /**
     * validateAndSubmit sets this to 0 when the button shows the register label and to 1
     * otherwise. responseForStepOne reads it to decide between OTP validation and advancing a
     * page.
     */
    int requestType = 0;

    /**
     * Looked up in onCreateView. All visible text goes through its getLabel or getText with
     * userKey.
     */
    ScmDBHelper dbHelper = null;
    /**
     * Created only in showOtpDialog. The OTP success and failure branches dismiss it.
     */
    Dialog otpDialog = null;
    EditText otpEditText;
    /**
     * Rebuilt from the field's own limits for each control type 18 field on every validation pass.
     */
    PasswordRule passwordRule = null;
    /**
     * Flat list of all fields from the server. populateScreen scans it for prefills, password
     * detection and link texts.
     */
    ArrayList<FormField> resultFields = new ArrayList<>();

    // get indices of field for resetting in case of user provides wrong input.
    int passwordIndex = -1, confirmPasswordIndex = -1;
    /**
     * Each of these stays -1 until validateAndSubmit sees a matching field. The reset dialogs then
     * look up the key "-1" and skip it when the map returns null. The values describe the page
     * that was validated most recently.
     */
    int securityIndexOne = -1, securityIndexTwo = -1;
    int termsIndex = -1;

    /**
     * Built in onCreateView with this fragment as the callback, so every result returns to
     * onSuccess, onFailure, onJsonError or onError.
     */
    private RegistrationPresenter presenter;


    /**
     * Key is the page number as a decimal string ("0", "1", …). The value is that page's fields in
     * order. A field's position in the list is the same number used as its key in the adapter's
     * field map, which is what validateAndSubmit relies on when it copies answers back.
     */
    HashMap<String, ArrayList<FormField>> answersByPage = null;
    /**
     * A new handler is created on every Next click, on the thread that runs onClick.
     */
    private Handler handler;
    /**
     * savedParams is the numerically sorted copy taken on the worker thread. requestParams is
     * rebuilt on each successful validation and reused by the OTP and step-two calls.
     */
    HashMap<String, Object> savedParams, requestParams;

    /**
     * Index into answersByPage. It is incremented in responseForStepOne and decremented in
     * navigateBack.
     */
    int currentPage = 0;
    /**
     * Not reassigned in this class; it is sent as the page type with every load and submit.
     */
    String pageType = "1";
    Boolean isFromFacebook = false;
    /**
     * The social id is passed with every submit and OTP call. email pre-fills control type 16
     * fields in populateScreen.
     */
    String facebookSocialId = "0", email = "";

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    /**
     * Restores isFromFacebook from saved state, and restores facebookSocialId and email only when
     * that flag was saved as true. The flag is then set to false regardless, so later calls send
     * false while any restored id and email remain.
     */
    @Override
    public void g(Bundle savedInstanceState) {
        super.g(savedInstanceState);
        if (savedInstanceState != null) {
            isFromFacebook = savedInstanceState.getBoolean("isFromFacebook");
            if (isFromFacebook) {
                facebookSocialId = savedInstanceState.getString("facebookSocialId");
                email = savedInstanceState.getString("email");
            }
        }
        isFromFacebook = false;
    }

    /**
     * Obtained by casting the application context; used to apply the app font across the inflated
     * view.
     */
    GlobalAccess globalAccess;
    PreferenceHelper deviceHelper;

    /**
     * Inflates the layout and sets up the helpers and presenter in one guarded block, then wires
     * the views and requests the fields in a second block. Because the blocks are separate, a
     * failure in the first still lets the second run, using whatever was assigned before the
     * failure.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration_step1_dynamic, container, false);
        try {
            // ADJUST_PAN moves the window content up when the keyboard opens instead of resizing
            // it, so the list keeps its size.
            w().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            deviceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // Read before any label lookup, since every getLabel call below passes it.
            userKey = deviceHelper.getPreference(AppUtils2.PreferenceKeys.getLanguageKey());

            presenter = new RegistrationPresenter(new ChangePasswordService(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.registration_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(w()));
            nextButton = (Button) rootView.findViewById(R.id.bt_next);
            plusButton = (TextView) w().findViewById(R.id.btn_Plus);
            backTextView = (TextView) w().findViewById(R.id.tv_back);
            nextButton.setOnClickListener(this);
            // Button and dialog labels are looked up in dbHelper by resource string and language
            // key.
            nextButton.setText(dbHelper.getLabel(c(R.string.Common_Next), userKey));
            // This progress indicator is hidden in onSuccess or in one of the failure callbacks.
            ProgressDialogManager.show(w());
            // The reply is asynchronous. answersByPage stays null until it arrives, and
            // navigateBack treats that as being on the first page.
            presenter.loadRegistrationFields("GET_DYNAMIC_REG_EMAIL_TAG", userKey, pageType);
            backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
            // Runs after the views are wired so the whole inflated tree gets the app font.
            globalAccess.applyFont((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    /**
     * On the first page, or before any fields have loaded, it hands back navigation to
     * Registration_Screen. Otherwise it blanks the current page's entries, steps currentPage back
     * by one and rebinds the earlier page from answersByPage, so that page shows the answers
     * validateAndSubmit stored for it.
     */
    public void navigateBack() {
        try {
            if (answersByPage == null || answersByPage.isEmpty()) {
                ((Registration_Screen) w()).goBack();
            } else {
                if (currentPage == 0) {
                    ((Registration_Screen) w()).goBack();
                } else {
                    try {
                        // y counts entries of answersByPage in iteration order; g counts positions
                        // within the entry being walked.
                        int y = 0;
                        for (Map.Entry eTry : answersByPage.entrySet()) {
                            ArrayList<FormField> formFields = (ArrayList<FormField>) eTry.getValue();
                            int g = 0;
                            for (FormField formField : formFields) {
                                // Clearing runs only while the second entry in iteration order is
                                // walked. For each of its positions g, the same position in the
                                // current page's list is blanked. If g goes past the end of the
                                // current page's list, the exception is caught, the rest of the
                                // loop is skipped, and the step back still happens.
                                if (y == 1) {
                                    answersByPage.get(Integer.toString(currentPage))
                                            .get(Integer.parseInt("" + g))
                                            .setValue("");
                                    answersByPage.get(Integer.toString(currentPage))
                                            .get(Integer.parseInt("" + g))
                                            .setAnswer("");
                                    answersByPage.get(Integer.toString(currentPage))
                                            .get(Integer.parseInt("" + g))
                                            .setExtraValue("");
                                }
                                g++;
                            }
                            y++;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Decremented before the adapter is rebuilt so the adapter shows the earlier
                    // page.
                    currentPage--;
                    questionAdapter = new FieldAdapter(w(), answersByPage.get(Integer.toString(currentPage)), questions, questionOptions);
                    recyclerView.setAdapter(questionAdapter);
                    // Going back always leaves a later page ahead, so the label returns to Next.
                    // validateAndSubmit reads this label to choose requestType.
                    nextButton.setText(dbHelper.getLabel(c(R.string.Common_Next), userKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //POST Registration
    @Override
    public void onSuccess(ServiceResponse response, String requestTag) throws JSONException {
        try {
            // Clears any typed OTP on every response, whatever its tag.
            if (otpEditText != null)
                otpEditText.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response != null && requestTag != null && response.isSuccess()) {
            switch (requestTag) {
                // Both load tags store the same four parts of the AccountResult before hiding
                // progress and building the screen.
                case "GET_DYNAMIC_REG_FACEBOOK_TAG": {
                    AccountResult result = (AccountResult) response.getData();
                    // populateScreen and every later page change depend on this map.
                    answersByPage = result.getFieldsByPage();
                    resultFields = result.getFields();
                    questions = result.getQuestions();
                    questionOptions = result.getQuestionOptions();
                    ProgressDialogManager.hide();
                    populateScreen();
                    break;
                }
                case "GET_DYNAMIC_REG_EMAIL_TAG": {
                    AccountResult result = (AccountResult) response.getData();
                    answersByPage = result.getFieldsByPage();
                    resultFields = result.getFields();
                    questions = result.getQuestions();
                    questionOptions = result.getQuestionOptions();
                    AppLogger.log("Registration_Step1_Fragment_Dynamic", "result set: " + resultFields.size());
                    AppLogger.log("Registration_Step1_Fragment_Dynamic", "question set: " + questions.size());
                    ProgressDialogManager.hide();
                    populateScreen();
                    break;
                }
                // A verified OTP closes the dialog and submits step two with the requestParams
                // built by the last validateAndSubmit, passing "0" as the last argument.
                case "GET_DYNAMIC_REG_VERIFY_OTP_TAG":
                    otpDialog.dismiss();
                    ProgressDialogManager.show(w());
                    presenter.submitStepTwo("REG_STEP_VERIFICIATION_TWO_TAG", pageType, requestParams, isFromFacebook, facebookSocialId, "0");
                    break;
                case "REG_STEP_VERIFICIATION_ONE_TAG":
                    // Moves to the next page or requests OTP validation, depending on requestType.
                    responseForStepOne(response);
                    break;
                case "REG_STEP_VERIFICIATION_TWO_TAG":
                    // Final step: shows the server message in a dialog that can't be cancelled,
                    // and its OK button calls finish() on w().
                    otpDialog.dismiss();
                    ProgressDialogManager.hide();
                    AlertDialog.Builder builder = new AlertDialog.Builder(w());
                    builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), userKey));
                    builder.setMessage(response.getMessage());
                    builder.setCancelable(false);
                    builder.setPositiveButton(dbHelper.getLabel("ML_Others_Span_OK", userKey), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            w().finish();
                        }
                    });
                    builder.show();
                    ProgressDialogManager.hide();
                    break;

            }
        } else if (response != null && response.getStatusCode() == 3) {
            ProgressDialogManager.hide();
            showMessageAndResetFields(response.getMessage());
        } else if (response != null && response.getStatusCode() == 2) {
            ProgressDialogManager.hide();
            showMessageAndClearFields(response.getMessage());
        } else {
            ProgressDialogManager.hide();
            DialogUtils.showMessage(w(), response.getErrorMessage());
        }
        ((Registration_Screen) w()).onResponseHandled();
    }

    @Override
    public void onFailure(String requestResult, String requestTag, int errorCode) {
        ProgressDialogManager.hide();
        if (requestResult.equalsIgnoreCase(AppConstants.CONNECTION_ERROR)) {
            ErrorHandler.showConnectionError(w());
        } else if (requestTag.equalsIgnoreCase("REG_STEP_VERIFICIATION_ONE_TAG")) {
            // A step-one rejection clears the password, security and terms entries so the user
            // types them again.
            showMessageAndResetPasswordFields(requestResult);
        } else if (requestTag.equalsIgnoreCase("GET_DYNAMIC_REG_VALIDATE_OTP_TAG")) {
            if (errorCode == 1) {
                showOtpDialog();
            } else {
                showMessageAndResetPasswordFields(requestResult);
            }
        } else if (requestTag.equalsIgnoreCase("GET_DYNAMIC_REG_VERIFY_OTP_TAG")) {
            if (errorCode == 1) {
                otpDialog.dismiss();
                ProgressDialogManager.show(w());
                presenter.submitStepTwo("REG_STEP_VERIFICIATION_TWO_TAG", pageType, requestParams, isFromFacebook, facebookSocialId, "0");
            } else {
                showMessageAndResetPasswordFields(requestResult);
            }
        } else {
            DialogUtils.showMessage(w(), requestResult);
            // For other tags the message is shown first. errorCode 401 then calls finish() on w(),
            // and errorCode 600 also dismisses the OTP dialog.
            if (errorCode == 401)
                w().finish();
            else if (errorCode == 600) {
                otpDialog.dismiss();
                DialogUtils.showMessage(w(), requestResult);
            } else {
                DialogUtils.showMessage(w(), requestResult);
            }
        }
    }

    @Override
    public void onJsonError(JSONException jsonException, String requestTag) {
        ProgressDialogManager.hide();
    }

    @Override
    public void onError(String errorMessage, String requestTag) {
        ProgressDialogManager.hide();
    }

    /**
     * Clears the three link preference pairs, then scans resultFields to prefill email, detect the
     * password field, pre-check control types 135 and 136, and collect link texts from types 61,
     * 60 and 123. It then sets the button label by page count and binds the page at currentPage.
     */
    private void populateScreen() {
        // Cleared first so links from an earlier load can't survive into this one.
        AppUtils2.PreferenceKeys.setFirstLinkText("");
        AppUtils2.PreferenceKeys.setFirstLinkName("");
        AppUtils2.PreferenceKeys.setSecondLinkText("");
        AppUtils2.PreferenceKeys.setSecondLinkName("");
        AppUtils2.PreferenceKeys.setThirdLinkText("");
        AppUtils2.PreferenceKeys.setThirdLinkName("");
        for (int i = 0; i < resultFields.size(); i++) {

            int controlType = resultFields.get(i).getControlType();
            // Prefills only when a non-empty email was restored in g.
            if (controlType == 16) {
                if (email != null && email.length() > 0) {
                    resultFields.get(i).setValue(email);
                }
            }
            if (controlType == 95) {
                if (resultFields.get(i).isActive()) {
                    hasPasswordField = true;
                    passwordFieldName = resultFields.get(i).getApiKey().toString();
                }
            }

            if (controlType == 135 || controlType == 136) {
                resultFields.get(i).setChecked(true);
            }
            if (controlType == 61) {
                try {
                    // A non-empty link key is resolved through DialogUtils.resolveLink with the
                    // "Registration" context; otherwise the field label is used as the link text.
                    if (!resultFields.get(i).getLinkKey().equalsIgnoreCase("")) {
                        AppUtils2.PreferenceKeys.setFirstLinkText(DialogUtils.resolveLink(resultFields.get(i).getLinkKey(), "Registration"));
                    } else {
                        AppUtils2.PreferenceKeys.setFirstLinkText(resultFields.get(i).getLabel());
                    }
                    AppUtils2.PreferenceKeys.setFirstLinkName(resultFields.get(i).getControlName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (controlType == 60) {
                try {
                    if (!resultFields.get(i).getLinkKey().equalsIgnoreCase("")) {
                        AppUtils2.PreferenceKeys.setSecondLinkText(DialogUtils.resolveLink(resultFields.get(i).getLinkKey(), "Registration"));
                    } else {
                        AppUtils2.PreferenceKeys.setSecondLinkText(resultFields.get(i).getLabel());
                    }
                    AppUtils2.PreferenceKeys.setSecondLinkName(resultFields.get(i).getControlName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (controlType == 123) {

                AppUtils2.PreferenceKeys.setThirdLinkText(resultFields.get(i).getLabel());
                AppUtils2.PreferenceKeys.setThirdLinkName(resultFields.get(i).getControlName());
            }

            try {
                // Evaluated on every pass of the loop, so the visibility left after the last field
                // reflects all the links collected.
                if (AppUtils2.PreferenceKeys.getFirstLinkText().isEmpty() && AppUtils2.PreferenceKeys.getSecondLinkText().isEmpty() && AppUtils2.PreferenceKeys.getThirdLinkText().isEmpty()) {
                    plusButton.setVisibility(View.GONE);
                } else {
                    plusButton.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // For example, three pages give Next, while a single page gives Register at once, which
        // sends the first submit straight to OTP validation.
        if (answersByPage.size() > 1) {
            nextButton.setText(dbHelper.getLabel(c(R.string.Common_Next), userKey));
        } else {
            nextButton.setText(dbHelper.getLabel(c(R.string.Reg_Register), userKey));
        }

        if (answersByPage != null && !answersByPage.isEmpty()) {
            // Binds the page at currentPage, which is 0 on a fresh load.
            questionAdapter = new FieldAdapter(w(), answersByPage.get(Integer.toString(currentPage)), questions, questionOptions);
            recyclerView.setAdapter(questionAdapter);
        }

    }

    /*
     * This Methods sort the result by numeric key
     * */
    private HashMap<String, Object> sortByKeyNumeric(HashMap<String, Object> unsortedMap) {
        // LinkedHashMap keeps insertion order, so callers iterate in ascending numeric order.
        HashMap<String, Object> sortedMap = new LinkedHashMap<>();
        HashMap<Integer, Object> regexMap = new HashMap<>();

        for (Map.Entry injEnt : unsortedMap.entrySet()) {
            regexMap.put(Integer.parseInt((String) injEnt.getKey()), injEnt.getValue());
        }
        // TreeSet sorts the integer keys and removes duplicates.
        List<Integer> keys = new ArrayList<>(new TreeSet<>(regexMap.keySet()));
        for (int regex : keys) {
            // The value is fetched from the original map with the key rebuilt from the integer.
            Object value = unsortedMap.get("" + regex);
            sortedMap.put(regex + "", value);
        }
        return sortedMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                ProgressDialogManager.show(w());
                // start the work in a separate thread
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ProgressDialogManager.hide();
                        if (savedParams != null)
                            validateAndSubmit(savedParams);
                    }
                };

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset first so the handler skips validation when no copy was taken.
                        savedParams = null;
                        if (questionAdapter != null) {
                            savedParams = sortByKeyNumeric(questionAdapter.getFieldMap());
                            handler.sendEmptyMessage(0);
                        }
                    }
                }).start();

                break;

        }

    }


    /**
     * Writes each field of the page back into answersByPage, checks the whole page, reports the
     * first failure by priority (blank fields, format or password errors, password mismatch,
     * terms), and otherwise builds requestParams from pages 0 to currentPage. The Next button
     * label decides whether step one is submitted or OTP validation is requested.
     */
    private void validateAndSubmit(HashMap<String, Object> getParams) {
        try {
            ProgressDialogManager.hide();
            //all blank
            int countAllBlank = 0;

            // Failures are gathered over the whole page and reported after the loop, so only one
            // alert is shown per attempt.
            Boolean validation = false, passwordMatchFail = false, termsFail = false;
            String blankMessage = "", errorMessage = "", messageForInvalid = "";
            EditText invalidEditText = null;
            String password = "", regEx = "";

            String confirmPassword = "", termsConditionMsg = "";

            for (Map.Entry getParam : getParams.entrySet()) {

                // The entry key is the field's position in the current page's list, so the copy
                // keeps the stored answers matched to their fields across page changes.
                answersByPage.get(Integer.toString(currentPage)).get(Integer.parseInt("" + getParam.getKey())).setValue(((FormField) getParams.get("" + getParam.getKey())).getValue());
                answersByPage.get(Integer.toString(currentPage)).get(Integer.parseInt("" + getParam.getKey())).setAnswer(((FormField) getParams.get("" + getParam.getKey())).getAnswer());
                answersByPage.get(Integer.toString(currentPage)).get(Integer.parseInt("" + getParam.getKey())).setExtraValue(((FormField) getParams.get("" + getParam.getKey())).getExtraValue());

                //  blank field validation
                if (((FormField) getParams.get("" + getParam.getKey())).isMandatory()) {
                    if (((FormField) getParams.get("" + getParam.getKey())).getValue().equalsIgnoreCase("")) {
                        countAllBlank++;
                        if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 84 || ((FormField) getParams.get("" + getParam.getKey())).getControlType() == 88) {
                            blankMessage = ((FormField) getParams.get("" + getParam.getKey())).getSelectionMessage();
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                        } else {
                            blankMessage = ((FormField) getParams.get("" + getParam.getKey())).getRequiredMessage();
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                        }
                    }
                    if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 84 || ((FormField) getParams.get("" + getParam.getKey())).getControlType() == 88) {
                        if (((FormField) getParams.get("" + getParam.getKey())).getAnswer().equalsIgnoreCase("")) {
                            countAllBlank++;
                            blankMessage = ((FormField) getParams.get("" + getParam.getKey())).getRequiredMessage();
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                        }
                    }
                }

                // Minimum length validation
                if (errorMessage.isEmpty() && ((FormField) getParams.get("" + getParam.getKey())).getValue().length() < ((FormField) getParams.get("" + getParam.getKey())).getMinLength() && !((FormField) getParams.get("" + getParam.getKey())).getValue().equalsIgnoreCase("")) {
                    validation = true;
                    errorMessage = ((FormField) getParams.get("" + getParam.getKey())).getValidationMessage();
                    invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                }
                try {

                    if (errorMessage.isEmpty() && !((FormField) getParams.get("" + getParam.getKey())).getValue().equalsIgnoreCase("")) {
                        // The invalid-character check is skipped for control types 84 and 88.
                        if (AppUtils2.PreferenceKeys.containsInvalidCharacters(((FormField) getParams.get("" + getParam.getKey())).getValue()) && ((FormField) getParams.get("" + getParam.getKey())).getControlType() != 84 && ((FormField) getParams.get("" + getParam.getKey())).getControlType() != 88) {
                            validation = true;
                            errorMessage = ((FormField) getParams.get("" + getParam.getKey())).getValidationMessage();
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /*Email Validation*/
                if (errorMessage.isEmpty() && ((FormField) getParams.get("" + getParam.getKey())).getControlType() == 16 && !DialogUtils.isValidEmail(((FormField) getParams.get("" + getParam.getKey())).getValue()) && !((FormField) getParams.get("" + getParam.getKey())).getValue().equalsIgnoreCase("")) {

                    validation = true;
                    errorMessage = ((FormField) getParams.get("" + getParam.getKey())).getValidationMessage();
                    invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                }
                // Control type 38 values must match the field's own format string according to
                // isValidFormat.
                if (errorMessage.isEmpty() && ((FormField) getParams.get("" + getParam.getKey())).getControlType() == 38 && !AppUtils2.PreferenceKeys.isValidFormat(((FormField) getParams.get("" + getParam.getKey())).getValue(), ((FormField) getParams.get("" + getParam.getKey())).getFormat()) && !((FormField) getParams.get("" + getParam.getKey())).getValue().equalsIgnoreCase("")) {
                    validation = true;
                    errorMessage = ((FormField) getParams.get("" + getParam.getKey())).getValidationMessage();
                    invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                }
                // Both branches below mark the field invalid. securityLevel 0 selects the high
                // label, 1 the medium label and any other value the low label. The password and
                // its position are recorded whether or not the value is valid.
                if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 18) {
                    passwordRule = new PasswordRule(((FormField) getParams.get("" + getParam.getKey())).getPasswordMinLength(), ((FormField) getParams.get("" + getParam.getKey())).getPasswordMaxLength(), ((FormField) getParams.get("" + getParam.getKey())).getPasswordPattern(), ((FormField) getParams.get("" + getParam.getKey())).isUserNameCheckEnabled(), ((FormField) getParams.get("" + getParam.getKey())).getPasswordExclusions());
                    if (!passwordRule.isValid(((FormField) getParams.get("" + getParam.getKey())).getValue())) {

                        if (((FormField) getParams.get("" + getParam.getKey())).isUserNameCheckEnabled() && passwordRule.containsRestrictedText(((FormField) getParams.get("" + getParam.getKey())).getValue())) {
                            validation = true;
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                        } else {
                            validation = true;
                            invalidEditText = ((FormField) getParams.get("" + getParam.getKey())).getEditText();
                        }

                        if (((FormField) getParams.get("" + getParam.getKey())).getSecurityLevel() == 0) {
                            regEx = "high";
                            messageForInvalid = "Password";
                        } else if (((FormField) getParams.get("" + getParam.getKey())).getSecurityLevel() == 1) {
                            regEx = "medium";
                            messageForInvalid = "Password";
                        } else {
                            regEx = "low";
                            messageForInvalid = "Password";
                        }
                    }
                    password = ((FormField) getParams.get("" + getParam.getKey())).getValue();
                    passwordIndex = Integer.parseInt("" + getParam.getKey());
                }
                // The value is kept for comparison with the type 18 password, and the position is
                // kept for the reset dialogs.
                if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 115) {
                    confirmPassword = ((FormField) getParams.get("" + getParam.getKey())).getValue();
                    confirmPasswordIndex = Integer.parseInt("" + getParam.getKey());
                }

                if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 84) {
                    String questionOne = ((FormField) getParams.get("" + getParam.getKey())).getSelectionMessage();
                    securityIndexOne = Integer.parseInt("" + getParam.getKey());

                }
                if (((FormField) getParams.get("" + getParam.getKey())).getControlType() == 88) {
                    String questionTwo = ((FormField) getParams.get("" + getParam.getKey())).getSelectionMessage();
                    securityIndexTwo = Integer.parseInt("" + getParam.getKey());

                }

                // Checked on every pass, but it only takes effect once both values have been seen.
                // equalsIgnoreCase treats "Abc" and "aBC" as matching.
                if (!password.equalsIgnoreCase("") && !confirmPassword.equalsIgnoreCase("")) {
                    if (!password.equalsIgnoreCase(confirmPassword))
                        passwordMatchFail = true;
                }

                // An unchecked mandatory field of field type 13 blocks submission with its own
                // required message.
                if (!((FormField) getParams.get("" + getParam.getKey())).isChecked() && ((FormField) getParams.get("" + getParam.getKey())).isMandatory() && ((FormField) getParams.get("" + getParam.getKey())).getFieldType() == 13) {
                    termsFail = true;
                    termsConditionMsg = ((FormField) getParams.get("" + getParam.getKey())).getRequiredMessage();
                    AppLogger.log("Registration_Step1_Fragment_Dynamic", "control name: " + ((FormField) getParams.get("" + getParam.getKey())).getControlName());
                    AppLogger.log("Registration_Step1_Fragment_Dynamic", "term condition: " + termsConditionMsg);

                }

                if (((FormField) getParams.get("" + getParam.getKey())).getFieldType() == 13) {
                    termsIndex = Integer.parseInt("" + getParam.getKey());
                }
            }

            // For example, two empty mandatory fields give the generic message, while exactly one
            // gives that field's message and focuses its EditText.
            if (countAllBlank > 1) {
                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.Common_All_Blank_Message), userKey));
                return;
            } else if (countAllBlank == 1) {
                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(blankMessage, userKey));
                if (invalidEditText != null)
                    questionAdapter.focusField(invalidEditText);
                return;
            }
/*Blank field validation End*/


            if (validation) {

                // A password failure shows the header label plus the security label for the chosen
                // level, with line breaks turned into "<br />" for showAlert.
                if (messageForInvalid.equalsIgnoreCase("Password")) {
                    String headerMessage = "", securityMessage = "";

                    headerMessage = dbHelper.getLabel("ML_Err_PwdValidation", userKey);
                    if (regEx.equalsIgnoreCase("high")) {
                        securityMessage = dbHelper.getLabel("ML_Security_High", userKey);
                        securityMessage = securityMessage.replaceAll("(\r\n|\n)", "<br />");
                        AppUtils2.PreferenceKeys.showAlert(w(), headerMessage + " <br /> " + securityMessage);
                    } else if (regEx.equalsIgnoreCase("medium")) {
                        securityMessage = dbHelper.getLabel("ML_Security_Medium", userKey);
                        securityMessage = securityMessage.replaceAll("(\r\n|\n)", "<br />");
                        AppUtils2.PreferenceKeys.showAlert(w(), headerMessage + " <br /> " + securityMessage);
                    } else {
                        securityMessage = dbHelper.getLabel("ML_Security_Low", userKey);
                        securityMessage = securityMessage.replaceAll("(\r\n|\n)", "<br />");
                        AppUtils2.PreferenceKeys.showAlert(w(), headerMessage + " <br /> " + securityMessage);
                    }
                    if (invalidEditText != null)
                        questionAdapter.focusField(invalidEditText);
                } else {
                    if (invalidEditText != null)
                        questionAdapter.focusField(invalidEditText);
                    AppUtils2.PreferenceKeys.showAlert(w(), errorMessage);
                }
                return;
            }
            if (passwordMatchFail) {
                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(c(R.string.Reg_PasswordMismatch), userKey));
                return;
            }
            if (termsFail) {
                AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getText(termsConditionMsg, userKey));
                return;
            }

            // Rebuilt from scratch from every page up to currentPage, so the answers stored for
            // earlier pages are sent again with each submit.
            requestParams = new HashMap<>();
            AppUtils2.PreferenceKeys.hideKeyboard(w());

            try {
                for (int i = 0; i <= currentPage; i++) {
                    ArrayList<FormField> formFields = answersByPage.get(Integer.toString(i));
                    for (int j = 0; j < formFields.size(); j++) {
                        FormField formField = formFields.get(j);

                        // The key is the field's API key and the value is the entered data.
                        if (!formField.getApiKey().equalsIgnoreCase("") && formField.isSubmittable()) {
                            // Control types 84 and 88 send their value under the secondary API key
                            // and their answer under the primary key.
                            if (formField.getControlType() == 84 || formField.getControlType() == 88) {
                                requestParams.put(formField.getSecondaryApiKey(), "" + formField.getValue());
                                requestParams.put(formField.getApiKey(), "" + formField.getAnswer());
                            } else {

                                // With a password field present, a control type 16 value is sent
                                // under both passwordFieldName and its own key.
                                if (hasPasswordField && formField.getControlType() == 16) {
                                    requestParams.put(passwordFieldName, "" + formField.getValue());
                                    requestParams.put(formField.getApiKey(), "" + formField.getValue());
                                } else {
                                    if (formField.getControlType() == 18) {
                                        // The password is passed through
                                        // DialogUtils.encodePassword before it is sent.
                                        requestParams.put(formField.getApiKey(), "" + DialogUtils.encodePassword(formField.getValue()));
                                    } else if (formField.getControlType() == 38) {
                                        // Only letters and digits are sent; for example "12-34 56"
                                        // becomes "123456".
                                        requestParams.put(formField.getApiKey(), "" + formField.getValue().replaceAll("[^a-zA-Z0-9]", ""));
                                    } else {

                                        // Control types 135 and 136 are sent as "1" when checked
                                        // and "0" otherwise.
                                        if (formField.getControlType() == 135 || formField.getControlType() == 136) {
                                            String value = "0";
                                            if (formField.isChecked()) {
                                                value = "1";
                                            }
                                            requestParams.put(formField.getApiKey(), value);

                                        } else if (formField.getControlType() == 115 || (hasPasswordField && formField.getControlType() == 95)) {
                                            // not sent

                                        } else {
                                            // An empty control type 133 value is sent as "0".
                                            if (formField.getControlType() == 133) {
                                                if (formField.getValue() != null && formField.getValue().length() > 0) {
                                                    requestParams.put(formField.getApiKey(), "" + formField.getValue());
                                                } else {
                                                    requestParams.put(formField.getApiKey(), "0");
                                                }
                                            } else {
                                                requestParams.put(formField.getApiKey(), "" + formField.getValue());

                                                // Captured here because the OTP requests need it
                                                // later.
                                                if (formField.getApiKey().equalsIgnoreCase("UtilityAccountNumber")) {
                                                    accountNumber = formField.getValue();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The register label, set on the last page or on a single-page form, selects
            // requestType 0.
            if (nextButton.getText().toString().equalsIgnoreCase(dbHelper.getLabel(c(R.string.Reg_Register), userKey))) {
                requestType = 0;
            } else {
                requestType = 1;
            }

            // requestType 1 submits step one with "1" as the last argument. requestType 0 asks for
            // OTP validation with null params and "1".
            if (requestType == 1) {
                ProgressDialogManager.show(w());
                presenter.submitStepOne("REG_STEP_VERIFICIATION_ONE_TAG", pageType, requestParams, isFromFacebook, facebookSocialId, "1");
            } else {
                ProgressDialogManager.show(w());
                presenter.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobilePhone, accountNumber, null, isFromFacebook, facebookSocialId, "1", userKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads MobilePhone from the step-one JSON when it is present, then either requests OTP
     * validation or moves to the next page. The next page's adapter also receives the response
     * JSON.
     */
    public void responseForStepOne(ServiceResponse response) {
        JSONObject registrationArray = (JSONObject) response.getData();
        if (registrationArray != null && registrationArray.length() > 0) {
            mobilePhone = registrationArray.optString("MobilePhone");
        }
        // requestType 0 sends OTP validation with the full requestParams and "0".
        if (requestType == 0) {
            presenter.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobilePhone, accountNumber, requestParams, isFromFacebook, facebookSocialId, "0", userKey);
        }
        // This test does not depend on the one above: any requestType other than 2 reaches the
        // page-advance branch.
        if (requestType == 2) {
            presenter.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobilePhone, accountNumber, requestParams, isFromFacebook, facebookSocialId, "0", userKey);
        } else {

            // Incremented before binding so the next page is shown.
            currentPage++;
            questionAdapter = new FieldAdapter(w(), registrationArray, answersByPage.get(Integer.toString(currentPage)), questions, questionOptions);
            recyclerView.setAdapter(questionAdapter);


            // For example, with 3 pages, moving to page 2 gives 3 - 1 == 2, so the label becomes
            // Register and the next submit takes requestType 0.
            if (answersByPage.size() - 1 == currentPage) {
                nextButton.setText(dbHelper.getLabel(c(R.string.Reg_Register), userKey));
            }
            ProgressDialogManager.hide();
        }
    }


    /*
    * This methods show message to end user and clears password, confirm password , security questions and term of services fields.
    * */
    private void showMessageAndClearFields(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), userKey));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(dbHelper.getLabel("ML_Others_Span_OK", userKey), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormField formField = (FormField) questionAdapter.getFieldMap().get("" + passwordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + passwordIndex, formField);
                }
                formField = (FormField) questionAdapter.getFieldMap().get("" + confirmPasswordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + confirmPasswordIndex, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexOne);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexOne, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexTwo);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexTwo, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + termsIndex);
                if (formField != null) {
                    formField.setChecked(false);
                    questionAdapter.getFieldMap().put("" + termsIndex, formField);
                }

                questionAdapter.refreshFields();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*
 * This methods show message to end user and clears password, confirm password, security questions and term of services fields.
 * */
    private void showMessageAndResetFields(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), userKey));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(dbHelper.getLabel("ML_Others_Span_OK", userKey), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormField formField = (FormField) questionAdapter.getFieldMap().get("" + passwordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + passwordIndex, formField);
                }
                formField = (FormField) questionAdapter.getFieldMap().get("" + confirmPasswordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + confirmPasswordIndex, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexOne);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexOne, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexTwo);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexTwo, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + termsIndex);
                if (formField != null) {
                    formField.setChecked(false);
                    questionAdapter.getFieldMap().put("" + termsIndex, formField);
                }

                questionAdapter.refreshFields();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Passes the flag to the current page's adapter; does nothing before a page is bound.
     */
    public void setEditable(boolean flag) {
        try {
            if (questionAdapter != null)
                questionAdapter.setEditable(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*
     * Like the methods above, but also unchecks the terms field in the adapter's field list.
     * */
    private void showMessageAndResetPasswordFields(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(w());
        builder.setTitle(dbHelper.getLabel(c(R.string.Common_Message), userKey));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(dbHelper.getLabel("ML_Others_Span_OK", userKey), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormField formField = (FormField) questionAdapter.getFieldMap().get("" + passwordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + passwordIndex, formField);
                }
                formField = (FormField) questionAdapter.getFieldMap().get("" + confirmPasswordIndex);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + confirmPasswordIndex, formField);
                }
                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexOne);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexOne, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + securityIndexTwo);
                if (formField != null) {
                    formField.setValue("");
                    questionAdapter.getFieldMap().put("" + securityIndexTwo, formField);
                }

                formField = (FormField) questionAdapter.getFieldMap().get("" + termsIndex);
                if (formField != null) {
                    formField.setChecked(false);
                    questionAdapter.getFieldMap().put("" + termsIndex, formField);

                    formField = (FormField) questionAdapter.getFieldList().get(termsIndex);
                    formField.setChecked(false);
                    questionAdapter.getFieldList().set(termsIndex, formField);
                }

                questionAdapter.refreshFields();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds the full-width OTP dialog with a countdown, plus close, resend and submit actions.
     * Resend dismisses the dialog and requests validation again, and onFailure reopens the dialog
     * when that request reports errorCode 1. Submit sends the trimmed code for verification.
     */
    private void showOtpDialog() {
        try {
            // custom dialog
            otpDialog = new Dialog(w(), android.R.style.Theme_Holo_Light_Dialog);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.setContentView(R.layout.dialog_registration_enter_otp);
            otpDialog.setCancelable(false);
            otpEditText = (EditText) otpDialog.findViewById(R.id.et_otp);
            EditText otpEditTextEmail = (EditText) otpDialog.findViewById(R.id.et_otp_email);
            otpEditTextEmail.setVisibility(View.GONE);
            Button otpResendButton = (Button) otpDialog.findViewById(R.id.bt_otp_resend);
            Button otpSubmitButton = (Button) otpDialog.findViewById(R.id.bt_otp_submit);
            TextAwesome closeButton = (TextAwesome) otpDialog.findViewById(R.id.iv_cross);
            otpEditText.setHint(dbHelper.getLabel(z().getString(R.string.OTP_Mobile), userKey));

            TextView dialogTitle = (TextView) otpDialog.findViewById(R.id.tv_dialog_title);
            dialogTitle.setText(dbHelper.getLabel(c(R.string.OTP_Password_Verification), userKey));

            TextView enterPassword = (TextView) otpDialog.findViewById(R.id.tv_enter_password);
            // Masks all but the last four characters, for example "5551234567" shows as
            // "******4567". A number shorter than four characters makes substring throw, and the
            // outer catch absorbs it before the dialog is shown.
            if (mobilePhone.length() > 0) {
                enterPassword.setText(dbHelper.getLabel(c(R.string.OTP_SentMobile), userKey).replace("{XX}", "******" + mobilePhone.substring(mobilePhone.length() - 4)));
            }
            TextView dialogValidFor = (TextView) otpDialog.findViewById(R.id.tv_dialog_valid_for);
            dialogValidFor.setText(dbHelper.getLabel(c(R.string.OTP_ValidSeconds), userKey));
            TextView secondsRemaining = (TextView) otpDialog.findViewById(R.id.tv_seconds_remaining);

            // The validity setting is parsed with Integer.parseInt. A non-numeric value throws and
            // is absorbed by the same outer catch.
            AppUtils2.PreferenceKeys.startOtpCountdown(w(), userKey, secondsRemaining, dialogValidFor, Integer.parseInt(GlobalAccess.getInstance().getSettings().getOtpValiditySeconds()));

            otpResendButton.setText(dbHelper.getLabel(c(R.string.OTP_Resend), userKey));
            otpSubmitButton.setText(dbHelper.getLabel(c(R.string.Common_Submit), userKey));

            AppUtils2.PreferenceKeys.startOtpListener(w());

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        otpDialog.dismiss();
                        AppUtils2.PreferenceKeys.hideKeyboard(w());
                        AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            otpResendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils2.PreferenceKeys.hideKeyboard(w());
                        AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                        otpDialog.dismiss();
                        presenter.validateOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mobilePhone, accountNumber, requestParams, isFromFacebook, facebookSocialId, "0", userKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            otpSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // An empty entry or the six-zero string shows the Enter_OTP alert instead
                        // of sending a request.
                        if ((otpEditText.getText().toString().equalsIgnoreCase("") || otpEditText.getText().toString().equalsIgnoreCase("000000"))) {
                            AppUtils2.PreferenceKeys.showAlert(w(), dbHelper.getLabel(z().getString(R.string.Enter_OTP), userKey));
                        } else {
                            ((NavigationHost) w()).clearInputFocus();
                            AppUtils2.PreferenceKeys.hideKeyboard(w());
                            AppUtils2.PreferenceKeys.hideDialogKeyboard(w(), otpDialog);
                            ProgressDialogManager.show(w());
                            // A null parameter map is sent; requestParams is used only by the
                            // step-two call that follows a verified OTP.
                            presenter.verifyOtp("GET_DYNAMIC_REG_VERIFY_OTP_TAG", otpEditText.getText().toString().trim(), accountNumber, null, isFromFacebook, facebookSocialId, "0", userKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            otpDialog.show();
            // Applied after show(), copying the window's current attributes so that only the width
            // and height change.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = otpDialog.getWindow();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
