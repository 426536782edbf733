/*
 * Lets the user pick one of the account's thermostats by MAC id, shows its fan, mode and
 * setpoints, and sends changes back. initViews calls the GetAccountMob service; on success the
 * result array fills accountItems and macAddresses and the picker dialog opens. Choosing an entry
 * sets selectedIndex and starts ThermostatFetchTask. Its reply is read from TStatRecord, then
 * TStatDataSet, then TD into a ThermostatStatus and applied by applyThermostatData. mode, fanOn,
 * selectedIndex and the two pickers are shared state that ThermostatCommandTask reads when Done is
 * tapped, so a device must be loaded before Done is used.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.binding.EcobeeBinding;
import app.model.ThermostatInfo;
import app.model.ThermostatStatus;
import app.network.ServiceRequest;
import app.utils.DebugLog;
import app.webservices.WebServices;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class SmartHomeEcobeeActivity extends BaseActivity {

	TextView 	backText,
			moduleNameText,
			doneText,
			coolMinText,coolMaxText,heatMinText,heatMaxText,currentTempText,tempTypeText,holdText;
	public TextView editModeText;

	ImageView 		modeIcon;
	RelativeLayout 	heatTempLayout,coolTempLayout,holdHoursLayout;
	Button 				heatButton,coolButton,autoButton,offButton,fanOnButton,fanAutoButton;
	NumberPicker heatPicker,coolPicker;
	/**
	 * Null until the account service answers. It is filled in the same order as accountItems, so
	 * index i in both refers to one thermostat.
	 */
	String[] macAddresses;
	/**
	 * Built in initViews. onSuccess also uses it to extract the "GetAccountMobResult" value from
	 * the raw response.
	 */
	ServiceRequest request;
	private EcobeeBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = EcobeeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());
		setupActivity(this);
		initMicrophone();
		// Runs last because initViews wires the views and also starts the account request.
		initViews();
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};


	private View.OnClickListener doneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A new task is created on every tap, since an AsyncTask instance can be executed only
			// once.
			ThermostatCommandTask task = new ThermostatCommandTask();
			task.activity = SmartHomeEcobeeActivity.this;
			task.execute();
		}
	};
	/**
	 * Mode values: 0 off, 1 heat, 2 cool, 3 auto. updateModeButtons styles the buttons from this value, and the
	 * command task maps it to the "CO" code.
	 */
	int mode=0;

	private View.OnClickListener heatClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				 // The mode is stored before restyling, because updateModeButtons reads the field.
				 // NotFoundException from a missing color or drawable is printed and the click has
				 // no further effect.
				 mode = 1;
				updateModeButtons();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
		}
	};
	
