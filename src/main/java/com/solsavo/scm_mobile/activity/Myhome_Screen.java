package com.solsavo.scm_mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.MyHomeParser;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.sew.scm.eesl.R;

import app.base.BaseActivity;
import app.binding.MyHomeBinding;
import app.model.CodedValue;
import model.MyHomeItem;
import app.model.UserProfile;
import app.utils.AppUtils;
import app.utils.DebugLog;
import presenter.AccountPresenter;
import repository.AccountRepository;
import constants.ApiConstants;
import uiCallbacks.ResponseListener;
import api.response.ServiceResponse;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This screen loads My Home details per address, lets the user edit them, and submits them. It
 * runs either as a setup step that goes on to the dashboard or from My Account.
 */
public class Myhome_Screen extends BaseActivity implements View.OnClickListener, ResponseListener {
    private MyHomeBinding binding;
    private LinearLayout residenceLayout, homeSizeLayout, floorLayout,
            yearBuiltLayout, bathroomLayout, applianceLayout, lotSizeLayout,
            landscapeLayout, splLandscapeLayout, solarPanelsCountLayout, detailLayout, checkboxLayout,
            bottomBarLayout, hometypeAddressLayout, hometypeLayout, accountNumberLayout, accountNumberMyAccountLayout;
    private EditText noOfResidencesInput, homeSizeInput, floorInput,
            yearBuiltInput, bathroomInput, applianceInput, lotSizeInput, landscapeInput, splLandscapeInput,
            solarPanelsCountInput;
    private TextView accountNumberText, accountNumberMyAccountText;
    TextView closeButton, backButton;
    private CheckBox skipAddressCheckBox;
    private CustomSwitchButton solarSwitch, electricVehicleSwitch, poolSwitch;
    private ScmDBHelper dbHelper;

    private Button submitButton;
    private SharedprefStorage prefStorage;
    private String profileValue;
    private GlobalAccess globalAccess;
    private TextView solarInfoIcon, homeSizeInfoIcon, evInfoIcon, applianceInfoIcon, lotSizeInfoIcon, landscapeInfoIcon, backLabel;

    private View homeSizeDivider, solarPanelsCountDivider, floorDivider, electricVehicleDivider, yearBuiltDivider, myAccountDivider,
            bathroomDivider, applianceDivider, lotSizeDivider, landscapeDivider, splLandscapeDivider, solarPanelsDivider, solarPanelsSeparator;
    private Spinner addressSpinner, homeTypeSpinner;
    private RelativeLayout solarPanelsLayout, poolLayout, electricVehicleLayout;
    /**
     * Set from the "fromMyAccount" intent extra in onCreate. It switches between the My Account
     * flow and the first-time flow.
     */
    private Boolean fromMyAccount = false;
    /**
     * addressList holds MyHomeItem entries and homeTypes holds CodedValue entries. Both are
     * replaced by each GET_MY_HOME response.
     */
    private ArrayList addressList = new ArrayList();
    private ArrayList homeTypeNames = new ArrayList();
    private ArrayList addressNames = new ArrayList();
    private ArrayList homeTypes = new ArrayList();
    private AccountPresenter presenter;
    /**
     * Each flag holds "1" or "0" once set, and it is sent as-is on submit.
     */
    private String electricVehicleFlag, poolFlag;

    private boolean hasWater, hasPower, hasGas;

    private String yearBuilt, bathrooms, highEffAppliances, lotSize, landscapeArea, splLandscapeArea,
            noOfResidents, homeSize, solarPanelsCount, floor, accountKey, selectedHomeTypeId;

