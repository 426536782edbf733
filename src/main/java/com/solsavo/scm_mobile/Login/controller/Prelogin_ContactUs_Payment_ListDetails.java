/*
 * Shows the details of one payment location taken from the "paymentlocation" intent extra: name,
 * address, city, phone, email, hours and a website row, with the location pinned on an embedded
 * map. The view-building method b(LayoutInflater, ...) fills the text views from that
 * PaymentLocation. It also wires three click rows (call, directions, website) and registers this
 * fragment with the map fragment, so a(c_2) later stores the map and calls showPaymentLocation.
 * The shared paymentLocation field is set while the view is built and is read afterwards by every
 * click handler and map step. Location permission goes through NavigationHost.checkPermissions,
 * and onPermissionResult repeats the map setup or the directions launch for the matching
 * PermissionType.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.i;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.model.PaymentLocation;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.callback.LocationCallback;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationHelper;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.HashMap;

/**
 * Implements e and PermissionCallback; a(c_2) receives the object the map fragment passes back,
 * and the three permission methods at the end receive results for the PermissionRequest objects
 * built here.
 */
public class Prelogin_ContactUs_Payment_ListDetails extends Fragment implements
        e, PermissionCallback {
    /**
     * Set by initGoogleMap only while it is still null, so a repeated map callback keeps the first
     * object; it stays null until that callback arrives, and showPaymentLocation needs it.
     */
    private com.google.android.gms.maps.c_2 googleMap;
    TextView cityName, detailHeader, timings, address, contactNumber, searchIcon,
            editModeView, emailAddress;
    TextView listViewIcon, moduleName;
    TextView websiteText, websiteIcon;
    LinearLayout callLayout, directionLayout, websiteLayout;
    /**
     * Starts empty, so the website row ends up hidden when the location can't be read; otherwise
     * it takes getWebsite() while the view is built.
     */
    String websiteUrl = "";
    /**
     * Only logged, and never assigned elsewhere in this class, so the log always shows 0.
     */
    int position = 0;
    /**
     * Replaced by a fresh LocationHelper.getInstance result on every directions request, each
     * carrying a callback that reads the current paymentLocation.
     */
    LocationHelper locationFinder;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    PreferenceHelper translator;
    String languageCode;
    /**
     * Read from the intent during view building and stays null if the extra is absent; the click
     * handlers, dialContactNumber and showPaymentLocation all read it.
     */
    PaymentLocation paymentLocation;
    /**
     * Holds the pin object returned when showPaymentLocation adds the location to the map.
     */
    i marker;

    /**
     * Logs "oncreate" and fetches the shared helpers: the application context cast to
     * GlobalAccess, the PreferenceHelper and ScmDBHelper singletons, and the saved language code.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        AppLogger.log("Prelogin_ContactUs_Payment_ListDetails", "oncreate");

        try {
            // The cast requires the application object to be a GlobalAccess; applyFonts at the end
            // of view building relies on this field.
            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();
            translator = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            // languageCode is passed to every getText and getLabelText call below; if an earlier
            // step in this try throws, it stays null.
            languageCode = translator.getString(AppUtils2.PreferenceKeys.getLanguageKey());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs "onResume" after the superclass call; nothing is refreshed, so the screen keeps
     * what was filled in when the view was built.
     */
    @Override
    public void S() {
        super.S();
        AppLogger.log("Prelogin_ContactUs_Payment_ListDetails", "onResume");
    }

    /**
     * Inflates the details layout and fills it. The outer try catches only
     * Resources.NotFoundException, and the view is returned either way, even when filling stopped
     * part way.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.prelogin_contactus_payment_listdetails, container, false);

        try {

            // Runs before any PreferenceKeys getter used further down, such as the location
            // permission name and the web URL and title extra keys.
            AppUtils2.PreferenceKeys.init(w());
            detailHeader = (TextView) view.findViewById(R.id.tv_detail_header);
            address = (TextView) view.findViewById(R.id.tv_address1);
            contactNumber = (TextView) view.findViewById(R.id.tv_contactno);
            timings = (TextView) view.findViewById(R.id.tv_timings);
            // editModeView, searchIcon, listViewIcon and moduleName are looked up through w()
            // rather than the inflated view, so they come from outside this fragment's layout;
            // they are hidden or retitled for this screen.
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            websiteText = (TextView) view.findViewById(R.id.tv_websiteText);
            emailAddress = (TextView) view.findViewById(R.id.tv_emailaddress);
            editModeView.setVisibility(View.GONE);

            callLayout = (LinearLayout) view.findViewById(R.id.ll_call);
            directionLayout = (LinearLayout) view.findViewById(R.id.ll_direction);
            websiteLayout = (LinearLayout) view.findViewById(R.id.ll_website);

            searchIcon = (TextView) w().findViewById(R.id.iv_searchicon);
            listViewIcon = (TextView) w().findViewById(R.id.iv_listview);

            websiteIcon = (TextView) view.findViewById(R.id.iv_website);
            cityName = (TextView) view.findViewById(R.id.tv_city_name);

            ((SupportMapFragment) C().c(
                    R.id.map)).a(this);

            // The map fragment registration just above passes this fragment, so a(c_2) runs later
            // and pins paymentLocation, which by then has been read from the intent below.
            searchIcon.setVisibility(View.GONE);
            listViewIcon.setVisibility(View.GONE);
            moduleName = (TextView) w().findViewById(R.id.tv_modulename);
            // The title uses an ML_ text key through getText, unlike the R.string-based
            // getLabelText lookups used for the field labels.
            moduleName.setText(dbHelper.getText("ML_BILLING_Navigation_PaymentLocationsMap",
                    languageCode));
            // Any failure while reading paymentLocation, such as a missing extra or a null field,
            // stops filling the remaining rows at that point and is only printed; the website
            // check after the catch still runs with whatever websiteUrl holds.
            try {
                // Only replaces paymentLocation when the extra is present; otherwise it stays
                // null, getName in the log below throws NullPointerException, and the catch skips
                // every row.
                if (w().getIntent().getSerializableExtra("paymentlocation") != null) {
                    paymentLocation = (PaymentLocation) w().getIntent().getSerializableExtra("paymentlocation");
                }
                AppLogger.log("Prelogin_ContactUs_Payment_ListDetails",
                        "Paylocation array:::" + paymentLocation.getName());
                // toString throws when getWebsite returns null, which leaves websiteUrl empty and
                // the website row hidden, and also skips the remaining rows.
                websiteUrl = paymentLocation.getWebsite().toString();
                AppLogger.log("Prelogin_ContactUs_Payment_ListDetails",
                        "position :::" + Integer.toString(position));

                detailHeader.setText(paymentLocation.getName());
                // Each row is built as HTML: a bold localized label, then ": " and the value. For
                // example, address1 "Main St" and address2 "Unit 2" render as the bold label
                // followed by ": Main St Unit 2".
                address.setText(Html.fromHtml("<b>"
                        + dbHelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_Address), languageCode)
                        + "</b>" + ": " + paymentLocation.getAddress1() + " "
                        + paymentLocation.getAddress2()));
                cityName.setText(Html.fromHtml("<b>"
                        + dbHelper.getLabelText(c(R.string.Common_City), languageCode)
                        + "</b>" + ": " + paymentLocation.getCity()));
                // A phone number must be longer than one character to be shown, so an empty or
                // single-character value hides the row; the call handler and dialContactNumber
                // apply the same test to choose between this number and the app-wide one.
                if (paymentLocation.getPhoneNumber().length() > 1)
                    contactNumber.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.ConnectMe_contact_number), languageCode)
                            + "</b>" + ": " + paymentLocation.getPhoneNumber()));
                else
                    contactNumber.setVisibility(View.GONE);

                // A null or empty email hides the row.
                if (paymentLocation.getEmail() != null && !(paymentLocation.getEmail().isEmpty())) {
                    emailAddress.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.Email_Address), languageCode)
                            + "</b>" + ": " + paymentLocation.getEmail()));
                } else {
                    emailAddress.setVisibility(View.GONE);
                }

                // Show the days only when they are given and not plain values
                String Fromhours1 = paymentLocation.getFromDay();
                String tohours21 = paymentLocation.getFromTime();
                // The branches are tested in order: an empty from-day, a from-day starting with
                // "-", both days empty per AppUtils.isEmptyValue, and both days converting to
                // non-zero ints. Each of these shows only the times, and only the final else adds
                // the day labels. A null from-day throws here and leaves the hours row with its
                // layout text.
                if (Fromhours1.equalsIgnoreCase("")) {
                    timings.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.Payment_hours), languageCode)
                            + "</b>" + ": " + paymentLocation.getFromTime()
                            + " - " + paymentLocation.getToTime()));
                } else if (Fromhours1.startsWith("-")) {
                    // For a "-" from-day, tohours21 (the from-time) must be longer than two
                    // characters. For example, "9" hides the row, while "09:00" shows "09:00 - "
                    // followed by the to-time.
                    if (tohours21 != null && tohours21.length() > 2) {
                        timings.setText(Html.fromHtml("<b>"
                                + dbHelper.getLabelText(c(R.string.Payment_hours), languageCode)
                                + "</b>" + ": " + paymentLocation.getFromTime()
                                + " - " + paymentLocation.getToTime()));

                    } else {
                        timings.setVisibility(View.GONE);

                    }
                } else if (AppUtils.isEmptyValue(paymentLocation.getFromDay())
                        && AppUtils.isEmptyValue(paymentLocation.getToDay())) {

                    timings.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.Payment_hours), languageCode)
                            + "</b>" + ": " + paymentLocation.getFromTime()
                            + " - " + paymentLocation.getToTime()));

                } else if (AppUtils.toInt(paymentLocation.getFromDay()) != 0
                        && AppUtils.toInt(paymentLocation.getToDay()) != 0) {

                    timings.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.Payment_hours), languageCode)
                            + "</b>" + ": " + paymentLocation.getFromTime()
                            + " - " + paymentLocation.getToTime()));

                } else {

                    // The day values are passed through getLabelText as label keys, so they appear
                    // localized. With times 09:00 and 17:00 the row reads "<hours label>:
                    // (<from-day label> - <to-day label>) 09:00 - 17:00".
                    timings.setText(Html.fromHtml("<b>"
                            + dbHelper.getLabelText(c(R.string.Payment_hours), languageCode)
                            + "</b>: " + " ("
                            + dbHelper.getLabelText(paymentLocation.getFromDay(), languageCode) + " - "
                            + dbHelper.getLabelText(paymentLocation.getToDay(), languageCode) + ")" + " "
                            + paymentLocation.getFromTime() + " - " + paymentLocation.getToTime()));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // equalsIgnoreCase(null) returns false for any string, so only an empty websiteUrl
            // reaches the else branch.
            if (!websiteUrl.toString().equalsIgnoreCase(null)
                    && !websiteUrl.toString().equalsIgnoreCase("")) {

                websiteLayout.setVisibility(View.VISIBLE);
            } else {
                try {

                    // Besides being hidden, the row is disabled and given grey background and text
                    // colours, and a theme_color_circle drawable is tinted grey.
                    websiteLayout.setVisibility(View.GONE);
                    websiteLayout.setBackgroundResource(R.color.gray_holo_light);
                    websiteLayout.setEnabled(false);
                    websiteText.setTextColor(z()
                            .getColor(R.color.apptheme_color_subheading));
                    websiteIcon.setTextColor(z().getColor(
                            R.color.gray_holo_dark));
                    GradientDrawable drawable = (GradientDrawable) z()
                            .getDrawable(R.drawable.theme_color_circle);
                    drawable.setColor(z().getColor(R.color.gray_holo_light));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Tints a theme_color_circle drawable with the icon background colour; this runs
            // whether or not the website branch above greyed anything.
            GradientDrawable drawable = (GradientDrawable) z().getDrawable(R.drawable.theme_color_circle);
            drawable.setColor(z().getColor(R.color.fontawesome_image_bgcolor));
            // The call row dials only when getSimState returns 5. In any other state it shows a
            // dialog with the not-supported message followed by the number that would have been
            // dialed.
            callLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        TelephonyManager tm = (TelephonyManager) w()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        // 5 means the SIM card is ready
                        if (tm.getSimState() == 5) {
                            // Both outcomes of the class-name test lead to dialContactNumber.
                            String callClass = w().getClass().getSimpleName() != null ? w().getClass()
                                    .getSimpleName() : "";

                            if (callClass.contains("PaymentDetailActivity")) {
                                dialContactNumber();
                            } else {
                                dialContactNumber();

                            }
                        } else {
                            String errorphoneNumber = "";


                            // Same length rule as dialContactNumber: the location's own number
                            // when it is longer than one character, otherwise the trimmed
                            // app-config number, so the message names the number dialing would
                            // use.
                            if (paymentLocation.getPhoneNumber().length() > 1) {
                                errorphoneNumber = paymentLocation.getPhoneNumber();
                            } else {
                                errorphoneNumber = GlobalAccess.getInstance()
                                        .getAppConfig().getPhoneNumber()
                                        .trim();
                            }
                            try {
                                AlertDialog.Builder paynow = new AlertDialog.Builder(
                                        w());
                                paynow.setTitle(dbHelper
                                        .getLabelText(c(R.string.Common_Message),
                                                languageCode));
                                paynow.setMessage(
                                        dbHelper
                                                .getLabelText(c(R.string.ConnectMe_DeviveNotSupport),
                                                        languageCode)
                                                + errorphoneNumber)
                                        .setCancelable(true)
                                        .setPositiveButton(
                                                dbHelper.getLabelText(
                                                        c(R.string.Common_OK),
                                                        languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                AlertDialog alertDialog = paynow.create();

                                // The dialog can also be dismissed with back or by touching
                                // outside it, besides the OK button.
                                alertDialog.setCancelable(true);
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

            });

            // Directions need the location permission. checkPermissions gets this fragment and a
            // PAYMENT request, and only a true result starts the location lookup here;
            // onPermissionResult runs the same steps for the PAYMENT type.
            directionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {

                        if (((NavigationHost) w())
                                .checkPermissions(w(),
                                        new String[]{AppUtils2.PreferenceKeys.getLocationPermission()},
                                        Prelogin_ContactUs_Payment_ListDetails.this,
                                        "",
                                        new PermissionRequest(
                                                null,
                                                PermissionTypes.PermissionType.PAYMENT))) {
                            // The callback builds directions from a fix delivered later, and the
                            // block after requestLocation builds them from a fix already available
                            // through canGetLocation.
                            locationFinder = LocationHelper.getInstance(w(), new LocationCallback() {
                                @Override
                                public void onLocationReceived(Double latitude, Double longitude) {
                                    double longitude_dest,
                                            latitude_dest;
                                    // Empty coordinate strings become 0, each checked on its own;
                                    // a non-numeric string makes parseDouble throw
                                    // NumberFormatException.
                                    if (!paymentLocation.getLatitude().equalsIgnoreCase(""))
                                        latitude_dest = Double.parseDouble(paymentLocation
                                                .getLatitude());

                                    else
                                        latitude_dest = 0;
                                    if (!paymentLocation.getLongitude().equalsIgnoreCase(""))
                                        longitude_dest = Double.parseDouble(paymentLocation
                                                .getLongitude());

                                    else
                                        longitude_dest = 0;

                                    try {
                                        if (w() == null) {
                                            return;
                                        }
                                        // saddr carries the device fix and daddr the location. For
                                        // example, fix 12.9,77.6 and coordinates "13.0","77.5"
                                        // give saddr=12.9,77.6&daddr=13.0,77.5; a null Double
                                        // would print as "null".
                                        Intent intent = new Intent(
                                                android.content.Intent.ACTION_VIEW,
                                                Uri.parse("http://maps.google.com/maps?saddr="
                                                        + latitude
                                                        + ","
                                                        + longitude
                                                        + "&daddr="
                                                        + latitude_dest
                                                        + ","
                                                        + longitude_dest));
                                        // Pins the intent to the named maps package and activity;
                                        // an exception from a(intent) drops to the catch.
                                        intent.setClassName(
                                                "com.google.android.apps.maps",
                                                "com.google.android.maps.MapsActivity");
                                        a(intent);
                                    } catch (Exception e) {

                                        if (w() == null) {
                                            return;
                                        }
                                        e.printStackTrace();
                                        // Fall back to any app that can open the directions URL
                                        Intent intent = new Intent(
                                                android.content.Intent.ACTION_VIEW,
                                                Uri.parse("http://maps.google.com/maps?saddr="
                                                        + latitude
                                                        + ","
                                                        + longitude
                                                        + "&daddr="
                                                        + latitude_dest
                                                        + ","
                                                        + longitude_dest));

                                        a(intent);

                                    }
                                }
                            });
                            // requestLocation is started before canGetLocation is checked. When
                            // that check is false nothing more happens here, and directions depend
                            // on the callback.
                            locationFinder.requestLocation();
                            if (locationFinder.canGetLocation()) {
                                Double latitude = locationFinder.getLatitude();
                                Double longitude = locationFinder.getLongitude();

                                double longitude_dest,
                                        latitude_dest;
                                // Same coordinate rule as the callback. A parse failure on this
                                // path reaches the NumberFormatException catch at the end of the
                                // handler, so the tap has no visible effect.
                                if (!paymentLocation.getLatitude().equalsIgnoreCase(""))
                                    latitude_dest = Double.parseDouble(paymentLocation
                                            .getLatitude());

                                else
                                    latitude_dest = 0;
                                if (!paymentLocation.getLongitude().equalsIgnoreCase(""))
                                    longitude_dest = Double.parseDouble(paymentLocation
                                            .getLongitude());

                                else
                                    longitude_dest = 0;

                                try {

                                    Intent intent = new Intent(
                                            android.content.Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr="
                                                    + latitude
                                                    + ","
                                                    + longitude
                                                    + "&daddr="
                                                    + latitude_dest
                                                    + ","
                                                    + longitude_dest));
                                    // Pinned to the same maps activity as in the callback; on an
                                    // exception the catch below retries with the identical URL and
                                    // no class name.
                                    intent.setClassName(
                                            "com.google.android.apps.maps",
                                            "com.google.android.maps.MapsActivity");
                                    a(intent);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                    Intent intent = new Intent(
                                            android.content.Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr="
                                                    + latitude
                                                    + ","
                                                    + longitude
                                                    + "&daddr="
                                                    + latitude_dest
                                                    + ","
                                                    + longitude_dest));

                                    a(intent);

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Reads the website again from paymentLocation at tap time instead of using
            // websiteUrl. An empty value shows an OK dialog with the ML_Msg_WebsiteNotAvailable
            // text, built with setCancelable(false).
            websiteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        String tempWebSite = paymentLocation.getWebsite().toString();
                        if (tempWebSite.toString()
                                .equalsIgnoreCase(null)
                                || tempWebSite.toString()
                                .equalsIgnoreCase("")) {

                            AlertDialog.Builder errorWebsitePayAlert = new AlertDialog.Builder(
                                    w());
                            errorWebsitePayAlert.setTitle(dbHelper
                                    .getLabelText(c(R.string.Common_Message), languageCode));
                            errorWebsitePayAlert.setMessage(
                                    dbHelper.getText("ML_Msg_WebsiteNotAvailable", languageCode))
                                    .setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();

                                                }
                                            });
                            AlertDialog alertDialog = errorWebsitePayAlert
                                    .create();
                            alertDialog.show();
                        } else {
                            try {
                                if (!tempWebSite.startsWith("http://")
                                        && !tempWebSite.startsWith("https://")) {
                                    tempWebSite = "http://" + tempWebSite;
                                }

                                // Builds an intent for WebView_Activity carrying the URL and a
                                // localized title under the PreferenceKeys extra keys, then passes
                                // it to a(...).
                                Intent webVw = new Intent(w(),
                                        WebView_Activity.class);
                                webVw.putExtra(
                                        AppUtils2.PreferenceKeys.getWebUrlKey(),
                                        tempWebSite);
                                webVw.putExtra(
                                        AppUtils2.PreferenceKeys.getWebTitleKey(),
                                        dbHelper.getLabelText(c(R.string.Sliding_menu_Pay_Location), languageCode));
                                a(webVw);
                            } catch (ActivityNotFoundException activityEx) {
                                // Only ActivityNotFoundException produces this toast; any other
                                // failure reaches the outer catch and is printed.
                                Toast.makeText(w(),
                                        "There are no browser applications installed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });
            // Fonts are applied last, so every view set up above is covered by the whole-tree
            // pass.
            globalAccess.applyFonts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Passes the location's LatLng and 15.0f to googleMap.a(...) and adds a marker built with the
     * pev_result_pin drawable. It requires googleMap to be set already. Any failure, including a
     * null argument or an unparsable coordinate, is printed and nothing is added.
     */
    public void showPaymentLocation(PaymentLocation paymentLocationObj) {
        double longitude_dest, latitude_dest;

        try {

            // If either coordinate is empty, both become 0, unlike the directions code, which
            // zeroes each one separately. For example, latitude "13.0" with an empty longitude
            // gives 0,0 here.
            if (paymentLocationObj.getLatitude().equalsIgnoreCase("")
                    || paymentLocationObj.getLongitude().equalsIgnoreCase("")) {
                latitude_dest = 0;

                longitude_dest = 0;
            } else {

                latitude_dest = Double.parseDouble(paymentLocationObj.getLatitude());
                longitude_dest = Double
                        .parseDouble(paymentLocationObj.getLongitude());

            }
            googleMap.a(com.google.android.gms.maps.b_2.a(new LatLng(latitude_dest,
                    longitude_dest), 15.0f));
            HashMap<String, String> mapData = new HashMap<String, String>();

            // adding each child node to HashMap key => value
            mapData.put("type", paymentLocationObj.getName());
            mapData.put("address", paymentLocationObj.getAddress1() + ", "
                    + paymentLocationObj.getAddress2());
            mapData.put("time", paymentLocationObj.getFromDay() + ", "
                    + paymentLocationObj.getToDay());

            mapData.put("lat", paymentLocationObj.getLatitude());
            mapData.put("long", paymentLocationObj.getLongitude());

            marker = googleMap.a((new com.google.android.gms.maps.model.j())
                    .a(com.google.android.gms.maps.model.b_2.a(R.drawable.pev_result_pin))
                    .a(new LatLng(latitude_dest,
                            longitude_dest)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void k() {
        super.k();
    }

    /**
     * Uses the location's number when it is longer than one character, otherwise the trimmed
     * app-config number, and hands an ACTION_DIAL intent to a(...). For example, number "1800"
     * gives the URI "tel:1800".
     */
    private void dialContactNumber() {

        if (paymentLocation.getPhoneNumber().length() > 1) {
            String uri = "tel:" + paymentLocation.getPhoneNumber();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            a(intent);
        } else {
            String uri = "tel:" + GlobalAccess.getInstance().getAppConfig().getPhoneNumber().trim();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            a(intent);
        }

    }

    /**
     * Receives the object the map fragment returns after the registration in view building, and
     * defers to initGoogleMap.
     */
    @Override
    public void a(com.google.android.gms.maps.c_2 googleMap) {
        initGoogleMap(googleMap);
    }

    /**
     * Keeps only the first map object; a later call with googleMap already set does nothing.
     * googleMap.a(true) and the two c() flags are applied only when checkPermissions returns true,
     * while showPaymentLocation runs in either case.
     */
    private void initGoogleMap(com.google.android.gms.maps.c_2 googleMap) {
        try {
            if (this.googleMap == null) {
                this.googleMap = googleMap;

                if (((NavigationHost) w()).checkPermissions(w(),
                        new String[]{AppUtils2.PreferenceKeys.getLocationPermission()},
                        this,
                        "",
                        new PermissionRequest(
                                null,
                                PermissionTypes.PermissionType.Current_LoCATION))) {
                    try
                    {
                        // SecurityException is caught on its own here so that a refused call does
                        // not skip the two c() settings below.
                        this.googleMap.a(true);
                    }
                    catch (SecurityException e) {
                        e.printStackTrace();
                    }

                    this.googleMap.c().b(false);
                    this.googleMap.c().a(false);
                }

                // Runs only after googleMap has been assigned, which showPaymentLocation needs;
                // paymentLocation must already have been read during view building.
                showPaymentLocation(paymentLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the request type: Current_LoCATION repeats the map settings from
     * initGoogleMap, and PAYMENT repeats the directions flow of the directions row. A null request
     * is ignored, and only SecurityException is caught, so a NumberFormatException from a
     * coordinate passes out of this method.
     */
    @Override
    public void onPermissionResult(PermissionRequest permissionRequest) {

        if (permissionRequest != null) {
            try {
                if (permissionRequest.getPermissionType() == PermissionTypes.PermissionType.Current_LoCATION) {

                    if (googleMap != null) {
                        googleMap.a(true);
                    }

                    googleMap.c().b(false);

                    googleMap.c().a(false);

                } else if (permissionRequest.getPermissionType() == PermissionTypes.PermissionType.PAYMENT) {
                    // Same steps as the directions click handler: a callback for a later fix, then
                    // requestLocation, then the immediate path when canGetLocation is true.
                    locationFinder = LocationHelper.getInstance(w(), new LocationCallback() {
                        @Override
                        public void onLocationReceived(Double latitude, Double longitude) {
                            double longitude_dest,
                                    latitude_dest;
                            if (!paymentLocation.getLatitude().equalsIgnoreCase(""))
                                latitude_dest = Double.parseDouble(paymentLocation
                                        .getLatitude());

                            else
                                latitude_dest = 0;
                            if (!paymentLocation.getLongitude().equalsIgnoreCase(""))
                                longitude_dest = Double.parseDouble(paymentLocation
                                        .getLongitude());

                            else
                                longitude_dest = 0;

                            try {

                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr="
                                                + latitude
                                                + ","
                                                + longitude
                                                + "&daddr="
                                                + latitude_dest
                                                + ","
                                                + longitude_dest));
                                intent.setClassName(
                                        "com.google.android.apps.maps",
                                        "com.google.android.maps.MapsActivity");
                                a(intent);
                            } catch (Exception e) {

                                e.printStackTrace();
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr="
                                                + latitude
                                                + ","
                                                + longitude
                                                + "&daddr="
                                                + latitude_dest
                                                + ","
                                                + longitude_dest));

                                a(intent);

                            }
                        }
                    });
                    locationFinder.requestLocation();
                    // When no fix is available yet, directions come only from the callback
                    // registered just above.
                    if (locationFinder.canGetLocation()) {
                        Double latitude = locationFinder.getLatitude();
                        Double longitude = locationFinder.getLongitude();

                        double longitude_dest,
                                latitude_dest;
                        if (!paymentLocation.getLatitude().equalsIgnoreCase(""))
                            latitude_dest = Double.parseDouble(paymentLocation
                                    .getLatitude());

                        else
                            latitude_dest = 0;
                        if (!paymentLocation.getLongitude().equalsIgnoreCase(""))
                            longitude_dest = Double.parseDouble(paymentLocation
                                    .getLongitude());

                        else
                            longitude_dest = 0;

                        try {

                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr="
                                            + latitude
                                            + ","
                                            + longitude
                                            + "&daddr="
                                            + latitude_dest
                                            + ","
                                            + longitude_dest));
                            intent.setClassName(
                                    "com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            a(intent);
                        } catch (Exception e) {

                            e.printStackTrace();
                            Intent intent = new Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?saddr="
                                            + latitude
                                            + ","
                                            + longitude
                                            + "&daddr="
                                            + latitude_dest
                                            + ","
                                            + longitude_dest));

                            a(intent);

                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grant and denial callbacks do nothing; both request types are handled in onPermissionResult.
     */
    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {

    }

    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {

    }
}
