/*
 * Shows one full-screen tutorial image and a skip control. The image is picked from a step key
 * ("STEP1" to "STEP4") and the current orientation. newInstance sets the step key, it is written
 * to the saved state bundle, and b reads it back when a saved copy exists. Tapping skip reads the
 * host TutorialActivity's navigateHome flag. If the flag is "false", the user type picks which
 * smart form to open; for any other value, the home activity starts and the host finishes.
 */
package com.solsavo.scm_mobile.dashboard.controller;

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
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.Constants;

public class FragmentTutorial extends BaseFragment {

	/**
	 * Step key matched case-insensitively against "STEP1" to "STEP4"; any other value, including
	 * the empty default, leaves the image unset.
	 */
	private String pagerContent = "";
	View skipView;
	private ImageView tutorialImage;
	/**
	 * "2" selects the business form on skip; the "0" default is replaced from preferences in
	 * onCreateView before skip can be tapped.
	 */
	private String userType="0";
	private View.OnClickListener skipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The host must be a TutorialActivity or the cast fails. "false" is matched in any
			// letter case, and every other value takes the home branch.
			if (((TutorialActivity) w()).navigateHome
					.equalsIgnoreCase("false")) {
				// Any user type other than "2", including the "0" default, opens the home form.
				if(userType.equals("2")){
					SmartFormActivity.start(w(), SmartFormFragment.AboutPageType.ABOUT_MY_BUSINESS);	
				}
				else{
					SmartFormActivity.start(w(), SmartFormFragment.AboutPageType.ABOUT_MY_HOME);
				}

			} else {
				// The home activity class comes from AppUtils, and the host is finished after the
				// start so this tutorial leaves the back stack.
				Intent intent = new Intent(w(),
						AppUtils.getHomeActivityClass(w()));
				w().startActivity(intent);
				w().finish();
							
			}

		}
	};

	/**
	 * The step key is stored in a field rather than in fragment arguments, so it survives
	 * recreation only through onSaveInstanceState.
	 */
	public static FragmentTutorial newInstance(String pageContent) {

		FragmentTutorial f = new FragmentTutorial();
		f.pagerContent = pageContent;

		return f;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key string matches the one FragmentTutorialNew uses for its own step key.
		outState.putString("FragmentTutorialNew:PAGER_CONTENT", pagerContent);
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// Without a saved copy of the key, the value set by newInstance is kept.
		if ((savedInstanceState != null) && savedInstanceState.containsKey("FragmentTutorialNew:PAGER_CONTENT")) {
			pagerContent = savedInstanceState.getString("FragmentTutorialNew:PAGER_CONTENT");
		}



		
	}

	/**
	 * Only onConfigurationChanged changes this flag, so a new instance starts with the portrait
	 * images until a configuration change arrives.
	 */
	boolean isLandscape = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view lookups below read getContentView(), so they come after inflateContent and
		// init.
		inflateContent(inflater, container, R.layout.fragment_tutorial);
		init();
		tutorialImage = (ImageView) getContentView().findViewById(
				R.id.imgTutorial);
		skipView = getContentView().findViewById(R.id.viewSkip);
		// User type is re-read from preferences every time the view is built, so skip always uses
		// the current stored value.
		userType = getPrefs().getString(Constants.PreferenceKeys.getUserTypeKey());

		skipView.setOnClickListener(skipClickListener);

		// For example, "step2" with isLandscape false matches "STEP2" ignoring case and shows
		// scm_2; "STEP5" matches nothing and sets no image.
		if (isLandscape) {
			if (pagerContent.equalsIgnoreCase("STEP1")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_1_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP2")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_2_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP3")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_3_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP4")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_4_landscape);
			}
		} else {
			if (pagerContent.equalsIgnoreCase("STEP1")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_1);
			} else if (pagerContent.equalsIgnoreCase("STEP2")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_2);
			} else if (pagerContent.equalsIgnoreCase("STEP3")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_3);
			} else if (pagerContent.equalsIgnoreCase("STEP4")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_4);
			}
		}
		return getContentView();
	}

	private void setTutorialImage(Context context, ImageView imageView, int id) {
		imageView.setImageResource(id);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than landscape, including undefined, uses the portrait images.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// The flag is stored so that a later onCreateView picks the same image set that is
			// shown now.
			isLandscape = true;

			if (pagerContent.equalsIgnoreCase("STEP1")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_1_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP2")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_2_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP3")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_3_landscape);
			} else if (pagerContent.equalsIgnoreCase("STEP4")) {
				setTutorialImage(w(), tutorialImage,
						R.drawable.scm_4_landscape);
			}
		} else {
			// Handle portrait changes here

			isLandscape = false;

			if (pagerContent.equalsIgnoreCase("STEP1")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_1);
			} else if (pagerContent.equalsIgnoreCase("STEP2")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_2);
			} else if (pagerContent.equalsIgnoreCase("STEP3")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_3);
			} else if (pagerContent.equalsIgnoreCase("STEP4")) {
				setTutorialImage(w(), tutorialImage, R.drawable.scm_4);
			}

		}

	}
}