    private void submitForm() {
        // This is sent as "1" when the skip-address box is checked and "0" otherwise, including
        // when reading the box fails.
        String isSkipActive = "0";
        try {
            if (skipAddressCheckBox.isChecked()) {
                isSkipActive = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact text "0" is rejected. An empty field and "00" both pass this check.
        if (noOfResidencesInput.getText().toString().equalsIgnoreCase("0")) {
            AppConfig.utils.showAlertDialog(Myhome_Screen.this, getDbHelper().getTranslation(getString(R.string.MyHome_NoofResidents), getLanguageCode()));
            return;

        }
        if (solarSwitch.isChecked()) {
            // The count is required only while the solar switch is on. Trimming makes a field with
            // only spaces count as empty.
            if (solarPanelsCountInput.getText().toString().trim().equalsIgnoreCase("")) {
                AppConfig.utils.showAlertDialog(Myhome_Screen.this, getDbHelper().getTranslation(getString(R.string.MyHome_NoofSolar), getLanguageCode()));
                return;
            }

        }
        // The accepted build year runs from 1900 up to and including the current calendar year.
        // For example, 1899 is refused and the current year is allowed.
        if (!yearBuiltInput.getText().toString().equalsIgnoreCase("")) {
            int builtYear = Integer.parseInt(yearBuiltInput.getText().toString());
            Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            if (builtYear < 1900 || builtYear > currentYear) {
                AppConfig.utils.showAlertDialog(Myhome_Screen.this, getDbHelper().getTranslation (getString(R.string.MyHome_Yearbuild), getLanguageCode()));
                yearBuiltInput.requestFocus();
                return;
            }
        }
        try {
            // "Select" is compared against the displayed text, ignoring case. Any exception here,
            // such as no selected item, also stops the submit.
            if (homeTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                AppConfig.utils.showAlertDialog(Myhome_Screen.this, getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Matching is by display text. If two home types share a text, the later one wins. If
            // none matches, selectedHomeTypeId keeps its earlier value.
            for (int i = 0; i < homeTypes.size(); i++) {
                if (homeTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(((CodedValue) homeTypes.get(i)).getText())) {
                    selectedHomeTypeId = ((CodedValue) homeTypes.get(i)).getCode() + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            noOfResidents = noOfResidencesInput.getText().toString();
            homeSize = homeSizeInput.getText().toString();
            solarPanelsCount = solarPanelsCountInput.getText().toString();
            floor = floorInput.getText().toString();
            yearBuilt = yearBuiltInput.getText().toString();
            bathrooms = bathroomInput.getText().toString();
            highEffAppliances = applianceInput.getText().toString();
            lotSize = lotSizeInput.getText().toString();
            landscapeArea = landscapeInput.getText().toString();
            splLandscapeArea = splLandscapeInput.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            String userID = prefStorage.getString(AppConfig.utils.getUserIdKey());
            // The My Home values ride in UserProfile fields whose setter names do not match their
            // contents. The home type id in setLastName is one example. Keep each value paired
            // with the same setter unless whatever reads these fields for SET_MY_HOME changes with
            // it.
            UserProfile userProfile = new UserProfile();
            userProfile.setProfileId(userID);
            userProfile.setProfileName(isSkipActive);
            userProfile.setFirstName(accountKey);
            userProfile.setLastName(selectedHomeTypeId);//home type id
            userProfile.setEmail(noOfResidents);
            userProfile.setPhone(homeSize);
            userProfile.setStreet(solarPanelsCount);
            userProfile.setCity(floor);
            userProfile.setState(yearBuilt);
            userProfile.setZip(bathrooms);
            userProfile.setCountry(highEffAppliances);
            userProfile.setDateOfBirth(lotSize);
            userProfile.setGender(landscapeArea);
            userProfile.setLanguage(splLandscapeArea);
            userProfile.setTimezone(electricVehicleFlag);
            userProfile.setAvatarUrl(poolFlag);
            // The nickname field carries the session code from shared preferences, not a
            // user-entered value.
            userProfile.setNickname(getSharedPref().getString(AppConfig.utils.getSessionCodeKey()));

            // The indicator is hidden again in onResponse or onFailure.
            showLoadingIndicator();
            presenter.setMyHome("SET_MY_HOME",userProfile, getSharedPref().getString(AppConfig.utils.getLoginTokenKey()));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void loadUtilityFlags() {
        try {
            // A utility counts only when both its database flag and its enabled check are true. A
            // flag set once is never cleared here.
            if (getDbHelper().getFlag("Water") && getMFlagWater()) {
                hasWater = true;
            }

            if (getDbHelper().getFlag("Power") && getMFlagElec()) {
                hasPower = true;
            }

            if (getDbHelper().getFlag("Gas") && getMFlagGas()) {
                hasGas = true;
            }
            // Visibility depends on fromMyAccount, so onCreate must read the intent extra before
            // calling this.
            updateSectionVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAddressSpinnerListener() {
        addressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View view, int position,
                                       long id) {
                try {
                    DebugLog.logDebug("Myhome_Screen", "arg2-->" + position);
                    // The spinner position indexes addressList directly. This relies on addressNames
                    // being built from addressList in the same order, so spinner position i is
                    // addressList item i.
                    if (((MyHomeItem) addressList.get(position)).getAddress()
                            .equalsIgnoreCase(av.getSelectedItem().toString())) {
                        accountNumberText.setText(((MyHomeItem) addressList.get(position)).getAccountNumber());
                        accountNumberMyAccountText.setText(((MyHomeItem) addressList.get(position)).getAccountNumber());
                    }

                    noOfResidencesInput.setText(((MyHomeItem) addressList.get(position)).getNoOfResidents());
                    homeSizeInput.setText(((MyHomeItem) addressList.get(position)).getHomeSize());
                    floorInput.setText(((MyHomeItem) addressList.get(position)).getFloor());
                    yearBuiltInput.setText(((MyHomeItem) addressList.get(position)).getYearBuilt());
                    bathroomInput.setText(((MyHomeItem) addressList.get(position)).getNoOfBathrooms());
                    applianceInput.setText(((MyHomeItem) addressList.get(position)).getNoOfHighEffAppliances());
                    lotSizeInput.setText(((MyHomeItem) addressList.get(position)).getLotSize());
                    landscapeInput.setText(((MyHomeItem) addressList.get(position)).getLandscapeArea());
                    splLandscapeInput.setText(((MyHomeItem) addressList.get(position)).getSplLandscapeArea());
                    solarPanelsCountInput.setText(((MyHomeItem) addressList.get(position)).getSolarPanels());

                    // Only "True", ignoring case, turns the switch on. Any other value, including
                    // empty, turns it off. Changing the checked state also runs the switch's
                    // change listener set in onCreate.
                    if (((MyHomeItem) addressList.get(position)).getElectricVehicle().equalsIgnoreCase("True")) {
                        electricVehicleSwitch.setChecked(true);
                        electricVehicleFlag = "1";
                    } else {
                        electricVehicleSwitch.setChecked(false);
                        electricVehicleFlag = "0";
                    }
                    // The solar switch state comes from the same value that fills the panel-count
                    // input above: a count of one or more turns it on.
                    if (((MyHomeItem) addressList.get(position)).getSolarPanels().matches("0*[1-9][0-9]*")) {
                        solarSwitch.setChecked(true);
                        solarPanelsCount = "1";
                    } else {
                        solarSwitch.setChecked(false);
                        solarPanelsCount = "0";
                    }
                    if (((MyHomeItem) addressList.get(position)).getPool().equalsIgnoreCase("True")) {
                        poolSwitch.setChecked(true);
                        poolFlag = "1";
                    } else {
                        poolSwitch.setChecked(false);
                        poolFlag = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Apart from the account-number rows, this method only ever switches sections to VISIBLE.
     * Anything the layout starts hidden stays hidden unless a branch below enables it. With no
     * utility flag set, no branch matches and nothing extra is shown.
     */
    private void updateSectionVisibility() {
        try {
            if (fromMyAccount) {
                accountNumberMyAccountLayout.setVisibility(View.VISIBLE);
                accountNumberLayout.setVisibility(View.GONE);
                myAccountDivider.setVisibility(View.VISIBLE);
            } else {
                accountNumberLayout.setVisibility(View.VISIBLE);
                accountNumberMyAccountLayout.setVisibility(View.GONE);
                myAccountDivider.setVisibility(View.GONE);
            }

            // Only this branch shows the home-type and residents rows. Power alone and Power with
            // Gas give the same set. Water alone and Water with Gas also give the same set.
            if (hasPower && hasWater && hasGas) {
                hometypeLayout.setVisibility(View.VISIBLE);
                residenceLayout.setVisibility(View.VISIBLE);
                solarPanelsLayout.setVisibility(View.VISIBLE);
                homeSizeLayout.setVisibility(View.VISIBLE);
                floorLayout.setVisibility(View.VISIBLE);
                electricVehicleLayout.setVisibility(View.VISIBLE);
                yearBuiltLayout.setVisibility(View.VISIBLE);

                bathroomLayout.setVisibility(View.VISIBLE);
                applianceLayout.setVisibility(View.VISIBLE);
                lotSizeLayout.setVisibility(View.VISIBLE);
                landscapeLayout.setVisibility(View.VISIBLE);
                splLandscapeLayout.setVisibility(View.VISIBLE);

                poolLayout.setVisibility(View.VISIBLE);
                homeSizeDivider.setVisibility(View.VISIBLE);
                floorDivider.setVisibility(View.VISIBLE);
                electricVehicleDivider.setVisibility(View.VISIBLE);
                yearBuiltDivider.setVisibility(View.VISIBLE);
                bathroomDivider.setVisibility(View.VISIBLE);
                applianceDivider.setVisibility(View.VISIBLE);
                lotSizeDivider.setVisibility(View.VISIBLE);
                landscapeDivider.setVisibility(View.VISIBLE);
                landscapeDivider.setVisibility(View.VISIBLE);
                splLandscapeDivider.setVisibility(View.VISIBLE);
                solarPanelsDivider.setVisibility(View.VISIBLE);


            } else if (!hasPower && !hasWater && hasGas) {
                // Gas alone shows no additional sections.
            } else if (!hasPower && !hasGas && hasWater) {
                bathroomLayout.setVisibility(View.VISIBLE);
                applianceLayout.setVisibility(View.VISIBLE);
                lotSizeLayout.setVisibility(View.VISIBLE);
                landscapeLayout.setVisibility(View.VISIBLE);
                splLandscapeLayout.setVisibility(View.VISIBLE);

                poolLayout.setVisibility(View.VISIBLE);
                bathroomDivider.setVisibility(View.VISIBLE);
                applianceDivider.setVisibility(View.VISIBLE);
                lotSizeDivider.setVisibility(View.VISIBLE);
                landscapeDivider.setVisibility(View.VISIBLE);
                splLandscapeDivider.setVisibility(View.VISIBLE);

            } else if (hasPower && !hasWater && !hasGas) {
                solarPanelsLayout.setVisibility(View.VISIBLE);
                homeSizeLayout.setVisibility(View.VISIBLE);
                floorLayout.setVisibility(View.VISIBLE);
                electricVehicleLayout.setVisibility(View.VISIBLE);
                yearBuiltLayout.setVisibility(View.VISIBLE);
                solarPanelsDivider.setVisibility(View.VISIBLE);
                homeSizeDivider.setVisibility(View.VISIBLE);
                floorDivider.setVisibility(View.VISIBLE);
                electricVehicleDivider.setVisibility(View.VISIBLE);
                yearBuiltDivider.setVisibility(View.VISIBLE);
            } else if (hasPower && hasWater && !hasGas) {
                solarPanelsLayout.setVisibility(View.VISIBLE);
                homeSizeLayout.setVisibility(View.VISIBLE);
                floorLayout.setVisibility(View.VISIBLE);
                electricVehicleLayout.setVisibility(View.VISIBLE);
                yearBuiltLayout.setVisibility(View.VISIBLE);
                solarPanelsDivider.setVisibility(View.VISIBLE);
                homeSizeDivider.setVisibility(View.VISIBLE);
                floorDivider.setVisibility(View.VISIBLE);
                electricVehicleDivider.setVisibility(View.VISIBLE);
                yearBuiltDivider.setVisibility(View.VISIBLE);

                bathroomLayout.setVisibility(View.VISIBLE);
                applianceLayout.setVisibility(View.VISIBLE);
                lotSizeLayout.setVisibility(View.VISIBLE);
                landscapeLayout.setVisibility(View.VISIBLE);
                splLandscapeLayout.setVisibility(View.VISIBLE);

                poolLayout.setVisibility(View.VISIBLE);
                bathroomDivider.setVisibility(View.VISIBLE);
                applianceDivider.setVisibility(View.VISIBLE);
                lotSizeDivider.setVisibility(View.VISIBLE);
                landscapeDivider.setVisibility(View.VISIBLE);
                splLandscapeDivider.setVisibility(View.VISIBLE);

            } else if (hasPower && hasGas && !hasWater) {
                solarPanelsLayout.setVisibility(View.VISIBLE);
                homeSizeLayout.setVisibility(View.VISIBLE);
                floorLayout.setVisibility(View.VISIBLE);
                electricVehicleLayout.setVisibility(View.VISIBLE);
                yearBuiltLayout.setVisibility(View.VISIBLE);
                solarPanelsDivider.setVisibility(View.VISIBLE);
                homeSizeDivider.setVisibility(View.VISIBLE);
                floorDivider.setVisibility(View.VISIBLE);
                electricVehicleDivider.setVisibility(View.VISIBLE);
                yearBuiltDivider.setVisibility(View.VISIBLE);
            } else if (hasGas && hasWater && !hasPower) {

                bathroomLayout.setVisibility(View.VISIBLE);
                applianceLayout.setVisibility(View.VISIBLE);
                lotSizeLayout.setVisibility(View.VISIBLE);
                landscapeLayout.setVisibility(View.VISIBLE);
                splLandscapeLayout.setVisibility(View.VISIBLE);

                poolLayout.setVisibility(View.VISIBLE);
                bathroomDivider.setVisibility(View.VISIBLE);
                applianceDivider.setVisibility(View.VISIBLE);
                lotSizeDivider.setVisibility(View.VISIBLE);
                landscapeDivider.setVisibility(View.VISIBLE);
                splLandscapeDivider.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(String message, String tag, int code) {
        // The indicator is hidden on every failure, but only a no-internet failure shows a dialog.
        // Other failures are silent.
        hideLoadingIndicator();
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            postNoInternetDialog(Myhome_Screen.this);
        }
    }

    @Override
    public void onFailure(JSONException err, String tag) {
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String requestTag) {
        // A null response, a null tag, or an unsuccessful response all go to the error branch
        // below.
        if (serviceResponse != null && requestTag != null && serviceResponse.isSucceeded()) {
            if (requestTag.equals("SET_MY_HOME")) {
                try {
                    String myHomeResponse = (String) serviceResponse.getData();
                    // An empty body shows no dialog but still falls through to hide the indicator.
                    if (!myHomeResponse.equalsIgnoreCase("")) {
                        try {
                            JSONArray jsonarray = new JSONArray(myHomeResponse);
                            if (jsonarray.length() > 0) {
                                // Only the first array element is read. It must contain both
                                // "Status" and "Message", or the JSONException below skips the
                                // dialog.
                                String status = jsonarray.getJSONObject(0).getString("Status");
                                String message = jsonarray.getJSONObject(0).getString("Message");
                                if (status.equalsIgnoreCase("1")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
                                    builder.setTitle(getDbHelper().getText (getString(R.string.Common_Message), getLanguageCode()));
                                    builder.setMessage(message);
                                    builder.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()),new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // On success outside My Account, the user moves on to
                                            // the dashboard. Inside My Account, the screen stays
                                            // open.
                                            if (!fromMyAccount) {
                                                goToHomeScreen();
                                            }
                                        }
                                    });
                                    builder.show();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Myhome_Screen.this);
                                    builder.setTitle(getDbHelper().getText (getString(R.string.Common_Message), getLanguageCode()));
                                    builder.setMessage(message);
                                    builder.setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    hideLoadingIndicator();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (requestTag.equals("GET_MY_HOME")) {
                // A null body ends handling here, and the spinners keep whatever they already
                // held.
                String myHomeResponse = (String) serviceResponse.getData();
                if (myHomeResponse == null) {
                    hideLoadingIndicator();
                    return;
                }
                MyHomeParser myHomeParser = new MyHomeParser();
                myHomeParser.parse(myHomeResponse);
                addressList = myHomeParser.getAddressList();
                homeTypes = myHomeParser.getHomeTypeList();
                DebugLog.logDebug("Myhome_Screen", "home type" + homeTypes.size());
                // Names are appended in list order. This keeps the home-type spinner position
                // equal to the homeTypes index, and the same holds for addresses.
                for (int i = 0; i < homeTypes.size(); i++) {
                    homeTypeNames.add(((CodedValue) homeTypes.get(i)).getText());
                }
                for (int i = 0; i < addressList.size(); i++) {
                    addressNames.add(((MyHomeItem) addressList.get(i)).getAddress());
                }

                // Only the collapsed view is recolored. Dropdown rows use the platform
                // single-choice layout unchanged.
                ArrayAdapter<String> homeTypeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, homeTypeNames) {
                    public View getView(int position, View convertView,ViewGroup parent) {
                        // Cast the spinner collapsed item (non-popup item) as a text view
                        TextView tv = (TextView) super.getView(position,convertView, parent);
                        // Set the text color of spinner item
                        tv.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                        return tv;
                    }
                };
                homeTypeAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                homeTypeSpinner.setAdapter(homeTypeAdapter);

                // With no addresses, customer types "1" and "8" leave this screen. Other customer
                // types continue with an empty address spinner.
                if(addressNames.size()==0){
                    if(getSharedPref().getString(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("1") || getSharedPref().getString(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("8")){
                        if(!fromMyAccount) {
                            // finish() does not end this method, so goToHomeScreen still starts
                            // the dashboard afterwards.
                            finish();
                            goToHomeScreen();
                        }
                        else {
                            AppUtils.showMessageDialog(Myhome_Screen.this,
                                    getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                    getDbHelper().getText(getString(R.string.MyAccount_ErrMsg_No_Information), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        }
                        return;
                    }
                }

                ArrayAdapter<String> addressAdapter = new ArrayAdapter<String>(Myhome_Screen.this, android.R.layout.simple_spinner_item, addressNames) {
                    public View getView(int position, View convertView,ViewGroup parent) {
                        // Cast the spinner collapsed item (non-popup item) as a text view
                        TextView tv = (TextView) super.getView(position,convertView, parent);
                        // Set the text color of spinner item
                        tv.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                        return tv;
                    }
                };
                addressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting the adapter makes the spinner select position 0 and call onItemSelected,
                // so outside My Account the form is filled by the address listener, not by the
                // loop below.
                addressSpinner.setAdapter(addressAdapter);
                // In My Account mode, the form is filled from the address whose account id matches
                // the stored account key. If several match, the last one wins.
                if (fromMyAccount) {
                    for (int i = 0; i < addressList.size(); i++) {
                        MyHomeItem addressObj = ((MyHomeItem) addressList.get(i));
                        if (accountKey.equalsIgnoreCase(addressObj.getAccountId() + "")) {
                            accountNumberText.setText(addressObj.getAccountNumber());
                            accountNumberMyAccountText.setText(addressObj.getAccountNumber());
                            noOfResidencesInput.setText(addressObj.getNoOfResidents());
                            homeSizeInput.setText(addressObj.getHomeSize());
                            floorInput.setText(addressObj.getFloor());
                            yearBuiltInput.setText(addressObj.getYearBuilt());
                            bathroomInput.setText(addressObj.getNoOfBathrooms());
                            applianceInput.setText(addressObj.getNoOfHighEffAppliances());
                            lotSizeInput.setText(addressObj.getLotSize());
                            landscapeInput.setText(addressObj.getLandscapeArea());
                            splLandscapeInput.setText(addressObj.getSplLandscapeArea());
                            solarPanelsCountInput.setText(addressObj.getSolarPanels());

                            // Same rules as in the address listener. Each flag is set to "1"
                            // or "0" to match the switch state.
                            if (addressObj.getElectricVehicle().equalsIgnoreCase("True")) {
                                electricVehicleSwitch.setChecked(true);
                                electricVehicleFlag = "1";
                            } else {
                                electricVehicleSwitch.setChecked(false);
                                electricVehicleFlag = "0";
                            }
                            if (addressObj.getSolarPanels().matches("0*[1-9][0-9]*")) {
                                solarSwitch.setChecked(true);
                                solarPanelsCount = "1";
                            } else {
                                solarSwitch.setChecked(false);
                                solarPanelsCount = "0";
                            }
                            if (addressObj.getPool().equalsIgnoreCase("True")) {
                                poolSwitch.setChecked(true);
                                poolFlag = "1";
                            } else {
                                poolSwitch.setChecked(false);
                                poolFlag = "0";
                            }
                            selectedHomeTypeId = addressObj.getHomeTypeId();
                        }
                    }
                    for (int i = 0; i < homeTypes.size(); i++) {
                        // selectedHomeTypeId comes from the matched address in the loop above. It
                        // is then mapped back to the spinner through the type's display text.
                        if ((((CodedValue) homeTypes.get(i)).getCode() + "").equalsIgnoreCase(selectedHomeTypeId)) {
                            String homeTypeText = ((CodedValue) homeTypes.get(i)).getText();
                            // The position is looked up by text in the home-type adapter, so it
                            // depends on the display text being unique.
                            int spinnerPos = homeTypeAdapter.getPosition(homeTypeText);
                            homeTypeSpinner.setSelection(spinnerPos);
                            homeTypeAdapter.notifyDataSetChanged();
                            DebugLog.logDebug("Myhome_Screen", "homevalue" + homeTypeText + ", pos" + spinnerPos);
                        }
                    }
                }
                hideLoadingIndicator();
            }


        } else {
            hideLoadingIndicator();
            if (serviceResponse != null) {
                AppUtils.showErrorDialog(Myhome_Screen.this, serviceResponse.getErrorMessage());
            }

        }
    }

    @Override
    public void onRequestFailure(String message, String tag) {
    }

    /**
     * This marks the user as already logged in before opening the dashboard. It does not finish
     * this activity itself.
     */
    public void goToHomeScreen() {
        try {
            prefStorage.setBoolean(AppConfig.utils.getIsAlreadyLoggedKey(), true);
            startActivity(new Intent(this, ThemeUtils.getDashboardClass(this)));
            AppConfig.utils.hideKeyboard(Myhome_Screen.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each view is looked up in the content view set from the binding. onCreate must call
     * setContentView first.
     */
    public void bindViews() {
        try {
            submitButton = findViewById(R.id.bt_submit);
            closeButton = findViewById(R.id.closebutton);
            addressSpinner = findViewById(R.id.sp_address);
            homeTypeSpinner = findViewById(R.id.sp_hometpye);

            solarPanelsCountInput = findViewById(R.id.et_solarpanelscount);
            noOfResidencesInput = findViewById(R.id.et_noofresidence);
            homeSizeInput = findViewById(R.id.et_homesize);
            floorInput = findViewById(R.id.et_floor);
            yearBuiltInput = findViewById(R.id.et_year_built);
            bathroomInput = findViewById(R.id.et_no_of_bathroom);
            applianceInput = findViewById(R.id.et_no_of_high_eff_appliances);
            lotSizeInput = findViewById(R.id.et_lot_size);
            landscapeInput = findViewById(R.id.et_landScape_area);
            splLandscapeInput = findViewById(R.id.et_spl_landSpace_area);

            skipAddressCheckBox = findViewById(R.id.ck_skipaddress);
            accountNumberText = findViewById(R.id.tv_accountnumbervalue);
            accountNumberMyAccountText = findViewById(R.id.tv_accountnumbervalue_myaccount);
            backButton = findViewById(R.id.tv_back);

            accountNumberLayout = findViewById(R.id.ll_accountnumber);
            accountNumberMyAccountLayout = findViewById(R.id.ll_accountnumber_myaccount);

            residenceLayout = findViewById(R.id.ll_noofresidence);
            homeSizeLayout = findViewById(R.id.ll_homesize);
            floorLayout = findViewById(R.id.ll_floor);
            yearBuiltLayout = findViewById(R.id.ll_year_built);
            bathroomLayout = findViewById(R.id.ll_no_of_bathroom);
            applianceLayout = findViewById(R.id.ll_no_of_high_eff_appliances);
            lotSizeLayout = findViewById(R.id.ll_lot_size);
            landscapeLayout = findViewById(R.id.ll_landScape_area);
            splLandscapeLayout = findViewById(R.id.ll_spl_landSpace_area);

            solarPanelsLayout = findViewById(R.id.rel_solarpanels);
            poolLayout = findViewById(R.id.rel_do_have_pool);
            electricVehicleLayout = findViewById(R.id.rel_electricVehicle);

            // solarPanelsDivider and solarPanelsSeparator both bind to vb_solarpanels, so changing
            // either one changes the same view.
            solarPanelsDivider = findViewById(R.id.vb_solarpanels);
            homeSizeDivider = findViewById(R.id.vb_homesize);
            floorDivider = findViewById(R.id.vb_floor);
            electricVehicleDivider = findViewById(R.id.vb_electricVehicle);
            yearBuiltDivider = findViewById(R.id.vb_year_built);
            bathroomDivider = findViewById(R.id.vb_no_of_bathroom);
            applianceDivider = findViewById(R.id.vb_no_of_high_eff_appliances);
            lotSizeDivider = findViewById(R.id.vb_lot_size);
            landscapeDivider = findViewById(R.id.vb_landScape_area);
            splLandscapeDivider = findViewById(R.id.vb_spl_landSpace_area);
            myAccountDivider = findViewById(R.id.view_myaccount);

            solarPanelsCountLayout = findViewById(R.id.li_solarpanelscount);

            detailLayout = findViewById(R.id.ll_detail);
            checkboxLayout = findViewById(R.id.ll_checkbox);
            bottomBarLayout = findViewById(R.id.ll_bottom_bar);
            hometypeAddressLayout = findViewById(R.id.ll_hometype_address);
            hometypeLayout = findViewById(R.id.ll_hometype);


            solarPanelsLayout = findViewById(R.id.rel_solarpanels);
            solarSwitch = findViewById(R.id.cb_solor);
            electricVehicleSwitch = findViewById(R.id.cb_electric_vehicle);
            poolSwitch = findViewById(R.id.cb_do_have_pool);
            solarPanelsSeparator = findViewById(R.id.vb_solarpanels);
            solarPanelsCountDivider = findViewById(R.id.vb_solarpanelscount);

            solarInfoIcon = findViewById(R.id.iv_solar_informative);
            homeSizeInfoIcon = findViewById(R.id.iv_homesize_informative);
            evInfoIcon = findViewById(R.id.iv_electric_vehicle_informative);
            applianceInfoIcon = findViewById(R.id.iv_no_high_appliances_informative);
            lotSizeInfoIcon = findViewById(R.id.iv_lot_size_informative);
            landscapeInfoIcon = findViewById(R.id.iv_landScape_informative);
            // backLabel holds the special-landscape info icon, and tapping it shows the special
            // landscape info text.
            backLabel = findViewById(R.id.iv_spl_landScape_informative);

            solarInfoIcon.setOnClickListener(this);
            homeSizeInfoIcon.setOnClickListener(this);
            evInfoIcon.setOnClickListener(this);
            applianceInfoIcon.setOnClickListener(this);
            lotSizeInfoIcon.setOnClickListener(this);
            landscapeInfoIcon.setOnClickListener(this);
            backLabel.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Each info icon shows its own translated help text. Clicks from any other view fall
        // through with no action.
        switch (v.getId()) {
            case R.id.iv_electric_vehicle_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_EVInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_homesize_informative :
                AppConfig.utils.showAlertDialog(Myhome_Screen.this,getDbHelper().getText(getString(R.string.MA_ABH_HomeSizeInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_landScape_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_LandscapeInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_lot_size_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_LotSizeInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_no_high_appliances_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_NoOfApplianceInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_solar_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_SolarPanelInfo),
                        getLanguageCode()));
                break;

            case R.id.iv_spl_landScape_informative :
                AppConfig.utils.showAlertDialog(this,getDbHelper().getText(getString(R.string.MA_ABH_SpclLandscapeInfo),
                        getLanguageCode()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = MyHomeBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            try {
                prefStorage = SharedprefStorage.getInstance(Myhome_Screen.this);
                globalAccess = (GlobalAccess) getApplicationContext();
                dbHelper = ScmDBHelper.getInstance(Myhome_Screen.this);
                profileValue = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
                presenter =new AccountPresenter(new AccountRepository(),Myhome_Screen.this);
                accountKey = prefStorage.getString(AppConfig.utils.getAccountNumberKey());
                AppConfig.utils.hideKeyboard(Myhome_Screen.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The extra defaults to false, which selects the first-time setup flow rather than
                // the My Account flow.
                fromMyAccount = getIntent().getBooleanExtra("fromMyAccount", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindViews();
            // Must run after bindViews and after fromMyAccount is read. The visibility update uses
            // both the views and the flag.
            loadUtilityFlags();
            // In My Account mode, the skip-address checkbox, the detail section and the close
            // button are hidden, and back just finishes the screen.
            if (fromMyAccount) {
                checkboxLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
            showLoadingIndicator();
            // The request tag "GET_MY_HOME" must match the string compared in onResponse.
            presenter.getMyHome("GET_MY_HOME", prefStorage.getString(AppConfig.utils.getUserIdKey()), fromMyAccount, getSharedPref().getString(AppConfig.utils.getLoginTokenKey()));

            solarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The hint toggles between mandatory and optional to match submitForm, which
                    // requires a count only while this switch is on.
                    if (isChecked) {
                        solarPanelsCountLayout.setVisibility(View.VISIBLE);
                        solarPanelsSeparator.setVisibility(View.VISIBLE);
                        solarPanelsCountDivider.setVisibility(View.VISIBLE);
                        solarPanelsCountInput.requestFocus();
                        solarPanelsCountInput.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory),getLanguageCode()));
                    } else {
                        solarPanelsCountLayout.setVisibility(View.GONE);
                        solarPanelsCountDivider.setVisibility(View.GONE);
                        solarPanelsCountInput.setHint(getDbHelper().getText(getString(R.string.Common_Optional),getLanguageCode()));
                    }
                }
            });

            // electricVehicleFlag starts as null. It stays null until this switch changes or an
            // address load sets it.
            electricVehicleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            electricVehicleFlag = "1";
                        } else {
                            electricVehicleFlag = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // poolFlag follows the same rule as electricVehicleFlag: null until a switch change or
            // an address load sets it.
            poolSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            poolFlag = "1";
                        } else {
                            poolFlag = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Tapping anywhere on the row opens the home-type spinner.
            hometypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeTypeSpinner.performClick();
                }
            });

            // Tapping anywhere on the row opens the address spinner.
            hometypeAddressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressSpinner.performClick();
                }
            });

            solarPanelsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            setAddressSpinnerListener();
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitForm();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToHomeScreen();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases this activity's reference to its view hierarchy once the
        // activity is destroyed.
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setupActivity(this);
            AppConfig.utils.hideKeyboard(Myhome_Screen.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
