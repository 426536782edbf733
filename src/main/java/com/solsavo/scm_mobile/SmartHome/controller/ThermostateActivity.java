/*
 * Shows one thermostat's name, system mode, fan mode and cool/heat setpoints, and lets the user
 * change them on screen. onCreate builds a Thermostat from intent JSON, then bindViews wires every
 * control and calls showThermostat to fill it in, so the thermostat must exist before binding.
 * Mode, fan and home/away buttons work as radio groups: each setter first paints every option in
 * the group as unselected, then highlights the chosen one. The setpoint buttons change the fields
 * coolSetpoint and heatSetpoint, and updateSetpoints redraws them. The mode, fanOn and home fields
 * record the user's choices; nothing shown here sends them anywhere.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.ActivityNewThermostatBinding;
import app.model.Thermostat;
import app.network.ServiceRequest;
import app.thermostat2.ThermostatDevice;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.TemperatureUtils;
import com.solsavo.scm_mobile.utilities.ThermostatMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ThermostateActivity extends SmartHomeBaseActivity {

    private ActivityNewThermostatBinding binding;

    /**
     * Fan display states used by setFanMode; DISABLE matches neither highlight branch, so both fan
     * buttons stay unselected.
     */
    enum FanMode {
        FAN_ON,
        AUTO,
        DISABLE
    }

    TextView thermoNameText;
    ImageView fanImage;

    TextView coolUpButton;
    TextView coolSetpointText;
    TextView coolDownButton;
    TextView heatUpButton;
    TextView heatSetpointText;
    TextView heatDownButton;

    TextView coolButton;
    TextView autoButton;
    TextView heatButton;
    TextView offButton;

    TextView fanOnButton;
    TextView fanAutoButton;

    TextView homeButton;
    TextView awayButton;

    LinearLayout coolLayout;
    LinearLayout heatLayout;

    ThermostatDevice product;
    Thermostat thermostat;
    ServiceRequest service;

    /**
     * Mode string set by the mode listeners and by showThermostat; kept separately from the
     * ThermostatMode enum that drives the display.
     */
    String mode;
    /**
     * Setpoint values shown on screen, starting from the thermostat's maximums in showThermostat
     * and changed by one per up or down tap.
     */
    int coolSetpoint;
    int heatSetpoint;
    /**
     * True after the fan-on tap and false after fan-auto; setSystemMode changes the fan display
     * without updating this flag.
     */
    boolean fanOn;

    /**
     * Looks up every view by id and attaches the listeners before showThermostat runs, because
     * showThermostat calls methods that write to these fields.
     */
    private void bindViews() {
        thermoNameText = (TextView) findViewById(R.id.txtThermoName);
        fanImage = (ImageView) findViewById(R.id.imgFanAuto);
        coolUpButton = (TextView) findViewById(R.id.txtCoalUp);
        coolSetpointText = (TextView) findViewById(R.id.txtCoalTemp);
        coolDownButton = (TextView) findViewById(R.id.txtCoalDown);
        heatUpButton = (TextView) findViewById(R.id.txtHeatUp);
        heatSetpointText = (TextView) findViewById(R.id.txtHeatTemp);
        heatDownButton = (TextView) findViewById(R.id.txtHeatDown);
        coolButton = (TextView) findViewById(R.id.txtCool);
        autoButton = (TextView) findViewById(R.id.txtAuto);
        heatButton = (TextView) findViewById(R.id.txtHeat);
        offButton = (TextView) findViewById(R.id.txtOff);
        fanOnButton = (TextView) findViewById(R.id.txtFanOn);
        fanAutoButton = (TextView) findViewById(R.id.txtFanAuto);
        homeButton = (TextView) findViewById(R.id.txtHome);
        awayButton = (TextView) findViewById(R.id.txtAway);
        coolLayout = (LinearLayout) findViewById(R.id.layCool);
        heatLayout = (LinearLayout) findViewById(R.id.layHeat);
        // The home/away row is hidden on this screen
        findViewById(R.id.layHomeAway).setVisibility(View.GONE);

        coolButton.setOnClickListener(coolListener);
        heatButton.setOnClickListener(heatListener);
        autoButton.setOnClickListener(autoListener);
        offButton.setOnClickListener(offListener);
        fanOnButton.setOnClickListener(fanOnListener);
        fanAutoButton.setOnClickListener(fanAutoListener);
        coolUpButton.setOnClickListener(coolUpListener);
        coolDownButton.setOnClickListener(coolDownListener);
        heatUpButton.setOnClickListener(heatUpListener);
        heatDownButton.setOnClickListener(heatDownListener);
        homeButton.setOnClickListener(homeListener);
        awayButton.setOnClickListener(awayListener);

        // Runs last, once all views and listeners are set, so the first render uses fully bound
        // controls.
        showThermostat();
    }

    private void parseThermostat(JSONObject device){
        thermostat = new Thermostat(device);
    }

    private View.OnClickListener homeListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            setHomeSelected(true);
        }
    };

    private View.OnClickListener awayListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            setHomeSelected(false);
        }
    };

    /**
     * Starts true, and showThermostat also selects home, so the mode buttons begin enabled.
     */
    boolean home = true;
    /**
     * Resets both home and away to the unselected look, then highlights one; choosing away also
     * disables the four system-mode buttons, and choosing home enables them again.
     */
    private void setHomeSelected(boolean home) {
        this.home = home;
        homeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        homeButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        awayButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        awayButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        if(home) {
            coolButton.setEnabled(true);
            heatButton.setEnabled(true);
            autoButton.setEnabled(true);
            offButton.setEnabled(true);

            homeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            homeButton.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
        else {
            coolButton.setEnabled(false);
            heatButton.setEnabled(false);
            autoButton.setEnabled(false);
            offButton.setEnabled(false);

            awayButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            awayButton.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    private View.OnClickListener coolListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            mode = "cool_only";
            setSystemMode(ThermostatMode.COOL);
        }
    };

    private View.OnClickListener heatListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            mode = "heat_only";
            setSystemMode(ThermostatMode.HEAT);
        }
    };

    private View.OnClickListener autoListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            mode = "auto";
            setSystemMode(ThermostatMode.AUTO);
        }
    };

    private View.OnClickListener offListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            mode = "aux";
            setSystemMode(ThermostatMode.OFF);
        }
    };

    /**
     * Renders a system mode by resetting colours, visibility and button styles to a neutral state
     * and then applying only the chosen mode's changes, so calling it again never leaves an
     * earlier selection highlighted.
     */
    private void setSystemMode(ThermostatMode sysMode){
        coolUpButton.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolSetpointText.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        coolDownButton.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatUpButton.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        heatSetpointText.setTextColor(ContextCompat.getColor(this, R.color.heatTemp));
        heatDownButton.setTextColor(ContextCompat.getColor(this, R.color.header_color));

        // The fan icon is visible by default; only OFF hides it, and both setpoint panels are
        // hidden until the switch shows the ones the mode needs.
        fanImage.setVisibility(View.VISIBLE);
        heatLayout.setVisibility(View.GONE);
        coolLayout.setVisibility(View.GONE);

        coolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        coolButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        heatButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        heatButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        autoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        autoButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        offButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        offButton.setTextAppearance(this, R.style.ThermoOptionUnselected);

        // COOL shows only the cool panel, HEAT only the heat panel, AUTO both; OFF also shows both
        // but greys their text and controls.
        switch(sysMode){
            case COOL:
                setFanMode(FanMode.AUTO);
                coolLayout.setVisibility(View.VISIBLE);
                coolButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                coolButton.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case HEAT:
                setFanMode(FanMode.AUTO);
                heatLayout.setVisibility(View.VISIBLE);
                heatButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                heatButton.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case AUTO:
                setFanMode(FanMode.AUTO);
                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);
                autoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                autoButton.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
            case OFF:
                // DISABLE clears both fan highlights and leaves the fan image as it was, and the
                // line after the colour changes then hides it.
                setFanMode(FanMode.DISABLE);
                coolLayout.setVisibility(View.VISIBLE);
                heatLayout.setVisibility(View.VISIBLE);
                coolUpButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolSetpointText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                coolDownButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatUpButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatSetpointText.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                heatDownButton.setTextColor(ContextCompat.getColor(this, R.color.text_color_dark));
                fanImage.setVisibility(View.INVISIBLE);
                offButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
                offButton.setTextAppearance(this, R.style.ThermoOptionSelected);
                break;
        }
    }

    /**
     * On success it closes dialogs and parses the UpdateDesiredStateResult value taken from the
     * response, keeping nothing; a parse error is only printed. On error it closes dialogs and
     * toasts the message.
     */
    private ServiceRequest.ResponseListener updateCallback = new ServiceRequest.ResponseListener() {

        @Override
        public void onSuccess(String resultString) {
            dismissAllDialogs();
            try {
                new JSONObject(
                        service.getResult(resultString, "UpdateDesiredStateResult"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            dismissAllDialogs();
            showToast(errorMessage);
        }
    };

    private View.OnClickListener fanOnListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            fanOn = true;
            setFanMode(FanMode.FAN_ON);
        }
    };

    private View.OnClickListener fanAutoListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            fanOn = false;
            setFanMode(FanMode.AUTO);
        }
    };

    /**
     * Like the other selectors, it clears both fan buttons first, then selects FAN_ON or AUTO and
     * shows the matching fan icon.
     */
    private void setFanMode(FanMode fanMode){
        fanOnButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanOnButton.setTextAppearance(this, R.style.ThermoOptionUnselected);
        fanAutoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.thermo_option_unselected_back));
        fanAutoButton.setTextAppearance(this, R.style.ThermoOptionUnselected);

        if(fanMode == FanMode.FAN_ON){
            fanImage.setImageResource(R.drawable.fan_on);
            fanOnButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanOnButton.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
        else if(fanMode == FanMode.AUTO){
            fanImage.setImageResource(R.drawable.auto);
            fanAutoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
            fanAutoButton.setTextAppearance(this, R.style.ThermoOptionSelected);
        }
    }

    /**
     * Raises the cool setpoint only while it is below the thermostat's cool maximum, e.g. with a
     * maximum of 80, 79 becomes 80 and further taps change nothing.
     */
    private View.OnClickListener coolUpListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            if(thermostat.getCoolMax() > coolSetpoint){
                coolSetpoint++;
                updateSetpoints();
            }
        }
    };

    /**
     * Lowers the cool setpoint by one on every tap and redraws both values.
     */
    private View.OnClickListener coolDownListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            coolSetpoint--;
            updateSetpoints();
        }
    };

    private View.OnClickListener heatUpListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            // Same upper bound check as for cooling, against the heat maximum.
            if(thermostat.getHeatMax() > heatSetpoint){
                heatSetpoint++;
                updateSetpoints();
            }
        }
    };

    private View.OnClickListener heatDownListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            heatSetpoint--;
            updateSetpoints();
        }
    };

    /**
     * Renders the mode first, then loads the name, both setpoints and the mode string from the
     * thermostat, draws the values and selects home.
     */
    private void showThermostat(){
        thermoNameText.setText(thermostat.getName());
        setSystemMode(thermostat.getSystemMode());
        coolSetpoint = thermostat.getCoolMax();
        heatSetpoint = thermostat.getHeatMax();
        mode = thermostat.getMode();

        updateSetpoints();

        setHomeSelected(true);
    }

    /**
     * Writes each setpoint as its number followed by the degree symbol, e.g. 72 becomes "72" with
     * the symbol added.
     */
    public void updateSetpoints(){
        coolSetpointText.setText(String.valueOf(coolSetpoint) + TemperatureUtils.degreeSymbol());
        heatSetpointText.setText(String.valueOf(heatSetpoint) + TemperatureUtils.degreeSymbol());
    }

    /**
     * Inflates the layout, sets the header texts from the localized strings, then builds the
     * device and thermostat from the intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewThermostatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initHeader();
        headerLeftView.setText(R.string.smart_back);
        headerTextView.setText(getDbHelper().getText(getString(R.string.SmartHome_Thermosater_heading), getLanguageCode()));
        headerRightView.setVisibility(View.GONE);
        try {

            // The THERMO_TYPE extra is optional; without it product stays unset.
            if(getIntent().hasExtra("THERMO_TYPE")){
                product = new ThermostatDevice(new JSONObject(getIntent().getStringExtra("THERMO_TYPE")));
            }
            parseThermostat(new JSONObject(getIntent().getStringExtra("ThermoValue")));
            bindViews();
        }catch (Exception e){
            thermostat = new Thermostat(product);
            bindViews();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference once the activity is destroyed.
        binding = null;
    }
}
