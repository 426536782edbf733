/*
 * Shows one payment location's details on screen and pins it on an embedded map, using a record
 * passed to the host activity under the "paymentlocation" extra. onCreate gathers the application
 * object, preferences, database helper and language code, and onCreateView binds the views, starts
 * the asynchronous map load, fills the labelled text fields and attaches the call, directions and
 * website click handlers. When the map is ready, setupMap asks for fine-location permission and
 * drops the marker. Permission results return through onPermissionGranted, where the request type
 * separates turning on the my-location layer from launching turn-by-turn directions. The record's
 * getters are used by position: value14 and value15 are parsed as latitude and longitude, value6
 * is the phone, value16 the website.
 */
package registration;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.google.android.gms.maps.model.LatLng;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GpsTracker;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.base.BaseActivity;
import app.binding.LocationDetailsBinding;
import location.LocationCallback;
import app.utils.DebugLog;
import app.model3.TextRecord;

import java.util.HashMap;
import java.util.Map;

public class PaymentLocationDetailFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback, PermissionCallback {
    /**
     * Inflated in onCreateView and cleared in onDestroyView; the view fields below are still
     * looked up through findViewById on its root.
     */
    private LocationDetailsBinding binding;

    TextView headerText, address1Text, contactText, timingsText, editModeText, websiteText, emailText, cityText;
    TextView moduleNameText;
    SharedprefStorage sharedPrefs;
    /**
     * Filled from the record's value16 in onCreateView; it stays "" when no record could be read,
     * and that hides the website row.
     */
    String websiteUrl = "";
    LinearLayout callLayout;
    LinearLayout directionLayout;
    LinearLayout websiteLayout;
    TextView searchIcon;
    TextView listIcon;
    TextView websiteIcon;

    int position = 0;
    /**
     * Set in onCreateView from the host intent; the click handlers, the map setup and
     * onPermissionGranted all read it afterwards, so they rely on it having been set there.
     */
    TextRecord paymentLocation;

    ScmDBHelper dbHelper = null;

