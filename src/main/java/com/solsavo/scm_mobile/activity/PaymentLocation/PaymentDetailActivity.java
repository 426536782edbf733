/*
 * Shows the payment location detail screen by hosting a PaymentLocationDetailFragment inside the
 * shared EfficiencyCommonBinding layout. onCreate inflates the layout, runs the base activity
 * setup, reads the "prelogin" intent flag and then calls setupViews, which sets the localized
 * title, puts the fragment into li_fragmentlayout and wires the back button. The preLogin flag
 * decides the bottom area: when true, the bottom bar is hidden and showBottomMenu is skipped.
 */
package com.solsavo.scm_mobile.activity.PaymentLocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.EfficiencyCommonBinding;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;

import registration.PaymentLocationDetailFragment;

/*
* <h1>PaymentDetailActivity</h1>
*  that Display payment location detail screen.
*
* */
public class PaymentDetailActivity extends BaseActivity {
    PaymentLocationDetailFragment detailFragment;
    TextView titleView, backButton;
    RelativeLayout topBar, bottomBar;
    /**
     * Stays false when the intent has no "prelogin" extra or when setup throws before reading it,
     * and in both cases the bottom menu is shown.
     */
    boolean preLogin;

    /**
     *  crete object of method getSupportFragmentManager()
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Reassigned on each setupViews call, because a FragmentTransaction can be committed only
     * once.
     */
    FragmentTransaction fragmentTransaction;
    private EfficiencyCommonBinding binding;


    /*
        onCreate method add while open PaymentDetailActivity page
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EfficiencyCommonBinding.inflate(getLayoutInflater());
        setContentView((binding.getRoot()));

        // Any exception during setup is printed and swallowed, so the screen stays open with
        // whatever views were already set up.
        try {
            setupActivity(this);
            initMicrophone();
            preLogin = getIntent().getBooleanExtra("prelogin", false);
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show bottom menu
        if (!preLogin)
            showBottomMenu(20);

    }

    /*
        set all view for activity
     */
    private void setupViews() {
        titleView = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        detailFragment = new PaymentLocationDetailFragment();

        // set title
        titleView.setText(getDbHelper().getText("ML_PayLocation_PayLocation", getLanguageCode()));

        // fragment replace to Prelogin_ContactUs_Payment_ListDetails
        fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes any fragment already in the container, and the tag lets this fragment be
        // found later by findFragmentByTag.
        fragmentTransaction.replace(R.id.li_fragmentlayout, detailFragment, "Prelogin_ContactUs_Payment_ListDetails");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Recording the transaction on the back stack means the first back press pops it (see
        // onBackPressed).
        fragmentTransaction.addToBackStack("Prelogin_ContactUs_Payment_ListDetails");
        fragmentTransaction.commit();
        topBar.setVisibility(View.VISIBLE);
        if (preLogin) bottomBar.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged with their result code, and no request code is handled.
        DebugLog.logError("jhhjjhj", "activity results" + resultCode);
    }

    @Override
    public void onBackPressed() {
        // Super pops the back stack entry added in setupViews, and finish then closes the
        // activity, so one press leaves the screen instead of showing an empty container.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding so this activity no longer holds the destroyed view hierarchy.
        binding = null;
    }
}
