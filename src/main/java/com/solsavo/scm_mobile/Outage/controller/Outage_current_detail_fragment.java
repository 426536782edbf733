/*
 * Shows a list of current or planned outages inside the outage list activity, where the user can
 * switch tabs, sort by name, search by city or zip, open a report form and pick an outage.
 * onAttach casts the host activity to OutageListActivity and OutageSelectionListener. onCreateView
 * wires this fragment's views and toolbar icons owned by that activity, then fills the list from
 * the outage data held in GlobalAccess. The static allOutages list holds the full tab content and
 * displayedOutages backs the adapter; sorting rebuilds displayedOutages from allOutages, while a
 * search response replaces only displayedOutages. Searches go through an OutagePresenter built
 * with this fragment as its callback, and onServiceResponse handles the url
 * "OUTAGE_DETAIL_CURRENT".
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Outage.api.model.AreaPoint;
import com.solsavo.scm_mobile.Outage.api.model.OutageDetail;
import com.solsavo.scm_mobile.Outage.api.parser.OutageParser;
import com.solsavo.scm_mobile.Outage.api.presenter.OutagePresenter;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapter.OutageAdapter;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Implements ServiceCallback so the presenter built in onCreateView can report search results and
 * errors back to this fragment.
 */
public class Outage_current_detail_fragment extends Fragment implements ServiceCallback {
    /**
     * Read from the arguments in onCreateView, default false; it chooses between the pre-login and
     * account search calls and is forwarded to the report form.
     */
    private boolean isPrelogin;
    GlobalAccess globalAccess;
    ScmDBHelper dbHelper = null;
    public TextView currentOutageTab, plannedOutageTab, reportOutageTab;
    LinearLayout tabBarLayout;
    /**
     * Comma-separated label text loaded in onCreateView; its first three entries become the
     * current, planned and report tab titles.
     */
    String tabLabels = "";
    EditText searchEdit;
    Button filterButton;
    public LinearLayout searchLayout;
    TextView searchDoneView;
    ListView outageListView;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView replaces both lists
     * with new empty ones. allOutages holds the full content of the selected tab and is the list
     * that sorting works on.
     */
    public static ArrayList<OutageDetail> allOutages;
    /**
     * Backing list of the adapter; it is either changed in place followed by notifyDataSetChanged,
     * or a new adapter is built over it.
     */
    public static ArrayList<OutageDetail> displayedOutages;
    OutageAdapter outageAdapter;
    /**
     * Default tab, overwritten from the "mapType" argument when arguments exist.
     */
    public String mapType = "current";
    boolean searchVisible;
    String languageCode;
    /**
     * true means the next sort tap orders names A to Z.
     */
    boolean sortAscending = true;
    /**
     * Set by showOutages only when the chosen tab has data; sent to the search as mode "0" for
     * current and "1" for planned.
     */
    public boolean isCurrentMode = true;
    TextView editModeView;
    OutageListActivity outageListActivity;
    OutageSelectionListener selectionListener;
    private OutagePresenter outagePresenter;
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 6 and 3 are EditorInfo.IME_ACTION_DONE and IME_ACTION_SEARCH; either one runs the
            // same search as tapping the done view, and returning true consumes the action.
            if (actionId == 6 || actionId == 3) {
                searchDoneView.performClick();
                return true;
            }
            return false;
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The activity's list icon is given this listener in onCreateView, so tapping it
            // leaves this screen through the normal back path.
            w().onBackPressed();
        }

    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // An empty query shows an alert asking for a valid city or zip and sends no request.
            if (searchEdit.getText().toString().length() < 1) {
                DialogUtils.showAlert(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode), dbHelper.getLabelText(c(R.string.Outage_Valid_City_Zip), languageCode), 1, dbHelper.getLabelText
                        (c(R.string.Common_OK), languageCode), "");
            } else {
                AppUtils2.PreferenceKeys.hideKeyboard(w());
                TimeZone timeZone = TimeZone.getTimeZone("GMT");
                Calendar calendar = Calendar.getInstance(timeZone, Locale.getDefault());
                Date currentLocalTime = calendar.getTime();
                // SimpleDateFormat formats in the default time zone, so pattern "Z" yields the
                // device offset as sign, two hour digits and two minute digits, e.g. "+0530", from
                // which substring(1,3) gives "05" and substring(3,5) gives "30".
                SimpleDateFormat date = new SimpleDateFormat("Z");
                String localTime = date.format(currentLocalTime);
                String sign = localTime.substring(0, 1);
                String hours = localTime.substring(1, 3);
                String minutes = localTime.substring(3, 5);

                // Device time zone offset in minutes
                int TimeDifference = Integer.parseInt(hours) * 60 + Integer.parseInt(minutes);
                // For "+0530" this gives 5*60+30 = 330, sent as "330" in the device token
                // argument.
                String deviceUnitType = Integer.toString(TimeDifference);
                String mmodeType = "0";
                if (!isCurrentMode)
                    mmodeType = "1";
                else
                    mmodeType = "0";

                String mDeviceToken = deviceUnitType;
                // This progress dialog is hidden in onServiceResponse on a successful response or
                // in onServiceError.
                ProgressDialogManager.showProgress(w());
                // Pre-login searches pass "1" and no account; logged-in searches pass "0" plus the
                // stored account key.
                if (isPrelogin)
                    outagePresenter.searchOutagesPrelogin("OUTAGE_DETAIL_CURRENT", languageCode, "1", mmodeType, mDeviceToken, "1",
                            searchEdit.getText().toString());
                else
                    outagePresenter.searchOutages("OUTAGE_DETAIL_CURRENT", languageCode, "1", mmodeType, mDeviceToken, "0",
                            searchEdit.getText().toString(), preferenceHelper.getString(AppUtils2.PreferenceKeys.getAccountKey()));
            }
        }
    };
    PreferenceHelper preferenceHelper;
    /**
     * Overwritten from the parser on each search response; each region key maps to its list of
     * area points.
     */
    HashMap<String, ArrayList<AreaPoint>> areaPointsByRegion = new HashMap<String, ArrayList<AreaPoint>>();
    ArrayList<OutageDetail> outageDetails = new ArrayList<>();
    String errorMessage = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that is not both an OutageListActivity and an OutageSelectionListener fails
            // here, and the ClassCastException is rethrown, so attaching to any other activity
            // throws.
            outageListActivity = (OutageListActivity) activity;
            selectionListener = (OutageSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Expects the clicked row's tag to hold an Integer index; that index is passed
            // unchanged to the host activity.
            int index = (int) view.getTag();
            AppUtils2.PreferenceKeys.hideKeyboard(w());
            selectionListener.onOutageSelected(index);
        }
    };
    private View.OnClickListener reportClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {

                // The localized report-outage label becomes the form subject; TopicType "2" and
                // the CONNECT_ME page select the form, and isPrelogin is forwarded with them.
                String report_outage = ScmDBHelper.getLabel(u(), z().getString(R.string
                        .Outage_Report_Outage));
                Bundle bundle = new Bundle();
                bundle.putString("TopicType", "2");
                bundle.putString("subject", report_outage);
                SmartFormActivity.start(w(), SmartFormFragment.AboutPageType
                        .CONNECT_ME, bundle, isPrelogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    private View.OnClickListener searchToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Hiding the bar also clicks the sort button, which flips the sort order and reloads
            // the full list into the adapter, replacing any search results on screen.
            if (searchVisible) {
                searchVisible = false;
                searchLayout.setVisibility(View.GONE);
                filterButton.performClick();
            } else {
                searchVisible = true;
                searchLayout.setVisibility(View.VISIBLE);
            }
        }

    };
    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Nothing to sort until a tab has loaded data.
            if(allOutages == null || allOutages.size()<1)
                return;
            // Sorting hides the search bar but leaves searchVisible unchanged.
            searchLayout.setVisibility(View.GONE);
            if (sortAscending) {
                sortAscending = false;
                // Ascending case: names are compared upper-cased, so "berlin" and "Berlin" tie.
                // Afterwards the button shows the label for the opposite order, which the next tap
                // will apply.
                Collections.sort(allOutages, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByName((OutageDetail) o1, (OutageDetail) o2);
                    }

                    public int compareByName(OutageDetail outage1, OutageDetail outage2) {
                        return outage1.getName().toUpperCase().compareTo(outage2.getName().toUpperCase());
                    }
                });
                // The adapter shows displayedOutages, so the sorted full list is copied into it in
                // place.
                displayedOutages.clear();
                displayedOutages.addAll(allOutages);
                outageAdapter.notifyDataSetChanged();
                filterButton.setText(z().getString(R.string.scm_filter_z_a));
            } else {
                sortAscending = true;
                // Descending case: the same upper-cased comparison with the arguments swapped.
                Collections.sort(allOutages, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByName((OutageDetail) o1, (OutageDetail) o2);
                    }

                    public int compareByName(OutageDetail outage1, OutageDetail outage2) {
                        return outage2.getName().toUpperCase().compareTo(outage1.getName().toUpperCase());
                    }
                });
                displayedOutages.clear();
                displayedOutages.addAll(allOutages);
                outageAdapter.notifyDataSetChanged();
                filterButton.setText(z().getString(R.string.scm_filter_a_z));
            }

        }

    };
    private View.OnClickListener currentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showOutages(true);
        }
    };
    private View.OnClickListener plannedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showOutages(false);
        }
    };

    /**
     * Order matters here: helpers and languageCode are set before any label lookup, the tab views
     * are found before updateTabVisibility, and both static lists are created before showOutages
     * clears and fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_outagecurrent_detail,
                container, false);
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = preferenceHelper.getString(AppUtils2.PreferenceKeys.getLanguageKey());
            searchLayout = (LinearLayout) view.findViewById(R.id.laySearch);
            tabBarLayout = (LinearLayout) view.findViewById(R.id.li_tabbarlayout);
            // The search and list icons belong to the host activity's layout, so they are looked
            // up there and stored on the activity.
            outageListActivity.searchIconView = (TextView) w().findViewById(R.id.iv_searchicon);
            searchDoneView = (TextView) view.findViewById(R.id.txtSearchDone);
            searchDoneView.setVisibility(View.GONE);

            outageListActivity.listIconView = (TextView) w().findViewById(R.id.iv_listview);
            outageListActivity.listIconView.setVisibility(View.VISIBLE);
            outageListActivity.listIconView.setText(z().getString(R.string.scm_location_pin_dark));
            filterButton = (Button) view.findViewById(R.id.iv_filter);

            outageListView = (ListView) view.findViewById(R.id.lv_current_outage_detail);


            searchEdit = (EditText) view.findViewById(R.id.edtSearch);
            searchEdit.setHint(dbHelper.getLabelText(c(R.string.Outage_Search_City_Zip), languageCode));
            searchEdit.setBackgroundColor(ContextCompat.getColor(w(), R.color.transparent));
            searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            InputFilter[] FilterArray = new InputFilter[1];
            // Search text is capped at 34 characters.
            FilterArray[0] = new InputFilter.LengthFilter(34);
            searchEdit.setFilters(FilterArray);
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);

            currentOutageTab = (TextView) view.findViewById(R.id.tv_currentoutage);
            plannedOutageTab = (TextView) view.findViewById(R.id.tv_planned_outage);
            reportOutageTab = (TextView) view.findViewById(R.id.tv_reportoutage);


            outagePresenter = new OutagePresenter(new OutageParser(), this);

            updateTabVisibility();
            editModeView.setVisibility(View.GONE);

            tabLabels = dbHelper.getLabelText(c(R.string.Outage_Current_Planned), languageCode);

            displayedOutages = new ArrayList<>();
            allOutages = new ArrayList<>();

            // Without arguments no tab is selected and the list stays empty until a tab is tapped.
            Bundle bundle2 = q();
            if (bundle2 != null) {
                isPrelogin = bundle2.getBoolean("isPrelogin", false);
                mapType = bundle2.getString("mapType");
                // Any value other than "current", compared ignoring case, opens the planned tab.
                if (mapType.equalsIgnoreCase("current")) {
                    showOutages(true);
                } else {
                    showOutages(false);
                }
            }

            // Labels are applied only when the text holds a comma; otherwise the layout's own
            // titles remain.
            if (!tabLabels.equalsIgnoreCase("") && tabLabels.contains(",")) {
                String[] labels = tabLabels.split(",");
                currentOutageTab.setText(labels[0]);
                plannedOutageTab.setText(labels[1]);
                reportOutageTab.setText(labels[2]);
            }
            filterButton.setOnClickListener(sortClickListener);
            outageListActivity.listIconView.setOnClickListener(backClickListener);
            reportOutageTab.setOnClickListener(reportClickListener);
            outageListActivity.searchIconView.setOnClickListener(searchToggleListener);
            searchDoneView.setOnClickListener(searchClickListener);
            currentOutageTab.setOnClickListener(currentClickListener);
            plannedOutageTab.setOnClickListener(plannedClickListener);

            searchEdit.setOnEditorActionListener(editorActionListener);
            globalAccess.applyTypeface((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Theme colouring sits in its own try so a failure there still lets the inflated view be
        // returned.
        try {
            AppUtils.applyThemeColor(PreferenceHelper.getInstance(w()).getThemeColor(), 1, new View[]{reportOutageTab,
                    plannedOutageTab, currentOutageTab});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The search icon is shown or hidden by its flag, while each tab is only hidden by this method
     * when its flag is off, never shown. Flag keys are used exactly as the stored names.
     */
    public void updateTabVisibility() {
        try {


            if (dbHelper.getFlag("Outages.Search")) {
                outageListActivity.searchIconView.setVisibility(View.VISIBLE);
            } else {
                outageListActivity.searchIconView.setVisibility(View.GONE);
            }
            if (!dbHelper.getFlag("Outages.Current")) {
                currentOutageTab.setVisibility(View.GONE);
            }
            if (!dbHelper.getFlag("Outages.Planed")) {
                plannedOutageTab.setVisibility(View.GONE);
            }
            if (!dbHelper.getFlag("Outages.ReportOutages")) {
                reportOutageTab.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both tabs are first reset to the outlined, theme-coloured look; then the chosen tab is
     * filled with the theme colour and white text, even when it has no data.
     */
    private void showOutages(boolean isCurrent) {

        String colorCode = preferenceHelper.getThemeColor();
        // Color.parseColor throws IllegalArgumentException for a theme string it cannot parse.
        int color = Color.parseColor(colorCode);

        currentOutageTab.setBackgroundResource(R.drawable.middleblankshape);
        plannedOutageTab.setBackgroundResource(R.drawable.middleblankshape);
        AppUtils.setStrokeColor(currentOutageTab, colorCode, 1);
        AppUtils.setStrokeColor(plannedOutageTab, colorCode, 1);
        currentOutageTab.setTextColor(color);
        plannedOutageTab.setTextColor(color);

        // Switching tabs clears any query left in a visible search bar.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEdit.setText("");
        }
        if (isCurrent) {
            // With data, isCurrentMode changes, both lists are refilled from GlobalAccess and a
            // new adapter with the row click listener is attached. Without data, the adapter is
            // removed, a message is shown and isCurrentMode keeps its old value.
            if (GlobalAccess.getInstance().getCurrentOutages() != null && GlobalAccess.getInstance().getCurrentOutages().size() > 0) {
                isCurrentMode = true;
                displayedOutages.clear();
                allOutages.clear();
                allOutages.addAll(GlobalAccess.getInstance().getCurrentOutages());
                displayedOutages.addAll(allOutages);
                outageAdapter = new OutageAdapter(w(), displayedOutages);
                outageAdapter.setOnItemClickListener(itemClickListener);
                outageListView.setAdapter(outageAdapter);

                currentOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(currentOutageTab, new int[]{color, color});
                currentOutageTab.setTextColor(ContextCompat.getColor(w(), R.color.white));
            } else {
                outageListView.setAdapter(null);
                currentOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(currentOutageTab, new int[]{color, color});
                currentOutageTab.setTextColor(ContextCompat.getColor(w(), R.color.white));
                DialogUtils.showMessage(w(), dbHelper.getLabelText(c(R.string.NO_CURRENT_OUTAGE),
                        languageCode));
            }

        } else {
            // Same steps as the current branch, using the planned outages and the planned tab.
            if (GlobalAccess.getInstance().getPlannedOutages() != null && GlobalAccess.getInstance().getPlannedOutages().size() > 0) {
                isCurrentMode = false;
                displayedOutages.clear();
                allOutages.clear();
                allOutages.addAll(globalAccess.getPlannedOutages());
                displayedOutages.addAll(allOutages);
                outageAdapter = new OutageAdapter(w(), displayedOutages);
                outageAdapter.setOnItemClickListener(itemClickListener);
                outageListView.setAdapter(outageAdapter);
                plannedOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(plannedOutageTab, new int[]{color, color});
                plannedOutageTab.setTextColor(ContextCompat.getColor(w(), R.color.white));
            } else {
                outageListView.setAdapter(null);
                plannedOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                AppUtils.setGradientColors(plannedOutageTab, new int[]{color, color});
                plannedOutageTab.setTextColor(ContextCompat.getColor(w(), R.color.white));
                DialogUtils.showMessage(w(), dbHelper.getLabelText(c(R.string.NO_PLANNED_OUTAGE), languageCode));


            }
        }
    }

    /**
     * Implemented by the host activity; receives the row index from itemClickListener.
     */
    public interface OutageSelectionListener {
        void onOutageSelected(int index);

    }

    /**
     * Calls the superclass T and then hides the keyboard, printing any error instead of throwing
     * it.
     */
    @Override
    public void T() {
        super.T();
        try {
            AppUtils2.PreferenceKeys.hideKeyboard(w());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceResponse(ServiceResponse response, String url) throws JSONException {
        ((NavigationHost) w()).hideLoader();
        // Only successful responses that come with a url are handled; the loader above is hidden
        // before this check.
        if (response != null && url != null) {
            if (response.isSuccess()) {
                try {
                    ProgressDialogManager.hideProgress();

                    switch (url) {
                        case "OUTAGE_DETAIL_CURRENT":
                            String mResponseJson = (String) response.getData();
                            AppUtils2.PreferenceKeys.hideKeyboard(w());
                            OutageParser parser = new OutageParser();
                            // The parser supplies area points, outage details and an error
                            // message, which replace the values left by any earlier search.
                            parser.parse(mResponseJson);
                            areaPointsByRegion = parser.getAreaPoints();
                            outageDetails = parser.getOutageDetails();
                            errorMessage = parser.getErrorMessage();
                            // A non-empty area-point map counts as a result; otherwise the
                            // parser's error message, when present, is shown in an alert.
                            if (areaPointsByRegion != null && areaPointsByRegion.size() > 0) {
                                AppLogger.log("Outage_current_detail_fragment", "Areapoints.size() : " +
                                        areaPointsByRegion.size());
                                ArrayList<AreaPoint> latlongarray_array = new ArrayList<AreaPoint>();
                                // This loop only logs coordinates, but Double.parseDouble on a
                                // non-numeric x or y throws, the catch below prints it, and the
                                // list is then not updated.
                                for (ArrayList<AreaPoint> data : areaPointsByRegion.values()) {
                                    latlongarray_array.clear();
                                    latlongarray_array.addAll(data);
                                    AppLogger.log("Outage_current_detail_fragment", "size of latlongarray" + latlongarray_array.size());
                                    if (latlongarray_array.size() > 0) {
                                        AppLogger.log("Outage_current_detail_fragment", "latlongarray :" + latlongarray_array.size());
                                        for (int i = 0; i < latlongarray_array.size(); i++) {

                                            String y = latlongarray_array.get(i).getY();
                                            double y_pointvalue = Double.parseDouble(y);

                                            AppLogger.log("Outage_current_detail_fragment", "x: " + Double.parseDouble(latlongarray_array.get(i).getX()) +
                                                    "!!!y:" + y_pointvalue);

                                        }
                                    }
                                }
                                // Search results replace only displayedOutages, under a new
                                // adapter; allOutages keeps the tab's full list for later sorting.
                                if (outageDetails.size() > 0) {
                                    AppLogger.log("Outage_current_detail_fragment", "outagedetailarray :" + outageDetails.size());

                                    displayedOutages.clear();
                                    displayedOutages.addAll(outageDetails);
                                    outageAdapter = new OutageAdapter(w(), displayedOutages);
                                    outageAdapter.setOnItemClickListener(itemClickListener);
                                    outageListView.setAdapter(outageAdapter);

                                }


                                AppUtils2.PreferenceKeys.hideKeyboard(w());
                            } else {
                                if (errorMessage != null) {
                                    DialogUtils.showAlert(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode),

                                            errorMessage, 1, dbHelper.getLabelText(c(R.string.Common_OK), languageCode), "");
                                }
                            }

                            break;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onServiceError(String message, String url, int statusCode) {
        // Every service error hides the progress; a session-expired message is handed to the host,
        // and any other message is shown as it arrives.
        ProgressDialogManager.hideProgress();
        if (message.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).onSessionExpired((Context) w());
        } else {
            DialogUtils.showMessage(w(), message);
        }
    }

    /**
     * No action on a parse failure or a cancelled call; the screen keeps its current state.
     */
    @Override
    public void onServiceFailure(JSONException exception, String url) {

    }

    @Override
    public void onServiceCancel(String message, String url) {

    }

}
