/*
 * Builds a screen of contact cards for Facebook, Twitter, YouTube, Instagram and a phone call.
 * Each card is hidden unless its "ConnectMe.*" flag is set in the database. The host must be a
 * SmartFormActivity that also implements ConnectMeListener. b sets the header title, and k wires
 * the views once the layout exists. A tapped social card opens WebView_Activity with a URL from
 * the global database record. Any other tap tries to open the dialer for the stored number,
 * falling back to an alert when there is no ready SIM.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.activity.WebView_Activity;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

public class Connect_Me_Social_Network extends Fragment implements View.OnClickListener {

	ViewGroup facebookCard, twitterCard, youtubeCard, instagramCard, callCard;
	private ConnectMeListener listener;
	private View rootView;
	private SmartFormActivity activity;
	public ScmDBHelper dbHelper = null;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast runs before the interface check, so a host that isn't a SmartFormActivity fails
		// here with a ClassCastException.
		this.activity = (SmartFormActivity) context;
		if (!(context instanceof ConnectMeListener)) {
			throw new RuntimeException(context.toString() + " must implement " + ConnectMeListener.class.getName());
		}

		listener = (ConnectMeListener) context;
	}

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// Depends on activity being set in onAttach.
		activity.setHeaderTitle(ScmDBHelper.getLabel(activity, activity.getResources().getString(R.string.ConnectMe_Dashbord_level)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_connect__me__social__network, container, false);
		return rootView;
	}

	@Override
	public void k(Bundle savedInstanceState) {
		super.k(savedInstanceState);

		// setupViews needs rootView, which onCreateView assigns earlier.
		setupViews();
	}

	private void setupViews() {

		// Must be fetched before hideUnsupportedCards reads the flags.
		dbHelper = ScmDBHelper.getInstance(w());

		activity.registerActivity(activity);
		activity.getViewStyler().applyStyle((ViewGroup) rootView);
		// Hidden while this screen is shown; U makes it visible again.
		activity.findViewById(R.id.btn_Plus).setVisibility(View.GONE);
		facebookCard = rootView.findViewById(R.id.cv_facebook);
		twitterCard = rootView.findViewById(R.id.cv_twitter);
		youtubeCard = rootView.findViewById(R.id.cv_youtube);
		instagramCard = rootView.findViewById(R.id.cv_instagram);
		callCard = rootView.findViewById(R.id.cv_call);

		hideUnsupportedCards();

		AppUtils.setClickListeners(this, facebookCard, twitterCard, youtubeCard,
				instagramCard, callCard);

	}

	private void hideUnsupportedCards() {

		try {

			
			// If one lookup throws, cards already handled stay hidden and the remaining ones stay
			// visible.
			if (!dbHelper.getFlag("ConnectMe.Facebook")) {
				facebookCard.setVisibility(View.GONE);
			}

			if (!dbHelper.getFlag("ConnectMe."
					+ "Twitter")) {
				twitterCard.setVisibility(View.GONE);
			}

			if (!dbHelper.getFlag("ConnectMe."
					+ "YouTube")) {
				youtubeCard.setVisibility(View.GONE);
			}

			if (!dbHelper.getFlag("ConnectMe."
					+ "Instagram")) {
				instagramCard.setVisibility(View.GONE);
			}

			if (!dbHelper.getFlag("ConnectMe."
					+ "ContactUs")) {
				callCard.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void g() {
		super.g();
		listener = null;
	}

	@Override
	public void onClick(View view) {

		// url stays null for the call card and for any other view. It is also null when a record
		// value is null, so these cases all go to the dialer branch.
		String url = null;

		String screenName = null;

		switch (view.getId()) {

		case R.id.cv_facebook:
			screenName = ScmDBHelper.getLabel(activity, c(R.string.facebook_connect_me));
			url = GlobalAccess.getInstance().getDbRecord().getValue23();
			break;

		case R.id.cv_twitter:

			screenName = ScmDBHelper.getLabel(activity, c(R.string.twitter_connect_me));
			url = GlobalAccess.getInstance().getDbRecord().getValue24();

			break;

		case R.id.cv_youtube:

			screenName = ScmDBHelper.getLabel(activity, c(R.string.youtube_connect_me));
			url = GlobalAccess.getInstance().getDbRecord().getValue25();

			break;
		case R.id.cv_instagram:

			screenName = ScmDBHelper.getLabel(activity, c(R.string.ML_ConnectMe_Instagram));
			url = GlobalAccess.getInstance().getDbRecord().getValue26();

			break;

		default:

			break;
		}

		if (url != null) {
			Intent weburlIntent = new Intent(activity, WebView_Activity.class);
			weburlIntent.putExtra(Constants.PreferenceKeys.getUrlExtraKey(),
					url);
			weburlIntent.putExtra(Constants.PreferenceKeys.getTitleExtraKey(),
					screenName);
			startActivity(weburlIntent);

		}

		else {

			// Built before the SIM check so that both failure paths show the same label followed
			// by the trimmed phone number.
			final String alrt = ScmDBHelper.getLabel(activity, c(R.string.ConnectMe_DeviveNotSupport))
					+ GlobalAccess.getInstance().getDbRecord().getValue22().trim();

			try {
				if (!isSimReady()) {
					Constants.PreferenceKeys.showAlert(activity, alrt);
					return;
				}

				final String launchUri = "tel:" + GlobalAccess.getInstance().getDbRecord().getValue22().trim();

				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(launchUri));
				startActivity(intent);

			} catch (Exception e) {
				// Any failure to start the dialer falls back to the same alert.
				Constants.PreferenceKeys.showAlert(activity, alrt);

				e.printStackTrace();
			}

		}

	}

	private boolean isSimReady() {

		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service counts as not ready.
		return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;

	}

	@Override
	public void U() {
		super.U();
		activity.findViewById(R.id.btn_Plus).setVisibility(View.VISIBLE);
	}

	/**
	 * Communication Interface between Activity and fragment for fragment intraction
	 * 
	 */
	public interface ConnectMeListener {
	}

}
