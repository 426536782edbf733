/*
 * Shows a full-screen tutorial in a ViewPager whose pages come from a CombinedData adapter, with a
 * CirclePageIndicator bound to that pager. onCreate sets the window flags, inflates the layout,
 * wires the pager, adapter and indicator, and then registers a page-change listener on the
 * indicator. The listener counts how often scrolling comes to rest on the final page and closes
 * the activity on the second count, keeping that count in lastPageVisits.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import dashboard.CombinedData;

import com.sew.scm.eesl.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.binding.TutorialBinding;

public class ActivityTutorialNew extends FragmentActivity {


    private CirclePageIndicator pageIndicator;
    private CombinedData pagerAdapter;
    private ViewPager pager;
    private int lastPageVisits = 0;
    private TutorialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = TutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Applied after setContentView so that the window is stretched to the full screen in both
        // directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        try {
            pager = (ViewPager) findViewById(R.id.pager);
            pagerAdapter = new CombinedData(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            pageIndicator.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {


            }


            @Override
            public void onPageScrollStateChanged(int position) {
                // Closes the tutorial once the last page has been settled on twice
                if (position == 0) {
                    // The argument named position carries the scroll state, and 0 is
                    // ViewPager.SCROLL_STATE_IDLE, so this block runs only after a swipe has
                    // settled.
                    try {
                        if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {

                            // The counter is never reset, so visits add up across the session:
                            // with three pages, settling on index 2, going back to 1 and returning
                            // to 2 brings lastPageVisits to 2.
                            lastPageVisits++;
                        }
                        // Checked with == so that the activity finishes at exactly the second
                        // count.
                        if (lastPageVisits == 2) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
