/*
 * Lists a user's service requests and opens a chosen message's linked document in a full-screen
 * web dialog. onCreate calls initViews, which builds a NotificationApi bound to apiCallback, shows
 * a loading indicator and requests page 1 of the requests. Every response comes back through
 * apiCallback, and its tag selects the handling. A service-request result fills serviceList and
 * sets a new ServiceAdapter on the RecyclerView. Tapping a row fetches that row's message body,
 * and a successful result opens showBillDialog with the first link of the first item. The dialog's
 * ProgressChromeClient reports page-load progress through the progressBar fields that
 * showBillDialog assigns.
 */
package com.solsavo.scm_mobile.activity;

import adapter.ServiceAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notification.NotificationApi;

import app.base.BaseActivity;

import uiCallbacks.ResponseListener;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.ServiceRequestData;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import constants.ApiConstants;

import app.binding.AttachmentShowDialogBinding;
import app.binding.ServiceTrackBinding;

import app.utils.AppUtils;

import java.util.ArrayList;

import model.ConversationItem;
import model.InboxDetailData;
import model.ServiceSummary;

import org.json.JSONException;

import parser.ApiParser;
import models.InboxDetailModelData;

import api.response.ServiceResponse;

public class ServiceTrackActivity extends BaseActivity {
    /**
     * Static, so the list outlives any one activity instance. Each message-body response replaces
     * it.
     */
    public static ArrayList messageBodies = new ArrayList();
    TextView moduleNameView;
    TextView editModeView;
    TextView backView;
    SharedprefStorage prefs;
    GlobalAccess appContext;
    RecyclerView recyclerView;
    ServiceAdapter serviceAdapter;
    NotificationApi apiClient;
    ServiceSummary summaryInfo;
    String userId;
    ScmDBHelper dbHelper = null;
    private ProgressBar progressBar;
    private ProgressBar horizontalProgressBar;
    private ServiceTrackBinding binding;
    /**
     * Nothing in this class changes this value, so only page 1 is requested.
     */
    private int pageNumber = 1;
    /**
     * Replaced on each service-request success. It holds ConversationItem entries indexed by the
     * adapter position that row clicks carry in their view tag.
     */
    private ArrayList serviceList;
    private AttachmentShowDialogBinding dialogBinding;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must be an Integer index into serviceList; a missing tag
            // makes the unboxing throw.
            int position = (Integer) v.getTag();
            ProgressDialogManager.showLoading(ServiceTrackActivity.this);
            // GET_MESSAGE_BODY_TAG routes the reply to the message-body branch of onSuccess.
            apiClient.fetchMessageBody("GET_MESSAGE_BODY_TAG", prefs.getPreference(AppConfig.utils.getAccountNumberKey()),
                    ((ConversationItem) serviceList.get(position)).getMessageId(),
                    getLanguageCode(), prefs.getPreference(AppConfig.utils.getUserIdKey()),
                    getSharedPref().getPreference(AppConfig.utils.getOffsetKey())
            );

        }
    };
    private ResponseListener apiCallback = new ResponseListener() {

        @Override
        public void onError(String message,
                      String tag,
                      int errorCode) {
            ProgressDialogManager.dismissLoading();
            // The message is compared with NO_INTERNET without regard to case; only that case
            // shows the no-internet dialog.
            if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
                postNoInternetDialog(ServiceTrackActivity.this);
            } else {
                AppUtils.showErrorDialog(ServiceTrackActivity.this, tag);
            }

        }

        @Override
        public void onFailure(JSONException e,
                      String tag) {
            // Only the loading indicator is cleared here; the user sees no message.
            ProgressDialogManager.dismissLoading();
        }


        @Override
        public void onSuccess(ServiceResponse serviceResponse, String tag) {
            // A non-null response, a non-null tag and a success flag are all required. Otherwise
            // the else branch shows the response's error message, or an empty message when the
            // response is null.
            if (serviceResponse != null && tag != null && serviceResponse.isSucceeded()) {
                if (tag.equals("GET_SERVICE_REQUEST_TAG")) {
                    ServiceRequestData data = (ServiceRequestData) serviceResponse.getData();
                    serviceList = data.getServiceList();
                    summaryInfo = data.getSummary();

                    // A new adapter is built for each result and given messageClickListener, so
                    // row taps start the message-body request.
                    serviceAdapter = new ServiceAdapter(ServiceTrackActivity.this, serviceList);
                    serviceAdapter.setOnItemClickListener(messageClickListener);
                    recyclerView.setAdapter(serviceAdapter);
                    ProgressDialogManager.dismissLoading();
                } else if (tag.equals("GET_MESSAGE_BODY_TAG")) {
                    try {
                        // The indicator is dismissed before parsing, so it disappears even when
                        // the steps below throw.
                        ProgressDialogManager.dismissLoading();
                        InboxDetailModelData inboxDetail = (InboxDetailModelData) serviceResponse.getData();
                        messageBodies = inboxDetail.getItems();
                        // Only the first item and its first link are used. An empty list throws,
                        // the empty catch swallows it, and no dialog opens.
                        InboxDetailData inboxDetailData = (InboxDetailData) messageBodies.get(0);
                        showBillDialog((InboxDetailModelData.LinkItem) inboxDetailData.getLinks().get(0));
                    } catch (Exception e) {

                    }
                }

            } else {
                ProgressDialogManager.dismissLoading();
                AppUtils.showErrorDialog(ServiceTrackActivity.this, serviceResponse != null ? serviceResponse.getErrorMessage() : "");
            }

        }


        @Override
        public void onRequestFailure(String message,
                       String tag) {
            // Like onFailure, this only clears the loading indicator.
            ProgressDialogManager.dismissLoading();
        }
    };

    private void loadServiceRequests() {
        String acctno = prefs.getPreference(AppConfig.utils.getAccountNumberKey());
        // The response arrives in apiCallback under GET_SERVICE_REQUEST_TAG, and that handler
        // dismisses the loading indicator on success.
        apiClient.fetchServiceRequests(
                "GET_SERVICE_REQUEST_TAG",
                acctno, getLanguageCode(),
                pageNumber,
                "330",
                prefs.getPreference(AppConfig.utils.getUserIdKey())
        );
    }

    private void initViews() {
        // apiClient and prefs must be set before loadServiceRequests runs at the end of this
        // method, because that call uses both.
        apiClient = new NotificationApi(new ApiParser(), apiCallback);
        appContext = ((GlobalAccess) getApplicationContext());
        prefs = SharedprefStorage.getInstance(this);
        dbHelper = ScmDBHelper.getInstance(this);
        userId = prefs.getPreference(AppConfig.utils.getLanguageCodeKey());
        moduleNameView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_modulename));
        editModeView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_editmode));
        backView = ((TextView) findViewById(com.sew.scm.eesl.R.id.tv_back));

        recyclerView = findViewById(com.sew.scm.eesl.R.id.recyServiceTrack);
        recyclerView.setLayoutManager(new LinearLayoutManager(ServiceTrackActivity.this));

        // The title text comes from getDbHelper().getText, keyed by the Service_Dashboard_Label
        // string and the current language code.
        moduleNameView.setText(getDbHelper().getText(
                getString(com.sew.scm.eesl.R.string.Service_Dashboard_Label), getLanguageCode())
        );
        backView.setOnClickListener(backClickListener);
        // The loading indicator shown here stays up until one of the apiCallback methods dismisses
        // it.
        ProgressDialogManager.showLoading(this);
        loadServiceRequests();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ServiceTrackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        dialogBinding = null;
    }

    /**
     * Kept as a field so that the close button's listener can dismiss the dialog it belongs to.
     */
    private Dialog detailDialog = null;

    private void showBillDialog(InboxDetailModelData.LinkItem data) {
        try {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The display's full width and height are copied into the dialog's layout params
            // below, so the dialog fills the screen.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            dialogBinding = AttachmentShowDialogBinding.inflate(getLayoutInflater());
            detailDialog = new Dialog(this);
            detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            detailDialog.setCancelable(true);
            detailDialog.setContentView(dialogBinding.getRoot());
            detailDialog.setCanceledOnTouchOutside(true);
            // These fields are reassigned for each new dialog, so ProgressChromeClient always
            // updates the bars of the latest one.
            progressBar = detailDialog.findViewById(com.sew.scm.eesl.R.id.progressBar);
            horizontalProgressBar = detailDialog.findViewById(com.sew.scm.eesl.R.id.progressBarHorizontal);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(detailDialog.getWindow().getAttributes());
            lp.width = width;
            lp.height = height;
            detailDialog.getWindow().setAttributes(lp);
            detailDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );


            TextView textview = detailDialog.findViewById(com.sew.scm.eesl.R.id.closebutton);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailDialog.dismiss();
                }
            });

            LinearLayout ll = detailDialog.findViewById(com.sew.scm.eesl.R.id.selectedattachmentlayout);
            WebView wv = detailDialog.findViewById(com.sew.scm.eesl.R.id.viewbillwebview);
            wv.setBackgroundColor(0xFFFFFFFF);

            wv.getSettings().setJavaScriptEnabled(true);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv.getSettings().setBuiltInZoomControls(true);
            wv.getSettings().setSupportZoom(true);
            wv.getSettings().setAllowFileAccess(true);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.setWebChromeClient(new ProgressChromeClient());
            wv.setWebViewClient(new WebViewClient());
            // This second setWebViewClient replaces the one set just above, so
            // UrlPassThroughWebViewClient is the client in use.
            wv.setWebViewClient(new UrlPassThroughWebViewClient());
            wv.setVisibility(View.VISIBLE);
            // The web view is shown and the attachment layout is hidden, so only the loaded URL is
            // visible.
            ll.setVisibility(View.GONE);

            // Both bars start visible and stay until ProgressChromeClient reports 100.
            progressBar.setVisibility(View.VISIBLE);
            horizontalProgressBar.setVisibility(View.VISIBLE);
            wv.loadUrl(data.getUrl());
            detailDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors WebView load progress on the dialog's bars. For example, 40 moves the horizontal bar
     * to 40 and keeps it visible, and 100 hides both bars. The null checks cover the time before
     * showBillDialog has assigned the fields.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (newProgress == 100 && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (horizontalProgressBar != null) {
                    horizontalProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        horizontalProgressBar.setVisibility(View.GONE);
                    } else {
                        horizontalProgressBar.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning false lets the WebView load every URL itself, including redirects, instead of
     * handing it to another app.
     */
    private class UrlPassThroughWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
}
