/*
 * Displays a PDF that arrives as a Base64 string in the launching intent. onCreate finds the
 * header and PDF views, then calls loadIntentData. That method reads the title and data extras,
 * shows the title, and hands the data to saveAndShowPdf. saveAndShowPdf decodes the bytes into one
 * fixed file under the app's private files directory, replacing any earlier copy, and loads it
 * into the PDFView through a FileProvider content URI. The page-change and load-complete callbacks
 * format a page counter and log the bookmark tree.
 */
package com.solsavo.scm_mobile.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.sew.scm.eesl.R;
import com.shockwave.pdfium.PdfDocument;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.PdfViewActivityBinding;

import app.utils.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PDFView_Activity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {
    PDFView pdfView;
    String pdfTitle;
    /**
     * Holds the zero-based index of the page last reported to onPageChanged.
     */
    Integer currentPage = 0;
    private TextView moduleNameView;
    private TextView backView;
    private SharedprefStorage prefs;
    private String userId;
    private String pdfUrl = "";
    private String billTitle = "";
    private ScmDBHelper dbHelper = null;
    private PdfViewActivityBinding binding;

    /**
     * Must run after onCreate has set moduleNameView and backView, which it uses. With no extras,
     * nothing is loaded, but the back view still closes the activity. Any exception is printed and
     * swallowed.
     */
    private void loadIntentData() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pdfUrl = extras.getString(AppConfig.utils.getPdfDataKey());
                billTitle = extras.getString(AppConfig.utils.getTitleKey());
                moduleNameView.setText(billTitle);
                DebugLog.logDebug("PDFView_Activity", "url :" + pdfUrl);
                saveAndShowPdf(pdfUrl);
            }

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAndShowPdf(String base64) {
        // mkdirs creates the folder on first use, and later calls reuse it.
        File pdfFolder = new File(getFilesDir() + "/eesl_pdf");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }
        // Every document is written to the same Bill.pdf, so the old file is deleted and each call
        // replaces the last one.
        File myFile = new File(pdfFolder, "Bill.pdf");
        if (myFile.exists()) {
            myFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(myFile);
            // Malformed Base64 makes decode throw IllegalArgumentException. The catch below prints
            // it, and the method still goes on to request a URI and load the file.
            byte[] pdfAsBytes = Base64.decode(base64, Base64.NO_WRAP);
            out.write(pdfAsBytes);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. getUriForFile throws IllegalArgumentException if the file lies
        // outside that provider's configured paths.
        Uri pdfUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                + ".fileprovider", myFile);

        if (pdfUri != null) {
            pdfView.fromUri(pdfUri).load();
        }
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        // page is zero-based, so page 0 of a 12-page document shows as "1 / 12".
        this.setTitle(String.format("%s %s / %s", pdfTitle, page + 1, pageCount));
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();

        // Print table of contents and bookmarks
        printBookmarks(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the bookmark tree depth-first and logs each title with its page index. Each level adds
     * one dash to the prefix, so a top-level bookmark logs after "-" and its child after "--".
     */
    public void printBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            Log.e("PDFView_Activity", String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
            if (b.hasChildren()) {
                printBookmarks(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if it is called
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = PdfViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        prefs = SharedprefStorage.getInstance(this);
        dbHelper = ScmDBHelper.getInstance(this);
        userId = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
        moduleNameView = ((TextView) findViewById(R.id.tv_modulename));
        backView = ((TextView) findViewById(R.id.tv_back));
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ThemeUtils.setStatusBarColor(this, prefs.getThemeColor());
        ThemeUtils.setToolbarBackground(findViewById(R.id.rel_topbar), this);
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
