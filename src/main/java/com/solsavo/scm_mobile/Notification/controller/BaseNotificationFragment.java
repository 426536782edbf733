/*
 * Shows the attachments and links of one email from
 * Notification_individual_email_Fragment.emailList in a dialog, and opens any attachment in a
 * second, full-screen preview dialog. showAttachments builds the list dialog and hands each
 * attachment to one of three row builders, which tag the row with its attachment and route clicks
 * to openAttachment. openAttachment reads that tag and shows an image or file in a WebView, or
 * plays a video in a VideoView with a MediaController. The two progress-bar fields are shared
 * between openAttachment, the WebChromeClient subclass and the video buffering listener, and
 * onConfigurationChanged resizes the preview dialog to the display size while it is showing.
 */
package com.solsavo.scm_mobile.Notification.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.Notification.model.inbox.NotificationLink;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

public class BaseNotificationFragment extends BaseFragment {
    /**
     * Replaced on every showAttachments call; the close handler reads this field when clicked, so
     * it dismisses whichever dialog the field holds at that moment.
     */
    Dialog attachmentDialog;
    /**
     * The row builders append to this layout, so showAttachments must assign it before any of them
     * run; until then it is null.
     */
    LinearLayout attachmentContainer;
    /**
     * Reassigned by every openAttachment call, so callbacks from an earlier preview update the
     * bars of the newest dialog; null until the first preview opens.
     */
    private ProgressBar progressBar;
    private ProgressBar horizontalProgressBar;
    /**
     * Stays null until the first preview opens, which is why onConfigurationChanged checks it
     * before resizing.
     */
    private Dialog previewDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
    }

    /**
     * index must be a valid position in emailList, or get throws IndexOutOfBoundsException before
     * the dialog is shown.
     */
    public void showAttachments(final int index) {
        attachmentDialog = new Dialog(getActivity());
        attachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachmentDialog.setContentView(R.layout.dialog_attachment);
        // Not cancelable, so the back key leaves it open and the txCross button is the way to
        // close it.
        attachmentDialog.setCancelable(false);
        attachmentContainer = (LinearLayout) attachmentDialog
                .findViewById(R.id.layAttachment);

        // isImage is tested before isVideo, so an attachment flagged as both becomes an image row,
        // and one flagged as neither gets the PDF row layout.
        for (int i = 0; i < Notification_individual_email_Fragment.emailList.get(index).getAttachments().size(); i++) {
            if (Notification_individual_email_Fragment.emailList.get(index).getAttachments().get(i)
                    .isImage())
                addImageAttachment(Notification_individual_email_Fragment.emailList.get(index).getAttachments()
                        .get(i));
            else if (Notification_individual_email_Fragment.emailList.get(index).getAttachments().get(i)
                    .isVideo())
                addVideoAttachment(Notification_individual_email_Fragment.emailList.get(index).getAttachments()
                        .get(i));
            else
                addPdfAttachment(Notification_individual_email_Fragment.emailList.get(index).getAttachments().get(i));
        }

        attachmentDialog.findViewById(R.id.txCross).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentDialog.dismiss();
                    }
                });

        // Only the first link is ever used; with no links the button is hidden rather than left
        // without a handler.
        if(Notification_individual_email_Fragment.emailList.get(index).getLinks().size()>0){
            attachmentDialog.findViewById(R.id.butsubmit).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_VIEW with the link's URL lets the system choose which
                            // installed app opens it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Notification_individual_email_Fragment.emailList.get(index).getLinks().get(0).getUrl()));
                            startActivity(intent);
                        }
                    });
        }
        else{
            attachmentDialog.findViewById(R.id.butsubmit).setVisibility(View.GONE);
        }


        // Styles are applied after every row has been added and just before the dialog is shown.
        getGlobalAccess().applyStyles(
                (ViewGroup) attachmentDialog
                        .findViewById(R.id.layNotificationAttachment));
        attachmentDialog.show();

    }


    /**
     * Inflating with a null parent means the root's layout_ attributes are ignored, and the row
     * gets addView's default LinearLayout parameters.
     */
    private void addImageAttachment(NotificationLink.NotificationAttachment attachment) {
        View attachmentview = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_image_attachment, null);
        ((TextView) attachmentview.findViewById(R.id.txtImageName))
                .setText(attachment.getFileName());
        // The tag carries the attachment so openAttachment can read it back from the clicked view.
        attachmentview.setTag(attachment);
        attachmentview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openAttachment(v);

            }
        });
        attachmentContainer.addView(attachmentview);
    }

    private void addVideoAttachment(NotificationLink.NotificationAttachment attachment) {
        // The file name goes into the view with id tv_pdfAttachmentName, the same id the PDF row
        // layout uses.
        View attachmentview = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_video_attachment, null);
        ((TextView) attachmentview.findViewById(R.id.tv_pdfAttachmentName))
                .setText(attachment.getFileName());
        attachmentview.setTag(attachment);
        attachmentview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openAttachment(v);

            }
        });
        attachmentContainer.addView(attachmentview);
    }

    private void addPdfAttachment(NotificationLink.NotificationAttachment attachment) {
        View attachmentview = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_pdf_attachment, null);
        ((TextView) attachmentview.findViewById(R.id.tv_pdfAttachmentName))
                .setText(attachment.getFileName());
        attachmentview.setTag(attachment);
        attachmentview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openAttachment(v);

            }
        });
        attachmentContainer.addView(attachmentview);
    }

    /**
     * Builds a new preview dialog on each call, sized to the display, and fills it according to
     * the type of the attachment stored in the clicked view's tag.
     */
    private void openAttachment(View v) {
        try {
            final NotificationLink.NotificationAttachment attachment = (NotificationLink.NotificationAttachment) v
                    .getTag();

            final int displayWidth, displayHeight;
            WindowManager windComnsumption = (WindowManager) getActivity()
                    .getSystemService(Context.WINDOW_SERVICE);
            // Either branch yields the display size in pixels, for example 1080 by 1920 on a
            // portrait screen of that resolution, which becomes the dialog window size below.
            if (Build.VERSION.SDK_INT > 8) {
                displayWidth = windComnsumption.getDefaultDisplay().getWidth();
                displayHeight = windComnsumption.getDefaultDisplay()
                        .getHeight();
            } else {
                Point size = new Point();
                windComnsumption.getDefaultDisplay().getSize(size);
                displayWidth = size.x;
                displayHeight = size.y;
            }

            previewDialog = new Dialog(
                    getActivity());
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Unlike the attachment list, this dialog closes on the back key and on a touch
            // outside its window, as well as through closebutton.
            previewDialog.setCancelable(true);
            previewDialog
                    .setContentView(R.layout.inbox_attachmentshow_dialog);
            previewDialog
                    .setCanceledOnTouchOutside(true);
            progressBar = (ProgressBar) previewDialog
                    .findViewById(R.id.progressBar);
            horizontalProgressBar = (ProgressBar) previewDialog.findViewById(R.id.progressBarHorizontal);

            // Stretch the preview dialog over the whole screen
            WindowManager.LayoutParams dialogparams = new WindowManager.LayoutParams();
            // copyFrom keeps the window's existing attributes, so only width and height change.
            dialogparams.copyFrom(previewDialog.getWindow()
                    .getAttributes());
            dialogparams.width = displayWidth;
            dialogparams.height = displayHeight;
            previewDialog.getWindow().setAttributes(dialogparams);
            // FLAG_FULLSCREEN hides the status bar while this dialog's window is in front.
            previewDialog.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

            previewDialog.findViewById(R.id.closebutton)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            previewDialog.dismiss();
                        }
                    });
            LinearLayout layVideo = (LinearLayout) previewDialog.findViewById(R.id.selectedattachmentlayout);
            WebView myBrowser = (WebView) previewDialog
                    .findViewById(R.id.viewbillwebview);
            myBrowser.setBackgroundColor(Color.WHITE);
            // JavaScript, zoom, wide viewport and overview mode let wide pages or large images
            // open scaled to fit the width and then be zoomed.
            myBrowser.getSettings().setJavaScriptEnabled(true);
            myBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
            myBrowser.getSettings().setBuiltInZoomControls(true);
            myBrowser.getSettings().setSupportZoom(true);
            myBrowser.getSettings().setAllowFileAccess(true);

            myBrowser.getSettings().setLoadWithOverviewMode(true);
            myBrowser.getSettings().setUseWideViewPort(true);
            // The chrome client drives both progress bars from the page load progress.
            myBrowser.setWebChromeClient(new ProgressWebChromeClient());
            myBrowser.setWebViewClient(new WebViewClient());
            // Only the last client set stays in effect, so link navigation is handled by
            // UrlLoadingWebViewClient.
            myBrowser.setWebViewClient(new UrlLoadingWebViewClient());

            if (attachment.isImage()) {
                myBrowser.setVisibility(View.VISIBLE);
                layVideo.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                if (attachment.getFileName()
                        .contains(
                                "&Path=Notification")) {
                    // The image URL comes from DialogUtils.getImageUrl, built from the file name,
                    // the "Notification" folder and the size held in the efficiency_image_size
                    // resource.
                    myBrowser
                            .loadUrl(DialogUtils.getImageUrl(
                                            attachment.getFileName(), "Notification",
                                            getResources().getInteger(R.integer.efficiency_image_size)
                                    )
                            );
                } else {
                    myBrowser
                            .loadUrl(DialogUtils.getImageUrl(
                                            attachment.getFileName(), "Notification",
                                            getResources().getInteger(R.integer.efficiency_image_size)
                                    )
                            );
                }
            }else if (attachment.isVideo()) {
                // Video hides the WebView and builds a RelativeLayout by hand, so the video, a
                // play icon and a percentage text can overlap in its centre.
                myBrowser.setVisibility(View.GONE);
                layVideo.setVisibility(View.VISIBLE);

                RelativeLayout container = new RelativeLayout(getActivity());
                container.setBackgroundColor(Color.WHITE);

                final VideoView videoView = new VideoView(getActivity());
                final ImageView imgPlay = new ImageView(getActivity());
                final TextView progress = new TextView(getActivity());
                progress.setTextColor(Color.WHITE);
                progress.setTextSize(50);

                imgPlay.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // -1 is the value of RelativeLayout.TRUE, so CENTER_IN_PARENT is switched on.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                params.setMargins(2, 2, 2, 2);
                container.addView(videoView, params);

                // The play icon is 200 by 200 pixels and is added after the video, so it is drawn
                // on top of it.
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                        200, 200);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                container.addView(imgPlay, params2);

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // Added last, the percentage text sits above both the video and the play icon.
                container.addView(progress, params1);

                MediaController mediaController = new MediaController(getActivity());
                // Anchoring to the VideoView places the playback controls over the video.
                mediaController.setAnchorView(videoView);

                Uri video = Uri.parse(DialogUtils.getFileUrl(attachment.getFileName(), "Notification"));
                AppLogger.log(
                        "BaseNotificationFragment", "Video url " + GlobalAccess.getInstance()
                                .getConfig().getBaseUrl()
                                + getGlobalAccess().filePath + attachment.getFileName());
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(video);
                videoView.setClickable(true);
                videoView.setSoundEffectsEnabled(true);

                // The spinner and the percentage text stay visible until the first buffering
                // update arrives.
                progressBar.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);

                videoView
                        .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(
                                    final MediaPlayer mediaPlayer) {
                                // Playback starts as soon as the player is prepared, without
                                // waiting for a tap.
                                mediaPlayer.start();
                                progressBar.setVisibility(View.VISIBLE);

                                mediaPlayer
                                        .setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                            @Override
                                            public void onBufferingUpdate(
                                                    MediaPlayer mediaPlayer,
                                                    int percent) {
                                                // The first buffering update hides the spinner;
                                                // then, for example, 45 shows "45%" and 100 hides
                                                // the text.
                                                progressBar.setVisibility(View.GONE);
                                                if (percent == 100)
                                                    progress.setVisibility(View.GONE);
                                                else {
                                                    progress.setVisibility(View.VISIBLE);
                                                    progress.setText(percent + "%");
                                                }

                                                // The horizontal bar tracks the same percentage and
                                                // is hidden once it reaches 100.
                                                if (horizontalProgressBar != null) {
                                                    horizontalProgressBar.setProgress(percent);
                                                    if (percent == 100)
                                                        horizontalProgressBar.setVisibility(View.GONE);
                                                    else
                                                        horizontalProgressBar.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });

                                mediaPlayer
                                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(
                                                    MediaPlayer completedPlayer) {
                                                // After playback ends the play icon appears; tapping
                                                // it calls start on the same player, which plays
                                                // from the beginning after completion, and hides the
                                                // icon again.
                                                imgPlay.setVisibility(View.VISIBLE);
                                                imgPlay.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mediaPlayer.start();
                                                        imgPlay.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                        });
                            }
                        });
                // A new dialog is inflated per preview, so layVideo holds only this container.
                layVideo.addView(container, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Any attachment that is neither image nor video is loaded as a file URL in the
                // WebView, with both bars shown until the chrome client reports 100.
                myBrowser.setVisibility(View.VISIBLE);
                layVideo.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                myBrowser
                        .loadUrl(DialogUtils.getFileUrl(attachment.getFileName(), "Notification"));
            }

            previewDialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets the WebView load each URL itself instead of handing it to another app.
     */
    private class UrlLoadingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

    }

    /**
     * At 100 the spinner is hidden; the horizontal bar follows every value, for example 40 shows
     * the bar at 40 and 100 hides it. The null checks cover callbacks that arrive before
     * openAttachment has set the bars.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            try {
                if (progress == 100) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                if (horizontalProgressBar != null) {
                    horizontalProgressBar.setProgress(progress);
                    if (progress == 100)
                        horizontalProgressBar.setVisibility(View.GONE);
                    else
                        horizontalProgressBar.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The superclass handler still runs after the bars are updated, even if updating them
            // threw.
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * Runs when the device configuration changes while this fragment is attached; a preview that
     * is showing is resized to the new display size, so after a rotation width and height swap,
     * for example from 1080 by 1920 to 1920 by 1080.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // A dismissed or never-opened preview is left untouched.
            if (previewDialog != null && previewDialog.isShowing()) {

                final int displayWidth, displayHeight;
                WindowManager windComnsumption = (WindowManager) getActivity()
                        .getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT > 8) {
                    displayWidth = windComnsumption.getDefaultDisplay().getWidth();
                    displayHeight = windComnsumption.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    windComnsumption.getDefaultDisplay().getSize(size);
                    displayWidth = size.x;
                    displayHeight = size.y;
                }
                WindowManager.LayoutParams dialogparams = new WindowManager.LayoutParams();
                dialogparams.copyFrom(previewDialog.getWindow().getAttributes());
                dialogparams.width = displayWidth;
                dialogparams.height = displayHeight;
                previewDialog.getWindow().setAttributes(dialogparams);
                previewDialog.getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving the dialog at its previous size.
            e.printStackTrace();
        }
    }


}
