/*
 * Hosts one web-page fragment as a chat screen and routes speech-recognition results to it.
 * onCreate inflates the layout and finds the header views. It then adds a WebPageFragment to the
 * fragment container under the tag "Chat_Fragment" and puts that transaction on the back stack. A
 * back press, from the system or from the header back view, finishes the activity while that
 * fragment is visible and otherwise pops the back stack. A recognized phrase containing "back"
 * takes the same path, and any other phrase goes to handleVoiceResult.
 */
package com.solsavo.scm_mobile.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.ScreenCompareSpendingBinding;

import app.settings.ui.WebPageFragment;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity implements View.OnClickListener{
    TextView backView;
    public TextView moduleNameView;
    public TextView editModeView;
    LinearLayout fragmentLayout;
    SharedprefStorage prefs;
    FragmentTransaction fragmentTransaction;
    GlobalAccess appContext;
    String userId;
    /**
     * Set when the activity is constructed. onCreate uses this field to add the fragment, while
     * the other methods call getSupportFragmentManager() again.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    private ScreenCompareSpendingBinding binding;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of the speech recognition result
        if (requestCode == 100 &&
                resultCode == RESULT_OK &&
                data != null) {// Get the chat fragment
            WebPageFragment chatFragment =
                    (WebPageFragment) getSupportFragmentManager()
                            .findFragmentByTag("Chat_Fragment");
            // EXTRA_RESULTS holds the candidate transcriptions, most confident first, and only the
            // first one is used below.
            ArrayList<String> results =
                    data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS
                    );
            // Lowercasing makes the match case-insensitive, so "Go Back" reaches onBackPressed.
            // Because the test is a substring test, a word with "back" inside it, such as
            // "feedback", takes the same branch.
            String voiceText = results.get(0).toLowerCase();
            if (voiceText.contains("back")) {
                this.onBackPressed();
            } else {
                handleVoiceResult(voiceText);
            }


        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag("Chat_Fragment");
        // The cast holds because onCreate only ever puts a WebPageFragment under this tag. When
        // its isVisible() is true the activity finishes; otherwise getSupportFragmentManager().popBackStack() runs.
        if (currentFragment != null && ((WebPageFragment) currentFragment).isVisible()) {
            finish();
        }else{
            getSupportFragmentManager().popBackStack();
        }
    }
    ScmDBHelper dbHelper = null;
    @Override
    public void onClick(View view) {
        // The view is compared by identity, so a click from any view other than the header back
        // view is ignored.
        if(view==backView)
        {
            this.onBackPressed();
        }
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScreenCompareSpendingBinding.inflate(getLayoutInflater());
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(binding.getRoot());


        // This block catches only Resources.NotFoundException, so other runtime exceptions from
        // the steps below propagate out of onCreate.
        try {
            appContext = ((GlobalAccess) getApplicationContext());
            prefs = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);
            userId = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
            initMicrophone();
            moduleNameView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_modulename));
            editModeView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_editmode));
            backView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_back));
            editModeView.setVisibility(View.GONE);

            // When the layout has no bottom bar, findViewById returns null and setVisibility
            // throws. The inner catch prints the error and lets onCreate continue.
            try {
                View relBottomBar = findViewById(com.sew.scm.eesl.R.id.rel_bottombar);
                relBottomBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            fragmentLayout = (LinearLayout) findViewById(com.sew.scm.eesl.R.id.li_fragmentlayout);
            moduleNameView.setText("Chat");
            // "Chat_Fragment" is the tag that onBackPressed and onActivityResult use to find this
            // fragment. addToBackStack records the transaction so that popBackStack can reverse
            // it.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, new WebPageFragment(), "Chat_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("Chat_Fragment");
            fragmentTransaction.commit();
            setupActivity(this);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases the inflated view tree once the activity is destroyed.
        binding = null;
    }
}
