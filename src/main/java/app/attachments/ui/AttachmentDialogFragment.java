/*
 * Builds a dialog of tappable attachment rows for one email and a full-screen viewer for the row
 * that is tapped. showAttachmentDialog reads the attachments from the static
 * IndividualEmailFragment.emails and adds one row per attachment through an add method that
 * matches its type. Each row keeps its AttachmentData as the view tag, and a tap on the row calls
 * openAttachment, which reads the tag back. Images and other files load in a WebView, and
 * AttachmentChromeClient moves the shared progress bar fields as the page loads. Videos play in a
 * VideoView built in code, and its buffering listener moves the same bars.
 */
package app.attachments.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.sew.scm.eesl.R;
import app.utils.AppUtils;
import app.utils.DebugLog;
import models.InboxDetailModelData;
import uiCallbacks.BaseFragment;

/**
 * Lists the attachments of one entry in IndividualEmailFragment.emails and opens a chosen attachment in
 * a full-screen viewer dialog.
 */
public class AttachmentDialogFragment extends BaseFragment {
    /**
     * Assigned only in showAttachmentDialog, so the add methods that append rows to it must run
     * after that assignment.
     */
    LinearLayout attachmentContainer;
    Dialog attachmentDialog;
    /**
     * Replaced with a new dialog on each openAttachment call, so onConfigurationChanged resizes
     * only the viewer opened most recently.
     */
    private Dialog attachmentViewerDialog = null;
    /**
     * These two fields point at the bars of the latest viewer dialog; AttachmentChromeClient and
     * the video buffering listener both write to them, and both check them for null first.
     */
    private ProgressBar progressBar;
    private ProgressBar horizontalProgressBar;

