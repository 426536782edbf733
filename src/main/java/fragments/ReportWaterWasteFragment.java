/*
 * Builds one water-waste report from a location, a topic handed back by the host, an optional
 * comment and an optional photo or video. The location is the map centre under a fixed pin, a
 * typed address forward-geocoded by validateAddress, or the fused fix in currentLocation. Once
 * setupMap's delayed task has installed a camera listener, camera moves start a GeocodeAddressTask
 * that writes a reverse-geocoded address into the field and into previousAddress. onActivityResult
 * stores an attachment in filePath and sets the shared getGlobalAccess().flagS flag. On submit,
 * submitReport either runs UploadImageTask, whose success starts SubmitReportTask, or starts
 * SubmitReportTask directly.
 */
package fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.activity.Report_Water_Waste_Screen;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ClearableEditText;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;

import app.base.BaseActivity;
import app.model.StringTriple;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.webservices.WebServices;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This screen reports water waste before login. The map centre picks the location, the address is
 * geocoded both ways, and an optional photo or video is uploaded before the report is sent. The
 * host activity must be a Report_Water_Waste_Screen (a BaseActivity), and should implement
 * OnTopicClickListener.
 */
public class ReportWaterWasteFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, OnMapReadyCallback, PermissionCallback {
    /**
     * These are static, so topics loaded by one instance remain visible to every later instance.
     * topicMap is keyed by the integer form of each topic ID. Each topic is (id, name, image URL);
     * ProblemListFragment lists them.
     */
    public static ArrayList<StringTriple> topicList = new ArrayList<StringTriple>();
    /**
     * Filled by LoadTopicsTask.onPostExecute, one entry per topic whose ID parses as an int. put
     * replaces the name on a repeated ID, so a later load overwrites earlier names, and nothing in
     * this class removes entries.
     */
    public static HashMap<Integer, String> topicMap = new HashMap<Integer, String>();
    /**
     * Set in onAttach by casting the host context. When the host does not implement
     * OnTopicClickListener, the ClassCastException is only logged and this stays null. The
     * problem-detail row's click handler uses it.
     */
    OnTopicClickListener listener;
    /**
     * Built by createLocationRequest in onCreateView before the client exists, so it is ready when
     * onConnected or setupMap calls startLocationUpdates.
     */
    LocationRequest locationRequest;
    GoogleApiClient apiClient;
    /**
     * Latest fix delivered to onLocationChanged, null until the first one arrives. The locate
     * button and setupMap's delayed task read it. While it is null, the button only logs and the
     * delayed task falls back to fixed coordinates.
     */
    Location currentLocation;
    static int pendingCount;
    ProgressBar progressBar;
    String fileName;
    TextView topicView;
    TextView backView;
    TextView attachmentDetailsView;
    TextView moduleNameView;
    ClearableEditText addressEdit;
    ClearableEditText commentEdit;
    /**
     * Device position, copied from currentLocation whenever the map is centred on it. setupMap's
     * camera listeners compare the map centre with these values to pick the locate icon's colour.
     */
    double latitude;
    double longitude;
    ImageView locationPinView;
    String statusText = "";
    Button submitButton;
    private GoogleMap map;
    /**
     * Camera target, read on each camera change inside setupMap's listeners; its coordinates are
     * copied into selectedLat and selectedLng.
     */
    private LatLng selectedLatLng;

    TextView addressLocationView;
    /**
     * Address text from the last successful reverse geocode. The submit handler compares the field
     * with it, ignoring case. Equal text submits at once; different text means the address was
     * typed by hand and triggers the verify dialog.
     */
    String previousAddress = "";
    /**
     * Holds the last validateAddress result; the verify dialog's Yes handler checks it right after
     * setting it.
     */
    boolean addressValid = false;
    /**
     * Local path of the picked image or video, read by UploadImageTask. It is empty when there is
     * no attachment and is cleared on removal or on a non-OK camera result.
     */
    String filePath = "";
    /**
     * Reference string returned by the upload and sent as the last argument of setConnectMeTopic.
     * submitReport empties it on the no-attachment path, and the success dialog clears it after a
     * report.
     */
    String uploadedFileUrl = "";
    /**
     * Coordinates, as strings, from the camera result extras; they are cleared together with the
     * attachment.
     */
    String attachLatitude = "";
    String attachLongitude = "";
    boolean hasAttachment = false;
    Button attachmentButton;
    ImageView attachmentImageView;
    Button attachmentIconButton;
    TextView attachmentInfoView;
    /**
     * Topic name from the fragment arguments or from applyTopic; the problem-detail row passes it
     * back to the host. selectedDescription travels with it and is sent as the report's
     * description.
     */
    String selectedTopic = "";
    String selectedDescription = "";
    /**
     * Coordinates sent with the report. They start at 0 and are set by the camera listeners, by a
     * successful validateAddress and by the fallback branch of setupMap's second timer.
     */
    double selectedLat = 0;
    double selectedLng = 0;
    RelativeLayout problemDetailLayout;
    RelativeLayout attachmentDetailLayout;
    LinearLayout attachmentLayout;
    LinearLayout commentLayout;
    /**
     * Set on the first submit tap and never cleared in this class. While it is true, setupMap
     * neither shows the GPS dialog nor schedules the delayed recentring, so a later onMapReady
     * leaves the camera where the user put it.
     */
    boolean submitting = false;
    /**
     * Set true whenever a location is picked: by the locate button, a validateAddress hit or a
     * camera listener. Set false when a non-Enter key is typed into the address or forward
     * geocoding finds nothing.
     */
    boolean locationSet = false;
    UploadImageTask uploadTask = null;
    /**
     * First element of the reverse-geocode result list; the second element is the address text.
     */
    String geocodeResult = "";

    /**
     * When this is set and showing, onConfigurationChanged resizes the dialog to the full display.
     */
    Dialog dialog = null;

