/*
 * Shows a list of current or planned outages inside a host activity that must also be an
 * OutageListActivity and an OnOutageSelectedListener. Tab data comes from the outage lists held on
 * GlobalAccess and is copied into the static allOutageItems master list and the displayedItems
 * list that backs the adapter. The sort button reorders the master list by code and rebuilds the
 * displayed list from it. The search box sends a city or zip query, with the device's GMT offset
 * in minutes, through OutageDetailPresenter, and the reply comes back through the ResponseListener
 * callbacks, where onSuccess parses it and replaces the displayed items. Database permission flags
 * decide which tabs and the search toggle are shown.
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.app.Activity;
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
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.adapters.OutageListAdapter;
import constants.ApiConstants;
import app.base.BaseActivity;
import app.binding.FragmentOutageCurrentDetailBinding;
import datamodel.DetailRecord;
import datamodel.ItemInfo;
import api.response.ServiceResponse;
import parser.OutageResponseParser;
import presenter.OutageDetailPresenter;
import uiCallbacks.ResponseListener;
import app.utils.AppUtils;
import app.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Implements ResponseListener so the presenter built in onCreateView can deliver search replies to
 * onSuccess, onError and onRequestFailure.
 */
public class OutageDetailFragment extends Fragment implements ResponseListener{

    Button sortButton;
    /**
     * Both lists are static, so every instance shares them, and onCreateView replaces them with
     * new empty lists. allOutageItems keeps the loaded tab data and is what sorting works on,
     * while displayedItems backs the adapter and is replaced by search results.
     */
    public static ArrayList displayedItems, allOutageItems;
    TextView editModeTextView;
    /**
     * Holds one translated, comma-separated string that onCreateView splits into the three tab
     * labels.
     */
    String tabTitles = "";
    public TextView currentOutageTab, plannedOutageTab, reportOutageTab;
    public LinearLayout searchLayout, tabBarLayout;
    SharedprefStorage sh;

    String language;
    EditText searchEditText;
    ScmDBHelper db = null;
    OutageListActivity outageListActivity;
    GlobalAccess globalAccess;
    private boolean isPrelogin;
    private OutageDetailPresenter outagePresenter;
    private FragmentOutageCurrentDetailBinding binding;
    /**
     * Overwritten from the fragment arguments; "current" in any letter case loads the current
     * list, and any other value loads the planned list.
     */
    public String mapType = "current";

    /**
     * Sends the keyboard's search and done actions to the same handler as the done view, so both
     * paths validate and search the same way. Returning true consumes the event, and other actions
     * fall through to default handling. searchDoneView is assigned in onCreateView before this
     * listener is attached to the edit text.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
            if (actionID == EditorInfo.IME_ACTION_SEARCH
                    || actionID == EditorInfo.IME_ACTION_DONE) {
                searchDoneView.performClick();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
        AppUtils.showErrorDialog(getActivity(), message);
    }

    /**
     * Implemented by the host activity, which onAttach enforces, and called with the position that
     * the tapped row carries in its tag.
     */
    public interface OnOutageSelectedListener {
        /**
         * Called when the user selects an Outage in the list
         *
         * @param position The position of the selected Outage
         */
        void onOutageSelected(int position);
    }

