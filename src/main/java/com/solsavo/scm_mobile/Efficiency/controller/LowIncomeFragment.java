/*
 * Drives the energy assistance form, where four choice rows delegate picking to the host activity
 * and submit resolves the shown texts to ids before posting an eligibility check. Both server
 * calls report to the single responseListener, which tells them apart by tag string. The masters
 * reply fills the option lists and preselects the default household and bill. The eligibility
 * reply either gives the message to the host or shows it in a dialog, then rebuilds the static
 * rebatePrograms that LowIncomeEstimatedSavingsFragment reads. Picker results come back through
 * handleSelectionResult, which updates the stored positions and the shown texts.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Handler.JsonResponseParser;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.model.BillOption;
import app.model.SelectableOption;
import app.model.RebateProgram;
import app.utils.AppUtils;
import app.base.BaseActivity;
import app.efficiency2.EfficiencyService;
import api.response.ServiceResponse;
import model.EfficiencyModel;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects bills, income, household and zip code. Master lists load on creation (loadMasters) and
 * eligibility is validated on submit (validateEligibility), with results passed to the host through
 * LowIncomeListener.
 */
public class LowIncomeFragment extends BaseFragment {

    LowIncomeListener listener;
    RelativeLayout billsCard;
    RelativeLayout incomeCard;
    RelativeLayout householdCard;
    RelativeLayout zipCodeCard;

    TextView billsText;
    TextView incomeText;
    TextView householdText;
    TextView zipCodeText;
    public Button submitButton;

    /**
     * households, incomes and bills stay null until the masters reply arrives, and the row click
     * listeners pass them to the host as they are.
     */
    public ArrayList households;
    /**
     * zipCodes and dwellingTypes are static, so every instance shares them and each masters reply
     * overwrites them.
     */
    public static ArrayList zipCodes;
    public ArrayList incomes;
    public ArrayList bills;
    public static ArrayList dwellingTypes;
    /**
     * rebatePrograms is static and replaced on each eligibility reply, and
     * LowIncomeEstimatedSavingsFragment reads it directly.
     */
    public static ArrayList rebatePrograms;
    RebateProgram rebateProgram;

    /**
     * Each id is set only on submit, when a list entry matches the shown text, so without a match
     * it keeps its previous value.
     */
    String billsId = "";
    String householdId = "";
    String incomeId = "";

