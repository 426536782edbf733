/*
 * Shows payment locations on a map by hosting PaymentLocationMapFragment, following the same setup
 * flow as the detail screen. onCreate reads the "prelogin" flag and calls setupViews, which places
 * the fragment and wires the title and back button. openPaymentDetail is the step onward: given a
 * selected TextRecord, it starts PaymentDetailActivity and forwards both the record and the
 * preLogin flag. Because the flag is forwarded, the detail screen shows or hides its bottom bar
 * the same way this one does.
 */
package com.solsavo.scm_mobile.activity.PaymentLocation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.EfficiencyCommonBinding;
import app.model3.TextRecord;

import com.sew.scm.eesl.R;

import registration.PaymentLocationMapFragment;

/*
* <h1>PaymentLocationMapActivity</h1>
*  that displays the payment locations map screen.
*
* */
public class PaymentLocationMapActivity extends BaseActivity {
    TextView titleView, backButton;
    RelativeLayout topBar, bottomBar;
    PaymentLocationMapFragment mapFragment;

    /**
     *  crete object of method getSupportFragmentManager()
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction;
    /**
     * Stays false when the extra is missing or when setup throws before it is read, so the bottom
     * menu is then shown.
     */
    boolean preLogin;
    private EfficiencyCommonBinding binding;

    /*
        onCreate method add while open PaymentLocationMapActivity page
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EfficiencyCommonBinding.inflate(getLayoutInflater());
        setContentView((binding.getRoot()));

        // Exceptions are printed and swallowed, which leaves the screen open even if the views
        // were only partly set up.
        try {
            setupActivity(this);
            initMicrophone();
            preLogin = getIntent().getBooleanExtra("prelogin", false);
            Log.e("prelogin 12 : ", "" + preLogin);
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

        // A new fragment instance is created on every setupViews call.
        mapFragment = new PaymentLocationMapFragment();
        // set title
        titleView.setText(getDbHelper().getText("ML_PayLocation_PayLocation", getLanguageCode()));

        // fragment replace to Prelogin_ContactUs_Paylocation_Map
        fragmentTransaction = fragmentManager.beginTransaction();
        // Replace removes any fragment already in li_fragmentlayout, and the tag allows a later
        // findFragmentByTag lookup.
        fragmentTransaction.replace(R.id.li_fragmentlayout, mapFragment, "Prelogin_ContactUs_Paylocation_Map");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("Prelogin_ContactUs_Paylocation_Map");
        fragmentTransaction.commit();
        topBar.setVisibility(View.VISIBLE);
        // This only hides the bar; when preLogin is false, the bar keeps the visibility set in the
        // layout.
        if (preLogin) bottomBar.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Super pops the fragment back stack entry, then finish closes the activity, so one back
        // press leaves the map screen.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * for open payment detail screen
     * @param model selected payment location object.
     */
    public void openPaymentDetail(TextRecord model) {
        try {
            Intent intent = new Intent(PaymentLocationMapActivity.this, PaymentDetailActivity.class);
            // The receiving screen has to read the record back under the "paymentlocation" key.
            intent.putExtra("paymentlocation", model);
            // Carries the flag forward so the detail screen hides or shows its bottom bar the same
            // way.
            intent.putExtra("prelogin", preLogin);
            startActivity(intent);
        } catch (Exception e) {
            // If building or starting the intent fails, the error is printed and no screen opens.
            e.printStackTrace();
        }
    }
}
