/*
 * Fragment form for a household application. It loads an applicant's saved address, dwelling,
 * income, family and fuel data from web services, lets the user edit it, and posts it back.
 * onCreateView binds the views, wires picker rows to the host activity through
 * LowIncomeRegisterListener, and starts six AsyncTasks: one fills the form and two static lists
 * held by EfficiencyMembersFragment and LowIncomeSourcesFragment, and the rest fill lookup lists
 * of names and ids. The host returns each picked value through applySelectionResult, keyed by the
 * same type strings the rows send. On submit the form is validated, shown names are mapped back to
 * ids through the lookup lists, and ApplicationSubmitTask sends an ApplicantInfo plus three XML
 * strings, reloading the form when the service reports status 1.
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

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.InputLengthWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.model.ApplicantInfo;
import app.model.EarnedIncome;
import app.model.LookupOption;
import app.model.ProfileInfo;
import app.utils.AppUtils;
import app.webservices.WebServices;
import uiCallbacks.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lookup lists and the form contents arrive asynchronously from the loaders started in
 * onCreateView. Pickers, submit and the XML builders all read whatever has arrived at the moment
 * they run, so their behaviour depends on which loaders have finished.
 */
public class LowIncomeRegisterFragment extends BaseFragment {

    /**
     * Applicant id read from the ApplicantId key of the dwelling block. Submit sends it as text,
     * so before any successful load it goes out as "0".
     */
    int applicantId = 0;
    /**
     * These ids are parsed with Integer.parseInt from the address, dwelling, unearned-income and
     * fuel blocks. The submit handler does not read them; it maps the shown text back to ids
     * through the option lists instead.
     */
    int cityId = 0;
    int mailingCityId = 0;
    int stateId = 0;
    int mailingStateId = 0;
    int countryId = 0;
    int mailingCountryId = 0;
    int dwellingTypeId = 0;
    int dwellOwnershipId = 0;
    int frequencyId = 0;
    int primaryFuelTypeId = 0;
    int secondaryFuelTypeId = 0;
    int pendingId = 0;
    /**
     * Raw flag strings copied from the dwelling and unearned-income blocks exactly as the service
     * sent them, for example "true". The form shows translated text instead, and submit derives
     * its flags from that shown text, not from these fields.
     */
    String includeElectric = "";
    String lowIncomeAssist = "";
    String residentHealthCare = "";
    String unearnedSIncome = "";
    CheckBox mailingAddressCheckBox;
    /**
     * Section headers are the tap targets, and the cards are the bodies they collapse. The utility
     * header and its card are also shown or hidden by the unearned-income answer, both in
     * applySelectionResult and in ApplicantInfoLoader.
     */
    RelativeLayout applicantInfoSection, dwellingInfoSection, incomeDetailsSection, utilityInfoSection, applicantInfoCard, dwellingInfoCard, incomeDetailsCard, utilityInfoCard;
    RelativeLayout membersRow, primaryFuelRow, secondaryFuelRow, cityRow, mailingCityRow, stateRow, mailingStateRow, countryRow, mailingCountryRow, unearnedIncomeRow, incomeTypeRow, frequencyRow, dwellingTypeRow, earnedIncomeRow;
    LinearLayout incomeAssistanceLayout, subsidizedHomeLayout, healthCareLayout, ownershipLayout, unearnedIncomeDetails;
    /**
     * Entry fields for the applicant record. Address, phone, email, landlord, supplier and account
     * fields are typed. The dwelling type, yes/no answers, unearned-income answer, income type,
     * frequency and fuel types receive picker results through applySelectionResult or text from
     * the loader.
     */
    EditText addressLine1, addressLine2, zipCode, mailingAddressLine1, mailingAddressLine2, mailingZipCode, emailId, dwellingType, landlordName, landlordMobile, landlordAddress, subsidizedHome, lowIncome,
            healthCare, unearnedIncomeSource, incomeType, personReceiving, grossAmount, frequency, primaryFuelType, primaryFuelSupplier, primaryFuelAccount, secondaryFuelType, secondaryFuelSupplier, secondaryFuelAccount, phoneNumber, alternateNumber;
    /**
     * Ownership and the six location fields hold display text from the popup, the pickers or the
     * loader. Submit turns that text into ids: the location fields by matching option names, and
     * ownership by a comparison with Renter.
     */
    TextView ownership, city, state, country, mailingCity, mailingState, mailingCountry;
    /**
     * Fixed English labels for the income type picker. buildUnearnedIncomeXml sends the 1-based
     * position of the label that matches the field text, so Alimony at index 3 goes out as 4 and
     * Other at index 14 goes out as 15. Reordering or inserting labels changes every code after
     * that point.
     */
    String incomeTypeOptions[] = {"Social Security", "Supplemental Security Income (SSI)", "TANF, SAB, BP, SP, Foster Care", "Alimony", "Child Support",
            "Unemployment Compensation", "Veterans Benefits", "Pensions", "Railroad Retirement", "Rent Received From Land or Buildings",
            "Money Received from Friends, Family or Organizations", "Armed Forces Allotment", "Union Funds or Strike Benefits", "Worker\u2019s Compensation or Temporary Private Disability", "Other"};
    /**
     * Host activity, cast in onAttach. Every picker row and the members row call into it.
     */
    LowIncomeRegisterListener listener;
    /**
     * Lookup lists of LookupOption. Each stays null until its loader's onPostExecute assigns a new
     * list. Submit and the XML builders iterate these lists to match display names, so a list that
     * has not loaded yet throws when read, and the surrounding catch ends that action without
     * sending anything.
     */
    public ArrayList cityOptions, stateOptions, countryOptions, dwellingTypeOptions, primaryFuelOptions, secondaryFuelOptions, oftenPaidOptions;
    Button submitButton;
    TextView searchIcon;
    TextAwesome utilityInfoToggle, applicantInfoToggle, dwellingInfoToggle, incomeInfoToggle;

