/*
 * Collects a billing query's subject and comment, lets the user attach a photo or video through
 * CameraOperationActivity, and sends the query through BillingService. A pick comes back in
 * onActivityResult, which stores the file path and shows a preview. Submitting checks both text
 * fields. When an attachment is pending, an AsyncTask uploads it and feeds the returned name into
 * submitQuery; otherwise submitQuery runs at once with an empty name. The service answers through
 * queryCallback, which dismisses the loading dialog and, on a Status of "1", shows the server's
 * message and closes the screen once it is acknowledged.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.BillingQueriesBinding;
import app.billing.BillingResponseParser;
import app.utils.AppUtils;
import app.webservices.WebServices;
import constants.ApiConstants;
import api.response.ServiceResponse;
import billing.BillingService;
import uiCallbacks.ResponseListener;

import com.squareup.picasso.Picasso;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.imageedit.CameraOperationActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for sending a billing query with an optional photo or video attachment. The shared flag
 * getGlobalAccess().waterEnabled is read here as "an attachment has been picked and still needs
 * uploading": a successful pick sets it, and starting an upload, a cancelled pick or a finished
 * upload clear it.
 */
public class BillingQueriesActivity extends BaseActivity {

    /**
     * Looked up in initViews; they stay null until onCreate has run it.
     */
    public TextView moduleName, editModeText, backText, fileNameText, attachmentIcon, dateText;
    EditText subjectInput, commentInput;
    Button submitButton, chooseButton;
    private ImageView attachmentImage;
    private TextView photoIcon;
    private TextView attachmentDetails;
    /**
     * Display name of the picked file, shown in attachmentDetails; the choose listener blanks it
     * before a new pick.
     */
    private String fileName;
    /**
     * Inflated in onCreate and released in onDestroy; only its root is used, and the views
     * themselves are found by id.
     */
    private BillingQueriesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root must become the content view before initViews runs, because every
        // findViewById there searches this layout.
        binding = BillingQueriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initMicrophone();
        setupActivity(this);
        showBottomMenu(20);
        // initViews also creates billingQueryService, so no submit can reach the service before
        // this call.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets the inflated views be collected once the activity is gone.
        binding = null;
    }

    /**
     * Checks run in order: both fields blank gives one combined message, then a blank subject,
     * then a blank comment, each naming the missing field with the mandatory text. Because of
     * trim(), subject "Bill" with comment "  " fails at the comment check. Only when both are
     * filled does it start an upload or submit directly.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                AppUtils.hideSoftKeyboard(BillingQueriesActivity.this);
                if (subjectInput.getText().toString().trim().equalsIgnoreCase("") && commentInput.getText().toString().trim().equalsIgnoreCase("")) {
                    AppConfig.utils.showAlertDialog(BillingQueriesActivity.this, getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                } else if (subjectInput.getText().toString().trim().equalsIgnoreCase("")) {
                    AppConfig.utils.showAlertDialog(BillingQueriesActivity.this, getDbHelper().getText(getString(R.string.ConnectMe_TxtSubject), getLanguageCode()) + " " + getDbHelper().getText(getString(R.string.Common_Mandatory), getLanguageCode()));
                } else if (commentInput.getText().toString().trim().isEmpty()) {
                    AppConfig.utils.showAlertDialog(BillingQueriesActivity.this, getDbHelper().getText(getString(R.string.ConnectMe_TxtComments), getLanguageCode()) + " " + getDbHelper().getText(getString(R.string.Common_Mandatory), getLanguageCode()));
                } else if (getGlobalAccess().waterEnabled) {
                    AttachmentUploadTask uploadTask = new AttachmentUploadTask();
                    uploadTask.context = BillingQueriesActivity.this;
                    uploadTask.execute();
                    // The flag is cleared right after execute while the task still runs; the task
                    // sets it back to true if the upload fails, so a later tap retries the upload.
                    getGlobalAccess().waterEnabled = false;

                } else {
                    // No attachment: blank the name and coordinates so submitQuery sends an empty
                    // AttachmentName.
                    attachmentName = "";
                    latitude = "";
                    longitude = "";
                    submitQuery();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener pickPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When checkAndRequestPermissions returns true the capture dialog opens at once;
            // otherwise it opens only from captureCallback's onPermissionGranted.
            if (BillingQueriesActivity.this.checkAndRequestPermissions(BillingQueriesActivity.this, new String[]{AppConfig.utils.getCameraPermission()}, captureCallback, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                showCaptureDialog();
            }
        }
    };
    /**
     * The denied and blocked outcomes do nothing, so the capture dialog simply does not appear.
     */
    private PermissionCallback captureCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(LocationEvent locationEvent) {
            showCaptureDialog();
        }

        @Override
        public void onPermissionDenied(LocationEvent locationEvent) {

        }

        @Override
        public void onPermissionBlocked(LocationEvent locationEvent) {

        }
    };
    private View.OnClickListener attachmentInfoClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The list of file types is a fixed string placed between the two translated labels.
            AppConfig.utils.showAlertDialog(BillingQueriesActivity.this, getDbHelper().getText("ML_AllowedFileType", getLanguageCode()) + " png, jpg, gif, pdf, mp4, jpeg " + getDbHelper().getText("ML_FileSize", getLanguageCode()));
        }
    };
    /**
     * Path of the last picked file, set by the load methods and read by AttachmentUploadTask;
     * empty until a pick succeeds.
     */
    private String filePath = "";
    /**
     * Name the server returned for the uploaded file, written by AttachmentUploadTask and sent by
     * submitQuery; empty means no attachment.
     */
    private String attachmentName = "";
    /**
     * Clears the previous name before the picker opens. The pending flag stays until the pick
     * returns, so cancelling the dialog keeps the current attachment.
     */
    private View.OnClickListener chooseClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            try {
                attachmentName = "";
                fileName = "";
                showGalleryDialog();
            } catch (Exception exception) {
                exception.printStackTrace();
            }


        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Uploads the file at filePath off the main thread and, on success, submits the query with the
     * returned name. context must be set before execute() because onPreExecute shows the loading
     * dialog on it.
     */
    public class AttachmentUploadTask extends AsyncTask<Void, Void, String> {

        protected Context context;

        @Override
        protected void onPreExecute() {
            ProgressDialogManager.showLoading(context);
        }

        @Override
        protected String doInBackground(Void... unused) {
            String upload_status_image = "";
            try {
                // Waits two seconds before checking the network.
                Thread.sleep(2000);
                // Without a network the status stays empty, which onPostExecute treats as a failed
                // upload.
                if (AppUtils.isNetworkConnected(BillingQueriesActivity.this)) {
                    // The URL is built from the file's last path segment, for example "IMG_1.jpg"
                    // from "/sdcard/x/IMG_1.jpg", with "Notification" as the second argument.
                    String url_image = AppUtils.buildSecureImageUrl(new File(filePath).getName(), "Notification");
                    upload_status_image = WebServices.uploadImage(url_image, filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including an interrupted sleep, also yields an empty result.
                return "";
            }
            return upload_status_image;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                ProgressDialogManager.dismissLoading();
                // An empty string and the literal text "null" both count as failure; on failure
                // the flag goes back to true, so the picked file stays pending.
                if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
                    attachmentName = result;
                    getGlobalAccess().waterEnabled = false;
                    // submitQuery shows its own loading dialog, since the upload's dialog was just
                    // dismissed.
                    submitQuery();
                } else {
                    getGlobalAccess().waterEnabled = true;
                    AppConfig.utils.showAlertDialog(BillingQueriesActivity.this, getDbHelper().getText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Receives results for the requests billingQueryService makes. Every path dismisses the
     * loading dialog that submitQuery showed, except a successful response whose tag is not
     * "Billing_Queries".
     */
    private ResponseListener queryCallback = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse response, String Tag) {
            if (response != null && Tag != null && response.isSucceeded()) {
                if (Tag.equals("Billing_Queries")) {
                    try {
                        ProgressDialogManager.dismissLoading();
                        JSONObject jsonObject = (JSONObject) response.getData();
                        // Only a Status of "1" shows the confirmation; any other status leaves the
                        // screen open with no message.
                        if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BillingQueriesActivity.this);
                            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Capture), getLanguageCode()));
                            builder.setMessage(jsonObject.optString("Message")).setCancelable(true)
                                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // The screen closes only through this OK button;
                                            // cancelling the dialog by touching outside keeps the
                                            // activity open.
                                            finish();
                                        }
                                    });
                            Dialog dialog = builder.create();
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            } else {
                ProgressDialogManager.dismissLoading();
                // A null response or a null tag also lands here; only a non-null response shows
                // its error message.
                if (response != null)
                    AppUtils.showErrorDialog(BillingQueriesActivity.this, response.getErrorMessage());
            }
        }

        @Override
        public void onFailure(JSONException error, String Tag) {
            // JSON failures only hide the loading dialog, without telling the user.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onError(String message, String Tag, int statusCode) {
            ProgressDialogManager.dismissLoading();
            // The NO_NETWORK marker gets the dedicated offline dialog; any other message is shown
            // as it is.
            if (message.equalsIgnoreCase(ApiConstants.NO_NETWORK)) {
                postNoInternetDialog(BillingQueriesActivity.this);
            } else {
                AppUtils.showErrorDialog(BillingQueriesActivity.this, message);
            }
        }

        @Override
        public void onRequestFailure(String errorMessage, String Tag) {
            // Request failures, like JSON failures, only hide the loading dialog.
            ProgressDialogManager.dismissLoading();
        }
    };
    /**
     * Created in initViews with queryCallback as its listener.
     */
    BillingService billingQueryService;

    /**
     * Reads the current subject and comment and sends them with attachmentName and the stored
     * account data. An empty name yields an empty AttachmentName element in the XML.
     */
    private void submitQuery() {
        String attachmentXML = "<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>" + attachmentName + "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>";
        // The dialog shown here is dismissed by queryCallback.
        ProgressDialogManager.showLoading(BillingQueriesActivity.this);
        // The same attachmentName goes both as its own argument and inside attachmentXML. The
        // account, utility account, user and language follow in setConnectMeRequest's order.
        billingQueryService.setConnectMeRequest("Billing_Queries", subjectInput.getText().toString(),
                commentInput.getText().toString(), attachmentName, getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),
                getSharedPref().getPreference(AppConfig.utils.getUtilityAccountNumberKey()), getSharedPref().getPreference(AppConfig.utils.getUserIdKey()),
                getLanguageCode(), attachmentXML);

    }

    /**
     * Finds the views, creates billingQueryService, shows today's date, wires the listeners and
     * finally translates every view under the content root.
     */
    private void initViews() {
        billingQueryService = new BillingService(new BillingResponseParser(), queryCallback);
        moduleName = findViewById(R.id.tv_modulename);
        editModeText = findViewById(R.id.tv_editmode);
        backText = findViewById(R.id.tv_back);
        chooseButton = findViewById(R.id.butChoose);
        fileNameText = findViewById(R.id.txtFileName);
        attachmentImage = findViewById(R.id.iv_attachmentfile);
        subjectInput = findViewById(R.id.edtSubject);
        commentInput = findViewById(R.id.edtComment);
        dateText = findViewById(R.id.txtDate);
        submitButton = findViewById(R.id.butSubmit);
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("MM/dd/yy", Locale.US);
        // The date uses GMT rather than the device's zone, so late in the evening west of
        // Greenwich it can already show the next day.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        dateText.setText(df.format(date));

        attachmentDetails = findViewById(R.id.tv_detailattachment_details);
        attachmentIcon = findViewById(R.id.iv_attachment);
        photoIcon = findViewById(R.id.iv_photoicon);


        moduleName.setText(getDbHelper().getText(getString(R.string.billing_queries), getLanguageCode()));
        submitButton.setOnClickListener(submitClickListener);
        backText.setOnClickListener(backClickListener);
        chooseButton.setOnClickListener(chooseClickListener);
        // The attachment icon opens the same gallery dialog as the choose button, while photoIcon
        // goes to the camera after the permission check.
        attachmentIcon.setOnClickListener(chooseClickListener);
        photoIcon.setOnClickListener(pickPhotoClickListener);
        findViewById(R.id.tv_attachment_info).setOnClickListener(attachmentInfoClickListener);
        try {
            View rootView = findViewById(android.R.id.content);
            // Translation runs last so it covers every view, including the module title set above;
            // a failure here is only logged.
            getGlobalAccess().translateViews((ViewGroup) rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getGlobalAccess().waterEnabled = true;
            switch (requestCode) {
                case 11:
                    loadImageAttachment(data.getExtras());
                    break;
                case 22:
                    loadVideoAttachment(data.getExtras());
                    break;
                case 33:
                    loadImageAttachment(data.getExtras());
                    break;
                case 44:
                    // Gallery videos take their preview from a thumbnail file path, while camera
                    // videos use a bitmap carried in the extras.
                    loadVideoThumbAttachment(data.getExtras());
                    break;
            }
        } else {
            // A cancelled or failed pick clears the pending flag and the attachment name and
            // hides the preview.
            try {
                getGlobalAccess().waterEnabled = false;
                attachmentName = "";
                attachmentDetails.setText("");
                attachmentImage.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Coordinates read from the picked file's extras; blanked when submitting without an
     * attachment.
     */
    private String latitude = "", longitude = "";

    /**
     * Reads the extras CameraOperationActivity returns and previews the image file itself. Bundle
     * keys must match the sender exactly, including "lattitude".
     */
    private void loadImageAttachment(Bundle bundle) {
        try {
            filePath = bundle.getString("filePath");
            fileName = bundle.getString("filename");
            latitude = bundle.getString("lattitude");
            longitude = bundle.getString("longitude");

            attachmentDetails.setVisibility(View.VISIBLE);
            attachmentDetails.setText(fileName);
            attachmentImage.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously, so the preview may fill in after this method returns.
            Picasso.with(this).load(Uri.fromFile(new File(filePath))).into(attachmentImage);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same extras as the image case, but the preview is the bitmap stored under "video_thumb_bm".
     */
    private void loadVideoAttachment(Bundle bundle) {
        try {
            filePath = bundle.getString("filePath");
            fileName = bundle.getString("filename");

            Bitmap thumb = bundle.getParcelable("video_thumb_bm");
            latitude = bundle.getString("lattitude");
            longitude = bundle.getString("longitude");
            String thumbPath = bundle.getString("video_thumb_path");

            attachmentDetails.setVisibility(View.VISIBLE);
            attachmentDetails.setText(fileName);

            attachmentImage.setVisibility(View.VISIBLE);
            attachmentImage.setImageBitmap(thumb);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Previews the thumbnail file at "video_thumb_path". If that key is absent, new File throws;
     * the exception is caught and logged, leaving the file name shown with no image.
     */
    private void loadVideoThumbAttachment(Bundle bundle) {
        try {
            filePath = bundle.getString("filePath");
            fileName = bundle.getString("filename");

            String thumbPath = bundle.getString("video_thumb_path");
            latitude = bundle.getString("lattitude");
            longitude = bundle.getString("longitude");

            attachmentDetails.setVisibility(View.VISIBLE);
            attachmentDetails.setText(fileName);

            attachmentImage.setVisibility(View.VISIBLE);

            Picasso.with(this).load(Uri.fromFile(new File(thumbPath))).into(attachmentImage);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers Video (request 22) and Image (request 11). Both open CameraOperationActivity with an
     * empty file name and the external storage key. Cancelling the dialog leaves the current
     * attachment untouched.
     */
    public void showCaptureDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Capture), getLanguageCode()));
            builder.setMessage(getDbHelper().getText(getString(R.string.Common_what_To_Capture), getLanguageCode()))
                    .setCancelable(true)
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Video), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog is closed before the camera screen starts, so it is gone
                            // when the result comes back.
                            dialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "video");
                            bundle.putString("storage", AppConfig.utils.getExternalKey());
                            bundle.putString("videoname", "");
                            Intent intent = new Intent();
                            intent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 22);

                        }
                    })
                    .setNeutralButton(getDbHelper().getText(getString(R.string.Common_Image), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "camera");//gallery_photo, camera, video
                            bundle.putString("storage", AppConfig.utils.getExternalKey());
                            bundle.putString("imagename", "");
                            Intent intent = new Intent();
                            intent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 11);
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The Image button starts request 33 and the Video button starts request 44.
     */
    public void showGalleryDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Gallery), getLanguageCode()));
            builder.setMessage(getDbHelper().getText(getString(R.string.Common_what_To_Choose), getLanguageCode()))
                    .setCancelable(true)
                    .setNeutralButton(getDbHelper().getText(getString(R.string.Common_Image), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "gallery_photo");//gallery_photo, camera, video
                            bundle.putString("storage", AppConfig.utils.getExternalKey());
                            bundle.putString("imagename", "");
                            Intent intent = new Intent();
                            intent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 33);
                        }
                    })
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_Video), getLanguageCode()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "gallery_video");//gallery_photo, camera, video
                            bundle.putString("storage", AppConfig.utils.getExternalKey());
                            bundle.putString("videoname", "");
                            Intent intent = new Intent();
                            intent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 44);
                        }
                    });

            // No request starts when this dialog is dismissed, so onActivityResult does not run
            // for it.
            final AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
