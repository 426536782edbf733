/*
 * Renders a server-described form as a RecyclerView list and keeps the user's answers in the field
 * list it was given. Each SmartFormFieldBO carries a control id and a JSON "field" string.
 * onCreateViewHolder picks a holder by control id, and bindField fills that holder from the JSON.
 * Listeners find their field through a position stored in a view tag and write into that field's
 * SmartFormBO default value, so formFields is the shared state that holds every answer. Dropdown
 * choices come back through onDialogResult, picked images through onImageSelected, and addresses
 * through Geocoder and the two geocode tasks, which also update the adapter's latitude and
 * longitude.
 */
package com.solsavo.scm_mobile.adapters.smartform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.dataset.dynamicform.CardDetails;
import com.solsavo.scm_mobile.dataset.dynamicform.DynamicFormOption;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.fragments.smartforms.OptionListFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomEditTextToHoldTextWatcher;
import com.solsavo.scm_mobile.utilities.CustomRadioButton;
import com.solsavo.scm_mobile.utilities.DelayAutoCompleteTextView;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.binding.ListItemRequiredAckBinding;
import app.binding.SingleEdittextItemBinding;
import app.binding.SinglePhotoCaptureItemBinding;
import app.binding.ListItemStaticTextBinding;
import app.binding.AutoCompleteItemBinding;
import app.binding.SmartFormSwitchBinding;
import app.binding.DateTimeSelectorItemBinding;
import app.binding.HyperlinkItemBinding;
import app.binding.ListItemLineBinding;
import app.binding.LocationListItemBinding;
import app.binding.MultiLineEditTextItemBinding;
import app.binding.ListItemOptionListBinding;
import app.binding.PaymentOptionItemBinding;

import app.base.BaseActivity;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.webtask.RoutingNumberTask;

