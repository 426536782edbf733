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

import app.adapters.CombinedData;
import app.base.BaseActivity;
import constants.ApiConstants;
import app.usage2.UsageApi;
import app.usagemodel.DailyUsageCharge;
import app.usage.parser.UsageResponseParser;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Screen for energy-calculation charges, shown in a horizontally scrolling list. It starts one
 * load from UsageApi each time the view is created, and only the callback field fills the list.
 */
public class UsageEnergyCalculatorFragment extends BaseFragment {

    UsageApi usageLoader;
    RecyclerView recyclerView;
    LinearLayout recyclerContainer;

    CombinedData usageAdapter = null;
    private TextView disclaimerText;
    Bundle savedState = null;
    private ArrayList usageList = new ArrayList();

    RecyclerView.LayoutManager defaultLayoutManager;
    LinearLayoutManager horizontalLayoutManager;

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
        // Must run first, since every view lookup in setUpViews goes through getFragmentView().
        inflateView(inflater, container, R.layout.usage_energy_calculator_fragment);

        initBaseViews();

        try {
            Color.parseColor(getPreferences().getThemeColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUpViews();

        return getFragmentView();
    }

    TextView moduleNameText;
    public TextView editModeText;

    @Override
    public void A1() {
        super.A1();
    }

    private void setUpViews() {

        try {

            recyclerView = getFragmentView().findViewById(R.id.recycler_View);
            recyclerContainer = getFragmentView().findViewById(R.id.ll_RecylerView);
            disclaimerText = getFragmentView().findViewById(R.id.tv_disclaimer_details);

            // Responses arrive in the callback field, which acts only on the tag passed with the
            // request below.
            usageLoader = new UsageApi(new UsageResponseParser(), callback);

            moduleNameText = M().findViewById(R.id.tv_modulename);
            moduleNameText.setText(getLabelManager().getLabel(E0(R.string.Usage_Energy_Calculation), getLanguageCode()));

            editModeText = M().findViewById(R.id.tv_editmode);
            editModeText.setVisibility(View. GONE);
            editModeText.setText(getLabelManager().getLabel(E0(R.string.Billing_History_Filter), getLanguageCode()));

            amountLabel = getFragmentView().findViewById(R.id.lbl_Amount);
            electricityChargeLabel = getFragmentView().findViewById(R.id.lbl_ElecricityCharge);
            meterRentLabel = getFragmentView().findViewById(R.id.lbl_Meter_Rent);
            fixedChargesLabel = getFragmentView().findViewById(R.id.lbl_Fixed_Charges);
            creditDebitLabel = getFragmentView().findViewById(R.id.lbl_Credit_Debit);
            rechargeLabel = getFragmentView().findViewById(R.id.lbl_Recharge);
            invoiceSettlementLabel = getFragmentView().findViewById(R.id.lbl_InvoiceSettlement);
            adjustmentsDefermentLabel = getFragmentView().findViewById(R.id.lbl_AdjustmentsDeferment);
            balanceLabel = getFragmentView().findViewById(R.id.lbl_Balance);
            currentReadingLabel = getFragmentView().findViewById(R.id.lbl_Current_Reading);
            arrearsLabel = getFragmentView().findViewById(R.id.lbl_Arrears);

            // Every label except the current reading gets the parenthesized currency format
            // appended to its localized text.
            amountLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Amount), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            electricityChargeLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Electricity_Charges), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            meterRentLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Meter_Rent), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            fixedChargesLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Fixed_Charges), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            creditDebitLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Credit_Debit), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            rechargeLabel.setText(getLabelManager().getLabel(x0().getString(R.string.ML_Billing_Span_Payment), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            invoiceSettlementLabel.setText(getLabelManager().getLabel(x0().getString(R.string.ML_EC_Invoice_Settlement), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            adjustmentsDefermentLabel.setText(getLabelManager().getLabel(x0().getString(R.string.ML_EC_Adjustments_Deferment), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            balanceLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Balance), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());
            currentReadingLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Current_Reading), getLanguageCode()));
            arrearsLabel.setText(getLabelManager().getLabel(x0().getString(R.string.Arrears), getLanguageCode()) + AppUtils.getCurrencyFormatParenthesized());

            getStyleHelper().applyStyle(getFragmentView());

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(M());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            savedState = U();

            try {
                // This tag string must match the one compared in onResponse, or a successful
                // result is dropped. If starting the request throws, the error is only logged and
                // the list stays empty.
                usageLoader.requestEnergyCalculation(
                        "USAGE_ENERGY_CALCULATOR_TAG",
                        getPreferences().getString(AppConfig.utils.getAccountKey()), getLanguageCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the last layout manager set takes effect, so the list scrolls horizontally.
            defaultLayoutManager = new LinearLayoutManager(M());
            recyclerView.setLayoutManager(defaultLayoutManager);
            horizontalLayoutManager = new LinearLayoutManager(M(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            // The adapter starts on the empty list and is rebuilt once a response arrives.
            usageAdapter = new CombinedData(M(), usageList, getLanguageCode());
            recyclerView.setAdapter(usageAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Progress is dismissed on every path except a successful response whose tag does not match.
     */
    private ResponseListener callback = new ResponseListener() {

        @Override
        public void onFailure(JSONException e, String customerNumber) {
            ProgressDialogManager.dismissProgress();
        }

        @Override
        public void onError(String error, String error_description, int statusCode) {
            ProgressDialogManager.dismissProgress();
            // The no-internet check comes before the status code, so it wins even when the status
            // is 401. Reaching that branch requires the host activity to be a BaseActivity, or the
            // cast throws.
            if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
                BaseActivity mActivity = (BaseActivity) M();
                mActivity.postNoInternetDialog(M());
            } else if (statusCode == 401) {
                // A 401 is treated as session expiry: the global flag is set first, then
                // handleResume is called.
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(M());
            } else {
                AppUtils.showErrorDialog(M(), error);
            }
        }

        @Override
        public void onSuccess(ServiceResponse mServiceResponse, String customerNumber) {
            if (mServiceResponse != null && customerNumber != null && mServiceResponse.isSucceeded()) {
                if (customerNumber
                        .equals("USAGE_ENERGY_CALCULATOR_TAG")) {
                    ProgressDialogManager.dismissProgress();
                    usageList.clear();
                    if (usageList != null && usageList.size() == 0) {
                        // The field now points at the response's list rather than the one the
                        // adapter holds. That is why a new adapter is built below instead of
                        // notifying the old one.
                        usageList = (ArrayList) mServiceResponse.getData();
                    }
                    if (usageList != null && usageList.size() > 0) {
                        // The disclaimer comes from the first item only, followed by the localized
                        // disclaimer label.
                        disclaimerText.setText(((DailyUsageCharge) usageList.get(0)).getDisclaimerText() + " " + getLabelManager().getLabel(E0(R.string.Usage_ECDisclimer), getLanguageCode()));
                        usageAdapter = new CombinedData(
                                M(),
                                usageList, getLanguageCode());
                        recyclerView.setAdapter(usageAdapter);
                    } else {
                        // A null or empty result shows the unavailable message instead of the
                        // list.
                        new AlertDialog.Builder(M())
                                .setTitle(getLabelManager().getLabel(E0(R.string.Common_Message), getLanguageCode()))
                                .setMessage(getLabelManager().getLabel(E0(R.string.Billing_history_Unavailable), getLanguageCode()))
                                .setPositiveButton(getLabelManager().getLabel(E0(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        M().G0().S0();
                                    }
                                }).show();
                    }
                }
            } else {
                // Also reached when the response succeeded but its tag is null. In that case the
                // response's own error message is shown.
                ProgressDialogManager.dismissProgress();
                AppUtils.showErrorDialog(M(), mServiceResponse.getErrorMessage());
            }
        }

        @Override
        public void onRequestFailure(String error, String customerNumber) {
            // JSON errors and request failures only dismiss progress and show no message.
            ProgressDialogManager.dismissProgress();
        }
    };

}