    /**
     * An incomePosition of -1 marks that no income has been chosen yet, while the household and
     * bill positions start at 0 and move to the default's index when the masters reply arrives.
     */
    int incomePosition = -1;
    int householdPosition = 0;
    int billsPosition = 0;
    EfficiencyService apiPresenter;
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onSuccess(ServiceResponse serviceResponse, String tag) {
            // For a null response, a null tag or an unsucceeded call, the progress is hidden and
            // the server message is shown when a response exists, and nothing is parsed.
            if (serviceResponse == null || tag == null || !serviceResponse.isSucceeded()) {
                ProgressDialogManager.hideProgress();
                if (serviceResponse != null)
                    AppUtils.showMessage(getActivity(), serviceResponse.getMessage());
                return;
            } else {
                // Each tag branch hides the progress shown by loadMasters or validateEligibility itself.
                if (tag.equals("GetAllMastersMob")) {
                    ProgressDialogManager.hideProgress();
                    try {

                        JsonResponseParser parserMain = new JsonResponseParser();
                        parserMain.parse((String) serviceResponse.getData());
                        try {
                            households = new ArrayList();
                            incomes = new ArrayList();
                            bills = new ArrayList();

                            // The parser's lists replace the ones just created above.
                            zipCodes = parserMain.getZipCodes();
                            households = parserMain.getHouseholds();
                            dwellingTypes = parserMain.getDwellingTypes();
                            incomes = parserMain.getIncomes();
                            bills = parserMain.getBills();

                            // The first household whose value equals the parser's default is
                            // preselected, and its index is stored for the picker.
                            for (int i = 0; i < households.size(); i++) {
                                if (((SelectableOption) households.get(i)).getValue().equals(parserMain.getDefaultHousehold())) {
                                    householdPosition = i;
                                    householdText.setText(((SelectableOption) households.get(i)).getValue());
                                    break;
                                }

                            }
                            // Once the default bill is found, return leaves onSuccess entirely.
                            for (int j = 0; j < bills.size(); j++) {
                                if (((BillOption) bills.get(j)).getName().equals(parserMain.getDefaultBill())) {
                                    billsPosition = j;
                                    billsText.setText(((BillOption) bills.get(j)).getName());
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tag.equals("ValidateEligibilityMob")) {
                    ProgressDialogManager.hideProgress();
                    try {
                        // The data is a JSON string whose ValidateEligibilityMobResult field is
                        // itself a JSON string, so it is parsed twice. Only the first
                        // objListLIHEAPMessage entry is read. If that array is missing, the
                        // exception is caught below and rebatePrograms is left as it was.
                        JSONObject jsonObject = new JSONObject((String) serviceResponse.getData());
                        String ValidateEligibilityMobResult = jsonObject.optString("ValidateEligibilityMobResult");
                        JSONObject ValidateEligibilityMobResultObj = new JSONObject(ValidateEligibilityMobResult);
                        JSONArray LIHEAPMessage = ValidateEligibilityMobResultObj.optJSONArray("objListLIHEAPMessage");
                        String Status = LIHEAPMessage.getJSONObject(0).optString("Status");
                        String Message = LIHEAPMessage.getJSONObject(0).optString("Message");

                        JSONArray RebateProgramList = ValidateEligibilityMobResultObj.optJSONArray("RebateProgram");
                        // Status "1" hands the message to the listener, "0" shows it in a dialog
                        if (Status.equalsIgnoreCase("1")) {

                            // rebatePrograms is rebuilt below, only after this call returns.
                            listener.onEligibilityValidated(Message);
                        } else if (Status.equalsIgnoreCase("0")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // The title and button text come from the database helper for the
                            // current language code.
                            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));

                            builder.setMessage(Message)

                                    .setCancelable(false).setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();


                        }

                        // A new list is built on every reply that gets this far, including when
                        // Status is neither "1" nor "0", and it stays empty when RebateProgram is
                        // absent or empty.
                        rebatePrograms = new ArrayList();
                        if (RebateProgramList != null && RebateProgramList.length() > 0) {
                            for (int i = 0; i < RebateProgramList.length(); i++) {
                                rebateProgram = new RebateProgram();
                                if (!RebateProgramList.getJSONObject(i).optString("Id").toString().equals(null)) {
                                    rebateProgram.setId(RebateProgramList.getJSONObject(i).optString("Id"));
                                }
                                if (!RebateProgramList.getJSONObject(i).optString("ProgramName").toString().equals(null)) {
                                    rebateProgram.setProgramName(RebateProgramList.getJSONObject(i).optString("ProgramName"));
                                }

                                // optString gives "" for a missing key, and
                                // LowIncomeEstimatedSavingsFragment shows an empty amount as "+
                                // $0.00".
                                if (!RebateProgramList.getJSONObject(i).optString("RebateAmount").toString().equals(null)) {
                                    rebateProgram.setRebateAmount(RebateProgramList.getJSONObject(i).optString("RebateAmount"));
                                }
                                rebatePrograms.add(rebateProgram);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            }
        }

        @Override
        public void onFailure(JSONException exception, String tag) {
            // A JSON failure only hides the progress, with no message to the user.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onError(String error, String tag, int statusCode) {
            ProgressDialogManager.hideProgress();
            // The NO_NETWORK error opens the host's no-internet dialog, and any other error text
            // is shown as it is.
            if (error.equalsIgnoreCase(ApiConstants.NO_NETWORK))
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            else
                AppUtils.showMessage(getActivity(), error);
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.hideProgress();
        }
    };
    private View.OnClickListener billsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The host gets the type, all three lists and the current position, so it can open a
            // picker that later reports back through handleSelectionResult.
            listener.onBillsClick("bills", households, bills, incomes, billsPosition);
        }
    };
    private View.OnClickListener householdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            listener.onHouseholdClick("household", households, bills, incomes, householdPosition);
        }
    };
    private View.OnClickListener incomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            listener.onIncomeClick("income", households, bills, incomes, incomePosition);
        }
    };
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Income is checked first, then zip code, and the first empty one stops submit
                // with an alert. Household and bills are not checked here.
                if (incomeText.getText().toString().trim().equalsIgnoreCase("")) {
                    AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getTranslation(getString(R.string.Efficiency_low_income_house_hold_inc), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                } else if (zipCodeText.getText().toString().trim().equalsIgnoreCase("")) {
                    AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Efficiency_make_otp_txt), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                } else {

                    // Each list is scanned against the shown text, ignoring case, and the last
                    // match wins. A household is matched on getValue but its id comes from
                    // getText, so a shown "4" takes the text of the option whose value is "4".
                    for (int i = 0; i < households.size(); i++) {
                        if (householdText.getText().toString().trim().equalsIgnoreCase(((SelectableOption) households.get(i)).getValue())) {
                            householdId = ((SelectableOption) households.get(i)).getText();
                        }
                    }

                    for (int i = 0; i < incomes.size(); i++) {

                        if (incomeText.getText().toString().trim().equalsIgnoreCase(((BillOption) incomes.get(i)).getName())) {
                            incomeId = ((BillOption) incomes.get(i)).getId();
                        }
                    }

                    for (int i = 0; i < bills.size(); i++) {
                        if (billsText.getText().toString().trim().equalsIgnoreCase(((BillOption) bills.get(i)).getName())) {

                            billsId = ((BillOption) bills.get(i)).getId();

                        }
                    }
                    // The call is made only after all three ids have been resolved.
                    validateEligibility();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * loadMasters loads the master lists using the stored user, account, customer and session values. The
     * response handler hides the progress.
     */
    private void loadMasters() {
        // The progress shown here is hidden by whichever responseListener callback runs.
        ProgressDialogManager.showProgress(getActivity());
        // The zip code here comes from preferences, not from the shown text.
        apiPresenter.getAllMasters("GetAllMastersMob", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getSharedPref().getPreference(AppConfig.utils.getZipCodeKey()), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getSharedPref().getPreference(AppConfig.utils.getCustomerIdKey()), getSharedPref().getPreference(AppConfig.utils.getSessionCodeKey()));
    }

    /**
     * validateEligibility sends the zip code exactly as displayed, plus the ids resolved on submit.
     */
    private void validateEligibility() {
        ProgressDialogManager.showProgress(getActivity());
        apiPresenter.validateEligibility("ValidateEligibilityMob", getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), zipCodeText.getText().toString(), getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), "", "", householdId, incomeId, billsId,
                getSharedPref().getPreference(AppConfig.utils.getSessionCodeKey()), getSharedPref().getPreference(AppConfig.utils.getCustomerIdKey()));

    }

    /**
     * handleSelectionResult applies a picker's selection. It runs on the UI thread because it writes to TextViews.
     * Only one position key is applied, checked in the order position, housePosition,
     * billsPosition. args must carry "Type", since only Resources.NotFoundException is caught.
     */
    public void handleSelectionResult(final Bundle args) {

        // The fragment must be attached, because getActivity is dereferenced outside the try
        // block.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (args != null) {

                        // For example, args holding position 2, Type "income" and a
                        // selecteditemvalue set incomePosition to 2 and put that value in
                        // incomeText. A zipcode result carries none of these keys and changes no
                        // position.
                        if (args.containsKey("position")) {
                            incomePosition = args.getInt("position");
                        } else if (args.containsKey("housePosition")) {
                            householdPosition = args.getInt("housePosition");
                        } else if (args.containsKey("billsPosition")) {
                            billsPosition = args.getInt("billsPosition");
                        }

                        // Each Type is compared on its own, and a Type that matches none of the
                        // four changes no text.
                        if (args.getString("Type").equalsIgnoreCase("zipcode")) {
                            zipCodeText.setText(args.getString("selecteditemvalue"));
                        }
                        if (args.getString("Type").equalsIgnoreCase("income")) {
                            incomeText.setText(args.getString("selecteditemvalue"));
                        }
                        if (args.getString("Type").equalsIgnoreCase("bills")) {
                            billsText.setText(args.getString("selecteditemvalue"));
                        }
                        if (args.getString("Type").equalsIgnoreCase("household")) {
                            householdText.setText(args.getString("selecteditemvalue"));
                        }

                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement LowIncomeListener fails the cast, which aborts the
            // attach.
            listener = (LowIncomeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        inflateContent(inflater, container, R.layout.fragment_low_income);

        init();

        try {
            // The presenter must exist before loadMasters runs, and it routes every reply to
            // responseListener.
            apiPresenter = new EfficiencyService(new EfficiencyModel(), responseListener);
            submitButton = getContentView().findViewById(R.id.bt_submit);
            billsText = getContentView().findViewById(R.id.tv_typical_bill_details);
            householdText = getContentView().findViewById(R.id.tv_household_size_details);
            incomeText = getContentView().findViewById(R.id.tv_income_range_details);
            zipCodeText = getContentView().findViewById(R.id.tv_zip_code_details);
            billsCard = getContentView().findViewById(R.id.cv_bills);
            incomeCard = getContentView().findViewById(R.id.cv_income);
            householdCard = getContentView().findViewById(R.id.cv_household);
            zipCodeCard = getContentView().findViewById(R.id.cv_zipcode);


            // The zip code text starts from the saved preference and changes only through
            // handleSelectionResult with Type "zipcode".
            zipCodeText.setText(getSharedPref().getPreference(AppConfig.utils.getZipCodeKey()));

            ((TextView) getActivity().findViewById(R.id.tv_modulename)).setText(getDbHelper().getText(getString(R.string.Efficiency_energy_assistance), getLanguageCode()));
            billsCard.setOnClickListener(billsClickListener);
            householdCard.setOnClickListener(householdClickListener);
            incomeCard.setOnClickListener(incomeClickListener);

            submitButton.setOnClickListener(submitClickListener);
            // Without a network the masters are not requested, so the lists stay null.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                loadMasters();
            } else {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Translation runs outside the try block, so it still happens when setup fails.
        getGlobalAccess().translateViews(getContentView());
        return getContentView();
    }


    /**
     * The host activity must implement this interface, because onAttach casts to it, and it
     * receives every row click and the success message.
     */
    public interface LowIncomeListener {
        public void onBillsClick(String type, ArrayList households, ArrayList bills, ArrayList incomes, int position);

        public void onIncomeClick(String type, ArrayList households, ArrayList bills, ArrayList incomes, int position);

        public void onEligibilityValidated(String message);

        public void onHouseholdClick(String type, ArrayList households, ArrayList bills, ArrayList incomes, int position);
    }

}