import search.SearchResult;
import location.LocationCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SmartFormAdapter extends RecyclerView.Adapter implements PermissionCallback {

    private static final String TAG = "SmartFormAdapter";

    /**
     * Each binding field below is reassigned whenever onCreateViewHolder inflates that kind of
     * row, so it refers only to the most recent inflation. Binding code reads views through the
     * holders, never through these fields.
     */
    private ListItemRequiredAckBinding acknowledgementBinding;
    private AutoCompleteItemBinding autoCompleteBinding;
    private DateTimeSelectorItemBinding dateTimeBinding;

    private HyperlinkItemBinding hyperlinkBinding;
    private SinglePhotoCaptureItemBinding attachmentBinding;
    private ListItemLineBinding dividerBinding;

    private PaymentOptionItemBinding paymentBinding;

    private SingleEdittextItemBinding singleLineBinding;

    private LocationListItemBinding locationMapBinding;
    private MultiLineEditTextItemBinding multiLineBinding;
    private ListItemOptionListBinding optionListBinding;

    private ListItemStaticTextBinding staticFieldBinding;
    private SmartFormSwitchBinding switchBinding;
    /**
     * Cast to BaseActivity, SmartFormActivity and Activity on different paths, so the context
     * passed in must be an activity of those types, or those casts throw ClassCastException when
     * reached.
     */
    Context context;
    /**
     * Created by the first payment bind and kept for the adapter's life. FieldWatcher writes every
     * keystroke into it by reflection, and later binds copy its values back into the edit texts.
     */
    private CardDetails cardDetails;
    private Fragment fragment;
    /**
     * The live answer store. Every listener writes into the SmartFormBO of the entry at its tagged
     * position. Radio choices with child forms insert and remove entries in this same list object,
     * so anyone holding the reference passed to the constructor sees those changes.
     */
    List<SmartFormFieldBO> formFields;
    /** The zip code being regrouped by DashMaskWatcher. */
    StringBuffer responseBuffer;
    /**
     * Read once in the constructor from the fragment's getHolidayDates.
     */
    public ArrayList<String> fragmentItems;
    /**
     * Start as "0" and are overwritten with the coordinates as text when CurrentLocationTask finds
     * an address or AddressLookupTask finishes; getLatitude and getLongitude expose them.
     */
    private String latitude = "0", longitude = "0";
    /**
     * Created by the first LocationMapHolder made while Google Maps is installed, then reused, so
     * later location rows do not add a second map fragment.
     */
    private SupportMapFragment mapFragment;
    /**
     * DB handler
     */
    public ScmDBHelper dbHelper = null;
    /**
     * Language code
     */
    public String languageCode;
    /**
     * Position of the dropdown field opened last. optionClickListener sets it before the list
     * opens, and onDialogResult writes the returned value into the field at this position, so the
     * value always goes to the most recently opened dropdown.
     */
    private int selectedItemPosition;
    /**
     * Set by the attach and camera buttons of a photo row. onImageSelected reads it, together with
     * pendingImageView, to know which field stores the path and which preview shows it.
     */
    private int imagePosition;
    /**
     * Set to true by any key event on a formatted-input row, control id 19.
     */
    private boolean userTyped;
    /**
     * Pixel text size for the radio buttons and checkboxes built during bind; computeTextSize
     * fills it once in the constructor.
     */
    private int textSizePx;
    /**
     * The location box whose search action fired last. geocodeAddress checks its text, and
     * AddressLookupTask writes the placeholder and the result into it.
     */
    private EditText addressEditText;
    private ImageView pendingImageView;
    /**
     * Remembered by a location icon tap, together with locationEditText, so onPermissionGranted,
     * which arrives later and carries only the request type, can still start the lookup for the
     * right field and box.
     */
    private int locationFieldPosition;
    private EditText locationEditText;
    /**
     * Only exposed through getStartDate and getEndDate here.
     */
    Date startDate, endDate;
    StringBuffer addressBuffer;
    SharedprefStorage sharedPrefs;
    /**
     * The address text last handed to geocodeAddress; AddressLookupTask puts it back into
     * addressEditText in place of its placeholder.
     */
    private String lastAddress;
    /**
     * Opens the full-screen option list for a dropdown row. The three tags come from bindField:
     * constant1 holds isSingleSelect, hence the negation, constant2 the field position and
     * constant3 the items JSON. Parsing runs on a worker thread behind a progress dialog. The
     * Handler is made here on the main thread, so the fragment transaction it carries back also
     * runs there.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final boolean allowMultiSelect = !(Boolean) v.getTag(R.integer.constant1);
            final int position = selectedItemPosition = (Integer) v.getTag(R.integer.constant2);
            final String itemsJson = (String) v.getTag(R.integer.constant3);
            final Handler myHandler = new Handler();
            final Dialog progressDialog = ThemeUtils.showProgressDialog(context);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DebugLog.logDebug(TAG, "List initialization started");
                        final ArrayList list = loadOptionList(itemsJson);
                        DebugLog.logDebug(TAG, "List initialization finished");
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("allowMultiSelect", allowMultiSelect);

                        // Marks the options already chosen. For multi-select the stored value is
                        // split on commas, so "A,B" marks options A and B; for single-select the
                        // whole string must equal one option value. A missing SmartFormBO or a
                        // null value throws here and lands in the catch, which only closes the
                        // progress dialog.
                        List<String> selectedStrings = Arrays.asList(allowMultiSelect ? ((SmartFormFieldBO) formFields.get(position)).getSmartFormBO().getDefaultValue().split(",") : new String[]{((SmartFormFieldBO) formFields.get(position)).getSmartFormBO().getDefaultValue()});
                        for (DynamicFormOption option : (ArrayList<DynamicFormOption>) list) {
                            if (selectedStrings.contains(option.getValue())) {
                                option.setSelected(true);
                            } else {
                                option.setSelected(false);
                            }
                        }
                        // The options travel as a Parcelable list in the bundle, next to the
                        // multi-select flag, for OptionListFragment.newInstance.
                        bundle.putParcelableArrayList("list", list);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The form fragment is hidden rather than replaced and the list is
                                // put on the back stack, so going back shows the hidden form
                                // fragment again; the progress dialog closes only after the
                                // transaction is committed.
                                OptionListFragment optionListFragment = OptionListFragment.newInstance(bundle);
                                ((BaseActivity) context).getSupportFragmentManager().beginTransaction().hide(fragment).add(R.id.li_fragmentlayout, optionListFragment, OptionListFragment.class.getName()).addToBackStack(OptionListFragment.class.getName()).commit();
                                ThemeUtils.hideProgressDialog(progressDialog);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ThemeUtils.hideProgressDialog(progressDialog);
                    }
                }
            });
            thread.start();
        }
    };
    private View.OnClickListener paymentModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picking a payment mode rebinds the rows; the entered card and bank details and the
            // chosen mode stay in cardDetails, which bindField shows again.
            notifyDataSetChanged();
        }
    };
    /**
     * Shared by every date-only row. bindField gives each date layout the holder, the field JSON
     * and the position as tags before attaching this listener.
     */
    private View.OnClickListener dateTimeClickListener = new DateFieldClickListener(this);

    /*--special character filter--*/
    InputFilter alphabeticFilter = new InputFilter() {

        // Lets through only text made entirely of ASCII letters and spaces. The check covers the
        // whole inserted chunk, so pasting "ab1" drops all three characters, not just the digit.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            return "";
        }
    };


    /**
     * Leaves context and formFields null. getItemCount then reports 0, but bindField and the
     * holders rely on the fields the other constructor sets.
     */
    public SmartFormAdapter() {
    }

    /**
     * The fragment must be a SmartFormFragment, since this constructor and several binds cast it.
     * The language code is read once here, so every dbHelper.getText lookup in this adapter uses
     * the code that was stored at creation.
     */
    public SmartFormAdapter(Context context, List formFields, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.formFields = formFields;
        this.fragmentItems = ((SmartFormFragment) this.fragment).getHolidayDates();

        dbHelper = ScmDBHelper.getInstance(context);
        sharedPrefs = SharedprefStorage.getInstance(this.context);
        languageCode = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());

        computeTextSize();
    }

    /**
     * Looks up a typed address and starts an AddressLookupTask for the first match. The text is
     * kept in lastAddress so the task can put it back over the placeholder. Nothing happens while
     * the box is empty or still shows the placeholder. The lookup blocks, so it runs on a worker
     * thread and its answer is handled on the main thread. Returns true when a lookup was started;
     * an IOException from Geocoder ends it without a dialog.
     */
    private boolean geocodeAddress(final String userAddress) {
        lastAddress = userAddress;
        final Geocoder coder = new Geocoder(context, Locale.getDefault());
        // Created here on the main thread, so what the worker posts through it runs there.
        final Handler myHandler = new Handler();
        boolean success = false;
        if (!(addressEditText.getText().toString().equalsIgnoreCase("") || addressEditText.getText().toString().equalsIgnoreCase(" Fetching Address... "))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Address> address = coder.getFromLocationName(userAddress, 1);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (address != null && address.size() > 0) {
                                    Address location = address.get(0);
                                    location.getPostalCode();
                                    location.getLatitude();
                                    location.getLongitude();
                                    DebugLog.logDebug(TAG, "lat: " + location.getLatitude() + "long: " + location.getLongitude());

                                    // The Geocoder match only supplies coordinates.
                                    // AddressLookupTask then requests the geocode parts for them,
                                    // shows the placeholder and a loading dialog while working,
                                    // and stores the coordinates in the adapter.
                                    new AddressLookupTask(location.getLatitude(), location.getLongitude()).execute(new Void[0]);
                                } else {
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                                    builder.setTitle("Alert");
                                    builder.setMessage("Enter correct address or use current Location.").setCancelable(false).setPositiveButton(dbHelper.getText(context.getString(R.string.Common_Optional), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // Puts the typed text back and focuses the box so the
                                            // user can correct the address or use the location
                                            // icon instead.
                                            addressEditText.setText(userAddress);
                                            addressEditText.requestFocus();
                                        }
                                    });
                                    androidx.appcompat.app.AlertDialog alert = builder.create();

                                    alert.show();
                                }
                            }
                        });
                    } catch (
                            IOException ex) {
                        Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
                    }
                }
            }).start();
            // Set as soon as the thread starts, before any answer arrives; a later Geocoder
            // failure or empty result does not change the return value.
            success = true;
        }

        return success;
    }

    /**
     * Turns a JSON array of option objects into DynamicFormOption entries sorted by their "order"
     * value. Value and code both get the resolved ML text, or "name" when that is empty. Position
     * is "order" parsed as an int, -1 when it is not a number, and sortIndex is ChildFormID, 0
     * when absent; bindField later uses it to find child forms. Example: orders "2", "1" and "x"
     * give positions 2, 1 and -1, sorted as -1, 1, 2. A missing key or bad encoding ends the loop
     * and skips the sort.
     */
    public static ArrayList parseFormFields(Context context, String json) {
        ArrayList values = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    Log.e("Exception occurred", " json array at type 8");
                    break;
                }
                DebugLog.logDebug(TAG, i + "th item key - " + jsonObject.getString("ML_KEY"));
                DynamicFormOption dynamicFormOption = new DynamicFormOption();

                // Falls back to the name when the ML key has no text
                String key = URLDecoder.decode(ScmDBHelper.resolveString(context, jsonObject.getString("ML_KEY")), "UTF-8");
                if (ThemeUtils.isEmpty(key)) {
                    key = jsonObject.getString("name");
                }

                // Decodes again after the fallback, so the ML text is URL-decoded twice and the
                // name once; each pass also turns "+" into a space.
                key = URLDecoder.decode(key, "UTF-8");
                dynamicFormOption.setValue(key);
                dynamicFormOption.setCode(key);
                dynamicFormOption.setPosition(parseIntOrDefault(jsonObject.optString("order"), -1));
                dynamicFormOption.sortIndex = jsonObject.optInt("ChildFormID", 0);
                values.add(dynamicFormOption);
            }
            Collections.sort(values, new Comparator<DynamicFormOption>() {
                @Override
                public int compare(DynamicFormOption lhs, DynamicFormOption rhs) {
                    // Ascending by position. Collections.sort is stable, so options with equal
                    // positions keep their order from the JSON.
                    return lhs.getPosition() - rhs.getPosition();
                }
            });
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Blocking network call, reached only from the two tasks' doInBackground. It POSTs an empty
     * JSON object to the given geocode URL and reads the reply. When status is "OK" it scans the
     * first result's address_components, adds long_name for each matching type, then appends
     * formatted_address last, which callers take as the address. Example: one postal_code
     * component with long_name "12345" gives ["12345", formatted address]. A request failure
     * leaves an empty body and returns an empty list.
     */
    private static ArrayList fetchGeocodeParts(String url) {
        ArrayList results = new ArrayList();

        JSONObject jObj = new JSONObject();

        String result = null;
        InputStream inStream;
        try {

            OkHttpClient client = new OkHttpClient();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);

            Request.Builder req = new Request.Builder();
            req.url(
                    url);

            req.addHeader("Accept", "application/json");
            req.addHeader("Content-type", "application/json");
            // The body is the two characters "{}" with no media type on the RequestBody; the
            // Content-type header above declares JSON.
            req.post(RequestBody.create(null, jObj.toString().getBytes("UTF-8")));

            // execute() blocks until the response arrives. Any exception here, including a missing
            // body, leaves inStream null, so the parser below sees an empty string.
            inStream = client.newCall(req.build()).execute().body().byteStream();

        } catch (Exception e) {
            e.printStackTrace();
            inStream = null;
        }

        try {
            StringBuilder responseMessageBody = new StringBuilder();
            if (inStream != null) {
                // Decoded as UTF-8, so an address with non-ASCII letters reads whole.
                InputStreamReader reader = new InputStreamReader(inStream, "UTF-8");
                int _byte = 0;
                // Reads one char at a time until read() returns -1 at the end of the stream.
                do {
                    _byte = reader.read();

                    if (_byte != -1) {
                        char b = (char) _byte;
                        responseMessageBody.append(b);
                    }
                } while (_byte != -1);
            }
            result = responseMessageBody.toString();
            DebugLog.logDebug(TAG, "result from server123 :" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or unread reply skips parsing and returns the empty list.
        if (result != null && !result.equalsIgnoreCase("")) {
            try {
                JSONObject object = new JSONObject(result);
                String msg = object.optString("status");
                // Only status "OK", in any letter case, is parsed; any other status returns an
                // empty list.
                if (msg.equalsIgnoreCase("OK")) {
                    JSONArray resultObjs = object.optJSONArray("results");
                    JSONObject firstResult = resultObjs.optJSONObject(0);
                    JSONArray addressCompArr = firstResult.optJSONArray("address_components");
                    if (addressCompArr.length() > 0) {
                        for (int i = 0; i < addressCompArr.length(); i++) {
                            JSONObject longValObj = addressCompArr.optJSONObject(i);
                            if (longValObj.has("types")) {
                                JSONArray tempArray = addressCompArr.optJSONObject(i).optJSONArray("types");
                                for (int j = 0; j < tempArray.length(); j++) {
                                    if (tempArray.get(j).toString().equalsIgnoreCase("postal_code")) {
                                        if (!addressCompArr.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
                                            results.add(addressCompArr.optJSONObject(i).getString("long_name"));
                                            DebugLog.logDebug(TAG, "postal code value from service :" + addressCompArr.optJSONObject(i).getString("long_name"));
                                        } else {
                                            // Falls back to a countryName key when long_name is
                                            // empty. If that key is absent getString throws
                                            // JSONException, which ends parsing and leaves
                                            // formatted_address out of the list.
                                            results.add(addressCompArr.optJSONObject(i).getString("countryName"));
                                        }
                                    } else if (tempArray.get(j).toString().equalsIgnoreCase(Html.fromHtml("&#34;country&#34;&#44; &#34;political&#34;").toString())) {
                                        if (!addressCompArr.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
                                            results.add(addressCompArr.optJSONObject(i).getString("long_name"));
                                            DebugLog.logDebug(TAG, "postal code value from service :" + addressCompArr.optJSONObject(i).getString("long_name"));
                                        } else {
                                            results.add(addressCompArr.optJSONObject(i).getString("countryName"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Appended after all components, even when none matched, so a caller taking
                    // the last element gets the formatted address.
                    results.add(resultObjs.optJSONObject(0).optString("formatted_address"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.e("WebServices--", "Apply NestFanDurationResult" + results);
        return results;
    }

    /**
     * Binds parseFormFields to this adapter's context. Callers pass either the items JSON kept in
     * a view tag or items.toString(), so options always come back sorted by "order".
     */
    private ArrayList loadOptionList(String json) {
        DebugLog.logDebug(TAG, "JSON String:" + json);
        return parseFormFields(context, json);
    }

    /**
     * Inline lists show the radio container; dropdown lists show the summary text and arrow
     * instead. Example: isRadioList true hides selectedItemsText and arrowIcon.
     */
    private void setOptionListVisibility(OptionListHolder holder, boolean isRadioList) {
        holder.radioContainer.setVisibility(isRadioList ? View.VISIBLE : View.GONE);
        holder.selectedItemsText.setVisibility(isRadioList ? View.GONE : View.VISIBLE);
        holder.arrowIcon.setVisibility(isRadioList ? View.GONE : View.VISIBLE);
    }

    /**
     * The second argument is the view type, which getItemViewType sets to the adapter position, so
     * the switch reads the control id of exactly that field. Example: a field with control id 8 at
     * position 4 gets an OptionListHolder. Because each position is its own view type, the
     * recycled pool never hands a holder made for one position to another. Ids 1, 2 and 19 share
     * the single-line layout but get different holders; unknown ids get a static text row.
     */
    @Override
    public FormFieldViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = null;
        Context parentContext = ((ViewGroup) viewGroup).getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        switch (((SmartFormFieldBO) formFields.get(position)).getControlId()) {
            case 26:
                dividerBinding = ListItemLineBinding.inflate(inflater);
                view = dividerBinding.getRootView();
                return new DividerHolder(view);
            case 25:
                hyperlinkBinding = HyperlinkItemBinding.inflate(inflater);
                view = hyperlinkBinding.getRoot();
                return new HyperlinkHolder(view);
            case 23:
                acknowledgementBinding = ListItemRequiredAckBinding.inflate(inflater);
                view = acknowledgementBinding.getRoot();
                return new AcknowledgementHolder(view);
            case 28:
                locationMapBinding = LocationListItemBinding.inflate(inflater);
                view = locationMapBinding.getRoot();
                return new LocationMapHolder(view);
            case 1:
                singleLineBinding = SingleEdittextItemBinding.inflate(inflater);
                view = singleLineBinding.getRoot();
                // Control id 1 gets the holder with a location icon; bindField shows the icon only
                // when txtFieldType is IsLocation.
                return new EditTextLocationHolder(view);
            case 11:
                multiLineBinding = MultiLineEditTextItemBinding.inflate(inflater);
                view = multiLineBinding.getRoot();
                return new MultiLineTextHolder(view);
            case 15:
                staticFieldBinding = ListItemStaticTextBinding.inflate(inflater);
                view = staticFieldBinding.getRoot();
                return new StaticFieldHolder(view);
            case 2:
                singleLineBinding = SingleEdittextItemBinding.inflate(inflater);
                view = singleLineBinding.getRoot();
                return new SingleLineHolder(view);
            case 19:
                singleLineBinding = SingleEdittextItemBinding.inflate(inflater);
                view = singleLineBinding.getRoot();
                return new SingleLineTextHolder(view);
            case 3:
                dateTimeBinding = DateTimeSelectorItemBinding.inflate(inflater);
                view = dateTimeBinding.getRoot();
                return new DateTimeHolder(view);
            case 5:
                attachmentBinding = SinglePhotoCaptureItemBinding.inflate(inflater);
                view = attachmentBinding.getRoot();
                return new AttachmentHolder(view);
            case 7:
                switchBinding = SmartFormSwitchBinding.inflate(inflater);
                view = switchBinding.getRoot();
                return new SwitchHolder(view);
            case 8:
                optionListBinding = ListItemOptionListBinding.inflate(inflater);
                view = optionListBinding.getRoot();
                return new OptionListHolder(view);
            case 27:
                paymentBinding = PaymentOptionItemBinding.inflate(inflater);
                view = paymentBinding.getRoot();
                return new PaymentHolder(view);
            case 29:
                autoCompleteBinding = AutoCompleteItemBinding.inflate(inflater);
                view = autoCompleteBinding.getRoot();
                return new AutoCompleteHolder(view);
            default:
                staticFieldBinding = ListItemStaticTextBinding.inflate(inflater);
                view = staticFieldBinding.getRoot();
                return new StaticFieldHolder(view);
        }
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Null until a LocationMapHolder is created while Google Maps is installed.
     */
    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Binds one row from its field JSON and its SmartFormBO. Each case parses the "field" object,
     * fills labels, hints and limits, then installs a SmartFormBO only when the entry has none, so
     * values the user entered survive the many notifyDataSetChanged rebinds. Several cases copy a
     * JSON defaultValue once and then remove it from the stored field JSON, so later binds cannot
     * overwrite the user's choice. Listeners locate their field through the position kept in a
     * view tag.
     */
    public void bindField(final FormFieldViewHolder holder, final int holderPoisition) {
        DebugLog.logError(TAG, "Position " + holderPoisition);
        JSONObject rootJson = null;
        try {
            switch (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId()) {
                case 26:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 26) {
                        DividerHolder dividerHolder = (DividerHolder) holder;
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");
                            // lineHeight is used as pixels; when the key is absent optInt gives 0
                            // and the line collapses.
                            dividerHolder.divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootJson.optInt("lineHeight")));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;

                case 25:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 25) {
                        final HyperlinkHolder hyperlinkHolder = (HyperlinkHolder) holder;
                        hyperlinkHolder.setEditable(true);
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        String linkUrl = null;
                        String linkName;
                        try {
                            hyperlinkHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");
                            // URL and name are URL-decoded. When the field JSON cannot be read,
                            // the catch sets the name to null and the URL stays null.
                            if (rootJson.has("hyperlinkurl"))
                                linkUrl = URLDecoder.decode(rootJson.getString("hyperlinkurl"), "UTF-8");
                            if (rootJson.has("hyperlinkName"))
                                linkName = URLDecoder.decode(rootJson.getString("hyperlinkName"), "UTF-8");
                            else
                                linkName = null;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            linkName = null;
                        }
                        // The URL rides on the TextView's tag. The span's onClick reads it from
                        // widget, which is this same TextView, and does nothing when it is empty.
                        hyperlinkHolder.hyperlinkText.setTag(linkUrl);
                        SpannableString ss = new SpannableString(linkName);
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                String url = (String) widget.getTag();
                                if (!TextUtils.isEmpty(url)) {
                                    i.setData(Uri.parse(url));
                                    context.startActivity(i);
                                }
                            }
                        }, 0, linkName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        hyperlinkHolder.hyperlinkText.setText(ss);
                        // LinkMovementMethod is what routes taps to the ClickableSpan; without it
                        // the link text would not respond.
                        hyperlinkHolder.hyperlinkText.setMovementMethod(LinkMovementMethod.getInstance());
                        applyFieldState(hyperlinkHolder, rootJson);
                    }
                    break;
                case 23:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 23) {
                        final AcknowledgementHolder acknowledgeHolder = (AcknowledgementHolder) holder;
                        acknowledgeHolder.setEditable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            acknowledgeHolder.labelText2.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");

                            if (rootJson.has("defaultValue")) {
                                // Stored as "1" when defaultValue is JSON true or the string "1",
                                // otherwise as the empty string; the checkbox listener below keeps
                                // the same "1" or empty convention.
                                if (rootJson.optBoolean("defaultValue") || rootJson.optString("defaultValue", "").equalsIgnoreCase("1")) {
                                    smartFormBO.setDefaultValue("1");
                                } else {
                                    smartFormBO.setDefaultValue("");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // In finally so title and section id are set even when the JSON fails.
                            // The new object is installed only when the entry has none, so a tick
                            // made earlier survives rebinds.
                            smartFormBO.setTitle("required_acknowledgement");
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());

                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                        }
                        if (!TextUtils.isEmpty(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue())) {
                            acknowledgeHolder.acknowledgeCheckBox.setChecked(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue().equals("1"));
                        } else {
                            acknowledgeHolder.acknowledgeCheckBox.setChecked(false);
                        }
                        // The position tag lets the listener find its field from the button alone,
                        // without capturing the holder.
                        acknowledgeHolder.acknowledgeCheckBox.setTag(holderPoisition);
                        acknowledgeHolder.acknowledgeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int serialNo = (Integer) buttonView.getTag();
                                if (isChecked) {
                                    ((SmartFormFieldBO) formFields.get(serialNo)).getSmartFormBO().setDefaultValue("1");
                                } else {
                                    ((SmartFormFieldBO) formFields.get(serialNo)).getSmartFormBO().setDefaultValue("");
                                }
                            }
                        });
                        applyFieldState(acknowledgeHolder, rootJson);
                    }
                    break;

                case 7:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 7) {
                        final SwitchHolder switchHolder = (SwitchHolder) holder;
                        switchHolder.setEditable(true);

                        SmartFormBO smartFormBO = new SmartFormBO();
                        smartFormBO.setDefaultValue("");
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            switchHolder.labelText3.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);

                            rootJson = json.getJSONObject("field");

                            if (rootJson.has("defaultValue")) {
                                // Only "true" and "false", in any case, are recognised; any other
                                // value, or a missing key, stores "false".
                                if (rootJson.getString("defaultValue").equalsIgnoreCase("true")) {
                                    smartFormBO.setDefaultValue("true");
                                } else if (rootJson.getString("defaultValue").equalsIgnoreCase("false")) {
                                    smartFormBO.setDefaultValue("false");
                                } else {
                                    smartFormBO.setDefaultValue("false");
                                }
                            } else {
                                smartFormBO.setDefaultValue("false");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            smartFormBO.setTitle("switch");
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());

                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                        }

                        switchHolder.switchButton.setTag(holderPoisition);
                        // The stored string sets the initial state; the listener writes back
                        // "true" or "false" by appending the boolean to an empty string.
                        if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue().equalsIgnoreCase("true")) {
                            switchHolder.switchButton.setChecked(true);
                        } else {
                            switchHolder.switchButton.setChecked(false);
                        }
                        switchHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                int serialNo = (Integer) buttonView.getTag();
                                ((SmartFormFieldBO) formFields.get(serialNo)).getSmartFormBO().setDefaultValue("" + isChecked);
                            }
                        });

                        applyFieldState(switchHolder, rootJson);
                    }
                    break;

                case 8:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 8) {
                        final OptionListHolder optionHolder = (OptionListHolder) holder;
                        optionHolder.setEditable(true);
                        // Unlike most cases, this reuses the entry's existing SmartFormBO and
                        // creates and installs one only when absent, so values read from the JSON
                        // below go straight into the live object.
                        SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO();
                        DebugLog.logError(TAG, "smart form Bo preee" + ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO());
                        if (smartFormBO == null) {
                            DebugLog.logError(TAG, "smart form Bo  object creation");
                            smartFormBO = new SmartFormBO();
                            ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                        }
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        DebugLog.logDebug(TAG, "eight" + jsonString);
                        JSONArray items = null;
                        String defaultValue = "";
                        boolean isInlineList = false;
                        String optionState = null;
                        boolean allowMultiSelect = false;
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            optionHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            rootJson = json.getJSONObject("field");
                            // Any Option_State other than Dropdown, such as Radio or CheckBox,
                            // renders the options inside the row; optionState keeps that value for
                            // the single or multi decision.
                            if (rootJson.has("Option_State") && !rootJson.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                                optionState = rootJson.getString("Option_State");
                                isInlineList = true;
                            }
                            allowMultiSelect = rootJson.has("allowMultiSelect") && rootJson.getBoolean("allowMultiSelect");
                            if (rootJson.has("items")) {
                                // items may be an object wrapping "item" or an array, and
                                // nextValue tells them apart. Example: {"item":{...}} becomes a
                                // one-element array, {"item":[...]} is used as it is, and a bare
                                // array is the list itself.
                                Object itemsValue = new JSONTokener(rootJson.getString("items")).nextValue();
                                if (itemsValue instanceof JSONObject) {
                                    try {
                                        if (rootJson.getJSONObject("items").has("item")) {
                                            items = new JSONArray();
                                            String itemValue = rootJson.getJSONObject("items").getString("item");
                                            if (new JSONTokener(itemValue).nextValue() instanceof JSONObject) {
                                                items.put(rootJson.getJSONObject("items").getJSONObject("item"));
                                            } else {
                                                items = rootJson.getJSONObject("items").getJSONArray("item");
                                            }
                                        }
                                    } catch (JSONException ex) {
                                        // the item list keeps what was read so far
                                    }
                                } else if (itemsValue instanceof JSONArray) {
                                    try {
                                        // A list of items is the option list itself.
                                        items = rootJson.getJSONArray("items");
                                    } catch (JSONException ex) {
                                        // the item list keeps what was read so far
                                    }
                                }
                            }
                            if (rootJson.has("defaultValue")) {
                                // The JSON default is copied into the SmartFormBO and into
                                // defaultValue, then removed and the JSON saved back, so only the
                                // first bind applies it; later binds see an empty defaultValue and
                                // keep the user's choice.
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                                defaultValue = rootJson.getString("defaultValue");
                                rootJson.remove("defaultValue");
                                json.put("field", rootJson);
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setField(json.toString());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (items == null) {
                            DebugLog.logError("Exception occurred ", " option_list items missing in json");
                        }
                        boolean isSingleSelect;
                        // Multi-select when Option_State is CheckBox, or when it is not Radio and
                        // allowMultiSelect is true. Examples: Radio with allowMultiSelect true is
                        // single; no Option_State with allowMultiSelect true is multi; CheckBox is
                        // always multi; Radio or no state without allowMultiSelect is single.
                        if (optionState != null && optionState.equalsIgnoreCase("CheckBox")
                                || (optionState == null || !optionState.equalsIgnoreCase("Radio")) && allowMultiSelect) {
                            isSingleSelect = false;
                        } else {
                            isSingleSelect = true;
                        }
                        try {
                            Object itemValue;
                            // Child forms apply only to single-select lists that are not
                            // themselves child fields and whose item list is an array with
                            // ChildFormID on its first entry. By operator precedence, itemValue is
                            // items when "items" is an array and otherwise the raw "item" value,
                            // so a lone item object gives false. For multi-select lists
                            // short-circuiting skips everything after the first test.
                            boolean hasChildForms = isSingleSelect && !((SmartFormFieldBO) formFields.get(holderPoisition)).isChild()
                                    && (itemValue = rootJson.get("items") instanceof JSONArray ? items : rootJson.getJSONObject("items").get("item")) instanceof JSONArray
                                    && ((JSONArray) itemValue).getJSONObject(0).has("ChildFormID");
                            setOptionListVisibility(optionHolder, isInlineList);
                            if (isInlineList) {
                                // Parsed through parseFormFields, so options appear in "order"
                                // sequence, and a radio button's index tag refers to that sorted
                                // list.
                                ArrayList list = loadOptionList(items.toString());
                                optionHolder.radioGroup.removeAllViews();
                                String selectedValue;
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() != null) {
                                    selectedValue = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue();
                                } else {
                                    selectedValue = "";
                                }
                                if (isSingleSelect) {
                                    optionHolder.checkboxContainer.setVisibility(View.GONE);
                                    optionHolder.radioGroup.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < list.size(); i++) {
                                        DynamicFormOption option = (DynamicFormOption) list.get(i);
                                        // Each button carries its index in the plain tag plus the
                                        // field position, the items JSON and the child-form flag
                                        // in keyed tags, which is all the click handler reads.
                                        final RadioButton radioButton = new CustomRadioButton(context);
                                        radioButton.setText(option.getValue());
                                        radioButton.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                                        radioButton.setTag(i);
                                        radioButton.setTag(R.integer.constant1, holderPoisition);
                                        radioButton.setTag(R.integer.constant2, items.toString());
                                        radioButton.setTag(R.integer.constant3, hasChildForms);
                                        radioButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Only lists with child forms act on a click here;
                                                // other radio lists do nothing in this handler.
                                                if ((Boolean) view.getTag(R.integer.constant3)) {
                                                    int optionIndex = (Integer) view.getTag();
                                                    int fieldPosition = (Integer) view.getTag(R.integer.constant1);
                                                    String itemsJson = (String) view.getTag(R.integer.constant2);
                                                    // Child rows sit directly after their parent, so
                                                    // removing at fieldPosition + 1 while the next entry
                                                    // isChild drops the previous choice's children.
                                                    // Example: a parent at 3 with children at 4 and 5
                                                    // loses both, and the new children are then inserted
                                                    // starting at 4.
                                                    int childPosition = fieldPosition + 1;
                                                    // drops the child fields of the previous choice
                                                    while (childPosition < formFields.size()
                                                            && ((SmartFormFieldBO) formFields.get(childPosition)).isChild()) {
                                                        formFields.remove(childPosition);
                                                    }
                                                    // Re-parses the same JSON to reach the tapped
                                                    // option's sortIndex, which holds its ChildFormID
                                                    // and keys the fragment's childFormsById map; an
                                                    // option with no entry there gets nothing inserted.
                                                    ArrayList options = loadOptionList(itemsJson.toString());
                                                    ArrayList childFields = (ArrayList) ((SmartFormFragment) fragment).childFormsById
                                                            .get(((DynamicFormOption) options.get(optionIndex)).sortIndex);
                                                    if (childFields != null) {
                                                        formFields.addAll(childPosition, childFields);
                                                    }
                                                    ((SmartFormFieldBO) formFields.get(fieldPosition)).getSmartFormBO().setDefaultValue(radioButton.getText().toString());
                                                    // Rebinds every row after storing the chosen text;
                                                    // rows whose positions shifted get fresh holders
                                                    // because the view type is the position.
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        // Added before check is called, so the RadioGroup has
                                        // already given the button a generated id for check to
                                        // use.
                                        optionHolder.radioGroup.addView(radioButton);
                                        // A first-bind JSON default beats the stored value. On
                                        // later binds defaultValue is empty, so the stored
                                        // selection alone decides which button is checked.
                                        if (!TextUtils.isEmpty(defaultValue) && defaultValue.equals(option.getValue())) {
                                            selectedValue = defaultValue;
                                        }
                                        if (selectedValue.equals(option.getValue())) {
                                            optionHolder.radioGroup.check(radioButton.getId());
                                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() != null) {
                                                ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().setDefaultValue(radioButton.getText().toString());
                                            } else {
                                                smartFormBO.setDefaultValue(radioButton.getText().toString());
                                            }
                                        }
                                    }
                                    optionHolder.radioGroup.setTag(holderPoisition);
                                    optionHolder.radioGroup.setTag(R.integer.constant1, hasChildForms);
                                } else {
                                    optionHolder.checkboxContainer.setVisibility(View.VISIBLE);
                                    optionHolder.radioGroup.setVisibility(View.GONE);
                                    optionHolder.checkboxContainer.removeAllViews();
                                    // Stored and JSON selections are both comma lists. Example: a
                                    // stored "A,C" ticks the boxes A and C; a JSON default can
                                    // tick further boxes on the first bind.
                                    ArrayList selectedValues = new ArrayList<>(Arrays.asList(selectedValue.split(",")));
                                    List defaultValues;
                                    if (!TextUtils.isEmpty(defaultValue)) {
                                        defaultValues = Arrays.asList(defaultValue.split(","));
                                    } else {
                                        defaultValues = null;
                                    }
                                    for (DynamicFormOption option : (ArrayList<DynamicFormOption>) list) {
                                        CustomCheckBox checkBox = new CustomCheckBox(context);
                                        checkBox.setTag("" + holderPoisition);
                                        checkBox.setText(option.getValue());
                                        if (defaultValues != null && defaultValues.contains(option.getValue())) {
                                            checkBox.setChecked(true);
                                        }
                                        // The stored selection is ticked before the listener is
                                        // attached, so a rebind does not append it again.
                                        if (selectedValues.contains(option.getValue())) {
                                            checkBox.setChecked(true);
                                        }
                                        checkBox.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                                        // Keeps the stored value as a comma list in tick order.
                                        // Ticking C with "A" stored gives "A,C"; ticking with an
                                        // empty store gives "C". Unticking rebuilds the list
                                        // without entries equal to the box text and trims the
                                        // trailing comma.
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                try {
                                                    int fieldPosition = Integer.parseInt((String) buttonView.getTag());
                                                    String current = ((SmartFormFieldBO) formFields.get(fieldPosition)).getSmartFormBO().getDefaultValue();
                                                    if (isChecked) {
                                                        String prefix = !TextUtils.isEmpty(current) ? current + "," : current;
                                                        ((SmartFormFieldBO) formFields.get(fieldPosition)).getSmartFormBO().setDefaultValue(prefix + buttonView.getText());
                                                    } else {
                                                        ArrayList<String> values = new ArrayList<>(Arrays.asList(current.split(",")));
                                                        StringBuilder builder = new StringBuilder();
                                                        for (String value : values) {
                                                            if (value.equals(buttonView.getText())) {
                                                                continue;
                                                            }
                                                            builder.append(value);
                                                            builder.append(",");
                                                        }
                                                        if (builder.length() > 0) {
                                                            builder.setLength(builder.length() - 1);
                                                        }
                                                        ((SmartFormFieldBO) formFields.get(fieldPosition)).getSmartFormBO().setDefaultValue(builder.toString());
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                        optionHolder.checkboxContainer.addView(checkBox);
                                    }
                                }
                            } else {
                                // Tags read by optionClickListener: constant1 the single-select
                                // flag, constant2 the position, constant3 the items JSON.
                                optionHolder.optionsLayout.setTag(R.integer.constant1, isSingleSelect);
                                optionHolder.optionsLayout.setTag(R.integer.constant2, holderPoisition);
                                optionHolder.optionsLayout.setTag(R.integer.constant3, items.toString());
                                optionHolder.optionsLayout.setOnClickListener(optionClickListener);
                                // Shows the first-bind JSON default, then replaces it with the
                                // stored value whenever that is non-empty, so after onDialogResult
                                // the summary shows the returned response.
                                optionHolder.selectedItemsText.setText(defaultValue);
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() != null) {
                                    String value = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue();
                                    if (!TextUtils.isEmpty(value)) {
                                        optionHolder.selectedItemsText.setText(value);
                                    }
                                }
                            }
                            // smartFormBO is the entry's live object here, so title and section id
                            // land on the stored data.
                            smartFormBO.setTitle("option_list");
                            DebugLog.logError(TAG, "smart form Bo setting position" + holderPoisition);
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                            DebugLog.logError(TAG, "smart form Bo" + ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO());
                            DebugLog.logError(TAG, "smart form Bo setting object" + ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        applyFieldState(optionHolder, rootJson);
                    }
                    break;

                case 3:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 3) {
                        final DateTimeHolder dateTimeHolder = (DateTimeHolder) holder;
                        dateTimeHolder.setEditable(true);

                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        DebugLog.logDebug(TAG, "third" + jsonString);

                        boolean is12HR = false;
                        boolean isDateField = false;
                        try {
                            dateTimeHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);

                            rootJson = json.getJSONObject("field");
                            // dateOnly wins when present; otherwise DateFieldType "DateField"
                            // marks a date row and anything else a time row.
                            if (rootJson.has("dateOnly")) {
                                isDateField = rootJson.getBoolean("dateOnly");
                            } else {
                                isDateField = rootJson.optString("DateFieldType").equalsIgnoreCase("DateField");
                            }

                            // currentdatetime "true" pre-fills the current moment: a date in the
                            // AppUtils.getDateFormat pattern, or a time stored as minutes since
                            // midnight. Example: 14:05 is stored as "845".
                            if (rootJson.has("currentdatetime") && rootJson.getString("currentdatetime").equalsIgnoreCase("true")) {
                                try {
                                    if (isDateField) {
                                        String dateFormat = AppUtils.getDateFormat();
                                        smartFormBO.setDefaultValue(new SimpleDateFormat(dateFormat, Locale.getDefault()).format(Calendar.getInstance().getTime()));
                                    } else {
                                        smartFormBO.setDefaultValue(toMinutes(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime())));
                                    }
                                } catch (Exception ex) {
                                    is12HR = false;
                                    ex.printStackTrace();
                                }
                            }

                            if (rootJson.has("defaultValue")) {
                                // An explicit JSON default replaces the current-time value, is
                                // URL-decoded, and is removed from the stored JSON so only the
                                // first bind applies it.
                                smartFormBO.setDefaultValue(URLDecoder.decode(rootJson.getString("defaultValue"), "UTF-8"));
                                rootJson.remove("defaultValue");
                                json.put("field", rootJson);
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setField(json.toString());
                            }

                            // True only when use24HourClock is true; it then selects 24-hour
                            // display in formatTime, in the picker and in the OK handler.
                            is12HR = rootJson.optBoolean("use24HourClock");

                            // The icon is shown only when enabled is the string "true"; a missing
                            // key hides it.
                            if (isFieldHidden(rootJson)) {
                                dateTimeHolder.calendarIcon.setVisibility(View.GONE);
                            } else {
                                dateTimeHolder.calendarIcon.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());

                            // Enabled rows show the mandatory or optional hint resolved through
                            // ScmDBHelper; disabled rows show none.
                            if (rootJson.optBoolean("enabled")) {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    dateTimeHolder.dateText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    dateTimeHolder.dateText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                dateTimeHolder.dateText.setHint("");
                            }

                            // Date and time branches differ in title, icon, watcher and click
                            // handling. In both the entry's SmartFormBO is installed only when
                            // absent, and the position tag is set before the text.
                            if (isDateField) {
                                smartFormBO.setTitle("date_and_time_selector_date");
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                    ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                                }

                                dateTimeHolder.calendarIcon.setText(context.getResources().getString(R.string.scm_calendar_icon));
                                //tag to capture which view is changed
                                dateTimeHolder.dateText.setTag(holderPoisition);
                                dateTimeHolder.dateText.addTextChangedListener(new ConvertingTextWatcher(this, dateTimeHolder.dateText, smartFormBO));
                                dateTimeHolder.dateText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                                dateTimeHolder.dateTimeLayout.setTag(dateTimeHolder);
                                dateTimeHolder.dateTimeLayout.setTag(com.sew.scm.eesl.R.integer.constant1, rootJson.toString());
                                dateTimeHolder.dateTimeLayout.setTag(com.sew.scm.eesl.R.integer.constant2, holderPoisition);
                                dateTimeHolder.dateTimeLayout.setOnClickListener(dateTimeClickListener);
                            } else {
                                smartFormBO.setTitle("date_and_time_selector_time");
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                    ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                                }
                                dateTimeHolder.calendarIcon.setText(context.getResources().getString(R.string.scm_icon_time));
                                //tag to capture which view is changed
                                dateTimeHolder.dateText.setTag(holderPoisition);
                                dateTimeHolder.dateText.addTextChangedListener(new ConvertingTextWatcher2(this, dateTimeHolder.dateText, smartFormBO));
                                // Time values are stored as minutes since midnight and shown
                                // through formatTime. Example: "570" shows as "9 : 30" in 24-hour
                                // mode and "09 : 30 AM" otherwise.
                                dateTimeHolder.dateText.setText(formatTime(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue(), is12HR));
                                dateTimeHolder.dateTimeLayout.setTag(holderPoisition);
                                dateTimeHolder.dateTimeLayout.setTag(com.sew.scm.eesl.R.integer.constant1, is12HR);
                                dateTimeHolder.dateTimeLayout.setTag(com.sew.scm.eesl.R.integer.constant2, dateTimeHolder);
                                dateTimeHolder.dateTimeLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        // Each tap builds a fresh picker dialog starting at 00:00.
                                        // Every wheel change writes hour * 60 + minute into the
                                        // field and refreshes the text, and OK writes the same
                                        // value again and closes. Example: 13:45 stores "825" and
                                        // shows "01 : 45 PM" in 12-hour mode or "13 : 45" in
                                        // 24-hour mode.
                                        final Dialog dialog = new Dialog(context);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.smart_form_custom_time_picker);

                                        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timepicker);
                                        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
                                        // constant1 on the layout holds the 24-hour flag read from
                                        // use24HourClock.
                                        timePicker.setIs24HourView((Boolean) v.getTag(com.sew.scm.eesl.R.integer.constant1));
                                        // Copies position, holder and 24-hour flag onto the
                                        // picker, so its listener needs nothing but the view it
                                        // receives.
                                        timePicker.setTag(com.sew.scm.eesl.R.integer.constant1, v.getTag());
                                        timePicker.setTag(com.sew.scm.eesl.R.integer.constant2, v.getTag(com.sew.scm.eesl.R.integer.constant2));
                                        timePicker.setTag(com.sew.scm.eesl.R.integer.constant3, v.getTag(com.sew.scm.eesl.R.integer.constant1));
                                        timePicker.setCurrentHour(0);
                                        timePicker.setCurrentMinute(0);
                                        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                            @Override
                                            public void onTimeChanged(TimePicker view, int hour, int minute) {
                                                int serialNumber = (Integer) view.getTag(com.sew.scm.eesl.R.integer.constant1);
                                                DateTimeHolder dateTimeHolder = (DateTimeHolder) view.getTag(com.sew.scm.eesl.R.integer.constant2);
                                                boolean is24Hour = (Boolean) view.getTag(com.sew.scm.eesl.R.integer.constant3);
                                                ((SmartFormFieldBO) formFields.get(serialNumber)).getSmartFormBO().setDefaultValue("" + (hour * 60 + minute));
                                                if (is24Hour) {
                                                    dateTimeHolder.dateText.setText(String.format(Locale.getDefault(), "%02d : %02d", hour, minute));
                                                } else {
                                                    dateTimeHolder.dateText.setText(formatTimeAmPm(hour, minute));
                                                }

                                            }
                                        });
                                        dialog.setTitle("Select Time");
                                        dialog.show();

                                        dialog.show();
                                        btnOk.setTag(com.sew.scm.eesl.R.integer.constant1, v.getTag());
                                        btnOk.setTag(com.sew.scm.eesl.R.integer.constant2, v.getTag(com.sew.scm.eesl.R.integer.constant2));
                                        btnOk.setTag(com.sew.scm.eesl.R.integer.constant3, v.getTag(com.sew.scm.eesl.R.integer.constant1));
                                        btnOk.setTag(timePicker);
                                        btnOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int serialNumber = (Integer) view.getTag(com.sew.scm.eesl.R.integer.constant1);
                                                DateTimeHolder dateTimeHolder = (DateTimeHolder) view.getTag(com.sew.scm.eesl.R.integer.constant2);
                                                TimePicker timePicker = (TimePicker) view.getTag();
                                                ((SmartFormFieldBO) formFields.get(serialNumber)).getSmartFormBO().setDefaultValue("" + (timePicker.getCurrentHour() * 60 + timePicker.getCurrentMinute()));
                                                if ((Boolean) view.getTag(com.sew.scm.eesl.R.integer.constant3)) {
                                                    dateTimeHolder.dateText.setText(String.format(Locale.getDefault(), "%02d : %02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                                                } else {
                                                    dateTimeHolder.dateText.setText(formatTimeAmPm(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                                                }
                                                dialog.dismiss();
                                            }
                                        });

                                    }
                                });
                            }
                        }

                        applyFieldState(dateTimeHolder, rootJson);

                    }
                    break;

                case 1:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 1) {
                        final EditTextLocationHolder editTextHolder = (EditTextLocationHolder) holder;
                        // Removes the watcher registered by the previous bind of this box, so
                        // watchers do not pile up across rebinds and the setText calls below do
                        // not reach an old watcher.
                        removeWatcher(editTextHolder.editText);
                        editTextHolder.setEditable(true);
                        editTextHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        InputFilter lenghtFilter, filter = null;
                        editTextHolder.locationIcon.setVisibility(View.GONE);
                        editTextHolder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        try {
                            editTextHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");

                            // An explicitly disabled row gets no hint; here a missing enabled key
                            // counts as enabled.
                            if (rootJson.has("enabled") && !rootJson.optBoolean("enabled")) {
                                editTextHolder.editText.setHint("");
                            } else {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    editTextHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    editTextHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            }

                            // Default cap is 256 characters. With enableMinMaxValues "true",
                            // maximum must parse as an int, or the rest of this try is skipped.
                            // The minimum is stored through setMinLength.
                            int max = 256;
                            if (rootJson.has("enableMinMaxValues") && rootJson.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                max = Integer.parseInt(rootJson.optString("maximum", "" + 256));
                                smartFormBO.setMinLength(parseIntOrDefault(rootJson.optString("minimum", "-1"), -1));

                            }

                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                            }

                            if (rootJson.has("txtFieldType")) {
                                // Location rows show the icon, use the search key and geocode the
                                // typed address when the editor action fires.
                                if (rootJson.getString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                    editTextHolder.locationIcon.setVisibility(View.VISIBLE);
                                    editTextHolder.editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                    editTextHolder.editText.setTag(com.sew.scm.eesl.R.integer.constant1, editTextHolder.editText);
                                    editTextHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                        @Override
                                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                            // Runs only when a KeyEvent accompanies the action; an
                                            // action reported with a null event is ignored.
                                            // Returning false leaves the default handling in
                                            // place.
                                            if (event != null) {
                                                addressEditText = (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                                geocodeAddress(addressEditText.getText().toString());
                                            }
                                            return false;
                                        }
                                    });
                                } else if (rootJson.getString("txtFieldType").equalsIgnoreCase("Email")) {
                                    // Email rows get email input and the description "Email" on
                                    // their SmartFormBO.
                                    smartFormBO.setDescription("Email");
                                    editTextHolder.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                }
                                int minLength;
                                // With txtFieldType set, the limits come from minimum and maximum
                                // when they hold real values, otherwise from the database entry
                                // for that field type. Example: minimum "3" and maximum "10" give
                                // a minimum length of 3 and a cap of 10. When no minimum is found,
                                // the cap stays as set above.
                                if (rootJson.has("minimum") && rootJson.optString("minimum") != null && !rootJson.optString("minimum").equalsIgnoreCase("null") && !rootJson.optString("minimum").isEmpty()) {
                                    try {
                                        minLength = rootJson.optInt("minimum");
                                    } catch (Exception ex) {
                                        minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                                    }
                                } else {
                                    minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                                }
                                if (minLength != -1) {
                                    smartFormBO.setMinLength(minLength);
                                    if (rootJson.has("maximum") && rootJson.optString("maximum") != null && !rootJson.optString("maximum").equalsIgnoreCase("null") && !rootJson.optString("maximum").isEmpty()) {
                                        try {
                                            max = rootJson.optInt("maximum");
                                        } catch (Exception ex) {
                                            max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                        }
                                    } else {
                                        max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                    }
                                }
                            }
                            // alphabets "true" limits input to letters and spaces; otherwise the
                            // field's allowed special characters become a CharacterFilter, except
                            // on location rows.
                            if (rootJson.has("alphabets") && rootJson.optString("alphabets").equalsIgnoreCase("true")) {
                                filter = alphabeticFilter;
                            } else {
                                if (!TextUtils.isEmpty(((SmartFormFieldBO) formFields.get(holderPoisition)).getAllowedSpecialCharacters()) && !rootJson.optString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                    filter = new SmartFormFragment.CharacterFilter(((SmartFormFieldBO) formFields.get(holderPoisition)).getAllowedSpecialCharacters());
                                }
                            }
                            lenghtFilter = new InputFilter.LengthFilter(max);
                            // The length cap always applies; applyFilters drops the second slot
                            // when no character filter was chosen.
                            applyFilters(editTextHolder.editText, lenghtFilter, filter);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs even when the JSON failed, so the row always gets a SmartFormBO
                            // and its stored text. The text is set before the watcher is attached
                            // below, so restoring it does not write back.
                            smartFormBO.setTitle("single_line_text");
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                            editTextHolder.editText.setTag(holderPoisition);
                            editTextHolder.editText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());

                            try {
                                // For one specific collection and template id pair, the box is
                                // filled from the cached search text instead of the stored value.
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).getTCollectionId() == 2277 && ((SmartFormFieldBO) formFields.get(holderPoisition)).getTemplateTypeId() == 311) {
                                    editTextHolder.editText.setText(SharedprefStorage.getInstance(context).getString(AppConfig.utils.getCachedSearchTextValue()));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        // SimpleTextWatcher2 registers itself on the ClearableEditText, which is
                        // how removeWatcher finds it on the next bind.
                        editTextHolder.editText.addTextChangedListener(new SimpleTextWatcher2(editTextHolder.editText));
                        editTextHolder.locationIcon.setTag(holderPoisition);
                        editTextHolder.locationIcon.setTag(com.sew.scm.eesl.R.integer.constant1, editTextHolder.editText);
                        editTextHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // Remembers position and box for onPermissionGranted in case a
                                // permission request interrupts. With permission already granted
                                // it asks GpsTracker for updates through the callback and also
                                // uses a known location at once; a latitude of exactly 0.0 counts
                                // as no location.
                                final int position = (Integer) v.getTag();
                                locationFieldPosition = position;
                                locationEditText = (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                if (((SmartFormActivity) context).checkAndRequestPermissions((SmartFormActivity) context, new String[]{AppConfig.utils.getFineLocationPermission()}, SmartFormAdapter.this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {
                                    GpsTracker currentLocation = GpsTracker.getInstance(context, new LocationCallback() {
                                        @Override
                                        public void onLocationReceived(Double latitude, Double longitude) {
                                            new CurrentLocationTask(latitude, longitude, (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1), position).execute(new Void[0]);

                                        }
                                    });
                                    currentLocation.requestLocation();
                                    if (currentLocation.hasLocation() && currentLocation.getLatitude() != 0.0) {
                                        new CurrentLocationTask(currentLocation.getLatitude(), currentLocation.getLongitude(), (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1), position).execute(new Void[0]);
                                    }
                                }

                            }
                        });
                        // Puts the cursor after the restored text.
                        editTextHolder.editText.setSelection(editTextHolder.editText.getText().length());
                        applyFieldState(editTextHolder, rootJson);
                    }
                    break;

                case 2:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 2) {
                        final SingleLineHolder singleLineHolder = (SingleLineHolder) holder;
                        removeWatcher(singleLineHolder.editText);
                        singleLineHolder.setEditable(true);
                        // setRawInputType asks for a number keyboard without replacing the key
                        // listener; the watcher below enforces the decimal rule.
                        singleLineHolder.editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        int decimal = 0;
                        try {
                            // -1 means no decimal digit count, and it stays -1 when the JSON
                            // cannot be read.
                            decimal = -1;
                            singleLineHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");

                            // Here a missing enabled key counts as disabled, so such rows show no
                            // hint.
                            if (rootJson.optBoolean("enabled")) {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    singleLineHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    singleLineHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                singleLineHolder.editText.setHint("");
                            }

                            int max = 256;
                            // getBoolean accepts a JSON boolean or the strings "true" and "false";
                            // any other value throws and skips the rest of this try, including the
                            // filters.
                            if (rootJson.has("enableMinMaxValues") && rootJson.getBoolean("enableMinMaxValues")) {
                                max = Integer.parseInt(rootJson.optString("maximum", "" + 256));
                                smartFormBO.setMinLength(parseIntOrDefault(rootJson.optString("minimum", "-1"), -1));

                            }

                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                            }

                            decimal = rootJson.optInt("decimal", -1);// if keypad type is decimal

                            if (rootJson.has("txtFieldType")) {
                                int minLength;
                                if (rootJson.has("minimum") && rootJson.optString("minimum") != null && !rootJson.optString("minimum").equalsIgnoreCase("null") && !rootJson.optString("minimum").isEmpty()) {
                                    try {
                                        minLength = rootJson.optInt("minimum");
                                    } catch (Exception ex) {
                                        minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                                    }
                                } else {
                                    minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                                }
                                if (minLength != -1) {
                                    smartFormBO.setMinLength(minLength);
                                    if (rootJson.has("maximum") && rootJson.optString("maximum") != null && !rootJson.optString("maximum").equalsIgnoreCase("null") && !rootJson.optString("maximum").isEmpty()) {
                                        try {
                                            max = rootJson.optInt("maximum");
                                        } catch (Exception ex) {
                                            max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                        }
                                    } else {
                                        max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                    }
                                }
                            }

                            InputFilter filter = null;
                            if (rootJson.has("alphabets") && rootJson.optString("alphabets").equalsIgnoreCase("true")) {
                                filter = alphabeticFilter;
                            } else {
                                if (!TextUtils.isEmpty(((SmartFormFieldBO) formFields.get(holderPoisition)).getAllowedSpecialCharacters())) {
                                    filter = new SmartFormFragment.CharacterFilter(((SmartFormFieldBO) formFields.get(holderPoisition)).getAllowedSpecialCharacters());
                                }
                            }
                            InputFilter lenghtFilter = new InputFilter.LengthFilter(max);
                            applyFilters(singleLineHolder.editText, lenghtFilter, filter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            smartFormBO.setTitle("single_line_numeric");
                            smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                            singleLineHolder.editText.setTag(holderPoisition);
                            // The decimal count rides on the constant2 tag for the watcher below.
                            singleLineHolder.editText.setTag(com.sew.scm.eesl.R.integer.constant2, decimal);// if keypad type is decimal
                            singleLineHolder.editText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                        }
                        // Enforces the decimal count and stores the text. With a second dot the
                        // stored text is cut at the last dot, so with count 2 "1.2.3" is stored as
                        // "1.2". If the part after the last dot is longer than the count, one
                        // character is dropped and setText re-enters this watcher. Examples: count
                        // 2 turns "3.456" into "3.45"; count -1 turns "5." into "5", so no dot
                        // survives when the JSON gives no decimal.
                        singleLineHolder.editText.addTextChangedListener(new BaseTextWatcher(singleLineHolder.editText) {
                            @Override
                            public void afterTextChanged(Editable s) {
                                String txtvalue = s.toString();
                                if (txtvalue.contains(".")) {
                                    if (txtvalue.indexOf(".") != txtvalue.lastIndexOf(".")) {
                                        txtvalue = txtvalue.substring(0, txtvalue.lastIndexOf("."));
                                    }
                                    String[] arr = txtvalue.split("\\.", -1);
                                    int decimal = (Integer) clearableEditText.getTag(com.sew.scm.eesl.R.integer.constant2);
                                    if (arr != null && arr.length > 0) {
                                        if (arr[arr.length - 1].length() > decimal) {
                                            txtvalue = txtvalue.substring(0, txtvalue.length() - 1);
                                            clearableEditText.setText(txtvalue);
                                        }
                                    }

                                }
                                int position = (Integer) clearableEditText.getTag();
                                ((SmartFormFieldBO) formFields.get(position)).getSmartFormBO().setDefaultValue(txtvalue);
                            }
                        });
                        applyFieldState(singleLineHolder, rootJson);

                    }
                    break;
                case 19:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 19) {
                        final SingleLineTextHolder singleLineTextHolder = (SingleLineTextHolder) holder;
                        removeWatcher(singleLineTextHolder.editText);

                        singleLineTextHolder.setEditable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        singleLineTextHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        String displayMask = "";
                        int max;
                        try {
                            singleLineTextHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);

                            rootJson = json.getJSONObject("field");

                            if (rootJson.optBoolean("enabled")) {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    singleLineTextHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    singleLineTextHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                singleLineTextHolder.editText.setHint("");
                            }

                            if (rootJson.has("bold")) {
                                if (rootJson.getString("bold").equalsIgnoreCase("true")) {
                                    setBoldFont(singleLineTextHolder.labelText);
                                } else {
                                    setNormalFont(singleLineTextHolder.labelText);
                                }
                            }

                            if (rootJson.has("displayMaskTypes")) {
                                // Decoded twice, e.g. "%2528" becomes "%28" and then "(". The
                                // trimmed mask length is stored through setMinLength and is
                                // replaced if a minimum is found below.
                                displayMask = URLDecoder.decode(URLDecoder.decode(rootJson.getString("displayMaskTypes")), "UTF-8").trim();
                                smartFormBO.setMinLength(displayMask.length());
                            } else if (rootJson.has("displayMask")) {
                                displayMask = URLDecoder.decode(URLDecoder.decode(rootJson.getString("displayMask")), "UTF-8").trim();
                                smartFormBO.setMinLength(displayMask.length());
                            }

                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                            }

                            // Without a usable minimum, the database entry for txtFieldType is
                            // used; a missing txtFieldType throws, and the catch sets the cap to
                            // 30. When no minimum is found at all the cap is also 30.
                            int minLength;
                            if (rootJson.has("minimum") && rootJson.optString("minimum") != null && !rootJson.optString("minimum").equalsIgnoreCase("null") && !rootJson.optString("minimum").isEmpty()) {
                                try {
                                    minLength = rootJson.optInt("minimum");
                                } catch (Exception ex) {
                                    minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                                }
                            } else {
                                minLength = parseIntOrDefault(ScmDBHelper.getInstance(context).getMinLength(rootJson.getString("txtFieldType")), -1);
                            }
                            if (minLength != -1) {
                                smartFormBO.setMinLength(minLength);
                                if (rootJson.has("maximum") && rootJson.optString("maximum") != null && !rootJson.optString("maximum").equalsIgnoreCase("null") && !rootJson.optString("maximum").isEmpty()) {
                                    try {
                                        max = rootJson.optInt("maximum");
                                    } catch (Exception ex) {
                                        max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                    }
                                } else {
                                    max = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(rootJson.getString("txtFieldType")));
                                }
                            } else {
                                max = 30;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            max = 30;
                        }

                        // The cap is two above max; for example max 10 allows 12 characters.
                        InputFilter lenghtFilter = new InputFilter.LengthFilter(max + 2);
                        applyFilters(singleLineTextHolder.editText, lenghtFilter);

                        smartFormBO.setTitle("formatted_input");
                        smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                        if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                            ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                        }
                        singleLineTextHolder.editText.setTag(holderPoisition);
                        // The decoded mask rides on the constant1 tag; DashMaskWatcher receives
                        // the adapter, the box and the holder.
                        singleLineTextHolder.editText.setTag(com.sew.scm.eesl.R.integer.constant1, displayMask);

                        singleLineTextHolder.editText.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // Returns false so the key is still handled normally after the
                                // flag is set.
                                userTyped = true;
                                return false;
                            }
                        });
                        singleLineTextHolder.editText.addTextChangedListener(new DashMaskWatcher(this, singleLineTextHolder.editText, singleLineTextHolder));
                        // Set after the watcher is attached, so the restored value passes through
                        // it.
                        singleLineTextHolder.editText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                        applyFieldState(singleLineTextHolder, rootJson);
                    }
                    break;

                case 11:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 11) {
                        final MultiLineTextHolder multiLineHolder = (MultiLineTextHolder) holder;
                        removeWatcher(multiLineHolder.editText);
                        multiLineHolder.setEditable(true);
                        // Reuses the entry's SmartFormBO when present, so a JSON minimum goes into
                        // the live object; a new one is installed only in finally.
                        SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO();
                        if (smartFormBO == null) {
                            smartFormBO = new SmartFormBO();
                        }
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            multiLineHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");
                            if (rootJson.optBoolean("enabled")) {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    multiLineHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    multiLineHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                multiLineHolder.editText.setHint("");
                            }
                            if (rootJson.has("bold")) {
                                if (rootJson.getString("bold").equalsIgnoreCase("true")) {
                                    setBoldFont(multiLineHolder.labelText);
                                } else {
                                    setNormalFont(multiLineHolder.labelText);
                                }
                            }
                            //set the Max Value For edit text list
                            int max = 256;
                            if (rootJson.has("enableMinMaxValues") && rootJson.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                // With enableMinMaxValues "true", a non-numeric maximum throws and
                                // skips the rest of the try, so the default and the length filter
                                // are not applied.
                                max = Integer.parseInt(rootJson.optString("maximum", "256"));
                                smartFormBO.setMinLength(parseIntOrDefault(rootJson.optString("minimum", "-1"), -1));
                            }

                            // Applied once and removed from the stored JSON, so later binds keep
                            // the user's text.
                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                                rootJson.remove("defaultValue");
                                json.put("field", rootJson);
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setField(json.toString());
                            }

                            InputFilter lenghtFilter = new InputFilter.LengthFilter(max);
                            applyFilters(multiLineHolder.editText, lenghtFilter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            smartFormBO.setTitle("multi_line_text");
                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                            multiLineHolder.editText.setTag(holderPoisition);
                            multiLineHolder.editText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                        }
                        multiLineHolder.editText.addTextChangedListener(new FieldTextWatcher(multiLineHolder.editText));
                        applyFieldState(multiLineHolder, rootJson);
                    }
                    break;

                case 5:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 5) {
                        final AttachmentHolder attachmentHolder = (AttachmentHolder) holder;
                        attachmentHolder.setEditable(true);
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        boolean isLibraryEnabled = false;
                        boolean isCameraEnabled = false;
                        boolean isAnnotationEnabled;

                        try {
                            // both sources stay available when the field cannot be read
                            isLibraryEnabled = true;
                            isCameraEnabled = true;
                            attachmentHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());

                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");
                            if (rootJson.has("bold")) {
                                if (rootJson.getString("bold").equalsIgnoreCase("true")) {
                                    setBoldFont(attachmentHolder.labelText);
                                } else {
                                    setNormalFont(attachmentHolder.labelText);
                                }
                            }

                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                                rootJson.remove("defaultValue");
                                json.put("field", rootJson);
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setField(json.toString());
                            }

                            // Once the JSON is read, a missing photoLibraryEnabled or
                            // cameraEnabled means false and hides that button. Annotation is on
                            // only for the string "true"; on a parse failure it defaults to on.
                            isLibraryEnabled = rootJson.optBoolean("photoLibraryEnabled");
                            isCameraEnabled = rootJson.optBoolean("cameraEnabled");
                            isAnnotationEnabled = rootJson.has("allowAnnotation") && rootJson.getString("allowAnnotation").equalsIgnoreCase("true");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            isAnnotationEnabled = true;
                        }

                        if (isLibraryEnabled) {
                            // Tags carry the position, the preview ImageView and the annotation
                            // flag. A tap records the position and preview for onImageSelected.
                            // When checkAndRequestPermissions returns true the gallery dialog
                            // opens at once; onPermissionGranted opens it when called with
                            // PIC_IMAGE.
                            attachmentHolder.attachButton.setTag(holderPoisition);
                            attachmentHolder.attachButton.setTag(com.sew.scm.eesl.R.integer.constant1, attachmentHolder.attachmentPreview);
                            attachmentHolder.attachButton.setTag(com.sew.scm.eesl.R.integer.constant2, isAnnotationEnabled);
                            attachmentHolder.attachButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imagePosition = (Integer) v.getTag();
                                    boolean isAnnotationEnabled = (Boolean) v.getTag(com.sew.scm.eesl.R.integer.constant2);
                                    pendingImageView = (ImageView) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                    if (((BaseActivity) fragment.getActivity()).checkAndRequestPermissions(fragment.getActivity(), new String[]{AppConfig.utils.getReadStoragePermission(), AppConfig.utils.getWriteStoragePermission()}, SmartFormAdapter.this, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                                        ((BaseActivity) fragment.getActivity()).showGalleryDialog(context);

                                    }
                                }
                            });
                        } else {
                            attachmentHolder.attachButton.setVisibility(View.GONE);
                        }

                        if (isCameraEnabled) {
                            // Same flow for the camera, which also asks for the camera permission
                            // and is finished by onPermissionGranted with IMAGE_TYPE.
                            attachmentHolder.photoIcon.setTag(holderPoisition);
                            attachmentHolder.photoIcon.setTag(com.sew.scm.eesl.R.integer.constant1, attachmentHolder.attachmentPreview);
                            attachmentHolder.photoIcon.setTag(com.sew.scm.eesl.R.integer.constant2, isAnnotationEnabled);
                            attachmentHolder.photoIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imagePosition = (Integer) v.getTag();
                                    boolean isAnnotationEnabled = (Boolean) v.getTag(com.sew.scm.eesl.R.integer.constant2);
                                    pendingImageView = (ImageView) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                    if (((BaseActivity) fragment.getActivity()).checkAndRequestPermissions(fragment.getActivity(), new String[]{
                                            AppConfig.utils.getCameraPermission(), AppConfig.utils.getReadStoragePermission(), AppConfig.utils.getWriteStoragePermission()}, SmartFormAdapter.this, "", new LocationEvent(null, PermissionActivity.RequestType.IMAGE_TYPE))) {
                                        ((BaseActivity) fragment.getActivity()).showCaptureDialog(context);

                                    }
                                }
                            });
                        } else {
                            attachmentHolder.photoIcon.setVisibility(View.GONE);
                        }
                        //set tag for launching full image
                        attachmentHolder.attachmentPreview.setTag(holderPoisition);
                        //set click listener to show full image
                        attachmentHolder.attachmentPreview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the stored path in a preview only when one exists.
                                int serialNumber = (Integer) view.getTag();
                                final String path = ((SmartFormFieldBO) formFields.get(serialNumber)).getSmartFormBO().getDefaultValue();
                                if (!TextUtils.isEmpty(path)) {
                                    AppUtils.showAttachmentPreview(context, R.layout.connectme_attachment_previewlayout, path);
                                }
                            }
                        });
                        //set long click listener for removing image
                        attachmentHolder.attachmentPreview.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // A long press asks for confirmation, then clears the stored path
                                // and rebinds, which hides the preview and shows the hint again.
                                final int serialNumber = (Integer) view.getTag();
                                AlertDialog.Builder builder = ThemeUtils.createTitledDialogBuilder((Activity) context, ScmDBHelper.resolveString(context, context.getResources().getString(R.string.Common_Message)), ScmDBHelper.resolveString(context, context.getResources().getString(R.string.remove_attachment_on_long_press)));
                                builder.setPositiveButton(ScmDBHelper.resolveString(context, context.getResources().getString(R.string.Common_Yes)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            ((SmartFormFieldBO) formFields.get(serialNumber)).getSmartFormBO().setDefaultValue("");
                                            notifyDataSetChanged();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                builder.setNegativeButton(ScmDBHelper.resolveString(context, context.getResources().getString(R.string.Common_No)), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                                return true;
                            }
                        });


                        smartFormBO.setTitle("single_photo_capture");
                        smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                        // If the entry already has a SmartFormBO the local variable switches to
                        // it, so the preview below reflects the stored path rather than the fresh
                        // object.
                        if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                            ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                        } else {
                            smartFormBO = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO();
                        }

                        // No path: hide the preview and show a hint. A path: show its file name
                        // and load it with Picasso as a local file.
                        if (TextUtils.isEmpty(smartFormBO.getDefaultValue())) {
                            attachmentHolder.attachmentPreview.setVisibility(View.GONE);
                            if (rootJson.optBoolean("enabled")) { // mandtory
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    attachmentHolder.fileNameText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    attachmentHolder.fileNameText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                attachmentHolder.fileNameText.setHint("");
                            }
                            attachmentHolder.fileNameText.setText("");
                        } else {
                            attachmentHolder.attachmentPreview.setVisibility(View.VISIBLE);
                            attachmentHolder.fileNameText.setText(ThemeUtils.getFileName(smartFormBO.getDefaultValue()));
                            Picasso.with(context).load(Uri.fromFile(new File(smartFormBO.getDefaultValue()))).placeholder(R.drawable.placeholder).into(attachmentHolder.attachmentPreview);
                        }
                        applyFieldState(attachmentHolder, rootJson);
                    }
                    break;

                case 15:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 15) {
                        final StaticFieldHolder staticFieldHolder = (StaticFieldHolder) holder;
                        staticFieldHolder.setEditable(true);
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            staticFieldHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            JSONObject json = new JSONObject(jsonString);
                            rootJson = json.getJSONObject("field");
                            if (rootJson.has("bold")) {
                                if (rootJson.getString("bold").equalsIgnoreCase("true")) {
                                    setBoldFont(staticFieldHolder.labelText);
                                } else {
                                    setNormalFont(staticFieldHolder.labelText);
                                }
                            }
                            applyFieldState(staticFieldHolder, rootJson);

                            // A non-empty JSON defaultValue is shown under the label; static rows
                            // keep no SmartFormBO.
                            if (rootJson.has("defaultValue")) {
                                String defaultValueString = rootJson.getString("defaultValue");
                                if (!TextUtils.isEmpty(defaultValueString)) {
                                    staticFieldHolder.defaultValueText.setVisibility(View.VISIBLE);
                                    staticFieldHolder.defaultValueText.setText(defaultValueString);
                                } else {
                                    staticFieldHolder.defaultValueText.setVisibility(View.GONE);
                                }
                            } else {
                                staticFieldHolder.defaultValueText.setVisibility(View.GONE);
                            }
                            // Runs after the bold setting, so it decides the label's final weight:
                            // section separators get the theme background and bold, other rows
                            // white and normal.
                            if (rootJson.has("sectionSeparator") && rootJson.getString("sectionSeparator").equalsIgnoreCase("true")) {
                                staticFieldHolder.staticLayout.setBackgroundColor(context.getResources().getColor(R.color.apptheme_background));
                                staticFieldHolder.labelText.setTypeface(null, Typeface.BOLD);
                            } else {
                                staticFieldHolder.staticLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                staticFieldHolder.labelText.setTypeface(null, Typeface.NORMAL);

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;

                case 27:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 27) {
                        final PaymentHolder paymentHolder = (PaymentHolder) holder;
                        // Detaches the watchers registered by the previous bind before new ones
                        // are added below, so each box keeps one watcher.
                        removeWatcher(paymentHolder.cardNumberEdit);
                        removeWatchers(paymentHolder.nameOnCardEdit, paymentHolder.accountHolderEdit, paymentHolder.cvvEdit, paymentHolder.routingNumberEdit,
                                paymentHolder.bankNameEdit);

                        paymentHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());

                        paymentHolder.cardRadio.setTag(paymentHolder);
                        // Checked changes swap the card and bank layouts; only the newly checked
                        // side updates cardSelected in cardDetails.
                        paymentHolder.cardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                PaymentHolder paymentHolder = (PaymentHolder) buttonView.getTag();
                                Log.e("rb_card_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    paymentHolder.cardDetailsLayout.setVisibility(View.VISIBLE);
                                    paymentHolder.bankDetailsLayout.setVisibility(View.GONE);
                                    cardDetails.setCardSelected(true);
                                } else {
                                    paymentHolder.cardDetailsLayout.setVisibility(View.GONE);
                                    paymentHolder.bankDetailsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        paymentHolder.bankRadio.setTag(paymentHolder);
                        paymentHolder.bankRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                PaymentHolder paymentHolder = (PaymentHolder) buttonView.getTag();
                                Log.e("rb_bank_details ", "isChecked - " + isChecked);
                                if (isChecked) {
                                    paymentHolder.cardDetailsLayout.setVisibility(View.GONE);
                                    paymentHolder.bankDetailsLayout.setVisibility(View.VISIBLE);
                                    cardDetails.setCardSelected(false);
                                } else {
                                    paymentHolder.cardDetailsLayout.setVisibility(View.VISIBLE);
                                    paymentHolder.bankDetailsLayout.setVisibility(View.GONE);
                                }
                            }
                        });

                        // Created on the first bind; later binds show what it holds.
                        if (cardDetails == null)
                            cardDetails = new CardDetails();
                        // Clicks also rebind all rows through paymentModeListener; the
                        // checked-change listeners above have already run by then, because a radio
                        // button toggles before its click listener is called.
                        paymentHolder.cardRadio.setOnClickListener(paymentModeListener);
                        paymentHolder.bankRadio.setOnClickListener(paymentModeListener);

                        /*Card Name*/
                        paymentHolder.nameOnCardEdit.setText(cardDetails.getCardName());
                        // FieldWatcher writes each change into the CardDetails field with this
                        // exact declared name by reflection. Renaming that field makes
                        // getDeclaredField throw NoSuchFieldException, which the outer catch
                        // prints, leaving the rest of this bind undone.
                        paymentHolder.nameOnCardEdit.addTextChangedListener(new FieldWatcher(paymentHolder.nameOnCardEdit, cardDetails.getClass().getDeclaredField("cardName")));

                        /*Account holder name*/
                        paymentHolder.accountHolderEdit.setText(cardDetails.getCardName());
                        paymentHolder.accountHolderEdit.addTextChangedListener(new FieldWatcher(paymentHolder.accountHolderEdit, cardDetails.getClass().getDeclaredField("cardName")));

                        /*Card number*/
                        paymentHolder.cardNumberEdit.setText(cardDetails.getCardNumber());
                        paymentHolder.cardNumberEdit.addTextChangedListener(new FieldWatcher(paymentHolder.cardNumberEdit, cardDetails.getClass().getDeclaredField("cardNumber")));

                        /*CVV */
                        paymentHolder.cvvEdit.setText(cardDetails.getCvv());
                        paymentHolder.cvvEdit.addTextChangedListener(new FieldWatcher(paymentHolder.cvvEdit, cardDetails.getClass().getDeclaredField("cvv")));

                        paymentHolder.routingNumberEdit.setText(cardDetails.getRoutingNumber());
                        paymentHolder.routingNumberEdit.addTextChangedListener(new FieldWatcher(paymentHolder.routingNumberEdit, cardDetails.getClass().getDeclaredField("routingNumber")));

                        /*Bank Name*/
                        paymentHolder.bankNameEdit.setText(cardDetails.getBankName());
                        paymentHolder.bankNameEdit.addTextChangedListener(new FieldWatcher(paymentHolder.bankNameEdit, cardDetails.getClass().getDeclaredField("bankName")));

                        /*Validate button for routing number*/
                        paymentHolder.validateRoutingIcon.setOnClickListener(new RoutingVerifyClickListener(paymentHolder));
                    }
                    break;

                case 28:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 28) {
                        final LocationMapHolder locationHolder = (LocationMapHolder) holder;
                        removeWatcher(locationHolder.editText);
                        locationHolder.setEditable(true);
                        locationHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        // A fresh SmartFormBO is installed only when the entry has none, so an
                        // address found earlier stays.
                        SmartFormBO smartFormBO = new SmartFormBO();
                        String jsonString = ((SmartFormFieldBO) formFields.get(holderPoisition)).getField();
                        try {
                            locationHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                            rootJson = new JSONObject(jsonString).getJSONObject("field");
                            if (rootJson.optBoolean("enabled")) {
                                if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                    locationHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    locationHolder.editText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                locationHolder.editText.setHint("");
                            }
                            int max = 256;
                            if (rootJson.has("enableMinMaxValues") && rootJson.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                max = Integer.parseInt(rootJson.optString("maximum", "" + 256));
                                smartFormBO.setMinLength(parseIntOrDefault(rootJson.optString("minimum", "-1"), -1));
                            }
                            if (rootJson.has("defaultValue")) {
                                smartFormBO.setDefaultValue(rootJson.getString("defaultValue"));
                            }
                            applyFilters(locationHolder.editText, new InputFilter.LengthFilter(max));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        smartFormBO.setTitle("single_line_text");
                        smartFormBO.setSectionId(((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId());
                        if (((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO() == null) {
                            ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                        }
                        locationHolder.editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        locationHolder.editText.setTag(com.sew.scm.eesl.R.integer.constant1, locationHolder.editText);
                        locationHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Same search-key flow as a location text row: a KeyEvent must
                                // accompany the action for geocodeAddress to run.
                                if (event != null) {
                                    addressEditText = (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                    geocodeAddress(addressEditText.getText().toString());
                                }
                                return false;
                            }
                        });
                        locationHolder.editText.setTag(holderPoisition);
                        // Restored before the watcher is attached on the next line, so it does not
                        // write back.
                        locationHolder.editText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue());
                        locationHolder.editText.addTextChangedListener(new SimpleTextWatcher(locationHolder.editText));
                        locationHolder.locationIcon.setTag(holderPoisition);
                        locationHolder.locationIcon.setTag(com.sew.scm.eesl.R.integer.constant1, locationHolder.editText);
                        // Like the text-row icon, but when no location is known right away it
                        // offers the location settings.
                        locationHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final int position = (Integer) v.getTag();
                                locationFieldPosition = position;
                                locationEditText = (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1);
                                if (((SmartFormActivity) context).checkAndRequestPermissions((SmartFormActivity) context, new String[]{AppConfig.utils.getFineLocationPermission()}, SmartFormAdapter.this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION))) {
                                    GpsTracker currentLocation = GpsTracker.getInstance(context, new LocationCallback() {
                                        @Override
                                        public void onLocationReceived(Double latitude, Double longitude) {
                                            new CurrentLocationTask(latitude, longitude, (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1), position).execute(new Void[0]);
                                        }
                                    });
                                    currentLocation.requestLocation();
                                    if (currentLocation.hasLocation() && currentLocation.getLatitude() != 0.0) {
                                        new CurrentLocationTask(currentLocation.getLatitude(), currentLocation.getLongitude(), (EditText) v.getTag(com.sew.scm.eesl.R.integer.constant1), position).execute(new Void[0]);
                                    } else {
                                        showGpsDisabledDialog();
                                    }
                                }
                            }
                        });
                        // An empty address taps the icon on every bind, so the lookup starts by
                        // itself until a value is stored.
                        if (TextUtils.isEmpty(((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO().getDefaultValue())) {
                            locationHolder.locationIcon.performClick();
                        }
                        SmartFormFragment smartFormFragment = (SmartFormFragment) fragment;
                        try {
                            // With no GoogleMap yet, the fragment's updateLocation is called with
                            // its own latitude and longitude.
                            if (smartFormFragment.googleMap == null) {
                                smartFormFragment.updateLocation(smartFormFragment.latitude, smartFormFragment.longitude);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        applyFieldState(locationHolder, rootJson);
                    }
                    break;

                case 29:
                    if (((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId() == 29) {
                        int searchMode; //0 - String , 1 - State, 2 - ZipCode
                        FieldInfo fieldInfo = parseFieldInfo(((SmartFormFieldBO) formFields.get(holderPoisition)).getField());
                        // A StateMaster table searches states and anything else plain strings; a
                        // ZipCode field type overrides both.
                        searchMode = fieldInfo.getTableName().equalsIgnoreCase("StateMaster") ? 1 : 0;
                        if (fieldInfo.getFieldType() != null && fieldInfo.getFieldType().equalsIgnoreCase("ZipCode")) {
                            searchMode = 2;
                        }

                        final AutoCompleteHolder autoCompleteHolder = (AutoCompleteHolder) holder;
                        autoCompleteHolder.labelText.setText(((SmartFormFieldBO) formFields.get(holderPoisition)).getLabelName());
                        autoCompleteHolder.autoCompleteView.setLoadingIndicator(autoCompleteHolder.progressBar);

                        // The adapter reports each query, and the raw typed text is stored at
                        // once, creating a SmartFormBO when the entry has none.
                        final SmartFormAutoCompleteAdapter adapter = new SmartFormAutoCompleteAdapter(context, new ArrayList<SearchResult>(), String.valueOf(searchMode), new SmartFormAutoCompleteAdapter.TextChangeListener() {
                            @Override
                            public void onQueryChanged(String val) {
                                SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO();
                                if (smartFormBO == null) {
                                    smartFormBO = new SmartFormBO();
                                }
                                smartFormBO.setDefaultValue(val);
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                        });
                        autoCompleteHolder.autoCompleteView.setAdapter(adapter);

                        // The flag comes from parseFieldInfo, which leaves it false when label or
                        // LABELML_Key is missing.
                        autoCompleteHolder.setEditable(fieldInfo.isEnabled());

                        if (fieldInfo.isEnabled()) {
                            if (((SmartFormFieldBO) formFields.get(holderPoisition)).isMandatory()) {
                                autoCompleteHolder.autoCompleteView.setHint(dbHelper.getText(context.getString(R.string.Common_Mandatory), languageCode));
                            } else {
                                autoCompleteHolder.autoCompleteView.setHint(dbHelper.getText(context.getString(R.string.Common_Optional), languageCode));
                            }
                        } else {
                            autoCompleteHolder.autoCompleteView.setHint("");
                        }
                        autoCompleteHolder.autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // A picked suggestion replaces the raw text: zip mode stores the
                                // zip code, state mode "s_" plus the code and string mode "c_"
                                // plus the code. Example: state code 12 is stored as "s_12".
                                // Passing false to setText keeps the filter from running again.
                                SearchResult result = adapter.getItem(position);
                                SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(holderPoisition)).getSmartFormBO();
                                if (smartFormBO == null) {
                                    smartFormBO = new SmartFormBO();
                                }
                                if (adapter.getSearchMode().equalsIgnoreCase("2")) {
                                    autoCompleteHolder.autoCompleteView.setText(result.getZipCode(), false);
                                    smartFormBO.setDefaultValue(result.getZipCode());
                                } else {
                                    autoCompleteHolder.autoCompleteView.setText(result.getDisplayName(), false);
                                    smartFormBO.setDefaultValue(((adapter.getSearchMode().equalsIgnoreCase("1")) ? "s_" : "c_") + result.getCode());
                                }
                                ((SmartFormFieldBO) formFields.get(holderPoisition)).setSmartFormBO(smartFormBO);
                            }
                        });
                    }
                    break;

                default:
                    Log.e("" + ((SmartFormFieldBO) formFields.get(holderPoisition)).getControlId(), " - Type not found");
            }
            // Help icon for any row whose JSON was read: infoCheckBox true shows it and keeps the
            // decoded infoTxtMLKey on its tag for the alert. Rows that never set rootJson, such as
            // payment and autocomplete rows, leave the icon as the layout has it.
            if (rootJson != null && holder.helpIcon != null) {
                if (rootJson.optBoolean("infoCheckBox")) {
                    holder.helpIcon.setVisibility(View.VISIBLE);
                    holder.helpIcon.setTag(URLDecoder.decode(rootJson.optString("infoTxtMLKey"), "UTF-8"));
                    holder.helpIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ThemeUtils.showAlertDialog(context, ScmDBHelper.resolveString(context, "ML_Common_spn_Message"), ScmDBHelper.resolveString(context, (String) view.getTag()), 1, dbHelper.getText(context.getString(R.string.Common_OK), languageCode), "");
                        }
                    });
                } else {
                    holder.helpIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // One catch for the whole bind keeps a bad field from stopping the list; that row is
            // left partly bound.
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends FormFieldViewHolder, so this cast holds.
        bindField((FormFieldViewHolder) holder, position);
    }

    /**
     * Finishes the action that waited for permission, chosen by request type: gallery for
     * PIC_IMAGE, camera for IMAGE_TYPE, and a location lookup for Current_LoCATION using the box
     * and position saved by the last icon tap. A null event does nothing.
     */
    @Override
    public void onPermissionGranted(LocationEvent location) {
        DebugLog.logDebug(TAG, "allowing the images");
        if (location != null) {
            if (location.getType() == PermissionActivity.RequestType.PIC_IMAGE)
                ((BaseActivity) fragment.getActivity()).showGalleryDialog(context);
            else if (location.getType() == PermissionActivity.RequestType.IMAGE_TYPE)
                ((BaseActivity) fragment.getActivity()).showCaptureDialog(context);
            else if (location.getType() == PermissionActivity.RequestType.Current_LoCATION) {
                GpsTracker currentLocation = GpsTracker.getInstance(context, new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        new CurrentLocationTask(latitude, longitude, locationEditText, locationFieldPosition).execute(new Void[0]);
                    }
                });
                currentLocation.requestLocation();
                // No location, or a latitude of exactly 0, shows the settings prompt instead of
                // starting the task.
                if (!currentLocation.hasLocation() || currentLocation.getLatitude() == 0) {
                    showGpsDisabledDialog();
                } else {
                    new CurrentLocationTask(currentLocation.getLatitude(), currentLocation.getLongitude(), locationEditText, locationFieldPosition).execute(new Void[0]);
                }
            }
        }
    }

    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {

    }

    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {

    }

    /**
     * Position as view type ties each row to its own holder; onCreateViewHolder relies on it to
     * read the control id.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Stores the response for the option field that was opened last
    public void onDialogResult(Bundle bundle) {
        ((SmartFormFieldBO) formFields.get(selectedItemPosition)).getSmartFormBO().setDefaultValue(bundle.getString("response"));
        // Rebinding lets the dropdown summary show the new value.
        notifyDataSetChanged();
    }

    // Shows the picked image and stores its path on the attachment field
    public void onImageSelected(String path) {
        // The path goes to the field recorded by the last attach or camera tap; the preview
        // updates at once and the rebind shows the file name.
        if (TextUtils.isEmpty(path)) {
            Log.e("Image path ", "empty");
        } else {
            SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(imagePosition)).getSmartFormBO();
            if (pendingImageView != null) {
                pendingImageView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(path).placeholder(R.drawable.placeholder).into(pendingImageView);
            }

            smartFormBO.setDefaultValue(path);
            ((SmartFormFieldBO) formFields.get(imagePosition)).setSmartFormBO(smartFormBO);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty form.
        return formFields != null ? formFields.size() : 0;
    }

    public String getLatitude() {
        return latitude;
    }

    private static void setViewEnabled(View paramView, boolean isEnabled) {
        setViewEnabledDeep(paramView, isEnabled, false);
    }

    /**
     * Walks a view tree, updating children before the group itself. Clickable and enabled follow
     * isEnabled. With isFocusableIntouch false it clears focusable and then sets
     * focusableInTouchMode to isEnabled, so an enabled box can still take focus by touch while a
     * disabled one cannot. With true the focus flags are left as they are.
     */
    private static void setViewEnabledDeep(View paramView, boolean isEnabled, boolean isFocusableIntouch) {
        if ((paramView instanceof ViewGroup)) {
            ViewGroup localViewGroup = (ViewGroup) paramView;
            for (int i = 0; ; i++) {
                if (i >= localViewGroup.getChildCount()) {
                    paramView.setClickable(isEnabled);
                    paramView.setEnabled(isEnabled);
                    if (!isFocusableIntouch) {
                        paramView.setFocusable(false);
                        paramView.setFocusableInTouchMode(isEnabled);
                    }
                    return;
                }
                setViewEnabledDeep(localViewGroup.getChildAt(i), isEnabled, isFocusableIntouch);
            }
        } else {
            paramView.setClickable(isEnabled);
            paramView.setEnabled(isEnabled);
            if (!isFocusableIntouch) {
                paramView.setFocusable(false);
                paramView.setFocusableInTouchMode(isEnabled);
            }
        }
    }

    /**
     * Decides whether a row accepts input. Submit mode 2 makes every row read-only. Otherwise
     * enabled "true", or no enabled key, allows input, except that Account and UserName rows with
     * a non-empty defaultValue lock while a non-empty user id is stored. Example: txtFieldType
     * UserName with a default and a stored user id gives false. A null JSON leaves the row
     * unchanged.
     */
    private void applyFieldState(FormFieldViewHolder holder, JSONObject json) {

        if (((SmartFormFragment) fragment).getSubmitMode() == 2) {
            holder.setEditable(false);
        } else if (json != null) {
            try {
                boolean isEnabled = json.has("enabled") ? json.getString("enabled").equalsIgnoreCase("true") : true;

                isEnabled = (json.has("txtFieldType")
                        && json.getString("txtFieldType").equalsIgnoreCase("Account")
                        && !SharedprefStorage.getInstance(context).getString(AppConfig.utils.getUserIdKey()).isEmpty()
                        && json.has("defaultValue")
                        && !json.getString("defaultValue").isEmpty()) ? false : isEnabled;

                isEnabled = (json.has("txtFieldType")
                        && json.getString("txtFieldType").equalsIgnoreCase("UserName")
                        && !SharedprefStorage.getInstance(context).getString(AppConfig.utils.getUserIdKey()).isEmpty()
                        && json.has("defaultValue")
                        && !json.getString("defaultValue").isEmpty()) ? false : isEnabled;

                holder.setEditable(isEnabled);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Converts the text_size_dynamic integer from dp to px with rounding. Example: 14 at density
     * 2.0 gives 14 * 2.0 + 0.5 = 28.5, truncated to 28.
     */
    private void computeTextSize() {
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            textSizePx = (int) (context.getResources().getInteger(R.integer.text_size_dynamic) * scale + 0.5f);
        }
    }

    /**
     * Turns a minutes-since-midnight string into display text. Example: "570" is 9 h 30 m, giving
     * "9 : 30" unpadded in 24-hour mode or "09 : 30 AM" otherwise. Empty input gives an empty
     * string; non-numeric input throws NumberFormatException to the caller.
     */
    private String formatTime(String totalMinutes, boolean enable24HourFormat) {
        if (TextUtils.isEmpty(totalMinutes)) {
            return "";
        }
        int m = Integer.parseInt(totalMinutes);

        int h = m / 60;
        m = m % 60;
        if (enable24HourFormat) {
            return h + " : " + m;
        } else {
            return formatTimeAmPm(h, m);
        }
    }

    /**
     * Takes an hour from 0 to 23. 12 and above become PM with 12 subtracted, and 0 becomes 12.
     * Examples: 0:05 gives "12 : 05 AM", 12:00 gives "12 : 00 PM", 15:30 gives "03 : 30 PM".
     */
    private String formatTimeAmPm(int hours, int minutes) {
        String format = "AM";
        int hour = hours - 12;
        if (hour >= 0) {
            hours = hours - 12;
            format = "PM";
        }
        if (hours == 0) {
            hours = 12;
        }
        return String.format(Locale.getDefault(), "%02d : %02d " + format, hours, minutes);
    }

    /**
     * Parses "h:mm", optionally ending in AM or PM, into minutes since midnight. PM adds 12 to
     * hours below 12, so "2:30 PM" gives 14 * 60 + 30 = 870, and "14:05" gives 845. Any parse
     * failure gives an empty string.
     */
    final String toMinutes(String dateTime) {
        try {
            if (TextUtils.isEmpty(dateTime)) {
                return "";
            }
            dateTime = dateTime.toUpperCase();
            if (dateTime.endsWith("M") && !dateTime.endsWith("AM")) {
                dateTime = dateTime.replace("PM", "");
                String time[] = dateTime.split(":");
                int hour = Integer.parseInt(time[0].trim());
                if (hour < 12) {
                    hour += 12;
                }
                int minutes = Integer.parseInt(time[1].trim());
                minutes += hour * 60;
                return String.valueOf(minutes);
            } else {
                dateTime = dateTime.replace("AM", "");
                String time[] = dateTime.split(":");
                int hour = Integer.parseInt(time[0].trim());
                int minutes = Integer.parseInt(time[1].trim());
                minutes += hour * 60;
                return String.valueOf(minutes);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * True when enabled is missing or anything but the string "true"; bindField uses it only to
     * hide the date row's icon.
     */
    private boolean isFieldHidden(JSONObject rootJson) {
        try {
            return !rootJson.has("enabled") || !rootJson.getString("enabled").equalsIgnoreCase("true");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * ClearableEditText keeps the watcher registered through setTextWatcher; removing it before a
     * rebind attaches a new one keeps one such watcher per box.
     */
    private void removeWatcher(ClearableEditText editText) {
        try {
            if (editText.getTextWatcher() != null) {
                editText.removeTextChangedListener(editText.getTextWatcher());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same for the payment edit texts; an exception stops the loop for the remaining boxes.
     */
    private void removeWatchers(CustomEditTextToHoldTextWatcher... customEditTextToHoldTextWatchers) {
        try {
            for (int i = 0; i < customEditTextToHoldTextWatchers.length; i++) {
                if (customEditTextToHoldTextWatchers[i].getTextWatcher() != null) {
                    customEditTextToHoldTextWatchers[i].removeTextChangedListener(customEditTextToHoldTextWatchers[i].getTextWatcher());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the box's filters. A null second filter is dropped. Example: (length, null)
     * installs only the length filter; (length, chars) installs both.
     */
    private void applyFilters(EditText editText, InputFilter... filter) {
        if (filter.length > 1 && filter[1] == null) {
            editText.setFilters(new InputFilter[]{filter[0]});
        } else {
            editText.setFilters(filter);
        }
    }

    /**
     * Example: "12" gives 12, while "abc", "" or null give defaultVal, since parseInt throws
     * NumberFormatException for each.
     */
    public static int parseIntOrDefault(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * Reads the autocomplete row's settings. label, LABELML_Key and enabled are required, in that
     * order; a missing one throws and leaves the rest at the FieldInfo defaults, so enabled stays
     * false. TableName and txtFieldType are optional.
     */
    public FieldInfo parseFieldInfo(String json) {
        FieldInfo fieldInfo = new FieldInfo();
        try {
            JSONObject root = new JSONObject(json);

            JSONObject field = root.getJSONObject("field");
            fieldInfo.setLabel(field.getString("label"));
            fieldInfo.setLabelMlKey(field.getString("LABELML_Key"));
            fieldInfo.setEnabled(field.getBoolean("enabled"));
            if (ThemeUtils.hasKey(field, "TableName")) {
                fieldInfo.setTableName(field.getString("TableName"));
            }
            if (ThemeUtils.hasKey(field, "txtFieldType")) {
                fieldInfo.setFieldType(field.getString("txtFieldType"));
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }


        return fieldInfo;
    }

    private void setNormalFont(TextView view) {
        view.setTypeface(Typeface.DEFAULT);
    }

    private void setBoldFont(TextView view) {
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Yes opens the system location settings through the fragment; No just closes the dialog.
     */
    public void showGpsDisabledDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent callGPSSettingIntent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                fragment.startActivity(callGPSSettingIntent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Text row for control id 1; setEditable toggles only the box, so the location icon stays
     * clickable.
     */
    public class EditTextLocationHolder extends FormFieldViewHolder {
        private ClearableEditText editText;
        private TextView locationIcon;

        EditTextLocationHolder(View view) {
            super(view);
            editText = (ClearableEditText) view.findViewById(R.id.et_single_line);
            locationIcon = (TextView) view.findViewById(R.id.iv_location);
        }

        @Override
        void setEditable(boolean editable) {
            setViewEnabled(editText, editable);
        }

        @Override
        public View getInputView() {
            return editText;
        }
    }

    public class SingleLineHolder extends FormFieldViewHolder {
        ClearableEditText editText;

        SingleLineHolder(View view) {
            super(view);
            editText = (ClearableEditText) view.findViewById(R.id.et_single_line);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(editText, editable);
        }

        @Override
        public View getInputView() {
            return editText;
        }
    }

    /**
     * setEditable changes only the layout's clickable and enabled flags, so the date text keeps
     * its look.
     */
    class DateTimeHolder
            extends FormFieldViewHolder
            implements View.OnClickListener {
        TextView dateText;
        TextView calendarIcon;
        RelativeLayout dateTimeLayout;

        DateTimeHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.tv_datetext);
            calendarIcon = (TextView) view.findViewById(R.id.tv_calendar);
            dateTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_date_and_time);
            setFontAsset(dateText, "Myriad_Pro_Regular");
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            dateTimeLayout.setClickable(editable);
            dateTimeLayout.setEnabled(editable);
        }

        @Override
        public void onClick(View view) {
        }
    }

    private class AttachmentHolder extends FormFieldViewHolder {
        TextView attachButton;
        TextView photoIcon;
        TextView fileNameText;
        ImageView attachmentPreview;

        AttachmentHolder(View view) {
            super(view);
            attachButton = (TextView) view.findViewById(R.id.bt_attachment);
            photoIcon = (TextView) view.findViewById(R.id.bt_photo_icon);
            fileNameText = (TextView) view.findViewById(R.id.tv_file_name);
            attachmentPreview = (ImageView) view.findViewById(R.id.iv_attachment_file);
            setFontAsset(fileNameText, "Myriad_Pro_Regular");
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            // Passing true leaves the buttons' focus flags untouched.
            setViewEnabledDeep(photoIcon, editable, true);
            setViewEnabledDeep(attachButton, editable, true);
        }
    }

    private class SwitchHolder extends FormFieldViewHolder {
        TextView labelText3;
        CustomSwitchButton switchButton;

        SwitchHolder(View view) {
            super(view);
            labelText3 = (TextView) view.findViewById(R.id.tv_label);
            switchButton = (CustomSwitchButton) view.findViewById(R.id.switchButton);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(switchButton, editable);
        }
    }

    private class OptionListHolder extends FormFieldViewHolder {
        TextView arrowIcon, selectedItemsText;
        LinearLayout checkboxContainer;
        RelativeLayout optionsLayout;
        LinearLayout radioContainer;
        RadioGroup radioGroup;

        OptionListHolder(View view) {
            super(view);
            selectedItemsText = (TextView) view.findViewById(R.id.tv_selected_items);
            arrowIcon = (TextView) view.findViewById(R.id.tv_arrow);
            optionsLayout = (RelativeLayout) view.findViewById(R.id.rl_options);
            radioGroup = (RadioGroup) view.findViewById(R.id.radioGrpVertical);
            radioContainer = (LinearLayout) view.findViewById(R.id.ll_radio_group_container);
            checkboxContainer = (LinearLayout) view.findViewById(R.id.ll_checkbox_container);
            setFontAsset(selectedItemsText, "Myriad_Pro_Regular");
            // The dropdown hint is resolved once, when the holder is created.
            selectedItemsText.setHint(ScmDBHelper.resolveString(context, context.getString(R.string.Common_Place_Select)));
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            optionsLayout.setEnabled(editable);
            optionsLayout.setClickable(editable);
        }
    }

    public class MultiLineTextHolder extends FormFieldViewHolder implements View.OnClickListener {
        ClearableEditText editText;

        MultiLineTextHolder(View view) {
            super(view);
            editText = (ClearableEditText) view.findViewById(R.id.et_multi_line);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(editText, editable);
        }

        @Override
        public View getInputView() {
            return editText;
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * No setEditable override, so applyFieldState changes nothing on static rows.
     */
    private class StaticFieldHolder extends FormFieldViewHolder {
        TextView defaultValueText;
        LinearLayout staticLayout;

        StaticFieldHolder(View view) {
            super(view);
            defaultValueText = (TextView) view.findViewById(R.id.tv_default_value);
            staticLayout = (LinearLayout) view.findViewById(R.id.ll_static_field);
        }
    }

    class SingleLineTextHolder extends FormFieldViewHolder {
        ClearableEditText editText;

        SingleLineTextHolder(View view) {
            super(view);
            editText = (ClearableEditText) view.findViewById(R.id.et_single_line);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(editText, editable);
        }

        @Override
        public View getInputView() {
            return editText;
        }
    }

    private class AcknowledgementHolder extends FormFieldViewHolder {
        TextView labelText2;
        CheckBox acknowledgeCheckBox;

        AcknowledgementHolder(View view) {
            super(view);
            labelText2 = (TextView) view.findViewById(R.id.tv_label);
            acknowledgeCheckBox = (CheckBox) view.findViewById(R.id.cbAck);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabledDeep(acknowledgeCheckBox, editable, true);
        }
    }

    private class HyperlinkHolder extends FormFieldViewHolder {
        TextView hyperlinkText;

        HyperlinkHolder(View view) {
            super(view);
            hyperlinkText = (TextView) view.findViewById(R.id.tv_hyperlink);
            setFontAsset(hyperlinkText, "Myriad_Pro_Regular");
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(hyperlinkText, editable);
        }
    }

    private class DividerHolder extends FormFieldViewHolder {
        View divider;

        DividerHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.line);
        }
    }

    /**
     * cardNumberEdit is a ClearableEditText while the other inputs are
     * CustomEditTextToHoldTextWatcher, which is why the bind detaches their watchers through two
     * helpers.
     */
    private class PaymentHolder extends FormFieldViewHolder {
        RadioButton cardRadio;
        RadioButton bankRadio;
        RadioGroup paymentModeGroup;
        LinearLayout cardDetailsLayout;
        LinearLayout bankDetailsLayout;
        LinearLayout bankNameLayout;
        LinearLayout storeNextLayout;
        RelativeLayout expiryLayout;
        TextView nameOnCardLabel;
        CustomEditTextToHoldTextWatcher nameOnCardEdit;
        TextView cardNumberLabel;
        ClearableEditText cardNumberEdit;
        TextView scanCardText;
        TextView cardNameText;
        TextView expDateText;
        TextView expDateDetail;
        TextView expDateIcon;
        TextView cvvLabel;
        CustomEditTextToHoldTextWatcher cvvEdit;
        TextView storeNextText;
        CheckBox storeNextCheck;
        TextView bankNameText;
        TextView accountHolderText;
        TextView routingNumberLabel;
        CustomEditTextToHoldTextWatcher accountHolderEdit;
        CustomEditTextToHoldTextWatcher routingNumberEdit;
        ImageView validateRoutingIcon;
        CustomEditTextToHoldTextWatcher bankNameEdit;

        PaymentHolder(View view) {
            super(view);
            cardRadio = (RadioButton) view.findViewById(R.id.rb_card_details);
            bankRadio = (RadioButton) view.findViewById(R.id.rb_bank_details);
            paymentModeGroup = (RadioGroup) view.findViewById(R.id.rg_payment_mode);
            cardDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_card_details);
            bankDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_bank_details);
            bankNameLayout = (LinearLayout) view.findViewById(R.id.ll_bank_name);
            storeNextLayout = (LinearLayout) view.findViewById(R.id.ll_store_for_next_payment);
            expiryLayout = (RelativeLayout) view.findViewById(R.id.rel_expiry_date);

            nameOnCardLabel = (TextView) view.findViewById(R.id.tv_name_on_card);
            nameOnCardEdit = (CustomEditTextToHoldTextWatcher) view.findViewById(R.id.et_name_on_card);

            cardNumberLabel = (TextView) view.findViewById(R.id.tv_cardnumber);
            cardNumberEdit = (ClearableEditText) view.findViewById(R.id.et_cardnumber);
            scanCardText = (TextView) view.findViewById(R.id.tv_scancard);
            cardNameText = (TextView) view.findViewById(R.id.tv_cardname);

            expDateText = (TextView) view.findViewById(R.id.tv_expdate);
            expDateDetail = (TextView) view.findViewById(R.id.tv_expdatedetail);
            expDateIcon = (TextView) view.findViewById(R.id.tv_expdate_icon);

            cvvLabel = (TextView) view.findViewById(R.id.tv_cvv_code);
            cvvEdit = (CustomEditTextToHoldTextWatcher) view.findViewById(R.id.et_cvv_code);
            storeNextText = (TextView) view.findViewById(R.id.tv_store_for_next_payment);
            storeNextCheck = (CheckBox) view.findViewById(R.id.cb_store_for_next_payment);

            bankNameText = (TextView) view.findViewById(R.id.tv_bank_name);
            accountHolderText = (TextView) view.findViewById(R.id.tv_account_holer_name);
            routingNumberLabel = (TextView) view.findViewById(R.id.tv_routing_number);

            accountHolderEdit = (CustomEditTextToHoldTextWatcher) view.findViewById(R.id.et_act_holder_name);
            routingNumberEdit = (CustomEditTextToHoldTextWatcher) view.findViewById(R.id.et_routingnumber);
            validateRoutingIcon = (ImageView) view.findViewById(R.id.iv_validate_routing_no);
            bankNameEdit = (CustomEditTextToHoldTextWatcher) view.findViewById(R.id.et_bank_name);
        }
    }

    /**
     * Adds the shared map fragment into the map container once per adapter; when Google Maps is
     * not installed an alert appears each time such a holder is created.
     */
    private class LocationMapHolder extends FormFieldViewHolder {

        private ClearableEditText editText;
        private TextView locationIcon;
        RelativeLayout mapLayout;

        LocationMapHolder(View view) {
            super(view);
            editText = (ClearableEditText) view.findViewById(R.id.et_single_line);
            locationIcon = (TextView) view.findViewById(R.id.iv_location);
            mapLayout = (RelativeLayout) view.findViewById(R.id.rel_mapview);

            if (ThemeUtils.isGoogleMapsInstalled(context)) {
                if (mapFragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.mapToolbarEnabled(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    fragment.getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
                }
            } else {
                AppConfig.utils.showAlertDialog(context, "Please install google map");
            }
        }

        @Override
        void setEditable(boolean editable) {
            setViewEnabled(editText, editable);
        }

        @Override
        public View getInputView() {
            return editText;
        }
    }

    private class AutoCompleteHolder extends FormFieldViewHolder {
        DelayAutoCompleteTextView autoCompleteView;
        ProgressBar progressBar;

        AutoCompleteHolder(View view) {
            super(view);
            autoCompleteView = (DelayAutoCompleteTextView) view.findViewById(R.id.autocomplete_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // Suggestions start after the first typed character.
            autoCompleteView.setThreshold(1);
        }

        @Override
        void setEditable(boolean editable) {
            super.setEditable(editable);
            setViewEnabled(autoCompleteView, editable);
        }
    }

    /**
     * Base for every row: finds the shared label and help-icon ids and styles the label with the
     * theme colour and font. Color.parseColor throws IllegalArgumentException on a bad stored
     * colour. setEditable does nothing here, so subclasses decide what locks, and getInputView
     * returns the label unless a subclass returns its input.
     */
    public abstract class FormFieldViewHolder extends RecyclerView.ViewHolder {
        int labelColor = -1;
        TextView labelText;
        TextView helpIcon;

        FormFieldViewHolder(View view) {
            super(view);
            labelText = (TextView) view.findViewById(R.id.tv_label);
            helpIcon = (TextView) view.findViewById(R.id.iv_helpicon);
            labelColor = Color.parseColor(SharedprefStorage.getInstance(context).getThemeColor());
            styleLabel(labelText);
        }

        void setEditable(boolean editable) {
        }

        public View getInputView() {
            return labelText;
        }

        void styleLabel(TextView view) {
            if (view == null) {
                return;
            }
            setFontAsset(view, "Myriad_Pro_Regular");
            setLabelColor(view, labelColor);
        }

        void setLabelColor(TextView view, int color) {
            view.setTextColor(color);
        }

        void setFontAsset(TextView view, String font) {
            // Loads the typeface from assets fonts/<name>.ttf on every call; a missing file makes
            // createFromAsset throw.
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font + ".ttf"));
        }
    }

    /**
     * Writes every text change into a named CardDetails field by reflection; registering with
     * setTextWatcher is what lets removeWatcher and removeWatchers detach it on the next bind.
     */
    private class FieldWatcher extends BaseTextWatcher {
        Field field;

        FieldWatcher(ClearableEditText editText, Field field) {
            super();
            this.field = field;
            editText.setTextWatcher(this);
        }

        FieldWatcher(CustomEditTextToHoldTextWatcher editText, Field field) {
            super();
            this.field = field;
            editText.setTextWatcher(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // An IllegalAccessException is printed and that change is not stored.
                field.set(cardDetails, s.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routing numbers must be exactly nine characters, counted on the raw text, before lookup; the
     * trimmed text is what gets sent. A shorter or longer entry focuses the box and shows the
     * blank-routing message; with no network the activity posts its no-internet dialog.
     */
    private class RoutingVerifyClickListener implements View.OnClickListener {
        PaymentHolder cardHolder;

        public RoutingVerifyClickListener(PaymentHolder cardDetailViewHolder) {
            cardHolder = cardDetailViewHolder;
        }

        private void verifyRoutingNumber() {
            try {
                if (cardHolder.routingNumberEdit.getText().toString().length() == 9) {
                    if (AppUtils.isNetworkConnected(context)) {
                        new RoutingNumberTask(context, cardHolder.routingNumberEdit.getText().toString().trim(), cardHolder.bankNameEdit, cardHolder.bankNameLayout);
                    } else {
                        ((BaseActivity) context).postNoInternetDialog(context);
                    }
                } else {
                    cardHolder.routingNumberEdit.requestFocus();
                    AppConfig.utils.showAlertDialog(context, ScmDBHelper.getInstance(context).getText(context.getString(R.string.OTP_RoutingBlank), SharedprefStorage.getInstance(context).getString(AppConfig.utils.getLanguageCodeKey())));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            verifyRoutingNumber();
        }
    }

    /**
     * tableName defaults to an empty string, so bindField can compare it without a null check;
     * fieldType stays null when absent and is checked for null there.
     */
    public class FieldInfo {
        private String fieldType;
        private String label = "";
        private String labelMlKey = "";
        private boolean enabled = false;
        private String tableName = "";

        public String getTableName() {
            return this.tableName;
        }

        public String getFieldType() {
            return this.fieldType;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setLabelMlKey(String labelMlKey) {
            this.labelMlKey = labelMlKey;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }
    }

    /**
     * Reverse-geocodes coordinates for one field. onPreExecute shows the placeholder and builds
     * the URL from the base URL, for example ending in latlng=12.5,77.25. doInBackground runs the
     * blocking request. onPostExecute puts the last result, the formatted address, into the box
     * and the field, moves the fragment's map, stores the coordinates in the adapter and rebinds.
     * No result shows a toast and clears the box.
     */
    private class CurrentLocationTask extends AsyncTask {
        ArrayList results = new ArrayList();
        StringBuffer urlBuilder = new StringBuffer();
        double latitude, longitude;
        EditText addressField;
        int fieldPosition;

        CurrentLocationTask(double latitude, double longitude, EditText addressField, int position) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.addressField = addressField;
            this.fieldPosition = position;
        }

        protected String fetchLocation(Void... params) {
            results = fetchGeocodeParts(urlBuilder.toString());
            return "";
        }

        protected void onLocationFetched(String result) {
            try {
                urlBuilder.setLength(0);
                if (results.size() > 0) {
                    try {
                        addressField.setText((CharSequence) results.get(results.size() - 1));
                        SmartFormBO smartFormBO = ((SmartFormFieldBO) formFields.get(fieldPosition)).getSmartFormBO();
                        smartFormBO.setDefaultValue((String) results.get(results.size() - 1));

                        ((SmartFormFragment) fragment).updateLocation(latitude, longitude);

                        SmartFormAdapter.this.longitude = String.valueOf(longitude);
                        SmartFormAdapter.this.latitude = String.valueOf(latitude);

                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Unable to find current location.", Toast.LENGTH_SHORT).show();
                    addressField.setText("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);

            ProgressDialogManager.dismissLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchLocation((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onLocationFetched((String) result);
        }

        @Override
        protected void onPreExecute() {
            // This placeholder is exactly the text geocodeAddress refuses to search, so a box
            // still waiting for a result cannot start another lookup.
            addressField.setText(" Fetching Address... ");
            urlBuilder.append(AppConfig.utils.getBaseUrl() + "maps/api/geocode/json?latlng=");
            urlBuilder.append(latitude).append(",");
            urlBuilder.append(longitude);
            DebugLog.logDebug(TAG, "url in async" + urlBuilder.toString());
            ProgressDialogManager.showLoading(context);

        }
    }

    /**
     * Follows a Geocoder match: it requests the geocode parts for the found coordinates but, on
     * success, puts back lastAddress, the text the user typed, rather than the formatted address.
     * The coordinates are stored in the adapter whether or not results came back.
     */
    public class AddressLookupTask extends AsyncTask {
        ArrayList results = new ArrayList();
        StringBuffer urlBuilder = new StringBuffer();
        double latitude, longitude;

        public AddressLookupTask(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        protected String fetchAddress(Void... params) {
            results = fetchGeocodeParts(urlBuilder.toString());
            return "";
        }

        protected void onAddressFetched(String result) {
            try {
                urlBuilder.setLength(0);
                if (results.size() > 0) {
                    try {
                        addressEditText.setText(lastAddress);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Unable to find location", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onPostExecute(result);

            // Runs after the result check, so coordinates are kept even when the toast reported no
            // location.
            SmartFormAdapter.this.latitude = "" + latitude;
            SmartFormAdapter.this.longitude = "" + longitude;
            ProgressDialogManager.dismissLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAddress((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onAddressFetched((String) result);
        }

        @Override
        protected void onPreExecute() {
            addressEditText.setText(" Fetching Address... ");
            urlBuilder.append(AppConfig.utils.getBaseUrl() + "maps/api/geocode/json?latlng=");
            urlBuilder.append(latitude).append(",");
            urlBuilder.append(longitude);
            DebugLog.logDebug(TAG, "url in async" + urlBuilder.toString());
            ProgressDialogManager.showLoading(context);
        }
    }

    /**
     * Stores the location map row's text in its field; the box's plain tag must hold the position,
     * which bindField sets before adding this watcher.
     */
    private class SimpleTextWatcher extends BaseTextWatcher {

        SimpleTextWatcher(ClearableEditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ((SmartFormFieldBO) formFields.get((Integer) clearableEditText.getTag())).getSmartFormBO().setDefaultValue(s.toString());
        }
    }

    /**
     * Same storing rule for control id 1 text rows.
     */
    private class SimpleTextWatcher2 extends BaseTextWatcher {
        SimpleTextWatcher2(ClearableEditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ((SmartFormFieldBO) formFields.get((Integer) clearableEditText.getTag())).getSmartFormBO().setDefaultValue(s.toString());
        }
    }

    /**
     * Same storing rule for multi-line rows.
     */
    private class FieldTextWatcher extends BaseTextWatcher {
        FieldTextWatcher(ClearableEditText editText) {
            super(editText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ((SmartFormFieldBO) formFields.get((Integer) clearableEditText.getTag())).getSmartFormBO().setDefaultValue(s.toString());
        }
    }

    /**
     * The ClearableEditText constructor registers the watcher with setTextWatcher so removeWatcher
     * can find it. The no-argument constructor serves FieldWatcher, which registers itself, and
     * the TextView constructor registers nothing.
     */
    abstract class BaseTextWatcher implements TextWatcher {
        TextView textView;
        ClearableEditText clearableEditText;

        BaseTextWatcher() {
        }

        BaseTextWatcher(ClearableEditText editText) {
            this.clearableEditText = editText;
            editText.setTextWatcher(this);
        }

        BaseTextWatcher(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