    /**
     * Tracks whether the search bar is open; only searchToggleListener flips it.
     */
    boolean searchExpanded;
    OnOutageSelectedListener outageSelectedListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must pass both casts; if either fails the attach is aborted with a
        // ClassCastException.
        try {
            outageListActivity = (OutageListActivity) activity;
            outageSelectedListener = (OnOutageSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root view
        // itself.
        binding = FragmentOutageCurrentDetailBinding.inflate(inflater, container, false);
        LinearLayout currentOutageDetailView = binding.getRootView();
        // Only missing resources are caught here, so any other exception during setup propagates
        // out of onCreateView.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sh = SharedprefStorage.getInstance(getActivity());
            db = ScmDBHelper.getInstance(getActivity());
            language = sh.getString(AppConfig.utils.getLanguageCodeKey());

            searchLayout = (LinearLayout) currentOutageDetailView.findViewById(R.id.laySearch);
            tabBarLayout = (LinearLayout) currentOutageDetailView.findViewById(R.id.li_tabbarlayout);


            // get the buttons from the top bar

            outageListActivity.titleText = (TextView) getActivity().findViewById(R.id.iv_searchicon);

            searchDoneView = (TextView) currentOutageDetailView.findViewById(R.id.txtSearchDone);
            // The done view stays hidden, but the editor action listener still reaches its click
            // handler through performClick.
            searchDoneView.setVisibility(View.GONE);


            // The title and subtitle views belong to the activity's layout. They are stored on the
            // activity so the fragment can attach its own listeners later: the title toggles
            // search and the subtitle goes back.
            outageListActivity.subtitleText = (TextView) getActivity().findViewById(R.id.iv_listview);

            outageListActivity.subtitleText.setVisibility(View.VISIBLE);

            outageListActivity.subtitleText.setText(getResources().getString(
                    R.string.scm_location_pin_dark));

            sortButton = (Button) currentOutageDetailView.findViewById(R.id.iv_filter);
            outageListView = (ListView) currentOutageDetailView.findViewById(R.id.lv_current_outage_detail);


            searchEditText = (EditText) currentOutageDetailView
                    .findViewById(R.id.edtSearch);

            // The hint is looked up in the database using the resource string as the key and the
            // stored language code.
            searchEditText.setHint(db.getText(getString(R.string.Outage_Search_City_Zip),
                    language));

            searchEditText.setBackgroundColor(ContextCompat.getColor(getActivity(),
                    R.color.transparent));

            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            // Caps the search input at 34 characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(34);
            searchEditText.setFilters(FilterArray);

            editModeTextView = (TextView) getActivity().findViewById(R.id.tv_editmode);

            currentOutageTab = (TextView) currentOutageDetailView.findViewById(R.id.tv_currentoutage);

            plannedOutageTab = (TextView) currentOutageDetailView.findViewById(R.id.tv_planned_outage);
            reportOutageTab = (TextView) currentOutageDetailView.findViewById(R.id.tv_reportoutage);


            // The presenter gets this fragment as its listener, so replies arrive in the callbacks
            // at the end of the class.
            outagePresenter = new OutageDetailPresenter(new OutageResponseParser(), this);

            // Must run after db and the tab views are found, because it reads flags and hides
            // those views.
            applyPermissionVisibility();

            editModeTextView.setVisibility(View.GONE);

            tabTitles = db
                    .getText(getString(R.string.Outage_Current_Planned), language);


            displayedItems = new ArrayList<DetailRecord>();
            allOutageItems = new ArrayList<DetailRecord>();

            // Without arguments no list is loaded, isPrelogin stays false and mapType stays
            // "current".
            Bundle arg = getArguments();
            if (arg != null) {

                isPrelogin = arg.getBoolean("isPrelogin", false);
                mapType = arg.getString("mapType");
                if (mapType.equalsIgnoreCase("current"))
                    loadOutageList(true);
                else
                    loadOutageList(false);
            }

            // Labels are applied only when the translated string is non-empty and contains a
            // comma. Index 2 is read, so the string is expected to hold three labels, for example
            // "Current,Planned,Report" for the current, planned and report tabs in that order.
            if (!tabTitles.equalsIgnoreCase(""))
                if (tabTitles.contains(",")) {
                    String tabTitleTokens[] = tabTitles.split(",");

                    currentOutageTab.setText(tabTitleTokens[0]);
                    plannedOutageTab.setText(tabTitleTokens[1]);
                    reportOutageTab.setText(tabTitleTokens[2]);
                }

            sortButton.setOnClickListener(sortClickListener);
            outageListActivity.subtitleText.setOnClickListener(backClickListener);

            reportOutageTab.setOnClickListener(reportClickListener);
            outageListActivity.titleText
                    .setOnClickListener(searchToggleListener);
            searchDoneView.setOnClickListener(searchClickListener);
            currentOutageTab.setOnClickListener(currentTabClickListener);
            plannedOutageTab.setOnClickListener(plannedTabClickListener);

            searchEditText.setOnEditorActionListener(editorActionListener);

            // Runs after all texts and listeners are set, so the translation pass sees the final
            // view tree.
            globalAccess.translateViews(currentOutageDetailView);

        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        // The stroke colour is applied in its own try block, so a failure here is only logged and
        // the view is still returned.
        try {
            String buttonStrokeColor = SharedprefStorage.getInstance(getActivity()).getThemeColor();
            ThemeUtils.setStrokeColorForViews(buttonStrokeColor, 1
                    , reportOutageTab, plannedOutageTab, currentOutageTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentOutageDetailView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the fragment holds no reference to a destroyed view hierarchy.
        binding = null;
    }

    /**
     * Resets both tabs to the outlined style with theme-coloured text, then fills the selected
     * tab. When its source list has items, they are copied into allOutageItems and displayedItems
     * and a new adapter is built. When the source is null or empty, the list view is emptied and a
     * translated error dialog is shown, while showingCurrent and the two lists keep their previous
     * contents. The report tab is never restyled here.
     */
    private void loadOutageList(boolean loadCurrentOutage) {

        String colorPrimary = sh.getThemeColor();
        // Color.parseColor needs a colour string such as "#RRGGBB" from the theme preference and
        // throws IllegalArgumentException otherwise.
        int primaryColor = Color.parseColor(colorPrimary);
        currentOutageTab.setBackgroundResource(R.drawable.middleblankshape);
        plannedOutageTab.setBackgroundResource(R.drawable.middleblankshape);
        ThemeUtils.setGradientStrokeColor(currentOutageTab, colorPrimary, 1);
        ThemeUtils.setGradientStrokeColor(plannedOutageTab, colorPrimary, 1);
        currentOutageTab.setTextColor(primaryColor);
        plannedOutageTab.setTextColor(primaryColor);
        // Typed search text is cleared because loading a tab replaces any search results on
        // screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
        }
        if (loadCurrentOutage) {
            // Loading Current Outage
            if (GlobalAccess.getInstance().getCurrentOutageDetails() != null && GlobalAccess.getInstance().getCurrentOutageDetails().size() > 0) {
                // Set only when data exists; the search click reads it to choose showPlannedFlag.
                showingCurrent = true;
                displayedItems.clear();
                allOutageItems.clear();
                allOutageItems.addAll(GlobalAccess.getInstance().getCurrentOutageDetails());
                // The two lists hold the same elements but are separate, so search results can
                // replace displayedItems while allOutageItems keeps the tab data.
                displayedItems.addAll(allOutageItems);
                // Each load builds a new adapter over displayedItems, and its rows report taps to
                // itemClickListener.
                outageAdapter = new OutageListAdapter(getActivity(), displayedItems);
                outageAdapter.setClickListener(itemClickListener);
                outageListView.setAdapter(this.outageAdapter);
                currentOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                ThemeUtils.setGradientBackground(currentOutageTab, new int[]{primaryColor, primaryColor});
                currentOutageTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                outageListView.setAdapter(null);
                currentOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                ThemeUtils.setGradientBackground(currentOutageTab, new int[]{primaryColor, primaryColor});
                currentOutageTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                AppUtils.showErrorDialog(getActivity(), db.getText(getString(R.string.NO_CURRENT_OUTAGE), language));
            }
        } else {
            // Loading Planned Outage
            if (GlobalAccess.getInstance().getPlannedOutageDetails() != null && GlobalAccess.getInstance().getPlannedOutageDetails().size() > 0) {
                showingCurrent = false;
                displayedItems.clear();
                allOutageItems.clear();
                allOutageItems.addAll(globalAccess.getPlannedOutageDetails());
                displayedItems.addAll(allOutageItems);
                outageAdapter = new OutageListAdapter(getActivity(), displayedItems);
                outageAdapter.setClickListener(itemClickListener);
                outageListView.setAdapter(outageAdapter);
                plannedOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                ThemeUtils.setGradientBackground(plannedOutageTab, new int[]{primaryColor, primaryColor});
                plannedOutageTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                outageListView.setAdapter(null);
                plannedOutageTab.setBackgroundResource(R.drawable.leftfilledshape);
                ThemeUtils.setGradientBackground(plannedOutageTab, new int[]{primaryColor, primaryColor});
                plannedOutageTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                AppUtils.showErrorDialog(getActivity(), db.getText(getString(R.string.NO_PLANNED_OUTAGE), language));
            }
        }
    }

    TextView searchDoneView;
    /**
     * True means the next sort-button press sorts A to Z; every press flips it.
     */
    boolean sortAscending = true;

    /**
     * Returns without doing anything when no tab data is loaded. Otherwise it hides the search
     * bar, sorts allOutageItems in place by upper-cased code, alternating direction, copies the
     * result into displayedItems and refreshes the adapter. For codes "b", "A", "c", the first
     * press gives A, b, c and the second gives c, b, A. Because displayedItems is rebuilt from
     * allOutageItems, any search results on screen are replaced by the sorted tab data.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (allOutageItems == null || allOutageItems.size() < 1) {
                return;
            }
            searchLayout.setVisibility(View.GONE);

            if (sortAscending) {
                sortAscending = false;
                Collections.sort(allOutageItems,
                        new Comparator<DetailRecord>() {

                            @Override
                            public int compare(DetailRecord lhs,
                                               DetailRecord rhs) {


                                // Upper-casing both codes makes the order ignore letter case.
                                return lhs.getCode()
                                        .toUpperCase()
                                        .compareTo(
                                                rhs.getCode().toUpperCase());
                            }
                        });


                displayedItems.clear();
                displayedItems.addAll(allOutageItems);
                // Refreshes the existing adapter, which loadOutageList created over this same
                // displayedItems list when it filled allOutageItems.
                outageAdapter.notifyDataSetChanged();
                // The button label switches to the resource for the opposite direction after each
                // press.
                sortButton.setText(getResources().getString(
                        R.string.scm_filter_z_a));

            } else {
                sortAscending = true;
                Collections.sort(allOutageItems,
                        new Comparator<DetailRecord>() {

                            @Override
                            public int compare(DetailRecord lhs,
                                               DetailRecord rhs) {

                                return rhs.getCode()
                                        .toUpperCase()
                                        .compareTo(
                                                lhs.getCode().toUpperCase());
                            }
                        });


                displayedItems.clear();
                displayedItems.addAll(allOutageItems);
                outageAdapter.notifyDataSetChanged();
                sortButton.setText(getResources().getString(
                        R.string.scm_filter_a_z));

            }

        }

    };
    /**
     * Records which tab's data was last loaded; the search sends "0" as showPlannedFlag when true
     * and "1" when false.
     */
    public boolean showingCurrent = true;

    private View.OnClickListener currentTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            loadOutageList(true);
        }
    };