private View.OnClickListener coolClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				 mode = 2;
				updateModeButtons();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
		}

	};

	private View.OnClickListener autoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {
				 mode =3;
				updateModeButtons();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	private View.OnClickListener offClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			 mode = 0;
			updateModeButtons(); 
		}
	};
	private View.OnClickListener fanOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setFanOn(true);
			
		}
	};

	/**
	 * Records the flag that ThermostatCommandTask turns into "CF", and swaps the mode icon, its
	 * tag and the two fan buttons' styles. Fan on uses blue styling and fan auto uses the theme's
	 * primary color.
	 */
	private void setFanOn(boolean on){

		fanOn=on;

			if(fanOn) {
				modeIcon.setImageResource(R.drawable.fan_on);
				modeIcon.setTag("fan");
				fanOnButton.setTextColor(getResources().getColor(R.color.blue));
				fanAutoButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
				fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape);
				fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
			}else {
				modeIcon.setImageResource(R.drawable.auto);
				modeIcon.setTag("auto");
				fanAutoButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
				fanOnButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
				fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
				fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape);
			}

	}

	private View.OnClickListener fanAutoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			setFanOn(false);
		}

	};


	private View.OnClickListener holdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			

			// Tapping the hold row reopens the device picker, which lets the user switch
			// thermostats after the first choice.
			showMacAddressPicker();
		}
	};
	/**
	 * Changed only through setFanOn, either by the fan buttons or by applyThermostatData.
	 */
	boolean fanOn=false;
	
	

	/**
	 * Both listeners are empty. The setpoints are read straight from the pickers when the command
	 * is built.
	 */
	private NumberPicker.OnValueChangeListener coolChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		}
	};
	private NumberPicker.OnValueChangeListener heatChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		}
	};


	/**
	 * Resets all four mode buttons to the neutral style, shows both setpoint rows and enables both
	 * pickers, then highlights only the current mode. Example: mode 2 hides the heat row and turns
	 * Cool blue. A mode outside 0 to 3 leaves every button neutral and both rows visible.
	 */
	private void updateModeButtons() {

		coolTempLayout.setVisibility(View.VISIBLE);
		heatTempLayout.setVisibility(View.VISIBLE);
		
		heatButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
		coolButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
		autoButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
		offButton.setTextColor(getResources().getColor(R.color.gray_holo_dark));
		
		heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape);
		offButton.setBackgroundResource(R.drawable.thermostatebutton_shape);
		coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape);
		autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape );

		
		coolPicker.setEnabled(true);
		heatPicker.setEnabled(true);
		
		if (mode==0) {
			offButton.setTextColor(getResources().getColor(R.color.Orange));
			offButton.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
			tempTypeText.setText(getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Button_Off),getLanguageCode()));
			// In off mode the pickers only become inert; their values are still sent as "CT" when
			// Done is tapped.
			coolPicker.setEnabled(false);
			heatPicker.setEnabled(false);
		}else if (mode==1) {
			coolTempLayout.setVisibility(View.GONE);
			heatButton.setTextColor(getResources().getColor(R.color.red));
			heatButton.setBackgroundResource(R.drawable.thermostatebutton_redshape);
			tempTypeText.setText("");

		}else if (mode==2) {
			
			heatTempLayout.setVisibility(View.GONE);
			coolButton.setTextColor(getResources().getColor(R.color.blue));
			coolButton.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
			tempTypeText.setText("");
		}else if (mode==3) {
			autoButton.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
			autoButton.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
			tempTypeText.setText(getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Details_Auto),getLanguageCode()));
		}
		
		

	}
	
	/**
	 * Starts at 0 and is set by the picker dialog. Both tasks use it to index macAddresses.
	 */
	int selectedIndex = 0;
	private void showMacAddressPicker() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Mac Address");
		builder.setCancelable(false);

	    // A checked item of -1 preselects nothing. A single tap both starts the fetch and closes
	    // the dialog, and because the dialog is not cancelable the user must pick an entry to
	    // leave it.
	    builder.setSingleChoiceItems(ThemeUtils.getSingleChoiceAdapter(this,macAddresses ), -1, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
				selectedIndex = which;
				ThermostatFetchTask task = new ThermostatFetchTask();
				task.activity = SmartHomeEcobeeActivity.this;
				task.execute();
				macDialog.dismiss();
	        }
	    });

		// Kept in a field so the item click listener can dismiss it.
		macDialog = builder.create();

		macDialog.show();

	}

	private ServiceRequest.ResponseListener responseListener = new ServiceRequest.ResponseListener() {

		@Override
		public void onError(int responseCode, String errorMessage) {
			// Every service error leads to the same no-internet dialog, whatever the response
			// code.
			postNoInternetDialog(SmartHomeEcobeeActivity.this);
		}

		@Override
		public void onSuccess(String response) {

			try {
				// The result is a JSON array string, and each element becomes a ThermostatInfo
				// whose MAC id is copied into macAddresses. Example: a two-element array gives two
				// picker rows, with row 1 mapped to accountItems.get(1). A JSONException is
				// printed and the picker is not shown.
				String result = request.getResult(response, "GetAccountMobResult");
				JSONArray macAddressesJson = new JSONArray(result);
				accountItems = new ArrayList<>(macAddressesJson.length());
				macAddresses = new String[macAddressesJson.length()];
				for (Integer i = 0; i < macAddressesJson.length(); i++){
					accountItems.add (new ThermostatInfo(macAddressesJson.optJSONObject(i)));
					macAddresses[i] = ((ThermostatInfo) accountItems.get(i)).getThermoStateMacId();
				}
				// The picker opens automatically as soon as the list is loaded.
				showMacAddressPicker();
			} catch (JSONException e) {
				e.printStackTrace();
			}



		}

	};

	AlertDialog macDialog = null;
	ArrayList accountItems;
	ThermostatStatus thermostatData;
	private void initViews() {
		moduleNameText = (TextView) findViewById(R.id.tv_modulename);
		backText = (TextView) findViewById(R.id.tv_back);
		findViewById(R.id.rel_topbar).setVisibility(View.VISIBLE);
		
		heatTempLayout = (RelativeLayout) findViewById(R.id.rel_heat_temp);
		coolTempLayout = (RelativeLayout) findViewById(R.id.rel_cool_temp);
		holdHoursLayout = (RelativeLayout) findViewById(R.id.rel_holdhours);
		heatButton = (Button) findViewById(R.id.btn_heat);
		coolButton = (Button) findViewById(R.id.btn_cool);
		autoButton = (Button) findViewById(R.id.btn_auto1);
		offButton = (Button) findViewById(R.id.btn_off);
		fanOnButton = (Button) findViewById(R.id.btn_fanon);
		fanAutoButton = (Button) findViewById(R.id.btn_auto2);
		holdText = (TextView) findViewById(R.id.tv_hold);
		currentTempText = (TextView) findViewById(R.id.tv_currenttmp_detail);
		coolMinText = (TextView) findViewById(R.id.tv_coolmin);
		coolMaxText = (TextView) findViewById(R.id.tv_coolmax);
		heatMinText = (TextView) findViewById(R.id.tv_heatmin);
		heatMaxText = (TextView) findViewById(R.id.tv_heatmax);
		tempTypeText = (TextView) findViewById(R.id.tv_temptype);
		doneText = (TextView) findViewById(R.id.txtDone);
		doneText.setVisibility(View.VISIBLE);
		modeIcon = (ImageView) findViewById(R.id.iv_modeicon);
		coolPicker = (NumberPicker) findViewById(R.id.np_cool_temperature);
		heatPicker = (NumberPicker) findViewById(R.id.np_heat_temperature);
		editModeText = (TextView) findViewById(R.id.tv_editmode);
		editModeText.setText(getDbHelper().getText(getString(R.string.SmartHome_Thermostate_System_Done),getLanguageCode()));
		// The account number, user id and login token come from shared preferences, and "mode" is
		// always sent as "2". The response comes back through responseListener.
		request = new ServiceRequest.RequestBuilder(this).addParam("AccountNumber", getSharedPref().getString(AppConfig.utils.getAccountNumberKey())).addParam("UserId", getSharedPref().getString(AppConfig.utils.getUserIdKey())).addParam("Token", getSharedPref().getString(AppConfig.utils.getLoginTokenKey())).addParam("mode", "2").build().setListener(responseListener);
		request.setProgressMessage(getDbHelper().getText(getString(R.string.Common_Please_Wait),getLanguageCode()));
		// The service address is the base URL, then "Smart", then the service suffix, then
		// "GetAccountMob".
		request.execute(AppConfig.utils.getBaseUrl() + "Smart" + WebServices.getServiceSuffix() + "GetAccountMob");
		backText.setOnClickListener(backClickListener);

		// The thermostat label and the current temperature row stay hidden.
		findViewById(R.id.tv_ecobeethemostate).setVisibility(View.INVISIBLE);
		findViewById(R.id.ll_currenttmp).setVisibility(View.INVISIBLE);
		
		holdHoursLayout.setOnClickListener(holdClickListener);
		
		fanOnButton.setOnClickListener(fanOnClickListener);
		fanAutoButton.setOnClickListener(fanAutoClickListener);
		
		coolPicker.setOnValueChangedListener(coolChangeListener);
		heatPicker.setOnValueChangedListener(heatChangeListener);

		heatButton.setOnClickListener(heatClickListener);
		coolButton.setOnClickListener(coolClickListener);
		autoButton.setOnClickListener(autoClickListener);
		offButton.setOnClickListener(offClickListener);
		doneText.setOnClickListener(doneClickListener);
		holdText.setText("Select Mac Address");
	}


	/**
	 * Sends {"mac": the chosen MAC id} from a background thread and keeps the reply body in
	 * response. onPostExecute then parses it on the UI thread.
	 */
	public class ThermostatFetchTask extends AsyncTask<Void, Void, Void> {
		protected Context activity;
		String response = "";
		@Override
		protected void onPreExecute () {
			ProgressDialogManager.showLoading(SmartHomeEcobeeActivity.this);



		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONObject requestBody = new JSONObject();
				// An index or null error here falls into the catch below and leaves response as
				// "".
				requestBody.put("mac", macAddresses[selectedIndex]);
				DebugLog.logDebug("SmartHomeEcobeeActivity", "json onject : " + requestBody.toString());
				byte[] postData = requestBody.toString().getBytes("UTF-8");
				int postDataLength = postData.length;
				String request = "";
				URL url = new URL(request);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("charset", "utf-8");
				conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
				conn.setUseCaches(false);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(120000);
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.write(postData);
				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();
				// For a status of 400 or more, response stays "". onPostExecute then throws a
				// JSONException when parsing it, so nothing on screen changes.
				if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
					conn.getErrorStream();
				} else {
					response = WebServices.readStream(conn.getInputStream());
				}
			} catch (Exception e) {
				Log.e(e.getClass().getName(), e.getMessage());
			}
			return null;
		}


		@Override
		protected void onPostExecute (Void result) {
			super.onPostExecute(result);
			try {
				// The loader is closed before parsing, so it also closes when the body cannot be
				// parsed.
				ProgressDialogManager.dismissLoading();
				JSONObject statusObject = new JSONObject( response);
				JSONObject statusRecord = statusObject.optJSONObject("TStatRecord");
				// Each missing level is replaced by an empty object, so a reply without
				// TStatRecord still produces a ThermostatStatus built from an empty object. Only a
				// body that is not a JSON object fails.
				if(statusRecord == null) statusRecord = new JSONObject();
				JSONObject statusDataSet = statusRecord.optJSONObject("TStatDataSet");
				if(statusDataSet == null) statusDataSet = new JSONObject();
				JSONObject status = statusDataSet.optJSONObject("TD");
				if(status == null) status = new JSONObject();

				// Stored in a field because applyThermostatData reads it from there.
				thermostatData = new ThermostatStatus(status);
				applyThermostatData();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}



	/**
	 * The command body is built in onPreExecute, on the UI thread where the pickers and the mode
	 * fields are read. doInBackground only sends it.
	 */
	public class ThermostatCommandTask extends AsyncTask<Void, Void, Void> {
		JSONObject requestBody;
		protected Context activity;
		String response = "";
		@Override
		protected void onPreExecute () {
			// Exceptions while building are printed. requestBody then holds whatever was added before the
			// failure, or null if it was never created.
			try {
				ProgressDialogManager.showLoading(SmartHomeEcobeeActivity.this);
				requestBody = new JSONObject();
				requestBody.put("mac", macAddresses[selectedIndex]);
				JSONObject cmds = new JSONObject();
				// "CT" holds cool then heat, separated by a comma. For example, cool 78 and heat
				// 68 give "78,68".
				String setpoints =  coolPicker.getValue() + "," + heatPicker.getValue();
				cmds.put("CT", setpoints);
				// Modes 0 to 3 pass through unchanged, and any other value falls back to 3, which
				// is sent as "03".
				int newMode = 3;
				if(mode == 0)
					newMode = 0;
				else if(mode == 1)
					newMode = 1;
				else if(mode == 2)
					newMode = 2;
				else if(mode == 3)
					newMode = 3;


				// CO: 00 off, 01 heat, 02 cool, 03 auto
				cmds.put("CO",
						newMode == 0 ? "00" : (newMode == 1 ? "01" :
								(newMode == 2 ? "02" : "03")));

				// A fan set to on is sent as "02", and fan auto as "00".
				cmds.put("CF",
						fanOn ? "02" : "00");

				// These three codes are always sent as "00".
				cmds.put("CH", "00");
				cmds.put("CE", "00");
				cmds.put("CU", "00");

				requestBody.put("cmds", cmds);

			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// If onPreExecute failed before requestBody was created, this line throws a
				// NullPointerException, which the catch logs, so nothing is sent.
				DebugLog.logDebug("SmartHomeEcobeeActivity", "json onject : " + requestBody.toString());
				byte[] postData = requestBody.toString().getBytes("UTF-8");
				int postDataLength = postData.length;
				String request = "";
				URL url = new URL(request);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty("charset", "utf-8");
				conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
				conn.setUseCaches(false);
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(120000);
				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.write(postData);
				int responseCode = conn.getResponseCode();
				conn.getResponseMessage();
				if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
					conn.getErrorStream();
				} else {
					response = WebServices.readStream(conn.getInputStream());
				}
			} catch (Exception e) {
				Log.e(e.getClass().getName(), e.getMessage());
			}
			return null;
		}


		/**
		 * Only the loader is closed here; the reply stored in response is not shown anywhere.
		 */
		@Override
		protected void onPostExecute (Void result) {
			super.onPostExecute(result);
			ProgressDialogManager.dismissLoading();

		}

	}

	/**
	 * Applies the fetched status in a fixed order: fan, then the cool picker, the heat picker, and
	 * finally the mode. A setpoint that is not a number aborts the rest of the try block silently.
	 * For example, a bad cool value leaves the heat picker and the mode buttons unchanged.
	 */
	private void applyThermostatData() {

		// The fan state is applied outside the try, so it takes effect even when setpoint parsing
		// fails.
		if (thermostatData.isFanOn()) setFanOn(true);
		else setFanOn(false);

		try {
			// Each picker's range becomes 0 up to 90, the Fahrenheit maximum that app.model.Thermostat
			// defaults to (or the reported setpoint, if higher), and the setpoint is its value. For example, cool "78" gives range 0..90 with 78 selected, and
			// an empty string gives 0..90 with 0. The maximum is set before the value because
			// NumberPicker clamps the value to the current range.
			coolPicker.setMinValue(0);
			coolPicker.setMaxValue(Math.max(90, thermostatData.getCool().isEmpty() ? 0 : Integer.parseInt(thermostatData.getCool())));
			coolPicker.setWrapSelectorWheel(false);
			coolPicker.setValue(thermostatData.getCool().isEmpty() ? 0 : Integer.parseInt(thermostatData.getCool()));

			heatPicker.setMinValue(0);
			heatPicker.setMaxValue(Math.max(90, thermostatData.getHeat().isEmpty() ? 0 : Integer.parseInt(thermostatData.getHeat())));
			heatPicker.setWrapSelectorWheel(false);
			heatPicker.setValue(thermostatData.getHeat().isEmpty() ? 0 : Integer.parseInt(thermostatData.getHeat()));
			// Control mode codes 0, 1 and 2 map to off, heat and cool. Any other code selects auto
			// (3).
			if (thermostatData.getControlModeCode() == 0) {
				mode = 0;
				updateModeButtons();
			} else if (thermostatData.getControlModeCode() == 1) {
				mode = 1;
				updateModeButtons();
			} else if (thermostatData.getControlModeCode() == 2) {
				mode = 2;
				updateModeButtons();
			} else {
				mode = 3;
				updateModeButtons();
			}
		} catch (Exception e) {
			// Values that cannot be applied are ignored.
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding so the destroyed activity no longer references its inflated views.
		binding = null;
	}
}
