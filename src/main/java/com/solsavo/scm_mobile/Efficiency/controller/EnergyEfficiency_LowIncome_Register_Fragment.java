/*
 * Drives one screen of a low-income energy-efficiency application: it loads the household record
 * and several lookup lists, lets the user edit them, and posts the result back. When the network
 * is available, onCreateView starts six background loaders. Each loader fills either a lookup list
 * of FuelOption name/id pairs or the form fields themselves. Picker rows hand a type string to the
 * host activity, which later returns the choice through applySelection. On submit, required fields
 * are checked, displayed names are turned back into ids through the lookup lists, and
 * HouseholdSubmitTask sends the form with family, earned-income and unearned-income XML built from
 * static lists shared with the members and sources fragments.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.navigation.NavigationHost;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.ApplicantData;
import com.solsavo.scm_mobile.dataset.FuelOption;
import com.solsavo.scm_mobile.dataset.IncomeSource;
import com.solsavo.scm_mobile.dataset.Member;
import com.solsavo.scm_mobile.utilities.PhoneTextWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.constants.PreferenceKeys;
import com.solsavo.scm_mobile.webservice.FileUploader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment holding the whole registration form. It keeps the widgets, the lookup lists and the
 * ids parsed from the server as instance fields, and the nested AsyncTask classes read and write
 * those fields directly. The host activity must implement RegisterListener, because the members
 * screen, the earned-income screen and every picker are opened through it rather than by this
 * fragment.
 */
public class EnergyEfficiency_LowIncome_Register_Fragment extends BaseFragment {

    /**
     * Tappable rows for the three yes/no questions. Each one opens a picker through the listener,
     * and the chosen text is written into the matching EditText by applySelection.
     */
    LinearLayout healthCareLayout, incomeAssistanceLayout;
    /**
     * Wrapper around the unearned-income detail fields. It is shown or hidden together with the
     * utility section, depending on whether the unearned-income answer equals the "yes" label.
     */
    LinearLayout unearnedIncomeToggleLayout;
    LinearLayout subsidizedHomeLayout, ownershipLayout;;
    RelativeLayout unearnedIncomeRel, earnedIncomeRel, incomeTypeRel, frequencyRel;
    RelativeLayout membersRel, primaryFuelRel, dwellingTypeRel, secondaryFuelRel, cityRel, mailingCityRel, stateRel, mailingStateRel, countryRel, mailingCountryRel;
    /**
     * Header rows of the four collapsible sections. Tapping a header shows or hides the card of
     * the same section and swaps its plus/minus icon.
     */
    RelativeLayout applicantInfoRel, dwellingInfoRel, incomeDetailsRel, utilityInfoRel;
    /**
     * Icon glyphs on the section headers. They are set to the plus icon string when the section is
     * collapsed and to the minus icon string when it is expanded.
     */
    TextAwesome applicantInfoButton, dwellingInfoButton, incomeInfoButton, utilityInfoButton;
    /**
     * When this box is checked, the home address is copied into the mailing fields. When it is
     * unchecked, the mailing fields are cleared, so any mailing address the user typed by hand is
     * lost.
     */
    CheckBox mailingAddressCheckBox;
    /**
     * Section bodies whose visibility the header rows toggle. The unearned-income selection and
     * the household loader can also force utilityInfoCard visible or gone.
     */
    RelativeLayout applicantInfoCard, dwellingInfoCard, incomeDetailsCard, utilityInfoCard;
    /**
     * searchIcon6 is looked up in the activity's view tree, not in this fragment's layout, and it
     * is hidden while this screen is built. ownershipText holds the text picked from the
     * rent/owner popup.
     */
    TextView searchIcon6, ownershipText;
    /**
     * These text views hold display names, never ids. On submit, each name is matched
     * case-insensitively against cityList, stateList or countryList to find the id that is sent.
     */
    TextView stateText, countryText, mailingStateText, mailingCountryText, cityText, mailingCityText;
    EditText primaryFuelEdit, primaryFuelSupplierEdit, primaryFuelAccountEdit;
    EditText secondaryFuelEdit, secondaryFuelSupplierEdit, secondaryFuelAccountEdit;
    EditText dwellingTypeEdit, addressLine1Edit, addressLine2Edit, zipCodeEdit, mailingAddressLine1Edit, mailingAddressLine2Edit, mailingZipEdit;
    EditText emailEdit, phoneEdit, alternateNumberEdit, landlordNameEdit, landlordAddressEdit, landlordMobileEdit;
    /**
     * Unearned-income fields. buildUnearnedIncomeXml reads them; they are not part of
     * ApplicantData.
     */
    EditText grossAmountEdit, personReceivingEdit, incomeTypeEdit, frequencyEdit, unearnedSourceEdit;
    EditText subsidizedHomeEdit, lowIncomeEdit, residentHealthCareEdit;

    Button submitButton;
    RegisterListener listener;
    /**
     * Ids parsed from the loaded household record with Integer.parseInt. applicantId is the only
     * one sent back; it goes out as a string, so an applicant that was never loaded is submitted
     * as "0".
     */
    int applicantId = 0, homeCityId = 0, mailingCityId = 0, homeStateId = 0, mailingStateId = 0, homeCountryId = 0, mailingCountryId = 0, dwellingTypeId = 0, dwellOwnershipId = 0;
    int frequencyId = 0, primaryFuelTypeId = 0, secondaryFuelTypeId = 0, spareId = 0;
    /**
     * Raw strings copied from the server's household record, for example "true" or "false", before
     * they are turned into yes/no labels for display.
     */
    String includeElecValue = "", lowIncomeValue = "", residentHealthCareValue = "", unearnedIncomeValue = "";

    /**
     * Lookup lists filled by the loaders. They are passed to the pickers and scanned on submit to
     * turn names into ids. Each list stays null until its loader succeeds, and a later successful
     * load replaces it with a new list.
     */
    public ArrayList<FuelOption> secondaryFuelList;
    public ArrayList<FuelOption> primaryFuelList;
    public ArrayList<FuelOption> cityList;
    public ArrayList<FuelOption> stateList;
    public ArrayList<FuelOption> countryList;
    public ArrayList<FuelOption> oftenPaidList;
    public ArrayList<FuelOption> dwellingTypeList;

    // The position in this list plus one is sent as the IncomeType code
    String incomeTypeNames[] = {"Social Security", "Supplemental Security Income (SSI)", "TANF, SAB, BP, SP, Foster Care", "Alimony", "Child Support", "Unemployment Compensation", "Veterans Benefits", "Pensions", "Railroad Retirement", "Rent Received From Land or Buildings", "Money Received from Friends, Family or Organizations", "Armed Forces Allotment", "Union Funds or Strike Benefits", "Worker’s Compensation or Temporary Private Disability", "Other"};

    /**
     * Callbacks the host activity provides for navigation. The fragment never opens other screens
     * itself.
     */
    public interface RegisterListener {
        /**
         * Asks the host to show the household members screen, which edits
         * EnergyEfficiency_LowIncome_Members_Fragment.members; buildFamilyXml reads that same
         * list.
         */
        public void openMembers();

        /**
         * Asks the host to show a picker for inType, using inList as the choices (null for the
         * fixed yes/no and income-type pickers). The host is expected to call applySelection later
         * with a Bundle whose "Type" equals inType.
         */
        public void openSelector(String inType, ArrayList<FuelOption> inList);

        /**
         * Asks the host to show the earned-income screen. It receives the pay-frequency list, so
         * that screen can offer the same names that buildIncomeXml later maps back to ids.
         */
        public void openEarnedIncome(ArrayList<FuelOption> inList);
    }