    /**
     * Replaces the five XML special characters with entities. The ampersand goes first so that the
     * entities added afterwards are not escaped again: "A<B & C" becomes "A<B &amp; C" and then
     * "A&lt;B &amp; C". Doing < first would turn &lt; into &amp;lt;. A null argument throws, so
     * callers check each value for null before passing it.
     */
    private static String escapeXml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Builds the Family XML from EfficiencyMembersFragment.members. Returns "" when the list is
     * null or empty, not an empty Family element, because the closing tag and toString run only
     * inside the non-empty branch. Text values are XML-escaped before they are concatenated.
     */
    private String buildFamilyXml() {
        StringBuilder xml = new StringBuilder();
        String familyXml = "";
        try {
            xml.append("<Family>");
            // Members come from the static list shared with EfficiencyMembersFragment.
            // ApplicantInfoLoader fills that list only while it is still null.
            if (EfficiencyMembersFragment.members != null && EfficiencyMembersFragment.members.size() > 0) {
                for (int i = 0; i < EfficiencyMembersFragment.members.size(); i++) {
                    xml.append("<Member>");
                    // Each ProfileInfo slot carries one family field. The value held as profileId
                    // goes out as FirstName, nickname as MiddleName, avatarUrl as LastName, bio as
                    // RelationshipToYou, locale as DateOfBirth and timezone as
                    // SocialSecurityNumber. This mirrors how ApplicantInfoLoader stored them. A
                    // null slot omits its element entirely.
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getProfileId() != null)
                        xml.append("<FirstName>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getProfileId()) + "</FirstName>");
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getNickname() != null)
                        xml.append("<MiddleName>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getNickname()) + "</MiddleName>");
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getAvatarUrl() != null)
                        xml.append("<LastName>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getAvatarUrl()) + "</LastName>");
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getBio() != null)
                        xml.append("<RelationshipToYou>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getBio()) + "</RelationshipToYou>");
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getLocale() != null)
                        xml.append("<DateOfBirth>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getLocale()) + "</DateOfBirth>");
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getTimezone() != null)
                        xml.append("<SocialSecurityNumber>" + escapeXml(((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getTimezone()) + "</SocialSecurityNumber>");
                    // The photo slot holds the citizen answer. It becomes True only when it equals
                    // the translated yes for the current language, ignoring case; any other
                    // non-null text becomes False.
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getPhoto() != null) {
                        if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getPhoto().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode())))
                            xml.append("<Citizen>True</Citizen>");
                        else xml.append("<Citizen>False</Citizen>");
                    }
                    // The website slot holds the disability answer and maps to ISDisable by the
                    // same translated-yes comparison.
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getWebsite() != null) {
                        if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getWebsite().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode())))
                            xml.append("<ISDisable>True</ISDisable>");
                        else xml.append("<ISDisable>False</ISDisable>");
                    }
                    // The signature slot holds the sex description. A case-insensitive match with
                    // the translated male label sends 1, and any other non-null text sends 2.
                    if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getSignature() != null) {
                        if (((ProfileInfo) EfficiencyMembersFragment.members.get(i)).getSignature().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_low_income_male), getLanguageCode())))
                            xml.append("<Sex>" + 1 + "</Sex>");
                        else xml.append("<Sex>" + 2 + "</Sex>");
                    }
                    xml.append("</Member>");
                }
                xml.append("</Family>");
                familyXml = xml.toString();
            }
        } catch (Exception e) {
            // An exception thrown while the loop runs comes before the toString assignment. The
            // method then returns an empty string, so the service receives no family block rather
            // than a partial one.
            e.printStackTrace();
        }
        return familyXml;
    }

    /**
     * Builds the Income XML of earned-income entries from LowIncomeSourcesFragment.sourceEntries
     * and percent-encodes it. Like buildFamilyXml, it returns "" when the list is null or empty,
     * because the closing tag and the assignment sit inside the non-empty branch. An exception
     * inside the loop, for example from a null oftenPaidOptions, also leaves "" as the result.
     */
    private String buildIncomeXml() {
        StringBuilder xml = new StringBuilder();
        String incomeXml = "";
        try {
            xml.append("<Income>");
            if (LowIncomeSourcesFragment.sourceEntries != null && LowIncomeSourcesFragment.sourceEntries.size() > 0) {
                for (int i = 0; i < LowIncomeSourcesFragment.sourceEntries.size(); i++) {
                    xml.append("<EarnedIncome>");
                    // Every entry is marked as member work; no path sends False here.
                    xml.append("<IsMemberWork>True</IsMemberWork>");
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getNameOfPerson() != null)
                        xml.append("<NameOfPerson>" + escapeXml(((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getNameOfPerson()) + "</NameOfPerson>");
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getEmployer() != null)
                        xml.append("<Employer>" + escapeXml(((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getEmployer()) + "</Employer>");
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getDateOfHire() != null)
                        xml.append("<DateOfHire>" + escapeXml(((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getDateOfHire()) + "</DateOfHire>");
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getTypeOfWork() != null)
                        xml.append("<TypeOfWork>" + escapeXml(((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getTypeOfWork()) + "</TypeOfWork>");
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getGrossPerCheck() != null)
                        xml.append("<GrossPerCheck>" + escapeXml(((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getGrossPerCheck()) + "</GrossPerCheck>");
                    // The entry stores the frequency's display name, and the loop looks it up in
                    // oftenPaidOptions ignoring case to send its id. No match omits OftenPaid. The
                    // loop does not stop at the first match, so several options sharing a name
                    // would each append an element.
                    if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getOftenPaid() != null) {
                        for (int j = 0; j < oftenPaidOptions.size(); j++) {
                            if (((EarnedIncome) LowIncomeSourcesFragment.sourceEntries.get(i)).getOftenPaid().equalsIgnoreCase(((LookupOption) oftenPaidOptions.get(j)).getName())) {
                                xml.append("<OftenPaid>" + ((LookupOption) oftenPaidOptions.get(j)).getId() + "</OftenPaid>");
                            }
                        }
                    }
                    xml.append("</EarnedIncome>");
                }
                xml.append("</Income>");
                incomeXml = xml.toString();
                // Percent-encodes the finished XML. "</Income>" becomes "%3C/Income%3E" after the
                // first two passes and "%3C%2FIncome%3E" after the slash pass. The percent sign
                // itself is never replaced, so nothing is encoded twice, and the ampersands
                // produced by escapeXml pass through unchanged. These single characters have no
                // regex meaning, so replaceAll treats them literally. The family and
                // unearned-income strings are sent without this step.
                incomeXml = incomeXml.replaceAll("<", "%3C");
                incomeXml = incomeXml.replaceAll(">", "%3E");
                incomeXml = incomeXml.replaceAll(" ", "%20");
                incomeXml = incomeXml.replaceAll("=", "%3D");
                incomeXml = incomeXml.replaceAll("/", "%2F");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return incomeXml;
    }

    /**
     * Builds one UnEarnedIncome block from the current form fields. Unlike the other two builders
     * it always returns a full Income element, even when the answer is not yes, because no part of
     * it depends on a list being non-empty. Only an exception yields "". It runs from
     * ApplicationSubmitTask.doInBackground, so it reads the fields as they stand at send time.
     */
    private String buildUnearnedIncomeXml() {
        StringBuilder xml = new StringBuilder();
        String unearnedIncomeXml = "";
        try {
            xml.append("<Income>");
            xml.append("<UnEarnedIncome>");
            // True only when the source field equals the translated yes, ignoring case. An empty
            // field or any other text sends False.
            if (unearnedIncomeSource.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                xml.append("<IsUnearnedSIncome>True</IsUnearnedSIncome>");
            } else {
                xml.append("<IsUnearnedSIncome>False</IsUnearnedSIncome>");
            }
            // Maps the chosen label to its 1-based position in incomeTypeOptions. Text that
            // matches no entry, such as an IncomeType value loaded from the service in a different
            // form, omits the IncomeType element.
            for (int i = 0; i < incomeTypeOptions.length; i++) {
                if (incomeType.getText().toString().equalsIgnoreCase(incomeTypeOptions[i])) {
                    xml.append("<IncomeType>" + (i + 1) + "</IncomeType>");
                }
            }
            // Free text is escaped. An empty field still sends an empty element rather than
            // omitting it.
            xml.append("<PersonReceiving>" + escapeXml(personReceiving.getText().toString()) + "</PersonReceiving>");
            xml.append("<GrossAmount>" + escapeXml(grossAmount.getText().toString()) + "</GrossAmount>");
            // Frequency is matched by display name against the often-paid lookup, as for earned
            // income. No match omits the element. A null list throws, and the catch turns that
            // into an empty result for the whole block.
            for (int i = 0; i < oftenPaidOptions.size(); i++) {
                if (frequency.getText().toString().equalsIgnoreCase(((LookupOption) oftenPaidOptions.get(i)).getName())) {
                    xml.append("<Frequency>" + ((LookupOption) oftenPaidOptions.get(i)).getId() + "</Frequency>");
                }
            }
            xml.append("</UnEarnedIncome>");
            xml.append("</Income>");
            unearnedIncomeXml = xml.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unearnedIncomeXml;
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement LowIncomeRegisterListener. Otherwise the cast fails and is
        // rethrown as a ClassCastException whose message names the required listener, so the
        // fragment cannot attach to any other activity.
        super.onAttach(context);
        try {
            listener = (LowIncomeRegisterListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement EnergyEfficiency_LowIncome_Register_Fragment_Listener");
        }
    }

    /**
     * Inflates the form, binds views, wires listeners, then starts the loaders. Binding and wiring
     * run in separate try blocks, so a failed lookup is printed and the later steps still run. The
     * submit listener and the loader start sit outside those blocks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.sew.scm.eesl.R.layout.energyefficiency_lowincome_register_fragment, container, false);
        try {
            // init runs before any view field below is bound.
            init();
            getGlobalAccess().translateViews((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            applicantInfoSection = rootView.findViewById(com.sew.scm.eesl.R.id.rel_applicant_info);
            dwellingInfoSection = rootView.findViewById(com.sew.scm.eesl.R.id.rel_dwelling_info);
            incomeDetailsSection = rootView.findViewById(com.sew.scm.eesl.R.id.rel_income_details);
            utilityInfoSection = rootView.findViewById(com.sew.scm.eesl.R.id.rel_utility_info);

            incomeAssistanceLayout = rootView.findViewById(com.sew.scm.eesl.R.id.ll_income_assistance);
            subsidizedHomeLayout = rootView.findViewById(com.sew.scm.eesl.R.id.ll_subsidized_home);
            healthCareLayout = rootView.findViewById(com.sew.scm.eesl.R.id.ll_health_care);
            ownershipLayout = rootView.findViewById(com.sew.scm.eesl.R.id.layOwnership);

            membersRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_members);
            primaryFuelRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_primary_fuel);
            secondaryFuelRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_secondary_fuel);
            cityRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_city);
            mailingCityRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_mcity);
            stateRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_state);
            mailingStateRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_mstate);
            countryRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_country);
            mailingCountryRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_mcountry);
            unearnedIncomeRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_unearned_income);
            incomeTypeRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_income_type);
            frequencyRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_frequency);
            dwellingTypeRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_dwelling_type);
            earnedIncomeRow = rootView.findViewById(com.sew.scm.eesl.R.id.rel_earned_income);

            // Container of the unearned-income detail fields. It is shown or hidden together with
            // the utility section according to the unearned-income answer.
            unearnedIncomeDetails = rootView.findViewById(com.sew.scm.eesl.R.id.rel_unearned_income_hide_Show);

            applicantInfoCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_applicant_info);
            dwellingInfoCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_dwelling_info);
            incomeDetailsCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_income_details);
            utilityInfoCard = rootView.findViewById(com.sew.scm.eesl.R.id.cv_utility_info);

            applicantInfoToggle = rootView.findViewById(com.sew.scm.eesl.R.id.btn_applicant_info);
            dwellingInfoToggle = rootView.findViewById(com.sew.scm.eesl.R.id.btn_dwelling_info);
            incomeInfoToggle = rootView.findViewById(com.sew.scm.eesl.R.id.btn_income_info);
            utilityInfoToggle = rootView.findViewById(com.sew.scm.eesl.R.id.btn_utility_info);

            // The search icon belongs to the activity's layout rather than this fragment's, and it
            // is hidden while this form is built.
            searchIcon = getActivity().findViewById(com.sew.scm.eesl.R.id.iv_searchicon);
            ownership = rootView.findViewById(com.sew.scm.eesl.R.id.et_ownership);
            subsidizedHome = rootView.findViewById(com.sew.scm.eesl.R.id.et_subsidy_home);
            lowIncome = rootView.findViewById(com.sew.scm.eesl.R.id.et_low_income);
            healthCare = rootView.findViewById(com.sew.scm.eesl.R.id.et_residal_healthcare);
            primaryFuelType = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel);
            primaryFuelSupplier = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel_supplier_name);
            primaryFuelAccount = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel_accnt);
            addressLine1 = rootView.findViewById(com.sew.scm.eesl.R.id.et_address_line_1);
            addressLine2 = rootView.findViewById(com.sew.scm.eesl.R.id.et_address_line_2);
            zipCode = rootView.findViewById(com.sew.scm.eesl.R.id.et_zip_code);
            city = rootView.findViewById(com.sew.scm.eesl.R.id.et_city);
            state = rootView.findViewById(com.sew.scm.eesl.R.id.et_state);
            country = rootView.findViewById(com.sew.scm.eesl.R.id.et_country);
            mailingAddressLine1 = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_address_line_1);
            mailingAddressLine2 = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_address_line_2);
            mailingZipCode = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_zip_code);
            mailingCity = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_city);
            mailingState = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_state);
            mailingCountry = rootView.findViewById(com.sew.scm.eesl.R.id.et_mailing_country);
            phoneNumber = rootView.findViewById(com.sew.scm.eesl.R.id.et_phone_number);
            alternateNumber = rootView.findViewById(com.sew.scm.eesl.R.id.et_alternate_number);
            emailId = rootView.findViewById(com.sew.scm.eesl.R.id.et_emailid);
            dwellingType = rootView.findViewById(com.sew.scm.eesl.R.id.et_dwellingtype);
            landlordName = rootView.findViewById(com.sew.scm.eesl.R.id.et_landlord_name);
            landlordMobile = rootView.findViewById(com.sew.scm.eesl.R.id.et_landlord_mobileno);
            landlordAddress = rootView.findViewById(com.sew.scm.eesl.R.id.et_landlord_address);
            subsidizedHome = rootView.findViewById(com.sew.scm.eesl.R.id.et_subsidy_home);
            lowIncome = rootView.findViewById(com.sew.scm.eesl.R.id.et_low_income);
            healthCare = rootView.findViewById(com.sew.scm.eesl.R.id.et_residal_healthcare);
            unearnedIncomeSource = rootView.findViewById(com.sew.scm.eesl.R.id.et_source_unearned_income);
            incomeType = rootView.findViewById(com.sew.scm.eesl.R.id.et_income_type);
            personReceiving = rootView.findViewById(com.sew.scm.eesl.R.id.et_person_receiving);
            grossAmount = rootView.findViewById(com.sew.scm.eesl.R.id.et_gross_amt);
            frequency = rootView.findViewById(com.sew.scm.eesl.R.id.et_frequency);
            primaryFuelType = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel);
            primaryFuelSupplier = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel_supplier_name);
            primaryFuelAccount = rootView.findViewById(com.sew.scm.eesl.R.id.et_pri_heat_fuel_accnt);
            secondaryFuelType = rootView.findViewById(com.sew.scm.eesl.R.id.et_sec_heat_fuel);
            secondaryFuelSupplier = rootView.findViewById(com.sew.scm.eesl.R.id.et_sec_heat_fuel_supplier_name);
            secondaryFuelAccount = rootView.findViewById(com.sew.scm.eesl.R.id.et_sec_heat_fuel_accnt);
            mailingAddressCheckBox = (CheckBox) rootView.findViewById(com.sew.scm.eesl.R.id.cb_mailling_address);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Checking the box copies the current home address into the mailing fields once; later
            // edits to the home fields are not mirrored. Unchecking clears all six mailing fields,
            // including any text typed there by hand.
            mailingAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mailingAddressLine1.setText(addressLine1.getText().toString());
                        mailingAddressLine2.setText(addressLine2.getText().toString());
                        mailingCountry.setText(country.getText().toString());
                        mailingState.setText(state.getText().toString());
                        mailingZipCode.setText(zipCode.getText().toString());
                        mailingCity.setText(city.getText().toString());
                    }
                    if (!isChecked) {
                        mailingAddressLine1.setText("");
                        mailingAddressLine2.setText("");
                        mailingCountry.setText("");
                        mailingState.setText("");
                        mailingZipCode.setText("");
                        mailingCity.setText("");
                    }
                }
            });
            searchIcon.setVisibility(View.GONE);
            // Both phone fields get the same InputLengthWatcher arguments. ApplicantInfoLoader
            // also passes loaded numbers through formatMobileNumber before setting them.
            phoneNumber.addTextChangedListener(new InputLengthWatcher(3, 6, phoneNumber, getActivity(), null));
            alternateNumber.addTextChangedListener(new InputLengthWatcher(3, 6, alternateNumber, getActivity(), null));
            submitButton = rootView.findViewById(com.sew.scm.eesl.R.id.bt_submit);
            // The button label comes from the translated text store, keyed by the resource string
            // and the current language code.
            submitButton.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Submit), getLanguageCode()));
            // Ownership is chosen from a local popup rather than through the host. The chosen text
            // feeds the Renter comparison at submit.
            ownershipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRentOwnerPopup(v);
                }
            });
            // Earned income opens the host's often-paid picker with the current list, which is
            // still null if OftenPaidLoader has not finished.
            earnedIncomeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOftenPaid(oftenPaidOptions);
                }
            });
            // Each row passes a type key and, where the choices come from a service, the loaded
            // list; rows with fixed choices pass null. applySelectionResult handles these same
            // keys through the Type extra, so a key renamed here must also be renamed there.
            unearnedIncomeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("unearnedincome", null);
                }
            });
            incomeTypeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("incometype", null);
                }
            });
            // Frequency for unearned income shares the often-paid list with the earned-income
            // picker.
            frequencyRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("frequency", oftenPaidOptions);
                }
            });
            dwellingTypeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("dwelling", dwellingTypeOptions);
                }
            });
            primaryFuelRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("primaryfuel", primaryFuelOptions);
                }
            });
            secondaryFuelRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("secondaryfuel", secondaryFuelOptions);
                }
            });
            healthCareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("healthcare", null);
                }
            });
            subsidizedHomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("subsidizedhome", null);
                }
            });
            incomeAssistanceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("incomeassistance", null);
                }
            });
            // Home and mailing rows share one option list but use different keys, city versus
            // mcity, so applySelectionResult knows which field to fill.
            cityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("city", cityOptions);
                }
            });
            mailingCityRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("mcity", cityOptions);
                }
            });
            stateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("state", stateOptions);
                }
            });
            mailingStateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("mstate", stateOptions);
                }
            });
            countryRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("country", countryOptions);
                }
            });
            mailingCountryRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.pickOption("mcountry", countryOptions);
                }
            });
            // Each section header toggles its card. isShown is false when the card or any ancestor
            // is not visible, so a card in a hidden ancestor counts as collapsed and is made
            // visible. The icon text switches between the plus and minus strings to match the new
            // state.
            applicantInfoSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (applicantInfoCard.isShown()) {
                            applicantInfoCard.setVisibility(View.GONE);
                            applicantInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_plus_icon));
                        } else {
                            applicantInfoCard.setVisibility(View.VISIBLE);
                            applicantInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            dwellingInfoSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dwellingInfoCard.isShown()) {
                            dwellingInfoCard.setVisibility(View.GONE);
                            dwellingInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_plus_icon));
                        } else {
                            dwellingInfoCard.setVisibility(View.VISIBLE);
                            dwellingInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            incomeDetailsSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (incomeDetailsCard.isShown()) {
                            incomeDetailsCard.setVisibility(View.GONE);
                            incomeInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_plus_icon));
                        } else {
                            incomeInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_minus_icon));
                            incomeDetailsCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Once the unearned-income answer is set to anything but yes, this header is gone, so
            // the toggle can only be reached after a yes.
            utilityInfoSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (utilityInfoCard.isShown()) {
                            utilityInfoCard.setVisibility(View.GONE);
                            utilityInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_plus_icon));
                        } else {
                            utilityInfoToggle.setText(getResources().getString(com.sew.scm.eesl.R.string.scm_updated_minus_icon));
                            utilityInfoCard.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the members screen through the host. buildFamilyXml reads
            // EfficiencyMembersFragment.members when the application is sent.
            membersRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openMembers();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Validation counts the empty required fields: the home address fields, ownership, the
        // three yes/no answers and the primary fuel fields. Mailing, phone, email, landlord,
        // secondary fuel and income fields are not checked here.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // focusView and emptyMessage end up holding the last empty field checked. That
                    // only matters when exactly one field is empty.
                    int emptyFields = 0;
                    View focusView = null;
                    String emptyMessage = "";
                    try {
                        if (addressLine1.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = addressLine1;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.MyAccount_Address_AddrsLine1), getLanguageCode());
                        }
                        if (addressLine2.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = addressLine2;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.MyAccount_Address_AddrsLine2), getLanguageCode());
                        }
                        if (zipCode.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = zipCode;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.MyAccount_Address_Zip), getLanguageCode());
                        }
                        if (city.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = city;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Common_Address_City), getLanguageCode());
                        }
                        if (state.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = state;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.OTP_State), getLanguageCode());
                        }
                        if (country.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = country;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.MyAccount_Address_Country), getLanguageCode());
                        }
                        // Ownership and the three yes/no answers are checked like typed fields, so
                        // a popup or picker left unanswered counts as empty.
                        if (ownership.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = ownership;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_ownership), getLanguageCode());
                        }
                        if (subsidizedHome.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = subsidizedHome;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_low_income_included), getLanguageCode());
                        }
                        if (lowIncome.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = lowIncome;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_income_rental_assis), getLanguageCode());
                        }
                        if (healthCare.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = healthCare;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_health_care), getLanguageCode());
                        }
                        // Only the primary fuel type, supplier and account are required; the
                        // secondary fuel fields are optional.
                        if (primaryFuelType.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = primaryFuelType;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_low_income_fuel_type), getLanguageCode());
                        }
                        if (primaryFuelSupplier.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = primaryFuelSupplier;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_fuel_supplier), getLanguageCode());
                        }
                        if (primaryFuelAccount.getText().toString().equalsIgnoreCase("")) {
                            emptyFields++;
                            focusView = primaryFuelAccount;
                            emptyMessage = getDbHelper().getInvalidErrorMessage(getString(com.sew.scm.eesl.R.string.Efficiency_fuel_heating), getLanguageCode());
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Two or more empty fields show one general message, while exactly one empty
                    // field focuses it and shows its own message. With only the zip code empty,
                    // emptyFields is 1, focus moves to zipCode and the zip message appears. With
                    // zip and city both empty, emptyFields is 2 and the general message is shown
                    // instead.
                    if (emptyFields > 1) {
                        showMessage(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_payment_span_msg), getLanguageCode()));
                    } else if (emptyFields == 1) {
                        // focusView is non-null here, because the count is raised only together
                        // with an assignment to it.
                        focusView.requestFocus();
                        showMessage(emptyMessage);
                    } else {
                        // Free-text fields are copied as typed. The lookup fields are then
                        // resolved to ids by name.
                        ApplicantInfo applicantInfo = new ApplicantInfo();
                        applicantInfo.setApplicantId("" + applicantId);
                        applicantInfo.setHomeAddressLine1(addressLine1.getText().toString());
                        applicantInfo.setHomeAddressLine2(addressLine2.getText().toString());
                        applicantInfo.setHomeZipCode(zipCode.getText().toString());
                        applicantInfo.setMailingAddressLine1(mailingAddressLine1.getText().toString());
                        applicantInfo.setMailingAddressLine2(mailingAddressLine2.getText().toString());
                        applicantInfo.setMailingZipCode(mailingZipCode.getText().toString());
                        applicantInfo.setPhoneNumber(phoneNumber.getText().toString());
                        applicantInfo.setAlternateNumber(alternateNumber.getText().toString());
                        applicantInfo.setEmailId(emailId.getText().toString());
                        applicantInfo.setLandlordName(landlordName.getText().toString());
                        applicantInfo.setLandlordMobileNo(landlordMobile.getText().toString());
                        applicantInfo.setLandlordAddress(landlordAddress.getText().toString());
                        applicantInfo.setPrimaryFuelSupplierName(primaryFuelSupplier.getText().toString());
                        applicantInfo.setPrimaryFuelAccount(primaryFuelAccount.getText().toString());
                        applicantInfo.setSecondaryFuelSupplierName(secondaryFuelSupplier.getText().toString());
                        applicantInfo.setSecondaryFuelAccount(secondaryFuelAccount.getText().toString());
                        // Home and mailing cities are resolved in one pass. The loop does not stop
                        // on a match, so if two options share a name the last one's id wins. Text
                        // with no match leaves that setter uncalled. A null cityOptions throws
                        // into the outer catch, so nothing is submitted.
                        for (int i = 0; i < cityOptions.size(); i++) {
                            if (((LookupOption) cityOptions.get(i)).getName().equalsIgnoreCase(city.getText().toString())) {
                                applicantInfo.setHomeCity(((LookupOption) cityOptions.get(i)).getId());
                            }
                            if (((LookupOption) cityOptions.get(i)).getName().equalsIgnoreCase(mailingCity.getText().toString())) {
                                applicantInfo.setMailingCity(((LookupOption) cityOptions.get(i)).getId());
                            }
                        }
                        // States match on StateCode, because CityStateCountryLoader stores the
                        // code as each option's name.
                        for (int i = 0; i < stateOptions.size(); i++) {
                            if (((LookupOption) stateOptions.get(i)).getName().equalsIgnoreCase(state.getText().toString())) {
                                applicantInfo.setHomeState(((LookupOption) stateOptions.get(i)).getId());
                            }
                            if (((LookupOption) stateOptions.get(i)).getName().equalsIgnoreCase(mailingState.getText().toString())) {
                                applicantInfo.setMailingState(((LookupOption) stateOptions.get(i)).getId());
                            }
                        }
                        for (int i = 0; i < countryOptions.size(); i++) {
                            if (((LookupOption) countryOptions.get(i)).getName().equalsIgnoreCase(country.getText().toString())) {
                                applicantInfo.setHomeCountry(((LookupOption) countryOptions.get(i)).getId());
                            }
                            if (((LookupOption) countryOptions.get(i)).getName().equalsIgnoreCase(mailingCountry.getText().toString())) {
                                applicantInfo.setMailingCountry(((LookupOption) countryOptions.get(i)).getId());
                            }
                        }
                        // Dwelling type matches DwellingName values. The loaded text comes from
                        // DwellingType_Desc, so the two spellings must agree for the id to be set.
                        for (int i = 0; i < dwellingTypeOptions.size(); i++) {
                            if (((LookupOption) dwellingTypeOptions.get(i)).getName().equalsIgnoreCase(dwellingType.getText().toString())) {
                                applicantInfo.setDwellingType(((LookupOption) dwellingTypeOptions.get(i)).getId());
                            }
                        }
                        // Ownership is compared with the literal Renter, ignoring case. That text
                        // sends 2 and any other text sends 1.
                        if (ownership.getText().toString().equalsIgnoreCase("Renter"))
                            applicantInfo.setDwellOwnership("2");
                        else applicantInfo.setDwellOwnership("1");
                        // The three yes/no answers are compared with the translated yes. The
                        // subsidized-home answer goes out as IncludeElec and the income-assistance
                        // answer as LowIncomeAssist, both as 1 or 0; health care goes out as True
                        // or False. This matches the keys ApplicantInfoLoader read them from.
                        if (subsidizedHome.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                            applicantInfo.setIncludeElec("1");
                        } else {
                            applicantInfo.setIncludeElec("0");
                        }
                        if (lowIncome.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                            applicantInfo.setLowIncomeAssist("1");
                        } else {
                            applicantInfo.setLowIncomeAssist("0");
                        }
                        if (healthCare.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                            applicantInfo.setResidentHealthCare("True");
                        } else {
                            applicantInfo.setResidentHealthCare("False");
                        }
                        // Fuel types match on option names. An empty secondary fuel field matches
                        // no option with a non-empty name, so that id is left unset.
                        for (int i = 0; i < primaryFuelOptions.size(); i++) {
                            if (((LookupOption) primaryFuelOptions.get(i)).getName().equalsIgnoreCase(primaryFuelType.getText().toString())) {
                                applicantInfo.setPrimaryFuelType(((LookupOption) primaryFuelOptions.get(i)).getId());
                            }
                        }
                        for (int i = 0; i < secondaryFuelOptions.size(); i++) {
                            if (((LookupOption) secondaryFuelOptions.get(i)).getName().equalsIgnoreCase(secondaryFuelType.getText().toString())) {
                                applicantInfo.setSecondaryFuelType(((LookupOption) secondaryFuelOptions.get(i)).getId());
                            }
                        }
                        // The context must be set before execute, because onPreExecute shows the
                        // loading indicator with it.
                        ApplicationSubmitTask applicationSubmitTask = new ApplicationSubmitTask();
                        applicationSubmitTask.context = getActivity();
                        applicationSubmitTask.execute(applicantInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The loaders start only when a network connection is reported. Otherwise the host, which
        // is cast to BaseActivity here, shows its no-internet dialog and every lookup list stays
        // null.
        try {
            if (AppUtils.isNetworkConnected(getActivity())) {
                // The six tasks are started back to back. Each shows the shared loading indicator
                // in onPreExecute and dismisses it at the start of its onPostExecute.
                ApplicantInfoLoader applicantInfoLoader = new ApplicantInfoLoader();
                applicantInfoLoader.context = getActivity();
                applicantInfoLoader.execute();

                PrimaryFuelLoader primaryFuelLoader = new PrimaryFuelLoader();
                primaryFuelLoader.context = getActivity();
                primaryFuelLoader.execute();

                SecondaryFuelLoader secondaryFuelLoader = new SecondaryFuelLoader();
                secondaryFuelLoader.context = getActivity();
                secondaryFuelLoader.execute();

                CityStateCountryLoader cityStateCountryLoader = new CityStateCountryLoader();
                cityStateCountryLoader.context = getActivity();
                cityStateCountryLoader.execute();

                DwellingTypeLoader dwellingTypeLoader = new DwellingTypeLoader();
                dwellingTypeLoader.context = getActivity();
                dwellingTypeLoader.execute();

                OftenPaidLoader oftenPaidLoader = new OftenPaidLoader();
                oftenPaidLoader.context = getActivity();
                oftenPaidLoader.execute();

            } else ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getGlobalAccess().translateViews(container);
        return rootView;
    }

    /**
     * Receives the host's picker results. The work is posted with runOnUiThread, so the caller's
     * thread does not matter. extras must hold Type, one of the keys the rows send, and
     * selecteditemvalue, the chosen display text. Null extras are ignored, and an unknown Type
     * changes nothing.
     */
    public void applySelectionResult(final Bundle extras) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (extras != null) {
                        // The keys are tested one after another without else, so each result still
                        // reaches only one field, because every key is distinct.
                        if (extras.getString("Type").equalsIgnoreCase("primaryfuel")) {
                            primaryFuelType.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("secondaryfuel")) {
                            secondaryFuelType.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("healthcare")) {
                            healthCare.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("subsidizedhome")) {
                            subsidizedHome.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("incomeassistance")) {
                            lowIncome.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("city")) {
                            city.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("mcity")) {
                            mailingCity.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("state")) {
                            state.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("mstate")) {
                            mailingState.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("country")) {
                            country.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("mcountry")) {
                            mailingCountry.setText(extras.getString("selecteditemvalue"));
                        }
                        // The unearned-income answer also drives visibility. Yes shows the detail
                        // fields and the utility section with its card, while anything else hides
                        // all three. ApplicantInfoLoader applies the same rule to the saved
                        // answer.
                        if (extras.getString("Type").equalsIgnoreCase("unearnedincome")) {
                            unearnedIncomeSource.setText(extras.getString("selecteditemvalue"));
                            if (unearnedIncomeSource.getText().toString().equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                                unearnedIncomeDetails.setVisibility(View.VISIBLE);
                                utilityInfoSection.setVisibility(View.VISIBLE);
                                utilityInfoCard.setVisibility(View.VISIBLE);
                            } else {
                                unearnedIncomeDetails.setVisibility(View.GONE);
                                utilityInfoSection.setVisibility(View.GONE);
                                utilityInfoCard.setVisibility(View.GONE);
                            }
                        }
                        if (extras.getString("Type").equalsIgnoreCase("incometype")) {
                            incomeType.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("frequency")) {
                            frequency.setText(extras.getString("selecteditemvalue"));
                        }
                        if (extras.getString("Type").equalsIgnoreCase("dwelling")) {
                            dwellingType.setText(extras.getString("selecteditemvalue"));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callbacks the host activity must implement. pickOption receives a type key and either the
     * option list or null for fixed choices, and the keys it receives are the ones
     * applySelectionResult handles. pickOftenPaid receives the often-paid list for earned income.
     * openMembers opens the household members screen.
     */
    public interface LowIncomeRegisterListener {
        void pickOption(String type, ArrayList options);

        void pickOftenPaid(ArrayList frequencies);

        void openMembers();
    }

    /**
     * Shows a focusable popup 350 pixels wide with two text options. Tapping either option copies
     * its displayed text into ownership and dismisses the popup. The stored text is what submit
     * compares with Renter.
     */
    private void showRentOwnerPopup(View v) {      //Renter & Owner
        LayoutInflater inflaterPopup = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pop_view = inflaterPopup.inflate(com.sew.scm.eesl.R.layout.cell_rent_owner, null);

        final TextView rentView = pop_view.findViewById(com.sew.scm.eesl.R.id.txtRent);
        final TextView ownerView = pop_view.findViewById(com.sew.scm.eesl.R.id.txtOwner);

        final PopupWindow popup = new PopupWindow(pop_view, 350, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAtLocation(pop_view, Gravity.LEFT, 0, 0);
        // Translation runs on the popup's own view tree, because that tree is inflated outside the
        // fragment's layout.
        getGlobalAccess().translateViews((ViewGroup) pop_view);

        rentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text stored is the label as displayed, after translation.
                ownership.setText(rentView.getText().toString());
                popup.dismiss();
            }
        });

        ownerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ownership.setText(ownerView.getText().toString());
                popup.dismiss();
            }
        });

        popup.showAsDropDown(v, 0, 0);
    }

    /**
     * Shows a non-cancelable alert with a translated title and OK button, and only OK closes it.
     * The message is concatenated with "", so a null msg shows the word null. Failures while
     * building the dialog are caught and printed.
     */
    public void showMessage(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()));
            builder.setMessage("" + msg)
                    .setCancelable(false)
                    .setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved application for the customer, account, language and utility stored in shared
     * preferences, then spreads it over the form and the two shared static lists. The response is
     * kept in a field rather than returned, and onPostExecute reads it there. If the call throws,
     * response stays "" and nothing is filled.
     */
    private class ApplicantInfoLoader extends AsyncTask<String, Void, String> {
        String response = "";
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            try {
                response = WebServices.getApplicantHouseholdInfo(getSharedPref().getPreference(AppConfig.utils.getCustomerKey()), getSharedPref().getPreference(AppConfig.utils.getAccountKey()), getSharedPref().getPreference(AppConfig.utils.getLanguageKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                ProgressDialogManager.dismissLoading();

                // An empty response, as left by a failed call, skips all parsing.
                if (response != null && response.length() > 0) {

                    JSONObject json = new JSONObject(response);
                    String applicantAddressInfo;
                    // The result key holds a JSON array encoded as a string, so it is parsed a
                    // second time. Each element can carry the blocks Familyinfo, Earninfo,
                    // Addressinfo, Dwellinginfo, UnEarninfo and Fuelinfo, each again a
                    // string-encoded array. A missing block comes back from optString as an empty
                    // string and is skipped.
                    applicantAddressInfo = json.optString("GetApplicantHouseholdInformationMobResult");
                    JSONArray applicantAddressArray = new JSONArray(applicantAddressInfo);
                    if (applicantAddressArray.length() > 0) {
                        for (int i = 0; i < applicantAddressArray.length(); i++) {
                            // Family members load only while EfficiencyMembersFragment.members is
                            // null. A later reload, such as the one after a successful submit,
                            // therefore does not overwrite members already held in the app. An
                            // empty family array leaves the list null.
                            if (applicantAddressArray.getJSONObject(i).optString("Familyinfo") != null && !applicantAddressArray.getJSONObject(i).optString("Familyinfo").equalsIgnoreCase("") && EfficiencyMembersFragment.members == null) {
                                String familyInfo = applicantAddressArray.getJSONObject(i).optString("Familyinfo");
                                JSONArray familyInfoArray = new JSONArray(familyInfo);
                                if (familyInfoArray.length() > 0) {
                                    // Creating the list marks it as loaded; later runs of this
                                    // loader leave it untouched.
                                    EfficiencyMembersFragment.members = new ArrayList<>();
                                    for (int j = 0; j < familyInfoArray.length(); j++) {
                                        ProfileInfo profileInfo = new ProfileInfo();
                                        JSONObject obj_pro = familyInfoArray.getJSONObject(j);
                                        // Each non-empty JSON field goes into a ProfileInfo slot:
                                        // FirstName into profileId, MiddleName into nickname,
                                        // LastName into avatarUrl, RelationshipToYou into bio,
                                        // DateOfBirth into locale, SocialSecurityNumber into
                                        // timezone, Citizen_Desc into photo, Sex_Desc into
                                        // signature and ISDisable_Desc into website.
                                        // buildFamilyXml reads the same slots back, so the two
                                        // places must change together.
                                        if (obj_pro.optString("FirstName") != null && !obj_pro.optString("FirstName").equalsIgnoreCase("")) {
                                            profileInfo.setProfileId((obj_pro.optString("FirstName")));
                                        }
                                        if (obj_pro.optString("MiddleName") != null && !obj_pro.optString("MiddleName").equalsIgnoreCase("")) {
                                            profileInfo.setNickname(obj_pro.optString("MiddleName"));
                                        }
                                        if (obj_pro.optString("LastName") != null && !obj_pro.optString("LastName").equalsIgnoreCase("")) {
                                            profileInfo.setAvatarUrl(obj_pro.optString("LastName"));
                                        }
                                        if (obj_pro.optString("RelationshipToYou") != null && !obj_pro.optString("RelationshipToYou").equalsIgnoreCase("")) {
                                            profileInfo.setBio(obj_pro.optString("RelationshipToYou"));
                                        }
                                        if (obj_pro.optString("DateOfBirth") != null && !obj_pro.optString("DateOfBirth").equalsIgnoreCase("")) {
                                            profileInfo.setLocale(obj_pro.optString("DateOfBirth"));
                                        }
                                        if (obj_pro.optString("SocialSecurityNumber") != null && !obj_pro.optString("SocialSecurityNumber").equalsIgnoreCase("")) {
                                            profileInfo.setTimezone(obj_pro.optString("SocialSecurityNumber"));
                                        }
                                        if (obj_pro.optString("Citizen_Desc") != null && !obj_pro.optString("Citizen_Desc").equalsIgnoreCase("")) {
                                            profileInfo.setPhoto(obj_pro.optString("Citizen_Desc"));
                                        }
                                        if (obj_pro.optString("Sex_Desc") != null && !obj_pro.optString("Sex_Desc").equalsIgnoreCase("")) {
                                            profileInfo.setSignature(obj_pro.optString("Sex_Desc"));
                                        }
                                        if (obj_pro.optString("ISDisable_Desc") != null && !obj_pro.optString("ISDisable_Desc").equalsIgnoreCase("")) {
                                            profileInfo.setWebsite(obj_pro.optString("ISDisable_Desc"));
                                        }
                                        EfficiencyMembersFragment.members.add(profileInfo);
                                    }
                                }
                            }
                            // Earned income follows the same rule against
                            // LowIncomeSourcesFragment.sourceEntries: it is filled only while that
                            // list is null. OftenPaid_Desc stores the display name, which
                            // buildIncomeXml later maps back to an id through oftenPaidOptions.
                            if (applicantAddressArray.getJSONObject(i).optString("Earninfo") != null && !applicantAddressArray.getJSONObject(i).optString("Earninfo").equalsIgnoreCase("") && LowIncomeSourcesFragment.sourceEntries == null) {

                                String earnedIncome = applicantAddressArray.getJSONObject(i).optString("Earninfo");
                                JSONArray earnedIncomeArray = new JSONArray(earnedIncome);
                                if (earnedIncomeArray.length() > 0) {
                                    LowIncomeSourcesFragment.sourceEntries = new ArrayList<>();
                                    for (int j = 0; j < earnedIncomeArray.length(); j++) {
                                        EarnedIncome earnedIncomeSource = new EarnedIncome();
                                        JSONObject obj_ear = earnedIncomeArray.getJSONObject(j);
                                        if (obj_ear.optString("NameOfPerson") != null && !obj_ear.optString("NameOfPerson").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setNameOfPerson(obj_ear.optString("NameOfPerson"));
                                        }

                                        if (obj_ear.optString("Employer") != null && !obj_ear.optString("Employer").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setEmployer(obj_ear.optString("Employer"));
                                        }

                                        if (obj_ear.optString("DateOfHire") != null && !obj_ear.optString("DateOfHire").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setDateOfHire(obj_ear.optString("DateOfHire"));
                                        }

                                        if (obj_ear.optString("TypeOfWork") != null && !obj_ear.optString("TypeOfWork").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setTypeOfWork(obj_ear.optString("TypeOfWork"));
                                        }

                                        if (obj_ear.optString("GrossPerCheck") != null && !obj_ear.optString("GrossPerCheck").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setGrossPerCheck(obj_ear.optString("GrossPerCheck"));
                                        }

                                        if (obj_ear.optString("OftenPaid_Desc") != null && !obj_ear.optString("OftenPaid_Desc").equalsIgnoreCase("")) {
                                            earnedIncomeSource.setOftenPaid(obj_ear.optString("OftenPaid_Desc"));
                                        }

                                        LowIncomeSourcesFragment.sourceEntries.add(earnedIncomeSource);
                                    }
                                }
                            }
                            if (applicantAddressArray.getJSONObject(i).optString("Addressinfo") != null && !applicantAddressArray.getJSONObject(i).optString("Addressinfo").equalsIgnoreCase("")) {
                                String applicantInfo = applicantAddressArray.getJSONObject(i).optString("Addressinfo");
                                JSONArray applicantInfoArray = new JSONArray(applicantInfo);
                                if (applicantInfoArray.length() > 0) {
                                    // Only the first address record is used. Each text field is
                                    // set only when its value is non-empty, so an empty value
                                    // keeps whatever the field already shows.
                                    JSONObject obj_app = applicantInfoArray.getJSONObject(0);
                                    if (obj_app.optString("HomeAddressLine1") != null && !obj_app.optString("HomeAddressLine1").equalsIgnoreCase("")) {
                                        addressLine1.setText((obj_app.optString("HomeAddressLine1")));
                                    }
                                    if (obj_app.optString("HomeAddressLine2") != null && !obj_app.optString("HomeAddressLine2").equalsIgnoreCase("")) {
                                        addressLine2.setText((obj_app.optString("HomeAddressLine2")));
                                    }
                                    if (obj_app.optString("HomeZipCode") != null && !obj_app.optString("HomeZipCode").equalsIgnoreCase("")) {
                                        zipCode.setText(obj_app.optString("HomeZipCode"));
                                    }
                                    if (obj_app.optString("MailingAddressLine1") != null && !obj_app.optString("MailingAddressLine1").equalsIgnoreCase("")) {
                                        mailingAddressLine1.setText(obj_app.optString("MailingAddressLine1"));
                                    }
                                    if (obj_app.optString("MailingAddressLine2") != null && !obj_app.optString("MailingAddressLine2").equalsIgnoreCase("")) {
                                        mailingAddressLine2.setText(obj_app.optString("MailingAddressLine2"));
                                    }
                                    if (obj_app.optString("MailingZipCode") != null && !obj_app.optString("MailingZipCode").equalsIgnoreCase("")) {
                                        mailingZipCode.setText(obj_app.optString("MailingZipCode"));
                                    }
                                    // Numeric ids go through Integer.parseInt. A non-numeric value
                                    // throws NumberFormatException and the outer catch ends
                                    // parsing. Every later block, including those in later array
                                    // elements, is then left unapplied.
                                    if (obj_app.optString("HomeCity") != null && !obj_app.optString("HomeCity").equalsIgnoreCase("")) {
                                        cityId = Integer.parseInt(obj_app.optString("HomeCity"));
                                    }
                                    if (obj_app.optString("HomeState") != null && !obj_app.optString("HomeState").equalsIgnoreCase("")) {
                                        stateId = Integer.parseInt(obj_app.optString("HomeState"));
                                    }
                                    if (obj_app.optString("HomeCountry") != null && !obj_app.optString("HomeCountry").equalsIgnoreCase("")) {
                                        countryId = Integer.parseInt(obj_app.optString("HomeCountry"));
                                    }
                                    if (obj_app.optString("MailingCity") != null && !obj_app.optString("MailingCity").equalsIgnoreCase("")) {
                                        mailingCityId = Integer.parseInt(obj_app.optString("MailingCity"));
                                    }
                                    if (obj_app.optString("MailingState") != null && !obj_app.optString("MailingState").equalsIgnoreCase("")) {
                                        mailingStateId = Integer.parseInt(obj_app.optString("MailingState"));
                                    }
                                    if (obj_app.optString("MailingCountry") != null && !obj_app.optString("MailingCountry").equalsIgnoreCase("")) {
                                        mailingCountryId = Integer.parseInt(obj_app.optString("MailingCountry"));
                                    }
                                    // The _Desc names are what the fields display. Submit turns
                                    // them back into ids by name, so the option lists must contain
                                    // the same spellings.
                                    if (obj_app.optString("HomeCity_Desc") != null && !obj_app.optString("HomeCity_Desc").equalsIgnoreCase("")) {
                                        city.setText(obj_app.optString("HomeCity_Desc"));
                                    }
                                    if (obj_app.optString("HomeState_Desc") != null && !obj_app.optString("HomeState_Desc").equalsIgnoreCase("")) {
                                        state.setText(obj_app.optString("HomeState_Desc"));
                                    }
                                    if (obj_app.optString("HomeCountry_Desc") != null && !obj_app.optString("HomeCountry_Desc").equalsIgnoreCase("")) {
                                        country.setText(obj_app.optString("HomeCountry_Desc"));
                                    }
                                    if (obj_app.optString("MailingCity_Desc") != null && !obj_app.optString("MailingCity_Desc").equalsIgnoreCase("")) {
                                        mailingCity.setText(obj_app.optString("MailingCity_Desc"));
                                    }
                                    if (obj_app.optString("MailingState_Desc") != null && !obj_app.optString("MailingState_Desc").equalsIgnoreCase("")) {
                                        mailingState.setText(obj_app.optString("MailingState_Desc"));
                                    }
                                    if (obj_app.optString("MailingCountry_Desc") != null && !obj_app.optString("MailingCountry_Desc").equalsIgnoreCase("")) {
                                        mailingCountry.setText(obj_app.optString("MailingCountry_Desc"));
                                    }
                                    if (obj_app.optString("PhoneNumber") != null && !obj_app.optString("PhoneNumber").equalsIgnoreCase("")) {
                                        // Phone numbers are reformatted with formatMobileNumber
                                        // before display. Submit sends the field text as shown.
                                        phoneNumber.setText(AppConfig.utils.formatMobileNumber(obj_app.optString("PhoneNumber")));
                                    }
                                    if (obj_app.optString("AlternateNumber") != null && !obj_app.optString("AlternateNumber").equalsIgnoreCase("")) {
                                        alternateNumber.setText(AppConfig.utils.formatMobileNumber(obj_app.optString("AlternateNumber")));
                                    }
                                    if (obj_app.optString("EmailID") != null && !obj_app.optString("EmailID").equalsIgnoreCase("")) {
                                        emailId.setText(obj_app.optString("EmailID"));
                                    }
                                }
                            }
                            // The dwelling block supplies the applicant id, dwelling and ownership
                            // ids with their descriptions, landlord details and the three yes/no
                            // answers. Only its first record is read.
                            if (applicantAddressArray.getJSONObject(i).optString("Dwellinginfo") != null && !applicantAddressArray.getJSONObject(i).optString("Dwellinginfo").equalsIgnoreCase("")) {
                                String dwellingInfo = applicantAddressArray.getJSONObject(i).optString("Dwellinginfo");
                                JSONArray dwellingArray = new JSONArray(dwellingInfo);
                                if (dwellingArray.length() > 0) {
                                    JSONObject obj_dwe = dwellingArray.getJSONObject(0);
                                    // This is the one id submit sends back. When ApplicantId is
                                    // missing, the previous value, initially 0, is kept.
                                    if (obj_dwe.optString("ApplicantId") != null && !obj_dwe.optString("ApplicantId").equalsIgnoreCase("")) {
                                        applicantId = (Integer.parseInt(obj_dwe.optString("ApplicantId")));
                                    }
                                    if (obj_dwe.optString("DwellingType") != null && !obj_dwe.optString("DwellingType").equalsIgnoreCase("")) {
                                        dwellingTypeId = (Integer.parseInt(obj_dwe.optString("DwellingType")));
                                    }
                                    if (obj_dwe.optString("DwellOwnership") != null && !obj_dwe.optString("DwellOwnership").equalsIgnoreCase("")) {
                                        dwellOwnershipId = (Integer.parseInt(obj_dwe.optString("DwellOwnership")));
                                    }
                                    if (obj_dwe.optString("DwellingType_Desc") != null && !obj_dwe.optString("DwellingType_Desc").equalsIgnoreCase("")) {
                                        dwellingType.setText((obj_dwe.optString("DwellingType_Desc")));
                                    }
                                    if (obj_dwe.optString("DwellOwnership_Desc") != null && !obj_dwe.optString("DwellOwnership_Desc").equalsIgnoreCase("")) {
                                        // Ownership shows the service's description. Submit sends
                                        // 2 only when that text equals Renter, ignoring case.
                                        ownership.setText((obj_dwe.optString("DwellOwnership_Desc")));
                                    }
                                    if (obj_dwe.optString("LandlordsName") != null && !obj_dwe.optString("LandlordsName").equalsIgnoreCase("")) {
                                        landlordName.setText(obj_dwe.optString("LandlordsName"));
                                    }
                                    if (obj_dwe.optString("LandlordsMobileNo") != null && !obj_dwe.optString("LandlordsMobileNo").equalsIgnoreCase("")) {
                                        landlordMobile.setText(obj_dwe.optString("LandlordsMobileNo"));
                                    }
                                    if (obj_dwe.optString("LandlordAddress") != null && !obj_dwe.optString("LandlordAddress").equalsIgnoreCase("")) {
                                        landlordAddress.setText(obj_dwe.optString("LandlordAddress"));
                                    }
                                    // Each flag keeps the raw string and shows the translated yes
                                    // when the value is "true", ignoring case. Any other value,
                                    // such as "false", shows the other translated option, which
                                    // submit then sends as 0 or False.
                                    if (obj_dwe.optString("IsLowincomeAssist") != null && !obj_dwe.optString("IsLowincomeAssist").equalsIgnoreCase("")) {
                                        lowIncomeAssist = obj_dwe.optString("IsLowincomeAssist");
                                        if (obj_dwe.optString("IsLowincomeAssist").equalsIgnoreCase("true")) {
                                            lowIncome.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()));
                                        } else {
                                            lowIncome.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_registration_rdb_pool), getLanguageCode()));
                                        }
                                    }
                                    if (obj_dwe.optString("IsIncludeElec") != null && !obj_dwe.optString("IsIncludeElec").equalsIgnoreCase("")) {
                                        includeElectric = obj_dwe.optString("IsIncludeElec");
                                        if (obj_dwe.optString("IsIncludeElec").equalsIgnoreCase("true")) {
                                            subsidizedHome.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()));
                                        } else {
                                            subsidizedHome.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_registration_rdb_pool), getLanguageCode()));
                                        }
                                    }
                                    if (obj_dwe.optString("IsResidentHCare") != null && !obj_dwe.optString("IsResidentHCare").equalsIgnoreCase("")) {
                                        residentHealthCare = obj_dwe.optString("IsResidentHCare");
                                        if (obj_dwe.optString("IsResidentHCare").equalsIgnoreCase("true")) {
                                            healthCare.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()));
                                        } else {
                                            healthCare.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_registration_rdb_pool), getLanguageCode()));
                                        }
                                    }
                                }
                            }
                            if (applicantAddressArray.getJSONObject(i).optString("UnEarninfo") != null && !applicantAddressArray.getJSONObject(i).optString("UnEarninfo").equalsIgnoreCase("")) {
                                String unEarndInfo = applicantAddressArray.getJSONObject(i).optString("UnEarninfo");
                                JSONArray unEarndInfoArray = new JSONArray(unEarndInfo);
                                if (unEarndInfoArray.length() > 0) {
                                    // Only the first unearned-income record is read. IncomeType is
                                    // shown as sent, and buildUnearnedIncomeXml can send it back
                                    // only if it matches one of the fixed English labels.
                                    JSONObject obj_un = unEarndInfoArray.getJSONObject(0);
                                    if (obj_un.optString("Frequency") != null && !obj_un.optString("Frequency").equalsIgnoreCase("")) {
                                        frequencyId = (Integer.parseInt(obj_un.optString("Frequency")));
                                    }
                                    if (obj_un.optString("Frequency_Desc") != null && !obj_un.optString("Frequency_Desc").equalsIgnoreCase("")) {
                                        frequency.setText((obj_un.optString("Frequency_Desc")));
                                    }
                                    if (obj_un.optString("IsUnearnedSIncome") != null && !obj_un.optString("IsUnearnedSIncome").equalsIgnoreCase("")) {
                                        unearnedSIncome = (obj_un.optString("IsUnearnedSIncome"));
                                    }
                                    if (obj_un.optString("IsUnearnedSIncome_Desc") != null && !obj_un.optString("IsUnearnedSIncome_Desc").equalsIgnoreCase("")) {
                                        String IsUnearnedSIncome_Desc = (obj_un.optString("IsUnearnedSIncome_Desc"));
                                        unearnedIncomeSource.setText(IsUnearnedSIncome_Desc);
                                        // The comparison uses the translated yes for the current
                                        // language, ignoring case. It applies the same visibility
                                        // rule as applySelectionResult.
                                        if (!IsUnearnedSIncome_Desc.equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Efficiency_yes), getLanguageCode()))) {
                                            unearnedIncomeDetails.setVisibility(View.GONE);
                                            utilityInfoSection.setVisibility(View.GONE);
                                            utilityInfoCard.setVisibility(View.GONE);
                                        } else {
                                            unearnedIncomeDetails.setVisibility(View.VISIBLE);
                                            utilityInfoSection.setVisibility(View.VISIBLE);
                                            utilityInfoCard.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (obj_un.optString("IncomeType") != null && !obj_un.optString("IncomeType").equalsIgnoreCase("")) {
                                        incomeType.setText((obj_un.optString("IncomeType")));
                                    }
                                    if (obj_un.optString("PersonReceiving") != null && !obj_un.optString("PersonReceiving").equalsIgnoreCase("")) {
                                        personReceiving.setText(obj_un.optString("PersonReceiving"));
                                    }
                                    if (obj_un.optString("GrossAmount") != null && !obj_un.optString("GrossAmount").equalsIgnoreCase("")) {
                                        grossAmount.setText(obj_un.optString("GrossAmount"));
                                    }
                                }
                            }
                            // The fuel block fills both fuel rows and stores the numeric type ids.
                            if (applicantAddressArray.getJSONObject(i).optString("Fuelinfo") != null && !applicantAddressArray.getJSONObject(i).optString("Fuelinfo").equalsIgnoreCase("")) {
                                String fuelInfo = applicantAddressArray.getJSONObject(i).optString("Fuelinfo");
                                JSONArray fuelInfoArray = new JSONArray(fuelInfo);
                                // No length check precedes this read, so an empty fuel array
                                // throws JSONException here and the outer catch ends parsing.
                                JSONObject obj_fuel = fuelInfoArray.getJSONObject(0);
                                if (obj_fuel.optString("PrimaryFuelType") != null && !obj_fuel.optString("PrimaryFuelType").equalsIgnoreCase("")) {
                                    // Fuel type names are shown as sent. Submit finds their ids by
                                    // matching these names against the FuelName values in the fuel
                                    // option lists.
                                    primaryFuelType.setText(obj_fuel.optString("PrimaryFuelType"));
                                }
                                if (obj_fuel.optString("SecondaryFuelType") != null && !obj_fuel.optString("SecondaryFuelType").equalsIgnoreCase("")) {
                                    secondaryFuelType.setText(obj_fuel.optString("SecondaryFuelType"));
                                }
                                if (obj_fuel.optString("PrimaryFuelSupplierName") != null && !obj_fuel.optString("PrimaryFuelSupplierName").equalsIgnoreCase("")) {
                                    primaryFuelSupplier.setText(obj_fuel.optString("PrimaryFuelSupplierName"));
                                }
                                if (obj_fuel.optString("SecondaryFuelSupplierName") != null && !obj_fuel.optString("SecondaryFuelSupplierName").equalsIgnoreCase("")) {
                                    secondaryFuelSupplier.setText(obj_fuel.optString("SecondaryFuelSupplierName"));
                                }
                                if (obj_fuel.optString("PrimaryFuelAccount") != null && !obj_fuel.optString("PrimaryFuelAccount").equalsIgnoreCase("")) {
                                    primaryFuelAccount.setText(obj_fuel.optString("PrimaryFuelAccount"));
                                }
                                if (obj_fuel.optString("SecondaryFuelAccount") != null && !obj_fuel.optString("SecondaryFuelAccount").equalsIgnoreCase("")) {
                                    secondaryFuelAccount.setText(obj_fuel.optString("SecondaryFuelAccount"));
                                }
                                if (obj_fuel.optString("PrimaryFuelTypeID") != null && !obj_fuel.optString("PrimaryFuelTypeID").equalsIgnoreCase("")) {
                                    primaryFuelTypeId = (Integer.parseInt(obj_fuel.optString("PrimaryFuelTypeID")));
                                }
                                if (obj_fuel.optString("SecondaryFuelTypeID") != null && !obj_fuel.optString("SecondaryFuelTypeID").equalsIgnoreCase("")) {
                                    secondaryFuelTypeId = (Integer.parseInt(obj_fuel.optString("SecondaryFuelTypeID")));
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
     * Fetches the primary fuel options for the stored language and utility into primaryFuelOptions
     * as name and id pairs. The fuel row picker and the submit mapping both read that list.
     */
    private class PrimaryFuelLoader extends AsyncTask<String, Void, String> {
        String response = "";
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            response = WebServices.getPrimaryFuelTypes(getSharedPref().getPreference(AppConfig.utils.getLanguageKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityKey()));

            return null;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                ProgressDialogManager.dismissLoading();

                if (response != null && response.length() > 0) {
                    // The new list is assigned before parsing. A malformed response therefore
                    // leaves an empty list rather than the previous list or null, and both the row
                    // picker and submit then find no fuel options.
                    primaryFuelOptions = new ArrayList<LookupOption>();
                    JSONObject json = new JSONObject(response);
                    String primaryFuelResult;
                    primaryFuelResult = json.optString("GetPrimaryFuelTypeMobResult");
                    JSONArray primaryFuelArray = new JSONArray(primaryFuelResult);
                    if (primaryFuelArray.length() > 0) {
                        for (int i = 0; i < primaryFuelArray.length(); i++) {
                            LookupOption lookupOption = new LookupOption();
                            // A missing FuelName or ID gives an empty string from optString, so
                            // the option is still added with an empty name or id.
                            if (primaryFuelArray.getJSONObject(i).optString("FuelName") != null) {
                                lookupOption.setName(primaryFuelArray.getJSONObject(i).optString("FuelName"));
                            }
                            if (primaryFuelArray.getJSONObject(i).optString("ID") != null) {
                                lookupOption.setId(primaryFuelArray.getJSONObject(i).optString("ID"));
                            }
                            primaryFuelOptions.add(lookupOption);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as PrimaryFuelLoader for the secondary list. The result key is read
     * exactly as spelled, GetSecondryFuelTypeMobResult, so it must match the service response
     * letter for letter.
     */
    private class SecondaryFuelLoader extends AsyncTask<String, Void, String> {
        String response = "";
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            try {
                response = WebServices.getSecondaryFuelTypes(getSharedPref().getPreference(AppConfig.utils.getLanguageKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                ProgressDialogManager.dismissLoading();

                if (response != null && response.length() > 0) {
                    // Replaced before parsing, so a failed parse leaves an empty list.
                    secondaryFuelOptions = new ArrayList<LookupOption>();
                    JSONObject json = new JSONObject(response);
                    String secondaryFuelResult;
                    secondaryFuelResult = json.optString("GetSecondryFuelTypeMobResult");

                    JSONArray secondaryFuelArray = new JSONArray(secondaryFuelResult);
                    if (secondaryFuelArray.length() > 0) {
                        for (int i = 0; i < secondaryFuelArray.length(); i++) {
                            LookupOption lookupOption = new LookupOption();
                            if (secondaryFuelArray.getJSONObject(i).optString("FuelName") != null) {
                                lookupOption.setName(secondaryFuelArray.getJSONObject(i).optString("FuelName"));
                            }
                            if (secondaryFuelArray.getJSONObject(i).optString("ID") != null) {
                                lookupOption.setId(secondaryFuelArray.getJSONObject(i).optString("ID"));
                            }
                            secondaryFuelOptions.add(lookupOption);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches cities, states and countries using the preference stored under the location key. The
     * option field is reused across the three loops, but each add stores the object just created,
     * so no two entries share an object.
     */
    private class CityStateCountryLoader extends AsyncTask<String, Void, String> {
        String response = "";
        LookupOption option;
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            try {
                response = WebServices.getCityStateByZip(getSharedPref().getPreference(AppConfig.utils.getLocationKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                super.onPostExecute(unused);
                ProgressDialogManager.dismissLoading();

                if (response != null && response.length() > 0) {

                    JSONObject json = new JSONObject(response);
                    String cityStateCountryResult;
                    // Here the result key holds a JSON object rather than an array, with Cities,
                    // States and Countries each as a string-encoded array. Each list is created
                    // only inside its non-empty check, so an absent key leaves the earlier list,
                    // or null, in place.
                    cityStateCountryResult = json.optString("GetCityStateAndCountryMobResult");

                    json = new JSONObject(cityStateCountryResult);
                    if ((json.optString("Cities") != null) && !json.optString("Cities").equalsIgnoreCase("")) {
                        cityOptions = new ArrayList<LookupOption>();
                        JSONArray citiesArray = new JSONArray(json.optString("Cities"));
                        for (int i = 0; i < citiesArray.length(); i++) {
                            option = new LookupOption();
                            if (citiesArray.getJSONObject(i).optString("CityName") != null) {
                                option.setName(citiesArray.getJSONObject(i).optString("CityName"));
                            }
                            if (citiesArray.getJSONObject(i).optString("CityID") != null) {
                                option.setId(citiesArray.getJSONObject(i).optString("CityID"));
                            }
                            cityOptions.add(option);
                        }
                    }
                    if ((json.optString("States") != null) && !json.optString("States").equalsIgnoreCase("")) {
                        stateOptions = new ArrayList<LookupOption>();
                        JSONArray statesArray = new JSONArray(json.optString("States"));
                        for (int i = 0; i < statesArray.length(); i++) {
                            option = new LookupOption();
                            // States use StateCode as the display name, so the state fields and
                            // their picker work with codes. Cities and countries use CityName and
                            // CountryName.
                            if (statesArray.getJSONObject(i).optString("StateCode") != null) {
                                option.setName(statesArray.getJSONObject(i).optString("StateCode"));
                            }
                            if (statesArray.getJSONObject(i).optString("StateID") != null) {
                                option.setId(statesArray.getJSONObject(i).optString("StateID"));
                            }
                            stateOptions.add(option);
                        }
                    }
                    if ((json.optString("Countries") != null) && !json.optString("Countries").equalsIgnoreCase("")) {
                        countryOptions = new ArrayList<LookupOption>();
                        JSONArray countriesArray = new JSONArray(json.optString("Countries"));
                        for (int i = 0; i < countriesArray.length(); i++) {
                            option = new LookupOption();
                            if (countriesArray.getJSONObject(i).optString("CountryName") != null) {
                                option.setName(countriesArray.getJSONObject(i).optString("CountryName"));
                            }
                            if (countriesArray.getJSONObject(i).optString("CountryID") != null) {
                                option.setId(countriesArray.getJSONObject(i).optString("CountryID"));
                            }
                            countryOptions.add(option);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills dwellingTypeOptions from DwellingName and ID. Like the fuel loaders, it creates the
     * list before parsing. Submit maps the dwelling text back to its id by that name.
     */
    private class DwellingTypeLoader extends AsyncTask<String, Void, String> {
        String response = "";
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            response = WebServices.getDwellingTypes(getSharedPref().getPreference(AppConfig.utils.getLanguageKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityKey()));

            return null;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                ProgressDialogManager.dismissLoading();

                if (response != null && response.length() > 0) {
                    dwellingTypeOptions = new ArrayList<LookupOption>();
                    JSONObject json = new JSONObject(response);
                    String dwellingTypeResult;
                    dwellingTypeResult = json.optString("GetDwellingTypeMobResult");
                    JSONArray dwellingTypeArray = new JSONArray(dwellingTypeResult);
                    if (dwellingTypeArray.length() > 0) {
                        for (int i = 0; i < dwellingTypeArray.length(); i++) {
                            LookupOption lookupOption = new LookupOption();
                            if (dwellingTypeArray.getJSONObject(i).optString("DwellingName") != null) {
                                lookupOption.setName(dwellingTypeArray.getJSONObject(i).optString("DwellingName"));
                            }
                            if (dwellingTypeArray.getJSONObject(i).optString("ID") != null) {
                                lookupOption.setId(dwellingTypeArray.getJSONObject(i).optString("ID"));
                            }
                            dwellingTypeOptions.add(lookupOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills oftenPaidOptions from PaidName and ID. This one list serves the earned-income picker,
     * the frequency picker and both income XML builders, each of which sends the id of the option
     * whose name matches.
     */
    private class OftenPaidLoader extends AsyncTask<String, Void, String> {
        String response = "";
        protected Context context;

        @Override
        protected String doInBackground(String... params) {
            try {
                response = WebServices.getApplicantOftenPaid(getSharedPref().getPreference(AppConfig.utils.getLanguageKey()), getSharedPref().getPreference(AppConfig.utils.getUtilityKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            try {
                ProgressDialogManager.dismissLoading();

                if (response != null && response.length() > 0) {
                    // Created before parsing, like the fuel and dwelling lists.
                    oftenPaidOptions = new ArrayList<LookupOption>();
                    JSONObject json = new JSONObject(response);
                    String OftenPaidResult;
                    OftenPaidResult = json.optString("GetApplicantOftenPaidMobResult");

                    JSONArray oftenPaidArray = new JSONArray(OftenPaidResult);
                    if (oftenPaidArray.length() > 0) {
                        for (int i = 0; i < oftenPaidArray.length(); i++) {
                            LookupOption lookupOption = new LookupOption();
                            if (oftenPaidArray.getJSONObject(i).optString("PaidName") != null) {
                                lookupOption.setName(oftenPaidArray.getJSONObject(i).optString("PaidName"));
                            }
                            if (oftenPaidArray.getJSONObject(i).optString("ID") != null) {
                                lookupOption.setId(oftenPaidArray.getJSONObject(i).optString("ID"));
                            }
                            oftenPaidOptions.add(lookupOption);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the assembled application. The three XML strings are built in doInBackground, so they
     * reflect the static lists and field text at send time. The family and earned-income strings
     * may be empty, and only the earned-income one is percent-encoded.
     */
    private class ApplicationSubmitTask extends AsyncTask<ApplicantInfo, Void, String> {
        String response = "";
        ApplicantInfo application;
        protected Context context;

        @Override
        protected String doInBackground(ApplicantInfo... applications) {
            // Only the first argument is used.
            application = applications[0];
            try {
                String familyXml = buildFamilyXml();
                String incomeXml = buildIncomeXml();
                String unearnedIncomeXml = buildUnearnedIncomeXml();

                // Customer and account keys come from shared preferences, the ApplicantInfo
                // carries the form fields, and the three strings travel alongside it. Any
                // exception leaves response as "", which onPostExecute cannot parse.
                response = WebServices.setApplicantHouseholdInfo(getSharedPref().getPreference(AppConfig.utils.getCustomerKey()), getSharedPref().getPreference(AppConfig.utils.getAccountKey()), application, familyXml, incomeXml, unearnedIncomeXml);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            ProgressDialogManager.dismissLoading();
            try {
                // The result key holds a string-encoded array, and only its first element's Status
                // and Message are read. An empty or malformed response throws here; the catch
                // prints it and no dialog appears.
                JSONObject json = new JSONObject(response);
                String setApplicantHouseholdInfoResult;
                setApplicantHouseholdInfoResult = json.optString("GetSetApplicantHouseholdInformationMobResult");
                JSONArray setApplicantHouseholdInfoResultArray = new JSONArray(setApplicantHouseholdInfoResult);
                // optJSONObject(0) is null for an empty array, and the optString call on it then
                // throws into the catch.
                String Status = setApplicantHouseholdInfoResultArray.optJSONObject(0).optString("Status");
                String Message = setApplicantHouseholdInfoResultArray.optJSONObject(0).optString("Message");

                // The dialog is shown whatever the status. It is not cancelable, and OK only
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_Message), getLanguageCode()));
                builder.setMessage(Message)
                        .setCancelable(false)
                        .setPositiveButton(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                // Status 1 reloads the saved data with a new ApplicantInfoLoader, because an
                // AsyncTask instance can execute only once. The family and earned-income lists are
                // kept as they are, since they are no longer null.
                if (Status.equalsIgnoreCase("1")) {
                    ApplicantInfoLoader applicantInfoLoader = new ApplicantInfoLoader();
                    applicantInfoLoader.context = getActivity();
                    applicantInfoLoader.execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
