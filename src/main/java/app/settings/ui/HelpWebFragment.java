/*
 * Shows a help page in a WebView and loads every followed link inside the same view. The default
 * address is value21 of the GlobalAccess record. When the arguments carry FROM equal to
 * REGISTRATION, the cached region plus a LanguageCode query replaces it. A progress dialog opens
 * at each page start and closes when the page finishes or fails. The static helpWebView lets other
 * code reach the current view and is cleared on destroy only while it still belongs to this
 * instance.
 */
package app.settings.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.HelpFragmentBinding;

public class HelpWebFragment extends Fragment {
    private ScmDBHelper dbHelper = null;
    SharedprefStorage prefs;
    String languageCode;
    /**
     * Static, so it points at the WebView of the most recently created instance while that view exists.
     */
    public static WebView helpWebView;
    private HelpFragmentBinding binding;

    String helpUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            prefs = SharedprefStorage.getInstance(getActivity());
            languageCode = prefs.getString(AppConfig.utils.getLanguageCodeKey());
        }catch (Exception e){
            e.printStackTrace();
        }
        dbHelper = ScmDBHelper.getInstance(getActivity());
        helpUrl = GlobalAccess.getInstance().getDbRecord().getValue21();


        try {
            // Missing arguments throw here and are swallowed, keeping the default URL. For
            // example, FROM "registration" matches case-insensitively, and language "EN" gives
            // region + "?LanguageCode=EN".
            if (getArguments().getString("FROM") != null && (getArguments().getString("FROM").equalsIgnoreCase("REGISTRATION")))
                helpUrl = AppConfig.utils.getCachedRegion() + "?LanguageCode=" + languageCode;
        } catch (Exception e) {}


        binding = HelpFragmentBinding.inflate(inflater,container,false);
        View view = binding.getRoot();

        try {
            helpWebView = (WebView) view.findViewById(R.id.viewhelpwebview);

            // JavaScript, plugins and pinch zoom are enabled before the client is set and the
            // first URL is loaded.
            helpWebView.getSettings().setJavaScriptEnabled(true);
            helpWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

            helpWebView.getSettings().setBuiltInZoomControls(true);
            helpWebView.getSettings().setSupportZoom(true);
            helpWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loading the URL here keeps navigation inside this
                    // WebView instead of handing the link to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Closes the dialog on an error as well, so it does not stay on screen when a
                    // page never finishes.
                    ProgressDialogManager.dismissLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    ProgressDialogManager.dismissLoading();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs for every page start, redirects included, and each one is paired with a
                    // dismiss in onPageFinished or onReceivedError.
                    ProgressDialogManager.showLoading(getActivity());
                    super.onPageStarted(view, url, favicon);
                }
            });

            helpWebView.loadUrl(helpUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Compares the static field with this instance's own WebView, so a WebView already set by
        // a newer instance is not cleared.
        if (binding != null && helpWebView == binding.getRoot().findViewById(R.id.viewhelpwebview)) {
            helpWebView = null;
        }
        super.onDestroyView();
    }
}
