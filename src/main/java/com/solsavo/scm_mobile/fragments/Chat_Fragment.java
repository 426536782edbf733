/*
 * Loads the chat page URL from Constants.PreferenceKeys into a WebView with JavaScript turned on.
 * A nested WebViewClient loads followed links in the same view and shows a progress dialog from
 * page start until page finish. Any exception during setup is printed and the inflated layout is
 * still returned.
 */
package com.solsavo.scm_mobile.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

public class Chat_Fragment extends Fragment {
	GlobalAccess app;
	PreferenceHelper prefs;
	String language;
	ScmDBHelper dbHelper = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.privacy_policy_html, container,
				false);

		// A failure anywhere in this block skips the rest of the setup, so the WebView may be left
		// without a client or a URL.
		try {

			app = (GlobalAccess) w().getApplicationContext();
			prefs = PreferenceHelper.getInstance(w());

			dbHelper = ScmDBHelper.getInstance(w());

			language = prefs.getString(Constants.PreferenceKeys.getLanguageKey());
			
			
			String MY_HTML_STRING = Constants.PreferenceKeys.getChatUrl();
			WebView webView = (WebView) rootView
					.findViewById(R.id.webView1);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new ChatWebViewClient()); // set a custom
																// WebViewClient
			webView.loadUrl(MY_HTML_STRING);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	private class ChatWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The clicked URL is loaded into this same WebView.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and hidden in onPageFinished, so every load is paired with
			// a hide.
			ProgressDialogManager.showProgress(w());

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ProgressDialogManager.hideProgress();

		}
	}
}
