/*
 * Shows an energy-charge breakdown screen. onCreateView inflates the layout and calls setUpViews,
 * which translates the header and column labels, sets up a horizontal RecyclerView with an adapter
 * over an empty list, and requests data for the stored utility account. The reply arrives in the
 * callback listener. Its onSuccess either swaps in the returned list with a new adapter, or shows
 * a message that closes the screen when nothing came back. The request tag string is shared
 * between setUpViews and onSuccess, and the list field is replaced rather than filled, so each
 * successful reply needs a fresh adapter.
 */
package app.usage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.adapters.UsageEnergyAdapter;
import app.base.BaseActivity;
import constants.ApiConstants;
import app.usage2.UsageApi;
import app.usage.data.DailyUsageCharge;
import app.usage.parser.UsageResponseParser;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;

public class UsageEnergyCalculatorFragment extends BaseFragment {

    UsageApi usageLoader;
    RecyclerView recyclerView;
    LinearLayout recyclerContainer;

    UsageEnergyAdapter usageAdapter = null;
    private TextView disclaimerText;
    Bundle savedState = null;
    /**
     * Raw list of DailyUsageCharge rows given to the adapter; onSuccess reassigns this field to
     * the reply data, so an adapter built earlier keeps pointing at the old, empty list.
     */
    private ArrayList usageList = new ArrayList();

    RecyclerView.LayoutManager defaultLayoutManager;
    LinearLayoutManager horizontalLayoutManager;

    /**
     * Column headers for the charge table; setUpViews looks each one up once and sets it to
     * translated text, most with the currency format in parentheses appended.
     */
    public TextView amountLabel,
            electricityChargeLabel,
            meterRentLabel,
            fixedChargesLabel,
            creditDebitLabel,
            rechargeLabel,
            invoiceSettlementLabel,
            adjustmentsDefermentLabel,
            balanceLabel,
            currentReadingLabel,
            arrearsLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run first, since every view lookup in setUpViews goes through getContentView().
        inflateContent(inflater, container, R.layout.usage_energy_calculator_fragment);

        initializeViews();

