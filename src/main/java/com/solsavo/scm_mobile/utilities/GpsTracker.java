package com.solsavo.scm_mobile.utilities;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.base.BaseActivity;
import location.LocationCallback;
import app.utils.DebugLog;

import java.util.Iterator;

/**
 * Single shared tracker that delivers one location to a callback and falls back to a stored or
 * configured coordinate when no fix is held. Obtain it through getInstance; onStopped and
 * onLocationSettingsRejected drop the instance, so the next call builds a fresh one.
 */
public class  GpsTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GpsPopupListener {
    /**
     * These hold the last values returned by getLatitude and getLongitude and are recomputed on
     * every call.
     */
    double latitude;
    double longitude;
     boolean requested=false;
     boolean connected=false;
    boolean resolving=false;
    private Location location;
    private LocationSettingsRequest settingsClient;
    private FusedLocationProviderClient fusedLocationClient;
    private GpsTracker(Context context) {
        initialize();
    }
    /**
     * These are static so each getInstance call can replace them; an existing instance then works
     * with the newest context and callback.
     */
    private static LocationCallback callback;
    private static Context context;
    private  static GoogleApiClient apiClient;
    private static LocationRequest locationRequest;
    private static GpsTracker instance = null;
    public void release() {
    }

    /**
     * builds the google api client and the fused location client
     */
    private synchronized void buildGoogleApiClient()
    {  Log.i("GPSTracker", "Building GoogleApiClient");
        if(context instanceof BaseActivity){
            // Auto-manage is enabled only for a BaseActivity, which ties the client to that
            // activity's lifecycle; other contexts depend on connectClient. The builder always
            // gets the application context.
            apiClient = new GoogleApiClient.Builder(GlobalAccess.getInstance().getApplicationContext())
                    .enableAutoManage((BaseActivity)context, this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }else{
            apiClient = new GoogleApiClient.Builder(GlobalAccess.getInstance().getApplicationContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        fusedLocationClient=LocationServices.getFusedLocationProviderClient(context);

    }

    /**
     * Builds the location settings request.
     */
    private void createSettingsClient() {
        // Add the location request to a location settings request.
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder();
        // This reads locationRequest, so createLocationRequest must run before this method.
        builder.addLocationRequest(locationRequest);
        settingsClient = builder.build();
    }


    /**
     * sets default values of location request.
     */

    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(10000);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * builds and returns the instance
     */

    public static GpsTracker getInstance(Context context_1, LocationCallback callBack) {
        // Context and callback are overwritten even when an instance already exists, so the
        // previous caller's callback is dropped.
        context = context_1;
        callback=callBack;
        if (instance == null) {
            instance = new GpsTracker(GlobalAccess.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * builds google api client, the location request and the location settings request
     */
    private GoogleApiClient initialize() {
        // Order matters: the settings client is built from the location request. Any exception is
        // only printed, which can leave apiClient or the request null.
        try {
            DebugLog.logError("GPSTracker","googleApiClient  created  "+apiClient);
            buildGoogleApiClient();
            createLocationRequest();
            createSettingsClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiClient;
    }

    @Override
    public void onStopped()

    {
         // This is reached only through the popup listener that connectClient registers for a
         // BaseActivity context, so the cast holds.
         DebugLog.logError("GPSTracker","onPauseCalled");
            apiClient.stopAutoManage((BaseActivity)context);
            apiClient.disconnect();
            // Clearing the singleton forces getInstance to rebuild the client. Clearing location
            // makes getLatitude and getLongitude look for a new fix.
            instance = null;
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(locationListener);
            }
            location=null;
    }

    @Override
    public void onLocationSettingsAccepted() {
        DebugLog.logError("GPSTracker","Allowed the GPS");
        requestLocationUpdates();
    }

    @Override
    public void onLocationSettingsRejected() {
        DebugLog.logError("GPSTracker","onCancelled");
            apiClient.stopAutoManage((BaseActivity)context);
            apiClient.disconnect();
            instance = null;
            location=null;
    }

    /**
     * This is true once any fix has been stored and becomes false again after onStopped or
     * onLocationSettingsRejected.
     */
    public boolean hasLocation() {
        if (location == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog.logError("GPSTracker","Location tracker suspended");

    }

    com.google.android.gms.location.LocationCallback locationListener = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Iterator<Location> iterator = result.getLocations().iterator();
            // Only the first reported location is handled.
            if (iterator.hasNext()) {
                Location location = iterator.next();
                DebugLog.logError("GPSTracker","Fused Client Location got");
                GpsTracker.this.location=location;
                if(location!=null){
                    GpsTracker.this.location=location;
                }
                DebugLog.logError("GPSTracker","get Updated Location"+location.getLatitude()+"  "+location.getLongitude());
                // Delivery happens once: the callback is cleared after the first fix. Later
                // results only update location until getInstance supplies a new callback.
                if( context!=null && callback!=null){
                    callback.onLocationReceived(location.getLatitude(),location.getLongitude());
                    callback=null;
                    fusedLocationClient.removeLocationUpdates(this);
                }
            }
        }
    };

    /** Asks again for a fix, which then reaches the callback. */
    public void requestLocation() {
        requestLocationUpdates();
    }

    /**
     * starts tracking location updates
     */
    private void requestLocationUpdates() {

        // The settings check comes first; updates are requested only after it succeeds.
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        // Begin by checking if the device has the necessary location settings.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize
                    // location requests here.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                     {
                        // Without ACCESS_FINE_LOCATION nothing is requested and no error is
                        // raised, even if coarse permission is granted.
                        fusedLocationClient.requestLocationUpdates(
                                locationRequest,
                                locationListener,
                                null /* Looper */);
                    }
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is handled; any other status code ends the attempt
                    // without notice.
                    switch (exception.getStatusCode()) {
                        // The request code is AppConfig.utils.getDefaultCount(), so the activity's
                        // result handling must check the same value. A failed send or a context
                        // that is not a BaseActivity is ignored.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult((BaseActivity)context, AppConfig.utils.getDefaultCount());

                            } catch (IntentSender.SendIntentException | ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        DebugLog.logError("GPSTracker","Location tracker failed");

    }

    /**
     * The tracker is registered as the activity's GPS popup listener before connecting, so the
     * activity can call onLocationSettingsAccepted, onLocationSettingsRejected and onStopped on it.
     */
    public void connectClient() {
        if(context instanceof BaseActivity){
            ((BaseActivity) context).setGpsPopupListener(this);
        }
        DebugLog.logError("GPSTracker","connected"+apiClient.isConnected());
        // connect is skipped when already connected, so repeated calls do not reconnect.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    /**
     * checks for valid location again and returns the latitude
     *
     * @return latitude
     */
    public double getLatitude() {

        // A fix is looked for only while none is held and fine or coarse permission is granted;
        // location may still be null afterwards.
        if (location == null)
        {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                Task<Location> locationResult = fusedLocationClient.getLastLocation();
                if (locationResult.isSuccessful()) {
                    location = locationResult.getResult();
                }
            }
        }

        // The stored value wins only when no fix is held. A fix with latitude exactly 0 counts as
        // missing and yields AppConfig.utils.getLatitude(), not the stored value.
        if(location==null && !(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLatitudeKey()).isEmpty())){
            // The stored string must be numeric, because parseDouble throws NumberFormatException
            // otherwise and nothing here catches it.
            latitude = Double.parseDouble(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLatitudeKey()));
        }
        else if(location!=null && location.getLatitude()!= 0)
        {
            latitude = location.getLatitude();

        }else
        {
            latitude = AppConfig.utils.getLatitude();
        }


        return latitude;
    }

    /**
     * checks for valid location again and returns longitude
     *
     * @return longitude
     */

    public double getLongitude() {

        // This uses the same fallback order as getLatitude, with the longitude key and default.
        if (location == null)
        {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED||
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                Task<Location> locationResult = fusedLocationClient.getLastLocation();
                if (locationResult.isSuccessful()) {
                    location = locationResult.getResult();
                }
            }
        }

        // As with latitude, a longitude of exactly 0 skips the stored value and yields
        // AppConfig.utils.getLongitude().
        if(location==null && !(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLongitudeKey()).isEmpty())){
            longitude = Double.parseDouble(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLongitudeKey()));
        }
        else if(location!=null && location.getLongitude()!= 0)
        {
            longitude = location.getLongitude();
        }
        else
        {
            longitude=AppConfig.utils.getLongitude();
        }

        return longitude;
    }

    /**
     * Restarts location updates once the client is connected.
     *
     * @param bundle
     */

    @Override
    public void onConnected(Bundle bundle) {
        // This runs on every connect, including reconnects, so the settings check and update
        // request are repeated each time.
        DebugLog.logError("GPSTracker","Location tracker connected"+location);
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationListener);
        }
        requestLocationUpdates();
    }


}
