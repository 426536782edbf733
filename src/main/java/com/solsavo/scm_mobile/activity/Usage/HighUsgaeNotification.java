/*
 * Shows and edits per-meter high-usage alert limits, one daily and one monthly, for the premise
 * and utility type handed in by the caller. onCreate requests the current limits, and onSuccess
 * stores the returned meter and unit-type lists and then builds the list screen. Each row's
 * switches, text fields and unit picker write straight back into the shared MeterUsageLimit
 * objects in meterList. On submit, submitUsageSettings reads those same objects, blocks an enabled
 * limit of zero, and sends every meter as one XML string. The two requests are told apart only by
 * their tag strings, which must match the cases in onSuccess.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.Usage.controller.UsageBaseActivity;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import app.binding.ActivityHighUsageBinding;
import app.binding.HighUsageItemBinding;
import app.usage.data.MeterUsageLimit;
import app.usage2.UsageApi;
import app.usage.parser.UsageResponseParser;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import app.usage.data.ServiceUsageLimits;
import constants.ApiConstants;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class HighUsgaeNotification extends UsageBaseActivity implements ResponseListener {

    /**
     * Utility selector taken from the "isPowerWaterGas" extra, 1 when the extra is absent, and
     * passed unchanged to both the load and the save request.
     */
    int utilityType = 1;
    /**
     * Both lists are raw and hold MeterUsageLimit items; onSuccess fills them, row editors change
     * meterList entries in place, and submit serialises those entries. unitTypeList supplies the
     * unit name and id choices.
     */
    ArrayList meterList = null, unitTypeList = null;
    /**
     * Each flag hides its row type in every meter row and also turns off the zero-limit check for
     * that type on submit.
     */
    Boolean monthlyVisible = true, dailyVisible = true;
    private RecyclerView recyclerView;
    private ActivityHighUsageBinding binding;
    private HighUsageItemBinding itemBinding;
    private TextView microphoneView;
    private Context context;
    Button submitButton;
    //For UsageLimit API

    UsageApi usageRequestManager=null;

    /**
     * Localised titles come from getDbHelper().getText keyed by language code. The load request
     * starts before the list has an adapter; rows appear only once onSuccess delivers data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHighUsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        usageRequestManager = new UsageApi(new UsageResponseParser(), this);
        recyclerView = (RecyclerView) findViewById(com.sew.scm.eesl.R.id.rv_hu);
        submitButton = (Button) findViewById(com.sew.scm.eesl.R.id.bt_submit);
        Toolbar mToolbar = findViewById(com.sew.scm.eesl.R.id.toolbar);
        TextView toolbar_title = mToolbar.findViewById(com.sew.scm.eesl.R.id.toolbar_title);
        toolbar_title.setText(getDbHelper().getText("ML_UsageNotifications", getLanguageCode()));
        submitButton.setText(getDbHelper().getText("ML_Default_Button_Submit", getLanguageCode()));
        Intent intent = getIntent();

        // roundToWholeNumbers and decimalPlaces must be set here, before any row is created,
        // because AlertRowViews and DecimalDigitsFilter read them when they are constructed.
        if (intent != null) {
            utilityType = intent.getIntExtra("isPowerWaterGas", 1);
            monthlyVisible = intent.getBooleanExtra("isMonthlyVisible", true);
            dailyVisible = intent.getBooleanExtra("isDailyVisible", true);
            roundToWholeNumbers=intent.getBooleanExtra("isDecimal", true);
            decimalPlaces=intent.getIntExtra("decimalPlaces",2);
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(HighUsgaeNotification.this);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        // The progress dialog is dismissed in every listener callback, whether success, failure or
        // error.
        ProgressDialogManager.showProgressDialog(context);
        // The tag string is matched by name in onSuccess, so both places must keep the same
        // spelling.
        usageRequestManager.getHighUsageData("GETHIGNUSAGEDATA_TAG",  storedPremise, getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), getLanguageCode(), utilityType);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUsageSettings();
            }
        });
        initMicrophone();
        setupActivity(this);

        showBottomMenu(1);
    }

    /**
     * Builds a HigUsageSetting XML document with one MeterDetail block per meter, then checks each
     * visible, enabled limit for zero. With exactly one zero limit, the dialog shows that limit's
     * daily or monthly message; with two or more, across any meters, it shows the general
     * ML_UsageLimitAlert. Example: meter A has daily enabled at 0 and meter B has monthly enabled
     * at 0, so alertCount is 2 and the general alert is shown. Any exception, such as a limit
     * string that Double.parseDouble rejects, is printed and the request is not sent. The return
     * value is always empty.
     */
    private String submitUsageSettings() {
        try {
            int alertCount = 0;
            String alertType = "";
            if (meterList != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("<HigUsageSetting>");
                // Disabled limits are still written with whatever value the model holds; switching
                // a limit off sets that value to "0".
                for (int i = 0; i < meterList.size(); i++) {
                    sb.append("<MeterDetail>");
                    sb.append("<MeterNumber>");
                    sb.append(""+((MeterUsageLimit) meterList.get(i)).getMeterNumber());
                    sb.append("</MeterNumber>");
                    sb.append("<DayLimit>");
                    String dailyLimit = sanitizeNumber(((MeterUsageLimit) meterList.get(i)).getDailyLimit());
                    String monthlyLimit = sanitizeNumber(((MeterUsageLimit) meterList.get(i)).getMonthlyLimit());
                    if (monthlyVisible) {
                        if (((MeterUsageLimit) meterList.get(i)).isMonthlyEnabled()) {
                            if (Double.parseDouble(monthlyLimit) == 0) {
                                alertCount++;
                                alertType = getDbHelper().getText("ML_Usage_MonhtlyErr_Msg", getLanguageCode());
                            }
                        }
                    }
                    if (dailyVisible) {
                        if (((MeterUsageLimit) meterList.get(i)).isDailyEnabled()) {
                            if (Double.parseDouble(dailyLimit) == 0) {
                                alertCount++;
                                alertType = getDbHelper().getText("ML_Usage_DailyErr_Msg", getLanguageCode());
                            }
                        }
                    }
                    sb.append(""+dailyLimit);
                    sb.append("</DayLimit>");
                    sb.append("<MonthLimit>");
                    sb.append(""+monthlyLimit);
                    sb.append("</MonthLimit>");
                    sb.append("<UnitID>");
                    sb.append(""+((MeterUsageLimit) meterList.get(i)).getUnitId());
                    sb.append("</UnitID>");

                    sb.append("</MeterDetail>");
                }//end-For loop
                // Validation runs only after the loop, so the builder is left unfinished and
                // thrown away whenever an alert is shown.
                if (alertCount > 1) {
                    showMessageDialog(getDbHelper().getText("ML_UsageLimitAlert", getLanguageCode()));
                    return "";
                }
                else if (alertCount == 1) {
                    showMessageDialog(alertType);
                    return "";
                }
                sb.append("</HigUsageSetting>");
                String requestXml = sb.toString();
                Log.e(" XML : ", "= " + requestXml);

                // The reply arrives in onSuccess under SETHIGHUSAGEDATA_TAG, and its data string
                // is shown as the result message.
                ProgressDialogManager.showProgressDialog(context);
                usageRequestManager.setHighUsageData("SETHIGHUSAGEDATA_TAG",  storedPremise,
                        getSharedPref().getPreference(AppConfig.utils.getUserIdKey()),
                        getLanguageCode(), utilityType, requestXml);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on each successful load. The adapter is attached only when hasItems accepts meterList,
     * so getItemCount can read meterList without a null check.
     */
    private void setupRecyclerView() {
        recyclerView.addItemDecoration(new DrawableDividerDecoration(ContextCompat.getDrawable(getApplicationContext(), com.sew.scm.eesl.R.drawable.item_decorator)));
        if (hasItems(meterList)) {
            // The view cache is sized to the meter count, so rows scrolled off screen can return
            // from the cache without calling bindMeterItem again, which would attach more
            // listeners.
            recyclerView.setItemViewCacheSize(meterList.size());
            MeterAlertAdapter meterBillAdapter = new MeterAlertAdapter();
            recyclerView.setAdapter(meterBillAdapter);
        }
    }

    /**
     * Lists every unit name from unitTypeList in a bottom-anchored dialog. The chosen name is
     * written to both TextViews, and the text change on the monthly unit title then updates the
     * meter's unit id through the watcher set in bindMeterItem. Any exception during setup is
     * printed and swallowed.
     */
    public void showUnitPicker(final TextView tv_unitType, final TextView txtUnit) {
        try {
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i = 0; i < unitTypeList.size(); i++) {
                arrayList.add(((MeterUsageLimit) unitTypeList.get(i)).getUnitType());
            }
            final CharSequence[] items = arrayList.toArray(new
                    CharSequence[arrayList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCustomTitle(AppUtils.formatTitle(this, getDbHelper().getText("ML_UnitType", getLanguageCode())));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    tv_unitType.setText(items[item]);
                    txtUnit.setText(items[item]);
                }
            });

            // The window attributes are changed before show() so that the bottom gravity and the
            // animation take effect when the dialog opens.
            final AlertDialog alert = builder.create();
            final WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
            wmlp.gravity = Gravity.BOTTOM;
            wmlp.windowAnimations = com.sew.scm.eesl.R.style.DialogAnimation_usage;
            alert.show();

            TextView tv = (TextView) alert.findViewById(android.R.id.message);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
            tv_unitType.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the progress dialog is cleared here; no message is shown to the user.
     */
    @Override
    public void onRequestFailure(String message, String requestType) {
        ProgressDialogManager.dismissProgressDialog();
    }

    /**
     * Replies are ignored when the response or tag is null, or when isSucceeded is false, apart
     * from dismissing the progress dialog.
     */
    @Override
    public void onSuccess(ServiceResponse serviceResponse, String tag) {
        ProgressDialogManager.dismissProgressDialog();
        if (serviceResponse != null && tag != null) {
            try {
                if (serviceResponse.isSucceeded()) {
                    switch (tag) {
                        case "SETHIGHUSAGEDATA_TAG":
                            showMessageDialog(((String) serviceResponse.getData()));
                            break;

                        case "GETHIGNUSAGEDATA_TAG":
                            // A load reply whose data is not ServiceUsageLimits leaves the lists
                            // and the screen unchanged.
                            if(!(serviceResponse.getData() instanceof ServiceUsageLimits)){
                                break;
                            }
                            meterList = ((ServiceUsageLimits) serviceResponse.getData()).getMeterList();
                            unitTypeList = ((ServiceUsageLimits) serviceResponse.getData()).getUnitTypeList();
                            setupRecyclerView();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        ProgressDialogManager.dismissProgressDialog();
    }

    /**
     * A NO_INTERNET error, compared without regard to case, opens the connectivity dialog; any
     * other text is shown as-is in an error dialog.
     */
    @Override
    public void onError(String error, String tag, int statusCode) {
        ProgressDialogManager.dismissProgressDialog();
        if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            postNoInternetDialog(context);
        } else {
            AppUtils.showErrorDialog(this, error);
        }
    }

    /**
     * The adapter has no data of its own: it reads meterList on every call, and each row's
     * listeners write edits back into the list item at the position captured when the row was
     * bound.
     */
    public class MeterAlertAdapter extends
            RecyclerView.Adapter<HighUsgaeNotification.MeterAlertAdapter.MeterAlertViewHolder> {

        @Override
        public MeterAlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each call replaces the activity-wide itemBinding, so that field refers only to the
            // most recently inflated row.
            itemBinding = HighUsageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            LinearLayout view = itemBinding.getRoot();
            return new MeterAlertAdapter.MeterAlertViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MeterAlertViewHolder holder, int position) {
            bindMeterItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return meterList.size();
        }

        /**
         * Wraps one alert row, daily or monthly, from an included layout. When roundToWholeNumbers
         * is true, which comes from the isDecimal extra, the row accepts decimals through
         * DecimalDigitsFilter. Otherwise the input type is set to plain numbers with no decimal
         * point.
         */
        public class AlertRowViews {
            View rootView;
            TextView titleView;
            EditText unitEditText;
            LinearLayout dropdownLayout;
            CustomSwitchButton netUsageSwitch;
            TextView dropdownIconView, unitTitleView;

            public AlertRowViews(View row) {
                rootView = row;
                titleView = (TextView) row.findViewById(com.sew.scm.eesl.R.id.tv_title);
                unitTitleView = row.findViewById(com.sew.scm.eesl.R.id.txtUnitTital);
                unitEditText = (EditText) row.findViewById(com.sew.scm.eesl.R.id.edit_unit);
                dropdownLayout = (LinearLayout) row.findViewById(com.sew.scm.eesl.R.id.ll_dropdown);
                netUsageSwitch = (CustomSwitchButton) row.findViewById(com.sew.scm.eesl.R.id.sw_netusage);
                dropdownIconView = row.findViewById(com.sew.scm.eesl.R.id.tv_dropDownIcon);
                if(roundToWholeNumbers) {
                    unitEditText.setFilters(new InputFilter[]{new DecimalDigitsFilter()});
                }
                else{
                    unitEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }

        /**
         * One meter card: the meter number plus the two alert rows inflated from the dailyAlert
         * and monthlyAlert includes.
         */
        public class MeterAlertViewHolder extends RecyclerView.ViewHolder {
            TextView meterNoView;
            AlertRowViews dailyAlertRow;
            AlertRowViews monthlyAlertRow;

            public MeterAlertViewHolder(View view) {
                super(view);
                meterNoView = view.findViewById(com.sew.scm.eesl.R.id.tv_meterNo);
                dailyAlertRow = new AlertRowViews(view.findViewById(com.sew.scm.eesl.R.id.dailyAlert));
                monthlyAlertRow = new AlertRowViews(view.findViewById(com.sew.scm.eesl.R.id.monthlyAlert));
            }
        }

        /**
         * A switch is turned on only when its stored limit parses above zero. The switch state
         * then decides the enabled flag in the model and whether the field can be edited. A switch
         * that is off gets its field reset to "0" on screen. The switch and text listeners are
         * attached after these initial values are set. Any exception, such as an unparsable limit,
         * is printed and leaves the row partly bound.
         */
        public void bindMeterItem(final MeterAlertAdapter.MeterAlertViewHolder holder, final int position) {
            try {
                MeterUsageLimit meter = (MeterUsageLimit) meterList.get(position);
                final String dailyAlertString = sanitizeNumber(meter.getDailyLimit());
                final String monthlyAlertString = sanitizeNumber(meter.getMonthlyLimit());

                holder.meterNoView.setText(meter.getMeterNumber());
                if (!monthlyVisible) {
                    holder.monthlyAlertRow.rootView.setVisibility(View.GONE);
                }
                if (!dailyVisible) {
                    holder.dailyAlertRow.rootView.setVisibility(View.GONE);
                }
                holder.dailyAlertRow.unitEditText.setText("" + dailyAlertString);
                holder.monthlyAlertRow.unitEditText.setText("" + monthlyAlertString);
                // Example: a daily limit of "12.5" turns the daily switch on and marks daily as
                // enabled; a limit of "0" leaves the switch as it was.
                if (Double.parseDouble(dailyAlertString) > 0) {
                    holder.dailyAlertRow.netUsageSwitch.setChecked(true);
                    ((MeterUsageLimit) meterList.get(position)).setDailyEnabled(true);
                }
                if (Double.parseDouble(monthlyAlertString) > 0) {
                    ((MeterUsageLimit) meterList.get(position)).setMonthlyEnabled(true);
                    holder.monthlyAlertRow.netUsageSwitch.setChecked(true);
                }
                holder.monthlyAlertRow.titleView.setText(getDbHelper().getText("ML_MonthlyAlert", getLanguageCode()));
                holder.dailyAlertRow.titleView.setText(getDbHelper().getText("ML_DailyAlert", getLanguageCode()));
                if (holder.dailyAlertRow.netUsageSwitch.isChecked()) {
                    holder.dailyAlertRow.unitEditText.setEnabled(true);
                    ((MeterUsageLimit) meterList.get(position)).setDailyEnabled(true);
                } else {
                    ((MeterUsageLimit) meterList.get(position)).setDailyEnabled(false);
                    holder.dailyAlertRow.unitEditText.setText("" + 0);
                    holder.dailyAlertRow.unitEditText.setEnabled(false);
                }
                if (holder.monthlyAlertRow.netUsageSwitch.isChecked()) {
                    ((MeterUsageLimit) meterList.get(position)).setMonthlyEnabled(true);
                    holder.monthlyAlertRow.unitEditText.setEnabled(true);
                } else {
                    ((MeterUsageLimit) meterList.get(position)).setMonthlyEnabled(false);
                    holder.monthlyAlertRow.unitEditText.setText("" + 0);
                    holder.monthlyAlertRow.unitEditText.setEnabled(false);
                }

                // The daily row is hidden when the meter has no daily alert, whatever the
                // dailyVisible flag says; the monthly row has no such per-meter check.
                if (!meter.hasDailyAlert()) {
                    holder.dailyAlertRow.rootView.setVisibility(View.GONE);
                } else {
                    holder.dailyAlertRow.rootView.setVisibility(dailyVisible ? View.VISIBLE : View.GONE);
                }

                String unitType = meter.getUnitType();
                //If Unit Type null from web service
                try {
                    // A literal "null" text from the service is replaced by the first unit type,
                    // with its id, in both the model and the row. When unitTypeList is empty, the
                    // lookup throws and is caught, and the row shows the text as received.
                    if (unitType.equalsIgnoreCase("null")) {
                        ((MeterUsageLimit) meterList.get(position)).setUnitType(((MeterUsageLimit) unitTypeList.get(0)).getUnitType());
                        ((MeterUsageLimit) meterList.get(position)).setUnitId(((MeterUsageLimit) unitTypeList.get(0)).getUnitId());
                        unitType = ((MeterUsageLimit) unitTypeList.get(0)).getUnitType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.monthlyAlertRow.unitTitleView.setText(unitType);
                holder.dailyAlertRow.unitTitleView.setText(unitType);

                // A picker is offered only when there are at least two units to choose from; with
                // one or none, clicks do nothing and both dropdown icons are hidden.
                final boolean canPickUnit = hasItems(unitTypeList) && unitTypeList.size() > 1;
                holder.monthlyAlertRow.dropdownLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (canPickUnit) {
                            showUnitPicker(holder.monthlyAlertRow.unitTitleView, holder.dailyAlertRow.unitTitleView);
                        }
                    }
                });
                holder.dailyAlertRow.dropdownLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (canPickUnit) {
                            showUnitPicker(holder.dailyAlertRow.unitTitleView, holder.monthlyAlertRow.unitTitleView);
                        }
                    }
                });

                if (!canPickUnit) {
                    holder.dailyAlertRow.dropdownIconView.setVisibility(View.GONE);
                    holder.monthlyAlertRow.dropdownIconView.setVisibility(View.GONE);
                }

                // Turning the switch off clears the field to "0" and also stores "0" as the
                // model's daily limit, so submit sends zero for that meter. Turning it on only
                // re-enables input, so the user has to type a new value.
                holder.dailyAlertRow.netUsageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            if (isChecked) {
                                holder.dailyAlertRow.unitEditText.setEnabled(true);
                                ((MeterUsageLimit) meterList.get(position)).setDailyEnabled(true);
                            } else {
                                holder.dailyAlertRow.unitEditText.setText("" + 0);
                                holder.dailyAlertRow.unitEditText.setEnabled(false);
                                ((MeterUsageLimit) meterList.get(position)).setDailyLimit("" + 0);
                                ((MeterUsageLimit) meterList.get(position)).setDailyEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Copies the full field text into the model after every edit, so the model always
                // holds the latest keystroke, even an empty string.
                holder.dailyAlertRow.unitEditText.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                        try {
                            ((MeterUsageLimit) meterList.get(position)).setDailyLimit("" + holder.dailyAlertRow.unitEditText.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.monthlyAlertRow.unitEditText.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                        try {
                            ((MeterUsageLimit) meterList.get(position)).setMonthlyLimit("" + holder.monthlyAlertRow.unitEditText.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A unit is chosen from either dropdown, but the name-to-id lookup listens only
                // here, because showUnitPicker always writes both unit titles. The match ignores
                // case, and if two entries share a name, the last one's id wins.
                holder.monthlyAlertRow.unitTitleView.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                        if (hasItems(unitTypeList)) {
                            try {
                                for (int k = 0; k < unitTypeList.size(); k++) {
                                    if (holder.monthlyAlertRow.unitTitleView.getText().toString().equalsIgnoreCase(((MeterUsageLimit) unitTypeList.get(k)).getUnitType())) {
                                        ((MeterUsageLimit) meterList.get(position)).setUnitId(((MeterUsageLimit) unitTypeList.get(k)).getUnitId());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Mirrors the daily switch: off stores "0" as the monthly limit and disables the
                // field; on only re-enables the field.
                holder.monthlyAlertRow.netUsageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            if (isChecked) {
                                holder.monthlyAlertRow.unitEditText.setEnabled(true);
                                ((MeterUsageLimit) meterList.get(position)).setMonthlyEnabled(true);
                            } else {
                                holder.monthlyAlertRow.unitEditText.setText("" + 0);
                                holder.monthlyAlertRow.unitEditText.setEnabled(false);
                                ((MeterUsageLimit) meterList.get(position)).setMonthlyLimit("" + 0);
                                ((MeterUsageLimit) meterList.get(position)).setMonthlyEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts free-form speech recognition in the device's default locale, with a prompt. Request
     * code 100 identifies the result.
     */
    private View.OnClickListener micClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    getString(com.sew.scm.eesl.R.string.speech_prompt));

            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {

                // Shown when no installed activity can handle the speech recognition intent.
                Toast t = Toast.makeText(getApplicationContext(),
                        getString(com.sew.scm.eesl.R.string.speech_not_supported),
                        Toast.LENGTH_SHORT);
                t.show();
            }
        }
    };

    /**
     * Called from onCreate; it wires the toolbar microphone view to the speech listener.
     */
    @Override
    public void initMicrophone() {
        microphoneView = (TextView) findViewById(com.sew.scm.eesl.R.id.iv_microphone);
        microphoneView.setOnClickListener(micClickListener);
    }

    /**
     * Draws the drawable as a full-width line under each visible row, inside the list's horizontal
     * padding. No item offsets are set, so no extra space is reserved for it.
     */
    public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public DrawableDividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: for a child whose bottom is at 300 with an 8px bottom margin and a 2px
                // divider, the bounds run from 308 to 310.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * Drops the view binding references so they are not held after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        itemBinding = null;
    }

    @Override
    public void onBackPressed() {
        // The caller sees a successful result every time this screen closes, whether from back or
        // from the toolbar.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so that the same RESULT_OK is set, and
        // the event is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A key listener used as an input filter. It allows digits and one decimal point, no sign,
     * caps the total length, and limits the digits after the point to maxDecimalPlaces.
     */
    public class DecimalDigitsFilter extends DigitsKeyListener {
        private int maxDecimalPlaces;

        public DecimalDigitsFilter() {
            super(false, true);
            // Copies decimalPlaces when the filter is built, so later changes do not affect rows
            // that already exist.
            maxDecimalPlaces = decimalPlaces;
        }

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            // A non-null result from the superclass means it changed the input, for example by
            // dropping characters it does not accept; that result replaces src below.
            CharSequence inputResult = super.filter(src, start, end, dest, dstart, dend);
            try {

                // The length cap is checked on the text before the edit: 9 characters with a point
                // or 8 without it rejects any insertion. Example: "12345678" refuses even a ".". A
                // deletion returns "" either way, so it still works.
                String stringValue = dest.toString();
                if (stringValue.contains(".")) {
                    if (stringValue.length() == 9) return "";
                } else {
                    if (stringValue.length() == 8) return "";
                }
                if (inputResult != null) {
                    src = inputResult;
                    start = 0;
                    end = inputResult.length();
                }
                int len = end - start;
                // An empty insertion is a deletion and is passed through unchanged.
                if (len == 0) {
                    return src;
                }
                int dlen = dest.length();
                // When a point sits before the cursor, the insertion lands in the fraction part.
                // Example with max 2: in "12.5" with the cursor at 4, 4-3+1=2 is accepted, giving
                // "12.55"; typing again in "12.55" gives 3 and is rejected.
                for (int i = 0; i < dstart; i++) {
                    if (dest.charAt(i) == '.') {
                        return (dlen - (i + 1) + len <= maxDecimalPlaces) ? new SpannableStringBuilder(src, start, end) : "";
                    }
                }
                // When the insertion brings a point, the digits after the cursor plus the
                // characters after the inserted point become the fraction. Example: inserting "."
                // at index 2 of "12345" gives 3, more than 2, so it is rejected.
                for (int i = start; i < end; ++i) {
                    if (src.charAt(i) == '.') {
                        if ((dlen - dend) + (end - (i + 1)) > maxDecimalPlaces) return "";
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The accepted text is returned as a copy of the range that passed the checks.
            return new SpannableStringBuilder(src, start, end);

        }
    }
}
