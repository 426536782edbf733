/*
 * Runs the screen for replying to a notification thread. It lists the earlier messages held in
 * Notification_individual_email_Fragment.emailList, takes the reply text, and collects an optional
 * attachment from the image picker, the file picker or CameraOperationActivity. The attachment
 * arrives through the activity-result handler a(int, int, Intent). On submit, the shared
 * globalAccess8.attachmentSelected flag decides the path: with no attachment, sendReply calls
 * NotificationPresenter.replyMessage straight away; with one, AttachmentUploadTask uploads
 * filePath first and stores the server response in attachmentData before calling sendReply. Each
 * reply result comes back through serviceCallback under the tag "MSG_REPLY_TAG". The view setup
 * and every handler read dbHelper6, sessionPrefs and languageCode, which b(Bundle) fills in.
 */
package com.solsavo.scm_mobile.Notification.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Notification.model.presenter.NotificationPresenter;
import com.solsavo.scm_mobile.Notification.model.api.NotificationApiClient;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.upload.FileUploader;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionRequest;
import com.solsavo.scm_mobile.utilities.PermissionTypes;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionCallback so that a granted camera permission from the photo icon's
 * permission check can open the capture chooser.
 */
public class Notification_reply_fragment extends BaseNotificationFragment implements PermissionCallback {

