/*
 * Shows the guest terms and conditions screen by inflating its layout through view binding and
 * setting the header title in the current language. It also wires the back label and the home
 * icon. Last, it hands the container layout to GlobalAccess for translation.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_mobile.utilities.GlobalAccess;

import app.binding.GuestTermsConditionBinding;

import app.base.BaseActivity;

public class GuestUserTermsAndCondition extends BaseActivity {
	private TextView backButton, moduleNameView;
	private LinearLayout containerLayout;
	private GuestTermsConditionBinding viewBinding;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewBinding = GuestTermsConditionBinding.inflate(getLayoutInflater());
		setContentView(viewBinding.getRoot());

		containerLayout = findViewById(com.sew.scm.eesl.R.id.llContainerLayout);
		GlobalAccess globalAccess = GlobalAccess.getInstance();
		backButton = findViewById(com.sew.scm.eesl.R.id.tv_back);
		setHomeButton(findViewById(com.sew.scm.eesl.R.id.iv_home));
		moduleNameView = findViewById(com.sew.scm.eesl.R.id.tv_modulename);
		// The string resource and the active language code go to the database helper's getText,
		// and its result becomes the header title.
		moduleNameView.setText(getDbHelper().getText(getResources().getString(com.sew.scm.eesl.R.string.ConnectMe_Term_Condition), getLanguageCode()));
		backButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// This runs after setContentView, so the container and its children exist when they are
		// handed over.
		globalAccess.translateViews(containerLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the binding drops this field's hold on the destroyed view tree.
		viewBinding = null;
	}

}