    GlobalAccess globalAccess;
    String language;
    /**
     * Null until the map is ready; setupMap assigns it once, and onPermissionGranted checks it
     * before use.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    com.google.android.gms.maps.model.Marker mapMarker;
    /**
     * Reassigned on each directions request, whether from a click or from a granted permission.
     */
    GpsTracker locationHelper;


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
     * location's own number is used only when value6 has more than one character; a value such as
     * "5" falls back to the trimmed value22 of the global database record.
     */
    private void callPhone() {
        if (paymentLocation.getValue6().length() > 1) {
            String uri = "tel:" + paymentLocation.getValue6();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {
            String uri = "tel:" + GlobalAccess.getInstance().getDbRecord().getValue22().trim();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }
    }

    /**
     * Only the first map handed in is kept, because of the null check on the field. The marker is
     * placed whether or not permission is granted now. If permission is not yet granted, the
     * request is tagged Current_LoCATION, so a later grant turns on the location layer in
     * onPermissionGranted.
     */
    private void setupMap(com.google.android.gms.maps.GoogleMap googleMap) {
        try {
            if (this.googleMap == null) {
                this.googleMap = googleMap;
                boolean isGranted = ((BaseActivity)getActivity()).checkAndRequestPermissions(getActivity(),new String[]{AppConfig.utils.getFineLocationPermission()},this, "", new LocationEvent(null, PermissionActivity.RequestType.Current_LoCATION));

                if (isGranted) {
                    try {
                        // setMyLocationEnabled throws SecurityException without the location
                        // permission; it is caught here so the marker is still drawn.
                        this.googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // Shows the blue location dot but hides the map's own toolbar and recenter
                    // button.
                    this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                    this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
                showLocationOnMap(paymentLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug("Prelogin_ContactUs_Payment_ListDetails", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Within this class it is reached from setupMap after googleMap has been assigned, so the map
     * is non-null here. Coordinates default to 0.0 unless both value14 and value15 are non-empty.
     * For example, value14 "12.5" with an empty value15 puts the camera and marker at 0,0. A
     * non-numeric value makes parseDouble throw, the outer catch swallows it, and no marker is
     * added.
     */
    public void showLocationOnMap(TextRecord city) {
        try {

            Double latitude = 0.0;
            Double longitude = 0.0;
            if (!city.getValue14().equalsIgnoreCase("") && !city.getValue15().equalsIgnoreCase("")) {
                latitude = Double.parseDouble(city.getValue14());
                longitude = Double.parseDouble(city.getValue15());
            }
            // Zoom level 15 centres on the location at street scale before the pin is added.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));

            mapMarker = googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
                    .position(new LatLng(latitude, longitude)));
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("type", city.getValue2());
            mapData.put("address", city.getValue3() + ", " + city.getValue4());
            mapData.put("time", city.getValue10() + ", " +
                    "" + city.getValue11());

            mapData.put("lat",city.getValue14());
            mapData.put("long",city.getValue15());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(LocationEvent event) {
        if(event!=null) {


            try {
                if(event.getEventType() == PermissionActivity.RequestType.Current_LoCATION) {
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    }
                    return;
                } else if(event.getEventType() != PermissionActivity.RequestType.PAYMENT)
                    return;

                // The callback covers a location fix that arrives later. The code after
                // connectClient covers a fix the helper already holds.
                locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                    @Override
                    public void onLocationReceived(Double latitude, Double longitude) {
                        // An empty destination coordinate becomes 0 rather than being parsed.
                        Double destinationLatitude=paymentLocation.getValue14().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue14());
                        Double destinationLongitude=paymentLocation.getValue15().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue15());
                        try {
                            // The explicit class name aims the route URI (saddr is the current
                            // position, daddr the destination) at the maps app. If that activity
                            // cannot start, the catch sends the same URI as a plain ACTION_VIEW so
                            // the system picks a handler.
                            Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                            navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            // The fix can arrive after the fragment has left its activity, and
                            // startActivity on a detached fragment throws, so it stops here.
                            if (getActivity() == null) {
                                return;
                            }
                            startActivity(navigationIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                            startActivity(navigationIntent);
                        }

                    }
                });
                locationHelper.connectClient();
                // Without a fix yet, navigation waits for the callback above.
                if(!locationHelper.hasLocation())
                    return;


                Double latitude = locationHelper.getLatitude();
                Double longitude = locationHelper.getLongitude();

                Double destinationLatitude=paymentLocation.getValue14().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue14());
                Double destinationLongitude=paymentLocation.getValue15().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue15());

                try {
                    Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                    navigationIntent .setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(navigationIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                    startActivity(navigationIntent);
                }
            } catch (SecurityException se) {
                se.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionDenied(LocationEvent event) {

    }

    @Override
    public void onPermissionBlocked(LocationEvent event) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logDebug("Prelogin_ContactUs_Payment_ListDetails", "oncreate");


        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            language = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding =LocationDetailsBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();


        try {
            AppConfig.utils.hideKeyboard(getActivity());
            headerText = (TextView) rootView.findViewById(R.id.tv_detail_header);
            address1Text = (TextView) rootView.findViewById(R.id.tv_address1);
            contactText = (TextView) rootView.findViewById(R.id.tv_contactno);
            timingsText = (TextView) rootView.findViewById(R.id.tv_timings);
            // This view, the search and list icons and the module title are looked up in the host
            // activity's layout, not this fragment's. The host must contain those ids, or the
            // setVisibility and setText calls on them fail.
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            websiteText = (TextView) rootView.findViewById(R.id.tv_websiteText);
            emailText = (TextView) rootView.findViewById(R.id.tv_emailaddress);
            editModeText.setVisibility(View.GONE);
            callLayout = (LinearLayout) rootView.findViewById(R.id.ll_call);
            directionLayout = (LinearLayout) rootView.findViewById(R.id.ll_direction);
            websiteLayout = (LinearLayout) rootView.findViewById(R.id.ll_website);
            searchIcon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            listIcon = (TextView) getActivity().findViewById(R.id.iv_listview);
            websiteIcon = (TextView) rootView.findViewById(R.id.iv_website);
            cityText = (TextView) rootView.findViewById(R.id.tv_city_name);
	        // The map is a child fragment inside this layout. This fragment is passed in as the
	        // OnMapReadyCallback implementation, and its onMapReady() method forwards to setupMap.
	        SupportMapFragment mapFragment= (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
	        mapFragment.getMapAsync(this);


            // Hides the host toolbar's search and list icons while this detail screen is shown.
            searchIcon.setVisibility(View.GONE);
            listIcon.setVisibility(View.GONE);
            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // The module title in the host is replaced with the localized text for the
            // payment-locations map key.
            moduleNameText.setText(dbHelper.getText("ML_BILLING_Navigation_PaymentLocationsMap", language));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return rootView;
        }

        try {
            // The record comes from the activity intent, not from fragment arguments. If the extra
            // is absent, paymentLocation stays null, the next call throws, and the catch below
            // leaves every text field unfilled.
            if (getActivity().getIntent().getSerializableExtra("paymentlocation") != null) {

                paymentLocation = (TextRecord) getActivity().getIntent()
                        .getSerializableExtra("paymentlocation");

            }

            DebugLog.logDebug("Prelogin_ContactUs_Payment_ListDetails", "Paylocation array:::" + paymentLocation.getValue2());

            // Kept in a field so the website block below can decide whether to show the row.
            websiteUrl = ((paymentLocation.getValue16().toString()));
            DebugLog.logDebug("Prelogin_ContactUs_Payment_ListDetails", "position :::" + Integer.toString(position));
            headerText.setText(paymentLocation.getValue2());
            // Each line is built as HTML so the localized label, read from a string-resource key,
            // is bold and the record's value is plain.
            address1Text.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Electric_Vehicle_ChargingStation_Address),language)+"</b>" + ": " + paymentLocation.getValue3() + " " + paymentLocation.getValue4()));
            cityText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Common_City),language)+"</b>" + ": " + paymentLocation.getValue8()));
            // Same more-than-one-character rule as callPhone, so a one-character value hides the
            // number here and the dialer falls back to the global number.
            if (paymentLocation.getValue6().length() > 1) {
                contactText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.ConnectMe_contact_number),language)+"</b>" + ": " + paymentLocation.getValue6()));
            } else {
                contactText.setVisibility(View.GONE);
            }
            // The email row is hidden when value5 is null or empty.
            if (paymentLocation.getValue5() != null && !paymentLocation.getValue5().isEmpty()) {
                emailText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Email_Address),language)+ "</b>" + ": " + paymentLocation.getValue5()));
            } else {
                emailText.setVisibility(View.GONE);
            }
            String val10 = paymentLocation.getValue10();
            String val12 = paymentLocation.getValue12();
            // Branch order matters. An empty value10 shows just the opening hours from value12 and
            // value13.
            if (val10.equalsIgnoreCase("")) {
                timingsText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Payment_hours),language)+ "</b>" + ": " + paymentLocation.getValue12() + " - " + paymentLocation.getValue13()));

            } else if (val10.startsWith("-")) {
                if (val12 != null && val12.length() > 2) {
                    timingsText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Payment_hours),language)+ "</b>" + ": " + paymentLocation.getValue12() + " - " + paymentLocation.getValue13()));
                } else {
                    timingsText.setVisibility(View.GONE);
                }
            } else if (ThemeUtils.isNullOrEmpty(paymentLocation.getValue10())
                    && ThemeUtils.isNullOrEmpty(paymentLocation.getValue11())) {
                timingsText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Payment_hours),language)+ "</b>" + ": " + paymentLocation.getValue12() + " - " + paymentLocation.getValue13()));
            } else if (ThemeUtils.parseInt(paymentLocation.getValue10()) == 0
                    || ThemeUtils.parseInt(paymentLocation.getValue11()) == 0) {

                String fromDay = paymentLocation.getValue10();
                String toDay = paymentLocation.getValue11();

                timingsText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Payment_hours),language)+ "</b>" + ":  (" + dbHelper.getText(fromDay, language) + " - " + dbHelper.getText(toDay, language) + ") " + paymentLocation.getValue12() + " - " + paymentLocation.getValue13()));
            } else {
                timingsText.setText(Html.fromHtml("<b>"+dbHelper.getText(getString(R.string.Payment_hours),language)+ "</b>" + ": " + paymentLocation.getValue12() + " - " + paymentLocation.getValue13()));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty website value hides the row and also greys it out and disables it. Any
            // non-empty value makes the row visible.
            if (websiteUrl.toString().equalsIgnoreCase(null)
                    || websiteUrl.toString().equalsIgnoreCase("")) {
                try {
                    //no website url
                    websiteLayout.setVisibility(View.GONE);
                    websiteLayout.setBackgroundResource(R.color.gray_holo_light);
                    websiteLayout.setEnabled(false);
                    websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
                    websiteIcon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
                    // Sets the colour of the shared theme circle drawable that the website icon is
                    // drawn on.
                    GradientDrawable websiteiconback = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
                    websiteiconback.setColor(getResources().getColor(R.color.gray_holo_light));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                websiteLayout.setVisibility(View.VISIBLE);

            }

            //below line set icon background color
            GradientDrawable iconback = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
            iconback.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));

            // Dials only when the SIM is ready. Otherwise it shows a dialog with the number,
            // picked by the same rule as callPhone, so the user can still see it.
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    try {


                        TelephonyManager telMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        int simState = telMgr.getSimState();
                        if (simState == TelephonyManager.SIM_STATE_READY) {
                            String activityClassName = getActivity().getClass().getSimpleName();
                            if (activityClassName.contains("PaymentDetailActivity")) {
                                callPhone();

                            } else {
                                callPhone();
                            }
                        } else {
                            // the device cannot dial, so show the number instead
                            String phoneNo;
                            if (paymentLocation.getValue6().length() > 1) {
                                phoneNo = paymentLocation.getValue6();
                            } else {
                                phoneNo = GlobalAccess.getInstance().getDbRecord().getValue22().trim();
                            }

                            try {

                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), language));
                                builder.setMessage(dbHelper.getText(getString(R.string.ConnectMe_DeviveNotSupport), language) + phoneNo);
                                builder.setCancelable(true);
                                builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                dialog.dismiss();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.setCancelable(true);
                                // The dialog can be closed by the OK button, by back, or by a
                                // touch outside it.
                                alert.setCanceledOnTouchOutside(true);
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The permission request is tagged PAYMENT. If it is not granted yet, the click ends
            // here, and a later grant resumes the flow in onPermissionGranted.
            directionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        boolean isGranted = ((BaseActivity)getActivity()).checkAndRequestPermissions(getActivity(),new String[]{AppConfig.utils.getFineLocationPermission()},PaymentLocationDetailFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.PAYMENT));

                        if (!isGranted) {
                            return;
                        }
                        // Same two paths as in onPermissionGranted: the callback handles a fix
                        // that arrives later, and the code after connectClient handles a fix that
                        // is already known.
                        locationHelper = GpsTracker.getInstance(getActivity(), new LocationCallback() {
                            @Override
                            public void onLocationReceived(Double latitude, Double longitude) {
                                Double destinationLatitude=paymentLocation.getValue14().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue14());
                                Double destinationLongitude=paymentLocation.getValue15().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue15());
                                try {
                                    // The fix may come after the fragment is detached, so it
                                    // returns before startActivity can throw.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                                    navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                    startActivity(navigationIntent);
                                } catch (Exception e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    e.printStackTrace();
                                    Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                                    startActivity(navigationIntent);
                                }
                            }
                        });
                        locationHelper.connectClient();
                        // With no fix yet, only the callback can start navigation.
                        if(!locationHelper.hasLocation())
                            return;

                        Double latitude = locationHelper.getLatitude();
                        Double longitude = locationHelper.getLongitude();

                        // Empty coordinates default to 0. Non-numeric text throws
                        // NumberFormatException, which the outer catch absorbs, so nothing
                        // launches.
                        Double destinationLatitude=paymentLocation.getValue14().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue14());
                        Double destinationLongitude=paymentLocation.getValue15().equalsIgnoreCase("") ? 0 : Double.parseDouble(paymentLocation.getValue15());

                        try {

                            // The maps activity is tried first. The catch retries with an
                            // unresolved ACTION_VIEW of the same route URI.
                            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                            navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(navigationIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr="+destinationLatitude+","+destinationLongitude));
                            startActivity(navigationIntent);
                        }

                    } catch (NumberFormatException se) {
                        se.printStackTrace();
                    }

                }
            });

            // Reads value16 again from the record at click time instead of using the cached
            // websiteUrl.
            websiteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final String url = paymentLocation.getValue16();
                        if (url.toString().equalsIgnoreCase(null)
                                || url.equalsIgnoreCase("")) {
                            Dialog dialog;
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), language));
                            builder.setMessage((dbHelper.getText("ML_Msg_WebsiteNotAvailable", language)));
                            // The dialog cannot be cancelled, so only its OK button closes it.
                            builder.setCancelable(false);
                            builder.setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), language),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog = builder.create();
                            dialog.show();
                        } else {
                            try {
                                String launchUrl;
                                if (url.startsWith("http://") || url.startsWith("https://"))
                                    launchUrl = url;
                                else
                                    launchUrl = "http://" + url;

                                // The page opens inside the app's WebView_Activity, which gets the
                                // URL and a localized title as extras.
                                Intent i = new Intent(getActivity(), WebView_Activity.class);
                                i.putExtra(AppConfig.utils.getWebUrlKey(), launchUrl);
                                i.putExtra(AppConfig.utils.getTitleKey(), dbHelper.getText(getString(R.string.Sliding_menu_Pay_Location), language));
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(
                                        getActivity(),
                                        "There are no browser applications installed.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Runs on the whole root view last, once every text and visibility change above has
            // been applied.
            globalAccess.translateViews(rootView);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }
	@Override
	public void onDestroyView() {
		// Clearing the binding stops the fragment holding its view tree after the view is
		// destroyed.
		super.onDestroyView();
		binding=null;
	}

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        setupMap(map);
    }


}
