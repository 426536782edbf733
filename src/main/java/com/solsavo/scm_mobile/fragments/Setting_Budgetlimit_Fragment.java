/*
 * Shows a budget-limit alert form with three percentage checkboxes and a decimal "others" field,
 * prefilled from the fragment arguments. On save it reads the widget state back into the same
 * fields and packs it into a Bundle for the notification preference fragment found by tag. It then
 * shows that fragment and removes this one in a single transaction. An access check can lock the
 * form by hiding the save button and making the inputs read-only. DecimalInputFilter caps how many
 * integer and decimal digits the field accepts.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Preference_Fragment_New;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.DecimalRangeFilter;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting_Budgetlimit_Fragment extends Fragment{

    private Button saveBtn;
    public TextView editModeText;
    private EditText et_others;
    private CheckBox fiftyCheckBox, seventyFiveCheckBox, ninetyCheckBox;
    private ScmDBHelper dbHelper = null;

    private GlobalAccess globalAccess;

    private PreferenceHelper userPreferences;
    private String savedPreferenceValue;

    private boolean fiftyPercent, seventyFivePercent, ninetyPercent;

    private String moduleName, othersValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_setting_budgetlimit, container, false);
        // initServices has to run first, because globalAccess stays null until it does and
        // translateViews is called on it.
        initServices();
        try {

            globalAccess.translateViews((ViewGroup)rootView);
            bindViews(rootView);

            // Both filters apply to every edit. With precision 5 and scale 2, DecimalInputFilter
            // lets the field reach at most five integer digits and two decimals.
            et_others.setFilters(new InputFilter[]{new DecimalInputFilter(5, 2)
                    , new DecimalRangeFilter("0.1", "100.00")});

            Bundle bundle = getArguments();

            // Without arguments the widgets keep their layout defaults and restrictEditing never
            // runs, so the form stays editable.
            if (bundle != null){
                // These keys, including the mixed-case "FiFTY", must match what the caller stored.
                // A missing boolean reads as false and a missing string as null, and setText(null)
                // shows an empty field.
                moduleName = bundle.getString("MODULENAME");
                fiftyPercent = bundle.getBoolean("FiFTY");
                seventyFivePercent = bundle.getBoolean("SEVENTYFIVE");
                ninetyPercent = bundle.getBoolean("NINETY");
                othersValue = bundle.getString("OTHERS");
                bundle.getSerializable("filterData");

                if (fiftyPercent){
                    fiftyCheckBox.setChecked(true);
                } else {
                    fiftyCheckBox.setChecked(false);
                }

                if (seventyFivePercent){
                    seventyFiveCheckBox.setChecked(true);
                } else  {
                    seventyFiveCheckBox.setChecked(false);
                }

                if (ninetyPercent){
                    ninetyCheckBox.setChecked(true);
                } else {
                    ninetyCheckBox.setChecked(false);
                }

                et_others.setText(othersValue);

                // Reading the field back keeps othersValue equal to what the field holds after its
                // input filters ran. A blank field leaves the argument value in place.
                if (!et_others.getText().toString().trim().equalsIgnoreCase("")){
                    othersValue = et_others.getText().toString();
                }
                restrictEditing();
            }

                saveBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // hideKeyBoard
                        try {
                            // Hiding the keyboard is best effort; any failure is swallowed so that
                            // saving still goes ahead.
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(saveBtn.getWindowToken(), 0);
                        } catch (Exception e) {
                        }

                                fiftyPercent = fiftyCheckBox.isChecked();
                                seventyFivePercent = seventyFiveCheckBox.isChecked();
                                ninetyPercent = ninetyCheckBox.isChecked();

                                // An empty field is sent as "0", so the receiver always gets a
                                // string. Only a truly empty string triggers this, not whitespace.
                                if (et_others.getText().toString().equalsIgnoreCase("")){
                                    othersValue = "0";
                                } else {
                                    othersValue= et_others.getText().toString();
                                }

                                 FragmentTransaction fft = getFragmentManager().beginTransaction() ;
                                 // Both lookups rely on the tags the fragments were added with,
                                 // "Notification_Preference_Fragment" and "Budget_Fragment".
                                 Notification_Preference_Fragment_New moduleFragment = (Notification_Preference_Fragment_New)getFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
                                 Setting_Budgetlimit_Fragment budgetlimitFragment =(Setting_Budgetlimit_Fragment)getFragmentManager().findFragmentByTag("Budget_Fragment");

                                 // Outgoing keys are lower case, unlike the incoming ones, and the
                                 // module name is fixed to "BUDGET_LIMIT" whatever MODULENAME
                                 // arrived.
                                 Bundle data = new Bundle();
                                 data.putString("moduleName", "BUDGET_LIMIT");
                                 data.putBoolean("fifty", fiftyPercent);
                                 data.putBoolean("seventyfive", seventyFivePercent);
                                 data.putBoolean("ninety", ninetyPercent);
                                 data.putString("others", othersValue);
                                 moduleFragment.setFilterArguments(data);

                                 // Show and remove are committed together, so the preference
                                 // fragment reappears as this form goes away.
                                 fft.show(moduleFragment);
                                 fft.remove(budgetlimitFragment);

                                 fft.commit();

                    }
                });

        } catch (Exception e){
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Failures are only printed, which leaves the later fields null. onCreateView then fails at
     * its first use of globalAccess, inside its own try.
     */
    private void initServices() {
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            userPreferences = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            savedPreferenceValue = userPreferences.getValue(PreferenceKeys.Companion.getLanguageKey());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        // editModeText is looked up in the host activity's layout, not in rootView, so the
        // activity's other screens share it.
        editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
        saveBtn = (Button) rootView.findViewById(R.id.bt_submit);
        et_others = (EditText) rootView.findViewById(R.id.et_others);
        fiftyCheckBox = (CheckBox) rootView.findViewById(R.id.cb_fiftypercent);
        seventyFiveCheckBox = (CheckBox) rootView.findViewById(R.id.cb_seventyfivepercent);
        ninetyCheckBox = (CheckBox) rootView.findViewById(R.id.cb_ninetypercent);
        et_others = (EditText) rootView.findViewById(R.id.et_others);

    }

    /**
     * The permission key is checked against the GlobalAccess singleton. The host must be a
     * Notification_Prefernce_Activity; otherwise the cast throws into onCreateView's catch and the
     * save listener is never attached.
     */
    private void restrictEditing() {
        if(!GlobalAccess.getInstance().hasAccess("MyAccount.NotificationPrefrence.SaveButton.EditOnly")){
            saveBtn.setVisibility(View.GONE);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(fiftyCheckBox);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(seventyFiveCheckBox);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(ninetyCheckBox);
            et_others.setEnabled(false);
        }
    }

    // Rejects input while the current text does not match the allowed decimal format.
    public class DecimalInputFilter implements InputFilter {

        Pattern pattern;

        public DecimalInputFilter(int precision, int scale) {
            // For precision 5 and scale 2 this becomes up to four digits with an optional dot and
            // up to one digit, or an empty string, or a lone dot. The bounds sit one below the
            // limits because the pattern tests the text before the edit. "1234" matches, so a
            // fifth digit is accepted, while "12345" fails and further input is refused; likewise
            // "12.3" allows "12.34".
            pattern = Pattern
                    .compile("[0-9]{0," + (precision - 1) + "}+((\\.[0-9]{0,"
                            + (scale - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int sStart, int sEnd,
                                   Spanned dest, int dStart, int dEnd) {

            // Returning "" drops the inserted characters and null keeps the edit. A deletion still
            // goes through, since its source is already empty.
            Matcher matcher = pattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }
}
