/*
 * Shows the payment-location list in one fragment and hands off to other screens: a chosen
 * location opens the detail activity, and a loaded location list opens the map activity, each
 * carrying the prelogin flag. The prelogin extra is read in onCreate before setupViews. It decides
 * whether the bottom bar is hidden and whether the bottom menu is shown.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.EfficiencyCommonBinding;
import app.model3.TextRecord;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentDetailActivity;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentLocationMapActivity;

import java.util.ArrayList;

public class PaymentLocationActivity extends BaseActivity implements PaymentLocationFragment.LocationListener {
    private EfficiencyCommonBinding binding;
    RelativeLayout topBar, bottomBar;
    TextView titleView, backButton;
    PaymentLocationFragment listFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager = getSupportFragmentManager();
    boolean preLogin;

    private void setupViews() {
        titleView = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        topBar = (RelativeLayout) findViewById(R.id.rel_topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.rel_bottombar);
        listFragment = new PaymentLocationFragment();
        // Strips "View " from the localized heading, so a heading such as "View Locations" is
        // shown as "Locations".
        titleView.setText(getDbHelper().getText("ML_PayLocation_PayLocation", getLanguageCode()).replace("View ", ""));


        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.li_fragmentlayout, listFragment, "PaymentLocation__List");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack("PaymentLocation__List");
        fragmentTransaction.commit();

        topBar.setVisibility(View.VISIBLE);
        // The bottom bar is hidden only before login; otherwise it keeps the visibility set by the
        // layout.
        if (preLogin) {
            bottomBar.setVisibility(View.GONE);

        }


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onLocationSelected(TextRecord location) {
        try {
            Intent in = new Intent(this, PaymentDetailActivity.class);
            in.putExtra("prelogin", preLogin);
            in.putExtra("paymentlocation", location);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Because the list fragment sits on the back stack, super may only pop it and leave an
        // empty container; finish makes sure the activity closes.
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EfficiencyCommonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            setupActivity(this);
            initMicrophone();
            // Must be read before setupViews, which uses preLogin to hide the bottom bar.
            preLogin = getIntent().getBooleanExtra("prelogin", false);
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the post-login menu is still shown if view setup threw.
        if (!preLogin) {
            showBottomMenu(20);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        binding = null;

    }

    @Override
    public void onLocationsLoaded(ArrayList paymentLocationList) {
        try {
            Intent in = new Intent(this, PaymentLocationMapActivity.class);
            in.putExtra("prelogin", preLogin);
            // The list is passed as a Serializable extra under the key paymentlocationList,
            // together with the prelogin flag.
            in.putExtra("paymentlocationList", paymentLocationList);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