    /**
     * Public UI references are assigned in b(LayoutInflater, ViewGroup, Bundle); attachmentsLayout
     * is reassigned for every inflated message row, so after setup it points at the last row.
     */
    public LinearLayout attachmentsLayout;
    public TextView photoIcon, attachmentIcon, attachmentInfo, cancelButton;
    public Button submitButton;
    NotificationPresenter presenter;
    private GlobalAccess globalAccess8;
    private ImageView attachedImage, attachmentImage;
    /**
     * Id of the message being replied to, read from the argument "messageid" (default 0) and sent
     * as a decimal string, e.g. 57 becomes "57".
     */
    private int messageId = 0;
    /**
     * Prefill values for the recipient label and the subject field, read from the arguments
     * "sendto" and "subject"; both default to "".
     */
    private String sendTo = "", subject = "";
    private LinearLayout allMessagesLayout;
    private TextView fromDetail, senderDetail, timeDetail, messageDetail, subjectDetail, sendToDetail, serviceAccountDetails, attachmentDetails, backButton;
    private ScmDBHelper dbHelper6 = null;
    private EditText messageEditText, subjectEditText;
    private Dialog attachmentDialog2 = null;
    /**
     * Attachment state shared by the pick handlers, the upload task and sendReply: filePath is the
     * local file, attachmentData is what replyMessage sends ("" means no attachment), and
     * latitude/longitude come from the picker's result bundle.
     */
    private String languageCode, filePath = "", attachmentData = "", latitude = "", longitude = "";
    /**
     * Bitmap recycled after a successful send and re-decoded from filePath on a configuration
     * change.
     */
    private Bitmap thumbnail = null;
    private PreferenceHelper sessionPrefs;
    private String fileName;
    private Dialog secondaryDialog;
    /**
     * Every replyMessage call reports here, because presenter is built with this callback in
     * b(LayoutInflater, ViewGroup, Bundle).
     */
    private ServiceCallback serviceCallback = new ServiceCallback() {

        @Override
        public void onResponse(ServiceResponse data, String tag) throws JSONException {
            // Success needs a non-null response, a non-null tag and isSuccess(); anything else
            // goes to the else branch, which shows the response's error message or, when data is
            // null, the localized service-unavailable label.
            if (data != null && tag != null && data.isSuccess()) {
                int iTag = -1;
                // String switch done by hash: a matching hash is confirmed with equals, so only
                // "MSG_REPLY_TAG" maps to 0, and any other tag leaves iTag at -1 and takes no
                // action in the second switch.
                switch (tag.hashCode()) {
                    case -1157482201:
                        if (tag.equals("MSG_REPLY_TAG")) {
                            iTag = 0;
                        }
                }
                switch (iTag) {
                    case 0:
                        try {
                            ProgressDialogManager.hideProgress();
                            // The payload is a JSON array in string form whose first object
                            // carries "Updated"; for example [{"Updated":"1"}] shows the sent
                            // dialog, while [{"Updated":"0"}] shows the service-unavailable alert.
                            JSONArray jsonArray = new JSONArray((String) data.getData());
                            JSONObject jsonResponse = jsonArray.optJSONObject(0);
                            String messageDetails = jsonResponse.optString("Updated");
                            if (messageDetails.equalsIgnoreCase("1")) {
                                // The dialog is not cancelable, so the user must press OK. OK
                                // clears the attachment data and location, calls
                                // w().onBackPressed(), dismisses the dialog and recycles any
                                // thumbnail.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(w());
                                builder1.setCustomTitle(DialogUtils.createTitleView(w(), dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Message), languageCode)));
                                builder1.setMessage(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
                                        .setPositiveButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    attachmentData = "";
                                                    latitude = "";
                                                    longitude = "";
                                                    w().onBackPressed();
                                                    dialog.dismiss();
                                                    if (thumbnail != null) {
                                                        thumbnail.recycle();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                                // The message TextView is looked up only after show(), because the
                                // dialog creates its content views when it is shown; it is then
                                // resized and centered.
                                TextView messageView = (TextView) alert11.findViewById(android.R.id.message);
                                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
                                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
                            } else {
                                AppUtils2.PreferenceKeys.showAlert(w(),
                                        dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Service_Unavailable), languageCode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showMessage(w(), data != null ? data.getErrorMessage()
                        : dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Service_Unavailable), languageCode));
            }
        }

        @Override
        public void onErrorOccur(String message, String tag, int responseCode) {
            ProgressDialogManager.hideProgress();
            // A SERVICE_ERROR message is passed to the NavigationHost's handleServiceError.
            // Otherwise the tag is checked before the response code, so a reply-tag error shows
            // the same dialog as a success and never reaches the 401 session-expiry branch.
            if (message.equalsIgnoreCase(AppConstants.SERVICE_ERROR)) {
                ((NavigationHost) w()).handleServiceError((Context) w());
            } else {
                if (tag.equals("MSG_REPLY_TAG")) {
                    try {
                        ProgressDialogManager.hideProgress();
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(w());
                        builder1.setCustomTitle(DialogUtils.createTitleView(w(), dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Message), languageCode)));
                        builder1.setMessage(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Notification_Error_Message_Sent), languageCode)).setCancelable(false)
                                .setPositiveButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            attachmentData = "";
                                            latitude = "";
                                            longitude = "";
                                            w().onBackPressed();
                                            dialog.dismiss();
                                            if (thumbnail != null) {
                                                thumbnail.recycle();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                        TextView messageView = (TextView) alert11.findViewById(android.R.id.message);
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
                        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (responseCode == 401) {
                    // Marks the session expired on the GlobalAccess singleton before handing
                    // control to its session-expired handling.
                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleSessionExpired(w());
                } else {
                    DialogUtils.showMessage(w(), message);
                }
            }
        }

        @Override
        public void onConnectionError(String message, String tag) {
            // Connection and JSON failures only close the progress dialog; no message is shown for
            // them.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onJsonError(JSONException message, String tag) {
            ProgressDialogManager.hideProgress();
        }
    };

    @Override
    public void onPermissionGranted(PermissionRequest permissionRequest) {
        // Opens the Video/Image chooser once permission is granted; denial and rationale callbacks
        // do nothing.
        showCaptureOptions();
    }

    @Override
    public void onPermissionDenied(PermissionRequest permissionRequest) {

    }