    /**
     * All three add methods build rows the same way and differ only in the layout and the id of
     * the name view.
     */
    private void addImageAttachment(InboxDetailModelData.AttachmentData attachmentData) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        // Inflating with a null root drops the layout_* attributes of the layout's root, so the
        // row gets the container's default layout params from addView.
        View attachmentView = inflater.inflate(R.layout.layout_image_attachment, null);
        TextView txtImageName = attachmentView.findViewById(R.id.txtImageName);
        txtImageName.setText(attachmentData.getFileName());
        // The tag carries the attachment to the shared click handler, which has only the clicked
        // view to tell which row was tapped.
        attachmentView.setTag(attachmentData);
        attachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAttachment(view);
            }
        });
        attachmentContainer.addView(attachmentView);
    }

    private void addPdfAttachment(InboxDetailModelData.AttachmentData attachmentData) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        View attachmentView = inflater.inflate(R.layout.layout_pdf_attachment, null);
        TextView txtImageName = attachmentView.findViewById(R.id.tv_pdfAttachmentName);
        txtImageName.setText(attachmentData.getFileName());
        attachmentView.setTag(attachmentData);
        attachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAttachment(view);
            }
        });
        attachmentContainer.addView(attachmentView);
    }

    private void addVideoAttachment(InboxDetailModelData.AttachmentData attachmentData) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        View attachmentView = inflater.inflate(R.layout.layout_video_attachment, null);
        // The video row layout uses the same name view id as the PDF row.
        TextView txtImageName = attachmentView.findViewById(R.id.tv_pdfAttachmentName);
        txtImageName.setText(attachmentData.getFileName());
        attachmentView.setTag(attachmentData);
        attachmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAttachment(view);
            }
        });
        attachmentContainer.addView(attachmentView);
    }

    private void openAttachment(View view) {
        try {
            // Only rows built by the add methods reach this handler, so the tag is always an
            // AttachmentData.
            InboxDetailModelData.AttachmentData data = (InboxDetailModelData.AttachmentData) view.getTag();
            final WindowManager mWinMgr = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // The dialog window is given the raw pixel size of the default display, so the viewer
            // fills the whole screen rather than wrapping its content.
            final int displayWidth = mWinMgr.getDefaultDisplay().getWidth();
            final int displayHeight = mWinMgr.getDefaultDisplay().getHeight();

            attachmentViewerDialog = new Dialog(getActivity());
            attachmentViewerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attachmentViewerDialog.setCancelable(true);
            attachmentViewerDialog.setContentView(R.layout.inbox_attachmentshow_dialog);
            attachmentViewerDialog.setCanceledOnTouchOutside(true);

            progressBar = (ProgressBar) attachmentViewerDialog.findViewById(R.id.progressBar);
            horizontalProgressBar = (ProgressBar) attachmentViewerDialog.findViewById(R.id.progressBarHorizontal);
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            // copyFrom keeps the window's other existing attributes, so only the width and height
            // change.
            mParams.copyFrom(attachmentViewerDialog.getWindow().getAttributes());
            mParams.width = displayWidth;
            mParams.height = displayHeight;
            attachmentViewerDialog.getWindow().setAttributes(mParams);
            attachmentViewerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            TextView txtCloseButton = (TextView) attachmentViewerDialog.findViewById(R.id.closebutton);
            txtCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    attachmentViewerDialog.dismiss();
                }
            });
            final LinearLayout selectedAttachmentLayout = attachmentViewerDialog.findViewById(R.id.selectedattachmentlayout);
            WebView myWebView = (WebView) attachmentViewerDialog.findViewById(R.id.viewbillwebview);
            myWebView.setBackgroundColor(Color.WHITE);

            WebSettings mWebSettings = myWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setPluginState(WebSettings.PluginState.ON);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setUseWideViewPort(true);

            // The chrome client turns page load progress into progress bar updates; see
            // AttachmentChromeClient.
            myWebView.setWebChromeClient(new AttachmentChromeClient());
            myWebView.setWebViewClient(new WebViewClient());
            // This call replaces the plain WebViewClient set on the line before, so
            // AttachmentWebViewClient is the client in effect.
            myWebView.setWebViewClient(new AttachmentWebViewClient());
            if (data.isImage()) {
                myWebView.setVisibility(View.VISIBLE);
                selectedAttachmentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                if (data.getFileName().contains("&Path=Notification")) {
                    // The image URL is built with a width taken from the efficiency_image_size
                    // integer resource.
                    myWebView.loadUrl(AppUtils.buildImageUrlWithWidth(data.getFileName(), "Notification", getResources().getInteger(R.integer.efficiency_image_size)));
                } else {
                    myWebView.loadUrl(AppUtils.buildImageUrlWithWidth(data.getFileName(), "Notification", getResources().getInteger(R.integer.efficiency_image_size)));
                }
            } else if (data.isVideo()) {
                myWebView.setVisibility(View.GONE);
                selectedAttachmentLayout.setVisibility(View.VISIBLE);
                // The video view tree is built in code: a white RelativeLayout holds the VideoView
                // filling it with a 2-pixel margin, a 200 by 200 pixel play icon in the centre,
                // and a centred percentage label on top of both.
                RelativeLayout videoRelativeLayout = new RelativeLayout(getActivity());
                videoRelativeLayout.setBackgroundColor(Color.WHITE);
                VideoView videoPlayer = new VideoView(getActivity());
                final ImageView play = new ImageView(getActivity());

                final TextView percentText = new TextView(getActivity());
                percentText.setTextColor(Color.WHITE);
                percentText.setTextSize(50);

                // The play icon stays hidden until playback completes.
                play.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutShape = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutShape.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutShape.setMargins(2, 2, 2, 2);
                videoRelativeLayout.addView(videoPlayer, layoutShape);

                RelativeLayout.LayoutParams layoutPlay = new RelativeLayout.LayoutParams(200, 200);
                layoutPlay.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                videoRelativeLayout.addView(play, layoutPlay);
                RelativeLayout.LayoutParams layoutPercent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutPercent.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                videoRelativeLayout.addView(percentText, layoutPercent);
                MediaController mc = new MediaController(getActivity());
                mc.setAnchorView(videoPlayer);
                // The video URI comes from the same URL builder as the non-image WebView case,
                // without a width.
                String path = AppUtils.buildImageUrl(data.getFileName(), "Notification");
                Uri uri = Uri.parse(path);
                DebugLog.logDebug("BaseNotificationFragment", "Video url " + GlobalAccess.getInstance().getDbRecord().getValue16() + getGlobalAccess().imageQueryParam + data.getFileName());
                videoPlayer.setMediaController(mc);
                videoPlayer.setVideoURI(uri);
                videoPlayer.setClickable(true);
                videoPlayer.setSoundEffectsEnabled(true);

                // The spinner and the percentage label show while the video prepares; the first
                // buffering update hides the spinner.
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Playback starts as soon as the video is prepared, with no tap needed.
                        mediaPlayer.start();
                        progressBar.setVisibility(View.VISIBLE);
                        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                // Example: an update of 40 shows "40%" and sets the horizontal bar
                                // to 40, while an update of 100 hides both the label and the bar.
                                progressBar.setVisibility(View.GONE);
                                if (percent == 100)
                                    percentText.setVisibility(View.GONE);
                                else {
                                    percentText.setVisibility(View.VISIBLE);
                                    percentText.setText(percent + "%");
                                }
                                if (horizontalProgressBar != null) {
                                    horizontalProgressBar.setProgress(percent);
                                    if (percent == 100) {
                                        horizontalProgressBar.setVisibility(View.GONE);
                                    } else {
                                        horizontalProgressBar.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        });
                        // After the video ends, the play icon appears; starting a MediaPlayer in
                        // the completed state plays it again from the beginning, and the icon
                        // hides again.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                play.setVisibility(View.VISIBLE);
                                play.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mediaPlayer.start();
                                        play.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    }
                });
                // The built tree fills the layout that this branch made visible in place of the
                // WebView.
                selectedAttachmentLayout.addView(videoRelativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Any attachment that is neither image nor video, which is shown as a PDF row in
                // the list, loads its plain URL in the WebView.
                myWebView.setVisibility(View.VISIBLE);
                selectedAttachmentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                myWebView.loadUrl(AppUtils.buildImageUrl(data.getFileName(), "Notification"));
            }
            // The dialog is shown only after its content is set for the chosen type.
            attachmentViewerDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes IndividualEmailFragment.emails, so it must be within that list's bounds. Each
     * attachment becomes one row: image and video checks come first, and anything else gets the
     * PDF row.
     */
    public void showAttachmentDialog(final int position) {

        // A new list dialog is built on each call. It cannot be cancelled by back or by an outside
        // touch, so the txCross view is the way to close it.
        attachmentDialog = new Dialog(getActivity());
        attachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachmentDialog.setContentView(R.layout.dialog_attachment);
        attachmentDialog.setCancelable(false);
        attachmentContainer = (LinearLayout) attachmentDialog.findViewById(R.id.layAttachment);
        // Each pass looks the email up again by position, so the list must keep the same entry at
        // that index for the whole loop.
        for (int i = 0; i < IndividualEmailFragment.emails.get(position).getAttachments().size(); i++) {
            if (IndividualEmailFragment.emails.get(position).getAttachments().get(i).isImage()) {
                addImageAttachment(IndividualEmailFragment.emails.get(position).getAttachments().get(i));
            } else if (IndividualEmailFragment.emails.get(position).getAttachments().get(i).isVideo()) {
                addVideoAttachment(IndividualEmailFragment.emails.get(position).getAttachments().get(i));
            } else {
                addPdfAttachment(IndividualEmailFragment.emails.get(position).getAttachments().get(i));
            }
        }
        View v = attachmentDialog.findViewById(R.id.txCross);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentDialog.dismiss();
            }
        });
        // When the email has links, the submit button opens the first link with ACTION_VIEW; when
        // it has none, the button is hidden.
        if ((IndividualEmailFragment.emails.get(position)).getLinks().size() > 0) {
            attachmentDialog.findViewById(R.id.butsubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((IndividualEmailFragment.emails.get(position)).getLinks().get(0).getUrl()));
                    startActivity(intent);
                }
            });
        } else
            attachmentDialog.findViewById(R.id.butsubmit).setVisibility(View.GONE);
        getGlobalAccess().translateViews((ViewGroup) attachmentDialog.findViewById(R.id.layNotificationAttachment));
        // The dialog is shown only after its rows and buttons are set up.
        attachmentDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The size changes only while a viewer exists and is showing; a list dialog alone is
            // left as it is.
            if (attachmentViewerDialog != null) {
                if (attachmentViewerDialog.isShowing()) {

                    final WindowManager mWinMgr = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    final int displayWidth = mWinMgr.getDefaultDisplay().getWidth();
                    final int displayHeight = mWinMgr.getDefaultDisplay().getHeight();

                    WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
                    mParams.copyFrom(attachmentViewerDialog.getWindow().getAttributes());
                    mParams.width = displayWidth;
                    mParams.height = displayHeight;
                    attachmentViewerDialog.getWindow().setAttributes(mParams);
                    attachmentViewerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress runs from 0 to 100. For example, 65 sets the horizontal bar to 65 and keeps it
     * visible, while 100 hides both the spinner and the bar.
     */
    private class AttachmentChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (newProgress == 100) {
                    if (progressBar != null)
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
            // The superclass is called after the bar updates, and also after any exception from
            // them is caught.
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning false lets the WebView load each link it follows itself, so the link opens inside
     * the viewer instead of being passed to another app.
     */
    private class AttachmentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            return false;
        }
    }
}