    /**
     * Binds the host activity as the listener as soon as the fragment is attached. If the host
     * does not implement RegisterListener, a ClassCastException naming the host is thrown, so the
     * mismatch shows up at attach time instead of on the first tap.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (RegisterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement EnergyEfficiency_LowIncome_Register_Fragment_Listener");
        }
    }

    /**
     * Builds the form in stages: inflate and style, bind widgets, attach listeners, attach the
     * submit handler, then start the loaders. Each stage has its own try block, so a failure in
     * one (a missing view, for example) is printed and the next stage still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.energyefficiency_lowincome_register_fragment, container, false);
        // init() and styling run before the widgets are bound. A failure here only prints a stack
        // trace; the view is still returned.
        try {
            init();
            getGlobalAccess().styleViews((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            applicantInfoRel = (RelativeLayout) view.findViewById(R.id.rel_applicant_info);
            dwellingInfoRel = (RelativeLayout) view.findViewById(R.id.rel_dwelling_info);
            incomeDetailsRel = (RelativeLayout) view.findViewById(R.id.rel_income_details);
            utilityInfoRel = (RelativeLayout) view.findViewById(R.id.rel_utility_info);
            incomeAssistanceLayout = (LinearLayout) view.findViewById(R.id.ll_income_assistance);
            subsidizedHomeLayout = (LinearLayout) view.findViewById(R.id.ll_subsidized_home);
            healthCareLayout = (LinearLayout) view.findViewById(R.id.ll_health_care);
            ownershipLayout = (LinearLayout) view.findViewById(R.id.layOwnership);
            membersRel = (RelativeLayout) view.findViewById(R.id.rel_members);
            primaryFuelRel = (RelativeLayout) view.findViewById(R.id.rel_primary_fuel);
            secondaryFuelRel = (RelativeLayout) view.findViewById(R.id.rel_secondary_fuel);
            cityRel = (RelativeLayout) view.findViewById(R.id.rel_city);
            mailingCityRel = (RelativeLayout) view.findViewById(R.id.rel_mcity);
            stateRel = (RelativeLayout) view.findViewById(R.id.rel_state);
            mailingStateRel = (RelativeLayout) view.findViewById(R.id.rel_mstate);
            countryRel = (RelativeLayout) view.findViewById(R.id.rel_country);
            mailingCountryRel = (RelativeLayout) view.findViewById(R.id.rel_mcountry);
            unearnedIncomeRel = (RelativeLayout) view.findViewById(R.id.rel_unearned_income);
            incomeTypeRel = (RelativeLayout) view.findViewById(R.id.rel_income_type);
            frequencyRel = (RelativeLayout) view.findViewById(R.id.rel_frequency);
            dwellingTypeRel = (RelativeLayout) view.findViewById(R.id.rel_dwelling_type);
            earnedIncomeRel = (RelativeLayout) view.findViewById(R.id.rel_earned_income);

            unearnedIncomeToggleLayout = (LinearLayout) view.findViewById(R.id.rel_unearned_income_hide_Show);

            applicantInfoCard = (RelativeLayout) view.findViewById(R.id.cv_applicant_info);
            dwellingInfoCard = (RelativeLayout) view.findViewById(R.id.cv_dwelling_info);
            incomeDetailsCard = (RelativeLayout) view.findViewById(R.id.cv_income_details);
            utilityInfoCard = (RelativeLayout) view.findViewById(R.id.cv_utility_info);

            applicantInfoButton = (TextAwesome) view.findViewById(R.id.btn_applicant_info);
            dwellingInfoButton = (TextAwesome) view.findViewById(R.id.btn_dwelling_info);
            incomeInfoButton = (TextAwesome) view.findViewById(R.id.btn_income_info);
            utilityInfoButton = (TextAwesome) view.findViewById(R.id.btn_utility_info);

            // The search icon is found through getActivity(), so this lookup depends on the
            // activity's layout rather than this fragment's.
            searchIcon6 = (TextView) getActivity().findViewById(R.id.iv_searchicon);

            ownershipText = (TextView) view.findViewById(R.id.et_ownership);

            subsidizedHomeEdit = (EditText) view.findViewById(R.id.et_subsidy_home);
            lowIncomeEdit = (EditText) view.findViewById(R.id.et_low_income);
            residentHealthCareEdit = (EditText) view.findViewById(R.id.et_residal_healthcare);
            primaryFuelEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel);
            primaryFuelSupplierEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            primaryFuelAccountEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel_accnt);
            addressLine1Edit = (EditText) view.findViewById(R.id.et_address_line_1);
            addressLine2Edit = (EditText) view.findViewById(R.id.et_address_line_2);
            zipCodeEdit = (EditText) view.findViewById(R.id.et_zip_code);
            cityText = (TextView) view.findViewById(R.id.et_city);
            stateText = (TextView) view.findViewById(R.id.et_state);
            countryText = (TextView) view.findViewById(R.id.et_country);
            mailingAddressLine1Edit = (EditText) view.findViewById(R.id.et_mailing_address_line_1);
            mailingAddressLine2Edit = (EditText) view.findViewById(R.id.et_mailing_address_line_2);
            mailingZipEdit = (EditText) view.findViewById(R.id.et_mailing_zip_code);
            mailingCityText = (TextView) view.findViewById(R.id.et_mailing_city);
            mailingStateText = (TextView) view.findViewById(R.id.et_mailing_state);
            mailingCountryText = (TextView) view.findViewById(R.id.et_mailing_country);
            phoneEdit = (EditText) view.findViewById(R.id.et_phone_number);
            alternateNumberEdit = (EditText) view.findViewById(R.id.et_alternate_number);
            emailEdit = (EditText) view.findViewById(R.id.et_emailid);
            dwellingTypeEdit = (EditText) view.findViewById(R.id.et_dwellingtype);
            landlordNameEdit = (EditText) view.findViewById(R.id.et_landlord_name);
            landlordMobileEdit = (EditText) view.findViewById(R.id.et_landlord_mobileno);
            landlordAddressEdit = (EditText) view.findViewById(R.id.et_landlord_address);

            subsidizedHomeEdit = (EditText) view.findViewById(R.id.et_subsidy_home);
            lowIncomeEdit = (EditText) view.findViewById(R.id.et_low_income);
            residentHealthCareEdit = (EditText) view.findViewById(R.id.et_residal_healthcare);

            unearnedSourceEdit = (EditText) view.findViewById(R.id.et_source_unearned_income);
            incomeTypeEdit = (EditText) view.findViewById(R.id.et_income_type);
            personReceivingEdit = (EditText) view.findViewById(R.id.et_person_receiving);
            grossAmountEdit = (EditText) view.findViewById(R.id.et_gross_amt);
            frequencyEdit = (EditText) view.findViewById(R.id.et_frequency);

            primaryFuelEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel);
            primaryFuelSupplierEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            primaryFuelAccountEdit = (EditText) view.findViewById(R.id.et_pri_heat_fuel_accnt);

            secondaryFuelEdit = (EditText) view.findViewById(R.id.et_sec_heat_fuel);
            secondaryFuelSupplierEdit = (EditText) view.findViewById(R.id.et_sec_heat_fuel_supplier_name);
            secondaryFuelAccountEdit = (EditText) view.findViewById(R.id.et_sec_heat_fuel_accnt);

            mailingAddressCheckBox = (CheckBox) view.findViewById(R.id.cb_mailling_address);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            // Mirrors the home address into the mailing address once, at the moment the box
            // changes. Later edits to the home fields are not copied until the box is toggled
            // again.
            mailingAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // For a checked box, each home field is copied as text, including the
                    // city/state/country display names. Those names are matched to ids on submit
                    // just like the home values.
                    if (isChecked) {
                        mailingAddressLine1Edit.setText(addressLine1Edit.getText().toString());
                        mailingAddressLine2Edit.setText(addressLine2Edit.getText().toString());
                        mailingCountryText.setText(countryText.getText().toString());
                        mailingStateText.setText(stateText.getText().toString());
                        mailingZipEdit.setText(zipCodeEdit.getText().toString());
                        mailingCityText.setText(cityText.getText().toString());
                    }
                    // For an unchecked box, the mailing fields are emptied. On submit, an empty
                    // mailing city, state or country name matches no list entry, so the
                    // corresponding mailing setter is not called.
                    if (!isChecked) {
                        mailingAddressLine1Edit.setText("");
                        mailingAddressLine2Edit.setText("");
                        mailingCountryText.setText("");
                        mailingStateText.setText("");
                        mailingZipEdit.setText("");
                        mailingCityText.setText("");
                    }
                }
            });

            // Hides the activity's search icon while this form is showing.
            searchIcon6.setVisibility(View.GONE);

            // Both phone fields get a PhoneTextWatcher. The household loader also pre-formats
            // stored numbers through PreferenceKeys.formatPhoneNumber before putting them in these
            // fields.
            phoneEdit.addTextChangedListener(new PhoneTextWatcher(3, 6, phoneEdit, getActivity(), null));
            alternateNumberEdit.addTextChangedListener(new PhoneTextWatcher(3, 6, alternateNumberEdit, getActivity(), null));

            submitButton = (Button) view.findViewById(R.id.bt_submit);
            // The button text comes from the db helper's label lookup for the common submit
            // string, using the current session token.
            submitButton.setText(getDbHelper().getLabelText(getString(R.string.Common_Submit), getSessionToken()));


            // The ownership row does not use the listener. It opens a local popup whose two
            // choices write straight into ownershipText.
            ownershipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRentOwnerPopup(v);
                }
            });
            // Passes oftenPaidList as it is at the time of the tap. If OftenPaidLoader has not
            // finished, the earned-income screen receives null.
            earnedIncomeRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openEarnedIncome(oftenPaidList);
                }
            });

            // Each picker row sends a fixed type string. applySelection compares the returned
            // "Type" against these same strings, so a string changed here must also be changed
            // there.
            unearnedIncomeRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("unearnedincome", null);
                }
            });
            incomeTypeRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("incometype", null);
                }
            });
            // The frequency picker shares oftenPaidList with the earned-income screen.
            // buildUnearnedIncomeXml maps the chosen name back to its id through this list.
            frequencyRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("frequency", oftenPaidList);
                }
            });

            dwellingTypeRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("dwelling", dwellingTypeList);
                }
            });
            primaryFuelRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("primaryfuel", primaryFuelList);
                }
            });

            secondaryFuelRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("secondaryfuel", secondaryFuelList);
                }
            });
            healthCareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("healthcare", null);
                }
            });

            subsidizedHomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("subsidizedhome", null);
                }
            });

            incomeAssistanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("incomeassistance", null);
                }
            });

            // Home and mailing city pickers share cityList but use different type strings ("city"
            // and "mcity"), so applySelection can tell which text view to fill. State and country
            // follow the same pattern.
            cityRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("city", cityList);
                }
            });

            mailingCityRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("mcity", cityList);
                }
            });

            stateRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("state", stateList);
                }
            });

            mailingStateRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("mstate", stateList);
                }
            });

            countryRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("country", countryList);
                }
            });

            mailingCountryRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openSelector("mcountry", countryList);
                }
            });

            // Collapses or expands the applicant section and swaps its header icon. The other
            // three section headers repeat this pattern for their own cards.
            applicantInfoRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // isShown() is false when the card or any ancestor is not visible. In that
                        // case the tap expands the card even if the card's own visibility is
                        // already VISIBLE.
                        if (applicantInfoCard.isShown()) {
                            applicantInfoCard.setVisibility(View.GONE);
                            applicantInfoButton.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            applicantInfoCard.setVisibility(View.VISIBLE);
                            applicantInfoButton.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            dwellingInfoRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dwellingInfoCard.isShown()) {
                            dwellingInfoCard.setVisibility(View.GONE);
                            dwellingInfoButton.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            dwellingInfoCard.setVisibility(View.VISIBLE);
                            dwellingInfoButton.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same toggle for the income section. Here the icon is set before the visibility
            // change; the order has no effect on the result.
            incomeDetailsRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (incomeDetailsCard.isShown()) {
                            incomeDetailsCard.setVisibility(View.GONE);
                            incomeInfoButton.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            incomeInfoButton.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            incomeDetailsCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same toggle for the utility section. applySelection and the household loader can
            // also hide or show this card and its header.
            utilityInfoRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (utilityInfoCard.isShown()) {
                            utilityInfoCard.setVisibility(View.GONE);
                            utilityInfoButton.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            utilityInfoButton.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            utilityInfoCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the members screen. Members edited there live in a static list that this
            // fragment reads when it builds the family XML.
            membersRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.openMembers();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Validates the required home, dwelling and fuel fields. If none are empty, it builds an
        // ApplicantData from the form and starts HouseholdSubmitTask. If any are empty, it shows
        // an alert and submits nothing.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validationErrorCount counts empty required fields. errorMessage and scrollView
                // are overwritten by each failing check, so they end up describing the last empty
                // field in check order.
                int validationErrorCount = 0;
                String errorMessage = "";
                View scrollView = null;

                try {
                    // Each required field is empty only when its text is exactly "". A field
                    // holding only spaces passes the check.
                    if (addressLine1Edit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = addressLine1Edit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.MyAccount_Address_AddrsLine1), getSessionToken());
                    }

                    if (addressLine2Edit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = addressLine2Edit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.MyAccount_Address_AddrsLine2), getSessionToken());
                    }
                    if (zipCodeEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = zipCodeEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.MyAccount_Address_Zip), getSessionToken());
                    }
                    if (cityText.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = cityText;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Common_Address_City), getSessionToken());
                    }
                    if (stateText.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = stateText;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.OTP_State), getSessionToken());
                    }
                    if (countryText.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = countryText;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.MyAccount_Address_Country), getSessionToken());
                    }
                    // ownershipText is filled either from the popup or from DwellOwnership_Desc in
                    // the loaded record.
                    if (ownershipText.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = ownershipText;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_ownership), getSessionToken());
                    }
                    if (subsidizedHomeEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = subsidizedHomeEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_low_income_included), getSessionToken());
                    }
                    if (lowIncomeEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = lowIncomeEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_income_rental_assis), getSessionToken());
                    }
                    if (residentHealthCareEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = residentHealthCareEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_health_care), getSessionToken());
                    }
                    // Only the primary fuel fields are required; the secondary fuel fields may be
                    // left empty.
                    if (primaryFuelEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = primaryFuelEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_low_income_fuel_type), getSessionToken());
                    }
                    if (primaryFuelSupplierEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = primaryFuelSupplierEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_fuel_supplier), getSessionToken());
                    }
                    if (primaryFuelAccountEdit.getText().toString().equalsIgnoreCase("")) {
                        validationErrorCount++;
                        scrollView = primaryFuelAccountEdit;
                        errorMessage = getDbHelper().getFieldRequiredMessage(getString(R.string.Efficiency_fuel_heating), getSessionToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Several empty fields get one general message, a single one gets its own message
                    if (validationErrorCount > 1) {
                        showAlert(getDbHelper().getLabelText(getString(R.string.Efficiency_payment_span_msg), getSessionToken()));
                    } else if (validationErrorCount == 1) {
                        scrollView.requestFocus();
                        showAlert(errorMessage);
                    } else {
                        // Free-text fields are copied as typed. Fields chosen from lists are
                        // resolved to ids by the loops below.
                        ApplicantData applicantData = new ApplicantData();
                        applicantData.setApplicantId("" + applicantId);
                        applicantData.setHomeAddressLine1(addressLine1Edit.getText().toString());
                        applicantData.setHomeAddressLine2(addressLine2Edit.getText().toString());
                        applicantData.setHomeZipCode(zipCodeEdit.getText().toString());
                        applicantData.setMailingAddressLine1(mailingAddressLine1Edit.getText().toString());
                        applicantData.setMailingAddressLine2(mailingAddressLine2Edit.getText().toString());
                        applicantData.setMailingZipCode(mailingZipEdit.getText().toString());
                        applicantData.setPhoneNumber(phoneEdit.getText().toString());
                        applicantData.setAlternateNumber(alternateNumberEdit.getText().toString());
                        applicantData.setEmailId(emailEdit.getText().toString());
                        applicantData.setLandlordName(landlordNameEdit.getText().toString());
                        applicantData.setLandlordMobileNo(landlordMobileEdit.getText().toString());
                        applicantData.setLandlordAddress(landlordAddressEdit.getText().toString());
                        applicantData.setPrimaryFuelSupplierName(primaryFuelSupplierEdit.getText().toString());
                        applicantData.setPrimaryFuelAccount(primaryFuelAccountEdit.getText().toString());
                        applicantData.setSecondaryFuelSupplierName(secondaryFuelSupplierEdit.getText().toString());
                        applicantData.setSecondaryFuelAccount(secondaryFuelAccountEdit.getText().toString());

                        // Each lookup loop scans the whole list without stopping early, so if two
                        // entries share a name, the last match sets the id. If cityList is still
                        // null because its loader has not finished or failed, size() throws, the
                        // outer catch prints it, and nothing is submitted.
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().equalsIgnoreCase(cityText.getText().toString())) {
                                applicantData.setHomeCity(cityList.get(i).getId());
                            }
                            if (cityList.get(i).getName().equalsIgnoreCase(mailingCityText.getText().toString())) {
                                applicantData.setMailingCity(cityList.get(i).getId());
                            }
                        }

                        // stateList names are the StateCode values from LocationLoader, so the
                        // state fields must hold codes to match.
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).getName().equalsIgnoreCase(stateText.getText().toString())) {
                                applicantData.setHomeState(stateList.get(i).getId());
                            }
                            if (stateList.get(i).getName().equalsIgnoreCase(mailingStateText.getText().toString())) {
                                applicantData.setMailingState(stateList.get(i).getId());
                            }
                        }

                        for (int i = 0; i < countryList.size(); i++) {
                            if (countryList.get(i).getName().equalsIgnoreCase(countryText.getText().toString())) {
                                applicantData.setHomeCountry(countryList.get(i).getId());
                            }
                            if (countryList.get(i).getName().equalsIgnoreCase(mailingCountryText.getText().toString())) {
                                applicantData.setMailingCountry(countryList.get(i).getId());
                            }
                        }

                        for (int i = 0; i < dwellingTypeList.size(); i++) {
                            if (dwellingTypeList.get(i).getName().equalsIgnoreCase(dwellingTypeEdit.getText().toString())) {
                                applicantData.setDwellingType(dwellingTypeList.get(i).getId());
                            }
                        }

                        // Ownership is sent as "2" only for the exact text "Renter", ignoring
                        // case. Any other value, including an owner label or a description loaded
                        // from the server, is sent as "1".
                        if (ownershipText.getText().toString().equalsIgnoreCase("Renter")) {
                            applicantData.setDwellOwnership("2");
                        } else {
                            applicantData.setDwellOwnership("1");
                        }
                        // A yes/no field is true when its text equals, ignoring case, the label
                        // the db helper returns for the yes string. Any other text, including an
                        // empty one, counts as no. The subsidized-home and income-assistance
                        // answers go out as "1"/"0".
                        if (subsidizedHomeEdit.getText().toString().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                            applicantData.setIsIncludeElec("1");
                        } else {
                            applicantData.setIsIncludeElec("0");
                        }

                        if (lowIncomeEdit.getText().toString().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                            applicantData.setIsLowIncomeAssist("1");
                        } else {
                            applicantData.setIsLowIncomeAssist("0");
                        }

                        // Unlike the two answers above, the health-care answer is sent as
                        // "True"/"False".
                        if (residentHealthCareEdit.getText().toString().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                            applicantData.setIsResidentHealthCare("True");
                        } else {
                            applicantData.setIsResidentHealthCare("False");
                        }

                        // Both fuel types are resolved the same way. If the secondary fuel field
                        // is empty or matches nothing, setSecondaryFuelType is not called.
                        for (int i = 0; i < primaryFuelList.size(); i++) {
                            if (primaryFuelList.get(i).getName().equalsIgnoreCase(primaryFuelEdit.getText().toString())) {
                                applicantData.setPrimaryFuelType(primaryFuelList.get(i).getId());
                            }
                        }
                        for (int i = 0; i < secondaryFuelList.size(); i++) {
                            if (secondaryFuelList.get(i).getName().equalsIgnoreCase(secondaryFuelEdit.getText().toString())) {
                                applicantData.setSecondaryFuelType(secondaryFuelList.get(i).getId());
                            }
                        }

                        // The task receives the ApplicantData inside a typed array, so the
                        // (ApplicantData[]) cast in doInBackground succeeds.
                        HouseholdSubmitTask householdSubmitTask = new HouseholdSubmitTask();
                        householdSubmitTask.context = getActivity();
                        householdSubmitTask.execute(new ApplicantData[]{applicantData});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {

            // With a network connection, all six loaders start at once and finish in any order.
            // Without one, the activity is cast to NavigationHost to show its network alert, and
            // the lists stay null.
            if (DialogUtils.isNetworkAvailable((Context) getActivity())) {
                // HouseholdInfoLoader fills the form fields and the shared members and sources
                // lists. The other loaders fill the lookup lists used by the pickers and by
                // submit.
                HouseholdInfoLoader householdInfoLoader = new HouseholdInfoLoader();
                householdInfoLoader.context = getActivity();
                householdInfoLoader.execute(new String[0]);

                PrimaryFuelLoader primaryFuelLoader = new PrimaryFuelLoader();
                primaryFuelLoader.context = getActivity();
                primaryFuelLoader.execute(new String[0]);

                SecondaryFuelLoader secondaryFuelLoader = new SecondaryFuelLoader();
                secondaryFuelLoader.context = getActivity();
                secondaryFuelLoader.execute(new String[0]);

                LocationLoader locationLoader = new LocationLoader();
                locationLoader.context = getActivity();
                locationLoader.execute(new String[0]);

                DwellingTypeLoader dwellingTypeLoader = new DwellingTypeLoader();
                dwellingTypeLoader.context = getActivity();
                dwellingTypeLoader.execute(new String[0]);

                OftenPaidLoader oftenPaidLoader = new OftenPaidLoader();
                oftenPaidLoader.context = getActivity();
                oftenPaidLoader.execute(new String[0]);
            } else {
                ((NavigationHost) getActivity()).showNetworkAlert((Context) getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Styles the container passed in by the framework, in addition to the inflated view styled
        // earlier.
        getGlobalAccess().styleViews(container);
        return view;
    }

    /**
     * Shows a popup with rent and owner choices. Picking one copies that choice's visible text
     * into ownershipText and closes the popup; that text is what the submit handler later compares
     * with "Renter".
     */
    private void showRentOwnerPopup(View v) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.cell_rent_owner, null);

        TextView rentText = (TextView) popupView.findViewById(R.id.txtRent);
        TextView ownerText = (TextView) popupView.findViewById(R.id.txtOwner);
        // The popup is focusable (last argument true), so touches outside it can dismiss it
        // without a choice being made.
        final PopupWindow popup = new PopupWindow(popupView, 350, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAtLocation(popupView, Gravity.LEFT, 0, 0);
        getGlobalAccess().styleViews((ViewGroup) popupView);
        // The handlers capture the popup reference and dismiss it after writing the text, so each
        // choice closes the window it came from.
        rentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ownershipText.setText(rentText.getText().toString());
                popup.dismiss();
            }
        });
        ownerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ownershipText.setText(ownerText.getText().toString());
                popup.dismiss();
            }
        });

        // After the earlier showAtLocation, the same popup is also asked to show anchored below
        // the tapped ownership row.
        popup.showAsDropDown(v, 0, 0);
    }

    /**
     * Receives a picker result from the host. It reads "Type" to choose the target field and
     * "selecteditemvalue" for the text to write. Only text is written here; ids are resolved later
     * on submit from the lookup lists.
     */
    public void applySelection(final Bundle bundle) {
        // The work is posted to the UI thread, so the host may call this from any thread.
        // getActivity() must be non-null when it is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null bundle does nothing. A bundle without "Type" makes getString return
                    // null, and the equalsIgnoreCase call throws a NullPointerException, which the
                    // NotFoundException catch does not cover.
                    if (bundle != null) {
                        if (bundle.getString("Type").equalsIgnoreCase("primaryfuel")) {
                            primaryFuelEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("secondaryfuel")) {
                            secondaryFuelEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("healthcare")) {
                            residentHealthCareEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("subsidizedhome")) {
                            subsidizedHomeEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("incomeassistance")) {
                            lowIncomeEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("city")) {
                            cityText.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("mcity")) {
                            mailingCityText.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("state")) {
                            stateText.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("mstate")) {
                            mailingStateText.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("country")) {
                            countryText.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("mcountry")) {
                            mailingCountryText.setText(bundle.getString("selecteditemvalue"));
                        }
                        // Besides storing the answer, this branch decides the visibility of the
                        // unearned-income details and the utility section. If the text equals the
                        // yes label, the wrapper, header and card are shown; any other answer
                        // hides all three.
                        if (bundle.getString("Type").equalsIgnoreCase("unearnedincome")) {
                            unearnedSourceEdit.setText(bundle.getString("selecteditemvalue"));
                            if (unearnedSourceEdit.getText().toString().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                                unearnedIncomeToggleLayout.setVisibility(View.VISIBLE);
                                utilityInfoRel.setVisibility(View.VISIBLE);
                                utilityInfoCard.setVisibility(View.VISIBLE);
                            } else {
                                unearnedIncomeToggleLayout.setVisibility(View.GONE);
                                utilityInfoRel.setVisibility(View.GONE);
                                utilityInfoCard.setVisibility(View.GONE);
                            }
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("incometype")) {
                            incomeTypeEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("frequency")) {
                            frequencyEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                        if (bundle.getString("Type").equalsIgnoreCase("dwelling")) {
                            dwellingTypeEdit.setText(bundle.getString("selecteditemvalue"));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Loads the dwelling-type lookup list. The pattern is shared by the other lookup loaders: show
     * progress, fetch a response string in the background, then on the UI thread parse it into a
     * new FuelOption list and hide progress.
     */
    private class DwellingTypeLoader extends AsyncTask {
        protected Context context;
        String response = "";

        /**
         * The raw AsyncTask passes an Object[]; the cast works because execute was given a
         * String[].
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchDwellingTypes((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyDwellingTypes((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        /**
         * The web-service response is stored in the response field, and null is returned.
         * applyDwellingTypes ignores its argument and reads the field instead.
         */
        protected String fetchDwellingTypes(String... attrs) {
            response = FileUploader.getDwellingTypes(getPrefs().getValue(PreferenceKeys.getLookupKey()), getPrefs().getValue(PreferenceKeys.getLookupScopeKey()));
            return null;
        }

        /**
         * Runs on the UI thread after the fetch. It parses the envelope key
         * GetDwellingTypeMobResult, whose value is itself a JSON array string, into
         * dwellingTypeList.
         */
        protected void applyDwellingTypes(String result) {
            try {
                ProgressDialogManager.hideProgress();
                // An empty or null response leaves dwellingTypeList unchanged (still null on first
                // load). Malformed JSON throws, and the catch prints it.
                if (response != null && response.length() > 0) {
                    // The list is replaced before parsing. A parse failure partway through
                    // therefore leaves a new list holding only the entries read so far.
                    dwellingTypeList = new ArrayList<FuelOption>();
                    JSONObject jsonObject = new JSONObject(response);
                    String getDwellingTypeArray = jsonObject.optString("GetDwellingTypeMobResult");

                    JSONArray dwellingTypeArray = new JSONArray(getDwellingTypeArray);
                    if (dwellingTypeArray.length() > 0) {
                        for (int i = 0; i < dwellingTypeArray.length(); i++) {
                            FuelOption fuelOption = new FuelOption();
                            // org.json's optString returns "" for a missing key, not null, so an
                            // entry without DwellingName gets an empty name rather than being
                            // skipped.
                            if (dwellingTypeArray.getJSONObject(i).optString("DwellingName") != null) {
                                fuelOption.setName((dwellingTypeArray.getJSONObject(i).optString("DwellingName")));
                            }
                            if (dwellingTypeArray.getJSONObject(i).optString("ID") != null) {
                                fuelOption.setId(dwellingTypeArray.getJSONObject(i).optString("ID"));
                            }
                            dwellingTypeList.add(fuelOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the pay-frequency list that is shared by the earned-income screen, the frequency
     * picker and both income XML builders. The fetch is wrapped in try, so a thrown error leaves
     * response empty and the list unchanged.
     */
    private class OftenPaidLoader extends AsyncTask {
        protected Context context;
        String response = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchOftenPaid((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyOftenPaid((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        protected String fetchOftenPaid(String... attrs) {

            try {
                response = FileUploader.getOftenPaidTypes(getPrefs().getValue(PreferenceKeys.getLookupKey()), getPrefs().getValue(PreferenceKeys.getLookupScopeKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyOftenPaid(String result) {
            try {
                ProgressDialogManager.hideProgress();
                if (response != null && response.length() > 0) {
                    oftenPaidList = new ArrayList<FuelOption>();
                    JSONObject jsonObject = new JSONObject(response);
                    // The envelope key here is GetApplicantOftenPaidMobResult, and each entry's
                    // name comes from PaidName. The local variable names are reused from the
                    // dwelling loader.
                    String getDwellingTypeArray = jsonObject.optString("GetApplicantOftenPaidMobResult");

                    JSONArray dwellingTypeArray = new JSONArray(getDwellingTypeArray);
                    if (dwellingTypeArray.length() > 0) {
                        for (int i = 0; i < dwellingTypeArray.length(); i++) {
                            FuelOption fuelOption = new FuelOption();
                            if (dwellingTypeArray.getJSONObject(i).optString("PaidName") != null) {
                                fuelOption.setName((dwellingTypeArray.getJSONObject(i).optString("PaidName")));
                            }
                            if (dwellingTypeArray.getJSONObject(i).optString("ID") != null) {
                                fuelOption.setId(dwellingTypeArray.getJSONObject(i).optString("ID"));
                            }
                            oftenPaidList.add(fuelOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the secondary fuel list from GetSecondryFuelTypeMobResult. The key must match the
     * service's spelling exactly, or optString returns "" and the JSONArray constructor throws.
     */
    private class SecondaryFuelLoader extends AsyncTask {
        protected Context context;
        String response = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSecondaryFuel((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applySecondaryFuel((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        protected String fetchSecondaryFuel(String... attrs) {

            try {
                response = FileUploader.getSecondaryFuelTypes(getPrefs().getValue(PreferenceKeys.getLookupKey()), getPrefs().getValue(PreferenceKeys.getLookupScopeKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applySecondaryFuel(String result) {
            try {
                ProgressDialogManager.hideProgress();
                if (response != null && response.length() > 0) {
                    secondaryFuelList = new ArrayList<FuelOption>();
                    JSONObject jsonObject = new JSONObject(response);
                    String getSecondaryFuelArray = jsonObject.optString("GetSecondryFuelTypeMobResult");

                    JSONArray fuelArray = new JSONArray(getSecondaryFuelArray);
                    if (fuelArray.length() > 0) {
                        for (int i = 0; i < fuelArray.length(); i++) {
                            FuelOption fuelOption = new FuelOption();
                            if (fuelArray.getJSONObject(i).optString("FuelName") != null) {
                                fuelOption.setName((fuelArray.getJSONObject(i).optString("FuelName")));
                            }
                            if (fuelArray.getJSONObject(i).optString("ID") != null) {
                                fuelOption.setId(fuelArray.getJSONObject(i).optString("ID"));
                            }
                            secondaryFuelList.add(fuelOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the primary fuel list from GetPrimaryFuelTypeMobResult, using FuelName and ID for each
     * entry. Unlike the secondary loader, the fetch itself is not wrapped in try.
     */
    private class PrimaryFuelLoader extends AsyncTask {
        protected Context context;
        String response = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPrimaryFuel((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyPrimaryFuel((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        protected String fetchPrimaryFuel(String... attrs) {
            response = FileUploader.getPrimaryFuelTypes(getPrefs().getValue(PreferenceKeys.getLookupKey()), getPrefs().getValue(PreferenceKeys.getLookupScopeKey()));
            return null;
        }

        protected void applyPrimaryFuel(String result) {
            try {
                ProgressDialogManager.hideProgress();
                if (response != null && response.length() > 0) {
                    primaryFuelList = new ArrayList<FuelOption>();
                    JSONObject jsonObject = new JSONObject(response);
                    String getPrimaryFuel = jsonObject.optString("GetPrimaryFuelTypeMobResult");

                    JSONArray fuelArray = new JSONArray(getPrimaryFuel);
                    if (fuelArray.length() > 0) {
                        for (int i = 0; i < fuelArray.length(); i++) {
                            FuelOption fuelOption = new FuelOption();
                            if (fuelArray.getJSONObject(i).optString("FuelName") != null) {
                                fuelOption.setName((fuelArray.getJSONObject(i).optString("FuelName")));
                            }
                            if (fuelArray.getJSONObject(i).optString("ID") != null) {
                                fuelOption.setId(fuelArray.getJSONObject(i).optString("ID"));
                            }
                            primaryFuelList.add(fuelOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the applicant's saved household record and spreads it over the form and the shared
     * static lists. The submit task starts it again after a save that returns status "1".
     */
    private class HouseholdInfoLoader extends AsyncTask {
        protected Context context;
        String response = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchHouseholdInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyHouseholdInfo((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        /**
         * Sends the user, account, lookup and lookup-scope preference values. Any failure leaves
         * response at "", which applyHouseholdInfo skips.
         */
        protected String fetchHouseholdInfo(String... attrs) {
            try {
                response = FileUploader.getHouseholdInformation(getPrefs().getValue(PreferenceKeys.getUserKey()), getPrefs().getValue(PreferenceKeys.getAccountKey()), getPrefs().getValue(PreferenceKeys.getLookupKey()), getPrefs().getValue(PreferenceKeys.getLookupScopeKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Parses GetApplicantHouseholdInformationMobResult, an array of records. Each record may
         * carry Familyinfo, Earninfo, Addressinfo, Dwellinginfo, UnEarninfo and Fuelinfo, each a
         * JSON array stored as a string. Every element of the outer array is processed, so a later
         * element's fields overwrite an earlier one's.
         */
        protected void applyHouseholdInfo(String result) {
            try {
                ProgressDialogManager.hideProgress();
                // One try covers the whole parse. The first exception, such as a non-numeric id,
                // stops all remaining fields and records from being applied, while fields set
                // before it keep their values.
                if (response != null && response.length() > 0) {
                    JSONObject jsonObject = new JSONObject(response);
                    String infoArray = jsonObject.optString("GetApplicantHouseholdInformationMobResult");

                    JSONArray jsonArray = new JSONArray(infoArray);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Absent keys give "" from optString, so the non-empty test is what
                            // decides whether a section is present.
                            if (jsonArray.getJSONObject(i).optString("Familyinfo") != null && !jsonArray.getJSONObject(i).optString("Familyinfo").equalsIgnoreCase("")) {
                                // Members are loaded only while the shared static list is still
                                // null. Once it exists (from an earlier load or from the members
                                // screen), reloading does not overwrite it. A save followed by a
                                // reload therefore keeps the in-memory edits.
                                if (EnergyEfficiency_LowIncome_Members_Fragment.members == null) {
                                    String membersInfo = jsonArray.getJSONObject(i).optString("Familyinfo");
                                    // The list is created only when the array is non-empty. With
                                    // an empty Familyinfo array, members stays null and the next
                                    // load tries again.
                                    JSONArray memberArray = new JSONArray(membersInfo);
                                    if (memberArray.length() > 0) {
                                        EnergyEfficiency_LowIncome_Members_Fragment.members = new ArrayList<Member>();
                                        for (int j = 0; j < memberArray.length(); j++) {
                                            Member member = new Member();
                                            JSONObject memberObject = memberArray.getJSONObject(j);
                                            // Empty strings are not stored, so a member field
                                            // stays at whatever the Member object starts with.
                                            // buildFamilyXml writes a tag only for non-null
                                            // fields.
                                            if (memberObject.optString("FirstName") != null && !memberObject.optString("FirstName").equalsIgnoreCase("")) {
                                                member.setFirstName(memberObject.optString("FirstName"));
                                            }
                                            if (memberObject.optString("MiddleName") != null && !memberObject.optString("MiddleName").equalsIgnoreCase("")) {
                                                member.setMiddleName(memberObject.optString("MiddleName"));
                                            }
                                            if (memberObject.optString("LastName") != null && !memberObject.optString("LastName").equalsIgnoreCase("")) {
                                                member.setLastName(memberObject.optString("LastName"));
                                            }
                                            if (memberObject.optString("RelationshipToYou") != null && !memberObject.optString("RelationshipToYou").equalsIgnoreCase("")) {
                                                member.setRelationship(memberObject.optString("RelationshipToYou"));
                                            }
                                            if (memberObject.optString("DateOfBirth") != null && !memberObject.optString("DateOfBirth").equalsIgnoreCase("")) {
                                                member.setDateOfBirth(memberObject.optString("DateOfBirth"));
                                            }
                                            if (memberObject.optString("SocialSecurityNumber") != null && !memberObject.optString("SocialSecurityNumber").equalsIgnoreCase("")) {
                                                member.setSocialSecurityNumber(memberObject.optString("SocialSecurityNumber"));
                                            }
                                            // Citizen, sex and disability are stored as their
                                            // display descriptions. buildFamilyXml compares them
                                            // to the yes and male labels to produce the codes it
                                            // sends.
                                            if (memberObject.optString("Citizen_Desc") != null && !memberObject.optString("Citizen_Desc").equalsIgnoreCase("")) {
                                                member.setCitizen(memberObject.optString("Citizen_Desc"));
                                            }
                                            if (memberObject.optString("Sex_Desc") != null && !memberObject.optString("Sex_Desc").equalsIgnoreCase("")) {
                                                member.setSex(memberObject.optString("Sex_Desc"));
                                            }
                                            if (memberObject.optString("ISDisable_Desc") != null && !memberObject.optString("ISDisable_Desc").equalsIgnoreCase("")) {
                                                member.setIsDisable(memberObject.optString("ISDisable_Desc"));
                                            }

                                            EnergyEfficiency_LowIncome_Members_Fragment.members.add(member);
                                        }
                                    }
                                }
                            }

                            // Earned-income sources follow the same rule as members: they are
                            // filled only while
                            // EnergyEfficiency_LowIncome_Sources_Fragment.sources is null.
                            if (jsonArray.getJSONObject(i).optString("Earninfo") != null && !jsonArray.getJSONObject(i).optString("Earninfo").equalsIgnoreCase("")) {
                                if (EnergyEfficiency_LowIncome_Sources_Fragment.sources == null) {
                                    String incomeInfo = jsonArray.getJSONObject(i).optString("Earninfo");
                                    JSONArray incomeArray = new JSONArray(incomeInfo);
                                    if (incomeArray.length() > 0) {
                                        EnergyEfficiency_LowIncome_Sources_Fragment.sources = new ArrayList<IncomeSource>();
                                        for (int j = 0; j < incomeArray.length(); j++) {
                                            IncomeSource source = new IncomeSource();
                                            JSONObject sourceObject = incomeArray.getJSONObject(j);
                                            if (sourceObject.optString("NameOfPerson") != null && !sourceObject.optString("NameOfPerson").equalsIgnoreCase("")) {
                                                source.setNameOfPerson(sourceObject.optString("NameOfPerson"));
                                            }
                                            if (sourceObject.optString("Employer") != null && !sourceObject.optString("Employer").equalsIgnoreCase("")) {
                                                source.setEmployer(sourceObject.optString("Employer"));
                                            }
                                            if (sourceObject.optString("DateOfHire") != null && !sourceObject.optString("DateOfHire").equalsIgnoreCase("")) {
                                                source.setDateOfHire(sourceObject.optString("DateOfHire"));
                                            }
                                            if (sourceObject.optString("TypeOfWork") != null && !sourceObject.optString("TypeOfWork").equalsIgnoreCase("")) {
                                                source.setTypeOfWork(sourceObject.optString("TypeOfWork"));
                                            }
                                            if (sourceObject.optString("GrossPerCheck") != null && !sourceObject.optString("GrossPerCheck").equalsIgnoreCase("")) {
                                                source.setGrossPerCheck(sourceObject.optString("GrossPerCheck"));
                                            }
                                            // The frequency is kept as its description.
                                            // buildIncomeXml looks that name up in oftenPaidList
                                            // to send its id.
                                            if (sourceObject.optString("OftenPaid_Desc") != null && !sourceObject.optString("OftenPaid_Desc").equalsIgnoreCase("")) {
                                                source.setOftenPaid(sourceObject.optString("OftenPaid_Desc"));
                                            }

                                            EnergyEfficiency_LowIncome_Sources_Fragment.sources.add(source);
                                        }
                                    }
                                }
                            }

                            // Only the first address entry is used. Empty values leave the current
                            // field text in place rather than clearing it.
                            if (jsonArray.getJSONObject(i).optString("Addressinfo") != null && !jsonArray.getJSONObject(i).optString("Addressinfo").equalsIgnoreCase("")) {
                                String addressInfo = jsonArray.getJSONObject(i).optString("Addressinfo");
                                JSONArray addressArray = new JSONArray(addressInfo);
                                if (addressArray.length() > 0) {
                                    JSONObject addressObject = addressArray.getJSONObject(0);
                                    if (addressObject.optString("HomeAddressLine1") != null && !addressObject.optString("HomeAddressLine1").equalsIgnoreCase("")) {
                                        addressLine1Edit.setText(addressObject.optString("HomeAddressLine1"));
                                    }
                                    if (addressObject.optString("HomeAddressLine2") != null && !addressObject.optString("HomeAddressLine2").equalsIgnoreCase("")) {
                                        addressLine2Edit.setText(addressObject.optString("HomeAddressLine2"));
                                    }
                                    if (addressObject.optString("HomeZipCode") != null && !addressObject.optString("HomeZipCode").equalsIgnoreCase("")) {
                                        zipCodeEdit.setText(addressObject.optString("HomeZipCode"));
                                    }

                                    if (addressObject.optString("MailingAddressLine1") != null && !addressObject.optString("MailingAddressLine1").equalsIgnoreCase("")) {
                                        mailingAddressLine1Edit.setText(addressObject.optString("MailingAddressLine1"));
                                    }
                                    if (addressObject.optString("MailingAddressLine2") != null && !addressObject.optString("MailingAddressLine2").equalsIgnoreCase("")) {
                                        mailingAddressLine2Edit.setText(addressObject.optString("MailingAddressLine2"));
                                    }
                                    if (addressObject.optString("MailingZipCode") != null && !addressObject.optString("MailingZipCode").equalsIgnoreCase("")) {
                                        mailingZipEdit.setText(addressObject.optString("MailingZipCode"));
                                    }

                                    // Numeric ids are parsed here, so HomeCity "12" gives
                                    // homeCityId 12. A non-numeric value throws
                                    // NumberFormatException and ends the parse through the outer
                                    // catch.
                                    if (addressObject.optString("HomeCity") != null && !addressObject.optString("HomeCity").equalsIgnoreCase("")) {
                                        homeCityId = Integer.parseInt(addressObject.optString("HomeCity"));
                                    }
                                    if (addressObject.optString("HomeState") != null && !addressObject.optString("HomeState").equalsIgnoreCase("")) {
                                        homeStateId = Integer.parseInt(addressObject.optString("HomeState"));
                                    }
                                    if (addressObject.optString("HomeCountry") != null && !addressObject.optString("HomeCountry").equalsIgnoreCase("")) {
                                        homeCountryId = Integer.parseInt(addressObject.optString("HomeCountry"));
                                    }
                                    if (addressObject.optString("MailingCity") != null && !addressObject.optString("MailingCity").equalsIgnoreCase("")) {
                                        mailingCityId = Integer.parseInt(addressObject.optString("MailingCity"));
                                    }
                                    if (addressObject.optString("MailingState") != null && !addressObject.optString("MailingState").equalsIgnoreCase("")) {
                                        mailingStateId = Integer.parseInt(addressObject.optString("MailingState"));
                                    }
                                    if (addressObject.optString("MailingCountry") != null && !addressObject.optString("MailingCountry").equalsIgnoreCase("")) {
                                        mailingCountryId = Integer.parseInt(addressObject.optString("MailingCountry"));
                                    }

                                    // The text views get the description strings. On submit, these
                                    // names are matched against the location lists to recover ids.
                                    if (addressObject.optString("HomeCity_Desc") != null && !addressObject.optString("HomeCity_Desc").equalsIgnoreCase("")) {
                                        cityText.setText(addressObject.optString("HomeCity_Desc"));
                                    }
                                    if (addressObject.optString("HomeState_Desc") != null && !addressObject.optString("HomeState_Desc").equalsIgnoreCase("")) {
                                        stateText.setText(addressObject.optString("HomeState_Desc"));
                                    }
                                    if (addressObject.optString("HomeCountry_Desc") != null && !addressObject.optString("HomeCountry_Desc").equalsIgnoreCase("")) {
                                        countryText.setText(addressObject.optString("HomeCountry_Desc"));
                                    }

                                    if (addressObject.optString("MailingCity_Desc") != null && !addressObject.optString("MailingCity_Desc").equalsIgnoreCase("")) {
                                        mailingCityText.setText(addressObject.optString("MailingCity_Desc"));
                                    }
                                    if (addressObject.optString("MailingState_Desc") != null && !addressObject.optString("MailingState_Desc").equalsIgnoreCase("")) {
                                        mailingStateText.setText(addressObject.optString("MailingState_Desc"));
                                    }
                                    if (addressObject.optString("MailingCountry_Desc") != null && !addressObject.optString("MailingCountry_Desc").equalsIgnoreCase("")) {
                                        mailingCountryText.setText(addressObject.optString("MailingCountry_Desc"));
                                    }

                                    // Phone numbers are formatted before display, and the fields'
                                    // PhoneTextWatchers also react to this setText.
                                    if (addressObject.optString("PhoneNumber") != null && !addressObject.optString("PhoneNumber").equalsIgnoreCase("")) {
                                        phoneEdit.setText(PreferenceKeys.formatPhoneNumber(addressObject.optString("PhoneNumber")));
                                    }
                                    if (addressObject.optString("AlternateNumber") != null && !addressObject.optString("AlternateNumber").equalsIgnoreCase("")) {
                                        alternateNumberEdit.setText(PreferenceKeys.formatPhoneNumber(addressObject.optString("AlternateNumber")));
                                    }
                                    if (addressObject.optString("EmailID") != null && !addressObject.optString("EmailID").equalsIgnoreCase("")) {
                                        emailEdit.setText(addressObject.optString("EmailID"));
                                    }
                                }
                            }

                            // Only the first dwelling entry is read. Its ApplicantId becomes
                            // applicantId, which the next submit sends.
                            if (jsonArray.getJSONObject(i).optString("Dwellinginfo") != null && !jsonArray.getJSONObject(i).optString("Dwellinginfo").equalsIgnoreCase("")) {
                                String dwellInfo = jsonArray.getJSONObject(i).optString("Dwellinginfo");
                                JSONArray dwellArray = new JSONArray(dwellInfo);
                                if (dwellArray.length() > 0) {
                                    JSONObject dwellObject = dwellArray.getJSONObject(0);
                                    if (dwellObject.optString("ApplicantId") != null && !dwellObject.optString("ApplicantId").equalsIgnoreCase("")) {
                                        applicantId = Integer.parseInt(dwellObject.optString("ApplicantId"));
                                    }
                                    if (dwellObject.optString("DwellingType") != null && !dwellObject.optString("DwellingType").equalsIgnoreCase("")) {
                                        dwellingTypeId = Integer.parseInt(dwellObject.optString("DwellingType"));
                                    }
                                    if (dwellObject.optString("DwellOwnership") != null && !dwellObject.optString("DwellOwnership").equalsIgnoreCase("")) {
                                        dwellOwnershipId = Integer.parseInt(dwellObject.optString("DwellOwnership"));
                                    }
                                    if (dwellObject.optString("DwellingType_Desc") != null && !dwellObject.optString("DwellingType_Desc").equalsIgnoreCase("")) {
                                        dwellingTypeEdit.setText(dwellObject.optString("DwellingType_Desc"));
                                    }
                                    if (dwellObject.optString("DwellOwnership_Desc") != null && !dwellObject.optString("DwellOwnership_Desc").equalsIgnoreCase("")) {
                                        ownershipText.setText(dwellObject.optString("DwellOwnership_Desc"));
                                    }
                                    if (dwellObject.optString("LandlordsName") != null && !dwellObject.optString("LandlordsName").equalsIgnoreCase("")) {
                                        landlordNameEdit.setText(dwellObject.optString("LandlordsName"));
                                    }
                                    if (dwellObject.optString("LandlordsMobileNo") != null && !dwellObject.optString("LandlordsMobileNo").equalsIgnoreCase("")) {
                                        landlordMobileEdit.setText(dwellObject.optString("LandlordsMobileNo"));
                                    }
                                    if (dwellObject.optString("LandlordAddress") != null && !dwellObject.optString("LandlordAddress").equalsIgnoreCase("")) {
                                        landlordAddressEdit.setText(dwellObject.optString("LandlordAddress"));
                                    }

                                    // Each flag string is stored raw, then shown as the yes label
                                    // when it equals "true" ignoring case, and as the other label
                                    // otherwise. On submit, only a match with the yes label counts
                                    // as yes.
                                    if (dwellObject.optString("IsLowincomeAssist") != null && !dwellObject.optString("IsLowincomeAssist").equalsIgnoreCase("")) {
                                        lowIncomeValue = dwellObject.optString("IsLowincomeAssist");
                                        if (dwellObject.optString("IsLowincomeAssist").equalsIgnoreCase("true")) {
                                            lowIncomeEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()));
                                        } else {
                                            lowIncomeEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_registration_rdb_pool), getSessionToken()));
                                        }
                                    }

                                    if (dwellObject.optString("IsIncludeElec") != null && !dwellObject.optString("IsIncludeElec").equalsIgnoreCase("")) {
                                        includeElecValue = dwellObject.optString("IsIncludeElec");
                                        if (dwellObject.optString("IsIncludeElec").equalsIgnoreCase("true")) {
                                            subsidizedHomeEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()));
                                        } else {
                                            subsidizedHomeEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_registration_rdb_pool), getSessionToken()));
                                        }
                                    }

                                    if (dwellObject.optString("IsResidentHCare") != null && !dwellObject.optString("IsResidentHCare").equalsIgnoreCase("")) {
                                        residentHealthCareValue = dwellObject.optString("IsResidentHCare");
                                        if (dwellObject.optString("IsResidentHCare").equalsIgnoreCase("true")) {
                                            residentHealthCareEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()));
                                        } else {
                                            residentHealthCareEdit.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_registration_rdb_pool), getSessionToken()));
                                        }
                                    }
                                }
                            }

                            // Only the first unearned-income entry is read. The frequency id and
                            // description are stored separately.
                            if (jsonArray.getJSONObject(i).optString("UnEarninfo") != null && !jsonArray.getJSONObject(i).optString("UnEarninfo").equalsIgnoreCase("")) {
                                String unEarnedInfo = jsonArray.getJSONObject(i).optString("UnEarninfo");
                                JSONArray unEarnedArray = new JSONArray(unEarnedInfo);
                                if (unEarnedArray.length() > 0) {
                                    JSONObject unEarnedObject = unEarnedArray.getJSONObject(0);
                                    if (unEarnedObject.optString("Frequency") != null && !unEarnedObject.optString("Frequency").equalsIgnoreCase("")) {
                                        frequencyId = Integer.parseInt(unEarnedObject.optString("Frequency"));
                                    }
                                    if (unEarnedObject.optString("Frequency_Desc") != null && !unEarnedObject.optString("Frequency_Desc").equalsIgnoreCase("")) {
                                        frequencyEdit.setText(unEarnedObject.optString("Frequency_Desc"));
                                    }
                                    if (unEarnedObject.optString("IsUnearnedSIncome") != null && !unEarnedObject.optString("IsUnearnedSIncome").equalsIgnoreCase("")) {
                                        unearnedIncomeValue = unEarnedObject.optString("IsUnearnedSIncome");
                                    }
                                    // Sets the unearned-income answer and applies the same
                                    // visibility rule as the "unearnedincome" branch of
                                    // applySelection: the yes label shows the details and utility
                                    // section, and any other value hides them.
                                    if (unEarnedObject.optString("IsUnearnedSIncome_Desc") != null && !unEarnedObject.optString("IsUnearnedSIncome_Desc").equalsIgnoreCase("")) {
                                        String desc = unEarnedObject.optString("IsUnearnedSIncome_Desc");
                                        unearnedSourceEdit.setText(desc);
                                        if (!desc.equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                                            unearnedIncomeToggleLayout.setVisibility(View.GONE);
                                            utilityInfoRel.setVisibility(View.GONE);
                                            utilityInfoCard.setVisibility(View.GONE);
                                        } else {
                                            unearnedIncomeToggleLayout.setVisibility(View.VISIBLE);
                                            utilityInfoRel.setVisibility(View.VISIBLE);
                                            utilityInfoCard.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // IncomeType is shown as received. buildUnearnedIncomeXml
                                    // sends a code only when this text equals one of
                                    // incomeTypeNames.
                                    if (unEarnedObject.optString("IncomeType") != null && !unEarnedObject.optString("IncomeType").equalsIgnoreCase("")) {
                                        incomeTypeEdit.setText(unEarnedObject.optString("IncomeType"));
                                    }
                                    if (unEarnedObject.optString("PersonReceiving") != null && !unEarnedObject.optString("PersonReceiving").equalsIgnoreCase("")) {
                                        personReceivingEdit.setText(unEarnedObject.optString("PersonReceiving"));
                                    }
                                    if (unEarnedObject.optString("GrossAmount") != null && !unEarnedObject.optString("GrossAmount").equalsIgnoreCase("")) {
                                        grossAmountEdit.setText(unEarnedObject.optString("GrossAmount"));
                                    }

                                }
                            }

                            // Fuel names are shown as received, and their ids are kept in
                            // primaryFuelTypeId and secondaryFuelTypeId. On submit the ids are
                            // instead looked up again from the displayed names.
                            if (jsonArray.getJSONObject(i).optString("Fuelinfo") != null && !jsonArray.getJSONObject(i).optString("Fuelinfo").equalsIgnoreCase("")) {
                                String fuelInfo = jsonArray.getJSONObject(i).optString("Fuelinfo");
                                JSONArray fuelArray = new JSONArray(fuelInfo);
                                // Unlike the other sections, the first entry is read without a
                                // length check. An empty array makes getJSONObject throw, and the
                                // outer catch ends the parse.
                                JSONObject fuelObject = fuelArray.getJSONObject(0);
                                if (fuelObject.optString("PrimaryFuelType") != null && !fuelObject.optString("PrimaryFuelType").equalsIgnoreCase("")) {
                                    primaryFuelEdit.setText(fuelObject.optString("PrimaryFuelType"));
                                }
                                if (fuelObject.optString("SecondaryFuelType") != null && !fuelObject.optString("SecondaryFuelType").equalsIgnoreCase("")) {
                                    secondaryFuelEdit.setText(fuelObject.optString("SecondaryFuelType"));
                                }
                                if (fuelObject.optString("PrimaryFuelSupplierName") != null && !fuelObject.optString("PrimaryFuelSupplierName").equalsIgnoreCase("")) {
                                    primaryFuelSupplierEdit.setText(fuelObject.optString("PrimaryFuelSupplierName"));
                                }
                                if (fuelObject.optString("SecondaryFuelSupplierName") != null && !fuelObject.optString("SecondaryFuelSupplierName").equalsIgnoreCase("")) {
                                    secondaryFuelSupplierEdit.setText(fuelObject.optString("SecondaryFuelSupplierName"));
                                }
                                if (fuelObject.optString("PrimaryFuelAccount") != null && !fuelObject.optString("PrimaryFuelAccount").equalsIgnoreCase("")) {
                                    primaryFuelAccountEdit.setText(fuelObject.optString("PrimaryFuelAccount"));
                                }
                                if (fuelObject.optString("SecondaryFuelAccount") != null && !fuelObject.optString("SecondaryFuelAccount").equalsIgnoreCase("")) {
                                    secondaryFuelAccountEdit.setText(fuelObject.optString("SecondaryFuelAccount"));
                                }
                                if (fuelObject.optString("PrimaryFuelTypeID") != null && !fuelObject.optString("PrimaryFuelTypeID").equalsIgnoreCase("")) {
                                    primaryFuelTypeId = Integer.parseInt(fuelObject.optString("PrimaryFuelTypeID"));
                                }
                                if (fuelObject.optString("SecondaryFuelTypeID") != null && !fuelObject.optString("SecondaryFuelTypeID").equalsIgnoreCase("")) {
                                    secondaryFuelTypeId = Integer.parseInt(fuelObject.optString("SecondaryFuelTypeID"));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads cities, states and countries from one call, keyed by the location preference. Each of
     * the three lists is replaced only if its section is present in the response.
     */
    private class LocationLoader extends AsyncTask {
        protected Context context;
        /**
         * One FuelOption reference reused by the three loops; a new object is created for every
         * entry before it is added.
         */
        FuelOption location;
        String response = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchLocations((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyLocations((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        protected String fetchLocations(String... attrs) {
            try {
                response = FileUploader.getCityStateAndCountry(getPrefs().getValue(PreferenceKeys.getLocationKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns "" rather than null; the result is still ignored and the response field is
            // parsed.
            return "";
        }

        /**
         * Parses GetCityStateAndCountryMobResult, which holds a JSON object string with Cities,
         * States and Countries arrays.
         */
        protected void applyLocations(String result) {
            super.onPostExecute(result);
            try {
                ProgressDialogManager.hideProgress();
                if (response != null && response.length() > 0) {
                    JSONObject jsonObject = new JSONObject(response);
                    String locations = jsonObject.optString("GetCityStateAndCountryMobResult");
                    JSONObject address = new JSONObject(locations);

                    // A missing Cities key leaves cityList as it was, which is null on the first
                    // load. That makes the submit handler's city lookup throw.
                    if (address.optString("Cities") != null && !address.optString("Cities").equalsIgnoreCase("")) {
                        cityList = new ArrayList<FuelOption>();
                        JSONArray cities = new JSONArray(address.optString("Cities"));
                        for (int i = 0; i < cities.length(); i++) {
                            location = new FuelOption();
                            if (cities.getJSONObject(i).optString("CityName") != null) {
                                location.setName((cities.getJSONObject(i).optString("CityName")));
                            }
                            if (cities.getJSONObject(i).optString("CityID") != null) {
                                location.setId(cities.getJSONObject(i).optString("CityID"));
                            }
                            cityList.add(location);
                        }
                    }

                    if (address.optString("States") != null && !address.optString("States").equalsIgnoreCase("")) {
                        stateList = new ArrayList<FuelOption>();
                        JSONArray states = new JSONArray(address.optString("States"));
                        for (int i = 0; i < states.length(); i++) {
                            location = new FuelOption();
                            // States are named by StateCode, not by a full name, so state pickers
                            // and the state lookup on submit work with codes.
                            if (states.getJSONObject(i).optString("StateCode") != null) {
                                location.setName((states.getJSONObject(i).optString("StateCode")));
                            }
                            if (states.getJSONObject(i).optString("StateID") != null) {
                                location.setId(states.getJSONObject(i).optString("StateID"));
                            }
                            stateList.add(location);
                        }
                    }

                    if (address.optString("Countries") != null && !address.optString("Countries").equalsIgnoreCase("")) {
                        countryList = new ArrayList<FuelOption>();
                        JSONArray countries = new JSONArray(address.optString("Countries"));
                        for (int i = 0; i < countries.length(); i++) {
                            location = new FuelOption();
                            if (countries.getJSONObject(i).optString("CountryName") != null) {
                                location.setName((countries.getJSONObject(i).optString("CountryName")));
                            }
                            if (countries.getJSONObject(i).optString("CountryID") != null) {
                                location.setId(countries.getJSONObject(i).optString("CountryID"));
                            }
                            countryList.add(location);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the completed form. It builds the three XML blocks in the background, sends them with
     * the ApplicantData, then shows the server's message and reloads the household record when the
     * save reports success.
     */
    private class HouseholdSubmitTask extends AsyncTask {
        protected Context context;
        String response = "";
        ApplicantData applicantData;

        @Override
        protected Object doInBackground(Object[] params) {
            return submitHousehold((ApplicantData[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showSubmitResult((String) result);
        }

        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        /**
         * params[0] is the ApplicantData built by the submit handler. The XML builders read widget
         * text and the shared lists from this background thread.
         */
        protected String submitHousehold(ApplicantData... params) {
            applicantData = params[0];

            try {
                // Failures inside the builders are caught there, and "" is returned. An empty
                // family or income block is therefore sent as an empty string rather than stopping
                // the save.
                String familyXML = buildFamilyXml();
                String incomeXML = buildIncomeXml();
                String unearnedIncomeXML = buildUnearnedIncomeXml();
                // The user and account come from preferences, the same keys used by the household
                // loader. The response string is kept in the field for showSubmitResult.
                response = FileUploader.saveHouseholdInformation(getPrefs().getValue(PreferenceKeys.getUserKey()), getPrefs().getValue(PreferenceKeys.getAccountKey()), applicantData, familyXML, incomeXML, unearnedIncomeXML);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Parses GetSetApplicantHouseholdInformationMobResult and reads Status and Message from
         * the first entry. If the response is empty or malformed, the JSON parse throws, the catch
         * prints it, and no dialog appears.
         */
        protected void showSubmitResult(String result) {
            super.onPostExecute(result);
            ProgressDialogManager.hideProgress();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String responseArray = jsonObject.optString("GetSetApplicantHouseholdInformationMobResult");
                JSONArray jsonArray = new JSONArray(responseArray);
                // optJSONObject(0) returns null for an empty array; the following optString call
                // then throws, and the catch handles it.
                String status = jsonArray.optJSONObject(0).optString("Status");
                String message = jsonArray.optJSONObject(0).optString("Message");

                // The message dialog is shown whatever the status, so the user sees the server's
                // text on success and on rejection.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getDbHelper().getLabelText(getString(R.string.Common_Message), getSessionToken()));
                builder.setMessage(message).setCancelable(false).setPositiveButton(getDbHelper().getLabelText(getString(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Only status "1" reloads the household record. Members and sources are not
                // replaced by that reload, because their static lists are no longer null.
                if (status.equalsIgnoreCase("1")) {
                    HouseholdInfoLoader householdInfoLoader = new HouseholdInfoLoader();
                    householdInfoLoader.context = getActivity();
                    householdInfoLoader.execute(new String[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the five XML special characters with entity references. The ampersand goes first so
     * the later entities are not escaped again: "A&B<C" becomes "A&amp;B&lt;C". A null argument
     * throws.
     */
    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Builds the single UnEarnedIncome block. IsUnearnedSIncome is True only when the answer
     * equals the yes label; IncomeType and Frequency tags appear only when their text matches a
     * known entry. The result is not percent-encoded.
     */
    private String buildUnearnedIncomeXml() {
        StringBuilder unearnedIncomeXML = new StringBuilder();
        // Assigned only after the whole block is built. If oftenPaidList is null, the loop throws
        // and the method returns "".
        String unearnedIncomeRequest = "";
        try {
            unearnedIncomeXML.append("<Income>");
            unearnedIncomeXML.append("<UnEarnedIncome>");
            if (unearnedSourceEdit.getText().toString().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                unearnedIncomeXML.append("<IsUnearnedSIncome>True</IsUnearnedSIncome>");
            } else {
                unearnedIncomeXML.append("<IsUnearnedSIncome>False</IsUnearnedSIncome>");
            }
            // The income type code is its position plus one, so "Alimony" at index 3 is sent as
            // <IncomeType>4</IncomeType>. Text that matches no name produces no IncomeType tag.
            for (int i = 0; i < incomeTypeNames.length; i++) {
                if (incomeTypeEdit.getText().toString().equalsIgnoreCase(incomeTypeNames[i])) {
                    unearnedIncomeXML.append("<IncomeType>" + (i + 1) + "</IncomeType>");
                }
            }
            unearnedIncomeXML.append("<PersonReceiving>" + escapeXml(personReceivingEdit.getText().toString()) + "</PersonReceiving>");
            unearnedIncomeXML.append("<GrossAmount>" + escapeXml(grossAmountEdit.getText().toString()) + "</GrossAmount>");
            // The frequency name is resolved to its id through oftenPaidList. No break is used, so
            // every matching entry appends its own Frequency tag.
            for (int i = 0; i < oftenPaidList.size(); i++) {
                if (frequencyEdit.getText().toString().equalsIgnoreCase(oftenPaidList.get(i).getName())) {
                    unearnedIncomeXML.append("<Frequency>" + oftenPaidList.get(i).getId() + "</Frequency>");
                }
            }
            unearnedIncomeXML.append("</UnEarnedIncome>");
            unearnedIncomeXML.append("</Income>");

            unearnedIncomeRequest = unearnedIncomeXML.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unearnedIncomeRequest;
    }

    /**
     * Builds one EarnedIncome block per shared source, each marked IsMemberWork True. Tags are
     * written only for non-null fields, and free text is escaped.
     */
    private String buildIncomeXml() {
        StringBuilder xml = new StringBuilder();
        String incomeRequest = "";
        try {
            xml.append("<Income>");
            // With no sources the method returns "", not an empty <Income></Income>, because the
            // result is assigned only inside this branch.
            if (EnergyEfficiency_LowIncome_Sources_Fragment.sources != null && EnergyEfficiency_LowIncome_Sources_Fragment.sources.size() > 0) {
                for (int i = 0; i < EnergyEfficiency_LowIncome_Sources_Fragment.sources.size(); i++) {
                    xml.append("<EarnedIncome>");
                    xml.append("<IsMemberWork>True</IsMemberWork>");
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getNameOfPerson() != null) {
                        xml.append("<NameOfPerson>" + escapeXml(EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getNameOfPerson()) + "</NameOfPerson>");
                    }
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getEmployer() != null) {
                        xml.append("<Employer>" + escapeXml(EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getEmployer()) + "</Employer>");
                    }
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getDateOfHire() != null) {
                        xml.append("<DateOfHire>" + escapeXml(EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getDateOfHire()) + "</DateOfHire>");
                    }
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getTypeOfWork() != null) {
                        xml.append("<TypeOfWork>" + escapeXml(EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getTypeOfWork()) + "</TypeOfWork>");
                    }
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getGrossPerCheck() != null) {
                        xml.append("<GrossPerCheck>" + escapeXml(EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getGrossPerCheck()) + "</GrossPerCheck>");
                    }
                    if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getOftenPaid() != null) {
                        // OftenPaid is written only when the stored description matches a
                        // frequency name. If oftenPaidList is null, this throws and the method
                        // returns "".
                        for (int j = 0; j < oftenPaidList.size(); j++) {
                            if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.get(i).getOftenPaid().equalsIgnoreCase(oftenPaidList.get(j).getName())) {
                                xml.append("<OftenPaid>" + oftenPaidList.get(j).getId() + "</OftenPaid>");
                            }
                        }
                    }
                    xml.append("</EarnedIncome>");
                }
                xml.append("</Income>");
                incomeRequest = xml.toString();
                // After building, the XML is percent-encoded for five characters, so "</Income>"
                // becomes "%3C%2FIncome%3E". None of the replacements produces a character that a
                // later replacement changes. The family and unearned blocks are not encoded this
                // way.
                incomeRequest = incomeRequest.replaceAll("<", "%3C");
                incomeRequest = incomeRequest.replaceAll(">", "%3E");
                incomeRequest = incomeRequest.replaceAll(" ", "%20");
                incomeRequest = incomeRequest.replaceAll("=", "%3D");
                incomeRequest = incomeRequest.replaceAll("/", "%2F");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return incomeRequest;
    }

    /**
     * Builds one Member block per entry of the members list shared with the members fragment,
     * writing tags only for non-null fields. Returns "" when the list is null or empty.
     */
    private String buildFamilyXml() {
        StringBuilder xml = new StringBuilder();
        String familyRequest = "";
        try {
            xml.append("<Family>");
            if (EnergyEfficiency_LowIncome_Members_Fragment.members != null && EnergyEfficiency_LowIncome_Members_Fragment.members.size() > 0) {
                for (int i = 0; i < EnergyEfficiency_LowIncome_Members_Fragment.members.size(); i++) {
                    xml.append("<Member>");
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getFirstName() != null) {
                        xml.append("<FirstName>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getFirstName()) + "</FirstName>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getMiddleName() != null) {
                        xml.append("<MiddleName>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getMiddleName()) + "</MiddleName>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getLastName() != null) {
                        xml.append("<LastName>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getLastName()) + "</LastName>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getRelationship() != null) {
                        xml.append("<RelationshipToYou>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getRelationship()) + "</RelationshipToYou>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getDateOfBirth() != null) {
                        xml.append("<DateOfBirth>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getDateOfBirth()) + "</DateOfBirth>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getSocialSecurityNumber() != null) {
                        xml.append("<SocialSecurityNumber>" + escapeXml(EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getSocialSecurityNumber()) + "</SocialSecurityNumber>");
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getCitizen() != null) {

                        // Citizen and ISDisable become True only when the stored description
                        // equals the yes label; any other description becomes False.
                        if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getCitizen().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                            xml.append("<Citizen>True</Citizen>");
                        } else {
                            xml.append("<Citizen>False</Citizen>");
                        }
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getIsDisable() != null) {
                        if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getIsDisable().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken()))) {
                            xml.append("<ISDisable>True</ISDisable>");
                        } else {
                            xml.append("<ISDisable>False</ISDisable>");
                        }
                    }
                    if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getSex() != null) {
                        // Sex is sent as 1 when the description equals the male label and 2 for
                        // any other value.
                        if (EnergyEfficiency_LowIncome_Members_Fragment.members.get(i).getSex().equalsIgnoreCase(getDbHelper().getLabelText(getString(R.string.Efficiency_low_income_male), getSessionToken()))) {
                            xml.append("<Sex>1</Sex>");
                        } else {
                            xml.append("<Sex>2</Sex>");
                        }
                    }
                    xml.append("</Member>");
                }
                // The closing tag is appended and the result assigned only when at least one
                // member exists. An exception while building also yields "".
                xml.append("</Family>");
                familyRequest = xml.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return familyRequest;
    }

    /**
     * Shows a non-cancelable dialog with a titled message and an OK button. The validation path
     * uses it for both the single-field and the several-field cases.
     */
    public void showAlert(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getLabelText(getString(R.string.Common_Message), getSessionToken()));
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // setMessage.
            builder.setMessage("" + message).setCancelable(false).setPositiveButton(getDbHelper().getLabelText(getString(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
