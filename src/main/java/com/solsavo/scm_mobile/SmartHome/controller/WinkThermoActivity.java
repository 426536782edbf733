/*
 * Shows and edits a Wink thermostat on one screen. onCreate builds a provisional Thermostat from
 * intent JSON. bindViews then wires the option and arrow listeners and starts a chain of calls
 * through the shared apiCallback: the stored device row yields client credentials, those yield a
 * user token, and the token lists the devices, whose thermostat entry replaces the provisional one
 * and fills the view. Taps change only fields in the activity (the mode string, setpoints, fan and
 * away flags) and the matching highlights. Nothing is sent until Done calls saveSettings, which
 * posts all of them at once, and each request's tag picks the branch of onSuccess that handles its
 * reply.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TemperatureUtils;
import com.solsavo.scm_mobile.utilities.ThermostatMode;

import app.binding.ActivityWinkThermostateBinding;

import app.model.WinkDeviceInfo;
import app.model.Thermostat;

import app.thermostat2.ThermostatDevice;

import app.utils.AppUtils;

import uiCallbacks.ResponseListener;

import api.response.ServiceResponse;

import service.AccountService;

import parser.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinkThermoActivity extends SmartHomeBaseActivity  {

    TextView thermoNameText, fanOnText, fanAutoText, homeText, awayText, doneText, thermoHomeText,tempTypeText;
    TextView  coolUpText, coolTempText, coolDownText, heatUpText, heatTempText, heatDownText;
    TextView  coolText, autoText, heatText, offText;
    ImageView fanIcon;
    LinearLayout coolLayout, heatLayout, fanLayout;
    /**
     * Setpoints as shown on screen, filled from the thermostat in populateView and changed by one
     * degree per arrow tap.
     */
    int coolSetpoint, heatSetpoint;
    /**
     * Built from the stored device row whose DeviceName is wink; it supplies the client id, secret
     * and account id for the token request.
     */
    WinkDeviceInfo thermoInfo;
    /**
     * Wink access token
     */
    String userWinkToken;

    /**
     * Set first from the intent extra and later replaced by the device list reply; the arrow
     * bounds, unit and saved id all come from whichever object is current.
     */
    Thermostat thermostat;
    /**
     * Mode string sent on save. The option listeners set it to cool_only, heat_only, auto, or
     * empty for Off, and populateView copies it from the thermostat. While it is null,
     * saveSettings does nothing.
     */
    String thermoMode;
    /**
     * powerOn gates the Off option; fanAutoOn is true while Fan On is highlighted and is sent as
     * the fan flag.
     */
    boolean powerOn, fanAutoOn;
    /**
     * updateFanSelection highlights an option only for FAN_ON and AUTO; any other value leaves
     * both options unselected and the icon unchanged.
     */
    enum FanMode {
        FAN_ON,
        AUTO,
        DISABLE
    }
    /**
     * Parsed from the optional THERMO_TYPE extra and used only to build a fallback thermostat when
     * the ThermoValue extra cannot be read.
     */
    ThermostatDevice thermoType;

    /**
     * Created in onCreate with apiCallback, so every reply comes back through that listener, keyed
     * by its tag.
     */
    AccountService apiClient;
    /**
     * The only path that sends the on-screen choices to the service.
     */
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveSettings();
        }
    };

    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateHomeAway(false);
        }
    };

    private View.OnClickListener awayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateHomeAway(true);
        }
    };

    /**
     * Starts as away until populateView copies the thermostat's value; it is sent as the away flag
     * on save.
     */
    boolean isAway = true;

    private View.OnClickListener coolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the local mode string and highlight change here; the device itself is updated
            // when Done is pressed.
            thermoMode = "cool_only";
            updateModeSelection(ThermostatMode.COOL);
        }
    };

    private View.OnClickListener heatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            thermoMode = "heat_only";
            updateModeSelection(ThermostatMode.HEAT);
        }
    };

    private View.OnClickListener autoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            thermoMode = "auto";
            updateModeSelection(ThermostatMode.AUTO);
        }
    };

    private View.OnClickListener offClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guarded by powerOn, so a tap while it is false changes nothing. The empty mode set
            // here later makes saveSettings send the powered flag as false.
            if (powerOn) {
                powerOn = false;
                thermoMode = "";
                updateModeSelection(ThermostatMode.OFF);
            }
        }
    };

    private View.OnClickListener fanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // fanAutoOn follows the Fan On option: true here and false for Auto.
            fanAutoOn = true;
            updateFanSelection(FanMode.FAN_ON);
        }
    };

    private View.OnClickListener fanAutoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fanAutoOn = false;
            updateFanSelection(FanMode.AUTO);
        }
    };

    private View.OnClickListener coolUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check is strict, so the setpoint can reach max but never pass it: with max 30
            // and setpoint 29, one tap gives 30 and further taps do nothing.
            int max = thermostat.getCoolMax();
            if (max > coolSetpoint) {
                coolSetpoint++;
                updateSetpointText();
            }
        }
    };

    private View.OnClickListener coolDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mirrors the up arrow: with min 16 and setpoint 17, one tap gives 16 and later taps
            // stop there.
            int min = thermostat.getCoolMin();
            if (min < coolSetpoint) {
                coolSetpoint--;
                updateSetpointText();
            }
        }
    };

    private View.OnClickListener heatUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same bound rule as the cool arrows, using the heat maximum.
            int max = thermostat.getHeatMax();
            if (max > heatSetpoint) {
                heatSetpoint++;
                updateSetpointText();
            }
        }
    };

    private View.OnClickListener heatDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops at the heat minimum, which the setpoint may equal but not go below.
            int min = thermostat.getHeatMin();
            if (min < heatSetpoint) {
                heatSetpoint--;
                updateSetpointText();
            }
        }
    };

    private ActivityWinkThermostateBinding binding;

    /**
     * Handles every reply from apiClient. The tag chooses the step, and each of the first three
     * steps starts the next request.
     */
    private ResponseListener apiCallback = new ResponseListener() {
        @Override
        public void onError(String message, String tag, int statusCode) {
            // Server errors and request failures end any step the same way: the loading dialog
            // closes and the unavailable message is shown.
            ProgressDialogManager.dismissLoading();
            WinkThermoActivity.this.showServiceUnavailable();
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
            WinkThermoActivity.this.showServiceUnavailable();
        }

        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // When the response is null, has no tag or did not succeed, no branch runs and
            // dismissLoading is not called here.
            if (response != null && tag != null && response.isSucceeded()) {
                JSONArray table;
                switch (tag) {
                    // Second step: reads the user token from the first row of Table1 and asks for
                    // all devices with it.
                    case "CREATE_WINK_TOKEN":
                        try {
                            String jsonString = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            JSONObject mainObj = new JSONObject(jsonString);

                            table = mainObj.optJSONArray("Table1");
                            if (table == null) {
                                table = new JSONArray();
                            }
                            // With an empty Table1 the token keeps its earlier value (null on
                            // first load), and the device request is still made with it.
                            if (table.length() > 0) {
                                userWinkToken = table.optJSONObject(0).optString("UserWinkToken");
                            }
                            // No showLoading precedes this request; the dialog opened in
                            // loadThermostatState was dismissed a few lines above.
                            apiClient.getAllWinkDevices("GET_ALL_WINK_DEVICES", userWinkToken);
                        } catch (Exception e) {
                            WinkThermoActivity.this.showServiceUnavailable();
                        }
                        break;
                    // Third step: the device list sits several layers deep, under result, then
                    // Data, then data, and each layer is read as text and parsed again. A missing
                    // layer throws and shows the unavailable message.
                    case "GET_ALL_WINK_DEVICES":
                        try {
                            String jsonString = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            try {
                                JSONObject mainObj = new JSONObject(jsonString);
                                JSONObject resultObj = new JSONObject(mainObj.optString("result"));
                                String dataString = resultObj.getString("Data");
                                JSONObject dataObject = new JSONObject(dataString);
                                String data = dataObject.getString("data");
                                JSONArray deviceList = new JSONArray(data);
                                if (deviceList.length() > 0) {
                                    // Every entry with a thermostat_id replaces thermostat, so the
                                    // last such entry wins. With none, the thermostat from the
                                    // intent stays and is still shown.
                                    for (int i = 0; i < deviceList.length(); i++) {
                                        if (deviceList.optJSONObject(i).has("thermostat_id")) {
                                            thermostat = new Thermostat(deviceList.optJSONObject(i));
                                        }
                                    }
                                }
                                // Runs even when the list is empty, filling the view from
                                // whichever thermostat is current.
                                populateView();
                            } catch (Exception e) {
                                WinkThermoActivity.this.showServiceUnavailable();
                            }
                        } catch (Exception  e) {
                            // Reached only by errors outside the inner try, such as a failed cast
                            // of the payload; these are logged and no message is shown.
                            e.printStackTrace();
                        }
                        break;
                    // First step, started by loadThermostatState: finds the stored Wink row and
                    // uses its credentials to request a token.
                    case "GET_THERMOSTATE_IN_DB":
                        try {
                            String jsonString = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            try {
                                JSONObject mainObj = new JSONObject(jsonString);
                                table = mainObj.optJSONArray("Table");
                                if (table == null) {
                                    table = new JSONArray();
                                }
                                JSONObject winkRow = null;
                                // If several rows have DeviceName "wink" (any case), the last one
                                // wins. If none match, winkRow stays null and is still passed to
                                // WinkDeviceInfo.
                                for (int i = 0; i < table.length(); i++) {
                                    JSONObject current = table.optJSONObject(i);
                                    if (current.optString("DeviceName").equalsIgnoreCase("wink")) {
                                        winkRow = table.optJSONObject(i);
                                    }
                                }
                                thermoInfo = new WinkDeviceInfo(winkRow);
                                // The user id from shared preferences is sent both here and in the
                                // first request.
                                apiClient.createWinkToken("CREATE_WINK_TOKEN", thermoInfo.getClientId(),
                                        thermoInfo.getClientSecret(), 2, thermoInfo.getAccountId(),  getSharedPref().loadPreference(AppConfig.utils.getUserIdKey()));

                            } catch (Exception e) {
                                WinkThermoActivity.this.showServiceUnavailable();
                            }
                        } catch (Exception  e) {
                            e.printStackTrace();
                        }
                        break;
                    // Reply to saveSettings: the confirmation dialog appears only when the nested
                    // Data object has a data key; otherwise only the loading dialog closes.
                    case "SAVE_WINK_DEVICES":
                        try {
                            String jsonString = (String) response.getData();
                            ProgressDialogManager.dismissLoading();
                            try {
                                JSONObject mainObj = new JSONObject(jsonString);
                                JSONObject resultObj = new JSONObject(mainObj.optString("result"));
                                String dataString = resultObj.getString("Data");
                                JSONObject dataObject = new JSONObject(dataString);
                                if (dataObject.has("data")) {
                                    AppUtils.showAlertDialog(WinkThermoActivity.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                            getDbHelper().getText(getString(R.string.SmartHome_Thermostate_Setting_Changed), getLanguageCode()), 1,
                                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                                }
                            } catch (JSONException e) {
                                // Only JSON errors reach this catch; other exceptions from the
                                // parsing go to the outer catch, which only logs them.
                                WinkThermoActivity.this.showServiceUnavailable();
                                e.printStackTrace();
                            }
                        } catch (Exception  e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        @Override
        public void onFailure(JSONException e, String tag) {

        }
    };

    /**
     * Starts the load chain; the dialog shown here is closed by the handler of the first reply.
     */
    private void loadThermostatState() {
        ProgressDialogManager.showLoading(WinkThermoActivity.this);
        apiClient.getThermostatsInDb("GET_THERMOSTATE_IN_DB", getSharedPref().loadPreference(AppConfig.utils.getUserIdKey()), 1);
    }

    /**
     * Must run before any reply arrives, since populateView and the selection updates use the
     * views found here; that is why the load starts only at the end of this method.
     */
    private void bindViews() {
        findViewById(R.id.imgHumidity).setVisibility(View.INVISIBLE);
        thermoNameText = (TextView) findViewById(R.id.txtThermoName);
        thermoHomeText = (TextView) findViewById(R.id.txtThermoHome);
        fanIcon = (ImageView) findViewById(R.id.imgFanAuto);
        coolUpText = (TextView) findViewById(R.id.txtCoalUp);
        coolTempText =  (TextView) findViewById(R.id.txtCoalTemp);
        coolDownText =  (TextView) findViewById(R.id.txtCoalDown);
        heatUpText =  (TextView) findViewById(R.id.txtHeatUp);
        heatTempText =  (TextView) findViewById(R.id.txtHeatTemp);
        heatDownText =  (TextView) findViewById(R.id.txtHeatDown);
        coolText = (TextView) findViewById(R.id.txtCool);
        autoText = (TextView) findViewById(R.id.txtAuto);
        heatText = (TextView) findViewById(R.id.txtHeat);
        offText = (TextView) findViewById(R.id.txtOff);
        fanOnText = (TextView) findViewById(R.id.txtFanOn);
        fanAutoText = (TextView) findViewById(R.id.txtFanAuto);
        homeText = (TextView) findViewById(R.id.txtHome);
        awayText = (TextView) findViewById(R.id.txtAway);
        doneText = (TextView) findViewById(R.id.txtDone);
        tempTypeText = (TextView) findViewById(R.id.txtTempType);
        coolLayout = (LinearLayout) findViewById(R.id.layCool);
        heatLayout = (LinearLayout) findViewById(R.id.layHeat);
        fanLayout = (LinearLayout) findViewById(R.id.layFan);

        coolText.setOnClickListener(coolClickListener);
        heatText.setOnClickListener(heatClickListener);
        autoText.setOnClickListener(autoClickListener);
        offText.setOnClickListener(offClickListener);
        fanOnText.setOnClickListener(fanOnClickListener);
        fanAutoText.setOnClickListener(fanAutoClickListener);
        coolUpText.setOnClickListener(coolUpClickListener);
        coolDownText.setOnClickListener(coolDownClickListener);
        heatUpText.setOnClickListener(heatUpClickListener);
        heatDownText.setOnClickListener(heatDownClickListener);
        homeText.setOnClickListener(homeClickListener);
        awayText.setOnClickListener(awayClickListener);

        doneText.setOnClickListener(doneClickListener);
        View view = findViewById(android.R.id.content);
        // Translates the text of every view under the content root, so it runs after all the views
        // have been found and wired.
        this.getGlobalAccess().translateViews(((ViewGroup) view));
        loadThermostatState();

    }

    private void setThermostatFromJson(JSONObject thermoSettings) {
        thermostat = new Thermostat(thermoSettings);
    }

    /**
     * Returns without a request while thermoMode is null, which holds until a mode is tapped or
     * populateView copies the thermostat's mode.
     */
    private void saveSettings() {
        if (thermoMode == null) {
            return;
        }
        ProgressDialogManager.showLoading(WinkThermoActivity.this);
        // The setpoints are kept in the thermostat's unit on screen and sent in Celsius. An empty
        // thermoMode, set only by the Off option, sends the powered flag as "false"; any other mode
        // sends "true".
        apiClient.saveWinkDevices("SAVE_WINK_DEVICES", thermostat.getThermostatId(), "thermostats",
                fanAutoOn ? "true" : "false", String.valueOf(thermostat.isCelsius() ? coolSetpoint : TemperatureUtils.fahrenheitToCelsius(coolSetpoint + "")),
                String.valueOf(thermostat.isCelsius() ? heatSetpoint : TemperatureUtils.fahrenheitToCelsius( heatSetpoint + "")), thermoMode, thermoMode.isEmpty() ? "false" : "true", userWinkToken, isAway ? "true" : "false");

    }

    /**
     * Resets both fan options to unselected first, so that afterwards exactly one is highlighted
     * for FAN_ON or AUTO.
     */
    private void updateFanSelection(FanMode mode) {
        fanOnText.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanOnText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);
        fanAutoText.setBackgroundColor( ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanAutoText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);

        if (mode == FanMode.FAN_ON) {
            fanIcon.setImageResource(R.drawable.fan_on);
            fanOnText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanOnText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
        } else if (mode == FanMode.AUTO) {
            fanIcon.setImageResource(R.drawable.auto);
            fanAutoText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanAutoText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * Stores the choice for saveSettings and repaints both options, highlighting the chosen one.
     */
    private void updateHomeAway(boolean isAway) {
        this.isAway = isAway;
        homeText.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        homeText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);
        awayText.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        awayText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);

        if (isAway) {
            awayText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            awayText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
        } else {
            homeText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            homeText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
        }
    }


    /**
     * Resets every control to its powered look, enables all arrows and hides both setpoint panels.
     * The switch then shows only what the mode needs: the cool panel for COOL, the heat panel for
     * HEAT, and both for AUTO. The three powered modes also set powerOn, while OFF leaves it
     * untouched.
     */
    private void updateModeSelection(ThermostatMode mode) {
        coolUpText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolTempText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolDownText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatUpText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatTempText.setTextColor(ContextCompat.getColor(this, R.color.heatTemp));
        heatDownText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolDownText.setEnabled(true);
        coolUpText.setEnabled(true);
        heatDownText.setEnabled(true);
        heatUpText.setEnabled(true);

        heatLayout.setVisibility(View.GONE);
        coolLayout.setVisibility(View.GONE);
        coolText.setBackgroundColor( ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        coolText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);
        heatText.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        heatText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);
        autoText.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        autoText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionUnselected);
        offText.setTextColor(ContextCompat.getColor(this, R.color.header_color));

        switch (mode) {
            case COOL:
                powerOn = true;
                coolLayout.setVisibility(View.VISIBLE);
                coolText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                coolText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
                break;
            case HEAT:
                powerOn = true;
                heatLayout.setVisibility(View.VISIBLE);
                heatText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                heatText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
                break;
            case AUTO:
                powerOn = true;
                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);
                autoText.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                autoText.setTextAppearance(WinkThermoActivity.this, R.style.ThermoOptionSelected);
                break;
            // OFF shows both panels greyed out with the arrows disabled, so the setpoints stay
            // visible but cannot change.
            case OFF:
                coolDownText.setEnabled(false);
                coolUpText.setEnabled(false);
                heatDownText.setEnabled(false);
                heatUpText.setEnabled(false);

                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);

                coolUpText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolTempText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolDownText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatUpText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatTempText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatDownText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                offText.setTextColor(ContextCompat.getColor(this, R.color.text_color_light));
                break;
            default:
                break;
        }
    }


    /**
     * Called after the device list reply. The mode view is set before the setpoints are copied,
     * and updateSetpointText runs only after both have been assigned.
     */
    private void populateView() {
        // Replaces the Wink heading set in onCreate with the thermostat's name.
        headerTextView.setText(thermostat.getName());
        thermoNameText.setText("");
        updateModeSelection(thermostat.getSystemMode());
        coolSetpoint = thermostat.getCoolSetPoint();
        heatSetpoint = thermostat.getHeatSetPoint();
        thermoMode = thermostat.getMode();
        tempTypeText.setText("" + TemperatureUtils.degreeSymbol() + (thermostat.isCelsius() ? " C" : " F"));
        // The current temperature is reported in Celsius and passes through celsiusToFahrenheit
        // only when the unit label above is F.
        thermoHomeText.setText("" + (thermostat.isCelsius() ? thermostat.getTemperature() : TemperatureUtils.celsiusToFahrenheit(thermostat.getTemperature()))+ TemperatureUtils.degreeSymbol());
        updateSetpointText();

        updateHomeAway(thermostat.isUsersAway());
        // Takes the fan setting reported by the thermostat, so a save without a fan tap sends it
        // back unchanged.
        fanAutoOn = thermostat.getFanMode() == com.solsavo.scm_mobile.utilities.FanMode.FAN_ON;
        updateFanSelection(fanAutoOn ? FanMode.FAN_ON : FanMode.AUTO);

        // For an unpowered thermostat the arrows, fan options and Off are disabled. powerOn is not
        // cleared here, so it may still be true from updateModeSelection for a powered mode.
        if (!thermostat.isPowered()) {
            coolDownText.setEnabled(false);
            coolUpText.setEnabled(false);
            heatDownText.setEnabled(false);
            heatUpText.setEnabled(false);
            fanOnText.setEnabled(false);
            fanAutoText.setEnabled(false);
            offText.setEnabled(false);
        } else {
            powerOn = true;
        }
    }

    /**
     * Shows both setpoints with the degree symbol and no unit; the unit appears once, in
     * tempTypeText.
     */
    public void updateSetpointText() {
        coolTempText.setText(String.valueOf(coolSetpoint) +  TemperatureUtils.degreeSymbol());
        heatTempText.setText(String.valueOf(heatSetpoint)+  TemperatureUtils.degreeSymbol());
    }

    /**
     * Sets up the header and the service client before reading the intent, because bindViews at
     * the end starts a request whose reply goes through apiClient.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWinkThermostateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader();
        setupActivity(this);
        initMicrophone();
        headerLeftView.setText(R.string.smart_back);
        // Temporary heading until populateView replaces it with the thermostat name.
        headerTextView.setText("Wink "  + getDbHelper().getText(getString(R.string.SmartHome_Thermosater_heading), getLanguageCode()));
        headerRightView.setVisibility(View.GONE);
        apiClient = new AccountService(new ResponseParser(), apiCallback);
        // A missing or unreadable ThermoValue extra lands in the catch. That path builds the
        // thermostat from thermoType instead, which is null when THERMO_TYPE was absent, and still
        // binds the views and starts loading.
        try {
            if (getIntent().hasExtra("THERMO_TYPE")) {
                thermoType = new ThermostatDevice(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
            }
            setThermostatFromJson(new JSONObject(getIntent().getStringExtra("ThermoValue")));
            bindViews();
        } catch (Exception e) {
            thermostat = new Thermostat(thermoType);
            bindViews();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the binding reference once the activity is destroyed.
        super.onDestroy();
        this.binding = null;
    }
}
