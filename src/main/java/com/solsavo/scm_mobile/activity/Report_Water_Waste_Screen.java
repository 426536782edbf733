/*
 * Runs a two-step report flow in one fragment container: a topic screen and, for the chosen topic,
 * a problem list. onCreate shows a ReportWaterWasteFragment through a FragmentNavigator bound to
 * the container. Clicking a topic creates a ProblemListFragment that carries the topic and
 * replaces the report screen with it. Picking an entry there pops the back stack, passes the topic
 * and description to the report fragment through applyTopic, and switches back to it. Back uses
 * the default handling only while the report fragment is visible.
 */
package com.solsavo.scm_mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.base.BaseActivity;

import com.solsavo.scm_mobile.utilities.FragmentNavigator;

import app.binding.ReportWaterWasteBinding;

import app.settings.ui.ProblemListFragment;
import fragments.ReportWaterWasteFragment;

import app.utils.DebugLog;

public class Report_Water_Waste_Screen extends BaseActivity implements
        View.OnClickListener,
        ReportWaterWasteFragment.OnTopicClickListener,ProblemListFragment.TopicSelectionListener{
    FragmentNavigator fragmentHelper;
    TextView backView;
    /**
     * Created once in onCreate and reused, so applyTopic updates the same instance that is
     * switched back in.
     */
    ReportWaterWasteFragment reportFragment;
    /**
     * Recreated on every topic click, so each list starts from the arguments of its own topic.
     */
    ProblemListFragment problemListFragment;
    String selectedTopic = "";
    private ReportWaterWasteBinding binding;

    @Override
    public void onTopicSelected(String topic, String topicDescription) {
        try {
            Bundle args = new Bundle();
            // applyTopic receives the chosen entry under the keys "topic" and
            // "Selecteddescription".
            args.putString("topic", topic);
            args.putString("Selecteddescription", topicDescription);
            // The pop undoes the problem-list step before the report fragment gets the selection
            // and is shown again.
            fragmentHelper.getFragmentManager().popBackStack();
            // send to the fragment
            ((ReportWaterWasteFragment) reportFragment).applyTopic(args);
            fragmentHelper.switchFragment(problemListFragment, reportFragment, null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onTopicClicked(String topic) {
        try {
            DebugLog.logDebug("Report_Water_Waste_Screen", "selected topic: " + topic);
            // Navigate to the problem list of the topic
            problemListFragment = new ProblemListFragment();
            // The new list fragment receives the clicked topic under the key "topic".
            Bundle args = new Bundle();
            args.putString("topic", topic);
            fragmentHelper.replaceFragment(reportFragment, problemListFragment, "Prelogin_ReportWaterWaste_problem_list_fragment", args);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        try {
            // When reportFragment's isVisible() is true, the default back handling runs; otherwise popBackStack()
            // runs on the manager.
            if (reportFragment !=null && ((ReportWaterWasteFragment) reportFragment).isVisible()) {
                // When the report screen is showing there is no inner step to undo, so the
                // activity's default back handling runs.
                super.onBackPressed();
            }else{
                fragmentHelper.getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        try{
            if(view==backView)
            {
                onBackPressed();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            // The window feature is requested before setContentView, as Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            binding = ReportWaterWasteBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            backView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_back));
            backView.setOnClickListener(this);
            // The navigator must exist before showFragment and before any topic callback, all of
            // which go through it.
            fragmentHelper = new FragmentNavigator(this, com.sew.scm.eesl.R.id.li_fragmentlayout);
            reportFragment = new ReportWaterWasteFragment();
            fragmentHelper.showFragment(reportFragment, null, "Prelogin_Report_water_waste_Fragment");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
