/*
 * Hosts the multi-step registration flow. onCreate translates the screen, sets the header, and
 * places the step-one fragment in the fragment container under the tag
 * "fragment_registration_step1", passing Facebook sign-up extras along when the intent has them.
 * Back presses, speech-recognition results and keyboard show/hide events are routed to the
 * fragment found by that tag or by "fragment_registration_step2". A right-side sliding menu built
 * by setupSlidingMenu offers a video tutorial, a sample bill and an FAQ, each shown only when its
 * cached AppConfig value is non-empty. Localized text comes from ScmDBHelper.getText with the
 * language code read in onCreate.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.RegistrationBinding;
import app.binding.RegistrationSlidemenuBinding;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.VideoViewerActivity;

import java.util.ArrayList;

import registration.RegistrationStep1Fragment;
import registration.RegistrationStep1Fragment2;
import registration.RegistrationStep2Fragment;

import network.NetworkStateHelper;

public class Registration_Screen extends BaseActivity implements View.OnClickListener {
    TextView moduleNameView, editModeView
            , backView, menuButton;

    FragmentTransaction fragmentTransaction;
    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;
    String languageCode;
    private SlidingMenu slidingMenu;
    private RegistrationBinding binding;
    private RegistrationSlidemenuBinding menuBinding;

    /**
     * onActivityResult compares the returned request code against this value; results with any
     * other code are ignored there.
     */
    private final int requestCode = 100;
    /**
     * Taken when the activity instance is constructed, before onCreate runs. It is used for the
     * initial step-one transaction and for the step-two lookup.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Assigned in onCreate; the dialog and the menu both read localized text through it together
     * with languageCode.
     */
    ScmDBHelper dbHelper = null;
    /**
     * Its listener reports a keyboard-shown flag, which forwardKeyboardState passes on to the
     * step-one fragment.
     */
    private NetworkStateHelper keyboardHelper;

    /**
     * keyboardHelper is null if startKeyboardHelper never ran or failed; the catch absorbs that
     * case.
     */
    private void stopKeyboardHelper() {
        try {
            keyboardHelper.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called at the end of onCreate, after setContentView, because it looks up rel_containerlayout
     * in the inflated layout. If the constructor throws, keyboardHelper stays null.
     */
    private void startKeyboardHelper() {
        try {
            keyboardHelper = new NetworkStateHelper(this, findViewById(R.id.rel_containerlayout), new NetworkStateHelper.NetworkStateListener() {
                @Override
                public void onStateChanged(boolean isKeyboardShown) {
                    forwardKeyboardState(isKeyboardShown);
                }
            });
            keyboardHelper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Looks the fragment up by tag on every event instead of caching it, so it reaches whichever
     * instance is attached now. If none is attached or the cast fails, the exception is printed
     * and the event is dropped.
     */
    private void forwardKeyboardState(boolean isKeyboardShown) {
        try {
            RegistrationStep1Fragment2 fragment = (RegistrationStep1Fragment2) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");
            fragment.setAdapterFlag(isKeyboardShown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the localized no-network popup.
     *
     * @param context refering activity context
     */
    @Override
    public void postNoInternetDialog(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Each label is looked up by its resource string and the language code that onCreate
            // read from shared preferences.
            String ok = dbHelper.getText(context.getString(R.string.Common_OK), languageCode);
            String networkError = dbHelper.getText(context.getString(R.string.Common_No_Network_Error), languageCode);
            String noInternetConnection = dbHelper.getText(context.getString(R.string
                    .Common_No_InternetConnection), languageCode);

            // Each text falls back to a built-in English string when the database returns an empty
            // one for the current language.
            if (ok.isEmpty()) ok = "Ok";
            if (networkError.isEmpty()) networkError = "Network Error";
            if (noInternetConnection.isEmpty())
                noInternetConnection = "Seems like there is a problem with your internet connection." +
                        " Check your network and try again.";

            builder.setTitle(networkError);
            builder.setMessage(noInternetConnection).setCancelable(false)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Because setCancelable(false) blocks back and outside taps, this
                                // button is the only user action that closes the dialog.
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog alertNoConnection = builder.create();
            // A dialog that was just created is not showing yet, so this check passes and every
            // call shows a new dialog.
            if (!alertNoConnection.isShowing())
                alertNoConnection.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles voice commands returned by speech recognition
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 100 that carries data is handled.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && null != data) {
            try {
                RegistrationStep1Fragment startFragment = (RegistrationStep1Fragment) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");

                RegistrationStep2Fragment step2Fragment =
                        (RegistrationStep2Fragment) fragmentManager.findFragmentByTag("fragment_registration_step2");

                ArrayList<String> result;
                String speech;

                result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top recognition result is used, lowercased and matched by substring.
                // For example, "Go Back now" becomes "go back now", which contains "back".
                speech = result.get(0).toLowerCase();

                // Step one is checked first; step two is considered only when step one does not
                // pass isVisible().
                if (startFragment != null && startFragment.isVisible()) {
                    // On step one, "next" is tested before "back", so speech containing both
                    // words, such as "next not back", clicks next.
                    if (speech.contains("next")) {
                        startFragment.nextButton.performClick();
                    } else if (speech.contains("back")) {
                        onBackPressed();
                    } else {
                        // Unmatched speech shows the no-matches message followed by the raw
                        // recognized text, not the lowercased text.
                        Toast.makeText(this,
                                AppConfig.utils.getNoMatchesFoundMessage() + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else if (step2Fragment != null && step2Fragment.isVisible()) {
                    // On step two the keyword is "register", which clicks the sign-up button;
                    // "back" and the no-match toast behave as on step one.
                    if (speech.contains("register")) {
                        step2Fragment.btnSignUp.performClick();
                    } else if (speech.contains("back")) {
                        onBackPressed();
                    } else {
                        Toast.makeText(this,
                                AppConfig.utils.getNoMatchesFoundMessage() + result.get(0), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With neither step visible, only "back" is acted on and any other speech is
                    // ignored without a message.
                    if (speech.contains("back")) {
                        onBackPressed();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the spoken "back", is handed to the step-one fragment's
        // goToPreviousStep; goBack below holds the default back handling.
        RegistrationStep1Fragment2 startFragment = (RegistrationStep1Fragment2) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");
        startFragment.goToPreviousStep();
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked view is compared by identity with the views found in onCreate. If
            // setupSlidingMenu has not run, slidingMenu is null and the exception from toggle is
            // caught below.
            if (v == backView) onBackPressed();

            if (v == menuButton) slidingMenu.toggle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = RegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            globalAccess = (GlobalAccess) getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            languageCode = prefStorage.getValue(AppConfig.utils.getLanguageCodeKey());

            moduleNameView = findViewById(R.id.tv_modulename);
            editModeView = findViewById(R.id.tv_editmode);
            backView = findViewById(R.id.tv_back);
            menuButton = findViewById(R.id.btn_Plus);
            menuButton.setVisibility(View.VISIBLE);

            menuButton.setText(getString(R.string.scm_drawer_icon_dark));

            View rootView = findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) rootView);

            moduleNameView.setText(dbHelper.getText(getString(R.string.Registration_HeaderText),
                    languageCode));
            editModeView.setVisibility(View.GONE);

            fragmentTransaction = fragmentManager.beginTransaction();
            RegistrationStep1Fragment2 step1 = new RegistrationStep1Fragment2();
            fragmentTransaction
                    .replace(R.id.li_fragmentlayout, step1,"fragment_registration_step1");
            fragmentTransaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            Intent intent = getIntent();
            Bundle facebookBundle = new Bundle();

            // Facebook data is passed only when the intent carries isFromFacebook, and the
            // arguments are set before commit. getBooleanExtra falls back to false, and a missing
            // social id or email is stored as null.
            if (intent.hasExtra("isFromFacebook")) {
                facebookBundle.putBoolean("isFromFacebook", intent.getBooleanExtra
                        ("isFromFacebook",false));
                facebookBundle.putString("facebookSocialId", intent.getStringExtra
                        ("facebookSocialId"));
                facebookBundle.putString("email", intent.getStringExtra
                        ("email"));
                step1.setArguments(facebookBundle);
            }

            fragmentTransaction.commit();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These lines run after the try, so theming and the keyboard helper are still set up when
        // a step inside it failed.
        ThemeUtils.setStatusBarColor(this, prefStorage.getThemeColor());
        ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
        startKeyboardHelper();
    }

    /**
     * Because onBackPressed is overridden to delegate to the fragment, this method calls
     * super.onBackPressed directly to reach the default handling.
     */
    public void goBack() {
        try {
            RegistrationStep1Fragment2 startFragment = (RegistrationStep1Fragment2) getSupportFragmentManager().findFragmentByTag("fragment_registration_step1");

            // The default back handling, which can finish the activity, runs only when the
            // step-one fragment exists and passes isVisible(). Otherwise the back stack is popped.
            if (startFragment != null && startFragment.isVisible()) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the right-side drawer from its own binding. Swiping starts disabled, so the drawer
     * opens only through toggle. The open and close listeners then enable swiping only while it is
     * open, so it can be swiped shut.
     */
    public void setupSlidingMenu() {
        try {
            menuBinding = RegistrationSlidemenuBinding.inflate(getLayoutInflater());
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setShadowDrawable(R.drawable.sm_shadow_notification);
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.5f);
            slidingMenu.setSlidingEnabled(false);
            slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenu.setMenu(menuBinding.getRoot());


            slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    slidingMenu.setSlidingEnabled(true);
                }
            });
            slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    slidingMenu.setSlidingEnabled(false);
                }
            });


            //Intialize the slidengmenu Item
            LinearLayout ll_reg_video = (LinearLayout) slidingMenu.findViewById(R.id.ll_reg_video);
            // The menu rows are looked up on slidingMenu after setMenu, because they live in the
            // menu layout and not in the activity's content.
            RelativeLayout ll_reg_bill_pdf = (RelativeLayout) slidingMenu.findViewById(R.id.ll_reg_bill_pdf);
            LinearLayout ll_faq = (LinearLayout) slidingMenu.findViewById(R.id.ll_reg_faq);
            ImageView image_view_sus = (ImageView) slidingMenu.findViewById(R.id.image_view_sus);
            TextView tv_video_tutorial = (TextView) slidingMenu.findViewById(R.id.tv_reg_video_tutorial);
            TextView tv_bill_sample = (TextView) slidingMenu.findViewById(R.id.tv_reg_bill_sample);
            TextView tv_faq = (TextView) slidingMenu.findViewById(R.id.tv_reg_faq);
            TextView tv_copy_right_text = (TextView) slidingMenu.findViewById(R.id.tv_all_right_reserved);
            tv_copy_right_text.setText(AppConfig.utils.buildCopyrightText(this,
                    languageCode));
            TextView appVersion = slidingMenu.findViewById(R.id.tv_version);
            appVersion.setText(AppConfig.utils.getVersionLabel());
            tv_video_tutorial.setText(dbHelper.getText(getString(R.string.ML_Video_Tutorial), languageCode));
            tv_bill_sample.setText(dbHelper.getText(getString(R.string.ML_Bill_Sample), languageCode));
            tv_faq.setText(dbHelper.getText(getString(R.string.Login_SideDrawer_Faq), languageCode));


            // Each row's visibility depends on a cached AppConfig value being non-empty: country
            // for the FAQ row, city for the bill-sample row and state for the video row.
            if (AppConfig.utils.getCachedCountry().isEmpty()) {
                ll_faq.setVisibility(View.GONE);
            } else {
                ll_faq.setVisibility(View.VISIBLE);
            }

            if (AppConfig.utils.getCachedCity().isEmpty()) {
                ll_reg_bill_pdf.setVisibility(View.GONE);
            } else {
                ll_reg_bill_pdf.setVisibility(View.VISIBLE);
            }

            if (AppConfig.utils.getCachedState().isEmpty()) {
                ll_reg_video.setVisibility(View.GONE);
            } else {
                ll_reg_video.setVisibility(View.VISIBLE);
            }

            image_view_sus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the drawer first, then opens WebView_Activity with the website URL
                    // and a fixed title.
                    slidingMenu.toggle();
                    Intent intent = new Intent(Registration_Screen.this, WebView_Activity.class);
                    intent.putExtra(AppConfig.utils.getWebUrlKey(), AppConfig.utils.getWebsiteUrl());
                    intent.putExtra(AppConfig.utils.getTitleKey(), "Contoso");
                    startActivity(intent);

                }
            });
            ll_reg_bill_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                               if (!AppConfig.utils.getCachedZipcode().equalsIgnoreCase("") && !AppConfig.utils.getCachedZipcode().equalsIgnoreCase("http://")) {
                                   Intent intent = new Intent(Registration_Screen.this, WebView_Activity.class);
                                   String title = dbHelper.getText(getString(R.string.ML_Bill_Sample),
                                           languageCode);
                                   intent.putExtra(AppConfig.utils.getWebUrlKey(), AppConfig.utils.getCachedZipcode());
                                   intent.putExtra(AppConfig.utils.getTitleKey(), title);
                                   intent.putExtra("samplebill", true);
                                   intent.putExtra(AppConfig.utils.getFromKey(), "Registratin");
                                   startActivity(intent);

                                } else {
                                   Toast.makeText(getApplication(), "No Bill Sample Available.",
                                           Toast.LENGTH_SHORT).show();
                               }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ll_reg_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                        if (!AppConfig.utils.getCachedLocality().equalsIgnoreCase("") && !AppConfig.utils.getCachedLocality().equalsIgnoreCase("http://")) {
                            Intent intent = new Intent(Registration_Screen.this, VideoViewerActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplication(), "No Video URL to Playback..", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            ll_faq.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Registration_Screen.this, Settings_Drawer_Activity.class);
                    // Opens the settings drawer on tab 4, with flags marking it as a pre-login
                    // call from registration.
                    intent.putExtra("settingtab", 4);
                    intent.putExtra("prelogin", true);
                    intent.putExtra("FROM_PAGE", "REGISTRATION");
                    startActivity(intent);
                }
            });
            //Finish Slidemenu
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, after every menu label has been set, so translation is attempted
        // even if building the menu stopped part-way.
        globalAccess.translateViews(slidingMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping after super.onDestroy is fine because stopKeyboardHelper tolerates a null or
        // already-stopped helper through its catch.
        stopKeyboardHelper();
        // Clears both binding fields so the destroyed activity's views are no longer held through
        // them.
        binding = null;
        menuBinding = null;
    }
}
