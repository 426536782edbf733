/*
 * Displays a PDF whose location and screen title arrive as intent extras. When the web-URL flag is
 * set, PdfLoader downloads the file while a progress dialog is shown, and on completion a
 * PdfPagerAdapter over the saved file is attached and the pager is added to the layout. Otherwise
 * PdfView opens the given path directly. The back label finishes the activity, and onDestroy
 * closes the adapter of whichever viewer was created.
 */
package com.solsavo.scm_mobile.activity.openpdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.PdfViewBinding;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import pdfviewer.PdfLoader;
import pdfviewer.PdfView;

import pdfadapter.PdfPagerAdapter;

import net.zendezo.FileDownloader;

public class PDFViewAct extends Activity {

    private TextView moduleNameView;
    private TextView backView;
    private PdfViewBinding binding;
    private String fileUrl = "";
    private String moduleName = "";
    private RelativeLayout pdfContainer = null;
    private PdfView pdfView = null;
    private final String logTag = getClass().getSimpleName();
    private PdfLoader pdfPager = null;
    /**
     * Read from the IS_FILE_FROM_WEB_URL_KEY extra: true means fileUrl is downloaded first, and
     * false means PdfView opens it directly.
     */
    private boolean fromWebUrl = false;

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, the defaults remain: an empty URL and title, and local mode.
        if (bundle != null) {
            fileUrl = bundle.getString(AppConfig.utils.getWebUrlKey());
            moduleName = bundle.getString(AppConfig.utils.getTitleKey());
            fromWebUrl = bundle.getBoolean("IS_FILE_FROM_WEB_URL_KEY", false);
        }
    }

    private void showRemotePdf(String filePath) {
        PdfPagerAdapter adapter = new PdfPagerAdapter(PDFViewAct.this, filePath);
        pdfPager.setAdapter(adapter);
        // The pager is added to the layout only here, after the file exists on disk, so the
        // container stays empty while the download runs.
        pdfContainer.addView(pdfPager);
    }

    private void loadPdf() {
        try {
            if (fromWebUrl) {
                downloadPdf(fileUrl);
            } else {
                pdfView = new PdfView(PDFViewAct.this, fileUrl);
                pdfContainer.addView(pdfView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadPdf(String url) {
        // The progress dialog is hidden on either completion or error; progress callbacks only log
        // the counts.
        final ProgressDialog progressDialog = ThemeUtils.showProgressDialog(PDFViewAct.this);
        pdfPager = new PdfLoader(PDFViewAct.this, url, new FileDownloader.DownloadListener() {
            @Override
            public void onError(Exception e) {
                // A failed download is logged and the dialog is hidden; no message appears, and
                // the container stays empty.
                ThemeUtils.logError(logTag, "onFailure");
                ThemeUtils.hideProgressDialog(progressDialog);
            }

            @Override
            public void onProgress(int p, int total) {
                ThemeUtils.logError(logTag, "onProgressUpdate " + p + " " + total);
            }

            @Override
            public void onComplete(String url, String filePath) {
                ThemeUtils.logError(logTag, "onSuccess " + url + " "
                        + filePath);
                showRemotePdf(filePath);
                ThemeUtils.hideProgressDialog(progressDialog);
            }
        });
    }

    private void setupBackButton(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PDFViewAct.this.finish();
            }
        });
    }

    private void findViews() {
        moduleNameView = findViewById(R.id.tv_modulename);
        backView = findViewById(R.id.tv_back);
        pdfContainer = findViewById(R.id.rlPDFPagerLayout);
    }

    private void showModuleName() {
        moduleNameView.setText(moduleName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.apptheme_primary_color));
        binding = PdfViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // readIntentExtras runs first because loadPdf reads fileUrl and fromWebUrl, and findViews
        // must come before loadPdf, which adds views to pdfContainer. An exception skips the
        // remaining steps but leaves the activity open.
        try {
            readIntentExtras();
            findViews();
            loadPdf();
            showModuleName();
            setupBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each non-null viewer has its adapter closed; the casts expect PdfPagerAdapter, and
            // any failure is only logged.
            if (pdfView != null) {
                ((PdfPagerAdapter) pdfView.getAdapter()).close();
            }
            if (pdfPager != null) {
                ((PdfPagerAdapter) pdfPager.getAdapter()).close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding = null;
    }

}
