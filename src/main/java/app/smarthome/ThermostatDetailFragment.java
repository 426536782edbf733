/*
 * Reuses the parent thermostat screen but gives it its own device list, loaded from the server
 * instead of taken from the host activity. onCreateView lets the parent build and wire the views,
 * then shows a loading dialog and asks for the thermostats of the stored account and brand. The
 * parent's response listener dismisses the loading dialog and hands the reply to onResponse, which
 * refills the list and binds its first entry.
 */
package app.smarthome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.scm_mobile.SmartHome.controller.ActNewThermoStateDetail;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThermostatBrand;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.thermostat.NestThermostatDetailsFragment;

/**
 * The thermostat screen of the modern theme, for the brand in its arguments (NEST or Honeywell):
 * loads the account's thermostats of that brand from the utility's server and shows the first
 * with the same controls as the Nest screen.
 */
public class ThermostatDetailFragment extends NestThermostatDetailsFragment {

    /**
     * Starts empty, so the parent's bindDevice(0) during view creation shows nothing until the
     * reply arrives. Only onResponse fills it.
     */
    private final ArrayList<Object> devices = new ArrayList<>();

    public static String getFragmentTag() {
        return "thermostat_detail_fragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first, because it creates the controller used on the next lines.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ProgressDialogManager.showLoading(getActivity());
        controller.getThermostats("GET_THERMOSTATS",
                getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()), getBrand());
        return view;
    }

    @Override
    protected String getBrand() {
        // Reads the brand from the serialized argument. If the arguments or the value are missing,
        // it falls back to the fixed default constant. The enum's name is what the server
        // receives.
        ThermostatBrand brand = getArguments() == null ? null
                : (ThermostatBrand) getArguments().getSerializable(ActNewThermoStateDetail.Companion.getThermostatTypeKey());
        return (brand == null ? ThermostatBrand.NEST : brand).name();
    }

    @Override
    protected ArrayList<Object> getDevices() {
        return devices;
    }

    @Override
    protected boolean onResponse(ServiceResponse response, String tag) {
        // Returning false hands the reply back to the parent. For a successful SET_THERMOSTAT, for
        // example, the parent then shows its settings-changed message.
        if (!"GET_THERMOSTATS".equals(tag)) {
            return false;
        }
        devices.clear();
        // If the data is not an ArrayList, the list stays empty and bindDevice(0) returns without
        // touching the views.
        if (response.getData() instanceof ArrayList) {
            devices.addAll((ArrayList<?>) response.getData());
        }
        bindDevice(0);
        return true;
    }
}
