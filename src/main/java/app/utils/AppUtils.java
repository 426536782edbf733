/*
 * Static helpers shared across the Android app: connectivity and permission checks, packing
 * request parameters into a JSON body (plain or as one encrypted query), persisting login, account
 * and format settings into preferences, and building localized dialogs, image URLs and small
 * formatting conversions. Most state lives in the SharedprefStorage instance reached through the
 * GlobalAccess application context, under keys supplied by AppConfig.utils; saveLoginResponse and
 * saveAccountData write overlapping keys, so the later call wins for the keys it writes.
 * saveMatrixSystemData must run before the format getters can return stored values, and the login
 * save supplies the user id and token that the image URL builders read. The dialog helpers take
 * their labels from the session cache first and from the label database second.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sew.scm.eesl.R;
import com.squareup.picasso.Picasso;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.AppRatingConfig;
import app.network.AesEncryptor;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import com.squareup.picasso.Callback;
import app.model.MeterReading;
import app.model3.FormRecord;
import app.webservices.ImageCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {

	/**
	 * Read once when the class is loaded and used by both encrypt calls in encryptQuery; the field
	 * keeps that value for the life of the process.
	 */
	private static String encryptionKey = AppConfig.utils.getSecretKey();

	/**
	 * Returns true only when the active network is Wi-Fi or mobile and in the CONNECTED state; any
	 * other transport, such as Ethernet, or a still-connecting state gives false. A null context
	 * falls back to the application context, so callers without an Activity can use it.
	 */
	public static boolean isWifiOrMobileConnected(Context ctx) {
		if (ctx == null) {
			ctx = GlobalAccess.getInstance().getApplicationContext();
		}
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
					&& (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
				return true;
			} else if ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
					&& (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Either the fine or the coarse location grant is enough; this only reads the current grant
	 * state and does not ask the user.
	 */
	public static boolean hasLocationPermission(Context context) {
		return androidx.core.content.ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| androidx.core.content.ContextCompat.checkSelfPermission(context,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Compares the label and the account value that the database holds for the same key, ignoring
	 * case. Both must be non-empty; if either is empty the result is false without any comparison,
	 * so two empty strings do not count as a match.
	 */
	public static boolean matchesStoredValue(String typeText) {
		boolean result = false;
		ScmDBHelper dbRecord = ScmDBHelper
				.getInstance(GlobalAccess.getInstance().getApplicationContext());
		String label = dbRecord.getLabel(typeText);
		String value = dbRecord.getAccountValue(typeText);
		if (!label.isEmpty() && !value.isEmpty()) {
			result = label.equalsIgnoreCase(value);
		}
		return result;
	}

	/**
	 * Check if network connectivity is available
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			context = GlobalAccess.getInstance().getApplicationContext();
		}

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Unlike isWifiOrMobileConnected, any transport counts here, as long as the active network
		// reports isConnected().
		if (ni != null && ni.isConnected()) {
			return true;
		}
		return false;

	}

	/**
	 * Uses the decor view's window token, so the keyboard is hidden whichever view in the activity
	 * has focus; flag 0 hides it without the implicit-only or not-always conditions.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity
				.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Shows the optional progress bar, loads the image asynchronously with Picasso, and hides the
	 * bar again when loading ends either way. On failure the image view gets the no_image drawable
	 * instead of staying blank.
	 */
	public static void loadImageWithPlaceholder(Context context, String imageuri,
												final ProgressBar progressBar,final ImageView imageView){
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		ImageCache.init();
		Picasso.with(context)
				.load(imageuri).into(imageView, new Callback() {
			@Override
			public void onSuccess() {
				if (progressBar != null) {
					// INVISIBLE rather than GONE keeps the bar's layout space, so surrounding
					// views do not shift when loading ends.
					progressBar.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onError() {
				imageView.setImageResource(R.drawable.no_image);
				if (progressBar != null) {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Formats with the en-US locale whatever the device locale, so grouping uses a comma and the
	 * decimal mark is a dot, with exactly the given number of fraction digits: "1234.5" with 2
	 * gives "1,234.50". Rounding follows NumberFormat's default half-even mode, so "0.125" with 2
	 * gives "0.12". An unparsable or null input is logged and yields an empty string.
	 */
	public static String formatNumberWithDecimals(String number,int decimals) {
		Locale global = new Locale("en", "US");
		String formattedDecimal = "";
		try {
			NumberFormat formatter = NumberFormat.getInstance(global);
			formatter.setMinimumFractionDigits(decimals);
			formatter.setMaximumFractionDigits(decimals);
			formattedDecimal = formatter.format(Double.parseDouble(number));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDecimal;
	}


	/**
	 * Returns the device's current UTC offset in minutes, prefixed with its sign. The Calendar's
	 * GMT zone only fixes the instant; the SimpleDateFormat uses the default time zone, so "Z"
	 * renders the local offset as a sign plus four digits. For "+0530" the hours 05 and minutes 30
	 * give 5*60+30 = 330, returned as "+330"; "-0800" becomes "-480", and a zero offset gives
	 * "+0".
	 */
	public static String getTimeZoneOffset() {
		Calendar cal = Calendar
				.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		Date currentLocalTime = cal.getTime();
		DateFormat date = new SimpleDateFormat("Z");
		String localTime = date.format(currentLocalTime);
		String Hours = localTime.substring(1, 3);
		String Mins = localTime.substring(3, 5);
		double TotalMinutes = (Integer.parseInt(Hours) * 60)
				+ (Integer.parseInt(Mins));
		localTime = localTime.substring(0, 1) + Integer.toString((int)TotalMinutes);
		return localTime;
	}

	/**
	 * Builds the JSON body for a request. With isEncrypted the whole map becomes one encrypted
	 * query string under EncQuery with encType "A"; otherwise each entry becomes its own JSON
	 * field. Keys are trimmed first by trimKeys, which returns an empty map rather than null, so
	 * the null checks below always pass and a null map with isEncrypted true still produces an
	 * encrypted empty query.
	 */
	public static JSONObject toJsonParams(HashMap requestParams, boolean isEncrypted) {
		JSONObject params = new JSONObject();
		requestParams = trimKeys(requestParams);

		if (isEncrypted && requestParams != null) {

			try {

				params.put("encType", "A");

				params.put("EncQuery", encryptQuery(requestParams));
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else {
			if (requestParams != null) {
				try {
					Iterator keys = requestParams.keySet().iterator();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						try {
							// Values under cvv or SecurityCode, in any case, are always stored as
							// strings through concatenation and skip the numeric probing below.
							if (!(key.equalsIgnoreCase("cvv") || key
									.equalsIgnoreCase("SecurityCode"))) {

								// A value containing a plus sign is put as it is and never goes
								// through the parseInt probe.
								if (requestParams.get(key) != null
										&& !requestParams.get(key).toString().isEmpty()
										&& requestParams.get(key).toString().contains("+")) {
									params.put(key, requestParams.get(key));
								}
								else if (requestParams.get(key) instanceof Integer){
									params.put(key, requestParams.get(key));
								}
								else{
									// This parse only tests whether the value is an integer
									// string; its result is discarded and a numeric string is put
									// as the original object. Anything else throws, and the catch
									// below stores "" + value instead: a Boolean fails the String
									// cast and is stored as "true" or "false", and a null value
									// fails parseInt and is stored as the text "null".
									Integer.parseInt((String) requestParams.get(key));
									params.put(key, requestParams.get(key));
								}

							} else {
								params.put(key, "" + requestParams.get(key));
							}
						} catch (Exception e) {
							// If this put itself throws a JSONException, it reaches the outer
							// catch and the remaining keys are skipped, leaving a partly filled
							// object.
							params.put(key, "" + requestParams.get(key));
						}

					}
				} catch (JSONException e){
					e.printStackTrace();
				}
			}
		}
		return params;
	}


	/**
	 * parseInt reports null, empty, non-numeric and out-of-int-range text all as
	 * NumberFormatException, so each of these gives defaultValue: "12" gives 12, while "12a" or
	 * "3000000000" gives the default.
	 */
	public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ne) {
            return defaultValue;
        }
    }

	/**
	 * Treats null and the literal text "null" in any case as missing and returns defaultValue; an
	 * empty string is not treated as missing and comes back as is.
	 */
	public static String nonNullStringOrDefault(String value, String defaultValue) {
		try{
			if (value == null || value.equalsIgnoreCase("null")) {
				return defaultValue;
			} else {
				return value;
			}
		}catch (Exception e){
			return defaultValue;
		}
	}

	/**
	 * Divides by scaledDensity, which includes the user's font-size setting: at scaledDensity 3.0,
	 * 48 px becomes 16 sp.
	 */
	public static float pixelsToSp(Context context, float px){
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Concatenates the rating API key, application id and rating file name in that order and hands
	 * the single string to SplitKeyCipher.splitKeyToShares; reordering the parts changes the input
	 * and so the returned array.
	 */
	public static String[] getConfigParts() {
		AppRatingConfig ratingConfig = new AppRatingConfig();
		return  new  SplitKeyCipher().splitKeyToShares(ratingConfig.getApiKey()+ratingConfig.getApplicationId()+ratingConfig.getRatingFileName());
	}

	/**
	 * Returns a new map with every key trimmed and the values unchanged; a null or empty input
	 * gives an empty map, never null. Keys must be Strings. When two keys trim to the same text,
	 * such as "id" and " id ", only one value survives, and which one depends on HashMap iteration
	 * order.
	 */
	private static HashMap trimKeys(HashMap requestParams) {
		HashMap map = new HashMap();
		if (requestParams != null && requestParams.size() > 0) {
			for (Object rpm : requestParams.entrySet()) {
				Map.Entry entry = (Map.Entry) rpm;
				map.put(((String) entry.getKey()).trim(), entry.getValue());
			}
		}
		return map;
	}

	/**
	 * Copies fields of the reading into preference keys one by one. The user id, account number,
	 * notification preference, country name, customer type, role id, utility account number, meter
	 * type and payment default config keys are also written by saveLoginResponse, so whichever of
	 * the two runs later decides the value of each key it actually writes.
	 */
	public static void saveAccountData(MeterReading homedata) {
		DebugLog.logDebug("Utils", "Saving default acccount data "+homedata.getMeterId()+" defaultpaytype "+homedata.getRate());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getUserIdKey(), homedata.getReadingDate());

        // Trimmed, so surrounding whitespace never reaches the stored account number.
        SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).putString(
                AppConfig.utils.getAccountNumberKey(), homedata.getConsumption().trim());

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getFromNotificationPreferenceKey(), homedata.getServiceName());

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getCountryNameKey(), homedata.getServiceCode());

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getCustomerTypeKey(), homedata.getCost());

		// Concatenating with an empty string stores the amount as its String.valueOf text,
		// whatever type the getter returns; the next write does the same.
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getLatitudeKey(), homedata.getUsageAmount() + "");

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getLongitudeKey(), homedata.getCostAmount() + "");

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getZipcodeKey(), homedata.getRatePlan());

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getRoleIdKey(), homedata.getMeterType());

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getUtilityAccountNumberKey(), homedata.getMeterId());

		// All spaces are removed, the same treatment saveLoginResponse gives the meter type.
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getMeterTypeKey(), homedata.getNotes().replaceAll(" ", ""));

		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getEvPlanDetailKey(), homedata.getComment());
		SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getPaymentDefaultConfigKey(), homedata.getRate());
	}

	/**
	 * Maps each item's Key, compared ignoring case, onto a fixed preference name; unknown keys are
	 * ignored. These preference names are the exact literal strings, spelling included, that
	 * getCurrencyFormat, getDateFormat and getDistanceFormat read back, so both sides must change
	 * together. A missing Key or Value in any item throws JSONException, which ends the loop;
	 * items saved before it stay saved.
	 */
	public static void saveMatrixSystemData(JSONArray systemData) {
		try {
			DebugLog.logDebug("Utils","Saving Matrix System data");
			for (int i = 0; i < systemData.length(); i++) {
				JSONObject items = systemData.getJSONObject(i);
				SharedprefStorage sharedpref = SharedprefStorage.getInstance(GlobalAccess
						.getInstance().getApplicationContext());
				if (items.getString("Key").equalsIgnoreCase("DateFormat")) {
					sharedpref.putString("DATE_FORMAT",
							items.getString("Value"));
				} else if (items.getString("Key").equalsIgnoreCase("TimeFormat")) {
					sharedpref.putString("TIME_FORMAT",
							items.getString("Value"));
				} else if (items.getString("Key").equalsIgnoreCase(
						"CurrencyFormat")) {
					sharedpref.putString("CURRRENCY_FORMAT",
							items.getString("Value"));
				} else if (items.getString("Key").equalsIgnoreCase(
						"TemperatureFormat")) {
					sharedpref
							.putString("TEMPERATURE_FORMAT", items.getString("Value"));
				} else if (items.getString("Key").equalsIgnoreCase(
						"DistanceFormat")) {
					sharedpref
							.putString("DISTANCE_FORMAT", items.getString("Value"));
				} else if (items.getString("Key")
						.equalsIgnoreCase("TimeZoneFormat")) {
					sharedpref
							.putString("TIME_ZONE_FORMAT", items.getString("Value"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The token goes under the key returned by AppConfig.utils.getEmptyValue(), so readers must
	 * use that same accessor to find it.
	 */
	public static void savePreLoginToken(String preloginToken) {
		DebugLog.logDebug("Utils","Saving preLogin Token");
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getEmptyValue(),
				preloginToken);
	}

	/**
	 * Persists the login response into preferences and updates AppConfig.utils, in a fixed order.
	 * There are three kinds of write: guarded writes change a key only when the new value is
	 * non-null and non-empty, leaving the old value otherwise; the user name and marketplace email
	 * are removed when empty, so a previous value does not linger; and the block at the end writes
	 * unconditionally on every login.
	 */
	public static void saveLoginResponse(FormRecord records) {
		// Wrapped on its own so that a failure reading or storing this first value is logged and
		// the rest of the response is still saved.
		try {
			SharedprefStorage
					.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(
					AppConfig.utils.getAboutMyHomeTemplateIdKey(),
					records.getValue5());
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppConfig.Utils appconfig = AppConfig.utils;
		// The selected language is set on the shared config object before any further preference
		// write, so code reading AppConfig.utils sees it even if a later step throws.
		appconfig.setSelectedLanguage(records.getValue34());
		SharedprefStorage
				.getInstance(GlobalAccess.getInstance().getApplicationContext()).putBoolean(
				appconfig.getMinLengthStatusKey(),
				records.getValue31());

		SharedprefStorage
				.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getCustomerNumberKey(),
				records.getDecodedValue6());

		SharedprefStorage
				.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getAddressKey(),
				records.getDecodedValue42());

		SharedprefStorage
				.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getFromPreloginForgotPasswordKey(),records.getValue11());

		SharedprefStorage
				.getInstance(GlobalAccess.getInstance().getApplicationContext())
				.putString(appconfig.getIsHomeInfoKey(),
						records.getValue49());
		// Spaces are stripped from the meter type; the try keeps a failure here from aborting the
		// writes that follow.
		try {
			SharedprefStorage
					.getInstance(GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getMeterTypeKey(),
							records.getValue47().replaceAll(
									" ", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ScmDBHelper dbLablesRecords = ScmDBHelper.getInstance(GlobalAccess
				.getInstance().getApplicationContext());
		SharedprefStorage sharedpref = SharedprefStorage.getInstance(GlobalAccess
				.getInstance().getApplicationContext());
		// The landscape-graph label is looked up with the language code currently in preferences.
		// That code is replaced only further down, from value 50, so this lookup uses the language
		// stored before this call.
		sharedpref.putString(appconfig.getLandscapeGraphKey(), dbLablesRecords.getText(
				GlobalAccess.getInstance().getApplicationContext()
						.getString(R.string.Compare_GraphView), SharedprefStorage
						.getInstance(GlobalAccess.getInstance().getApplicationContext())
						.getString(appconfig.getLanguageCodeKey())));

		// From here on, each guarded block writes only when its value is present and non-empty; an
		// empty server field leaves the previously stored preference untouched.
		if (records.getValue12() != null
				&& !records.getValue12().isEmpty())
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putString(appconfig.getPaymentDefaultConfigKey(),
					records.getValue12());
		if (records.getValue56() != null
				&& !records.getValue56().isEmpty()) {
			// The package selection goes both into AppConfig.utils and into the payment-mode
			// preference, so the two carry the same value.
			appconfig.setSelectedPackage(records.getValue56());

			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getPaymentModeKey(),
							records.getValue56());
		}
		if (records.getDecodedValue13() != null
				&& !records.getDecodedValue13().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getAccountIdKey(),
							records.getDecodedValue13());

		}
		if (records.getDecodedValue51() != null
				&& !records.getDecodedValue51().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getLoginTokenKey(),
							records.getDecodedValue51());

		}

		if (records.getValue52() != null
				&& !records.getValue52().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getEnableHideShowKey(),
							records.getValue52());

		}
		if (records.getValue54() != null
				&& !records.getValue54().isEmpty()) {
			// Boolean.parseBoolean accepts only "true", in any case, as true; "1" or "yes" store
			// false.
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putBoolean(
					appconfig.getShowGallonKey(),
					Boolean.parseBoolean(records.getValue54()));
		}
		if (records.getValue55() != null
				&& !records.getValue55().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putBoolean(
					appconfig.getShowHcfKey(),
					Boolean.parseBoolean(records.getValue55()));
		}
		if (records.getValue2() != null
				&& !records.getValue2().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getOffsetKey(),
							records.getValue2());

		}
		if (records.getValue50() != null
				&& !(records.getValue50().isEmpty())) {
			// Clearing the session cache before storing a new language code drops labels cached in
			// the old language; showErrorDialog then finds no cached text and falls back to the
			// database lookup with the new code.
			GlobalAccess.getInstance().getSessionCache().clear();
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putString(appconfig.getLanguageCodeKey(),
					records.getValue50());
		}
		if (records.getDecodedValue3() != null
				&& !(records.getDecodedValue3().isEmpty())) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getUtilityAccountNumberKey(),
							records.getDecodedValue3());

		}

		// Each of the four link blocks writes a flag and its link together, and only when the flag
		// is non-empty; the link (value 20 to 23) is written alongside without a check of its own.
		if (records.getValue14() != null) {
			if (!records.getValue14().isEmpty()) {
				SharedprefStorage prefs = SharedprefStorage.getInstance(GlobalAccess
						.getInstance().getApplicationContext());
				prefs.putString(appconfig.getIsExternalPowerRateLinkKey(),
						records.getValue14());
				prefs.putString(appconfig.getExternalPowerRateLinkKey(),
						records.getValue20());
			}
		}

		if (records.getValue15() != null) {
			if (!records.getValue15().isEmpty()) {
				SharedprefStorage prefs = SharedprefStorage.getInstance(GlobalAccess
						.getInstance().getApplicationContext());
				prefs.putString(appconfig.getIsExternalWaterRateLinkKey(),
						records.getValue15());
				prefs.putString(appconfig.getExternalWaterRateLinkKey(),
						records.getValue21());
			}
		}

		if (records.getValue16() != null) {
			if (!records.getValue16().isEmpty()) {
				SharedprefStorage prefs = SharedprefStorage.getInstance(GlobalAccess
						.getInstance().getApplicationContext());
				prefs.putString(appconfig.getIsExternalGasRateLinkKey(),
						records.getValue16());
				prefs.putString(appconfig.getExternalGasRateLinkKey(),
						records.getValue22());
			}
		}

		if (records.getValue17() != null) {
			if (!records.getValue17().isEmpty()) {
				SharedprefStorage prefs = SharedprefStorage.getInstance(GlobalAccess
						.getInstance().getApplicationContext());
				prefs.putString(appconfig.getIsExternalPaymentLinkKey(),
						records.getValue17());
				prefs.putString(appconfig.getExternalPaymentLinkKey(),
						records.getValue23());
			}
		}
		if (records.getValue24() != null
				&& !records.getValue24().isEmpty()) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext())
					.putString(appconfig.getRoleIdKey(),
							records.getValue24());

		}

		// When the decoded user name is empty the key is removed instead of kept, so after this
		// block the stored name matches this login either way.
		if (!ThemeUtils.isEmpty(records.getDecodedValue32())) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putString(appconfig.getUserNameKey(),
					records.getDecodedValue32());
		}else{
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).remove(appconfig.getUserNameKey());
		}


		if (!ThemeUtils.isEmpty(records.getValue33())) {
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).putString(appconfig.getMarketPlaceEmailId(),
					records.getValue33());
		}else{
			SharedprefStorage.getInstance(
					GlobalAccess.getInstance().getApplicationContext()).remove(appconfig.getMarketPlaceEmailId());
		}

		// The remaining writes have no guard, so every login replaces these keys with whatever the
		// response holds.
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getDashboardViewKey(),
				records.getValue18());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getThermostateValueKey(),
				records.getValue19());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getUserIdKey(),
				records.getDecodedValue36());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getCustomerNameKey(),
				records.getValue37());
		// Trimmed the same way saveAccountData trims the account number it stores.
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getAccountNumberKey(),
				records.getDecodedValue45().trim());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getDefaultAddressIdKey(),
				records.getDecodedValue41());
		// The default address key receives the same decoded value 42 that was stored under the
		// address key above.
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getDefaultAddressKey(),
				records.getDecodedValue42());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getTokenValue(),
				records.getDecodedValue46());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getCustomerTypeKey(),
				records.getValue53());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getEmailIdKey(),
				records.getDecodedValue57());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getFromNotificationPreferenceKey(),
				records.getValue58());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getStateNameKey(),
				records.getValue61());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				appconfig.getCountryNameKey(),
				records.getValue62());
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putBoolean(
				appconfig.getIsModernStyleKey(),
				records.getValue25());

	}

	/**
	 * This writes the About-My-Home template-id key, the same key as the first write in
	 * saveLoginResponse; the later call overwrites the earlier one.
	 */
	public static void saveSessionToken(String sessionToken) {
		SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).putString(
				AppConfig.utils.getAboutMyHomeTemplateIdKey(),
				sessionToken);

	}

	/**
	 * Sets the list's height to the total height of all its rows. Each row is produced by the
	 * adapter, measured, and its height summed; dividers add (count - 1) times the divider height.
	 * Three rows of 40 px with a 2 px divider give 120 + 4 = 124 px. A null adapter leaves the
	 * height unchanged.
	 */
	public static void setListViewHeightToContent(ListView gridView) {
		Adapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(
				gridView.getWidth(), View.MeasureSpec.UNSPECIFIED);

		int totalHeight = 0;
		View view = null;
		ViewGroup.LayoutParams params;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing the previous row back as the convert view lets an adapter that recycles
			// views reuse a single view for every measurement.
			view = listAdapter.getView(i, view, gridView);
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						30));
			// The height spec is UNSPECIFIED, so each row reports its full natural height rather
			// than one limited by the list.
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		params = gridView.getLayoutParams();
		params.height = totalHeight
				+ (gridView.getDividerHeight() * (listAdapter.getCount() - 1));
		gridView.setLayoutParams(params);
	}

	/**
	 * Shows a cancelable alert with a localized title and OK label. Each label is taken first from
	 * the session cache, keyed by the string resource's text; if the cache is absent or yields
	 * null or empty, it comes from the database for the stored language code. An empty or "null"
	 * message is replaced by a fixed English apology. Any exception while building or showing is
	 * logged and no dialog appears.
	 */
	public static void showErrorDialog(final Context context, String errorMessage) {
		try {
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			String positiveButtonText = (GlobalAccess.getInstance().getSessionCache() != null) ? (String) GlobalAccess
					.getInstance().getSessionCache()
					.get(GlobalAccess
							.getInstance().getApplicationContext()
							.getString(R.string.Common_OK)) : ScmDBHelper
					.getInstance(GlobalAccess.getInstance().getApplicationContext())
					.getText(GlobalAccess.getInstance().getApplicationContext()
									.getString(R.string.Common_OK),
							SharedprefStorage
									.getInstance(GlobalAccess.getInstance().getApplicationContext())
									.getString(AppConfig.utils.getLanguageCodeKey()));
			positiveButtonText = positiveButtonText == null ? "" : positiveButtonText;
			if (positiveButtonText.isEmpty()) {
				positiveButtonText = ScmDBHelper
						.getInstance(GlobalAccess.getInstance().getApplicationContext())
						.getText(GlobalAccess.getInstance().getApplicationContext()
										.getString(R.string.Common_OK),
								SharedprefStorage
										.getInstance(GlobalAccess.getInstance().getApplicationContext())
										.getString(AppConfig.utils.getLanguageCodeKey()));
			}
			String message = (GlobalAccess.getInstance().getSessionCache() != null) ? (String) GlobalAccess
					.getInstance()
					.getSessionCache()
					.get(GlobalAccess
							.getInstance().getApplicationContext()
							.getString(R.string.Common_Message))
					: ScmDBHelper
					.getInstance(GlobalAccess.getInstance().getApplicationContext())
					.getText(GlobalAccess.getInstance().getApplicationContext()
									.getString(R.string.Common_Message),
							SharedprefStorage
									.getInstance(GlobalAccess.getInstance().getApplicationContext())
									.getString(AppConfig.utils.getLanguageCodeKey()));
			message = message == null ? "" : message;
			if (message.isEmpty()) {
				message = ScmDBHelper
						.getInstance(GlobalAccess.getInstance().getApplicationContext())
						.getText(GlobalAccess.getInstance().getApplicationContext()
										.getString(R.string.Common_Message),
								SharedprefStorage
										.getInstance(GlobalAccess.getInstance().getApplicationContext())
										.getString(AppConfig.utils.getLanguageCodeKey()));
			}
			if (errorMessage == null || errorMessage.equalsIgnoreCase("null") || errorMessage.isEmpty()) {
				errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			}
			alertDialogBuilder.setCustomTitle(createMessageTextView(context, message));
			final String finalErrorMessage = errorMessage;
			// The message is parsed as HTML, so tags such as bold are rendered and a literal angle
			// bracket must be escaped.
			alertDialogBuilder
					.setMessage(Html.fromHtml(errorMessage))
					.setCancelable(true)
					.setPositiveButton(positiveButtonText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Only a message equal to "Please Update App", ignoring case,
									// makes the OK button open the store page for this app's
									// package; any other message just dismisses.
									if (finalErrorMessage.equalsIgnoreCase("Please Update App")) {
										String playStoreURl = GlobalAccess.getInstance().getPackageName();

										try {
											// The market scheme is tried first; if starting it
											// throws, the https store page is opened instead. Both
											// intents carry FLAG_ACTIVITY_NEW_TASK and are started
											// through GlobalAccess rather than the dialog's
											// context.
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ playStoreURl));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											GlobalAccess.getInstance()
													.startActivity(intent);
										} catch (Exception e) {
											GlobalAccess
													.getInstance()
													.startActivity(
															new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse("https://play.google.com/store/apps/details?id="
																			+ playStoreURl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
										}
									}
									dialog.dismiss();
								}

							});
			Dialog loaderDialog = alertDialogBuilder.create();
			loaderDialog.show();
			// The message TextView exists only after show() has built the dialog, which is why its
			// size and centering are applied afterwards.
			TextView messageText = (TextView) loaderDialog.findViewById(android.R.id.message);
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					context.getResources().getDimension(R.dimen.thermostat_text_size_regular));
			messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable dialog with the given title and message. A buttonCount of 2 adds the
	 * negative button; any other value shows only the positive one. Both buttons only dismiss, so
	 * the caller gets no callback telling which was pressed. Unlike showErrorDialog, the message
	 * is plain text and exceptions are not caught.
	 */
	public static void showAlertDialog(final Context context, String title,
			String message, int buttonCount, String yesButton, String noButton) {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setCustomTitle(createMessageTextView(context,title));
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yesButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}

						});
		if (buttonCount == 2) {
			alertDialogBuilder.setNegativeButton(noButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
		}
		Dialog loaderDialog = alertDialogBuilder.create();
		loaderDialog.show();
		TextView messageText = (TextView) loaderDialog
				.findViewById(android.R.id.message);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimension(R.dimen.thermostat_text_size_regular));
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);

	}

	/**
	 * Shows an attachment in a full-screen, title-less dialog sized to the display. A path ending
	 * in ".png", case-sensitive, is decoded as a bitmap file; every other path, including ".PNG"
	 * or ".jpg", is treated as a video URI and starts playing at once with a media controller. The
	 * close button or a back press dismisses it.
	 */
	public static void showAttachmentPreview(Context context,
			int attachmentType, String attachmentPath) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.connectme_attachment_previewlayout);
		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		// Copies the current window attributes before overriding width and height, so the dialog's
		// other window settings are kept.
		mParams.copyFrom(dialog.getWindow().getAttributes());
		mParams.width = width;
		mParams.height = height;
		dialog.getWindow().setAttributes(mParams);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView closeImg = (TextView) dialog
				.findViewById(R.id.buttonclose);
		ImageView imageView = (ImageView) dialog
				.findViewById(R.id.iv_image);
		VideoView videoView = (VideoView) dialog
				.findViewById(R.id.videoview);

		if (attachmentPath.endsWith(".png")) {
			videoView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			try {
				File file = new File(attachmentPath);
				imageView.setImageBitmap(BitmapFactory
						.decodeFile(file.getAbsolutePath()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			videoView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			MediaController mc = new MediaController(context);
			mc.setAnchorView(videoView);
			mc.setMediaPlayer(videoView);

			try {
				videoView.setMediaController(mc);
				videoView.setVideoURI(Uri.parse(attachmentPath));
				videoView.requestFocus();
				videoView.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Parses input with inputFormat and reformats it with outputFormat, both in Locale.US, so
	 * month and day names are English whatever the device language. A ParseException is logged,
	 * not rethrown.
	 */
	public static String convertDateFormat(String input, String inputFormat,
			String outputFormat) {
		SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat,
				Locale.US);
		Date date = null;
		try {
			date = inputFormatter.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat,
				Locale.US);
		return outputFormatter.format(date);
	}

	/**
	 * Matches the whole string: the local part is one or more segments of letters, digits,
	 * underscore or hyphen joined by dots; the domain is alphanumeric segments joined by dots and
	 * ends in a label of at least two letters. A plus sign in the local part or a hyphen in the
	 * domain makes it fail. The pattern is recompiled on every call.
	 */
	public static boolean isValidEmail(String target) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(target);
		return matcher.matches();
	}

	/**
	 * Builds the same localized dialog as showErrorDialog, but pressing OK also calls
	 * onBackPressed, so context must be a BaseActivity or the click throws ClassCastException.
	 * Exceptions while building the dialog are not caught here.
	 */
	public static void showErrorAndNavigateBack(final Context context,
			String errorMessage) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		String positiveButtonText = (GlobalAccess.getInstance().getSessionCache() != null) ? (String) GlobalAccess
				.getInstance().getSessionCache()
				.get(GlobalAccess
						.getInstance().getApplicationContext()
						.getString(R.string.Common_OK)) : ScmDBHelper
				.getInstance(GlobalAccess.getInstance().getApplicationContext())
				.getText(GlobalAccess.getInstance().getApplicationContext()
								.getString(R.string.Common_OK),
						SharedprefStorage
								.getInstance(GlobalAccess.getInstance().getApplicationContext())
								.getString(AppConfig.utils.getLanguageCodeKey()));
		positiveButtonText = positiveButtonText == null ? "" : positiveButtonText;
		if (positiveButtonText.isEmpty()) {
			positiveButtonText = ScmDBHelper
					.getInstance(GlobalAccess.getInstance().getApplicationContext())
					.getText(GlobalAccess.getInstance().getApplicationContext()
									.getString(R.string.Common_OK),
							SharedprefStorage
									.getInstance(GlobalAccess.getInstance().getApplicationContext())
									.getString(AppConfig.utils.getLanguageCodeKey()));
		}
		String message = (GlobalAccess.getInstance().getSessionCache() != null) ? (String) GlobalAccess
				.getInstance()
				.getSessionCache()
				.get(GlobalAccess
						.getInstance().getApplicationContext()
						.getString(R.string.Common_Message))
				: ScmDBHelper
				.getInstance(GlobalAccess.getInstance().getApplicationContext())
				.getText(GlobalAccess.getInstance().getApplicationContext()
								.getString(R.string.Common_Message),
						SharedprefStorage
								.getInstance(GlobalAccess.getInstance().getApplicationContext())
								.getString(AppConfig.utils.getLanguageCodeKey()));
		message = message == null ? "" : message;
		if (message.isEmpty()) {
			message = ScmDBHelper
					.getInstance(GlobalAccess.getInstance().getApplicationContext())
					.getText(GlobalAccess.getInstance().getApplicationContext()
									.getString(R.string.Common_Message),
							SharedprefStorage
									.getInstance(GlobalAccess.getInstance().getApplicationContext())
									.getString(AppConfig.utils.getLanguageCodeKey()));
		}
		if (errorMessage == null || errorMessage.equalsIgnoreCase("null") || errorMessage.isEmpty()) {
			errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
		}
		alertDialogBuilder.setCustomTitle(createMessageTextView(context, message));
		alertDialogBuilder
				.setMessage(Html.fromHtml(errorMessage))
				.setCancelable(true)
				.setPositiveButton(positiveButtonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.dismiss();
								((BaseActivity) context).onBackPressed();
							}

						});
		Dialog loaderDialog = alertDialogBuilder.create();
		loaderDialog.show();
		TextView messageText = (TextView) loaderDialog
				.findViewById(android.R.id.message);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
				.getResources().getDimension(R.dimen.thermostat_text_size_regular));
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
	}



	/**
	 * Uses the installed APK file's last-modified time as the build date, formatted by
	 * DateUtils.formatMillisUtc with the given pattern; any failure, such as the package not being
	 * found, yields an empty string.
	 */
	public static String getApkBuildDate(Context context){
		String buildDate="";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName() , 0);
			File file = new File(ai.sourceDir);
			long time = file.lastModified();
			DebugLog.logError("Utils", "Apk creation date......" + DateUtils.formatMillisUtc(time,"MM/dd/yyyy hh:mm:ss"));
			buildDate= DateUtils.formatMillisUtc(time,"MM/dd/yyyy hh:mm:ss");

		} catch (Exception e) {
			//do nothing
		}
		return buildDate;
	}

	/**
	 * Builds an image request URL on the base address from the database record's value 16.
	 * RequestTime is the current GMT hour in yyyyMMddHH form, so the URL, and any cache entry
	 * keyed on it, changes once per hour. The login token comes from preferences written by
	 * saveLoginResponse; the user id is also written by saveAccountData.
	 */
	public static String buildSecureImageUrl(String imagename, String imagepath) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String formatteddate = sdf.format(new Date());
		String url = "imagename=" + imagename + "&Path="
				+ imagepath + "&RequestTime=" + formatteddate + "&UserId="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey())
				+ "&LoginToken="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLoginTokenKey());
		return GlobalAccess.getInstance().getDbRecord().getValue16()
				+ "?" + url + "&EncType=A";
	}

	/**
	 * Builds exactly the same URL as buildSecureImageUrl.
	 */
	public static String buildImageUrl(String imagename, String imagepath) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String formatteddate = sdf.format(new Date());
		String url = "imagename=" + imagename + "&Path="
				+ imagepath + "&RequestTime=" + formatteddate + "&UserId="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey())
				+ "&LoginToken="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLoginTokenKey());
		return GlobalAccess.getInstance().getDbRecord().getValue16()
				+ "?" + url + "&EncType=A";
	}

	/**
	 * Same URL as buildImageUrl with a width parameter inserted after RequestTime, for example
	 * "&width=300".
	 */
	public static String buildImageUrlWithWidth(String imagename, String imagepath,int width) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String formatteddate = sdf.format(new Date());
		String url = "imagename=" + imagename + "&Path="
				+ imagepath + "&RequestTime=" + formatteddate + "&width="+width+"&UserId="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey())
				+ "&LoginToken="
				+ SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLoginTokenKey());
		return GlobalAccess.getInstance().getDbRecord().getValue16()
				+ "?" + url + "&EncType=A";
	}

	/**
	 * Creates the centered bold title view used by the dialogs here: 18 sp text (setTextSize's
	 * default unit), black, with 20 px top padding. The font is loaded from assets on every call,
	 * and Typeface.createFromAsset throws if the file is missing.
	 */
	public static TextView createMessageTextView(Context context,String msg){
		TextView titleTv=new TextView(context);
		titleTv.setText(msg);
		titleTv.setTextSize(18);
		titleTv.setTextColor(context.getResources().getColor(R.color.black));
		titleTv.setPadding(0, 20, 0, 0);
		titleTv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Myriad_Pro_Bold.ttf"));
		titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
		return titleTv;
	}

	/**
	 * Reads the application's display metrics through GlobalAccess, so it needs no Context
	 * argument.
	 */
	public static int dpToPx(int dp) {
		DisplayMetrics displayMetrics = GlobalAccess.getInstance()
				.getApplicationContext().getResources().getDisplayMetrics();
		// Scales by the density bucket, as the system's dp conversion does. For example, with
		// densityDpi 320, 10dp gives round(10*2) = 20px.
		int px = Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Returns its argument unchanged, null included.
	 */
	public static String identity(String value) {
		return value;
	}

	/**
	 * Form-encodes in UTF-8: a space becomes "+" and "&" becomes "%26". If encoding throws, for
	 * example on null, the original value is returned.
	 */
	public static String urlEncode(String value) {
		try {
			value = URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Inserts hyphens after the third and sixth digits: "1234567890" becomes "123-456-7890". The
	 * stripped copy s (letters, digits, underscore and whitespace kept) only decides how many
	 * hyphens go in; the insertions go into the original text, and the second one goes at index 7
	 * because the first hyphen shifted everything by one. Null or empty input comes back
	 * unchanged.
	 */
	public static String formatPhoneNumber(String phone) {
		if (phone != null && !phone.isEmpty()) {
			String s = phone.replaceAll("[^\\w\\s]", "");
			StringBuilder phoneNumber = new StringBuilder(phone);
			if (s.length() > 3)
				phoneNumber.insert(3, "-");
			if (s.length() > 6)
				phoneNumber.insert(7, "-");
			phone = phoneNumber.toString();
		}
		return phone;
	}

	/**
	 * Builds a string of the requested length from a 42-character alphabet; length 0 gives an
	 * empty string. Because "112233" repeats digits, 1, 2 and 3 each appear three times and are
	 * three times as likely as any other character (3/42 against 1/42). Math.random() stays below
	 * 1, so the index always falls inside the alphabet.
	 */
	public static String generateRandomString(int length) {
		String randomCode = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";
		StringBuffer result = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			try {
				result.append(
						randomCode.charAt((int) (Math.random() * randomCode.length())));

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		return result.toString();
	}

	/**
	 * Scales only the alpha channel and keeps red, green and blue: an opaque color (alpha 255)
	 * with multiplier 0.5 gives round(127.5) = 128.
	 */
	public static int applyAlpha(int mainColor, Float multiplier) {
		int alpha = Math.round(Color.alpha(mainColor) * multiplier);
		int red = Color.red(mainColor);
		int green = Color.green(mainColor);
		int blue = Color.blue(mainColor);
		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * Returns the value stored under the same literal key saveMatrixSystemData writes, so it holds
	 * the server's currency format only after that method has run.
	 */
	public static String getCurrencyFormat(){
		String currencyFormat=SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).getString("CURRRENCY_FORMAT");
		return currencyFormat;
	}

	/**
	 * Wraps the stored currency format in parentheses, for example "$" becomes "($)".
	 */
	public static String getCurrencyFormatParenthesized(){
		String currencyFormat = SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).getString("CURRRENCY_FORMAT");
		return "("+currencyFormat+")";
	}

	public static String getDateFormat(){
		String dateFormat=SharedprefStorage.getInstance(
				GlobalAccess.getInstance().getApplicationContext()).getString("DATE_FORMAT");
		return dateFormat;
	}

	public static String getDistanceFormat(){
		String distanceFormat=SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
				getString("DISTANCE_FORMAT");
		return distanceFormat;
	}

	/**
	 * Screen 1 selects red icons and screen 2 blue ones; service 1 is energy, 2 water and 3 gas.
	 * Any other screen or service combination falls through to the sus_red_pick drawable.
	 */
	public static int getServiceIconResource(int screenId,int serviceId) {
		if(screenId==1){
			if (serviceId == 1)
				return R.drawable.energy_icon_red;
			else if (serviceId == 2)
				return R.drawable.water_icon_red;
			else if (serviceId == 3)
				return R.drawable.gas_icon_red;
		}
		else if(screenId==2){
			if (serviceId == 1)
				return R.drawable.energy_icon_blue;
			else if (serviceId == 2)
				return R.drawable.water_icon_blue;
			else if (serviceId == 3)
				return R.drawable.gas_icon_blue;
		}
		return R.drawable.sus_red_pick;
	}

	/**
	 * Walks the network interfaces and returns the first non-loopback address found, formatted
	 * from the address's hashCode by Formatter.formatIpAddress, and logs it. Returns null when no
	 * such address exists or enumeration throws a SocketException.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ipAddress = Formatter.formatIpAddress(inetAddress
								.hashCode());
						Log.i("ipaddress", "***** IP=" + ipAddress);
						return ipAddress;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("ipaddress", ex.toString());
		}
		return null;
	}


	/**
	 * Keeps only digits, dots and minus signs, in order: "$-1,234.50" gives "-1234.50". Only an
	 * empty input becomes "0"; text with none of these characters, such as "abc", gives an empty
	 * string.
	 */
	public static String extractNumeric(String value){
		String result = "";
		for (int i=0; i<value.length(); i++) {
			char ch = value.charAt(i);
			if (('0' <= ch && ch <= '9') || ch=='.' || ch=='-') {
				result += ch;
			}
		}
		if(value.isEmpty()){
			result="0";
		}
		return result;
	}

	/**
	 * Maps the four recognised card brand names, matched whole but ignoring case, to codes 1 to 4
	 * as listed below, with two spellings accepted for code 1; any other name, including one with
	 * extra spaces, gives 0.
	 */
	public static int getCardType(String cardName){
		int cardType=0;
		if(cardName.equalsIgnoreCase("Discover")){
			cardType=2;
		}
		else if(cardName.equalsIgnoreCase("Visa")){
			cardType=4;
		}
		else if(cardName.equalsIgnoreCase("MasterCard")){
			cardType=3;
		}
		else if(cardName.equalsIgnoreCase("American Express")||
				cardName.equalsIgnoreCase("Amex")){
			cardType=1;
		}
		return cardType;
	}

	/**
	 * Wraps the configured pinned certificates in a fixed-size list from Arrays.asList, so add or
	 * remove on it throws UnsupportedOperationException.
	 */
	public static List getStaticList() {
		return Arrays.asList(AppConfig.utils.getPinnedCertificates());
	}

	/**
	 * Returns height first, then width, comma-separated: a portrait screen 1080 px wide and 1920
	 * px tall gives "1920,1080".
	 */
	public static String getScreenResolution(Activity activity){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		String resolution=height+","+width;
		Log.d("tag","resolution  is " +height + "*" + width);
		return resolution;
	}


	/**
	 * Turns the map into a "key=value&key=value" string and encrypts it with AesEncryptor and
	 * encryptionKey. Each value is URL-decoded and then re-encoded, so an already encoded "a%20b"
	 * and a raw "a b" both end up as "a+b" rather than being encoded twice. Pair order follows
	 * HashMap iteration and is unspecified. An empty or null map still encrypts an empty string.
	 */
	private static String encryptQuery(HashMap requestParams) {

		AesEncryptor utils = new AesEncryptor();

		final StringBuffer query = new StringBuffer();

		String data = "";
		Iterator iter;
		if (requestParams != null && (!requestParams.isEmpty())) {
			iter = requestParams.entrySet().iterator();

			while (iter.hasNext()) {

				Map.Entry mEntry = (Map.Entry) iter.next();

				query.append(mEntry.getKey() + "=");
				String stringValue = null;
				try {
					if (mEntry.getValue() instanceof String) {
						stringValue = urlEncode(URLDecoder.decode((String) mEntry.getValue(),
								"UTF-8"));
					} else {
						stringValue = urlEncode(URLDecoder.decode((String) mEntry.getValue(),
								"UTF-8"));
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				query.append(stringValue + "&");
			}

			// Removes the trailing "&" left by the last pair; this branch runs only for a
			// non-empty map, so there is always a character to delete.
			query.deleteCharAt(query.length() - 1);
			data = query.toString();

			try {

				data = utils.encrypt(data, encryptionKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DebugLog.logDebug("Utils", "encrpted data : " + data);
		} else {

			try {

				data = utils.encrypt("", encryptionKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DebugLog.logDebug("Utils", "encrpted data : " + data);

		}

		return data;

	}
	/**
	 * Checks substrings case-sensitively in the order below and returns the first match, so a name
	 * containing both "Service" and "My Account" gives 12, and a name matching none gives 0.
	 */
	public static int getMenuId(String menuName) {
		if (menuName.contains("Dashboard")) {
			return 1;
		} else if (menuName.contains("Outages")) {
			return 2;
		} else if (menuName.contains("Usages")) {
			return 3;
		} else if (menuName.contains("Notification")) {
			return 4;
		} else if(menuName.contains("Billing")) {
			return 5;
		}else if(menuName.contains("Electric Vehicle")) {
			return 6;
		}
		else if(menuName.contains("Smart Home")) {
			return 7;
		}
		else if(menuName.contains("Compare Spending")) {
			return 8;
		}	else if(menuName.contains("Green Footprint")) {
			return 9;
		}
		else if(menuName.contains("Energy Efficiency")) {
			return 10;
		}
		else if(menuName.contains("Connect Me")) {
			return 11;
		}
		else if(menuName.contains("Service")) {
			return 12;
		}
		else if(menuName.contains("My Account")) {
			return 13;
		}else {
			return 0;
		}
	}
	/**
	 * Replaces the window's whole soft-input mode with the always-hidden state, so no adjust flag,
	 * pan or resize, remains set afterwards.
	 */
	public static void setAdjustPanInput(Activity activity){
		activity.getWindow().
				setSoftInputMode(WindowManager.LayoutParams.
						SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * A "CR" marker anywhere, case-sensitive, marks a credit; otherwise the numeric characters are
	 * extracted and a negative value counts as credit, so "$-25.00" is a credit and "$25.00" is
	 * not.
	 */
	public static boolean isCreditAmount(String currencyValue){
		if(currencyValue.contains("CR")){
			return true;
		}else{
			return ThemeUtils.parseDouble(extractNumeric(currencyValue)) < 0;
		}
	}

	/**
	 * Same result as isNetworkConnected: any connected transport counts.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * showAlert, showMessage and showErrorMessage all delegate to showErrorDialog, so they share
	 * its localized labels, HTML parsing and update-link handling.
	 */
	public static void showAlert(Context context, String message) {
		showErrorDialog(context, message);
	}

	public static void showMessage(Context context, String message) {
		showErrorDialog(context, message);
	}

	public static void showErrorMessage(Context context, String message) {
		showErrorDialog(context, message);
	}

	/**
	 * Delegates unchanged to showAlertDialog, so buttonCount 2 is the only value that adds the
	 * negative button.
	 */
	public static void showMessageDialog(Context context, String title, String message, int buttonCount, String yesButton, String noButton) {
		showAlertDialog(context, title, message, buttonCount, yesButton, noButton);
	}

	/**
	 * createTitleView, createDialogTitle and formatTitle all return the same kind of view as
	 * createMessageTextView.
	 */
	public static TextView createTitleView(Context context, String msg) {
		return createMessageTextView(context, msg);
	}

	public static TextView createDialogTitle(Context context, String msg) {
		return createMessageTextView(context, msg);
	}

	public static TextView formatTitle(Context context, String msg) {
		return createMessageTextView(context, msg);
	}

	/**
	 * Both this and currencyFormat return the raw stored currency format, without the parentheses
	 * added by getCurrencyFormatParenthesized.
	 */
	public static String getCurrencySymbol() {
		return getCurrencyFormat();
	}

	public static String currencyFormat() {
		return getCurrencyFormat();
	}

	public static String formatDecimal(String number, int decimals) {
		return formatNumberWithDecimals(number, decimals);
	}

	/**
	 * Delegates to extractNumeric, so an empty value becomes "0".
	 */
	public static String cleanAmount(String value) {
		return extractNumeric(value);
	}

	/**
	 * saveUserAccount, saveAccountRecord and cacheFormRecord all run the full saveLoginResponse,
	 * including its session-cache clearing when value 50 is present.
	 */
	public static void saveUserAccount(FormRecord records) {
		saveLoginResponse(records);
	}

	public static void saveAccountRecord(FormRecord records) {
		saveLoginResponse(records);
	}

	public static void cacheFormRecord(FormRecord records) {
		saveLoginResponse(records);
	}

    /**
     * Single shared instance; the private constructor limits creation to code inside AppUtils.
     */
    public static final Companion Companion = new Companion();

    /** Kinds of date picker: the primary kind limits a birth date to 18 to 113 years back. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the constant 1 on every call.
         */
        public int getPrimaryType() {
            return 1;
        }
    }
}
