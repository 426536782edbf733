/*
 * Starts the camera or a gallery picker for a photo or a video, chosen by the "action" extra, and
 * returns the resulting file to its caller through setResult. onCreate reads the storage, name and
 * action extras, checks permissions and starts the matching request. onPermissionGranted starts
 * the same request when permission comes later. onActivityResult routes by request code: photos
 * pass through ImageEditingActivity (code 10101) and then returnCapturedImage, while videos go
 * straight to handleVideoResult. An oversized file, a denied or blocked permission, or any non-OK
 * result finishes the activity.
 */
package com.solsavo.scm_mobile.imageedit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.base.BaseActivity;
import android.media.ExifInterface;
import org.apache.commons.io.FilenameUtils;
import app.media.FileCache;
import app.media.MediaStorageUtils;
import app.utils.AppUtils;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.ExifGpsHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CameraOperationActivity extends BaseActivity implements PermissionCallback {
    /**
     * Set in onCreate; failures there are only logged, so these fields can stay null.
     */
    ScmDBHelper dbHelper = null;
    SharedprefStorage sharedPrefStorage;    String languageCode;
    /**
     * photoUri is set by captureImage and checked in case 4; videoUri is set by captureVideo and
     * checked in case 3.
     */
    private Uri photoUri, videoUri;

    /**
     * latitude and longitude start empty and are filled from the edited photo's EXIF data.
     * imageName and videoName come from the launching intent and stay empty when it has none.
     */
    private String latitude = "", longitude = "",imageName="",videoName="";
    /**
     * Stays true unless the "storage" extra is "external". It is passed to ImageEditingActivity
     * and to MediaStorageUtils.createImageUri.
     */
    private boolean internalStorage = true;

    public String[] dataProjection = { MediaStore.Images.Media.DATA };
    public String[] idProjection = { MediaStore.Images.Media._ID };


    /**
     * Shows a modal, non-cancelable notice with localized texts. Its only button dismisses the
     * notice and finishes the activity without calling setResult, so the caller receives
     * RESULT_CANCELED. The message view is made selectable and centered.
     */
    private void showFileSizeError(final File fileWithinMyDir) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(AppUtils.createMessageTextView(this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())));
        builder.setMessage(getDbHelper().getText(getString(R.string.Error_File_Size), getLanguageCode()))
                .setCancelable(false)
                .setNegativeButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                dialog.dismiss();
                                CameraOperationActivity.this.finish();
                            }
                        });
        AlertDialog alert = builder.show();
        TextView messageText = (TextView) alert
                .findViewById(android.R.id.message);
        messageText.setTextIsSelectable(true);
        messageText.setGravity(Gravity.CENTER);
    }

    /**
     * Reads GPS latitude and longitude from the EXIF data of the image at uri through
     * ExifGpsHelper. On IOException the fields keep their earlier values, which are empty on first
     * use.
     */
    private void readExifLocation(final Uri uri) {
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            ExifInterface exif = new ExifInterface(stream);

            latitude = ExifGpsHelper.getGpsValue(exif, "TAG_GPS_LATITUDE");
            longitude = ExifGpsHelper.getGpsValue(exif, "TAG_GPS_LONGITUDE");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step for photos: uriString is the edited image's URI handed back by
     * ImageEditingActivity.
     */
    private void returnCapturedImage(final String uriString) {
        final Uri uri = Uri.parse(uriString);

        if (uri != null) {

            if (uri != null && uri.getPath() != null) {
                final File fileWithinMyDir = new File(uri.getPath());
                // Integer division by 1048576 (one MiB) cuts off the fraction, so a 5.9 MiB file
                // counts as 5, and the check trips only when the whole-MiB count is above
                // getDefaultFivePoint().
                long file_size = fileWithinMyDir.length() / 1048576;
                DebugLog.logDebug("CameraOperationActivity", "file size : " + file_size + "MB");
                if (file_size > AppConfig.utils.getDefaultFivePoint()) {
                    showFileSizeError(fileWithinMyDir);
                } else {
                    readExifLocation(uri);

                    Intent intent = new Intent();
                    intent.putExtra("filePath", fileWithinMyDir.getAbsolutePath());
                    // The name is the file name up to its first dot plus the extension of the URI
                    // string. For example, file "IMG_1.edit.jpg" with a URI ending in ".jpg" gives
                    // "IMG_1.jpg".
                    intent.putExtra("filename", fileWithinMyDir.getName().split("\\.",2)[0] + "."
                            + FilenameUtils.getExtension(uriString));
                    // The extra key is spelled "lattitude", so the receiver must read that exact
                    // key.
                    intent.putExtra("lattitude", latitude);
                    intent.putExtra("longitude", longitude);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Resolves a gallery pick, copies it into the cache and hands it to ImageEditingActivity with
     * request code 10101. That result later reaches returnCapturedImage.
     */
    private void handleGalleryImage(final Uri imgUri, final String pickedBy) {
        {
            Cursor cursor = null;

            try {
                String imgString = "";
                String[] projection = { MediaStore.Images.Media.DATA };
                // The DATA column query only decides whether the pick has a path; the file itself
                // is copied from imgUri. When the provider returns no cursor, the URI's own path
                // is used instead.
                cursor = getContentResolver().query(imgUri, projection, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getColumnIndex(projection[0]) >= 0)
                        imgString = cursor.getString(cursor.getColumnIndex(projection[0]));
                }else{
                    imgString = imgUri.getPath();
                }

                // A null path from the DATA column means the pick cannot be used, and an error
                // dialog is shown whose OK button reopens the picker.
                if (imgString != null) {
                    Uri uri = null;
                    File file = FileCache.copyUriToCache(this, imgUri);
                    // If the cache copy fails, the original content URI is passed on unchanged.
                    if (file != null) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = imgUri;
                    }

                    Intent intent = new Intent(this, ImageEditingActivity.class);
                    intent.putExtra("imageuri", uri.toString());
                    intent.putExtra("picture_by", pickedBy);
                    intent.putExtra("image_storage_location", internalStorage);
                    intent.putExtra("image_namefromgallery", imageName);
                    startActivityForResult(intent, 10101);
                } else {
                    showErrorDialog(this, "Please select image from phone Gallery");
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Resolves a picked or recorded video, copies it to the cache, registers it with the media
     * scanner and returns it with a thumbnail.
     */
    private void handleVideoResult(final Uri videoUri) {
        String videoPath = "";

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(videoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                // The column-index check avoids getString(-1) when the provider lacks the DATA
                // column; videoPath then stays "".
                if (cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0) {
                    videoPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
            } finally {
                cursor.close();
            }
        } else {
            videoPath = videoUri.getPath();
        }

        // Only a cache copy is returned; when copyUriToCache gives null, no result is set and the
        // activity stays open.
        if (videoPath != null) {
            File file = FileCache.copyUriToCache(this, videoUri);
            if (file != null) {
                Uri uri = Uri.fromFile(file);
                long file_size = file.length() / 1048576;
                DebugLog.logDebug("CameraOperationActivity", "file size : " + file_size + "MB");
                // The scan and change notice run before the size check, so an oversized copy is
                // registered as well.
                MediaStorageUtils.scanMediaFile(this, file.getPath().toString(), null);
                getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
                if (file_size > AppConfig.utils.getDefaultFivePoint()) {
                    showFileSizeError(file);
                } else {
                    final Intent intent = new Intent();
                    final String imageName = file.getName().split("\\.", 2)[0];

                    // MICRO_KIND gives a small thumbnail Bitmap, which goes back in the result
                    // under "video_thumb_bm".
                    Bitmap bt = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                            MediaStore.Images.Thumbnails.MICRO_KIND);

                    intent.putExtra("filePath", file.getPath());
                    intent.putExtra("filename", file.getName());
                    intent.putExtra("video_thumb_bm", bt);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Shows message as HTML in a modal dialog. The button and title texts come from the session
     * cache when one exists, or otherwise from the database for the stored language code. Null or
     * empty texts fall back to "Ok" and "Message".
     */
    public void showErrorDialog(Context context, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String okButton = "";
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                okButton = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                okButton = ScmDBHelper.getInstance(GlobalAccess.getInstance()
                        .getApplicationContext()).getText(GlobalAccess.getInstance()
                        .getApplicationContext()
                        .getString(R.string.Common_OK), SharedprefStorage
                        .getInstance(GlobalAccess.getInstance()
                                .getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
            }
            if (okButton == null) {
                okButton = "";
            }
            if (okButton.isEmpty()) {
                okButton = "Ok";
            }
            String title = "";
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                title = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance()
                        .getApplicationContext()).getText(GlobalAccess.getInstance()
                        .getApplicationContext()
                        .getString(R.string.Common_Message), SharedprefStorage
                        .getInstance(GlobalAccess.getInstance()
                                .getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
            }
            if (title == null) {
                title = "";
            }
            if (title.isEmpty()) {
                title = "Message";
            }
            // The literal text "null" also counts as missing, so a message built from a null value
            // still gets the generic apology.
            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            builder.setCustomTitle(AppUtils.createMessageTextView(this,title));

            builder.setTitle(title);

            builder.setMessage(Html.fromHtml(message))
                    .setCancelable(false)
                    .setPositiveButton(okButton,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    dialog.dismiss();
                                    // Pressing OK reopens the image picker instead of closing the
                                    // activity.
                                    pickImage();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            TextView textView = alert
                    .findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Creates a JPEG cache file named from imageName, or a default name from
     * FileCache.nameOrDefault when it is empty. The camera app is then asked to write into that
     * file through a FileProvider content URI, with request code 4.
     */
    public void captureImage() {
        try {
            File f = FileCache.getJpegCacheFile(this, FileCache.nameOrDefault(imageName));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri=FileProvider.getUriForFile(CameraOperationActivity.this, "com.solsavo.scm_mobile.FileProvider", f);;
            // The field keeps a file URI for the same file, which case 4 passes to
            // ImageEditingActivity once the camera returns.
            this.photoUri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 4);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pickImage() {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            // Image picks and video picks both query the external store.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds videoUri with a ".mp4" suffix and starts recording with request code 3. The recorded
     * file is read from the returned intent's data; videoUri only serves as the null check in case
     * 3.
     */
    public void captureVideo() {
        try {
            videoUri = MediaStorageUtils.createImageUri(this, videoName, ".mp4", internalStorage);
            startActivityForResult(
                    new Intent(MediaStore.ACTION_VIDEO_CAPTURE),
                    3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the video gallery with request code 1; its result goes to handleVideoResult.
     */
    public void pickVideo() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs once the requested permissions are granted and maps each request type back to the
     * action onCreate would have started.
     */
    @Override
    public void onPermissionGranted(final LocationEvent locationEvent) {
        if (locationEvent != null) {
            if (locationEvent.getType() == PermissionActivity.RequestType.PIC_IMAGE) {
                captureImage();
            } else if (locationEvent.getType() == PermissionActivity.RequestType.VIDEO_CAMERA) {
                captureVideo();
            } else if (locationEvent.getType() == PermissionActivity.RequestType.IAMGE_GALLERY) {
                pickImage();
            } else if (locationEvent.getType() == PermissionActivity.RequestType.VIDEO_GALLERY) {
                pickVideo();
            }
        }
    }

    /**
     * A denied or blocked permission ends the activity without a result.
     */
    @Override
    public void onPermissionDenied(final LocationEvent locationEvent) {
        finish();
    }

    @Override
    public void onPermissionBlocked(final LocationEvent locationEvent) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // video picked from gallery
                    // data is used without a null check, so an OK result must carry an intent
                    // here.
                    if (data.getData() != null) {
                        handleVideoResult(data.getData());
                    } else {
                        MediaStorageUtils.showToast(this, "No Video selected, Please try again!");
                    }
                    break;
                case 2: // image picked from gallery
                    if (data.getData() != null) {
                        handleGalleryImage(data.getData(), "gallery");
                    } else {
                        MediaStorageUtils.showToast(this, "No Image Captured!!!");
                    }
                    break;
                case 3: // video recorded
                    // The recorded file comes from the returned intent's data; when that data is
                    // null, nothing is returned and the activity stays open.
                    if (videoUri != null) {
                        if (data.getData() != null) {
                            handleVideoResult(data.getData());
                        }
                    } else {
                        MediaStorageUtils.showToast(this, "No Video Recorded, Please try again!");
                    }
                    break;
                case 4: // image captured by camera
                    // photoUri was set in captureImage before the camera started, and the camera
                    // wrote to that same file, so the file URI can be passed on.
                    if (photoUri != null) {
                        final Intent intent = new Intent(this, ImageEditingActivity.class);
                        intent.putExtra("imageuri", "" + photoUri.toString());
                        intent.putExtra("picture_by", "camera");
                        intent.putExtra("image_storage_location", internalStorage);
                        startActivityForResult(intent, 10101);
                    } else {
                        MediaStorageUtils.showToast(this, "No Image Captured, Please try again!!!!");
                    }
                    break;
                case 10101: // image edited
                    // The edited image comes back under "imageuri"; returnCapturedImage checks its
                    // size and returns it to the caller.
                    final Bundle bundle = data.getExtras();
                    final String imageUri = bundle.getString("imageuri");
                    final boolean isInternal = bundle.getBoolean("image_storage_location");
                    returnCapturedImage(imageUri);

                    break;

                default:
                    break;
            }
        } else {
            // Any non-OK result, including a cancelled picker or camera, finishes the activity.
            try {
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any content is set, as is required for requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Helpers and the language code load first; errors are logged and startup goes on.
        try {


            sharedPrefStorage = SharedprefStorage
                    .getInstance(CameraOperationActivity.this);

            dbHelper = ScmDBHelper
                    .getInstance(CameraOperationActivity.this);


            languageCode = sharedPrefStorage
                    .getString(AppConfig.utils.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }


        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            try {
                String storage = bundle.getString("storage");
                // Only "external" clears internalStorage; any other value leaves it true.
                if (storage != null && storage.equalsIgnoreCase("external")) {
                    internalStorage = false;
                }
                if (storage != null && storage.equalsIgnoreCase("internal")) {
                    internalStorage = true;
                }

                String imgName = bundle.getString("imagename");
                String videoNameBundle = bundle.getString("videoname");
                // Missing or empty names leave the fields at their empty defaults.
                if (imgName != null && !imgName.equalsIgnoreCase("")) {
                    imageName = imgName;
                }
                if (videoNameBundle != null && !videoNameBundle.equalsIgnoreCase("")) {
                    videoName = videoNameBundle;
                }
                if (storage != null && storage.equalsIgnoreCase("internal")) {
                    internalStorage = true;
                }

                final String flag = bundle.getString("action");

                // The action values "camera", "video", "gallery_photo" and "gallery_video",
                // compared ignoring case, choose the flow; any other value starts nothing. Camera
                // flows ask for camera and storage permissions, and gallery flows ask for storage
                // only. When checkAndRequestPermissions returns true, the action starts at once;
                // otherwise onPermissionGranted starts it later.
                if (flag != null && flag.equalsIgnoreCase("camera")) {
                    if (checkAndRequestPermissions(this,
                            new String[]{AppConfig.utils.getCameraPermission(),
                                    AppConfig.utils.getReadStoragePermission(),
                                    AppConfig.utils.getWriteStoragePermission()},
                            this, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                        captureImage();
                    }
                } else if (flag != null && flag.equalsIgnoreCase("video")) {
                    if (checkAndRequestPermissions(this,
                            new String[]{AppConfig.utils.getCameraPermission(),AppConfig.utils.getReadStoragePermission(),
                                    AppConfig.utils.getWriteStoragePermission()},
                            this, "", new LocationEvent(null, PermissionActivity.RequestType.VIDEO_CAMERA))) {
                        captureVideo();
                    }
                } else if (flag != null && flag.equalsIgnoreCase("gallery_photo")) {
                    if (checkAndRequestPermissions(this,
                            new String[]{AppConfig.utils.getReadStoragePermission(),
                                    AppConfig.utils.getWriteStoragePermission()},
                            this, "", new LocationEvent(null, PermissionActivity.RequestType.IAMGE_GALLERY))) {
                        pickImage();
                    }
                } else if (flag != null && flag.equalsIgnoreCase("gallery_video")) {
                    if (checkAndRequestPermissions(this,
                            new String[]{AppConfig.utils.getReadStoragePermission(),
                                    AppConfig.utils.getWriteStoragePermission()},
                            this, "", new LocationEvent(null, PermissionActivity.RequestType.VIDEO_GALLERY))) {
                        pickVideo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
