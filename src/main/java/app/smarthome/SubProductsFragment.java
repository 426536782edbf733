/*
 * Lists thermostat devices inside AddThermosatetActivity. onCreate parses the "THERMO_DEVICE_LIST"
 * argument into ThermostatDevice objects. onCreateView, which the fragment lifecycle runs after
 * onCreate, gives that list to an AvailableProductAdapter along with this fragment. The label
 * methods fetch localized text through the database helper using the fragment's language code, and
 * a bottom-menu listener opens the energy efficiency screen.
 */
package app.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.SmartHome.controller.AddThermosatetActivity;
import com.solsavo.scm_mobile.utilities.ThermostatBrand;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.adapters.AvailableProductAdapter;
import menu.ClickEvent;
import app.thermostat2.ThermostatDevice;

import uiCallbacks.BaseFragment;

public class SubProductsFragment extends BaseFragment {

    /**
     * Filled in onCreate from the argument JSON, and empty when that argument cannot be read or
     * parsed.
     */
    ArrayList<ThermostatDevice> thermostats;
    RecyclerView recyclerView;
    AvailableProductAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment manager attaches the view rather than this
        // call.
        View productsView = inflater.inflate(R.layout.activity_sub_products, null);
        setupRecycler(productsView);
        return productsView;
    }

    private void setupRecycler(View view) {
        /* Binding view of RecyclerView */
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_find_sub_products);
        // The adapter gets whatever list thermostats holds at this point. onCreate is what fills it.
        adapter = new AvailableProductAdapter(getActivity(),thermostats,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    public String getConnectLabel(ThermostatBrand brand) {

        // The helper is created on demand, so these label methods work even if called before
        // onCreate has set it.
        if (getDbHelper() == null)
            setDbHelper(ScmDBHelper.getInstance(getActivity()));
        // ECOBEE, NEST and WINK each map to their own localized text, and any other brand except
        // Honeywell gets the generic connect text.
        switch (brand) {

            case ECOBEE:

                return getDbHelper().getText(getString(com.sew.scm.eesl.R.string.SmartHome_AddEcobee), getLanguageCode());
            case NEST:
                return getDbHelper().getText(getString(com.sew.scm.eesl.R.string.SmartHome_AddNest), getLanguageCode());
            case WINK:
                return getDbHelper().getText(getString(com.sew.scm.eesl.R.string.SmartHome_AddWink), getLanguageCode());
            case Honeywell:
                // Returned as fixed English text, not looked up by language code like the other
                // cases.
                return "Add a Lyric Device";
            default:
                return getDbHelper().getText(getString(com.sew.scm.eesl.R.string.SmartHome_Connect), getLanguageCode());
        }
    }

    public String getConnectedLabel() {

        if (getDbHelper() == null)
            setDbHelper(ScmDBHelper.getInstance(getActivity()));

        // The value of the string resource is used as the lookup key, together with the current
        // language code.
        return getDbHelper().getText(getString(com.sew.scm.eesl.R.string.SmartHome_Connected), getLanguageCode());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setDbHelper(ScmDBHelper.getInstance(getActivity()));
        // The host activity must be an AddThermosatetActivity; otherwise this cast throws
        // ClassCastException.
        setLanguageCode(((AddThermosatetActivity) getActivity()).getLanguageCode());
        JSONArray jsonArray = null;
        try {
            // A missing arguments bundle throws NullPointerException here, which is caught below
            // like a parse error and leaves jsonArray null.
            jsonArray = new JSONArray(getArguments().getString("THERMO_DEVICE_LIST"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Guarantees the loop below runs on a non-null array, so thermostats is never null after
        // onCreate.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        /*fill thermostats here*/

        thermostats = new ArrayList<ThermostatDevice>(jsonArray.length());
        // optJSONObject gives null for an element that is not a JSON object, and that null is
        // passed to the ThermostatDevice constructor unchanged.
        for (int i = 0; i < jsonArray.length(); i++) {
            ThermostatDevice thermostatDevice = new ThermostatDevice(jsonArray.optJSONObject(i));
            thermostats.add(thermostatDevice);
        }
    }

    /**
     * Only menu id 52 acts, starting EnergyEfficiencyActivity with defaultSubModuleSelected set to
     * 1; every other id is ignored.
     */
    BottomMenuBuilder.OnMenuItemSelectedListener subProductListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent event) {
            switch (event.getId()) {
                case 52:

                    Intent intent = new Intent(getActivity(), EnergyEfficiencyActivity.class);
                    intent.putExtra("defaultSubModuleSelected", 1);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
