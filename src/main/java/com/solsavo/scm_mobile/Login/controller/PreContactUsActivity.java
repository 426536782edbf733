/*
 * Hosts the pre-login Contact Us screens. It shows ContactUsFragment and answers that fragment's
 * listener callbacks by starting the service-request, smart-form or payment-location screens.
 * Payment location first checks Google Play services: it starts only when services are available
 * and offers an update dialog when they need an update. Voice results arriving through
 * onActivityResult are matched by phrase while the home fragment is visible and turned into clicks
 * on its layouts. Back finishes the activity from the home fragment and otherwise falls back to
 * default handling.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.GooglePlayServicesUtil;

import app.base.BaseActivity;
import app.binding.PreloginLayoutBinding;
import app.settings.ui.ContactUsFragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.FragmentNavigator;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity class to switch between Contact us home screens and detail screens
 */

public class PreContactUsActivity extends BaseActivity implements ContactUsFragment.ContactUsListener {
    private PreloginLayoutBinding binding;
    RelativeLayout topBar, bottomBar;
    TextView backButton;
    TextView titleView;
    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;
    ScmDBHelper dbHelper = null;
    FragmentNavigator fragmentSwitcher;
    String languageCode;

    /**
     * One shared listener sends the top-bar back button through the same onBackPressed logic as
     * the system back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        // The navigator places fragments into the li_fragmentlayout container of this activity.
        fragmentSwitcher = new FragmentNavigator(PreContactUsActivity.this, R.id.li_fragmentlayout);
        topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        backButton.setOnClickListener(backClickListener);
        titleView.setText(getDbHelper().getText("ML_CONNECTMEMaster_Anchor_ContactUs", getLanguageCode()));

        // This tag must match the findFragmentByTag lookup in onActivityResult, or voice commands
        // will find no fragment to act on.
        fragmentSwitcher.addFragment(new ContactUsFragment(), null, "Prelogin_ContactUs_Home", "Prelogin_ContactUs_Home");
        topBar.setVisibility(View.VISIBLE);
        // The bottom bar is always hidden on this pre-login screen.
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onServiceRequest(int mode) {
        try {
            Intent in = new Intent(this, ServiceRequestActivity.class);
            ServiceRequestActivity.Companion companion = ServiceRequestActivity.Companion;
            // Ignores mode and opens the service-request screen in dashboard mode, using the key
            // and value supplied by its companion object.
            in.putExtra(companion.getCallForKey(), companion.getModeDashboard());
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWaterWasteReport() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("TopicType", "1");
            // Sends a TopicType value in the bundle to SmartFormActivity for the CONNECT_ME form.
            SmartFormActivity.startWithExtras(this, SmartFormFragment.FormType.CONNECT_ME, bundle, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentLocation(int mode) {
        try {

            // 0: services available, 2: services need an update
            final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            // Any status other than the two handled values does nothing and shows no message to
            // the user.
            if (status == 0) {
                Intent in = new Intent(this, PaymentLocationActivity.class);
                in.putExtra("prelogin", true);
                startActivity(in);
            } else if (status == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The positive button is labeled Cancel and only dismisses. The negative button,
                // labeled Update, sends the pending intent that Play services supplies for the
                // captured status.
                builder.setTitle("Update Google Play services");

                builder.setMessage("SCM won't run unless you update Google Play services.")
                        .setCancelable(false)
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Update",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            PendingIntent goToMarket = GooglePlayServicesUtil.getErrorPendingIntent(status, PreContactUsActivity.this, 0);
                                            goToMarket.send();

                                        } catch (PendingIntent.CanceledException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To handle customer support button clicked from contact us home screen
     */
    @Override
    public void onCustomerSupport(int mode, String contactType) {
        try {
            Intent in = new Intent(this, ServiceRequestActivity.class);
            ServiceRequestActivity.Companion companion = ServiceRequestActivity.Companion;
            // Opens the service-request screen in connect-me mode, whatever values mode and
            // contactType hold.
            in.putExtra(companion.getCallForKey(), companion.getModeConnectMe());
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that came back OK with data are handled; all others
        // are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                ContactUsFragment contactUsFragment = (ContactUsFragment) getSupportFragmentManager().findFragmentByTag("Prelogin_ContactUs_Home");
                ArrayList<String> arrayList = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                // Lowercases the top result with the English locale, so matching does not depend
                // on letter case or the device locale. For example, "Open Customer Support"
                // becomes "open customer support" and clicks contentLayout. Phrases are checked in
                // order, so the first one found wins. Any exception, such as an empty result list,
                // is swallowed silently.
                String result = arrayList.get(0).toLowerCase(Locale.ENGLISH);
                if (null != contactUsFragment && contactUsFragment.isVisible()) {
                    if (result.contains("customer support")) {
                        contactUsFragment.contentLayout.performClick();
                    } else if (result.contains("service request")) {
                        contactUsFragment.supportLayout.performClick();
                    } else if (result.contains("payment location")) {
                        contactUsFragment.locationLayout.performClick();
                    } else if (result.contains("back")) {
                        onBackPressed();
                    } else {
                        // When no phrase matches, the toast shows the no-matches message followed
                        // by the spoken text exactly as it was heard.
                        Toast.makeText(PreContactUsActivity.this, AppConfig.utils.getNoMatchesFoundMessage() + arrayList.get(0), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {


            }

        }
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // Checks the fragment currently shown in the container rather than looking it up by
            // tag.
            Fragment fragment = fm.findFragmentById(R.id.li_fragmentlayout);
            if (fragment instanceof ContactUsFragment) {
                // ContactUsFragment is the root screen here, so back from it closes the activity
                // instead of leaving an empty container.
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreloginLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            globalAccess = (GlobalAccess) getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            // languageCode is stored here, but the title lookups in setupViews call
            // getLanguageCode() instead.
            languageCode = prefStorage.getPreference(AppConfig.utils.getLanguageCodeKey());
            initMicrophone();
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding reference once the activity is destroyed.
        binding = null;
    }
}
