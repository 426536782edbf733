/*
 * Shows a single-choice list of two localized payment options on the settings screen and reports a
 * tap to the host through PaymentListener. onAttach captures the listener. onCreateView loads the
 * helpers and the language code, then reads the preselected row from the arguments under
 * "PAYMENTPOSTION". It builds the list only when the Setting_Activity cast from w() has setting
 * items, and then applies the shared view style. A row tap re-enables the views of the fragment
 * tagged "Setting_Fragment" before it forwards the choice, so that fragment must be present under
 * that tag.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class Setting_Paymentconfig_Fragment extends Fragment {

    TextView moduleNameView, editModeView, headerDetailView;
    ListView listView;
    private String[] paymentOptions;
    int selectedPosition = 0;
    GlobalAccess globalAccess;
    PreferenceHelper preferenceHelper;
    PaymentListener listener;
    ScmDBHelper dbHelper = null;
    String languageCode;

    public Setting_Paymentconfig_Fragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host must implement PaymentListener; if the cast fails, the exception is
            // swallowed and listener stays null.
            listener = (PaymentListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.setting_paymentconfig_fragment,
                container, false);
        try {

            // Helper setup has its own try, so a failure here is only logged and the view lookups
            // below still run inside a second, separately caught try.
            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // languageCode selects which translation getLabel returns for each label key used
            // below.
            languageCode = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.languageCodeKey());


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            headerDetailView = (TextView) rootView
                    .findViewById(R.id.tv_headerdetail);
            // The module name and edit-mode views are looked up through w(), not in this
            // fragment's inflated layout. Edit mode is hidden because a row tap applies the choice
            // at once.
            moduleNameView = (TextView) w().findViewById(
                    R.id.tv_modulename);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            listView = (ListView) rootView.findViewById(R.id.lv_common);
            editModeView.setVisibility(View.INVISIBLE);


            Bundle b = q();
            if (null != b) {
                // getInt returns 0 for a missing key, so the first option is checked by default; a
                // value of 1 checks the monthly payment row.
                selectedPosition = b.getInt("PAYMENTPOSTION");
                Utility.AppLogger.log(Setting_Paymentconfig_Fragment.class.getSimpleName(),
                        "Current Payment Value :" + selectedPosition);
            }
            // The list gets an adapter only when settingItems is non-empty; otherwise it stays
            // empty and no click handler is installed.
            if (((Setting_Activity)w()).settingItems.size() > 0) {
                // Index order matters: position 0 is prepayment and 1 is monthly payment, and that
                // position is what the listener receives.
                paymentOptions = new String[2];
                paymentOptions[0] = dbHelper.getLabel("ML_Settings_PrePayment", languageCode);
                paymentOptions[1] = dbHelper.getLabel("ML_Settings_MonthlyPayment", languageCode);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        w(),
                        android.R.layout.simple_list_item_single_choice,
                        paymentOptions);
                listView.setAdapter(adapter);
                // This runs after CHOICE_MODE_SINGLE is set, because setItemChecked does nothing
                // on a list with no choice mode.
                listView.setItemChecked(selectedPosition, true);
                adapter.notifyDataSetChanged();
                AdapterView.OnItemClickListener listSubItemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Requires a Setting_fragment under this exact tag; otherwise the cast or
                        // the setViewsEnabled call fails inside the click.
                        Setting_fragment componentsFragment = (Setting_fragment) A()
                                .b("Setting_Fragment");
                        componentsFragment.setViewsEnabled();
                        // The first argument is always 2, and the second is the tapped row, 0 or
                        // 1, in paymentOptions order.
                        listener.onPaymentSelected(2, position);
                    }
                };

                listView.setOnItemClickListener(listSubItemClickListener);
            }
            globalAccess.applyViewStyle((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * The host receives a fixed 2 first and the chosen row index second.
     */
    public interface PaymentListener {
        void onPaymentSelected(int payment, int monthly);
    }

}
