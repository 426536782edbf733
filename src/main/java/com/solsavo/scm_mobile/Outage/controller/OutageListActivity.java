/*
 * Hosts the outage list fragment and links it to the detail screen and to voice commands. onCreate
 * loads shared helpers and reads the pre-login flag and map type from the Intent. initViews then
 * places an OutageDetailFragment built with those two values. Selecting an outage in the fragment
 * opens OutageDetailActivity with the row index and fromMap false, so the detail screen reads the
 * fragment's displayed list. Leaving the screen returns whether the current tab was showing.
 */
package com.solsavo.scm_mobile.Outage.controller;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.AppConfig;

import app.binding.OutageCommonBinding;

import app.base.BaseActivity;

import java.util.ArrayList;

public class OutageListActivity extends BaseActivity implements OutageDetailFragment.OnOutageSelectedListener {
  FragmentManager fragmentManager = getSupportFragmentManager();
  FragmentTransaction fragmentTransaction;
  TextView backButton;
  public TextView titleText;
  public TextView subtitleText;
  public OutageDetailFragment outageFragment;
  RelativeLayout topBar;
  RelativeLayout bottomBar;
  TextView moduleName;
  GlobalAccess globalApp;
  SharedprefStorage prefStorage;
  ScmDBHelper dbHelper = null;
  String storedValue;
  boolean isPrelogin;
  String mapType;
  private View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onBackPressed();
    }
  };
  private OutageCommonBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = OutageCommonBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Failures while reading helpers or extras are only printed; initViews still runs with
    // whatever values were already set.
    try {
      /**
       * ****************** Instantiate a Global Class  and Prefstorage ***********************
       */
      globalApp = ((GlobalAccess) getApplicationContext());
      prefStorage = SharedprefStorage.getInstance(this);
      dbHelper = ScmDBHelper.getInstance(this);
      storedValue = prefStorage.getPreference(AppConfig.utils.getPreferenceKey());

      setupActivity(OutageListActivity.this);

      initMicrophone();

      /**
       * ******************** Get Intent Values ***********************
       */
      Intent intent = getIntent();
      // isPrelogin keeps its false default when the extra is absent.
      if (intent.hasExtra("isPrelogin")) {
        isPrelogin = intent.getBooleanExtra("isPrelogin", false);
      }
      mapType = intent.getStringExtra("mapType");
    } catch (Exception e) {
      e.printStackTrace();
    }

    /**
     * **************** Init Views **********************************
     */
    initViews();

    // Pre-login sessions get no bottom menu; initViews also disables the side menu for them.
    if (!isPrelogin) {
      showBottomMenu(4);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    binding = null;
  }

  private void initViews() {
    moduleName = (TextView) findViewById(R.id.tv_modulename);
    backButton = (TextView) findViewById(R.id.tv_back);
    topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
    bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
    topBar.setVisibility(View.VISIBLE);
    moduleName.setText(getDbHelper().getText(getString(R.string.Outage_List_Label), getLanguageCode()));
    // Disable the side Menu for Pre login
    if (isPrelogin) {
      disableSideMenu();
      bottomBar.setVisibility(View.GONE);
    }
    /**
     * ******************** React to user clicks on Back Button *************************
     */

    backButton.setOnClickListener(backClickListener);
    // The fragment receives isPrelogin and mapType through its arguments and replaces the contents
    // of the fragment container under one tag.
    outageFragment=new OutageDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isPrelogin", isPrelogin);
    bundle.putString("mapType", mapType);
    outageFragment.setArguments(bundle);
    fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.li_fragmentlayout,
            outageFragment,
            "Outage_current_detail_fragment");
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    // The transaction is added to the back stack under the same tag it was placed with.
    fragmentTransaction.addToBackStack("Outage_current_detail_fragment");
    fragmentTransaction.commit();

  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Request code 100 carries speech recognizer results; only the first recognised phrase is
      // used, lowercased.
      case 100:
        if (resultCode == RESULT_OK && null != data) {
          ArrayList<String> result = data
                  .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
          String command = result.get(0).toLowerCase();
          // Keywords are checked in this order and the first match wins, each gated by a feature
          // flag except back; e.g. "show planned outages" opens the planned tab if Outages.Planed
          // is set, and "back to current" opens the current tab when its flag is set. Anything
          // unmatched goes to handleVoiceResult.
          if (command.contains("current") && getDbHelper().getFlag("Outages.Current")) {
            outageFragment.currentOutageTab.performClick();
          } else if (command.contains("planned") && getDbHelper().getFlag("Outages.Planed")) {
            outageFragment.plannedOutageTab.performClick();
          } else if (command.contains("report") && getDbHelper().getFlag("Outages.ReportOutages")) {
            outageFragment.reportOutageTab.performClick();
          } else if (command.contains("search") && getDbHelper().getFlag("Outages.Search")) {
            outageFragment.searchLayout.setVisibility(View.VISIBLE);
          } else if (command.contains("back")) {
            onBackPressed();
          } else {
            handleVoiceResult(command);

          }

        }
    }
  }

  @Override
  public void onBackPressed() {
    try {
      Intent i = new Intent();
      // The caller learns which tab was showing through currentSelected; if the fragment is not
      // available, the exception is printed and the activity still finishes without setting a
      // result.
      i.putExtra("currentSelected", outageFragment.showingCurrent);
      setResult(RESULT_OK, i);
    } catch (Exception e) {
      e.printStackTrace();
    }
    finish();
  }

  @Override
  public void onOutageSelected(int position) {
    Intent intent = new Intent(OutageListActivity.this, OutageDetailActivity.class);
    intent.putExtra("isPrelogin", isPrelogin);
    intent.putExtra("position", position);
    // The detail screen chooses its list and marker icon from mapType, so it follows the tab shown
    // now rather than the value this activity was started with.
    if (outageFragment.showingCurrent) {
      intent.putExtra("mapType", "current");
    } else {
      intent.putExtra("mapType", "planned");
    }
    // fromMap false makes the detail screen index into the fragment's displayed items.
    intent.putExtra("fromMap", false);
    startActivity(intent);
  }
}
