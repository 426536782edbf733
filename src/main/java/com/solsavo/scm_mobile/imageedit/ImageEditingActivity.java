/*
 * Loads the image named by the launching intent's "imageuri" extra into a DrawingView as its
 * background, lets the user draw over it, and saves the result, returning the same URI to the
 * caller. onCreate reads the extras and derives the file path and base name, then loadImage starts
 * ImageLoadTask, which decodes the stream off the main thread and sets the background on the main
 * thread. The save button checks storage permissions; when they are already held, saveImage runs
 * on a worker thread behind a progress dialog, otherwise onPermissionGranted calls it.
 * editorCallback passes the save outcome to finishWithResult. MediaStorageUtils.resetState is
 * called after a load, after a save and when permission is denied or blocked.
 */
package com.solsavo.scm_mobile.imageedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.binding.ImageEditingBinding;
import app.media.DrawingView;
import app.media.MediaStorageUtils;
import app.media.ScanCallback;
import app.utils.DebugLog;

import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageEditingActivity is a custom activity which helps user to draw on an
 * image and save the modified image.
 */
public class ImageEditingActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    /**
     * Created in onCreate and added to the layoutImage container; every load, drawing action and
     * save goes through it.
     */
    private DrawingView editorView;
    /**
     * Parsed from the "imageuri" extra and returned unchanged in the result intent.
     */
    private Uri imageUri;
    /**
     * Path component of imageUri; used for the file existence check and to derive imageName.
     */
    private String imagePath;
    /**
     * Read from the "image_storage_location" extra; passed to the save and echoed back in the
     * result.
     */
    private boolean storageLocation;
    /**
     * Base name of imagePath without its extension, unless the save path replaces it with a
     * timestamp.
     */
    private String imageName;
    private String placeholderName = "";
    String galleryImageName = "";
    /**
     * Starts false; the save only renames the image when this is true.
     */
    Boolean shouldRenameImage = false;
    GlobalAccess globalAccess;
    private ImageEditingBinding binding;

    //processes the saving of an image from existing bitmap content
    private void saveImage() {
        // Runs from the worker thread in onClick or from onPermissionGranted; the outcome arrives
        // through editorCallback.
        editorView.saveImage(this, storageLocation, imagePath, imageName, galleryImageName, shouldRenameImage, editorCallback);
    }

    /**
     * Callback for the save process. Finishes the activity if the image was saved, else logs an error.
     */
    private ScanCallback editorCallback = new ScanCallback() {
        @Override
        public void onResult(boolean success, Uri uri) {
            // The URI passed to the callback is not used; the result always carries imageUri.
            finishWithResult(success);
        }
    };

    private void finishWithResult(boolean success) {
        // Runs on both outcomes, so the storage state is reset even when the activity stays open.
        MediaStorageUtils.resetState();
        if (success) {
            Intent imagePathIntent = new Intent();
            imagePathIntent.putExtra("imageuri", imageUri.toString());
            imagePathIntent.putExtra("image_storage_location", storageLocation);
            // Copies the caller's "picture_by" extra so the caller can tell which flow the picture
            // came from.
            imagePathIntent.putExtra("picture_by", getIntent().getExtras().getString("picture_by"));

            imagePathIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            setResult(RESULT_OK, imagePathIntent);
            finish();
        } else {
            // On failure the activity is not finished, so the user stays on the editor.
            DebugLog.logError("ImageEditingActivity", "Some error occurred.");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (imageUri != null)
                imageUri = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View button) {
        try {
            //respond to clicks
            if (button.getId() == com.sew.scm.eesl.R.id.btnUndo) {
                //undo
                editorView.redo();
            } else if (button.getId() == com.sew.scm.eesl.R.id.btnRedo) {
                //redo
                editorView.undo();
            } else if (button.getId() == com.sew.scm.eesl.R.id.btnReset) {
                //new drawing
                editorView.clearDrawing();
            } else if (button.getId() == com.sew.scm.eesl.R.id.btnSave) {

                // Gives a fresh name only for this storage mode and only when a file already
                // exists at imagePath, so the save does not reuse the existing name; the new name
                // is System.currentTimeMillis() as a string.
                if (shouldRenameImage && !storageLocation) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        imageName = System.currentTimeMillis() + "";
                    }
                }

                //save edited images
                String[] permissions = {AppConfig.utils.getReadStoragePermission(), AppConfig.utils.getWriteStoragePermission()};
                // The save starts here only when this returns true; otherwise it depends on
                // onPermissionGranted being called later.
                if (checkAndRequestPermissions(this, permissions, this, "", new LocationEvent(null, PermissionActivity.RequestType.PIC_IMAGE))) {
                    // Created on the main thread, where onClick runs, so handleMessage dismisses
                    // the dialog on the main thread once the worker posts its message.
                    final Handler h = new Handler() {
                        @Override
                        public void handleMessage(Message mesg) {
                            super.handleMessage(mesg);
                            ProgressDialogManager.dismissLoading();
                        }
                    };
                    ProgressDialogManager.showLoading(ImageEditingActivity.this);
                    // The message is sent as soon as saveImage returns, which may come before
                    // editorCallback reports the outcome.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            saveImage();
                            h.sendEmptyMessage(0);
                        }
                    };
                    thread.start();
                }
            } else if (button.getId() == com.sew.scm.eesl.R.id.btnCancel) {
                //exit image edit screen
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageEditingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRootView());
        LinearLayout drawingLayout = (LinearLayout) this.findViewById(com.sew.scm.eesl.R.id.layoutImage);
        try {
            //set up a drawing view for content
            editorView = new DrawingView(this);
            drawingLayout.addView(editorView);

            globalAccess = (GlobalAccess) getApplicationContext();
            //get drawing controls
            Button drawBtn = (Button) findViewById(com.sew.scm.eesl.R.id.btnUndo);
            Button eraseBtn = (Button) findViewById(com.sew.scm.eesl.R.id.btnRedo);
            Button newBtn = (Button) findViewById(com.sew.scm.eesl.R.id.btnReset);
            Button saveBtn = (Button) findViewById(com.sew.scm.eesl.R.id.btnSave);
            Button cancelBtn = (Button) findViewById(com.sew.scm.eesl.R.id.btnCancel);

            //attach listeners
            drawBtn.setOnClickListener(this);
            eraseBtn.setOnClickListener(this);
            newBtn.setOnClickListener(this);
            saveBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);

            //get the data from intent
            storageLocation = getIntent().getExtras().getBoolean("image_storage_location");
            // This local shadows the field and is an empty string when the extra is absent.
            String imagePath = getIntent().getExtras().getString("imageuri", "");
            imageUri = Uri.parse(imagePath);
            galleryImageName = getIntent().getExtras().getString("image_namefromgallery");

            View v = findViewById(android.R.id.content);
            ViewGroup viewGroup = (ViewGroup) v;
            globalAccess.translateViews(viewGroup);

            DebugLog.logDebug("ImageEditingActivity", "Location Status : " + storageLocation);

            DebugLog.logDebug("ImageEditingActivity", "Data ======== " + imageUri.getPath());
            //get the URI
            imagePath = imageUri.getPath();
            this.imagePath = imagePath;
            // Closes the screen when the URI has no usable path.
            if (imagePath == null || ThemeUtils.isNullOrEmpty(imagePath)) {
                finish();
            }
            File file = new File(this.imagePath);
            DebugLog.logDebug("ImageEditingActivity", "File name catchhh=" + file.getName());

            // Drops everything from the last dot of the file name, e.g. "photo.v1.jpg" gives
            // "photo.v1"; a name with no dot is kept whole.
            imageName = FilenameUtils.getBaseName(this.imagePath);

            loadImage(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Returns without loading for a null URI or an empty URI string.
     */
    protected void loadImage(Uri uri) {

        try {
            if (uri == null || uri.toString().length() < 1)
                return;

            // Prepares storage settings before the decode; showBitmap resets them when the task
            // finishes.
            MediaStorageUtils.prepareSettings(this);
            new ImageLoadTask().execute(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute runs on the main thread and recycles the old background, doInBackground decodes
     * through decodeBitmap, and onPostExecute hands the result to showBitmap.
     */
    class ImageLoadTask extends AsyncTask<Uri, Integer, Bitmap> {
        protected Bitmap decodeBitmap(Uri... imgUri) {
            try {
                // Opening through the ContentResolver lets the same code read both content and
                // file URIs.
                InputStream imgStream = ImageEditingActivity.this.getApplicationContext().getContentResolver().openInputStream(imgUri[0]);
                Bitmap bm = BitmapFactory.decodeStream(imgStream);
                imgStream.close();
                return bm;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached only after a caught error, so showBitmap gets null and keeps the old
            // background.
            return null;
        }

        protected void showBitmap(Bitmap bm) {
            super.onPostExecute(bm);
            try {
                // A null bitmap skips the background swap, but the strokes are still cleared and
                // the state still reset.
                if (bm != null) {
                    editorView.setBgImage(bm);
                    editorView.invalidate();
                }

                // Clears strokes so the user starts drawing on a clean layer over the new
                // background.
                editorView.clearDrawing();
                editorView.invalidate();

                MediaStorageUtils.resetState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            editorView.recycleBackground();
        }

    }

    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {
        // Runs the save directly, without the worker thread and progress dialog used in onClick.
        saveImage();
    }

    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {
        MediaStorageUtils.resetState();
    }

    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {
        MediaStorageUtils.resetState();
    }
}
