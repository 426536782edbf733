/*
 * Shows an energy-calculation breakdown: charge labels with the currency symbol appended, and a
 * horizontal list of UsageEntry rows fetched through UsageRequestManager. On view creation it
 * inflates the layout, sets the host's module title, hides the host's edit-mode view, and sends
 * the request using a request string stored in preferences. The result arrives in serviceCallback.
 * On success with data, it swaps in a new entry list and adapter. On success without data, it
 * shows a message dialog. Otherwise it shows the error.
 */
package com.solsavo.scm_mobile.Usage.controller;

import android.app.AlertDialog;
import android.content.Context;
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
import com.solsavo.host.NavigationHost;
import com.solsavo.scm_mobile.Usage.model.api.UsageApi;
import com.solsavo.scm_mobile.Usage.model.data.UsageEntry;
import com.solsavo.scm_mobile.Usage.model.handler.UsageRequestManager;
import com.solsavo.scm_mobile.adapter.UsageEnergyAdapter;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONException;

public class Usage_Energy_Calculator_Fragment extends BaseFragment {
    RecyclerView recyclerView;
    LinearLayout recyclerContainer;


    TextView  moduleTitleView;
    Bundle savedState = null;
    UsageRequestManager usageRequestManager;
    public TextView editModeView;
    public TextView amountLabel,electricityChargeLabel,meterRentLabel,fixedChargesLabel,creditDebitLabel,balanceLabel,currentReadingLabel,arrearsLabel;
    private TextView disclaimerView;
    /**
     * Starts empty so that the adapter built in setupViews has a list to show. It is replaced by
     * the response data when a successful response arrives.
     */
    private ArrayList<UsageEntry> usageEntries = new ArrayList<UsageEntry>();
    RecyclerView.LayoutManager layoutManager;
    LinearLayoutManager horizontalLayoutManager;

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater,container,R.layout.usage_energy_calculator_fragment);


        init();

        try {
            // The parsed colour is not used. An unparsable theme colour string only produces a
            // logged exception, and setupViews still runs.
            Color.parseColor(getPrefs()
                    .getThemeColor());


        } catch (Exception e) {
            e.printStackTrace();

        }
        setupViews();

        return getContentView();
    }

    private void setupViews(){
        try {
            recyclerView = (RecyclerView)getContentView().findViewById(R.id.recycler_View);
            recyclerContainer = (LinearLayout)getContentView().findViewById(R.id.ll_RecylerView);
            disclaimerView = (TextView) getContentView().findViewById(R.id.tv_disclaimer_details);
            usageRequestManager = new UsageRequestManager(new UsageApi(),serviceCallback);
            // Found through w() rather than getContentView(), so these views sit outside this
            // fragment's inflated layout.
            moduleTitleView = (TextView)w().findViewById(R.id.tv_modulename);
            moduleTitleView.setText(getDbHelper().getLabel(c(R.string.Usage_Energy_Calculation) , getSessionToken()));

            editModeView = (TextView)w().findViewById(R.id.tv_editmode);
            editModeView.setVisibility(View.GONE);
            editModeView.setText(getDbHelper().getLabel(c(R.string.Billing_History_Filter) , getSessionToken()));

            amountLabel = (TextView)getContentView().findViewById(R.id.lbl_Amount);

            electricityChargeLabel = (TextView)getContentView().findViewById(R.id.lbl_ElecricityCharge);

             meterRentLabel = (TextView)getContentView().findViewById(R.id.lbl_Meter_Rent);
             fixedChargesLabel = (TextView)getContentView().findViewById(R.id.lbl_Fixed_Charges);
             creditDebitLabel = (TextView)getContentView().findViewById(R.id.lbl_Credit_Debit);
             balanceLabel = (TextView)getContentView().findViewById(R.id.lbl_Balance);
             currentReadingLabel = (TextView)getContentView().findViewById(R.id.lbl_Current_Reading);
             arrearsLabel = (TextView)getContentView().findViewById(R.id.lbl_Arrears);


            // Every label except current reading gets the currency symbol appended directly, with
            // no space between the label and the symbol.
            amountLabel.setText(getDbHelper().getLabel(z().getString(R.string.Amount),getSessionToken())+DialogUtils.getCurrencySymbol());
            electricityChargeLabel.setText(getDbHelper().getLabel(z().getString(R.string.Electricity_Charges),getSessionToken())+DialogUtils.getCurrencySymbol());
            meterRentLabel.setText(getDbHelper().getLabel(z().getString(R.string.Meter_Rent),getSessionToken())+DialogUtils.getCurrencySymbol());
            fixedChargesLabel.setText(getDbHelper().getLabel(z().getString(R.string.Fixed_Charges),getSessionToken())+DialogUtils.getCurrencySymbol());
            creditDebitLabel.setText(getDbHelper().getLabel(z().getString(R.string.Credit_Debit),getSessionToken())+DialogUtils.getCurrencySymbol());
            balanceLabel.setText(getDbHelper().getLabel(z().getString(R.string.Balance),getSessionToken())+DialogUtils.getCurrencySymbol());
            currentReadingLabel.setText(getDbHelper().getLabel(z().getString(R.string.Current_Reading),getSessionToken()));
            arrearsLabel.setText(getDbHelper().getLabel(z().getString(R.string.Arrears),getSessionToken())+DialogUtils.getCurrencySymbol());


            getGlobalAccess().applyViewStyle(getContentView());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(w());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            savedState = q();
            try {
                // The tag passed here must match the case in serviceCallback for the response to
                // be handled. If sending throws, the error is logged and the list stays empty.
                usageRequestManager.requestEnergyCalculation("USAGE_ENERGY_CALCULATOR_TAG", getPrefs().getString(AppUtils2.PreferenceKeys.usageRequestKey()),getSessionToken());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Three layout managers are set in a row. The horizontal one, set last, is the one the
            // list uses.
            layoutManager = new LinearLayoutManager(w());
             recyclerView.setLayoutManager(layoutManager);
            horizontalLayoutManager = new LinearLayoutManager(w(), LinearLayoutManager.HORIZONTAL, false);
             recyclerView.setLayoutManager(horizontalLayoutManager);
            usageAdapter = new UsageEnergyAdapter(w(),usageEntries,getSessionToken());
            recyclerView.setAdapter(usageAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Replaced by a new adapter on each successful response rather than updated in place.
     */
    UsageEnergyAdapter usageAdapter = null;

    /******
     * Handles the results of the usage requests
     *********/
    private ServiceCallback serviceCallback = new ServiceCallback() {
        @Override
        public void onResponse(ServiceResponse response, String apiTag) throws JSONException {

            // Success requires a non-null response, a non-null tag and isSuccess(). Anything else
            // dismisses the loading dialog and, if a response exists, shows its error message. A
            // successful response under an unknown tag does nothing.
            if(response != null && apiTag != null && response.isSuccess()) {
                    switch(apiTag){
                        case "USAGE_ENERGY_CALCULATOR_TAG":

            ProgressDialogManager.dismissLoading();
            // After clear() the list is empty, so the response data always replaces it. The cast
            // assumes getData() holds an ArrayList of UsageEntry.
            usageEntries.clear();
            if (usageEntries != null && usageEntries.size() == 0)
                    usageEntries = (ArrayList<UsageEntry>) response.getData();
            if (usageEntries != null && usageEntries.size() > 0) {

                // Joins the first entry's disclaimer text and the localized disclaimer label with
                // a single space.
                disclaimerView.setText(usageEntries.get(0).getDisclaimerText()+" "+getDbHelper().getLabel(c(R.string.Usage_ECDisclimer),getSessionToken()));

                usageAdapter = new UsageEnergyAdapter(w() ,usageEntries,getSessionToken());
                recyclerView.setAdapter(usageAdapter);
            } else {
                // With no entries, a dialog shows the unavailable message. Its OK button dismisses
                // the dialog and then calls w().o().c().
                new AlertDialog.Builder(w())
                        .setTitle(getDbHelper().getLabel(c(R.string.Common_Message),getSessionToken()))
                        .setMessage(getDbHelper().getLabel(c(R.string.Billing_history_Unavailable) , getSessionToken()))
                        .setPositiveButton(getDbHelper().getLabel(c(R.string.Common_OK),getSessionToken()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                w().o().c();
                            }
                        })
                        .show();

            }
                            break;
                    }

                }else{
                    ProgressDialogManager.dismissLoading();
                    if (response != null)
                        DialogUtils.showError(w(), response.getErrorMessage());
                }
        }

        @Override
        public void onFailure(String errorMessage, String apiTag) {
            // Only dismisses the loading dialog. No message is shown to the user for a failure.
            ProgressDialogManager.dismissLoading();		}

        @Override
        public void onError(String errorMessage, String apiTag, int code) {
            ProgressDialogManager.dismissLoading();
            // Checked in order: the host-handled marker passes the error to the host as a
            // NavigationHost; code 401 marks the session expired and lets GlobalAccess handle it;
            // anything else is shown as an error dialog. errorMessage must not be null, since
            // equalsIgnoreCase is called on it.
            if(errorMessage.equalsIgnoreCase(AppConstants.ERROR_HANDLED_BY_HOST))
                ((NavigationHost) w()).handleError((Context) w());
            else
                if(code == 401){
                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleSessionExpired(w());
                }else
                    DialogUtils.showError(w(), errorMessage);
        }

        @Override
        public void onJsonError(JSONException exception, String apiTag) {
            ProgressDialogManager.dismissLoading();		}
    };

    @Override
    public void S() {
        super.S();
    }
}
