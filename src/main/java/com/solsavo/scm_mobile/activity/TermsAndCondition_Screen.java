/*
 * Displays a page in a WebView under a title bar, with both the URL and the title taken from
 * intent extras under keys supplied by AppConfig.utils. onCreate configures the WebView
 * (JavaScript, DOM storage, zoom, file access) and installs a client. That client shows the shared
 * ProgressDialogManager loading indicator on every page start and dismisses it on every finish. It
 * then loads the URL and applies the theme colours to the status bar and the top bar.
 */
package com.solsavo.scm_mobile.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.ActivityWebviewBinding;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

public class TermsAndCondition_Screen extends BaseActivity {

	private WebView webView;
	private String url = "", title = "";
	private TextView titleView, backButton;
	private ActivityWebviewBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = ActivityWebviewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		webView = (WebView) findViewById(R.id.wb_details);
		titleView = (TextView) findViewById(R.id.tv_modulename);
		backButton = (TextView) findViewById(R.id.tv_back);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressDialogManager.dismissLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The indicator appears on every page start, including each link followed inside
				// the view, and is hidden again in onPageFinished.
				ProgressDialogManager.showLoading(TermsAndCondition_Screen.this);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links the page navigates to are loaded into this same WebView.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		try {
			Bundle bundle = getIntent().getExtras();
			// Without extras nothing is loaded and the title view keeps the text from its layout.
			if (bundle != null) {
				url = bundle.getString(AppConfig.utils.getWebUrlKey());
				title = bundle.getString(AppConfig.utils.getTitleKey());
				titleView.setText(title);
				DebugLog.logDebug("WebView_Activity", "webUrl :" + url);
				webView.loadUrl(url);
			}

			// This listener is set inside the try, so an exception while reading extras or loading
			// leaves the back button without a listener.
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Theme colours are applied after the try, whether or not the page load succeeded.
		ThemeUtils.setStatusBarColor(this, getSharedPref().getThemeColor());
		ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding so the destroyed views are not kept by this activity.
		binding = null;
	}
}