    /**
     * The host receives the current selectedTopic when the problem-detail row is tapped.
     * applyTopic accepts a bundle with the same 'topic' and 'Selecteddescription' keys that
     * onCreateView reads from the arguments.
     */
    public interface OnTopicClickListener {
        void onTopicClicked(String topicStr);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("Fragment lifecycle", "onAttach");

        try {
            listener = (OnTopicClickListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in this order: inflate and init, check Play services, create the location request and
     * client, find views, and request the map (onMapReady later calls setupMap). It then loads
     * topics when online, reads the arguments, attaches listeners and translates the views. The
     * view lookups and listeners share one try block that only logs, so a failure partway leaves
     * the later listeners unattached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.fragment_report_water_waste);
        init();

        try {
            // checkPlayServices shows the error dialog and returns false when the services are
            // missing. finish() asks the host to close, but the rest of this method still runs.
            if (!checkPlayServices()) {
                getActivity().finish();
            }

            createLocationRequest();
            // The fragment is both the connection callback and the failure listener. The connect
            // call happens in onStart, which the lifecycle runs after onCreateView.
            apiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        try {
            topicView = (TextView) getContentView().findViewById(R.id.tv_problem);
            // The back and module-name views are looked up in the host activity's layout, not this
            // fragment's content view, so the host must contain tv_back and tv_modulename.
            backView = (TextView) getActivity().findViewById(R.id.tv_back);
            attachmentDetailsView = (TextView) getContentView().findViewById(R.id.tv_attachmentdetails);
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            addressEdit = (ClearableEditText) getContentView().findViewById(R.id.et_address);
            commentEdit = (ClearableEditText) getContentView().findViewById(R.id.et_comment);
            addressLocationView = (TextView) getContentView().findViewById(R.id.iv_addresslocation);

            attachmentButton = (Button) getContentView().findViewById(R.id.iv_attachment);
            attachmentInfoView = (TextView) getContentView().findViewById(R.id.tv_attachment_info);
            attachmentIconButton = (Button) getContentView().findViewById(R.id.iv_attachment_icon);
            attachmentImageView = (ImageView) getContentView().findViewById(R.id.iv_attachmentfile);
            locationPinView = (ImageView) getContentView().findViewById(R.id.iv_location_pin);

            attachmentDetailsView = (TextView) getContentView().findViewById(R.id.tv_attachmentdetails);
            progressBar = (ProgressBar) getContentView().findViewById(R.id.pb_googlemaploader);
            submitButton = (Button) getContentView().findViewById(R.id.bt_submit);

            // The map is a child fragment of this fragment. getMapAsync calls onMapReady once the
            // map can be used, and onMapReady passes it to setupMap.
            SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(this);
            problemDetailLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_problemdetail);
            attachmentDetailLayout = (RelativeLayout) getContentView().findViewById(R.id.rel_attachmentdetail);

            // Keeps the soft keyboard hidden when the screen opens, even if the address field
            // takes focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Visible text is fetched with getDbHelper().getText, keyed by a resource string or an
            // ML_ key plus the current language code.
            attachmentDetailsView.setText(getDbHelper().getText(getString(R.string.Common_No_Attachment_Selected), getLanguageCode()));

            attachmentLayout = (LinearLayout) getContentView().findViewById(R.id.ll_attachment_layout);
            commentLayout = (LinearLayout) getContentView().findViewById(R.id.ll_comment_layout);

            // The thumbnail starts hidden and appears only when a camera or gallery result
            // arrives.
            attachmentImageView.setVisibility(View.GONE);


            // Topics are fetched only when online. Offline, the host's no-internet dialog appears
            // and the static topicList keeps whatever an earlier instance loaded.
            if (AppUtils.isNetworkConnected(getActivity()))
                new LoadTopicsTask().execute();
            else
                ((BaseActivity) getActivity()).showNoInternetDialog(getActivity());

            Bundle bundle = getArguments();


            try {
                // The keys are case-sensitive and must match the caller's. Only the fields are set
                // here; topicView, which submit checks and sends, gets its text from applyTopic.
                if (bundle != null && bundle.containsKey("topic")) {
                    selectedTopic = bundle.getString("topic");
                    selectedDescription = bundle.getString("Selecteddescription");
                }

                moduleNameView.setText(getDbHelper().getText("ML_ConnectMe_dropdn_txt_WaterWaste", getLanguageCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A long press on the file name offers removal. Returning false leaves the long press
            // unconsumed, so the platform still delivers the click on release.
            attachmentDetailsView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showRemoveAttachmentDialog();
                    return false;
                }
            });

            attachmentDetailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens only while flagS marks a pending attachment; the
                    // thumbnail's click handler below previews without that check.
                    if (getGlobalAccess().flagS) {
                        AppUtils.showAttachmentPreview(getActivity(), R.layout.connectme_attachment_previewlayout, filePath);
                    }
                }
            });

            attachmentImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showRemoveAttachmentDialog();
                    return false;
                }
            });

            attachmentImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showAttachmentPreview(getActivity(), R.layout.connectme_attachment_previewlayout, filePath);
                }
            });

            // Hides the keyboard and hands the current topic to the host.
            problemDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.utils.hideKeyboard(getActivity());
                    DebugLog.logDebug("LocationActivity", "SELECTED TOPIC name: " + selectedTopic);
                    listener.onTopicClicked(selectedTopic);
                }
            });

            attachmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The previous upload and name are cleared before picking again. The
                        // attachment (filePath and the selected flag) is kept until a pick returns,
                        // so cancelling the dialog leaves it to be sent.
                        uploadedFileUrl = "";
                        fileName = "";
                        showAttachmentDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            attachmentInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Attachment_Info), getLanguageCode()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            // Centres the map on the device. With GPS off it only offers the settings dialog. With
            // no fix yet it only logs, though the icon has already turned red.
            addressLocationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showGpsDisabledDialog();
                        } else {
                            // Red marks the map as centred on the device. The map callbacks and
                            // setupMap's listeners turn it grey when the centre moves away.
                            addressLocationView.setTextColor(getResources().getColor(R.color.red));
                            if (currentLocation != null) {
                                latitude = currentLocation.getLatitude();
                                longitude = currentLocation.getLongitude();
                                map.clear();
                                // moveCamera fires any camera-change listener setupMap has
                                // installed, and that listener stores the new centre in
                                // selectedLat/selectedLng and starts a reverse geocode.
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom
                                        (new LatLng(latitude,
                                                longitude), 15.0F));
                                locationSet = true;
                            } else {
                                Log.d("LocationActivity", "location is null ....");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Goes straight to the camera choices, skipping Gallery. When
            // checkAndRequestPermissions returns true, the dialog opens now; otherwise it opens
            // from onPermissionGranted once the user allows the camera.
            attachmentIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadedFileUrl = "";
                    fileName = "";
                    if (((Report_Water_Waste_Screen) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getCameraPermission()}, ReportWaterWasteFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                        showCaptureDialog();
                    }
                }
            });

            // Runs before every draw and is never removed, so the padding is set again on each
            // frame. Example: a pin measured 48 px high gets 24 px of bottom padding. Returning
            // true lets the draw proceed.
            locationPinView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {


                        @Override
                        public boolean onPreDraw() {
                            // Lift the pin by half its height so its tip marks the map centre
                            try {
                                int ivHeight = locationPinView.getMeasuredHeight();
                                int ivWidth = locationPinView.getMeasuredWidth();
                                int padding = ivHeight / 2;
                                locationPinView.setPadding(0, 0, 0, padding);
                            } catch (Exception e) {
                            }
                            return true;
                        }
                    });

            addressEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    try {
                        // Only key-down events count. Enter hides the keyboard, forward-geocodes
                        // the text and consumes the key. Any other key clears locationSet and
                        // returns false, so the character still reaches the field.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if ((keyCode == KeyEvent.KEYCODE_ENTER)) {


                                InputMethodManager inputManager = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                                addressValid = validateAddress(addressEdit.getText().toString(), getActivity());
                                return true;
                            } else {
                                locationSet = false;
                            }
                        }
                    } catch (Exception e) {
                    }


                    return false;
                }
            });

            addressEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field turns the locate icon grey.
                    if (addressEdit.getText().toString().equalsIgnoreCase("")) {
                        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                    }
                }


                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            addressEdit
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (!hasFocus) {
                                try {
                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                            .getSystemService(
                                                    Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Set before any check, so even a rejected tap stops setupMap from later
                        // showing the GPS dialog or scheduling recentring.
                        submitting = true;
                        AppConfig.utils.hideKeyboard(getActivity());
                        // Counts the empty required fields, address and topic. Only when both are
                        // empty (count 2) does the combined message appear and the handler return.
                        // When just one is empty, the branches below name it.
                        int errorCount = 0;
                        if (addressEdit.getText().toString().trim().equalsIgnoreCase("")) {
                            errorCount++;
                        }

                        if (topicView.getText().toString().trim().equalsIgnoreCase("")) {
                            errorCount++;
                        }

                        if (errorCount > 1) {
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_AddUpdatePayment_Span_Msg_EnterAllMandInfo", getLanguageCode()), 1, getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), "");
                            return;
                        }

                        // The placeholder ' Fetching Address... ' written by GeocodeAddressTask
                        // also counts as no address. It is compared untrimmed, so it matches only
                        // with its leading and trailing spaces.
                        if (addressEdit.getText().toString().trim().equalsIgnoreCase("") || addressEdit.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                            addressEdit.requestFocus();
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_Default_Lbl_Address", getLanguageCode()), 1, getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), "");
                        } else if (topicView.getText().toString().trim().equalsIgnoreCase("")) {
                            topicView.requestFocus();
                            AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_ConnectMe_Span_ErrMsg_Select_Topic", getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if (!addressEdit.getText().toString().trim().equalsIgnoreCase("") || !addressEdit.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                            // Text that differs from previousAddress was typed by hand, so the
                            // user must confirm it. Example: previousAddress 'Main Street 5' and
                            // field 'main street 5' compare equal ignoring case and submit at
                            // once. The dialog is not cancelable and has only Yes.
                            if (!previousAddress.equalsIgnoreCase(addressEdit.getText().toString())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                                builder.setMessage("Please verify your address.")
                                        .setCancelable(false)
                                        .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Yes), getLanguageCode()), new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int id) {
                                                String addStr = addressEdit.getText().toString().trim();
                                                // Forward-geocodes the trimmed text, and only a hit
                                                // submits. A miss shows validateAddress's own
                                                // dialog; this dialog is dismissed either way.
                                                addressValid = validateAddress(addStr, getActivity());
                                                try {
                                                    if (addressValid) {
                                                        addressEdit.setText(addStr);
                                                        submitReport();
                                                    }
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                submitReport();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // translateViews runs even when a lookup above failed and was caught.
        getGlobalAccess().translateViews(getContentView());
        return getContentView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Updates stop here, and onResume does not restart them. They restart when onConnected fires
     * after onStart's connect, or when setupMap finds the client connected.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the client; onStart connects it again.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            Log.d("LocationActivity", "onStop fired ..............");
            apiClient.disconnect();
            stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any map tap means the centre may no longer match the device, so the locate icon turns grey.
     */
    @Override
    public void onMapClick(LatLng arg0) {
        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }


    /**
     * Marker drag callbacks, registered in setupMap, grey the icon the same way.
     */
    @Override
    public void onMarkerDragStart(Marker arg0) {
        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }


    @Override
    public void onMarkerDrag(Marker arg0) {
        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }


    @Override
    public void onMarkerDragEnd(Marker arg0) {
        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }


    @Override
    public void onCameraChange(CameraPosition arg0) {
        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
    }


    /**
     * Called after onStart's connect succeeds; location updates need a connected client.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.d("LocationActivity", "onConnected - isConnected ...............: " + apiClient.isConnected());
        startLocationUpdates();
    }

    /**
     * Only stores the fix; nothing moves the map here. The next locate tap or setupMap's delayed
     * task reads it.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("LocationActivity", "Firing onLocationChanged..............................................");
        currentLocation = location;
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Reached after checkAndRequestPermissions asked for the camera and the user allowed it. The
     * denied and blocked handlers below do nothing, so the current attachment is kept.
     */
    @Override
    public void onPermissionGranted(LocationEvent request) {
        showCaptureDialog();
    }

    @Override
    public void onPermissionDenied(LocationEvent request) {

    }

    @Override
    public void onPermissionBlocked(LocationEvent request) {

    }


    /**
     * apiClient exists because onCreateView builds it first; onConnected follows once the
     * connection is made.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("LocationActivity", "onStart fired ..............");
        apiClient.connect();
    }

    /**
     * Looks for the map fragment in the activity's fragment manager and, when found, removes it
     * through the parent manager. An IllegalStateException, which commit throws after state is
     * saved, is only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                getParentFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        setupMap(googleMap);

    }

    /**
     * Gallery starts request 33 directly. Capture goes through the camera permission first. The
     * selected flag is set by a RESULT_OK result and cleared by any other result.
     */
    public void showAttachmentDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Add Attachment");
            builder.setMessage(getDbHelper().getText(getString(R.string.Common_what_To_Choose), getLanguageCode()))
                    .setCancelable(true)
                    .setNeutralButton("Gallery",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();
                                    // Each launch of CameraOperationActivity passes an action, the
                                    // external storage key and an empty name. The action here is
                                    // 'gallery_photo'; showCaptureDialog uses 'camera' and
                                    // 'video'.
                                    Bundle extras = new Bundle();
                                    extras.putString(
                                            "action",
                                            "gallery_photo");
                                    extras.putString(
                                            "storage",
                                            AppConfig.utils.getExternalKey());
                                    extras.putString("imagename",
                                            "");
                                    Intent cameraIntent = new Intent();
                                    cameraIntent.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    cameraIntent.putExtras(extras);
                                    // Request 33 comes back to onActivityResult, which handles it
                                    // exactly like the camera image request 11.
                                    startActivityForResult(
                                            cameraIntent, 33);
                                }

                            })
                    .setPositiveButton(
                            "Capture",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        int id) {
                                    dialog.cancel();

                                    // Same camera-permission gate as the attachment icon: the
                                    // choices show now if permission is granted, otherwise after
                                    // onPermissionGranted.
                                    if (((Report_Water_Waste_Screen) getActivity()).checkAndRequestPermissions(getActivity(), new String[]{AppConfig.utils.getCameraPermission()}, ReportWaterWasteFragment.this, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                                        showCaptureDialog();
                                    }

                                }
                            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            // Cancelling with back or an outside tap leaves the current attachment and flag
            // untouched.
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offered only while flagS marks a pending attachment. Yes clears the flag, path, upload
     * reference and coordinates, empties the file name and hides the thumbnail; the empty name
     * view itself stays visible. The dialog cannot be cancelled, only answered.
     */
    private void showRemoveAttachmentDialog() {
        try {
            if (getGlobalAccess().flagS) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle("Message");
                builder.setMessage(
                        getDbHelper().getText("ML_Msg_RemoveAttachment", getLanguageCode())).setCancelable(
                        false).setPositiveButton(
                        getDbHelper().getText(getString(R.string.Common_Yes), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    int id) {
                                getGlobalAccess().flagS = false;
                                filePath = "";
                                uploadedFileUrl = "";
                                attachLatitude = "";
                                attachLongitude = "";
                                attachmentDetailsView.setText("");
                                attachmentImageView.setVisibility(View.GONE);
                            }
                        }).setNegativeButton(
                        getDbHelper().getText(getString(R.string.Common_Cancel), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    int id) {
                                dialog.dismiss();
                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any OK result sets flagS before the request code is examined. Codes 11 (camera image) and 33
     * (gallery) go to handleImageResult, 22 (video capture) goes to handleVideoResult, and 44 goes
     * to handleVideoPreview, which loads the thumbnail from a file path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            getGlobalAccess().flagS = true;
            fileName = "";
            switch (requestCode) {
                case 11:
                    handleImageResult(data.getExtras());
                    break;


                case 22:
                    handleVideoResult(data.getExtras());
                    break;

                case 33:
                    handleImageResult(data.getExtras());
                    break;

                case 44:
                    handleVideoPreview(data.getExtras());
            }


        } else {
            // On cancel, or any other non-OK result, the attachment is dropped: the flag, path,
            // URL and name are cleared and the file name text and thumbnail are hidden.
            try {
                getGlobalAccess().flagS = false;
                uploadedFileUrl = "";
                filePath = "";
                fileName = "";
                attachmentDetailsView.setVisibility(View.GONE);
                attachmentImageView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the extras 'filePath', 'filename', 'lattitude' (spelled so) and 'longitude'. The name
     * view becomes visible only for a non-empty name, but the thumbnail always does; Picasso then
     * loads the image file into it.
     */
    private void handleImageResult(Bundle extras) {
        try {
            filePath = extras.getString("filePath");
            fileName = extras.getString("filename");
            attachLatitude = extras.getString("lattitude");
            attachLongitude = extras.getString("longitude");
            if (fileName != null && !fileName.equalsIgnoreCase("")) {
                attachmentDetailsView.setVisibility(View.VISIBLE);
            }
            attachmentImageView.setVisibility(View.VISIBLE);
            attachmentDetailsView.setText(fileName);
            // A null filePath makes new File throw a NullPointerException, which is caught below
            // after the views are already updated.
            Picasso.with(getActivity()).load(Uri.fromFile(new File(filePath))).into(attachmentImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Video capture returns the thumbnail itself as a Bitmap under 'video_thumb_bm'. The name view
     * is shown whether or not the name is empty.
     */
    private void handleVideoResult(Bundle extras) {
        try {
            filePath = extras.getString("filePath");
            fileName = extras.getString("filename");
            Bitmap thumb = (Bitmap) extras.getParcelable("video_thumb_bm");

            attachLatitude = extras.getString("lattitude");
            attachLongitude = extras.getString("longitude");
            String thumb_path = extras.getString("video_thumb_path");
            attachmentDetailsView.setVisibility(View.VISIBLE);
            attachmentDetailsView.setText(fileName);
            attachmentImageView.setVisibility(View.VISIBLE);
            attachmentImageView.setImageBitmap(thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the thumbnail comes from the file at 'video_thumb_path', loaded by Picasso, instead of
     * from a Bitmap extra.
     */
    private void handleVideoPreview(Bundle extras) {
        try {
            filePath = extras.getString("filePath");
            fileName = extras.getString("filename");
            String thumb_path = extras.getString("video_thumb_path");
            attachLatitude = extras.getString("lattitude");
            attachLongitude = extras.getString("longitude");
            attachmentDetailsView.setVisibility(View.VISIBLE);
            attachmentDetailsView.setText(fileName);
            attachmentImageView.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(Uri.fromFile(new File(thumb_path))).into(attachmentImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward-geocodes addressStr with the platform Geocoder in the default locale, asking for one
     * match. On a hit it recentres the map at zoom 15, starts a reverse geocode of that point,
     * stores the point in selectedLat/selectedLng, enables submit and returns true. On a miss it
     * shows a dialog whose OK empties the field, and returns false. An IOException is logged and
     * also returns false, with no dialog.
     */
    public boolean validateAddress(String addressStr, Context context) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> addressList;
        boolean valid = false;
        try {

            if (!addressEdit.getText().toString().equalsIgnoreCase("")
                    || !addressEdit.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                addressList = coder.getFromLocationName(addressStr, 1);
                if (addressList != null && addressList.size() > 0) {
                    Address location = addressList.get(0);
                    DebugLog.logDebug("LocationActivity", "address code: " + location.toString());

                    map.clear();
                    DebugLog.logDebug("LocationActivity", "lat: " + location.getLatitude() + "long: " + location.getLongitude());
                    // moveCamera also fires any camera listener setupMap installed, which starts
                    // its own reverse geocode and rewrites selectedLat/selectedLng from the camera
                    // target.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom
                            (new LatLng(location.getLatitude(), location.getLongitude()), 15.0F));
                    // The reverse geocode replaces the typed text with the service's address and
                    // sets previousAddress to the same text, so a later submit skips the verify
                    // dialog.
                    GeocodeAddressTask geoTask = new GeocodeAddressTask(location.getLatitude(), location.getLongitude());
                    geoTask.execute();
                    selectedLat = location.getLatitude();
                    selectedLng = location.getLongitude();
                    locationSet = true;
                    submitButton.setEnabled(true);
                    valid = true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                    builder.setMessage("Enter correct address or use current Location.")
                            .setCancelable(false)
                            .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    addressEdit.setText("");
                                    addressEdit.requestFocus();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    locationSet = false;
                }
            }
        } catch (IOException e) {
            Log.e("Geocoding", "Unable to connect to Geocoder.", e);
        }

        return valid;

    }

    /**
     * Uploads the pending attachment and, on success, chains straight into SubmitReportTask. On
     * success it does not call dismissDialogs itself; SubmitReportTask calls it after the report.
     */
    public class UploadImageTask extends AsyncTask<Void, Void, String> {
        protected Context context;

        @Override
        protected void onPreExecute() {
            try {
                showMessageDialog(getDbHelper().getText(getString(R.string.Common_Please_Wait), getLanguageCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // Waits 2 s before uploading. An interrupt returns an empty result, which
                // onPostExecute treats as failure.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                return "";
            }
            // Offline, or when building the URL or uploading throws, the result stays empty.
            if (AppUtils.isNetworkConnected(getActivity())) {
                try {
                    // The upload URL is built from the file's bare name and the fixed
                    // 'Notification' argument; the returned string becomes the attachment
                    // reference.
                    String uploadUrl = AppUtils.buildSecureImageUrl(new File(filePath).getName(), "Notification");
                    result = WebServices.uploadImage(uploadUrl, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // An empty result, null, or the literal text 'null' counts as failure. The flag
                // and name text are cleared and the report is not sent, so a new submit goes out
                // without the attachment unless one is picked again.
                if (result == null || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
                    uploadedFileUrl = "";
                    getGlobalAccess().flagS = false;
                    attachmentDetailsView.setText("");
                    dismissDialogs();
                    AppUtils.showAlertDialog(getActivity(), "Message", getDbHelper().getText("ML_Others_Span_TryAgain", getLanguageCode()), 1, getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), "");
                } else {
                    DebugLog.logDebug("LocationActivity", "image upload result: " + result);
                    uploadedFileUrl = result;
                    // The flag is cleared before SubmitReportTask runs, so the report path does
                    // not upload again.
                    getGlobalAccess().flagS = false;
                    SubmitReportTask submitTask = new SubmitReportTask();
                    submitTask.context = getActivity();
                    submitTask.execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the topic list for the current language into the static topicList and indexes it in
     * topicMap.
     */
    private class LoadTopicsTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            try {
                showMessageDialog(getDbHelper().getText(getString(R.string.Common_Please_Wait), getLanguageCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // Derives a minute count from the default time zone's offset, as formatted by
                // SimpleDateFormat('Z'). Example: '+0530' splits into prefix '+', hrs '05' and min
                // '30', giving timeOffsetStr '330'; '-0800' gives '480', with the sign kept only
                // in prefix.
                Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                SimpleDateFormat tz = new SimpleDateFormat("Z");
                String tzS = tz.format(date);
                String prefix = tzS.substring(0, 1);
                String hrs = tzS.substring(1, 3);
                String min = tzS.substring(3, 5);
                String timeOffsetStr = Integer.toString(Integer.parseInt(hrs) * 60 + Integer.parseInt(min));
                // Replaces the static list reference. The result code returned below is always 1;
                // onPostExecute decides by the list size instead.
                topicList = WebServices.getConnectMeTopics(getLanguageCode());
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // topics ends up referring to topicList itself, so the new list is replaced at
                // once. A topic ID that does not parse as an int throws out of the loop into the
                // catch, which also skips dismissDialogs.
                ArrayList<StringTriple> topics = new ArrayList<StringTriple>();
                topics = topicList;
                if (topics.size() > 0) {
                    for (int i = 0; i < topics.size(); i++) {
                        DebugLog.logDebug("LocationActivity", "topic ids: " + topics.get(i).getFirst());
                        topicMap.put(Integer.parseInt(topics.get(i).getFirst()), topics.get(i).getSecond());
                    }
                } else {
                    // An empty list shows the service-unavailable alert instead of filling
                    // topicMap.
                    AppConfig.utils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
                }
                dismissDialogs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Host entry point for a chosen topic. runOnUiThread runs the block at once when already on
     * the UI thread and posts it otherwise; a null bundle changes nothing. The topic text set here
     * is what submit checks and sends.
     */
    public void applyTopic(final Bundle bundle) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (bundle != null) {
                        selectedTopic = bundle.getString("topic");

                        topicView.setText(selectedTopic);
                        selectedDescription = bundle.getString("Selecteddescription");
                        DebugLog.logDebug("LocationActivity", "VALUE NAME" + selectedTopic);
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitReport() {
        try {
            // A pending attachment is uploaded first, and UploadImageTask's success starts the
            // report. The flag is cleared right after the task starts. This branch does not check
            // the network itself; offline, the upload returns empty and the retry alert shows.
            if (getGlobalAccess().flagS) {

                uploadTask = new UploadImageTask();
                uploadTask.context = getActivity();
                uploadTask.execute();
                getGlobalAccess().flagS = false;
            } else {
                // Without an attachment, the reference and coordinates are cleared so no earlier
                // upload reference is sent, and the report goes out only when online.
                uploadedFileUrl = "";
                attachLatitude = "";
                attachLongitude = "";
                if (AppUtils.isNetworkConnected(getActivity())) {
                    SubmitReportTask submitTask = new SubmitReportTask();
                    submitTask.context = getActivity();
                    submitTask.execute();
                } else {
                    ((BaseActivity) getActivity()).showNoInternetDialog(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the report. onPreExecute reads the comment on the UI thread. doInBackground reads the
     * topic and address text and passes them to setConnectMeTopic along with the prefs' user ID,
     * selectedLat/selectedLng and uploadedFileUrl.
     */
    private class SubmitReportTask extends AsyncTask<String, Void, String> {
        protected Context context;
        String comment = "";
        int unusedCount = 0;
        String ipAddress = "";

        @Override
        protected void onPreExecute() {
            try {
                showMessageDialog(getDbHelper().getText(getString(R.string.Common_Please_Wait), getLanguageCode()));
                ipAddress = getIpAddress();
                comment = commentEdit.getText().toString();
                DebugLog.logDebug("LocationActivity", "IP ADDRESS OF DEVICE--:" + ipAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The topic name fills both the first and third arguments. Coordinates go through
            // String.valueOf on the doubles: 12.5 becomes '12.5', and an untouched 0 becomes
            // '0.0'.
            return WebServices.setConnectMeTopic(topicView.getText().toString(),
                    selectedDescription,
                    topicView.getText().toString(),
                    comment,
                    getPrefs().getString(AppConfig.utils.getUserIdKey()),
                    addressEdit.getText().toString(),
                    String.valueOf(selectedLat),
                    String.valueOf(selectedLng),
                    uploadedFileUrl
            );
        }

        @Override
        protected void onPostExecute(String result) {
            // The result must be a JSON array whose first object holds Status and Message. Status
            // '1' shows the message, and its OK clears the comment, topic, upload reference and
            // file name text but keeps the address and map. '0' only shows the message, and any
            // other status shows nothing. A null result shows the retry alert, and a JSONException
            // is logged.
            dismissDialogs();
            try {
                if (result != null) {
                    JSONArray array = new JSONArray(result);
                    String status = array.optJSONObject(0).optString("Status");
                    String message = array.optJSONObject(0).optString("Message");
                    if (status.equalsIgnoreCase("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();
                                            uploadedFileUrl = "";
                                            attachLatitude = "";
                                            attachLongitude = "";
                                            attachmentDetailsView.setText("");
                                            commentEdit.setText("");
                                            topicView.setText("");
                                            selectedTopic = "";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (status.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
                        builder.setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                } else {
                    AppUtils.showAlertDialog(getActivity(), "Message", getDbHelper().getText("ML_Others_Span_TryAgain", getLanguageCode()), 1, getDbHelper().getText("ML_Others_Span_OK", getLanguageCode()), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reverse-geocodes one point over HTTP and writes the result into the address field. Each
     * camera change starts its own task, so overlapping tasks write their results in completion
     * order.
     */
    private class GeocodeAddressTask extends AsyncTask<Void, Void, String> {
        double latitude;
        double longitude;
        ArrayList<String> addressParts = new ArrayList<String>();
        StringBuffer urlBuilder = new StringBuffer();

        public GeocodeAddressTask(double lat, double lon) {
            this.latitude = lat;
            this.longitude = lon;
        }

        @Override
        protected void onPreExecute() {
            try {
                // The placeholder blocks submit until a result arrives. Example URL tail for 12.5
                // and -3.25: 'latlng=12.5,-3.25', the doubles joined by a comma.
                addressEdit.setText(" Fetching Address... ");
                urlBuilder.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
                urlBuilder.append(latitude + ",");
                urlBuilder.append(longitude);
                DebugLog.logDebug("LocationActivity", "url i n async" + urlBuilder.toString());
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An exception leaves addressParts as the empty list created with the task.
                addressParts = WebServices.getPostalCodeFromAddress(urlBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                progressBar.setVisibility(View.GONE);
                // Empties the builder; an AsyncTask instance runs only once, so the builder is not
                // reused.
                urlBuilder.setLength(0);
                // Element 1 is the address text, shown in the field and remembered in
                // previousAddress; element 0 goes to geocodeResult. A one-element list makes
                // get(1) throw, which is caught, leaving the placeholder in the field.
                if (addressParts.size() > 0) {
                    try {
                        addressEdit.setText(addressParts.get(1));
                        submitButton.setEnabled(true);
                        previousAddress = addressParts.get(1);
                        geocodeResult = addressParts.get(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no parts, the field shows the localized no-address message.
                    addressEdit.setText(getDbHelper().getText("ML_Msg_Billing_NoAddressFound", getLanguageCode()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Asks for updates every 10 s (10000 ms) and no faster than every 5 s; the priority is given
     * as the raw value 100.
     */
    protected void createLocationRequest() {
        try {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            locationRequest.setPriority(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result other than SUCCESS shows the Play services error dialog with request code 0 and
     * returns false. An exception also returns false.
     */
    private boolean checkPlayServices() {
        try {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (resultCode != ConnectionResult.SUCCESS) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), 0);
                dialog.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception, such as one from an unconnected client, is swallowed without logging.
     * onConnected calls this, and setupMap calls it when the client is already connected, so
     * updates start at whichever of the two happens later.
     */
    protected void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            Log.d("LocationActivity", "Location update started ..............: ");
        } catch (Exception e) {

        }
    }

    /**
     * Called from onPause and onStop; an exception is logged.
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            Log.d("LocationActivity", "Location update stopped .......................");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable. Yes opens the system location settings and leaves the map unchanged. No
     * centres the map at zoom 13 on fixed fallback coordinates and reverse-geocodes them, without
     * writing selectedLat/selectedLng directly.
     */
    private void showGpsDisabledDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?")
                    .setCancelable(false)
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Yes), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton(getDbHelper().getText(getString(R.string.Common_No), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom
                                    (new LatLng(37.25923984, -120.32401371), 13.0F));
                            GeocodeAddressTask geoTask = new GeocodeAddressTask(37.25923984, -120.32401371);
                            geoTask.execute();
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onMapReady. It first restarts updates if the client is connected and shows the
     * GPS dialog unless a submit has begun. On the first call it keeps the map, turns off the
     * my-location layer and registers the click and drag listeners; later calls reuse the stored
     * map. Either way, unless submitting, it schedules a one-shot Timer task 5 s later that
     * recentres on currentLocation or falls back to fixed coordinates, then installs the camera
     * listener that follows the pin.
     */
    private void setupMap(GoogleMap googleMap) {
        try {

            if (apiClient.isConnected()) {
                startLocationUpdates();
                Log.d("LocationActivity", "Location update resumed .....................");
            }

            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked here.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!submitting) {
                    showGpsDisabledDialog();
                }
            }
            if (this.map == null) {
                this.map = googleMap;
                googleMap.setMyLocationEnabled(false);
                this.map.setOnMapClickListener(this);
                this.map.setOnMarkerDragListener(this);
                if (!submitting) {
                    // The Handler is created on the UI thread, so posting from the Timer's
                    // background thread runs the map work on the UI thread. The 5 s delay lets
                    // onLocationChanged deliver a fix before currentLocation is read; a fix that
                    // arrives later does not recentre.
                    final Handler handler = new Handler();
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    // With a fix, the camera goes to it at zoom 15 and the
                                    // listener that follows the pin is installed. Each later
                                    // camera change stores the new centre and reverse-geocodes it.
                                    if (currentLocation != null) {
                                        latitude = currentLocation.getLatitude();
                                        longitude = currentLocation.getLongitude();
                                        map.moveCamera(CameraUpdateFactory.newLatLngZoom
                                                (new LatLng(latitude,
                                                        longitude), 15.0F));
                                        map.clear();
                                        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                            @Override
                                            public void onCameraChange(CameraPosition arg0) {
                                                selectedLatLng = map.getCameraPosition().target;
                                                map.clear();
                                                // Colours the locate icon by comparing the device
                                                // position and the map centre at four decimals.
                                                // Example: device 12.34561 and centre 12.34564 both
                                                // format to '12.3456', so the icon is red; centre
                                                // 12.34571 gives '12.3457', so it is grey.
                                                NumberFormat formatter = new DecimalFormat("#0.0000");
                                                String latStr1 = formatter.format(latitude);
                                                String longStr1 = formatter.format(longitude);
                                                String latStr2 = formatter.format(selectedLatLng.latitude);
                                                String longStr2 = formatter.format(selectedLatLng.longitude);

                                                try {
                                                    if (latStr1.equalsIgnoreCase(latStr2) && longStr1.equalsIgnoreCase(longStr2)) {
                                                        addressLocationView.setTextColor(getResources().getColor(R.color.red));
                                                    } else {
                                                        addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                    }
                                                    // Every camera change enables submit and makes the
                                                    // centre the reported location.
                                                    submitButton.setEnabled(true);
                                                    locationSet = true;
                                                    selectedLat = selectedLatLng.latitude;
                                                    selectedLng = selectedLatLng.longitude;
                                                    DebugLog.logDebug("LocationActivity", "check" + selectedLatLng.latitude + "bnvhj" + selectedLatLng.longitude);
                                                    GeocodeAddressTask geoTask = new GeocodeAddressTask(selectedLatLng.latitude, selectedLatLng.longitude);
                                                    geoTask.execute();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                    } else {
                                        try {
                                            // Without a fix, the fixed fallback coordinates are
                                            // reverse-geocoded. The camera is not moved, and
                                            // selectedLat/selectedLng stay as they were until the
                                            // camera changes.
                                            GeocodeAddressTask geoTask = new GeocodeAddressTask(37.25923984, -120.32401371);
                                            geoTask.execute();
                                            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                                @Override
                                                public void onCameraChange(CameraPosition arg0) {
                                                    selectedLatLng = map.getCameraPosition().target;
                                                    map.clear();
                                                    selectedLat = selectedLatLng.latitude;
                                                    selectedLng = selectedLatLng.longitude;
                                                    try {
                                                        GeocodeAddressTask geoTask = new GeocodeAddressTask(selectedLatLng.latitude, selectedLatLng.longitude);
                                                        geoTask.execute();
                                                        DebugLog.logDebug("LocationActivity", "default address" + selectedLatLng.latitude + " " + selectedLatLng.longitude);

                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    };
                    // One-shot: the task runs once, 5000 ms after scheduling.
                    timer.schedule(task, 5 * 1000);
                }
            } else if (!submitting) {
                final Handler handler = new Handler();
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                if (currentLocation != null) {
                                    latitude = currentLocation.getLatitude();
                                    longitude = currentLocation.getLongitude();
                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom
                                            (new LatLng(latitude,
                                                    longitude), 15.0F));
                                    map.clear();
                                    map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                        @Override
                                        public void onCameraChange(CameraPosition arg0) {
                                            selectedLatLng = map.getCameraPosition().target;
                                            map.clear();
                                            NumberFormat formatter = new DecimalFormat("#0.0000");
                                            String latStr1 = formatter.format(latitude);
                                            String longStr1 = formatter.format(longitude);
                                            String latStr2 = formatter.format(selectedLatLng.latitude);
                                            String longStr2 = formatter.format(selectedLatLng.longitude);

                                            try {

                                                if (latStr1.equalsIgnoreCase(latStr2) && longStr1.equalsIgnoreCase(longStr2)) {
                                                    addressLocationView.setTextColor(getResources().getColor(R.color.red));
                                                } else {
                                                    addressLocationView.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                                }

                                                // Difference one: a centre with latitude exactly 0,
                                                // such as the map's initial 0,0 camera, is ignored
                                                // and never stored or geocoded.
                                                if (selectedLatLng.latitude != 0) {
                                                    submitButton.setEnabled(true);
                                                    locationSet = true;
                                                    selectedLat = selectedLatLng.latitude;
                                                    selectedLng = selectedLatLng.longitude;
                                                    DebugLog.logDebug("LocationActivity", "check123" + selectedLatLng.latitude + "bnvhj" + selectedLatLng.longitude);
                                                    GeocodeAddressTask geoTask = new GeocodeAddressTask(selectedLatLng.latitude, selectedLatLng.longitude);
                                                    geoTask.execute();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                } else {
                                    try {
                                        GeocodeAddressTask geoTask = new GeocodeAddressTask(37.25923984, -120.32401371);
                                        geoTask.execute();
                                        // Difference two: the fallback coordinates are also stored
                                        // as the reported location before any camera change.
                                        selectedLat = 37.25923984;
                                        selectedLng = -120.32401371;
                                        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                                            @Override
                                            public void onCameraChange(CameraPosition arg0) {
                                                selectedLatLng = map.getCameraPosition().target;
                                                map.clear();
                                                try {
                                                    GeocodeAddressTask geoTask = new GeocodeAddressTask(selectedLatLng.latitude, selectedLatLng.longitude);
                                                    geoTask.execute();
                                                    selectedLat = selectedLatLng.latitude;
                                                    selectedLng = selectedLatLng.longitude;
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                };
                timer.schedule(task, 5 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only while the dialog field holds a showing dialog. It sizes the dialog's window to the
     * display, choosing the size call by API level, and makes the window full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = 0;
                    int height = 0;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        width = wm.getDefaultDisplay().getWidth();
                        height = wm.getDefaultDisplay().getHeight();
                    } else {
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        width = point.x;
                        height = point.y;
                    }

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = width;
                    lp.height = height;

                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback one, formatted by Formatter.formatIpAddress from its hashCode. Returns null
     * when every address is loopback or a SocketException occurs.
     */
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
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
     * Video (the positive button) launches CameraOperationActivity with action 'video' under
     * request 22; Image (neutral) uses action 'camera' under request 11. Both results land in
     * onActivityResult, while back or an outside tap just closes the dialog.
     */
    private void showCaptureDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Capture), getLanguageCode()));
            builder.setMessage(getDbHelper().getText(getString(R.string.Common_what_To_Capture), getLanguageCode()))
                    .setCancelable(true)

                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Video), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle extras = new Bundle();
                            extras.putString("action", "video");
                            extras.putString("storage", AppConfig.utils.getExternalKey());
                            extras.putString("videoname", "");

                            Intent cameraIntent = new Intent();
                            cameraIntent.setClass(getActivity(),
                                    CameraOperationActivity.class);
                            cameraIntent.putExtras(extras);
                            startActivityForResult(cameraIntent, 22);

                        }
                    }).setNeutralButton(getDbHelper().getText(getString(R.string.Common_Image), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(
                                final DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle extras = new Bundle();
                            extras.putString("action", "camera");
                            extras.putString("storage", AppConfig.utils.getExternalKey());
                            extras.putString("imagename", "");

                            Intent cameraIntent = new Intent();
                            cameraIntent.setClass(getActivity(),
                                    CameraOperationActivity.class);
                            cameraIntent.putExtras(extras);
                            startActivityForResult(cameraIntent, 11);


                        }
                    }
            );
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
