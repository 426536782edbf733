/*
 * Loads a URL from intent extras into a WebView and lets the page report a result back through a
 * JavaScript bridge named "PaymentApp". onCreate configures the WebView, registers
 * PaymentResponseBridge and shows a progress dialog at once. It also installs a client that counts
 * page starts and finishes to decide when to hide that dialog. When the extra under
 * AppConfig.utils.getFromKey() equals "Billing", the URL is requested with token, version and
 * channeltype headers. If the page reports "ok", the user is sent to the dashboard or back to
 * login, depending on AppConfig.utils.isFlagSet().
 */
package com.solsavo.scm_mobile.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ActivityWebviewBinding;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.PreBillingActivity;
import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

/*
* <h1>WebView_Activity</h1>
*  that loads an HTML page in a WebView.
*
* */
public class WebView_Activity extends AppCompatActivity {

    private WebView webView;
    private String url = "", title = "";
    private TextView titleView, backButton;

    /**
     * Shown once in onCreate and reused for later page loads; after any failure in show or dismiss
     * it is set to null, and the client then skips it.
     */
    ProgressDialog progressDialog;
    private ScmDBHelper dbHelper = null;
    /**
     * Read from the language-code preference key and passed as the language argument to
     * dbHelper.getText.
     */
    private String loginToken;
    private SharedprefStorage prefStorage;
    /**
     * This initial value stays when reading the extra throws, and it never equals "Billing".
     */
    private String accessType = "uiui  ";
    private ActivityWebviewBinding binding;

    /**
     * Receives the payment result from the page's JavaScript.
     */
    class PaymentResponseBridge {

        /**
         * Page JavaScript calls this as PaymentApp.onPaymentResponse(...), and Android runs it on
         * a WebView background thread, not the main thread.
         */
        @JavascriptInterface
        public void onPaymentResponse(String sendResponse) {
            Log.e("Response is ", sendResponse);
            // Only "ok", in any letter case, triggers navigation; any other text is only logged.
            if (sendResponse.equalsIgnoreCase("ok")) {
                if (AppConfig.utils.isFlagSet()) {
                    final Intent intent = new Intent(WebView_Activity.this, ActModernDashboard.class);
                    // With the flag set, the dashboard opens in a new task and this activity is
                    // not finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    final Intent intent = new Intent(WebView_Activity.this, Login_ScreenNew.class);
                    // Otherwise the login screen is brought forward with CLEAR_TOP, and both the
                    // stored PreBillingActivity instance and this screen are finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    PreBillingActivity.activeActivity.finish();
                    finish();
                }
            }

        }
    }

    /**
     * Page scripts reach the bridge under this exact name.
     */
    private String jsInterfaceName = "PaymentApp";

    /*
        onCreate method add while open WebView_Activity page
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = (WebView) findViewById(R.id.wb_details);
        titleView = (TextView) findViewById(R.id.tv_modulename);
        backButton = (TextView) findViewById(R.id.tv_back);
        // The "samplebill" extra makes the WebView take the height of its content instead of its
        // layout height.
        if (getIntent().getBooleanExtra("samplebill", false)) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(params);
        }
        prefStorage = SharedprefStorage.getInstance(this);
        dbHelper = ScmDBHelper.getInstance(this);
        loginToken = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());


        // Retrieve the WebView settings

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // An added interface takes effect on the next page load, so it has to be registered before
        // loadUrl below.
        webView.addJavascriptInterface(new PaymentResponseBridge(), jsInterfaceName);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Configure the client to use when opening URLs


        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Shown right away, before any page starts, with a localized wait message from dbHelper.
        progressDialog = ProgressDialog.show(this, null, dbHelper.getText(getString(R.string.Common_Please_Wait), loginToken));

        webView.setWebViewClient(new WebViewClient() {
            // Counts unfinished loads. For example, one start sets it to 1, the finish drops it to
            // 0 and the dialog is dismissed. Two finishes after one start leave it at -1, so the
            // dialog stays until a later start and finish.
            private int pageLoadCount = 0;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoadCount--;
                if (pageLoadCount == 0) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (final Exception exception) {
                        progressDialog = null;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Math.max does not add up nested starts, so a start from -1 or 0 gives 1, and two
                // starts in a row still need only one finish.
                pageLoadCount = Math.max(pageLoadCount, 1);
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } catch (final Exception exception) {
                    progressDialog = null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default result, so the WebView loads the link itself.
                return super.shouldOverrideUrlLoading(view, url);


            }
        });
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString(AppConfig.utils.getWebUrlKey());
                try {
                    // This inner try keeps a failure here from skipping the title and the page
                    // load below.
                    accessType = bundle.getString(AppConfig.utils.getFromKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                title = bundle.getString(AppConfig.utils.getTitleKey());
                titleView.setText(title);
                DebugLog.logDebug("WebView_Activity", "webUrl :" + url);

                // Putting the literal first makes the comparison false, rather than throwing, when
                // the extra is missing.
                if ("Billing".equalsIgnoreCase(accessType)) {
                    Map<String, String> extraHeaders = new HashMap<>();

                    if (AppConfig.utils.isFlagSet()) {
                        // With the flag set, the token comes from the stored login token
                        // preference; otherwise it is the second ':'-separated part of
                        // getAuthToken(), so "a:b" gives "b".
                        extraHeaders.put("token", prefStorage.getString(AppConfig.utils.getLoginTokenKey()));
                    } else {
                        extraHeaders.put("token", AppConfig.utils.getAuthToken().split(":")[1]);
                    }

                    extraHeaders.put("version", "1");
                    extraHeaders.put("channeltype", "android");
                    // These headers go with this initial request.
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }


            }
            // Set inside the try, so an exception above leaves the back button without a listener.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Theme colours are applied whether or not loading succeeded.
        ThemeUtils.setStatusBarColor(this, prefStorage.getThemeColor());
        ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super; results are not handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding so this activity does not hold the destroyed view hierarchy.
        binding = null;
    }
}
