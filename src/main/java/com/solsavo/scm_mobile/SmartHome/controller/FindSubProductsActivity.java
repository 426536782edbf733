/*
 * Builds a list of smart-home devices from a JSON array passed in the arguments and shows it in a
 * RecyclerView through DeviceListAdapter, which also receives this object. b(Bundle) parses the
 * list and must run before b(LayoutInflater, ViewGroup, Bundle), because initRecyclerView hands
 * thermostatDevices to the adapter. The label helpers look up localized text through ScmDBHelper
 * with the session token taken from the host, and they create the helper again if it is null.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.model.ProductItem;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.SmartHome.model.data.SmartHomeDevice;
import com.solsavo.scm_mobile.adapter.DeviceListAdapter;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.DeviceTypes;
import com.solsavo.scm_mobile.utilities.customviews.ClickableItemView.OnDeviceClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FindSubProductsActivity extends BaseFragment {

    DeviceListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Filled once in b(Bundle) and passed to the adapter in initRecyclerView. It is still null if
     * the view is built before b(Bundle) has run.
     */
    ArrayList<SmartHomeDevice> thermostatDevices;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        setDbHelper(ScmDBHelper.getInstance(w()));
        // The cast requires the object returned by w() to be an AddThermosatetActivity. Any other
        // host throws ClassCastException here, which is not caught.
        setSessionToken(((AddThermosatetActivity) w()).getSessionToken());

        JSONArray result = null;
        try {
            // A NullPointerException or JSONException thrown here is logged and leaves result
            // null.
            result = new JSONArray(q().getString("THERMO_DEVICE_LIST"));
        } catch (JSONException e_1) {
            e_1.printStackTrace();
        } catch (NullPointerException e_1) {
            e_1.printStackTrace();
        }
        // A missing or malformed device list leaves the list empty.
        thermostatDevices = new ArrayList<>(result != null ? result.length() : 0);
        if (result != null) {
            for (int i = 0; i < result.length(); i++) {
                // One device is added for each array entry. optJSONObject gives null for an entry
                // that is not a JSON object, so SmartHomeDevice receives null in that case.
                SmartHomeDevice device = new SmartHomeDevice(result.optJSONObject(i));
                thermostatDevices.add(device);
            }
        }
    }

    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.activity_sub_products, null);
        initRecyclerView(mRootView);
        return mRootView;
    }

    OnDeviceClickListener itemClickListener = new OnDeviceClickListener() {
        @Override
        public void onItemClicked(ProductItem productItem) {
            // Only a product whose id equals 52 opens EnergyEfficiencyActivity, with sub-module 1
            // preselected. Every other click does nothing.
            if (productItem.getId() == 52) {
                Intent intent = new Intent(w(), EnergyEfficiencyActivity.class);
                intent.putExtra("defaultSubModuleSelected", 1);
                a(intent);
            }
        }
    };

    private void initRecyclerView(View mRootView) {

        recyclerView = mRootView.findViewById(R.id.recy_find_sub_products);
        adapter = new DeviceListAdapter(w(), thermostatDevices, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(w().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public String getConnectionLabel() {
        // Creates the helper again if none is set, so this can be called even when b(Bundle) has
        // not set it.
        if (getDbHelper() == null)
            setDbHelper(ScmDBHelper.getInstance(w()));
        return getDbHelper().getLabel(c(R.string.SmartHome_Connected), getSessionToken());
    }

    public String getAddDeviceLabel(DeviceTypes.DeviceType type) {
        if (getDbHelper() == null)
            setDbHelper(ScmDBHelper.getInstance(w()));
        // ECOBEE, NEST and WINK each map to their own database label. Honeywell returns fixed text
        // with no lookup. Any other type falls back to the generic connect label.
        switch (type) {
            case ECOBEE:
                return getDbHelper().getLabel(c(R.string.SmartHome_AddEcobee), getSessionToken());
            case NEST:
                return getDbHelper().getLabel(c(R.string.SmartHome_AddNest), getSessionToken());
            case WINK:
                return getDbHelper().getLabel(c(R.string.SmartHome_AddWink), getSessionToken());
            case Honeywell:
                return "Add a Lyric Device";
            default:
                return getDbHelper().getLabel(c(R.string.SmartHome_Connect), getSessionToken());
        }
    }
}
