/*
 * Base activity that runs Android runtime permission requests and reports the outcome to a
 * PermissionCallback. checkAndRequestPermissions stores the callback and a LocationEvent, then
 * requests, under code 101, every permission not yet granted. onRequestPermissionsResult
 * classifies the reply as granted, denied or blocked; when blocked, it shows a dialog offering the
 * app's system settings page. The callback and the event live in fields, so a new request replaces
 * the pending one.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends AppCompatActivity {

    public String permissionMessage = "You need to allow this permissions.";
    PermissionCallback permissionCallback;
    /**
     * Set to this in onCreate. collectDeniedPermission and the settings dialog both use it, so
     * requests must come after onCreate.
     */
    Activity activity;
    LocationEvent pendingRequest;

    /**
     * Adds the permission to pendingRequests when it is not currently granted.
     */
    private boolean collectDeniedPermission(List<String> pendingRequests, String permission) {
        if (ContextCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            pendingRequests.add(permission);
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        return true;
    }

    /**
     * Returns false when a request was sent, leaving the outcome to onRequestPermissionsResult.
     * When every permission is already granted, it returns true and no callback fires.
     */
    public boolean checkAndRequestPermissions(Activity activity, String[] permissions, PermissionCallback callback, String permissionMessage, LocationEvent requestType) {
        this.pendingRequest = requestType;
        this.permissionCallback = callback;
        List<String> pendingRequests = new ArrayList<>();

        for (String permission : permissions) {
            collectDeniedPermission(pendingRequests, permission);
        }
        if (pendingRequests.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    (String[])pendingRequests.toArray(new String[pendingRequests.size()]), 101);
            return false;
        }

        return true;
    }


    /**
     * Back and outside taps never dismiss this dialog. Canceleble only decides whether the
     * negative button is added.
     */
    public void showPermissionDialog(String message, DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener noClickListener, Context activity,String postiveString, String Negativestring, boolean Canceleble) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(postiveString, yesClickListener);
        alertDialog.setCancelable(false);
        if (Canceleble) {
            alertDialog.setNegativeButton(Negativestring, noClickListener);
        }
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // result is 1 for granted, 2 for denied and 3 for blocked. The loop stops at the
                // first permission that is not granted. If a rationale would be shown, the user
                // denied it but can be asked again; if it is not granted and no rationale would be
                // shown, the prompt no longer appears. An empty array leaves result at 1.
                int result = 1;
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        DebugLog.logError("denied", permission);
                        result = 2;
                        break;
                    }
                    else if(ContextCompat.checkSelfPermission(this,
                            permission) != PackageManager.PERMISSION_GRANTED) {
                        DebugLog.logError("set to never ask again", permission);
                        // set to never ask again
                        result=3;
                        break;
                    }
                    else {
                        DebugLog.logError("allowed",permission);
                    }
                }
                if(result==1){
                    // permissionCallback is set by checkAndRequestPermissions, which must have run
                    // before this reply arrives.
                    permissionCallback.onPermissionGranted(this.pendingRequest);
                }else if(result==2){
                    permissionCallback.onPermissionDenied(this.pendingRequest);
                }else if(result==3){
                    //user has clicked never ask again, offer to navigate to settings
                    showPermissionDialog("You need to allow permission. Open Setting Page", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Both buttons report onPermissionBlocked. Open Settings
                                        // also opens this app's details page in system settings,
                                        // and if no activity can handle that, a toast is shown
                                        // instead.
                                        permissionCallback.onPermissionBlocked(pendingRequest);
                                        // The package: URI selects this app's own details page.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivityForResult(intent, 1005);
                                    } catch (ActivityNotFoundException ee) {
                                        Toast.makeText(activity, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionCallback.onPermissionBlocked(pendingRequest);
                                }
                            }, activity, "Open Settings", "Close", true
                    );
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    public enum RequestType{
        MAP_TYPE,
        IMAGE_TYPE,
        SPLASH_TYPE,
        CALL_TYPE,
        PIC_IMAGE,
        VIDEO_GALLERY,
        IAMGE_GALLERY,
        VIDEO_CAMERA,
        Current_LoCATION,
        EV_CURRENT,
        Footprint,
        PAYMENT,
        OUTAGE_CURRENT,
        OUTAGE_PLANNED,
        CURRENT_OUTAGE_ERROR,
        PLANNED_OUTAGE_ERROR,
        USAGE_GREEN_BUTTON,
        LOCATION_PERMISSION,
        FILE_STORE_PERMISSION,
        POST_NOTIFICATIONS
    }
}
