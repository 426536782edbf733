/*
 * Shows the level pay screen for the current account. It describes the plan, loads whether the
 * account is enrolled, shows the average bill amount, and lets the user enroll or disenroll after
 * accepting the terms. onCreateView builds the BillingService with the shared response listener
 * and sends the enrollment query. The listener's onSuccess then sets the button and checkbox and
 * chains the average bill request. A click on the enroll button sends enrollStatus back in a
 * second enrollment call, whose reply sets the button, checkbox and enrollStatus again. All
 * visible text is looked up through getDbHelper().getText with the language code read from shared
 * preferences.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.TermsAndCondition_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.billing.BillingResponseParser;
import app.utils.AppUtils;
import billing.BillingService;
import org.json.JSONException;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

public class LevelPayFragment extends BaseFragment
{
    EditText levelPayAmount;
    Button enrollButton;
    CheckBox termsCheckBox;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefStorage;
    String languageCode;
    /**
     * Holds 1 after a not-enrolled reply ("False" or "0"), when the button reads Enroll, and 0
     * otherwise, when it reads Disenroll. The enroll click passes it as the last argument of
     * enrollLevelPlanWithAverage.
     */
    int enrollStatus;
    TextView termsConditionLink;
    /**
     * Created in onCreateView before any request is sent, so each reply reaches responseCallback
     * below.
     */
    BillingService servicePresenter;
    private TextView levelPayAmountLabel;
    private TextView moduleNameView;
    TextView levelDescriptionView;
    EditText serviceAccountNumber;
    /**
     * Single listener for every request in this fragment; onSuccess tells the replies apart by the
     * apiName strings that are also passed as the first argument of the service calls.
     */
    private ResponseListener responseCallback = new ResponseListener()
    {
        @Override
        public void onRequestFailure(String msg, String apiName)
        {
            // Failures without an error message only close the loading dialog and leave the screen
            // as it was.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String msg, String tag, int statusCode)
        {
            ProgressDialogManager.dismissLoading();
            // The no-internet case gets the host activity's own dialog, which assumes the fragment
            // sits in a BaseActivity; any other message is shown as a plain error dialog.
            if (msg.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR))
            {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }
            else
            {
                AppUtils.showErrorDialog(getActivity(), msg);
            }
        }

        @Override
        public void onFailure(JSONException msg, String apiName)
        {
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onSuccess(ServiceResponse response, String apiName)
        {
            String result;
            // A missing response, a missing apiName or an unsucceeded response all fall through to
            // the else branch at the end.
            if (response != null && apiName != null && response.isSucceeded())
            {
                switch (apiName)
                {
                    case "EnrollLevelPlanMob":
                        result = (String) response.getData();
                        ProgressDialogManager.dismissLoading();
                        if (result != null)
                        {
                            // Normalizes "0" to "false" so that both not-enrolled forms take the
                            // same branch below.
                            if (result.equalsIgnoreCase("0"))
                            {
                                result = "false";
                            }

                            // Not enrolled: the checkbox is cleared and left clickable so the user
                            // must tick it before enrolling. Enrolled: it stays ticked and locked,
                            // so a disenroll click passes the isChecked test without a prompt.
                            if (result.equalsIgnoreCase("False"))
                            {
                                //enroll
                                enrollStatus = 1;
                                termsCheckBox.setChecked(false);
                                enrollButton.setText(getDbHelper().getText(getString(R.string.Billing_AutoPay_Enroll), languageCode));
                                termsCheckBox.setClickable(true);
                            }
                            else
                            {
                                //dis enroll
                                termsCheckBox.setChecked(true);
                                enrollButton.setText(getDbHelper().getText(getString(R.string.Billing_Disenroll), languageCode));
                                enrollStatus = 0;
                                termsCheckBox.setClickable(false);
                            }
                        }
                        // The loading dialog closed above is reopened for the chained average bill
                        // request, which is sent whether or not result was null.
                        ProgressDialogManager.showLoading(getActivity());
                        servicePresenter.getAvgBill("GetAvgBillMob", sharedPrefStorage.getPreference(AppConfig.utils.getAccountNumberKey()), sharedPrefStorage.getPreference(AppConfig.utils.getUserIdKey()));

                        break;

                    case "GetAvgBillMob":
                        try
                        {
                            result = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            if (result != null)
                            {

                                // A non-empty amount is formatted with 2 passed as the decimal
                                // count; an empty string shows "0".
                                if (result.length() > 0)
                                {
                                    levelPayAmount.setText(AppUtils.formatNumberWithDecimals(result, 2));
                                }
                                else
                                {
                                    levelPayAmount.setText("0");
                                }

                            }
                        }
                        catch (Exception e)
                        {
                            // failures while showing the amount are ignored
                        }
                        break;
                    // Reply to the enroll or disenroll click.
                    case "EnrollLevelPlanMobStr":
                        ProgressDialogManager.dismissLoading();
                        try
                        {
                            result = (String) response.getData();
                            // The checkbox is reset to unchecked and clickable first. An empty or
                            // null result therefore leaves it that way, and only the server
                            // message is shown.
                            termsCheckBox.setChecked(false);
                            termsCheckBox.setClickable(true);
                            if (result != null && !result.isEmpty())
                            {
                                AppConfig.utils.showAlertDialog(getActivity(), response.getMessage());

                                // Same mapping as the initial query, except that "0" is not
                                // normalized here: only "False" returns the screen to the Enroll
                                // state.
                                if (result.equalsIgnoreCase("False"))
                                {
                                    enrollStatus = 1;
                                    enrollButton.setText(getDbHelper().getText(getString(R.string.Billing_AutoPay_Enroll), languageCode));

                                }
                                else
                                {
                                    enrollStatus = 0;
                                    enrollButton.setText(getDbHelper().getText(getString(R.string.Billing_Disenroll), languageCode));
                                    termsCheckBox.setChecked(true);
                                    termsCheckBox.setClickable(false);
                                }

                            }
                            else
                            {
                                AppConfig.utils.showAlertDialog(getActivity(), response.getMessage());
                            }
                        }
                        catch (Exception e)
                        {
                            // failures while updating the enrollment state are ignored
                        }
                        break;
                }
            }
            else
            {
                // The loading dialog is always closed here, but an error dialog appears only when
                // a response object exists; a null response ends silently.
                ProgressDialogManager.dismissLoading();
                if (response != null)
                {
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The title view belongs to the host activity's layout, not this fragment's, so it is
        // rewritten on every resume. It relies on moduleNameView having been set in onCreateView.
        moduleNameView.setText(getDbHelper().getText(getString(R.string.Billing_LevelPay), languageCode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_levelpayment, container, false);
        try
        {

            servicePresenter = new BillingService(new BillingResponseParser(), responseCallback);

            initializeViews();

            // The preferences instance and languageCode must be set before any getText call below,
            // since each lookup uses languageCode.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefStorage = SharedprefStorage.getInstance(getActivity());
            languageCode = sharedPrefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());

            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            levelDescriptionView = (TextView) view.findViewById(R.id.tv_level_discription);
            serviceAccountNumber = (EditText) view.findViewById(R.id.et_service_account_number);
            levelPayAmount = (EditText) view.findViewById(R.id.et_level_pay_amount);
            levelPayAmountLabel = (TextView) view.findViewById(R.id.tv_level_pay_amount);
            enrollButton = (Button) view.findViewById(R.id.bt_enroll);
            termsCheckBox = (CheckBox) view.findViewById(R.id.cb_tearm_condiion);
            termsConditionLink = (TextView) view.findViewById(R.id.tv_term_condition);

            // Shows the utility account number, while the service calls below use the separate
            // account number key.
            serviceAccountNumber.setText(sharedPrefStorage.getPreference(AppConfig.utils.getUtilityAccountNumberKey()));

            setLevelDescription();
            termsCheckBox.setText(getDbHelper().getText(getString(R.string.agree_termsandcondition), languageCode));

            // load the current enrollment state; the average bill is requested once it arrives
            ProgressDialogManager.showLoading(getActivity());
            servicePresenter.enrollLevelPlan("EnrollLevelPlanMob", sharedPrefStorage.getPreference(AppConfig.utils.getAccountNumberKey()), sharedPrefStorage.getPreference(AppConfig.utils.getLanguageCodeKey()), 0);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs outside the try, after the views have been looked up.
        updateEnrollButton();

        enrollButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // Sends the current enrollStatus with a fixed 1 before it; the reply is
                    // handled under "EnrollLevelPlanMobStr".
                    if (termsCheckBox.isChecked())
                    {
                        ProgressDialogManager.showLoading(getActivity());
                        servicePresenter.enrollLevelPlanWithAverage("EnrollLevelPlanMobStr", sharedPrefStorage.getPreference(AppConfig.utils.getAccountNumberKey()),
                                sharedPrefStorage.getPreference(AppConfig.utils.getLanguageCodeKey()), 1, enrollStatus);

                    }
                    else
                    {
                        // Without a ticked checkbox, no request is sent; a message dialog asks the
                        // user to accept the terms instead.
                        AppConfig.utils.showConfirmDialog(getActivity(),
                                getDbHelper().getText(getString(R.string.Common_Message), languageCode),
                                getDbHelper().getText(getString(R.string.Common_AcceptTermsCond), languageCode),
                                1,
                                getDbHelper().getText(getString(R.string.Common_OK), languageCode),
                                "");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        termsConditionLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The screen opens only when the terms HTML is non-empty, though the URL it
                    // receives comes from the global DB record.
                    if (!AppConfig.utils.getTermsConditionHtml().equalsIgnoreCase("") &&
                            !AppConfig.utils.getTermsConditionHtml().equalsIgnoreCase(null))
                    {
                        openTermsScreen();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The label is set after translateViews, so the currency replacement is the last write to
        // it.
        getGlobalAccess().translateViews(view);
        // Replaces a trailing "/" in the localized label with the currency format, so "Amount /"
        // becomes "Amount " followed by that string. quoteReplacement keeps a symbol such as "$"
        // from being read as a group reference.
        levelPayAmountLabel.setText(getDbHelper().getText(getString(R.string.Billing_LevelPay_Amount), languageCode).replaceAll("\\/$",java.util.regex.Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
        return view;
    }

    /**
     * Passes the terms URL and a localized title to TermsAndCondition_Screen under the key names
     * from AppConfig.utils.
     */
    private void openTermsScreen()
    {
        try
        {
            Intent term_condtion_intent = new Intent(getActivity(),
                    TermsAndCondition_Screen.class);
            term_condtion_intent.putExtra(AppConfig.utils.getWebUrlKey(),
                    GlobalAccess.getInstance().getDbRecord().getValue7());
            term_condtion_intent.putExtra(AppConfig.utils.getTitleKey(),
                    ScmDBHelper.getInstance(getActivity()).getText(getActivity().getString(R.string.ConnectMe_Term_Condition),
                            languageCode));
            getActivity().startActivity(term_condtion_intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateEnrollButton()
    {
        enrollButton.setVisibility(View.VISIBLE);
        // The button stays editable only when both the enroll and the disenroll access keys are
        // granted; missing either one makes it read-only through the host activity.
        if (!GlobalAccess.getInstance().hasAccess("Billing.LevelPay.DisEnrollButton.EditOnly") ||
                !GlobalAccess.getInstance().hasAccess("Billing.LevelPay.EnrollButton.EditOnly"))
        {
            ((BaseActivity) getActivity()).setReadable(enrollButton);
        }

    }

    /**
     * Joins the localized plan paragraphs with blank lines between them and prefixes the two
     * electricity items with a bullet character, then shows the whole text in one view.
     */
    private void setLevelDescription()
    {
        String levelDescriptionData = getDbHelper().getText(getString(R.string.Billing_LevelPay_Business), languageCode) + "\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_Plan), languageCode) + "\n\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_MonthlyPlan), languageCode) + "\n\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_Payment), languageCode) + "\n\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_EqualMeter), languageCode) + "\n\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_Periodically), languageCode) + "\n\n" +
                getDbHelper().getText(getString(R.string.Billing_LevelPay_settlingup), languageCode) + "\n\n" +
                "\u2022 " + getDbHelper().getText(getString(R.string.Billing_LevelPay_Electricity), languageCode) + "\n\n" +
                "\u2022 " + getDbHelper().getText(getString(R.string.Billing_LevelPay_ElectricityDiff), languageCode) + "\n\n" +

                getDbHelper().getText(getString(R.string.Billing_LevelPay_no_service_charge), languageCode);
        levelDescriptionView.setText(levelDescriptionData);
    }

}
