/*
 * Shows one thermostat's current temperature, system mode and heat and cool set points, and sends
 * the user's choice to the server. onCreateView inflates the binding, creates the request
 * controller around the shared response listener, wires the buttons and binds entry 0 of
 * getDevices(). Subclasses can override getDevices, getBrand and onResponse to supply other
 * devices and handle their own replies. The chosen mode and fan state live in fields, while the
 * set points stay in the pickers and the fan duration is read back from the hold view's text at
 * submit time.
 */
package app.thermostat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.TemperatureUtils;
import com.solsavo.scm_mobile.utilities.ThermostatMode;
import com.solsavo.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin;
import com.solsavo.smarthome.nestlibrary.dataset_new.NestFanDurationDetails;

import org.json.JSONException;

import java.util.ArrayList;

import api.NestApiClient;
import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.binding.NestThermostatBinding;
import app.model.Thermostat;
import app.utils.AppUtils;
import controller.NestRequestController;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

/**
 * A Nest thermostat of the account (from the host's device list): its temperature, the system
 * mode, the heat and cool set points and how long the fan runs. Submit sends the choice through
 * the utility's server. The fan duration is picked in a list the host shows (FanSettingListener);
 * the host writes the choice back into the hold view.
 */
public class NestThermostatDetailsFragment extends BaseFragment {

    /**
     * The host activity implements this. It receives the index of the duration now shown, as a
     * string, together with the full list of duration items to choose from.
     */
    public interface FanSettingListener {
        void onFanSettingSelected(String fanDuration, ArrayList<Object> durations);
    }

    /**
     * Parallel arrays: the label at index i belongs with the minutes at index i, e.g. index 3 is
     * "1 hr" and 60. Both must keep the same length and order, because the shown label is mapped
     * back to minutes by index.
     */
    private static final String[] FAN_DURATION_TEXTS = {"15 min", "30 min", "45 min", "1 hr", "2 hr", "4 hr", "8 hr", "12 hr"};
    private static final int[] FAN_DURATION_MINUTES = {15, 30, 45, 60, 120, 240, 480, 720};

    /**
     * Null outside the view's lifetime. bindDevice checks for null, and getHoldView then returns
     * null.
     */
    private NestThermostatBinding binding;
    protected NestRequestController controller;
    /**
     * The last device bound. It stays null until bindDevice succeeds, and submit does nothing
     * while it is null.
     */
    private Thermostat device;
    /**
     * The mode sent on submit. showMode also turns a null mode into AUTO.
     */
    private ThermostatMode mode = ThermostatMode.AUTO;
    /**
     * While false, submit sends 0 fan minutes whatever the hold view shows.
     */
    private boolean fanOn;

    /**
     * Gives the host the view to write the picked duration label into. Returns null once the view
     * is destroyed.
     */
    public TextView getHoldView() {
        return binding != null ? binding.holdText : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NestThermostatBinding.inflate(inflater, container, false);
        // responseListener is a field initializer, so it already exists here when the controller
        // takes it.
        controller = new NestRequestController(new NestApiClient(), responseListener);
        binding.systemSettingsText.setText(label(R.string.SmartHome_Thermostate_Smart_Plugs_System));
        binding.fanSettingsText.setText(label(R.string.Fan_Settings));
        binding.runFanText.setText(label(R.string.Run_Fan_Text));
        binding.submitButton.setText(label(R.string.Common_Submit));
        // Starts on the first duration, "15 min", which is also the index selectedFanIndex falls
        // back to.
        binding.holdText.setText(FAN_DURATION_TEXTS[0]);

        binding.heatButton.setOnClickListener(v -> showMode(ThermostatMode.HEAT));
        binding.coolButton.setOnClickListener(v -> showMode(ThermostatMode.COOL));
        binding.auto1Button.setOnClickListener(v -> showMode(ThermostatMode.AUTO));
        binding.offButton.setOnClickListener(v -> showMode(ThermostatMode.OFF));
        binding.fanOnButton.setOnClickListener(v -> showFan(true));
        binding.auto2Button.setOnClickListener(v -> showFan(false));
        binding.holdText.setOnClickListener(v -> openFanDurations());
        binding.submitButton.setOnClickListener(v -> submit());

        // Binds at once. A subclass whose list is still empty gets no bind here and must call
        // bindDevice later.
        bindDevice(0);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views so that later calls to bindDevice return early.
        binding = null;
    }

