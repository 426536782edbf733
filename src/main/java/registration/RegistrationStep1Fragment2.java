/*
 * Drives a multi-step registration form whose controls come from the server. onCreateView asks
 * AccountRequests for the form definition. onSuccess stores the returned step map and lists, and
 * refreshControls shows the current step in a DynamicFormAdapter. Pressing Next sorts the
 * adapter's values on a worker thread, and a UI-thread handler passes them to
 * validateAndSubmitForm. That method checks the values, builds requestParams from every step so
 * far, and asks the server either to verify the step or to validate an OTP. Every reply comes back
 * through the ResponseListener callbacks, keyed by request tag, which move the form forward, open
 * the OTP dialog, verify the code and finally register. These steps share currentStep,
 * stepSections, requestParams, operation, mMobileNumber and the recorded control positions.
 */
package registration;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.AccountListResponse;
import com.solsavo.scm_mobile.Login.controller.Registration_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.NetworkErrorDialog;
import com.solsavo.scm_mobile.utilities.PasswordChecker;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import constants.ApiConstants;
import app.adapters.DynamicFormAdapter;
import app.base.BaseActivity;
import app.binding.RegistrationOtpDialogBinding;
import app.binding.RegistrationStep1Binding2;
import app.model.FormControl;
import app.login.LoginParser;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the Next button and as the listener for every request made by
 * presenter, so all server results arrive in onSuccess, onError, onFailure or onRequestFailure.
 */