    private View.OnClickListener plannedTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            loadOutageList(false);

        }
    };

    ListView outageListView;
    OutageListAdapter outageAdapter;

    /**
     * Opens the connect-me smart form with topic type "2", a resolved report-outage subject and
     * the pre-login flag. Any exception is only logged, so a failed launch leaves the screen
     * unchanged.
     */
    private View.OnClickListener reportClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                String subject = ScmDBHelper.resolveString(getContext(), getResources().getString(R.string.Outage_Report_Outage));
                Bundle args = new Bundle();
                args.putString("TopicType", "2");
                args.putString("subject", subject);
                SmartFormActivity.startWithExtras(getActivity(), SmartFormFragment.FormType.CONNECT_ME, args, isPrelogin);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Hides the soft keyboard whenever the fragment pauses; failures are only logged.
            AppConfig.utils.hideKeyboard(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The search flag shows or hides the activity's search toggle either way. The three tab flags
     * only hide their tab and never make it visible again, so a hidden tab stays hidden for the
     * life of the view.
     */
    public void applyPermissionVisibility() {

        try {
            if (db.getFlag("Outages.Search")) {
                outageListActivity.titleText.setVisibility(View.VISIBLE);
            } else {
                outageListActivity.titleText.setVisibility(View.GONE);
            }

            if (!db.getFlag("Outages.Current")) {
                currentOutageTab.setVisibility(View.GONE);
            }

            if (!db.getFlag("Outages.Planed")) {
                plannedOutageTab.setVisibility(View.GONE);
            }

            if (!db.getFlag("Outages.ReportOutages")) {
                reportOutageTab.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Delegates to the host activity's back handling.
            getActivity().onBackPressed();
        }
    };

    /**
     * With empty text, it shows a translated validation alert and sends nothing; whitespace alone
     * counts as text. Otherwise it hides the keyboard, builds the request values and shows a
     * progress dialog. That dialog is dismissed in onSuccess, onError or onRequestFailure. The
     * request goes to the pre-login or post-login presenter call depending on isPrelogin.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (searchEditText.getText().toString().length() < 1) {
                AppUtils.showAlertDialog(getActivity(),
                        db.getText(getString(R.string.Common_Message),
                                language), db.getText(
                                getString(R.string.Outage_Valid_City_Zip),
                                language),
                        1,
                        db.getText(
                                getString(R.string.Common_OK),
                                language), "");
            } else {

                AppConfig.utils.hideKeyboard(getActivity());


                // Only the instant matters here: the "Z" pattern formats it in the
                // SimpleDateFormat's default time zone. The result is the device's current offset,
                // including daylight saving time.
                Date now = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();

                // serviceAreaFlag is always "1", and showPlannedFlag follows the tab currently
                // loaded.
                String showPlannedFlag = "1", serviceAreaFlag = "1";

                if (showingCurrent)
                    showPlannedFlag = "0";
                else
                    showPlannedFlag = "1";

                // Get time Zone
                SimpleDateFormat sdf = new SimpleDateFormat("Z");
                String offset = sdf.format(now);
                // only a minus sign is sent, for zones west of GMT
                String sign = offset.substring(0, 1).equals("-") ? "-" : "";
                String hours = offset.substring(1, 3);
                String mins = offset.substring(3, 5);
                // Example: an offset of "+0530" gives hours 5 and minutes 30, so offset_Min is
                // "330". An offset of "-0800" gives "-480". The format "Z" always yields a sign and
                // four digits, so the fixed substring indexes hold.
                String offset_Min = sign + Integer.toString(Integer.parseInt(hours) * 60 + Integer.parseInt(mins));

                ProgressDialogManager.showLoading(getActivity());

                // The geographic id is always "1" for both calls.
                String geoID = "1";

                if (isPrelogin) {
                    outagePresenter.getPreLoginOutageDetail("OUTAGE_DETAIL_CURRENT", language, geoID, showPlannedFlag, offset_Min, serviceAreaFlag, searchEditText.getText().toString());
                } else {
                    // This branch runs only when isPrelogin is false, so the flag argument is
                    // always "0". The user id comes from shared preferences.
                    outagePresenter.getPostLoginOutageDetail("OUTAGE_DETAIL_CURRENT", language, geoID, showPlannedFlag, offset_Min, isPrelogin ? "1" : "0", searchEditText.getText().toString(), sh.getString(AppConfig.utils.getUserIdKey()));
                }

            }

        }
    };

    // Search Toggle Button click listener
    private View.OnClickListener searchToggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Collapsing the search bar also performs a sort click. That rebuilds displayedItems
            // from the tab data, so search results disappear, and it flips the sort direction.
            if (searchExpanded) {
                searchExpanded = false;
                searchLayout.setVisibility(View.GONE);
                sortButton.performClick();
            } else {
                searchExpanded = true;
                searchLayout.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * These fields hold the parts of the last parsed search reply.
     */
    HashMap areaPoints = new HashMap();
    ArrayList outageDetails = new ArrayList();
    String errorMessage = "";

    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The adapter stores each row's position in its tag as an Integer, and the cast
            // unboxes it before it is passed to the host.
            int index = (int) v.getTag();
            AppConfig.utils.hideKeyboard(getActivity());
            outageSelectedListener.onOutageSelected(index);
        }
    };


    // Async Calls
    @Override
    public void onFailure(JSONException ex, String apiName) {
    }

    /**
     * Dismisses the progress dialog first. A message equal to the no-network constant, in any
     * letter case, opens the host's no-internet dialog, and the host must be a BaseActivity for
     * that cast. Any other message is shown as an error.
     */
    @Override
    public void onError(String msg, String tag, int statusCode) {

        ProgressDialogManager.dismissLoading();
        if (msg.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), msg);
        }
    }

    /**
     * Only succeeded responses with the "OUTAGE_DETAIL_CURRENT" request type are processed, and
     * other types fall through the switch. The host's loading indicator is hidden for every call,
     * before any checks.
     */
    @Override
    public void onSuccess(ServiceResponse response, String requestType) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        if (response != null && requestType != null && response.isSucceeded()) {
            try {
                ProgressDialogManager.dismissLoading();
                switch (requestType) {
                    case "OUTAGE_DETAIL_CURRENT":
                        // The payload is expected to be a raw String, which a new parser turns
                        // into area points, outage details and an error message.
                        String mResponseObj = (String) response.getData();

                        AppConfig.utils.hideKeyboard(getActivity());

                        OutageResponseParser outageParser = new OutageResponseParser();
                        outageParser.parse(mResponseObj);
                        areaPoints = outageParser.getAreaPoints();
                        outageDetails = outageParser.getOutageDetails();
                        errorMessage = outageParser.getErrorMessage();

                        // The list is updated only when the reply contains area points. Each
                        // point's key is parsed as latitude and its value as longitude, for
                        // logging. A value that is not a number throws NumberFormatException,
                        // which the outer catch logs, and the list stays unchanged.
                        if (areaPoints != null && areaPoints.size() > 0) {

                            ArrayList latLongArray = new ArrayList();
                            DebugLog.logDebug("Outage_current_detail_fragment", "Areapoints.size() : "
                                    + areaPoints.size());

                            Iterator iter = areaPoints.values().iterator();
                            while (iter.hasNext()) {
                                ArrayList list = (ArrayList) iter.next();
                                // One buffer is reused for every area, so it is cleared before
                                // each area's points are copied in.
                                latLongArray.clear();
                                latLongArray.addAll(list);
                                DebugLog.logDebug("Outage_current_detail_fragment", "size of latlongarray"
                                        + latLongArray.size());

                                if (latLongArray.size() > 0) {
                                    DebugLog.logDebug("Outage_current_detail_fragment", "latlongarray :"
                                            + latLongArray.size());
                                    for (Object aLatLongArray : latLongArray) {
                                        double latitude = Double.parseDouble(((ItemInfo) aLatLongArray).getKey());
                                        double longitude = Double.parseDouble(((ItemInfo) aLatLongArray).getValue());
                                        DebugLog.logDebug("Outage_current_detail_fragment", "x: " + longitude
                                                + "!!!y:" + latitude);
                                    }
                                }
                            }

                            // Only displayedItems takes the results and allOutageItems keeps the
                            // tab data, so a later sort or tab tap brings the tab data back.
                            if (outageDetails.size() > 0) {
                                DebugLog.logDebug("Outage_current_detail_fragment", "outagedetailarray :"
                                        + outageDetails.size());

                                displayedItems.clear();
                                displayedItems.addAll(outageDetails);

                                outageAdapter = new OutageListAdapter(getActivity(), displayedItems);
                                outageAdapter.setClickListener(itemClickListener);
                                outageListView.setAdapter(outageAdapter);
                            }


                            AppConfig.utils.hideKeyboard(getActivity());

                        } else {
                            // With no area points, the parser's error message is shown if there is
                            // one, and the list keeps its previous contents.
                            if (errorMessage != null) {
                                AppUtils.showAlertDialog(getActivity(), db.getText(getString(R.string.Common_Message), language), errorMessage,
                                        1,
                                        db.getText(getString(R.string.Common_OK), language), "");
                            }
                        }
                        break;
                }

            } catch (Exception ex) {
                // Any parse or UI exception is only logged; the progress dialog has already been
                // dismissed at the start of the try block.
                ex.printStackTrace();
            }
        }
    }

}
