/*
 * Drives the first registration screen: it loads a list of zip codes, then loads the registration
 * field settings, and then checks what the user typed when Next is pressed. onCreateView finds the
 * views, shows a loading dialog and sends the "ZIP_CODE" request. When that request succeeds with
 * a non-empty list, onSuccess fills the zip autocomplete and sends "DYNAMIC_REG_TASK". That second
 * response decides which optional rows are visible and sets the length bounds that onClick checks.
 * A single-choice dialog also lets the user pick a zip code from the loaded list.
 */
package registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AddressCache;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.InputLengthWatcher;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.RegistrationStep1Binding;

import constants.ApiConstants;
import app.login.LoginParser;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.registration.ZipCodeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click handling and the presenter's ResponseListener, so button taps and every
 * network result for this screen come back to this one object.
 */
public class RegistrationStep1Fragment extends Fragment implements View.OnClickListener, ResponseListener {

	/**
	 * Built in onCreateView with this fragment as listener; results for both requests come back
	 * through onSuccess and are told apart by their string tag.
	 */
	private AccountRequests presenter;
	private RegistrationStep1Binding binding;
	EditText ssnField, phoneField, meterField, streetField, drivingField;
    AutoCompleteTextView zipField;

    EditText accountField, emailField;
    public Button nextButton;
	/**
	 * ssn, accountId, zipCode and email are set only when every check in onClick passes.
	 */
	String ssn, accountId, zipCode, email, language;
	/**
	 * Rebuilt from zipEntries each time the picker opens; the picker's item listeners index into
	 * this array.
	 */
	String[] zipCodes;
	/**
	 * Shared by the picker's item listener and its OK button: the item tap writes it and OK reads
	 * it.
	 */
	String  selectedZip = "";
	String ssnText = "", accountText = "", zipText = "", emailText = "", meterText = "", streetText = "", drivingText = "",
			phoneText = "", ssnInput = "", meterInput = "", streetInput = "";
	GlobalAccess globalAccess;
	SharedprefStorage prefs;
	ScmDBHelper dbHelper = null;
	/**
	 * Empty until a non-empty ZIP_CODE response replaces it, so a picker opened earlier has no
	 * items.
	 */
	ArrayList<ZipCodeInfo> zipEntries = new ArrayList<ZipCodeInfo>();
	LinearLayout accountNoLayout, emailLayout, zipLayout, phoneLayout, ssnLayout, meterLayout, streetLayout, drivingLayout;
	/**
	 * Filled with id-to-zip-code pairs from the ZIP_CODE response.
	 */
	AddressCache zipCodeMap = new AddressCache();
	/**
	 * All bounds stay 0 until the DYNAMIC_REG_TASK response sets them; with both account bounds at
	 * 0, the range check in onClick rejects any non-blank account number.
	 */
	private int accountMinLength = 0, accountMaxLength = 0, meterMinLength = 0, meterMaxLength = 0, drivingMinLength = 0, drivingMaxLength = 0;
	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		Log.d("Fragment lifecycle", "onAttach");
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = RegistrationStep1Binding.inflate(inflater, container, false);
		RelativeLayout root = binding.getRoot();
		// Failures here are only printed, so prefs, dbHelper, globalAccess or language can stay
		// null; later use of them throws inside other caught blocks.
		try{
			globalAccess = (GlobalAccess) getActivity().getApplicationContext();
			prefs = SharedprefStorage.getInstance( getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			// The language code is read once here and passed to every text lookup on dbHelper in
			// this class.
			language = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
		ssnField = (EditText) root.findViewById(R.id.et_ssn);
		accountField = (EditText) root.findViewById(R.id.et_accountid);
		zipField = (AutoCompleteTextView) root.findViewById(R.id.et_zip);
		emailField = (EditText) root.findViewById(R.id.et_emailaddress);
		meterField = (EditText) root.findViewById(R.id.et_meterid);
		streetField = (EditText) root.findViewById(R.id.et_street_number);
		drivingField = (EditText) root.findViewById(R.id.et_driving_license);
		phoneField = (EditText) root.findViewById(R.id.et_phone);
		nextButton = (Button) root.findViewById(R.id.bt_next);
		accountNoLayout = (LinearLayout) root.findViewById(R.id.ll_account_no);
		emailLayout = (LinearLayout) root.findViewById(R.id.ll_email);
		zipLayout = (LinearLayout) root.findViewById(R.id.ll_zip);
		phoneLayout = (LinearLayout) root.findViewById(R.id.ll_phone);
		ssnLayout = (LinearLayout) root.findViewById(R.id.ll_ssn);
		drivingLayout = (LinearLayout) root.findViewById(R.id.ll_driving_license);
		meterLayout = (LinearLayout) root.findViewById(R.id.ll_meter_id);
		streetLayout = (LinearLayout) root.findViewById(R.id.ll_street_number);
		// An IsNumeric preference of "true", in any case, limits account input to digits; any
		// other value also allows a hyphen.
		if(prefs.getPreference(AppConfig.utils.getIsNumericKey()).equalsIgnoreCase("true")) {
			accountField.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		} else {
			accountField.setKeyListener(DigitsKeyListener
					.getInstance("0123456789-"));
		}
		nextButton.setOnClickListener(this);
		zipField.setOnClickListener(this);
		phoneField.addTextChangedListener(new InputLengthWatcher(3, 6, phoneField, getActivity(), null));
		// presenters
		presenter = new AccountRequests(new LoginParser(), this);
		// The loading dialog stays up through both chained requests and is closed by whichever
		// response handler ends the chain.
		ProgressDialogManager.showLoading(getActivity());
		// The "ZIP_CODE" tag selects the zip branch in onSuccess.
		presenter.getAutoFillZipCode("ZIP_CODE", "");
		// Runs after every view has been looked up, so translation reaches the whole inflated
		// tree.
		globalAccess.translateViews(root);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	/**
	 * Builds a single-choice dialog of the loaded zip codes and pre-checks the entry that matches
	 * the field text. Tapping an item only records it; OK writes the choice into zipField, and
	 * only when anchor is zipField.
	 */
	public void showZipPicker(final View anchor) {

		try {
			AlertDialog.Builder zipDialog = new AlertDialog.Builder(getActivity());

			zipDialog.setTitle(dbHelper.getText("ML_SERVICE_Place_Select", language) + " " + dbHelper.getText("ML_SrvcRqust_p_ZipCode8",
					language));

			// -1 means nothing is pre-checked, which setSingleChoiceItems accepts.
			int checkedZip = -1;
			// The first branch runs when the field is empty. The second runs when the field has
			// text and anchor is zipField. With text and any other anchor, neither branch builds
			// items and zipCodes keeps its previous contents.
			if (zipField.getText().toString().equalsIgnoreCase("")) {
				zipCodes = new String[zipEntries.size()];

				for (int i = 0; i < zipEntries.size(); i++) {
					zipCodes[i] = zipEntries.get(i).getZipCode().toString();
				}

				// The loop does not break, so if codes repeat the last match is checked. With an
				// empty field, only an entry whose code is the empty string can match.
				for (int i = 0; i < zipCodes.length; i++) {
					if (zipCodes[i].equalsIgnoreCase(zipField.getText().toString())) {
						DebugLog.logDebug("Registration_Step1_Fragment", "hi" + zipCodes[i]);
						checkedZip = i;
					}
				}

				zipDialog.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(getActivity(), zipCodes), checkedZip,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								selectedZip = zipCodes[arg1].toString();
							}
						});

			} else if (!zipField.getText().toString().equalsIgnoreCase("") && anchor==zipField) {

				zipCodes = new String[zipEntries.size()];

				for (int i = 0; i < zipEntries.size(); i++) {
					zipCodes[i] = zipEntries.get(i).getZipCode().toString();
					DebugLog.logDebug("Registration_Step1_Fragment", "Zip:" +(i) + 1 + " " + zipCodes[i]);
				}

				// Example: the field holds "11001" and the list is ["11000","11005","11001"];
				// checkedZip becomes 2 and the dialog opens with the third item checked.
				for (int i = 0; i < zipCodes.length; i++) {
					if (zipCodes[i].equalsIgnoreCase(zipField.getText().toString())) {
						checkedZip = i;
					}

				}

				zipDialog.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(getActivity(), zipCodes), checkedZip,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									selectedZip = zipCodes[arg1].toString();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			}
			// Resets selectedZip on every opening to the pre-checked code, or to "" when nothing
			// matched, so a choice made in an earlier dialog that was cancelled is not carried
			// over.
			selectedZip = (checkedZip >= 0) ? zipCodes[checkedZip] : "";
			zipDialog.setPositiveButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_OK), language), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						if (anchor==zipField) {
							// selectedZip starts as the preselected zip each time the dialog
							// opens. Pressing OK without tapping an item keeps it. If nothing
							// was preselected or chosen, it clears the field.
							if (!selectedZip.equalsIgnoreCase("")) {
								zipField.setText(selectedZip);
							} else {
								zipField.setText("");
								selectedZip = "";
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Cancel leaves the field unchanged; selectedZip still holds the value set when the
			// dialog opened.
			zipDialog.setNegativeButton(dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_Cancel), language), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					try {
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// If anything above throws, the exception is only printed and no dialog appears.
			zipDialog.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestFailure(String message, String requestType) {
		// Closes the loading dialog without showing any message.
		ProgressDialogManager.dismissLoading();
	}

	@Override
	public void onClick(View view) {
		// Only the Next button and the zip field are handled; any other view falls to default and
		// does nothing.
		switch (view.getId()) {
			case R.id.bt_next:
				try {
					DebugLog.logDebug("Registration_Step1_Fragment",
							"length--" + accountField.getText().toString().trim().length() + "min" + accountMinLength + "max" + accountMaxLength);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
				// Counts blank fields. Account and email always count; the others count only while
				// on screen. More than one blank shows one combined message; otherwise the
				// per-field checks below run in a fixed order and only the first failure is
				// reported. Example: account and a visible zip both empty gives 2, the combined
				// message. Only email empty gives 1 and reaches the email branch.
				int emptyCt = 0;
				if (accountField.getText().toString().trim().equalsIgnoreCase(""))
				{
					emptyCt++;
				}
				if (emailField.getText().toString().trim().equalsIgnoreCase(""))
				{
					emptyCt++;
				}
				// isShown is true only when the view and all its ancestors are visible, so fields
				// inside hidden rows never add to the count.
				if (ssnField.getText().toString().trim().equalsIgnoreCase("") && ssnField.isShown())
				{
					emptyCt++;
				}
				if (zipField.getText().toString().trim().equalsIgnoreCase("") && zipField.isShown())
				{
					emptyCt++;
				}
				if (phoneField.getText().toString().trim().equalsIgnoreCase("") && phoneField.isShown())
				{
					emptyCt++;
				}
				if (streetField.getText().toString().trim().equalsIgnoreCase("") && streetField.isShown())
				{
					emptyCt++;
				}
				if (meterField.getText().toString().trim().equalsIgnoreCase("") && meterField.isShown())
				{
					emptyCt++;
				}
				if (drivingField.getText().toString().trim().equalsIgnoreCase("") && drivingField.isShown())
				{
					emptyCt++;
				}
				if(emptyCt > 1){
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Common_All_Blank_Message), language));
				}
				else if (accountField.getText().toString().trim().equalsIgnoreCase(""))
				{
					accountField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_ValidAccNo),
							language));
				}
				else if (emailField.getText().toString().trim().equalsIgnoreCase(""))
				{
					emailField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankEmail),
							language));
				}
				else if (ssnLayout.isShown()&&ssnField.getText().toString().trim().equalsIgnoreCase(""))
				{
					ssnField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankSSN),
							language));
				}
				else if (zipLayout.isShown()&&(zipField.getText().toString().trim().equalsIgnoreCase("")||zipField.getText().toString().trim().length() < 5))
				{
					zipField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankZipCode),
							language));
				}
				else if (meterLayout.isShown()&&meterField.getText().toString().trim().equalsIgnoreCase(""))
				{
					meterField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankMeterId),
							language));
				}
				else if (streetLayout.isShown()&&streetField.getText().toString().trim().equalsIgnoreCase(""))
				{
					streetField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankStreetNo),
							language));
				}
				else if (phoneLayout.isShown()&&phoneField.getText().toString().trim().equalsIgnoreCase(""))
				{
					phoneField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankPhone),
							language));
				}
				else if (drivingLayout.isShown()&&drivingField.getText().toString().trim().equalsIgnoreCase(""))
				{
					drivingField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankDrivingLic),
							language));
				}

				else if (!AppUtils.isValidEmail(emailField.getText().toString())) {
					emailField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankEmail),
							language));
				}
				else if (accountField.getText().toString().trim().length()<accountMinLength||accountField.getText().toString().trim().length()>accountMaxLength) {
					accountField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_ValidAccNo),
							language).replace("8", Integer.toString(accountMinLength)).replace("16", Integer.toString(accountMaxLength)));
				}
				else if (ssnLayout.isShown()&&!ssnField.getText().toString().equalsIgnoreCase("")&&ssnField.getText().toString().trim().length() < 4) {
					ssnField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankSSN),
							language));
				}
				else if (ssnLayout.isShown()&&!ssnField.getText().toString().equalsIgnoreCase("")&&ssnField.getText().toString().trim().contains("0000")) {
					ssnField.requestFocus();
					ssnField.setText("");
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankSSN),
							language));
				}

				else if (meterLayout.isShown()&&(meterField.getText().toString().trim().length()< meterMinLength||meterField.getText().toString().trim().length()> meterMaxLength)) {
					meterField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Reg_ValidMeterNo), language).replace("{min}", Integer.toString(meterMinLength)).replace("{max}", Integer.toString(meterMaxLength)));
				}
				else if (drivingLayout.isShown()&&(drivingField.getText().toString().trim().length()< drivingMinLength||drivingField.getText().toString().trim().length()> drivingMaxLength)) {
					drivingField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getText(getString(com.sew.scm.eesl.R.string.Reg_ValidDrivingNo), language).replace("{min}", Integer.toString(drivingMinLength)).replace("{max}", Integer.toString(drivingMaxLength)));
				}

				else if (phoneLayout.isShown()&&!phoneField.getText().toString().equalsIgnoreCase("")&&!AppConfig.utils.isValidPhoneNumber(phoneField.getText().toString().trim(),88)) {
					phoneField.requestFocus();
					AppConfig.utils.showAlertDialog(getActivity(), dbHelper.getTranslation(getString(com.sew.scm.eesl.R.string.Reg_BlankPhone), language));
				}
				else {

					// When every check passes, the trimmed values are stored and the keyboard is
					// hidden; this method does nothing further on success.
					ssn=ssnField.getText().toString().trim();
					accountId=accountField.getText().toString().trim();
					zipCode=zipField.getText().toString().toString().trim();
					email=emailField.getText().toString().trim();
				AppConfig.utils.hideKeyboard(getActivity());
				}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				break;

            case R.id.et_zip:
                try {
                    // zipField is passed as the anchor so that the picker's OK button writes back
                    // into it.
                    showZipPicker(zipField);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
			default:
				break;
		}
	}

	@Override
	public void onSuccess(ServiceResponse response, String requestTag) {
		if ((response == null) || (requestTag == null) || (!response.isSucceeded())){
			ProgressDialogManager.dismissLoading();
			AppUtils.showErrorDialog(getActivity(), (response != null) ? response.getErrorMessage()
					: dbHelper.getText(getString(R.string.Common_Service_Unavailable), language));
		}else {
			// A non-empty zip list fills the cache and the autocomplete, then chains the config
			// request while the loading dialog stays up. An empty list closes the loading dialog
			// and shows service-unavailable.
			if (requestTag.equals("ZIP_CODE")) {
				ArrayList<ZipCodeInfo> mZip = (ArrayList<ZipCodeInfo>) response.getData();
				try{
				if (mZip.size() > 0) {
					zipEntries = mZip;
					zipCodes = new String[mZip.size()];
					for(int i=0;i<mZip.size();i++)
					{
						zipCodeMap.put(mZip.get(i).getId(), mZip.get(i).getZipCode());
					}

					zipEntries = mZip;
					zipCodes = new String[mZip.size()];
					for(int i=0;i<mZip.size();i++)
					{
						zipCodeMap.put(mZip.get(i).getId(), mZip.get(i).getZipCode());
					}
					String[] names = new String[mZip.size()];
					for (int i = 0; i < mZip.size(); i++) {
						names[i] = mZip.get(i).getZipCode();
					}
					// Gives the autocomplete field the plain zip code strings as its suggestions,
					// in list order.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_1, names);
					zipField.setAdapter(adapter);
					// The config request is sent only after the zips have loaded, so the row and
					// length settings always arrive second.
					presenter.getRegValidation("DYNAMIC_REG_TASK");

				}else {
					ProgressDialogManager.dismissLoading();

					AppUtils.showErrorDialog(getActivity(),
							dbHelper.getText(GlobalAccess.getInstance().getApplicationContext()
											.getString(R.string.Common_Service_Unavailable),
									SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
											.getPreference(AppConfig.utils.getLanguageCodeKey())));
				}
				}catch (Exception e)
				{
					ProgressDialogManager.dismissLoading();
					e.printStackTrace();
				}
			}
			else if (requestTag.equals("DYNAMIC_REG_TASK")) {
				try{
				// Closed first, so the loading dialog goes away whether or not the JSON below
				// parses.
				ProgressDialogManager.dismissLoading();
				String responseData = (String) response.getData();
				// The data is read as a JSON array string, using the "Questions" and "FieldLength"
				// arrays of its first object. A missing key or malformed text throws
				// JSONException, which the catch below prints.
				if(!responseData.equalsIgnoreCase("")) {
					JSONArray jsonArray = new JSONArray(responseData);
					JSONObject jsonObj = jsonArray.getJSONObject(0);
					JSONArray questionarray = jsonObj.getJSONArray("Questions");
					JSONArray fieldLengthArray = jsonObj.getJSONArray("FieldLength");

					if (questionarray.length()>0)
					{
						// Each question whose "FieledName" matches a row name and whose "Status"
						// is "True", in any case, makes that row visible. Nothing here hides a
						// row. Example: {"FieledName":"Phone","Status":"true"} shows the phone
						// row.
						for(int i=0;i<questionarray.length();i++)
						{
							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("SSN")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								ssnLayout.setVisibility(View.VISIBLE);
							}
							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Zipcode")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								zipLayout.setVisibility(View.VISIBLE);
							}

							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Meter ID")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								meterLayout.setVisibility(View.VISIBLE);
							}

							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Street Number")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								streetLayout.setVisibility(View.VISIBLE);
							}

							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Driving License")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								drivingLayout.setVisibility(View.VISIBLE);
							}

							if (questionarray.optJSONObject(i).optString("FieledName").equalsIgnoreCase("Phone")&&questionarray.optJSONObject(i).optString(
									"Status").equalsIgnoreCase("True"))
							{
								phoneLayout.setVisibility(View.VISIBLE);
							}
						}

						// All bounds come from the first FieldLength object; optInt gives 0 for a
						// missing key, so that bound stays 0.
						accountMinLength = fieldLengthArray.optJSONObject(0).optInt("AccountNumberMinLength");
						accountMaxLength = fieldLengthArray.optJSONObject(0).optInt("AccountNumberMaxLength");
						meterMinLength = fieldLengthArray.optJSONObject(0).optInt("MeterNumberMinLength");
						meterMaxLength = fieldLengthArray.optJSONObject(0).optInt("MeterNumberMaxLength");
						drivingMinLength = fieldLengthArray.optJSONObject(0).optInt("DrivingLicenseMinLength");
						drivingMaxLength = fieldLengthArray.optJSONObject(0).optInt("DrivingLicenseMaxLength");

						// the same filter array is reused for both fields
						InputFilter[] filterArray = new InputFilter[1];
						// These filters stop typing past the maximum in the account and meter
						// fields. The driving-license field gets no filter and relies on the
						// onClick check alone.
						filterArray[0] = new InputFilter.LengthFilter(accountMaxLength);
						accountField.setFilters(filterArray);

						filterArray[0] = new InputFilter.LengthFilter(meterMaxLength);
						meterField.setFilters(filterArray);

					}else {

						AppUtils.showErrorDialog(getActivity(),
								dbHelper.getText(GlobalAccess.getInstance().getApplicationContext()
												.getString(R.string.Common_Service_Unavailable),
										SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
												.getPreference(AppConfig.utils.getLanguageCodeKey())));
					}
				}else {

					AppUtils.showErrorDialog(getActivity(),
							dbHelper.getText(GlobalAccess.getInstance().getApplicationContext()
											.getString(R.string.Common_Service_Unavailable),
									SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
											.getPreference(AppConfig.utils.getLanguageCodeKey())));
				}

				}catch (Exception e)
				{
					ProgressDialogManager.dismissLoading();
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onError(String errorMessage, String requestType, int code) {
		ProgressDialogManager.dismissLoading();
		// The session-expired constant sets the app-wide flag and hands control to handleResume;
		// any other text is shown as an error dialog.
		if (errorMessage.equalsIgnoreCase(ApiConstants.RES_SESSION_EXPIRED)) {
			GlobalAccess.getInstance().sessionExpired = true;
			GlobalAccess.getInstance().handleResume(getActivity());
		} else {
			AppUtils.showErrorDialog(getActivity(), errorMessage);
		}
	}

	@Override
	public void onFailure(JSONException je, String requestType) {
		ProgressDialogManager.dismissLoading();
	}
}
