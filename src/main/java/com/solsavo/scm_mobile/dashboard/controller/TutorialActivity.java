/*
 * Runs the tutorial pager with a ChartData adapter and a styled CirclePageIndicator, and decides
 * where the user goes afterwards. onCreate inflates the layout, styles the indicator, sets the
 * adapter and reads the home-info flag and the customer type from SharedprefStorage. Only after
 * that does it attach pageChangeListener. Once a scroll reports a first visible page index of 3 or
 * more, the listener starts either a SmartFormActivity or the dashboard class chosen by
 * ThemeUtils, and then finishes this activity.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import dashboard.ChartData;

import app.base.BaseActivity;

import app.binding.TutorialBinding;

import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends BaseActivity {


    private ViewPager pager;
    private ChartData tutorialAdapter;
    private CirclePageIndicator pageIndicator;
    /**
     * Read from the preference under AppConfig.utils.getIsHomeInfoKey(). Only the text "false", in
     * any letter case, sends the user to a smart form instead of the dashboard.
     */
    public String smartFormFlag;
    /**
     * Starts as "0" but is replaced by the stored preference in onCreate before the listener is
     * attached.
     */
    private String customerType = "0";
    private TutorialBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        pageIndicator.setFillColor(getResources().getColor(R.color.fillColor));
        pageIndicator.setPageColor(getResources().getColor(R.color.pageColor));
        // Sizes are given in dp and turned into pixels by AppUtils.dpToPx, which gives a dot
        // radius of 7dp and an outline of 2dp.
        pageIndicator.setRadius(AppUtils.dpToPx(7));
        // With snap on, the filled dot jumps to the new page instead of sliding along during a
        // drag.
        pageIndicator.setSnap(true);
        pageIndicator.setStrokeWidth(AppUtils.dpToPx(2));

        tutorialAdapter = new ChartData(this, getSupportFragmentManager());
        pager.setAdapter(tutorialAdapter);

        // The storage instance must be set before getSharedPref() is called on the next two lines.
        setSharedPref(SharedprefStorage.getInstance(TutorialActivity.this));
        smartFormFlag = getSharedPref().getPreference(AppConfig.utils.getIsHomeInfoKey());
        customerType = getSharedPref().getPreference(AppConfig.utils.getCustomerTypeKey());

        // Attached after both preferences are loaded, so the callbacks read the stored values
        // rather than the field defaults.
        pager.setOnPageChangeListener(pageChangeListener);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Leaves the tutorial once the pager reaches the fourth page
            if (position >= 3) {
                // In onPageScrolled, position is the leftmost visible page. During a swipe from
                // index 2 toward 3 it stays 2 until index 3 fills the pager, so this branch runs
                // only once the fourth page is fully shown.
                if (smartFormFlag.equalsIgnoreCase("false")) {

                    // Customer type "2" gets the ABOUT_MY_BUSINESS form; any other stored value,
                    // including the default "0", gets ABOUT_MY_HOME.
                    if (customerType.equals("2")) {
                        SmartFormActivity.start(TutorialActivity.this, SmartFormFragment.FormType.ABOUT_MY_BUSINESS);
                    } else {
                        SmartFormActivity.start(TutorialActivity.this, SmartFormFragment.FormType.ABOUT_MY_HOME);
                    }
                    finish();

                } else {
                    Intent intent;
                    // The dashboard activity class is chosen at run time by
                    // ThemeUtils.getDashboardClass rather than fixed here.
                    intent = new Intent(TutorialActivity.this, ThemeUtils.getDashboardClass(TutorialActivity.this));
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nothing
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