        // Only the parse is attempted and its result is not kept; a malformed theme color is
        // logged and setup still goes on.
        try {
            Color.parseColor(getSharedPref().getThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUpViews();

        return getContentView();
    }

    TextView moduleNameText;
    public TextView editModeText;

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setUpViews() {

        try {

            recyclerView = getContentView().findViewById(R.id.recycler_View);
            recyclerContainer = getContentView().findViewById(R.id.ll_RecylerView);
            disclaimerText = getContentView().findViewById(R.id.tv_disclaimer_details);

            usageLoader = new UsageApi(new UsageResponseParser(), callback);

            // These two views belong to the hosting activity's layout, not this fragment's, so
            // they are found through getActivity() and need that activity's layout to be in place.
            moduleNameText = getActivity().findViewById(R.id.tv_modulename);
            moduleNameText.setText(getDbHelper().getText(getString(R.string.Usage_Energy_Calculation), getLanguageCode()));

            editModeText = getActivity().findViewById(R.id.tv_editmode);
            // The edit-mode text is hidden on this screen, though its text is still set to the
            // filter label.
            editModeText.setVisibility(View. GONE);
            editModeText.setText(getDbHelper().getText(getString(R.string.Billing_History_Filter), getLanguageCode()));

            amountLabel = getContentView().findViewById(R.id.lbl_Amount);
            electricityChargeLabel = getContentView().findViewById(R.id.lbl_ElecricityCharge);
            meterRentLabel = getContentView().findViewById(R.id.lbl_Meter_Rent);
            fixedChargesLabel = getContentView().findViewById(R.id.lbl_Fixed_Charges);
            creditDebitLabel = getContentView().findViewById(R.id.lbl_Credit_Debit);
            rechargeLabel = getContentView().findViewById(R.id.lbl_Recharge);
            invoiceSettlementLabel = getContentView().findViewById(R.id.lbl_InvoiceSettlement);
            adjustmentsDefermentLabel = getContentView().findViewById(R.id.lbl_AdjustmentsDeferment);
            balanceLabel = getContentView().findViewById(R.id.lbl_Balance);
            currentReadingLabel = getContentView().findViewById(R.id.lbl_Current_Reading);
            arrearsLabel = getContentView().findViewById(R.id.lbl_Arrears);

            // Each header is looked up from its string-resource key in the current language
            // through getDbHelper().getText, then the parenthesized currency format is appended;
            // only the current-reading header gets no currency suffix, as it is not an amount.
            amountLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Amount), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            electricityChargeLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Electricity_Charges), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            meterRentLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Meter_Rent), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            fixedChargesLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Fixed_Charges), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            creditDebitLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Credit_Debit), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            rechargeLabel.setText(getDbHelper().getText(requireContext().getString(R.string.ML_Billing_Span_Payment), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            invoiceSettlementLabel.setText(getDbHelper().getText(requireContext().getString(R.string.ML_EC_Invoice_Settlement), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            adjustmentsDefermentLabel.setText(getDbHelper().getText(requireContext().getString(R.string.ML_EC_Adjustments_Deferment), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            balanceLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Balance), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            currentReadingLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Current_Reading), getLanguageCode()));
            arrearsLabel.setText(getDbHelper().getText(requireContext().getString(R.string.Arrears), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());

            // Runs after every label has its text, across the whole content view.
            GlobalAccess.getInstance().translateViews(getContentView());

            // The layout manager is set three times in this method; only the last call, the
            // horizontal one, stays in effect, so rows scroll sideways.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            savedState = getArguments();

            try {
                // This tag string must match the one compared in onResponse, or a successful
                // result is dropped. If starting the request throws, the error is only logged and
                // the list stays empty. The account sent is the stored utility account number.
                usageLoader.requestEnergyCalculation(
                        "USAGE_ENERGY_CALCULATOR_TAG",
                        getSharedPref().getString(AppConfig.utils.getUtilityAccountNumberKey()), getLanguageCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            defaultLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(defaultLayoutManager);
            horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            // The adapter starts with the empty list so the RecyclerView has an adapter before any
            // reply arrives.
            usageAdapter = new UsageEnergyAdapter(getActivity(), usageList, getLanguageCode());
            recyclerView.setAdapter(usageAdapter);

        } catch (Exception e) {
            // Any exception during setup, such as a missing view id, is logged and the remaining
            // steps are skipped, leaving the screen partly set up.
            e.printStackTrace();
        }

    }

    /**
     * Receives the result of requestEnergyCalculation. onFailure and onRequestFailure only dismiss
     * the progress dialog and show nothing to the user.
     */
    private ResponseListener callback = new ResponseListener() {

        @Override
        public void onFailure(JSONException e, String tag) {
            ProgressDialogManager.dismissProgress();
        }

        @Override
        public void onError(String error, String tag, int statusCode) {
            ProgressDialogManager.dismissProgress();
            // The no-internet case needs the host to be a BaseActivity, since getActivity() is
            // cast to it to post the dialog.
            if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
                BaseActivity mActivity = (BaseActivity) getActivity();
                mActivity.postNoInternetDialog(getActivity());
            } else if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                AppUtils.showErrorDialog(getActivity(), error);
            }
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // A succeeded reply whose tag is not the energy-calculator tag falls through both
            // inner branches, so the progress dialog is not dismissed here.
            if (response != null && tag != null && response.isSucceeded()) {
                if (tag
                        .equals("USAGE_ENERGY_CALCULATOR_TAG")) {
                    ProgressDialogManager.dismissProgress();
                    // Clearing first leaves the list empty, so the size check below passes and the
                    // reply data replaces the field whenever the list is non-null.
                    usageList.clear();
                    if (usageList != null && usageList.size() == 0) {
                        usageList = (ArrayList) response.getData();
                    }
                    if (usageList != null && usageList.size() > 0) {
                        // The disclaimer joins the first row's own disclaimer text and the
                        // translated general disclaimer with a space; the cast assumes the reply
                        // data holds DailyUsageCharge items.
                        disclaimerText.setText(((DailyUsageCharge) usageList.get(0)).getDisclaimerText() + " " + getDbHelper().getText(getString(R.string.Usage_ECDisclimer), getLanguageCode()));
                        // A new adapter is needed because usageList now refers to a different
                        // object than the one given to the earlier adapter.
                        usageAdapter = new UsageEnergyAdapter(
                                getActivity(),
                                usageList, getLanguageCode());
                        recyclerView.setAdapter(usageAdapter);
                    } else {
                        // A null or empty result shows a message, and pressing OK pops the back
                        // stack, leaving this screen.
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()))
                                .setMessage(getDbHelper().getText(getString(R.string.Billing_history_Unavailable), getLanguageCode()))
                                .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                }).show();
                    }
                }
            } else {
                // Reached when the reply is null, not succeeded, or has a null tag; the dialog
                // shows the reply's error message, or an empty string when there is no reply.
                ProgressDialogManager.dismissProgress();
                AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
            }
        }

        @Override
        public void onRequestFailure(String error, String tag) {
            ProgressDialogManager.dismissProgress();
        }
    };

}
