/*
 * Loads a help page into a WebView. The URL comes from the stored record or, when the arguments
 * mark the request as coming from registration, from a registration help URL with the language
 * code appended. The WebView client keeps each navigation inside the view and shows a progress
 * dialog while a page loads, hiding it when loading finishes or fails. The WebView sits in a
 * static field, which onDestroyView clears only if it still refers to this fragment's own view.
 */
package com.solsavo.scm_mobile.fragments;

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
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

public class SideDrawer_Settings_Help_Fragment extends Fragment {

    /**
     * Public and static, so it is reachable without an instance, and it refers to the WebView of
     * the most recently created view.
     */
    public static WebView helpWebView;
    String helpUrl;
    PreferenceHelper preferenceHelper;
    String languageCode;

    private ScmDBHelper dbHelper = null;


    public SideDrawer_Settings_Help_Fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            preferenceHelper = PreferenceHelper.getInstance(w());
            // If this fails, languageCode stays null and the concatenation below appends the text
            // null.
            languageCode = preferenceHelper.getPreference(AppUtils2.PreferenceKeys.languageCodeKey());
        }catch(Exception e){
            e.printStackTrace();
        }
        dbHelper = ScmDBHelper.getInstance(w());
        // Default URL, used unless the registration case below replaces it.
        helpUrl = GlobalAccess.getInstance().getDbRecord().getValue21();
        try{
            // FROM is compared case-insensitively, so "registration" also matches and gives
            // registrationHelpUrl() + "?LanguageCode=" + languageCode. Any exception here is
            // swallowed and the default URL stays.
            if(q().getString("FROM")!=null && q().getString("FROM").equalsIgnoreCase("REGISTRATION"))
            {
                helpUrl = AppUtils2.PreferenceKeys.registrationHelpUrl()+"?LanguageCode="+languageCode;
            }
        }catch (Exception e){

        }




        View rootView = inflater.inflate(R.layout.fragment_help,
                container, false);
        try {

            helpWebView = ((WebView) rootView
                    .findViewById(R.id.viewhelpwebview));
            helpWebView.getSettings().setJavaScriptEnabled(true);
            helpWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            helpWebView.getSettings().setBuiltInZoomControls(true);
            helpWebView.getSettings().setSupportZoom(true);
            helpWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(
                        WebView view, String url) {
                    // Loading the URL here and returning true keeps links inside this WebView
                    // instead of handing them to another app.
                    view.loadUrl(url);
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    ProgressDialogManager.hideProgress();
                }

                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    // Shown on every page start, including link navigations loaded by the override
                    // above.
                    ProgressDialogManager.showProgress(w());
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                    // Hiding here prevents the dialog from staying up when a load fails.
                    ProgressDialogManager.hideProgress();

                }

            });
            helpWebView.loadUrl(helpUrl);

        }catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The identity check stops an older instance from clearing a newer fragment's WebView that
        // has already replaced it in the static field.
        if (getView() != null && helpWebView == getView().findViewById(R.id.viewhelpwebview)) {
            helpWebView = null;
        }
        super.onDestroyView();
    }

}
