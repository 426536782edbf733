/*
 * Shows a web page inside this activity: onCreate reads a URL and a title from the launching
 * intent's extras, puts the title in the top bar and loads the URL into a WebView with JavaScript,
 * DOM storage and zoom turned on and file access turned off. A WebViewClient shows the shared
 * loading dialog when a page starts and dismisses it when the page finishes. Link navigation is
 * loaded back into the same WebView. The back label finishes the activity, and the status bar and
 * top bar take the theme colour from shared preferences.
 */
package com.solsavo.scm_mobile.Login.controller;

import android.annotation.SuppressLint;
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

public class PrivacyPolicy_Screen extends BaseActivity {
    private WebView webView;
    private TextView titleView, backButton;
    private String webUrl = "";
    private String pageTitle = "";
    private ActivityWebviewBinding binding;

    @SuppressLint({"SetJavaScriptEnabled", "MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding's root is the content view, so these id lookups on the activity find views
        // inside the inflated layout.
        webView = findViewById(R.id.wb_details);
        titleView = findViewById(R.id.tv_modulename);
        backButton = findViewById(R.id.tv_back);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with showLoading in onPageStarted, so each page load is bracketed by the
                // loading dialog.
                ProgressDialogManager.dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ProgressDialogManager.showLoading(PrivacyPolicy_Screen.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links are loaded into this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        try {
            Bundle extras = getIntent().getExtras();
            // With no extras, webUrl and pageTitle keep their empty defaults, the title view is
            // left as the layout set it, and no page is loaded.
            if (extras != null) {
                webUrl = extras.getString(AppConfig.utils.getWebUrlKey());
                pageTitle = extras.getString(AppConfig.utils.getTitleKey());
                titleView.setText(pageTitle);
                DebugLog.logDebug("WebView_Activity", "webUrl :" + webUrl);
                webView.loadUrl(webUrl);
            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Theming runs after the try, so it still applies when reading the extras or loading the
        // page throws.
        ThemeUtils.setStatusBarColor(this, getSharedPref().getThemeColor());
        ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Clears the field so the destroyed activity's view tree is no longer held through it.
       binding = null;
    }
}