    /** The thermostats to show: the host's device list. */
    protected ArrayList<Object> getDevices() {
        // Only this host type supplies devices. Any other host gets a new empty list, so nothing
        // is bound.
        if (getActivity() instanceof SmartHomeMediateThermostatActivityKotlin) {
            return ((SmartHomeMediateThermostatActivityKotlin) getActivity()).getDeviceList();
        }
        return new ArrayList<>();
    }

    /** The brand the utility's server sets the thermostat through. */
    protected String getBrand() {
        return "NEST";
    }

    /** Shows the device at the given position (nothing when the list is shorter). */
    public void bindDevice(int index) {
        if (binding == null) {
            return;
        }
        ArrayList<Object> devices = getDevices();
        // An out-of-range index or an entry that is not a Thermostat leaves both the views and the
        // device field unchanged.
        if (index < 0 || index >= devices.size() || !(devices.get(index) instanceof Thermostat)) {
            return;
        }
        device = (Thermostat) devices.get(index);
        String unit = "" + TemperatureUtils.degreeSymbol() + (device.isCelsius() ? "C" : "F");
        binding.tempUnitText.setText(unit);
        binding.currentTempText.setText(device.getTemperature());
        // Sets the limits before the value, so each set point is placed within this device's range
        // rather than within the previous device's range.
        binding.heatTempPicker.setMinValue(device.getHeatMin());
        binding.heatTempPicker.setMaxValue(device.getHeatMax());
        binding.heatTempPicker.setValue(device.getHeatSetPoint());
        binding.coolTempPicker.setMinValue(device.getCoolMin());
        binding.coolTempPicker.setMaxValue(device.getCoolMax());
        binding.coolTempPicker.setValue(device.getCoolSetPoint());
        binding.heatMinText.setText(String.valueOf(device.getHeatMin()));
        binding.heatMaxText.setText(String.valueOf(device.getHeatMax()));
        binding.coolMinText.setText(String.valueOf(device.getCoolMin()));
        binding.coolMaxText.setText(String.valueOf(device.getCoolMax()));
        // Last step: shows the device's own mode, which also sets the mode field that submit
        // reads.
        showMode(device.getSystemMode());
    }

    private void showMode(ThermostatMode newMode) {
        // Heat controls are hidden for COOL and OFF, cool controls for HEAT and OFF, so AUTO shows
        // both. Exactly one mode button ends up selected.
        mode = newMode == null ? ThermostatMode.AUTO : newMode;
        binding.heatTempLayout.setVisibility(mode == ThermostatMode.COOL || mode == ThermostatMode.OFF ? View.GONE : View.VISIBLE);
        binding.coolTempLayout.setVisibility(mode == ThermostatMode.HEAT || mode == ThermostatMode.OFF ? View.GONE : View.VISIBLE);
        binding.heatButton.setSelected(mode == ThermostatMode.HEAT);
        binding.coolButton.setSelected(mode == ThermostatMode.COOL);
        binding.auto1Button.setSelected(mode == ThermostatMode.AUTO);
        binding.offButton.setSelected(mode == ThermostatMode.OFF);
    }

