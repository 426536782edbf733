/*
 * Runs the smart-home thermostat screens inside a single fragment container. On create it inflates
 * the layout, prepares the base activity, microphone and toolbar, and shows the thermostat list
 * unless a fragment is already in the container. When the list reports devices through the
 * AddDevice callback, a sub-products fragment replaces it and receives the devices as a JSON
 * string. Back handling depends on which fragment is showing. Activity results send voice commands
 * to the list's add control and Nest values to the fragment tagged "nest_fragment".
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.AddThermostatBinding;
import menu.ClickEvent;
import app.smarthome.SubProductsFragment;
import app.thermostat.NestThermostatDetailsFragment;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import org.json.JSONArray;

import java.util.ArrayList;

public class AddThermosatetActivity extends SmartHomeBaseActivity implements ThermostatListFragment.AddDevice {
    /**
     * Result code 201 marks a returned value for the Nest details fragment's held view.
     */
    public static int nestResultCode=201;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private AddThermostatBinding binding;
    TextView moduleNameView,backView;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    BottomMenuBuilder.OnMenuItemSelectedListener moduleSelectListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickEvent) {
            // Only item code 52 is handled here: it opens the efficiency screen with sub-module 1
            // preselected, and any other item does nothing.
            if (clickEvent.getItemCode() == 52) {
                Intent energyEfficiencyActivityIntent = new Intent(AddThermosatetActivity.this, EnergyEfficiencyActivity.class);
                energyEfficiencyActivityIntent.putExtra("defaultSubModuleSelected", 1);
                startActivity(energyEfficiencyActivityIntent);
            }
        }
    };

    private void setupToolbar() {
        moduleNameView =findViewById(R.id.tv_modulename);
        backView =findViewById(R.id.tv_back);
        // Customer type "2" or "Commercial", in any letter case, shows the building title, and
        // every other value shows the home title.
        if(getSharedPref().getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("2")||
                getSharedPref().getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("Commercial")){
            moduleNameView.setText(getDbHelper().getText(getString(R.string.DashBoard_SmartBuilding),getLanguageCode()));
        }else{
            moduleNameView.setText(getDbHelper().getText(getString(R.string.DashBoard_SmartHome),getLanguageCode()));
        }
        backView.setOnClickListener(backClickListener);
        View rootView = ((View) findViewById(android.R.id.content));
        // Translation walks the whole content root, so it runs after the title text has been set.
        getGlobalAccess().translateViews((ViewGroup) rootView);
        // The null check stops a second list fragment being added when the fragment manager has
        // already restored one, for example after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) == null) {
            showThermoListFragment();
        }
    }
    private void showThermoListFragment(){
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        ThermostatListFragment addThermostatFragment = new ThermostatListFragment();
        addThermostatFragment.setArguments(new Bundle());
        // The list is added with its own back stack entry, but onBackPressed finishes the activity
        // while the list is showing, so that entry is never popped by the back key.
        fragmentTransaction.add(R.id.li_fragmentlayout, addThermostatFragment,"thermo_list_fragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("thermo_list_fragment");
        fragmentTransaction.commit();
    }
    @Override
    public void addDevices(JSONArray jsonArray) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment addthermoFragment = new SubProductsFragment();
        Bundle bundle = new Bundle();
        // The array travels as its string form under "THERMO_DEVICE_LIST", which the receiving
        // fragment must read and parse back.
        bundle.putString("THERMO_DEVICE_LIST", jsonArray.toString());
        addthermoFragment.setArguments(bundle);
        // Because replace is paired with addToBackStack, popping this entry brings the list
        // fragment back.
        fragmentTransaction.replace(R.id.li_fragmentlayout, addthermoFragment,"add_thermo_fragment");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("add_thermo_fragment");
        fragmentTransaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries the voice recognition result, and the Nest branch below is also
        // nested under it.
        if (requestCode == 100) {
            // Voice command result
            if(resultCode==RESULT_OK && data!=null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition candidate is checked, lowercased, for "add devices".
                // If the list is showing, clicking its add layout starts the same flow as a tap.
                if (result.get(0).toLowerCase().contains("add devices")) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
                    if (fragment instanceof ThermostatListFragment) {
                        ((ThermostatListFragment) fragment).getLayAddThermostate().performClick();
                    }
                }
            }
            if(resultCode == nestResultCode){

                // The Nest fragment is looked up by tag only while some back stack entry exists,
                // and its text is set only when the result carries a "VALUE" extra.
                if(getSupportFragmentManager().getBackStackEntryCount()>0) {
                    NestThermostatDetailsFragment levelFragment = (NestThermostatDetailsFragment) getSupportFragmentManager().findFragmentByTag("nest_fragment");
                    if(null!=levelFragment && data.hasExtra("VALUE")){
                        levelFragment.getHoldView().setText(data.getStringExtra("VALUE"));
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaviour depends on the fragment in the container: the list finishes the activity,
        // sub-products pops back to the list, and any other fragment makes the back press do
        // nothing, since super is never called.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
        if(fragment instanceof ThermostatListFragment){
            finish();
        }else if(fragment instanceof SubProductsFragment){
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddThermostatBinding.inflate(getLayoutInflater());
        // The content view must be set before setupToolbar, because it looks up the toolbar views
        // with findViewById.
        setContentView(binding.getRoot());
        setupActivity(this);
        initMicrophone();
        setupToolbar();
        // Bottom menu selections are delivered to moduleSelectListener.
        showBottomMenuWithListener(7, true, moduleSelectListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is cleared so the destroyed view hierarchy is no longer referenced.
        binding=null;
    }
}
