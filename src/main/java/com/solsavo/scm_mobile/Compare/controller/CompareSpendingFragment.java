/*
 * Builds, in code, a vertical list of tappable text entries, one per utility service the user can
 * compare, and forwards each tap to the host activity. A service is listed only when its database
 * flag is on and its one-letter code (E, W or G) is in the user's stored meter types. Labels come
 * from dbHelper.getText for the stored language code. Each onCreateView builds a fresh list, so a
 * flag or preference change shows the next time the view is created.
 */
package com.solsavo.scm_mobile.Compare.controller;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.List;

/**
 * Compare start page of CompareSpending_Screen: one entry per service that is both enabled by flag
 * and among the user's meter types (the same check as the host's), in the order Power, Water, Gas.
 * A tap asks the host to open that service's comparison.
 */
public class CompareSpendingFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface CompareSpendingFragmentCallback {
        void openPowerCompare();

        void openWaterCompare();

        void openGasCompare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement CompareSpendingFragmentCallback, or this cast throws
        // ClassCastException when the view is created.
        final CompareSpendingFragmentCallback callback = (CompareSpendingFragmentCallback) getActivity();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(getActivity());
        SharedprefStorage prefs = SharedprefStorage.getInstance(getActivity());
        String languageCode = prefs.getValue(AppConfig.utils.getLanguageCodeKey());
        // For example, if this list holds E and G but not W, Power and Gas are listed and Water is
        // not, even with the Water flag on.
        List utilityTypes = AppConfig.utils.splitCsv(prefs.getValue(AppConfig.utils.getMeterTypeKey()));

        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        // The checks run in Power, Water, Gas order, which fixes the order of the entries. If none
        // passes, an empty layout is returned.
        if (dbHelper.getFlag("Power") && AppConfig.utils.isInList(utilityTypes, "E")) {
            addEntry(list, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Usage_Power), languageCode), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.openPowerCompare();
                }
            });
        }
        if (dbHelper.getFlag("Water") && AppConfig.utils.isInList(utilityTypes, "W")) {
            addEntry(list, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Usage_Water), languageCode), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.openWaterCompare();
                }
            });
        }
        if (dbHelper.getFlag("Gas") && AppConfig.utils.isInList(utilityTypes, "G")) {
            addEntry(list, dbHelper.getText(getString(com.sew.scm.eesl.R.string.Usage_Gas), languageCode), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.openGasCompare();
                }
            });
        }
        return list;
    }

    private void addEntry(LinearLayout list, String label, View.OnClickListener listener) {
        TextView entry = new TextView(getActivity());
        // Padding is given in pixels, so its on-screen size varies with screen density.
        entry.setPadding(32, 32, 32, 32);
        entry.setText(label);
        entry.setOnClickListener(listener);
        list.addView(entry);
    }
}