    private void showFan(boolean on) {
        fanOn = on;
        binding.fanOnButton.setSelected(on);
        binding.auto2Button.setSelected(!on);
        // The duration choice is visible only while the fan is on.
        binding.holdHoursLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void openFanDurations() {
        // Rebuilt from the two arrays on each tap. The host gets the current index, e.g. "2" while
        // "45 min" is shown.
        ArrayList<Object> durations = new ArrayList<>();
        for (int i = 0; i < FAN_DURATION_TEXTS.length; i++) {
            durations.add(new NestFanDurationDetails(FAN_DURATION_TEXTS[i], FAN_DURATION_MINUTES[i]));
        }
        // If the host does not implement FanSettingListener, the tap does nothing.
        if (getActivity() instanceof FanSettingListener) {
            ((FanSettingListener) getActivity()).onFanSettingSelected(String.valueOf(selectedFanIndex()), durations);
        }
    }

    /**
     * Maps the shown label back to its index by exact text match. Any other text gives 0, i.e. 15
     * minutes.
     */
    private int selectedFanIndex() {
        String shown = binding.holdText.getText().toString();
        for (int i = 0; i < FAN_DURATION_TEXTS.length; i++) {
            if (FAN_DURATION_TEXTS[i].equals(shown)) {
                return i;
            }
        }
        return 0;
    }

    private void submit() {
        // Nothing is sent before a device has been bound.
        if (device == null) {
            return;
        }
        // When offline, shows the host's no-internet dialog and sends no request. The cast
        // requires the host to be a BaseActivity.
        if (!AppUtils.isNetworkConnected(getActivity())) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            return;
        }
        // Mode names sent to the server: HEAT becomes heat_only, COOL becomes cool_only, OFF
        // becomes off, and anything else becomes auto.
        String modeName = mode == ThermostatMode.HEAT ? "heat_only" : mode == ThermostatMode.COOL ? "cool_only"
                : mode == ThermostatMode.OFF ? "off" : "auto";
        ProgressDialogManager.showLoading(getActivity());
        // Sends the account number, brand, device id, mode, both set points in Celsius, and the
        // fan minutes, which are 0 while the fan is off. With the fan on and "2 hr" shown, for
        // example, it sends 120.
        controller.setThermostat("SET_THERMOSTAT",
                getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getBrand(),
                device.getThermostatId(), modeName,
                toCelsius(binding.heatTempPicker.getValue()), toCelsius(binding.coolTempPicker.getValue()),
                fanOn ? FAN_DURATION_MINUTES[selectedFanIndex()] : 0);
    }

    /** Set points travel in Celsius, as the thermostat reports them. */
    private String toCelsius(int value) {
        // A Celsius device sends the picker value as it is. Any other value is converted and then
        // rounded to the nearest whole number.
        return device.isCelsius() ? String.valueOf(value) : String.valueOf(Math.round(TemperatureUtils.fahrenheitToCelsius(String.valueOf(value))));
    }

    private String label(int stringId) {
        // Passes the resource string and the current language code to the db helper's getText and
        // returns what that gives back.
        return getDbHelper().getText(getString(stringId), getLanguageCode());
    }

    /** Replies to the requests of a subclass, by tag; false when the tag is not one of them. */
    protected boolean onResponse(ServiceResponse response, String tag) {
        // The base class claims no tag, so every reply gets the default handling in
        // responseListener.
        return false;
    }

    private final ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse response, String tag) throws JSONException {
            // The loading dialog is dismissed first on every path.
            ProgressDialogManager.dismissLoading();
            // A succeeded reply goes to onResponse first. If onResponse returns true, the subclass
            // has handled it and nothing more is shown.
            if (response != null && response.isSucceeded() && onResponse(response, tag)) {
                return;
            }
            // Otherwise a success shows the settings-changed label and a failure shows the
            // server's error message. A null response shows nothing.
            if (response != null && response.isSucceeded()) {
                AppUtils.showErrorDialog(getActivity(), label(R.string.SmartHome_Thermostate_Setting_Changed));
            } else if (response != null) {
                AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());
            }
        }

        @Override
        public void onFailure(JSONException exception, String tag) {
            // A JSON failure only dismisses the loading dialog and shows no message, the same as
            // onRequestFailure below.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String message, String tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // Unlike the two failure callbacks, an error shows its message to the user.
            AppUtils.showErrorDialog(getActivity(), message);
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };
}
