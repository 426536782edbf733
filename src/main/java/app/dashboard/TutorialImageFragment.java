/*
 * Shows one tutorial image per page, picked from a step key and the current orientation, with a
 * skip control on top. The step comes from newInstance, is written to the saved-state bundle and
 * is read back in onCreate, so a recreated page shows the same image. onCreateView chooses between
 * the portrait and landscape images using the landscape flag, which onConfigurationChanged updates
 * while swapping the image in place. Skipping either opens a smart form chosen by account type, or
 * opens the dashboard and finishes the host, depending on a flag on the host activity.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.dashboard.controller.TutorialActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import uiCallbacks.BaseFragment;

public class TutorialImageFragment extends BaseFragment {

    /**
     * Compared case-insensitively against "STEP1" to "STEP4"; any other value, including the empty
     * default, sets no image.
     */
    private String step = "";
    /**
     * Overwritten from shared preferences in onCreateView before the skip listener is attached;
     * "2" selects the business form.
     */
    private String accountType = "0";
    private ImageView imageView;
    View skipView;

    /**
     * The context argument is not used; the drawable is set on the given view at once.
     */
    private void setImage(Context context, ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    /**
     * The step is set straight on the field rather than in an arguments bundle, so it survives
     * recreation only through onSaveInstanceState and onCreate.
     */
    public static TutorialImageFragment newInstance(String item) {
        TutorialImageFragment tutorialFragment = new TutorialImageFragment();
        tutorialFragment.step = item;
        return tutorialFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in onSaveInstanceState; without a saved bundle the
        // step set by newInstance stays.
        if (savedInstanceState != null && savedInstanceState.containsKey("FragmentTutorialNew:PAGER_CONTENT")) {
            step = savedInstanceState.getString("FragmentTutorialNew:PAGER_CONTENT");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FragmentTutorialNew:PAGER_CONTENT", step);
    }

    /**
     * Built with the fragment and attached to the skip view in onCreateView.
     */
    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Requires the host to be a TutorialActivity. smartFormFlag is compared as text: only
            // "false", in any letter case, leads to a smart form, and any other value opens the
            // dashboard.
            if (((TutorialActivity) getActivity()).smartFormFlag.equalsIgnoreCase("false")) {
                if (accountType.equals("2")){
                    SmartFormActivity.start(getActivity(), SmartFormFragment.FormType.ABOUT_MY_BUSINESS);
                } else{
                    SmartFormActivity.start(getActivity(), SmartFormFragment.FormType.ABOUT_MY_HOME);
                }
            } else {
                // The dashboard class comes from ThemeUtils, and finishing the host removes the
                // tutorial from the back stack.
                Intent dashboardIntent = new Intent(getActivity(), ThemeUtils.getDashboardClass(getActivity()));
                getActivity().startActivity(dashboardIntent);
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.fragment_tutorial);
        initializeViews();
        imageView = getContentView().findViewById(R.id.imgTutorial);
        skipView = getContentView().findViewById(R.id.viewSkip);
        // Read before the listener is attached, since the listener checks accountType when
        // clicked.
        accountType=getSharedPref().getPreference(AppConfig.utils.getAccountTypeKey());

        skipView.setOnClickListener(skipClickListener);
        // landscape is false on a new instance, so landscape images appear here only after
        // onConfigurationChanged has reported landscape on this same instance.
        if (landscape){
            if (step.equalsIgnoreCase("STEP1")) {
                setImage(getActivity(), imageView, R.drawable.scm_1_landscape);

            } else if (step.equalsIgnoreCase("STEP2")) {
                setImage(getActivity(), imageView, R.drawable.scm_2_landscape);

            } else if (step.equalsIgnoreCase("STEP3")) {
                setImage(getActivity(), imageView, R.drawable.scm_3_landscape);

            } else if (step.equalsIgnoreCase("STEP4")) {


            }
        }else{
            if (step.equalsIgnoreCase("STEP1")) {
                setImage(getActivity(), imageView, R.drawable.scm_1);

            } else if (step.equalsIgnoreCase("STEP2")) {
                setImage(getActivity(), imageView, R.drawable.scm_2);

            } else if (step.equalsIgnoreCase("STEP3")) {
                setImage(getActivity(), imageView, R.drawable.scm_3);

            } else if (step.equalsIgnoreCase("STEP4")) {


            }
        }

        return getContentView();
    }

    /**
     * Written only by onConfigurationChanged and read by onCreateView.
     */
    boolean landscape = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Needs imageView from onCreateView; any orientation other than landscape, undefined
        // included, counts as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            if (step.equalsIgnoreCase("STEP1")) {
                setImage(getActivity(), imageView, R.drawable.scm_1_landscape);

            } else if (step.equalsIgnoreCase("STEP2")) {
                setImage(getActivity(), imageView, R.drawable.scm_2_landscape);

            } else if (step.equalsIgnoreCase("STEP3")) {
                setImage(getActivity(), imageView, R.drawable.scm_3_landscape);

            } else if (step.equalsIgnoreCase("STEP4")) {


            }
        } else {
            landscape = false;

            if (step.equalsIgnoreCase("STEP1")) {
                setImage(getActivity(), imageView, R.drawable.scm_1);

            } else if (step.equalsIgnoreCase("STEP2")) {
                setImage(getActivity(), imageView, R.drawable.scm_2);

            } else if (step.equalsIgnoreCase("STEP3")) {
                setImage(getActivity(), imageView, R.drawable.scm_3);

            } else if (step.equalsIgnoreCase("STEP4")) {
                setImage(getActivity(), imageView, R.drawable.scm_1);

            }
        }
    }
}
