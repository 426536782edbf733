/*
 * Drives a thermostat screen that finds the account's stored thermostat record, refreshes its
 * access token, lists the account's devices, then shows one device's cooling and heating set
 * points, mode, fan setting and hold duration and saves changes to them. Startup runs service
 * calls in a fixed order: onCreate builds the service and calls bindViews, which requests the
 * stored record, and each tagged response in responseListener.onSuccess starts the next step
 * (stored record, token refresh, device list), after which a device spinner selection loads one
 * thermostat. The click and spinner listeners only change shared fields such as selectedMode,
 * fanOn, holdType and the two set points and restyle views. The Done button sends those fields
 * with the token kept from the refresh step.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.FanMode;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TemperatureUtils;
import com.solsavo.scm_mobile.utilities.ThermostatMode;

import app.model.TextPair;
import app.model.Thermostat;
import app.model.WinkDeviceInfo;
import app.thermostat2.ThermostatDevice;
import app.utils.AppUtils;

import service.AccountService;
import parser.ResponseParser;
import uiCallbacks.ResponseListener;
import api.response.ServiceResponse;
import constants.ApiConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcoBeeActivity extends SmartHomeBaseActivity {

    TextView thermoNameView;
    TextView coolUpView;
    TextView coolTempView;
    TextView coolDownView;
    TextView heatUpView;
    TextView heatTempView;
    TextView heatDownView;
    TextView coolView;
    TextView autoView;
    TextView heatView;
    TextView offView;
    TextView fanOnView;
    TextView fanAutoView;
    TextView homeView;
    TextView awayView;
    TextView doneView;
    TextView tempTypeView;
    TextView thermoHomeView;
    ImageView fanImageView;

    Spinner thermoSpinner;
    Spinner hourlySpinner;

    LinearLayout fanLayout;
    LinearLayout coolAutoLayout;
    LinearLayout coolLayout;
    LinearLayout heatLayout;

    /**
     * Holds the first object of the token refresh response's Data array. Its access_token is read
     * by the device list request, requestThermostat and the save call, so none of them may run
     * before the REFRESH_TOKEN_MOB response has been handled.
     */
    JSONObject tokenData = null;

    /**
     * The thermostat shown on screen. It is first built in onCreate from the ThermoValue extra or
     * from thermostatDevice, then replaced by each GET_THERMOSTATE_MOB response; the step buttons
     * read its limits and the save call reads its unit.
     */
    Thermostat thermostat;
    AccountService accountService;

    /**
     * Labels for the hold spinner, kept in the same order as the positions that
     * hourlySpinnerListener maps to hold types.
     */
    String[] hourlyOptions;
    /**
     * deviceNames and deviceList are filled together at the same indexes, TextPair entries of id
     * then name, so one spinner position picks both the label and the id.
     */
    String[] deviceNames;
    ArrayList deviceList;
    String selectedDeviceId;
    /**
     * Mode string sent on save: cool, heat, auto or off when set by a mode button, or the
     * thermostat's own mode after updateThermostatUi.
     */
    String selectedMode;
    /**
     * Hold type sent on save; it stays null until hourlySpinnerListener reports a selection.
     */
    String holdType;

    /**
     * True sends the fan as on with the save call, false sends auto.
     */
    boolean fanOn;
    boolean homeSelected = true;
    /**
     * False while Off is shown, so a repeated Off click does nothing; updateModeUi sets it true
     * again for any other mode.
     */
    boolean canTurnOff;

    /**
     * Both set points are in the thermostat's own unit, Celsius or Fahrenheit. The step buttons
     * move them by one and saveListener converts them when needed.
     */
    int coolSetPoint;
    int heatSetPoint;

    /**
     * The stored record whose DeviceID matched in the GET_THERMOSTATE_IN_DB response; its refresh
     * token starts the token refresh.
     */
    WinkDeviceInfo thermostatInfo;

    /**
     * Built from the THERMO_TYPE extra; it gives the header its name and backs the thermostat when
     * the ThermoValue extra cannot be parsed.
     */
    ThermostatDevice thermostatDevice;

    private AdapterView.OnItemSelectedListener thermoSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // The position indexes deviceList, filled in the same order as the adapter's names, so
            // the id matches the label picked. That thermostat is then loaded.
            selectedDeviceId = ((TextPair) deviceList.get(position)).getFirst();
            requestThermostat(selectedDeviceId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    private AdapterView.OnItemSelectedListener hourlySpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // Positions follow the order of hourlyOptions from bindViews: two hours, four hours,
            // next transition, then indefinite, and any position of 3 or more maps to indefinite.
            // For example, position 2 gives nextTransition.
            if (position == 0) 
            	holdType = "hold2Hours";
            else if (position == 1) 
            	holdType = "hold4Hours";
            else if (position == 2) 
            	holdType = "nextTransition";
            else
            	holdType = "indefinite";
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    private View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The SAVE_ECOBEE_DEVICES branch of responseListener, or onError, closes this dialog.
            ProgressDialogManager.showLoading(EcoBeeActivity.this);            
            // The request carries Fahrenheit values, so a Celsius thermostat's set points are
            // converted first, and the fields keep their own unit. For example, 22 °C is
            // 71.6 °F and is sent as a whole number.
            int coolToSend = coolSetPoint;
            int heatToSend = heatSetPoint;
            if(thermostat.isCelsius())
            {
            	coolToSend = TemperatureUtils.celsiusToFahrenheitInt(String.valueOf(coolSetPoint));
            	heatToSend = TemperatureUtils.celsiusToFahrenheitInt(String.valueOf(heatSetPoint));
            }
            // The access token comes from tokenData, so a save needs the refresh step done first.
            // The fan goes as on or auto from fanOn; hold type and mode are whatever the spinner
            // and the mode buttons last stored.
            accountService.saveEcobeeSettings("SAVE_ECOBEE_DEVICES", tokenData.optString("access_token"),
            		String.valueOf(coolToSend), fanOn ? "on" : "auto", String.valueOf(heatToSend), holdType, selectedMode, selectedDeviceId);
        }
    };

    private View.OnClickListener homeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateHomeAway(true);
        }

    };

    private View.OnClickListener awayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateHomeAway(false);
        }

    };

    private View.OnClickListener coolListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each mode button stores the string sent on save, then restyles the controls through
            // updateModeUi.
            selectedMode = "cool";
            updateModeUi(ThermostatMode.COOL);
        }

    };

    private View.OnClickListener heatListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedMode = "heat";
            updateModeUi(ThermostatMode.HEAT);
        }

    };

    private View.OnClickListener autoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selectedMode = "auto";
            updateModeUi(ThermostatMode.AUTO);
        }

    };

    private View.OnClickListener offListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Already showing Off means canTurnOff is false, so the click is ignored until another
            // mode is chosen.
            if (canTurnOff) {
                canTurnOff = false;
                selectedMode = "off";
                updateModeUi(ThermostatMode.OFF);
            }
        }

    };

    private View.OnClickListener fanOnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both fan buttons set the flag read on save, then restyle through updateFanMode.
            fanOn = true;
            updateFanMode(FanMode.FAN_ON);
        }

    };

    private View.OnClickListener fanAutoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            fanOn = false;
            updateFanMode(FanMode.AUTO);
        }

    };

    private View.OnClickListener coolUpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The strict comparison keeps the value at or below the limit. With a maximum of 85
            // and a set point of 84, one click gives 85 and the next does nothing.
            if (thermostat.getCoolMax() > coolSetPoint) {
            	coolSetPoint++;
                updateSetPoints();
            }
        }

    };

    private View.OnClickListener coolDownListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The same bound applies from below. With a minimum of 60 and a set point of 61, one
            // click gives 60 and further clicks do nothing.
            if (thermostat.getCoolMin() < coolSetPoint) {
            	coolSetPoint--;
            	updateSetPoints();
            }
        }

    };
    
    private View.OnClickListener heatUpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Heating steps follow the cooling pattern against the heat limits and only redraw the
            // numbers; nothing is sent until Done.
            if (thermostat.getHeatMax() > heatSetPoint) {
            	heatSetPoint++;
                updateSetPoints();
            }
        }

    };

    private View.OnClickListener heatDownListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (thermostat.getHeatMin() < heatSetPoint) {
            	heatSetPoint--;
            	updateSetPoints();
            }
        }

    };

    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onSuccess(ServiceResponse response, String service) {
            // Responses that are null, untagged or not succeeded are ignored, leaving the UI and
            // any loading dialog as they are. The service tag picks the startup step or the save
            // that the response belongs to.
            if (response != null && service != null && response.isSucceeded()) {
                switch (service) {

                    case "GET_DEVICES":
                        try {

                            String result = (String) response.getData();
                            // Closes the dialog opened in loadThermostatFromDb, which stayed up
                            // through the stored-record and token steps.
                            ProgressDialogManager.dismissLoading();
                            try {
                                // The payload is JSON text whose result field is itself JSON text,
                                // and whose Data field holds a JSON array as text, so parsing runs
                                // in three stages. The other branches read the same layout.
                                JSONObject jsonObject = new JSONObject((String) result);
                                String xmlData = jsonObject.optString("result");
                                JSONObject jObject = new JSONObject(xmlData);
                                String data = jObject.getString("Data");
                                JSONArray dataArray = new JSONArray(data);
                                JSONObject dataObject = null;
                                if (dataArray.length() > 0)
                                    dataObject = dataArray.optJSONObject(0);
                                JSONArray thermoArray = dataObject.optJSONArray("revisionList");
                                deviceList = new ArrayList(thermoArray.length());
                                deviceNames = new String[thermoArray.length()];
                                if (thermoArray.length() > 0) {
                                	for(int i = 0; i < thermoArray.length(); i++)
                                    {
                                		// Entries are colon separated: the id first, then the name
                                		String device = thermoArray.optString(i);
                                		// An entry such as abc:Living Room:xyz gives the id abc
                                		// and the name Living Room; text after the second colon is
                                		// dropped. An entry without a second colon makes substring
                                		// throw, and the outer catch only prints it.
                                		deviceList.add(new TextPair(device.substring(0, device.indexOf(":")), device.substring(device.indexOf(":") + 1, device.indexOf(":",device.indexOf(":") + 1))));
                                		deviceNames[i] = ((TextPair)deviceList.get(i)).getSecond();
                                    }
                                } 
                                // The first device's id is kept as current before the user picks
                                // one.
                                selectedDeviceId = ((TextPair)deviceList.get(0)).getFirst();
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(EcoBeeActivity.this,
                                        android.R.layout.simple_dropdown_item_1line,
                                        deviceNames);
                                // The listener is attached after the adapter; picking a device
                                // then calls requestThermostat with its id.
                                thermoSpinner.setAdapter(adapter);
                                thermoSpinner.setOnItemSelectedListener(thermoSpinnerListener);

                            } catch (JSONException e) {
                                showServiceUnavailable();
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case "SAVE_ECOBEE_DEVICES":
                        try {

                            String result = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            try {
                                JSONObject jsonObject = new JSONObject((String) result);
                                String xmlData = jsonObject.optString("result");
                                JSONObject jObject = new JSONObject(xmlData);
                                // Two response shapes are read. With a Data array, the first
                                // entry's status code chooses the changed or failed message.
                                // Without one, only a top-level Status of 0 shows the changed
                                // message, and other values show nothing.
                                if(jObject.has("Data"))
                                {
	                                String data = jObject.getString("Data");
	                                JSONArray dataArray = new JSONArray(data);
	                                JSONObject dataObject = dataArray.optJSONObject(0);
	                                JSONObject statusObj = dataObject.optJSONObject("status");
	                                if (statusObj.optString("code").equals("0")) {
	                                    AppUtils.showAlertDialog(EcoBeeActivity.this,
	                                            getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
	                                            getDbHelper().getText(getString(R.string.SmartHome_Thermostate_Setting_Changed), getLanguageCode()),
	                                            1,
	                                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
	                                            "");
	                                } else {
	                                    AppUtils.showAlertDialog(EcoBeeActivity.this,
	                                            getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
	                                            getDbHelper().getText(getString(R.string.SmartHome_Thermostate_Setting_Failed), getLanguageCode()),
	                                            1,
	                                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
	                                            "");
	                                }
                                }
                                else
                                {
                                	if(jObject.getString("Status").equalsIgnoreCase("0"))
                                	{
                                        AppUtils.showAlertDialog(EcoBeeActivity.this,
                                                getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                                getDbHelper().getText(getString(R.string.SmartHome_Thermostate_Setting_Changed), getLanguageCode()),
                                                1,
                                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                                                "");
                                	}
                                }

                            } catch (JSONException e) {
                                showServiceUnavailable();
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case "REFRESH_TOKEN_MOB":
                        try {

                            // No dialog is closed here, so the loading dialog keeps showing while
                            // the device list is fetched.
                            String result = (String) response.getData();
                            try {
                                JSONObject jsonObject = new JSONObject((String) result);
                                String xmlData = jsonObject.optString("result");
                                JSONObject jObject = new JSONObject(xmlData);
                                String data = jObject.getString("Data");
                                JSONArray dataArray = new JSONArray(data);
                                // tokenData is replaced only when the array has an entry. With an
                                // empty array the previous value, null on the first pass, is used
                                // for the device request.
                                if (dataArray.length() > 0)
                                    tokenData = dataArray.optJSONObject(0);

                                // The new access token and the stored account number request the
                                // device list, handled in the GET_DEVICES branch.
                                accountService.getEcobeeDevices("GET_DEVICES",
                                        tokenData.optString("access_token"), getSharedPref().getString(AppConfig.utils.getAccountNumberKey()));

                            } catch (JSONException e) {
                                showServiceUnavailable();
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case "GET_THERMOSTATE_IN_DB":
                        try {

                            String result = (String) response.getData();
                            try {
                                JSONObject object = new JSONObject((String) result);

                                // A missing Table array is treated as empty, which leads to the
                                // no-match path below.
                                JSONArray tableArray = object.optJSONArray("Table");
                                if (tableArray == null)
                                    tableArray = new JSONArray();

                                for (int i = 0; i < tableArray.length(); i++) {
                                    // If several rows have DeviceID "2" (Ecobee, as the
                                    // PIN connection sends it), the last one wins. If
                                    // none match, thermostatInfo stays null and the loading
                                    // dialog is replaced by the service-unavailable message.
                                    if (tableArray.optJSONObject(i).optString("DeviceID").equals("2"))
                                        thermostatInfo = new WinkDeviceInfo(tableArray.optJSONObject(i));
                                }

                                if (thermostatInfo == null) {
                                    ProgressDialogManager.dismissLoading();
                                    showServiceUnavailable();
                                } else
                                    accountService.refreshToken("REFRESH_TOKEN_MOB", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()), 1, 2, thermostatInfo.getRefreshToken());

                            } catch (JSONException e) {
                                showServiceUnavailable();
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case "GET_THERMOSTATE_MOB":
                        try {

                            String result = (String) response.getData();
                            // Closes the dialog from requestThermostat, then any other open
                            // dialogs. A failure while closing them is ignored, so the thermostat
                            // can still be shown.
                            ProgressDialogManager.dismissLoading();
                            try {
                                dismissAllDialogs();
                            } catch (Exception ex) {
                            }
                            // These three parses sit outside the inner try. A JSONException here
                            // reaches the outer catch, which only prints it and shows no message.
                            JSONObject jsonObject = new JSONObject((String) result);
                            String xmlData = jsonObject.optString("result");
                            JSONObject jObject = new JSONObject(xmlData);
                            String data = jObject.getString("Data");

                            try {
                                JSONArray dataArray = new JSONArray(data);
                                JSONObject dataObject = null;
                                if (dataArray.length() > 0)
                                    dataObject = dataArray.optJSONObject(0);

                                // Only the first thermostat in the list is shown.
                                JSONArray thermoArray = dataObject.optJSONArray("thermostatList");
                                
                                JSONObject thermoObject = null;
                                if(thermoArray.length() > 0)
                                	thermoObject = thermoArray.optJSONObject(0);
                                
                                // setThermostat must run before updateThermostatUi, which reads
                                // every value from the new thermostat.
                                setThermostat(thermoObject);
                                updateThermostatUi();
                            } catch (JSONException e) {
                                showServiceUnavailable();
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
        }

        @Override
        public void onFailure(JSONException e, String service) {
        }

        @Override
        public void onError(String message, String tag, int statuscode) {
            // Closes the loading dialog of whichever request failed.
            ProgressDialogManager.dismissLoading();
            // The no-internet case gets its own dialog; any other message is shown as an error.
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR))
                postNoInternetDialog(EcoBeeActivity.this);
            else
                AppUtils.showErrorDialog(EcoBeeActivity.this, message);
        }
    };

    /**
     * Starts the startup chain. The dialog opened here is closed in the GET_DEVICES branch, when
     * no stored record matches, or in onError.
     */
    private void loadThermostatFromDb() {
    	ProgressDialogManager.showLoading(this);
        accountService.getThermostatsInDb("GET_THERMOSTATE_IN_DB", getSharedPref().getString(AppConfig.utils.getAccountNumberKey()), 1);
    }

    /**
     * Looks up the views, fills the hold spinner and wires every listener before loading starts,
     * so handlers exist by the time any response arrives.
     */
    private void bindViews() {
        thermoNameView = (TextView) findViewById(R.id.txtThermoName);
        fanImageView = (ImageView) findViewById(R.id.imgFanAuto);
        
        coolUpView = (TextView) findViewById(R.id.txtCoalUp);
        coolTempView = (TextView) findViewById(R.id.txtCoalTemp);
        coolDownView = (TextView) findViewById(R.id.txtCoalDown);
        
        heatUpView = (TextView) findViewById(R.id.txtHeatUp);
        heatTempView = (TextView) findViewById(R.id.txtHeatTemp);
        heatDownView = (TextView) findViewById(R.id.txtHeatDown);
        
        coolView = (TextView) findViewById(R.id.txtCool);
        autoView = (TextView) findViewById(R.id.txtAuto);
        heatView = (TextView) findViewById(R.id.txtHeat);
        offView = (TextView) findViewById(R.id.txtOff);
        
        fanOnView = (TextView) findViewById(R.id.txtFanOn);
        fanAutoView = (TextView) findViewById(R.id.txtFanAuto);
        
        homeView = (TextView) findViewById(R.id.txtHome);
        awayView = (TextView) findViewById(R.id.txtAway);
        doneView = (TextView) findViewById(R.id.txtDone);
        
        tempTypeView = (TextView) findViewById(R.id.txtTempType);
        thermoHomeView = (TextView) findViewById(R.id.txtThermoHome);
        
        fanLayout = (LinearLayout) findViewById(R.id.layFan);
        coolAutoLayout = (LinearLayout) findViewById(R.id.layCoolAuto);
        thermoSpinner = (Spinner) findViewById(R.id.thermoSpinner);
        hourlySpinner = (Spinner) findViewById(R.id.hourlySpinner);
        // The four labels are looked up for the current language and must keep the order that
        // hourlySpinnerListener maps to hold types.
        hourlyOptions = new String[4];
        hourlyOptions[0] = getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Two_Hour), getLanguageCode());
        hourlyOptions[1] = getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Four_Hour), getLanguageCode());
        hourlyOptions[2] = getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Next_Transc), getLanguageCode());
        hourlyOptions[3] = getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Infinite), getLanguageCode());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EcoBeeActivity.this,
                android.R.layout.simple_dropdown_item_1line,
                hourlyOptions);
        hourlySpinner.setAdapter(adapter);
        hourlySpinner.setOnItemSelectedListener(hourlySpinnerListener);
        coolLayout = (LinearLayout) findViewById(R.id.layCool);
        heatLayout = (LinearLayout) findViewById(R.id.layHeat);

        findViewById(R.id.layHomeAway).setVisibility(View.GONE);

        coolView.setOnClickListener(coolListener);
        heatView.setOnClickListener(heatListener);
        autoView.setOnClickListener(autoListener);
        doneView.setOnClickListener(saveListener);
        offView.setOnClickListener(offListener);

        fanOnView.setOnClickListener(fanOnListener);
        fanAutoView.setOnClickListener(fanAutoListener);

        coolUpView.setOnClickListener(coolUpListener);
        coolDownView.setOnClickListener(coolDownListener);

        heatUpView.setOnClickListener(heatUpListener);
        heatDownView.setOnClickListener(heatDownListener);

        homeView.setOnClickListener(homeListener);
        awayView.setOnClickListener(awayListener);


        View rootView = findViewById(android.R.id.content);
        getGlobalAccess().translateViews((ViewGroup) rootView);

        // Loading starts last, after every listener is wired; it uses the accountService that
        // onCreate built.
        loadThermostatFromDb();
    }

    /**
     * Both buttons are reset to the unselected style first, so FAN_ON or AUTO leaves exactly one
     * highlighted. DISABLE highlights neither and disables both, and nothing in this class enables
     * them again.
     */
    private void updateFanMode(FanMode mode) {
        fanOnView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanOnView.setTextAppearance(this, R.style.ThermoOptionUnselected);

        fanAutoView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanAutoView.setTextAppearance(this, R.style.ThermoOptionUnselected);

        if (mode == FanMode.FAN_ON) {
            fanImageView.setImageResource(R.drawable.fan_on);
            fanOnView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanOnView.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (mode == FanMode.AUTO) {
        	fanImageView.setImageResource(R.drawable.auto);
            fanAutoView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanAutoView.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else if (mode == FanMode.DISABLE) {
            fanAutoView.setEnabled(false);
            fanOnView.setEnabled(false);
        }
    }

    /**
     * Records the choice and styles the two buttons. Away also disables the four mode buttons, so
     * the mode cannot change until home is chosen again.
     */
    private void updateHomeAway(boolean isHomeSelected) {
        homeSelected = isHomeSelected;
        homeView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        homeView.setTextAppearance(this, R.style.ThermoOptionUnselected);

        awayView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        awayView.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if (isHomeSelected) {
            coolView.setEnabled(true);
            heatView.setEnabled(true);
            autoView.setEnabled(true);
            offView.setEnabled(true);

            homeView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            homeView.setTextAppearance(this, R.style.ThermoOptionSelected);
        } else {
            coolView.setEnabled(false);
            heatView.setEnabled(false);
            autoView.setEnabled(false);
            offView.setEnabled(false);

            awayView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            awayView.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * Every call first restores defaults: step buttons enabled, colors reset, both set point
     * panels hidden, all mode buttons unselected. Only what the given mode needs is then applied,
     * so the result depends on that mode alone, not on the one before.
     */
    private void updateModeUi(ThermostatMode mode) {
        canTurnOff = true;
        coolDownView.setEnabled(true);
        coolUpView.setEnabled(true);
        heatDownView.setEnabled(true);
        heatUpView.setEnabled(true);
        
        coolUpView.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolTempView.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolDownView.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatUpView.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatTempView.setTextColor(ContextCompat.getColor(this, R.color.heatTemp));
        heatDownView.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        
        fanImageView.setVisibility(View.VISIBLE);
        
        heatLayout.setVisibility(View.GONE);
        coolLayout.setVisibility(View.GONE);

        coolView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        coolView.setTextAppearance(this, R.style.ThermoOptionUnselected);
        heatView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        heatView.setTextAppearance(this, R.style.ThermoOptionUnselected);
        autoView.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        autoView.setTextAppearance(this, R.style.ThermoOptionUnselected);

        offView.setTextColor(ContextCompat.getColor(this, R.color.header_color));

        switch (mode) {
            // Off shows both panels in a dark color with the step buttons disabled, so the set
            // points stay visible but cannot change. The fan icon is made invisible but keeps its
            // space.
            case OFF:
                canTurnOff = false;
                coolDownView.setEnabled(false);
                coolUpView.setEnabled(false);
                heatDownView.setEnabled(false);
                heatUpView.setEnabled(false);
                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);
                coolUpView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolTempView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolDownView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatUpView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatTempView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatDownView.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                fanImageView.setVisibility(View.INVISIBLE);
                offView.setTextColor(ContextCompat.getColor(this, R.color.text_color_light));
                break;

            case COOL:
                coolLayout.setVisibility(View.VISIBLE);
                coolView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                coolView.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;

            case HEAT:
                heatLayout.setVisibility(View.VISIBLE);
                heatView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                heatView.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;

            // Auto is the only mode that shows both panels with working step buttons.
            case AUTO:
                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);
                autoView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                autoView.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;

            default:
                break;
        }
    }

    private void setThermostat(JSONObject jsonObject) {
    	thermostat = new Thermostat(jsonObject);
    }

    /**
     * Copies the thermostat's values into the fields and views. The mode, set points and fan flag
     * come from the thermostat, so any unsaved changes are replaced when a device is loaded.
     */
    private void updateThermostatUi() {
        
    	thermoNameView.setText(thermostat.getHumidity() + TemperatureUtils.degreeSymbol());
        thermoHomeView.setText( "" + thermostat.getActualTemperature() + TemperatureUtils.degreeSymbol());
        updateModeUi(thermostat.getSystemMode());
        coolSetPoint = thermostat.getCoolSetPoint();
        heatSetPoint = thermostat.getHeatSetPoint();
        
        selectedMode = thermostat.getMode();
        tempTypeView.setText("" + TemperatureUtils.degreeSymbol() + " " +(thermostat.isCelsius() ? "C" : "F"));
        updateSetPoints();
        if(thermostat.getAutoEvent() !=null)
        {
        	// The event duration is used as a spinner position, so it must fall within the four
        	// hold options; the spinner's listener maps that position to holdType.
        	hourlySpinner.setSelection(thermostat.getAutoEvent().getDuration());
        }
        // fanOn mirrors the thermostat's fan mode, so a save without touching the fan sends the
        // current setting.
        fanOn = thermostat.getFanMode() == FanMode.FAN_ON;
        updateFanMode(thermostat.getFanMode());
    }
    
    /**
     * Called by the device spinner listener. It needs tokenData from the refresh step, and the
     * dialog stays open until GET_THERMOSTATE_MOB or onError closes it.
     */
    public void requestThermostat(String deviceId) {
    	ProgressDialogManager.showLoading(this);
        accountService.getEcobeeThermostat("GET_THERMOSTATE_MOB"
                , tokenData.optString("access_token")
                , deviceId);
    }
    
    /**
     * Only redraws the two numbers with a degree sign; the unit letter is set in
     * updateThermostatUi.
     */
    public void updateSetPoints()
    {
    	coolTempView.setText(String.valueOf(coolSetPoint) + TemperatureUtils.degreeSymbol());
        heatTempView.setText(String.valueOf(heatSetPoint) + TemperatureUtils.degreeSymbol());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecobee_thermo);
        // initHeader must run before the header views below are used.
        initHeader();
        setupActivity(this);
        initMicrophone();
       
        headerLeftView.setText(R.string.smart_back);
        headerRightView.setVisibility(View.GONE);
        
        // This extra only sets the header name and thermostatDevice. A parse failure is printed
        // and leaves thermostatDevice null.
        if(getIntent().hasExtra("THERMO_TYPE"))
        {
	        try {
	        	thermostatDevice = new ThermostatDevice(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
	        	headerTextView.setText(thermostatDevice.getDeviceName()+" "+getDbHelper().getText(getString(R.string.SmartHome_Thermosater_heading), getLanguageCode()));
	        } catch (JSONException e) {
	        	e.printStackTrace();		        	
	        }
       }
        
        // The service is built before bindViews, which ends by calling loadThermostatFromDb and so
        // needs it. All responses go to responseListener.
        accountService = new AccountService(new ResponseParser(), responseListener);
        try
        {
        	// The ThermoValue extra gives an initial thermostat until a GET_THERMOSTATE_MOB
        	// response replaces it. If anything in this block throws, the thermostat is built from
        	// thermostatDevice and bindViews is called from the catch.
        	setThermostat(new JSONObject(getIntent().getStringExtra("ThermoValue")));
        	bindViews();
        }
        catch(Exception ex)
        {
        	thermostat = new Thermostat(thermostatDevice);
        	bindViews();
        	ex.printStackTrace();
        }
    }

    
}
