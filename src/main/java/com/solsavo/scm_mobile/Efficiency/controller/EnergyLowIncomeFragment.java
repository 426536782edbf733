/*
 * Drives an energy-assistance eligibility form where the user picks household size, income range
 * and typical bill, with the zip code prefilled from preferences. When the view is created, it
 * binds the views and, if the network is up, asks the presenter for master lists.
 * `responseListener` dispatches on the method name. The masters reply fills the choice lists and
 * preselects default rows. The eligibility reply shows a status message and rebuilds
 * `rebatePrograms`. Row taps are delegated to the host activity through `SelectionListener`, and
 * chosen values come back through `updateSelection`. Submit maps the shown names back to codes
 * before requesting validation.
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
import com.solsavo.core.NavigationHost;
import com.solsavo.scm_mobile.Efficiency.data.presenter.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.data.service.EfficiencyRankService;
import com.solsavo.scm_mobile.parser.MastersParser;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.AssistanceItem;
import com.solsavo.scm_mobile.dataset.Bill;
import com.solsavo.scm_mobile.dataset.Household;
import com.solsavo.scm_mobile.dataset.IncomeItem;
import com.solsavo.scm_mobile.dataset.RebateProgram;
import com.solsavo.scm_mobile.dataset.ZipCodeItem;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnergyLowIncomeFragment extends BaseFragment  {

    RebateProgram rebateProgram;
    public Button submitButton;
    /**
     * Static, so these lists outlive any one fragment instance and are shared by all of them; they
     * are null until the first matching service reply assigns them.
     */
    public static ArrayList<RebateProgram> rebatePrograms;
    public static ArrayList<ZipCodeItem> zipCodeItems;
    public static ArrayList<AssistanceItem> assistanceItems;
    RelativeLayout billsLayout, householdLayout, incomeLayout, zipCodeLayout;
    TextView billsText, householdText, incomeText, zipCodeText;
    /**
     * Codes stay empty unless submit finds a list entry whose name matches the displayed text, and
     * an empty code is still sent to the service.
     */
    String billsCode = "", householdCode = "", incomeCode = "";
    /**
     * `incomePosition` starts at -1 because no income row is preselected, while household and
     * bills start at 0 until the masters reply finds the default rows.
     */
    int incomePosition = -1, householdPosition = 0, billsPosition = 0;
    public ArrayList<Household> householdList;
    public ArrayList<IncomeItem> incomeList;
    public ArrayList<Bill> billsList;
    SelectionListener listener;
    EfficiencyPresenter presenter;

    /**
     * The host context must implement `SelectionListener`, because every row tap and the status-1
     * eligibility message go through it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SelectionListener) context;
        } catch (ClassCastException e) {
            // The cast failure is rethrown as a `ClassCastException` carrying the host's
            // description, so attaching to an unsuitable host fails immediately.
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `inflateContent` must run first, because every `findViewById` below reads from
        // `getContentView()`.
        inflateContent(inflater, container, R.layout.fragment_low_income);
        init();
        // Any exception while wiring views is only logged, and the view is still returned,
        // possibly with some listeners never attached.
        try {
            presenter = new EfficiencyPresenter(new EfficiencyRankService(), responseListener);
            submitButton = (Button) getContentView().findViewById(R.id.bt_submit);
            billsText = (TextView) getContentView().findViewById(R.id.tv_typical_bill_details);
            householdText = (TextView) getContentView().findViewById(R.id.tv_household_size_details);
            incomeText = (TextView) getContentView().findViewById(R.id.tv_income_range_details);
            zipCodeText = (TextView) getContentView().findViewById(R.id.tv_zip_code_details);
            billsLayout = (RelativeLayout) getContentView().findViewById(R.id.cv_bills);
            incomeLayout = (RelativeLayout) getContentView().findViewById(R.id.cv_income);
            householdLayout = (RelativeLayout) getContentView().findViewById(R.id.cv_household);
            zipCodeLayout = (RelativeLayout) getContentView().findViewById(R.id.cv_zipcode);
            // The zip row gets no click listener here, so after this prefill its text changes only
            // when `updateSelection` receives Type "zipcode".
            zipCodeText.setText(getPrefs().getValue(AppUtils2.PreferenceKeys.zipCode()));
            ((TextView) w().findViewById(com.sew.scm.eesl.R.id.tv_modulename)).setText(getDbHelper().getLabel(c(R.string.Efficiency_energy_assistance), getSessionToken()));

            billsLayout.setOnClickListener(billsClickListener);
            householdLayout.setOnClickListener(householdClickListener);
            incomeLayout.setOnClickListener(incomeClickListener);
            submitButton.setOnClickListener(submitClickListener);

            // Without a network the master lists stay null, so row taps pass null lists to the
            // host until a masters reply arrives.
            if (DialogUtils.isNetworkAvailable(w()))
                fetchMasters();
            else
                ((NavigationHost) w()).showNoNetwork(w());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applied after all view setup so that it reaches the fully bound content view.
        getGlobalAccess().applyTo(getContentView());
        return getContentView();
    }

    /**
     * Applies a choice reported by the host, posting to the UI thread so the text views are
     * touched only there. At most one position key is stored, checked in the order income,
     * household, bills. The display text is then chosen by Type, compared case-insensitively. For
     * example, {housePosition: 2, Type: "household", selecteditemvalue: "4"} sets
     * `householdPosition` to 2 and `householdText` to "4".
     */
    public void updateSelection(final Bundle bundle) {
        w().runOnUiThread(new
                                  Runnable() {
                                      public void run() {
                                          try {
                                              if (bundle != null) {
                                                  if (bundle.containsKey("position")) {
                                                      incomePosition = bundle.getInt("position");
                                                  } else if (bundle.containsKey("housePosition")) {
                                                      householdPosition = bundle.getInt("housePosition");
                                                  } else if (bundle.containsKey("billsPosition")) {
                                                      billsPosition = bundle.getInt("billsPosition");
                                                  }
                                                  // A "zipcode" bundle updates only the text, since no
                                                  // zip position is tracked.
                                                  if (bundle.getString("Type").equalsIgnoreCase("zipcode")) {
                                                      zipCodeText.setText(bundle.getString("selecteditemvalue"));
                                                  }
                                                  if (bundle.getString("Type").equalsIgnoreCase("income")) {
                                                      incomeText.setText(bundle.getString("selecteditemvalue"));
                                                  }
                                                  if (bundle.getString("Type").equalsIgnoreCase("bills")) {
                                                      billsText.setText(bundle.getString("selecteditemvalue"));

                                                  }
                                                  if (bundle.getString("Type").equalsIgnoreCase("household")) {
                                                      householdText.setText(bundle.getString("selecteditemvalue"));
                                                  }

                                              }
                                          } catch (Resources.NotFoundException e) {
                                              e.printStackTrace();
                                          }
                                      }

                                  });
    }

    /**
     * Receives replies for both presenter calls made by this fragment, and every path through its
     * methods hides the progress dialog for the two handled method names.
     */
    private ServiceCallback responseListener = new ServiceCallback() {


        @Override
        public void onResponse(ServiceResponse result, String methodName) throws JSONException {
            // Any failed or incomplete reply ends here. An error alert appears only when a result
            // object exists to supply the message.
            if (result == null || methodName == null || !result.isSuccess()) {
                ProgressDialogManager.hideProgress();
                if (result != null)
                    DialogUtils.showAlert(w(), result.getErrorMessage());
                return;
            }
            // Method names other than the two cases below fall through with no action.
            switch (methodName) {
                case "GetAllMastersMob":
                    ProgressDialogManager.hideProgress();
                    try {
                        MastersParser parser = new MastersParser();
                        parser.parse((String) result.getData());
                        householdList = new ArrayList<>();
                        incomeList = new ArrayList<>();
                        billsList = new ArrayList<>();
                        assistanceItems = parser.getAssistanceItems();
                        householdList = parser.getHouseholds();
                        zipCodeItems = parser.getZipCodeItems();
                        incomeList = parser.getIncomeItems();
                        billsList = parser.getBills();
                        // The default household is matched by exact, case-sensitive name, and the
                        // first match wins. If none matches, the position and text keep their
                        // earlier values.
                        for (int i = 0; i < householdList.size(); i++) {
                            if (householdList.get(i).getName().equals(parser.getDefaultHousehold())) {
                                householdPosition = i;
                                householdText.setText(householdList.get(i).getName());
                                break;
                            }
                        }
                        // Same default lookup as for households, applied to the bills list.
                        for (int i = 0; i < billsList.size(); i++) {
                            if (billsList.get(i).getName().equals(parser.getDefaultBill())) {
                                billsPosition = i;
                                billsText.setText(billsList.get(i).getName());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ValidateEligibilityMob":
                    ProgressDialogManager.hideProgress();
                    try {
                        // The payload is JSON whose "ValidateEligibilityMobResult" field is itself
                        // JSON text, so it is parsed a second time below.
                        JSONObject jsonObject = new JSONObject((String) result.getData());
                        String data = jsonObject.optString("ValidateEligibilityMobResult");
                        JSONObject dataObject = new JSONObject(data);
                        JSONArray typeArray = dataObject.optJSONArray("objListLIHEAPMessage");
                        // Only the first message entry is read. A missing array or an empty one
                        // throws here, skipping both the message and the rebate list, and the
                        // catch below only logs it.
                        String status = typeArray.getJSONObject(0).optString("Status");
                        String message = typeArray.getJSONObject(0).optString("Message");


                        JSONArray rebateArray = dataObject.optJSONArray("RebateProgram");

                        // Status "1" is shown by the host's `showMessage`, and status "0" is shown
                        // in a local modal dialog. Any other status shows nothing, but the rebate
                        // list is still rebuilt.
                        if (status.equalsIgnoreCase("1")) {
                            listener.showMessage(message);
                        } else if (status.equalsIgnoreCase("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(w());
                            builder.setTitle(getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()));
                            // Not cancelable, so the user must press OK to dismiss it.
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                        // Replaced on every eligibility reply, so it ends up empty when the reply
                        // has no "RebateProgram" array.
                        rebatePrograms = new ArrayList<>();
                        if (rebateArray != null && rebateArray.length() > 0) {
                            for (int i = 0; i < rebateArray.length(); i++) {
                                rebateProgram = new RebateProgram();
                                // `optString` returns an empty string for a missing key, so an
                                // absent field leaves that property set to "".
                                if (!rebateArray.getJSONObject(i).optString("Id").toString().equals(null)) {
                                    String id = rebateArray.getJSONObject(i).optString("Id");
                                    rebateProgram.setId(id);
                                }
                                if (!rebateArray.getJSONObject(i).optString("ProgramName").toString().equals(null)) {
                                    String programeName = rebateArray.getJSONObject(i).optString("ProgramName");
                                    rebateProgram.setProgramName(programeName);
                                }
                                if (!rebateArray.getJSONObject(i).optString("RebateAmount").toString().equals(null)) {
                                    String rebateAmount = rebateArray.getJSONObject(i).optString("RebateAmount");
                                    rebateProgram.setRebateAmount(rebateAmount);
                                }
                                rebatePrograms.add(rebateProgram);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Called for transport errors. The no-network text is compared case-insensitively to pick
        // the no-network screen over a plain alert.
        @Override
        public void onError(String errorMessage, String actionId, int RequestCode) {
            ProgressDialogManager.hideProgress();
            if (errorMessage.equalsIgnoreCase(AppConstants.NO_NETWORK_MESSAGE))
                ((NavigationHost) w()).showNoNetwork(w());
            else
                DialogUtils.showAlert(w(), errorMessage);
        }

        // A parse failure only hides the progress dialog and shows the user no message.
        @Override
        public void onParseError(JSONException e, String methodName) {
            ProgressDialogManager.hideProgress();

        }

        @Override
        public void onCancel(String methodName, String className) {
            ProgressDialogManager.hideProgress();

        }
    };

    /**
     * Each row listener hands the host all three lists plus the current position for its own list.
     * `updateSelection` stores returned positions under "billsPosition", "housePosition" and
     * "position" respectively.
     */
    private View.OnClickListener billsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.openBillsSelection("bills", householdList, billsList, incomeList, billsPosition);
        }
    };

    private View.OnClickListener householdClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.openHouseholdSelection("household", householdList, billsList, incomeList, householdPosition);
        }
    };

    private View.OnClickListener incomeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Passes -1 until an income position has been stored, meaning no income row is marked.
            listener.openIncomeSelection("income", householdList, billsList, incomeList, incomePosition);
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Income is checked before zip, so only the first empty field is reported. Blank
                // text counts as empty after trimming.
                if (incomeText.getText().toString().trim().equalsIgnoreCase("")) {
                    DialogUtils.showMessageDialog(w(), getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                            getDbHelper().getMessageLabel(c(R.string.Efficiency_low_income_house_hold_inc), getSessionToken()), 1,
                            getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");
                } else if (zipCodeText.getText().toString().trim().equalsIgnoreCase("")) {
                    DialogUtils.showMessageDialog(w(), getDbHelper().getLabel(c(R.string.Common_Message), getSessionToken()),
                            getDbHelper().getLabel(c(R.string.Efficiency_make_otp_txt), getSessionToken()), 1,
                            getDbHelper().getLabel(c(R.string.Common_OK), getSessionToken()), "");

                } else {
                    // Map the selected display texts back to their codes
                    for (int i = 0; i < householdList.size(); i++) {
                        if (householdText.getText().toString().trim().equalsIgnoreCase(householdList.get(i).getName())) {
                            householdCode = householdList.get(i).getCode();
                        }
                    }

                    for (int i = 0; i < incomeList.size(); i++) {
                        if (incomeText.getText().toString().trim().equalsIgnoreCase(incomeList.get(i).getName())) {
                            incomeCode = incomeList.get(i).getCode();
                        }
                    }
                    for (int i = 0; i < billsList.size(); i++) {
                        if (billsText.getText().toString().trim().equalsIgnoreCase(billsList.get(i).getName())) {
                            billsCode = billsList.get(i).getCode();
                        }
                    }
                    // Runs only after all three code lookups, because `validateEligibility` reads
                    // `householdCode`, `incomeCode` and `billsCode`.
                    validateEligibility();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Shows progress before the request, and `responseListener` hides it on success, failure,
     * parse error or cancel.
     */
    private void fetchMasters() {
        ProgressDialogManager.showProgress(w());
        presenter.getAllMasters("GetAllMastersMob", getPrefs().getValue(AppUtils2.PreferenceKeys.accountNumber()), getPrefs().getValue(AppUtils2.PreferenceKeys.zipCode()), getPrefs().getValue(AppUtils2.PreferenceKeys.languageCode()), getPrefs().getValue(AppUtils2.PreferenceKeys.customerNumber()), getPrefs().getValue(AppUtils2.PreferenceKeys.userId()));
    }

    private void validateEligibility() {
        ProgressDialogManager.showProgress(w());
        // The zip is taken from the on-screen text, not the preference, so a value set through
        // `updateSelection` is what gets validated. The two empty string arguments are passed
        // unchanged on every call.
        presenter.validateEligibility("ValidateEligibilityMob", getPrefs().getValue(AppUtils2.PreferenceKeys.accountNumber()), zipCodeText.getText().toString(), getPrefs().getValue(AppUtils2.PreferenceKeys.languageCode()), "", "", householdCode, incomeCode, billsCode, getPrefs().getValue(AppUtils2.PreferenceKeys.userId()), getPrefs().getValue(AppUtils2.PreferenceKeys.customerNumber()));
    }

    /**
     * Contract the host activity must fulfil. The three open methods receive all lists so the
     * selection screen can work with any of them, and `showMessage` displays eligibility messages
     * with status "1".
     */
    public interface SelectionListener {
        void openBillsSelection(String type, ArrayList<Household> householdArrayList, ArrayList<Bill> billArrayList, ArrayList<IncomeItem> incomeArrayList, int position);

        void openHouseholdSelection(String type, ArrayList<Household> householdArrayList, ArrayList<Bill> billArrayList, ArrayList<IncomeItem> incomeArrayList, int position);

        void openIncomeSelection(String type, ArrayList<Household> householdArrayList, ArrayList<Bill> billArrayList, ArrayList<IncomeItem> incomeArrayList, int position);

        void showMessage(String message);

    }


}
