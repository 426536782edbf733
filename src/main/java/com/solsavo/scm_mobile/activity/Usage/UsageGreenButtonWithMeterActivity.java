/*
 * Lets the user pick one of the premise's electricity meters and then download usage data for that
 * meter. When the activity is created it asks UsageApi for the meters of the stored premise and
 * shows a loader. A successful response is parsed on a background thread into MeterInfo objects in
 * xAxisLabels, with a localized "All" entry placed first. populateMeterList then removes that
 * entry and copies each meter number into pendingEntries. Tapping the meter row opens a bottom
 * single-choice dialog over pendingEntries, and the chosen number is what startDownload puts in
 * the query string of the download URL.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import api.response.ServiceResponse;
import app.usage.parser.UsageResponseParser;
import app.usage2.UsageApi;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.usage.data.MeterInfo;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageGreenButtonWithMeterActivity extends UsageGreenButtonActivity implements ResponseListener, View.OnClickListener {

    /**
     * Created in onCreate before requestMeters runs, because requestMeters calls it directly;
     * results come back through this activity's ResponseListener methods.
     */
    UsageApi presenter = null;


    /**
     * Positions outside pendingEntries are ignored. selectedPosition keeps the chosen position so the
     * picker reopens with that row checked.
     */
    private void selectMeter(int position) {
        if (pendingEntries != null && pendingEntries.size() > position) {
            selectedPosition = position;
            String selected = (String) pendingEntries.get(position);
            selectedMeterNumber = selected;
            usageText.setText(selected);
        }
    }


    /**
     * Requests the meters of storedPremise with the "GetMultiMeter" tag, type "E" and the user id
     * from shared preferences, then shows the loader; each of the four response callbacks
     * dismisses it.
     */
    private void requestMeters() {
        presenter.getMultiMeter("GetMultiMeter", storedPremise, "E", getSharedPref().getString(AppConfig.utils.getUserIdKey()));
        ProgressDialogManager.showLoading(context);
    }


    @Override
    protected void startDownload() {
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        String accountNumberKey = sharedpref.getString(AppConfig.utils.getAccountNumberKey());
        // Value15 of the stored record is used as the download base URL; when it is empty, the
        // error alert is shown and nothing is downloaded.
        if (!GlobalAccess.getInstance().getDbRecord().getValue15().equals("")) {
            // A meter must already have been picked in the dialog; otherwise a warning alert asks
            // for one.
            if (selectedMeterNumber != null) {
                try {
                    // Each query value is URL-encoded as UTF-8, so an account number "12 34" is
                    // sent as accNo=12+34; only the from date is trimmed before encoding.
                    new DownloadTask().execute(GlobalAccess.getInstance().getDbRecord().getValue15() + "?accNo=" + URLEncoder.encode(accountNumberKey, "UTF-8") + "&fromDate=" +
                            URLEncoder.encode(fromDateView.getText().toString().trim(), "UTF-8") + "&toDate=" +
                            URLEncoder.encode(toDateView.getText().toString(), "UTF-8") + "&meterNo=" +
                            URLEncoder.encode(selectedMeterNumber, "UTF-8"));
                } catch (Exception e) {
                    // URLEncoder declares a checked encoding exception; any failure while building
                    // or starting the task is only logged, and no download starts.
                    e.printStackTrace();
                }
            } else {
                AppUtils.showAlertDialog(
                        context,
                        getDbHelper().getText(
                                getString(R.string.Common_Message),
                                getLanguageCode()),
                        getDbHelper().getText(
                                getString(R.string.Usage_GreenButton_warning_msg),
                                getLanguageCode()),
                        1,
                        getDbHelper().getText(getString(R.string.Common_OK),
                                getLanguageCode()), "");
            }
        } else {
            AppUtils.showAlertDialog(
                    context,
                    getDbHelper().getText(getString(
                                    R.string.Common_Message),
                            getLanguageCode()),
                    getDbHelper().getText(
                            getString(R.string.Usage_GreenButton_ErrorMsg),
                            getLanguageCode()),
                    1,
                    getDbHelper().getText(getString(
                                    R.string.Common_OK),
                            getLanguageCode()), "");

        }
    }


    @Override
    protected void bindViews() {
        super.bindViews();
        // Only the meter row is registered with this listener, so every onClick call opens the
        // meter picker.
        meterLayout.setOnClickListener(this);
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();

        // Only the no-internet message produces a dialog; other errors close the loader without
        // telling the user.
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            postNoInternetDialog(context);
        }
    }

    // Drops the leading "All" entry and collects the meter numbers for the picker
    public void populateMeterList() {
        if (xAxisLabels == null) {
            return;
        }
        // Index 0 holds the "All" placeholder that parseMeterDetails inserted, so removing it
        // leaves only real meters for the picker.
        if (xAxisLabels.size() > 0) {
            xAxisLabels.remove(0);
            for (int i = 0; i < xAxisLabels.size(); i++) {
                pendingEntries.add(((MeterInfo) xAxisLabels.get(i)).getMeterNumber());
            }
        }
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    public void parseMeterResponse(String meterDetailsResult) {
        // A null payload is ignored, so neither list changes.
        if (meterDetailsResult != null) {
            parseMeterDetails(meterDetailsResult, "power");
        }
    }

    public void parseMeterDetails(final String meterDetailsResult, final String power) {
        // Parsing runs on a new thread, so this method returns before xAxisLabels and
        // pendingEntries are filled.
        final Thread delay = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject meterDetailobj = new JSONObject(meterDetailsResult);
                    // optJSONArray returns null when the key is missing; the length call below
                    // then throws into the catch block, so neither list changes.
                    JSONArray meterDetailsArray = meterDetailobj.optJSONArray("MeterDetails");
                    if (meterDetailsArray.length() > 0) {
                        // The "All" placeholder, labelled with the localized Usage_All text, goes
                        // in front of one MeterInfo per JSON entry.
                        MeterInfo allMeterInfo = new MeterInfo();
                        allMeterInfo.setMeterNumber(getDbHelper().getText(getString(R.string.Usage_All), getLanguageCode()));
                        allMeterInfo.setIsAmi(false);
                        allMeterInfo.setStatus("0");
                        allMeterInfo.setMeterType("");
                        xAxisLabels.add(0, allMeterInfo);
                        for (int i = 0; i < meterDetailsArray.length(); i++) {
                            JSONObject meterObj = meterDetailsArray.optJSONObject(i);
                            MeterInfo meterInfo = new MeterInfo();
                            meterInfo.setIsAmi(meterObj.optBoolean("IsAMI"));
                            meterInfo.setMeterNumber(meterObj.optString("MeterNumber"));
                            meterInfo.setMeterType(meterObj.optString("MeterType"));
                            meterInfo.setStatus(meterObj.optString("Status"));
                            xAxisLabels.add(meterInfo);
                            // isLoading becomes true once any meter is AMI, and defaultFlag is
                            // cleared once any meter is not. The placeholder is therefore marked
                            // AMI only if defaultFlag was already true and no meter reported IsAMI
                            // false.
                            if (meterObj.optBoolean("IsAMI")) {
                                isLoading = true;
                            }
                            if (!(meterObj.optBoolean("IsAMI"))) {
                                defaultFlag = false;
                            }
                        }
                        ((MeterInfo) xAxisLabels.get(0)).setIsAmi(defaultFlag);
                    }
                    JSONArray meterByIsAMIArray = meterDetailobj.optJSONArray("MeterCheckIsAMI");
                    // Each entry overwrites the rounding settings, so the last MeterCheckIsAMI
                    // entry decides roundToWholeNumbers and decimalPlaces.
                    if (meterByIsAMIArray != null && meterDetailsArray.length() > 0) {
                        for (int j = 0; j < meterByIsAMIArray.length(); j++) {
                            JSONObject meterObj = meterByIsAMIArray.getJSONObject(j);
                            roundToWholeNumbers = meterObj.optBoolean("IsDecimal");
                            decimalPlaces = meterObj
                                    .optInt("UptoDecimalPlaces");
                        }
                    }
                    populateMeterList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        delay.start();
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        ProgressDialogManager.dismissLoading();
        // A null or failed response only closes the loader; a successful payload is cast to String
        // and treated as the raw JSON text.
        if (response != null && response.isSucceeded()) {
            try {

                parseMeterResponse((String) response.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void showMeterDialog(List items, int position, String title) {

        // The meter numbers are copied into a CharSequence array for the themed adapter. position
        // preselects a row; for example, 2 checks the third meter.
        CharSequence[] cs = (CharSequence[]) items.toArray(new CharSequence[items.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(this, cs), position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Tapping a row applies the choice and closes the dialog in one step, with no
                // confirm button.
                selectMeter(i);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        // The window attributes are changed before show, so the dialog opens anchored to the
        // bottom with the usage animation.
        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation_usage;
        alert.show();
    }

    @Override
    public void onClick(View v) {
        showMeterDialog(pendingEntries, selectedPosition, getDbHelper().getText(getString(R.string.Usage_SelectMeterNumber), getLanguageCode()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before requestMeters, which uses it on the next line.
        presenter = new UsageApi(new UsageResponseParser(), this);
        requestMeters();
        showBottomMenu(1);
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }


}
