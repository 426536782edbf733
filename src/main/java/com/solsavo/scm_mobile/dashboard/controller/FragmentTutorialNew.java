/*
 * Builds one tutorial page. A centre image and either the single-text or the multiple-text layout
 * are chosen from a step key ("STEP1" to "STEP3"). b fetches the application object, the
 * preference helper, the database helper and the stored language, then restores the step key if
 * one was saved. onCreateView uses the step key to set the page up. The skip button opens a dialog
 * that can't be cancelled, with texts looked up in the database for that language. Either button
 * stores false under "ISTUTORIALSHOW" and finishes the host.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.squareup.picasso.q;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class FragmentTutorialNew extends Fragment {

	/**
	 * The step key is set by newInstance or restored in b. The language is read in b and used for
	 * every dialog text lookup.
	 */
	private String pagerContent = "", language;
	private RelativeLayout multipleTextLayout, singleTextLayout;
	private Button skipButton;

	private TextView welcomeText, userNameText, serviceNameText,
			serviceDateText, powerNameText, powerBillText, waterNameText,
			waterBillText, gasNameText, gasBillText;

	private ImageView centreImage;

	private LinearLayout multipleTextHorizontalLayout;

	private GlobalAccess app;

	private PreferenceHelper prefs;

	/**
	 * Set in b; showExitDialog depends on it being non-null, so b must run before skip can be
	 * tapped.
	 */
	private ScmDBHelper dbHelper = null;

	public static FragmentTutorialNew newInstance(String pageContent) {

		FragmentTutorialNew f = new FragmentTutorialNew();
		f.pagerContent = pageContent;

		return f;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key string as FragmentTutorial, so both save and restore the step key under one
		// name.
		outState.putString("FragmentTutorialNew:PAGER_CONTENT", pagerContent);
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// The application context must be a GlobalAccess or this cast fails.
		app = (GlobalAccess) w().getApplicationContext();
		prefs = PreferenceHelper.getInstance(w());

		dbHelper = ScmDBHelper.getInstance(w());

		language = prefs.getString(Constants.PreferenceKeys.getLanguageKey());
		
		// Without a saved copy, the step key from newInstance is kept.
		if ((savedInstanceState != null) && savedInstanceState.containsKey("FragmentTutorialNew:PAGER_CONTENT")) {
			pagerContent = savedInstanceState.getString("FragmentTutorialNew:PAGER_CONTENT");
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the returned view is attached to the container by the
		// fragment framework.
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_new, container, false);

		skipButton = (Button) viewGroup.findViewById(R.id.btn_skip);

		centreImage = (ImageView) viewGroup.findViewById(R.id.iv_centre);

		multipleTextHorizontalLayout = (LinearLayout) viewGroup
				.findViewById(R.id.ll_multiple_text_horizontal);

		singleTextLayout = (RelativeLayout) viewGroup.findViewById(R.id.rl_single_text);
		multipleTextLayout = (RelativeLayout) viewGroup.findViewById(R.id.rl_multiple_text);

		welcomeText = (TextView) viewGroup.findViewById(R.id.tv_welcome_text);
		userNameText = (TextView) viewGroup.findViewById(R.id.tv_user_name);

		serviceNameText = (TextView) viewGroup.findViewById(R.id.tv_service_name);
		serviceDateText = (TextView) viewGroup.findViewById(R.id.tv_service_date);

		powerNameText = (TextView) viewGroup.findViewById(R.id.tv_power_name);
		powerBillText = (TextView) viewGroup.findViewById(R.id.tv_power_bill);

		waterNameText = (TextView) viewGroup.findViewById(R.id.tv_water_name);
		waterBillText = (TextView) viewGroup.findViewById(R.id.tv_water_bill);

		gasNameText = (TextView) viewGroup.findViewById(R.id.tv_gas_name);
		gasBillText = (TextView) viewGroup.findViewById(R.id.tv_gas_bill);

		// For example, "STEP2" loads the usage icon, shows the multiple-text layout and hides the
		// single one. "STEP4" or an empty key loads no image and leaves both layouts as inflated.
		if (pagerContent.equalsIgnoreCase("STEP1")) {

			loadImage(w(), centreImage, R.drawable.help_billing_icon);

			singleTextLayout.setVisibility(View.VISIBLE);
			multipleTextLayout.setVisibility(View.GONE);

		} else if (pagerContent.equalsIgnoreCase("STEP2")) {

			loadImage(w(), centreImage, R.drawable.help_usage_icon);

			singleTextLayout.setVisibility(View.GONE);
			multipleTextLayout.setVisibility(View.VISIBLE);

		} else if (pagerContent.equalsIgnoreCase("STEP3")) {

			loadImage(w(), centreImage, R.drawable.help_outage_icon);

			singleTextLayout.setVisibility(View.VISIBLE);
			multipleTextLayout.setVisibility(View.GONE);

		}

		// Skip never closes the page directly; it always goes through the confirmation dialog.
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showExitDialog();

			}
		});

		return viewGroup;
	}

	/**
	 * The dialog can't be cancelled, so back or an outside touch won't dismiss it. Both buttons do
	 * the same thing: they clear the tutorial flag and finish the host.
	 */
	private void showExitDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(w());
		// The title comes from a label looked up by the resource string. The message and the two
		// button captions come from fixed text keys. All lookups use the stored language.
		builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), language));
		builder.setMessage(dbHelper.getText("ML_Other_TXT_LoginNextHelp", language)).setCancelable(false)
				.setPositiveButton(dbHelper.getText("ML_EFFICIENCY_Yes", language), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The preference is written before the host finishes, so the false value
						// is stored by the time the screen closes.
						prefs.putBoolean("ISTUTORIALSHOW", false);
						dialogInterface.dismiss();
						w().finish();
					}
				})
				.setNegativeButton(dbHelper.getText("ML_CustomerRegistration_rdb_Poolno", language), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						prefs.putBoolean("ISTUTORIALSHOW", false);
						dialogInterface.dismiss();
						w().finish();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void loadImage(Context context, ImageView view, int drawableId) {
		q.a(context).a(drawableId).a(R.drawable.no_image).b(R.drawable.no_image).a(view);
	}
}