    @Override
    public void onPermissionRationale(PermissionRequest permissionRequest) {

    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            // The application context is cast to GlobalAccess, the object that holds the
            // process-wide attachmentSelected flag this screen reads and writes. Any failure here
            // is only logged.
            globalAccess8 = (GlobalAccess) w().getApplicationContext();
            sessionPrefs = PreferenceHelper.getInstance(w());
            dbHelper6 = ScmDBHelper.getInstance(w());
            // Every localized label lookup in this class passes this language code to
            // dbHelper6.getLabel.
            languageCode = sessionPrefs.getValue(AppUtils2.PreferenceKeys.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View b(LayoutInflater inflater1, ViewGroup container1, Bundle savedInstanceState) {
        View v = inflater1.inflate(com.sew.scm.eesl.R.layout.fragment_notification_reply, container1, false);
        try {
            // Reads the thread id, the recipient and the subject from the arguments, with defaults
            // of 0, "" and "".
            messageId = q().getInt("messageid", 0);
            sendTo = q().getString("sendto", "");
            subject = q().getString("subject", "");
            // A new presenter is built each time the view is created, bound to serviceCallback.
            presenter = new NotificationPresenter(new NotificationApiClient(), serviceCallback);
            allMessagesLayout = (LinearLayout) v.findViewById(com.sew.scm.eesl.R.id.li_allmsglayout);
            messageEditText = (EditText) v.findViewById(com.sew.scm.eesl.R.id.et_message);
            subjectEditText = (EditText) v.findViewById(com.sew.scm.eesl.R.id.et_subject_detail);
            submitButton = (Button) v.findViewById(com.sew.scm.eesl.R.id.bt_submit);
            photoIcon = (TextView) v.findViewById(com.sew.scm.eesl.R.id.iv_photoicon);
            attachmentIcon = (TextView) v.findViewById(com.sew.scm.eesl.R.id.iv_attachment);
            attachmentInfo = (TextView) v.findViewById(com.sew.scm.eesl.R.id.tv_attachment_info);
            attachmentImage = (ImageView) v.findViewById(com.sew.scm.eesl.R.id.iv_attachmentfile);
            attachmentDetails = (TextView) v.findViewById(com.sew.scm.eesl.R.id.tv_detailattachment_details);
            cancelButton = (TextView) v.findViewById(com.sew.scm.eesl.R.id.tv_cancel);
            backButton = (TextView) v.findViewById(com.sew.scm.eesl.R.id.tv_back);
            sendToDetail = (TextView) v.findViewById(com.sew.scm.eesl.R.id.tv_sendtodetail);
            attachmentImage.setVisibility(View.GONE);

            // Inflates one row per earlier message in the static emailList. The row fields are
            // reassigned on each pass and every row is appended to allMessagesLayout in list
            // order.
            if (Notification_individual_email_Fragment.emailList.size() > 0) {

                for (int i = 0; i < Notification_individual_email_Fragment.emailList.size(); i++) {
                    final View addView = View.inflate(w(), com.sew.scm.eesl.R.layout.view_notification_individualmail, null);

                    fromDetail = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_from);
                    senderDetail = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_senderdetail);
                    timeDetail = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_timedetails);
                    messageDetail = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_messagedetails);
                    subjectDetail = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_subject_details);

                    attachmentsLayout = (LinearLayout) addView.findViewById(com.sew.scm.eesl.R.id.txtAttachments);

                    serviceAccountDetails = (TextView) addView.findViewById(com.sew.scm.eesl.R.id.tv_service_accc_details);
                    // Every row shows the service account of the entry at
                    // NotificationDetail_Fragment.selectedPosition, not a value taken from the
                    // email itself.
                    serviceAccountDetails.setText(NotificationDetail_Fragment.messageList.get(NotificationDetail_Fragment.selectedPosition).getServiceAccount());

                    try {

                        // Both branches set the localized "From" label and the sender text, so
                        // isSent does not change what the row displays.
                        if (Notification_individual_email_Fragment.emailList.get(i).getIsSent().equalsIgnoreCase("true")) {
                            fromDetail.setText(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Notification_From), languageCode));
                            senderDetail.setText(Notification_individual_email_Fragment.emailList.get(i).getSender());
                        } else {
                            fromDetail.setText(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Notification_From), languageCode));
                            String sentfrom = Notification_individual_email_Fragment.emailList.get(i).getSender();

                            senderDetail.setText(sentfrom);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    subjectDetail.setText(Notification_individual_email_Fragment.emailList.get(i).getSubject());
                    try {
                        // The date-time string is shown as stored; the catch path sets the same
                        // value again.
                        String timeandDate = Notification_individual_email_Fragment.emailList.get(i).getDateTime();
                        timeDetail.setText(timeandDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeDetail.setText(Notification_individual_email_Fragment.emailList.get(i).getDateTime());
                    }
                    String msgBody = Notification_individual_email_Fragment.emailList.get(i).getMessageBody();
                    // Bodies longer than one character after trimming are parsed as HTML and shown
                    // as plain text, so "<b>Hi</b>" displays as "Hi". Shorter bodies get an empty
                    // hint and no text.
                    if (msgBody.trim().length() > 1) {
                        AppLogger.log("Notification_reply_fragment", "msgbody: " + msgBody);
                        CharSequence msgSequence = Html.fromHtml(msgBody);
                        String msg1 = msgSequence.toString();
                        messageDetail.setText(msg1);
                        messageDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        messageDetail.setHint("");
                    }
                    // && binds tighter than ||, so the row is clickable when getAttachments() is
                    // non-empty, or when getAttachmentUrls() is non-null and non-empty; otherwise
                    // the attachments area is hidden.
                    if (Notification_individual_email_Fragment.emailList.get(i).getAttachments().size() > 0 || Notification_individual_email_Fragment.emailList.get(i).getAttachmentUrls() != null && Notification_individual_email_Fragment.emailList.get(i).getAttachmentUrls().size() > 0) {
                        // Final copy of the loop index, so each row's listener opens the
                        // attachments of its own message.
                        final int position = i;
                        attachmentsLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAttachments(position);

                            }
                        });

                    } else {
                        attachmentsLayout.setVisibility(View.GONE);
                    }

                    allMessagesLayout.addView(addView);
                }
            }

            // Back and cancel both cast w() to Notification_Screen and call its onBackPressed; a
            // failed cast is only logged.
            backButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) w()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Fills the recipient label and the editable subject from the arguments read above.
            sendToDetail.setText(sendTo);
            subjectEditText.setText(subject);

            // A long press asks whether to remove the attachment. The listener returns false, so
            // the long press is not reported as consumed.
            attachmentImage.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    try {
                        confirmRemoveAttachment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }
            });
            attachmentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap previews whatever file filePath currently names.
                        DialogUtils.showAttachmentPreview(w(), com.sew.scm.eesl.R.layout.connectme_attachment_previewlayout, filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            photoIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // If checkPermissions returns true, the image picker opens directly. This
                    // fragment is also passed as the PermissionCallback, so a later grant reaches
                    // onPermissionGranted and the capture chooser.
                    if (((Notification_Screen) w()).checkPermissions(w(), new String[]{AppUtils2.PreferenceKeys.getCameraPermission()}, Notification_reply_fragment.this, "", new PermissionRequest(null, PermissionTypes.PermissionType.PIC_IMAGE))) {
                        ((NavigationHost) w()).openImagePicker(w());
                    }
                }
            });
            attachmentIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Clears the previous encoded data, the name and the selection flag before
                        // opening the file picker. A successful pick sets the flag again in a(int,
                        // int, Intent), and a cancelled pick clears the rest.
                        attachmentData = "";
                        fileName = "";
                        globalAccess8.attachmentSelected = false;
                        ((NavigationHost) w()).openFilePicker(w());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            attachmentInfo.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {

                        AppUtils2.PreferenceKeys.showAlert(w(),
                                dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Attachment_Info), languageCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            submitButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        // A blank or whitespace-only reply only shows an alert. The else-if is the
                        // exact negation of this test, so it always holds when reached.
                        if (messageEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            AppUtils2.PreferenceKeys.showAlert(w(),
                                    dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Notification_Enter_Message), languageCode));
                        } else if (!messageEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            // The flag is cleared right after execute(), before the upload
                            // finishes. onUploadComplete sets it back to true on failure, so
                            // pressing submit again after a failed upload retries the upload.
                            if (globalAccess8.attachmentSelected) {
                                // The reply is sent once the attachment upload has finished.
                                final AttachmentUploadTask uploadTaskbi = new AttachmentUploadTask();
                                uploadTaskbi.context = w();
                                uploadTaskbi.execute();
                                globalAccess8.attachmentSelected = false;
                            } else {
                                // Clears any leftover encoded data and location so a plain reply
                                // sends none of them.
                                attachmentData = "";
                                latitude = "";
                                longitude = "";
                                sendReply(messageId + "", messageEditText.getText().toString());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) w()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Fonts are applied to the whole inflated tree. applyStyle below sits outside the try,
            // so it runs even if setup threw part way through.
            globalAccess8.applyFonts((ViewGroup) v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.applyStyle(v.findViewById(com.sew.scm.eesl.R.id.rl_top_notification_frag_layout), w());
        return v;
    }

    /**
     * Shows progress, reads the network id, account number and user id from preferences, and sends
     * the reply with the current attachmentData, latitude and longitude. The outcome arrives in
     * serviceCallback.
     */
    private void sendReply(String messId, String message) {
        ProgressDialogManager.showProgress(w());
        String networkId = sessionPrefs.getValue(AppUtils2.PreferenceKeys.getNetworkIdKey());
        String accNumber = sessionPrefs.getValue(AppUtils2.PreferenceKeys.getAccountNumberKey());
        String uid = sessionPrefs.getValue(AppUtils2.PreferenceKeys.getUserIdKey());
        // Line breaks become HTML breaks, and the alternation tries \r\n first so a CRLF becomes
        // one break: "Hi\r\nThanks" becomes "Hi<br />Thanks". A lone \r is left unchanged.
        message = message.replaceAll("(\r\n|\n)", "<br />");
        presenter.replyMessage("MSG_REPLY_TAG", networkId, messId, message, attachmentData, latitude, longitude, uid, languageCode, accNumber);
    }


    public void hideKeyboard() {
        // Hides the soft keyboard using the token of the window's decor view, so it works
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) w().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(w().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (attachmentDialog2 != null && attachmentDialog2.isShowing()) {
                WindowManager wm = (WindowManager) w().getSystemService(Context.WINDOW_SERVICE);
                int _screenWidth, _screenHeight;
                if (Build.VERSION.SDK_INT > 8) {
                    _screenWidth = wm.getDefaultDisplay().getWidth();
                    _screenHeight = wm.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    _screenWidth = size.x;
                    _screenHeight = size.y;
                }
                LayoutParams params = new LayoutParams();
                params.copyFrom(attachmentDialog2.getWindow().getAttributes());
                params.width = _screenWidth;
                params.height = _screenHeight;
                attachmentDialog2.getWindow().setAttributes(params);
                attachmentDialog2.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                        LayoutParams.FLAG_FULLSCREEN);
            } else if (secondaryDialog != null && secondaryDialog.isShowing()) {
                WindowManager wm = (WindowManager) w().getSystemService(Context.WINDOW_SERVICE);
                int _screenWidth, _screenHeight;
                if (Build.VERSION.SDK_INT > 8) {
                    _screenWidth = wm.getDefaultDisplay().getWidth();
                    _screenHeight = wm.getDefaultDisplay().getHeight();
                } else {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    _screenWidth = size.x;
                    _screenHeight = size.y;
                }
                LayoutParams params = new LayoutParams();
                params.copyFrom(secondaryDialog.getWindow().getAttributes());
                params.width = _screenWidth;
                params.height = _screenHeight;
                secondaryDialog.getWindow().setAttributes(params);
                secondaryDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                        LayoutParams.FLAG_FULLSCREEN);

            }
            if (thumbnail != null && !thumbnail.isRecycled()) {
                thumbnail.recycle();
                thumbnail = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error while resizing returns early, so the thumbnail is not reloaded.
            return;
        }
        try {
            // Failures while decoding filePath or setting the image are ignored, for example when
            // filePath is "".
            final File imgFile = new File(filePath);
            thumbnail = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            attachedImage.setImageBitmap(thumbnail);
        } catch (Exception e) {
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // The flag is set before dispatch, and each handler catches its own exceptions, so it
            // stays true even if reading the bundle fails.
            globalAccess8.attachmentSelected = true;
            switch (requestCode) {
                // Code 44 reads a thumbnail path, 33 and 11 use the picked image itself as the
                // preview, and 22 uses a thumbnail bitmap; 22 and 11 are the codes started by
                // showCaptureOptions.
                case 44:
                    Bundle bundleVideo = data.getExtras();
                    setVideoAttachment(bundleVideo);
                    break;
                case 33:
                    final Bundle bundleGallery = data.getExtras();
                    setImageAttachment(bundleGallery);
                    break;
                case 22:
                    final Bundle bundleAttachment = data.getExtras();
                    setAttachmentFromBitmap(bundleAttachment);
                    break;
                case 11:

                    final Bundle bundleImage = data.getExtras();
                    setImageAttachment(bundleImage);
                    break;
            }
        } else {
            // A cancelled pick clears the encoded data, filePath, the selection flag and the
            // preview.
            try {
                attachmentData = "";
                filePath = "";
                globalAccess8.attachmentSelected = false;
                attachmentDetails.setText("");
                attachmentImage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a cancelable chooser: "Video" starts CameraOperationActivity with action "video" and
     * request code 22, and "Image" starts it with action "camera" and request code 11. Both pass
     * the storage path and an empty file name.
     */
    public void showCaptureOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setCustomTitle(DialogUtils.createTitleView(w(), getDbHelper().getLabel(c(com.sew.scm.eesl.R.string.Common_Capture), getSessionToken())));
            builder.setMessage(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_what_To_Capture), languageCode)).setCancelable(true)
                    .setPositiveButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Video), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle();
                            bundle.putString("action", "video");
                            bundle.putString("storage", AppUtils2.PreferenceKeys.getStoragePath());
                            bundle.putString("videoname", "");

                            Intent in = new Intent();
                            in.setClass(w(), CameraOperationActivity.class);
                            in.putExtras(bundle);
                            startActivityForResult(in, 22);
                        }
                    }).setNeutralButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Image), languageCode), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "camera");
                    bundle.putString("storage", AppUtils2.PreferenceKeys.getStoragePath());
                    bundle.putString("imagename", "");

                    Intent in = new Intent();
                    in.setClass(w(), CameraOperationActivity.class);
                    in.putExtras(bundle);
                    startActivityForResult(in, 11);
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.setCancelable(true);
            alert11.setCanceledOnTouchOutside(true);
            alert11.show();
            TextView messageView = (TextView) alert11.findViewById(android.R.id.message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for code 22: the preview is the bitmap stored under "video_thumb_bm". The keys,
     * including the spelling "lattitude", must match those the returning activity writes.
     */
    private void setAttachmentFromBitmap(Bundle returnedBundleData) {
        try {
            filePath = returnedBundleData.getString("filePath");
            fileName = returnedBundleData.getString("filename");
            Bitmap videoThumbnail = returnedBundleData.getParcelable("video_thumb_bm");
            latitude = returnedBundleData.getString("lattitude");
            longitude = returnedBundleData.getString("longitude");
            returnedBundleData.getString("video_thumb_path");
            attachmentDetails.setVisibility(View.VISIBLE);

            attachmentDetails.setText(fileName);
            attachmentImage.setVisibility(View.VISIBLE);
            attachmentImage.setImageBitmap(videoThumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for code 44: the preview is loaded by Picasso from the file named by
     * "video_thumb_path", while filePath keeps the file that will be uploaded.
     */
    private void setVideoAttachment(Bundle returnedBundleData) {
        try {
            filePath = returnedBundleData.getString("filePath");
            fileName = returnedBundleData.getString("filename");
            String given_video_thumbnail_path = returnedBundleData.getString("video_thumb_path");
            latitude = returnedBundleData.getString("lattitude");
            longitude = returnedBundleData.getString("longitude");
            attachmentDetails.setVisibility(View.VISIBLE);
            attachmentDetails.setText(fileName);
            attachmentImage.setVisibility(View.VISIBLE);
            final File imgFile = new File(given_video_thumbnail_path);
            Picasso.with(w()).load(Uri.fromFile(imgFile)).into(attachmentImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for codes 33 and 11: the picked file itself is loaded by Picasso as the preview.
     */
    private void setImageAttachment(Bundle returnedBundleData) {
        try {
            filePath = returnedBundleData.getString("filePath");
            fileName = returnedBundleData.getString("filename");
            latitude = returnedBundleData.getString("lattitude");
            longitude = returnedBundleData.getString("longitude");
            attachmentDetails.setVisibility(View.VISIBLE);
            attachmentDetails.setText(fileName);
            attachmentImage.setVisibility(View.VISIBLE);
            final File imgFile = new File(filePath);
            Picasso.with(w()).load(Uri.fromFile(imgFile)).into(attachmentImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes clears the selection flag, filePath, the encoded data and the location, then hides the
     * preview and its name; Cancel only dismisses the dialog.
     */
    private void confirmRemoveAttachment() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setCustomTitle(DialogUtils.createTitleView(w(), getDbHelper().getLabel(c(com.sew.scm.eesl.R.string.Common_Message), getSessionToken())));
            builder.setMessage(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.ConnectMe_RemoveAttachment), languageCode)).setCancelable(false)
                    .setPositiveButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            globalAccess8.attachmentSelected = false;
                            filePath = "";
                            attachmentData = "";
                            latitude = "";
                            longitude = "";
                            attachmentImage.setVisibility(View.GONE);
                            attachmentDetails.setText("");
                        }
                    }).setNegativeButton(dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            TextView messageView = (TextView) alert11.findViewById(android.R.id.message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(com.sew.scm.eesl.R.dimen.thermostat_text_size_regular));
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void U() {
        // Clears the application-wide selection flag after super.U(), so a later submit does not
        // take the upload path for this screen's selection.
        super.U();
        try {
            globalAccess8.attachmentSelected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static task: it reads filePath, messageEditText and the other fields of this
     * fragment when it runs. The caller must set context before execute(), because onPreExecute
     * shows progress on it.
     */
    public class AttachmentUploadTask extends AsyncTask<Void, String, String> {
        protected Context context;

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showProgress(context);
        }

        /**
         * Waits 2000 ms, then uploads only if the network is available. Interruption, no network
         * or a thrown exception all return "", which onUploadComplete treats as failure.
         */
        protected String uploadAttachment(Void... params) {
            String response = "";
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return response;
            }
            String fileName = "";
            if (DialogUtils.isNetworkAvailable((Context) w())) {
                try {

                    // The upload name is built from the base name of filePath and "Notification";
                    // this local fileName shadows the field, which keeps its value.
                    fileName = DialogUtils.createUploadFileName(new File(filePath).getName(), "Notification");
                    response = FileUploader.uploadFile(fileName, filePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the result is passed to onPostExecute.
            return uploadAttachment(params);

        }

        protected void onUploadComplete(String result) {
            try {
                ProgressDialogManager.hideProgress();
                // An empty string, null or the literal "null" counts as a failed upload, and no
                // reply is sent. The selection flag is set again, so a later submit uploads the
                // attachment again.
                if (result == null || result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
                    globalAccess8.attachmentSelected = true;
                    AppUtils2.PreferenceKeys.showAlert(w(),
                            dbHelper6.getLabel(c(com.sew.scm.eesl.R.string.Common_Service_Unavailable), languageCode));
                } else {
                    // The upload response becomes the attachment data that sendReply sends. The
                    // reply text is read at this point, so edits made during the upload are
                    // included.
                    attachmentData = result;
                    globalAccess8.attachmentSelected = false;
                    sendReply(messageId + "", messageEditText.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // AsyncTask calls this on the main thread, so the dialogs and sendReply in
            // onUploadComplete can touch the UI.
            onUploadComplete(result);
        }
    }
}