public class RegistrationStep1Fragment2 extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Looked up in the host activity's layout, not this fragment's. refreshControls shows it only
     * while a cached city, state or country value is non-empty.
     */
    TextView plusButton;

    /**
     * Its label also acts as state: validateAndSubmitForm compares it with the translated Register
     * text to decide whether to verify a step or go to OTP validation.
     */
    public Button nextButton;
    /**
     * Also belongs to the host activity; clicking it calls goToPreviousStep.
     */
    TextView backButton;
    /**
     * Assigned each time showOtpDialog builds the dialog; onSuccess clears its text on every reply
     * once it exists.
     */
    EditText mEtOTP;
    /**
     * Created in onCreateView with this fragment as the listener, so each request tag passed to it
     * comes back in the callbacks below.
     */
    private AccountRequests presenter;
    /**
     * Rebuilt on every successful validation and reused unchanged by the OTP resend, OTP
     * verification and final registration requests.
     */
    HashMap requestParams;
    /**
     * Replaced on each Next click; sortControlsByIndex posts its result here.
     */
    private Handler handler;
    private RecyclerView recyclerView;
    /**
     * Written on the worker thread started in onClick.
     */
    HashMap controlMap;
    GlobalAccess globalAccess;
    /**
     * Replaced whenever the visible step changes. Its getValues map is keyed by control position
     * as a string ("0", "1", ...), which is why the index fields below are turned into strings
     * before lookups.
     */
    DynamicFormAdapter adapter;
    /**
     * Both lists start empty and are replaced by the server's lists when the form arrives; each
     * new adapter receives them.
     */
    public ArrayList questionList = new ArrayList<FormControl>();
    public ArrayList optionList = new ArrayList<FormControl>();
    /**
     * Set by refreshControls when a selected type 95 control exists. When true, the type 16 value
     * is also sent under passwordFieldKey, and type 95 controls are left out of the request.
     */
    Boolean hasPasswordField = false;
    String passwordFieldKey = "";
    String password1Value = "";
    /**
     * Captured while requestParams is built, from the control whose field name is
     * UtilityAccountNumber; passed to every OTP request.
     */
    private String utilityAccountNumber;
    /**
     * Mobile Number To send OTP
     */
    String mMobileNumber = "";
    String email = "";
    SharedprefStorage sharedPrefs;
    ScmDBHelper dbHelper = null;
    String languageCode = "";
    PasswordChecker pc = null;
    /**
     * Flat list of all form controls; refreshControls scans it for prefill and cached location
     * values.
     */
    ArrayList controls = new ArrayList();
    /**
     * These five positions stay -1 until validateAndSubmitForm records them, and each keeps the
     * last matching position it saw. The reset dialogs look up "-1" while one is unset, and their
     * null checks skip it when no such entry exists.
     */
    int passwordIndex = -1;
    int passwordTwoIndex = -1;
    int selectIndex = -1;
    int selectTwoIndex = -1;
    int checkboxIndex = -1;
    /**
     * Maps a step number as a string ("0", "1", ...) to that step's ArrayList of FormControl; null
     * until the form has loaded.
     */
    HashMap stepSections = null;
    /**
     * Zero-based index into stepSections of the step now on screen.
     */
    int currentStep = 0;
    /**
     * Sent with the form request, step verification and final registration.
     */
    String userType = "1";
    /**
     * Both values go with every verification and registration request.
     */
    Boolean fromFB = false;
    String socialId = "0";
    String mEmail = "";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private RegistrationStep1Binding2 layoutBinding;
    private RegistrationOtpDialogBinding otpBinding;
    /**
     * 1 means more steps follow and the step is verified next; 0 means the label reads Register
     * and OTP validation is next. onSuccess also reads it after step verification.
     */
    private int operation = 0;
    /**
     * Kept as a field because onError and onSuccess dismiss it after OTP verification.
     */
    Dialog dialogOTP = null;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public RegistrationStep1Fragment2() {

    }

    /**
     * Orders the adapter's values by numeric position. Keys are numeric strings, and sorting them
     * as text would put "10" before "2"; here {"2","10","1"} becomes 1, 2, 10. The result also
     * goes to handler, so this method both returns and posts it.
     */
    private HashMap sortControlsByIndex(HashMap mLabel_hashmap) {
        // LinkedHashMap keeps insertion order, so the sorted order survives for whoever iterates
        // the result.
        HashMap sortedMap = new LinkedHashMap();
        HashMap mHashMap = new HashMap();
        Iterator mIterator = mLabel_hashmap.entrySet().iterator();
        while (mIterator.hasNext()) {
            Map.Entry mEntry = (Map.Entry) mIterator.next();
            // Integer.parseInt throws on a key that is not numeric, which happens before any
            // message is posted.
            mHashMap.put(Integer.parseInt((String) mEntry.getKey()), mEntry.getValue());
        }
        // A TreeSet of Integer sorts in natural numeric order and drops duplicates.
        Set set = new TreeSet(mHashMap.keySet());
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // Values are read back from the original map using the string form of each key, since
            // that map is keyed by strings.
            Object value = mLabel_hashmap.get(key + "");
            sortedMap.put(key + "", value);
        }

        // Passes the sorted map to the handler created in onClick. That handler was built on the UI
        // thread, so its handleMessage runs there even though this method runs on a worker thread.
        handler.sendMessage(handler.obtainMessage(0, sortedMap));
        // The caller on the worker thread stores this in controlMap.
        return sortedMap;
    }

    /**
     * Runs each time a form arrives. It resets the cached location values, applies per-type
     * defaults to every control, updates the plus button, sets the Next/Register label and shows
     * the current step.
     */
    private void refreshControls() {
        // The caches are cleared first so values from a previously loaded form cannot survive when
        // the new form lacks those control types.
        AppConfig.utils.setCachedZipcode("");
        AppConfig.utils.setCachedCity("");
        AppConfig.utils.setCachedLocality("");
        AppConfig.utils.setCachedState("");
        AppConfig.utils.setCachedRegion("");
        AppConfig.utils.setCachedCountry("");
        // Each control is checked against every type branch below, so one control can match at
        // most one type but every control is visited.
        for (int i=0;i<controls.size();i++){
            Object control = controls.get(i);
            int type = ((FormControl) control).getFieldId();
            // Type 16 controls are prefilled with mEmail when one was restored in onCreate; an
            // empty or null mEmail leaves them untouched.
            if (type == 16) {
                if (mEmail != null && mEmail.length() > 0) {
                    ((FormControl) control).setValue(mEmail);
                }
            }

            // Only a selected type 95 control counts. If several are selected, the last one's
            // field name wins.
            if (type == 95 && ((FormControl) control).isSelected()) {
                hasPasswordField = true;
                passwordFieldKey = ((FormControl) control).getFieldName().toString();
            }

            // Type 135 and 136 controls start checked; on submit they are sent as "1" or "0".
            if(type ==  135 || type ==  136)
            {
                ((FormControl) control).setChecked(true);
            }

            // Type 61 supplies the cached zipcode, either through AppUtils.buildImageUrl from its
            // text key or, when that key is empty, from its label, and supplies the cached city
            // from its control name. The catch keeps a control with a null text key from stopping
            // the scan.
            if (type == 61) {
                try {
                    if(!((FormControl)control).getTextKey().equalsIgnoreCase("")){
                        AppConfig.utils.setCachedZipcode(AppUtils.buildImageUrl(((FormControl) control).getTextKey(), "Registration"));
                    }else{
                        AppConfig.utils.setCachedZipcode(((FormControl) control).getLabel());
                    }

                    AppConfig.utils.setCachedCity(((FormControl) control).getControlName());
                }catch(Exception e)
                {
                    e.printStackTrace();
                }

            }
            // Same pattern as type 61, filling the cached locality and state instead.
            if (type == 60) {
                try {
                    if(!((FormControl)control).getTextKey().equalsIgnoreCase("")){
                        AppConfig.utils.setCachedLocality(AppUtils.buildImageUrl(((FormControl) control).getTextKey(), "Registration"));
                    }else{
                        AppConfig.utils.setCachedLocality(((FormControl) control).getLabel());
                    }

                    AppConfig.utils.setCachedState(((FormControl) control).getControlName());
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Type 123 fills the cached region from its label and the cached country from its
            // control name, with no text-key branch.
            if (type == 123) {

                AppConfig.utils.setCachedRegion(((FormControl) control).getLabel());
                AppConfig.utils.setCachedCountry(((FormControl) control).getControlName());
            }
            // Visibility is recomputed on every pass of the loop, so only the state after the last
            // control counts; a city cached by an early control keeps the button visible.
            try {
                if (AppConfig.utils.getCachedCity().isEmpty() && AppConfig.utils.getCachedState().isEmpty() && AppConfig.utils.getCachedCountry().isEmpty()) {
                    plusButton.setVisibility(View.GONE);
                } else {
                    plusButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With a single step the first submit is already the final one, so the label reads
        // Register; otherwise it reads Next until onSuccess reaches the last step.
        if (stepSections.size() > 1) {
            nextButton.setText(dbHelper.getText(getString(R.string.Common_Next), languageCode));
        } else {
            nextButton.setText(dbHelper.getText(getString(R.string.Reg_Register), languageCode));
        }
        // The adapter is built from the list for currentStep, which is "0" when a form first
        // arrives.
        if (stepSections != null && !stepSections.isEmpty()) {

            adapter = new DynamicFormAdapter(getActivity(), (ArrayList) stepSections.get(Integer.toString(currentStep)), questionList, optionList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shown when a reply comes back with error code 3. On OK it blanks both password fields and
     * both selection fields recorded by the last validation, unticks the recorded check box, then
     * redraws the list.
     */
    private void showMessageAndResetValues(String msg) {
        AlertDialog.Builder altBld = new AlertDialog.Builder(getActivity());
        altBld.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
        altBld.setMessage(msg);
        altBld.setCancelable(false);
        altBld.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored control is changed in place and put back under the same string key,
                // so the adapter reads the cleared value when it rebinds.
                FormControl passwordControl = (FormControl) adapter.getValues().get(passwordIndex + "");
                if (passwordControl != null) {
                    passwordControl.setValue("");
                    adapter.getValues().put(passwordIndex + "", passwordControl);
                }

                FormControl passwordTwoControl = (FormControl) adapter.getValues().get(passwordTwoIndex + "");
                if (passwordTwoControl != null) {
                    passwordTwoControl.setValue("");
                    adapter.getValues().put(passwordTwoIndex + "", passwordTwoControl);
                }

                FormControl fcs = (FormControl) adapter.getValues().get(selectIndex + "");
                if (fcs != null) {
                    fcs.setValue("");
                    adapter.getValues().put(selectIndex + "", fcs);
                }

                FormControl fcst = (FormControl) adapter.getValues().get(selectTwoIndex + "");
                if (fcst != null) {
                    fcst.setValue("");
                    adapter.getValues().put(selectTwoIndex + "", fcst);
                }

                FormControl fcc = (FormControl) adapter.getValues().get(checkboxIndex + "");
                if (fcc != null) {
                    fcc.setChecked(false);
                    adapter.getValues().put(checkboxIndex + "", fcc);
                }
                // Without this the on-screen fields would keep showing the old text even though
                // the stored values are blank.
                adapter.notifyDataSetChanged();
                dialog.dismiss();

            }
        });
        altBld.show();
    }

    /**
     * Shown for error code 2; it clears the same recorded fields in the same way as
     * showMessageAndResetValues.
     */
    private void showMessageAndResetInputs(String msg) {
        AlertDialog.Builder altBld = new AlertDialog.Builder(getActivity());
        altBld.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
        altBld.setMessage(msg);
        altBld.setCancelable(false);
        altBld.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormControl passwordControl = (FormControl) adapter.getValues().get(passwordIndex + "");
                if (passwordControl != null) {
                    passwordControl.setValue("");
                    adapter.getValues().put(passwordIndex + "", passwordControl);
                }
                FormControl passwordTwoControl = (FormControl) adapter.getValues().get(passwordTwoIndex + "");
                if (passwordTwoControl != null) {
                    passwordTwoControl.setValue("");
                    adapter.getValues().put(passwordTwoIndex + "", passwordTwoControl);
                }

                FormControl fcs = (FormControl) adapter.getValues().get(selectIndex + "");
                if (fcs != null) {
                    fcs.setValue("");
                    adapter.getValues().put(selectIndex + "", fcs);
                }

                FormControl fcst = (FormControl) adapter.getValues().get(selectTwoIndex + "");
                if (fcst != null) {
                    fcst.setValue("");
                    adapter.getValues().put(selectTwoIndex + "", fcst);
                }

                FormControl fcc = (FormControl) adapter.getValues().get(checkboxIndex + "");
                if (fcc != null) {
                    fcc.setChecked(false);
                    adapter.getValues().put(checkboxIndex + "", fcc);
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        altBld.show();
    }

    /**
     * Used by onError for the verification tags. It adds one step to the other reset dialogs: the
     * check box is also unticked in the adapter's item list, so the redrawn row is unchecked too.
     */
    private void showMessageAndResetInputsAndOptions(String msg) {
        AlertDialog.Builder altBld = new AlertDialog.Builder(getActivity());
        altBld.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
        altBld.setMessage(msg);
        altBld.setCancelable(false);
        altBld.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FormControl passwordControl = (FormControl) adapter.getValues().get(passwordIndex + "");
                if (passwordControl != null) {
                    passwordControl.setValue("");
                    adapter.getValues().put(passwordIndex + "", passwordControl);
                }
                FormControl passwordTwoControl = (FormControl) adapter.getValues().get(passwordTwoIndex + "");
                if (passwordTwoControl != null) {
                    passwordTwoControl.setValue("");
                    adapter.getValues().put(passwordTwoIndex + "", passwordTwoControl);
                }

                FormControl fcs = (FormControl) adapter.getValues().get(selectIndex + "");
                if (fcs != null) {
                    fcs.setValue("");
                    adapter.getValues().put(selectIndex + "", fcs);
                }

                FormControl fcst = (FormControl) adapter.getValues().get(selectTwoIndex + "");
                if (fcst != null) {
                    fcst.setValue("");
                    adapter.getValues().put(selectTwoIndex + "", fcst);
                }

                FormControl fcc = (FormControl) adapter.getValues().get(checkboxIndex + "");
                if (fcc != null) {
                    fcc.setChecked(false);
                    adapter.getValues().put(checkboxIndex + "", fcc);

                    // getItems is indexed by int, not by string key, and this runs only when
                    // checkboxIndex matched an entry in the values map.
                    FormControl fcco = (FormControl) adapter.getItems().get(checkboxIndex);
                    fcco.setChecked(false);
                    adapter.getItems().set(checkboxIndex, fcco);
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        altBld.show();
    }

    /**
     * Only calls the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Inflates the layout, gets the shared services and language code, wires the buttons and
     * requests the form definition. Each half runs in its own try, so a failure in the first still
     * lets the view be returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutBinding = RegistrationStep1Binding2.inflate(inflater,container,false);
        RelativeLayout rootView = layoutBinding.getRoot();
        try {
            // With ADJUST_PAN the window slides so the focused field stays above the keyboard
            // instead of being resized.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());
            // Must run before the getRegistrationForm call below; if this block throws, presenter
            // stays null and the second block's request fails into its catch.
            presenter = new AccountRequests(new LoginParser(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recyclerView = rootView.findViewById(R.id.registration_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            nextButton = rootView.findViewById(R.id.bt_next);
            // These two views come from the activity, so the activity's layout must already
            // contain them when this fragment's view is created.
            plusButton = getActivity().findViewById(R.id.btn_Plus);
            backButton = getActivity().findViewById(R.id.tv_back);
            nextButton.setOnClickListener(this);
            nextButton.setText(dbHelper.getText(getString(R.string.Common_Next), languageCode));
            // The loader stays up until onSuccess handles this tag (n = 1) or one of the failure
            // callbacks dismisses it.
            ProgressDialogManager.showLoading(getActivity());
            // onSuccess maps this tag to case 1, which stores the form and calls refreshControls.
            presenter.getRegistrationForm("GET_DYNAMIC_REG_EMAIL_TAG", languageCode, userType);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreviousStep();
                }
            });
            // Applies the activity's translation to the views in this layout.
            globalAccess.translateViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;

    }

    /**
     * Steps the form back one page. At step 0, or when no form has loaded, control goes back to
     * the activity. Otherwise the current step's values are blanked and the previous step is
     * shown.
     */
    public void goToPreviousStep() {
        try {
            if (stepSections != null && !stepSections.isEmpty()) {

                if (currentStep == 0) {

                    ((Registration_Screen) getActivity()).goBack();

                } else {

                    try {
                        // n1 counts map entries in iterator order, and clearing happens only while
                        // visiting the second one. The positions cleared (0 to that entry's size
                        // minus one) are applied to the current step's list. For example, if that
                        // entry holds 3 controls, positions 0, 1 and 2 of the current step are
                        // blanked. If the current list is shorter, get throws and the inner catch
                        // ends the clearing, but stepping back still happens.
                        Iterator it1 = stepSections.entrySet().iterator();
                        int n1 = 0;

                        while (it1.hasNext()) {
                            Map.Entry pairs1 = (Map.Entry) it1.next();
                            int n2 = 0;
                            Iterator it2 = ((ArrayList) pairs1.getValue()).iterator();

                            while (it2.hasNext()) {
                                it2.next();

                                if (n1 == 1) {
                                    ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(n2 + ""))).setValue("");
                                    ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(n2 + ""))).setSecondaryValue("");
                                    ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(n2 + ""))).setTertiaryValue("");

                                }
                                n2++;
                            }
                            n1++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The pre-decrement moves currentStep back before the lookup, so from step 2
                    // the adapter shows step "1".
                    adapter = new DynamicFormAdapter(getActivity(), (ArrayList) stepSections.get(Integer.toString(--currentStep)), questionList, optionList);

                    recyclerView.setAdapter(adapter);
                    // Any earlier step has a later one, so the label always returns to Next here.
                    nextButton.setText(dbHelper.getText(getString(R.string.Common_Next), languageCode));
                }

            } else {

                ((Registration_Screen) getActivity()).goBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bindings point into views that are now destroyed; dropping them avoids holding those
     * views after the fragment's view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutBinding = null;
        otpBinding = null;
    }

    /**
     * Reads the social sign-in values from saved state. The last line sets fromFB to false
     * whatever was restored, while socialId and mEmail keep any restored values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            fromFB = savedInstanceState.getBoolean("isFromFacebook");
            if (fromFB) {
                socialId = savedInstanceState.getString("facebookSocialId");
                mEmail = savedInstanceState.getString("email");
            }
        }


        fromFB = false;
    }

    /**
     * Starts validation for the Next button. The loader stays up until the handler receives the
     * sorted values; if adapter is null no message is posted at all.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_next) {
            ProgressDialogManager.showLoading(getActivity());
            // Built here on the UI thread, so the worker thread below can hand results back to it.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ProgressDialogManager.dismissLoading();
                    if (msg.obj != null)
                        validateAndSubmitForm((HashMap) msg.obj);
                }
            };
            // Sort the form values off the main thread; the handler validates once done
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a null adapter leaves it null rather than holding the last
                    // click's map.
                    controlMap = null;
                    if (adapter != null)
                        controlMap = sortControlsByIndex(adapter.getValues());
                }
            }).start();

        }
    }

    /**
     * Copies each sorted value back into the current step's controls, then checks them. Problems
     * are reported in this order: blank required fields, format or password-rule errors, password
     * mismatch, unticked required check box. If none is found, it builds requestParams and sends
     * either step verification (operation 1) or OTP validation (operation 0).
     */
    private void validateAndSubmitForm(HashMap controller_map) {
        try {
            ProgressDialogManager.dismissLoading();
            // error_message doubles as a gate: the format checks below run only while it is empty,
            // so only the first format error found is reported.
            Boolean error = false;
            Boolean match_error = false;
            Boolean term_error = false;
            String pwd_type = "";
            String error_message = "";
            String controller_error_message = "";
            EditText errorView = null;
            // Counts blank required values; 0, 1 and more than 1 each lead to a different outcome
            // after the loop.
            int nCount = 0;
            String tv_security = "";
            String term_error_message = "";
            String passwordValue = "";
            String passwordTwoValue = "";

            // The map comes from sortControlsByIndex, so controls are visited in position order
            // and "first error" means the lowest position.
            Iterator it = controller_map.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();

                ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(pairs.getKey() + ""))).setValue(((FormControl) controller_map.get(pairs.getKey() + "")).getValue());
                ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(pairs.getKey() + ""))).setSecondaryValue(((FormControl) controller_map.get(pairs.getKey() + "")).getSecondaryValue());
                ((FormControl) ((ArrayList) stepSections.get(Integer.toString(currentStep))).get(Integer.parseInt(pairs.getKey() + ""))).setTertiaryValue(((FormControl) controller_map.get(pairs.getKey() + "")).getTertiaryValue());

                // For a required control an empty value adds one to nCount. Types 84 and 88 also
                // count an empty secondary value, so one such control with both parts blank gives
                // nCount 2 and the generic all-blank message.
                if (((FormControl) controller_map.get(pairs.getKey() + "")).isMandatory()) {

                    if (((FormControl) controller_map.get(pairs.getKey() + "")).getValue().equalsIgnoreCase("")) {
                        nCount++;
                        // Types 84 and 88 report their secondary message when the primary value is
                        // empty, while the required message is saved for a missing secondary
                        // value.
                        if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 84 || ((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 88) {
                            controller_error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getSecondaryMessage();
                            errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                        } else {
                            controller_error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getRequiredMessage();
                            errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                        }
                    }
                    if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 84 || ((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 88) {
                        if (((FormControl) controller_map.get(pairs.getKey() + "")).getSecondaryValue().equalsIgnoreCase("")) {
                            nCount++;
                            controller_error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getRequiredMessage();
                            errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                        }
                    }

                }

                // Only non-empty values shorter than the minimum fail here; with a minimum of 6,
                // "abc" (length 3) fails and "" is left to the required check.
                if (error_message.isEmpty() && ((FormControl) controller_map.get(pairs.getKey() + "")).getValue().length() < ((FormControl) controller_map.get(pairs.getKey() + "")).getMinLength() && !((FormControl) controller_map.get(pairs.getKey() + "")).getValue().equalsIgnoreCase("")) {
                    error = true;
                    error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getValidationMessage();
                    errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                }
                try {
                    if (error_message.isEmpty() && !((FormControl) controller_map.get(pairs.getKey() + "")).getValue().equalsIgnoreCase("")) {
                        // Types 84 and 88 skip this check, so a blank-numeric value there raises
                        // no error.
                        if (AppConfig.utils.isBlankNumeric(((FormControl) controller_map.get(pairs.getKey() + "")).getValue())) {
                            if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() != 84 && ((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() != 88) {
                                error = true;
                                error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getValidationMessage();
                                errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Empty values skip the email test, so an optional blank email passes.
                if (error_message.isEmpty() && ((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 16) {
                    if (!AppUtils.isValidEmail(((FormControl) controller_map.get(pairs.getKey() + "")).getValue()) && !((FormControl) controller_map.get(pairs.getKey() + "")).getValue().equalsIgnoreCase("")) {
                        error = true;
                        error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getValidationMessage();
                        errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                    }
                }

                // The expected length comes from the control itself and is passed to the
                // mobile-number validator along with the value.
                if (error_message.isEmpty() && ((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 38) {
                    if (!AppConfig.utils.isValidMobileNumber(((FormControl) controller_map.get(pairs.getKey() + "")).getValue(), ((FormControl) controller_map.get(pairs.getKey() + "")).getLength()) && !((FormControl) controller_map.get(pairs.getKey() + "")).getValue().equalsIgnoreCase("")) {
                        error = true;
                        error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getValidationMessage();
                        errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                    }
                }

                // The checker is built from the control's limits, each flag true when the matching
                // count is above zero. A failed password sets error but not error_message, so the
                // password help text chosen below is what gets shown.
                if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 18) {
                    pc = new PasswordChecker(((FormControl) controller_map.get(pairs.getKey() + "")).getMinLength(), ((FormControl) controller_map.get(pairs.getKey() + "")).getMinUpper() > 0, ((FormControl) controller_map.get(pairs.getKey() + "")).getMinUpper() > 0, ((FormControl) controller_map.get(pairs.getKey() + "")).getMinDigits() > 0, ((FormControl) controller_map.get(pairs.getKey() + "")).getMinSpecial() > 0);
                    if (!pc.isValid(((FormControl) controller_map.get(pairs.getKey() + "")).getValue())) {

                        if (((FormControl) controller_map.get(pairs.getKey() + "")).getMinDigits() > 0 && pc.containsForbidden(((FormControl) controller_map.get(pairs.getKey() + "")).getValue())) {
                            error = true;
                            errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                        } else {
                            error = true;
                            errorView = ((FormControl) controller_map.get(pairs.getKey() + "")).getEditText();
                        }

                        // Security level 0 picks the high help text, 1 the medium one, anything
                        // else the low one; the matching text is loaded after the loop.
                        if (((FormControl) controller_map.get(pairs.getKey() + "")).getSecurityLevel() == 0) {
                            pwd_type = "Password";
                            tv_security = "high";
                        } else if (((FormControl) controller_map.get(pairs.getKey() + "")).getSecurityLevel() == 1) {
                            pwd_type = "Password";
                            tv_security = "medium";
                        } else {
                            pwd_type = "Password";
                            tv_security = "low";
                        }
                    }

                    // Type 18 and type 115 values are kept in passwordValue and passwordTwoValue for the equality check
                    // below. Their positions are remembered so the reset dialogs can clear them
                    // later.
                    passwordValue = ((FormControl) controller_map.get(pairs.getKey() + "")).getValue();
                    // Position kept so the reset dialogs can clear this field after a server
                    // error.
                    passwordIndex = Integer.parseInt(pairs.getKey() + "");
                }

                // Collected here for the equality check; this type has no checks of its own.
                if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 115) {
                    passwordTwoValue = ((FormControl) controller_map.get(pairs.getKey() + "")).getValue();
                    passwordTwoIndex = Integer.parseInt(pairs.getKey() + "");

                }

                if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 84) {
                    ((FormControl) controller_map.get(pairs.getKey() + "")).getSecondaryMessage();
                    // Only positions are recorded for types 84 and 88; their value checks happen
                    // above.
                    selectIndex = Integer.parseInt(pairs.getKey() + "");
                }

                if (((FormControl) controller_map.get(pairs.getKey() + "")).getFieldId() == 88) {
                    ((FormControl) controller_map.get(pairs.getKey() + "")).getSecondaryMessage();
                    selectTwoIndex = Integer.parseInt(pairs.getKey() + "");
                }

                // The comparison only runs once both values are non-empty, and is case-sensitive
                // (a password is). A blank confirmation is left to the required check.
                if (!passwordValue.equalsIgnoreCase("") && !passwordTwoValue.equalsIgnoreCase("")) {
                    // equals is case-sensitive, so "Abc1" and "abc1" count as a mismatch.
                    if (!passwordValue.equals(passwordTwoValue))
                        match_error = true;
                }


                // A required control with view type 13 (a check box) must be checked. Its position is recorded
                // whether or not it is checked, so the reset dialogs can untick it.
                if (!((FormControl) controller_map.get(pairs.getKey() + "")).isChecked()) {

                    if (((FormControl) controller_map.get(pairs.getKey() + "")).isMandatory() == true) {

                        if (((FormControl) controller_map.get(pairs.getKey() + "")).getViewType() == 13) {
                            term_error = true;
                            term_error_message = ((FormControl) controller_map.get(pairs.getKey() + "")).getRequiredMessage();
                            DebugLog.logDebug("Registration_Step1_Fragment_Dynamic", "control name: " + ((FormControl) controller_map.get(pairs.getKey() + "")).getControlName());
                            DebugLog.logDebug("Registration_Step1_Fragment_Dynamic", "term condition: " + term_error_message);
                        }
                    }
                }

                // Recorded for every view type 13 control, checked or not; with several, the last
                // one's position is kept.
                if (((FormControl) controller_map.get(pairs.getKey() + "")).getViewType() == 13) {
                    checkboxIndex = Integer.parseInt(pairs.getKey() + "");
                }
            }

            // More than one blank required value gives a single generic message instead of naming
            // one field.
            if (nCount > 1) {
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Common_All_Blank_Message), languageCode));
                return;
            }
            // With exactly one blank, its own message is translated and the field gets focus so
            // the user lands on it.
            if (nCount == 1) {
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(controller_error_message, languageCode));
                if (errorView != null) {
                    adapter.focusField(errorView);
                }
                return;
            }

            // The password rule error takes priority over any other format error found in the same
            // pass, since pwd_type is tested first.
            if (error) {
                if (pwd_type.equalsIgnoreCase("Password")) {
                    String pwdError = dbHelper.getText("ML_Err_PwdValidation", languageCode);
                    String secText = "";
                    if (tv_security.equalsIgnoreCase("high")) {
                        secText = dbHelper.getText("ML_Security_High", languageCode);
                        // Line breaks in the loaded text are turned into the same "<br />" markup
                        // used to join it to the error text.
                        secText = secText.replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlertDialog(getActivity(), pwdError + " <br /> " + secText);
                    } else if (tv_security.equalsIgnoreCase("medium")) {

                        secText = dbHelper.getText("ML_Security_Medium", languageCode);
                        secText = secText.replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlertDialog(getActivity(), pwdError + " <br /> " + secText);
                    } else {
                        secText = dbHelper.getText("ML_Security_Low", languageCode);
                        secText = secText.replaceAll("(\r\n|\n)", "<br />");
                        AppConfig.utils.showAlertDialog(getActivity(), pwdError + " <br /> " + secText);
                    }

                    if (errorView != null) {
                        adapter.focusField(errorView);
                    }

                } else {
                    if (errorView != null) {
                        adapter.focusField(errorView);
                    }
                    AppConfig.utils.showAlertDialog(getActivity(), error_message);
                }
                return;
            }

            // Checked only after blanks and format errors are clear, so a mismatch message never
            // hides a more basic error.
            if (match_error) {
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(R.string.Reg_PasswordMismatch), languageCode));
                return;
            }

            if (term_error) {
                AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(term_error_message, languageCode));
                return;
            }

            // A fresh map on each submit, so parameters from an earlier attempt are not carried
            // over.
            requestParams = new HashMap();
            AppConfig.utils.hideKeyboard(getActivity());

            try {
                // Steps 0 through currentStep are all included, so each later step sends the
                // earlier steps' values again; at currentStep 1, lists "0" and "1" are both sent.
                for (int i = 0; i <= currentStep; i++) {
                    ArrayList arrayList = ((ArrayList) stepSections.get(Integer.toString(i)));

                    for (int positionIndex = 0; positionIndex < arrayList.size(); positionIndex++) {
                        FormControl control = (FormControl) arrayList.get(positionIndex);

                        // Controls with no field name or that are not visible are left out
                        // entirely.
                        if (!control.getFieldName().equalsIgnoreCase("") && control.isVisible()) {
                            // Types 84 and 88 send two values: the primary value under the submit
                            // key and the secondary value under the field name.
                            if (control.getFieldId() == 84 || control.getFieldId() == 88) {
                                requestParams.put(control.getSubmitKey(), control.getValue() + "");
                                requestParams.put(control.getFieldName(), control.getSecondaryValue() + "");
                            } else if (hasPasswordField && control.getFieldId() == 16) {
                                requestParams.put(passwordFieldKey, control.getValue() + "");
                                requestParams.put(control.getFieldName(), control.getValue() + "");
                            } else if (control.getFieldId() == 18) {
                                // The value goes through AppUtils.identity before being sent.
                                requestParams.put(control.getFieldName(), AppUtils.identity(control.getValue()) + "");
                            } else if (control.getFieldId() == 38) {
                                // All characters other than letters and digits are removed, so
                                // "98-765 432" is sent as "98765432".
                                requestParams.put(control.getFieldName(), control.getValue().replaceAll("[^a-zA-Z0-9]", "") + "");
                            } else if (control.getFieldId() == 135 || control.getFieldId() == 136) {
                                String chkBox = "0";
                                if (control.isChecked()) {
                                    chkBox = "1";
                                }
                                requestParams.put(control.getFieldName(), chkBox + "");
                            } else if (control.getFieldId() == 115 || (hasPasswordField && control.getFieldId() == 95)) {
                            } else if(control.getFieldId() ==  133){
                               // An empty or null value is sent as "0" rather than being left out.
                               if(control.getValue() != null && control.getValue().length() > 0){
                                   requestParams.put(control.getFieldName(), control.getValue() + "");
                               } else {
                                   requestParams.put(control.getFieldName(), "0" + "");
                               }
                            } else {
                                requestParams.put(control.getFieldName(), control.getValue() + "");
                                // The field-name match ignores case; the captured number is used
                                // by the OTP requests.
                                if(control.getFieldName().equalsIgnoreCase("UtilityAccountNumber")){
                                    utilityAccountNumber = control.getValue();
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both sides are translated with the same language code, so the comparison holds only
            // while the label was set by this fragment.
            if (nextButton.getText().toString().equalsIgnoreCase(dbHelper.getText(getString(R.string.Reg_Register), languageCode))) {
                operation = 0;
            } else {
                operation = 1;
            }

            if (operation == 1) {

                ProgressDialogManager.showLoading(getActivity());
                // The reply arrives in onSuccess case 2, which stores the mobile number and moves
                // to the next step.
                presenter.validateSinglePageRegistration("REG_STEP_VERIFICIATION_ONE_TAG", userType, requestParams, fromFB, socialId, "1");

            } else {

                ProgressDialogManager.showLoading(getActivity());
                // Sends mMobileNumber as stored by the last step verification, and null instead of
                // requestParams; onError opens the OTP dialog when this tag returns code 1.
                presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mMobileNumber, utilityAccountNumber, null, fromFB, socialId, "1", languageCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Dialog which has resend OTP Button</p>
     */

    private void showOtpDialog() {

        // Builds and shows the OTP entry dialog. Its buttons either close it, request a new code,
        // or send the entered code for verification. Any failure during setup is caught and leaves
        // the dialog unshown.
        try {
            otpBinding = RegistrationOtpDialogBinding.inflate(getLayoutInflater());

            dialogOTP = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);

            // Android requires window features to be requested before setContentView, so this
            // order cannot be swapped.
            dialogOTP.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogOTP.setContentView(otpBinding.getRoot());
            // Back and outside taps cannot close it; only the cross, resend and submit actions
            // dismiss it.
            dialogOTP.setCancelable(false);

            mEtOTP = dialogOTP.findViewById(R.id.et_otp);
            EditText et_otp_email = dialogOTP.findViewById(R.id.et_otp_email);
            // Only the mobile OTP field is used here; the email OTP field from the shared layout
            // is hidden.
            et_otp_email.setVisibility(View.GONE);
            Button bt_otp_resend = dialogOTP.findViewById(R.id.bt_otp_resend);
            Button bt_otp_submit = dialogOTP.findViewById(R.id.bt_otp_submit);
            TextAwesome iv_cross = dialogOTP.findViewById(R.id.iv_cross);


            mEtOTP.setHint(dbHelper.getText(getContext().getString(R.string.OTP_Mobile), languageCode));
            TextView tvHeader = dialogOTP.findViewById(R.id.tv_dialog_title);
            tvHeader.setText(dbHelper.getText(getString(R.string.OTP_Password_Verification), languageCode));

            TextView tvEnterPassword = dialogOTP.findViewById(R.id.tv_enter_password);

            // Masks the number to its last four digits, so "9876543210" shows as "******3210". A
            // number shorter than four characters makes substring throw, and the outer catch then
            // skips showing the dialog.
            if (mMobileNumber.length() > 0) {
                String mStringMobile = dbHelper.getText(getString(R.string.OTP_SentMobile), languageCode);
                tvEnterPassword.setText(mStringMobile.replace("{XX}", "******" + mMobileNumber.substring(mMobileNumber.length() - 4)));
            }


            TextView tvValidFor = dialogOTP.findViewById(R.id.tv_dialog_valid_for);
            tvValidFor.setText(dbHelper.getText(getString(R.string.OTP_ValidSeconds), languageCode));

            TextView tvTimer = dialogOTP.findViewById(R.id.tv_seconds_remaining);


            // The countdown length is parsed as an integer from the stored record; a value that is
            // not numeric throws before the dialog is shown.
            AppConfig.utils.startOtpCountdown(getActivity(), languageCode, tvTimer, tvValidFor, Integer.parseInt(GlobalAccess.getInstance().getDbRecord().getValue14()));

            bt_otp_resend.setText(dbHelper.getText(getString(R.string.OTP_Resend), languageCode));
            bt_otp_submit.setText(dbHelper.getText(getString(R.string.Common_Submit), languageCode));
            AppConfig.utils.toggleKeyboard(getActivity());
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogOTP.dismiss();
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), dialogOTP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Resend closes this dialog and repeats OTP validation with the full requestParams;
            // when onError gets code 1 for that tag, a new dialog opens.
            bt_otp_resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), dialogOTP);

                        dialogOTP.dismiss();
                        presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mMobileNumber, utilityAccountNumber, requestParams, fromFB, socialId, "0", languageCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            bt_otp_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        // A blank entry or the literal "000000" is rejected locally and the dialog
                        // stays open.
                        if (mEtOTP.getText().toString().equalsIgnoreCase("") || mEtOTP.getText().toString().equalsIgnoreCase("000000")) {
                            AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getContext().getString(R.string.Enter_OTP), languageCode));
                            return;
                        }
                        ((BaseActivity) getActivity()).showLoadingIndicator();

                        AppConfig.utils.hideKeyboard(getActivity());
                        AppConfig.utils.hideKeyboardForDialog(getActivity(), dialogOTP);

                        ProgressDialogManager.showLoading(getActivity());
                        // The entered code is trimmed before sending; the reply is handled in
                        // onSuccess case 4 or in onError for the same tag.
                        presenter.verifyOtp("GET_DYNAMIC_REG_VERIFY_OTP_TAG", mEtOTP.getText().toString().trim(), utilityAccountNumber, null, fromFB, socialId, "0", languageCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            dialogOTP.show();

            // Window attributes are applied after show so the dialog spans the full width with
            // height fitted to its content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialogOTP.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes keyboard visibility on to the adapter; does nothing until a form has loaded and an
     * adapter exists.
     */
    public void setAdapterFlag(boolean isKeyboardShown) {
        try {
            if (adapter != null) {
                adapter.hideKeyboardIf(isKeyboardShown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loader, then reacts by request tag. A session-expired message always shows the
     * network error dialog. For the OTP tags, error code 1 is the path forward, not a failure: it
     * opens the OTP dialog or goes on to registration.
     */
    @Override
    public void onError(String message, String requestTag, int errCode) {

        ProgressDialogManager.dismissLoading();
        if(message.equalsIgnoreCase(ApiConstants.sessionExpiredMessage)){
            NetworkErrorDialog.showNetworkError(getActivity());
        }else{
            if (requestTag.equalsIgnoreCase("REG_STEP_VERIFICIATION_ONE_TAG")) {
                // A rejected step verification clears the recorded password, selection and
                // check-box fields so the user re-enters them.
                showMessageAndResetInputsAndOptions(message);
            } else if (requestTag.equalsIgnoreCase("GET_DYNAMIC_REG_VALIDATE_OTP_TAG")) {
                // Code 1 here means a code was sent, so the entry dialog opens.
                if (errCode == 1) {
                    showOtpDialog();
                } else {
                    showMessageAndResetInputsAndOptions(message);
                }
            } else if (requestTag.equalsIgnoreCase("GET_DYNAMIC_REG_VERIFY_OTP_TAG")) {
                // Code 1 on verification is handled like onSuccess case 4: the dialog closes and
                // final registration is sent with the saved requestParams.
                if (errCode == 1) {
                    dialogOTP.dismiss();
                    ProgressDialogManager.showLoading(getActivity());
                    presenter.setCustomerRegistration("REG_STEP_VERIFICIATION_TWO_TAG", userType, requestParams, fromFB, socialId, "0");
                } else {
                    showMessageAndResetInputsAndOptions(message);
                }
            } else {
                // For any other tag the message is shown first. Code 401 then closes the activity,
                // and code 600 also closes the OTP dialog.
                AppUtils.showErrorDialog(getActivity(),message);
                if (errCode == 401) {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                } else if (errCode == 600) {
                    dialogOTP.dismiss();
                    AppUtils.showErrorDialog(getActivity(),message);
                } else {
                    AppUtils.showErrorDialog(getActivity(),message);
                }
            }
        }
    }

    /**
     * Only stops the loader; no message is shown to the user.
     */
    @Override
    public void onFailure(JSONException ex, String requestTag) {


        ProgressDialogManager.dismissLoading();
    }

    /**
     * Same as onFailure: the loader is dismissed and nothing else changes.
     */
    @Override
    public void onRequestFailure(String message, String requestTag) {

        ProgressDialogManager.dismissLoading();
    }

    /**
     * Handles each successful reply by tag: form loaded (cases 0 and 1), step verified (2),
     * registration done (3), OTP verified (4). Error codes 3 and 2 open the matching reset dialog;
     * any other reply shows an error dialog. The sliding menu is set up after every reply.
     */
    @Override
    public void onSuccess(ServiceResponse response, String requestTag) {
        try {
            // Any leftover OTP text is cleared whatever the reply, so a reopened dialog starts
            // empty.
            if (mEtOTP != null)
                mEtOTP.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays -1 for an unknown tag, in which case the second switch matches no case.
        int n = -1;

        if (response != null && requestTag != null && response.isSucceeded() == true) {
            switch (requestTag) {
                case "GET_DYNAMIC_REG_EMAIL_TAG":
                    n = 1;
                    break;
                case "REG_STEP_VERIFICIATION_ONE_TAG":
                    n = 2;
                    break;
                case "REG_STEP_VERIFICIATION_TWO_TAG":
                    n = 3;
                    break;
                case "GET_DYNAMIC_REG_VERIFY_OTP_TAG":
                    n = 4;
                    break;
                case "GET_DYNAMIC_REG_FACEBOOK_TAG":
                    n = 0;
                    break;
            }
            switch (n) {
                // Same handling as case 1 without the debug logging; both store the form and
                // rebuild the adapter.
                case 0: // GET REG FORM
                    AccountListResponse registrationFormData = (AccountListResponse) response.getData();

                    stepSections = registrationFormData.getStepSections();
                    controls = registrationFormData.getControls();
                    questionList = registrationFormData.getQuestionList();
                    optionList = registrationFormData.getOptionList();
                    ProgressDialogManager.dismissLoading();
                    refreshControls();
                    break;
                case 1: // GET REG FORM
                    AccountListResponse registrationFormdata = (AccountListResponse) response.getData();
                    stepSections = registrationFormdata.getStepSections();
                    controls = registrationFormdata.getControls();
                    questionList = registrationFormdata.getQuestionList();
                    optionList = registrationFormdata.getOptionList();
                    DebugLog.logDebug("Registration_Step1_Fragment_Dynamic", "result set: " + controls.size());
                    DebugLog.logDebug("Registration_Step1_Fragment_Dynamic", "question set: " + questionList.size());
                    ProgressDialogManager.dismissLoading();
                    refreshControls();
                    break;
                case 2: // SINGLE STEP VERIFICATION
                    // optString returns "" when the key is missing, so mMobileNumber becomes empty
                    // rather than null when the reply lacks it.
                    JSONObject obj = (JSONObject) response.getData();
                    if (obj != null) {
                        if (obj.length() > 0) {
                            mMobileNumber = obj.optString("MobilePhone");
                        }
                    }
                    // With operation 0 OTP validation is also requested. In every case except
                    // operation 2 the form then moves forward one step as well.
                    if (operation == 0) {
                        presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mMobileNumber, utilityAccountNumber, requestParams, fromFB, socialId, "0", languageCode);
                    }
                    if (operation == 2) {
                        presenter.validateRegistrationOtp("GET_DYNAMIC_REG_VALIDATE_OTP_TAG", mMobileNumber, utilityAccountNumber, requestParams, fromFB, socialId, "0", languageCode);
                    } else {
                        // Advances to the next step before that step's list is looked up.
                        currentStep = ++currentStep;
                        // This adapter also receives the reply's JSON object, unlike the adapters
                        // built in refreshControls and goToPreviousStep.
                        adapter = new DynamicFormAdapter(getActivity(), obj, (ArrayList) stepSections.get(Integer.toString(currentStep)), questionList, optionList);

                        recyclerView.setAdapter(adapter);

                        // Once the new step is the last one, the label becomes Register, so the
                        // next submit uses operation 0; with 3 steps this happens when currentStep
                        // reaches 2.
                        if ((stepSections.size() - 1) == currentStep) {
                            nextButton.setText(dbHelper.getText(getString(R.string.Reg_Register), languageCode));
                        }
                        ProgressDialogManager.dismissLoading();
                    }

                    break;
                case 3: // REG_STEP_VERIFICIATION_TWO_TAG
                    // Registration has succeeded: the OTP dialog closes and a message that cannot
                    // be cancelled is shown, whose OK closes the activity.
                    dialogOTP.dismiss();
                    ProgressDialogManager.dismissLoading();
                    AlertDialog.Builder altBld = new AlertDialog.Builder(getActivity());
                    altBld.setTitle(dbHelper.getText(getString(R.string.Common_Message), languageCode));
                    altBld.setMessage(response.getMessage());
                    altBld.setCancelable(false);
                    altBld.setPositiveButton(dbHelper.getText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();

                        }
                    });
                    altBld.show();
                    ProgressDialogManager.dismissLoading();
                    break;
                case 4: // VERIFY OTP SUCCESS
                    // The code was accepted, so final registration is sent with the requestParams
                    // built in validateAndSubmitForm; its reply is case 3.
                    dialogOTP.dismiss();
                    ProgressDialogManager.showLoading(getActivity());
                    presenter.setCustomerRegistration("REG_STEP_VERIFICIATION_TWO_TAG", userType, requestParams, fromFB, socialId, "0");
            }

        } else if (response != null && response.getErrorCode() == 3) {
            // Error code 3 replies clear the recorded fields through showMessageAndResetValues
            // once the user confirms.
            ProgressDialogManager.dismissLoading();
            showMessageAndResetValues(response.getMessage());
        } else if (response != null && response.getErrorCode() == 2) {
            // Error code 2 replies use showMessageAndResetInputs, which clears the same recorded
            // fields.
            ProgressDialogManager.dismissLoading();
            showMessageAndResetInputs(response.getMessage());
        } else {
            // A null response shows an empty message instead of failing on getErrorMessage.
            ProgressDialogManager.dismissLoading();
            AppUtils.showErrorDialog(getActivity(),response != null ? response.getErrorMessage() : "");
        }
        ((Registration_Screen) getActivity()).setupSlidingMenu();
    }





}
