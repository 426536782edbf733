/*
 * Inflates the dashboard settings layout and runs the base init() and nothing else; it sets up no
 * views or listeners of its own.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sew.scm.eesl.R;
import uiCallbacks.BaseFragment;

public class Dashboard_SettingFragment extends BaseFragment {

    public Dashboard_SettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContent(inflater, container, R.layout.layout_dashboard_setting_fragment);
        init();

        return getContentView();
    }
}
