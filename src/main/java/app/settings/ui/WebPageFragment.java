/*
 * Shows one web page in a WebView with JavaScript enabled, loading the address returned by
 * AppConfig.utils.getCachedLocale. WebPageClient ties the shared ProgressDialogManager to page
 * loads: it shows the loading dialog when a page starts and dismisses it when a page finishes.
 */
package app.settings.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.binding.PrivacyPolicyBinding;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class WebPageFragment extends Fragment
{

    String languageCode;
    ScmDBHelper dbHelper = null;
    SharedprefStorage sharedPrefs;
    GlobalAccess globalAccess;
    private PrivacyPolicyBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = PrivacyPolicyBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Any exception during setup is printed, and the inflated view is still returned with the
        // page left blank.
        try
        {
            globalAccess = (GlobalAccess) (getActivity().getApplicationContext());
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());
            String url = AppConfig.utils.getCachedLocale();
            WebView webView = (WebView) view.findViewById(com.sew.scm.eesl.R.id.webView1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebPageClient());
            webView.loadUrl(url);


        } catch (Exception e)
        {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the binding so the fragment no longer holds the destroyed view hierarchy.
        binding = null;
    }

    private class WebPageClient extends WebViewClient
    {


        /**
         * Loads each followed link into this same view, so navigation stays inside the fragment.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);


        }

        /**
         * Paired with onPageStarted: every page start shows the dialog, and every finish dismisses
         * it.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            ProgressDialogManager.dismissLoading();


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            ProgressDialogManager.showLoading(getActivity());

        }

    }

}
