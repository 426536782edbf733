package com.solsavo.scm_mobile.Billing.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.binding.PreloginLayoutBinding;
import app.model.SessionData;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.FragmentNavigator;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hosts the pre-login pay-bill flow. It starts on PaymentAgreementFragment2 and adds later steps
 * from the listener callbacks. Every step shows the top bar and hides the bottom bar.
 */
public class PreBillingActivity extends BaseActivity implements OtpAccountFragment.OtpAccountListener, PaymentAgreementFragment.PaymentAgreementListener, PaymentAgreementFragment2.PaymentListener, PreloginPayBillFragment.PreloginStep1Listener {

    public FragmentNavigator fragmentNavigator;
    TextView moduleNameView, backButton;
    RelativeLayout topBar, bottomBar;
    GlobalAccess globalAccess;
    SharedprefStorage sharedPrefs;
    String savedLoginValue;
    ScmDBHelper dbHelper = null;
    /**
     * Assigned in this class only in onPaymentStepRestarted, so it stays null until that callback
     * has run once.
     */
    public static Activity activeActivity;

    private PreloginLayoutBinding binding;
    /**
     * The back arrow and onCancel both go through onBackPressed, so they follow the same
     * first-step rule.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };



    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreloginLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Failures while getting the helpers are logged and swallowed. initViews still runs after
        // this block, so the first step is shown either way.
        try {
            globalAccess = (GlobalAccess) getApplicationContext();
            sharedPrefs = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            savedLoginValue = sharedPrefs.getString(AppConfig.utils.getLanguageCodeKey());
            initMicrophone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the binding is not held once the activity is gone.
        binding = null;
    }

    private void initViews() {
        moduleNameView = findViewById(R.id.tv_modulename);
        backButton = findViewById(R.id.tv_back);
        fragmentNavigator = new FragmentNavigator(this, R.id.li_fragmentlayout);
        topBar = findViewById(R.id.rel_topbar);
        bottomBar = findViewById(R.id.rel_bottombar);
        backButton.setOnClickListener(backClickListener);
        // The title uses getDbHelper and getLanguageCode, not the fields set in onCreate, so it
        // does not depend on that try block succeeding.
        moduleNameView.setText(getDbHelper().getText(getResources().getString(R.string.prelogin_otp_PayBill_Recharge), getLanguageCode()));
        // First step. onBackPressed finishes the activity while this fragment is in the container.
        fragmentNavigator.addFragment(new PaymentAgreementFragment2(), null, "Prelogin_paybill_step1_new", "Prelogin_paybill_step1_new");
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Handles voice command results for the visible pay-bill step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and an intent is handled; anything else goes to
        // super only.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            try {
                // Steps are found by tag, so these tags must match the ones used when the steps
                // are added, e.g. "Prelogin_Paybill_step2" in onContinue. They are checked in this
                // order, and only the first one whose isVisible() is true gets the command.
                OtpAccountFragment otpFragment = (OtpAccountFragment) getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1");
                PreloginPayBillFragment preloginFragment = (PreloginPayBillFragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2");
                PaymentAgreementFragment agreementFragment = (PaymentAgreementFragment) getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_agreement");

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognition result is used. Locale.ENGLISH keeps keyword matching
                // stable on devices whose default locale lowercases differently, such as Turkish
                // "I".
                String voiceCommand = result.get(0).toLowerCase(Locale.ENGLISH);

                // Keywords are tested with contains in order, so a phrase holding both "submit"
                // and "cancel" submits.
                if (otpFragment != null && otpFragment.isVisible()) {
                    if (voiceCommand.contains("submit")) {
                        otpFragment.validateAndSubmit();
                    } else if (voiceCommand.contains("cancel")) {
                        otpFragment.notifyCancel();
                    } else if (voiceCommand.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, AppConfig.utils.getNoMatchesFoundMessage() + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (preloginFragment != null && preloginFragment.isVisible()) {
                    if (voiceCommand.contains("make payment")) {
                        preloginFragment.submitPayment();
                    } else if (voiceCommand.contains("cancel")) {
                        preloginFragment.clearSessionAndFinish();
                    } else if (voiceCommand.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, AppConfig.utils.getNoMatchesFoundMessage() + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (agreementFragment != null && agreementFragment.isVisible()) {
                    // "i agree" needs the space, so "disagree" never reaches proceedToPayment and
                    // falls to the cancel branch.
                    if (voiceCommand.contains("i agree")) {
                        agreementFragment.proceedToPayment();
                    } else if (voiceCommand.contains("cancel") || voiceCommand.contains("disagree")) {
                        agreementFragment.finishActivity();
                    } else if (voiceCommand.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this, AppConfig.utils.getNoMatchesFoundMessage() + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResponse(SessionData sessionData) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sessionData);
            fragmentNavigator.addFragment(new PaymentAgreementFragment(), bundle, "Prelogin_Paybill_agreement", "Prelogin_Paybill_agreement");
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onContinue(SessionData sessionData) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sessionData);
            fragmentNavigator.addFragment(new PreloginPayBillFragment(), bundle, "Prelogin_Paybill_step2", "Prelogin_Paybill_step2");
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onProceed(SessionData sessionData) {

        try {
            activeActivity = PreBillingActivity.this;
            // Called before the new step is added, so whatever it runs happens before the add.
            fragmentNavigator.executePendingTransactions();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", sessionData);
            fragmentNavigator.addFragment(new PreloginPayBillFragment(), bundle, "Prelogin_Paybill_step2", "Prelogin_Paybill_step2");
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The first step finishes the activity directly; every other step gets the default
            // back handling. Exceptions are only logged, so a failed lookup leaves the screen as
            // it is.
            if (getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof PaymentAgreementFragment2) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
