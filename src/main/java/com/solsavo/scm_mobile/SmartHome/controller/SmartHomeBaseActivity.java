/*
 * Abstract base for smart-home screens that passes the create, resume, pause, new-intent and
 * activity-result callbacks to the shared ActivityLifecycleHelper singleton, and adds dialog,
 * header and toast helpers. A subclass calls initHeader after its layout is set, so the header
 * views can be found; the left header view then acts as back. The dialog helpers each build a
 * cancelable AlertDialog with one positive button. They differ only in what that button does:
 * finish an activity, just dismiss, or reset the helper and open the thermostat-adding screen.
 * showServiceUnavailable dismisses open dialogs first, then shows the finishing dialog with texts
 * localized by language code.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.ActivityLifecycleHelper;

import app.base.BaseActivity;

public abstract class SmartHomeBaseActivity extends BaseActivity {

    /**
     * These are bound only by initHeader and stay null until it runs, so the subclass layout must
     * contain the three header ids.
     */
    TextView headerLeftView, headerRightView, headerTextView;
    /**
     * The field is static, so every instance shares it; showToast only ever checks it for null.
     */
    public static Toast lastToast;


    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other forwarded callbacks, the helper is notified here before the superclass
        // handles the result.
        ActivityLifecycleHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives the activity only after super.onCreate has finished, as in the other
        // forwards.
        ActivityLifecycleHelper.getInstance().onCreate(this);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLifecycleHelper.getInstance().onNewIntent(this, intent);
    }



    @Override
    public void onPause() {
        super.onPause();
        ActivityLifecycleHelper.getInstance().onPause(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleHelper.getInstance().onResume(this);
    }

    /**
     * The OK button finishes the activity passed in, which need not be this one, and then
     * dismisses the dialog.
     */
    public static void showFinishDialog(final Activity activity, String aTitle, String message, final int reqType, String okTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(aTitle);
        builder.setMessage(message).setCancelable(true).setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                activity.finish();
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This is the same dialog as showFinishDialog, except the button only dismisses it and the
     * activity stays open.
     */
    public static void showDialog(final Activity activity, String aTitle, String message, String okTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(aTitle);
        builder.setMessage(message).setCancelable(true).setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void initHeader(){
        // All three are cast to TextView, so these ids must be TextViews in the layout or the cast
        // throws ClassCastException.
        headerTextView = (TextView)findViewById(R.id.txtHeaderText);
        headerLeftView =(TextView) findViewById(R.id.imgHeaderLeftOption);
        headerRightView =(TextView) findViewById(R.id.imgHeaderRightOption);
        // The left header acts as back; if the id is missing, findViewById returns null and this
        // call throws.
        headerLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showServiceUnavailable(){
        dismissAllDialogs();
        // Each text is looked up by its resource string key and the current language code, and
        // pressing OK finishes this activity.
        showFinishDialog(this, getDbHelper().getText(getString(R.string.Common_Message),getLanguageCode()),
                getDbHelper().getText(getString(R.string.Common_Service_Unavailable),getLanguageCode()),1,
                getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()));
    }

    public void showAddThermostatDialog(final Activity activity, String aTitle, String message, String okTitle) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(aTitle);
        builder.setMessage(message).setCancelable(true).setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {

                // The helper state is reset before this screen moves on to the thermostat screen.
                ActivityLifecycleHelper.getInstance().reset();
                Intent intent = new Intent(SmartHomeBaseActivity.this, AddThermosatetActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showToast(final String num) {
        // The toast is posted to the UI thread, so showToast can be called from a background
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both branches show a short toast of the text. The first call also creates
                // lastToast, but that Toast is never shown itself.
                if(lastToast!=null){
                    Toast.makeText(getApplicationContext(),num,Toast.LENGTH_SHORT).show();
                }
                else {
                    lastToast = new Toast(getApplicationContext());
                    Toast toast=Toast.makeText(getApplicationContext(), num, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }


}
