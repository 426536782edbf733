/*
 * Shows one banner image loaded from the configured base URL and, if the caller allows it, opens
 * the energy-efficiency screen when the image is tapped. onCreateView inflates the layout, finds
 * the views and attaches the click listener, so loadBanner must only be called after the view
 * exists. loadBanner also stores the clickable flag that the listener reads on each later tap.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.image.ImageLoader;

public class DashboardBannerFragment extends BaseFragment {

	ProgressBar progressBar;
	ImageView bannerView;

	/**
	 * Written by loadBanner and read on every tap; it stays false until loadBanner passes true, so
	 * taps before that do nothing.
	 */
	private boolean clickable;

	public DashboardBannerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		inflateContent(inflater, container, R.layout.fragment_dashboard_banner);
		init();

		initViews();
		// A failure to apply the theme colour is printed and ignored, so the content view is still
		// returned.
		try {
			AppUtils.applyThemeColor(getContentView().findViewById(R.id.rlAvailableLayout), getPrefs().getThemeColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getContentView();
	}

	private void initViews() {

		progressBar = (ProgressBar) getContentView().findViewById(R.id.prgImageLoader);
		bannerView = (ImageView) getContentView().findViewById(R.id.imgBanner);
		bannerView.setOnClickListener(clickListener);
		getGlobalAccess().applyTheme(getContentView());
	}

	public void loadBanner( final boolean clickable) {
		this.clickable = clickable;
		// The image URL comes from DialogUtils.getImageUrl with the app-config base URL and the
		// "Banners" key; the loader is also given the progress bar along with the target view.
		String bannerURL = (DialogUtils.getImageUrl(GlobalAccess.getInstance().getAppConfig().getBaseUrl(), "Banners"));
		ImageLoader.loadImage(w(), bannerURL,progressBar, bannerView);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Any exception while starting the activity is printed and then shown as an alert
			// whose title, text and button label are looked up through getDbHelper with the
			// session token.
			try {
				if (clickable) {
					Intent i = new Intent(w(), EnergyEfficiencyActivity.class);
					DashboardBannerFragment.this.a(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtils.showAlertDialog(w(), getDbHelper().getText(c(R.string.Common_Message),getSessionToken()),getDbHelper().getText(c(R.string.SmartHome_Appliance_Detail_Error),getSessionToken()), 1, getDbHelper().getText(c(R.string.Common_OK), getSessionToken()), "");
			}
		}
	};
}
